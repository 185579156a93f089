/*
 * Moves a cat rectangle past the Generator's ring of buildings and checks when buildings are made
 * and freed, and that each sits in the slot its id picks. It also checks where the first sushi
 * sits over a gap. The test reads the array returned once by getPlatforms, so it relies on each
 * update changing that array in place.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.pridalor.meowsushinight.gameobjects.Building;
import com.pridalor.meowsushinight.gameobjects.Generator;
import com.pridalor.meowsushinight.utils.Environment;
import com.pridalor.meowsushinight.utils.Sushiman;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneratorTest {

    static float right(Building building) {
        return building.getRect().x + building.getRect().width;
    }

    static float top(Building building) {
        return building.getRect().y + building.getRect().height;
    }

    @Test
    public void buildingsFillTheRingAScreenAheadAreFreedBehindAndSushiSitsOverTheGap() {
        new Host().waitForAssets();
        Environment.reset();
        Environment.speed = 20;
        Sushiman.reset();
        Generator gen = new Generator();
        Building[] ring = gen.getPlatforms();
        Building first = ring[0];
        // The cat's x is 1281 short of the first roof's right end, so the 1280 px ahead end 1 px
        // before it and no building is made; one px more and building 1 is made.
        Rectangle cat = new Rectangle(right(first) - 1281, 0, 96, 96);
        gen.update(cat);
        assertNull(ring[1]);
        cat.x++;
        gen.update(cat);
        Building second = ring[1];
        assertNotNull(second);
        assertEquals(1, second.getId());

        // The sushi list is a private static of Sushiman, read by reflection; after the reset,
        // this gap's sushi comes first.
        Sushiman.Sushi sushi = Host.<List<Sushiman.Sushi>>get(Sushiman.class, "sushi").get(0);
        float gap = second.getRect().x - right(first);
        // The sushi's x is 24 px left of the gap's middle. Its y is the mean of the two roof tops
        // plus a quarter of the gap, at most 192 px: a 400 px gap adds 100, a 1000 px gap adds
        // 192.
        assertEquals((right(first) + second.getRect().x) / 2 - 24, sushi.getRect().x, 1e-3);
        assertEquals((top(first) + top(second)) / 2 + Math.min(gap / 4, 192), sushi.getRect().y, 1e-3);

        int newest = 1;
        // Steps of 48 px up to 60000 cross enough buildings for the ring to wrap; before is a
        // copy, used to spot slots freed by this update.
        for (; cat.x < 60000; cat.x += 48) {
            Building[] before = ring.clone();
            gen.update(cat);
            for (int slot = 0; slot < ring.length; slot++) {
                // A slot is freed only once its building's right end is more than 512 px behind
                // the cat.
                if (before[slot] != null && ring[slot] == null) assertTrue(right(before[slot]) < cat.x - 512);
                if (ring[slot] == null) continue;
                // A building's slot is its id modulo the ring's length.
                assertEquals(slot, ring[slot].getId() % ring.length);
                assertTrue(right(ring[slot]) >= cat.x - 512);
                newest = Math.max(newest, ring[slot].getId());
            }
            Building last = ring[newest % ring.length];
            // The newest building reaches past the 1280 px ahead, or else the slot the next id
            // needs is still taken.
            assertTrue(right(last) > cat.x + 1280 || ring[(newest + 1) % ring.length] != null);
        }
        // Ids past the ring's length show that slots were reused.
        assertTrue(newest > ring.length);
    }
}
