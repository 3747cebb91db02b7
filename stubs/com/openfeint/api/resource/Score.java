/*
 * Stand-in for the OpenFeint SDK (see OpenFeint.java): a submitted score never reaches the
 * service, so the callback is told of the failure.
 */
package com.openfeint.api.resource;

public final class Score {
    public final long score;
    public final String displayText;

    public Score(long score, String displayText) {
        this.score = score;
        this.displayText = displayText;
    }

    /**
     * Leaderboard is ignored here, unlike the real SDK.
     */
    public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
        cb.onFailure("OpenFeint service unreachable");
    }

    public abstract static class SubmitToCB {
        public abstract void onSuccess(boolean newHighScore);

        public abstract void onFailure(String exceptionMessage);
    }
}
