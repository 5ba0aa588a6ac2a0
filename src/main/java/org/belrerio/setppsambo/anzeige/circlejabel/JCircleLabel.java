package org.belrerio.setppsambo.anzeige.circlejabel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * A label on a filled circle in its background colour (the warning lights).
 */
public class JCircleLabel extends JLabel {

	private static final long serialVersionUID = -4391630417276880214L;

	public JCircleLabel(String text) {
		super(text);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Painting on a copy keeps the antialiasing and the colour out of the text painting that
		// super does.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		// the largest circle that fits, centred
		int d = Math.min(getWidth(), getHeight()) - 1;
		g2.fillOval((getWidth() - d) / 2, (getHeight() - d) / 2, d, d);
		g2.dispose();
		// super runs after the circle, so the text is drawn on top of it.
		super.paintComponent(g);
	}
}
