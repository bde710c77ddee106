/*
 * A player whose refresh only starts the turn on its screen.
 */
package jeux.dames.player;

import jeux.dames.ui.fragment.GameCallback;

public class RobotPlayer extends Player{
	public RobotPlayer(GameCallback fragment){
		super(fragment);
	}
	public void refresh(){
		super.refresh();
	}
}
