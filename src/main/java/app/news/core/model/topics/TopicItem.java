/*
 * Holds one topic's row values in final fields, so any change means a new item built by
 * TopicsViewModel.
 */
package app.news.core.model.topics;

/** One topic's snapshot. Its notification channel id is the topic's own id. */
public final class TopicItem {
    /**
     * Also the suffix of the topic's two preference keys, subscribed_ and notifications_.
     */
    public final String notificationChannelId;
    public final String name;
    public final boolean subscribed;
    public final boolean notificationsEnabled;

    public TopicItem(String notificationChannelId, String name, boolean subscribed, boolean notificationsEnabled) {
        this.notificationChannelId = notificationChannelId;
        this.name = name;
        this.subscribed = subscribed;
        this.notificationsEnabled = notificationsEnabled;
    }
}
