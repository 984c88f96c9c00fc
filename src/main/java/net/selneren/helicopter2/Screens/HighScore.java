/*
 * Shows the stored best score and coin total over a scrolling sky, with a Back button that returns
 * to the menu. ScreenManager keeps a single instance, so the constructor builds the scene2d stage
 * once. show reloads the numbers from Disk and replays the slide-in animations each time the
 * screen is entered. GameStateManager forwards getInput, update and render to it, and dispose
 * releases the stage, pixmaps and button drawables.
 */
package net.selneren.helicopter2.Screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Blending;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.helicopter2.Data.Disk;
import net.selneren.helicopter2.Data.Values;
import net.selneren.helicopter2.Data.mColor;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Graphics.Backgrounds.SkyBackground;
import net.selneren.helicopter2.Graphics.MultiBackground;
import net.selneren.helicopter2.Manager.FontManager;
import net.selneren.helicopter2.Tools.ButtonCreater;
import net.selneren.helicopter2.Tools.Util;

public class HighScore extends State {
	
	MultiBackground background = new MultiBackground(new SkyBackground());
	
	Stage stage;
	Table table;

	Disk disk;

	BitmapFont font1;
	BitmapFont font2;
	BitmapFont font25;

	Pixmap pixmap, pixmap2;
	
	Drawable backBtnUp, backBtnDown;
	ImageTextButton backBtn;
	
	Label scoreLab, textLab;
	LabelStyle labelStyle1, labelStyle2;

	Label coinLab;
	Table coinTab;
	Image coinIcon;

	ClickListener clickListener;

	public HighScore(GameStateManager gsm) {
		super(gsm);

		background.setSpeed(5);

		disk = new Disk();

		// Fonts come from FontManager's cache, so any other screen asking for the same path and
		// size gets this same object, filter included.
		font1 = FontManager.getFont(Values.XOLO_FONT, 130);
		font1.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Nearest);
		font2 = FontManager.getFont(Values.XOLO_FONT, 50);
		font2.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Nearest);
		font25 = FontManager.getFont(Values.XOLO_FONT, 25);
		font25.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Nearest);

		// A 1 by 1 black pixel at 40% alpha, stretched as the score label's background to darken
		// the sky behind it.
		pixmap = new Pixmap(1, 1, Format.RGBA8888);
		pixmap.setBlending(Blending.SourceOver);
		pixmap.setColor(0, 0, 0, .4f);
		pixmap.fill();
		
		pixmap2 = new Pixmap(1, 1, Format.RGBA8888);
		pixmap2.setBlending(Blending.SourceOver);
		pixmap2.setColor(0, 30, 0, .4f);
		pixmap2.fill();
		
		// The stage uses the viewport inherited from State, and the table covers the full
		// Game.Width by Game.Height area.
		stage = new Stage(viewport);
		table = new Table();
		table.setSize(Game.Width, Game.Height);
		table.setPosition(0, 0);
		
		labelStyle2 = new LabelStyle(font2, Color.WHITE);
		
		textLab = new Label("HIGHSCORE", labelStyle2);
		textLab.getStyle().background = Util.getDrawable(pixmap2);
		textLab.setAlignment(Align.center);
		
		table.add(textLab).width(Game.Width).spaceTop(40).row();

		labelStyle1 = new LabelStyle(font1, Color.WHITE);
		
		scoreLab = new Label("", labelStyle1);
		scoreLab.getStyle().background = Util.getDrawable(pixmap);
		scoreLab.setAlignment(Align.center);
		scoreLab.setOrigin(scoreLab.getWidth() / 2, scoreLab.getHeight());
		
		table.add(scoreLab).width(Game.Width).row();

		ButtonCreater creater = new ButtonCreater();
		
		Color shadowColor = new Color(0f, 0f, 0f, 0.3f);
		backBtnUp =  Util.getDrawable(creater.getButtonUp(mColor.buttonUpColor,
				shadowColor, 160, 50, 10, 4));

		backBtnDown = Util.getDrawable(creater.getButtonDown(mColor.buttonDownColor,
				shadowColor, 160, 50, 10, 2, 4));

		ImageTextButtonStyle imageTextButtonStyle = 
				new ImageTextButtonStyle(backBtnUp, backBtnDown, backBtnUp, font25);
		
		backBtn = new ImageTextButton("Back",imageTextButtonStyle);
		table.add(backBtn).spaceTop(20).row();
		stage.addActor(table);

		coinTab = new Table();
		// A strip 70 high pinned to the top edge that holds the star icon and coin count on the
		// left.
		coinTab.setSize(Game.Width, 70);
		coinTab.setPosition(0, Game.Height - coinTab.getHeight());
		coinTab.pad(5.0f);
		coinTab.align(Align.left);
		coinTab.setTransform(true);//enable transform so the table can be scaled around its origin
		coinTab.setOrigin(coinTab.getWidth() / 2, coinTab.getHeight() / 2);

		coinLab = new Label(String.valueOf(disk.getCoin()), new Label.LabelStyle(font2, Color.WHITE));
		coinLab.setAlignment(Align.center);
		coinIcon = new Image(Util.getDrawable("Buttons/star_icon.png"));

		coinTab.add(coinIcon).size(50, 50).spaceRight(5);
		coinTab.add(coinLab);

		stage.addActor(coinTab);
		// One listener checks which actor fired. Every click plays the sound, but only the back
		// button navigates.
		clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				Game.audio.playClick();

				if(event.getListenerActor() == backBtn) {
					gsm.goMenu();
				}
			}
		};
		backBtn.addListener(clickListener);
	}

	/**
	 * Reads both values from Disk again, so a score saved during play appears the next time this
	 * cached screen opens.
	 */
	private void updateUI(){

		scoreLab.setText(String.valueOf(disk.getScore()));
		coinLab.setText(String.valueOf(disk.getCoin()));

	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);

		updateUI();

		// Each element is moved off-screen and then slid into place over 0.3 s, so the entry
		// animation replays on every visit; the coin strip enters from the right edge.
		coinTab.setPosition(Game.Width, coinTab.getY());
		coinTab.addAction(Actions.moveTo(0, coinTab.getY(), .3f));

		// The back button starts horizontally centred just below the bottom edge, at y equal to
		// minus its height, and rises to y 80.
		backBtn.setPosition(Game.Width/2 - backBtn.getWidth()/2, -backBtn.getHeight());
		backBtn.addAction(Actions.moveTo(backBtn.getX(), 80, .3f));

		textLab.setX(-Game.Width);
		textLab.addAction(sequence(moveTo(0, 320, .3f)));

		scoreLab.setX(Game.Width);
		// Aiming at 325 minus the preferred height puts the label's top at y 325 whatever its
		// size; a preferred height of 150 ends it at y 175.
		scoreLab.addAction(Actions.moveTo(0 , 325f - scoreLab.getPrefHeight(), .3f));
	}

	@Override
	public void hide() {

	}

	@Override
	public void getInput() {
		backKey();
	}
	
	@Override
	public void update(float dt) {
		background.update(dt);
		
		stage.act(dt);
	}

	@Override
	public void render(SpriteBatch sb) {
		// The batch is ended before stage.draw because the stage draws with its own batch.
		sb.begin();
		background.render(sb);
		sb.end();

		stage.draw();
	}
	
	@Override
	public void pause() {
		
	}
	
	@Override
	public void resume() {
		
	}
	
	@Override
	public void dispose() {
		background.dispose();

		clickListener.cancel();

		Util.dispose(backBtn);
		Util.disposeImage(coinIcon.getDrawable());

		table.clear();
		table = null;
		
		coinLab.clear();
		coinLab = null;
		
		scoreLab.clear();
		scoreLab = null;
		
		textLab.clear();
		textLab = null;
		
		pixmap.dispose();
		pixmap2.dispose();
		
		stage.dispose();
	}

	/**
	 * Polled through getInput each frame. Keys.BACK is the Android back key, and the method
	 * returns true only when it opened the menu.
	 */
	public boolean backKey(){
		if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
			Game.audio.playClick();
			gsm.goMenu();
			return true;
		}
		return false;
	}
}
