/*
 * Drives the running control panel acp through its buttons, function keys, space bar and
 * controller events, and checks that the preview clock and the main display clock move together.
 * Clock readings are in milliseconds, so one second is 1000. Helpers read both clocks, post key
 * events to the system event queue once the panel holds the focus, and tell which button sits in
 * the start/stop slot. Each step waits for its outcome with waitFor instead of relying on
 * event-thread timing. Questions are answered by threads from answer or closeDialog that are
 * started before the click that opens the dialog and joined after it.
 */
package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.belrerio.setppsambo.anzeige.components.ClockComponent;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.Test;

/**
 * The match clock: start and stop on both displays, the F keys, space, one second more or less,
 * both reset dialogs and the end of the time.
 */
public class ClockTest extends PanelTestSupport {

	private static ClockComponent preview() {
		return acp.getAnzeigeSmall().getClock();
	}

	private static ClockComponent main() {
		return acp.getAnzeigeMain().getClock();
	}

	/**
	 * Requires that neither clock runs, both show the same reading, and that reading equals the
	 * controller's lasttime, so a stop must reach both displays and the controller.
	 */
	private static boolean stoppedAndSynced() {
		return !preview().isRunningTrue() && !main().isRunningTrue()
				&& preview().getSecoundsactNormal() == main().getSecoundsactNormal()
				&& preview().getSecoundsactNormal() == acp.getAcontrol().getLasttime();
	}

	private static void key(int code) {
		// The F keys are sent as key releases with no modifiers or character; being posted like
		// real input, they reach the panel only while it holds the focus.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new KeyEvent(acp, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** Key events reach the panel only while it, or a component of it, owns the focus. */
	private static void focusPanel() {
		acp.toFront();
		// requestFocus works asynchronously, hence the wait below.
		acp.requestFocus();
		waitFor("control panel focused", () -> {
			Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			return acp.isActive() && owner != null && (owner == acp || SwingUtilities.getWindowAncestor(owner) == acp);
		});
	}

	private static Object startStopButton() {
		// The panel shows one of bstart and bstop at a time, so its first component tells whether
		// the clock is stopped or running.
		JPanel p = field(acp, "pclockstartstop");
		return p.getComponent(0);
	}

	@Test
	public void startAndStopRunBothDisplaysAndHaltAtOneReading() throws Exception {
		click("bstart");
		waitFor("both clocks running", () -> preview().isRunningTrue() && main().isRunningTrue());
		assertSame(field(acp, "bstop"), startStopButton());
		// Runs longer than a second, so the stopped reading is at least 1000.
		Thread.sleep(1300);
		click("bstop");
		waitFor("both clocks stopped at one reading", ClockTest::stoppedAndSynced);
		assertTrue(preview().getSecoundsactNormal() >= 1000);
		assertSame(field(acp, "bstart"), startStopButton());
		assertTrue(((JTextField) field(acp, "tfsec")).isEnabled());
		waitFor("start and stop logged", () -> sent("46:Seconds left") && sent("47:Seconds left"));
	}

	@Test
	public void aResetWhileStoppedIsWhereTheNextStartBegins() throws Exception {
		acp.getAcontrol().notifyListeners(2, "300");
		click("bstart");
		waitFor("running", () -> preview().isRunningTrue());
		Thread.sleep(1300);
		click("bstop");
		waitFor("stopped", ClockTest::stoppedAndSynced);
		// a host program resets the clock
		acp.getAcontrol().notifyListeners(44, "");
		waitFor("reset on both", () -> preview().getSecoundsactNormal() == 0 && main().getSecoundsactNormal() == 0);
		click("bstart");
		waitFor("running", () -> preview().isRunningTrue());
		click("bstop");
		waitFor("stopped", ClockTest::stoppedAndSynced);
		// Started and stopped at once, so a reading under 1000 shows the run began at 0 and not at
		// the reading from before the reset.
		assertTrue("started from the reset time", preview().getSecoundsactNormal() < 1000);
	}

	@Test
	public void functionKeysStartStopAndAdjustTheClock() throws Exception {
		focusPanel();
		key(KeyEvent.VK_F1);
		waitFor("F1 starts", () -> preview().isRunningTrue());
		key(KeyEvent.VK_F2);
		waitFor("F2 stops", ClockTest::stoppedAndSynced);
		// F3 and F4 adjust the stopped clock by exactly 1000 on both displays.
		long before = preview().getSecoundsactNormal();
		key(KeyEvent.VK_F3);
		waitFor("F3 adds a second on both", () -> preview().getSecoundsactNormal() == before + 1000
				&& main().getSecoundsactNormal() == before + 1000);
		key(KeyEvent.VK_F4);
		waitFor("F4 takes it away", () -> preview().getSecoundsactNormal() == before);
	}

	@Test
	public void oneSecondMoreOrLessOnlyWhileTheClockStands() throws Exception {
		long before = preview().getSecoundsactNormal();
		click("btimeadd");
		waitFor("a second more", () -> preview().getSecoundsactNormal() == before + 1000);
		click("btimeremove");
		waitFor("a second less", () -> preview().getSecoundsactNormal() == before);
		waitFor("both logged", () -> sent("190:") && sent("191:"));
		click("bstart");
		waitFor("running", () -> preview().isRunningTrue());
		// Clearing the events makes the check below see only what the add click sends while the
		// clock runs.
		events.clear();
		click("btimeadd");
		Thread.sleep(300);
		assertFalse(sent("188:"));
		click("bstop");
		waitFor("stopped", ClockTest::stoppedAndSynced);
	}

	@Test
	public void spaceTogglesTheClockWhileTheOptionsAreHidden() throws Exception {
		// Hides the options before the space key is used; the last line shows them again so later
		// tests find the full layout.
		click("expendHide");
		focusPanel();
		// Space is sent as a key press carrying the ' ' character, unlike the F keys.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new KeyEvent(acp, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
		waitFor("space starts", () -> preview().isRunningTrue());
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new KeyEvent(acp, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
		waitFor("space stops", ClockTest::stoppedAndSynced);
		click("expendHide");
	}

	@Test
	public void resetWhileCountingUpSetsTheClockOrANewMatchTime() throws Exception {
		JTextField tfsec = field(acp, "tfsec");
		tfsec.setText("42");
		// The thread picks this option in the question that the reset click opens; joining it
		// ensures the choice was made before checking.
		Thread a = answer("Set clock to field seconds");
		click("breset");
		a.join();
		// The field's 42 seconds become 42000 on both clocks.
		waitFor("clock at 42 s", () -> preview().getSecoundsactNormal() == 42000 && main().getSecoundsactNormal() == 42000);

		// a new match time of 2 s, then the time runs out and the panel stops by itself
		tfsec.setText("2");
		a = answer("New match time and restart");
		click("breset");
		a.join();
		waitFor("clock back at 0", () -> preview().getSecoundsactNormal() == 0);
		// The chosen option also stores the field value as the match time.
		assertEquals("2", AnzeigePropertiesHelper.getMatchtime());
		click("bstart");
		// Counting up with a 2-second match time, the clock reaches its end and the panel stops it
		// without a click.
		waitFor("time ended", () -> sent("89:") && sent("43:"));
		waitFor("start button back", () -> startStopButton() == field(acp, "bstart"));
		waitFor("both clocks stopped at the end", () -> stoppedAndSynced() && preview().getSecoundsactNormal() == 2000);

		// closing the dialog changes nothing
		long before = preview().getSecoundsactNormal();
		// Closing the dialog picks no option, so the reading must stay the same.
		Thread closer = closeDialog();
		click("breset");
		closer.join();
		Thread.sleep(300);
		assertEquals(before, preview().getSecoundsactNormal());
	}

	@Test
	public void resetWhileCountingDownAsksAndTakesDecimals() throws Exception {
		// False makes the clock count down; the finally block restores true so the other tests
		// count up again.
		AnzeigePropertiesHelper.setTimeincrease("false");
		try {
			JTextField tfsec = field(acp, "tfsec");
			tfsec.setText("90.5");
			Thread a = answer("Yes");
			click("breset");
			a.join();
			waitFor("clock at 90.5 s", () -> preview().getSecoundsactNormal() == 90500 && main().getSecoundsactNormal() == 90500);
			// The clock keeps the half second (90500), while the field shows only whole seconds.
			assertEquals("90", tfsec.getText());
			click("bstart");
			Thread.sleep(1200);
			click("bstop");
			// After 1.2 seconds of counting down, the reading is below the 90500 it started from.
			waitFor("counted down", () -> stoppedAndSynced() && preview().getSecoundsactNormal() < 90500);
		} finally {
			AnzeigePropertiesHelper.setTimeincrease("true");
		}
	}
}
