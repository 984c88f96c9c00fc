/*
 * Describes one kind of in-game object: its name, speed, delay time, collision polygon and image
 * description. For power objects it also holds how long the power stays active. Fields are
 * package-private, so code in this package can read them without the getters.
 */
package net.selneren.helicopter2.Data;

import com.badlogic.gdx.math.Polygon;

public class GameObject {

    String name;
    float Speed,delayTime,powerActiveTime;
    Polygon Shape;
    boolean isPower;
    /**
     * Created with an empty ObjectImage so a new object has an image to fill in.
     */
    ObjectImage objectImage= new ObjectImage();

    public ObjectImage getObjectImage(){
        return objectImage;
    }
    public void setObjectImage(ObjectImage objectImage){
        this.objectImage=objectImage;
    }
    public float getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(float delayTime) {
        this.delayTime = delayTime;
    }

    public Polygon getShape() {
        return Shape;
    }

    public void setShape(Polygon Shape) {
        this.Shape = Shape;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getSpeed() {
        return Speed;
    }

    public void setSpeed(float Speed) {
        this.Speed = Speed;
    }
    /**
     * Releases the shape and image; getObjectImage returns null afterwards, so the object must not
     * be used after this call.
     */
    public void dispose() {
        setShape(null);
        objectImage.dispose();
        objectImage = null;
        System.gc();
    }

    public boolean isPower() {
        return isPower;
    }

    public void setPower(boolean power) {
        this.isPower = power;
    }
    public float getPowerActiveTime() {
        return powerActiveTime;
    }

    public void setPowerActiveTime(float powerActiveTime) {
        this.powerActiveTime = powerActiveTime;
    }

}
