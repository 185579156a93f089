/*
 * Shows the results of a finished run. The constructor records the run once: it bumps the play
 * count, writes best scores, submits the score when signed in, plays a score sound, processes
 * achievements and sets ads. Each update then advances a progress value t from 0 to 1 over
 * tSeconds, counts every stat up from zero with it and fades the buttons in. Touches are accepted
 * only once t reaches 1. A leaderboard or achievements press that needs a login is remembered and
 * finished on a later update once sign-in completes.
 */
package com.pridalor.meowsushinight.gamestates;

import com.pridalor.meowsushinight.Assets;
import com.pridalor.meowsushinight.GameState;
import com.pridalor.meowsushinight.MainGame;
import com.pridalor.meowsushinight.gameobjects.Cat;
import com.pridalor.meowsushinight.gameobjects.Emitter;
import com.pridalor.meowsushinight.gameobjects.Sky;
import com.pridalor.meowsushinight.utils.Achievements;
import com.pridalor.meowsushinight.utils.Particle;
import com.pridalor.meowsushinight.utils.ScoreManager;
import com.pridalor.meowsushinight.utils.SettingsManager;
import com.pridalor.meowsushinight.utils.SoundManager;
import com.pridalor.meowsushinight.utils.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class GS_GameOver extends GameState {
    private final float vw = 1280;
    private final float vh = 720;

    private final float buttonScale = 5;

    private final Color white = new Color(1f, 1f, 1f, 1f);
    private final Color highlight = new Color(1f, 0.75f, 0.6f, 1f);

    /**
     * Index order matters: draw and handleInput treat 0 as restart, 1 as back, 2 as leaderboards,
     * 3 as achievements and 4 as tweet. Each button is centred on a fraction of the 1280 width
     * (7/8, 1/8, 7/10, 3/10, 1/2) at five times its texture size.
     */
    private Rectangle[] buttons = {
            new Rectangle(vw * 7 / 8 - Assets.restartButton.getRegionWidth()
                    * buttonScale / 2, 36, Assets.restartButton
                    .getRegionWidth() * buttonScale, Assets.restartButton
                    .getRegionHeight() * buttonScale),

            new Rectangle(vw / 8 - Assets.backButton.getRegionWidth()
                    * buttonScale / 2, 36, Assets.backButton.getRegionWidth()
                    * buttonScale, Assets.backButton.getRegionHeight()
                    * buttonScale),

            new Rectangle(vw * 7 / 10 - Assets.leaderboardsButton
                    .getRegionWidth() * buttonScale / 2, 36,
                    Assets.leaderboardsButton.getRegionWidth() * buttonScale,
                    Assets.leaderboardsButton.getRegionHeight() * buttonScale),

            new Rectangle(vw * 3 / 10 - Assets.leaderboardsButton
                    .getRegionWidth() * buttonScale / 2, 36,
                    Assets.leaderboardsButton.getRegionWidth() * buttonScale,
                    Assets.leaderboardsButton.getRegionHeight() * buttonScale),

            new Rectangle(vw / 2 - Assets.tweetButton.getRegionWidth()
                    * buttonScale / 2, 45, Assets.tweetButton.getRegionWidth()
                    * buttonScale, Assets.tweetButton.getRegionHeight()
                    * buttonScale), };

    /**
     * Count-up progress from 0 to 1, clamped in update; it also drives the button fade.
     */
    private float t = 0;

    /**
     * Values on screen, tweened from zero toward the matching f* totals as t grows.
     */
    private float dScore = 0;
    private float dSushi = 0;
    private float dCombo = 0;
    private float dJumps = 0;
    private float dBuildings = 0;
    private float dTimes = 0;

    /**
     * Field initializers run before the constructor body, so these hold the bests from before
     * writeBestScores records this run. bTimes is read again once increaseTimesPlayed counts it.
     */
    private float bScore = ScoreManager.getBestScores().max_score;
    private float bSushi = ScoreManager.getBestScores().max_sushi;
    private float bCombo = ScoreManager.getBestScores().max_combo;
    private float bJumps = ScoreManager.getBestScores().max_jumps;
    private float bBuildings = ScoreManager.getBestScores().max_buildings;
    private float bTimes = ScoreManager.getBestScores().times_played;

    private boolean animationDone = false;
    /**
     * Set only while nothing is touched, so a finger still down from gameplay cannot press a
     * button; it is cleared again after each press.
     */
    private boolean allowInput = false;
    private boolean newHighScore = false;
    private boolean waitForLogin = false;
    /**
     * 1 opens the leaderboard and 2 the achievements once waitForLogin sees sign-in complete.
     */
    private int loginAction = 0;

    private Vector3 touch = new Vector3(0, 0, 0);

    private float fScore;
    private float fSushi;
    private float fCombo;
    private float fJumps;
    private float fBuildings;

    private float tSeconds;

    // gameObjects
    private Cat cat;

    public GS_GameOver(int score, int sushi, int combo, int jumps, int buildings) {
        fScore = score;
        fSushi = sushi;
        fCombo = combo;
        fJumps = jumps;
        fBuildings = buildings;

        // Count-up time grows with score and is capped: score 0 gives 2 seconds, 1200 gives 2 + 2
        // = 4, and 1500 or more gives 5. The same value minus one picks the score sound, 1 to 4.
        tSeconds = Math.min(((int) (fScore / 500f) + 2), 5);

        cat = new Cat.Builder()
                .type(SettingsManager.getSettings().catID()).x(64)
                .y(4000).scale(9).animation(8).speed(12).build();

        setCamera(0, 3000);
        Assets.gameFontB.getData().setScale(5);

        ScoreManager.increaseTimesPlayed();
        // Re-read after increaseTimesPlayed so the shown count includes this run.
        bTimes = ScoreManager.getBestScores().times_played;

        ScoreManager.writeBestScores((int) fScore, (int) fSushi, (int) fCombo,
                (int) fJumps, (int) fBuildings);

        if (!MainGame.webMode && MainGame.services.getSignedIn()) {
            MainGame.services.submitScore((int) fScore);
        }

        SoundManager.scoreSound((int) tSeconds - 1);
        Achievements.process((int) fBuildings, ScoreManager.jumpOver,
                (int) fScore, ScoreManager.getBestScores());

        MainGame.services.controlAds(0, true);
        MainGame.services.controlAds(1, false);

        // Shows an interstitial on runs that are a multiple of 5.
        if (ScoreManager.runs % 5 == 0)
            MainGame.services.showInterstitial();
    }

    public void update() {
        handleInput();

        // Dividing by tSeconds makes t reach 1 after tSeconds of constant delta. The clamp comes
        // before the equality test so exactly 1 is reached and animationDone gets set.
        t += getConstantDelta() / tSeconds;
        if (t >= 1) {
            t = 1;
        }

        if (t == 1) {
            animationDone = true;
        }

        dScore = Tween.quadInOut(0, fScore, t);
        dSushi = Tween.quadInOut(0, fSushi, t);
        dCombo = Tween.quadInOut(0, fCombo, t);
        dJumps = Tween.quadInOut(0, fJumps, t);
        dBuildings = Tween.quadInOut(0, fBuildings, t);
        dTimes = Tween.quadInOut(0, bTimes, t);

        // Fires the moment the counting score passes the old best, not at the end. bScore then
        // jumps to the final score for the best panel, and the flag limits the particle burst to
        // one.
        if (dScore > bScore && !newHighScore) {
            bScore = fScore;
            Emitter.burst(Particle.Type.HIGHSCORE, 100, vw / 2, vh * 0.6f);
            newHighScore = true;
        }

        cat.setPosition(64, Tween.smoothWave(3720, 3192, t, 1));

        Sky.update();

        Emitter.update();

        cat.update();

        waitForLogin();
    }

    public void draw() {
        Sky.draw(getCamera());

        // Font A is set to scale 10 for the main score and 6 for the best score; the end of draw
        // returns both fonts to their resting scales.
        Assets.gameFontA.getData().setScale(10);
        centerTextSmall("SCORE", 0.5f, 0.68f);

        Assets.gameFontA.setColor(highlight);
        centerTextBig((int) dScore, 0.5f, 0.65f);

        centerTextSmall("You played " + (int) dTimes + " times", 0.5f, 0.3f);

        centerTextSmall("Sushi Collected: " + (int) dSushi, 0.5f, 0.5f);
        centerTextSmall("Buildings Jumped: " + (int) dBuildings, 0.5f, 0.45f);
        centerTextSmall("Best Combo: " + (int) dCombo + "x", 0.5f, 0.4f);
        centerTextSmall("Edge Jumps: " + (int) dJumps + "x", 0.5f, 0.35f);

        Assets.gameFontA.setColor(white);
        Assets.gameFontA.getData().setScale(6);
        centerTextSmall("BEST SCORE", 0.85f, 0.65f);

        if (newHighScore)
            Assets.gameFontA.setColor(highlight);

        centerTextBig((int) bScore, 0.85f, 0.6f);

        cat.draw(getCamera());

        // Button alpha follows quadIn of t, so the buttons are fully visible when input opens. The
        // batch colour is restored right after.
        MainGame.sb.setColor(color.r, color.g, color.b,
                Tween.quadIn(0.0f, 1.0f, t));

        MainGame.sb.draw(Assets.restartButton, buttons[0].x, buttons[0].y,
                buttons[0].width, buttons[0].height);
        MainGame.sb.draw(Assets.backButton, buttons[1].x, buttons[1].y,
                buttons[1].width, buttons[1].height);
        MainGame.sb.draw(Assets.leaderboardsButton, buttons[2].x, buttons[2].y,
                buttons[2].width, buttons[2].height);
        // The achievements texture is drawn into buttons[3], whose size was taken from the
        // leaderboard button.
        MainGame.sb.draw(Assets.achievementsButton, buttons[3].x, buttons[3].y,
                buttons[3].width, buttons[3].height);
        MainGame.sb.draw(Assets.tweetButton, buttons[4].x, buttons[4].y,
                buttons[4].width, buttons[4].height);

        MainGame.sb.setColor(color);

        Emitter.draw(getCamera());

        Assets.gameFontA.setColor(white);
        Assets.gameFontB.setColor(white);

        Assets.gameFontA.getData().setScale(6);
        Assets.gameFontB.getData().setScale(4);
    }

    private void waitForLogin() {
        // Polled every update. When a login started from a button finishes, the queued action runs
        // once, and action 1 submits the stored best score before opening the leaderboard.
        if (waitForLogin && MainGame.services.getSignedIn()) {
            waitForLogin = false;
            if (loginAction == 1) {
                MainGame.services.submitScore(ScoreManager.getBestScores().max_score);
                MainGame.services.getScores();
            } else if (loginAction == 2) {
                MainGame.services.showAchievements();
            }
        }
    }

    private void handleInput() {
        if (!animationDone)
            return;

        if (!Gdx.input.isTouched()) {
            allowInput = true;
            return;
        }

        if (!allowInput)
            return;

        // Screen coordinates are unprojected through the main camera and viewport into world
        // coordinates before being tested against the button rectangles.
        touch.set(Gdx.input.getX(), Gdx.input.getY(), 0);
        MainGame.camera.unproject(touch, MainGame.viewport.x,
                MainGame.viewport.y, MainGame.viewport.width,
                MainGame.viewport.height);

        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].contains(new Vector2(touch.x, touch.y))) {
                SoundManager.playSound(SoundManager.SoundType.SOUND_CLICK);
                allowInput = false;
                switch (i) {
                case 0:
                    MainGame.setScreen(new GS_Gameplay(true));
                    break;
                case 1:
                    MainGame.setScreen(new GS_Title(vw * 3 / 5, 3000, false,
                            -20));
                    break;
                case 2:
                    // When not signed in, this starts the login and queues the request for
                    // waitForLogin instead of opening it now.
                    if (!MainGame.services.getSignedIn()) {
                        MainGame.services.login();
                        waitForLogin = true;
                        loginAction = 1;
                    } else
                        MainGame.services.getScores();
                    break;
                case 3:
                    if (!MainGame.services.getSignedIn()) {
                        MainGame.services.login();
                        waitForLogin = true;
                        loginAction = 2;
                    } else
                        MainGame.services.showAchievements();
                    break;
                case 4:
                    MainGame.services.tweet((int) fScore);
                    break;
                default:
                    break;
                }
            }
        }
    }

    public void centerTextSmall(Object msg, float x, float y) {
        // Measures the text and subtracts half its width and height, so x and y are fractions of
        // the 1280x720 view marking the text centre: x 0.5 gives 640.
        GlyphLayout layout = new GlyphLayout(Assets.gameFontB, String.valueOf(msg));
        Assets.gameFontB.draw(MainGame.sb, String.valueOf(msg), vw * x
                - layout.width / 2,
                vh * y
                        - layout.height
                        / 2);
    }

    public void centerTextBig(Object msg, float x, float y) {
        // Same centring as centerTextSmall but with font A, for the large numbers.
        GlyphLayout layout = new GlyphLayout(Assets.gameFontA, String.valueOf(msg));
        Assets.gameFontA.draw(MainGame.sb, String.valueOf(msg), vw * x
                - layout.width / 2,
                vh * y
                        - layout.height
                        / 2);
    }
}
