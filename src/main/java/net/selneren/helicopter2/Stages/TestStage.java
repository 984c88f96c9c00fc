/*
 * Sets up the stage with id "Stage4", the TestBackground and speed 13.5.
 */
package net.selneren.helicopter2.Stages;

import net.selneren.helicopter2.Graphics.Backgrounds.TestBackground;

public class TestStage extends GameStage {

    public TestStage() {
        super();
        setId("Stage4");
        setBackground(new TestBackground());
        setSpeed(13.5f);
    }

}
