/*
 * Keeps a list of placed polygons so that new objects can be checked for spacing against them. It
 * also holds a timestamp that is used to tell whether a given time falls near the last recorded
 * power time.
 */
package net.selneren.helicopter2.Graphics;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class GameObjectMaintener{
    Array<Polygon> shapes;
    long lastPowerTime = 0;
    int objectSpace = 25;
    public GameObjectMaintener(){
        shapes=new Array<Polygon>();
    }

    public void addShape(Polygon polygon){
       shapes.add(polygon);
    }

    public void removeShape(Polygon polygon){shapes.removeValue(polygon,true);}

    public boolean isInterceptOther(Polygon polygon){
        boolean isIntercept = false;
        for(int i=0;i<shapes.size;i++){
            Rectangle otherBox=shapes.get(i).getBoundingRectangle();
            Rectangle box=polygon.getBoundingRectangle();
           // The width and height grow by the same amount that x and y shift, so the right and top
           // edges stay put. For example, a box at x=100 with width 40 becomes x=75 with width 65
           // and still ends at 140. The 25-unit margin is therefore added only to the left and
           // bottom.
           box.set(box.x-objectSpace,box.y-objectSpace,box.width+objectSpace,box.height+objectSpace);
            if(box.overlaps(otherBox)){
                isIntercept=true;
                break;
            }
        }
        return isIntercept;
    }

    public void reset(){
        shapes.clear();
    }

    public boolean isSameTime(long currentTime) {
        // A lastPowerTime of 0 counts as unset, so the check returns false until setLastPowerTime
        // has been called with a non-zero time.
        if(lastPowerTime==0)return false;
        // The check is strict on both sides. With lastPowerTime=10000, the value 14999 matches but
        // 15000 does not.
        return (currentTime<lastPowerTime+5000&&currentTime>lastPowerTime-5000);
    }

    public void setLastPowerTime(long lastPowerTime) {
        this.lastPowerTime = lastPowerTime;
    }
}
