/*
 * Configures the heart object as a power with active time 0, a six-frame animation at 30 by 30,
 * delay time 30 and speed 5.
 */
package net.selneren.helicopter2.Graphics.Objects;

import com.badlogic.gdx.math.Polygon;

import net.selneren.helicopter2.Data.GameObject;
import net.selneren.helicopter2.Data.Values;

public class Heart extends GameObject {
    public Heart(){
        super.setName(Values.heart);
        this.getObjectImage().setName("Object/Heart/heart_sprite.png");
        this.getObjectImage().setColumn(6);
        this.getObjectImage().setRow(1);
        this.getObjectImage().setNumFrames(6);
        this.getObjectImage().setDrawSize(30,30);
        this.getObjectImage().setAnimationTime(0.5f);
        this.setDelayTime(30);
        // The collision square is built from the draw size, so this must follow setDrawSize; at 30
        // by 30 the vertices are (0,0), (30,0), (30,30) and (0,30).
        this.setShape(new Polygon(new float[]{0,0,this.getObjectImage().getDrawSize().x,0,this.getObjectImage().getDrawSize().x,this.getObjectImage().getDrawSize().y,0,this.getObjectImage().getDrawSize().y}));
        this.setSpeed(5);
        this.setPower(true);
        this.setPowerActiveTime(0);
    }
}
