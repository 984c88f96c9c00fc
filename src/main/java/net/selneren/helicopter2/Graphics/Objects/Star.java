/*
 * Configures the star object from a 4 by 3 sprite sheet of 12 frames with animation time 1, drawn
 * at 30 by 30, with delay time 2 and speed 5.
 */
package net.selneren.helicopter2.Graphics.Objects;

import com.badlogic.gdx.math.Polygon;

import net.selneren.helicopter2.Data.GameObject;
import net.selneren.helicopter2.Data.Values;

public class Star extends GameObject {
    public Star(){
        super.setName(Values.star);
        this.getObjectImage().setName("Object/Star/star.png");
        this.getObjectImage().setColumn(4);
        this.getObjectImage().setRow(3);
        this.getObjectImage().setNumFrames(12);
        this.getObjectImage().setAnimationTime(1);
        this.getObjectImage().setDrawSize(30,30);
        this.setDelayTime(2);
        // Fixed 30 by 30 square matching the draw size.
        this.setShape(new Polygon(new float[]{0,0,30,0,30,30,0,30}));
        this.setSpeed(5);
    }
}
