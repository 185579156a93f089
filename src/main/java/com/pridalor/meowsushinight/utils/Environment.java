/*
 * Holds the shared movement and physics values as static fields that reset restores to starting
 * values; speed starts at 0 and other code raises it.
 */
package com.pridalor.meowsushinight.utils;

public class Environment {
    public static float speed;
    public static float initialSpeed;
    public static float speedLimit;
    public static float acceleration;
    public static float gravity;
    public static float terminalVelocity;

    /**
     * Must run before each new run, because every field is mutable and persists between runs
     * otherwise.
     */
    public static void reset() {
        speed = 0.0f;
        initialSpeed = 22.0f;
        speedLimit = 100.0f;
        acceleration = 0.00625f;
        gravity = -1.5f;
        terminalVelocity = -30.0f;
    }
}
