/*
 * Draws each TopicItem as an item_topic row and sends toggle taps, with their item, to one of two
 * listeners. Data flows only one way: setItems replaces the list, and every bind redraws from it.
 */
package app.news.core.topics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.news.core.model.topics.TopicItem;
import app.news.core.ui.list.click.ItemClickListener;

import java.util.Collections;
import java.util.List;

import no.nyhetsvarsel.sandeavis.R;

/** One row a topic: its name, its subscription toggle and its notification toggle. */
public final class TopicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ItemClickListener subscriptionClick;
    private final ItemClickListener notificationClick;
    /**
     * Empty until the first setItems, so the list shows no rows while loading.
     */
    private List<TopicItem> items = Collections.emptyList();

    public TopicsAdapter(ItemClickListener subscriptionClick, ItemClickListener notificationClick) {
        this.subscriptionClick = subscriptionClick;
        this.notificationClick = notificationClick;
    }

    public void setItems(List<TopicItem> items) {
        this.items = items;
        // The adapter keeps no diff, so every row is rebound from the new list.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        // ViewHolder is abstract, hence the empty subclass; views are looked up again on each
        // bind.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(item.name);
        bind(holder.itemView.findViewById(R.id.subscribed), item.subscribed, item, subscriptionClick);
        bind(holder.itemView.findViewById(R.id.notifications), item.notificationsEnabled, item, notificationClick);
    }

    private static void bind(CompoundButton toggle, boolean checked, TopicItem item, ItemClickListener listener) {
        // Set from data on every bind, so a recycled row never shows the previous item's state.
        toggle.setChecked(checked);
        // Replacing the listener on each bind ties the click to this item rather than to a
        // position.
        toggle.setOnClickListener(view -> listener.onItemClick(item, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
