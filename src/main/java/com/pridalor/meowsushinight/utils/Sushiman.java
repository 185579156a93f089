/*
 * Keeps a capped list of sushi pickups, which update tests each frame against the cat's rectangle.
 * A caught piece scores its bonus, raises the combo and plays a sound. A piece left more than 256
 * units behind the cat is dropped and resets the combo. All state is static, so one pool exists at
 * a time: reset starts a round, and add, update and draw then share the same list.
 */
package com.pridalor.meowsushinight.utils;

import com.pridalor.meowsushinight.Assets;
import com.pridalor.meowsushinight.MainGame;
import com.pridalor.meowsushinight.gameobjects.Building;
import com.pridalor.meowsushinight.gameobjects.Emitter;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;
import java.util.LinkedList;

//SUSHI MANAGEMENT CLASS
public class Sushiman{
	//POOL CONSTANTS
	private static int existanceThreshold = -256;
	/**
	 * At most 10 pieces are live at once, and add ignores requests beyond that.
	 */
	private static int max_size = 10;

	//POOL VARIABLES
	private static int total = 0;
	private static int eaten = 0;
	private static int combo = 0;
	private static int maxCombo = 0;

	//SUSHI VARIABLES
	private static LinkedList<Sushi> sushi = new LinkedList<Sushi>();
	private static Iterator<Sushi> iter = sushi.iterator();
	private static Sushi currentSushi;

	//RESET SUSHI POOL
	public static void reset(){
		sushi = new LinkedList<Sushi>();
		// total is cleared along with the list, so add can fill all 10 slots again.
		eaten = total = combo = maxCombo = 0;
	}

	//ADD SUSHI TO POOL
	public static void add(SushiType type, float x, float y){
		if(total<max_size){
			sushi.add(new Sushi(type,x,y));
			total++;
		}
	}

	//UPDATE SUSHI POOL
	public static void update(Rectangle cat, Building[] buildings){
		// A fresh iterator is taken on each call, and pieces are removed through it, because
		// removing from the list during the loop would throw ConcurrentModificationException.
		iter = sushi.iterator();
		while(iter.hasNext()){
			currentSushi = iter.next();
	
			//CATCHING SUSHI
			if(currentSushi.update(cat)){
				// The 30-particle glow is centred on the piece, for example at x + 32 for its
				// 64-unit width.
				Emitter.burst(Particle.Type.GLOW,
				30,currentSushi.getRect().x+currentSushi.getRect().width/2,currentSushi.getRect().y+currentSushi.getRect().height/2);
				ScoreManager.addCombo(currentSushi.getType());
				sushiEffects(currentSushi.getType());
				eaten++;
				combo++;
				// Combos 1 to 9 map to sounds 0 to 8, and every multiple of 10 maps to sound 9, so
				// combo 13 plays sound 2.
				SoundManager.sushiSound((combo%10==0)?9:(combo%10)-1);
				if(combo>maxCombo)
					maxCombo = combo;

				// Every tenth consecutive catch adds a bonus of combo times 10, so combo 20 adds
				// 200 points.
				if(combo>0&&combo%10==0)
					ScoreManager.addBonus(combo*10,combo+"x Sushi Combo (+"+(combo*10)+")");
				iter.remove();
				total--;
			}

			//LOST SUSHI
			if(currentSushi.getRect().x<cat.x+existanceThreshold){
				iter.remove();
				combo = 0;
				ScoreManager.clearCombo();
				total--;
			}
		}
	}

	//SUSHI EFFECTS
	public static void sushiEffects(SushiType type){
		switch(type){
		case SAKE:
			ScoreManager.addBonus(type.bonus,type.message);
			// Sake adds 0 points and scales the shared speed by 0.95 each time, so two sakes leave
			// 0.9025 of the speed.
			Environment.speed *= 0.95f;
			break;
		default:
			ScoreManager.addBonus(type.bonus,type.message);
			break;
		}
	}

	//DRAW SUSHI
	public static void draw(Vector2 cam){
		for(Sushi pick:sushi)
			pick.draw(cam);
	}

	//STATS RECOVERY
	public static int getSushiTotal(){return eaten;}
	public static int getMaxCombo(){return maxCombo;}

	//SUSHI ENUMERATION
	public enum SushiType{
		UNAGI(4,10,"Unagi (+10)"),TEKKA(0,15,"Tekka Maki (+15)"),TAMAGO(5,20,"Tamago (+20)"),
		KANI(6,25,"Maboko Kani (+25)"),TAKO(3,30,"Tako (+30)"),AMAEBI(7,40,"Amaebi (+40)"),
		TORO(1,50,"Toro (+50)"),SAKE(2,0,"Sake (Speed Down)");

		/**
		 * id picks the sprite in Assets.sushi, and bonus and message are passed to
		 * ScoreManager.addBonus.
		 */
		public final int id;
		public final int bonus;
		public final String message;
		private SushiType(int id, int bonus, String message){
			this.id = id;
			this.bonus = bonus;
			this.message = message;
		}
	}

	//SUSHI OBJECT
	public static class Sushi{
		//OPERATION VARIABLES
		private float size = 16;
		/**
		 * size times scale gives a 64 by 64 rectangle, used both for collision and for drawing.
		 */
		private float scale = 4;
		private SushiType type;
		private Rectangle rect;

		//BASE CONSTRUCTOR
		public Sushi(SushiType type,float x, float y){
			this.type = type;
			rect = new Rectangle(x,y,size*scale,size*scale);
		}

		//UPDATE AND DRAW
		public boolean update(Rectangle cat){
			// A catch is reported on any overlap, so the cat's rectangle must use the same world
			// coordinates as the sushi.
			if(cat.overlaps(rect))
				return true;
			else
				return false;
		}
		public void draw(Vector2 cam){
			// Subtracting the camera position turns world coordinates into screen coordinates.
			MainGame.sb.draw(Assets.sushi[type.id],rect.x-cam.x,rect.y-cam.y,size*scale,size*scale);
		}

		//RECTANGLE RECOVERY
		public Rectangle getRect(){return rect;}
		public SushiType getType(){return type;}
	}
}
