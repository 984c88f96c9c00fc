/*
 * Plays the game's sounds through nine libGDX Music tracks loaded from the internal Music folder,
 * so it must be built once the libGDX audio backend runs, and disposed at the end. Every play
 * method first checks the shared GameControl.sound flag. The theme and helicopter tracks loop,
 * while coin, beep, click and missile blast are stopped and replayed, so a repeat call starts them
 * over.
 */
package net.selneren.helicopter2.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import net.selneren.helicopter2.Data.GameControl;

public class Audio {
	private Music helicopter;
	private Music coin;
	private Music beep;
	private Music explosion;
	private Music theme;
	private Music click;
	private Music magnet;
	private Music missileBlast;
	private Music shield;
	
	public Audio() {
		helicopter = Gdx.audio.newMusic(Gdx.files.internal("Music/helicopter.mp3"));
		coin = Gdx.audio.newMusic(Gdx.files.internal("Music/coins.mp3"));
		beep = Gdx.audio.newMusic(Gdx.files.internal("Music/beep.mp3"));
		explosion = Gdx.audio.newMusic(Gdx.files.internal("Music/explosion.mp3"));
		theme = Gdx.audio.newMusic(Gdx.files.internal("Music/theme.mp3"));
		click = Gdx.audio.newMusic(Gdx.files.internal("Music/click.mp3"));
		missileBlast = Gdx.audio.newMusic(Gdx.files.internal("Music/missileblast.mp3"));
		shield = Gdx.audio.newMusic(Gdx.files.internal("Music/shield.mp3"));
		magnet = Gdx.audio.newMusic(Gdx.files.internal("Music/magnet.mp3"));
	}
	
	/**
	 * Keeps the theme in step with the sound flag: it pauses when sound is off, so it later
	 * resumes where it stopped, and starts when sound is on.
	 */
	public void updateTheme() {
		if (!AudioOn()) {
			if (theme.isPlaying()) pauseTheme();
		} else if (AudioOn()) {
			if (!theme.isPlaying()) playTheme();
		} 
	}
	
	public void playHelicopter() {
		// Calls made while the track already plays do nothing.
		if (AudioOn() && !helicopter.isPlaying()) {
			helicopter.setLooping(true);
			helicopter.play();
		}
	}

	public void pauseHelicopter() {
		if (isHelicopterPlaying()) 
			helicopter.pause();
	}
	
	public boolean isHelicopterPlaying() {
		// Also true after pauseHelicopter, since the looping flag set in playHelicopter stays on.
		return (helicopter.isPlaying() || helicopter.isLooping());
	}
	
	public void playTheme() {
		if (AudioOn() && !theme.isPlaying()) {
			theme.setLooping(true);
			theme.play();
		}
	}
	
	public void pauseTheme() {
		if (theme.isPlaying()) {
			theme.pause();
		}
	}

	public void playCoin() {
		if (AudioOn()) {
			// Stopping first rewinds the clip, so a call during playback starts the sound from the
			// beginning.
			if (coin.isPlaying())
				coin.stop();
			coin.play();
		}
	}
	
	public void playBeep() {
		if (AudioOn()) {
			if (beep.isPlaying())
				beep.stop();
			beep.play();
		}
	}

	public void playClick() {
		if (AudioOn()) {
			if (click.isPlaying())
				click.stop();
			click.play();
		}
	}

	public void playShield() {
		if (AudioOn()) {
			shield.play();
		}
	}

	public void playMagnet() {
		if (AudioOn()) {
			magnet.play();
		}
	}
	
	public void playMissileExplosion() {
		if (AudioOn()) {
			if (missileBlast.isPlaying())
				missileBlast.stop();
			missileBlast.play();
		}
	}
	
	public void playExplosion() {
		if (AudioOn())
			explosion.play();
	}
	
	public void pauseExplosion() {
		if (explosion.isPlaying())
			explosion.pause();
	}
	
	public void stopExplosion() {
		if (explosion.isPlaying())
			explosion.stop();
	}

	/**
	 * Reads the static flag on every call, so toggling it takes effect at the next play or
	 * updateTheme call.
	 */
	private boolean AudioOn() {
		return GameControl.sound;
	}

	public void dispose() {
		helicopter.dispose();
		coin.dispose();
		beep.dispose();
		explosion.dispose();
		theme.dispose();
		click.dispose();
		missileBlast.dispose();
		shield.dispose();
		magnet.dispose();
	}

	/**
	 * Stops, and so rewinds, the explosion and missile blast tracks; theme and helicopter are left
	 * alone.
	 */
	public void reset() {
		explosion.stop();
		missileBlast.stop();
	}
	
}
