/*
 * Pairs an explosion's image description with a flag that marks it as dynamic.
 */
package net.selneren.helicopter2.Data;

public class ExplosionObject {
    ObjectImage objectImage;
    boolean isDynamic;

    public ExplosionObject() {
        super();
        // Starts with an empty ObjectImage so getObjectImage and dispose have a target before any
        // setObjectImage call.
        objectImage = new ObjectImage();
    }

    public ObjectImage getObjectImage() {
        return objectImage;
    }

    public void setObjectImage(ObjectImage obj) {
        this.objectImage = obj;
    }

    public void dispose() {
        objectImage.dispose();
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public void setDynamic(boolean b) {
        isDynamic = b;
    }
}
