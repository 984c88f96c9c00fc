/*
 * Describes an image split into a grid of frames: its name, rows, columns, frame count, per-frame
 * timing, per-frame size and draw size.
 */
package net.selneren.helicopter2.Data;

import com.badlogic.gdx.math.Vector2;

public class ObjectImage {
    String name;
    int numFrames,row,Column;
    float Animationtime;
    Vector2 size = new Vector2(),drawSize = new Vector2();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public void setNumFrames(int numFrames) {
        this.numFrames = numFrames;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
    public int getColumn() {
        return Column;
    }

    public void setColumn(int column) {
        this.Column = column;
    }

    public boolean isMultiFrame() {
        return numFrames>1;
    }

    public Vector2 getSize() {
        return size;
    }

    /**
     * Stores the size of one grid cell, so setRow and setColumn must be called first; for example,
     * 512 by 256 with 4 columns and 2 rows gives 128 by 128.
     */
    public void setSize(float x,float y) {
        this.size.set(x/this.getColumn(),y/this.getRow());
    }
    public float getAnimationTime() {
        return Animationtime;
    }

    public void setAnimationTime(float time) {
        // Stores the time per frame, so setNumFrames must be called first; for example, 1.0 over 4
        // frames gives 0.25.
        this.Animationtime = time/this.getNumFrames();
    }
    public Vector2 getDrawSize() {
        return drawSize;
    }

    public void setDrawSize(float x,float y) {
        this.drawSize.set(x,y);
    }
    public void dispose() {
        size = null;
        drawSize = null;
        System.gc();
    }
}
