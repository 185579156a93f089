/*
 * Runs the game under Robolectric from a script and prints one line per command with the screen,
 * score, banners, playing track and sign-in state. After that line it prints only what changed
 * since the previous report. Changes are found by keeping the last seen file texts, leaderboard
 * scores, unlocked ids, step counts, interstitial count and finishing flag in fields and comparing
 * each report against them. Started activities are taken off Robolectric's queue, so each prints
 * once.
 */
package com.pridalor.meowsushinight;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.badlogic.gdx.audio.Music;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.pridalor.meowsushinight.utils.ScoreManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: runs the game from AndroidLauncher as a device would, reading commands from the
 * file named by -Dplay (without one it waits 8 seconds), one a line: wait S, tap X Y, hold X Y S,
 * space S. After each it prints what a player and the device see, and what is new since.
 * Run it with: mvn -q test -Dtest=Play [-Dplay=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * Made in play after the script is read, so an unreadable script fails before the game starts.
     */
    private Host host;
    /**
     * The last text seen for each storage file; a file prints only when its text differs.
     */
    private final Map<String, String> files = new HashMap<>();
    private final Map<String, Long> scores = new HashMap<>();
    private final Set<String> unlocked = new HashSet<>();
    private final Map<String, Integer> steps = new HashMap<>();
    /**
     * The shown count at the last report; a rise prints one line however many ads were shown in
     * between.
     */
    private int interstitialsShown;
    /**
     * Lets finishing print only when it first becomes true.
     */
    private boolean finishing;

    @Test
    public void play() throws Exception {
        String file = System.getProperty("play");
        // With no property, or an empty one, the script is a single 8 s wait.
        List<String> lines = file == null || file.isEmpty() ? Collections.singletonList("wait 8")
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        host = new Host();
        for (String line : lines) {
            // Splits on any whitespace; a blank line gives an empty first word and is skipped like
            // a # line.
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            try {
                // Each command needs its exact word count; a wrong name or count throws
                // NumberFormatException, so it takes the same skip path as a bad number.
                if (w[0].equals("wait") && w.length == 2) host.frames(Double.parseDouble(w[1]));
                else if (w[0].equals("tap") && w.length == 3) host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                else if (w[0].equals("hold") && w.length == 4)
                    host.hold(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Double.parseDouble(w[3]));
                else if (w[0].equals("space") && w.length == 2) host.space(Double.parseDouble(w[1]));
                else throw new NumberFormatException();
            } catch (NumberFormatException e) {
                System.out.println("unknown command, skipped: " + line.trim());
                continue;
            }
            // Reports follow only commands that ran.
            report(line.trim());
        }
    }

    private void report(String command) {
        AndroidLauncher a = host.activity;
        System.out.println(command + " screen=" + host.screen().getClass().getSimpleName()
                + " score=" + ScoreManager.getScore()
                + " topBanner=" + visibility(host.banner(1)) + " gameBanner=" + visibility(host.banner(2))
                + " music=" + music() + " signedIn=" + a.getSignedIn());
        ShadowActivity.IntentForResult started;
        // Loops until the queue is empty, so several activities started by one command all print.
        while ((started = shadowOf(a).getNextStartedActivityForResult()) != null)
            System.out.println("  started " + started.intent.getAction() + " " + started.intent.getDataString()
                    + " requestCode=" + started.requestCode);
        for (String name : new String[] {"config.json", "score.json"}) {
            String text = host.file(name);
            // Map.put returns the previous text, so one call both stores and compares; a file's
            // first text prints, and a file that is gone neither prints nor is forgotten.
            if (text != null && !text.equals(files.put(name, text)))
                System.out.println("  " + name + ": " + text.replaceAll("\\s+", " "));
        }
        Games.Leaderboards.getBestScores().forEach((id, score) -> {
            // Same put-and-compare for each board; a board's first score prints since put returns
            // null.
            if (!score.equals(scores.put(id, score))) System.out.println("  leaderboard " + id + " score " + score);
        });
        for (String id : Games.Achievements.getUnlocked())
            if (unlocked.add(id)) System.out.println("  unlocked " + id);
        Games.Achievements.getSteps().forEach((id, n) -> {
            if (!n.equals(steps.put(id, n))) System.out.println("  steps " + id + " " + n);
        });
        // The interstitial is a static field of the launcher, read by reflection.
        int shown = Host.<InterstitialAd>get(AndroidLauncher.class, "interstitial").getShownCount();
        if (shown > interstitialsShown) System.out.println("  interstitial shown");
        interstitialsShown = shown;
        if (a.isFinishing() && !finishing) System.out.println("  finishing");
        finishing = a.isFinishing();
    }

    private static String visibility(View banner) {
        return banner.getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE";
    }

    /**
     * When more than one track plays, only the first in this order is named.
     */
    private static String music() {
        if (playing(Assets.titleMusic)) return "titleMusic";
        if (playing(Assets.gameTrack1)) return "gameTrack1";
        if (playing(Assets.gameTrack2)) return "gameTrack2";
        return "none";
    }

    private static boolean playing(Music music) {
        // A null track counts as not playing.
        return music != null && music.isPlaying();
    }
}
