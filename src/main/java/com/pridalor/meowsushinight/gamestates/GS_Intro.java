package com.pridalor.meowsushinight.gamestates;

import com.pridalor.meowsushinight.Assets;
import com.pridalor.meowsushinight.GameState;
import com.pridalor.meowsushinight.MainGame;
import com.pridalor.meowsushinight.gameobjects.Timer;
import com.pridalor.meowsushinight.utils.Environment;
import com.pridalor.meowsushinight.utils.ScoreManager;
import com.pridalor.meowsushinight.utils.SettingsManager;
import com.pridalor.meowsushinight.utils.SoundManager;
import com.pridalor.meowsushinight.utils.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

/**
 * Initial state shown when the game starts running
 */
public class GS_Intro extends GameState {
    //Logo texture
    private Texture logoTexture;
    //Transparency for animation
    private float logoAlpha, prevAlpha;
    //Time
    private float t, tSeconds;
    //Timer to show the intro for a while
    private Timer timer;
    //Assets loaded
    private boolean assetsLoaded;

    /**
     * The logo fades in over 1 second, then assets and managers load once. The logo holds while
     * the timer runs, fades out, and then the title screen opens.
     */
    public GS_Intro(){
        //Timer
        t = 0;
        //Timer seconds
        tSeconds = 1.0f;
        //Transparency
        logoAlpha = 0;
        //Previous transparency (for interpolation)
        prevAlpha = 0;
        //Assets loaded flag
        assetsLoaded = false;
        //Timer object
        timer = new Timer();
        //Ads
        MainGame.services.controlAds(0, false);
        MainGame.services.controlAds(1, false);
        //Instantiate texture
        logoTexture = new Texture(Gdx.files.internal("graphics/pridalor_logo.png"));
        //Set texture filter to linear
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * The branch order matters: loading happens only on the first t == 1, and the title switch
     * happens only after assets are loaded and the timer is no longer running.
     */
    @Override
    public void update() {
        //Timer
        timer.update();
        //Increment animation
        t += getConstantDelta()/tSeconds;
        //Clamp to positive 1
        if (t >= 1f)
            t = 1f;
        //Previous alpha, for interpolation
        prevAlpha = logoAlpha;
        //Choose animation to play (lift/drop)
        if (assetsLoaded == true && !timer.isRunning())
            logoAlpha = Tween.smooth(1, 0, t);
         else
            logoAlpha = Tween.smooth(0, 1, t);
        //After lifting is done, load assets and start timer
        if (t == 1 && !timer.isRunning() && assetsLoaded == false){
            //Load all the game assets
            Assets.load();
            //Reset the transparency
            alpha = 0;
            //Trigger the flag
            assetsLoaded = true;
            //Start the timer
            timer.start();
            //Load settings
            SettingsManager.initialize();
            //Initialize sound manager
            SoundManager.initialize();
            //Initialize score manager
            ScoreManager.initialize();
        }
        //Reset timer
        else if (t == 1 && timer.isRunning() && timer.getTicks() >= 1 && assetsLoaded == true){
            // t restarts so the fade-out tween plays from the beginning. The title switch then
            // waits for t to clamp back to 1.
            timer.reset();
            t = 0;
        }
        //After timer expires, lower logo and change to next screen
        else if (t == 1 && !timer.isRunning() && assetsLoaded == true){
            //Reset enviroment
            Environment.reset();
            //Reset color
            MainGame.sb.setColor(color);
            //Change to title state
            MainGame.setScreen(new GS_Title(-3000, 4000, false, 30));
        }
    }

    @Override
    public void draw() {
        //Clear the screen
        Gdx.gl.glClearColor(0,0,0,1.0f);
        // Each frame clears to black, then tints the logo a random colour and jitters it by up to
        // ±5 px. The logo's alpha is interpolated between the previous and current values.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        //Set color for logo
        MainGame.sb.setColor((float)Math.random(),(float)Math.random(),(float)Math.random(),
                                interpolate(prevAlpha, logoAlpha));
        //Draw logo
        MainGame.sb.draw(logoTexture, (640-(logoTexture.getWidth()/2))+(float)Math.random()*10-5,
                        (360-(logoTexture.getHeight()/2))+(float)Math.random()*10-5);
    }

    /**
     * Only the logo texture belongs to this state. Assets loaded here stay in use.
     */
    @Override
    public void dispose() {
        //Dispose the logo texture
        logoTexture.dispose();
    }
}
