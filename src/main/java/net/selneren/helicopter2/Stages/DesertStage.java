/*
 * Sets up the stage with id "Stage3", a desert background and speed 13.5.
 */
package net.selneren.helicopter2.Stages;

import net.selneren.helicopter2.Graphics.Backgrounds.DesertBackground;

public class DesertStage extends GameStage {

    public DesertStage() {
        super();
        setId("Stage3");
        setBackground(new DesertBackground());
        setSpeed(13.5f);
    }

}
