/*
 * Stand-in for the OpenFeint SDK (see OpenFeint.java): the game's hook for service events,
 * of which the stand-in sends none.
 */
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
