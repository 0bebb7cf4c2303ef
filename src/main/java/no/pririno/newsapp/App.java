/*
 * Starts dependency injection for the app. applicationInjector builds the component, whose module
 * binds the App as Context and lets TopicsSettingsFragment be injected.
 */
package no.pririno.newsapp;

import android.content.Context;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.ContributesAndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.support.AndroidSupportInjectionModule;

import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;

/** The app's Dagger root: injects the fragments. */
public final class App extends DaggerApplication {

    @Override
    protected AndroidInjector<App> applicationInjector() {
        return DaggerApp_AppComponent.factory().create(this);
    }

    @Component(modules = {AndroidSupportInjectionModule.class, AppModule.class})
    interface AppComponent extends AndroidInjector<App> {
        @Component.Factory
        interface Factory extends AndroidInjector.Factory<App> {
        }
    }

    @Module
    abstract static class AppModule {
        @Binds
        abstract Context context(App app);

        @ContributesAndroidInjector
        abstract TopicsSettingsFragment topicsSettingsFragment();
    }
}
