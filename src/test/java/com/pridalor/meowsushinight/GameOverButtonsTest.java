/*
 * Plays a run to the game over screen and presses each of its buttons in turn, checking through
 * Robolectric's record what activity each one starts. Taps made before the count-up finishes are
 * ignored, so every later tap follows countedUp. The score is read right after game over and
 * compared with the tweet text and with the score sent to the leaderboard.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.Games;
import com.pridalor.meowsushinight.gameobjects.Cat;
import com.pridalor.meowsushinight.gamestates.GS_GameOver;
import com.pridalor.meowsushinight.gamestates.GS_Gameplay;
import com.pridalor.meowsushinight.gamestates.GS_Title;
import com.pridalor.meowsushinight.utils.ScoreManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GameOverButtonsTest {
    /** Where the game over screen's buttons show, in view pixels. */
    static final float[] RESTART = {1120, 624}, BACK = {160, 624}, LEADERBOARDS = {896, 624},
            ACHIEVEMENTS = {384, 624}, TWEET = {640, 615};
    /** Frames until the game over screen has counted up the run and, a frame later, takes taps. */
    static void countedUp(Host host) {
        // Captured so that the wait reads this game over screen's flag.
        Object over = host.screen();
        // The count-up must finish within 5.2 s.
        assertTrue(host.waitUntil(() -> Host.<Boolean>get(over, "animationDone"), 5.2));
        host.frame();
    }

    @Test
    public void buttonsTweetShowScoresAndAchievementsRestartAndGoBack() {
        Host host = TitleTest.atTitle();
        RunTest.landed(host);
        host.tap(640, 360);
        RunTest.over(host);
        int score = ScoreManager.getScore();
        // Tapped during the count-up, neither restart nor tweet does anything: the screen stays
        // and no activity is started.
        host.tap(RESTART[0], RESTART[1]);
        host.tap(TWEET[0], TWEET[1]);
        assertTrue(host.screen() instanceof GS_GameOver);
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());

        countedUp(host);
        host.tap(TWEET[0], TWEET[1]);
        // The tweet opens a view intent whose URL carries the score, with spaces encoded as %20.
        Intent tweet = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(tweet.getDataString().contains("scored%20" + score + "%20points"));

        host.tap(LEADERBOARDS[0], LEADERBOARDS[1]);
        // After the leaderboards tap the activity is signed in.
        assertTrue(host.activity.getSignedIn());
        IntentForResult scores = shadowOf(host.activity).getNextStartedActivityForResult();
        // Request code 42 marks the leaderboard screen and 69 the achievements screen; the run's
        // score goes to the high scores board.
        assertEquals(42, scores.requestCode);
        assertEquals(Games.Leaderboards.ACTION_SHOW, scores.intent.getAction());
        assertEquals(Collections.singletonMap(host.activity.getString(R.string.high_scores_lb), (long) score),
                Games.Leaderboards.getBestScores());
        host.tap(ACHIEVEMENTS[0], ACHIEVEMENTS[1]);
        IntentForResult achievements = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(69, achievements.requestCode);
        assertEquals(Games.Achievements.ACTION_SHOW, achievements.intent.getAction());

        // Restart puts the cat back at x 0 on a roof 12 tiles of 32 px at scale 3 high, that is
        // 1152 px.
        host.tap(RESTART[0], RESTART[1]);
        assertTrue(host.screen() instanceof GS_Gameplay);
        Cat cat = Host.get(host.screen(), "cat");
        assertTrue(host.waitUntil(cat::isOnGround, 1));
        assertEquals(0, cat.getRect().x, 0);
        assertEquals(12 * 32 * 3, cat.getRect().y, 0);

        // A second run ends the same way, and back returns to the title.
        host.tap(640, 360);
        RunTest.over(host);
        countedUp(host);
        host.tap(BACK[0], BACK[1]);
        assertTrue(host.screen() instanceof GS_Title);
    }
}
