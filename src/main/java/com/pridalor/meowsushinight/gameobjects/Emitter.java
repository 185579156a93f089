/*
 * Static particle system shared by the game. `burst` creates particles of a type, each with an
 * angle, speed and life drawn at random within that type's ranges. `update` advances every
 * particle and removes those whose own update returns false, while `draw` renders the rest. The
 * count is capped by `maxSize`, which `reset` re-reads from the particle-effects setting while
 * clearing the pool.
 */
package com.pridalor.meowsushinight.gameobjects;

import com.pridalor.meowsushinight.utils.Particle;
import com.pridalor.meowsushinight.utils.SettingsManager;
import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;
import java.util.LinkedList;

public class Emitter {

	private static LinkedList<Particle> pool;
	private static Particle currentParticle;
	private static Iterator<Particle> iter;
	private static int particleCount = 0;
	/**
	 * The cap is 0 when particle effects are off, so `create` then adds nothing.
	 */
	private static int maxSize = SettingsManager.getSettings().particleEffects() ? 1000 : 0;

	static {
		pool = new LinkedList<Particle>();
		iter = pool.iterator();
	}

	public static void reset() {
		particleCount = 0;
		maxSize = SettingsManager.getSettings().particleEffects() ? 1000 : 0;
		pool = new LinkedList<Particle>();
	}
	public static void burst(Particle.Type type, int number,float x, float y) {
		for (int i = 0; i < number; i++) {
			create(x, y, type);
		}
	}
	private static void create(float x, float y, Particle.Type type) {
		// Particles past the cap are dropped silently rather than queued.
		if (particleCount < maxSize) {
			pool.add(new Particle.Builder()
					.position(x, y)
					.angle(type.minAngle + (float) (Math.random() * (type.maxAngle - type.minAngle)))
					.speed(type.minSpeed + (float) (Math.random() * (type.maxSpeed - type.minSpeed)))
					.life(type.minLife + (int) (Math.random() * (type.maxLife - type.minLife)))
					.color(type.color1, type.color2)
					.image(type.image)
					.useCamera(type.useCamera)
					.build());
			particleCount++;
		}
	}
	public static void update() {
		iter = pool.iterator();
		while (iter.hasNext()) {
			currentParticle = iter.next();
			// Removing through the iterator keeps the loop valid, and the count is decremented to
			// free space under the cap.
			if (!currentParticle.update()) {
				iter.remove();
				particleCount--;
			}
		}
	}
	public static void draw(Vector2 camera) {
		for (Particle particle : pool) {
			particle.draw(camera);
		}
	}
}
