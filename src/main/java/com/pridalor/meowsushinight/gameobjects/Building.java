/*
 * A building platform made of a grid of tiles, with an optional flock of birds that take off when
 * activated. It is configured through Builder. `data` holds the position with width and height
 * counted in tiles, while `pixelData` holds the same origin with a size in pixels; `getRect`
 * returns `pixelData`, which is the rectangle callers test collisions against. `move` records the
 * old position so `draw` can interpolate between updates. Birds are created by `addBirds`, started
 * by `activateBirds`, advanced by `updateBirds` and drawn after the tiles.
 */
package com.pridalor.meowsushinight.gameobjects;

import com.pridalor.meowsushinight.Assets;
import com.pridalor.meowsushinight.GameState;
import com.pridalor.meowsushinight.MainGame;
import com.pridalor.meowsushinight.utils.SoundManager;
import com.pridalor.meowsushinight.utils.Tween;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

public class Building {

	public static class Builder {
		private int w, h;
		private float x, y, scale;
		private int id;

		public Builder x(final float x) {
			this.x = x;
			return this;
		}

		public Builder y(final float y) {
			this.y = y;
			return this;
		}

		public Builder scale(final float scale) {
			this.scale = scale;
			return this;
		}

		public Builder width(final int width) {
			this.w = width;
			return this;
		}

		public Builder height(final int height) {
			this.h = height;
			return this;
		}
		public Builder id(final int id) {
			this.id = id;
			return this;
		}
		public Building build() {
			return new Building(this);
		}
	}

	// Asset info
	private final int tileSize = Assets.building[0][0].getRegionWidth();
	// Data
	private Rectangle data;
	/**
	 * Position before the last `move`, used by `draw` to interpolate with `GameState`.
	 */
	private Vector2 prevPosition;
	private float scale;
	private int colorType;
	/**
	 * Width and height here are tiles × scale × tileSize. For example, 8 tiles at scale 2 with
	 * 32-pixel tiles gives 512 pixels.
	 */
	private Rectangle pixelData;
	// Culling
	private Vector2 tilePosition;
	/**
	 * Margin, in unscaled pixels, kept around the 1280×720 view, so tiles that are partly on
	 * screen are still drawn.
	 */
	private Vector2 tileThreshold = new Vector2(32, 32);
	// Birds
	public class Bird {
		// Asset info
		private final int size = 48;
		// Data
		private boolean flying = false;
		/**
		 * Frame 0 shows until the bird starts moving. After that the frame cycles within [1, 5),
		 * so `Assets.bird` needs at least five regions.
		 */
		private float animFrame = 0;
		private float animSpeed = 18;
		// Movement
		private Vector2 position;
		private Vector2 prevPosition;
		private Vector2 currentSpeed;
		private Vector2 maxSpeed;
		/**
		 * Starts between -1.5 and 0 to stagger takeoff. At 0.048 per update, a bird starting at
		 * -1.5 waits 32 updates after `fly`.
		 */
		private float timer;
		// Initialization
		public Bird(float x, float y, float angle, float speed) {
			this.position = new Vector2(x,y);
			this.prevPosition = new Vector2(this.position);
			this.currentSpeed = new Vector2(0, 0);
			// The angle is given in degrees. For example, angle 90 with speed 10 gives a target
			// velocity of (0, 10), straight up.
			this.maxSpeed = new Vector2((float) Math.cos(angle * Math.PI / 180) * speed, (float) Math.sin(angle * Math.PI / 180) * speed);
			this.timer = (float) (Math.random() * -1.5);
		}

		public void fly() {
			this.flying = true;
		}

		public void update() {
			if (this.flying) {
				this.timer += 0.048f;
				// Clamping to exactly 0 makes the equality test below pass on every update from
				// the moment the delay runs out.
				if (this.timer >= 0) {
					this.timer = 0;
				}
				if (this.timer == 0) {
					this.animFrame+= this.animSpeed * GameState.getDelta();
					if (this.animFrame >= 5) {
						this.animFrame = 1;
					}
					// Speed eases toward `maxSpeed` each update, so birds accelerate from rest
					// instead of jumping to full speed.
					this.currentSpeed.set(Tween.smooth(this.currentSpeed.x, this.maxSpeed.x, 0.15f), Tween.smooth(this.currentSpeed.y, this.maxSpeed.y, 0.15f));
					this.prevPosition.set(this.position);
					this.position.add(this.currentSpeed);
				}
			}
		}
		public void draw(Vector2 cam) {
			// Draws between the previous and current positions by the frame alpha, shifted into
			// screen space by the camera.
			MainGame.sb.draw(Assets.bird[(int) this.animFrame],
					Tween.linear(this.prevPosition.x, this.position.x, (float) GameState.getAlpha()) - cam.x,
					Tween.linear(this.prevPosition.y, this.position.y, (float) GameState.getAlpha()) - cam.y,
					this.size, this.size);

		}
	}
	private LinkedList<Bird> birds;
	private boolean hasBirds = false;
	private boolean birdsActivated = false;

	private int id;

	// Initialization
	public Building(final Builder builder) {
		this.data = new Rectangle(builder.x, builder.y, builder.w, builder.h);
		this.prevPosition = new Vector2(builder.x, builder.y);
		this.scale = builder.scale;
		// Picks one of three colour rows of `Assets.building`, at random, for the life of the
		// building.
		this.colorType = (int) Math.floor(Math.random() * 3);
		this.pixelData = new Rectangle(builder.x, builder.y, builder.w * builder.scale * this.tileSize,
				builder.h * builder.scale * this.tileSize);
		this.tilePosition = new Vector2();
		this.id = builder.id;
		this.birds = new LinkedList<Bird>();
	}
	//Drawing + Bird Creation
	public void draw(Vector2 cam) {
		// Rows run from the top row down. Each tile's screen position is the interpolated origin
		// plus its scaled tile offset, minus the camera.
		for (int row = (int) this.data.height - 1; row >= 0; row--) {
			for (int col = 0; col < this.data.width; col++) {
				this.tilePosition.set(
						GameState.interpolate(this.prevPosition.x, this.data.x) + this.tileSize * col * this.scale - cam.x,
						GameState.interpolate(this.prevPosition.y, this.data.y) + this.tileSize * row * this.scale - cam.y);
				if (this.tilePosition.x + this.tileThreshold.x * this.scale >= 0
						&& this.tilePosition.x - this.tileThreshold.x * this.scale <= 1280
						&& this.tilePosition.y + this.tileThreshold.y * this.scale >= 0
						&& this.tilePosition.y - this.tileThreshold.y * this.scale <= 720) {
					// Column tiles: 0 on the left edge, 4 on the right edge. Interior columns
					// cycle 1, 2, 3, starting with 1 at column 1.
					int tileId = 0;
					if (col == 0) {
						tileId = 0;
					} else if (col == this.data.width - 1) {
						tileId = 4;
					} else {
						tileId = (col + 2) % 3 + 1;
					}
					// The top row keeps ids 0–4. Rows below add 5, 10 or 15 by their distance from
					// the top, repeating every three rows; for example, row height-2 adds 5 and
					// row height-3 adds 10. Ids therefore reach 19.
					if (row < this.data.height - 1) {
						switch (Math.abs(row - (int) this.data.height) % 3) {
						case 0:
							tileId += 10;
							break;
						case 1:
							tileId += 15;
							break;
						case 2:
							tileId += 5;
							break;
						}
					}
					MainGame.sb.draw(Assets.building[this.colorType][tileId], this.tilePosition.x, this.tilePosition.y,
							this.tileSize * this.scale, this.tileSize * this.scale);
				}
			}
		}
		// Birds are drawn after the tiles so they appear on top of the building.
		for (Bird bird : this.birds) {
			bird.draw(cam);
		}
	}
	public void addBirds() {
		this.hasBirds = true;
		// One bird per 36 pixels of width; for example, 720 pixels gives 20 birds. Each bird sits
		// on the roof at a random x, with a launch angle of 30–90° and a speed of 10–25.
		for (int i = 0; i < (int) (this.pixelData.width/ 36); i++) {
			birds.add(new Bird(this.pixelData.x + (float) (Math.random() * (this.pixelData.width-64)), this.pixelData.y + this.pixelData.height, 30 + (float) (Math.random() * 60), 10 + (float) (Math.random() * 15)));
		}
	}
	public boolean hasBirds() {
		return this.hasBirds;
	}
	public boolean birdsActivated() {
		return this.birdsActivated;
	}
	public void updateBirds() {
		for (Bird bird : this.birds) {
			bird.update();
		}
	}
	/**
	 * The bird sound plays on every call while birds exist, but the flock is started only on the
	 * first call.
	 */
	public void activateBirds() {
		if (this.hasBirds) {
			SoundManager.playSound(SoundManager.SoundType.SOUND_BIRDS);
		}
		if (!birdsActivated){
			for (Bird bird : this.birds) {
				bird.fly();
			}
			birdsActivated = true;
		}
	}
	// Methods
	public void move(double dX, double dY) {
		// The old position is saved before moving so `draw` can interpolate, and `pixelData`
		// follows `data` so collisions use the new origin.
		this.prevPosition.set(this.data.x, this.data.y);
		this.data.x += dX;
		this.data.y += dY;
		this.pixelData.x = this.data.x;
		this.pixelData.y = this.data.y;
	}
	// Accessors
	public float getScale() {
		return this.scale;
	}
	public Rectangle getRect() {
		return this.pixelData;
	}
	public Rectangle getData() {
		return this.data;
	}
	public int getId() {
		return this.id;
	}
}
