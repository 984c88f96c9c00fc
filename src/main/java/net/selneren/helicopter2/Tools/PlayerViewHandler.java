/*
 * Shows a row of player previews, one per screen-wide slot, and steps a camera between them so
 * only the selected one is in view. addPlayer loads each player's texture, splits it into
 * animation frames and places a sprite in the next slot; four parallel arrays keyed by the same
 * index hold the player, its frames, its current frame and its elapsed time. showNext,
 * showPrevious and setPlayer only change the index and record a pending shift, which update then
 * applies to the camera before advancing frames. render draws only sprites that overlap the
 * visible area.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import net.selneren.helicopter2.Data.ObjectImage;
import net.selneren.helicopter2.Data.PlayerObject;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Graphics.ImageProcessor;

public class PlayerViewHandler implements PlayerViewUi{

	int width = Game.Width;
	int height = Game.Height;
	
	/**
	 * Target width of a preview; getSize scales each image so its width matches this, then trims
	 * boxGap.
	 */
	float renderWidth = Game.Width / 1.5f;
	float renderHeight = Game.Height / 2;
	
	private Vector2 tempSize;
	float boxGap = 20;
	/**
	 * Vertical offset added to both the layout box and each sprite's y position.
	 */
	float topLift = 0;
	
	/* current shown index; */
	int current = 0;
	int currentFrame = 0;
	float currentTime;
	/**
	 * Pending horizontal shift in pixels set by navigation; update uses it only as a nonzero flag
	 * and then clears it.
	 */
	float transX = 0;
	float transSpeed = 50;
	
	Array<PlayerObject> playerObjectArray = new Array<>();
	
	Array<Array<TextureRegion>> playerObjectImages = new Array<>();
	
	Array<Sprite> playerSprite = new Array<>();
	
	/**
	 * Per-player animation state, indexed in step with playerSprite and playerObjectImages.
	 */
	Array<Integer> frameIndex = new Array<>();
	Array<Float> timeArray = new Array<>();
	
	
	ShapeRenderer shapeRenderer = new ShapeRenderer();
	
	OrthographicCamera camera;
	
	Rectangle camRect;
	Rectangle playerRect;
	
	public PlayerViewHandler(){
		
		shapeRenderer.setAutoShapeType(true);
		shapeRenderer.setColor(Color.RED);
		
		camera = new OrthographicCamera(width, height);
		camera.setToOrtho(false, width,  height);
		
		camRect = new Rectangle(0, 0, width, height);
		
		playerRect = new Rectangle( width / 2  - renderWidth / 2,
									height / 2  - renderHeight / 2 + topLift, 
									renderWidth, renderHeight);
		
		tempSize = new Vector2();
		
	}
	
	/**
	 * Must run after obj is appended to playerObjectArray, because size-1 is taken as this
	 * player's slot index.
	 */
	private void syncPlayer( PlayerObject obj ){
		
		ObjectImage oImg = obj.getObjectImage();
		
		/* load the texture and store its size */
		Texture tex = new Texture(oImg.getName());
		oImg.setSize(tex.getWidth(), tex.getHeight());
		
		if( !tex.getTextureData().isPrepared() )
			tex.getTextureData().prepare();
		
		ImageProcessor imgP = new ImageProcessor(tex, oImg);
		
		/* get the frames */
		Array<TextureRegion> frames = imgP.getTextures();
		
		/* generate sprite  from the first frame*/
		Sprite s = new Sprite(frames.get(0));
		Vector2 size = getSize(oImg);
		s.setSize( size.x, size.y);
		// Each player gets its own slot one screen wide; with width 800, the third player (index
		// 2) is centred at x = 1600 + 400.
		s.setPosition( (playerObjectArray.size-1) * width + (width/2 - size.x/2), 
					   height/2 - size.y/2 + topLift);
		
		/* add the result to the res array */
		playerSprite.add(s);
		/* add the frames to the grand collection */
		playerObjectImages.add(frames);
		/* start with zeroth frame */
		frameIndex.add(0);
		/* start the elapsed time */
		timeArray.add(0f);
		
	}
	
	public void addPlayer( PlayerObject obj ){
		playerObjectArray.add(obj);
		syncPlayer(obj);
	}
	
	public void getInput() {
	}
	
	public void update( float delta, boolean animate ){
		
		if( isEmpty() )
			return;
		
		// The camera jumps straight to the centre of the current slot, current * width + width /
		// 2, in either direction.
		if( transX != 0 ){
			if( transX > 0 ){
				camera.position.x = current * width + width/2;
				transX = 0;
			} else {
				camera.position.x = current * width + width/2;
				transX = 0;
			}
		}
		
		camera.update();
		// The visible rectangle is refreshed every frame so the overlap tests below and in render
		// match the camera.
		camRect.set( camera.position.x - width /2, camera.position.y - height /2 , width, height);
		
		if( animate ){
			
			for( int i = 0; i< playerSprite.size; i++ ){
				if( playerSprite.get(i).getBoundingRectangle().overlaps(camRect) ){
					
					timeArray.set(i, timeArray.get(i) + delta);
					
					// Once elapsed time exceeds the image's animation time, the timer restarts at
					// zero and the frame index wraps to 0 after the last frame.
					if( timeArray.get(i) > playerObjectArray.get(i).getObjectImage().getAnimationTime() ){
						timeArray.set(i, 0f);
						frameIndex.set(i, (frameIndex.get(i) + 1) >= playerObjectImages.get(i).size ? 0 : frameIndex.get(i)+1);
						
						/* set current frame */
						playerSprite.get(i).setRegion(playerObjectImages.get(i).get( frameIndex.get(i) ));
					}
				}
			}
			
		}
		
	}
	
	public void render( SpriteBatch batch ) {
		
		if( isEmpty() )
			return;
		
		batch.setProjectionMatrix(camera.combined);
		
		for( int i = 0; i< playerSprite.size; i++ ){
			
			Sprite s = playerSprite.get(i);
			
			if( s.getBoundingRectangle().overlaps(camRect) ){
				
				s.draw(batch);
				
			}
		}
		
		
	}

	
	/**
	 * Returns the shared tempSize vector, so its value is overwritten by the next call and must be
	 * used at once. With renderWidth 600 and a draw size of 300x150, the ratio is 2, giving
	 * 600x300, then 580x280 after boxGap.
	 */
	private Vector2 getSize( ObjectImage oImg ){
		float widthD = oImg.getDrawSize().x;
		float heightD = oImg.getDrawSize().y;
		
		float ratio = renderWidth / widthD;
		tempSize.set(widthD, heightD).scl(ratio).sub(boxGap, boxGap);
		return tempSize;
	}
	
	public void dispose() {
		
		shapeRenderer.dispose();
		if( isEmpty() )
			return;
		
		try{
			// Disposes the texture behind each player's first frame; an exception is printed and
			// ends the loop.
			for( Array<TextureRegion> regs : playerObjectImages ){
				regs.get(0).getTexture().dispose();
			}
			
		}catch ( Exception e ){
			// something went wrong, do not bother
			e.printStackTrace();
		}
	}

	/**
	 * Empty hook called with the new index after every change of the shown player.
	 */
	@Override
	public void onChange(int index) {
	}

	public void showNext() {
		
		if( !hasNext() )
			return;
		
		this.current++;
		this.currentFrame = 0;
		this.currentTime = 0f;
		this.transX += width;
		
		onChange(current);
	}
	public void showPrevious() {
		
		if( !hasPrevious() )
			return;
		
		this.current--;
		this.currentFrame = 0;
		this.currentTime = 0f;
		this.transX -= width;
		
		onChange(current);
	}
	
	/**
	 * Accepts only indices below size(); transX stores the signed slot distance, which update
	 * treats only as a flag.
	 */
	public void setPlayer( int index ){
		
		if( index < size() ){
			/* set the old frame */
			int old = current;
			
			/* setup the current one */
			this.current = index;
			this.currentFrame = 0;
			this.currentTime = 0f;
			this.transX = (this.current - old) * width;
			
			/* invoke the event */
			onChange(current);
		}
	}
	
	public boolean hasNext() {
		
		if( isEmpty() )
			return false;
		
		return this.current +1 < playerObjectArray.size;
	}

	public boolean hasPrevious() {
		
		if( isEmpty() )
			return false;
		
		if( current == 0 )
			return false;
		
		return this.current < playerObjectArray.size;
	}

	public boolean isEmpty() {
		return this.playerObjectArray.size == 0;
	}
	
	public int size(){
		return this.playerObjectArray.size;
	}
	
	public int getCurrent() {
		return this.current;
	}

	public PlayerObject getCurrentPlayer() {	
		return this.playerObjectArray.get(current);
	}

	public PlayerObject getPlayer( int index ) {
		return this.playerObjectArray.get(index);
	}
	
}
