/*
 * Changes the language through the panel's menu and checks three things: the choice is written to
 * props/set.properties at once, the restart notice still uses the old language, and the next
 * question dialog uses the new one. A second test compares the Language menu with
 * MainConstants.LANGUAGES and checks every bundle against the English keys. Both tests restore
 * English in finally, because the settings file and the master stay shared with later tests.
 */
package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.Test;

/**
 * The language menu: the choice is saved and the panel's texts follow it; every language offered
 * has a bundle with all English keys.
 */
public class LanguageTest extends PanelTestSupport {

	/** Keeps the texts of the next modal dialog, then clicks the button (or closes it if missing). */
	private static Thread reply(String button, List<String> texts) {
		// Runs beside the test thread, which stays blocked inside the click until the dialog
		// closes.
		Thread t = new Thread(() -> {
			waitFor("a modal dialog", () -> modalDialog() != null);
			JDialog d = modalDialog();
			AbstractButton hit = null;
			// Label and button texts go into one list, so callers can check the message and the
			// button captions together.
			for (JLabel l : all(d, JLabel.class)) {
				texts.add(l.getText());
			}
			for (AbstractButton b : all(d, AbstractButton.class)) {
				texts.add(b.getText());
				if (button.equals(b.getText())) {
					hit = b;
				}
			}
			// invokeLater runs the click on the event dispatch thread, which keeps handling events
			// while the modal dialog is open; with no matching button the dialog is disposed, so
			// the test thread is released either way.
			SwingUtilities.invokeLater(hit != null ? hit::doClick : d::dispose);
		}, "reply " + button);
		t.start();
		return t;
	}

	private static String savedLanguage() throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream("props/set.properties")) {
			p.load(in);
		}
		// Null when the file has no language key.
		return p.getProperty("language");
	}

	private static void english() {
		// Sets English in the master, in the helper and in the saved file, so later tests find
		// English in all three.
		AnzeigeMaster.getInstance().setLangueage("english");
		AnzeigePropertiesHelper.setLanguage("english");
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}

	@Test
	public void choosingALanguageSavesItAndThePanelSpeaksIt() throws Exception {
		try {
			// the restart notice still speaks the old language
			List<String> notice = new CopyOnWriteArrayList<String>();
			// Started before the menu click, because the click blocks until the notice is
			// answered.
			Thread t = reply("OK", notice);
			menu("deutsch");
			t.join();
			assertTrue(notice.toString(), notice.contains("Please restart the program to apply this change."));
			assertEquals("deutsch", AnzeigePropertiesHelper.getLanguage());
			assertEquals("deutsch", savedLanguage());

			// the panel's next question comes in German, with German buttons
			List<String> question = new CopyOnWriteArrayList<String>();
			// Answering Nein leaves the match unchanged; only the dialog's texts are checked.
			t = reply("Nein", question);
			click("bresetall");
			t.join();
			assertTrue(question.toString(), question.containsAll(Arrays.asList("Den gesamten Kampf zurücksetzen?", "Ja", "Nein")));

			// back to English, announced in German
			notice.clear();
			t = reply("OK", notice);
			menu("english");
			t.join();
			assertTrue(notice.toString(), notice.contains("Bitte das Programm neu starten, um diese Änderung zu übernehmen."));
			assertEquals("english", savedLanguage());
			question.clear();
			t = reply("No", question);
			click("bresetall");
			t.join();
			assertTrue(question.toString(), question.containsAll(Arrays.asList("Reset the whole match?", "Yes", "No")));
		} finally {
			english();
		}
	}

	@Test
	public void everyLanguageOfTheMenuHasABundleWithAllEnglishKeys() throws Exception {
		// the menu offers exactly the languages the panel and AnzeigeMaster know
		List<String> offered = new ArrayList<String>();
		for (JMenu m : all(acp.getMainmenu(), JMenu.class)) {
			if (m.getText().equals("Language")) {
				for (JMenuItem i : all(m.getPopupMenu(), JMenuItem.class)) {
					offered.add(i.getText());
				}
			}
		}
		// Order matters: the list comparison fails if the menu offers the same languages in a
		// different order.
		assertEquals(Arrays.asList(MainConstants.LANGUAGES), offered);

		ResourceBundle en = ResourceBundle.getBundle("languages.english_ppfila");
		AnzeigeMaster master = AnzeigeMaster.getInstance();
		try {
			for (String lang : MainConstants.LANGUAGES) {
				// Every language is set starting from English, so each pass begins in the same
				// state.
				master.setLangueage("english");
				master.setLangueage(lang);
				ResourceBundle b = master.getResourceBundle();
				if (!lang.equals("english")) {
					// A distinct bundle object is required, so a language that gets the English
					// bundle fails here.
					assertNotSame(lang + " has its own bundle", en, b);
				}
				for (String key : en.keySet()) {
					// Every English key must exist in the bundle, with a value that is not blank
					// after trimming.
					assertTrue(lang + " lacks " + key, b.containsKey(key) && !b.getString(key).trim().isEmpty());
				}
			}
		} finally {
			english();
		}
	}
}
