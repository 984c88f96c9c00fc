package net.selneren.helicopter2.Manager;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

import net.selneren.helicopter2.Tools.FontGenerator;

/**
 * Caches generated fonts in three parallel arrays. Index i in each array describes the same font,
 * so entries are always added and cleared in all three together.
 */
public class FontManager {
	
	private static Array<BitmapFont> fonts;
	private static Array<String> fontPaths;
	private static Array<Integer> fontSize;
	
	public static void init(){
		fonts = new Array<BitmapFont>();
		fontPaths = new Array<String>();
		fontSize = new Array<Integer>();
	}
	
	/**
	 * Lets any public call run before init() has been called.
	 */
	private static void check(){
		if(fonts == null){
			init();
		}
	}
	
	/**
	 *
	 * @param fontPath font dosyasının adresi örneğin "Font/Uni Sans.TTF"
	 * @param size font boyutu
	 * @return contains
	 */
	private static boolean containFont(String fontPath, int size){
		check();
		for (int i = 0; i < fontPaths.size; i++){
			// A font matches only on both path and size, so the same file at another size gets its
			// own entry. The Integer is unboxed here, so values are compared.
			if(fontPaths.get(i).equals(fontPath) && fontSize.get(i) == size)	{
				return true;
			}
		}
		return false;
	}

	/**
	 * Arrayde font varmı yoksa yaratıp döndürür
	 * @param fontPath font dosyasının adresi örneğin "Font/Uni Sans.TTF"
	 * @param size font boyutu
	 * @return font
	 */
	public static BitmapFont getFont(String fontPath, int size){
		check();
		if(containFont(fontPath, size)){
			return getBitmapFont(fontPath, size);
		}else{
			// A fresh parameter object is taken on every miss, and only its size is set here.
			FreeTypeFontGenerator.FreeTypeFontParameter parameter = FontGenerator.getParameter();
			parameter.size = size;
			BitmapFont font = FontGenerator.getFont(fontPath, parameter);
			fonts.add(font);
			fontPaths.add(fontPath);
			fontSize.add(size);
			return font;
		}
	}

	/**
	 * fontu arrayde bulup döndürür yoksa yaratıp döndürür
	 * @param fontPath font dosyasının adresi örneğin "Font/Uni Sans.TTF"
	 * @param size font boyutu
	 * @param parameter parametreler
	 * @return font
	 */
	public static BitmapFont getFont(String fontPath, int size, FreeTypeFontGenerator.FreeTypeFontParameter parameter){
		// The cache key ignores every other parameter field. A cached font with the same path and
		// size is returned even if the parameter differs. On a miss, the caller's parameter has
		// its size overwritten.
		check();
		if(containFont(fontPath, size)){
			return getBitmapFont(fontPath, size);
		}else{
			parameter.size = size;
			BitmapFont font = FontGenerator.getFont(fontPath, parameter);
			fonts.add(font);
			fontPaths.add(fontPath);
			fontSize.add(size);
			return font;
		}
	}
	
	private static BitmapFont getBitmapFont(String fontPath, int size){
		for (int i = 0; i < fontPaths.size; i++){
			if(fontPaths.get(i).equals(fontPath) && fontSize.get(i) == size)	{
				return fonts.get(i);
			}
		}
		return null;
	}

	/**
	 * arrayi ve fontları dispose eder
	 */
	public static void dispose(){
		// The arrays stay allocated but empty, so a later getFont generates a new font.
		check();
		for (BitmapFont font : fonts){
			font.dispose();
		}
		fonts.clear();
		fontPaths.clear();
		fontSize.clear();
	}

}
