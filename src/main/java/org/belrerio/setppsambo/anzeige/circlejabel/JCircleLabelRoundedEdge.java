/*
 * Paints a filled rounded rectangle in the label's background colour, then the label text over it.
 */
package org.belrerio.setppsambo.anzeige.circlejabel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * A label on a filled rounded rectangle in its background colour (the round results).
 */
public class JCircleLabelRoundedEdge extends JLabel {

	private static final long serialVersionUID = 2617304862309157520L;

	public JCircleLabelRoundedEdge(String text) {
		super(text);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		// The arc is half the height, e.g. 20 for a 40 px label, so taller labels get rounder
		// corners.
		int arc = getHeight() / 2;
		// Minus one keeps the right and bottom edges inside the component.
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arc, arc);
		g2.dispose();
		super.paintComponent(g);
	}
}
