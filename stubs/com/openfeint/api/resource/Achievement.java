/*
 * Stand-in for the OpenFeint SDK (see OpenFeint.java): an unlock never reaches the service,
 * so the callback is told of the failure.
 */
package com.openfeint.api.resource;

public final class Achievement {
    public final String resourceID;

    public Achievement(String resourceID) {
        this.resourceID = resourceID;
    }

    public void unlock(UnlockCB cb) {
        cb.onFailure("OpenFeint service unreachable");
    }

    public abstract static class UnlockCB {
        public abstract void onSuccess(boolean newUnlock);

        public abstract void onFailure(String exceptionMessage);
    }
}
