/*
 * Keeps the player's options in one GameSettings object and saves them to config.json. initialize
 * loads the file, or creates it with defaults, or in web mode uses defaults in memory only.
 * Setters change memory only, so callers must call write afterwards to make a change persist.
 */
package com.pridalor.meowsushinight.utils;

import com.pridalor.meowsushinight.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public class SettingsManager {
    /**
     * Field names are the JSON keys in config.json. A key missing from an existing file loads as
     * the Java default, so a boolean becomes false rather than the true given by setDefaults.
     */
    public static class GameSettings {
        private int cat_id;
        private int music_id;
        private boolean play_music;
        private boolean play_sounds;
        private boolean particle_effects;
        private boolean auto_login;

        public void setDefaults() {
            cat_id = 0;
            music_id = 0;
            play_music = true;
            play_sounds = true;
            particle_effects = true;
            auto_login = true;
        }

        public int catID() {
            return cat_id;
        }

        public int musicID() {
            return music_id;
        }

        public boolean playMusic() {
            return play_music;
        }

        public boolean playSounds() {
            return play_sounds;
        }

        public boolean particleEffects() {
            return particle_effects;
        }

        public boolean autoLogin() {
            return auto_login;
        }

        public void setCatID(int newID) {
            cat_id = newID;
        }

        public void setMusicID(int newID) {
            music_id = newID;
        }

        public void setMusic(boolean music) {
            play_music = music;
        }

        public void setSounds(boolean sounds) {
            play_sounds = sounds;
        }

        public void setParticles(boolean particles) {
            particle_effects = particles;
        }

        public void setAutoLogin(boolean login) {
            auto_login = login;
        }
    }

    private static GameSettings settings = new GameSettings();
    private static Json json = new Json();

    public static void initialize() {
        if (!MainGame.webMode) {
            // With prototypes off, every field is written out even when it holds its default
            // value.
            json.setUsePrototypes(false);
            if (Gdx.files.local("config.json").exists())
                settings = json.fromJson(GameSettings.class, Gdx.files.local("config.json"));
            else {
                FileHandle configFile = Gdx.files.local("config.json");
                if (configFile != null) {
                    settings.setDefaults();
                    configFile.writeString(json.prettyPrint(settings), false);
                }
            }
        } else {
            settings.setDefaults();
        }
    }

    /**
     * Overwrites config.json with the current in-memory settings and does nothing in web mode.
     */
    public static void write() {
        if (!MainGame.webMode) {
            FileHandle configFile = Gdx.files.local("config.json");
            if (configFile != null) {
                configFile.writeString(json.prettyPrint(settings), false);
            }
        }
    }

    /**
     * Returns the shared instance itself, so setters on it take effect at once in memory.
     */
    public static GameSettings getSettings() {
        return settings;
    }
}
