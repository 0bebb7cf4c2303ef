/*
 * Calls the owner producer each time and casts its result, so that producer must yield a
 * ViewModelStoreOwner or this throws ClassCastException.
 */
package no.pririno.newsapp.topicsfeed;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Hands the owner's view model store to the view model lazy
final class TopicsViewModelStoreProducer extends Lambda implements Function0 {
    private final Function0 ownerProducer;

    TopicsViewModelStoreProducer(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        return ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
    }
}
