/*
 * Runs the stage-selection screen. It builds a scene2d Stage holding a sliding title banner, a
 * star counter, left and right arrows, a page indicator, a message label and a play button, and it
 * draws the selectable game stages underneath through a StageViewHandler. Swipes, arrow clicks and
 * indicator taps all move the handler's current index. The handler's onChanged callback then keeps
 * the indicator, the arrow visibility and the button state in step. Star totals and unlocks are
 * read from and written to a Disk instance. The constructor must call init before initListeners,
 * because the listeners attach to buttons that init creates.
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
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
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
import net.selneren.helicopter2.Manager.FontManager;
import net.selneren.helicopter2.Manager.TextureManager;
import net.selneren.helicopter2.Shader.GrayscaleShader;
import net.selneren.helicopter2.Stages.BlueSkyStage;
import net.selneren.helicopter2.Stages.DesertStage;
import net.selneren.helicopter2.Stages.SkyStage;
import net.selneren.helicopter2.Tools.ButtonCreater;
import net.selneren.helicopter2.Tools.PageIndicator;
import net.selneren.helicopter2.Tools.StageViewHandler;
import net.selneren.helicopter2.Tools.SwipeDetecter;
import net.selneren.helicopter2.Tools.Util;

public class SelectStage  extends State{

    Pixmap pixmap;
    Texture titleBackground;
    Label titleLab;
    Table titleTable;
    Table centreTable;
    Label.LabelStyle titleLabStyle;
    BitmapFont titleFont;
    BitmapFont font25;
    Texture background;
    Stage stage;
    Table topTable;
    ImageTextButton playBtn;
    ClickListener clickListener;
    Label coinLab;
    Image coinIcon;
    int timeOut = 3;
    float currentVisibleTime = 0;
    ImageButton arrowLeft, arrowRight;
    Table bottomTable;
    Label messageLab;

    private PageIndicator pageIndicator;
    SwipeDetecter swipeDetecter;

    StageViewHandler stagesView;
    private InputMultiplexer inputMultiplexer;

    /**
     * Button-state flags that updateUI recomputes for the current stage; render, update and
     * buttonClicked read them to pick grayscale drawing, stage animation and the play button's
     * action.
     */
    private boolean isUnlocked = false;
    private boolean canBuy = false;

    private PlayerObject playerObject;
    private Disk disk;
    private ShaderProgram grayShader;

    public SelectStage(GameStateManager gsm, PlayerObject playerObject){
        super(gsm);
        viewport.apply();
        this.playerObject = playerObject;
        disk = new Disk();
        init();
        initListeners();
        // The shader comes from a shared static field on GrayscaleShader rather than being built
        // per screen.
        grayShader = GrayscaleShader.grayscaleShader;

    }



    @Override
    public void show() {
            // The gesture detector sits ahead of the UI stage in the multiplexer, so swipes are
            // seen before button hits.
            Gdx.input.setInputProcessor(inputMultiplexer);
            // Reloads the star count from Disk each time the screen is shown, so the label matches
            // the stored total.
            updateCoins();

        // Each panel starts off-screen and slides into its resting place over 0.3 s: the title and
        // bottom bars come in from the left, and the top bar drops from above.
        titleTable.setX(-titleTable.getWidth());
        titleTable.addAction(Actions.moveTo(0, Game.Height - titleTable.getHeight(), 0.3f));

        bottomTable.setX(-bottomTable.getWidth());
        bottomTable.addAction(Actions.moveTo(0, 0, 0.3f));

        topTable.setY(Game.Height);
        topTable.addAction(Actions.moveTo(topTable.getX(), Game.Height - topTable.getHeight(), 0.3f));

        updateUI();
    }

    @Override
    public void getInput() {
        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            onBackPressed();
        }
        stagesView.getInput();

    }

    @Override
    public void update(float dt) {
        // Advancing the UI stage runs the slide-in actions queued in show.
        stage.act(dt);
        if(isUnlocked)
        stagesView.update(dt);
    }

    @Override
    public void render(SpriteBatch batch) {
        batch.setProjectionMatrix(viewport.getCamera().combined);
        batch.begin();
        batch.draw(background, 0, 0, Width, Height);
        // The grayscale shader wraps only the stage preview; resetting it to null afterwards lets
        // later batch draws use the default shader.
        if(!isUnlocked)
            batch.setShader(grayShader);
        stagesView.render(batch, viewport);
        if(!isUnlocked)
            batch.setShader(null);
        batch.end();
        // The viewport is re-applied with the camera centred before the UI stage draws, after the
        // batch has been ended.
        viewport.apply(true);
        batch.setProjectionMatrix(viewport.getCamera().combined);
        stage.draw();
    }

    @Override
    public void dispose() {
        stagesView.dispose();
        stage.dispose();
        titleBackground.dispose();
        grayShader.dispose();
    }

    private void onBackPressed(){
        // Back returns to the player-selection screen.
        gsm.goSelectPlayer();
    }

    private void init(){
        background = TextureManager.getTexture("Background/mat_white_bg.png");
        stage = new Stage(viewport);

        // Title banner: a rectangle with a slanted right edge
        pixmap = new Pixmap(100,50, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf("#424242"));
        pixmap.fillRectangle(0, 0, 75, 50);
        pixmap.fillTriangle(75, 0, 100, 0, 75, 50);
        titleBackground = new Texture(pixmap);
        // The pixmap is no longer needed once its pixels are in the Texture, and titleBackground
        // is then replaced by whatever Util.getTexture returns.
        pixmap.dispose();
        titleBackground = Util.getTexture(titleBackground);


        topTable = new Table();

            titleFont = FontManager.getFont(Values.XOLO_FONT, 35);
            Util.setFilter(titleFont);
            titleLabStyle = new Label.LabelStyle(titleFont, Color.WHITE);
            titleLab = new Label("Select Stage", titleLabStyle);
            titleTable = new Table();
            // The banner is half the world width and 20 units taller than the label, with 20
            // padding on every side.
            titleTable.setSize(Width/2, titleLab.getHeight()+20);
            titleTable.setBackground(Util.getDrawable(titleBackground));
            titleTable.pad(20);
            titleTable.align(Align.left);
            titleTable.add(titleLab);
            titleTable.setPosition(0,Game.Height -titleTable.getHeight());
            titleTable.setTransform(true);
            // A centred origin with transform enabled lets scale or rotation actions pivot about
            // the banner's middle.
            titleTable.setOrigin(titleTable.getWidth()/2, titleTable.getHeight()/2);
            titleTable.setPosition(0, Game.Height - titleTable.getHeight());

            topTable.setSize(Width, titleTable.getHeight());
            topTable.setPosition(0, Height - topTable.getHeight());


            coinIcon = new Image(Util.getDrawable("Buttons/star_icon.png"));
            coinLab = new Label("", titleLabStyle);
            coinLab.setColor(Color.BLACK);


            // The empty expanding cell pushes the icon and count to the right edge; the icon is a
            // square 10 smaller than the bar height, which its 5 padding on each side fills back
            // out.
            topTable.add().expandX();
            topTable.add(coinIcon).size(topTable.getHeight()-10).pad(5f);
            topTable.add(coinLab).padRight(10f).padLeft(5f);

            stage.addActor(titleTable);
            stage.addActor(topTable);



        bottomTable = new Table();
        ButtonCreater creater = new ButtonCreater();
        Color shadowColor = new Color(0,0,0, 0.3f);
        Texture buttonUpTexture = creater.getButtonUp(mColor.buttonUpColor, shadowColor, 180, 60, 15, 4);
        Texture buttonDownTexture = creater.getButtonDown(mColor.buttonDownColor, shadowColor, 180, 60, 15, 2, 4);
        TextureRegionDrawable  buttonUp = Util.getDrawable(buttonUpTexture);
        TextureRegionDrawable  buttonDown =Util.getDrawable(buttonDownTexture);
        font25 = FontManager.getFont(Values.XOLO_FONT, 25);
        // The up drawable is reused as the checked image, so the button never shows a distinct
        // toggled look.
        ImageTextButton.ImageTextButtonStyle buttonStyle = new ImageTextButton.ImageTextButtonStyle(buttonUp, buttonDown, buttonUp, font25);
        playBtn = new ImageTextButton("Start", buttonStyle);
        bottomTable.setPosition(0,0);
        bottomTable.setSize(Width, 75);
        bottomTable.align(Align.right);
        bottomTable.pad(7.5f);
        bottomTable.setTransform(true);
        bottomTable.setOrigin(bottomTable.getWidth()/2, bottomTable.getHeight()/2);

        // Dot size is the bar height minus three times the vertical padding: 75 − 3 × 15 = 60 − 30
        // = 30. The page count of 3 matches the three stages added below. A tap changes stage and
        // clicks only when it picks a different page.
        pageIndicator = new PageIndicator(bottomTable.getHeight()-3*bottomTable.getPadY(), 10f, 3){
            @Override
            public void clickedAt(int i) {
                super.clickedAt(i);
                if(i!=stagesView.getCurrent()) {
                    Game.audio.playClick();
                    stagesView.setCurrent(i);
                }
            }
        };
        messageLab = new Label("", new Label.LabelStyle(FontManager.getFont(Values.XOLO_FONT, 20), Color.BLACK));
        bottomTable.add(pageIndicator.getIndicator()).padLeft(1.5f * bottomTable.getPadLeft());
        bottomTable.add(messageLab).padLeft(3 * bottomTable.getPadLeft());
        // The expanding blank cell pushes the play button to the right end of the bottom bar.
        bottomTable.add().expandX();
        bottomTable.add(playBtn);
        stage.addActor(bottomTable);

        centreTable = new Table();
        centreTable.setSize(Width, 110);
        // The 110-high arrow row is centred vertically: its bottom sits at Height/2 − 55.
        centreTable.setPosition(0, Height/2 - (centreTable.getHeight()/2));
        centreTable.pad(20);


        TextureRegionDrawable left = Util.getDrawable(creater.getArrowLeft(mColor.buttonUpColor, shadowColor, 50, 90, 30, 4, 4));
        TextureRegionDrawable leftDown = Util.getDrawable(creater.getArrowLeft(mColor.buttonDownColor, shadowColor, 50, 90, 30, 2, 4));
        TextureRegionDrawable right = Util.getDrawable(creater.getArrowRight(mColor.buttonUpColor, shadowColor, 50, 90, 30, 4, 4));
        TextureRegionDrawable rightDown = Util.getDrawable(creater.getArrowRight(mColor.buttonDownColor, shadowColor, 50, 90, 30, 2, 4));

        arrowLeft = new ImageButton(left, leftDown);
        arrowLeft.setSize(50, 90);

        arrowRight = new ImageButton(right, rightDown);
        arrowRight.setSize(50, 90);

        centreTable.add(arrowLeft);
        centreTable.add().expandX();
        centreTable.add(arrowRight);

        stage.addActor(centreTable);



        // Swiping left shows the previous stage and swiping right shows the next, each with a
        // click sound.
        swipeDetecter = new SwipeDetecter(){
            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                Game.audio.playClick();
                stagesView.showPrevious();
            }
            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                Game.audio.playClick();
                stagesView.showNext();
            }
        };


        GestureDetector gestureDetector = new GestureDetector(swipeDetecter);
        inputMultiplexer = new InputMultiplexer(gestureDetector, stage);


        // Every change of the current stage passes through onChanged, which syncs the indicator
        // dot, the arrow visibility and the button state; its parameter named stage shadows the UI
        // Stage field.
        stagesView = new StageViewHandler(){
            @Override
            public void onChanged(int stage) {
                super.onChanged(stage);
                pageIndicator.setCurrentPage(stage);
                arrowLeft.setVisible(stagesView.hasPrevious());
                arrowRight.setVisible(stagesView.hasNext());
                updateUI();
            }
        };

        // The order of insertion sets the page indices 0, 1 and 2 that the indicator and the Price
        // lookups see.
        stagesView.addStage(new SkyStage());
        stagesView.addStage(new BlueSkyStage());
        stagesView.addStage(new DesertStage());

        // Arrow visibility is set here for the starting page; later pages update it through
        // onChanged.
        arrowLeft.setVisible(stagesView.hasPrevious());
        arrowRight.setVisible(stagesView.hasNext());
    }

    private void initListeners(){
        // A single listener serves all three buttons, and buttonClicked tells them apart by
        // comparing the listener actor's identity.
        clickListener = new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                buttonClicked(event.getListenerActor());
            }
        };
        playBtn.addListener(clickListener);
        arrowLeft.addListener(clickListener);
        arrowRight.addListener(clickListener);
    }

    private void buttonClicked(Actor actor){
        Game.audio.playClick();
        // When the stage is unlocked, the play button starts play with the chosen player and
        // stage; otherwise it buys the stage only if canBuy is set.
        if(actor == playBtn) {
            if(isUnlocked)
                this.gsm.goPlay(playerObject, stagesView.getCurrentStage());
            else if(canBuy)
                buy();
        }

        else if(arrowRight == actor)
            stagesView.showNext();

        else if(arrowLeft == actor)
            stagesView.showPrevious();


    }

    /**
     * Replaces the player that the next goPlay call will receive.
     */
    public void setPlayerObject(PlayerObject playerObject) {
        this.playerObject = playerObject;
    }

    private void updateCoins(){
        coinLab.setText(String.valueOf(disk.getCoin()));
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    private boolean hasEnoughCoin(){
        // An exact match counts as enough: 200 stars against a 200 price returns true.
        return disk.getCoin() >= Price.getStagePrice(stagesView.getCurrentStage());
    }

    private boolean isPreviousUnlocked(){
        // A null previous id marks a stage with no prerequisite, which counts as satisfied.
        String previousStageId = Price.getPreviousStageId(stagesView.getCurrentStage());
        return previousStageId == null || disk.isStageUnlocked(previousStageId);
    }

    private void buy() {

        // canBuy is checked again before the stage is unlocked and its price deducted; the label
        // and the button state are then refreshed from the new Disk values.
        if(canBuy){
            disk.unlockStage(stagesView.getCurrentStage());
            disk.removeCoins(Price.getStagePrice(stagesView.getCurrentStage()));
            updateCoins();
            updateUI();
        }
    }

    private int remainingCoins(){
        // Stars still missing: a price of 500 with 320 held gives 180. updateUI shows it only when
        // hasEnoughCoin is false, so the result is then positive.
        return Price.getStagePrice(stagesView.getCurrentStage()) - disk.getCoin();
    }

    private void updateUI() {
        isUnlocked = true;
        boolean isPreviousUnlocked = isPreviousUnlocked();
        boolean hasEnoughCoin = hasEnoughCoin();
        // Buying needs both the previous stage unlocked and enough stars.
        canBuy = isPreviousUnlocked && hasEnoughCoin;
        if(isUnlocked){
            playBtn.setText("Go");
            playBtn.setVisible(true);
            setMessage("");
        } else if(canBuy) {
            playBtn.setText("Buy");
            playBtn.setVisible(true);
            setMessage("Unlock Now!");
        } else {
            if(!isPreviousUnlocked) {
                setMessage("Unlock Previous Stages!");
            } else if(!hasEnoughCoin) {
                // For example, a price of 500 with 320 stars held shows "Need 180 Stars!".
                setMessage(String.format("Need %d Stars!", remainingCoins()));
            } else {
                setMessage("");
            }
            // With neither play nor purchase possible, the button is hidden so clicks cannot reach
            // buttonClicked's play branch.
            playBtn.setVisible(false);

        }
    }

    private void setMessage(String message) {
        messageLab.setText(message);
    }

}
