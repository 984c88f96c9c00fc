/*
 * Keeps a scrolling set of copies of one GameObject's shape and registers each copy with a shared
 * GameObjectMaintener, which new spawns must not overlap. update() decides when to spawn, moves
 * shapes left by Speed squared per second or pulls them toward the player during a flash, culls
 * shapes past the left edge and advances every copy's frame in step. render() draws only shapes
 * that overlap the strip built by setMaxHeight, so setMaxHeight must run before render. destroy()
 * and reset() remove shapes from the list and from the maintainer together, and destroying a power
 * copy starts a timed power period.
 */
package net.selneren.helicopter2.Graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import net.selneren.helicopter2.Data.GameObject;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Manager.TextureManager;

/**
 * Spawns, scrolls, animates and draws copies of one GameObject's shape. polygonShapes and
 * frameIndex are parallel: when the image is multi-frame, frameIndex.get(i) is the frame shown for
 * shape i.
 */
public class ObjectHandler {

	/**
	 * Top of the play area; placement keeps a new shape's y at or below maxHeight minus draw
	 * height minus limit.
	 */
	float maxHeight = 0;
	
	/**
	 * Margin in pixels kept from the bottom and from the top when a new shape is placed.
	 */
	float limit = 30;
	
	/**
	 * Half the vertical spawn band: y is drawn from center.y - 180 up to center.y + 179, so a
	 * center of 200 gives 20 to 379.
	 */
	int space = 180;
	/**
	 * Half-size of the box ahead of the player in which a flash pulls shapes toward it.
	 */
	int range = 150;
	/**
	 * Non-power objects spawn once the newest shape's right edge is left of Game.Width - 350,
	 * which is 450 on an 800-wide screen.
	 */
	int gap = 350;
	
	Texture image;
	float Width;
	float Height;
	boolean isStarted;
	/**
	 * Set by addSpeed; movement uses its square, so a value of 10 scrolls 100 px per second.
	 */
	float Speed;
	/**
	 * Seconds since the last spawn; held at zero while a power period runs.
	 */
	float objectTime;
	/**
	 * Starts at the object's delay and changes only through minDelayTime.
	 */
	float delayTime;
	
	ShapeRenderer renderer;
	
	
	Array<Polygon> polygonShapes;
	Array<TextureRegion> images;
	/**
	 * Created only for multi-frame images and null otherwise; it holds one entry per shape, at the
	 * same index.
	 */
	Array<Integer> frameIndex;
	/**
	 * Visible area from y 0 to maxHeight; render skips any shape that does not overlap it.
	 */
	Polygon screenRect;
	
	Random random;
	ImageProcessor imageProcessor;
	Sprite objectSprite;

	float animationTime;

	GameObject object;
	
	boolean addObject;
	boolean powerActive;
	float powerTime;
	
	GameObjectMaintener objectMaintener;
	
	float speedDifference; 
	
	public ObjectHandler(GameObject object ,GameObjectMaintener objectMaintener) {
		this.object = object;
		
		image = TextureManager.getTexture(object.getObjectImage().getName());
		
		image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		// Stores the texture's real pixel size on the image description.
		object.getObjectImage().setSize(image.getWidth(), image.getHeight());
		
		this.objectMaintener = objectMaintener;
		polygonShapes = new Array<Polygon>();
		
		Width = Game.Width;
		Height = Game.Height;
		
		random = new Random();
		
		if(object.getObjectImage().isMultiFrame()){
		// images and frameIndex exist only in this branch, so every later multi-frame path depends
		// on it.
		imageProcessor = new ImageProcessor(image, object.getObjectImage());
		frameIndex = new Array<Integer>();
		images = imageProcessor.getTextures();
		}
		
		// For multi-frame images the sprite starts from the first region's texture; getSprite
		// later narrows it to the current frame.
		objectSprite = new Sprite(object.getObjectImage().isMultiFrame() ? 
				images.get(0).getTexture() : image);
		
		objectSprite.setSize(object.getObjectImage().getDrawSize().x,
				object.getObjectImage().getDrawSize().y);
		
		delayTime = object.getDelayTime();
		renderer = new ShapeRenderer();
	 }
	
	public void setMaxHeight(float maxHeight){
		this.maxHeight = maxHeight;
		// Rebuilt on each call, so culling always matches the latest height.
		screenRect = new Polygon(new float[]{
				0, 		   0,
				Width,	   0,
				Width, 	   maxHeight,
				0,		   maxHeight});
		
	}
	
	public int getPowerRemainingTime(){

		// The cast truncates toward zero: an active time of 10 and a powerTime of 3.7 give 6.
		return (int)(object.getPowerActiveTime() - powerTime);
		
	}
	
	public void update(float deltaTime, PlayerSpot spot, boolean isStartFlash){
		
		// While a power period runs, spawn timing pauses: objectTime is held at 0 and powerTime
		// counts until it passes the object's active time, then both flags reset.
		if(!powerActive)
	
			objectTime += deltaTime;

		
		else {
			
			powerTime += deltaTime;
			objectTime = 0;
			if(powerTime > object.getPowerActiveTime()){
			
				powerActive = false;
				powerTime = 0;
			}
		}
	
		// Power objects spawn on the timer alone, and only when the maintainer's isSameTime check
		// for the current millisecond fails; that time is then passed back through
		// setLastPowerTime.
		if(object.isPower()){
		
			if(objectTime > delayTime)
				
				if(!objectMaintener.isSameTime(System.currentTimeMillis())){
					
					isStarted = true;
					addObject(spot);
			 
					objectTime = 0;
					objectMaintener.setLastPowerTime(System.currentTimeMillis());
				
				}
		}
		
		else {
		
			// The first shape waits for the delay. After that, spacing depends on the newest
			// shape's distance from the right edge, not on time.
			if(polygonShapes.size == 0){
			
				if(objectTime > delayTime){
				
					isStarted = true;		
					addObject(spot);
				
					objectTime = 0;
			
				}
			}
		
			else {
			
				Rectangle shape = polygonShapes.get(polygonShapes.size - 1).getBoundingRectangle();
			
				if(shape.x + shape.width < 
						Game.Width - gap){
					
					isStarted = true;
				addObject(spot);
				
				objectTime = 0;
				}
			
			}
		
		}
		
		if(isStarted()){
			
			// A shape is dropped once it is a full draw width past the left edge. frameIndex is
			// trimmed at the same index to keep it parallel.
			for(int i = 0; i < polygonShapes.size; i++){
			
				if(polygonShapes.get(i).getX() < 
						
						-object.getObjectImage().getDrawSize().x){
				
					Polygon shape = polygonShapes.get(i);
					polygonShapes.removeIndex(i);
					objectMaintener.removeShape(shape);
					
					if(object.getObjectImage().isMultiFrame())
					frameIndex.removeIndex(i);
					
				}
			
			}
			
			
			for(int i = 0; i < polygonShapes.size; i++){
			
				// Inside the flash box a shape does not scroll. Instead it moves 6 px on each axis
				// toward the spot's center per update.
				if(isStartFlash){
					
					if(polygonShapes.get(i).getX() > spot.position.x &&
							
						polygonShapes.get(i).getX() < spot.position.x + range &&
							
						polygonShapes.get(i).getY() < spot.center.y + range &&
							
						polygonShapes.get(i).getY() > spot.center.y - range){
				
					if(polygonShapes.get(i).getY() > spot.center.y)
						
						polygonShapes.get(i).setPosition(shape(i).getX(), 
							
								shape(i).getY() - 6);
					else 
						polygonShapes.get(i).setPosition(shape(i).getX(), 
								
								shape(i).getY() + 6);
					
					if(polygonShapes.get(i).getX() > spot.center.x)
						
						polygonShapes.get(i).setPosition(shape(i).getX() - 6, 
								
								shape(i).getY());
					else 
						
						polygonShapes.get(i).setPosition(shape(i).getX() + 6, 
								
								shape(i).getY());

				}
					
				else 
					polygonShapes.get(i).setPosition(
							
							polygonShapes.get(i).getX() - (Speed * Speed) * deltaTime, 
							
							polygonShapes.get(i).getY());
			}
			
				else 
				polygonShapes.get(i).setPosition(
						
						polygonShapes.get(i).getX() - (Speed * Speed) * deltaTime, 
						polygonShapes.get(i).getY());
			
			}
			
		}
		
		// Every copy advances one frame when animationTime reaches the image's frame time, and
		// wraps to 0; with 4 frames, frame 3 becomes 0.
		if(isStarted() && object.getObjectImage().isMultiFrame()){
			
			animationTime += deltaTime;
			
			if(animationTime >= object.getObjectImage().getAnimationTime()){
				
				for(int i = 0; i < frameIndex.size; i++){
				
					if(frameIndex.get(i)  + 1< object.getObjectImage().getNumFrames())
						
						frameIndex.set(i, frameIndex.get(i) + 1);
					else
						frameIndex.set(i, 0);
					
				}
				
				animationTime = 0;
			}
		}
		
	}
	
	/**
	 * Adds one copy just past the right edge at a random height around the player, then registers
	 * it with the maintainer.
	 */
	private void addObject(PlayerSpot spot){
		
		polygonShapes.add(new Polygon(object.getShape().getVertices()));
		
		// x is Width plus one draw width, so the shape enters from off-screen.
		polygonShapes.get(polygonShapes.size - 1).setPosition(Width + object.getObjectImage().getDrawSize().x, 

				random.nextInt((int)spot.center.y + space - ((int)spot.center.y - space))
					+ ((int)spot.center.y - space));
		
		// Adds a matching entry at frame 0 so frameIndex stays parallel to polygonShapes.
		if(object.getObjectImage().isMultiFrame())
			
			frameIndex.add(0);
		
		int position  = polygonShapes.get(polygonShapes.size - 1).getY() < limit ? -1 :

				polygonShapes.get(polygonShapes.size - 1).getY() == limit ? 0 : 1;
		
		int positionMax = polygonShapes.get(polygonShapes.size - 1).getY() > maxHeight - object.getObjectImage().getDrawSize().y - limit? 1 : 

				polygonShapes.get(polygonShapes.size - 1).getY() == maxHeight - object.getObjectImage().getDrawSize().y - limit ? 0 : -1;				
		
		boolean overlaps = objectMaintener.isInterceptOther(polygonShapes.get(polygonShapes.size - 1));
		
		// re-roll the vertical position until it stays inside the limits and overlaps no other object
		do {
							
			// Each try uses the same 360-pixel band, and a try is kept only when limit <= y <=
			// maxHeight - drawHeight - limit; with maxHeight 480 and draw height 60 that is 30 to
			// 390. The band must reach into that range, or the loop keeps retrying.
			shape(polygonShapes.size - 1).setPosition(shape(polygonShapes.size - 1).getX(),
					
					random.nextInt((int)spot.center.y + space - ((int)spot.center.y - space))
					+ ((int)spot.center.y - space));

			position  = polygonShapes.get(polygonShapes.size - 1).getY() < limit ? 1 : 0;
			
			positionMax = polygonShapes.get(polygonShapes.size - 1).getY() > maxHeight - object.getObjectImage().getDrawSize().y - limit ? 1 : 0;
		
			overlaps = objectMaintener.isInterceptOther(polygonShapes.get(polygonShapes.size - 1));	
				
		} while(position != 0 || positionMax != 0 || overlaps);
		
		// The shape is registered only after its final position is chosen.
		objectMaintener.addShape(polygonShapes.get(polygonShapes.size - 1));
				
	}
	
	/**
	 * The batch must already be begun; debug mode ends it for the shape pass and begins it again.
	 */
	public void render(SpriteBatch batch, Matrix4 dest, boolean debugMode){
	
		if(isStarted()){
		
			for(int i = 0; i < polygonShapes.size; i++){
			
				// screenRect is null until setMaxHeight has run.
				if(Intersector.overlapConvexPolygons(polygonShapes.get(i), screenRect))
					if(object.getObjectImage().isMultiFrame())
					batch.draw(images.get(frameIndex.get(i)),
						
						polygonShapes.get(i).getX(), 
						polygonShapes.get(i).getY(), 
					
						object.getObjectImage().getDrawSize().x, 
						object.getObjectImage().getDrawSize().y);
					else {
						
						batch.draw(image,
								
								polygonShapes.get(i).getX(), 
								polygonShapes.get(i).getY(), 
							
								object.getObjectImage().getDrawSize().x, 
								object.getObjectImage().getDrawSize().y
								);
							
							
						
					}
			}
		
		}

		
		if(isStarted() && debugMode){
			
			batch.end();
			
			// Each shape gets its own begin and end and is drawn filled in black from its
			// transformed vertices.
			for(int i = 0; i < size(); i++){
				
				renderer.setProjectionMatrix(dest);
				renderer.setAutoShapeType(true);
				renderer.setColor(Color.BLACK);
				renderer.begin(ShapeRenderer.ShapeType.Filled);
				
				renderer.polygon(shape(i).getTransformedVertices());
				
				renderer.end();
			 
			}
			
			batch.begin();
			
		}
		
	}
	
	/**
	 * After this the shape list is null, so no other method of this handler may be called.
	 */
	public void dispose(){
		if(object.getObjectImage().isMultiFrame()){
			images.clear();
			images = null;
			
		}
		
		if(frameIndex != null){
			frameIndex.clear();
			frameIndex  = null;
		}
		
		renderer.dispose();
		

		polygonShapes.clear();
		polygonShapes = null;
		
		System.gc();
	}
	
	/**
	 * All indices share one Sprite and each call re-targets it, so a returned sprite reflects only
	 * the most recent index.
	 */
	public Sprite getSprite(int index){
		
		if(object.getObjectImage().isMultiFrame())
			objectSprite.setRegion(images.get(frameIndex.get(index)));
		
		objectSprite.setPosition(shape(index).getX(), shape(index).getY());
		
		return objectSprite;
	}
	
	public boolean isStarted(){
		return isStarted;
	}

	public float getSpeed(){
		return Speed;
	}
	
	/**
	 * Replaces rather than adds: the stored speed is the argument plus the object's base speed.
	 */
	public void addSpeed(float Speed){
		this.Speed = (Speed + this.object.getSpeed());
	
	}
	
	public Polygon shape(int index){
		return polygonShapes.get(index);
	}
	
	/**
	 * Removes the shape from the list, the maintainer and frameIndex at the same index; destroying a
	 * power object starts its active period.
	 */
	public void destroy(int index){
		
		Polygon polygon = polygonShapes.get(index);
		polygonShapes.removeIndex(index);
		objectMaintener.removeShape(polygon);
		
		if(object.getObjectImage().isMultiFrame())
			frameIndex.removeIndex(index);
		
		if(object.isPower())
			
			powerActive = true;
			
	}
	
	public void powerOff(){
		powerTime = 0;
		powerActive = false;
	}
	
	public boolean isPowerActive(){
		return powerActive;
	}
	
	public int size(){
		return polygonShapes.size;
	}
	
	/**
	 * Multi-frame images give their first frame; single images give a new region over the whole
	 * texture on every call.
	 */
	public TextureRegion get(){
		
		if(object.getObjectImage().isMultiFrame())
		return images.get(0);
		
		else 
			return new TextureRegion(image);
		
	}
	
	 /**
	  * Adds to the spawn delay; a negative argument shortens it.
	  */
	 public void minDelayTime(float time){
		 delayTime += time;
		 
	 }

	/**
	 * Clears shapes and frames but leaves isStarted, power state and timers unchanged.
	 */
	public void reset() {
		for(Polygon shape : polygonShapes)
			objectMaintener.removeShape(shape);
		polygonShapes.clear();
		if(frameIndex != null)
			frameIndex.clear();
	}
}
