package info.tmouse.tmlazor.core.util;

import com.openfeint.api.OpenFeintDelegate;

/**
 * OpenFeint delegate used by the initialization thread
 */
final class OpenFeintCallback extends OpenFeintDelegate {
    /**
     * Keeps the initializing thread reachable from the delegate.
     */
    final OpenFeintThread ofThread;
    OpenFeintCallback(OpenFeintThread ofThread) {
        this.ofThread = ofThread;
    }
}
