/*
 * Ignores the requested class and always returns what the injected Provider gives, so each factory
 * serves one view-model type.
 */
package app.news.core.ui.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/** Hands out the view model that Dagger provides. */
public final class ViewModelFactory<VM extends ViewModel> implements ViewModelProvider.Factory {
    private final Provider<VM> provider;

    @Inject
    public ViewModelFactory(Provider<VM> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // ViewModelProvider calls create only when its store lacks the model, so this runs once
        // per store.
        return (T) provider.get();
    }
}
