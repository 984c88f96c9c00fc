/*
 * Sets up the stage with id "Stage2", a blue-sky background and speed 13.5.
 */
package net.selneren.helicopter2.Stages;

import net.selneren.helicopter2.Graphics.Backgrounds.BlueSkyBackground;

public class BlueSkyStage extends GameStage {

    public BlueSkyStage() {
        super();
        setId("Stage2");
        setBackground(new BlueSkyBackground());
        setSpeed(13.5f);
    }

}
