/*
 * Submits leaderboard scores and unlocks achievements in OpenFeint, and keeps each achievement's
 * status in the "achievments" table of the session state. unlockAchievement reads that status
 * through getAchievementStatus. For a LOCKED achievement it saves UNLOCKED through
 * saveAchievementStatus and logs an analytics event. It then asks OpenFeint to unlock, but only
 * when OpenFeint is enabled and started and no other unlock is pending. The static
 * pendingAchievement is the state these calls share.
 */
package info.tmouse.tmlazor.core;

import android.content.ContentValues;
import android.database.Cursor;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;
import info.tmouse.tmlazor.core.util.OpenFeintLauncher;

/**
 * Class AchievementHelper submits scores and achievement unlocks to OpenFeint
 * 
 */
final public class AchievementHelper {

	/**
	 * Uuid of the unlock last sent to OpenFeint. While it is non-null, unlockAchievement returns
	 * before calling OpenFeint, so at most one unlock request is in flight.
	 */
	static String pendingAchievement = null;

	/**
	 * Submits score to OF leaderboard
	 * 
	 * @param value
	 * @param leaderboardId
	 */
	public static void submitScore(
			int value,
			String leaderboardId) {
		// Scores are dropped, not queued, when OpenFeint is disabled or not started. Any exception
		// from building or submitting the score is caught and logged, so callers never see it.
		if (!AppConfig.openFeintEnabled) {
			Log2.logInfo();
			return;
		}
		if (!OpenFeintLauncher.openFeintStarted) {
			Log2.logWarn();
			return;
		}

		if (leaderboardId == null) {
			Log2.logError();
		}
		Log2.logVerboseTrace();
		try {
			Score s = new Score(value, null);
			s.submitTo(new Leaderboard(leaderboardId), new ScoreCallback());
		} catch (Exception ex) {
			Log2.logVerboseTrace();
		}
	}// submitScore

	public static void unlockAchievement(
			String achievementUuid) {

		Log2.logDebug();

		try {
			AchievementStatus status = getAchievementStatus(achievementUuid);
			Log2.logDebug();
			// Only OF_UNLOCKED stops here. A status of UNLOCKED, saved locally but not yet
			// confirmed by OpenFeint, falls through and retries the OpenFeint unlock without
			// saving or logging again.
			if (status == AchievementStatus.OF_UNLOCKED) {
				Log2.logDebug();
				// already unlocked, prevent duplicate calls
				return;
			} else {
				// Only a LOCKED status is saved and logged, so the analytics event fires once per
				// achievement even across retries.
				if (status == AchievementStatus.LOCKED) {
					// this will save the Achievement status as UNLOCKED
					saveAchievementStatus(achievementUuid, AchievementStatus.UNLOCKED);

					AppConfig.getMapServer().logEvent(AnalyticsEvent.AC_UNLOCK, "" + achievementUuid);

				}
			}

			if (!AppConfig.openFeintEnabled) {
				Log2.logWarn();
				// we cannot unlock it in OF, return
				return;
			}

			if (!OpenFeintLauncher.openFeintStarted) {
				Log2.logWarn();
				// not initialized, return
				return;
			}

			if (pendingAchievement != null) {
				Log2.logWarn();

				return;
			}

			pendingAchievement = achievementUuid;
			new Achievement(achievementUuid).unlock(new AchievementCallback());

		} catch (Exception ex) {
			Log2.logErrorTrace();
		}
	}// unlockAchievement

	/**
	 * Reads the "status" column of the row found by uuid and parses it with valueOf. A missing row
	 * (null cursor) gives LOCKED. Any exception, including an unknown status name that makes
	 * valueOf throw, also gives LOCKED.
	 */
	private static AchievementStatus getAchievementStatus(
			String uuid) {
		AchievementStatus ret;
		try {
			Cursor cursor;
			cursor = AppConfig.sessionState.findByUuid (uuid,
					"achievments");

			if (cursor != null) {
				String sStatus = cursor.getString(
						cursor.getColumnIndex("status"));
				ret = AchievementStatus.valueOf(sStatus);
				cursor.close();
			} else {
				// value not found, achievment will be added in
				// saveAchievementStatus
				ret = AchievementStatus.LOCKED;
			}
		} catch (Exception e) {
			Log2.logError();
			ret = AchievementStatus.LOCKED;
		}
		return ret;
	}// getAchievementStatus

	/**
	 * Stores the enum name string, the form that valueOf in getAchievementStatus parses back. The
	 * upsert is keyed by uuid, so repeated saves overwrite one row.
	 */
	static void saveAchievementStatus(
			String uuid,
			AchievementStatus status) {
		ContentValues cv = new ContentValues();
		cv.put("uuid", uuid);
		cv.put("status", status.toString());
		AppConfig.sessionState.upsert ("achievments",
				uuid, cv);
	}// saveAchievementStatus

}// class
