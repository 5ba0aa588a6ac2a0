/*
 * Holds the program's fixed name and version, which other windows use in their titles through
 * getCopyright, and serves as a small About frame. Constructing it does all the work: it sizes and
 * centres a 450 by 220 frame on the default screen, loads the logo icon and waits for it, builds
 * the labels and the close button in initComponent, and then shows the frame. The close button,
 * handled in actionPerformed, and the window's close box both hide and dispose the frame.
 */
package org.belrerio.setppsambo.anzeige.version;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppsambo.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppsambo.anzeige.utils.License;

/**
 * The program's version, and the "About" window.
 */
public class Version extends JFrame implements ActionListener {

	private static final long serialVersionUID = 8412263974905184127L;

	/**
	 * VersionCheckerTask compares this part by part with the server's version, so each dotted part
	 * must parse as an integer.
	 */
	public static final String VERSION = "1.0.0";

	private static final String NAME = "SET Point Panel SAMBO";

	private JButton closeButton;

	/**
	 * Product name and version, for the window titles.
	 */
	public static String getCopyright() {
		// E.g. "SET Point Panel SAMBO 1.0.0".
		return NAME + " " + VERSION;
	}

	/**
	 * Opens the "About" window: name, version and licence holder.
	 */
	public Version() {
		// The licence holder is added in parentheses after the name and version.
		super.setTitle(getCopyright() + " (" + License.getLicense() + ")");
		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		// Centres the fixed size: on a 1920x1080 screen x = (1920 - 450) / 2 = 735 and y = (1080 -
		// 220) / 2 = 430.
		super.setBounds((screenSize.width - 450) / 2, (screenSize.height - 220) / 2, 450, 220);
		// getImage loads in the background; the MediaTracker wait below blocks until the image is
		// loaded, so the icon is set with the finished image.
		Image img = super.getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		super.setIconImage(img);

		// Runs before setVisible, so the frame appears with all its parts.
		initComponent();

		super.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				Version.this.setVisible(false);
				Version.this.dispose();
			}
		});
		super.setVisible(true);
	}

	/**
	 * JFrame's content pane uses a BorderLayout by default, so the labels fill the centre and the
	 * button sits at the bottom.
	 */
	public void initComponent() {
		JPanel mainPanel = new JPanel();
		// One row for each of the three labels.
		mainPanel.setLayout(new GridLayout(3, 1));

		JLabel lname = new JLabel(NAME);
		lname.setFont(new Font("Dialog", Font.BOLD, 20));
		JLabel lversion = new JLabel("Version " + VERSION);
		JLabel llicense = new JLabel("License: " + License.getLicense());
		lname.setHorizontalAlignment(SwingConstants.CENTER);
		lversion.setHorizontalAlignment(SwingConstants.CENTER);
		llicense.setHorizontalAlignment(SwingConstants.CENTER);

		mainPanel.add(lname);
		mainPanel.add(lversion);
		mainPanel.add(llicense);

		JPanel buttonPanel = new JPanel();
		closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
		// The frame itself listens, and actionPerformed tells the sources apart.
		closeButton.addActionListener(this);
		buttonPanel.add(closeButton);

		super.add(mainPanel, BorderLayout.CENTER);
		super.add(buttonPanel, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent evt) {
		// Only the close button reacts; any other source is ignored.
		if (evt.getSource().equals(closeButton)) {
			setVisible(false);
			dispose();
		}
	}
}
