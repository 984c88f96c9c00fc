/*
 * Shows the end-of-run scoreboard: a scene2d Stage with a dark title bar at the top, a Menu/Retry
 * bar at the bottom and a translucent center panel listing four ScoreData values. The constructor
 * lays every table out at its resting position, and show() then moves the bars off-screen and
 * animates them back in while fading the panel in. Each frame, update advances the scrolling
 * background and the stage's actions, and render draws the background through the SpriteBatch
 * before the stage draws on top. The two buttons and the back key hand control back to
 * GameStateManager.
 */
package net.selneren.helicopter2.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.helicopter2.Data.PlayerObject;
import net.selneren.helicopter2.Data.Values;
import net.selneren.helicopter2.Data.mColor;
import net.selneren.helicopter2.Graphics.MultiBackground;
import net.selneren.helicopter2.Graphics.ScoreData;
import net.selneren.helicopter2.Manager.FontManager;
import net.selneren.helicopter2.Stages.GameStage;
import net.selneren.helicopter2.Tools.ButtonCreater;
import net.selneren.helicopter2.Tools.FontGenerator;
import net.selneren.helicopter2.Tools.Util;

public class Score extends State {

    private Stage stage;
    private MultiBackground multiBackground;

    private Table topTable;
    private Table bottomTable;
    private Table centerTable;

    private BitmapFont titleFont;
    private BitmapFont headFont;
    private BitmapFont valueFont;
    private BitmapFont subValueFont;
    private BitmapFont buttonFont;

    private ImageTextButton menuBtn;
    private ImageTextButton retryBtn;

    private Drawable logoDrw;

    private Pixmap pixmap;

    /**
     * The play screen's background is wrapped so the scene keeps scrolling behind the scoreboard;
     * playerObject and gameStage are kept only by the Retry listener, which passes them to goPlay.
     */
    public Score(final GameStateManager gsm, final PlayerObject playerObject,
                 GameStage gameStage, ScoreData data) {
        super(gsm);
        multiBackground = new MultiBackground(gameStage.getBackground());
        multiBackground.setSpeed(5);

        // The stage uses the same viewport whose camera render() gives the SpriteBatch, so the
        // background and the widgets share one coordinate space.
        stage = new Stage(viewport);

        Texture logoTxt = new Texture("Logo/game_name.png");
        logoTxt = Util.getTexture(logoTxt);
        logoDrw = Util.getDrawable(logoTxt);

        /* Align Top */
        topTable = new Table();
        topTable.setTransform(true);
        topTable.setBackground(Util.getDrawable(getPixmap(Color.valueOf("#424242"))));
        topTable.align(Align.left);
        topTable.pad(10);

        // height is always half the logo height, so scl is always 0.5; a logo 300 by 120 is drawn
        // at 150 by 60.
        float height = logoTxt.getHeight() * 0.5f;
        float scl = height / logoTxt.getHeight();

        /* Main Title */
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = FontGenerator.getParameter();
        parameter.size = 45;
        parameter.borderWidth = 0.5f;
        parameter.borderColor = Color.LIGHT_GRAY;
        titleFont = FontManager.getFont(Values.XOLO_FONT, parameter.size, parameter);
        Util.setFilter(titleFont);

        Label title = new Label("Score Board", new Label.LabelStyle(titleFont, Color.WHITE));
        topTable.add(title);
        // This empty expanding cell takes the spare width, which keeps the title at the left and
        // pushes the logo to the right edge.
        topTable.add().expandX();
        topTable.add(new Image(logoDrw)).size(logoTxt.getWidth() * scl,
                height).align(Align.left);

        // The 20 extra units match the 10 of padding above and below the logo.
        topTable.setSize(Width, height + 20);
        topTable.setOrigin(topTable.getWidth() / 2f, topTable.getHeight() / 2f);
        // This is the resting position, top edge flush with the screen top; show() moves the table
        // back here.
        topTable.setPosition(0, Height - topTable.getHeight());

        stage.addActor(topTable);


        /* Bottom Table */
        bottomTable = new Table();

        ButtonCreater creater = new ButtonCreater();
        Color color = new Color(0, 0, 0, 0.3f);
        Texture upTxt = creater.getButtonUp(
                mColor.buttonUpColor,
                color,
                180,
                60,
                15, 4);

        Texture downTxt = creater.getButtonDown(
                mColor.buttonDownColor,
                color,
                180,
                60,
                15, 2, 4);
        TextureRegionDrawable upDrw = Util.getDrawable(upTxt);
        TextureRegionDrawable downDrw = Util.getDrawable(downTxt);

        buttonFont = FontManager.getFont(Values.XOLO_FONT, 25);
        // The up drawable also serves as the checked state, so a checked button looks like an idle
        // one.
        ImageTextButton.ImageTextButtonStyle style = new ImageTextButton.ImageTextButtonStyle(upDrw, downDrw, upDrw, buttonFont);

        menuBtn = new ImageTextButton("Menu", style);
        retryBtn = new ImageTextButton("Retry", style);

        // One listener serves both buttons and tells them apart by the actor it is attached to, so
        // a new button needs its own branch here.
        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (event.getListenerActor() == menuBtn) {
                    gsm.goMenu();
                } else if (event.getListenerActor() == retryBtn) {
                    gsm.goPlay(playerObject, gameStage);
                }
            }
        };
        menuBtn.addListener(listener);
        retryBtn.addListener(listener);

        bottomTable.setPosition(0, 0);
        bottomTable.setSize(Width, 75);
        // Padding is 0 on top and 7.5 on the left, bottom and right, so the buttons sit 7.5 units
        // from the screen edges.
        bottomTable.pad(0, 7.5f, 7.5f, 7.5f);
        bottomTable.setOrigin(bottomTable.getWidth() / 2f, bottomTable.getHeight() / 2f);
        bottomTable.setTransform(true);
        bottomTable.add(menuBtn);
        bottomTable.add().expandX();
        bottomTable.add(retryBtn);

        stage.addActor(bottomTable);

        /* Content Table */
        centerTable = new Table();
        // The panel fills the space between the bars with a 15-unit margin on every side; on a 480
        // by 800 screen with a 120 top bar and a 75 bottom bar it is 450 by 575, placed at y = 90.
        centerTable.setSize(Width - 30, Height - topTable.getHeight() - bottomTable.getHeight() - 30);
        centerTable.setPosition(15, bottomTable.getHeight() + 15);
        centerTable.setOrigin(centerTable.getWidth() / 2f, centerTable.getHeight() / 2f);
        centerTable.setTransform(true);
        Color color1 = new Color();
        // Packing to RGBA8888 and unpacking again gives black with the alpha stored in 8 bits,
        // 127/255 rather than exactly 0.5.
        Color.rgba8888ToColor(color1, Color.rgba8888(0, 0, 0, 0.5f));
        centerTable.setBackground(Util.getDrawable(getPixmap(color1)));
        // This must run after setSize above, because the column sizes are computed from
        // centerTable's width and height.
        builtCenterTable(data);

        stage.addActor(centerTable);

    }

    /**
     * Builds two equal columns, each (width − 30) / 2 wide and height − 20 tall, with a 10-unit
     * spacer cell between them; a 450 by 575 panel gives columns of 210 by 555.
     */
    private void builtCenterTable(ScoreData data) {
        Color headColor = Color.valueOf("#F0F0F0");
        Color valueColor = Color.valueOf("#FFFFFF");

        // One parameter object is changed between calls, so each getFont call sees only the size
        // set just before it.
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = FontGenerator.getParameter();
        parameter.size = 30;
        headFont = FontManager.getFont(Values.ALLER_FONT, parameter.size, parameter);

        parameter.size = 60;
        valueFont = FontManager.getFont(Values.XOLO_FONT, parameter.size, parameter);

        parameter.size = 40;
        subValueFont = FontManager.getFont(Values.XOLO_FONT, parameter.size, parameter);

        Label.LabelStyle headStyle = new Label.LabelStyle(headFont, headColor);
        Label.LabelStyle valueStyle = new Label.LabelStyle(valueFont, valueColor);
        Label.LabelStyle subValueStyle = new Label.LabelStyle(subValueFont, valueColor);

        centerTable.pad(10);

        Table leftTable = new Table();
        leftTable.setSize((centerTable.getWidth() - 30) / 2f, centerTable.getHeight() - 20);
        // Each column is a heading above its value, 10 units under the heading and 20 under the
        // value; the first value uses the large font and the second the smaller one.
        leftTable.add(new Label("Score", headStyle)).spaceBottom(10).row();
        leftTable.add(new Label(String.valueOf(data.getScore()), valueStyle))
                .spaceBottom(20).row();

        leftTable.add(new Label("Highscore", headStyle)).spaceBottom(10).row();
        leftTable.add(new Label(String.valueOf(data.getHighestScore()), subValueStyle))
                .spaceBottom(20).row();

        Table rightTable = new Table();
        rightTable.setSize(leftTable.getWidth(), leftTable.getHeight());
        rightTable.add(new Label("Stars", headStyle)).spaceBottom(10).row();
        rightTable.add(new Label(String.valueOf(data.getCurrentCoin()), valueStyle))
                .spaceBottom(20).row();

        rightTable.add(new Label("Total Stars", headStyle)).spaceBottom(10).row();
        rightTable.add(new Label(String.valueOf(data.getCoin()), subValueStyle))
                .spaceBottom(20).row();

        centerTable.add(leftTable).size(leftTable.getWidth(), leftTable.getHeight());
        centerTable.add().size(10);
        centerTable.add(rightTable).size(rightTable.getWidth(), rightTable.getHeight());
    }

    /**
     * Builds a 1 by 1 pixmap filled with one color, which the tables stretch into a solid
     * background; each call replaces the reference held in the pixmap field.
     */
    private Pixmap getPixmap(Color color) {
        pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setBlending(Pixmap.Blending.SourceOver);
        pixmap.setColor(color);
        pixmap.fill();

        return pixmap;
    }

    @Override
    public void show() {
        // The stage must be the input processor, or the buttons never receive clicks.
        Gdx.input.setInputProcessor(stage);


        // The top bar starts just above the screen and slides down to its constructor position
        // over 0.3 seconds.
        topTable.setY(Height);
        topTable.addAction(Actions.moveTo(0,
                Height - topTable.getHeight(),
                0.3f));

        // The bottom bar starts just below the screen and rises to y = 0 over the same 0.3
        // seconds.
        bottomTable.setY(-bottomTable.getHeight());
        bottomTable.addAction(Actions.moveTo(0, 0, 0.3f));

        // The panel starts fully transparent and fades to opaque; parallel wraps only this one
        // action.
        centerTable.setColor(1, 1, 1, 0);
        centerTable.addAction(Actions.parallel(Actions.color(new Color(1, 1, 1, 1), 0.3f)));
    }

    @Override
    public void getInput() {
        // Input here only checks the back key, since button clicks reach the stage through its
        // listeners.
        back();
    }

    @Override
    public void update(float dt) {
        multiBackground.update(dt);
        // Acting the stage is what advances the move and fade actions started in show().
        stage.act(dt);
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(viewport.getCamera().combined);

        sb.begin();

        multiBackground.render(sb);

        // The batch is ended before stage.draw() because the stage draws with its own batch, and
        // the two must not be open at the same time.
        sb.end();

        stage.draw();
    }

    @Override
    public void dispose() {
        multiBackground.dispose();
        stage.dispose();

        Util.disposeImage(logoDrw);

        Util.dispose(topTable);
        // The tables are cleared and nulled here, so no other method of this screen may run after
        // dispose().
        topTable.clear();
        topTable = null;

        bottomTable.clear();
        bottomTable = null;

        Util.dispose(centerTable);
        centerTable.clear();
        centerTable = null;

        Util.dispose(menuBtn);
        Util.dispose(retryBtn);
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

    public void back() {
        // isKeyJustPressed is true only in the frame the key went down, so one press calls goMenu
        // once.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            gsm.goMenu();
        }
    }
}
