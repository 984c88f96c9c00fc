/*
 * Sets up a three-layer background from images, sizes and offsets, then derives the maximum
 * height.
 */
package net.selneren.helicopter2.Graphics.Backgrounds;

import net.selneren.helicopter2.Data.GameBackground;

public class BlueSkyBackground extends GameBackground {
    public BlueSkyBackground(){
        this.setTop("Background/BlueSky/blue_sky1.png");
        this.setCentre("Background/BlueSky/blue_sky2.png");
        this.setDown("Background/BlueSky/blue_sky3.png");
        this.setTopSize(Width,735);
        this.setCentreSize(Width,246);
        this.setDownSize(Width,60);
        this.setDownPos(0,0);
        this.setCentrePos(0,13);
        // Reads the centre y set just before, giving 13 + 68 = 81.
        this.setTopPos(0,getCentrePos().y+68);
        this.setSpeed(10);
        // Top y plus top height: 81 + 735 = 816.
        this.setMaxHeight(getTopPos().y+getTopSize().y);
    }
}
