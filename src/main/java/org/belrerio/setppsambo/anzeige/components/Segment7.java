package org.belrerio.setppsambo.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppsambo.anzeige.constants.MainConstants;

/**
 * One number of the clock or a score, drawn as text in a label.
 */
public class Segment7 extends JPanel {

	private static final long serialVersionUID = 5872640160713345102L;

	private int value;
	// colour the number is drawn in
	private Color colornofocus;
	// text in front of the value, e.g. "." for the tenths
	private String addstr = "";
	/**
	 * minfactor and maxfactor are kept only for the font size set in setFactor.
	 */
	private int minfactor;
	private int maxfactor;
	private JLabel ltime = new JLabel();

	/**
	 * color is not used; the number is drawn in colornofocus. The four flags are not used either
	 * (every caller passes false).
	 */
	public Segment7(int value, Color color, Color colornofocus, boolean flag1, boolean flag2, boolean flag3,
	        boolean flag4, int mode) {
		this.value = value;
		this.colornofocus = colornofocus;
		// no gaps, the label fills the panel; the parent's background shows through
		setLayout(new GridLayout(1, 1));
		setOpaque(false);
		ltime.setHorizontalAlignment(SwingConstants.CENTER);
		ltime.setVerticalAlignment(SwingConstants.CENTER);
		ltime.setForeground(colornofocus);
		add(ltime);
		// mode picks the factors; mode 1, for example, gives (3 + 6) * 10 = 90 pt.
		setFactor(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode], MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]);
		updateText();
	}

	/**
	 * Size factors; the font is (min + max) * 10 pt.
	 */
	public void setFactor(int min, int max) {
		this.minfactor = min;
		this.maxfactor = max;
		// For example, mode 6 gives (8 + 14) * 10 = 220 pt.
		ltime.setFont(new Font(Font.DIALOG, Font.BOLD, (minfactor + maxfactor) * 10));
	}

	public void setValue(int value) {
		this.value = value;
		updateText();
	}

	public void setColornofocus(Color colornofocus) {
		this.colornofocus = colornofocus;
		ltime.setForeground(colornofocus);
	}

	public void setAddstr(String addstr) {
		this.addstr = addstr;
		updateText();
	}

	/**
	 * The label that shows the number.
	 */
	public JLabel getLtime() {
		return ltime;
	}

	private void updateText() {
		// Both setters go through here, so the label always shows the current prefix and value
		// together.
		ltime.setText(addstr + value);
	}
}
