/*
 * Publishes the whole topic list through one MutableLiveData and rebuilds it after every write, so
 * observers always get a complete fresh list, never a single-row update.
 */
package app.news.core.topics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.news.core.model.topics.TopicItem;
import app.news.core.ui.state.TopicsUiState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;

import no.nyhetsvarsel.sandeavis.R;

/** The topics from the topic arrays, each with its two choices kept in shared preferences. */
public final class TopicsViewModel extends ViewModel {
    /**
     * Paired with names by index, and also the suffix of every preference key.
     */
    private final String[] ids;
    private final String[] names;
    private final SharedPreferences preferences;
    private final MutableLiveData<TopicsUiState> topics =
            new MutableLiveData<>(new TopicsUiState(Collections.emptyList(), true));
    /** Starts out loading; the topics follow once the main thread gets to them. */
    public final Lazy<LiveData<TopicsUiState>> state = LazyKt.lazy(() -> {
        // Lazy runs this body once, so only the first read of state posts an emit; later emits
        // come from save.
        new Handler(Looper.getMainLooper()).post(this::emit);
        return topics;
    });

    @Inject
    public TopicsViewModel(Context context) {
        ids = context.getResources().getStringArray(R.array.topic_ids);
        names = context.getResources().getStringArray(R.array.topic_names);
        preferences = context.getSharedPreferences("topics", Context.MODE_PRIVATE);
    }

    void setSubscribed(TopicItem topic, boolean enabled) {
        save("subscribed_" + topic.notificationChannelId, enabled);
    }

    void setNotificationsEnabled(TopicItem topic, boolean enabled) {
        save("notifications_" + topic.notificationChannelId, enabled);
    }

    private void save(String key, boolean enabled) {
        // apply updates the in-memory values at once and writes the file in the background, so
        // emit below already reads the new value.
        preferences.edit().putBoolean(key, enabled).apply();
        emit();
    }

    private void emit() {
        List<TopicItem> items = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            // A key never written reads as false, so an untouched topic shows both toggles off.
            items.add(new TopicItem(ids[i], names[i], preferences.getBoolean("subscribed_" + ids[i], false),
                    preferences.getBoolean("notifications_" + ids[i], false)));
        }
        // setValue works only on the main thread, so save must be called there.
        topics.setValue(new TopicsUiState(items, false));
    }
}
