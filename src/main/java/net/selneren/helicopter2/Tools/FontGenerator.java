/*
 * Keeps one FreeType generator per font path in a static map, so each font file is opened once and
 * then reused to build fonts with different parameters. init must run before getFont or dispose,
 * which otherwise meet a null map.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import java.util.HashMap;

public class FontGenerator {
	private static HashMap<String, FreeTypeFontGenerator> fontGenerator;

	public static void init() {
		if (fontGenerator == null)
			fontGenerator = new HashMap<String, FreeTypeFontGenerator>();
	}

	public static FreeTypeFontParameter getParameter() {
		return new FreeTypeFontParameter();
	}
	
	/**
	 * Each call builds a new BitmapFont that the caller owns and must dispose.
	 */
	public static BitmapFont getFont(String path, FreeTypeFontParameter freeTypeFontParameter) {
		if (fontGenerator.containsKey(path)) 
			return (fontGenerator.get(path).generateFont(freeTypeFontParameter));
		
		else  {
			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(path));
			fontGenerator.put(path, generator);
			return generator.generateFont(freeTypeFontParameter);
		}
		
	}
	
	/**
	 * Frees only the cached generators; fonts built from them belong to their callers.
	 */
	public static void dispose() {
		for (FreeTypeFontGenerator ft : fontGenerator.values()) 
			ft.dispose();
	}

}
