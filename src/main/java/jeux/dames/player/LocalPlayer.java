/*
 * A player whose refresh does nothing beyond starting the turn on its screen.
 */
package jeux.dames.player;

import jeux.dames.ui.fragment.GameCallback;

public class LocalPlayer extends Player{
	public LocalPlayer(GameCallback fragment){
		super(fragment);
	}
	public void refresh(){
		super.refresh();
	}
}
