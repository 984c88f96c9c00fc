/*
 * Position and current animation frame of one explosion, starting at frame 0.
 */
package net.selneren.helicopter2.Data;

import com.badlogic.gdx.math.Vector2;

public class ExplotionData {
    Vector2 Pos;
    int frame;

    public ExplotionData(float x, float y) {
        Pos = new Vector2(x, y);
        this.frame = 0;
    }

    public Vector2 getPos() {
        return Pos;
    }

    public void setPos(float x, float y) {
        // Updates the existing vector in place, so a vector obtained from getPos sees the change.
        this.Pos.set(x, y);
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int i) {
        this.frame = i;
    }

    public void dispose() {
        Pos = null;
        System.gc();
    }
}
