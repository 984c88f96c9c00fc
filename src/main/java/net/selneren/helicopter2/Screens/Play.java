/*
 * Runs one round of play: a scrolling background, the player, five kinds of pickups and hazards,
 * three explosion effects, and a scene2d overlay with the score, power timers and pause and
 * game-over panels. Each frame the owner calls getInput, update and render. Update first waits for
 * the optional intro and the take-off ramp, then moves the world, tests collisions, and moves to
 * the score screen or a continue once an explosion ends. Speed goes to the background and all
 * object handlers together through setSpeed, so they scroll in step. Pausing, resuming and
 * continuing share the pause, endFlag and flashScreen flags and the StartUpFlash countdown, and
 * update freezes while the countdown runs.
 */
package net.selneren.helicopter2.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import net.selneren.helicopter2.Data.Disk;
import net.selneren.helicopter2.Data.GameControl;
import net.selneren.helicopter2.Data.PlayerObject;
import net.selneren.helicopter2.Data.Values;
import net.selneren.helicopter2.Data.mColor;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Graphics.Explosion.Bullet;
import net.selneren.helicopter2.Graphics.Explosion.Land;
import net.selneren.helicopter2.Graphics.Explosion.Sky;
import net.selneren.helicopter2.Graphics.ExplosionHandler;
import net.selneren.helicopter2.Graphics.GameObjectMaintener;
import net.selneren.helicopter2.Graphics.Introduction;
import net.selneren.helicopter2.Graphics.MultiBackground;
import net.selneren.helicopter2.Graphics.ObjectHandler;
import net.selneren.helicopter2.Graphics.Objects.Heart;
import net.selneren.helicopter2.Graphics.Objects.Magnet;
import net.selneren.helicopter2.Graphics.Objects.Missile;
import net.selneren.helicopter2.Graphics.Objects.Shield;
import net.selneren.helicopter2.Graphics.Objects.Star;
import net.selneren.helicopter2.Graphics.PlayerHandler;
import net.selneren.helicopter2.Graphics.ScoreData;
import net.selneren.helicopter2.Manager.FontManager;
import net.selneren.helicopter2.Stages.GameStage;
import net.selneren.helicopter2.Tools.ButtonCreater;
import net.selneren.helicopter2.Tools.StartUpFlash;
import net.selneren.helicopter2.Tools.Util;

public class Play extends State {
	
	float speed = 0.1f;
	float iSpeed = 1f-speed;
	
	ClickListener clickListener;
	
	Vector2 camPos = new Vector2();
	Vector2 playerPos = new Vector2();

	/**
	 * gameSpeed is the base scroll speed taken from the stage. speedIncrement is the next score at
	 * which speedManagement raises that speed; it steps by 100.
	 */
	int gameSpeed = 15, speedIncrement = 100;
	/**
	 * playerSpeed is the upward move per input frame. speedLimit caps the boost added by
	 * accelerator; Values.speedLimit, not this field, caps gameSpeed.
	 */
	float playerSpeed = 4.0f,speedLimit = 15.0f;
	/**
	 * currentSpeed is the accelerator boost added on top of gameSpeed. startSpeed is the take-off
	 * ramp value that startingGame advances.
	 */
	float currentSpeed = 0.0f, accelSensitivity = 0.05f, startSpeed = 0.0f;
	/**
	 * life counts the starting life plus collected hearts. lifeReset counts continues taken. The
	 * continue taken after n earlier ones needs and costs 2n+1 lives, so the costs run 1, then 3,
	 * then 5.
	 */
	int life = 1, lifeReset = 0;
	/**
	 * Recomputed each update: whether life covers the cost of the next continue.
	 */
	boolean hasLife = false;
	
	/**
	 * After a continue, render draws a white flash and counts frames in currentFlashFrame until
	 * that count passes flashFrameCount.
	 */
	boolean flashScreen = false;
	int flashFrameCount = 8, currentFlashFrame = 0;
	
	// -------------------
	GameStage stage;
	
	/**
	 * Camera and viewport for actorStage, stretched to Game.Width by Game.Height, so the HUD is
	 * laid out in fixed virtual coordinates on any screen size.
	 */
	OrthographicCamera stageCam;
	Viewport stageView;
	
	Stage actorStage;
	
	// -------------------
	MultiBackground background;
	PlayerHandler player;
	GameObjectMaintener objectMaintener;
	
	/**
	 * All five handlers share one objectMaintener, and giveChance resets it along with them.
	 */
	ObjectHandler coin,
							missile,
							shield,
							magnet,
							heart;
	
	/**
	 * skyExp plays after a crash into the top or an unshielded missile hit, landExp after a crash
	 * into the ground, and bulletExp where the shield absorbs a missile.
	 */
	ExplosionHandler skyExp,
							bulletExp,
							landExp;
	
	
	ScoreData score;
	
	BitmapFont scoreFont;
	
	Pixmap pixmap;
	// ---------------------------
	ImageButton moveBtn,
						upBtn,
						pauseBtn,
						soundBtn;
	ImageTextButton	resumeBtn,
								retryBtn,
								menuBtn,
								menuBtn2;
	
	// ---------------------------
	Label.LabelStyle labelStyle;
	
	/**
	 * shieldCount and magnetCount show the remaining power time and stay hidden unless that power
	 * is active.
	 */
	Label pausedLab, 
					gameOverLab,
					gameOverScoreLab,
					scoreLab, 
					coinLab,
					lifeLab,
					
					shieldCount,
					magnetCount;
	
	String scoreText;
	
	Image 	coinIcon,
					shieldIcon,
					magnetIcon,
					heartIcon;
	
	BitmapFont font,
						gameOverFont;
	
	Table 	mainTable,
					scoreTable, 
					scoreTop,
					scoreBottom,
					btnTable, 
					pauseTab, 
					gameOverTab,
					powerTable;
	// --- States
	boolean endFlag;
	/**
	 * True while the pause panel is shown; changed only through setPause.
	 */
	boolean pause;
	// -----------
	
	float accelX;
	/**
	 * accelX is the resting accelerometer X, captured at construction and at each continue.
	 * currentAccelX is read each frame in tilt mode and compared with it.
	 */
	float currentAccelX;
	
	Drawable soundOn, soundOff;
	
	Disk disk;
	
	/**
	 * Fixed at construction. When true, the intro must report completion before the player is
	 * drawn or the round can start.
	 */
	boolean introNeed;
	Introduction intro;
	
	private StartUpFlash startUpFlash;
	
	
	/**
	 * Builds the round from the stage settings. The background, the player and each object handler
	 * get the stage speed and the background's max height, so they share the same vertical bounds.
	 * Order matters: builtStage must create the buttons before setupListener attaches to them, and
	 * btnTable must exist before touch mode hides it.
	 */
	public Play(GameStateManager gsm, PlayerObject playerObject, GameStage stage){
		super(gsm);
		
		viewport.apply();
		
		this.stage = stage;
		
		stageCam = new OrthographicCamera(Game.Width, Game.Height);
		stageView = new StretchViewport(Game.Width, Game.Height, stageCam);
		// Sized to the current window before apply, so the HUD viewport matches the screen.
		stageView.update(screenWidth, screenHeight);
		stageView.apply();
		
		stageCam.setToOrtho(false,Width,Height);
		
		actorStage = new Stage(stageView);
		
		// The stage speed is truncated to an int here; speedManagement later raises it in steps of
		// 2.
		gameSpeed = (int) this.stage.getSpeed();
		
		background = new MultiBackground(this.stage.getBackground());
		background.setSpeed(this.stage.getSpeed());
		
		player = new PlayerHandler(playerObject);
		player.setMaxHeight(this.stage.getBackground().getMaxHeight());
		player.setStageSpeed(this.stage.getSpeed());
		
		objectMaintener = new GameObjectMaintener();
		
		coin = new ObjectHandler(new Star(),objectMaintener);
		coin.setMaxHeight(background.getMaxHeight());
		coin.addSpeed(this.stage.getSpeed());
		
		missile = new ObjectHandler(new Missile(),objectMaintener);
		missile.setMaxHeight(background.getMaxHeight());
		missile.addSpeed(this.stage.getSpeed());
		
		shield = new ObjectHandler(new Shield(),objectMaintener);
		shield.setMaxHeight(background.getMaxHeight());
		shield.addSpeed(this.stage.getSpeed());
		
		magnet = new ObjectHandler(new Magnet(),objectMaintener);
		magnet.setMaxHeight(background.getMaxHeight());
		magnet.addSpeed(this.stage.getSpeed());
		
		heart = new ObjectHandler(new Heart(),objectMaintener);
		heart.setMaxHeight(background.getMaxHeight());
		heart.addSpeed(this.stage.getSpeed());
		
		skyExp = new ExplosionHandler(new Sky());
		bulletExp = new ExplosionHandler(new Bullet());
		landExp = new ExplosionHandler(new Land());
		
		score = new ScoreData();
		
		// A 1x1 white texture that render stretches over the play area for the continue flash. The
		// pixmap is freed once the texture is built.
		pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		
		flashFrameTex = new Texture(pixmap);
		pixmap.dispose(); pixmap = null;
		
		builtStage();
		setupListener();
		
		// Tilt mode: records the resting tilt as the baseline that getInput compares against to
		// lift the player.
		if(!GameControl.isTouch){
			accelX = Gdx.input.getAccelerometerX();
			currentAccelX = Gdx.input.getAccelerometerX();
		}
		
		disk = new Disk();
		// The Disk flag for the current control mode decides whether the intro runs. When it is
		// skipped, setPlayerDown is called here; otherwise render calls it the frame the intro
		// completes.
		if(GameControl.isTouch)
			introNeed = !disk.touchIntro();
		else
			introNeed = !disk.tiltIntro();
		
		if(introNeed)
			intro = new Introduction();
		else
			player.setPlayerDown();
		
		// Touch controls stay hidden until startingGame slides them in.
		if(GameControl.isTouch)
			btnTable.setVisible(false);
		
		// Countdown of 3 that setPause starts on every unpause. While it runs, update returns
		// early and setPause refuses to pause. These hooks hide the controls and pause the rotor
		// sound at the start and restore both at the end, each audio step only if the player is
		// still alive.
		startUpFlash = new StartUpFlash(3){
			@Override public void onStart() {
				super.onStart();
				if(GameControl.isTouch)
					btnTable.setVisible(false);
				pauseBtn.setVisible(false);
				if(player.isAlive())
					Game.audio.pauseHelicopter();
			}
			@Override
			public void onEnd() {
				super.onEnd();
				if(GameControl.isTouch)
					btnTable.setVisible(true);
				pauseBtn.setVisible(true);
				if(player.isAlive()){
					Game.audio.playHelicopter();
				}
			}
		};
		
		// When the intro runs, the rotor sound starts in render once the intro completes.
		if(!introNeed)
			Game.audio.playHelicopter();
	}
	
	/**
	 * Builds every HUD actor and adds them to actorStage in this order: top bar, bottom controls,
	 * pause panel, sound toggle, game-over panel. Later panels draw over earlier ones. Backdrops
	 * are drawn into pixmaps and then freed; the field is reused for each new one.
	 */
	private void builtStage() {
		ButtonCreater btnCreator = new ButtonCreater();
		
		int pad = 10;
		
		scoreFont = FontManager.getFont(Values.XOLO_FONT, 40);
		Util.setFilter(scoreFont);
		
		font = FontManager.getFont(Values.XOLO_FONT, 25);
		Util.setFilter(font);
		
		labelStyle = new Label.LabelStyle(font,Color.WHITE);
		
		scoreLab = new Label("0",new Label.LabelStyle(scoreFont,Color.WHITE));
		// Placed at the top-left corner, inset by pad: y = Game.Height minus label height minus
		// 10.
		scoreLab.setPosition(pad, Game.Height-scoreLab.getHeight()-pad);
		
		coinLab = new Label(String.valueOf(score.getCoin()),labelStyle);
		coinLab.setPosition(Game.Width-pad-coinLab.getWidth(), Game.Height-pad-coinLab.getHeight());
		
		lifeLab = new Label(String.valueOf(life),labelStyle);
		
		mainTable = new Table();
		mainTable.setSize(Game.Width, 98);
		// Starts just above the top edge; showMenu slides it down by its 98-unit height.
		mainTable.setPosition(0, Game.Height);
		mainTable.setTransform(true);
		// Transform and a centred origin let actions move the table as one piece.
		mainTable.setOrigin(mainTable.getWidth()/2, mainTable.getHeight()/2);
		
		// A 120x40 score backdrop in half-transparent black: a 40-unit triangle slanting in from
		// the left, then an 80-unit rectangle, with a light line along the slant and the bottom
		// edge.
		pixmap = new Pixmap(120, 40, Pixmap.Format.RGBA8888);
		pixmap.setColor(0,0,0,0.5f);
		pixmap.fillRectangle(40, 0, 80, 40);
		pixmap.fillTriangle(0, 0, 40, 0, 40, 40);
		pixmap.setColor(Color.valueOf("EEEEEE"));
		pixmap.drawLine(0, 0, 40, 40);
		pixmap.drawLine(40, 39, 120, 39);
		
		TextureRegionDrawable drawable = Util.getDrawable(pixmap);
		pixmap.dispose(); pixmap = null;
		
		scoreTable = new Table();
		scoreTable.setBackground(drawable);
		scoreTable.padLeft(80);
		
		coinIcon = new Image(Util.getDrawable("Buttons/star_icon.png"));
		
		heartIcon = new Image(Util.getDrawable("Buttons/heart.png"));
		// Matched to the coin icon's size so both icons line up in the row.
		heartIcon.setSize(coinIcon.getWidth(), coinIcon.getHeight());
		
		scoreTop = new Table();
		scoreTop.add(scoreLab);
		scoreTop.row();
		
		scoreBottom = new Table();
		
		scoreBottom.add(coinIcon).pad(5).size(coinLab.getHeight());
		scoreBottom.add(coinLab);
		scoreBottom.add().size(10, 0);
		scoreBottom.add(heartIcon).pad(10);
		scoreBottom.add(lifeLab);
		
		scoreTable.add(scoreBottom).align(Align.topRight);
		scoreTable.add().size(10,0);
		scoreTable.row();
		scoreTable.add(scoreTop).align(Align.bottomRight);
		scoreTable.add().size(10,0);
		
		scoreTable.setTransform(true);
		scoreTable.setOrigin(scoreTable.getWidth()/2, scoreTable.getHeight()/2);
		
		Color color = new Color(0,0,0,0.4f);
		
		Texture texture = btnCreator.getPauseButtonUp(Color.WHITE, color, 40, 40, 4);
		Texture texture2 = btnCreator.getPauseButtonDown(mColor.buttonDownColor, color, 40, 40, 2, 4);
		
		pauseBtn = new ImageButton(Util.getDrawable(texture), Util.getDrawable(texture2));
		// A pad of (98-40)/2 = 29 on each side centres the 40-unit button vertically in the
		// 98-unit bar. The empty expanding cell pushes the score table to the right edge.
		mainTable.add(pauseBtn).size(40).pad((mainTable.getHeight()-40)/2);
		mainTable.add().expandX();
		mainTable.add(scoreTable);
		actorStage.addActor(mainTable);
		
		btnTable = new Table();
		btnTable.setSize(Game.Width, Game.Height/4f);
		btnTable.setPosition(0, 0);
		btnTable.align(Align.bottom);
		
		// The move and up buttons exist only in touch mode. In tilt mode upBtn and moveBtn stay
		// null, so every use of them is guarded by GameControl.isTouch.
		if(GameControl.isTouch){
			color = new Color(0,0,0,0.3f);

			texture = btnCreator.getMoveUpButton(Color.WHITE, color, 70, 70, 4);
			texture2 = btnCreator.getMoveDownButton(mColor.buttonDownColor, color, 70, 70, 2, 4);
		
			TextureRegionDrawable d1 = Util.getDrawable(texture);
			TextureRegionDrawable d2 = Util.getDrawable(texture2);
			moveBtn = new ImageButton(d1,d2);
			moveBtn.pad(25);
			btnTable.add(moveBtn).size(120);
		}
		
		shieldIcon = new Image(shield.get());
		shieldIcon.setSize(30, 30);
		
		magnetIcon = new Image(magnet.get());
		magnetIcon.setSize(30, 30);
		
		shieldCount = new Label("00",labelStyle);
		magnetCount = new Label("00",labelStyle);
		
		shieldCount.setAlignment(Align.center);
		magnetCount.setAlignment(Align.center);
		
		shieldIcon.setVisible(false);
		magnetIcon.setVisible(false);
		shieldCount.setVisible(false);
		magnetCount.setVisible(false);
		
		// A 175x25 trapezoid backdrop for the power timers: 50-unit ramps on each side of a
		// 75-unit flat top, with a light outline along the top.
		pixmap = new Pixmap(175, 25, Pixmap.Format.RGBA8888);
		pixmap.setColor(0,0,0,0.5f);
		pixmap.fillTriangle(0, 25, 50, 25, 50, 0);
		pixmap.fillRectangle(50, 0, 75, 25);
		pixmap.fillTriangle(125, 0, 175, 25, 125, 25);
		pixmap.setColor(Color.valueOf("EEEEEE"));
		pixmap.drawLine(0, 25, 50, 0);
		pixmap.drawLine(50, 0, 125, 0);
		pixmap.drawLine(125, 0, 175, 25);
		
		powerTable = new Table();
		powerTable.setBackground(Util.getDrawable(pixmap));
		powerTable.padLeft(100).padRight(100).padTop(5).padBottom(5);
		
		Table shieldTab = new Table();
		shieldTab.add(shieldIcon);
		shieldTab.add().size(6,0);
		shieldTab.add(shieldCount).size(shieldCount.getWidth(), shieldCount.getHeight()).align(Align.center);
		
		Table magnetTab = new Table();
		magnetTab.add(magnetIcon);
		magnetTab.add().size(6,0);
		magnetTab.add(magnetCount).size(magnetCount.getWidth(), magnetCount.getHeight()).align(Align.center);
		
		powerTable.add(shieldTab);
		powerTable.add().size(15);
		powerTable.add(magnetTab);
		powerTable.setVisible(false);
		pixmap.dispose(); pixmap = null;
		
		btnTable.add(powerTable).align(Align.bottom | Align.center).expandX();
		
		if(GameControl.isTouch){
			color = new Color(0,0,0,0.3f);
			
			texture = btnCreator.getUpUpButton(Color.WHITE, color, 70, 70, 6);
			texture2 = btnCreator.getUpDownButton(mColor.buttonDownColor, color, 70, 70, 2, 6);
			
			TextureRegionDrawable u1 = Util.getDrawable(texture);
			TextureRegionDrawable u2 = Util.getDrawable(texture2);
			upBtn = new ImageButton(u1,u2);
			upBtn.pad(25);
			
			btnTable.add(upBtn).size(120);
		}
		
		actorStage.addActor(btnTable);
		
		// One 1x1 black pixmap at 65% alpha backs both the pause and game-over overlays. It is
		// freed only after the game-over table has taken it too.
		pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(0,0,0,0.65f);
		pixmap.fill();
		
		gameOverFont = FontManager.getFont(Values.XOLO_FONT, 90);
		Util.setFilter(gameOverFont);
		
		pauseTab = new Table();
		pauseTab.setSize(Game.Width, Game.Height);
		pauseTab.setPosition(0,0);
		pauseTab.setBackground(Util.getDrawable(pixmap));
		
		pausedLab = new Label("Paused!",new Label.LabelStyle(gameOverFont,Color.WHITE));
		
		TextureRegionDrawable btnDrawable1 = Util.getDrawable(btnCreator.getButton(mColor.buttonUpColor,180,60,15));
		TextureRegionDrawable btnDrawable2 = Util.getDrawable(btnCreator.getButton(mColor.buttonDownColor,180,60,15));
		
		BitmapFont btnFont = FontManager.getFont(Values.XOLO_FONT, 30);
		
		ImageTextButton.ImageTextButtonStyle btnStyle = new ImageTextButton.ImageTextButtonStyle(btnDrawable1, btnDrawable2, btnDrawable1, btnFont);
		
		resumeBtn = new ImageTextButton("Resume", btnStyle);
		
		menuBtn = new ImageTextButton("Quit", btnStyle);
		
		pauseTab.add(pausedLab).spaceBottom(30);
		pauseTab.row();
		pauseTab.add(resumeBtn).spaceBottom(20);
		pauseTab.row();
		pauseTab.add(menuBtn);
		pauseTab.row();
		// pause is still false here, so the panel starts hidden.
		pauseTab.setVisible(pause);
		actorStage.addActor(pauseTab);
		
		soundOn = Util.getDrawable("Buttons/soundon.png");
		soundOff = Util.getDrawable("Buttons/soundoff.png");
		
		// The icon matches the current sound setting; toggleSound swaps it afterwards.
		soundBtn = new ImageButton(GameControl.sound ? soundOn:soundOff);
		soundBtn.setSize(75, 75);
		soundBtn.setPosition(Game.Width-15-soundBtn.getWidth(), 15);
		soundBtn.setVisible(false);
		
		actorStage.addActor(soundBtn);
		
		gameOverTab = new Table();
		gameOverTab.setSize(Game.Width, Game.Height);
		gameOverTab.setPosition(0,0);
		gameOverTab.setBackground(Util.getDrawable(pixmap));
		pixmap.dispose(); pixmap = null;
		
		gameOverLab = new Label("Game Over!",new Label.LabelStyle(gameOverFont,Color.WHITE));
		gameOverScoreLab = new Label("",scoreLab.getStyle());
		
		retryBtn = new ImageTextButton("Retry", btnStyle);
		
		menuBtn2 = new ImageTextButton("Quit",btnStyle);
		
		gameOverTab.add(gameOverLab).spaceBottom(20);
		gameOverTab.row();
		gameOverTab.add(gameOverScoreLab).spaceBottom(30);
		gameOverTab.row();
		gameOverTab.add(retryBtn).spaceBottom(20);
		gameOverTab.row();
		gameOverTab.add(menuBtn2);
		gameOverTab.row();
		
		gameOverTab.setVisible(false);
		// Fully transparent and invisible at start.
		gameOverTab.setColor(1,1,1,0);
		actorStage.addActor(gameOverTab);
	}
	
	/**
	 * One shared ClickListener serves every button and tells them apart by the listener actor.
	 * Clicks are ignored until isGameStarted returns true. The click sound is skipped for the up
	 * and move controls, which are held rather than tapped. Pause and Resume both toggle pause,
	 * both Quit buttons go to the menu, and Retry restarts play with the same player object and
	 * stage.
	 */
	private void setupListener() {
		
		clickListener = new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				if(isGameStarted()) {
					if(event.getListenerActor() != upBtn && event.getListenerActor() != moveBtn)
						Game.audio.playClick();
					
					if(event.getListenerActor() == pauseBtn)
						setPause(!isPaused());
					else if(event.getListenerActor() == resumeBtn)
						setPause(!isPaused());
					else if(event.getListenerActor() == menuBtn)
						gsm.goMenu();
					else if(event.getListenerActor() == retryBtn)
						gsm.goPlay(player.getPlayerObject(), stage);
					else if(event.getListenerActor() == menuBtn2)
						gsm.goMenu();
					else if(event.getListenerActor() == soundBtn){
						toggleSound();
					}
				}
			}
		};
		
		pauseBtn.addListener(clickListener);
		resumeBtn.addListener(clickListener);
		menuBtn.addListener(clickListener);
		retryBtn.addListener(clickListener);
		menuBtn2.addListener(clickListener);
		soundBtn.addListener(clickListener);
		
		if(GameControl.isTouch){
			upBtn.addListener(clickListener);
			moveBtn.addListener(clickListener);
		}
	}
	
	@Override
	public void show() {
		Gdx.input.setInputProcessor(actorStage);
	}

	@Override
	public void getInput() {
		if(isGameStarted()){
			backKey();
			if(!isPaused() && !startUpFlash.isRunning()){
				if(player.isAlive()){
					if(GameControl.isTouch){
						if(upBtn.isPressed())
							player.move(0, playerSpeed);

						accelerator(moveBtn.isPressed());
					}else{
						currentAccelX = Gdx.input.getAccelerometerX();	
						accelerator((Gdx.input.isTouched() || Gdx.input.justTouched()) && !pauseBtn.isPressed());
						if(accelX < currentAccelX)
							player.move(0,playerSpeed);
					}
				}
			}
		}
	}

	@Override
	public void update(float dt) {
		if(startUpFlash.isRunning()){
			startUpFlash.update(dt);
			return;
		}
		// For example, life 1 and lifeReset 0 gives 1 >= 1, which is true. After that continue,
		// life is 0 and lifeReset is 1, so the next one needs life of 3.
		hasLife = (life >= ((lifeReset*2)+1));

		actorStage.act(dt);

		if(isGameStarted()){
			if(!isPaused()){
				player.update(dt);
				speedManagement();

				if(!skyExp.isRun() && !landExp.isRun()){
					background.update(dt);
					updateObjects(dt);
					checkObjects();
				}else{
					if(!landExp.isRun())
						background.update(dt);
					updateObjects(dt);
					checkObjects();
				}
				// Runs after the player has moved, so the camera follows this frame's position.
				updateCamera();

				skyExp.update(dt);
				bulletExp.update(dt);
				landExp.update(dt);
			}

			// Checked even while paused, so a round that has ended still resolves.
			if(endFlag) {
				if(!hasLife)
					gsm.goScore(player.getPlayerObject(), stage, score);
				else
					giveChance();
			}
		}else{
			if(introNeed){
				if(intro.isCompleted()){
					startingGame(dt);
				}
			}else
				startingGame(dt);
		}
	}
	
	/**
	 * Take-off ramp: startSpeed grows by 0.1 per frame and snaps to gameSpeed once it reaches it.
	 * With gameSpeed 15 that takes about 150 frames. The same value drives both player.takeOff and
	 * the background. When the player reports started, the top bar slides in, and in touch mode
	 * the controls too.
	 */
	public void startingGame(float dt){
		
		if(player.isHide())
			player.show();
		
		startSpeed = startSpeed < gameSpeed ? startSpeed + 0.1f : gameSpeed;
		player.takeOff(startSpeed);
		background.setSpeed(startSpeed);
		background.update(dt);
		updateCamera();

		if(player.isStarted()){
			showMenu();
			if(GameControl.isTouch)
				showButtons();
		}
	}

	/**
	 * Clears the continue flash so render stops drawing it.
	 */
	public void resetFlashFrame(){
		currentFlashFrame = 0;
		flashScreen = false;
	}
	
	private void showMenu(){
		// Reset to just off-screen before sliding, so the bar always enters from the top.
		mainTable.setPosition(0, Game.Height);
		mainTable.addAction(Actions.moveTo(0, Game.Height-mainTable.getHeight(),0.3f));
	}
	
	private void hideMenu(){
		mainTable.addAction(Actions.moveTo(0, Game.Height,0.3f));
	}
	
	private void showButtons(){
		// Starts below the bottom edge, then slides up to y = 0.
		btnTable.setY(-btnTable.getHeight());
		btnTable.setVisible(true);
		btnTable.addAction(Actions.moveTo(0, 0,0.3f));
	}
	
	/**
	 * Slides the score table above the screen, then hides it with a one-shot action that returns
	 * true so the sequence completes.
	 */
	private void hideScore(){
		if(scoreTable.isVisible())
			scoreTable.addAction(Actions.sequence(Actions.moveTo(scoreTable.getX(), Game.Height, 0.2f), new Action() {
				@Override
				public boolean act(float delta) {
					scoreTable.setVisible(false);
					return true;
				}
			}));
	}
	
	@Override
	public void render(SpriteBatch sb) {
		
		sb.setProjectionMatrix(viewport.getCamera().combined);

		sb.begin();
		background.render(sb);
		// The player stays undrawn while the intro is still running.
		if(!introNeed || (introNeed && intro.isCompleted()))
			player.render(sb, sb.getProjectionMatrix(),true);
		renderObjects(sb);
		skyExp.draw(sb);
		bulletExp.draw(sb);
		landExp.draw(sb);
		sb.end();
		
		actorStage.draw();
		
		if(introNeed && !intro.isCompleted()){
			sb.begin();
			intro.render(sb);
			sb.end();
			if(intro.isCompleted()){
				Game.audio.playHelicopter();
				player.setPlayerDown();
				if(GameControl.isTouch)
					btnTable.setVisible(false);
			}
		}
		
		if(startUpFlash.isRunning()){
			sb.begin();
			startUpFlash.draw(sb,camera);
			sb.end();
		}
		
		if(flashScreen){
			sb.begin();
			// The white texture is stretched to screen width and the background's full height, in
			// world coordinates.
			sb.draw(flashFrameTex, 0, 0,Width,background.getMaxHeight());
			sb.end();
			// Counts rendered frames. With flashFrameCount 8, nine frames are drawn before the
			// flash clears and onRestart replays the rotor sound.
			currentFlashFrame++;
			if(currentFlashFrame > flashFrameCount){
				resetFlashFrame();
				onRestart();
			}
		}
	}

	@Override
	public void pause() {
		if(isGameStarted() && !isPaused())
			setPause(!isPaused());
	}

	@Override
	public void resume() {}

	@Override
	public void hide() {}

	@Override
	public void dispose() {
		background.dispose();
		player.dispose();
		actorStage.dispose();
		stage.dispose();
		
		skyExp.dispose();
		landExp.dispose();
		bulletExp.dispose();
		
		coin.dispose();
		missile.dispose();
		magnet.dispose();
		shield.dispose();
		heart.dispose();
		
		Util.dispose(resumeBtn);
		Util.dispose(menuBtn);
		Util.dispose(retryBtn);
		Util.dispose(menuBtn2);
		Util.dispose(pauseBtn);
		
		clickListener.cancel();
		
		gameOverLab.clear();
		gameOverLab = null;
		gameOverTab.clear();
		gameOverTab = null;
		pauseTab.clear();
		pauseTab = null;
		pausedLab.clear();
		pausedLab = null;
		
		shieldIcon = null;
		magnetIcon = null;
		
		Util.dispose(scoreTable);
		scoreTable.clear();
		scoreTable = null;
		scoreLab.clear();
		scoreLab = null;
		coinLab.clear();
		coinLab = null;
		gameOverScoreLab.clear();
		gameOverScoreLab = null;
		
		Util.dispose(powerTable);
		if(btnTable != null){
			btnTable.clear();
			btnTable = null;
		}
		Util.dispose(upBtn);
		Util.dispose(moveBtn);
		
		Game.audio.reset();
		
		if(intro != null)
			intro.dispose();
		
		soundBtn.clear();
		soundBtn = null;
		
		Util.disposeImage(coinIcon.getDrawable());
		coinIcon = null;
		Util.disposeImage(heartIcon.getDrawable());
		heartIcon = null;
		
		Util.disposeImage(soundOff);
		Util.disposeImage(soundOn);
		
		startUpFlash.dispose();
		flashFrameTex.dispose();
		
		System.gc();
	}
	
	/**
	 * Only the coin handler gets the attract flag, and only while magnet power is active and the
	 * player is alive; the other handlers get false.
	 */
	private void updateObjects(float dt){
		coin.update(dt,player.getSpot(),magnet.isPowerActive() && player.isAlive());
		missile.update(dt, player.getSpot(),false);
		magnet.update(dt, player.getSpot(),false);
		shield.update(dt, player.getSpot(),false);
		heart.update(dt,player.getSpot(),false);
	}
	
	private void renderObjects(SpriteBatch sb){
		coin.render(sb, sb.getProjectionMatrix(), false);
		missile.render(sb, sb.getProjectionMatrix(), false);
		magnet.render(sb, sb.getProjectionMatrix(), false);
		shield.render(sb, sb.getProjectionMatrix(), false);
		heart.render(sb, sb.getProjectionMatrix(), false);
	}
	
	/**
	 * Tests in this order: coins, missiles, hearts, then power pickups, then player state, then
	 * the HUD timers. A magnet or shield pickup is tested only while that power is off, so a
	 * second one is not collected while one runs. Its sound plays only when this check has just
	 * turned the power on.
	 */
	private void checkObjects(){
		checkCoin();
		checkMissile();
		checkHeart();
		
		if(!magnet.isPowerActive()){
			check(magnet);
			if(magnet.isPowerActive())
				Game.audio.playMagnet();
		}
		if(!shield.isPowerActive()){
			check(shield);
			if(shield.isPowerActive())
				Game.audio.playShield();
		}
		
		checkPlayer();

		handlePower();
	}
	
	private void handlePower(){
		// Each power's icon and count show only while that power is active and the player is
		// alive.
		magnetIcon.setVisible(magnet.isPowerActive() && player.isAlive());
		shieldIcon.setVisible(shield.isPowerActive() && player.isAlive());
		magnetCount.setVisible(magnetIcon.isVisible());
		shieldCount.setVisible(shieldIcon.isVisible());
		
		if(magnetCount.isVisible())
			magnetCount.setText(""+(magnet.getPowerRemainingTime()+1));
		
		if(shieldCount.isVisible())
			shieldCount.setText(""+(shield.getPowerRemainingTime()+1));
		
		powerTable.setVisible(magnetIcon.isVisible() || shieldIcon.isVisible());
	}
	
	/**
	 * While the player is alive, each frame adds 0.05 to the score (20 frames per point), and a
	 * crash into the top or the ground starts the matching explosion. After death, the sprite is
	 * hidden on frame 4 of the sky explosion or frame 5 of the land one, and active powers are
	 * switched off. endFlag is latched once an explosion ends. When a land explosion ends, the
	 * scroll goes back to gameSpeed, because inland had stopped the background and sped up the
	 * objects.
	 */
	private void checkPlayer(){
		if(player.isAlive()){
			score.addScore(0.05f);
			scoreLab.setText(String.valueOf(score.getScore()));

			if(player.inTop())
				inSky();
			else if(player.inLand())
				inland();
		}
		
		if(!player.isAlive()){
			if(skyExp.isRun()){
				if(skyExp.frame() == 4)
					player.hide();
			}else if(landExp.isRun()){
				if(landExp.frame() == 5)
					player.hide();
			}

			if(shield.isPowerActive())
				shield.powerOff();
			if(magnet.isPowerActive())
				magnet.powerOff();
						
			if(!endFlag){
				endFlag = (skyExp.isEnd() || landExp.isEnd());
				if(endFlag && landExp.isEnd()){
					setSpeed(gameSpeed);
				}
			}
		}
	}
	
	/**
	 * Destroys every object in the handler that the player currently overlaps.
	 */
	private void check(ObjectHandler obj){
		for(int i = 0; i < obj.size(); i++) {
			if(player.hit(obj.shape(i))){
				obj.destroy(i);
			}
		}
	}
	
	/**
	 * Without a shield, a missile hit kills the player the same way as a crash into the top. With
	 * a shield, the missile bursts at its centre (position plus origin) and the player lives. The
	 * missile is removed in both cases.
	 */
	private void checkMissile(){
		for(int i = 0; i < missile.size(); i++){
			if(player.hit(missile.shape(i))){
				if(!shield.isPowerActive())
					inSky();
				else{
					Game.audio.playMissileExplosion();
					bulletExp.addExplosion(missile.shape(i).getX()+missile.shape(i).getOriginX(), missile.shape(i).getY()+missile.shape(i).getOriginY());
				}
					
				missile.destroy(i);
			}
		}
	}
	
	/**
	 * The isAlive guard makes only the first fatal hit act. setSpeed(gameSpeed) drops any
	 * accelerator boost, and the controls slide away.
	 */
	private void inSky(){
		if(player.isAlive()){
			player.setAlive(false);
			skyExp.Run(player.getSpot(),true);
			Game.audio.pauseHelicopter();
			Game.audio.playExplosion();
			setSpeed(gameSpeed);
			hideButtons();
		}
	}
	
	/**
	 * The background stops, and objects move at gameSpeed plus half the background's down speed.
	 * For example, gameSpeed 15 and down speed 4 gives 17.
	 */
	private void inland(){
		if(player.isAlive()){
			player.setAlive(false);
			landExp.Run(player.getSpot(),false);
			Game.audio.pauseHelicopter();
			Game.audio.playExplosion();
			setSpeed(gameSpeed+(background.getDownSpeed()/2f));
			background.setSpeed(0);
			hideButtons();
		}
	}
	
	private void checkCoin(){
		for(int i = 0; i < coin.size(); i++){
			if(player.hit(coin.shape(i))){
				coin.destroy(i);
				Game.audio.playCoin();
				score.addCoin(1);
				coinLab.setText(String.valueOf(score.getCoin()));
				// Repositioned after the text changes, so the label stays right-aligned 10 units
				// from the edge as its width grows.
				coinLab.setPosition(Game.Width-10-coinLab.getWidth(), Game.Height-10-coinLab.getHeight());
			}
		}
	}
	
	private void checkHeart(){
		for(int i = 0; i < heart.size(); i++){
			if(player.hit(heart.shape(i))){
				heart.destroy(i);
				life++;
				lifeLab.setText(String.valueOf(life));
			}
		}
	}
	
	/**
	 * Passes one speed to the background and to each of the five object handlers, so they scroll
	 * together.
	 */
	private void setSpeed(float speed){
		background.setSpeed(speed);
		coin.addSpeed(speed);
		missile.addSpeed(speed);
		shield.addSpeed(speed);
		magnet.addSpeed(speed);
		heart.addSpeed(speed);
	}
	
	/**
	 * Each call moves the camera 20% of the remaining distance to the player's y; x is unchanged.
	 * y is then clamped so the view never leaves the background. For example, with Height 480 and
	 * max height 1000, y stays between 240 and 760.
	 */
	private void updateCamera(){
		camera.position.lerp(
				cameraTarget.set(camera.position.x, player.getY(), 0), 
				0.2f);
		if(camera.position.y > stage.getBackground().getMaxHeight() - (Height/2))
			camera.position.y = stage.getBackground().getMaxHeight() - (Height/2);
		
		if(camera.position.y < (Height/2))
			camera.position.y = (Height/2);
		
		camera.update();
	}
	
	/**
	 * Back only pauses; resuming needs the Resume button. Returns true whenever back was pressed,
	 * even if the game was already paused.
	 */
	public boolean backKey(){
		if(Gdx.input.isKeyJustPressed(Keys.BACK)){
			Game.audio.playClick();
			if(!isPaused()){
				setPause(!isPaused());
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Ignores a pause request during the countdown, a request for the current state, and any
	 * request once the game-over panel is visible. Pausing fades the panel in and pauses the rotor
	 * and any running explosion sound. Unpausing resumes those sounds and starts the 3-step
	 * countdown.
	 */
	public void setPause(boolean pause){
		if(pause && startUpFlash.isRunning())
			return;
		if(pause != this.pause && !gameOverTab.isVisible()){
			this.pause = pause;
			
			pauseTab.setVisible(this.pause);
			soundBtn.setVisible(this.pause);
			pauseBtn.setVisible(!this.pause);

			if(isPaused()){
				pauseTab.addAction(Actions.fadeIn(0.25f));
				
				if(player.isAlive())
					Game.audio.pauseHelicopter();
				if(skyExp.isRun() || landExp.isRun())
					Game.audio.pauseExplosion();
			}else{
				if(player.isAlive())
					Game.audio.playHelicopter();
				if(skyExp.isRun() || landExp.isRun())
					Game.audio.playExplosion();
			}
			if(GameControl.isTouch)
				btnTable.setVisible(!isPaused());
			
			if(!isPaused())
				startUpFlash.start(3);
		}
	}
	
	public boolean isPaused(){
		return this.pause;
	}
	
	/**
	 * Each time the score passes the threshold, the threshold rises by 100. While gameSpeed is
	 * below Values.speedLimit, it also rises by 2, playerSpeed by 0.5, and 0.02 goes to each
	 * handler's minDelayTime. For example, a score of 100.05 against threshold 100 moves the
	 * threshold to 200 and gameSpeed from 15 to 17. The threshold still advances once the limit is
	 * reached.
	 */
	public void speedManagement(){
		if(speedIncrement < score.getScore()){
			speedIncrement += 100;
			if(gameSpeed < Values.speedLimit){
				gameSpeed += 2;
				playerSpeed += 0.5f;
				setSpeed(gameSpeed);
				delayTime(0.02f);
			}
		}
	}
	
	private void onRestart(){
		Game.audio.playHelicopter();
	}
	
	public void delayTime(float time){
		coin.minDelayTime(time);
		missile.minDelayTime(time);
		magnet.minDelayTime(time);
		shield.minDelayTime(time);
		heart.minDelayTime(time);
	}
	
	/**
	 * The boost grows by 0.25 per frame while accelerating, until it reaches speedLimit (60 frames
	 * from 0 to 15). It decays by 0.1 per frame while above zero otherwise. The sum with gameSpeed
	 * is applied every frame, and the player is told the boost.
	 */
	public void accelerator(boolean accelerating){
		if(accelerating){
			if(currentSpeed < speedLimit)
				currentSpeed += 0.25f;
		}else{
			if(currentSpeed > 0)
				currentSpeed -= 0.1f;
		}

		setSpeed(gameSpeed + currentSpeed);
		player.setPlaying(accelerating,currentSpeed);
	}
	
	/**
	 * True only once the player has started and, if the intro is required, the intro has
	 * completed.
	 */
	private boolean isGameStarted(){
		if(introNeed){
			if(intro.isCompleted() && player.isStarted())
				return true;
		}else{
			if(player.isStarted())
				return true;
		}
		return false;
	}
	
	/**
	 * Flips the global setting, then swaps the button's up image so the icon follows the setting.
	 */
	private void toggleSound(){
		GameControl.sound = !GameControl.sound;
		
		GameControl.update();

		soundBtn.getStyle().imageUp = GameControl.sound ? soundOn:soundOff;
	}
	
	private void hideButtons(){
		if(GameControl.isTouch)
			btnTable.addAction(Actions.moveTo(0,-btnTable.getHeight(),0.3f));
		hideMenu();
	}
	
	/**
	 * Pays the continue cost of lifeReset*2+1 lives; the first continue with life 1 leaves 0. Then
	 * it resets endFlag, the take-off ramp, the player, the boost, the handlers, the shared
	 * maintainer and the explosions. In tilt mode it captures a new tilt baseline. Setting
	 * flashScreen makes render flash white and then restart the rotor sound.
	 */
	private void giveChance(){
		life -= (lifeReset*2) + 1;
		lifeReset++;
		
		lifeLab.setText(String.valueOf(life));
		
		endFlag = false;
		startSpeed = 0;
		
		player.resetPlayer();
		setSpeed(gameSpeed);
		
		pauseBtn.setVisible(true);
		
		if(GameControl.isTouch){
			btnTable.isVisible();
		}else{
			accelX = Gdx.input.getAccelerometerX();
			currentAccelX = Gdx.input.getAccelerometerX();
		}
		
		currentSpeed = 0;
		
		missile.reset();
		coin.reset();
		heart.reset();
		shield.reset();
		magnet.reset();
		objectMaintener.reset();
		
		skyExp.reset();
		landExp.reset();
		
		Game.audio.stopExplosion();
		
		flashScreen = true;
	}
	
	/**
	 * temp divided by its absolute value is -1 below 180 degrees and +1 above, and the extra -1
	 * flips that sign. The result is accelerometer Y, rounded, positive for rotations under 180
	 * and negative above. At exactly 180 the factor is NaN, and Math.round returns 0.
	 */
	public int getCurrentRotation(){
		float temp = Gdx.input.getRotation() - 180;
		return Math.round(Gdx.input.getAccelerometerY() * ((temp / Math.abs(temp)) * -1.0f));
	}
	
	private void startPlayer(){
		
	}
	
	/**
	 * Created in the constructor, drawn by render during the continue flash, freed in dispose.
	 */
	Texture flashFrameTex;
	/**
	 * A reused vector, so updateCamera allocates nothing per frame.
	 */
	Vector3 cameraTarget = new Vector3();
}
