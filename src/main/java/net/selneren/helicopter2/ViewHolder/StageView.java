/*
 * Pairs a GameStage with a MultiBackground built from that stage's background, and forwards
 * update, render and dispose to it. The index and scale passed in are stored alongside the stage.
 */
package net.selneren.helicopter2.ViewHolder;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import net.selneren.helicopter2.Graphics.MultiBackground;
import net.selneren.helicopter2.Stages.GameStage;

public class StageView {
	MultiBackground multiBackground;
	float x,y;
	Rectangle rectangle;
	float height;
	float width;
	int index = 0;
	float scale = 1;
	GameStage gameStage;
	public StageView(int index, float scale, GameStage gameStage){
		this.index = index;
		this.scale = scale;
		this.gameStage = gameStage;
		this.multiBackground = new MultiBackground(gameStage.getBackground());
	}
	
	public void update( float delta ){
		multiBackground.update(delta);
	}
	
	public void render(SpriteBatch sb ){
		multiBackground.render(sb);
	}
	
	/**
	 * Releases the background's resources; the view should not be rendered after this.
	 */
	public void dispose(){
		multiBackground.dispose();
	}
	
	public Rectangle getRectangle() {
		return rectangle;
	}
	
	
	public GameStage getGameStage(){
		return gameStage;
	}
}
