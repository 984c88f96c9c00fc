/*
 * Keeps one lazily created instance of each of four reusable screens: menu, high score, player
 * select and stage select. Returning to one of them reuses the same object. GameStateManager calls
 * isScreenFound before disposing a screen it leaves, so screens held here stay alive until this
 * class's dispose releases them.
 */
package net.selneren.helicopter2.Manager;

import net.selneren.helicopter2.Data.PlayerObject;
import net.selneren.helicopter2.Screens.GameStateManager;
import net.selneren.helicopter2.Screens.HighScore;
import net.selneren.helicopter2.Screens.Menu;
import net.selneren.helicopter2.Screens.SelectPlayer;
import net.selneren.helicopter2.Screens.SelectStage;
import net.selneren.helicopter2.Screens.State;

public class ScreenManager {

	private static Menu menu;
	private static HighScore highScore;
	private static SelectPlayer selectPlayer;
	private static SelectStage selectStage;
	
	public static Menu getMenu(GameStateManager gsm){
		if (menu == null) {
			menu = new Menu(gsm);
		}
		return menu;
	}
	
	public static HighScore getHighScore(GameStateManager gsm){
		if (highScore == null) {
			highScore = new HighScore(gsm);
		}
		return highScore;
	}
	
	public static SelectPlayer getSelectPlayer(GameStateManager gsm){
		if (selectPlayer == null) {
			selectPlayer = new SelectPlayer(gsm);
		}
		return selectPlayer;
	}
	
	/**
	 * The stage select screen is built once with the first player object passed in; later calls
	 * only swap in the new player object.
	 */
	public static SelectStage getSelectStage(GameStateManager gsm, PlayerObject playerObject){
		if (selectStage == null) {
			selectStage = new SelectStage(gsm, playerObject);
		}else{
			selectStage.setPlayerObject(playerObject);
		}
		return selectStage;
	}
	
	/**
	 * Compares by reference. A null state matches any of these screens not yet created, so the
	 * call returns true while such a field is still null.
	 */
	public static boolean isScreenFound(State state){
		
		if(menu == state){
			return true;
		}
		if(highScore == state){
			return true;
		}
		if(selectPlayer == state){
			return true;
		}
		if(selectStage == state){
			return true;
		}
		return false;
	}

	/**
	 * screenleri dispose et
	 */
	public static void dispose(){
		if(isCreated(menu)){
			menu.dispose();
		}
		if(isCreated(highScore)){
			highScore.dispose();
		}
		if(isCreated(selectPlayer)){
			selectPlayer.dispose();
		}
		if(isCreated(selectStage)){
			selectStage.dispose();
		}
	}

	/**
	 * Guards dispose so that screens never requested are skipped.
	 */
	private static boolean isCreated(State state){
		return state != null;
	}

}
