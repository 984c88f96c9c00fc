/*
 * Builds a one-time instruction overlay for either touch or tilt control, chosen by
 * GameControl.isTouch. Each mode sets its own heading, two icon-and-caption panels and a "Tap To
 * Start!" prompt, all laid out in a scene2d Table. render keeps drawing the overlay until Disk
 * reports that the intro for the current mode has been seen. Any touch records that flag, so the
 * overlay is gone from the next render onward.
 */
package net.selneren.helicopter2.Graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.selneren.helicopter2.Data.Disk;
import net.selneren.helicopter2.Data.GameControl;
import net.selneren.helicopter2.Data.Values;
import net.selneren.helicopter2.Game;
import net.selneren.helicopter2.Tools.ButtonCreater;
import net.selneren.helicopter2.Tools.Util;

public class Introduction {
    Disk disk;
    Texture background;
    Image image1, image2,border;
    Table maintable;
    FreeTypeFontGenerator generator;
    FreeTypeFontGenerator.FreeTypeFontParameter parameter;
    BitmapFont font;
    String message1 = "Message!",message2=" Message! ", heading;
    Pixmap pixmap;
    Label.LabelStyle labelStyle1;
    Label label1,label2,touchLab,headLab;
    Table table1,table2;

    public Introduction(){
        disk=new Disk();
        // A 1x1 translucent black pixmap, once stretched by the table, becomes the dimmed
        // background. The pixmap is disposed as soon as the texture has been made from it.
        pixmap=new Pixmap(1,1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0,0,0,0.6f);
        pixmap.fill();
        background=new Texture(pixmap);
        pixmap.dispose();
        heading="";
        // The pixmap field is reused for a 1x1 semi-opaque white pixmap, which becomes the
        // vertical divider line between the two panels. This second pixmap is kept so that
        // dispose() can release it.
        pixmap=new Pixmap(1,1, Pixmap.Format.RGBA8888);
        pixmap.setColor(1,1,1,0.8f);
        pixmap.fill();
        border=new Image(Util.getDrawable(pixmap));
        if(GameControl.isTouch){
            heading="Touch";
            message1="Speed Up!";
            message2="Move Up!";
            ButtonCreater buttonCreater=new ButtonCreater();
            Color color=new Color(0f,0f,0f,0.3f);
            // In touch mode, both icons are drawn by ButtonCreater at 70x70 in white over a
            // 30%-opaque black fill.
            TextureRegionDrawable drawable1=Util.getDrawable(buttonCreater.getMoveUpButton(Color.WHITE,color,70,70,6));
            TextureRegionDrawable drawable2=Util.getDrawable(buttonCreater.getUpUpButton(Color.WHITE,color,70,70,6));
            image1=new Image(drawable1);
            image2=new Image(drawable2);
        }else{
            heading="Tilt";
            message1="Tilt To Move Up!";
            message2="Touch To Speed Up!";
            image1=new Image(Util.getDrawable("Buttons/accel.png"));
            image2=new Image(Util.getDrawable("Buttons/touch.png"));
        }
        maintable=new Table();
        // The table covers the full width and 65% of the height, and it is centred vertically. For
        // a height of 800, it is 520 tall and placed at y=140.
        maintable.setSize(Game.Width,Game.Height*0.65f);
        maintable.setPosition(0,(Game.Height-maintable.getHeight())/2f);
        maintable.background(Util.getDrawable(background));
        generator=new FreeTypeFontGenerator(Gdx.files.internal(Values.ALLER_FONT));
        parameter=new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The font is generated once at size 40. Labels scale it down rather than generating more
        // sizes: 0.8 for the panel captions and 0.5 for the start prompt.
        parameter.size=40;
        font=generator.generateFont(parameter);
        Util.setFilter(font);
        labelStyle1=new Label.LabelStyle(font, Color.WHITE);
        headLab=new Label(heading,labelStyle1);
        headLab.setAlignment(Align.center);
        table1=new Table();
        // Each panel takes 45% of the table's width and half of its height. table2 copies the same
        // size so that both columns match.
        table1.setSize(maintable.getWidth()*0.45f,maintable.getHeight()*0.5f);
        label1=new Label(message1,labelStyle1);
        label1.setFontScale(0.8f);
        table1.add(image1).space(10).size(100);
        table1.row();
        table1.add(label1).space(10);

        table2=new Table();
        table2.setSize(table1.getWidth(),table1.getHeight());
        label2=new Label(message2,labelStyle1);
        label2.setFontScale(0.8f);
        table2.add(image2).space(10).size(100);
        table2.row();
        table2.add(label2).space(10);

        touchLab=new Label("Tap To Start!",labelStyle1);
        touchLab.setAlignment(Align.center);
        touchLab.setFontScale(0.5f);

        // The layout has three columns: panel 1, a 3-wide divider and panel 2. The heading, a
        // 15-unit spacer row and the start prompt each span all three columns.
        maintable.add(headLab).colspan(3).space(15).row();
        maintable.add().size(15).colspan(3).row();
        maintable.add(table1).size(table1.getWidth(),table1.getHeight()) ;
        maintable.add(border).height(table1.getHeight()).width(3);
        maintable.add(table2).size(table2.getWidth(),table2.getHeight());
        maintable.row();
        maintable.add(touchLab).colspan(3).space(20).row();
        maintable.debugAll();

    }

    public void render(SpriteBatch batch){
       if(!isCompleted()){
           // Only the flag for the active control mode is stored. The other mode's intro will
           // still be shown if the player switches modes later.
           if(Gdx.input.justTouched() || Gdx.input.isTouched()){
            if(GameControl.isTouch)disk.setTouchIntro(true);
            else disk.setTiltIntro(true);
           }
        // The table is still drawn on the frame in which the touch was recorded, because
        // completion is only checked at the top of render.
        maintable.draw(batch,1f);
       }
    }

    public boolean isCompleted(){
        if(GameControl.isTouch)return disk.touchIntro();
        else return disk.tiltIntro();
    }

    public void dispose() {
        // Both resources the constructor kept are released here: the divider's pixmap and the
        // background texture. The icon drawables and the border drawable are handed to Util for
        // disposal.
        if(pixmap!=null)pixmap.dispose();
        if(background!=null)background.dispose();
        Util.disposeImage(image1.getDrawable());
        Util.disposeImage(image2.getDrawable());
        Util.disposeImage(border.getDrawable());
        maintable.clear();
        maintable=null;
        table2.clear();
        table2=null;
        table1.clear();
        table1=null;
        generator.dispose();
        font.dispose();
        label1.clear();
        label1=null;
        label2.clear();
        label2=null;
        headLab.clear();
        headLab=null;
        touchLab.clear();
        touchLab=null;
    }
}
