/*
 * Declares one callback that receives a time already formatted as display text.
 */
package org.belrerio.setppsambo.anzeige.interfaces;

public interface ITimer{

	public void updateTimerLabel(String timeFormatted);
	
}
