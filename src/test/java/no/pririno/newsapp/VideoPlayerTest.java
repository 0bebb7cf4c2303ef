/*
 * Opens MainActivity with a videoUrl extra so it hosts the video fragment. The tests then check
 * what that fragment did to the player view and the lifecycle observer: what it prepared and
 * played, fullscreen by orientation, and an orientation lock tied to pause and resume.
 */
package no.pririno.newsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import androidx.lifecycle.Lifecycle;

import com.flowplayer.android.player.FlowplayerView;
import com.flowplayer.android.player.lifecycle.FlowplayerLifecycleObserver;
import com.flowplayer.android.player.media.video.FlowplayerVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import no.nyhetsvarsel.sandeavis.R;
import no.pririno.newsapp.videoplayer.VideoPlayerFragment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * JUnit builds a new instance per test method, so each test gets its own fully set-up
     * activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("videoUrl", "clip")).setup();
    private final MainActivity activity = controller.get();
    /**
     * Looked up once; it stays valid because the configuration changes below keep the same
     * activity.
     */
    private final FlowplayerView player = activity.findViewById(R.id.flowplayerView);

    @Test
    public void preparesAndPlaysTheVideo() {
        VideoPlayerFragment fragment = (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The extra arrives as a hosted media id, not as an ExternalVideo url.
        assertEquals("clip", ((FlowplayerVideo) player.media).mediaId);
        assertTrue(player.autoStart);
        assertTrue(player.playing);
        // INSTANCE is a static singleton, so owner and event persist between tests; the setup in
        // this instance overwrites them.
        assertEquals(fragment, FlowplayerLifecycleObserver.INSTANCE.owner);
        // The observer keeps only the last event, which after setup is ON_RESUME.
        assertEquals(Lifecycle.Event.ON_RESUME, FlowplayerLifecycleObserver.INSTANCE.event);
    }

    @Test
    public void orientationDrivesFullscreen() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertTrue(player.fullscreen);
        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait);
        assertFalse(player.fullscreen);
        // The activity handles orientation changes itself instead of being recreated.
        assertEquals(activity, controller.get());

        controller.pause();
        // Pausing locks portrait; resuming below sets UNSPECIFIED, freeing rotation again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        controller.resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }
}
