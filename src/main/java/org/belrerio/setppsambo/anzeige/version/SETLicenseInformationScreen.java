/*
 * Builds the whole dialog in its constructor from the licence content held by the AnzeigeMaster
 * singleton. A non-null content yields the holder and expiry lines, and a null one yields three
 * lines that point to the licence manager menu item. The text panel and a close button are placed
 * in a border layout, packed and shown before the constructor returns, so constructing an instance
 * is the only call a caller needs.
 */
package org.belrerio.setppsambo.anzeige.version;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import de.schlichtherle.license.LicenseContent;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppsambo.anzeige.utils.License;

/**
 * Small window that shows the licence state once at start: holder and valid-until date, or that
 * no valid licence is installed.
 */
public class SETLicenseInformationScreen extends JDialog {

	private static final long serialVersionUID = 4710275369314589312L;

	/**
	 * Not modal, so the caller goes on at once; the window is shown centred when constructed.
	 */
	public SETLicenseInformationScreen(Frame owner) {
		// The title joins a fixed prefix with Version.getCopyright(), e.g. "License information -
		// SET Point Panel SAMBO 1.0.0".
		super(owner, "License information - " + Version.getCopyright(), false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// Zero rows and one column: the grid adds a row per label, 4 pixels apart, so both
		// branches lay out evenly whatever their label count.
		JPanel textpanel = new JPanel(new GridLayout(0, 1, 0, 4));
		textpanel.setBorder(BorderFactory.createEmptyBorder(12, 16, 8, 16));
		// A null content selects the no-licence branch below.
		LicenseContent content = AnzeigeMaster.getInstance().getLicenseContent();
		if (content != null) {
			textpanel.add(new JLabel("Licensed to: " + License.getLicense()));
			// getNotAfter is the licence's end date, printed as four-digit year, month and day
			// joined by hyphens.
			textpanel.add(new JLabel("Valid until: " + new SimpleDateFormat("yyyy-MM-dd").format(content.getNotAfter())));
		} else {
			textpanel.add(new JLabel("No valid license is installed."));
			textpanel.add(new JLabel("The names on the displays read NO VALID LICENSE."));
			// The menu title comes from the resources, so the hint names the item as the menu
			// shows it.
			textpanel.add(new JLabel("The menu item \""
					+ AnzeigeResource.getResourceString("license.manager.title")
					+ "\" installs a license."));
		}

		JButton bclose = new JButton(AnzeigeResource.getResourceString("general.close"));
		bclose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		JPanel buttonpanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonpanel.add(bclose);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(textpanel, BorderLayout.CENTER);
		getContentPane().add(buttonpanel, BorderLayout.SOUTH);
		// Enter presses the close button.
		getRootPane().setDefaultButton(bclose);
		// Packing first gives the final size, so the centring on the next line uses it.
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}
}
