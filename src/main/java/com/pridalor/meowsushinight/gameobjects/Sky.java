/*
 * Draws a scrolling night backdrop: a tiled sky image, a pool of drifting clouds and four
 * repeating city skylines. All state is static. update() moves each layer by Environment.speed
 * times its own factor and keeps the previous x, and draw() renders every layer at a
 * GameState.interpolate blend of the two. Each wrap or respawn also overwrites the previous x, so
 * the blend never sweeps across the screen.
 */
package com.pridalor.meowsushinight.gameobjects;

import com.pridalor.meowsushinight.Assets;
import com.pridalor.meowsushinight.GameState;
import com.pridalor.meowsushinight.MainGame;
import com.pridalor.meowsushinight.utils.Environment;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Sky {

    private static final float gWidth = 1280;

    /**
     * Centre of the middle sky tile. update wraps it so the three tiles drawn around it always
     * span the 1280-wide view.
     */
    private static float position = 640;
    private static float prevPosition = position;
    private static float cameraMod = 0.02f;

    private static Color cloudColor = new Color(0.18f, 0.21f, 0.25f, 0.6f);

    private static float cloudMinHeight = 450;
    private static float cloudMaxHeight = 648;

    private static Cloud[] cloud = new Cloud[16];

    /**
     * Built when the class is first initialized and reads the Assets.city region sizes, so the
     * assets must be loaded before Sky is first used. Layers are drawn in array order, so later
     * entries appear in front.
     */
    private static City[] city = { new City(50, 2, new Vector2(-0.03f, 0.03f),
            new Color(0.55f, 0.5f, 0.5f, 0.5f), 0),

            new City(0, 2, new Vector2(-0.04f, 0.04f),
                    new Color(0.55f, 0.5f, 0.5f, 1f), 2),

            new City(-30, 2, new Vector2(-0.05f, 0.05f), new Color(1f, 0.9f,
                    0.9f, 1f), 1),

            new City(-30, 2, new Vector2(-0.05f, 0.05f), new Color(1f, 1f, 1f,
                    0.6f), 3) };

    public static void update() {
        prevPosition = position;
        position -= Environment.speed * cameraMod;

        // Wraps by one tile width: at -641 the distance past -640 is 1, giving 639, a jump of
        // exactly 1280 that leaves the tiled image looking the same.
        if (position <= -640) {
            position = 640 - Math.abs(-640 - position);
            prevPosition = position;
        }

        if (position >= 1920) {
            position = 640 - Math.abs(-640 - position);
            prevPosition = position;
        }

        int i = 0;

        for (i = 0; i < city.length; i++) {
            city[i].update();
        }

        // Empty slots are filled on the first update and spread evenly (1280 / 16 = 80, so cloud 5
        // starts at x 400). A cloud that has left the screen is replaced at the right edge, x
        // 1280, at a new random height between 450 and 648.
        for (i = 0; i < cloud.length; i++) {
            if (cloud[i] == null)
                cloud[i] = new Cloud(i % 5, (1280 / cloud.length) * i,
                        (float) Math.random() * (cloudMaxHeight - cloudMinHeight)
                                + cloudMinHeight);
            else if (!cloud[i].update())
                cloud[i] = new Cloud(i % 5, 1280f,
                        (float) Math.random() * (cloudMaxHeight - cloudMinHeight)
                                + cloudMinHeight);
        }
    }

    public static void draw(Vector2 cam) {
        // Copies at position - 640, + 640 and - 1920 cover position - 1920 to position + 1920,
        // which contains the whole view for any wrapped position.
        MainGame.sb.draw(
                Assets.skyBox,
                GameState.interpolate(prevPosition, position) - gWidth / 2,
                0, gWidth, 720);
        MainGame.sb.draw(
                Assets.skyBox,
                GameState.interpolate(prevPosition, position) + gWidth / 2,
                0, gWidth, 720);
        MainGame.sb.draw(Assets.skyBox, GameState.interpolate(prevPosition,
                position)
                - gWidth / 2 - gWidth, 0, gWidth, 720);

        int i = 0;

        for (i = 0; i < cloud.length; i++) {
            if (cloud[i] != null) {

                // Each cloud gets the shared tint with its own opacity. The batch colour is then
                // reset before the cities, and City.draw restores it again after each layer.
                MainGame.sb.setColor(cloudColor.r, cloudColor.g, cloudColor.b,
                        cloud[i].opacity);
                cloud[i].draw(cam);
            }
        }

        MainGame.sb.setColor(GameState.color);
        for (i = 0; i < city.length; i++) {
            city[i].draw(cam);
        }
    }

    private static class City {
        private int image;
        private Color color;

        private Rectangle data;
        private int loop;
        private Vector2 mod;
        private Rectangle prevData;

        public City(float y, float scale, Vector2 camMod, Color color, int img) {
            image = img;
            this.color = color;

            data = new Rectangle(0, y, Assets.city[image].getRegionWidth()
                    * scale, Assets.city[image].getRegionHeight() * scale);

            // One extra tile for the partial tile at each edge: with a width of 300, 1280 / 300 =
            // 4.27, plus 2 gives 6 tiles.
            loop = (int) ((1280 / data.width) + 2);

            mod = camMod;

            prevData = new Rectangle(data);
        }

        public void update() {
            prevData.set(data);
            data.x += Environment.speed * mod.x;

            // After moving a full tile width the strip resets to 0, which looks identical because
            // the tiles repeat.
            if (Math.abs(data.x) >= data.width) {
                data.x = 0;
                prevData.x = 0;
            }
        }

        public void draw(Vector2 cam) {
            MainGame.sb.setColor(color);
            for (int i = 0; i < loop; i++) {
                // Tiles start one width left of x, so the gap opened as x moves left is already
                // covered. The y offset subtracts camera height times mod.y for parallax.
                MainGame.sb.draw(Assets.city[image],
                        GameState.interpolate(prevData.x, data.x) + (i - 1)
                                * data.width, data.y - cam.y * mod.y,
                        data.width, data.height);
            }
            MainGame.sb.setColor(GameState.color);
        }
    }

    private static class Cloud {
        private float speedMod = -0.02f;

        private int image;
        private int scale;
        private Rectangle data;
        private Rectangle prevData;
        private float baseSpeed;

        public float opacity;

        public Cloud(int id, float x, float y) {
            image = id;
            scale = 2;

            data = new Rectangle(x, y, Assets.cloud[id].getRegionWidth()
                    * scale, Assets.cloud[id].getRegionHeight() * scale);
            prevData = new Rectangle(data);

            // One random draw sets both values, so faster clouds are more opaque. For example, 0.5
            // gives speed -0.225 and opacity 0.45.
            float baseEffect = (float) Math.random();

            // clouds should scroll differently
            baseSpeed = -0.25f * baseEffect - 0.1f;

            // also have differing opacities
            opacity = 0.5f * baseEffect + 0.2f;
        }

        public boolean update() {
            prevData.set(data);
            data.x += baseSpeed + Environment.speed * speedMod;

            // False once the right edge passes x 0, which tells Sky.update to respawn this slot.
            if (data.x + data.width <= 0)
                return false;

            return true;
        }

        public void draw(Vector2 cam) {
            MainGame.sb.draw(Assets.cloud[image],
                    GameState.interpolate(prevData.x, data.x), data.y - cam.y
                            * baseSpeed * -0.1f, data.width, data.height);
        }
    }
}
