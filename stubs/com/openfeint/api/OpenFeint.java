/*
 * Stand-in for the OpenFeint SDK, a social gaming service that can no longer be reached.
 * Not the real library: initialize() only records the settings; every request through
 * the resource classes fails through its callback.
 */
package com.openfeint.api;

import android.content.Context;

public final class OpenFeint {
    static OpenFeintSettings settings;
    static OpenFeintDelegate delegate;

    public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
        OpenFeint.settings = settings;
        OpenFeint.delegate = delegate;
    }
}
