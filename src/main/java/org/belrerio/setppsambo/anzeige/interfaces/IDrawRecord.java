/*
 * Declares callbacks that take a winner code or point and count values as plain ints, plus one
 * check without arguments.
 */
package org.belrerio.setppsambo.anzeige.interfaces;

public interface IDrawRecord{

	public void setWinner(int winner, int aCount, int bCount, int drawCount);
	
	public void setPoints(int aPoints, int bPoints, int gamCount, int aCount, int bCount, int gamPoints);
	
	public void setWintype(int aPoints, int bPoints, int gamCount, int aCount, int bCount, int gamPoints);
	
	public void checkCloseOnWinner();
	
}
