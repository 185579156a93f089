/*
 * Starts with no config file and checks that the intro writes default settings and an empty scores
 * file, then opens the title with its music playing.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pridalor.meowsushinight.gamestates.GS_Intro;
import com.pridalor.meowsushinight.gamestates.GS_Title;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void introLoadsAssetsAndDefaultsThenOpensTheTitleWithItsMusic() {
        Host host = new Host();
        assertTrue(host.screen() instanceof GS_Intro);
        assertNull(host.file("config.json"));

        assertTrue(host.waitFor(GS_Title.class, 10));
        // The defaults are cat and music 0, with music, sounds, particles and auto login all on.
        assertEquals("{\ncat_id: 0\nmusic_id: 0\nplay_music: true\nplay_sounds: true\nparticle_effects: true\n"
                + "auto_login: true\n}", host.file("config.json"));
        // score.json holds only {} while no bests exist.
        assertEquals("{}", host.file("score.json"));
        assertTrue(Assets.titleMusic.isPlaying());
    }
}
