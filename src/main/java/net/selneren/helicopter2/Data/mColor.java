/*
 * Colours parsed once from hex strings and shared as mutable Color instances, so altering one
 * affects every user.
 */
package net.selneren.helicopter2.Data;

import com.badlogic.gdx.graphics.Color;

public class mColor {

    public static final Color buttonUpColor = Color.valueOf("#64DD17");
    public static final Color buttonDownColor = Color.valueOf("#76FF03");
    public static final Color materialWhite = Color.valueOf("#E0E0E0");

}
