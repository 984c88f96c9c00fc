/*
 * Sets up a background priced 60 with a fixed 1024 by 512 down layer placed at y -32.
 */
package net.selneren.helicopter2.Graphics.Backgrounds;

import net.selneren.helicopter2.Data.GameBackground;

public class TestBackground2 extends GameBackground {
    public TestBackground2(){
        this.setTop("Background/Sky/sky1.jpg");
        this.setCentre("Background/Sky/sky2.png");
        this.setDown("Background/Test/background2.png");
        this.setTopSize(Width,592);
        this.setCentreSize(Width,186);
        this.setDownSize(1024,512);
        this.setDownPos(0,-32);
        // Centre starts where the down layer ends, -32 + 512 = 480, and the maximum height below
        // uses the same sum.
        this.setCentrePos(0,getDownPos().y+getDownSize().y);
        this.setTopPos(0,getCentrePos().y+66);
        this.setSpeed(10);
        this.setMaxHeight(getDownPos().y+getDownSize().y);
        this.setPrice(60);
    }
}
