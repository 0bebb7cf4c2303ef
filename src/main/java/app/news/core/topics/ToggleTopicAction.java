/*
 * Carries one topic and its new notification value into invoke, which writes the value at once and
 * returns Unit, so the launched block finishes without suspending.
 */
package app.news.core.topics;

import app.news.core.model.topics.TopicItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Turns a topic's notifications on or off; launch runs it as its block. */
public final class ToggleTopicAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final TopicsViewModel viewModel;
    private final TopicItem topic;
    private final boolean enabled;

    public ToggleTopicAction(TopicsViewModel viewModel, TopicItem topic, boolean enabled, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.topic = topic;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // This ends in LiveData.setValue, so the scope that launches this block must run on the
        // main thread.
        viewModel.setNotificationsEnabled(topic, enabled);
        return Unit.INSTANCE;
    }
}
