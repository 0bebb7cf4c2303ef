// Stand-in for the Flowplayer SDK, which is not served: observes a lifecycle and keeps its last event.
package com.flowplayer.android.player.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class FlowplayerLifecycleObserver implements LifecycleEventObserver {
    public static final FlowplayerLifecycleObserver INSTANCE = new FlowplayerLifecycleObserver();
    public LifecycleOwner owner;
    public Lifecycle.Event event;

    public void registerLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        owner = source;
        this.event = event;
    }
}
