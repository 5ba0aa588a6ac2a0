package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JPanel;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.junit.After;
import org.junit.Test;

/**
 * The start as main() does it: control panel, main display on the screen's resolution, preview,
 * update check and the licence screen, all behind the licence check.
 */
public class StartTest {

	@After
	public void closeAll() {
		// The panel is closed, then every window is disposed, so the displays and the licence
		// screen do not carry into other tests.
		AnzeigeMaster.getInstance().getAcp().closeAnzeigePanel();
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	@Test
	public void mainOpensBothDisplaysAndTheLicenceScreen() throws Exception {
		// Fresh settings, so main() starts from defaults and not from a stored resolution.
		PanelTestSupport.freshSettings();
		AnzeigeControlPanel.main(new String[0]);
		AnzeigeControlPanel acp = AnzeigeMaster.getInstance().getAcp();
		assertTrue(acp.isShowing());
		assertTrue(acp.getTitle().endsWith("License:NO VALID LICENSE"));
		// the virtual screen is 1280x1024, the largest resolution that fits
		assertEquals(4, acp.getMode());
		assertTrue(acp.getAnzeigeMain().isShowing());
		assertEquals(1280, acp.getAnzeigeMain().getWidth());
		JPanel preview = PanelTestSupport.field(acp, "panelpointview");
		assertEquals(1, preview.getComponentCount());
		// The preview panel holds one component, while the small display's own window stays
		// hidden.
		assertTrue(!acp.getAnzeigeSmall().isShowing());
		PanelTestSupport.waitFor("licence screen", () -> PanelTestSupport.showingWindow("No valid license is installed.") != null);
	}
}
