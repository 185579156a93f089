/*
 * Checks the launcher's layout right after start: the game view and two AdViews in one
 * RelativeLayout, each ad with its own unit and an ad request, and the interstitial already
 * loaded.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsTheGameViewWithBothBannersOverItAndLoadsAnInterstitial() {
        Host host = new Host();
        // banner(0) is the game view, so its parent is the layout holding all three.
        RelativeLayout layout = (RelativeLayout) host.banner(0).getParent();

        assertEquals(3, layout.getChildCount());
        assertSame(host.view, layout.getChildAt(0));
        // Child order is game view, top banner, game banner, matching Host.banner's indices 1 and
        // 2.
        AdView top = (AdView) layout.getChildAt(1);
        AdView game = (AdView) layout.getChildAt(2);
        assertEquals(host.activity.getString(R.string.ad_unit_id), top.getAdUnitId());
        assertEquals(host.activity.getString(R.string.game_ad_id), game.getAdUnitId());
        int[] topRules = ((RelativeLayout.LayoutParams) top.getLayoutParams()).getRules();
        int[] gameRules = ((RelativeLayout.LayoutParams) game.getLayoutParams()).getRules();
        // The top banner is pinned to the parent's top and the game banner to its bottom.
        assertEquals(RelativeLayout.TRUE, topRules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, gameRules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // By the end of launch, both have had an ad request made.
        assertTrue(top.getRequest() != null && game.getRequest() != null);

        assertTrue(Host.<InterstitialAd>get(AndroidLauncher.class, "interstitial").isLoaded());
    }
}
