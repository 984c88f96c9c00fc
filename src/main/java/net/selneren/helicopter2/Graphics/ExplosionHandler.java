/*
 * Plays a sprite-sheet explosion in one of two modes. In single mode, Run places one animation at
 * a PlayerSpot, and update steps it frame by frame until it wraps and stops. In dynamic mode,
 * addExplosion adds ExplotionData entries that each keep their own frame and position, and update
 * ages and drifts all of them together. In both modes, draw renders only while run is set.
 */
package net.selneren.helicopter2.Graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import net.selneren.helicopter2.Data.ExplosionObject;
import net.selneren.helicopter2.Data.ExplotionData;

public class ExplosionHandler {
    boolean centre;
    float time;
    int index = 0;
    boolean run;
    boolean isEnd;
    ImageProcessor processor;
    Array<TextureRegion> regions;
    Texture image;
    PlayerSpot spot;
    ExplosionObject explosionObject;
    Array<ExplotionData> dynamic;

    /**
     * The image name is loaded into a Texture, and ImageProcessor cuts that texture into the frame
     * regions used by draw. The dynamic list exists only when the object is dynamic.
     */
    public ExplosionHandler(ExplosionObject object) {
       explosionObject =object;
       image = new Texture(explosionObject.getObjectImage().getName());
       image.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        explosionObject.getObjectImage().setSize(image.getWidth(), image.getHeight());
       processor=new ImageProcessor(image,explosionObject.getObjectImage());
       regions=processor.getTextures();
        if(explosionObject.isDynamic()){
            dynamic=new Array<ExplotionData>();
        }
    }



    public void update(float delta) {
        if(run){
            time+=delta;
            // The timer is set to zero rather than reduced by the time period, so any leftover
            // delta past the animation time is dropped.
            if(time>=explosionObject.getObjectImage().getAnimationTime()){
                time=0;
                // Dynamic mode moves every live explosion forward one frame on the same tick.
                if(explosionObject.isDynamic()) {
                        for(int i=0;i<dynamic.size;i++){
                            dynamic.get(i).setFrame(dynamic.get(i).getFrame()+1);
                        }
                }else{
                    // With 4 frames, index goes 0→1→2→3→0. Reaching 0 calls stop(), so the last
                    // frame stays on screen for one full period before the animation ends.
                    index = (index + 1 < explosionObject.getObjectImage().getNumFrames()) ? index + 1 : 0;
                    if(index==0){
                        stop();
                    }
                }
            }
        }
       // The pruning and drifting below run even when run is false.
       if(explosionObject.isDynamic()) {
           for(int i=0;i<dynamic.size;i++){
               // Entries that step past the last frame are removed in the same update that
               // advanced them, so draw never reads a region index of numFrames or higher.
               if(dynamic.get(i).getFrame()>=explosionObject.getObjectImage().getNumFrames()){
                   dynamic.get(i).dispose();
                   dynamic.removeIndex(i);
                   // Stepping i back after removeIndex makes sure the entry that moved into slot i
                   // is checked too.
                   i--;
               }
           }
           for(int i=0;i<dynamic.size;i++){
               // Each update call, not each unit of time, moves every explosion 1 unit left and
               // 0.5 units up.
               dynamic.get(i).setPos(dynamic.get(i).getPos().x-1,dynamic.get(i).getPos().y+0.5f);
           }
       }

    }

    public  void draw(SpriteBatch batch){
      if(run){
              if(explosionObject.isDynamic()){
                  for(int i=0;i<dynamic.size;i++){
                      // Each explosion is drawn centred on its own position at the object's draw
                      // size.
                      batch.draw(regions.get(dynamic.get(i).getFrame()),dynamic.get(i).getPos().x-(explosionObject.getObjectImage().getDrawSize().x/2f),dynamic.get(i).getPos().y-(explosionObject.getObjectImage().getDrawSize().y/2f),explosionObject.getObjectImage().getDrawSize().x,explosionObject.getObjectImage().getDrawSize().y);
                  }
              }else {
                  // With centre set, the frame is centred on the spot's centre. Otherwise it is
                  // centred only horizontally, and its bottom edge sits at the spot's y position.
                  if(centre)batch.draw(regions.get(index), spot.center.x - (explosionObject.getObjectImage().getDrawSize().x / 2f), spot.center.y - (explosionObject.getObjectImage().getDrawSize().y / 2f), explosionObject.getObjectImage().getDrawSize().x, explosionObject.getObjectImage().getDrawSize().y);
                  else  batch.draw(regions.get(index), spot.center.x - (explosionObject.getObjectImage().getDrawSize().x / 2f), spot.position.y, explosionObject.getObjectImage().getDrawSize().x, explosionObject.getObjectImage().getDrawSize().y);


              }
      }
    }

    /**
     * Calls made while the animation is already running are ignored, so they don't change the spot
     * or the centring.
     */
    public void Run(PlayerSpot spot,boolean centre) {
        if(!run){
        run=true;
            this.centre=centre;
        this.spot=spot;
        }
    }

    /**
     * isEnd stays true until reset() is called, so callers can detect that a one-shot animation
     * has finished.
     */
    public void stop() {
        if(run){
        run=false;
        time=0;
          isEnd=true;
        }
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isRun() {
        return run;
    }

    /**
     * Needs dynamic mode, because dynamic is created only then. run is set directly, and dynamic
     * mode never calls stop().
     */
    public void addExplosion(float x,float y) {
        dynamic.add(new ExplotionData(x,y));
        run=true;
    }

    /**
     * Each TextureRegion's backing texture is disposed, and then image is disposed. After this
     * call the handler holds null regions and image.
     */
    public void dispose() {
        for(TextureRegion region:regions)region.getTexture().dispose();
        regions.clear();
        if(dynamic!=null){dynamic.clear();dynamic=null;}
        regions=null;
        image.dispose();
        image=null;
    }

    /**
     * The method returns 0 when the handler is not running, whatever the value of index.
     */
    public int frame(){
        return (run)?index:0;
    }

    /**
     * Only the single-mode state is cleared here, and the dynamic list is left as it is.
     */
    public void reset() {
        run=false;
        index = 0;
        time = 0;
        isEnd=false;
        centre=false;
        spot=null;
    }



}
