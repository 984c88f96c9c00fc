/*
 * Drives the player craft. The sprite position is the single source of truth, and the collision
 * polygon and the spot returned by getSpot are copied from it after movement. move() applies
 * input, tilt and clamping; update() runs each frame to animate, sink when no move arrived since
 * the last update, level out and time how long the craft sits in the warning band near the top.
 * render() draws a debug rectangle, a red top bar while in the band, and the sprite with a
 * countdown label. takeOff lifts the craft before play and resetPlayer puts it back down.
 * setMaxHeight must run first, since clamping, warnings and the label position depend on it.
 */
package net.selneren.helicopter2.Graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import net.selneren.helicopter2.Data.PlayerObject;
import net.selneren.helicopter2.Data.Values;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Manager.TextureManager;
import net.selneren.helicopter2.Tools.CollisionUtil;
import net.selneren.helicopter2.Tools.Util;

public class PlayerHandler {

	int Width;
	int Height;

	float scale;
	
	boolean playBeep;
	
	ImageProcessor imageProcessor;
	Array<TextureRegion> frames;
	 
	boolean isAlive = true;
	
	Texture image; 
	PlayerObject playerObject;
	
	Polygon polygon;
	
	float animationTime;
	Sprite playerSprite;
	
	PlayerSpot spot;
	boolean isPlaying;
	
	boolean isStarted;

	
	ShapeRenderer renderer;	
	CollisionUtil collision;

	/**
	 * The constructor replaces this with the collision helper's rectangle, which debug rendering
	 * outlines.
	 */
	Rectangle rectangle = new Rectangle(0, 0, 0, 0);
	boolean hide;
	
	/**
	 * Divisor in takeOff, so it must be set through setStageSpeed before takeOff runs.
	 */
	float stageSpeed;
	
	public PlayerHandler(PlayerObject playerObject){
		
		this.playerObject = playerObject;
		
		image = TextureManager.getTexture(playerObject.getObjectImage().getName());
		
		image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		playerObject.getObjectImage().setSize(image.getWidth(), image.getHeight());
		
		Width = Game.Width;
		Height = Game.Height;
		
		
		if(playerObject.getObjectImage().isMultiFrame()){
			
			imageProcessor = new ImageProcessor(image, playerObject.getObjectImage());
			
			frames = imageProcessor.getTextures();
	}
		
		// Starts on frame 0 and uses the regions from the multi-frame branch.
		playerSprite = new Sprite(frames.get(index));
			
		playerSprite.setSize(playerObject.getObjectImage().getDrawSize().x, playerObject.getObjectImage().getDrawSize().y);
		playerSprite.setPosition(playerObject.getPosition().x, playerObject.getPosition().y);
		// The origin sits at the center of the draw size, so tilting pivots around the middle; the
		// polygon takes the same origin so its rotation follows the sprite.
		playerSprite.setOrigin(playerObject.getObjectImage().getDrawSize().x / 2, playerObject.getObjectImage().getDrawSize().y / 2);
		
		polygon = new Polygon(playerObject.getShape().getVertices());
		polygon.setPosition(getX(), getY());
		
		polygon.setOrigin(playerSprite.getOriginX(), playerSprite.getOriginY());
		
		// Scales the collision shape from texture pixels to draw size; a 128-wide texture drawn 64
		// wide gives 0.5.
		polygon.setScale(
				
				(playerObject.getObjectImage().getDrawSize().x / 
				
				playerObject.getObjectImage().getSize().x),
				
				(playerObject.getObjectImage().getDrawSize().y / 
				
				playerObject.getObjectImage().getSize().y)
				
				);
			
		spot = new PlayerSpot();
		spot.setSize(playerSprite.getWidth(), playerSprite.getHeight());
		
		
		spot.setPosition(playerObject.getPosition().x, playerObject.getPosition().y);
		
		renderer = new ShapeRenderer();
		collision = new CollisionUtil();
	
		
		rectangle = collision.getRectangle();
		
		// Loads the texture's pixel data if it is not already prepared.
		if (!playerSprite.getTexture().getTextureData().isPrepared())
			playerSprite.getTexture().getTextureData().prepare();
		
	 generator = new FreeTypeFontGenerator(
				
				Gdx.files.internal(Values.ALLER_FONT));
		
		parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// The warning label uses this 22-size font in red, centered in a table one 4.5th of the
		// screen tall.
		parameter.size = 22;
		
		font = generator.generateFont(parameter);
		labelStyle = new Label.LabelStyle(font, Color.RED);
		
		Util.setFilter(labelStyle.font);
		
		warningLab = new Label(warningText ,labelStyle);
		
		warningLab.setAlignment(Align.center);
		
		
		table = new Table();
		table.setSize(Game.Width, Game.Height / 4.5f);
		
		table.add(warningLab);
		
	}
	
	private static int getBitmapPixel(Pixmap bitmap, int x, int y) {
		return bitmap.getPixel(x, y);
	}
	
	
	public void setScale(float scale){
		this.scale = scale;
		
		// Polygon.scale adds the amount to the current scale, so each call builds on the draw-size
		// scale set in the constructor.
		polygon.scale(scale);
		
		polygon.setOrigin(playerSprite.getOriginX(), playerSprite.getOriginY());
		polygon.setPosition(getX(), getY());
		
	}
	
	public void move(float x, float y){
		
		if(isAlive()){
		if(x != 0 || y != 0){
		
			// The states before the move are kept so the beep sounds only on entering the warning
			// band.
			isWarning = Warning() ;
			countFlag = onTop();
		
		// accel is added to both axes, so with a positive accel any input also drifts the craft
		// right and up.
		playerSprite.setPosition(playerSprite.getX() + x + accel, playerSprite.getY() + y + accel);
		

		isPlaying = true;
		
		rotate(true, false);
		
		CheckPlayerLimit();
		spot.setPosition(playerSprite.getX(), playerSprite.getY());
	
		if(!isWarning && Warning()){
			
			playBeep = true;
			Beep();
		}
			
	
		// The four branches reduce to this: add the frame time while in the band, otherwise reset
		// to zero.
		if(!countFlag && onTop())
			
			countTime += Gdx.graphics.getDeltaTime();
			
		else if(countFlag && onTop())
			
			countTime += Gdx.graphics.getDeltaTime();
		else if(!countFlag && !onTop())
			
			countTime = 0;
		else if(!onTop() && countFlag)
			
			countTime = 0;
		
	
		}
		
		}
	}
	
	/**
	 * Rotation is in degrees, with a nose-down tilt being negative. Clockwise steps 1 toward -20,
	 * anticlockwise steps 1 back toward 0, and neither eases 0.5 toward 0.
	 */
	public void rotate(boolean clockwise, boolean anticlockwise){
		
		if(clockwise){
		
			if(playerSprite.getRotation() > -20){
			
				playerSprite.rotate(-1);
				polygon.setRotation(playerSprite.getRotation());
			}
			
		}
		else {
			
			if(anticlockwise){
				
				if(playerSprite.getRotation() < 0){
				
					playerSprite.rotate(1);
					polygon.setRotation(playerSprite.getRotation());
			}
				
			}
			
			else {
	
				if(playerSprite.getRotation() < 0){
				
					playerSprite.rotate(.5f);
					polygon.setRotation(playerSprite.getRotation());
				}
			}
		}
	}
	
	int index = 0;

	private boolean countFlag;

	private float countTime;

	float accel;
	
	public void update(float delta){
		
		if(isAlive()){
			
		animationTime += delta;
		
		if(animationTime >= playerObject.getObjectImage().getAnimationTime()){
			// With 3 frames the index runs 0, 1, 2, 0.
			index = (index + 1 < playerObject.getObjectImage().getNumFrames()) ?
					index + 1 : 0;
			playerSprite.setRegion(frames.get(index));
			
			animationTime = 0;
		}
		// No move arrived since the last update, so the craft sinks 1 + accel px (3 px with accel
		// 2) and is then clamped.
		if(!isPlaying){
			playerSprite.setPosition(getX(), 
					
					getY() - (1 + accel));
			
			
			CheckPlayerLimit();
		}
		
		// Clearing the flag here means each update sinks the craft unless move was called again in
		// between.
		if(isPlaying){
			
			isPlaying = false;
		}
			
		
		rotate(false, false);
		
		// Places x at the start x plus 15 px per unit of accel; accel 2 puts it 30 px to the
		// right.
		if(accel > 0)
			playerSprite.setPosition(playerObject.getPosition().x + accel * 15, playerSprite.getY());
		
		// The polygon and spot follow the sprite so collisions and spawning use its final
		// position.
		polygon.setPosition(playerSprite.getX() , playerSprite.getY() );
		spot.setPosition(playerSprite.getX(), playerSprite.getY());
		
		// Works like the count in move, but countFlag is also cleared when the craft leaves the
		// band.
		if(!countFlag && onTop())
			
			countTime += delta;
			
		else if(countFlag && onTop())
			
			countTime += delta;
		else if(!countFlag && !onTop())
			
			countTime = 0;
		else if(!onTop() && countFlag){
		
			countTime = 0;
			countFlag = false;
		}
		
		}
		
	}
	
	public void render(SpriteBatch batch, Matrix4 mat, boolean DebugRender){
		
		if(DebugRender){
			
			// The batch must be active; it is ended while ShapeRenderer draws and then begun
			// again.
			batch.end();
			renderer.setProjectionMatrix(mat);
			renderer.setAutoShapeType(true);
			renderer.setColor(Color.RED);
			renderer.begin(ShapeRenderer.ShapeType.Filled);
			
			renderer.setColor(Color.WHITE);
		renderer.rect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		
		renderer.setColor(Color.ROYAL);
			
			renderer.end();
			batch.begin();
		}
		
		// Draws a 5 px red bar at the very top of the play area.
		if(Warning()){
			batch.end();
			
			renderer.setAutoShapeType(true);
			renderer.setProjectionMatrix(mat);
			renderer.begin(ShapeRenderer.ShapeType.Filled);
			renderer.setColor(Color.RED);
			renderer.rect(0, maxHeight - 5, Game.Width, 5);
			
			renderer.end();
			batch.begin();
			
		}
		
	
		// Hiding suppresses both the sprite and the warning label.
		if(!hide){
			
			playerSprite.draw(batch);
			drawWarning(batch);
		
		}
		
	}
	
	public void dispose(){
		
		renderer.dispose();
		frames.clear();
		generator.dispose();
		font.dispose();
		warningLab.clear();
		warningLab = null;
		table.clear();
		table = null;
		spot.dispose();
		collision = null;
		System.gc();
		
	
	}
	
	public boolean inLand(){
		
		// Exact equality holds because clamping, setPlayerDown and resetPlayer all assign
		// downLimit directly.
		return getY() == downLimit;	
	}
	
	public boolean inTop(){
		
		// True after endTime, 3 seconds, spent without a break in the warning band.
		return
				countTime >= endTime;
				
	}
	
	private boolean onTop(){
		
		return Warning();
	}
	
	public boolean Warning(){
		// With maxHeight 480 the band starts at y 420.
		return getY() >= maxHeight - 60;
	}
	
	boolean isWarning;
	
	/**
	 * Always false once the player is dead.
	 */
	public boolean hit(Polygon polygon2){
		
		if(isAlive())
		return Intersector.overlapConvexPolygons( polygon, polygon2);
		
		else return false;
	}

	public float getX(){		
			return playerSprite.getX();
	}
	
	public float getY(){
		
		return playerSprite.getY();
	}
	
	float maxHeight;
	
	public void setMaxHeight(float maxHeight){
		this.maxHeight = maxHeight;
		
		// Aligns the label table's top with the top of the play area.
		table.setPosition(0, maxHeight - table.getHeight());
	}
	
	/**
	 * Keeps y between downLimit and maxHeight - 10 and x between 60 and Game.Width / 5, so x stays
	 * at or below 160 on an 800-wide screen.
	 */
	public void CheckPlayerLimit(){
		if (getY() > maxHeight - 10)
			playerSprite.setPosition(getX(), maxHeight - 10);
		
	if (getY() < downLimit)
				playerSprite.setPosition(getX(), downLimit);
		
		if(getX() < 60)
		
			playerSprite.setPosition(60, getY());
	
		if(getX() > Game.Width / 5)
			
			playerSprite.setPosition(Game.Width / 5, getY());

	}
	
	public PlayerSpot getSpot(){
		return spot;
	}
	
	float endTime = 3;
	
	FreeTypeFontGenerator generator;
	FreeTypeFontGenerator.FreeTypeFontParameter parameter;
	BitmapFont font;
	
	Label.LabelStyle labelStyle;
	Label warningLab;
	Table table;
	
	String warningText = "";
	
	
	public boolean isAlive(){
		return isAlive;
	}
	
	
	public void setAlive(boolean alive){
		
		isAlive = alive;
	}

	float downLimit = 10;
	public void hide() {
	
		hide = true;
	}

	public void show() {
		hide = false;
		
	}

	public void setPlaying(boolean isAnimate, float accel) {
		isPlaying = isAnimate;
		
		if(isPlaying)
			rotate(true, false);
		
		// Stored as a third, so 6 becomes 2; move, the sinking step and the x offset in update all
		// use this value.
		this.accel = accel / 3;
		
		
		
	}
	
	/**
	 * Sounds once per time playBeep is set, because the flag is cleared after playing.
	 */
	public void Beep(){
		
		if(playBeep){
			
			Game.audio.playBeep();
			playBeep = !playBeep;
		}
	}

	private void drawWarning(SpriteBatch batch) {
		
		if(countTime > 0){
		
		// Remaining time is endTime - countTime, clamped at 0 and shown with two decimals; a
		// countTime of 1.25 shows 1.75.
		warningText = "Warning: Player Will Out\nWithin " + 
		
		String.format("%1.2f", endTime - countTime < 0 ? 0 : endTime - countTime)
		
		 + " Sec" + (countTime < 2 ? "'s!" : "!");
		
		
		warningLab.setText(warningText);
		
		table.draw(batch, 1);
		}
	}

	public void setPlayerDown() {
		
		playerSprite.setPosition(getX(), downLimit );
		
	}
	
	
	public void takeOff(float value) {
		
		
		// With start y 200, stageSpeed 50 and value 10, y becomes 10 + 40 = 50; isStarted turns
		// true once y reaches 200, at value 47.5.
		playerSprite.setPosition(getX(), downLimit + (playerObject.getPosition().y / stageSpeed) * value );
		isStarted = getY() >= playerObject.getPosition().y;
		
		
		// The tilt is -2 degrees per unit of value, set only while rotation is still above -20.
		if(playerSprite.getRotation() > -20)
		
			playerSprite.setRotation(-value * 2);
	
		
		{

			// Animates here with the graphics delta because takeOff runs instead of update during
			// lift-off.
			animationTime += Gdx.graphics.getDeltaTime();
			if(animationTime >= playerObject.getObjectImage().getAnimationTime()){

	            index = (index+1<playerObject.getObjectImage().getNumFrames())?index+1:0;
	            playerSprite.setRegion(frames.get(index));
				animationTime = 0;}
		}
		
	}

	public boolean isStarted() {
		return isStarted;
	}

	public void setStageSpeed(float speed) {
		this.stageSpeed = speed;		
	}

	/**
	 * Puts the craft on the ground at the start x with frame 0, level rotation and no
	 * acceleration, then syncs the polygon and spot to it.
	 */
	public void resetPlayer(){
		
		isAlive = true;
		index = 0;
		playerSprite.setRegion(frames.get(index));
		playerSprite.setPosition(playerObject.getPosition().x, downLimit);
		
		setPlayerDown();
		
		isStarted = false;
		playerSprite.setRotation(0);
		
		polygon.setPosition(getX(), getY());
		polygon.setRotation(0);
		
		spot.setPosition(getX(), getY());
		
		accel = 0;
		countFlag  = false;
		isWarning = false;
	}

	public boolean isHide() {
		return hide;
	}
	
	
	public PlayerObject getPlayerObject(){
		return playerObject;
	}
}
