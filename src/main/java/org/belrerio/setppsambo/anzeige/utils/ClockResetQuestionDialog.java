package org.belrerio.setppsambo.anzeige.utils;

import javax.swing.JOptionPane;

/**
 * The question of the reset button while the clock counts up.
 */
public class ClockResetQuestionDialog {

	/**
	 * Modal. 1: set the clock to the seconds in the field; 2: make the field the new match time
	 * and restart; -1 when closed.
	 */
	public static int showClockResetQuestionDialog() {
		String[] options = { "Set clock to field seconds", "New match time and restart" };
		// A null parent centres the dialog on the screen.
		int choice = JOptionPane.showOptionDialog(null, "What should the seconds in the field do?", "Reset clock",
		        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		// The option indexes 0 and 1 become 1 and 2; closing (-1) stays -1.
		if (choice == 0)
			return 1;
		if (choice == 1)
			return 2;
		return -1;
	}
}
