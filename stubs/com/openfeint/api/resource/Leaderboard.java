/*
 * Stand-in for the OpenFeint SDK (see OpenFeint.java): names a leaderboard.
 */
package com.openfeint.api.resource;

public final class Leaderboard {
    public final String resourceID;

    public Leaderboard(String resourceID) {
        this.resourceID = resourceID;
    }
}
