/*
 * Declares the platform services the game calls without binding to an implementation: sign-in
 * state, login and logout, score display, submission and sharing, achievements, and ad control.
 */
package com.pridalor.meowsushinight.external;

public interface GoogleInterface {

    //Login interactions
    boolean getSignedIn();
    void login();
    void logout();
    //Score api
    void getScores();
    void submitScore(int i);
    void tweet(int score);
    //Achievement API
    void showAchievements();
    void incrementAchievement(String which, int amount);
    void unlockAchievement(String which);
    //Ads
    void controlAds(int code, boolean show);
    void showInterstitial();

}
