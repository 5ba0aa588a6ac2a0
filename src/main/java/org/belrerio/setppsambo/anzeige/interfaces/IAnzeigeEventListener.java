package org.belrerio.setppsambo.anzeige.interfaces;

/**
 * Receives display events from whatever drives the scoreboard panel.
 */
public interface IAnzeigeEventListener{

	public void registerPanel();
	
	/**
	 * event is passed as a plain int together with a message string; their meaning is set by
	 * the sender.
	 */
	public void update(int event, String message);
	
}
