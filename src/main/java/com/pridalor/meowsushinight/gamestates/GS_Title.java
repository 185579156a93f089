/*
 * Runs the title screen. The camera eases onto the title view at (0, absHeight) while
 * Environment.speed settles from the speed passed in, then the logo pulses and the start, settings
 * and exit buttons fade in. A shared progress value t drives every transition, and touches are
 * accepted only once the opening slide completes. Starting a game launches the demo cat in a jump
 * integrated frame by frame, while the camera dives to (1600, 3000) and the UI fades. Opening
 * settings slides the camera one screen right. Either transition swaps in the next state once the
 * camera lands exactly on its target.
 */
package com.pridalor.meowsushinight.gamestates;

import com.pridalor.meowsushinight.Assets;
import com.pridalor.meowsushinight.GameState;
import com.pridalor.meowsushinight.MainGame;
import com.pridalor.meowsushinight.gameobjects.Building;
import com.pridalor.meowsushinight.gameobjects.Cat;
import com.pridalor.meowsushinight.gameobjects.Emitter;
import com.pridalor.meowsushinight.gameobjects.Sky;
import com.pridalor.meowsushinight.utils.Environment;
import com.pridalor.meowsushinight.utils.SettingsManager;
import com.pridalor.meowsushinight.utils.SoundManager;
import com.pridalor.meowsushinight.utils.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class GS_Title extends GameState{
    
    //Graphics
    private final int absHeight = 4500;
    
    //Camera Animation
    private float t;
    /**
     * initialSpeed is Environment.speed on entry, eased to 0 by the opening slide. tSeconds
     * divides each update's getConstantDelta, so a larger value stretches the current transition.
     */
    private float initialSpeed, tSeconds;
    private Vector2 cameraStart, cameraEnd;
    
    //Decoration
    private Building building;
    private Cat cat;
    /**
     * Per-update velocity and acceleration for the jump. update adds them by hand each frame
     * instead of scaling by delta.
     */
    private Vector2 catSpeed, catAccel;
    /**
     * During the jump the cat shrinks toward this scale and is then held at it.
     */
    private float scaleLimit;
    
    //UI elements
    private float buttonAlpha;
    /**
     * World-space hit boxes that include absHeight. Index 0 starts a game, 1 opens settings and 2
     * exits, matching both handleInput's switch and the images draw uses.
     */
    private Rectangle[] buttons;
    /**
     * Used as a sine phase, not a direct alpha. draw turns it into the logo's opacity.
     */
    private float logoAlpha;
    private Vector2 logoPosition;
    private Vector3 touch;
    private boolean toSettings;
    private boolean toGameplay;
    private boolean allowInput;
    private boolean animationDone;
  
    public GS_Title(float x, float y, boolean fromSettings, float initialSpeed){
        
        //Main controls
        t = 0;
        this.initialSpeed = initialSpeed;
        // Returning from settings gives a shorter opening slide (1) than a first entry (4).
        this.tSeconds = fromSettings ? 1 : 4;
        
        //Camera positioning and motion
        setCamera(x, y);
        cameraStart = new Vector2(x, y);
        cameraEnd = new Vector2(0, absHeight);
        
        //Decorative background building
        building = new Building.Builder().
                x(-1480).y(-192).width(11).height(26).scale(6).
                build();
        
        //Decorative cat
        cat = new Cat.Builder().type(SettingsManager.getSettings().catID()).
                x(320).y(building.getRect().height + building.getRect().y).
                animation(5).scale(6).speed(8).
                build();
        
        //Cat manual control
        catSpeed = new Vector2(0,0);
        catAccel = new Vector2(0,0);
        scaleLimit = 4f;
        
        //UI elements
        buttonAlpha = 0;
        int buttonScale = 5;
        
        // The exit rect is pinned to the top-right corner of the 1280 by 720 view: its right and
        // top edges meet the view's edges.
        buttons = new Rectangle[]{
            new Rectangle(704, absHeight + 252, Assets.mStartGame.getRegionWidth() * buttonScale, Assets.mStartGame.getRegionHeight() * buttonScale),
            new Rectangle(768, absHeight + 108, Assets.mSettings.getRegionWidth() * buttonScale, Assets.mSettings.getRegionHeight() * buttonScale),
            new Rectangle(1280 - (Assets.mExit.getRegionWidth() * buttonScale), 720 + absHeight - (Assets.mExit.getRegionHeight() * buttonScale), Assets.mExit.getRegionWidth() * buttonScale, Assets.mExit.getRegionHeight() * buttonScale)
        };
        
        logoAlpha = 0;
        // The logo is centred on x 640, half the view width. It uses the unscaled width because
        // draw renders the logo at native size.
        logoPosition = new Vector2((640 - (Assets.gameLogo.getRegionWidth()/2)), absHeight + 396);
        
        //Input processing
        touch = new Vector3(0,0,0);
        toSettings = false;
        toGameplay = false;
        
        //Lockout the controls during transitions
        allowInput = false;
        
        //The cat's jump has not started yet
        animationDone = false;
        
        //Reset speed and start the music!
        Environment.speed = initialSpeed;
        SoundManager.playMusic(SoundManager.MusicType.MUSIC_TITLE);
        
        MainGame.services.controlAds(0, false);
        MainGame.services.controlAds(1, false);
    }
    
    @Override
    public void update(){
        this.t += getConstantDelta() / this.tSeconds;
        if(this.t >= 1){
            this.t = 1;
        }
        
        //Allow control after the initial animation is done
        if(this.t == 1 && this.allowInput == false){
            // Input opens once the opening slide reaches t = 1. handleInput separately ignores
            // touches after a transition has begun.
            this.allowInput = true;
        }
        
        //Handle input
        handleInput();
        
        //Update all sprites
        Sky.update();
        
        //Camera Animation
        if(this.toGameplay == false){
            // Eases speed from initialSpeed to 0, so a -20 handed in from settings climbs back to
            // 0. The settings branch below overwrites this value.
            Environment.speed = Tween.quadOut(this.initialSpeed, 0, this.t);
        }
        
        if(this.toGameplay){
            //Gameplay animation
            Environment.speed = Tween.linear(0, 20, this.t);
            
            //Jump at the right time
            if(this.t >= 0.1f && this.animationDone == false){
                // The jump starts once t reaches 0.1, a tenth of the 1-long transition set by
                // menuStartGame. Until then catSpeed is zero, so the cat is moved by nothing.
                cat.setAnimation(6);
                // Velocity starts at (30, 20) and gains (-0.18, -2.25) per update. Vertical speed
                // turns negative after the ninth update (20 - 9 × 2.25 = -0.25), which selects the
                // falling animation.
                this.catSpeed.set(30, 20);
                this.catAccel.set(-0.18f, -2.25f);
                this.animationDone = true;
            }
            
            //Reverse the sprite on the way down
            if(this.catSpeed.y < 0){
                cat.setAnimation(7);
            }
            
            //Handle movement
            cat.move(this.catSpeed.x, this.catSpeed.y);
            // Velocity is updated after the move, so each update moves the cat by the previous
            // update's velocity.
            this.catSpeed.x += this.catAccel.x;
            this.catSpeed.y += this.catAccel.y;
            
            //Handle scaling
            if(this.animationDone){
                 // Shrinks by 0.1 per update from 6 and reaches the limit of 4 after about 20
                 // updates, where the else branch pins it.
                 if(cat.getScale() > this.scaleLimit){
                    cat.setScale(cat.getScale() - 0.1f);
                }
                else{
                    cat.setScale(this.scaleLimit);
                }
            }
            
            //Fade out UI elements
            this.logoAlpha -= 0.1f;
            // Both alphas drop by 0.1 per update. A logo phase of 0 still draws at 0.2 opacity
            // because draw adds 0.2 to the sine.
            if(this.logoAlpha <= 0){
                this.logoAlpha = 0;
            }
            this.buttonAlpha -= 0.1f;
            if(this.buttonAlpha <= 0){
                this.buttonAlpha = 0;
            }
            
            //Activate gameplay state
            if(camera.equals(cameraEnd)){
                // Switches only once the camera sits exactly on (1600, 3000). cameraUpdate then
                // holds it there.
                MainGame.setScreen(new GS_Gameplay(false));
            }
            
            //Move camera
            cameraUpdate(false);
        }
        else if(this.toSettings){
            //Update speed
            Environment.speed = Tween.quadOut(0, 20, this.t);
            
            //Activate settings
            if(camera.equals(cameraEnd)){
                // GS_Settings begins with speed 20, the value this ease reaches at t = 1, so the
                // scroll speed carries across.
                MainGame.setScreen(new GS_Settings());
            }
            
            //Move camera with the settings animation
            cameraUpdate(false);
        }
        else{
            //Let the title animation shine!
            this.logoAlpha += 0.01f;
            // The phase wraps from π back to 0, so opacity rises from 0.2 to full and falls again
            // each cycle. At 0.01 per update, one cycle takes about 314 updates.
            if(this.logoAlpha >= Math.PI){
                this.logoAlpha = 0;
            }
            
            //Show the buttons
            this.buttonAlpha += 0.01f;
            // The buttons fade in at 0.01 per update and stop at 0.8, about 80 updates after
            // entry.
            if(this.buttonAlpha >= 0.8f){
                this.buttonAlpha = 0.8f;
            }
            
            //Move camera
            cameraUpdate(true);
        }
        
        //Update objects
        cat.update();
        Emitter.update();
    }
    
    @Override
    public void draw(){
        //Draw the background
        Sky.draw(getCamera());
        
        //Draw the background building
        MainGame.sb.setColor(0.15f, 0.15f, 0.15f, 1);
        building.draw(getCamera());
        
        //Draw the logo
        MainGame.sb.setColor(1,1,1, Math.min((float)(Math.sin(this.logoAlpha) + 0.20f),1));
        // Opacity is sin(phase) + 0.2, capped at 1. Phase 0 gives 0.2, and π/2 gives 1.2, which is
        // capped to 1.
        MainGame.sb.draw(Assets.gameLogo, this.logoPosition.x - getCamera().x, this.logoPosition.y - getCamera().y);
        
        //Draw the buttons when in title mode
        MainGame.sb.setColor(1,1,1, this.buttonAlpha);
        
        MainGame.sb.draw(Assets.mStartGame, this.buttons[0].x - getCamera().x, this.buttons[0].y - getCamera().y, this.buttons[0].width, this.buttons[0].height);
        MainGame.sb.draw(Assets.mSettings, this.buttons[1].x - getCamera().x, this.buttons[1].y - getCamera().y, this.buttons[1].width, this.buttons[1].height);
        MainGame.sb.draw(Assets.mExit, this.buttons[2].x - getCamera().x, this.buttons[2].y - getCamera().y, this.buttons[2].width, this.buttons[2].height);
        
        //Reset color
        MainGame.sb.setColor(GameState.color);
        
        //Draw the demo Cat
        cat.draw(getCamera());
    }
    
    /**
     * Same scheme as the settings screen: eases the camera from cameraStart to cameraEnd at t.
     * Once it lands exactly on cameraEnd, both collapse onto it so it stays put.
     */
    private void cameraUpdate(boolean easeOut){
        if(camera.equals(this.cameraEnd) == false){
            if(easeOut){
                camera.x = Tween.quadOut(this.cameraStart.x, this.cameraEnd.x, this.t);
                camera.y = Tween.quadOut(this.cameraStart.y, this.cameraEnd.y, this.t);
            }
            else{
                camera.x = Tween.quadIn(this.cameraStart.x, this.cameraEnd.x, this.t);
                camera.y = Tween.quadIn(this.cameraStart.y, this.cameraEnd.y, this.t);

            }
        }
        else{
            this.cameraStart.set(camera);
            this.cameraEnd.set(camera);
        }
    }
    
    private void handleInput(){
        // Touches are ignored before the opening slide ends and after any menu choice, so a second
        // tap cannot start another transition.
        if(this.allowInput && !this.toGameplay && !this.toSettings && Gdx.input.isTouched()){
            this.touch.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            MainGame.camera.unproject(this.touch,  MainGame.viewport.x, MainGame.viewport.y, MainGame.viewport.width, MainGame.viewport.height);
            for(int i = 0; i < this.buttons.length; i++){
                // The touch y is raised by absHeight to meet the button rects. x is used as is,
                // which lines up while the camera rests at x 0.
                if(this.buttons[i].contains(new Vector2(this.touch.x, this.touch.y + this.absHeight))){
                    SoundManager.playSound(SoundManager.SoundType.SOUND_CLICK);
                    switch(i){
                        case 0:
                            menuStartGame();
                        break;
                        case 1:
                            menuSettings();
                        break;
                        case 2:
                            menuExit();
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Resets t and uses a 1-long transition. The camera dives right and down to (1600, 3000) from
     * wherever it stands, and update launches the cat's jump on this same t.
     */
    private void menuStartGame(){
        this.t = 0;
        this.tSeconds = 1;
        this.toGameplay = true;
        SoundManager.playSound(SoundManager.SoundType.SOUND_MEOW);
        this.cameraStart.set(camera);
        this.cameraEnd.set(1600, 3000);
    }
    
    /**
     * Slides one screen width right over 0.5, the same length GS_Settings uses. That screen starts
     * its camera one width left of its rest point, so the scroll carries on to the right.
     */
    private void menuSettings(){
        this.t = 0;
        this.tSeconds = 0.5f;
        this.toSettings = true;
        this.cameraStart.set(camera);
        this.cameraEnd.set(1280, absHeight);
    }
    
    private void menuExit(){
        // Locks input before asking the application to exit.
        this.allowInput = false;
        Gdx.app.exit();
    }
}
