/*
 * Disposes a texture only when it is non-null, then requests a garbage collection.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.graphics.Texture;

public class Check {


	public static void dispose(Texture texture) {
		if (texture != null) {
			texture.dispose();
			System.gc();
		}
	}

}
