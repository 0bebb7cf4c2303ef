/*
 * A row callback receiving the tapped item as Object and the tapped view.
 */
package app.news.core.ui.list.click;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(Object item, View view);
}
