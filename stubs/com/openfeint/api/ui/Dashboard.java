/*
 * Stand-in for the OpenFeint SDK (see OpenFeint.java): the service's own screens cannot be
 * shown, so opening the dashboard always fails.
 */
package com.openfeint.api.ui;

public final class Dashboard {
    public static void open() {
        // Throws, unlike the real SDK, which opens its screens.
        throw new IllegalStateException("OpenFeint service unreachable");
    }
}
