/*
 * Stateless, so one injected instance can set up the toolbar of any screen.
 */
package app.news.core.ui.navigation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

public final class NavigationController {

    @Inject
    public NavigationController() {
    }

    /** Makes the toolbar its activity's action bar, with an up arrow that goes back. */
    public void setupToolbar(Toolbar toolbar) {
        // The toolbar must have been inflated with the activity itself as its context, or this
        // cast throws.
        AppCompatActivity activity = (AppCompatActivity) toolbar.getContext();
        activity.setSupportActionBar(toolbar);
        // Non-null only because setSupportActionBar ran first.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }
}
