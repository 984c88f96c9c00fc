/*
 * Static game settings, loaded from a Disk on first use; update writes the sound and touch flags
 * back to it.
 */
package net.selneren.helicopter2.Data;

public class GameControl {
    private static final Disk disk = new Disk();
    public static boolean accelSupport;
    public static boolean isTouch = disk.button();
    public static boolean sound = disk.sound();



    public static void update()
    {
        disk.setSound(sound);
        disk.setButton(isTouch);
        isTouch = disk.button();
        sound = disk.sound();
    }


}
