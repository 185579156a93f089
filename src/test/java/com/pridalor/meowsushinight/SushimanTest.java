/*
 * Feeds sushi to a cat rectangle and checks what each kind pays and how the combo and the sushi
 * pool behave. eat places a sushi on the cat and runs one update, so it is eaten at once. The
 * environment, the sushi and the score are reset first, because all three are static.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.pridalor.meowsushinight.gameobjects.Building;
import com.pridalor.meowsushinight.utils.Environment;
import com.pridalor.meowsushinight.utils.ScoreManager;
import com.pridalor.meowsushinight.utils.Sushiman;
import com.pridalor.meowsushinight.utils.Sushiman.SushiType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SushimanTest {

    static void eat(SushiType type, Rectangle cat) {
        Sushiman.add(type, cat.x, cat.y);
        // A four-entry building array with every entry null.
        Sushiman.update(cat, new Building[4]);
    }

    @Test
    public void sushiPaysBonusesAndCombosSakeSlowsThePoolIsCappedAndALostOneBreaksTheCombo() {
        new Host().waitForAssets();
        Environment.reset();
        Sushiman.reset();
        ScoreManager.reset();
        List<?> indicators = Host.get(ScoreManager.class, "combo");
        Rectangle cat = new Rectangle(0, 0, 96, 96);

        eat(SushiType.TORO, cat);
        assertEquals(50, ScoreManager.getScore());
        assertEquals(1, indicators.size());
        for (int combo = 2; combo <= 10; combo++) eat(SushiType.TEKKA, cat);
        // One TORO and nine TEKKA, for combos 2 to 10, must total 50 + 9·15 + 10·10 = 285.
        assertEquals(50 + 9 * 15 + 10 * 10, ScoreManager.getScore());

        Environment.speed = 10;
        eat(SushiType.SAKE, cat);
        // SAKE cuts the speed from 10 to 9.5. As the eleventh sushi in a row, it makes the best
        // combo 11.
        assertEquals(9.5f, Environment.speed, 1e-5);
        assertEquals(11, Sushiman.getMaxCombo());

        for (int i = 0; i < 12; i++) Sushiman.add(SushiType.UNAGI, 1000, 0);
        List<?> live = Host.get(Sushiman.class, "sushi");
        // Twelve sushi are added, but only 10 stay in the pool.
        assertEquals(10, live.size());
        // x 1257 puts the cat past the pool at x 1000 by more than 256, so this update eats
        // nothing. It empties the pool and the combo row, which breaks the combo.
        cat.x = 1000 + 256 + 1;
        Sushiman.update(cat, new Building[4]);
        assertTrue(live.isEmpty());
        assertEquals(0, indicators.size());
        int score = ScoreManager.getScore();
        for (int combo = 1; combo <= 9; combo++) eat(SushiType.UNAGI, cat);
        assertEquals(score + 9 * 10, ScoreManager.getScore());
        // The new combo reaches only 9, so the best stays 11, and each UNAGI pays 10.
        assertEquals(11, Sushiman.getMaxCombo());
    }
}
