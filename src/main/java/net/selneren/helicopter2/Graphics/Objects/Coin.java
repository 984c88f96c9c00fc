/*
 * Configures the coin object as a six-frame single-row animation drawn at 30 by 30, with delay
 * time 2, speed 5 and a square collision shape.
 */
package net.selneren.helicopter2.Graphics.Objects;

import com.badlogic.gdx.math.Polygon;

import net.selneren.helicopter2.Data.GameObject;
import net.selneren.helicopter2.Data.Values;

public class Coin extends GameObject {
    public Coin(){
        super.setName(Values.coin);
        this.getObjectImage().setName("Object/Coin/coin.png");
        this.getObjectImage().setColumn(6);
        this.getObjectImage().setRow(1);
        this.getObjectImage().setNumFrames(6);
        this.getObjectImage().setAnimationTime(0.6f);
        this.getObjectImage().setDrawSize(30,30);
        this.setDelayTime(2);
        // Corners of a 30 by 30 square matching the draw size, given as x,y pairs.
        this.setShape(new Polygon(new float[]{0,0,30,0,30,30,0,30}));
        this.setSpeed(5);
    }
}
