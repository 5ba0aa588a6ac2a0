package org.belrerio.setppsambo.swing.components;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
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
		// Runs after the superclass constructor has already called setText. Width 0 made that
		// fitFont return early.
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

	private void fitFont() {
		fitFont(this, minSize, getText(), getIcon(), getIconTextGap());
	}

	/**
	 * Font size from the height, bounded by the width the text needs; ResizeButtonFont uses it too.
	 */
	static void fitFont(JComponent c, int minSize, String text, Icon icon, int iconTextGap) {
		Font font = c.getFont();
		// Before the first layout the size is 0; fitting then would divide by nothing useful.
		if (font == null || c.getWidth() <= 0 || c.getHeight() <= 0)
			return;
		Insets in = c.getInsets();
		int w = c.getWidth() - in.left - in.right;
		int h = c.getHeight() - in.top - in.bottom;
		// an icon takes its part of the width
		if (icon != null && icon.getIconWidth() > 0)
			w -= icon.getIconWidth() + iconTextGap;
		FontMetrics fm = c.getFontMetrics(font);
		// Example: height 60 with a font line height of 20 gives 3. Text 100 wide in a width of
		// 250 gives 2.5. So a 16 pt font becomes (int) (16 * 2.5 * 0.9) = 36.
		double scale = (double) h / fm.getHeight();
		// Empty or null text adds no width bound, so only the height decides.
		int tw = text == null ? 0 : fm.stringWidth(text);
		if (tw > 0)
			scale = Math.min(scale, (double) w / tw);
		// 90 %, so rounding never cuts the text to "..."
		int size = Math.max(minSize, (int) (font.getSize2D() * scale * 0.9));
		// setFont revalidates the component; skipping an unchanged size avoids a needless relayout
		// on every resize.
		if (size != font.getSize())
			c.setFont(font.deriveFont((float) size));
	}
}
