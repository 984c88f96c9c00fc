/*
 * Builds the main menu screen on a scene2d Stage: a scrolling sky background, a logo column on the
 * left half, Play/Highscore/Exit buttons on the right half, a gear button that slides a settings
 * panel down from above, and an exit popup over a dimming shade. One shared ClickListener handles
 * every click by comparing the event's listener actor with the stored widgets. show() slides the
 * logo, buttons and gear into place, update() advances the background and the stage actions, and
 * render() draws the background in its own batch pass before the stage draws. Whether settings are
 * open is not stored; it is read from the gear's visibility, which accessSetting() flips.
 */
package net.selneren.helicopter2.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.helicopter2.Data.GameControl;
import net.selneren.helicopter2.Data.Values;
import net.selneren.helicopter2.Data.mColor;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Graphics.Backgrounds.SkyBackground;
import net.selneren.helicopter2.Graphics.MultiBackground;
import net.selneren.helicopter2.Manager.FontManager;
import net.selneren.helicopter2.Tools.ButtonCreater;
import net.selneren.helicopter2.Tools.FontGenerator;
import net.selneren.helicopter2.Tools.PopUpBox;
import net.selneren.helicopter2.Tools.Util;

public class Menu extends State {

    /**
     * Gap passed to space() on the title and button cells, so changing it moves all of that
     * spacing at once.
     */
    private float Space = 15;
    private long time;
    private boolean load;

    private Stage stage;

    private BitmapFont font;
    private BitmapFont font25;

    private Table titleTab;
    private Table btnTable;

    private Texture buttonUp;
    private Texture buttonDown;

    private Drawable btnUp;
    private Drawable btnDown;

    private ImageTextButton playBtn;
    private ImageTextButton scoreBtn;
    private ImageTextButton exitBtn;

    private ImageButton settingsBtn;

    private Table settingTab;
    /**
     * On-screen Y of the settings panel when open; when closed the panel rests at Height, just
     * above the visible area.
     */
    private float settingTabY;

    /**
     * Scratch pixmap, filled twice in the constructor as a 1x1 colour and disposed after each use.
     */
    private Pixmap pixmap;
    private Texture bgShade;

    private Drawable soundOn;
    private Drawable soundOff;
    private Drawable accelIcon;
    private Drawable touchIcon;

    private Texture setBtnUpTex;
    private Texture setBtnDownTex;

    private Drawable setBtnUpDrw;
    private Drawable setBtnDownDrw;

    private ImageTextButton setBack;
    private ImageButton soundBtn;
    private ImageButton controlBtn;

    private Label soundLab;
    private Label controlLab;
    private Label messageLab;

    private PopUpBox exitBox;

    private Table bgShadeTable;

    private MultiBackground background;

    /**
     * One listener shared by every clickable widget; clicked() tells them apart by identity.
     */
    private ClickListener clickListener;

    public Menu(GameStateManager m) {

        super(m);

        time = System.currentTimeMillis();

        background = new MultiBackground(new SkyBackground());
        background.setSpeed(5f);

        stage = new Stage(viewport);

        font = FontManager.getFont(Values.XOLO_FONT, 35);

        // These settings give font25, the font used by every button style below: size 25 with a
        // thin light-gray border.
        FreeTypeFontParameter parameter = FontGenerator.getParameter();

        parameter.size = 25;
        parameter.borderColor = Color.LIGHT_GRAY;
        parameter.borderWidth = 0.25f;

        font25 = FontManager.getFont(Values.XOLO_FONT, parameter.size, parameter);

        /*  Title  */

        titleTab = new Table();
        // With transform on and the origin centred, any scale or rotation of the table pivots on
        // its middle.
        titleTab.setTransform(true);
        // Covers the left half of the screen at full height; show() starts it at x = -width and
        // slides it back to 0.
        titleTab.setSize(Game.Width / 2, Game.Height);
        titleTab.setPosition(0, 0);
        titleTab.setOrigin(titleTab.getWidth() / 2, titleTab.getHeight() / 2);

        titleTab.add(new Image(Util.getDrawable("Logo/start_heli.png"))).space(Space).row();
        titleTab.add(new Image(Util.getDrawable("Logo/game_name.png"))).space(Space).row();

        stage.addActor(titleTab);

        /*  Buttons  */

        btnTable = new Table();
        btnTable.setSize(Game.Width / 2, Game.Height);
        // Right half of the screen; show() starts it at x = Game.Width and slides it back here.
        btnTable.setPosition(Game.Width / 2, 0);
        btnTable.setTransform(true);
        btnTable.setOrigin(btnTable.getWidth() / 2, btnTable.getHeight() / 2);

        ButtonCreater creater = new ButtonCreater();
        Color shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.3f);

        // Both button textures are created here and disposed in dispose().
        buttonUp = creater.getButtonUp(mColor.buttonUpColor, shadowColor, 180, 60, 15, 4);
        buttonDown = creater.getButtonDown(mColor.buttonDownColor, shadowColor, 180, 60, 15, 2, 4);

        btnUp = Util.getDrawable(buttonUp);
        btnDown = Util.getDrawable(buttonDown);

        // The checked drawable is the same as the up drawable, so a clicked button does not stay
        // looking pressed.
        ImageTextButtonStyle style = new ImageTextButtonStyle(btnUp, btnDown, btnUp, font25);

        playBtn = new ImageTextButton("Play", style);
        scoreBtn = new ImageTextButton("Highscore", style);
        exitBtn = new ImageTextButton("Exit", style);

        // Only the later rows get space(Space), giving the gaps between the three buttons.
        btnTable.add(playBtn).row();
        btnTable.add(scoreBtn).space(Space).row();
        btnTable.add(exitBtn).space(Space).row();

        stage.addActor(btnTable);

        /*  Settings  */

        settingsBtn = new ImageButton(Util.getDrawable("Buttons/settings3.png"));
        settingsBtn.setSize(70, 70);
        // Sits 20 px from the right and bottom edges; with its 70 px width its x is Game.Width -
        // 90.
        settingsBtn.setPosition(Game.Width - settingsBtn.getWidth() - 20, 20);

        stage.addActor(settingsBtn);

        settingTab = new Table();
        settingTab.setSize(Width * 0.8f, Height * 0.75f);
        // Centres the panel vertically: if Height and Game.Height were both 480, the panel is 360
        // tall and settingTabY = 240 - 180 = 60.
        settingTabY = Game.Height / 2 - settingTab.getHeight() / 2;
        // Starts at y = Height, above the visible area, until accessSetting() slides it down.
        settingTab.setPosition(Game.Width / 2 - settingTab.getWidth() / 2, Height);
        settingTab.setTransform(true);
        settingTab.setOrigin(settingTab.getWidth() / 2, settingTab.getHeight() / 2);
        settingTab.setBackground(Util.getDrawable("Background/settings_background.png"));

        // A 1x1 black pixel at 50% alpha, stretched by bgShadeTable over the whole screen behind
        // the exit popup.
        pixmap = new Pixmap(1, 1, Format.RGBA8888);
        pixmap.setColor(0.0f, 0.0f, 0.0f, 0.5f);
        pixmap.fill();

        bgShade = new Texture(pixmap);

        pixmap.dispose();

        soundOn = Util.getDrawable("Buttons/soundon.png");
        soundOff = Util.getDrawable("Buttons/soundoff.png");

        accelIcon = Util.getDrawable("Buttons/accel.png");
        touchIcon = Util.getDrawable("Buttons/touch.png");

        setBtnUpTex = creater.getButton(mColor.buttonUpColor, 130, 45, 10);
        setBtnDownTex = creater.getButton(mColor.buttonDownColor, 130, 45, 10);

        setBtnUpDrw = Util.getDrawable(setBtnUpTex);
        setBtnDownDrw = Util.getDrawable(setBtnDownTex);

        ImageTextButtonStyle style1 = new ImageTextButtonStyle(setBtnUpDrw, setBtnDownDrw, setBtnUpDrw, font25);

        setBack = new ImageTextButton("Back", style1);

        // Initial icons and labels follow the GameControl flags; updateSoundBtn() and
        // updateControlBtn() refresh them each time the panel opens.
        soundBtn = new ImageButton((GameControl.sound) ? soundOn : soundOff);
        controlBtn = new ImageButton((GameControl.isTouch) ? touchIcon : accelIcon);

        LabelStyle style2 = new LabelStyle(font, Color.WHITE);

        soundLab = new Label((GameControl.sound) ? Values.soundOn : Values.soundOff, style2);
        soundLab.setAlignment(Align.center);

        controlLab = new Label((GameControl.isTouch) ? Values.touch : Values.accel, style2);
        controlLab.setAlignment(Align.center);

        messageLab = new Label("Tap to Change!", style2);
        messageLab.setAlignment(Align.center);
        messageLab.setFontScale(0.7f);

        // White 1x1 pixel that becomes the 2x120 vertical divider between the control and sound
        // groups.
        pixmap = new Pixmap(1, 1, Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();

        // The first row has seven cells (control icon, control label, spacer, divider, spacer,
        // sound icon, sound label), hence colspan(7) on the rows below.
        settingTab.add(controlBtn).size(75).space(Space);
        settingTab.add(controlLab).size(Game.Width / 5, 75).space(Space);
        settingTab.add().size(15);
        settingTab.add(new Image(Util.getDrawable(pixmap))).width(2).height(120);
        settingTab.add().size(15);
        settingTab.add(soundBtn).size(75).space(Space);
        settingTab.add(soundLab).size(Game.Width / 5, 75).space(Space);
        settingTab.row();
        settingTab.add(messageLab).spaceTop(60).colspan(7);
        settingTab.row();
        settingTab.add(setBack).spaceTop(50).colspan(7);

        pixmap.dispose();

        stage.addActor(settingTab);

        // The popup starts hidden; doExit() toggles it.
        exitBox = new PopUpBox("Exit", "Are You Sure?", "Yes", "No");
        exitBox.setActive(false);

        bgShadeTable = new Table();
        bgShadeTable.setBackground(Util.getDrawable(bgShade));
        bgShadeTable.setSize(Game.Width, Game.Height);
        bgShadeTable.setVisible(false);

        // Add order sets draw order: the shade goes above the menu and settings panel, and the
        // popup box, added next, above the shade.
        stage.addActor(bgShadeTable);

        stage.addActor(exitBox.getBox());

        clickListener = new ClickListener() {

            @Override
            public void clicked(InputEvent e, float x, float y) {

                // The click sound plays for every click, before the dispatch below.
                Game.audio.playClick();
                super.clicked(e, x, y);

                // getListenerActor() is the actor the listener is attached to, not the child that
                // was hit, so a click on a button's text still matches the button.
                if (e.getListenerActor() == playBtn) {
                    Game.audio.pauseTheme();
                    m.goSelectPlayer();
                } else if (e.getListenerActor() == scoreBtn) {
                    m.goHighScore();
                } else if (e.getListenerActor() == exitBtn) {
                    // doExit() also pauses the theme when it opens the popup, so this pause
                    // happens first either way.
                    Game.audio.pauseTheme();
                    doExit();
                } else if (e.getListenerActor() == exitBox.ButtonOne()) {
                    Gdx.app.exit();
                } else if (e.getListenerActor() == exitBox.ButtonTwo()) {
                    doExit();
                } else if (e.getListenerActor() == settingsBtn || e.getListenerActor() == setBack) {
                    accessSetting();
                } else if (e.getListenerActor() == soundBtn || e.getListenerActor() == soundLab) {
                    toggleSound();
                } else if (e.getListenerActor() == controlBtn || e.getListenerActor() == controlLab) {
                    // Without accelerometer support the click does nothing, so the control mode
                    // cannot leave touch from here.
                    if (GameControl.accelSupport)
                        toggleControl();
                }
            }
        };

        playBtn.addListener(clickListener);
        scoreBtn.addListener(clickListener);
        exitBtn.addListener(clickListener);

        exitBox.setListener(clickListener);

        settingsBtn.addListener(clickListener);

        soundBtn.addListener(clickListener);
        controlBtn.addListener(clickListener);

        soundLab.addListener(clickListener);
        controlLab.addListener(clickListener);

        setBack.addListener(clickListener);
    }

    @Override
    public void show() {

        // Reassigned on every show(), because another screen may have set its own input processor
        // meanwhile.
        Gdx.input.setInputProcessor(stage);

        Game.audio.playTheme();

        // Each element is placed off-screen, then moved to its resting spot over 0.3 s; parallel()
        // wraps a single action, so it behaves like the move alone.
        settingsBtn.setX(-settingsBtn.getWidth());
        settingsBtn.addAction(
                Actions.parallel(Actions.moveTo(Game.Width - settingsBtn.getWidth() - 20, settingsBtn.getY(), 0.3f)));

        titleTab.setX(-titleTab.getWidth());
        titleTab.addAction(Actions.moveTo(0, titleTab.getY(), 0.3f));

        btnTable.setX(Game.Width);
        btnTable.addAction(Actions.moveTo(Game.Width / 2, btnTable.getY(), 0.3f));
    }

    @Override
    public void getInput() {
        // Only the back key is polled here; touches reach the widgets through the stage.
        backKey();
    }

    @Override
    public void update(float delta) {

        background.update(delta);
        stage.act(delta);
    }

    @Override
    public void render(SpriteBatch sb) {

        // The background uses its own begin/end pass with the viewport camera, and it ends before
        // stage.draw() so the stage can run its own batch.
        sb.setProjectionMatrix(viewport.getCamera().combined);
        sb.begin();

        background.render(sb);

        sb.end();
        stage.draw();
    }

    @Override
    public void dispose() {

        background.dispose();
        stage.dispose();

        // Textures built in the constructor are disposed directly, and drawables from Util are
        // released through its helpers.
        btnTable.reset();
        btnTable = null;

        titleTab.reset();
        titleTab = null;

        settingTab.reset();
        settingTab = null;

        clickListener.cancel();

        Util.dispose(settingsBtn);

        buttonUp.dispose();
        buttonDown.dispose();
        setBtnUpTex.dispose();
        setBtnDownTex.dispose();
        bgShade.dispose();

        Util.dispose(soundBtn);
        Util.dispose(controlBtn);

        Util.disposeImage(soundOn);
        Util.disposeImage(soundOff);
        Util.disposeImage(touchIcon);
        Util.disposeImage(accelIcon);

        soundLab.clear();
        soundLab = null;

        controlLab.clear();
        controlLab = null;

        messageLab.clear();
        messageLab = null;

        exitBox.dispose();

        System.gc();
    }

    public void doExit() {

        // Each call flips the popup: the first opens it, the next closes it, and the touchability,
        // music and shade below all follow the new state.
        exitBox.setActive(!exitBox.isActive());

        // While the popup is open, the menu buttons and gear ignore touches, so only the popup
        // responds.
        btnTable.setTouchable(exitBox.isActive() ? Touchable.disabled : Touchable.enabled);
        settingsBtn.setTouchable(exitBox.isActive() ? Touchable.disabled : Touchable.enabled);

        if (exitBox.isActive())
            Game.audio.pauseTheme();
        else
            Game.audio.playTheme();

        bgShadeTable.setVisible(exitBox.isActive());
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

    public boolean backKey() {

        // isKeyJustPressed is true only on the frame the key goes down, so holding Back does not
        // repeat. It closes an open settings panel, otherwise it toggles the exit popup, and
        // returns true when the key was used.
        if (Gdx.input.isKeyJustPressed(Keys.BACK)) {

            Game.audio.playClick();

            if (isSettingActive()) {
                accessSetting();
            } else {
                doExit();
            }

            return true;
        }
        return false;
    }

    private void accessSetting() {

        // This reads the state before the gear's visibility changes. On opening it sets enabled,
        // then setButtonTableControl() disables once the gear is hidden. On closing it disables,
        // and the buttons stay disabled until the slide-up ends.
        btnTable.setTouchable(isSettingActive() ? Touchable.disabled : Touchable.enabled);

        if (settingsBtn.isVisible()) {
            updateSoundBtn();
            updateControlBtn();
            settingsBtn.setVisible(false);
            setButtonTableControl();
            settingTab.addAction(Actions.sequence(Actions.moveTo(settingTab.getX(), settingTabY, 0.3f)));
        } else
            settingTab.addAction(Actions.sequence(Actions.moveTo(settingTab.getX(), Height, 0.3f), new Action() {

                @Override
                public boolean act(float delta) {

                    settingsBtn.setVisible(true);
                    setButtonTableControl();
                    return true;
                }
            }));
    }

    private void setButtonTableControl() {

        btnTable.setTouchable(isSettingActive() ? Touchable.disabled : Touchable.enabled);
    }

    private boolean isSettingActive() {
        // The panel counts as open exactly while the gear button is hidden.
        return !settingsBtn.isVisible();
    }

    private void toggleSound() {
        // Flips the global flag, calls GameControl.update(), refreshes the icon and label, then
        // has the audio update its theme.
        GameControl.sound = !GameControl.sound;
        GameControl.update();
        updateSoundBtn();
        Game.audio.updateTheme();
    }

    private void updateSoundBtn() {
        // Changing imageUp on the button's own style swaps the icon in place without rebuilding
        // the button.
        soundBtn.getStyle().imageUp = (GameControl.sound) ? soundOn : soundOff;
        soundLab.setText((GameControl.sound) ? Values.soundOn : Values.soundOff);
    }

    private void toggleControl() {
        // Same order as toggleSound(): flip the flag, call GameControl.update(), then refresh the
        // icon and label.
        GameControl.isTouch = !GameControl.isTouch;
        GameControl.update();
        updateControlBtn();
    }

    private void updateControlBtn() {
        controlBtn.getStyle().imageUp = (GameControl.isTouch) ? touchIcon : accelIcon;
        controlLab.setText((GameControl.isTouch) ? Values.touch : Values.accel);
    }
}
