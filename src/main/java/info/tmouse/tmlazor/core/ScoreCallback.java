package info.tmouse.tmlazor.core;

import com.openfeint.api.resource.Score;

import info.tmouse.tmlazor.core.util.Log2;

/**
 * Logs how a score submission ended; nothing is kept.
 */
final class ScoreCallback extends Score.SubmitToCB {

	@Override
	public void onSuccess(boolean newHighScore) {
		Log2.logInfo();
	}

	@Override
	public void onFailure(String exceptionMessage) {
		Log2.logWarn();
	}
}
