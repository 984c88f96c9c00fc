/*
 * Builds a centred dialog table with a title, a divider line, a message and two text buttons.
 * Callers place the table from getBox on a stage, attach one listener through setListener and show
 * or hide it with setActive, which fades it.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.helicopter2.Data.Values;
import net.selneren.helicopter2.Data.mColor;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Manager.FontManager;
import net.selneren.helicopter2.Manager.TextureManager;

public class PopUpBox {

	
	Table table;
	
	BitmapFont font1;
	BitmapFont font2;
	Label title;
	
	Pixmap pixmap;
	Image line;
	Label message;
	
	TextButton button1;
	TextButton button2;
	
	private boolean isActive = false;
	
	public PopUpBox( String title, String message, String ok, String cancel ) {
		
		ButtonCreater creater = new ButtonCreater();
		
		table = new Table();
		// The dialog takes a fixed fraction of the game size and is centred on it.
		table.setSize(Game.Width / 2.4f, Game.Height / 2.2f);
		table.setPosition( (Game.Width - table.getWidth()) / 2, (Game.Height - table.getHeight()) / 2);
		table.setBackground( Util.getDrawable( TextureManager.getTexture("Background/settings_background.png")));
		
		//set fonts;
		font1 = FontManager.getFont(Values.ALLER_FONT, 30);
		Util.setFilter( font1 );
		
		font2 = FontManager.getFont(Values.ALLER_FONT, 25);
		Util.setFilter( font2 );
		
		/* first row */
		this.title = new Label(title , new Label.LabelStyle(font1, Color.valueOf("#F5F5F5")));
		table.add(this.title).colspan(2).row();
		
		/* second row */
		pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.valueOf("#757575"));
		pixmap.fill();
		
		line = new Image( Util.getDrawable(pixmap) );
		table.add(line).colspan(2).space(10f).height(3f).width(table.getWidth() - 20).row();
		
		/* third row */
		this.message = new Label(message, new Label.LabelStyle(font1, Color.valueOf("#F0F0F0")));
		table.add(this.message).spaceBottom(40).colspan(2).row();
		
		/* dispose */
		pixmap.dispose();
		pixmap = null;
		
		/* last row */
		int width = 70;
		int height = 40;
		
		// Both button textures are built at 70x40 with a translucent black shade.
		Texture buttonUp = creater.getButtonUp(mColor.buttonUpColor, new Color(0f, 0f, 0f, 0.3f), width, height, 5, 4 );
		Texture buttonDown = creater.getButtonDown(mColor.buttonDownColor, new Color(0f, 0f, 0f, 0.3f), width, height, 5, 2 , 4 );
		
		TextureRegionDrawable upButton = Util.getDrawable(buttonUp);
		TextureRegionDrawable downButton = Util.getDrawable(buttonDown);
		
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle( upButton, downButton , upButton, font2);
		style.fontColor = Color.WHITE;
		
		this.button1 = new TextButton(ok, style);
		this.button2 = new TextButton(cancel, style);
		
		table.add(button1).spaceRight(25).align(Align.right);
		table.add(button2).spaceLeft(25).align(Align.left);
		
	}
	
	/**
	 * The same listener is added to both buttons, so it must tell them apart, for example against
	 * ButtonOne and ButtonTwo.
	 */
	public void setListener( EventListener lis ){
		button1.addListener(lis);
		button2.addListener(lis);
	}
	
	/**
	 * isActive changes at once, while hiding completes only after the 0.2 second fade.
	 */
	public void setActive( boolean active ){
		this.isActive = active;
		if( this.isActive ){
			table.setVisible(true);
			table.addAction( Actions.fadeIn(0.2f) );
		}
		else{
			// The custom action hides the table once the fade ends; returning true marks it
			// finished so the sequence completes.
			table.addAction( Actions.sequence( Actions.fadeOut(0.2f), new Action(){
				@Override
				public boolean act(float delta) {
					
					table.setVisible(false);
					
					return true;
				}	
			}));
			
		}
	}

	public Actor ButtonOne(){
		return button1;
	}
	
	public Actor ButtonTwo(){
		return button2;
	}
	
	public Table getBox(){
		return table;
	}
	
	/**
	 * Clears the widgets and nulls the fields, so the box cannot be used or disposed again
	 * afterwards.
	 */
	public void dispose(){
		
		Util.dispose(table);
		table.clear();
		table = null;
		
		button1.clear();
		button1 = null;
		
		button2.clear();
		button2 = null;
		
		title.clear();
		title = null;
		
		message.clear();
		message = null;
		
		if(pixmap != null){
			pixmap.dispose();
		}
		
		Util.disposeImage(line.getDrawable());
		line = null;
	}

	public boolean isActive() {
		return this.isActive;
	}
	
}
