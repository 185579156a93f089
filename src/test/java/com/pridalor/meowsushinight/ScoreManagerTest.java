/*
 * Checks the score and settings stores. The first test covers saved best scores, the bonus slots
 * and the combo row. The second test covers files with missing fields and web mode.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.pridalor.meowsushinight.utils.ScoreManager;
import com.pridalor.meowsushinight.utils.ScoreManager.BestScores;
import com.pridalor.meowsushinight.utils.SettingsManager;
import com.pridalor.meowsushinight.utils.SettingsManager.GameSettings;
import com.pridalor.meowsushinight.utils.Sushiman;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {

    @Test
    public void bestsRiseOneByOneBonusesTakeTheFirstFreeSlotAndTheComboRowClearsAtTen() {
        // reset brings the score to 0, which the count of 21 below relies on.
        Host host = new Host().waitForAssets();
        ScoreManager.reset();
        ScoreManager.writeBestScores(100, 5, 3, 2, 4);
        // Each saved field keeps the larger of its two values. The argument order maps to
        // max_score, max_sushi, max_combo, max_jumps and max_buildings, so (100, 5, 3, 2, 4) then
        // (50, 9, 1, 0, 7) gives 100, 9, 3, 2, 7.
        ScoreManager.writeBestScores(50, 9, 1, 0, 7);
        BestScores saved = new Json().fromJson(BestScores.class, host.file("score.json"));
        assertEquals(Arrays.asList(100, 9, 3, 2, 7), Arrays.asList(saved.max_score, saved.max_sushi,
                saved.max_combo, saved.max_jumps, saved.max_buildings));

        ScoreManager.ScoreBonus[] slots = Host.get(ScoreManager.class, "bonus");
        // Twenty-one one-point bonuses raise the score to 21 and leave no slot of the bonus array
        // null.
        for (int i = 0; i < 21; i++) ScoreManager.addBonus(1, "+1");
        assertEquals(21, ScoreManager.getScore());
        for (ScoreManager.ScoreBonus slot : slots) assertNotNull(slot);
        slots[3] = null;
        ScoreManager.addBonus(1, "+1");
        // With slot 3 emptied, the next bonus lands there, at y 688 − 3·32 = 592.
        assertEquals(688 - 3 * 32, slots[3].getY(), 0);

        // The list is read once and its size is checked after later calls, so the check needs the
        // row to be cleared, not replaced.
        List<?> row = Host.get(ScoreManager.class, "combo");
        for (int i = 0; i < 10; i++) ScoreManager.addCombo(Sushiman.SushiType.TORO);
        assertEquals(10, row.size());
        ScoreManager.addCombo(Sushiman.SushiType.TORO);
        // Ten combos fill the row; the eleventh clears it and starts over with one.
        assertEquals(1, row.size());
    }

    @Test
    public void missingFieldsReadAsZeroAndFalseAndWebModeNeitherReadsNorWrites() {
        Host host = new Host();
        host.writeFile("config.json", "{ cat_id: 2 }");
        host.writeFile("score.json", "{ max_score: 7 }");
        // Both files are written before the wait for assets, so they are in place when the
        // settings and scores are read.
        host.waitForAssets();
        GameSettings settings = SettingsManager.getSettings();
        assertEquals(2, settings.catID());
        assertEquals(0, settings.musicID());
        assertFalse(settings.playMusic() || settings.playSounds() || settings.particleEffects() || settings.autoLogin());
        assertEquals(7, ScoreManager.getBestScores().max_score);
        assertEquals(0, ScoreManager.getBestScores().times_played);

        // After re-initializing in web mode, every value is a default: cat 0, every flag true and
        // a best score of 0.
        MainGame.webMode = true;
        SettingsManager.initialize();
        ScoreManager.initialize();
        settings = SettingsManager.getSettings();
        assertEquals(0, settings.catID());
        assertTrue(settings.playMusic() && settings.playSounds() && settings.particleEffects() && settings.autoLogin());
        assertEquals(0, ScoreManager.getBestScores().max_score);
        settings.setCatID(4);
        SettingsManager.write();
        ScoreManager.writeBestScores(99, 1, 1, 1, 1);
        // The files still hold the exact text written at the start, so neither write in web mode
        // touched them.
        assertEquals("{ cat_id: 2 }", host.file("config.json"));
        assertEquals("{ max_score: 7 }", host.file("score.json"));
    }
}
