/*
 * Lifecycle owner that also exposes a StateRegistry for lifecycle observers to share.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

public interface OwnerProvider extends LifecycleOwner {

    public abstract StateRegistry getStateRegistry();
}
