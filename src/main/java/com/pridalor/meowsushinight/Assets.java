/*
 * Loads and keeps, in static fields, every texture region, font, music track and sound the game
 * uses. load() must run before any field is read, because every field is filled there. Sprite
 * sheets are cut into TextureRegion arrays by fixed grid arithmetic: cats use an 8-column grid
 * with spacing, buildings a 5-column grid, and sushi and birds a single row. dispose() releases
 * the atlases, fonts and audio. The regions share their atlas textures, so no region may be drawn
 * after dispose().
 */
package com.pridalor.meowsushinight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {
	/**
	 * Only gameLogo and gameOver come from linearAtlas; every other region comes from
	 * nearestAtlas.
	 */
	public static TextureAtlas linearAtlas, nearestAtlas;
	
	public static TextureAtlas.AtlasRegion gameLogo, gameOver;
	
	public static TextureAtlas.AtlasRegion[] catImages;
	/**
	 * Indexed as cat[character][frame]. The first index follows the order of catImages, so 0 is
	 * GrayCat, and the second runs over 72 animation frames.
	 */
	public static TextureRegion[][] cat;
	
	public static TextureAtlas.AtlasRegion redBuilding, blueBuilding, greenBuilding;
	/**
	 * Indexed as building[color][frame]; the fill loops make row 0 red, 1 blue and 2 green.
	 */
	public static TextureRegion[][] building;
	
	public static TextureAtlas.AtlasRegion mStartGame, mSettings, mExit;
	
	public static TextureAtlas.AtlasRegion restartButton, leaderboardsButton, achievementsButton, backButton, tweetButton;
	
	public static TextureAtlas.AtlasRegion    sMusicOn, 
											  sMusicOff, 
											  sSoundsOn, 
											  sSoundsOff,
											  sVisualsOn,
											  sVisualsOff,
											  sSongA,
											  sSongB,
											  sCatSelect,
											  sAchievements,
											  sCredits,
											  sSignIn,
											  sSignOut;
	
	public static BitmapFont gameFontA;
	public static BitmapFont gameFontB;
	
	public static TextureRegion[] sushi, particles, puff, city, cloud, bird;
	public static TextureAtlas.AtlasRegion skyBox, billboard, birdImage;
	
	public static Music gameTrack1, gameTrack2, titleMusic;
	public static Sound snd_meow, snd_click, snd_smack, snd_birds, snd_edge;
	public static Sound[] snd_sushi, snd_score;
	
	/**
	 * Every path here is fixed. libGDX findRegion returns null for a name missing from the atlas,
	 * and the loops below would then build regions on a null parent.
	 */
	public static void load() {
		
		linearAtlas = new TextureAtlas("graphics/graphics_linear.txt");
		
		gameLogo 	= linearAtlas.findRegion("GameLogo");
		gameOver 	= linearAtlas.findRegion("GameOver");
		
		nearestAtlas = new TextureAtlas("graphics/graphics_nearest.txt");
		
		/* ====================== CAT CHARACTERS ================== */
		
		catImages = new TextureAtlas.AtlasRegion[] {
			nearestAtlas.findRegion("GrayCat"),
			nearestAtlas.findRegion("MusicCat"),
			nearestAtlas.findRegion("CoffeeCat"),
			nearestAtlas.findRegion("WhiteCat"),
			nearestAtlas.findRegion("TabbyCat")
		};
		
		// Each cat sheet is a grid 8 cells wide with 32-pixel cells and a 4-pixel gap before every
		// cell; 72 frames fill 9 rows.
		int catWidth = 32 ,
			catHeight = 32 ,
			catFrames = 72 ;
				
		int catSpacing = 4;
			
		cat = new TextureRegion[catImages.length][catFrames];
		
		for(int i = 0; i < cat.length; i++) {
			for(int j = 0; j < cat[i].length; j++) {
				// Frame j sits at column j%8 and row j/8, offset by one gap per cell up to and
				// including its own. Example: j=10 gives x = 2*32 + 3*4 = 76 and y = 1*32 + 2*4 =
				// 40, relative to the cat's atlas region.
				cat[i][j] = new TextureRegion(catImages[i],
						j%8*catWidth + (j%8 + 1)*catSpacing,
						j/8*catHeight + (j/8 + 1)*catSpacing,
						catWidth,
						catHeight);
			}
		}
		
		/* =========================== BUILDINGS ====================== */
		
		redBuilding 	= nearestAtlas.findRegion("NewRedBuilding");
		greenBuilding	= nearestAtlas.findRegion("NewGreenBuilding");
		blueBuilding	= nearestAtlas.findRegion("NewBlueBuilding");
		
		int buildingWidth = 32,
			buildingHeight = 32,
			buildingColors = 3,
			buildingFrames = 20;
		
		
		// Each building sheet is 5 cells wide with no gaps, so its 20 frames form 4 rows.
		building = new TextureRegion[buildingColors][buildingFrames];
		
		for(int i = 0; i < building[0].length; i++) {
			// Example: i=7 gives x = 2*32 = 64 and y = 1*32 = 32.
			building[0][i] = new TextureRegion(
					redBuilding,
					i%5*buildingWidth,
					i/5*buildingHeight,
					buildingWidth,
					buildingHeight);
		}
		
		for(int i = 0; i < building[1].length; i++) {
			building[1][i] = new TextureRegion(
					blueBuilding,
					i%5*buildingWidth,
					i/5*buildingHeight,
					buildingWidth,
					buildingHeight);
		}
		
		for(int i = 0; i < building[2].length; i++) {
			building[2][i] = new TextureRegion(
					greenBuilding,
					i%5*buildingWidth,
					i/5*buildingHeight,
					buildingWidth,
					buildingHeight);
		}
		
		/* ======================== MENU ITEMS ======================= */
		
		mStartGame 	= nearestAtlas.findRegion("menu_StartGame");
		mSettings 	= nearestAtlas.findRegion("menu_Settings");
		mExit 		= nearestAtlas.findRegion("menu_Exit");
		
		/* ======================= BUTTONS ========================= */
		
		restartButton 		= nearestAtlas.findRegion("button_Restart");
		leaderboardsButton 	= nearestAtlas.findRegion("button_Leaderboards");
		achievementsButton	= nearestAtlas.findRegion("button_Achievements");
		backButton			= nearestAtlas.findRegion("button_Back");
		tweetButton			= nearestAtlas.findRegion("button_Tweet");
		
		/* ====================== SETTINGS ITEMS =================== */
		
		sMusicOn 		= nearestAtlas.findRegion("settings_MusicOn");
		sMusicOff		= nearestAtlas.findRegion("settings_MusicOff");
		sSoundsOn		= nearestAtlas.findRegion("settings_SoundsOn");
		sSoundsOff 		= nearestAtlas.findRegion("settings_SoundsOff");
		sVisualsOn		= nearestAtlas.findRegion("settings_VisualsOn");
		sVisualsOff		= nearestAtlas.findRegion("settings_VisualsOff");
		sSongA			= nearestAtlas.findRegion("settings_SongA");
		sSongB			= nearestAtlas.findRegion("settings_SongB");
		sCatSelect		= nearestAtlas.findRegion("settings_SelectCat");
		sAchievements	= nearestAtlas.findRegion("settings_Achievements");
		sCredits		= nearestAtlas.findRegion("settings_Credits");
		sSignIn			= nearestAtlas.findRegion("settings_SignIn");
		sSignOut		= nearestAtlas.findRegion("settings_SignOut");
		
		/* ======================== OBJECTS ======================== */
		
		int sushiFrames = 8,
			sushiSize 	= 16;
		
		sushi = new TextureRegion[sushiFrames];
		
		for(int i = 0; i < sushi.length; i++) {
			// The sushi frames lie side by side in one row, so frame i starts at x = i*16; frame
			// 3, for example, spans x 48 to 64.
			sushi[i] = new TextureRegion(nearestAtlas.findRegion("sushi"),i*sushiSize,0,sushiSize,sushiSize);
		}
		
		/* ====================== PARTICLES ================== */
		
		particles = new TextureRegion[] {
				nearestAtlas.findRegion("star"),
				nearestAtlas.findRegion("star2")
		};
		
		/* ======================== BACKGROUNDS ====================== */
		
		skyBox 		= nearestAtlas.findRegion("SkyBox");
		billboard 	= nearestAtlas.findRegion("Billboard");
		
		city 		= new TextureRegion[] {
				nearestAtlas.findRegion("FinalCityA"),
				nearestAtlas.findRegion("FinalCityB"),
				nearestAtlas.findRegion("FinalCityC"),
				nearestAtlas.findRegion("FinalCityD")
		};
		
		cloud 		= new TextureRegion[] {
				nearestAtlas.findRegion("cloud1"),
				nearestAtlas.findRegion("cloud2"),
				nearestAtlas.findRegion("cloud3"),
				nearestAtlas.findRegion("cloud4"),
				nearestAtlas.findRegion("cloud5")
		};
		
		birdImage = nearestAtlas.findRegion("Bird");
		
		/* ================== Creating Animations ===================== */
		
		bird = new TextureRegion[5];
		for(int i = 0; i < bird.length; i++) {
			// Same single-row slicing as sushi: 5 bird frames, each 16 pixels square.
			bird[i] = new TextureRegion(birdImage,i*16,0,16, 16);
		}
		
		/* ======================== FONTS ======================== */
		gameFontA = new BitmapFont(Gdx.files.internal("fonts/PressStart2P.fnt"));
		gameFontB = new BitmapFont(Gdx.files.internal("fonts/04b03.fnt"));
		
		// Scales the glyph data of each font, so all text drawn with these fonts is enlarged by
		// these factors.
		gameFontA.getData().setScale(6.0f);
		gameFontB.getData().setScale(4.0f);
		
		/* ===================== MUSIC ================*/
		
		titleMusic = Gdx.audio.newMusic(Gdx.files.internal("music/sushi_screen.ogg"));
		gameTrack1 = Gdx.audio.newMusic(Gdx.files.internal("music/sushi_run.ogg"));
		gameTrack2 = Gdx.audio.newMusic(Gdx.files.internal("music/sushi_groove.ogg"));
		
		/* ===================== SOUND EFFECTS ================= */
		
		snd_meow	= Gdx.audio.newSound(Gdx.files.internal("sound/meow.ogg"));
		snd_click 	= Gdx.audio.newSound(Gdx.files.internal("sound/click.ogg"));
		snd_smack 	= Gdx.audio.newSound(Gdx.files.internal("sound/smack.ogg"));
		snd_birds 	= Gdx.audio.newSound(Gdx.files.internal("sound/birds.ogg"));
		snd_edge 	= Gdx.audio.newSound(Gdx.files.internal("sound/edge_jump.ogg"));
		
		// snd_sushi[i] plays the file numbered i+1, so index 0 loads sushi_1 and index 9 loads
		// sushi_10.
		snd_sushi	= new Sound[10];
		
		for(int i = 0; i < 10; i++) {
			snd_sushi[i] = Gdx.audio.newSound(Gdx.files.internal("sound/sushi_"+String.valueOf(i+1)+".ogg"));
		}
		
		snd_score 	= new Sound[5];
		
		for(int i = 0; i < 5; i++) {
			// File names run score_1sec through score_5sec for indices 0 to 4.
			snd_score[i] = Gdx.audio.newSound(Gdx.files.internal("sound/score_"+String.valueOf(i+1)+"sec.ogg"));
		}
		
	}
	
	/**
	 * Must run only after load(), because every field it calls dispose() on is assigned there.
	 */
	public static void dispose() {
		linearAtlas.dispose();
		nearestAtlas.dispose();
		
		gameTrack1.dispose();
		gameTrack2.dispose();
		titleMusic.dispose();
		
		gameFontA.dispose();
		gameFontB.dispose();
		
		snd_meow.dispose();
		snd_click.dispose();
		snd_smack.dispose();
		snd_birds.dispose();
		snd_edge.dispose();
		
		// The loop bounds 10 and 5 repeat the array sizes set in load(); if either array is
		// resized, its bound must change in both places.
		for(int i = 0; i < 10; i++) {
			snd_sushi[i].dispose();
		}
		
		for(int i = 0; i < 5; i++) {
			snd_score[i].dispose();
		}
		
	}
}
