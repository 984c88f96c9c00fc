/*
 * Shows a full-screen countdown overlay: a half-transparent black rectangle with a large centred
 * number that counts down and then shows "Go". start arms it and fires onStart. update advances
 * the clock and resizes the label each frame. draw paints the overlay around the camera centre
 * while it runs. When time runs out the overlay resets itself and fires onEnd.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import net.selneren.helicopter2.Data.Values;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Manager.FontManager;

public class StartUpFlash implements StartUpFlashUI {
	boolean isRunning = false;
	
	float currentTime = 0f;	
	float timeInSecs;
		
	Pixmap pixmap;
	int width, height;
	Texture background;
	
	BitmapFont font;
	Label countLab;
	Table table;
	public StartUpFlash( int seconds ) { 
		this.timeInSecs = seconds;	
		
		// A 1x1 half-transparent black pixel becomes the texture that draw stretches over the
		// screen; the pixmap is disposed once the texture has been built from it.
		this.pixmap = new Pixmap(1,1, Pixmap.Format.RGBA8888);
		this.pixmap.setColor(0,0,0,.5f);
		this.pixmap.fill();
		
		this.width = Game.Width;
		this.height = Game.Height;
		this.background = new Texture(this.pixmap);
		this.pixmap.dispose();
		this.pixmap = null;
		
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = FontGenerator.getParameter();
		parameter.size = 150;
		parameter.borderColor = Color.DARK_GRAY;
		parameter.borderWidth = .5f;
		this.font = FontManager.getFont(Values.ALLER_FONT, parameter.size, parameter);
		this.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		this.countLab = new Label( "1", new Label.LabelStyle( this.font, Color.WHITE) );
		this.countLab.setAlignment(Align.center);
		this.table = new Table();
		this.table.add(this.countLab).align(Align.center);
		this.table.setSize(width, height);
	}
	
	
	private void setPosition(float x, float y){
		this.table.setPosition(x,y);
	}
	public void update(float deltaTime){
		
		if ( isRunning ) {
			// The countdown runs half a second past timeInSecs so "Go" stays visible. For example,
			// with 3 seconds and currentTime 0.2, count is (int)3.8 = 3 and scale is 0.2; from
			// currentTime 3 to 3.5, count is 0.
			if ( this.currentTime < this.timeInSecs + .5f) {
				this.currentTime += deltaTime;
				int count = (int)(this.timeInSecs + 1f - this.currentTime);
				this.countLab.setText( count == 0 ? "Go" : count + "");
				// grows from 0 to 1 within each second; "Go" grows twice as fast
				float scale = 1f - ((this.timeInSecs + 1f - this.currentTime) - count);
				this.countLab.setFontScale(  count == 0 ? scale*2f : scale  );
			}else{
				// reset runs before onEnd, so the callback sees isRunning false and can call start
				// again.
				reset();
				onEnd(); 
			}
		}
		
	}
	
	
	public void draw(SpriteBatch sb, OrthographicCamera camera){
		if( isRunning ) {
			// This is the bottom-left corner of the camera's view, so the overlay covers the
			// screen wherever the camera is.
			float s = camera.position.x- width/2;
			float t = camera.position.y- height/2;
			sb.draw(this.background, s , t, width, height); 
			setPosition(s,t);
			this.table.draw(sb, 1f);
		}
	}
	public void start(float timeInSecs){
		// Calls made while the countdown runs are ignored; the new duration replaces the one given
		// to the constructor.
		if ( !isRunning ) {
			isRunning = true;
			this.timeInSecs = timeInSecs;
			onStart();
		}
	}
	public boolean isRunning(){
		return isRunning;
	}
	private void reset(){
		isRunning = false;
		this.currentTime = 0f; this.timeInSecs = 0f;
		this.countLab.setText("");
		this.countLab.setFontScale(1f);
	}
	
	public void dispose(){
		this.background.dispose();
		this.background = null;
		this.countLab.clear();
		this.countLab = null;
		System.gc();
		}

	@Override
	public void onStart() {
	}

	@Override
	public void onEnd() {
	}
}
