/*
 * Configures the missile object as a three-frame single-row animation drawn at 66 by 17, with
 * delay time 1.2, speed 5 and an eleven-point collision outline.
 */
package net.selneren.helicopter2.Graphics.Objects;

import com.badlogic.gdx.math.Polygon;

import net.selneren.helicopter2.Data.GameObject;
import net.selneren.helicopter2.Data.Values;

public class Missile extends GameObject {



    public Missile() {
        super.setName(Values.missile);
        this.getObjectImage().setName("Object/Missile/missile.png");
        this.getObjectImage().setColumn(3);
        this.getObjectImage().setRow(1);
        this.getObjectImage().setNumFrames(3);
        this.getObjectImage().setAnimationTime(0.2f);
        this.getObjectImage().setDrawSize(66,17);
        this.setDelayTime(1.2f);
        // The outline spans x 0.33 to 39.33 and y 0 to 16, which is narrower than the 66-wide draw
        // size.
        this.setShape(new Polygon(new float[]{0.33f,8,4.33f,11,29.33f,11,37.33f,16,37.33f,10,39.33f,10,39.33f,6,37.33f,6,37.33f,0,29.33f,5,4.33f,5}));
        this.setSpeed(5);
    }
}
