package org.belrerio.setppsambo.swing.components;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;

/**
 * A button whose font grows with its size, so the text fills it.
 */
public class ResizeButtonFont extends JButton {

	private static final long serialVersionUID = -2193745160390281642L;

	// never smaller than the font it was built with
	private int minSize;

	public ResizeButtonFont(String text) {
		super(text);
		// Runs after the superclass constructor has already called the overridden setText. The
		// width is still 0 then, so fitFont returns before minSize is read.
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
		// A new text needs a new width, so the size is fitted again, not only on resize.
		fitFont();
	}

	// the same fit as ResizeLabelFont
	private void fitFont() {
		// The icon and its gap are passed on so that they are taken off the width before the text
		// is fitted.
		ResizeLabelFont.fitFont(this, minSize, getText(), getIcon(), getIconTextGap());
	}
}
