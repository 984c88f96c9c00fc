/*
 * Draws a three-layer scrolling background (top, centre and down) from a GameBackground
 * description. Each layer is drawn twice side by side, and it jumps back to its start position
 * once it has scrolled a full width to the left. A custom shader program, if it loads without log
 * output, is put on the batch only while the centre and down layers are drawn. Layer speeds come
 * from one base speed, with the layers moving at different rates.
 */
package net.selneren.helicopter2.Graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;

import net.selneren.helicopter2.Data.GameBackground;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Manager.TextureManager;

public class MultiBackground {
	private Texture top,centre,down;
	private Vector2 topPos, centrePos, downPos,topSize,centreSize,downSize;
	private Vector2 topStart, centreStart, downStart;
	private float topSpeed, centreSpeed,downSpeed;
	private ShaderProgram shaderProgram;
	private float gap=0f;
	private boolean isShaderLoaded=true;
	private GameBackground background;
	
	public MultiBackground(GameBackground background){
			this.background=background;
		    create(background.getTop(),background.getCentre(),background.getDown());
		    setSpeed(background.getSpeed());
		    setPos(background.getTopPos(),background.getCentrePos(),background.getDownPos());
		    setSize(background.getTopSize(),background.getCentreSize(),background.getDownSize());
	}
	
	/**
	 * The textures come from TextureManager, and dispose() here does not dispose them.
	 */
	private void create(String top,String centre,String down){
		this.top=TextureManager.getTexture(top);
    	this.centre=TextureManager.getTexture(centre);
		this.down=TextureManager.getTexture(down);
		this.top.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		this.centre.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		this.down.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		topPos=new Vector2();
		centrePos=new Vector2();
		downPos=new Vector2();
		topStart=new Vector2();
		centreStart=new Vector2();
		downStart=new Vector2();
		topSize=new Vector2();
		centreSize=new Vector2();
		downSize=new Vector2();

try {
// With pedantic off, setting a uniform the shader doesn't declare does not throw.
ShaderProgram.pedantic = false;
shaderProgram = new ShaderProgram(Gdx.files.internal("shaders/lesson3.vert"),Gdx.files.internal("shaders/lesson3.frag"));
// Any compile or link log, warnings included, causes the program to be discarded, and the layers
// are then drawn with the batch's current shader.
if (shaderProgram.getLog().length()!=0){
    shaderProgram.dispose();
    shaderProgram=null;
}else{
    shaderProgram.begin();
	// The resolution uniform is set only once, using the game's fixed width and height.
	shaderProgram.setUniformf("resolution", Game.Width,Game.Height);
	shaderProgram.end();
}
}catch(Exception e){
	e.printStackTrace();
	if(shaderProgram!=null){
		shaderProgram.dispose();
		shaderProgram=null;
	}
}
		
	}
	
	public void update(float delta) {
		// The offset is speed squared times delta. With base speed 4, the layer speeds are 2, 3
		// and 4, so the layers move 4, 9 and 16 units per second.
		topPos.x-=topSpeed*delta*topSpeed;
		centrePos.x-=centreSpeed*delta*centreSpeed;
		downPos.x-=downSpeed*delta*downSpeed;
		// Because the second copy is drawn size.x to the right, resetting once the first copy is
		// fully off screen keeps the strip continuous.
		if(topPos.x<-topSize.x)topPos.x=topStart.x;
		if(centrePos.x<-centreSize.x)centrePos.x=centreStart.x;
		if(downPos.x<-downSize.x)downPos.x=downStart.x;
	}
	
	public void render(SpriteBatch batch){
		  draw(batch,top,topPos,topSize);
		  // The top layer is drawn before the shader is set, so only the centre and down layers
		  // use it.
		  setShader(batch);
		  draw(batch,centre,centrePos,centreSize);
		  draw(batch,down,downPos,downSize);
		  removeShader(batch);
	}
	
	private void setShader(SpriteBatch batch){
		if(batch==null)return;
		// isShaderLoaded starts as true, so this does nothing until removeShader has cleared the
		// flag after a render.
		if(shaderProgram!=null && !isShaderLoaded){
			batch.setShader(shaderProgram);
			isShaderLoaded=true;
		}
	}
	
	private void removeShader(SpriteBatch batch){
		if(batch==null)return;
		if(isShaderLoaded){
		  if(batch.getShader()!=null){
			batch.setShader(null);
			isShaderLoaded=false;
		  }
		}
	}
	
	private void draw(SpriteBatch batch,Texture texture,Vector2 pos,Vector2 size){
		  // gap moves both copies of the layer by the same amount, so they stay butted together.
		  batch.draw(texture,pos.x+gap,pos.y,size.x,size.y);
		  batch.draw(texture,pos.x+size.x+gap,pos.y,size.x,size.y);
	}
	
	public void setSpeed(float speed){
		// The top layer gets half the base speed, the centre 0.75 and the down layer the full
		// speed.
		setSpeed(speed/2f,speed*0.75f,speed);
	}
	
	public void setSpeed(float top,float centre,float down){
		topSpeed=top;
		centreSpeed=centre;
		downSpeed=down;
	}
	
	private void setSize(Vector2 top,Vector2 centre,Vector2 down){
		topSize.set(top);
		centreSize.set(centre);
		downSize.set(down);
	}
	
	/**
	 * All speeds are set to zero, so the layers stay still until setSpeed is called again.
	 */
	public void reset(){
		topSpeed=0;
		centreSpeed=0;
		downSpeed=0;
		topPos.set(topStart);
		centrePos.set(centreStart);
		downPos.set(downStart);
	}
	
	/**
	 * The start positions are copied from the initial positions. update and reset wrap back to
	 * these.
	 */
	private void setPos(Vector2 top,Vector2 centre,Vector2 down){
		topPos.set(top);
		topStart.set(topPos);
		centrePos.set(centre);
		centreStart.set(centrePos);
		downPos.set(down);
		downStart.set(downPos);
	}
	
	public float getTopSpeed(){
		return topSpeed;
	}
	
	public float getCentreSpeed(){
		return centreSpeed;
	}
	
	public float getDownSpeed(){
		return downSpeed;
	}
	
	public void dispose(){
		if(shaderProgram!=null)shaderProgram.dispose();
		topPos=null;
		centrePos=null;
		downPos=null;
		topStart=null;
		centreStart=null;
		downStart=null;
		topSize=null;
		centreSize=null;
		downSize=null;
		// After this call the vectors are null, and any later update or render would fail.
		System.gc();
	}
	
	public float getMaxHeight(){
		return background.getMaxHeight();
	}

	public float getGap() {
		return gap;
	}

	public void setGap(float gap) {
		this.gap = gap;
	}
}
