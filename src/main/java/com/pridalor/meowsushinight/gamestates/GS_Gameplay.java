package com.pridalor.meowsushinight.gamestates;

import com.pridalor.meowsushinight.Assets;
import com.pridalor.meowsushinight.GameState;
import com.pridalor.meowsushinight.MainGame;
import com.pridalor.meowsushinight.gameobjects.Cat;
import com.pridalor.meowsushinight.gameobjects.Emitter;
import com.pridalor.meowsushinight.gameobjects.Generator;
import com.pridalor.meowsushinight.gameobjects.Sky;
import com.pridalor.meowsushinight.gameobjects.Timer;
import com.pridalor.meowsushinight.utils.Environment;
import com.pridalor.meowsushinight.utils.Particle;
import com.pridalor.meowsushinight.utils.ScoreManager;
import com.pridalor.meowsushinight.utils.SettingsManager;
import com.pridalor.meowsushinight.utils.SoundManager;
import com.pridalor.meowsushinight.utils.Sushiman;
import com.pridalor.meowsushinight.utils.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.Vector2;

/**
 * Controlling state.
 */
public class GS_Gameplay extends GameState {

    //Text that appears in the first platform, teaching the controls
    private static final String instructions = "Tap & hold the screen to JUMP\n" +
                                              "Hold longer to jump higher\n" +
                                              "\nCollect SUSHI for extra points\n" +
                                              "Sushi COMBOS give bonuses\n" +
                                              "\ntap to start";
    /**
     * INTRO waits on the first platform until the first touch or Space. ACTUALGAME runs until the
     * cat's update returns false. OUTRO lasts until the timer reaches 2 seconds, then GS_GameOver
     * takes over.
     */
    private static enum State { INTRO, ACTUALGAME, OUTRO }
    //Game states
    private State state;
    //Main character
    private Cat cat;
    //Time
    private float t, tSeconds;
    //Time
    private float tCamera, tCameraSeconds;
    /**
     * initialCamera is where the intro camera starts its ease-down. cameraOffset keeps the camera
     * 128 left of and 295.2 below the cat.
     */
    private Vector2 initialCamera, cameraOffset;
    //Initial enviroment speed
    private float initialEnvSpeed;
    //Level generator
    private Generator gen;
    //Cat's gameOver variables
    private Vector2 catSpeedGO, catAccelGO;
    //True once the initial speed has been reached
    private boolean speedSet;
    //Input control
    private boolean acceptInput;
    //Show billboard?
    private boolean showBillboard;
    //Camera y-coordinate target
    private float cameraTarget;
    //Screen shake
    private float screenShake;
    //X camera coordinate on game over screen
    private float finalCamX;
    //Timer
    private Timer timer;

    /**
     * The static managers are reset first because they outlive this state. A first game drops the
     * cat from high up while the scenery slows from 20 to 0. A retry starts directly above the
     * first platform with no scroll.
     */
    public GS_Gameplay(boolean previousWasGameOver) {
        Environment.reset();
        Sushiman.reset();
        ScoreManager.reset();
        //Timer for animations
        t = 0;
        //Timer seconds
        tSeconds = 2.0f;
        //Timer for camera
        tCamera = 0;
        //Initial offset between camera and cat
        cameraOffset = new Vector2(-128, -295.2f);
        //Instantiate the generator for platforms and background
        gen = new Generator();
        //Initialize some variables
        float initialY, initialX;
        //Observe how the process differs depending on if it's the first game
        if (!previousWasGameOver){
            //Number of seconds till setting camera to cat
            tCameraSeconds = 1.5f;
            //New coordinates
            initialX = -768;
            // The cat starts at y 2750, 250 below the camera's starting y of 3000.
            initialY = 3000-250;
            //Initial camera position
            initialCamera = new Vector2(-608, 3000);
            setCamera(initialCamera.x, initialCamera.y);
            //Initial environment speed
            initialEnvSpeed = 20f;
        } else {
            //Number of seconds till setting camera to cat
            tCameraSeconds = 1.0f;
            //Init coordinates
            initialX = 0;
            // The cat spawns 50 above the first platform's height, so it lands at once.
            initialY = gen.getPlatforms()[0].getRect().height + 50;
            //Initial camera position
            initialCamera = new Vector2(cameraOffset.x, gen.getPlatforms()[0].getRect().height);
            setCamera(initialCamera.x, initialCamera.y);
            //Initial enviroment speed
            initialEnvSpeed = 0;
        }
        //Spawn the cat
        cat = new Cat.Builder().physical().type(SettingsManager.getSettings().catID()).x(initialX).y(initialY).animation(0).scale(3).speed(20).build();
        //Set the cat's gameover variables
        catSpeedGO = new Vector2(0, 30);
        // Each OUTRO frame adds 0.1 to x speed and -2 to y speed. Starting from y speed 30, the
        // cat rises for 15 frames, then falls.
        catAccelGO = new Vector2(0.1f, -2);
        //Enviroment speed is not set
        speedSet = false;
        //Input is not accepted the first moments to let the player leave the platform
        acceptInput = false;
        //Show billboard
        showBillboard = !previousWasGameOver;
        //Target for camera movement
        cameraTarget = 0;
        //Screen shake
        screenShake = 0;
        //Timer for gameOver
        timer = new Timer();
        //Set the state
        state = State.INTRO;
        //Play music
        SoundManager.playMusic(SoundManager.MusicType.MUSIC_GAME);
        //Control ads
        MainGame.services.controlAds(0, false);
        // The second ad call gets true only when runs is a multiple of 3 (0, 3, 6...). runs grows
        // by one per game over.
        MainGame.services.controlAds(1, ScoreManager.runs % 3 == 0 ? true : false);
    }

    /**
     * The camera updates last, so it follows the cat's position from this frame.
     */
    @Override
    public void update() {
        //Timer for gameover
        timer.update();
        //Progress for animations
        t += getConstantDelta()/tSeconds;
        // Clamping t to 1 holds every tween at its end value.
        if (t >= 1.0f)
            t = 1.0f;
        //Update the sky
        Sky.update();
        //Call the level generator
        gen.update(cat.getRect());
        //Update particles
        Emitter.update();
        //Handle different states
        if (state == State.INTRO){
            //Update cat
            cat.update(gen.getPlatforms());
            //Set enviroment speed
            Environment.speed = Tween.quadOut(initialEnvSpeed, 0, t);
            //Check input
            if (cat.isOnGround() && (Gdx.input.isTouched() || Gdx.input.isKeyPressed(Input.Keys.SPACE))) {
                //Change state
                state = State.ACTUALGAME;
                //Reset the timer
                t = 0;
                // Now t reaches 1 after 1.5 seconds, so input opens at t 0.1 (0.15 s). The
                // speed-equality check only passes once t is clamped to exactly 1 and the tween
                // returns initialSpeed.
                tSeconds = 1.5f;
            }
        } else if (state == State.ACTUALGAME){
            //Score management
            ScoreManager.update();
            //Update sushiman
            Sushiman.update(cat.getRect(), gen.getPlatforms());
            //Handle input to control the cat
            handleInput();
            //Allow control shortly after the start
            if (t >= 0.1 && acceptInput == false)
                acceptInput = true;
            //If the enviroment speed is still not set, trigger movement
            if (speedSet == false){
                //Set the enviroment speed
                Environment.speed = Tween.smooth(1f, Environment.initialSpeed, t);
                //Compare the environment speed with the initial value
                if (Environment.speed == Environment.initialSpeed)
                    //Trigger the flag
                    speedSet = true;
            }
            //Trigger the acceleration if the initial speed is set
            else if (Environment.speed < Environment.speedLimit)
                //Accelerate
                Environment.speed += Environment.acceleration;
            //Call the cat's update
            boolean catState = cat.update(gen.getPlatforms());
            //Check the return state
            if (catState == false){
                //Play sound
                SoundManager.playSound(SoundManager.SoundType.SOUND_SMACK);
                //Clear combo
                ScoreManager.clearCombo();
                //Generate particle burst
                Emitter.burst(Particle.Type.STAR, 10, cat.getRect().x + cat.getScaledSize(), cat.getRect().y + cat.getScaledSize()/2f);
                //Shake the screen
                screenShake = 20;
                //Actual game over
                catSpeedGO.x = Environment.speed*0.33f;
                // catSpeedGO.x keeps a third of the speed before it is zeroed. With speed and
                // acceleration at 0, the scenery stops.
                Environment.speed = 0;
                Environment.acceleration = 0;
                //Vibrate, phone
                Gdx.input.vibrate(100);
                //Camera target for y axis
                cameraTarget = cat.getRect().y + cameraOffset.y;
                //Camera target for x axis
                finalCamX = cat.getRect().x + cameraOffset.x;
                //Start the timer
                timer.start();
                //Reset animation timer
                t = 0;
                // The outro tweens run over 2 seconds, the same span the timer waits before the
                // screen change.
                tSeconds = 2.0f;
                //Change states
                state = State.OUTRO;
                // The next GS_Gameplay constructor reads this updated count for its ad decision.
                ScoreManager.runs++;
            }
        } else if (state == State.OUTRO){
            //Score management
            ScoreManager.update();
            //Move cat
            if (cat.getRect().y > (cat.getScaledSize()*-1))
                cat.move(catSpeedGO.x, catSpeedGO.y);
            //Accelerate from go
            catSpeedGO.add(catAccelGO);
            //Update the cat so it can diplay GO animation
            cat.update();
            //Timer
            if (timer.getSeconds() >= 2)
                MainGame.setScreen(new GS_GameOver(ScoreManager.getScore(), Sushiman.getSushiTotal(),
                        Sushiman.getMaxCombo(), cat.getEdgeJumps(), cat.getPlatformId()+1));
        }
        //Update the camera
        cameraUpdate();
    }

    @Override
    public void draw() {
        //Draw the sky
        Sky.draw(getCamera());
        //Draw generated objects
        gen.draw(getCamera());
        //Draw the billboard, if on screen
        if (camera.x <= 1280 && showBillboard) {
            // The billboard sits at world x 256 on top of the first platform. It is skipped once
            // camera.x passes 1280.
            MainGame.sb.draw(Assets.billboard, 256 - getCamera().x,
                    gen.getPlatforms()[0].getRect().height - getCamera().y,
                    Assets.billboard.getRegionWidth()*3, Assets.billboard.getRegionHeight()*3);
            //Draw text
            Assets.gameFontB.setColor(255/255f, 0.75f, 153/255f, 1);
            // Zero width with CENTER alignment centres each line on the billboard's middle (256 +
            // half its 3x width), 336 above the platform.
            Assets.gameFontB.draw(MainGame.sb, instructions,
                    256 + Assets.billboard.getRegionWidth()*3/2 - getCamera().x,
                    gen.getPlatforms()[0].getRect().height + 336 - getCamera().y,
                    0, Align.center, false);
            // The font is shared, so it goes back to white for other text.
            Assets.gameFontB.setColor(1, 1, 1, 1);
        }
        //Draw the cat
        if (state != State.OUTRO) {
            cat.draw(getCamera());
        } else {
            // In the outro the cat gets an extra value that eases from 0 to 720 over the 2-second
            // tween.
            cat.draw(getCamera(), Tween.quadOut(0, 720, t));
        }
        //Draw sushi
        Sushiman.draw(getCamera());
        //Draw particles
        Emitter.draw(getCamera());
        //Draw score
        ScoreManager.draw();
        // The sprite fades in over the whole outro. Its y uses min(t*2, 1), so the wave from 720
        // down to centre at (640, 360) settles in the first second.
        if (state == State.OUTRO){
            //Fade in the game over sprite
            MainGame.sb.setColor(1,1,1, Tween.quadOut(0,1, t));
            //Wavy game over
            MainGame.sb.draw(Assets.gameOver,640-(Assets.gameOver.getRegionWidth()/2),
                    Tween.smoothWave(720,360-(Assets.gameOver.getRegionHeight()/2), Math.min(t*2f,1), 1f));
            //Reset color
            MainGame.sb.setColor(color);
        }
    }

    /**
     * jump() runs on every frame the touch or Space is held. It does nothing until acceptInput is
     * set.
     */
    private void handleInput(){
        //If input is accepted
        if (acceptInput){
            //If the screen is touched
            if (Gdx.input.isTouched() || Gdx.input.isKeyPressed(Input.Keys.SPACE))
                //Charge the jump
                cat.jump();
        }
    }

    /**
     * During the intro the camera y eases from initialCamera.y to the first platform's camera
     * height, never below 0. This takes tCameraSeconds (1.5 or 1.0).
     */
    private void cameraUpdate(){
        //Timer
        tCamera += getConstantDelta()/tCameraSeconds;
        if (tCamera >= 1)
            tCamera = 1;
        //If on intro
        if (state == State.INTRO){
            this.camera.set(cat.getRect().x + cameraOffset.x,
                    Tween.quadOut(initialCamera.y, Math.max(gen.getPlatforms()[0].getRect().height + cameraOffset.y, 0), tCamera));
        }
        //Gameplay
        else {
            //If on the ground
            if (state == State.ACTUALGAME) {
                // The y target changes only while grounded, so jumps don't drag the camera. Each
                // frame closes 10% of the remaining gap.
                if (cat.isOnGround()) {
                    cameraTarget = Math.max(cat.getRect().y + cameraOffset.y, 0);
                }
                this.camera.set(cat.getRect().x + cameraOffset.x,
                        Tween.linear(this.camera.y, cameraTarget, 0.1f));
                //Adjust to keep it above zero
                if (this.camera.y < 0) {
                    this.camera.y = 0;
                }
            }
            //Game over!
            else {
                // x is frozen where the crash happened while y keeps easing toward the crash
                // target.
                this.camera.set(finalCamX,
                        Tween.linear(this.camera.y, cameraTarget, 0.1f));
                //Adjust to keep it above zero
                if (this.camera.y < 0) {
                    this.camera.y = 0;
                }
            }
        }
        //Calculate screen shake
        if (screenShake > 0){
            // Both axes get the same offset of up to ±20. Starting at 20, screenShake loses 15% of
            // its value per frame.
            this.camera.y += (float)(Math.sin(screenShake)*20d);
            this.camera.x += (float)(Math.sin(screenShake)*20d);
            screenShake = Tween.linear(screenShake, 0, 0.15f);
        }
    }

    @Override
    public void pause() { }
}
