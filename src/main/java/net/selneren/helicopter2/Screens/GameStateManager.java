/*
 * Holds the active screen and forwards input, update, render, pause and resume to it. Switching
 * goes through setState. It hides the old screen and disposes it only when ScreenManager does not
 * hold it. It then reports the new screen's class name to the Interface and shows it. Play and
 * Score are built fresh on each switch, so they are disposed when left.
 */
package net.selneren.helicopter2.Screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.selneren.helicopter2.Data.PlayerObject;
import net.selneren.helicopter2.Graphics.ScoreData;
import net.selneren.helicopter2.Interface;
import net.selneren.helicopter2.Manager.ScreenManager;
import net.selneren.helicopter2.Stages.GameStage;

public class GameStateManager {

	private Interface gameInterface;

	public GameStateManager(Interface gameInterface) {
		this.gameInterface = gameInterface;
	}
	
	State previousState = null;
	State currentState = null;
	
	/**
	 * Passing null hides and possibly disposes the old screen but leaves no current one, and the
	 * forwarders below then have nothing to call.
	 */
	public void setState(State state){
		previousState = currentState;
		this.currentState = state;

		if(previousState != null) {
			// önceki sahne artık kullanılmıyor
			previousState.hide();

			// sahne kullanılmıyor gc ye kapat
			// manager içinde değil ise
			if(!ScreenManager.isScreenFound(previousState)){
				previousState.dispose();
				previousState = null;
				System.gc();
			}
		}

		if (currentState != null) {
			// The interface receives the simple class name, for example "HighScore", before the
			// new screen's show runs.
			gameInterface.open(currentState.getClass().getSimpleName());
			currentState.show();
		}
	}
	
	/**
	 * These forwarders expect setState to have set a screen first.
	 */
	public void getInput(){
		currentState.getInput();
	}
	
	public void update(float dt){
		currentState.update(dt);
	}
	
	public void render(SpriteBatch sb){
		currentState.render(sb);
	}
	
	public void pause(){
		currentState.pause();
	}
	
	public void resume(){
		currentState.resume();
	}

	/**
	 * Cached screens are skipped here and are released through ScreenManager.dispose.
	 */
	public void dispose(){
		if(!ScreenManager.isScreenFound(currentState)) {
			currentState.dispose();
		}
	}

	public void goMenu(){
		setState(ScreenManager.getMenu(this));
	}
	
	public void goPlay(PlayerObject playerObject, GameStage gameStage){
		setState(new Play(this, playerObject, gameStage));
	}
	
	public void goScore(PlayerObject playerObject, GameStage gameStage,
			ScoreData scoreData) {

		setState(new Score(this, playerObject, gameStage, scoreData));
	}

	public void goHighScore() {
		setState(ScreenManager.getHighScore(this));
	}

	public void goSelectPlayer() {
		setState(ScreenManager.getSelectPlayer(this));
	}

	public void goSelectStage(PlayerObject playerObject){
		setState(ScreenManager.getSelectStage(this, playerObject));
	}

}
