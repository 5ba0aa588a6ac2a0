/*
 * Drives the Sounds, logo and break settings windows from the menu and checks the in-memory
 * properties, the file props/set.properties and the displays. The helper threads choose and
 * okSeeing sit beside a button press that opens a modal chooser or dialog: each waits for it to
 * appear and then answers it, so a test starts the thread before pressing and joins it afterwards.
 * chooser and chooserStart carry what the chooser thread saw back to the test thread. Each test
 * puts its property back and saves it in finally, and @After disposes any settings window still
 * open.
 */
package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.settings.SettingsBreak;
import org.belrerio.setppsambo.anzeige.settings.SettingsLogo;
import org.belrerio.setppsambo.anzeige.settings.SettingsSounds;
import org.junit.After;
import org.junit.Test;

/**
 * The settings windows of the menu: the warn sound and the sound test, the logo on both
 * displays (event 157) and the break time.
 */
public class SettingsTest extends PanelTestSupport {

	/**
	 * Written on the choose thread and read by the test after join, so volatile makes the last
	 * chooser visible to the test thread.
	 */
	private static volatile JFileChooser chooser;
	private static volatile File chooserStart;

	/**
	 * showing returns the first showing window of a type, so a window left over from an earlier
	 * test could be found in place of the newly opened one.
	 */
	@After
	public void closeSettingsWindows() {
		for (Window w : Window.getWindows()) {
			if (w instanceof SettingsSounds || w instanceof SettingsLogo || w instanceof SettingsBreak) {
				w.dispose();
			}
		}
	}

	/**
	 * Waits until a showing window of the type exists, then looks it up again, because the
	 * lambda's result cannot be passed out.
	 */
	private static <T extends Window> T opened(Class<T> type) {
		waitFor(type.getSimpleName(), () -> showing(type) != null);
		return showing(type);
	}

	private static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	/**
	 * Clicks the first button in c whose text matches exactly, on the event thread; a missing
	 * button fails the test instead of passing silently.
	 */
	private static void press(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				onEdt(b::doClick);
				return;
			}
		}
		fail("no button " + text);
	}

	/** Picks the file in the next file chooser, or cancels it for null. */
	private static Thread choose(File file) {
		// Runs on its own thread because the modal chooser holds up the Search press until it
		// closes.
		Thread t = new Thread(() -> {
			waitFor("a file chooser", () -> modalDialog() != null && !all(modalDialog(), JFileChooser.class).isEmpty());
			JFileChooser c = all(modalDialog(), JFileChooser.class).get(0);
			// Taken before a file is selected, since the selection can change the current
			// directory.
			chooserStart = c.getCurrentDirectory();
			chooser = c;
			// Approve and cancel go to the event thread, where the chooser's components belong.
			SwingUtilities.invokeLater(() -> {
				if (file == null) {
					c.cancelSelection();
				} else {
					c.setSelectedFile(file);
					c.approveSelection();
				}
			});
		}, "choose file");
		t.start();
		return t;
	}

	/** Clicks OK in the next modal dialog and keeps its texts. */
	private static Thread okSeeing(List<String> texts) {
		Thread t = new Thread(() -> {
			waitFor("a modal dialog", () -> modalDialog() != null);
			JDialog d = modalDialog();
			// The label texts are copied before OK, while the dialog still exists.
			for (JLabel l : all(d, JLabel.class)) {
				texts.add(l.getText());
			}
			answer("OK");
		}, "read dialog");
		t.start();
		return t;
	}

	/**
	 * Reads the file fresh on each call, so the assertions see what was really written to disk and
	 * not only the value held in memory.
	 */
	private static String saved(String key) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream("props/set.properties")) {
			p.load(in);
		}
		return p.getProperty(key);
	}

	private static JLabel logo(Anzeige a) {
		return field(a, "logo");
	}

	@Test
	public void soundsWindowStoresTheWarnSoundAndTheTestSendsTheTone() throws Exception {
		// 800 zero bytes as 8 kHz, 8-bit, mono signed PCM give 800 frames, a tenth of a second of
		// silence.
		File wav = new File("sounds/beep.wav").getAbsoluteFile();
		wav.getParentFile().mkdirs();
		byte[] silence = new byte[800];
		AudioFormat format = new AudioFormat(8000f, 8, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(silence), format, silence.length),
				AudioFileFormat.Type.WAVE, wav);
		try {
			menu("Sounds");
			SettingsSounds w = opened(SettingsSounds.class);
			JTextField f = all(w, JTextField.class).get(0);
			// Empty only if the previous run's finally reset and saved the warn sound.
			assertEquals("", f.getText());
			Thread t = choose(wav);
			press(w, "Search");
			t.join();
			waitFor("path in the field", () -> wav.getPath().equals(f.getText()));
			assertEquals(wav.getPath(), AnzeigePropertiesHelper.getWarnsound());
			assertEquals(wav.getPath(), saved("warnsound"));
			// the chooser opens in sounds/ and lists only WAV files (any case) and folders
			assertEquals(wav.getParentFile(), chooserStart.getAbsoluteFile());
			assertFalse(chooser.isAcceptAllFileFilterUsed());
			FileFilter wavOnly = chooser.getFileFilter();
			// The upper-case name checks that the extension test ignores case; the folder must
			// pass so the user can move between directories.
			assertTrue(wavOnly.accept(new File("X.WAV")) && wavOnly.accept(wav.getParentFile()));
			assertFalse(wavOnly.accept(new File("x.mp3")));

			// both test buttons; the panel's sends the tone (event 42) for the preview to play
			press(w, "Test");
			// Cleared after the window's own test, so the tone event that follows comes from the
			// panel button.
			events.clear();
			click("bsoundtest");
			waitFor("tone event", () -> sent("42:"));

			// reopened, the window shows the stored sound; reset takes it away
			press(w, "Close");
			assertFalse(w.isShowing());
			menu("Sounds");
			SettingsSounds again = opened(SettingsSounds.class);
			JTextField f2 = all(again, JTextField.class).get(0);
			assertEquals(wav.getPath(), f2.getText());
			press(again, "Reset");
			assertEquals("", f2.getText());
			assertEquals("", saved("warnsound"));
		} finally {
			// Runs even after a failed assertion, so later tests and runs start with no warn
			// sound.
			AnzeigePropertiesHelper.setWarnsound("");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
	}

	@Test
	public void logoWindowShowsTheImageOnBothDisplaysAndResetTakesItAway() throws Exception {
		// The upper-case extension checks that the image filter ignores case.
		File png = new File("club.PNG").getAbsoluteFile();
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		try {
			menu("logo");
			SettingsLogo w = opened(SettingsLogo.class);
			JTextField f = all(w, JTextField.class).get(0);
			// a cancelled chooser changes nothing
			events.clear();
			Thread t = choose(null);
			press(w, "Search");
			t.join();
			// After a cancel no event is expected, so there is nothing to wait for; the pause
			// gives a late event time to arrive before asserting its absence.
			Thread.sleep(300);
			assertFalse(sent("157:"));
			assertEquals("", saved("pplogo"));
			// only images (any case) and folders are offered
			FileFilter images = chooser.getFileFilter();
			assertFalse(chooser.isAcceptAllFileFilterUsed());
			assertTrue(images.accept(png) && images.accept(new File("a.jpg")) && images.accept(new File("a.gif")));
			assertFalse(images.accept(new File("a.bmp")));

			t = choose(png);
			press(w, "Search");
			t.join();
			waitFor("logo announced", () -> sent("157:"));
			assertEquals(png.getPath(), f.getText());
			assertEquals(png.getPath(), saved("pplogo"));
			// scaled to three round lines of each display
			assertEquals(MainConstants.DISPLAY_FONT_MATCHES_ROUND[1].getSize() * 3,
					logo(acp.getAnzeigeMain()).getIcon().getIconHeight());
			assertEquals(MainConstants.DISPLAY_FONT_MATCHES_ROUND[0].getSize() * 3,
					logo(acp.getAnzeigeSmall()).getIcon().getIconHeight());

			events.clear();
			press(w, "Reset");
			waitFor("reset announced", () -> sent("157:"));
			assertEquals("", f.getText());
			assertEquals("", saved("pplogo"));
			assertNull(logo(acp.getAnzeigeMain()).getIcon());
			assertNull(logo(acp.getAnzeigeSmall()).getIcon());
		} finally {
			AnzeigePropertiesHelper.setPplogo("");
			AnzeigePropertiesHelper.saveAnzeigeProps();
			// Sent directly so both displays drop the logo even when the test failed before Reset.
			acp.getAcontrol().notifyListeners(157, "");
		}
	}

	@Test
	public void breakWindowStoresOnlyWholeSecondsAboveZero() throws Exception {
		try {
			menu("break");
			SettingsBreak w = opened(SettingsBreak.class);
			JTextField f = all(w, JTextField.class).get(0);
			// no custom time shows the 30 s default
			assertEquals("30", f.getText());
			// The spaces around 45 check that the input is trimmed before it is parsed and saved.
			f.setText(" 45 ");
			press(w, "Set");
			assertEquals("45", saved("ppfilabreaktime"));

			// zero and a decimal are refused with the message; the stored time stays
			for (String bad : new String[] { "0", "1.5" }) {
				f.setText(bad);
				// Filled on the dialog thread and read on the test thread, so a thread-safe list
				// is used.
				List<String> texts = new CopyOnWriteArrayList<String>();
				Thread t = okSeeing(texts);
				press(w, "Set");
				t.join();
				// The rejected input is the assertion message, so a failure names the value that
				// got through.
				assertTrue(bad, texts.contains("Please enter a whole number of seconds greater than 0."));
				assertEquals("45", saved("ppfilabreaktime"));
			}

			// reopened, the window shows the stored time; reset clears it and shows 30
			press(w, "Close");
			menu("break");
			SettingsBreak again = opened(SettingsBreak.class);
			JTextField f2 = all(again, JTextField.class).get(0);
			assertEquals("45", f2.getText());
			press(again, "Reset");
			assertEquals("30", f2.getText());
			assertEquals("", saved("ppfilabreaktime"));
		} finally {
			// Clearing the stored time lets later windows show the default again.
			AnzeigePropertiesHelper.setPpfilabreaktime("");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
	}
}
