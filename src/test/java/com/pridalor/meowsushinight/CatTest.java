/*
 * Runs a single physical cat over a hand-built row of roofs and checks landing, jump speeds, the
 * edge bonus, the jump-over bonus and hitting a wall. The score and world speed live in
 * ScoreManager and Environment, which are static, so both are reset before the cat is built.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridalor.meowsushinight.gameobjects.Building;
import com.pridalor.meowsushinight.gameobjects.Cat;
import com.pridalor.meowsushinight.utils.Environment;
import com.pridalor.meowsushinight.utils.ScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatTest {
    /** The roof of a building 4 tiles of 32 px high at scale 3; a cat at scale 3 is 96 px. */
    static final float ROOF = 4 * 32 * 3, SIZE = 96;

    /**
     * The roof is ROOF px high, and 10 tiles of 32 px at scale 3 make it 960 px wide from x.
     */
    static Building building(int id, float x) {
        return new Building.Builder().id(id).x(x).y(0).width(10).height(4).scale(3).build();
    }

    /**
     * A physical cat at scale 3 with speed 20, whose rect starts at x, y.
     */
    static Cat cat(float x, float y) {
        return new Cat.Builder().physical().x(x).y(y).scale(3).speed(20).build();
    }

    /** Updates until the cat stands on a roof again; tells whether it does with the run going on. */
    static boolean land(Cat cat, Building[] map) {
        // 60 updates are plenty to fall 20 px onto a roof; false means either the run ended or the
        // cat never landed.
        for (int i = 0; i < 60; i++) {
            if (!cat.update(map)) return false;
            if (cat.isOnGround()) return true;
        }
        return false;
    }

    @Test
    public void catLandsHitsWallsEarnsEdgeAndJumpOverBonusesAndJumpsOnlyGroundedOrRising() {
        new Host().waitForAssets();
        Environment.reset();
        ScoreManager.reset();
        // The ids are 0, 1 and 3 with no 2, so a landing on the third roof skips a building; the
        // trailing null is an empty slot.
        Building[] map = {building(0, 0), building(1, 2000), building(3, 4000), null};

        Cat cat = cat(10, ROOF + 20);
        // Landing on the first roof puts the cat's bottom exactly on it and earns nothing.
        assertTrue(land(cat, map));
        assertEquals(ROOF, cat.getRect().y, 0);
        assertEquals(0, ScoreManager.getScore());

        // The first jump from the ground sets vertical speed to 7; a second one while still rising
        // adds a smaller boost.
        cat.jump();
        assertEquals(7, cat.getSpeed().y, 0);
        cat.jump();
        float second = cat.getSpeed().y - 7;
        assertTrue(second > 0 && second < 7);
        while (cat.getSpeed().y >= 0) cat.update(map);
        float falling = cat.getSpeed().y;
        cat.jump();
        assertEquals(falling, cat.getSpeed().y, 0);

        // The cat's centre lands 64 px past building 1's left end (2000 + 64), which earns the
        // 50-point edge bonus.
        cat.setPosition(2000 + 64 - SIZE / 2, ROOF + 20);
        assertTrue(land(cat, map));
        assertEquals(50, ScoreManager.getScore());
        // Landing again without a jump adds nothing; a jump and a landing on the same spot add 50
        // more and count a second edge jump.
        assertTrue(land(cat, map));
        assertEquals(50, ScoreManager.getScore());
        cat.jump();
        assertTrue(land(cat, map));
        assertEquals(100, ScoreManager.getScore());
        assertEquals(2, cat.getEdgeJumps());
        cat.jump();
        // With the centre 65 px past the left end, the landing earns no points.
        cat.setPosition(2000 + 65 - SIZE / 2, ROOF + 20);
        assertTrue(land(cat, map));
        assertEquals(100, ScoreManager.getScore());

        assertFalse(ScoreManager.jumpOver);
        // Landing on building 3 after building 1 skips building 2, which earns 500 points and sets
        // the jumpOver flag.
        cat.setPosition(4100, ROOF + 20);
        assertTrue(land(cat, map));
        assertEquals(600, ScoreManager.getScore());
        assertTrue(ScoreManager.jumpOver);

        // With the world moving, a cat below roof height and 5 px short of building 1 runs into
        // its wall: update reports the run over and leaves the cat's right side flush at 2000.
        Environment.speed = 20;
        Cat runner = cat(2000 - SIZE - 5, 100);
        assertFalse(runner.update(map));
        assertEquals(2000 - SIZE, runner.getRect().x, 0);
    }
}
