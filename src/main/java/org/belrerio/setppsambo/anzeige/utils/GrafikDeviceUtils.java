package org.belrerio.setppsambo.anzeige.utils;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.JFrame;

import org.belrerio.setppsambo.anzeige.constants.MainConstants;

/**
 * Screen sizes and the external screen for the main display.
 */
public class GrafikDeviceUtils {

	/**
	 * Size of the default screen.
	 */
	public static Dimension getDefaultScreenSize() {
		GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		return gd.getDefaultConfiguration().getBounds().getSize();
	}

	/**
	 * Display mode for the external screen: the largest DISPLAY_LABELS resolution that fits it,
	 * as index + 1; 1 when none fits.
	 */
	public static int getModeForExternalDevice() {
		// For example, a 1600x900 screen fits up to 1366x768, which gives mode 5.
		Rectangle r = getExternalDeviceBounds();
		int mode = 1;
		int bestArea = 0;
		for (int i = 0; i < MainConstants.DISPLAY_LABELS.length; i++) {
			String[] wh = MainConstants.DISPLAY_LABELS[i].split("x");
			int w = Integer.parseInt(wh[0]);
			int h = Integer.parseInt(wh[1]);
			// The largest area wins, not the list order: on a 1400x1050 screen, 1280x1024 (mode 4)
			// beats 1366x768.
			if (w <= r.width && h <= r.height && w * h > bestArea) {
				bestArea = w * h;
				mode = i + 1;
			}
		}
		return mode;
	}

	/**
	 * The frame covers the external screen.
	 */
	public static void setExternalDeviceBounds(JFrame f) {
		// The bounds include the screen's position, so the frame moves onto that screen.
		f.setBounds(getExternalDeviceBounds());
	}

	// the second screen if there is one, else the default screen
	private static Rectangle getExternalDeviceBounds() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = ge.getScreenDevices();
		GraphicsDevice def = ge.getDefaultScreenDevice();
		// With more than two screens, the first non-default device in getScreenDevices order is
		// used.
		for (GraphicsDevice gd : devices) {
			if (!gd.equals(def))
				return gd.getDefaultConfiguration().getBounds();
		}
		return def.getDefaultConfiguration().getBounds();
	}
}
