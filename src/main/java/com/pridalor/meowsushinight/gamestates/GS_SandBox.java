/*
 * Builds a fixed test scene, with the camera at (0, 1500), two buildings, a cat and a sushi, then
 * advances the sky and the cat each frame and draws the sky.
 */
package com.pridalor.meowsushinight.gamestates;

import com.pridalor.meowsushinight.GameState;
import com.pridalor.meowsushinight.gameobjects.Building;
import com.pridalor.meowsushinight.gameobjects.Cat;
import com.pridalor.meowsushinight.gameobjects.Sky;
import com.pridalor.meowsushinight.utils.Sushiman;

/**
 * Used for testing new features.
 */
public class GS_SandBox extends GameState {

    private Sushiman.Sushi sushi;
    private Cat cat;
    private Building b1, b2;

    public GS_SandBox(){
        setCamera(0,1500);
        //Start buildings
        b1 = new Building.Builder().x(-640).y(0).width(11).height(18).scale(3).build();
        b2 = new Building.Builder().x(860).y(0).width(12).height(19).scale(3).build();
        //Cat!
        cat = new Cat.Builder().type(0).x(380).y(1800).animation(3).scale(3).speed(8).build();
        sushi = new Sushiman.Sushi(Sushiman.SushiType.SAKE, 640, 1900);
    }

    @Override
    public void update() {
        Sky.update();
        // Uses the overload without platforms, as the outro does, so the cat gets no platform list
        // to land on.
        cat.update();
    }

    @Override
    public void draw() {
        Sky.draw(getCamera());
    }
}
