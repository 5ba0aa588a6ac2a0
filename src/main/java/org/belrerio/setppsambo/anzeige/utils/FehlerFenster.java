package org.belrerio.setppsambo.anzeige.utils;

import javax.swing.JOptionPane;

/**
 * Shows a modal error message as soon as it is constructed.
 */
public class FehlerFenster {

	/**
	 * A null parent centres the message on the screen.
	 */
	public FehlerFenster(String str) {
		// blocks until the user closes it
		JOptionPane.showMessageDialog(null, str, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
