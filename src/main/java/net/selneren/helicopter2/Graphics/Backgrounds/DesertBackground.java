/*
 * Sets up a three-layer background whose top layer shares y 0 with the down layer.
 */
package net.selneren.helicopter2.Graphics.Backgrounds;

import net.selneren.helicopter2.Data.GameBackground;

public class DesertBackground extends GameBackground {
    public DesertBackground(){
        this.setTop("Background/Desert/desert1.png");
        this.setCentre("Background/Desert/desert2.png");
        this.setDown("Background/Desert/desert3.png");
        this.setTopSize(Width,800);
        this.setCentreSize(Width,132);
        this.setDownSize(Width,99);
        this.setDownPos(0,0);
        this.setCentrePos(0,62);
        this.setTopPos(0,0);
        this.setSpeed(10);
        // With the top at y 0, the maximum height is just the top height, 800.
        this.setMaxHeight(getTopPos().y+getTopSize().y);
    }
}
