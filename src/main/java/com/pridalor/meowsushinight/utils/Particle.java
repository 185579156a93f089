/*
 * Describes short-lived sprites that move along an eased path from a start point while fading
 * between two colors. Type lists preset ranges for lifetime, speed and angle, plus colors, camera
 * use and image index, and Builder collects the exact values for one particle. The constructor
 * works out the end point once, update advances it one tick at a time and reports when it has
 * expired, and draw renders it between its last two positions.
 */
package com.pridalor.meowsushinight.utils;

import com.pridalor.meowsushinight.Assets;
import com.pridalor.meowsushinight.GameState;
import com.pridalor.meowsushinight.MainGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Particle {
    /**
     * Each preset holds min/max pairs to choose from, a start and end color, whether drawing is
     * offset by the camera, and an index into Assets.particles.
     */
    public enum Type {
        STAR(
                30, 90,
                1.0f, 3.0f,
                90.0f, 270.0f,
                new Color(0.75f, 0.65f, 0.35f, 1.0f), new Color(0.75f, 0.5f, 0.35f, 0.1f),
                true, 0
        ),
        GLOW(
                10, 60,
                12.0f, 17.0f,
                -30.0f, 30.0f,
                new Color(1.00f, 0.75f, 0.60f, 1.0f), new Color(0.90f, 0.65f, 0.50f, 0.0f),
                true, 1
        ),
        EDGE(
                10, 45,
                15.0f, 20.0f,
                0.0f, 30.0f,
                new Color(1.00f, 1.00f, 1.00f, 1.0f), new Color(1.00f, 1.00f, 1.00f, 0.5f),
                true, 1
        ),
        COMBOCLEAR(
                30, 60,
                1.0f, 2.0f,
                0.0f, 360.0f,
                new Color(1.00f, 1.00f, 1.00f, 1.0f), new Color(1.00f, 1.00f, 1.00f, 0.0f),
                false, 1
        ),
        HIGHSCORE(
                30, 120,
                1.0f, 5.0f,
                0.0f, 360.0f,
                new Color(1.00f, 0.75f, 0.60f, 1.0f), new Color(1.00f, 0.75f, 0.60f, 0.01f),
                false, 1
        );
        public final int minLife;
        public final int maxLife;
        public final float minSpeed;
        public final float maxSpeed;
        public final float minAngle;
        public final float maxAngle;
        public final Color color1;
        public final Color color2;
        /**
         * When false, the particle is drawn in screen coordinates and ignores the camera.
         */
        public final boolean useCamera;
        public final int image;

        Type(int minLife, int maxLife, float minSpeed, float maxSpeed, float minAngle, float maxAngle, Color color1, Color color2, boolean useCamera, int imageIndex) {
            this.minLife = minLife;
            this.maxLife = maxLife;
            this.minSpeed = minSpeed;
            this.maxSpeed = maxSpeed;
            this.minAngle = minAngle;
            this.maxAngle = maxAngle;
            this.color1 = color1;
            this.color2 = color2;
            this.useCamera = useCamera;
            this.image = imageIndex;
        }
    }

    /**
     * Setters can be chained; any value that is never set keeps its Java default, so a particle
     * built without life expires on its first update.
     */
    public static class Builder {
        private float bx;
        private float by;
        private float angle;
        private float speed;
        private int life;
        private Color c1;
        private Color c2;
        private int image;
        private boolean useCamera;

        public Builder position(float x, float y) {
            this.bx = x;
            this.by = y;
            return this;
        }

        public Builder angle(float angle) {
            this.angle = angle;
            return this;
        }

        public Builder speed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder life(int life) {
            this.life = life;
            return this;
        }

        public Builder image(int image) {
            this.image = image;
            return this;
        }

        public Builder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        public Builder color(Color c1, Color c2) {
            this.c1 = c1;
            this.c2 = c2;
            return this;
        }

        public Particle build() {
            return new Particle(this);
        }
    }

    private float t = 0.0f;
    private float x, y, prevX, prevY;
    private float startX, startY, endX, endY;
    private int life, totalLife, image;
    private boolean useCamera;
    private Color startColor;
    private Color endColor;
    private Color interpColor;

    /**
     * Colors are copied, so later tinting of interpColor never changes the shared Color objects of
     * a Type.
     */
    public Particle(Builder builder) {
        this.life = builder.life;
        this.totalLife = builder.life;
        this.x = builder.bx;
        this.y = builder.by;
        this.startX = builder.bx;
        this.startY = builder.by;
        // The end point lies speed * life units along the angle given in degrees. For example,
        // angle 90, speed 2 and life 60 leave endX at x and put endY 120 above y.
        this.endX = x + (float) Math.cos(builder.angle * Math.PI / 180) * builder.speed * builder.life;
        this.endY = y + (float) Math.sin(builder.angle * Math.PI / 180) * builder.speed * builder.life;
        this.image = builder.image;
        this.useCamera = builder.useCamera;
        this.startColor = new Color(builder.c1);
        this.endColor = new Color(builder.c2);
        this.interpColor = new Color(builder.c1);
    }

    /**
     * Returns false once life reaches zero, which tells the caller to drop the particle. t runs 0,
     * 1/60, up to 59/60 for life 60, so the particle never quite reaches its end point or end
     * color.
     */
    public boolean update() {
        // This guard also stops a division by zero when totalLife is 0.
        if (life > 0) {
            t = 1.0f - (life / (float) totalLife);
            // The previous position is kept so draw can blend between two ticks.
            prevX = x;
            prevY = y;
            x = Tween.quadOut(startX, endX, t);
            y = Tween.quadOut(startY, endY, t);
            interpColor.set(Tween.quadIn(startColor.r, endColor.r, t), Tween.quadIn(startColor.g, endColor.g, t),
                    Tween.quadIn(startColor.b, endColor.b, t), Tween.quadIn(startColor.a, endColor.a, t));
            if (life > 0) --life;
            return true;
        } else return false;
    }

    /**
     * Blends the last two positions by GameState.getAlpha for smooth rendering between update
     * ticks, then restores the batch tint so later sprites are not colored.
     */
    public void draw(Vector2 cam) {
        MainGame.sb.setColor(interpColor);
        if (useCamera) {
            MainGame.sb.draw(Assets.particles[image], Tween.linear(prevX, x, (float) GameState.getAlpha()) - cam.x,
                    Tween.linear(prevY, y, (float) GameState.getAlpha()) - cam.y);
        } else
            MainGame.sb.draw(Assets.particles[image], Tween.linear(prevX, x, (float) GameState.getAlpha()),
                    Tween.linear(prevY, y, (float) GameState.getAlpha()));
        MainGame.sb.setColor(GameState.color);
    }
}
