package info.tmouse.tmlazor.core;

import com.openfeint.api.resource.Achievement;

import info.tmouse.tmlazor.core.util.Log2;

/**
 * Ends the unlock in flight: a success is stored as OF_UNLOCKED, and either way the next unlock
 * may be sent.
 */
final class AchievementCallback extends Achievement.UnlockCB {

	@Override
	public void onSuccess(boolean newUnlock) {
		if (AchievementHelper.pendingAchievement != null) {
			AchievementHelper.saveAchievementStatus(AchievementHelper.pendingAchievement,
					AchievementStatus.OF_UNLOCKED);
		}
		AchievementHelper.pendingAchievement = null;
	}

	@Override
	public void onFailure(String exceptionMessage) {
		Log2.logWarn();
		AchievementHelper.pendingAchievement = null;
	}
}
