/*
 * Checks that the panel runs unlicensed: event 127, NO VALID LICENSE on both displays and in the
 * titles, and that the licence manager dialog, the licence screen and the about window leave that
 * unchanged.
 */
package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsambo.anzeige.version.SETLicenseInformationScreen;
import org.junit.Test;

/**
 * The licence check stays in force: event 127 and NO VALID LICENSE on both displays, the licence
 * manager's wizard, the licence screen and the about window.
 */
public class LicenceTest extends PanelTestSupport {

	/**
	 * True only when both names on the main display and on the preview contain the text.
	 */
	private static boolean namesUnlicensed() {
		return acp.getAnzeigeMain().getAka().getText().contains("NO VALID LICENSE")
				&& acp.getAnzeigeMain().getAo().getText().contains("NO VALID LICENSE")
				&& acp.getAnzeigeSmall().getAka().getText().contains("NO VALID LICENSE")
				&& acp.getAnzeigeSmall().getAo().getText().contains("NO VALID LICENSE");
	}

	@Test
	public void licenceCheckSends127AndTheDisplaysSaySo() {
		// Polled rather than asserted, because the event and the names arrive after the panel has
		// started.
		waitFor("event 127", () -> sent("127:"));
		waitFor("names read NO VALID LICENSE", LicenceTest::namesUnlicensed);
		assertNull(AnzeigeMaster.getInstance().getLicenseContent());
		assertTrue(acp.getTitle().endsWith("License:NO VALID LICENSE"));
		assertTrue(acp.getAnzeigeMain().getTitle().endsWith("License:NO VALID LICENSE"));
	}

	@Test
	public void licenceManagerOpensTheWizardAndTheCheckStays() throws Exception {
		AtomicReference<JDialog> wizard = new AtomicReference<JDialog>();
		// The menu click blocks while the modal wizard is showing, so this thread finds it and
		// disposes it on the event dispatch thread.
		Thread closer = new Thread(() -> {
			waitFor("wizard", () -> modalDialog() != null);
			wizard.set(modalDialog());
			onEdt(wizard.get()::dispose);
		});
		closer.start();
		menu("License manager");
		closer.join();
		assertTrue(wizard.get().isModal());
		assertNull(AnzeigeMaster.getInstance().getLicenseContent());
		assertTrue(acp.getTitle().endsWith("License:NO VALID LICENSE"));
	}

	@Test
	public void licenceScreenTellsThatNoLicenceIsInstalled() {
		// Built on the event dispatch thread; the window is then found by its text, since no
		// reference to it is kept.
		onEdt(() -> new SETLicenseInformationScreen(null));
		Window w = showingWindow("No valid license is installed.");
		// The dialog must show both the status and a way to reach the licence manager.
		assertFalse(find((JDialog) w, "NO VALID LICENSE").isEmpty());
		assertFalse(find((JDialog) w, "License manager").isEmpty());
		w.dispose();
	}

	@Test
	public void aboutShowsVersionAndLicence() {
		menu("About SET Point Panel SAMBO");
		// The window is found by the version text, either in its title or in one of its labels.
		waitFor("about window", () -> showingWindow("Version 1.0.0") != null);
		Window w = showingWindow("Version 1.0.0");
		assertFalse(find(w, "License: NO VALID LICENSE").isEmpty());
		w.dispose();
	}
}
