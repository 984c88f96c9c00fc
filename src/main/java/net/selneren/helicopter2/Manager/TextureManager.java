/*
 * Caches Textures by path so each file loads once and is shared. init must run before getTexture,
 * and dispose frees every cached texture.
 */
package net.selneren.helicopter2.Manager;

import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

public class TextureManager {
	
	private static HashMap<String, Texture> textureHashMap;
	
	public static void init(){
		if(textureHashMap == null){
			textureHashMap = new HashMap<String, Texture>();
		}
	}
	
	/**
	 * An unseen path is loaded and stored under that exact string, so two spellings of one file
	 * load two copies.
	 */
	public static Texture getTexture(String path){
		if(textureHashMap.containsKey(path)){
			return textureHashMap.get(path);
		}else{
			Texture texture = new Texture(path);
			textureHashMap.put(path, texture);
			return texture;
		}
	}
	
	public static void dispose(){
		if(textureHashMap != null){
			for(Texture texture: textureHashMap.values()){
				texture.dispose();
			}
		}
	}

}
