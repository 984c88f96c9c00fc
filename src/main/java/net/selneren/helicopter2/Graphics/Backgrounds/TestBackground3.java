/*
 * Sets up a background priced 90 with a fixed 1280 by 670 down layer placed at y -50.
 */
package net.selneren.helicopter2.Graphics.Backgrounds;

import net.selneren.helicopter2.Data.GameBackground;

public class TestBackground3 extends GameBackground {
    public TestBackground3(){
        this.setTop("Background/Sky/sky1.jpg");
        this.setCentre("Background/Sky/sky2.png");
        this.setDown("Background/Test/background3.png");
        this.setTopSize(Width,592);
        this.setCentreSize(Width,186);
        this.setDownSize(1280,670);
        this.setDownPos(0,-50);
        // Centre starts at the down layer's top edge, -50 + 670 = 620, which is also the maximum
        // height set below.
        this.setCentrePos(0,getDownPos().y+getDownSize().y);
        this.setTopPos(0,getCentrePos().y+66);
        this.setSpeed(10);
        this.setMaxHeight(getDownPos().y+getDownSize().y);
        this.setPrice(90);
    }
}
