/*
 * Checks that Achievements.process writes unlocks and steps to the Games records only once the
 * activity has signed in, and which inputs unlock which achievements. It also checks that getCats
 * opens cat indices from the best scores, or all of them in web mode. Games.Achievements is read
 * back after each phase and cleared between phases, so each assertion sees only the calls made
 * since.
 */
package com.pridalor.meowsushinight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.pridalor.meowsushinight.utils.Achievements;
import com.pridalor.meowsushinight.utils.Achievements.Achievement;
import com.pridalor.meowsushinight.utils.ScoreManager.BestScores;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    /**
     * Sets just the five maxima the rules read and leaves any other field of BestScores at its
     * default.
     */
    static BestScores bests(int score, int sushi, int buildings, int combo, int jumps) {
        BestScores bests = new BestScores();
        bests.max_score = score;
        bests.max_sushi = sushi;
        bests.max_buildings = buildings;
        bests.max_combo = combo;
        bests.max_jumps = jumps;
        return bests;
    }

    /**
     * Collects the ids into a set, so the comparison ignores unlock order and repeats.
     */
    static Set<String> ids(Achievement... achievements) {
        Set<String> ids = new HashSet<>();
        for (Achievement achievement : achievements) ids.add(achievement.id);
        return ids;
    }

    @Test
    public void processSendsOnlyWhenSignedInAndFollowsItsRulesAndCatsFollowTheBests() {
        Host host = new Host();
        BestScores none = bests(0, 0, 0, 0, 0);
        // Signed out, even bests high enough for many achievements leave both records empty.
        Achievements.process(0, true, 420, bests(3000, 42, 50, 30, 10));
        assertTrue(Games.Achievements.getUnlocked().isEmpty() && Games.Achievements.getSteps().isEmpty());

        host.activity.login();
        // A third argument of 419 or 421 unlocks nothing; the two calls only leave PLAY100 at 2
        // steps.
        Achievements.process(2, false, 419, none);
        Achievements.process(2, false, 421, none);
        assertEquals(Collections.emptySet(), Games.Achievements.getUnlocked());
        assertEquals(Collections.singletonMap(Achievement.PLAY100.id, 2), Games.Achievements.getSteps());
        // These two calls, one with 420 and one with the flag set, bring the three unlocks that
        // the earlier pair did not.
        Achievements.process(1, false, 420, none);
        Achievements.process(2, true, 0, none);
        assertEquals(ids(Achievement.MISSFIRST, Achievement.CATNIP, Achievement.JUMPOVER),
                new HashSet<>(Games.Achievements.getUnlocked()));

        // Cleared so the set holds only what these bests unlock: 19 sushi is enough for SUSHI1 and
        // 4 for EDGE1, while 50 buildings and 30 combo reach the third tier of each.
        Games.clearRecords();
        Achievements.process(2, false, 0, bests(2048, 19, 50, 30, 4));
        assertEquals(ids(Achievement.SCORE1, Achievement.SCORE2, Achievement.SUSHI1, Achievement.BUILD1,
                Achievement.BUILD2, Achievement.BUILD3, Achievement.COMBO1, Achievement.COMBO2, Achievement.COMBO3,
                Achievement.EDGE1), new HashSet<>(Games.Achievements.getUnlocked()));

        // Cat 0 is open in every case here; 999 score and 24 buildings each fall one short, as do
        // 19 sushi and 19 combo.
        assertEquals(Arrays.asList(0), Achievements.getCats(bests(999, 19, 24, 19, 0)));
        // 1000 score with 25 buildings opens cats 1 and 3; 20 sushi with 20 combo opens cats 2 and
        // 4.
        assertEquals(Arrays.asList(0, 1, 3), Achievements.getCats(bests(1000, 0, 25, 0, 0)));
        assertEquals(Arrays.asList(0, 2, 4), Achievements.getCats(bests(0, 20, 0, 20, 0)));
        // Web mode opens every cat even with no bests; the flag is static and stays set after this
        // test.
        MainGame.webMode = true;
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), Achievements.getCats(none));
    }
}
