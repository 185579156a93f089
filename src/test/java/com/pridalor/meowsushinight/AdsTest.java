/*
 * Drives the launcher through the title, settings and five runs to check which banner shows on
 * each screen. It also checks that the interstitial is shown once, at the fifth game over. Banner
 * 1 is the top banner and banner 2 the game banner, both read from the activity's layout; the
 * interstitial is the launcher's static field, read by reflection.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.pridalor.meowsushinight.gameobjects.Cat;
import com.pridalor.meowsushinight.gamestates.GS_Settings;
import com.pridalor.meowsushinight.gamestates.GS_Title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Checks both banners' visibility at once, top banner first.
     */
    static void assertBanners(Host host, int top, int game) {
        assertEquals(top, host.banner(1).getVisibility());
        assertEquals(game, host.banner(2).getVisibility());
    }

    @Test
    public void bannersFollowTheScreensAndAnInterstitialShowsEveryFifthRun() {
        Host host = new Host();
        assertBanners(host, View.GONE, View.GONE);
        // A login then logout checks that sign-in is tracked both ways; the runs below are played
        // signed out.
        host.activity.login();
        assertTrue(host.activity.getSignedIn());
        host.activity.logout();
        assertFalse(host.activity.getSignedIn());

        assertTrue(host.waitFor(GS_Title.class, 10));
        host.frames(TitleTest.TITLE_INTRO);
        assertBanners(host, View.GONE, View.GONE);
        host.tap(TitleTest.SETTINGS[0], TitleTest.SETTINGS[1]);
        assertTrue(host.waitFor(GS_Settings.class, 1.5));
        assertBanners(host, View.VISIBLE, View.GONE);
        host.frames(0.6);
        host.tap(TitleTest.SETTINGS_BACK[0], TitleTest.SETTINGS_BACK[1]);
        assertTrue(host.waitFor(GS_Title.class, 1.5));
        assertBanners(host, View.GONE, View.GONE);
        host.frames(1.2);

        // Read once, so its shown count adds up over all five runs.
        InterstitialAd interstitial = Host.get(AndroidLauncher.class, "interstitial");
        RunTest.landed(host);
        for (int run = 0; run < 5; run++) {
            // The game banner shows during runs 0 and 3 only, that is every third run counting
            // from the first.
            assertBanners(host, View.GONE, run % 3 == 0 ? View.VISIBLE : View.GONE);
            host.tap(640, 360);
            RunTest.over(host);
            assertBanners(host, View.VISIBLE, View.GONE);
            // No interstitial is shown through the fourth game over and one at the fifth, and an
            // ad stays loaded after each.
            assertEquals(run < 4 ? 0 : 1, interstitial.getShownCount());
            assertTrue(interstitial.isLoaded());
            // The fifth run ends at the game over screen without a restart.
            if (run == 4) break;
            // Restart is tapped only after the count-up, since taps before it are ignored; the
            // next run then waits for the cat to land.
            GameOverButtonsTest.countedUp(host);
            host.tap(GameOverButtonsTest.RESTART[0], GameOverButtonsTest.RESTART[1]);
            Cat cat = Host.get(host.screen(), "cat");
            assertTrue(host.waitUntil(cat::isOnGround, 1));
        }
    }
}
