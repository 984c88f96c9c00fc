/*
 * Shared constants: font asset paths, speed and power-up timing values, object type names and
 * on-screen button labels.
 */
package net.selneren.helicopter2.Data;

public class Values {

    public static final String XOLO_FONT = "Font/Xolonium-Regular.otf";
    public static final String ALLER_FONT = "Font/Aller_Rg.ttf";

    public static float speedLimit = 50;
    public static float shieldTime = 2;
    public static float magnetTime = 2;
    public static String star = "STAR",missile = "MISSILE",coin = "COIN",heart = "HEART",shield = "SHIELD",magnet = "MAGNET";
    /**
     * The \n splits each sound label across two lines.
     */
    public static String touch = "Touch",accel = "Tilt",soundOn = "Sound\nOn", soundOff = "Sound\nOff";


}
