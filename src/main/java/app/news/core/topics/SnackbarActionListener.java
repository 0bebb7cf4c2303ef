/*
 * Routes the snackbar action tap to the fragment's NotificationUtil.
 */
package app.news.core.topics;

import android.view.View;

import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;

/** The notifications-off snackbar's action: opens the app's notification settings. */
public final class SnackbarActionListener implements View.OnClickListener {
    private final TopicsSettingsFragment fragment;

    public SnackbarActionListener(TopicsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A detached fragment gives a null activity, and the screen then opens from the context in
        // a new task.
        fragment.notificationUtil.openNotificationSettings(fragment.getActivity());
    }
}
