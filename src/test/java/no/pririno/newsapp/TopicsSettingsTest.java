/*
 * Drives MainActivity under Robolectric through the topics screen. Each test checks how the screen
 * starts, that toggle taps persist across new activities, or how the two system settings routes
 * open. Preferences and notification manager state persist across activities within one test,
 * which is what lets start() act as a restart check.
 */
package no.pririno.newsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import no.nyhetsvarsel.sandeavis.R;
import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class TopicsSettingsTest {

    /**
     * setup() runs create, start, resume and visible, giving the screen as a user would see it.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static CompoundButton toggle(MainActivity activity, int row, int id) {
        // Idling first runs posted work, such as the view model's first emit, so the rows exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // row is a child index, which equals the topic's index only while all rows are laid out,
        // as with three topics.
        return list.getChildAt(row).findViewById(id);
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    @Test
    public void startShowsTopicsWithTheirToggles() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        // 0 is View.VISIBLE: after only create and start the screen is still loading.
        assertEquals(0, controller.get().findViewById(R.id.progressBar).getVisibility());
        MainActivity activity = controller.resume().visible().get();

        assertEquals(8, activity.findViewById(R.id.progressBar).getVisibility());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("News", toolbar.getTitle().toString());
        assertTrue(toolbar.getNavigationIcon() != null);
        String[] names = {"News", "Sports", "Culture"};
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(names.length, list.getChildCount());
        for (int row = 0; row < names.length; row++) {
            assertEquals(names[row], ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString());
            // No key has been written yet, and unwritten keys read as false.
            assertFalse(toggle(activity, row, R.id.subscribed).isChecked());
            assertFalse(toggle(activity, row, R.id.notifications).isChecked());
        }
        // An exact match means the event went out without params, which would otherwise follow the
        // name.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsLogger").stream()
                .anyMatch(log -> log.type == Log.INFO && log.msg.equals("SYSTEM_SUBSCRIPTION-CENTER-SCREEN_VIEW")));
        TopicsSettingsFragment fragment = (TopicsSettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Notifications are enabled by default here, so no snackbar is made.
        assertNull(fragment.notificationSnackbar);
    }

    @Test
    public void subscriptionTapIsKeptAndUndone() {
        // start() makes a new activity and view model, so the checked toggle below can only come
        // from the stored preference.
        toggle(start(), 0, R.id.subscribed).performClick();
        MainActivity restarted = start();
        assertTrue(toggle(restarted, 0, R.id.subscribed).isChecked());
        assertFalse(toggle(restarted, 0, R.id.notifications).isChecked());
        toggle(restarted, 0, R.id.subscribed).performClick();
        // The same activity redraws unchecked because save re-emits the whole list.
        assertFalse(toggle(restarted, 0, R.id.subscribed).isChecked());
        assertFalse(toggle(start(), 0, R.id.subscribed).isChecked());
    }

    @Test
    public void notificationTapIsKept() {
        // Row 1's notification toggle alone; the checks below show it changes neither row 0 nor
        // its own subscription.
        toggle(start(), 1, R.id.notifications).performClick();
        MainActivity restarted = start();
        assertTrue(toggle(restarted, 1, R.id.notifications).isChecked());
        assertFalse(toggle(restarted, 0, R.id.notifications).isChecked());
        assertFalse(toggle(restarted, 1, R.id.subscribed).isChecked());
    }

    @Test
    public void notificationsOffOfferSettingsInsteadOfToggling() {
        // Set before the activity exists, so the fragment sees notifications off from its first
        // check.
        shadowOf(notifications()).setNotificationsEnabled(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TopicsSettingsFragment fragment = (TopicsSettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Snackbar snackbar = fragment.notificationSnackbar;
        assertTrue(snackbar.isShownOrQueued());

        // With notifications off the tap opens the app's settings instead of storing a value.
        toggle(activity, 0, R.id.notifications).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // Stopping dismisses the snackbar, and the dismissal completes only when the main looper
        // runs.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(snackbar.isShownOrQueued());
        // Starting again shows a new snackbar, whose action view is clicked below.
        controller.start();
        assertFalse(toggle(activity, 0, R.id.notifications).isChecked());

        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void blockedChannelOpensItsSettings() {
        // Importance NONE makes isChannelBlocked true for sports, the id of row 1, while the app
        // itself stays enabled.
        notifications().createNotificationChannel(new NotificationChannel("sports", "Sports", NotificationManager.IMPORTANCE_NONE));
        MainActivity activity = start();
        toggle(activity, 1, R.id.notifications).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // A blocked channel opens that channel's own settings page, not the app's.
        assertEquals("android.settings.CHANNEL_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("sports", settings.getStringExtra("android.provider.extra.CHANNEL_ID"));
        // A fresh activity confirms nothing was stored for the blocked channel.
        assertFalse(toggle(start(), 1, R.id.notifications).isChecked());
    }
}
