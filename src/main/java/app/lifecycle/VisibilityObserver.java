/*
 * Mirrors the owner's started or stopped lifecycle state into a flag on a shared StateRegistry
 * that other code can read.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class VisibilityObserver implements LifecycleEventObserver {

    public final StateRegistry stateRegistry;

    public VisibilityObserver(StateRegistry stateRegistry) {
        this.stateRegistry = stateRegistry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Other events, such as ON_PAUSE or ON_DESTROY, leave the flag unchanged.
        if (event == Lifecycle.Event.ON_START) {
            stateRegistry.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            stateRegistry.started = false;
        }
    }
}
