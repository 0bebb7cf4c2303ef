/*
 * Picks the single fragment the activity hosts from its launch intent and places it over the whole
 * content view.
 */
package no.pririno.newsapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;
import no.pririno.newsapp.videoplayer.VideoPlayerFragment;

/** Shows the topics settings, or the video screen when the intent carries a videoUrl. */
public final class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment, so adding another
        // would stack two.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (getIntent().hasExtra("videoUrl")) {
                fragment = new VideoPlayerFragment();
                // All extras become the arguments, which is how videoUrl reaches the video
                // fragment.
                fragment.setArguments(getIntent().getExtras());
            } else {
                fragment = new TopicsSettingsFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
