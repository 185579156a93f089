/*
 * Checks GameState's fixed step of 1/60 s with a state that only counts its updates, including
 * that the loop stops once the state is no longer the screen.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

    /**
     * Starts with an empty accumulator, so the step counts below begin from zero.
     */
    static class Counting extends GameState {
        int updates;

        Counting() {
            accumulator = 0;
        }

        @Override
        public void update() {
            updates++;
        }
    }

    @Test
    public void fixedStepRunsAnUpdatePerStepKeepsTheRestAsAlphaAndStopsOnceReplaced() {
        new Host();
        Counting state = new Counting();
        MainGame.setScreen(state);
        // 0.04 s is 2.4 steps of 1/60 s, giving two updates with 0.4 left as alpha; 0.02 s more
        // makes 1.6 steps, giving one update with 0.6 left.
        state.render(0.04f);
        assertEquals(2, state.updates);
        assertEquals(0.4, GameState.getAlpha(), 1e-6);
        state.render(0.02f);
        assertEquals(3, state.updates);
        assertEquals(0.6, GameState.getAlpha(), 1e-6);

        Counting switching = new Counting() {
            @Override
            public void update() {
                super.update();
                MainGame.setScreen(new GameState());
            }
        };
        MainGame.setScreen(switching);
        // 0.1 s is six steps, but the loop stops after the update that replaced the screen.
        switching.render(0.1f);
        assertEquals(1, switching.updates);
    }
}
