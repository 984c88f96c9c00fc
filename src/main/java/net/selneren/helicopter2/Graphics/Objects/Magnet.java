/*
 * Configures the magnet object as one still 40 by 40 image with animation time 0, a power active
 * for 15, delay time 10 and speed 5.
 */
package net.selneren.helicopter2.Graphics.Objects;

import com.badlogic.gdx.math.Polygon;

import net.selneren.helicopter2.Data.GameObject;
import net.selneren.helicopter2.Data.Values;

public class Magnet extends GameObject {
    public Magnet(){
        super.setName(Values.magnet);
        this.getObjectImage().setName("Object/Magnet/magnet.png");
        this.getObjectImage().setColumn(1);
        this.getObjectImage().setRow(1);
        this.getObjectImage().setNumFrames(1);
        this.getObjectImage().setDrawSize(40,40);
        this.getObjectImage().setAnimationTime(0);
        this.setDelayTime(10);
        // The collision square is taken from the 40 by 40 draw size, which must be set first,
        // giving (0,0), (40,0), (40,40) and (0,40).
        this.setShape(new Polygon(new float[]{0,0,this.getObjectImage().getDrawSize().x,0,this.getObjectImage().getDrawSize().x,this.getObjectImage().getDrawSize().y,0,this.getObjectImage().getDrawSize().y}));
        this.setSpeed(5);
        this.setPower(true);
        this.setPowerActiveTime(15);
    }
}
