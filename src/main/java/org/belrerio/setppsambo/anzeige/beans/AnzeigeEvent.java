/*
 * Mutable holder pairing a message text with an integer event code; a new instance has an empty
 * message and code -1.
 */
package org.belrerio.setppsambo.anzeige.beans;

public class AnzeigeEvent {

	private String message = "";
	private int event = -1;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
	}

}
