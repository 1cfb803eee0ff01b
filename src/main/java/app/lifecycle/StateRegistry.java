/*
 * A plain mutable flag that an observer writes and its owner reads.
 */
package app.lifecycle;

/**
 * Whether the lifecycle that a VisibilityObserver watches is started.
 */
public final class StateRegistry {
    public boolean started;
}
