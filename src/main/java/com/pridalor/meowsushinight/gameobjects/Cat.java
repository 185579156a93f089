/*
 * The player's cat and decorative cats, drawn as an animated sprite. A non-physical cat only
 * advances its animation. A physical cat (built with `physical()`) runs `update(Building[])` each
 * step: it takes horizontal speed and gravity from `Environment`, moves, tests three collision
 * points against each building's pixel rectangle, and returns false when it falls off the bottom
 * or runs into a building's side. Landing restores jump power and can award edge and jump-over
 * bonuses through `ScoreManager`, with particles, sound and bird activation on the building.
 * Drawing interpolates position and scale between the previous and current updates.
 */
package com.pridalor.meowsushinight.gameobjects;

import com.pridalor.meowsushinight.Assets;
import com.pridalor.meowsushinight.GameState;
import com.pridalor.meowsushinight.MainGame;
import com.pridalor.meowsushinight.utils.Environment;
import com.pridalor.meowsushinight.utils.Particle;
import com.pridalor.meowsushinight.utils.ScoreManager;
import com.pridalor.meowsushinight.utils.SoundManager;
import com.pridalor.meowsushinight.utils.Tween;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Cat {

	public static class Builder {
		private int type, anim, speed;
		private float x, y, scale;
		private boolean physical;

		public Builder type(int type) {
			this.type = type;
			return this;
		}

		public Builder animation(int anim) {
			this.anim = anim;
			return this;
		}

		public Builder speed(int speed) {
			this.speed = speed;
			return this;
		}

		public Builder x(float x) {
			this.x = x;
			return this;
		}

		public Builder y(float y) {
			this.y = y;
			return this;
		}

		public Builder scale(float scale) {
			this.scale = scale;
			return this;
		}

		public Builder physical() {
			this.physical = true;
			return this;
		}

		public Cat build() {
			return new Cat(this);
		}

	}

	// Data
	private int type;
	private int size;
	private float scale;
	private float prevScale;
	/**
	 * Runs from 0 up to 8. The sheet index is frame + animationType × 8, so each animation uses 8
	 * consecutive regions.
	 */
	private float frame;
	private int animationType;
	private int animationSpeed;
	// Physics
	private Rectangle data;
	private Vector2 prevPosition;
	private boolean onGround;
	private boolean onJump;
	/**
	 * Stops the edge bonus from repeating on one landing spot; a successful `jump` clears it.
	 */
	private boolean edgeBonus;
	/**
	 * Id of the building last landed on, compared with the next landing to detect skipped
	 * buildings.
	 */
	private int standingPlatformId;
	private int edgeJumps;
	private Vector2 speed;
	/**
	 * Offsets from the bottom-left corner: points 0 and 2 sit on the bottom edge at 25% and 75% of
	 * the width, and point 1 sits at the front (87.5% width, 40% height) to detect walls. The
	 * dynamic copies hold the world positions recomputed each update.
	 */
	private Vector2[] collisionPoints;
	private Vector2[] dynamicCollisionPoints;
	private float defaultJumpPower;
	private float jumpPower;
	private float jumpTween;

	// Initialization
	public Cat(Builder builder) {
		this.type = builder.type;
		// Size comes from the region width, and the same value is used for height.
		this.size = Assets.cat[0][0].getRegionWidth();
		this.scale = builder.scale;
		this.prevScale = builder.scale;
		this.animationType = builder.anim;
		this.animationSpeed = builder.speed;
		this.data = new Rectangle(builder.x, builder.y, this.size * this.scale, this.size * this.scale);
		this.prevPosition = new Vector2(builder.x, builder.y);
		// Speed, collision points and jump values are set only here, so a cat built without
		// `physical()` cannot use `update(Building[])` or `jump`.
		if (builder.physical) {
			this.onGround = false;
			this.onJump = false;
			this.edgeBonus = false;
			this.standingPlatformId = 0;
			this.edgeJumps = 0;
			this.speed = new Vector2(0, 0);
			this.collisionPoints = new Vector2[] { new Vector2(this.size * 0.25f * this.scale, 0),
					new Vector2(this.size * 0.875f * this.scale, this.size * 0.4f * this.scale), new Vector2(this.size * 0.75f * this.scale, 0) };
			this.dynamicCollisionPoints = new Vector2[] { new Vector2(this.collisionPoints[0]), new Vector2(this.collisionPoints[1]),
					new Vector2(this.collisionPoints[2]) };
			this.defaultJumpPower = 7;
			this.jumpPower = this.defaultJumpPower;
			this.jumpTween = 0.17f;
		}
	}

	public void update() { // Non-physical update
		this.frame += this.animationSpeed * GameState.getDelta();
		if (this.frame >= 8) {
			this.frame = 0;
		}
	}

	public boolean update(Building[] map) { // Physical update
		this.frame += this.animationSpeed * GameState.getDelta();
		if (this.frame >= 8) {
			this.frame = 0;
		}
		// Animation choice: on the ground it is 0, 1 or 2 by scroll speed (zero, up to the initial
		// speed, faster); in the air it is 3 while rising or level and 4 while falling.
		if (this.onGround) {
			if (Environment.speed == 0.0f) {
				this.animationType = 0;
			} else if (Environment.speed > 0.0f && Environment.speed <= Environment.initialSpeed) {
				this.animationType = 1;
			} else {
				this.animationType = 2;
			}
		} else if (this.speed.y >= 0) {
			this.animationType = 3;
		} else {
			this.animationType = 4;
		}
		this.prevPosition.set(this.data.x, this.data.y);
		this.speed.x = Environment.speed;
		// Gravity is added only while vertical speed is above terminal velocity. Once it reaches
		// or passes that value, the next update pins it there.
		if (this.speed.y > Environment.terminalVelocity) {
			this.speed.y += Environment.gravity;
		} else {
			this.speed.y = Environment.terminalVelocity;
		}
		this.data.x += this.speed.x;
		this.data.y += this.speed.y;
		// The cat has dropped a full body height below zero, so the step reports failure.
		if (this.data.y <= this.size * this.scale * -1) {
			return false;
		}
		for (int i = 0; i < this.dynamicCollisionPoints.length; i++) {
			this.dynamicCollisionPoints[i].set(this.data.x + this.collisionPoints[i].x,
					this.data.y + this.collisionPoints[i].y);
		}
		// Cleared each step and set again only by a foot contact below.
		this.onGround = false;
		// Buildings are checked in slot order, and the first contact ends the update.
		for (int i = 0; i < map.length; i++) {
			if (map[i] != null) {
				for (int c = 0; c < this.dynamicCollisionPoints.length; c++) {
					if (map[i].getRect().contains(this.dynamicCollisionPoints[c])) {
						switch (c) {
						case 0:
						case 2:
							// Snaps the cat onto the roof, stops vertical motion and restores full
							// jump power.
							this.data.y = map[i].getRect().y + map[i].getRect().height;
							this.speed.y = 0;
							this.onGround = true;
							this.onJump = false;
							this.jumpPower = this.defaultJumpPower;
							// Edge bonus requires a building other than the first (id 0), no bonus
							// yet for this jump, and the cat's centre within 64 pixels of the left
							// edge. For example, with the building at x=1000, a 64-pixel cat at
							// x=980 has its centre at 1012, which is within range.
							if (map[i].getId() != 0 && !this.edgeBonus
									&& this.data.x + this.size * this.scale / 2 <= map[i].getRect().x + 64) {
								Emitter.burst(Particle.Type.EDGE, 20, this.data.x + this.size * this.scale,
										this.data.y);
								SoundManager.playSound(SoundManager.SoundType.SOUND_EDGE);
								ScoreManager.addBonus(50, "Edge Jump (+50)");
								this.edgeJumps++;
								this.edgeBonus = true;
							}
							// Landing on an id more than one above the last standing id means a
							// building was skipped, for example going from 3 to 5.
							if (map[i].getId() > this.standingPlatformId + 1) {
								SoundManager.playSound(SoundManager.SoundType.SOUND_EDGE);
								ScoreManager.addBonus(500, "Jump Over! (+500)");
								ScoreManager.jumpOver = true;
							}
							this.standingPlatformId = map[i].getId();
							if (!map[i].birdsActivated()) {
								map[i].activateBirds();
							}
							return true;
						case 1:
							// A wall hit pushes the cat back so its right edge meets the
							// building's left edge; this counts as failure.
							this.data.x = map[i].getRect().x - this.size * this.scale;
							map[i].activateBirds();
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	// Drawing
	public void draw(Vector2 cam) {
		// If the scale changed since the last draw, the size is interpolated between old and new.
		// `prevScale` is then reset, so the blend lasts for one draw.
		if (this.prevScale != this.scale) {
			MainGame.sb.draw(Assets.cat[this.type][(int) this.frame + this.animationType * 8],
					GameState.interpolate(this.prevPosition.x, this.data.x) - cam.x,
					GameState.interpolate(this.prevPosition.y, this.data.y) - cam.y,
					this.size * GameState.interpolate(this.prevScale, this.scale),
					this.size * GameState.interpolate(this.prevScale, this.scale));
		} else {
			MainGame.sb.draw(Assets.cat[this.type][(int) this.frame + this.animationType * 8],
					GameState.interpolate(this.prevPosition.x, this.data.x) - cam.x,
					GameState.interpolate(this.prevPosition.y, this.data.y) - cam.y, this.size * this.scale,
					this.size * this.scale);
		}
		this.prevScale = this.scale;
	}

	/**
	 * Rotates about the sprite's centre by `angle`. The trailing true asks the batch to rotate
	 * clockwise.
	 */
	public void draw(Vector2 cam, float angle) {
		MainGame.sb.draw(Assets.cat[this.type][(int) this.frame + this.animationType * 8],
				GameState.interpolate(this.prevPosition.x, this.data.x) - cam.x,
				GameState.interpolate(this.prevPosition.y, this.data.y) - cam.y, this.size * this.scale * 0.5f,
				this.size * this.scale * 0.5f, this.size * this.scale, this.size * this.scale, 1, 1, angle, true);
	}

	// Misc methods
	public void jump() {
		// Allowed on the ground or while still rising, so repeated presses add lift. Each press
		// passes `jumpPower` through `Tween.linear` toward 0, and landing restores it.
		if (this.onGround || this.speed.y > 0) {
			this.onJump = true;
			this.edgeBonus = false;
			this.speed.y += this.jumpPower;
			this.jumpPower = Tween.linear(this.jumpPower, 0, this.jumpTween);
		}
	}

	// Accessors
	public boolean isOnGround() {
		return this.onGround;
	}

	public boolean isOnJump() {
		return this.onJump;
	}

	public Rectangle getRect() {
		return this.data;
	}

	public void setScale(float newScale) {
		this.prevScale = this.scale;
		this.scale = newScale;
	}

	public float getScale() {
		return this.scale;
	}

	public float getScaledSize() {
		return this.size * this.scale;
	}

	public Vector2 getSpeed() {
		return this.speed;
	}

	public int getEdgeJumps() {
		return this.edgeJumps;
	}

	public int getPlatformId() {
		return this.standingPlatformId;
	}

	public void setAnimation(int newAnim) {
		this.animationType = newAnim;
	}

	public void setType(int newType) {
		this.type = newType;
	}

	/**
	 * Both movers record the old position first so drawing can interpolate.
	 */
	public void move(float dX, float dY) {
		this.prevPosition.set(this.data.x, this.data.y);
		this.data.x += dX;
		this.data.y += dY;
	}

	public void setPosition(float x, float y) {
		this.prevPosition.set(this.data.x, this.data.y);
		this.data.x = x;
		this.data.y = y;
	}
}
