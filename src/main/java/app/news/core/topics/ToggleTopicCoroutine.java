/*
 * Carries one topic and its new subscription value into invoke, which stores the value and returns
 * Unit without ever suspending.
 */
package app.news.core.topics;

import app.news.core.model.topics.TopicItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Turns a topic's subscription on or off; launch runs it as its block. */
public final class ToggleTopicCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final TopicsViewModel viewModel;
    private final TopicItem topic;
    private final boolean enabled;

    public ToggleTopicCoroutine(TopicsViewModel viewModel, TopicItem topic, boolean enabled, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.topic = topic;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Writes subscribed_ plus the topic's id, then re-emits the full list on the calling
        // thread, which must be the main thread.
        viewModel.setSubscribed(topic, enabled);
        return Unit.INSTANCE;
    }
}
