/*
 * Embeds the control panel the way a host program does: host settings go into AnzeigeMaster with
 * two win types, the panel opens in embedded mode and its controller's events are recorded. One
 * test drives a decision through the score, win-type and winner buttons and checks the record's
 * calls in order, event 168, the preview image and the blinking thread. The other closes the
 * window and checks the close call and the stop event. All windows are disposed after each test,
 * so each test starts with a new panel.
 */
package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.File;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * A host tournament program embeds the panel: its own settings, no licence content, the draw
 * record's positions, the winner buttons with a win type, the blinking score, event 168 and the
 * preview image.
 */
public class EmbeddedTest {

	/**
	 * Bounds each test, including the joins on helper threads that wait for dialogs.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(90);

	private AnzeigeControlPanel acp;
	/**
	 * Written by the record callbacks, which can run on the event dispatch thread while the test
	 * thread reads the list.
	 */
	private List<String> calls = new CopyOnWriteArrayList<String>();

	/**
	 * Each callback appends one line holding its arguments, so the tests can assert both the
	 * values and the order of the calls.
	 */
	private IDrawRecord record = new IDrawRecord() {
		public void setWinner(int winner, int aCount, int bCount, int drawCount) {
			calls.add("winner " + winner + " " + aCount + " " + bCount + " " + drawCount);
		}

		public void setPoints(int aPoints, int bPoints, int gamCount, int aCount, int bCount, int gamPoints) {
			calls.add("points " + aPoints + " " + bPoints + " " + gamCount + " " + aCount + " " + bCount + " " + gamPoints);
		}

		public void setWintype(int aPoints, int bPoints, int gamCount, int aCount, int bCount, int gamPoints) {
			calls.add("wintype " + aPoints + " " + bPoints + " " + gamCount + " " + aCount + " " + bCount + " " + gamPoints);
		}

		public void checkCloseOnWinner() {
			calls.add("close");
		}
	};

	@Before
	public void embed() throws Exception {
		// Copies the shipped settings into the working directory before they are loaded below.
		PanelTestSupport.freshSettings();
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream("props/set.properties")) {
			props.load(in);
		}
		new AnzeigeMaster(props, null);
		// Keys are the win-type numbers reported later; the chosen entry's 9 shows up in the
		// wintype call and in getLastwintypeselected.
		TreeMap<Integer, String> wintypes = new TreeMap<Integer, String>();
		wintypes.put(7, "Total victory");
		wintypes.put(9, "Points");
		AnzeigeMaster.getInstance().setWintypes(wintypes);
		// recordEvents clears the shared event list, so only events after the panel's construction
		// are seen.
		acp = new AnzeigeControlPanel(true, 1);
		PanelTestSupport.recordEvents(acp.getAcontrol());
	}

	@After
	public void close() {
		// Disposes every window left open, including the displays and any dialog, so the next
		// test's panel is the only one showing.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	private JButton button(String name) {
		return PanelTestSupport.field(acp, name);
	}

	@Test
	public void winnerButtonGoesToTheRecordAndMakesTheScoreBlink() throws Exception {
		assertFalse(button("jbwinner1").isEnabled());
		// With the last position 0 the winner buttons stay disabled; with 6, further down, both
		// are enabled.
		acp.updateWriteModePosition(record, 1, 2, 3, 4, 5, 0);
		assertFalse(button("jbwinner1").isEnabled());
		acp.updateWriteModePosition(record, 1, 2, 3, 4, 5, 6);
		assertTrue(button("jbwinner1").isEnabled() && button("jbwinner2").isEnabled());
		acp.setMatchInformation(11, 12, "M42");
		// Adds 2 points to RED; that 2 is the fifth value of the points call asserted below.
		PanelTestSupport.onEdt(button("bakaadd2")::doClick);
		PanelTestSupport.waitFor("2 points RED", () -> acp.getAnzeigeMain().getAkaPoints() == 2);

		// no win type chosen yet: the host's types are offered first
		Thread pick = new Thread(() -> {
			// Clicking jbwinner1 through onEdt blocks until the modal win-type dialog closes, so
			// this thread has to find the dialog and answer it.
			PanelTestSupport.waitFor("win type dialog", () -> PanelTestSupport.modalDialog() != null);
			JDialog d = PanelTestSupport.modalDialog();
			PanelTestSupport.onEdt(() -> {
				// Index 2 is expected to select type 9, "Points", as the wintype call and the 168
				// message assert.
				PanelTestSupport.all(d, JComboBox.class).get(0).setSelectedIndex(2);
				((JButton) PanelTestSupport.find(d, "OK").get(0)).doClick();
			});
		});
		// Started before the click, because the click does not return until the dialog has been
		// answered.
		pick.start();
		PanelTestSupport.onEdt(button("jbwinner1")::doClick);
		pick.join();

		// The order is points, then win type, then winner; the values reuse positions 1 to 6 from
		// updateWriteModePosition, with RED's 2 points and type 9.
		assertEquals("points 1 2 3 4 2 0", calls.get(0));
		assertEquals("wintype 1 2 3 4 0 9", calls.get(1));
		assertEquals("winner 1 2 5 6", calls.get(2));
		assertEquals(9, AnzeigeMaster.getInstance().getLastwintypeselected());
		PanelTestSupport.waitFor("result sent", () -> PanelTestSupport.sent("168:1/2:0/Points/"));
		// The image file is named after the match id passed to setMatchInformation.
		assertTrue(new File("log/pp_uww/M42.jpg").length() > 0);
		// Blinking is detected as a live thread named "Winner RED".
		PanelTestSupport.waitFor("RED score blinks", () -> blinking("Winner RED"));
		// a new round stops it
		PanelTestSupport.onEdt(button("jbrnew")::doClick);
		PanelTestSupport.waitFor("blinking stopped", () -> !blinking("Winner RED"));
	}

	@Test
	public void closingTheEmbeddedPanelTellsTheRecord() {
		acp.updateWriteModePosition(record, 1, 2, 3, 4, 5, 6);
		// Sends the close event on the event dispatch thread, as the close box would; onEdt waits,
		// so the asserts below see the result.
		PanelTestSupport.onEdt(() -> acp.dispatchEvent(new WindowEvent(acp, WindowEvent.WINDOW_CLOSING)));
		assertFalse(acp.isDisplayable());
		assertFalse(acp.getAnzeigeMain().isDisplayable());
		// The close callback must be the last record call.
		assertEquals("close", calls.get(calls.size() - 1));
		PanelTestSupport.waitFor("stop events", () -> PanelTestSupport.sent("125:"));
		// sent matches prefixes, and "125:" does not start with "1:", so only an event numbered 1
		// fails this check.
		assertFalse(PanelTestSupport.sent("1:"));
	}

	/**
	 * Scans all live threads for this exact name; a thread that has ended or never started gives
	 * false.
	 */
	private static boolean blinking(String name) {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals(name) && t.isAlive()) {
				return true;
			}
		}
		return false;
	}
}
