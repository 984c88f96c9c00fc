/*
 * Holds a playable character's id, position, collision polygon and image description. The id is
 * the key that Price and Disk use for its cost and unlock state.
 */
package net.selneren.helicopter2.Data;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

public class PlayerObject {
    private Polygon Shape;
    private ObjectImage objectImage = new ObjectImage();
    private Vector2 position = new Vector2();
    private String id;

    public ObjectImage getObjectImage() {
        return objectImage;
    }

    public void setObjectImage(ObjectImage objectImage) {
        this.objectImage = objectImage;
    }

    public Vector2 getPosition() {
        return position;
    }

    /**
     * Changes the held vector in place, so a vector from getPosition tracks later moves.
     */
    public void setPosition(float x, float y) {
        this.position.set(x, y);
    }

    public Polygon getShape() {
        return Shape;
    }

    public void setShape(Polygon Shape) {
        this.Shape = Shape;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Afterwards the image and position getters return null.
     */
    public void dispose() {
        setShape(null);
        objectImage.dispose();
        objectImage = null;
        position = null;
    }
}
