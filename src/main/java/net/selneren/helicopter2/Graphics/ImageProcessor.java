/*
 * Cuts a sprite-sheet texture into equal frame regions, reading the grid row by row from the
 * top-left and stopping after numFrames regions.
 */
package net.selneren.helicopter2.Graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import net.selneren.helicopter2.Data.ObjectImage;

public class ImageProcessor {
    Array<TextureRegion> textures;
    int index=0;
    TextureRegion region;

    public ImageProcessor(Texture texture,ObjectImage objectImage) {
        textures=new Array<TextureRegion>(objectImage.getNumFrames());
        region=new TextureRegion(texture);
        // With 2 rows, 3 columns and 5 frames, the regions are r0c0, r0c1, r0c2, r1c0 and r1c1.
        // The sixth cell is skipped because index has already reached 5.
        for(int row=0;row<objectImage.getRow();row++){
            for(int column=0;column<objectImage.getColumn();column++){
              if(index<objectImage.getNumFrames()){
                  // Each region's offset is its column and row multiplied by the ObjectImage size,
                  // with the size truncated to whole pixels.
                  textures.add(new TextureRegion(region,(column*((int)objectImage.getSize().x)),(row*(int)objectImage.getSize().y),(int)objectImage.getSize().x,(int)objectImage.getSize().y));
                  index++;
              }
            }
        }
    }


    public Array<TextureRegion> getTextures() {
        return textures;
    }
}
