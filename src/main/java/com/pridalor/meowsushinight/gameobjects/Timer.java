/*
 * Accumulates GameState.getDelta() while started. update must be called each tick, and stop pauses
 * without clearing the total.
 */
package com.pridalor.meowsushinight.gameobjects;

import com.pridalor.meowsushinight.GameState;
import com.badlogic.gdx.Gdx;

public class Timer {

    private double time;
    private boolean running;

    public Timer() {
        time = 0;
        running = false;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void reset() {
        time = 0;
        running = false;
    }

    public void update() {
        if (running) {
            time += GameState.getDelta();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Truncates, so 2.9 reports 2, while getTicks returns the exact total.
     */
    public int getSeconds() {
        return (int) time;
    }

    public double getTicks() {
        return time;
    }

    public void printTime() {
        Gdx.app.log("TIME", String.valueOf((int) time));
    }
}
