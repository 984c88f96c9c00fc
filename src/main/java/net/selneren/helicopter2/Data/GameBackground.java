/*
 * Describes a scrolling background made of three layers (top, centre and down), each with a name
 * string, a size and a position. It also holds a scroll speed, a maximum height and a price. Width
 * and height start from the game's static dimensions when the object is built. Getters hand out
 * the live Vector2 objects and the setters change them in place, so callers holding a vector see
 * later updates.
 */
package net.selneren.helicopter2.Data;

import com.badlogic.gdx.math.Vector2;

import net.selneren.helicopter2.Game;

public class GameBackground {

    String Top,
            Centre,
            Down;

    /**
     * Copied once at construction, so later changes to Game.Width or Game.Height do not reach an
     * existing background.
     */
    public float Width = Game.Width,
            Height = Game.Height;

    Vector2 TopSize = new Vector2(),
            CentreSize = new Vector2(),
            DownSize = new Vector2();

    Vector2 TopPos = new Vector2(),
            CentrePos = new Vector2(),
            DownPos = new Vector2();
    float backGroundSpeed,MaxHeight;
    /**
     * Stays 0 until setPrice is called.
     */
    int price = 0;


    public String getTop() {
        return Top;
    }

    public void setTop(String s) {
        this.Top = s;
    }

    public String getCentre() {
        return Centre;
    }

    public void setCentre(String s) {
        this.Centre = s;
    }

    public String getDown() {
        return Down;
    }

    public void setDown(String s) {
        this.Down = s;
    }

    public Vector2 getTopSize() {
        return TopSize;
    }

    public void setTopSize(float x, float y) {
        this.TopSize.set(x, y);
    }

    public Vector2 getCentreSize() {
        return CentreSize;
    }

    public void setCentreSize(float x, float y) {
        this.CentreSize.set(x, y);
    }

    public Vector2 getDownSize() {
        return DownSize;
    }

    public void setDownSize(float x, float y) {
        this.DownSize.set(x, y);
    }

    public Vector2 getTopPos() {
        return TopPos;
    }

    public void setTopPos(float x, float y) {
        this.TopPos.set(x, y);
    }

    public Vector2 getCentrePos() {
        return CentrePos;
    }

    public void setCentrePos(float x, float y) {
        this.CentrePos.set(x, y);
    }

    public Vector2 getDownPos() {
        return DownPos;
    }

    public void setDownPos(float x, float y) {
        this.DownPos.set(x, y);
    }

    public float getSpeed() {
        return backGroundSpeed;
    }

    public void setSpeed(float f) {
        backGroundSpeed = f;
    }

    public float getMaxHeight() {
        return MaxHeight;
    }

    public void setMaxHeight(float f) {
        MaxHeight = f;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int p) {
        this.price = p;
    }

    /**
     * Nulls every vector, so afterwards the size and position getters return null and their
     * setters throw NullPointerException.
     */
    public void dispose() {
        TopSize = null;
        CentreSize = null;
        DownSize = null;
        TopPos = null;
        CentrePos = null;
        DownPos = null;
        System.gc();
    }
}
