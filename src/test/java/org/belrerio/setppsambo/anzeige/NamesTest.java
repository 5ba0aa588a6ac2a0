/*
 * Drives the names, country and text-option controls of the shared panel and checks what reaches
 * the main display, the preview, the log and the saved settings. Names are typed into the panel's
 * fields, set with one button and compared as the HTML the displays hold; saved values are read
 * back from props/set.properties. Each test restores its controls in finally, because the panel
 * and the file are shared by every test of the class.
 */
package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.Before;
import org.junit.Test;

/**
 * Names, category and name font size (set, clear), the free or fixed text option, and the
 * countries shown as flag or as country code.
 */
public class NamesTest extends PanelTestSupport {

	private static Anzeige main() {
		return acp.getAnzeigeMain();
	}

	private static Anzeige preview() {
		return acp.getAnzeigeSmall();
	}

	/**
	 * Names are compared in this wrapping; category text is compared exactly as given, so callers
	 * wrap it themselves except in the blank case.
	 */
	private static String html(String text) {
		return "<html><center>" + text + "</center></html>";
	}

	/**
	 * Checks the main display and the preview alike; any difference on either one returns false.
	 */
	private static boolean bothShow(String aka, String ao, String category) {
		for (Anzeige a : new Anzeige[] { main(), preview() }) {
			if (!a.getAka().getText().equals(html(aka)) || !a.getAo().getText().equals(html(ao))
					|| !((JLabel) field(a, "category")).getText().equals(category)) {
				return false;
			}
		}
		return true;
	}

	private static void type(String aka, String ao, String category) {
		// Runs on the event dispatch thread and waits, as typing would; the displays change only
		// when bnames is clicked.
		onEdt(() -> {
			((JTextArea) field(acp, "taaka")).setText(aka);
			((JTextArea) field(acp, "taao")).setText(ao);
			((JTextField) field(acp, "tfcategory")).setText(category);
		});
	}

	private static void select(String combo, Object item) {
		JComboBox<?> cb = field(acp, combo);
		onEdt(() -> cb.setSelectedItem(item));
	}

	private static String savedProps() throws Exception {
		// Read as raw text, so a test can look for a whole key=value line.
		return new String(Files.readAllBytes(Paths.get("props/set.properties")), StandardCharsets.ISO_8859_1);
	}

	/**
	 * Static, so the wait for the licence check's event 127 happens once per class rather than
	 * before every test.
	 */
	private static boolean licenceChecked;

	private static boolean saved(String line) {
		try {
			return savedProps().contains(line);
		} catch (Exception e) {
			return false;
		}
	}

	@Before
	public void afterTheLicenceCheck() {
		if (!licenceChecked) {
			waitFor("licence check done", () -> sent("127:"));
			licenceChecked = true;
		}
		// Clears earlier events, so sent() sees only what the current test causes.
		events.clear();
	}

	@Test
	public void setShowsNamesCategoryAndSizeAndClearEmptiesTheFields() throws Exception {
		try {
			// Leading and trailing spaces are expected to be dropped, the newline to become <br>
			// and & to become &amp;, as the wait below shows.
			type(" Ivan\nPetrov ", "Li & Wei", "-74 kg");
			select("fontsize", 40);
			click("bnames");
			waitFor("names on both displays", () -> bothShow("Ivan<br>Petrov", "Li &amp; Wei", html("-74 kg")));
			assertEquals(40f, main().getAka().getFont().getSize2D(), 0);
			assertEquals(40f, main().getAo().getFont().getSize2D(), 0);
			// the preview keeps its own size
			assertEquals(14f, preview().getAka().getFont().getSize2D(), 0);
			// The size must be held by the helper and also written to the file.
			waitFor("size saved", () -> AnzeigePropertiesHelper.getFontsizenames().equals("40") && saved("fontsizenames=40"));
			waitFor("logged", () -> sent("91:") && sent("113:Set names"));

			// clear empties only the fields; set then blanks the displays
			click("bnamesclear");
			// Clear empties the fields and sends event 93, but the displays keep the old names
			// until set is clicked.
			waitFor("fields empty", () -> ((JTextArea) field(acp, "taaka")).getText().isEmpty()
					&& ((JTextField) field(acp, "tfcategory")).getText().isEmpty() && sent("93:"));
			assertTrue(bothShow("Ivan<br>Petrov", "Li &amp; Wei", html("-74 kg")));
			click("bnames");
			// Setting empty fields gives empty names and a category of one space.
			waitFor("displays blank", () -> bothShow("", "", " "));
		} finally {
			// Puts size 20 back in the combo, the helper and the file for later tests.
			select("fontsize", 20);
			AnzeigePropertiesHelper.setFontsizenames("20");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
	}

	@Test
	public void namesAreNotSetOnceAllRoundsAreDone() throws Exception {
		type("Before", "Both", "");
		click("bnames");
		waitFor("names set", () -> bothShow("Before", "Both", " "));
		try {
			// one round configured, one recorded
			click("jbrnew");
			// Waits on the preview's round list; one entry means the configured rounds are used
			// up.
			waitFor("round recorded", () -> preview().getMatchroundcomp().getRoundwinner().size() == 1);
			events.clear();
			type("After", "Later", "x");
			click("bnames");
			// Nothing is awaited here, so a fixed pause gives any late set time to reach the event
			// list before the check.
			Thread.sleep(400);
			// Neither event 90 nor 91 may appear, and both displays keep the earlier names.
			assertFalse(sent("90:") || sent("91:"));
			assertTrue(bothShow("Before", "Both", " "));
		} finally {
			// Removing the round frees it; the fields still hold After, Later and x, which the
			// next set then shows.
			click("jbremove");
		}
		click("bnames");
		waitFor("set again once a round is free", () -> bothShow("After", "Later", html("x")));
	}

	@Test
	public void textOptionIsSavedAsFixedText() throws Exception {
		JComboBox<?> option = field(acp, "cbtextoption");
		try {
			// Checked right after onEdt returns, so the selection handler must update the helper
			// and the file before it finishes.
			onEdt(() -> option.setSelectedIndex(1));
			assertEquals("Fixed text", option.getSelectedItem());
			assertEquals("true", AnzeigePropertiesHelper.getPpfixedtext());
			assertTrue(savedProps().contains("ppfixedtext=true"));
			onEdt(() -> option.setSelectedIndex(0));
			assertEquals("false", AnzeigePropertiesHelper.getPpfixedtext());
			assertTrue(savedProps().contains("ppfixedtext=false"));
		} finally {
			onEdt(() -> option.setSelectedIndex(0));
		}
	}

	@Test
	public void countriesShowAsFlagOrAsCode() throws Exception {
		JCheckBox codes = field(acp, "cbcountrycode");
		try {
			// In flag mode each side gets a flag icon whose description is the file path built
			// from the country code, and the code label stays empty.
			select("cbnation", "Germany");
			select("cbnation2", "France");
			for (Anzeige a : new Anzeige[] { main(), preview() }) {
				assertEquals("images/flags/GER.png", ((ImageIcon) a.getAka().getIcon()).getDescription());
				assertEquals("images/flags/FRA.png", ((ImageIcon) a.getAo().getIcon()).getDescription());
				assertEquals("", ((JLabel) field(a, "akacountry")).getText());
			}
			JTextArea log = field(acp.getLogcomp(), "logTextArea");
			// The log panel records each choice with its country code.
			assertTrue(log.getText().contains("Country RED: GER") && log.getText().contains("Country BLUE: FRA"));

			// code mode is saved at once and used from the next choice on, for both sides
			onEdt(codes::doClick);
			assertEquals("true", AnzeigePropertiesHelper.getPpcountrycodenoflag());
			assertTrue(savedProps().contains("ppcountrycodenoflag=true"));
			// Only RED is chosen again, yet BLUE also changes from its flag to its code FRA.
			select("cbnation", "Japan");
			for (Anzeige a : new Anzeige[] { main(), preview() }) {
				assertNull(a.getAka().getIcon());
				assertNull(a.getAo().getIcon());
				assertEquals("JPN", ((JLabel) field(a, "akacountry")).getText());
				assertEquals("FRA", ((JLabel) field(a, "aocountry")).getText());
			}

			// the blank entry takes the red country away
			onEdt(() -> ((JComboBox<?>) field(acp, "cbnation")).setSelectedIndex(0));
			// Index 0 is the blank entry: RED's code goes and BLUE's stays.
			assertEquals("", ((JLabel) field(main(), "akacountry")).getText());
			assertEquals("FRA", ((JLabel) field(main(), "aocountry")).getText());

			// back to flags
			onEdt(codes::doClick);
			select("cbnation", "Japan");
			assertEquals("images/flags/JPN.png", ((ImageIcon) main().getAka().getIcon()).getDescription());
			// Back in flag mode, RED's new choice also empties BLUE's code label.
			assertEquals("", ((JLabel) field(main(), "aocountry")).getText());
		} finally {
			// doClick flips the checkbox, so it is clicked only while code mode is still on.
			if (codes.isSelected()) {
				onEdt(codes::doClick);
			}
			onEdt(() -> {
				((JComboBox<?>) field(acp, "cbnation")).setSelectedIndex(0);
				((JComboBox<?>) field(acp, "cbnation2")).setSelectedIndex(0);
			});
		}
	}
}
