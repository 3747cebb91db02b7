/*
 * Exercises AchievementHelper.unlockAchievement against the stored status, which
 * AchievementsTest.status reads, and against the static OpenFeint flags in AppConfig and
 * OpenFeintLauncher. The second test opens a board only to reach its OpenFeint menu item.
 */
package info.tmouse.tmlazor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static info.tmouse.tlazor.AchievementsTest.status;

import info.tmouse.tlazor.R;
import info.tmouse.tmlazor.core.map.MapActivity_;
import info.tmouse.tmlazor.core.map.PlayTest;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.OpenFeintLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Unlocks are stored once and sent to OpenFeint one at a time; the stand-in refuses them.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementHelperTest {

    @Test
    public void unlocksAreStoredAndSentOneAtATime() {
        // Called before either OpenFeint flag is set in this test, so the unlock is only checked
        // in the local store.
        AchievementHelper.unlockAchievement("100");
        assertEquals("UNLOCKED", status("100"));

        // Both flags are set so that the unlock goes on to the OpenFeint step; with no pending
        // unlock, "200" leaves the slot empty again.
        AppConfig.openFeintEnabled = true;
        OpenFeintLauncher.openFeintStarted = true;
        AchievementHelper.unlockAchievement("200");
        assertEquals("UNLOCKED", status("200"));
        assertNull(AchievementHelper.pendingAchievement);

        // A pending unlock is put in place by hand, and "400" does not replace it: "400" is still
        // stored as UNLOCKED while "300" stays pending.
        AchievementHelper.pendingAchievement = "300";
        AchievementHelper.unlockAchievement("400");
        assertEquals("UNLOCKED", status("400"));
        assertEquals("300", AchievementHelper.pendingAchievement);

        // The success callback promotes the pending id to OF_UNLOCKED and clears the slot.
        // Unlocking "300" again afterwards keeps OF_UNLOCKED instead of lowering it to UNLOCKED.
        new AchievementCallback().onSuccess(true);
        assertEquals("OF_UNLOCKED", status("300"));
        assertNull(AchievementHelper.pendingAchievement);
        AchievementHelper.unlockAchievement("300");
        assertEquals("OF_UNLOCKED", status("300"));
    }

    @Test
    public void theOpenFeintDashboardFailsWithAToast() {
        // Any bundled board will do, because only its menu is used.
        MapActivity_ board = PlayTest.open("b1000000-0000-4000-8000-000000000002");
        AppConfig.openFeintEnabled = true;
        shadowOf(board).clickMenuItem(R.id.menuItemOpenFeint);
        assertEquals("OpenFeint cannot be reached now.", ShadowToast.getTextOfLatestToast());
    }
}
