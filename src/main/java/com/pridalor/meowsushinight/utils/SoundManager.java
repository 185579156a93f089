/*
 * Plays looping background music and one-shot sound effects, gated by music and sound flags copied
 * from the settings by initialize. initialize must run before any play call, since until then both
 * flags are false and musicTrack is 0. Each playMusic case stops the other tracks before starting
 * the one asked for, so through it only one music asset plays at a time. stopMusic halts all three
 * tracks whatever the flags say.
 */
package com.pridalor.meowsushinight.utils;

import com.pridalor.meowsushinight.Assets;

//MANAGER CLASS CONTROLLING THE GAME'S MUSIC AND EFFECTS
public class SoundManager{
	//OPERATION CONSTANTS
	public enum MusicType{MUSIC_TITLE,MUSIC_GAME}
	public enum SoundType{SOUND_CLICK,SOUND_SMACK,SOUND_BIRDS,SOUND_EDGE,SOUND_MEOW}

	//OPERATION VARIABLES
	private static boolean playMusic;
	private static boolean playSounds;
	/**
	 * A value of 0 selects gameTrack1 for game music, and any other value selects gameTrack2.
	 */
	private static int musicTrack;

	//INITIALIZE METHOD
	public static void initialize(){
		// Settings are read only here, so a changed setting takes effect only once initialize is
		// called again.
		playMusic = SettingsManager.getSettings().playMusic();
		playSounds = SettingsManager.getSettings().playSounds();
		musicTrack = SettingsManager.getSettings().musicID();
	}

	//GAME MUSIC CONTROL
	public static void stopMusic(){
		if(Assets.titleMusic.isPlaying())
			Assets.titleMusic.stop();
		if(Assets.gameTrack1.isPlaying())
			Assets.gameTrack1.stop();
		if(Assets.gameTrack2.isPlaying())
			Assets.gameTrack2.stop();
	}
	public static void playMusic(MusicType song){
		// With music disabled nothing is stopped either, so a track already playing keeps going
		// until stopMusic is called.
		if(playMusic)
		switch(song){
			case MUSIC_TITLE:{
				if(Assets.gameTrack1.isPlaying())
					Assets.gameTrack1.stop();
				if(Assets.gameTrack2.isPlaying())
					Assets.gameTrack2.stop();
				// The isPlaying check keeps a repeated call from restarting the title track from
				// its beginning.
				if(!Assets.titleMusic.isPlaying()){
					Assets.titleMusic.play();
					Assets.titleMusic.setLooping(true);
				}
				break;
			}
			case MUSIC_GAME:{
				if(Assets.titleMusic.isPlaying())
					Assets.titleMusic.stop();
				if(musicTrack == 0){
					if(Assets.gameTrack2.isPlaying())
						Assets.gameTrack2.stop();
					if(!Assets.gameTrack1.isPlaying()){
						Assets.gameTrack1.play();
						Assets.gameTrack1.setLooping(true);
					}
				}
				else{
					if(Assets.gameTrack1.isPlaying())
						Assets.gameTrack1.stop();
					if(!Assets.gameTrack2.isPlaying()){
						Assets.gameTrack2.play();
						Assets.gameTrack2.setLooping(true);
					}
				}
				break;
			}
			default: break;
		}
	}
	
	//SOUND EFFECTS CONTROL
	public static void playSound(SoundType fx){
		if(playSounds)
		switch(fx){
			case SOUND_CLICK: Assets.snd_click.play(); break;
			case SOUND_SMACK: Assets.snd_smack.play(); break;
			case SOUND_BIRDS: Assets.snd_birds.play(); break;
			case SOUND_EDGE: Assets.snd_edge.play(); break;
			case SOUND_MEOW: Assets.snd_meow.play(); break;
			default: break;
		}
	}
	/**
	 * Sushiman passes indexes 0 to 9, derived from the current combo count.
	 */
	public static void sushiSound(int index){
		if(playSounds)
			Assets.snd_sushi[index].play();
	}
	public static void scoreSound(int index){
		if(playSounds)
			Assets.snd_score[index].play();
	}
}
