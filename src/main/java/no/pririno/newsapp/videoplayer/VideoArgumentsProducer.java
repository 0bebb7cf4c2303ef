/*
 * Reads the arguments on each call rather than once, so it must run after they are set;
 * MainActivity sets them before committing the fragment.
 */
package no.pririno.newsapp.videoplayer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Hands the fragment's navigation arguments on; a fragment without arguments is an error
final class VideoArgumentsProducer extends Lambda implements Function0 {
    private final Fragment fragment;

    VideoArgumentsProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            // The message names the fragment so the failing screen can be found.
            throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }
        return arguments;
    }
}
