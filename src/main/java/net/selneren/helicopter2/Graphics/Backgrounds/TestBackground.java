/*
 * Sets up a background priced 30 that reuses the sky top and centre layers over a 480-high down
 * layer.
 */
package net.selneren.helicopter2.Graphics.Backgrounds;

import net.selneren.helicopter2.Data.GameBackground;

public class TestBackground extends GameBackground {
    public TestBackground(){
        this.setTop("Background/Sky/sky1.jpg");
        this.setCentre("Background/Sky/sky2.png");
        this.setDown("Background/Test/background.png");
        this.setTopSize(Width,592);
        this.setCentreSize(Width,186);
        this.setDownSize(Width,480);
        this.setDownPos(0,0);
        this.setCentrePos(0,getDownSize().y);
        this.setTopPos(0,getCentrePos().y+66);
        this.setSpeed(10);
        // Maximum height comes from the down layer here, 0 + 480 = 480, which leaves out the
        // centre and top layers.
        this.setMaxHeight(getDownPos().y+getDownSize().y);
        this.setPrice(30);
    }
}
