/*
 * Runs one signed-in game from a saved scores file and checks what game over saves and sends. The
 * bests file is parsed back with libGDX's Json into BestScores, and the leaderboard and
 * achievement records are read from Games.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.games.Games;
import com.pridalor.meowsushinight.gameobjects.Cat;
import com.pridalor.meowsushinight.gamestates.GS_Title;
import com.pridalor.meowsushinight.utils.ScoreManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    @Test
    public void gameOverSavesTheBestsAndTimesPlayedAndSendsScoreAndAchievements() {
        Host host = new Host();
        // The saved best of 1 point is beaten by this run, while the 99 sushi are not, so both the
        // replace and keep paths of the merge show.
        host.writeFile("score.json", "{ max_score: 1, max_sushi: 99 }");
        host.activity.login();
        assertTrue(host.waitFor(GS_Title.class, 10));
        host.frames(TitleTest.TITLE_INTRO);
        Cat cat = RunTest.landed(host);
        host.tap(640, 360);
        RunTest.over(host);
        // Lets posted main-thread work finish before the files and records are read.
        host.idle();

        int score = ScoreManager.getScore();
        assertTrue(score > 1);
        ScoreManager.BestScores best = new com.badlogic.gdx.utils.Json().fromJson(ScoreManager.BestScores.class,
                host.file("score.json"));
        assertEquals(1, best.times_played);
        assertEquals(score, best.max_score);
        assertEquals(99, best.max_sushi);
        // The buildings count is the id of the roof the cat last stood on plus one, as ids start
        // at 0.
        assertEquals(cat.getPlatformId() + 1, best.max_buildings);

        assertEquals(View.VISIBLE, host.banner(1).getVisibility());
        assertEquals(View.GONE, host.banner(2).getVisibility());

        String board = host.activity.getString(R.string.high_scores_lb);
        assertEquals(Collections.singletonMap(board, (long) score), Games.Leaderboards.getBestScores());
        // One game counts one step toward PLAY100, and the kept 99 sushi unlock all three sushi
        // tiers even though this run did not collect them.
        assertEquals(Collections.singletonMap("ACHIEVEMENT_ID_PLAY100", 1), Games.Achievements.getSteps());
        assertTrue(Games.Achievements.getUnlocked().containsAll(Arrays.asList(
                "ACHIEVEMENT_ID_SUSHI1", "ACHIEVEMENT_ID_SUSHI2", "ACHIEVEMENT_ID_SUSHI3")));
    }
}
