/*
 * Sets up the stage with id "Stage6", the TestBackground3 and speed 13.5.
 */
package net.selneren.helicopter2.Stages;

import net.selneren.helicopter2.Graphics.Backgrounds.TestBackground3;

public class TestStage3 extends GameStage {

    public TestStage3() {
        super();
        setId("Stage6");
        setBackground(new TestBackground3());
        setSpeed(13.5f);
    }

}
