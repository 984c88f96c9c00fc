/*
 * Sets up the stage with id "Stage5", the TestBackground2 and speed 13.5.
 */
package net.selneren.helicopter2.Stages;

import net.selneren.helicopter2.Graphics.Backgrounds.TestBackground2;

public class TestStage2 extends GameStage {

    public TestStage2() {
        super();
        setId("Stage5");
        setBackground(new TestBackground2());
        setSpeed(13.5f);
    }

}
