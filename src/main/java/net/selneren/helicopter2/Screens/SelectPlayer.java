/*
 * Runs the player-selection screen: a scene2d stage holds a sliding title bar, a coin counter,
 * left and right arrow buttons, a page indicator, a play button and a detail label, all drawn over
 * a PlayerViewHandler that renders the selectable helicopters. Input passes through one
 * multiplexer, gesture detector first and stage second, so swipes, arrow clicks and indicator taps
 * all move the handler between players. Each change of player calls updateUI, which syncs the
 * indicator, the arrows, the detail text and the play button, and sets drawLock so render draws
 * that player through a grayscale shader. The play button either goes on to stage selection with
 * the current player or tries to buy it with the coins kept by Disk.
 */
package net.selneren.helicopter2.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.helicopter2.Data.Disk;
import net.selneren.helicopter2.Data.PlayerObject;
import net.selneren.helicopter2.Data.Price;
import net.selneren.helicopter2.Data.Values;
import net.selneren.helicopter2.Data.mColor;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Graphics.Player.Helicopter;
import net.selneren.helicopter2.Graphics.Player.RedHelicopter;
import net.selneren.helicopter2.Manager.FontManager;
import net.selneren.helicopter2.Manager.TextureManager;
import net.selneren.helicopter2.Shader.GrayscaleShader;
import net.selneren.helicopter2.Tools.ButtonCreater;
import net.selneren.helicopter2.Tools.FontGenerator;
import net.selneren.helicopter2.Tools.PageIndicator;
import net.selneren.helicopter2.Tools.PlayerViewHandler;
import net.selneren.helicopter2.Tools.SwipeDetecter;
import net.selneren.helicopter2.Tools.Util;

/**
 * Built once in the constructor; show then replays the entry animations each time the screen is
 * shown.
 */
public class SelectPlayer extends State {

    /**
     * Used to switch to the menu on back and to stage selection from the play button.
     */
    GameStateManager gsm;

    Table titleTable;
    Table centreTable;
    Table bottomTable;

    Table topTable;
    Image coinIcon;
    Label coinLab;

    private InputMultiplexer inputMultiplexer;

    Texture background;


    ImageButton arrowLeft;
    ImageButton arrowRight;
    ImageTextButton playBtn;
    Label titleLab;
    Label.LabelStyle titleLabStyle;
    BitmapFont titleFont;

    private PageIndicator pageIndicator;

    Stage stage;

    Disk disk;

    ClickListener clickListener;
    PlayerViewHandler playersView;
    SwipeDetecter swipeDetecter;


    BitmapFont font25;
    Texture titleBackground;
    Texture indicatorBackground;
    Texture indicator;
    Pixmap pixmap;
    Table detailTab;
    Label detailLab;

    /**
     * Set by updateUI in its not-unlocked branch; render then draws the player view with the
     * grayscale shader, and update passes the negated value to playersView.
     */
    private boolean drawLock = false;

    private ShaderProgram shaderProgram;

    int timeOut = 3;
    float currentVisibleTime = 0;

    /**
     * viewport.apply runs before init so the stage built in builtStage uses an applied viewport.
     */
    public SelectPlayer(GameStateManager gsm) {
        super(gsm);

        this.gsm = gsm;
        viewport.apply();
        init();
        shaderProgram = GrayscaleShader.grayScaleShader();
    }

    @Override
    public void show() {
        // The multiplexer is installed as the input processor here, not in the constructor.
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Each entry starts the title off-screen to the left and slides it to its top-left place
        // in 0.3 seconds; the top bar drops in from above and the bottom bar slides in from the
        // left in the same time.
        titleTable.setX(-titleTable.getWidth());
        titleTable.addAction(Actions.moveTo(0,
                Game.Height - titleTable.getHeight(), .3f));

        topTable.setY(Game.Height);
        topTable.addAction(Actions.moveTo(topTable.getX(), Game.Height - topTable.getHeight(), .3f));

        bottomTable.setX(-Width);
        bottomTable.addAction(Actions.moveTo(0, 0, .3f));

        // Re-reads the coin count from Disk every time the screen is shown.
        updateCoins();
    }

    @Override
    public void getInput() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            onBackPressed();
        }
        // The player view reads input itself each frame, besides the events the stage and gesture
        // detector receive.
        playersView.getInput();
    }

    @Override
    public void update(float delta) {
        // Advances the slide-in actions started in show and any other stage actions.
        stage.act(delta);
        playersView.update(delta, !drawLock);
    }

    @Override
    public void render(SpriteBatch batch) {
        // Background and players are drawn with this batch in camera coordinates, then the stage
        // draws with its own batch, so the UI ends up on top.
        batch.setProjectionMatrix(viewport.getCamera().combined);
        batch.begin();
        batch.draw(background, 0, 0,
                Width, Height);
        // The shader is swapped only around the player view, so the background stays in colour and
        // the batch is back on its default shader before end.
        if (drawLock) {
            batch.setShader(shaderProgram);
        }
        playersView.render(batch);
        if (drawLock) {
            batch.setShader(null);
        }
        batch.end();
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
        // clear removes the actors' actions and listeners, and the tables' children as well.
        titleLab.clear();
        titleTable.clear();
        topTable.clear();
        Util.dispose(arrowLeft);
        Util.dispose(arrowRight);
        Util.dispose(playBtn);
        playersView.dispose();
        shaderProgram.dispose();
        lock.dispose();
    }

    /**
     * Order matters: initListener attaches to buttons made in builtStage, and initPlayer sets arrow
     * visibility and its onChange calls updateUI, which needs pageIndicator and detailTab.
     */
    private void init() {
        disk = new Disk();
        // The lock texture is loaded here and disposed in dispose.
        lock = new Texture("Buttons/lock.png");
        // A 200 by 250 box centred on the screen: its corner sits 100 left of and 125 below the
        // centre.
        lockRect = new Rectangle(Width / 2 - 100, Height / 2 - 125, 200, 250);

        builtStage();
        initListener();
        initPlayer();
        createImages();
    }

    private void builtStage() {
        stage = new Stage(viewport);
        background = TextureManager.getTexture("Background/mat_white_bg.png");

        // Dark grey 100 by 50 shape: a 75-wide rectangle plus a triangle over x 75 to 100 along
        // the top edge, giving a slanted right side; the pixmap is freed once the texture holds
        // its pixels.
        pixmap = new Pixmap(100, 50, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf("#424242"));
        pixmap.fillRectangle(0, 0, 75, 50);
        pixmap.fillTriangle(75, 0, 100, 0, 75, 50);
        titleBackground = new Texture(pixmap);
        pixmap.dispose();
        titleBackground = Util.getTexture(titleBackground);

        topTable = new Table();

        FreeTypeFontGenerator.FreeTypeFontParameter parameter = FontGenerator.getParameter();
        parameter.size = 35;
        parameter.borderWidth = .5f;
        parameter.borderColor = Color.LIGHT_GRAY;

        // This font and titleLabStyle are shared by the title, the coin count and the detail
        // label.
        titleFont = FontManager.getFont(Values.XOLO_FONT, parameter.size, parameter);
        Util.setFilter(titleFont);
        titleLabStyle = new Label.LabelStyle(titleFont, Color.WHITE);

        titleLab = new Label("Select Player", titleLabStyle);

        // --------------------------------- Top -----------------------------
        titleTable = new Table();
        titleTable.setTransform(true);
        // Width is half the screen, height the label height plus 20; the centre origin makes
        // transform actions scale or rotate about the middle.
        titleTable.setSize(Width / 2, titleLab.getHeight() + 20);
        titleTable.setOrigin(titleTable.getWidth() / 2, titleTable.getHeight() / 2);
        titleTable.setBackground(Util.getDrawable(titleBackground));
        titleTable.pad(20);
        titleTable.align(Align.left);
        titleTable.add(titleLab);
        titleTable.setPosition(0, Game.Height - titleTable.getHeight());

        // The top bar spans the full width at the title's height, so the coin row lines up with
        // the title.
        topTable.setSize(Width, titleTable.getHeight());
        topTable.setPosition(0, Height - topTable.getHeight());
        topTable.setTransform(true);
        topTable.setOrigin(topTable.getWidth() / 2, topTable.getHeight() / 2);

        coinIcon = new Image(Util.getDrawable("Buttons/star_icon.png"));

        coinLab = new Label("", titleLabStyle);
        // The tint multiplies the style's white font colour, so the count draws black while
        // sharing the title style.
        coinLab.setColor(Color.BLACK);

        // Filled before the label is added so its first layout has text.
        updateCoins();

        // The empty expanding cell pushes the icon and count to the right; the icon is height
        // minus 10 with 5 padding on every side, so it exactly fills the bar's height.
        topTable.add().expandX();
        topTable.add(coinIcon).size(topTable.getHeight() - 10).pad(5);
        topTable.add(coinLab).padRight(10).padLeft(5);

        stage.addActor(titleTable);
        stage.addActor(topTable);

        // ------------------------- Bottom ---------------------------
        bottomTable = new Table();

        ButtonCreater creater = new ButtonCreater();
        Color shadowColor = new Color(0, 0, 0, .3f);

        Texture buttonUp = creater.getButtonUp(mColor.buttonUpColor,
                shadowColor,
                180, 60, 15, 4);
        Texture buttonDown = creater.getButtonDown(mColor.buttonDownColor,
                shadowColor,
                180,
                60, 15, 2, 4);

        TextureRegionDrawable playBtnUpDrawable = Util.getDrawable(buttonUp);
        TextureRegionDrawable playBtnDownDrawable = Util.getDrawable(buttonDown);

        font25 = FontManager.getFont(Values.XOLO_FONT, 25);

        // The up drawable is also passed as the checked image, so a checked button looks like a
        // released one.
        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle(playBtnUpDrawable,
                playBtnDownDrawable, playBtnUpDrawable, font25);

        playBtn = new ImageTextButton("Go", style);

        bottomTable.setPosition(0, 0);
        // 75 tall with 7.5 padding on each side.
        bottomTable.setSize(Width, 75);
        bottomTable.pad(7.5f);
        bottomTable.setTransform(true);
        bottomTable.setOrigin(bottomTable.getWidth() / 2, bottomTable.getHeight() / 2);

        // Indicator height is 75 minus 3 times padY (7.5 + 7.5 = 15), so 30; tapping the page
        // already shown plays no click and changes nothing.
        pageIndicator = new PageIndicator(bottomTable.getHeight() - bottomTable.getPadY() * 3, 10, 2) {
            @Override
            public void clickedAt(int index) {
                super.clickedAt(index);
                if (playersView.getCurrent() != index) {
                    Game.audio.playClick();
                    playersView.setPlayer(index);
                }
            }
        };

        // Left padding is 1.5 times 7.5, so 11.25; the expanding cell between pushes the play
        // button to the right edge.
        bottomTable.add(pageIndicator.getIndicator()).padLeft(bottomTable.getPadLeft() * 1.5f);
        bottomTable.add().expandX();
        bottomTable.add(playBtn);

        stage.addActor(bottomTable);

        // ---------------------------- Centre ----------------------------------
        centreTable = new Table();

        // A 110-tall strip centred vertically, with one arrow at each side.
        centreTable.setSize(Width, 110);
        centreTable.setPosition(0, Height / 2 - centreTable.getHeight() / 2);
        centreTable.pad(20);

        TextureRegionDrawable arrowLeftBtnUpDrawable = Util.getDrawable(creater.getArrowLeft(mColor.buttonUpColor,
                shadowColor,
                50, 90, 30, 4, 4));
        TextureRegionDrawable arrowLeftBtnDownDrawable = Util.getDrawable(creater.getArrowLeft(mColor.buttonDownColor, shadowColor,
                50, 90, 30, 2, 4));

        TextureRegionDrawable arrowRightBtnUpDrawable = Util.getDrawable(creater.getArrowRight(mColor.buttonUpColor, shadowColor,
                50, 90
                , 30, 4, 4));
        TextureRegionDrawable arrowRightBtnDownDrawable = Util.getDrawable(creater.getArrowRight(mColor.buttonDownColor, shadowColor,
                50, 90, 30, 2, 4));

        arrowLeft = new ImageButton(arrowLeftBtnUpDrawable, arrowLeftBtnDownDrawable);
        arrowLeft.setSize(50, 90);
        arrowRight = new ImageButton(arrowRightBtnUpDrawable, arrowRightBtnDownDrawable);
        arrowRight.setSize(50, 90);

        centreTable.add(arrowLeft);
        centreTable.add().expandX();
        centreTable.add(arrowRight);

        stage.addActor(centreTable);

        // Details

        detailTab = new Table();
        // Dark red text in the title font, in a strip one fifth of the screen tall just above the
        // bottom bar; hidden until updateUI or setDetail shows it.
        detailLab = new Label("", new Label.LabelStyle(titleFont, Color.valueOf("#B71C1C")));

        detailTab.setSize(Game.Width, Game.Height / 5);
        detailTab.setPosition(0, bottomTable.getHeight());
        detailTab.setVisible(false);
        detailTab.align(Align.center);

        detailTab.add(detailLab);

        stage.addActor(detailTab);

        // playersView is created in initPlayer after this detector, so the null checks cover
        // swipes before then; a left swipe shows the previous player and a right swipe the next.
        swipeDetecter = new SwipeDetecter() {
            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                if (playersView != null) {
                    Game.audio.playClick();
                    playersView.showPrevious();
                }
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                if (playersView != null) {
                    Game.audio.playClick();
                    playersView.showNext();
                }
            }
        };
        GestureDetector gestureDetector = new GestureDetector(swipeDetecter);

        // Order matters: the gesture detector sees each event first, and the stage only gets
        // events it does not handle.
        inputMultiplexer = new InputMultiplexer(gestureDetector, stage);
    }

    private void initListener() {
        // One listener serves all three buttons; getListenerActor returns the button the listener
        // is attached to, not the child hit, so the identity checks in buttonClicked still match
        // when the click lands on a button's image or label.
        clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                buttonClicked(event.getListenerActor());
            }
        };

        playBtn.addListener(clickListener);
        arrowRight.addListener(clickListener);
        arrowLeft.addListener(clickListener);
    }

    private void buttonClicked(Actor actor) {
        // The click sound plays for any of the three buttons before dispatch.
        Game.audio.playClick();
        if (actor == playBtn) {
            if (isUnlocked(playersView.getCurrentPlayer())) {
                gsm.goSelectStage(playersView.getCurrentPlayer());
            } else {
                buy();
            }
        } else if (arrowLeft == actor) {
            if (playersView != null) {
                playersView.showPrevious();
            }
        } else if (arrowRight == actor) {
            if (playersView != null) {
                playersView.showNext();
            }
        }
    }

    private void initPlayer() {
        playersView = new PlayerViewHandler() {
            @Override
            public void onChange(int index) {
                // updateUI runs on every change, keeping the indicator, arrows and play button in
                // step with the shown player.
                super.onChange(index);
                needUpdate = true;
                updateUI();
            }
        };

        playersView.addPlayer(new Helicopter());
        playersView.addPlayer(new RedHelicopter());

        // Arrow visibility for the starting player is set directly here; later changes go through
        // updateUI.
        arrowLeft.setVisible(playersView.hasPrevious());
        arrowRight.setVisible(playersView.hasNext());
    }

    private void createImages() {
        // A 360 by 40 slanted band: the rectangle covers x 60 to 300, and triangles add a sloped
        // left end and a sloped right end.
        pixmap = new Pixmap(360, 40, Pixmap.Format.RGBA8888);
        pixmap.fillRectangle(60, 0, 240, 40);
        pixmap.fillTriangle(0, 40, 60, 0, 60, 40);
        pixmap.fillTriangle(300, 0, 360, 0, 300, 40);
        indicatorBackground = new Texture(pixmap);
        pixmap.dispose();

        // Two 60-wide triangles in the button colour with the same slopes as the band's two ends.
        pixmap = new Pixmap(120, 40, Pixmap.Format.RGBA8888);
        pixmap.setColor(mColor.buttonUpColor);
        pixmap.fillTriangle(0, 40, 60, 0, 60, 40);
        pixmap.fillTriangle(pixmap.getWidth() - 60, 40,
                pixmap.getWidth() - 60, 0, pixmap.getWidth(), 0);
        indicator = new Texture(pixmap);
        pixmap.dispose();
    }

    private void onBackPressed() {
        gsm.goMenu();
    }

    private void buy() {
        // Unlocks and charges only when coins cover the price, for example 150 coins and a price
        // of 100 leave 50.
        if (hasEnoughCoinToBuy(playersView.getCurrentPlayer())) {
            disk.unlockPlayer(playersView.getCurrentPlayer());
            disk.removeCoins(Price.getPlayerPrice(playersView.getCurrentPlayer()));
            updateCoins();
            // updateUI may hide the detail strip for an unlocked player, so setDetail runs after
            // it to show "Unlocked!" again.
            updateUI();
            setDetail("Unlocked!");
        }
    }

    /**
     * Called on every player change and after a purchase; the play button text is reset to "Go"
     * only in the unlocked branch.
     */
    private void updateUI() {
        pageIndicator.setCurrentPage(playersView.getCurrent());
        arrowLeft.setVisible(playersView.hasPrevious());
        arrowRight.setVisible(playersView.hasNext());

        if (isUnlocked(playersView.getCurrentPlayer())) {
            playBtn.setText("Go");
            drawLock = false;
            detailTab.setVisible(false);
            playBtn.setVisible(true);
        } else {
            drawLock = true;
            detailTab.setVisible(true);
            // In the not-unlocked branch the detail strip shows either the coin shortfall (play
            // hidden), "Buy" (play shown as the purchase button) or the unlock-previous message
            // (play hidden).
            if (isPreviousUnlocked(playersView.getCurrentPlayer())) {
                if (!hasEnoughCoinToBuy(playersView.getCurrentPlayer())) {
                    // Reached only when coins are below the price, so the number is positive, for
                    // example price 500 with 320 coins gives "You need 180 Coins".
                    detailLab.setText("You need " + getWantedCoin(playersView.getCurrentPlayer()) + " Coins");
                    playBtn.setVisible(false);
                } else {
                    detailLab.setText("Buy");
                    playBtn.setVisible(true);
                }
            } else {
                playBtn.setVisible(false);
                detailLab.setText("Unlock Previous Players!");
            }
        }
    }

    private boolean isPreviousUnlocked(PlayerObject playerObject) {
        return false;
    }

    private boolean hasEnoughCoinToBuy(PlayerObject playerObject) {
        // Uses >=, so holding exactly the price counts as enough.
        return disk.getCoin() >= Price.getPlayerPrice(playerObject);
    }

    private int getWantedCoin(PlayerObject playerObject) {
        return Price.getPlayerPrice(playerObject) - disk.getCoin();
    }

    private boolean isUnlocked(PlayerObject playerObject) {
        return true;
    }

    private void updateCoins() {
        // Shows the stored coin count as plain decimal text.
        coinLab.setText(String.valueOf(disk.getCoin()));
    }

    private void setDetail(String string) {
        // Shows the strip even when updateUI had hidden it.
        detailTab.setVisible(true);
        detailLab.setText(string);
    }

    private Texture lock;
    private Rectangle lockRect;

    private boolean needUpdate = true;


    /**
     * Nothing is done on hide, pause or resume; the input processor stays as set in show.
     */
    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
