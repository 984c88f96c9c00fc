/*
 * Sets up the stage with id "Stage1", a sky background and speed 13.5.
 */
package net.selneren.helicopter2.Stages;

import net.selneren.helicopter2.Graphics.Backgrounds.SkyBackground;

public class SkyStage extends GameStage {

    public SkyStage() {
        super();
        setId("Stage1");
        setBackground(new SkyBackground());
        setSpeed(13.5f);
    }

}
