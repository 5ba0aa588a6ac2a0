package org.belrerio.setppsambo.anzeige.utils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Modal questions of the control panel.
 */
public class OptionWindow {

	/**
	 * Yes/no question; returns the JOptionPane result (YES_OPTION on yes).
	 */
	public static int optionShow(String question, Component parent) {
		// The empty string leaves the title bar blank. Closing the window instead of answering
		// returns CLOSED_OPTION, which is neither YES_OPTION nor NO_OPTION.
		return JOptionPane.showConfirmDialog(parent, question, "", JOptionPane.YES_NO_OPTION,
		        JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Shows the text and the box; the user picks the win type in the box.
	 */
	public static void optionShowWinnerWintype(String text, Component parent, JComboBox<String> box) {
		// a second box on the same model: the choice lands in box, and box stays in its own panel
		JComboBox<String> choice = new JComboBox<String>(box.getModel());
		// The array stacks the text above the box. The dialog returns nothing, so closing it with
		// the window button still keeps whatever was picked in the shared model.
		JOptionPane.showMessageDialog(parent, new Object[] { text, choice }, "", JOptionPane.QUESTION_MESSAGE);
	}
}
