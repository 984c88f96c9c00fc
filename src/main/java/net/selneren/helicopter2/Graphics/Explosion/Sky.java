/*
 * Configures an explosion from a single-row sheet of 12 frames with animation time 2, drawn at 128
 * by 128.
 */
package net.selneren.helicopter2.Graphics.Explosion;

import net.selneren.helicopter2.Data.ExplosionObject;

public class Sky extends ExplosionObject {
    public Sky(){
        super();
        this.getObjectImage().setName("Explosion/Sky/sky_explosion.png");
        this.getObjectImage().setColumn(12);
        this.getObjectImage().setRow(1);
        // Frame count matches columns times rows, 12 × 1, so every cell is used.
        this.getObjectImage().setNumFrames(12);
        this.getObjectImage().setAnimationTime(2f);
        this.getObjectImage().setDrawSize(128,128);
    }
}
