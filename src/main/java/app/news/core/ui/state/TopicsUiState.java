/*
 * Pairs the topic list with a loading flag: TopicsViewModel first sends an empty list with true,
 * then full lists with false.
 */
package app.news.core.ui.state;

import app.news.core.model.topics.TopicItem;

import java.util.List;

public final class TopicsUiState {
    public final List<TopicItem> data;
    private final boolean loading;

    public TopicsUiState(List<TopicItem> data, boolean loading) {
        this.data = data;
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
