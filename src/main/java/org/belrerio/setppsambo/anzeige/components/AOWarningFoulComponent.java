/*
 * Shows a row of four circle labels that light in the warning color, one per counted warning, for
 * the side drawn in MainConstants.AO_COLOR. Controller events drive it: update maps codes 130, 131
 * and 44 to addWarning, removeWarning and reset, and each of these changes warningCount and then
 * calls updateWarnings to recolor the circles. The constructor stores the colors, mode and
 * controller before initComponent builds the labels and registerPanel joins the controller's
 * listener list. When logging is true, each add or remove is sent back through the controller as a
 * new event carrying the count.
 */
package org.belrerio.setppsambo.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.circlejabel.JCircleLabel;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AOWarningFoulComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -1295753154920288726L;

	/**
	 * Indexes the per-mode font arrays in MainConstants and selects which controller listener list
	 * the panel joins; the constructor replaces the default 3.
	 */
	private int displayMode = 3;

	private Color textColor = MainConstants.AO_COLOR;
	private Color backgroundColor;
	/**
	 * Color of a lit circle; unlit circles take backgroundColor so they blend into labelPanel.
	 */
	private Color warningColor = Color.YELLOW;

	private JLabel titleLabel = new JLabel("Warnings");

	// Label for number of Warnings
	private JLabel countLabel = new JLabel("  0  ");
	// Warning count: 0-X
	private int warningCount = 0;

	private AnzeigeController controller;

	/**
	 * When true, warning changes are echoed through the controller and the simple-design font
	 * switch in initComponent is skipped.
	 */
	private boolean logging;

	private JPanel labelPanel;

	private JCircleLabel circleLabel1 = new JCircleLabel("  0  ");

	private JCircleLabel circleLabel2 = new JCircleLabel("  0  ");

	private JCircleLabel circleLabel3 = new JCircleLabel("  0  ");

	private JCircleLabel circleLabel4 = new JCircleLabel("  0  ");

	public AOWarningFoulComponent(Color colorb, int mode, AnzeigeController acontrol,
	        boolean logging) {
		this.backgroundColor = colorb;
		this.displayMode = mode;
		this.controller = acontrol;
		this.logging = logging;
		// The outer panel paints no background, so only labelPanel shows backgroundColor.
		setOpaque(false);
		setBackground(backgroundColor);
		initComponent();
		registerPanel();
	}

	@Override
	public void registerPanel() {
		// From here on, events the controller sends to this display mode reach update, so the
		// panel listens as soon as it is constructed.
		controller.getListeners(displayMode).add(this);
	}

	public void initComponent() {

		labelPanel = new JPanel();
		labelPanel.setBackground(backgroundColor);
		// With the row count nonzero, GridLayout ignores the column count, so the four circles
		// added below share one row with 10-pixel gaps.
		labelPanel.setLayout(new GridLayout(1, 3, 10, 10));

		titleLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		countLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG2[displayMode]);

		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		countLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setForeground(textColor);
		countLabel.setForeground(textColor);

		// Unless the simple-design property reads exactly "true" or logging is on, countLabel
		// takes the BIG font in place of BIG2.
		if (!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
			labelPanel.setLayout(new GridLayout(1, 3, 10, 10));
			countLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		}

		circleLabel1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		circleLabel2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		circleLabel3.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		circleLabel4.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);

		circleLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		circleLabel4.setHorizontalAlignment(SwingConstants.CENTER);

		// Foreground and background both match the panel, so every circle starts invisible until
		// updateWarnings lights it.
		circleLabel1.setForeground(backgroundColor);
		circleLabel2.setForeground(backgroundColor);
		circleLabel3.setForeground(backgroundColor);
		circleLabel4.setForeground(backgroundColor);

		circleLabel1.setBackground(backgroundColor);
		circleLabel2.setBackground(backgroundColor);
		circleLabel3.setBackground(backgroundColor);
		circleLabel4.setBackground(backgroundColor);

		circleLabel1.setOpaque(false);
		circleLabel2.setOpaque(false);
		circleLabel3.setOpaque(false);
		circleLabel4.setOpaque(false);

		labelPanel.add(circleLabel1);
		labelPanel.add(circleLabel2);
		labelPanel.add(circleLabel3);
		labelPanel.add(circleLabel4);
		add(labelPanel);
	}

	public void changeSide(boolean akaonright) {
		if (akaonright) {
			changeSideRight();
		} else {
			changeSideLeft();
		}
	}

	public void changeSideLeft() {

	}

	public void changeSideRight() {

	}

	public void reset() {
		warningCount = 0;
		updateWarnings();
	}

	/**
	 * Updates the number of warnings
	 */
	public void updateWarnings() {

		countLabel.setText("  " + warningCount + " ");
		countLabel.repaint();

		// Circle n is lit when warningCount is at least n. For example, a count of 2 lights
		// circles 1 and 2 and sets 3 and 4 back to backgroundColor. Every branch resets the unlit
		// circles, so removeWarning and reset dim them again.
		if (warningCount > 0) {
			circleLabel1.setForeground(warningColor);
			circleLabel1.setBackground(warningColor);
			circleLabel1.setOpaque(false);
			circleLabel1.repaint();
		} else {
			circleLabel1.setForeground(backgroundColor);
			circleLabel1.setBackground(backgroundColor);
			circleLabel1.setOpaque(false);
			circleLabel1.repaint();
		}
		if (warningCount > 1) {
			circleLabel2.setForeground(warningColor);
			circleLabel2.setBackground(warningColor);
			circleLabel2.setOpaque(false);
			circleLabel2.repaint();
		} else {
			circleLabel2.setForeground(backgroundColor);
			circleLabel2.setBackground(backgroundColor);
			circleLabel2.setOpaque(false);
			circleLabel2.repaint();
		}
		if (warningCount > 2) {
			circleLabel3.setForeground(warningColor);
			circleLabel3.setBackground(warningColor);
			circleLabel3.setOpaque(false);
			circleLabel3.repaint();
		} else {
			circleLabel3.setForeground(backgroundColor);
			circleLabel3.setBackground(backgroundColor);
			circleLabel3.setOpaque(false);
			circleLabel3.repaint();
		}

		if (warningCount > 3) {

			circleLabel4.setForeground(warningColor);
			circleLabel4.setBackground(warningColor);
			circleLabel4.setOpaque(false);
			circleLabel4.repaint();
		} else {
			circleLabel4.setForeground(backgroundColor);
			circleLabel4.setBackground(backgroundColor);
			circleLabel4.setOpaque(false);
			circleLabel4.repaint();
		}

	}

	/**
	 * Add warning
	 */
	public void addWarning() {
		// No upper bound; counts above 4 keep all four circles lit.
		warningCount++;
		updateWarnings();
	}

	/**
	 * Remove Warning
	 */
	public void removeWarning() {
		// Keeps the count from going below zero; at zero nothing changes and nothing is repainted.
		if (warningCount > 0) {
			warningCount--;
			updateWarnings();
		}
	}

	@Override
	public void update(int event, String message) {
		/**
		 * Listener from the controll panel. A warning is given to the Ao
		 */

		if (event == 130) {
			addWarning();
			// Sent after the increment, so the message carries the new count, e.g. "1 Warnings:3"
			// after the third warning.
			if (logging)
				controller.notifyListeners(138,
				        "1 Warnings:" + warningCount);
		}
		/**
		 * Listener from the controll panel. A warning is removed to the Ao
		 */

		if (event == 131) {
			removeWarning();
			// Also sent when the count was already 0 and nothing was removed.
			if (logging)
				controller.notifyListeners(139,
				        "1 Warnings:" + warningCount);
		}

		/**
		 * Listener from the controll panel. Reset
		 */

		if (event == 44) {
			reset();
		}

	}

	/**
	 * @return the warningcount
	 */
	public int getWarningcount() {
		return warningCount;
	}

	/**
	 * @param warningcount the warningcount to set
	 */
	public void setWarningcount(int warningcount) {
		// Does not call updateWarnings, so the circles and countLabel keep the old value until the
		// next add, remove or reset.
		this.warningCount = warningcount;
	}

}
