package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.utils.GrafikDeviceUtils;
import org.junit.Test;

/**
 * The display menus and buttons: side change (all, main panel, control panel), the resolution of
 * the main display, black and white mode, full screen, frame border and auto adjust, the settings
 * menu options (idle colour, blink on point, simple design, increasing clock, mode) and hiding the
 * options.
 */
public class DisplayMenuTest extends PanelTestSupport {

	/** RED's name stands in the right half of this display. */
	private static boolean redRight(Anzeige d) {
		// The names panel holds two parts; RED's in the second means RED stands right.
		Component[] names = ((JPanel) field(d, "pnames")).getComponents();
		return names.length == 2 && SwingUtilities.isDescendingFrom(d.getAka(), names[1]);
	}

	/** Clicks the button and waits until every listener has seen the event it sends. */
	private static void clickAndWait(String button, String event) {
		// Cleared first so that an event left from an earlier click cannot satisfy the wait.
		events.clear();
		click(button);
		waitFor(event, () -> sent(event));
	}

	private static Color background(Anzeige d) {
		return ((JPanel) field(d, "content")).getBackground();
	}

	/** Waits for the value in props/set.properties, which other saves may be rewriting. */
	private static void assertSaved(String key, String value) {
		waitFor(key + "=" + value + " saved", () -> {
			Properties p = new Properties();
			// The file is read again on every poll. A read that meets a half-written file fails,
			// or lacks the key, and is retried.
			try (FileInputStream in = new FileInputStream("props/set.properties")) {
				p.load(in);
			} catch (Exception e) {
				return false;
			}
			return value.equals(p.getProperty(key));
		});
	}

	private static Rectangle screen() {
		return new Rectangle(GrafikDeviceUtils.getDefaultScreenSize());
	}

	/** Which of main display, preview and control buttons show RED right, e.g. "-PC". */
	private static String swapped() {
		return (redRight(acp.getAnzeigeMain()) ? "M" : "-") + (redRight(acp.getAnzeigeSmall()) ? "P" : "-")
				+ (acp.isAkaRightSide() ? "C" : "-");
	}

	@Test
	public void sideButtonsSwapTheirDisplays() {
		// The control-panel button swaps the preview and the control buttons, but not the main
		// display.
		clickAndWait("changesidecp", "126:");
		assertEquals("-PC", swapped());
		clickAndWait("changesidecp", "126:");
		assertEquals("---", swapped());
		clickAndWait("changesidemp", "98:");
		assertEquals("M--", swapped());
		clickAndWait("changesidemp", "98:");
		assertEquals("---", swapped());
		// "All": both displays; the control buttons only with the simple design
		clickAndWait("changeside", "97:");
		assertEquals("MP-", swapped());
		// This second click swaps back before the simple design is switched on.
		clickAndWait("changeside", "97:");
		AnzeigePropertiesHelper.setPpusesimpledesign("true");
		try {
			clickAndWait("changeside", "97:");
			assertEquals("MPC", swapped());
			clickAndWait("changeside", "97:");
			assertEquals("---", swapped());
		} finally {
			AnzeigePropertiesHelper.setPpusesimpledesign("false");
		}
	}

	@Test
	public void resolutionRebuildsTheMainDisplayInTheChosenMode() throws Exception {
		Anzeige old = acp.getAnzeigeMain();
		JComboBox<?> cresol = field(acp, "cresol");
		// One entry per display label.
		assertEquals(MainConstants.DISPLAY_LABELS.length, cresol.getItemCount());
		onEdt(() -> cresol.setSelectedItem("1280x1024"));
		// Answering "No" keeps the existing main display.
		Thread a = answer("No");
		click("bresol");
		a.join();
		assertSame(old, acp.getAnzeigeMain());
		try {
			a = answer("Yes");
			click("bresol");
			a.join();
			Anzeige main = acp.getAnzeigeMain();
			assertTrue(main != old && main.isShowing() && !old.isDisplayable());
			// 1280x1024 is mode 4 here; the first entry gives mode 1, checked at the end.
			assertEquals(4, acp.getMode());
			// any mode covers the whole screen; the mode sets the size of the digits
			assertEquals(screen(), main.getBounds());
			JLabel colon = field(main.getClock(), "colonLabel");
			// The digit fonts are indexed by mode.
			assertEquals(MainConstants.DISPLAY_FONT_AKAAO_TEXT[4], colon.getFont());
			// only the new display follows the controller
			clickAndWait("changesidemp", "98:");
			assertTrue(redRight(main));
			assertFalse(redRight(old));
			clickAndWait("changesidemp", "98:");
			// locked while the clock runs
			AbstractButton bresol = field(acp, "bresol");
			click("bstart");
			waitFor("locked", () -> !bresol.isEnabled());
			click("bstop");
			waitFor("unlocked", () -> bresol.isEnabled() && !main.getClock().isRunningTrue());
		} finally {
			// Back to the first resolution, so later tests run in mode 1.
			onEdt(() -> cresol.setSelectedIndex(0));
			a = answer("Yes");
			click("bresol");
			a.join();
		}
		assertEquals(1, acp.getMode());
	}

	@Test
	public void backgroundModesRebuildBothDisplays() throws Exception {
		Anzeige oldMain = acp.getAnzeigeMain();
		// white is offered only with the simple design: menu() returns, so no question came
		menu("White mode");
		assertSame(oldMain, acp.getAnzeigeMain());
		AnzeigePropertiesHelper.setPpusesimpledesign("true");
		try {
			// swapped control buttons are swapped back first
			clickAndWait("changesidecp", "126:");
			events.clear();
			Thread a = answer("Yes");
			menu("White mode");
			a.join();
			Anzeige main = acp.getAnzeigeMain();
			Anzeige preview = acp.getAnzeigeSmall();
			assertTrue(main != oldMain && main.isShowing() && !oldMain.isDisplayable());
			assertEquals(Color.WHITE, background(main));
			assertEquals(Color.WHITE, background(preview));
			JPanel view = field(acp, "panelpointview");
			// The rebuilt preview's content is the only thing in the point view, so the old one
			// was removed.
			assertEquals(1, view.getComponentCount());
			assertSame(field(preview, "content"), view.getComponent(0));
			assertSaved("ppbackground", "white");
			waitFor("rebuild done", () -> sent("41:"));
			assertEquals("---", swapped());

			// black mode without the simple design, after the control buttons were swapped
			AnzeigePropertiesHelper.setPpusesimpledesign("false");
			clickAndWait("changesidecp", "126:");
			events.clear();
			a = answer("Yes");
			menu("Black mode");
			a.join();
			waitFor("rebuild done", () -> sent("41:"));
			assertEquals("---", swapped());
			assertEquals(Color.BLACK, background(acp.getAnzeigeMain()));
			assertEquals(Color.BLACK, background(acp.getAnzeigeSmall()));
			assertSaved("ppbackground", "black");
		} finally {
			AnzeigePropertiesHelper.setPpusesimpledesign("false");
			// Background and file are put back to black, so the next panel starts in black mode.
			AnzeigePropertiesHelper.setBackground("black");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
	}

	@Test
	public void mainPanelMenuPlacesTheMainDisplay() {
		Anzeige main = acp.getAnzeigeMain();
		menu("Hide frame border");
		assertTrue(main.isUndecorated() && main.isShowing());
		menu("Show frame border");
		assertTrue(!main.isUndecorated() && main.isShowing());
		menu("Full screen");
		// without a window manager (xvfb) maximizing is not supported and is ignored
		if (Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH)) {
			waitFor("maximized", () -> (main.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH);
		}
		assertTrue(main.isShowing());
		// auto adjust, from the menu and from the button, puts it back on the whole screen
		onEdt(() -> main.setBounds(100, 100, 400, 300));
		menu("Auto adjust main panel");
		assertEquals(screen(), main.getBounds());
		onEdt(() -> main.setBounds(100, 100, 400, 300));
		click("bautoadjustgd");
		assertEquals(screen(), main.getBounds());
	}

	@Test
	public void settingsMenuOptionsAreSaved() throws Exception {
		try {
			// idle colour: a stopped clock turns yellow, or stays green without it
			JLabel colon = field(acp.getAnzeigeMain().getClock(), "colonLabel");
			// The option starts on, so the first click turns it off; finally turns it on again.
			menu("Idle clock in other colour");
			assertSaved("ppcoloridleothercolor", "false");
			startAndStop();
			waitFor("green when stopped", () -> Color.GREEN.equals(colon.getForeground()));
			menu("Idle clock in other colour");
			assertSaved("ppcoloridleothercolor", "true");
			startAndStop();
			waitFor("yellow when stopped", () -> Color.YELLOW.equals(colon.getForeground()));

			// the others only save, and toggle back
			for (String[] item : new String[][] { { "Blink on point", "ppblinkonpoint" }, { "Simple increasing clock", "ppfilatimeincrease" } }) {
				menu(item[0]);
				assertSaved(item[1], "false");
				menu(item[0]);
				assertSaved(item[1], "true");
			}
			// the design needs a restart, which the user is told
			for (String v : new String[] { "true", "false" }) {
				Thread a = answer("OK");
				menu("Use simple design");
				a.join();
				assertSaved("ppusesimpledesign", v);
			}

			// one mode at a time
			menu("Sport Sambo");
			assertSaved("ppuwwmode", "2");
			// Choosing Sport Sambo deselects Combat Sambo.
			assertFalse(((AbstractButton) field(acp.getMainmenu(), "combatSamboItem")).isSelected());
			menu("Combat Sambo");
			assertSaved("ppuwwmode", "1");
		} finally {
			// Puts every option back to its starting value and saves, so later tests read the same
			// file.
			AnzeigePropertiesHelper.setPpcoloridleothercolor("true");
			AnzeigePropertiesHelper.setPpblinkonpoint("true");
			AnzeigePropertiesHelper.setTimeincrease("true");
			AnzeigePropertiesHelper.setPpusesimpledesign("false");
			AnzeigePropertiesHelper.setPpuwwmode("1");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
	}

	private static void startAndStop() {
		click("bstart");
		waitFor("running", () -> acp.getAnzeigeMain().getClock().isRunningTrue());
		click("bstop");
		waitFor("stopped", () -> !acp.getAnzeigeMain().getClock().isRunningTrue());
	}

	@Test
	public void hideButtonFoldsAwayTheOptions() {
		JPanel panelmain = field(acp, "panelmain");
		JPanel labels = field(acp, "psettings11");
		int height = acp.getHeight();
		click("expendHide");
		try {
			assertFalse(labels.isVisible());
			assertEquals(2, panelmain.getComponentCount());
			assertSame(field(acp, "scpanzeigesmall"), panelmain.getComponent(1));
			// Hiding the options halves the height and adds 50, e.g. 700 becomes 400.
			assertEquals(height / 2 + 50, acp.getHeight());
			assertSaved("hideoptions", "true");
		} finally {
			// Unfolded again even on failure, so later tests find the options shown.
			click("expendHide");
		}
		assertTrue(labels.isVisible());
		assertEquals(4, panelmain.getComponentCount());
		assertEquals(height, acp.getHeight());
		assertSaved("hideoptions", "false");
	}
}
