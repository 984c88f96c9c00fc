/*
 * Stacks three background layers, with the centre directly on the down layer and the top 66 above
 * the centre.
 */
package net.selneren.helicopter2.Graphics.Backgrounds;

import net.selneren.helicopter2.Data.GameBackground;

public class SkyBackground extends GameBackground {
    public SkyBackground(){
        this.setTop("Background/Sky/sky1.jpg");
        this.setCentre("Background/Sky/sky2.png");
        this.setDown("Background/Sky/sky3.png");
        this.setTopSize(Width,592);
        this.setCentreSize(Width,186);
        this.setDownSize(Width,92);
        this.setDownPos(0,0);
        // Centre y equals the down height, 92, so this must follow setDownSize.
        this.setCentrePos(0,getDownSize().y);
        this.setTopPos(0,getCentrePos().y+66);
        this.setSpeed(10);
        // 92 + 66 = 158 for the top y, plus 592 gives a maximum height of 750.
        this.setMaxHeight(getTopPos().y+getTopSize().y);
    }
}
