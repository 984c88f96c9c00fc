/*
 * Previews one game stage at a time inside a scaled-down box centred on the screen, with a
 * translucent drop shadow behind it. Stages are wrapped in StageView objects in the order added,
 * and the current index picks the one that is updated and rendered. render expects the caller's
 * batch to be between begin and end. It temporarily ends the batch to draw the shadow, draws the
 * stage through its own viewport and then restores the caller's viewport and projection with the
 * batch begun again.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Stages.GameStage;
import net.selneren.helicopter2.ViewHolder.StageView;

public class StageViewHandler implements StageViewUI{

	/**
	 * Divisor for the preview box; at 1.6, a 1280-wide game gives an 800-wide box starting at x
	 * 240.
	 */
	float scaleSize = 1.6f;
	
	int current = 0;
	/**
	 * Pixel offset of the shadow to the right and downward.
	 */
	int shadow = 6;
	int crossLine = 50;
	
	/* Array that holds stages */
	Array<StageView> gameStages = new Array<>();
	
	float width = Gdx.graphics.getWidth() / scaleSize;
	float height = Gdx.graphics.getHeight() / scaleSize ;
	float x = Gdx.graphics.getWidth()/ 2  - width / 2;
	float y = Gdx.graphics.getHeight()/ 2  - height / 2;
	
	OrthographicCamera camera = new OrthographicCamera(width, height);
	Viewport viewport = new ScalingViewport(Scaling.stretch, Game.Width, Game.Height, camera);
	ShapeRenderer shapeRenderer;
	
	float scaledWidth;
	float scaledHeight;
	float scaledX;
	float scaledY;
	
	
	public StageViewHandler() {
		
		/* set up the viewport */
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		// Restricts the preview viewport to the centred screen rectangle, so the stage draws only
		// inside the box.
		viewport.setScreenBounds((int) x, (int) y, (int) width, (int) height);
		
		/* set up the shape renderer */
		camera.setToOrtho(false, width , height );
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setAutoShapeType(true);
		shapeRenderer.setColor(0f, 0f, 0f, 0.3f);
		
		scaledWidth = Game.Width / scaleSize;
		scaledHeight = Game.Height / scaleSize ;
		
		scaledX = Game.Width/ 2  - scaledWidth / 2;
		scaledY = Game.Height/ 2  - scaledHeight / 2;
				
	}
	
	public void addStage( GameStage stage ){
		generateView(stage);
	}
	
	private void generateView( GameStage stage ){
		// Each view receives its position in the list as its index.
		StageView sView = new StageView(gameStages.size, scaleSize, stage);
		gameStages.add(sView);
	}
	
	public void getInput() {
	}

	/**
	 * Only the current stage advances; the others stay paused. Requires at least one stage.
	 */
	public void update( float delta ){
		gameStages.get(current).update(delta);
	}
	
	public void render( SpriteBatch batch, Viewport v ){
		
		
		// The batch is ended so the shape renderer can draw with blending without interleaving
		// with it.
		batch.end();
		
		
			/* make it transparent */
			Gdx.gl.glEnable(Gdx.gl.GL_BLEND);
			Gdx.gl.glBlendFunc(Gdx.gl.GL_SRC_ALPHA, Gdx.gl.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			shapeRenderer.setColor(0f, 0f, 0f, 0.3f);
			shapeRenderer.setProjectionMatrix(v.getCamera().combined);
				// The shadow uses game coordinates from the caller's viewport, offset right and
				// down from the box.
				shapeRenderer.rect(scaledX + shadow, scaledY - shadow,
									scaledWidth,scaledHeight);
			shapeRenderer.end();
			Gdx.gl.glDisable(Gdx.gl.GL_BLEND);
	
		batch.begin();
		batch.end();
			
		viewport.apply(true);
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		gameStages.get(current).render(batch);
		
		batch.end();
		
		// Restores the caller's viewport and projection and leaves the batch begun, as it was on
		// entry.
		v.apply(true);
		batch.setProjectionMatrix(v.getCamera().combined);
		batch.begin();		
		
	}

	/**
	 * Empty hook called with the new index after every change of stage.
	 */
	@Override
	public void onChanged( int index ) {
	}
	
	public void showNext(){
		
		if( isEmpty() )
			return;
		
		if( !hasNext() )
			return;
		
		this.current++;
		onChanged(current);
	}
	
	public void showPrevious(){
		
		if( isEmpty() )
			return;
		
		if( !hasPrevious() )
			return;
		
		this.current--;
		onChanged(current);
	}
	
	/**
	 * Only indices below the stage count are accepted; otherwise the current stage stays
	 * unchanged.
	 */
	public void setCurrent( int index ){
		
		if( index < gameStages.size ){
			this.current = index;
			onChanged(this.current);
		}
	}
	
	public boolean hasNext() {
		
		if( isEmpty() )
			return false;
		
		return this.current +1 < gameStages.size;
	}
	
	public boolean hasPrevious() {
		
		if( isEmpty() )
			return false;
		
		if( this.current == 0 )
			return false;
		
		return this.current < gameStages.size;
	}

	public boolean isEmpty() {
		return gameStages.size == 0;
	}
	
	public void dispose(){
		for( StageView sView : gameStages ){
			sView.dispose();
		}
		shapeRenderer.dispose();
	}

	public GameStage getCurrentStage() {
		return this.gameStages.get(current).getGameStage();
	}

	public int getCurrent() {
		return this.current;
	}
	
}
