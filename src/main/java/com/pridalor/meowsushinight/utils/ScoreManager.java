/*
 * Owns the score shown during a run, the sliding bonus texts, the row of combo icons, and the
 * best-score record saved to score.json. initialize loads or creates the record and must run
 * before anything else; reset clears per-run state; update and draw are called each frame.
 * addBonus and addCombo queue visual items that update animates and discards, and writeBestScores
 * merges a finished run into the record and saves it.
 */
package com.pridalor.meowsushinight.utils;

import com.pridalor.meowsushinight.Assets;
import com.pridalor.meowsushinight.GameState;
import com.pridalor.meowsushinight.MainGame;
import com.pridalor.meowsushinight.gameobjects.Emitter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Json;

import java.util.Iterator;
import java.util.LinkedList;

public class ScoreManager {
    /**
     * Best-ever values, serialized to score.json by field name, so renaming a field stops old
     * files from loading into it.
     */
    public static class BestScores {
        public int max_score;
        public int max_sushi;
        public int max_combo;
        public int max_jumps;
        public int max_buildings;
        public int times_played;

        public void setDefaults() {
            max_score = 0;
            max_sushi = 0;
            max_combo = 0;
            max_jumps = 0;
            max_buildings = 0;
            times_played = 0;
        }
    }

    /**
     * A floating text in two phases: over 1.5 seconds it slides in from the right edge while
     * brightening, then over 0.5 seconds it rises to y 752 and fades to transparent.
     */
    public static class ScoreBonus {
        private Color color = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        private Color startColor = new Color(1.0f, 1.0f, 1.0f, 0.2f);
        private Color midColor = new Color(1.0f, 0.75f, 0.6f, 1.0f);
        private Color endColor = new Color(1.0f, 1.0f, 1.0f, 0.0f);
        private float x = 1280.0f, px = 1280.0f, sx = 1280.0f, ex;
        private float y, py, sy, ey;
        private float t = 0.0f, tSeconds = 1.5f;
        private String text;
        private boolean fadeIn = true;

        public ScoreBonus(String text, float y) {
            this.text = text;
            this.y = y;
            this.py = y;
            this.sy = y;
            this.ey = 752.0f;
            // Right-aligns the text 32 units from x 1280 using its measured width in gameFontB.
            this.ex = 1280.0f - new GlyphLayout(Assets.gameFontB, this.text).width - 32.0f;
        }

        /**
         * Returns false when the fade phase ends so ScoreManager.update can free the slot. t
         * advances by the constant delta divided by the phase length, so a phase lasts tSeconds
         * worth of ticks.
         */
        public boolean update() {
            t += GameState.getConstantDelta() / tSeconds;
            if (t >= 1.0f) t = 1.0f;
            px = x;
            py = y;
            if (fadeIn) {
                x = Tween.quadOut(sx, ex, Tween.spline(-12.0f, 1.0f, t));
                color.set(Tween.quadOut(startColor.r, midColor.r, t), Tween.quadOut(startColor.g, midColor.g, t),
                        Tween.quadOut(startColor.b, midColor.b, t), Tween.quadOut(startColor.a, midColor.a, t));
                // The clamp above makes the exact check reliable; resetting t starts the 0.5
                // second fade phase.
                if (t == 1.0f) {
                    t = 0.0f;
                    tSeconds = 0.5f;
                    fadeIn = false;
                }
            } else {
                y = Tween.quadIn(sy, ey, t);
                color.set(Tween.smooth(midColor.r, endColor.r, t), Tween.smooth(midColor.g, endColor.g, t),
                        Tween.smooth(midColor.b, endColor.b, t), Tween.smooth(midColor.a, endColor.a, t));
                if (t == 1.0f) return false;
            }
            return true;
        }

        public boolean isFadingOut() {
            // True once the fade phase is 20 percent done, that is after 0.1 seconds.
            return (!fadeIn) && (t >= 0.2f);
        }

        public float getY() {
            // Returns the starting y, not the current one, so it stays fixed while the text rises.
            return sy;
        }

        public void draw() {
            Assets.gameFontB.setColor(color);
            Assets.gameFontB.draw(MainGame.sb, text, GameState.interpolate(px, x), GameState.interpolate(py, y));
        }
    }

    /**
     * A sushi icon that flies from near the top center into its slot in the combo row over one
     * unit of constant delta. The color is static and shared by every indicator.
     */
    public static class ComboIndicator {
        private static Color indicatorColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        private Sushiman.SushiType type;
        private int size = 48;
        private float x, y, tx, ty;
        private float px, py;
        private float t;

        public ComboIndicator(Sushiman.SushiType type, int position) {
            this.type = type;
            this.t = 0.0f;
            this.x = this.px = 640 - size;
            this.y = py = 976.0f;
            // Integer math puts slots 24 units apart from x 16: position 3 lands at 88.
            this.tx = (size / 2 * position) + 16;
            this.ty = 648.0f;
        }

        public float getX() {
            return x;
        }

        public float getT() {
            return t;
        }

        public void update() {
            this.px = x;
            this.py = y;
            this.t += GameState.getConstantDelta();
            if (this.t >= 1.0f) this.t = 1.0f;
            this.x = Tween.quadOut(640 - size, tx, t);
            this.y = Tween.quadOut(976.0f, ty, Tween.spline(-12.0f, 1.0f, t));
        }

        private TextureRegion image() {
            return Assets.sushi[type.id];
        }

        public void draw() {
            MainGame.sb.setColor(indicatorColor);
            MainGame.sb.draw(image(), GameState.interpolate(px, x), GameState.interpolate(py, y), size, size);
            MainGame.sb.setColor(GameState.color);
        }
    }

    /**
     * Per-run state: bonus slots are found by array index, and combo keeps insertion order so
     * indicators fill slots left to right.
     */
    public static boolean jumpOver;
    public static int runs;
    private static float index;
    private static double score = 0;
    private static LinkedList<ComboIndicator> combo = new LinkedList<ComboIndicator>();
    private static Iterator<ComboIndicator> comboIter = combo.iterator();
    private static ScoreBonus[] bonus = new ScoreBonus[20];
    private static Json json = new Json();
    private static BestScores bestScores = new BestScores();
    private static int clearComboAt = 10;

    /**
     * Loads score.json, or writes a default file when none exists; web mode keeps defaults in
     * memory only. With prototypes on, libGDX Json leaves out fields still equal to their
     * defaults, so zero values are missing from the file and read back as 0.
     */
    public static void initialize() {
        runs = 0;
        if (!MainGame.webMode) {
            json.setUsePrototypes(true);
            if (Gdx.files.local("score.json").exists())
                bestScores = json.fromJson(BestScores.class, Gdx.files.local("score.json"));
            else {
                FileHandle scoreFile = Gdx.files.local("score.json");
                if (scoreFile != null) {
                    bestScores.setDefaults();
                    scoreFile.writeString(json.prettyPrint(bestScores), false);
                }
            }
            reset();
        } else {
            bestScores.setDefaults();
            reset();
        }
    }

    public static void reset() {
        jumpOver = false;
        score = 0;
        for (int i = 0; i < bonus.length; ++i) bonus[i] = null;
        combo.clear();
    }

    public static void increaseTimesPlayed() {
        bestScores.times_played++;
    }

    /**
     * Raises each stored maximum only when this run beats it, then rewrites the whole file,
     * including times_played. In web mode the record lives only in memory.
     */
    public static void writeBestScores(int score, int sushi, int combo, int jumps, int buildings) {
        if (score > bestScores.max_score) bestScores.max_score = score;
        if (sushi > bestScores.max_sushi) bestScores.max_sushi = sushi;
        if (combo > bestScores.max_combo) bestScores.max_combo = combo;
        if (jumps > bestScores.max_jumps) bestScores.max_jumps = jumps;
        if (buildings > bestScores.max_buildings) bestScores.max_buildings = buildings;
        if (!MainGame.webMode) {
            FileHandle scoreFile = Gdx.files.local("score.json");
            if (scoreFile != null) {
                scoreFile.writeString(json.prettyPrint(bestScores), false);
            }
        }
    }

    /**
     * The points are always added, but the text is shown only if one of the 20 slots is free. Slot
     * i sits at y 688 - 32i, so slot 0 is at 688 and slot 2 at 624.
     */
    public static void addBonus(int score, String bonusText) {
        ScoreManager.score += score;
        index = 824.0f - 136.0f;
        for (int i = 0; i < bonus.length; ++i) {
            if (bonus[i] == null) {
                bonus[i] = new ScoreBonus(bonusText, index + (i * -32));
                break;
            }
        }
    }

    /**
     * When the row already holds 10 icons, it is cleared with particles first, so the 11th sushi
     * becomes position 0 of a new row.
     */
    public static void addCombo(Sushiman.SushiType type) {
        if (combo.size() == clearComboAt) clearCombo();
        combo.add(new ComboIndicator(type, combo.size()));
    }

    public static void clearCombo() {
        for(ComboIndicator c : combo) {
            // Five COMBOCLEAR particles burst from each icon's current x at the row height of 656.
            Emitter.burst(Particle.Type.COMBOCLEAR, 5, c.getX(), 824.0f - 168.0f);
        }
        combo.clear();
    }

    /**
     * The score grows with speed every tick; at speed 22 that is 0.22 points per update. Bonuses
     * that have finished are set to null so their slots can be reused.
     */
    public static void update() {
        ScoreManager.score += Environment.speed * 0.01f;
        for (int i = 0; i < bonus.length; ++i) {
            if (bonus[i] != null) {
                if (!bonus[i].update()) bonus[i] = null;
            }
        }
        comboIter = combo.iterator();
        while (comboIter.hasNext()) {
            comboIter.next().update();
        }
    }

    public static void draw() {
        // The score is truncated to an integer and centered on x 640 by its measured width.
        Assets.gameFontA.draw(MainGame.sb, String.valueOf((int) score), 640.0f - new GlyphLayout(Assets.gameFontA, String.valueOf((int) score)).width / 2.0f, 768.0f - 64.0f);
        for (int i = 0; i < bonus.length; ++i) {
            if (bonus[i] != null) bonus[i].draw();
        }
        for (ComboIndicator c : combo) {
            c.draw();
        }
        // Sets the bonus font back to white, because ScoreBonus.draw leaves it tinted.
        Assets.gameFontB.setColor(1, 1, 1, 1);
    }

    public static BestScores getBestScores() {
        // Returns the live record, so changes made by callers are saved by the next
        // writeBestScores.
        return bestScores;
    }

    public static int getScore() {
        return (int) score;
    }
}
