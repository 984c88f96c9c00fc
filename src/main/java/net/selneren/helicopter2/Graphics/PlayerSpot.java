/*
 * Holds a size, a position and a derived centre as reused vectors, and setPosition recomputes the
 * centre from the current size.
 */
package net.selneren.helicopter2.Graphics;

import com.badlogic.gdx.math.Vector2;

public class PlayerSpot {
    Vector2 size = new Vector2();
    Vector2 position = new Vector2();
    Vector2 center = new Vector2();
    public PlayerSpot(){

    }

    public Vector2 getSize() {
        return size;
    }

    public void setSize(float x,float y){
        this.size.set(x,y);
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(float x,float y) {
        this.position.set(x,y);
        // The centre uses the size at call time, so a size of 40 by 20 at (10,10) gives (30,20);
        // setSize alone does not update it.
        this.center.set(x+getSize().x/2,y+getSize().y/2);
    }

    public Vector2 getCenter(){
        return center;
    }

    /**
     * After this, every getter returns null.
     */
    public void dispose(){
        this.size=null;
        this.position=null;
        this.center=null;
        System.gc();
    }

}
