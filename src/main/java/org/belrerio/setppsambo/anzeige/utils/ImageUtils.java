package org.belrerio.setppsambo.anzeige.utils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * Saves a component as a picture.
 */
public class ImageUtils {

	/**
	 * Paints the whole component and writes it as JPEG to folder/file; the folder is created.
	 * Failures are printed.
	 */
	public static void saveComponentAsImageFull(JComponent c, String folder, String file) {
		try {
			// BufferedImage rejects a zero size, so a component that is not laid out yet still
			// gives a 1x1 picture.
			BufferedImage image = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()),
			        BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			c.paint(g);
			g.dispose();
			File dir = new File(folder);
			dir.mkdirs();
			// A file of the same name in the folder is overwritten.
			ImageIO.write(image, "jpg", new File(dir, file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
