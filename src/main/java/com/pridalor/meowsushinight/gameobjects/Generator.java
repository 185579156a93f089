/*
 * Generates platforms endlessly in a four-slot ring kept ahead of the cat. Each `update`, any
 * building whose right edge is within 1280 pixels of the cat fills the next slot with a new
 * building, if that slot is empty. It also places sushi over the gap between them and sometimes
 * adds birds. Buildings whose right edge falls more than 512 pixels behind the cat are cleared so
 * their slot can be reused.
 */
package com.pridalor.meowsushinight.gameobjects;

import com.pridalor.meowsushinight.utils.Environment;
import com.pridalor.meowsushinight.utils.Globals;
import com.pridalor.meowsushinight.utils.SettingsManager;
import com.pridalor.meowsushinight.utils.Sushiman;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Generator {

	private float sushiX;
	private float sushiY;
	private int maxPlatforms = 4;
	/**
	 * A building is cleared once its right edge is more than 512 pixels behind `cat.x`.
	 */
	private int existanceThreshold = -512;
	private int idCounter = 0;
	private float scale = Globals.masterScale;
	// Sushi
	private float sushiSelector = 0.0f;

	//Target adjacent array position
	private int target = 0;

	/**
	 * Gap range of 10 to 30, multiplied by `Environment.speed` when placing a new building.
	 */
	private Vector2 distance = new Vector2(10, 30);

	private Building[] buildings = new Building[this.maxPlatforms];
	public Generator() {
		// Starting building: id 0 at the origin, 47 tiles wide and 12 tall.
		this.buildings[0] = new Building.Builder()
				.id(this.idCounter++)
				.x(0)
				.y(0)
				.width(47)
				.height(12)
				.scale(this.scale)
				.build();
	}
	public Building create(int lastHeight, float catX) {
		return new Building.Builder()
				.id(this.idCounter++)
				.width(((int) Math.ceil(Math.random() * 8) + 1) * 3 + 2)
				.height(Math.max((int) Math.ceil(Math.random() * Globals.platformHeightVariance) + lastHeight - 3, Globals.minPlatformHeight))
				.x((int) (1280 + catX + (Math.random() * (this.distance.y - this.distance.x) + this.distance.x) * Environment.speed))
				.y((int) (Math.random() * -64))
				.scale(this.scale)
				.build();
	}
	public void update(Rectangle cat) {
		for (int i = 0; i < this.maxPlatforms; i++) {
			if (this.buildings[i] != null) {
				this.buildings[i].updateBirds();
				if (this.buildings[i].getRect().x + this.buildings[i].getRect().width <= cat.x + 1280) {
					// The next slot wraps from the last index back to 0.
					this.target = (i == this.maxPlatforms - 1) ? 0 : i + 1;
					// A new building is made only when the next slot is empty, so a live successor
					// is never overwritten.
					if (this.buildings[target] == null) {
						this.buildings[this.target] = create((int) this.buildings[i].getData().height, cat.x);
						this.addSushi(this.buildings[i], this.buildings[this.target]);
						if (Math.random() > 0.85f && SettingsManager.getSettings().particleEffects()) {
							this.buildings[this.target].addBirds();
						}
					}
				}
				if (this.buildings[i].getRect().x + this.buildings[i].getRect().width < cat.x + this.existanceThreshold) {
					this.buildings[i] = null;
				}
			}
		}
	}

	public void draw(Vector2 cam) {
		for (int i = 0; i < this.maxPlatforms; i++) {
			if (this.buildings[i] != null) {
				this.buildings[i].draw(cam);
			}
		}
	}

	private void addSushi(Building currentPlatform, Building nextPlatform) {
		// Sushi is centred on the gap (24 pixels to the left of the midpoint) and raised above the
		// average roof height by a quarter of the gap width, at most 192. For example, a 400-pixel
		// gap raises it by 100.
		float midX = (currentPlatform.getRect().x + currentPlatform.getRect().width + nextPlatform.getRect().x) / 2;
		float distX = nextPlatform.getRect().x - (currentPlatform.getRect().x + currentPlatform.getRect().width);
		float midY = (currentPlatform.getRect().y + currentPlatform.getRect().height + nextPlatform.getRect().y + nextPlatform.getRect().height) / 2;
		this.sushiX = midX - 24;
		this.sushiY = midY + Math.min(0.25f * distX, 192);
		this.sushiSelector = (float) (Math.random() * 100);
		// Chances: unagi 20%, tekka 20%, tamago 15%, kani, tako, amaebi and toro 10% each, sake
		// 5%.
		if (this.sushiSelector < 20) {
			Sushiman.add(Sushiman.SushiType.UNAGI, this.sushiX, this.sushiY);
		} else if (this.sushiSelector < 40){
			Sushiman.add(Sushiman.SushiType.TEKKA, this.sushiX, this.sushiY);
		} else if (this.sushiSelector < 55){
			Sushiman.add(Sushiman.SushiType.TAMAGO, this.sushiX, this.sushiY);
		} else if (this.sushiSelector < 65) {
			Sushiman.add(Sushiman.SushiType.KANI, this.sushiX, this.sushiY);
		} else if (this.sushiSelector < 75) {
			Sushiman.add(Sushiman.SushiType.TAKO, this.sushiX, this.sushiY);
		} else if (this.sushiSelector < 85) {
			Sushiman.add(Sushiman.SushiType.AMAEBI, this.sushiX, this.sushiY);
		} else if (this.sushiSelector < 95) {
			Sushiman.add(Sushiman.SushiType.TORO, this.sushiX, this.sushiY);
		} else {
			Sushiman.add(Sushiman.SushiType.SAKE, this.sushiX, this.sushiY);
		}
	}

	public Building[] getPlatforms() {
		return this.buildings;
	}
}
