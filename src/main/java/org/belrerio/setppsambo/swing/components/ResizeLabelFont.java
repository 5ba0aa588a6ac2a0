package org.belrerio.setppsambo.swing.components;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;

/**
 * A label whose font grows with its size, so the text fills it.
 */
public class ResizeLabelFont extends JLabel {

	private static final long serialVersionUID = 6307318821584705913L;

	// never smaller than the font it was built with
	private int minSize;

	public ResizeLabelFont(String text) {
		super(text);
		minSize = getFont().getSize();
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				fitFont();
			}
		});
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		fitFont();
	}

	// font size from the height, bounded by the width the text needs
	private void fitFont() {
		Font font = getFont();
		if (font == null || getWidth() <= 0 || getHeight() <= 0)
			return;
		Insets in = getInsets();
		int w = getWidth() - in.left - in.right;
		int h = getHeight() - in.top - in.bottom;
		// an icon takes its part of the width
		if (getIcon() != null && getIcon().getIconWidth() > 0)
			w -= getIcon().getIconWidth() + getIconTextGap();
		FontMetrics fm = getFontMetrics(font);
		double scale = (double) h / fm.getHeight();
		int tw = getText() == null ? 0 : fm.stringWidth(getText());
		if (tw > 0)
			scale = Math.min(scale, (double) w / tw);
		// 90 %, so rounding never cuts the text to "..."
		int size = Math.max(minSize, (int) (font.getSize2D() * scale * 0.9));
		if (size != font.getSize())
			setFont(font.deriveFont((float) size));
	}
}
