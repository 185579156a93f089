/*
 * Runs the settings screen. The camera slides in from one screen width to the left, and the player
 * can flip the music, song, sound, particle and Google sign-in toggles, cycle through the unlocked
 * demo cats, and slide back out to the title. Each update advances a shared progress value t,
 * eases Environment.speed and the camera with it, re-reads the sign-in state, then polls touch
 * input. Every setting change is written through SettingsManager at once and followed by the
 * matching sound or particle reset. The back button reverses the slide and hands over to GS_Title
 * once the camera lands on its target.
 */
package com.pridalor.meowsushinight.gamestates;

import com.pridalor.meowsushinight.Assets;
import com.pridalor.meowsushinight.GameState;
import com.pridalor.meowsushinight.MainGame;
import com.pridalor.meowsushinight.gameobjects.Cat;
import com.pridalor.meowsushinight.gameobjects.Emitter;
import com.pridalor.meowsushinight.gameobjects.Sky;
import com.pridalor.meowsushinight.utils.Achievements;
import com.pridalor.meowsushinight.utils.Environment;
import com.pridalor.meowsushinight.utils.ScoreManager;
import com.pridalor.meowsushinight.utils.SettingsManager;
import com.pridalor.meowsushinight.utils.SoundManager;
import com.pridalor.meowsushinight.utils.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.LinkedList;

public class GS_Settings extends GameState{

    //UI elements
    private class ToggleButton{
        /**
         * range is the highest state index, so states run from 0 to range inclusive. images needs
         * one entry for each state, indexed by state.
         */
        private int range, currentState;
        private TextureRegion[] images;
        private Rectangle rect;
        
        public ToggleButton(int range, int state, TextureRegion[] images, float x, float y, float scale){
            this.range = range;
            this.currentState = state;
            this.images = images;
            // The hit box is sized from the first image only, so every state image is drawn
            // stretched to that image's scaled size.
            this.rect = new Rectangle(x, y, images[0].getRegionWidth() * scale, images[0].getRegionHeight() * scale);
        }
        
        public Rectangle getRect(){
            return this.rect;
        }
        
        public int getState(){
            return this.currentState;
        }
        
        public void setState(int state){
            this.currentState = state;
        }
        
        public boolean getBooleanState(){
            return this.currentState != 0;
        }
        
        /**
         * Cycles through the states and wraps past range back to 0. With range 1, which every
         * button here uses, it flips 0 to 1 and 1 to 0.
         */
        public void toggle(){
            if(this.currentState == this.range){
                this.currentState = 0;
            }
            else{
                this.currentState++;
            }
        }
        
        /**
         * Button rects hold world positions that already include absHeight. Subtracting the camera
         * turns them into draw positions.
         */
        public void draw(Vector2 cam){
            MainGame.sb.draw(this.images[this.currentState], this.rect.x - cam.x, this.rect.y - cam.y, this.rect.width, this.rect.height);
        }
    }
    private class Button{

        private TextureRegion image;
        private Rectangle rect;
        
        public Button(TextureRegion image, float x, float y, float scale){
            this.image = image;
            this.rect = new Rectangle(x, y, this.image.getRegionWidth() * scale, image.getRegionHeight() * scale);
        }
        
        public Rectangle getRect(){
            return this.rect;
        }
        
        public void draw(Vector2 cam){
            MainGame.sb.draw(this.image, this.rect.x - cam.x, this.rect.y - cam.y, this.rect.width, this.rect.height);
        }
    }
    
    //Graphics
    private final int vw = 1280, vh = 720, absHeight = 4500;
    
    //Controls
    private boolean allowInput = false;
    
    //Go back to title
    private boolean backToTitle = false;
                
    //Input handling vector
    private Vector3 touch = new Vector3(0,0,0);
    
    //Camera movement
    private Vector2 cameraStart, cameraEnd;
    
    //Camera motion timer
    private float t, tSeconds;
    
    //UI controls
    private ToggleButton[] toggleButtons;
    /**
     * Index 0 cycles the demo cat and index 1 returns to the title. handleInput dispatches on
     * these indices, and on toggleButtons' order (music, song, sounds, particles, sign-in), so
     * reordering either array changes what a button does.
     */
    private Button[] simpleButtons;

    //Google Services Status
    private boolean googleStatus;
    /**
     * Index 0 is shown when signed out and index 1 when signed in, the same mapping as the sign-in
     * toggle's state.
     */
    private String[] googleLoginMessages;
    
    //Demo cat
    private Cat cat;
    
    /**
     * Unlocked cat type ids, in the order changeCat cycles through them.
     */
    private LinkedList<Integer> cats;
    
    public GS_Settings(){
        //Camera placement
        setCamera(-vw, absHeight);
        // The camera starts one screen width left of its rest point (0, absHeight). The screen
        // therefore slides in from the left, carrying on the title screen's rightward move to x
        // 1280.
        this.cameraStart = new Vector2(camera);
        this.cameraEnd = new Vector2(0, absHeight);
        this.t = 0;
        // Each update adds getConstantDelta divided by tSeconds to t, so tSeconds is the slide
        // length in the same units as getConstantDelta. The title screen uses the same 0.5 when
        // heading here.
        this.tSeconds = 0.5f;
        
        //General UI stuff
        int buttonScale = 4;
        
        // Read here so the sign-in toggle starts in sync. update re-reads it every frame.
        this.googleStatus = MainGame.services.getSignedIn();
        
        //Toggle buttons
        this.toggleButtons = new ToggleButton[]{
            new ToggleButton(1, SettingsManager.getSettings().playMusic() ? 1 : 0, new TextureRegion[]{Assets.sMusicOff, Assets.sMusicOn}, 64, 396 + absHeight, buttonScale),
            new ToggleButton(1, SettingsManager.getSettings().musicID(), new TextureRegion[]{Assets.sSongA, Assets.sSongB}, 64, 252 + absHeight, buttonScale),
            new ToggleButton(1, SettingsManager.getSettings().playSounds() ? 1 : 0, new TextureRegion[]{Assets.sSoundsOff, Assets.sSoundsOn}, 832, 396 + absHeight, buttonScale),
            new ToggleButton(1, SettingsManager.getSettings().particleEffects() ? 1 : 0, new TextureRegion[]{Assets.sVisualsOff, Assets.sVisualsOn}, 832, 252 + absHeight, buttonScale),
            new ToggleButton(1, this.googleStatus ? 1 : 0, new TextureRegion[]{Assets.sSignIn, Assets.sSignOut}, (vw /2) - (Assets.sSignOut.getRegionWidth() * buttonScale / 2), 108 + absHeight, buttonScale)
        };
        
        //Simple buttons
        this.simpleButtons = new Button[]{
            new Button(Assets.sCatSelect, (vw /2) - (Assets.sCatSelect.getRegionWidth() * buttonScale / 2), 252 + absHeight, buttonScale),
            new Button(Assets.backButton, 128, 72 + absHeight, buttonScale)
        };
        
        //Google Login Messages
        this.googleLoginMessages = new String[]{"You are NOT signed in to Google Play Game Services.", "You are signed in to Google Play Game Services."};
        
        //Cat
        int catScale = 4;
        
        // Centres the cat over the cat-select button (the button's centre minus 64) and stands it
        // on the button's top edge.
        this.cat = new Cat.Builder().
                type(SettingsManager.getSettings().catID()).x(this.simpleButtons[0].getRect().x + (this.simpleButtons[0].getRect().width / 2) - 64).y(this.simpleButtons[0].getRect().y + this.simpleButtons[0].getRect().height).
                scale(catScale).animation(0).speed(12).
                build();
        
        //Determine which cats can be used
        this.cats = Achievements.getCats(ScoreManager.getBestScores());
        
        MainGame.services.controlAds(0, true);
        MainGame.services.controlAds(1, false);
    }
    
    @Override
    public void update(){
        //Camera movement
        this.t += getConstantDelta() / this.tSeconds;
        // Clamps progress so the tweens stop exactly at their end values.
        if(this.t >= 1){
            t = 1;
        }
        
        //Go back to title
        if(this.backToTitle && camera.equals(this.cameraEnd)){
            // Leaves only once the back slide has landed exactly on cameraEnd. The new title
            // screen starts its camera at (vw, absHeight) with speed -20, so both the scroll and
            // the speed carry on leftwards.
            MainGame.setScreen(new GS_Title(vw, absHeight, true, -20));
        }
        
        //Update speed and camera
        if(this.backToTitle == false){
            // On arrival, speed eases from 20 down to 0 while the camera decelerates. On leaving,
            // it ramps from 0 to -20, the value GS_Title is then given as its starting speed.
            Environment.speed = Tween.quadIn(20f, 0f, this.t);
            cameraUpdate(true);
        }
        else{
            Environment.speed = Tween.quadOut(0f, -20f, this.t);
            cameraUpdate(false);
        }
        
        //Update Google Sign-In state
        this.googleStatus = MainGame.services.getSignedIn();
        // Any flip handleInput made to this toggle is overwritten here every update. The sign-in
        // button therefore shows the status reported by the services, not the last tap.
        this.toggleButtons[4].setState(this.googleStatus == true ? 1 : 0);
        
        //Update controls
        handleInput();
        
        //Update objects
        Sky.update();
        cat.update();
        Emitter.update();
    }
    
    @Override
    public void draw(){
        
        //Draw the Sky
        Sky.draw(getCamera());
        
        //Draw UI elements
        for(int index = 0; index < this.toggleButtons.length; index++){
            this.toggleButtons[index].draw(getCamera());
        }      
        
        for(int index = 0; index < this.simpleButtons.length; index++){
            this.simpleButtons[index].draw(getCamera());
        }
        
        //Google login status
        Assets.gameFontB.draw(MainGame.sb, this.googleLoginMessages[this.googleStatus == false ? 0 : 1], (vw / 2) - (new GlyphLayout(Assets.gameFontB, this.googleLoginMessages[this.googleStatus == true ? 1 : 0]).width / 2) - getCamera().x, 216 + absHeight - getCamera().y);
        
        //Draw the demo cat
        cat.draw(getCamera());
    }
    
    /**
     * Shared by every button. It plays the click and locks input until the finger lifts, which
     * limits a held touch to one action.
     */
    private void buttonPress(){
        //Play the SFX
        SoundManager.playSound(SoundManager.SoundType.SOUND_CLICK);
        
        //Lockout controls
        this.allowInput = false;
    }
    
    /**
     * Moves the camera from cameraStart to cameraEnd at progress t, eased out on arrival and eased
     * in on departure. Once the camera sits exactly on cameraEnd, both ends collapse onto it.
     * Later calls then hold it still, and the back slide starts from the current position.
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
    
    /**
     * Advances the saved cat id to the next unlocked id and wraps at the end. With cats [0, 2, 5],
     * id 2 becomes 5 and id 5 becomes 0. An id missing from a non-empty list gives indexOf -1, so
     * get(0) picks the first cat. An empty list makes getFirst throw.
     */
    private void changeCat(){
        int currentType = SettingsManager.getSettings().catID();
        if(this.cats.indexOf(currentType) == this.cats.size() - 1){
            currentType = this.cats.getFirst();
        }
        else{
            currentType = this.cats.get(this.cats.indexOf(currentType) + 1);
        }
        // Only the in-memory setting changes here. The caller writes it to storage.
        SettingsManager.getSettings().setCatID(currentType);
        this.cat.setType(currentType);
    }
    
    private void handleInput(){
        if(Gdx.input.isTouched()){
            if(this.allowInput == true){
                this.touch.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                // The touch is unprojected through the main camera, and its y is later raised by
                // absHeight to meet the button rects. The camera's x is not added, so hits match
                // the drawn buttons once the camera rests at x 0.
                MainGame.camera.unproject(this.touch,  MainGame.viewport.x, MainGame.viewport.y, MainGame.viewport.width, MainGame.viewport.height);
                
                //Check toggle buttons
                for(int i = 0; i < this.toggleButtons.length; i++){
                    if(this.toggleButtons[i].getRect().contains(new Vector2(this.touch.x, this.touch.y + this.absHeight))){
                        buttonPress();
                        // Toggled before the switch so each case reads the new state.
                        this.toggleButtons[i].toggle();
                        
                        //Do stuff
                        switch(i){
                            case 0:
                                // The music flag is saved and SoundManager reinitialised with it.
                                // The title track is then started or stopped to match.
                                SettingsManager.getSettings().setMusic(toggleButtons[0].getBooleanState());
                                SettingsManager.write();
                                SoundManager.initialize();
                                if(this.toggleButtons[0].getBooleanState() == true){
                                    SoundManager.playMusic(SoundManager.MusicType.MUSIC_TITLE);
                                }
                                else{
                                    SoundManager.stopMusic();
                                }
                            break;
                            case 1:
                                // The toggle state is passed straight through as the music id, so
                                // only ids 0 and 1 can be chosen.
                                SettingsManager.getSettings().setMusicID(toggleButtons[1].getState());
                                SettingsManager.write();
                                SoundManager.initialize();
                            break;
                            case 2:
                                SettingsManager.getSettings().setSounds(toggleButtons[2].getBooleanState());
                                SettingsManager.write();
                                SoundManager.initialize();
                            break;
                            case 3:
                                SettingsManager.getSettings().setParticles(toggleButtons[3].getBooleanState());
                                SettingsManager.write();
                                // Emitter is reset after the particle setting has been saved.
                                Emitter.reset();
                            break;
                            case 4:
                                // Decides from the status read earlier in this update, not from
                                // the toggle's new state. The auto-login preference is stored
                                // together with the login or logout request.
                                if(this.googleStatus == true){
                                    MainGame.services.logout();
                                    SettingsManager.getSettings().setAutoLogin(false);
                                    SettingsManager.write();
                                }
                                else{
                                    MainGame.services.login();
                                    SettingsManager.getSettings().setAutoLogin(true);
                                    SettingsManager.write();
                                }
                            break;
                        }
                    }
                }
                
                //Check simple buttons
                for(int i = 0; i < this.simpleButtons.length; i++){
                    if(this.simpleButtons[i].getRect().contains(new Vector2(this.touch.x, this.touch.y + this.absHeight))){
                        buttonPress();
                        switch(i){
                            case 0:
                                changeCat();
                                // changeCat only updates the in-memory setting, so it is persisted
                                // here.
                                SettingsManager.write();
                            break;
                            case 1:
                                // t restarts from 0, and cameraStart has already collapsed onto
                                // the resting camera, so the slide runs from here to one screen
                                // width left. backToTitle switches update to the ease-in path and
                                // the outgoing speed.
                                this.t = 0;
                                this.cameraEnd.set(-vw, absHeight);
                                this.backToTitle = true;
                            break;
                        }
                    }
                }
            }
        }
        else if(!this.allowInput){
            // Re-arms input only on a frame with no touch.
            this.allowInput = true;
        }
    }
}
