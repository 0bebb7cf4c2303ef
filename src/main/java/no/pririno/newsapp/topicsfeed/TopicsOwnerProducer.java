/*
 * Returns the same fragment on every call, so the view model is scoped to that fragment's own
 * store.
 */
package no.pririno.newsapp.topicsfeed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Hands the fragment to the view model lazy as the owner of its view model store
final class TopicsOwnerProducer extends Lambda implements Function0 {
    private final Fragment fragment;

    TopicsOwnerProducer(Fragment fragment) {
        // 0 is the arity, matching Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return fragment;
    }
}
