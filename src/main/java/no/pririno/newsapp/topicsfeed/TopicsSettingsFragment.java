/*
 * Shows a list of topics and sends each subscription or notification toggle to the view model as a
 * coroutine launched in that view model's scope. When notifications are off, it steers the user to
 * the system notification settings. onViewCreated sets up the toolbar and an adapter with two
 * click handlers, then observes the view model's state so the adapter items and progress bar
 * follow it. onStart rebinds the list and, on Android O and later, shows an indefinite snackbar
 * when app notifications are disabled; onStop dismisses that snackbar. Views are found through a
 * cache that onDestroyView empties.
 */
package no.pririno.newsapp.topicsfeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.news.core.analytics.AnalyticsLogger;
import app.news.core.model.topics.TopicItem;
import app.news.core.notification.NotificationUtil;
import app.news.core.topics.SnackbarActionListener;
import app.news.core.topics.ToggleTopicAction;
import app.news.core.topics.ToggleTopicCoroutine;
import app.news.core.topics.TopicsViewModel;
import app.news.core.topics.adapter.TopicsAdapter;
import app.news.core.ui.factory.ViewModelFactory;
import app.news.core.ui.list.click.ItemClickListener;
import app.news.core.ui.navigation.NavigationController;
import app.news.core.ui.state.TopicsUiState;

import dagger.android.support.DaggerFragment;

import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import no.nyhetsvarsel.sandeavis.R;

public final class TopicsSettingsFragment extends DaggerFragment {

    @Inject
    public ViewModelFactory<TopicsViewModel> viewModelFactory;
    @Inject
    public NavigationController navigation;
    @Inject
    public NotificationUtil notificationUtil;
    @Inject
    public AnalyticsLogger logger;
    public static final int defaultIndex = 0;
    /**
     * Resolved on the first getValue call in getViewModel, which reads the injected factory, so it
     * must not be touched before DaggerFragment has injected the fields in onAttach.
     */
    public final Lazy viewModel;
    /**
     * Maps a view id to the view found for it; created on first lookup and cleared in
     * onDestroyView so views from a destroyed hierarchy are not handed out again.
     */
    public HashMap viewCache;

    /**
     * Only builds the lazy here; nothing reads viewModelFactory until the view model is first
     * requested, so construction works before injection.
     */
    public TopicsSettingsFragment() {
        TopicsSettingsFragment.ViewModelFactoryProvider factoryProducer = new TopicsSettingsFragment.ViewModelFactoryProvider();
        TopicsOwnerProducer ownerProducer = new TopicsOwnerProducer(this);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(TopicsViewModel.class);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,  viewModelClass, new TopicsViewModelStoreProducer(ownerProducer) , factoryProducer);
    }

    // Hands the injected factory to the view model lazy
    private final class ViewModelFactoryProvider extends Lambda implements Function0 {

        ViewModelFactoryProvider() {
            // Arity 0 matches Function0, whose invoke takes no arguments.
            super(0);
        }

        @Override
        public Object invoke() {
            ViewModelFactory<TopicsViewModel> factory = TopicsSettingsFragment.this.viewModelFactory;
            // Fails with the property name if the lazy is resolved before Dagger has set the
            // factory.
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            return factory;
        }
    }

    // Snackbar offering to enable notifications
    private final void displayNotification() {
        View rootView = getView();
        // Needs a created view, which holds when called from onStart.
        Intrinsics.checkNotNull(rootView);
        Snackbar snackbar = Snackbar.make(rootView,
                rootView.getResources().getText(R.string.snakbar_notifications_disabled_message),
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.snakbar_notifications_disabled_action, new SnackbarActionListener(this));
        int color = getContext().getColor(android.R.color.holo_green_dark);
        // The snackbar's first child is its SnackbarContentLayout, whose action button is
        // recoloured green here.
        Button actionView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
        actionView.setTextColor(color);
        // Kept so onStop can dismiss it when the fragment leaves the screen.
        this.notificationSnackbar = snackbar;
        snackbar.show();
    }

    public Snackbar notificationSnackbar;

    @Override
    public void onStart() {
        super.onStart();
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Rebinds every row from the adapter's current items each time the fragment becomes
        // visible.
        if (adapter != null) {
            // Refresh the list
            adapter.notifyDataSetChanged();
        }
        // Notifications are only checked from Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Suggest to enable notifications
            final NotificationUtil nu = this.notificationUtil;
            if (nu == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
            }
            // Re-checked on every start, so a new snackbar is built each time notifications are
            // still off.
            if (!nu.areNotificationsEnabled()) {
                displayNotification();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.notificationSnackbar != null) {
            boolean snackIsShown = this.notificationSnackbar.isShownOrQueued();
            // Dismisses only a snackbar that is showing or waiting to show; the field keeps its
            // reference afterwards.
            if (snackIsShown) {
                if (this.notificationSnackbar != null) {
                    this.notificationSnackbar.dismiss();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        NavigationController navigationController = this.navigation;
        if (navigationController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigation");
        }
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        navigationController.setupToolbar(toolbar);

        // The first listener toggles the topic subscription and the second toggles its
        // notifications.
        final TopicsAdapter adapter = new TopicsAdapter(
                new ItemClickListener() {
                    @Override
                    public void onItemClick(Object item, View view) {
                        TopicItem topic = (TopicItem) item;
                        Intrinsics.checkNotNullParameter(topic, "item");
                        Intrinsics.checkNotNullParameter(view, "view");
                        TopicsViewModel viewModel = getViewModel();
                        // The requested state is the inverse of the current one, so a topic with
                        // subscribed true launches ToggleTopicCoroutine with false.
                        boolean enabled = !topic.subscribed;
                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(topic, "topic");
                        // Runs in viewModelScope, so the toggle outlives the click handler and is
                        // cancelled when the view model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, new ToggleTopicCoroutine(viewModel,
                                        topic, enabled,
                                        null));
                    }
                },
                new ItemClickListener() {

                    @Override
                    public void onItemClick(Object item, View view) {
                        TopicItem topic = (TopicItem) item;
                        Intrinsics.checkNotNullParameter(topic, "item");
                        Intrinsics.checkNotNullParameter(view, "view");
                        // Read before the checks below, so the launched action asks for the
                        // opposite of the state the row showed when clicked.
                        boolean wasEnabled = topic.notificationsEnabled;
                        // When we know notifications are not currently allowed, offer to enable them
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            final NotificationUtil nu = notificationUtil;
                            if (nu == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
                            }
                            // If the app's notifications are off, this opens the app notification
                            // settings and toggles nothing.
                            if (!nu.areNotificationsEnabled()) {
                                nu.openNotificationSettings(TopicsSettingsFragment.this.getActivity());
                                return;
                            }
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            final NotificationUtil nu = notificationUtil;
                            if (nu == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
                            }
                            // If this topic's own channel is blocked, this opens that channel's
                            // settings page and toggles nothing.
                            if (nu.isChannelBlocked(topic.notificationChannelId)) {
                                String channelId = topic.notificationChannelId;
                                Activity activity = TopicsSettingsFragment.this.getActivity();
                                Intrinsics.checkNotNullParameter(channelId, "notificationChannelId");
                                Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                                intent.putExtra("android.provider.extra.APP_PACKAGE", nu.context.getPackageName());
                                intent.putExtra("android.provider.extra.CHANNEL_ID", channelId);
                                // Without an activity, the intent is started from the utility's
                                // context, which needs FLAG_ACTIVITY_NEW_TASK to start an activity
                                // outside an activity.
                                if (activity == null) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    nu.context.startActivity(intent);
                                } else {
                                    activity.startActivity(intent);
                                }
                                return;
                            }
                        }

                        // Reached only when notifications are allowed and the channel is not
                        // blocked, or always below Android O.
                        TopicsViewModel viewModel = getViewModel();
                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(topic, "topic");
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT, new ToggleTopicAction(viewModel,
                                        topic, !wasEnabled,
                                        null));
                    }
                });


        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setAdapter(adapter);
        // Bound to the view lifecycle owner, so the observer is removed when the view is destroyed
        // and is not stacked up when the view is recreated.
        this.getViewModel().state.getValue().observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object item) {
                TopicsUiState state = (TopicsUiState)item;
                adapter.setItems(state.data);
                ProgressBar progressBar = (ProgressBar) findCachedView(R.id.progressBar);
                Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                // GONE rather than INVISIBLE, so the bar takes no space once loading ends.
                progressBar.setVisibility(state.isLoading() ? View.VISIBLE : View.GONE);
            }
        });

        AnalyticsLogger analyticsLogger = this.logger;
        if (analyticsLogger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("logger");
        }
        // Logs a screen view each time the view is created, passing only the event name.
        AnalyticsLogger.logEvent$default(analyticsLogger, "SYSTEM_SUBSCRIPTION-CENTER-SCREEN_VIEW", null, 2);
    }

    /**
     * The first call creates or fetches the view model through the lazy; later calls return the
     * same instance.
     */
    public final TopicsViewModel getViewModel() {
        return (TopicsViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passes false because the fragment manager attaches the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_topics_stettings, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * For example, the first call for R.id.recyclerView misses the cache, calls findViewById and
     * stores the result, and a second call returns the stored view. Before the view exists this
     * returns null without caching anything, and a stored null is looked up again on the next
     * call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
        }
        View view = (View) viewCache.get(id);
        View result;
        if (view == null) {
            result = this.getView();
            if (result == null) {
                return null;
            }

            result = result.findViewById(id);
            viewCache.put(id, result);
            return result;
        } else {
            return view;
        }
    }
}
