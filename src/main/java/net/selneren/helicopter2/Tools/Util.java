/*
 * Helpers that wrap images, pixmaps or textures into linearly filtered drawables and release the
 * textures behind button and table drawables. Every getDrawable overload ends in the Texture one,
 * which sets the filter through getTexture. The dispose helpers all end in disposeImage.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Util {
	
	public static TextureRegionDrawable getDrawable(String image){
		// Each call loads a new texture; the caller owns it and must release it, for example
		// through disposeImage.
		return getDrawable(new Texture(image));
	}
	public static TextureRegionDrawable getDrawable(Pixmap pixmap){
		return getDrawable(new Texture(pixmap));
	}
	public static TextureRegionDrawable getDrawable(Texture texture){
		return new TextureRegionDrawable(new TextureRegion(getTexture(texture)));
	}

	public static Texture getTexture(Texture texture) {
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	/**
	 * With a style, all ten style drawables are released; without one, only the background is
	 * released.
	 */
	public static void dispose(ImageButton button) {
		if (button != null) {
			if (button.getStyle() != null ) {
				disposeImage(button.getStyle().imageChecked);
				disposeImage(button.getStyle().imageUp);
				disposeImage(button.getStyle().up);	
				disposeImage(button.getStyle().down);
				disposeImage(button.getStyle().disabled);
				disposeImage(button.getStyle().checked);
				disposeImage(button.getStyle().imageDown);
				disposeImage(button.getStyle().imageOver);
				disposeImage(button.getStyle().imageCheckedOver);
				disposeImage(button.getStyle().over);
			}else{
				disposeImage(button.getBackground());
			}
			
		}

	}
	
	/**
	 * Only TextureRegionDrawable is handled; any other non-null Drawable fails the cast with
	 * ClassCastException. Disposing frees the whole texture, not just the region.
	 */
	public static void disposeImage(Drawable image){
		if ( image != null )
			((TextureRegionDrawable)image).getRegion().getTexture().dispose();
	}

	public static void dispose(Table table) {
		disposeImage(table.getBackground());
	}

	public static void setFilter(BitmapFont font) {
		getTexture(font.getRegion().getTexture());	
	}

}
