/*
 * Configures an explosion from a single-row sheet of 15 frames with animation time 2, drawn at 96
 * by 95.
 */
package net.selneren.helicopter2.Graphics.Explosion;

import net.selneren.helicopter2.Data.ExplosionObject;

public class Land extends ExplosionObject {
    public Land(){
        super();
        this.getObjectImage().setName("Explosion/Land/land_explosion.png");
        this.getObjectImage().setColumn(15);
        this.getObjectImage().setRow(1);
        // Frame count equals columns times rows, 15 × 1, so every cell is used.
        this.getObjectImage().setNumFrames(15);
        this.getObjectImage().setAnimationTime(2f);
        this.getObjectImage().setDrawSize(96,95);
    }
}
