/*
 * Tracks the game's achievements and unlockable cats, driven entirely by the numbers passed in
 * from a finished run and the stored best scores. process reports each achievement to the sign-in
 * service, and getCats turns the same best-score thresholds into a list of selectable cat indices.
 * Every service call goes through increment or unlock, so nothing is sent while the player is
 * signed out.
 */
package com.pridalor.meowsushinight.utils;

import com.pridalor.meowsushinight.MainGame;

import java.util.LinkedList;

public class Achievements {
    /**
     * Pairs each achievement with the identifier string that is sent to the service.
     */
    public enum Achievement {
        MISSFIRST("ACHIEVEMENT_ID_MISSFIRST"),
        PLAY100("ACHIEVEMENT_ID_PLAY100"),
        CATNIP("ACHIEVEMENT_ID_CATNIP"),
        JUMPOVER("ACHIEVEMENT_ID_JUMPOVER"),
        SCORE1("ACHIEVEMENT_ID_SCORE1"),
        SCORE2("ACHIEVEMENT_ID_SCORE2"),
        SCORE3("ACHIEVEMENT_ID_SCORE3"),
        SUSHI1("ACHIEVEMENT_ID_SUSHI1"),
        SUSHI2("ACHIEVEMENT_ID_SUSHI2"),
        SUSHI3("ACHIEVEMENT_ID_SUSHI3"),
        BUILD1("ACHIEVEMENT_ID_BUILD1"),
        BUILD2("ACHIEVEMENT_ID_BUILD2"),
        BUILD3("ACHIEVEMENT_ID_BUILD3"),
        COMBO1("ACHIEVEMENT_ID_COMBO1"),
        COMBO2("ACHIEVEMENT_ID_COMBO2"),
        COMBO3("ACHIEVEMENT_ID_COMBO3"),
        EDGE1("ACHIEVEMENT_ID_EDGE1"),
        EDGE2("ACHIEVEMENT_ID_EDGE2"),
        EDGE3("ACHIEVEMENT_ID_EDGE3");

        public String id;
        Achievement(String id) {
            this.id = id;
        }
    }
    /**
     * Called once per run: PLAY100 gets one step per call, three unlocks depend only on this run's
     * arguments, and the tiers use best-ever values. A later weak run can therefore still unlock a
     * tier earned earlier, for example max_score 2100 unlocks SCORE1 and SCORE2.
     */
    public static void process(int buildings, boolean jumped, int total, ScoreManager.BestScores scores) {
        increment(Achievement.PLAY100);
        if(buildings <= 1) unlock(Achievement.MISSFIRST);
        // Only an exact total of 420 counts, not 420 or more.
        if(total == 420) unlock(Achievement.CATNIP);
        if(jumped) unlock(Achievement.JUMPOVER);
        if(scores.max_score >= 1000) unlock(Achievement.SCORE1);
        if(scores.max_score >= 2048) unlock(Achievement.SCORE2);
        if(scores.max_score >= 3000) unlock(Achievement.SCORE3);
        if(scores.max_sushi >= 10) unlock(Achievement.SUSHI1);
        if(scores.max_sushi >= 20) unlock(Achievement.SUSHI2);
        if(scores.max_sushi >= 42) unlock(Achievement.SUSHI3);
        if(scores.max_buildings >= 10) unlock(Achievement.BUILD1);
        if(scores.max_buildings >= 25) unlock(Achievement.BUILD2);
        if(scores.max_buildings >= 50) unlock(Achievement.BUILD3);
        if(scores.max_combo >= 10) unlock(Achievement.COMBO1);
        if(scores.max_combo >= 20) unlock(Achievement.COMBO2);
        if(scores.max_combo >= 30) unlock(Achievement.COMBO3);
        if(scores.max_jumps >= 1) unlock(Achievement.EDGE1);
        if(scores.max_jumps >= 5) unlock(Achievement.EDGE2);
        if(scores.max_jumps >= 10) unlock(Achievement.EDGE3);
    }

    /**
     * Index 0 is always present; 1 to 4 use the SCORE1, SUSHI2, BUILD2 and COMBO2 thresholds, and
     * web mode unlocks all five. For example, max_score 1500 with max_sushi 25 gives [0, 1, 2].
     */
    public static LinkedList<Integer> getCats(ScoreManager.BestScores scores) {
        LinkedList<Integer> cats = new LinkedList<Integer>();
        cats.add(0);
        if(scores.max_score >= 1000 || MainGame.webMode) {
            cats.add(1);
        }
        if(scores.max_sushi >= 20 || MainGame.webMode) {
            cats.add(2);
        }
        if(scores.max_buildings >= 25 || MainGame.webMode) {
            cats.add(3);
        }
        if(scores.max_combo >= 20 || MainGame.webMode) {
            cats.add(4);
        }
        return cats;
    }

    /**
     * Signed-out calls are dropped and not queued, so progress from those runs is never reported.
     */
    private static void increment(Achievement achievement) {
        if(MainGame.services.getSignedIn()) {
            MainGame.services.incrementAchievement(achievement.id, 1);
        }
    }

    private static void unlock(Achievement achievement) {
        if(MainGame.services.getSignedIn()) {
            MainGame.services.unlockAchievement(achievement.id);
        }
    }
}
