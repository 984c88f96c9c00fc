/*
 * Configures an explosion from a 5 by 5 sprite sheet of 25 frames with animation time 1.5, drawn
 * at 70 by 70 and marked dynamic.
 */
package net.selneren.helicopter2.Graphics.Explosion;

import net.selneren.helicopter2.Data.ExplosionObject;

public class Bullet extends ExplosionObject {

    public Bullet(){
        super();
        this.getObjectImage().setName("Explosion/Bullet/bullet_explosion.png");
        this.getObjectImage().setColumn(5);
        this.getObjectImage().setRow(5);
        this.getObjectImage().setNumFrames(25);
        this.getObjectImage().setAnimationTime(1.5f);
        this.getObjectImage().setDrawSize(70,70);
        this.setDynamic(true);

    }
}
