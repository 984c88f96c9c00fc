/*
 * Persists the high score, coin balance, intro flags, settings and unlock states in one libGDX
 * Preferences store. Each setting uses a fixed string key, and player and stage ids are used
 * directly as keys in the same store. Every setter flushes straight away, so a value survives the
 * app being killed right after the call.
 */
package net.selneren.helicopter2.Data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import net.selneren.helicopter2.Stages.GameStage;

public class Disk {
    /**
     * Name of the Preferences store; the other constants are the keys read and written below.
     */
    private final String Name = "HELICOPTER";
    private final String Score = "HIGHSCORE";
    private final String Coin = "COIN";
    private final String touchIntro = "TOUCH_INTRO";
    private final String tiltIntro = "TILT_INTRO";
    private final String sound = "SOUND";
    private final String button = "BUTTON";

    private Preferences disk;

    public Disk()
    {
        if (disk == null)
            disk = Gdx.app.getPreferences(Name);
    }

    /**
     * Keeps only the highest score: with 12 stored, setScore(9) leaves 12 and setScore(15) stores
     * 15; the store is flushed either way.
     */
    public void setScore(int s)
    {
        if (disk.contains(Score)) {
            if (disk.getInteger(Score) < s)
                disk.putInteger(Score, s);
        } else
            disk.putInteger(Score, s);
        save();
    }

    /**
     * Adds to the stored balance, starting from the amount itself when no balance exists yet.
     */
    public void addCoins(int coin)
    {
        if (disk.contains(Coin))
            disk.putInteger(Coin, disk.getInteger(Coin) + coin);
        else
            disk.putInteger(Coin, coin);
        save();
    }

    public void addCoin()
    {
        addCoins(1);
    }

    /**
     * Does nothing, and skips the flush, when no balance is stored or it is below the amount, so
     * this method never takes the balance below zero.
     */
    public void removeCoins(int coin)
    {
        if (disk.contains(Coin) && disk.getInteger(Coin) >= coin) {
            disk.putInteger(Coin, disk.getInteger(Coin) - coin);
            save();
        }
    }

    public int getCoin()
    {
        // An absent key yields the Preferences default of 0.
        return disk.getInteger(Coin);
    }

    public int getScore() {
        if (disk.contains(Score))
            return disk.getInteger(Score);
        return 0;
    }

    private void save()
    {
        disk.flush();
    }

    public boolean touchIntro()
    {
        if (disk.contains(touchIntro))
            return disk.getBoolean(touchIntro);
        return false;
    }

    public void setTouchIntro(boolean enable)
    {
        disk.putBoolean(touchIntro, enable);
        save();
    }

    public boolean tiltIntro()
    {
        if (disk.contains(tiltIntro))
            return disk.getBoolean(tiltIntro);
        return false;
    }

    public void setTiltIntro(boolean enable)
    {
        disk.putBoolean(tiltIntro, enable);
        save();
    }

    /**
     * Paid players stay locked until unlockPlayer stores true under their id.
     */
    public boolean isPlayerUnlocked(PlayerObject p)
    {
        if (Price.getPlayerPrice(p) == 0) //if player is free
            return true;

        return disk.getBoolean(p.getId(), false);
    }

    public void unlockPlayer(PlayerObject p)
    {
        disk.putBoolean(p.getId(), true);
        save();
    }

    public boolean isStageUnlocked(GameStage s)
    {
        //free stages are always unlocked, others default to unlocked
        return (Price.getStagePrice(s) == 0) || (disk.getBoolean(s.getId(), true));
    }

    public boolean isStageUnlocked(String id)
    {
        //free stages are always unlocked, others default to unlocked
        return (Price.getStagePrice(id) == 0) || (disk.getBoolean(id, true));
    }

    public void unlockStage(GameStage s)
    {
        disk.putBoolean(s.getId(), true);
        save();
    }

    /**
     * The sound and button settings read as true until they are first saved.
     */
    public boolean sound() { return disk.getBoolean(sound, true); }

    public void setSound(boolean b) {
        disk.putBoolean(sound, b);
        save();
    }

    public boolean button() { return disk.getBoolean(button, true); }

    public void setButton(boolean b) {
        disk.putBoolean(button, b);
        save();
    }

}
