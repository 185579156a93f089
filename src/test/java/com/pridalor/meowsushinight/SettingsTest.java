/*
 * Opens the settings from the title and taps each button in turn. After each tap it checks both
 * the game's live behavior and the value saved in config.json. config re-reads that file on each
 * call, so every check sees what was saved, not what is held in memory. The last steps go back to
 * the title and start a run, to show that turning sounds off holds across screens.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.pridalor.meowsushinight.gameobjects.Emitter;
import com.pridalor.meowsushinight.gamestates.GS_Gameplay;
import com.pridalor.meowsushinight.gamestates.GS_Settings;
import com.pridalor.meowsushinight.gamestates.GS_Title;
import com.pridalor.meowsushinight.utils.Particle;
import com.pridalor.meowsushinight.utils.SettingsManager.GameSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** Where the settings' buttons show, in view pixels. */
    static final float[] MUSIC = {256, 276}, SONG = {256, 420}, SOUNDS = {1024, 276}, VISUALS = {1024, 420},
            SIGN_IN = {640, 564}, CAT = {640, 420};

    static GameSettings config(Host host) {
        return new Json().fromJson(GameSettings.class, host.file("config.json"));
    }

    /** Every sound played so far (the placeholder sounds all share one id). */
    static int soundsPlayed() {
        SoundPool pool = Host.get(Gdx.audio, "soundPool");
        // The number of sounds played, read from Robolectric's shadow of the audio's SoundPool.
        return Host.<List<?>>get(shadowOf(pool), "playedSounds").size();
    }

    static void tap(Host host, float[] at) {
        host.tap(at[0], at[1]);
    }

    @Test
    public void eachSettingIsSavedAndInForceAtOnce() {
        Host host = new Host();
        // Saved bests are written before the app starts; with them in place, the cat button below
        // steps through ids 1, 3 and 0.
        host.writeFile("score.json", "{ max_score: 1000, max_buildings: 25 }");
        assertTrue(host.waitFor(GS_Title.class, 10));
        host.frames(TitleTest.TITLE_INTRO);
        tap(host, TitleTest.SETTINGS);
        assertTrue(host.waitFor(GS_Settings.class, 1.5));
        host.frames(0.6);

        tap(host, MUSIC);
        assertFalse(Assets.titleMusic.isPlaying());
        assertFalse(config(host).playMusic());
        tap(host, MUSIC);
        assertTrue(Assets.titleMusic.isPlaying());
        assertTrue(config(host).playMusic());

        tap(host, SONG);
        assertEquals(1, config(host).musicID());

        tap(host, VISUALS);
        assertFalse(config(host).particleEffects());
        Emitter.burst(Particle.Type.STAR, 10, 0, 0);
        // With particle effects off, a burst of 10 stars adds no particles; turned back on, the
        // same burst adds all 10.
        assertEquals(0, RulesTest.particles());
        tap(host, VISUALS);
        assertTrue(config(host).particleEffects());
        Emitter.burst(Particle.Type.STAR, 10, 0, 0);
        assertEquals(10, RulesTest.particles());

        tap(host, SIGN_IN);
        // The sign-in button changes both the activity's signed-in state and the saved autoLogin
        // flag.
        assertTrue(host.activity.getSignedIn());
        assertTrue(config(host).autoLogin());
        tap(host, SIGN_IN);
        assertFalse(host.activity.getSignedIn());
        assertFalse(config(host).autoLogin());

        // Each tap moves to the next cat id, from 1 to 3 and then back to 0.
        for (int expected : new int[] {1, 3, 0}) {
            tap(host, CAT);
            assertEquals(expected, config(host).catID());
        }

        tap(host, SOUNDS);
        assertFalse(config(host).playSounds());
        // Counts the sounds played before leaving with sounds off. Going back to the title and
        // starting a run must not raise that count.
        int played = soundsPlayed();
        tap(host, TitleTest.SETTINGS_BACK);
        assertTrue(host.waitFor(GS_Title.class, 1.5));
        host.frames(1.2);
        tap(host, TitleTest.START);
        assertTrue(host.waitFor(GS_Gameplay.class, 1.5));
        assertEquals(played, soundsPlayed());
        // Music is a separate setting, so the gameplay track still plays with sounds off.
        assertTrue(Assets.gameTrack2.isPlaying());
    }
}
