package com.pridalor.meowsushinight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridalor.meowsushinight.gamestates.GS_Gameplay;
import com.pridalor.meowsushinight.gamestates.GS_Settings;
import com.pridalor.meowsushinight.gamestates.GS_Title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
    /** Where the title's buttons and the settings' Back button show, in view pixels. */
    static final float[] START = {944, 408}, SETTINGS = {968, 552}, EXIT = {1180, 40}, SETTINGS_BACK = {216, 600};
    /** The title's intro (4 s at 60 updates a second) with some room. */
    static final double TITLE_INTRO = 4.5;

    /** Starts the app and waits through the intro and the title's intro. */
    static Host atTitle() {
        Host host = new Host();
        assertTrue(host.waitFor(GS_Title.class, 10));
        host.frames(TITLE_INTRO);
        return host;
    }

    @Test
    public void titleButtonsWorkOnlyAfterItsIntroAndOnlyOnTheButtons() {
        Host host = new Host();
        assertTrue(host.waitFor(GS_Title.class, 10));
        host.tap(START[0], START[1]);
        host.frames(TITLE_INTRO);
        assertTrue(host.screen() instanceof GS_Title);
        host.tap(200, 600);
        host.frames(1.5);
        assertTrue(host.screen() instanceof GS_Title);

        host.tap(SETTINGS[0], SETTINGS[1]);
        assertTrue(host.waitFor(GS_Settings.class, 1.5));
        host.frames(0.6);
        host.tap(SETTINGS_BACK[0], SETTINGS_BACK[1]);
        assertTrue(host.waitFor(GS_Title.class, 1.5));
        host.frames(1.2);
        assertFalse(host.activity.isFinishing());
        host.tap(EXIT[0], EXIT[1]);
        assertTrue(host.activity.isFinishing());

        host = atTitle();
        host.tap(START[0], START[1]);
        assertTrue(host.waitFor(GS_Gameplay.class, 1.5));
    }
}
