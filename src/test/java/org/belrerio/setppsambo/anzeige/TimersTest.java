/*
 * Drives the panel's timer buttons and checks the one SimpleClockPanel the control panel holds,
 * its clock component, the labels and the events sent. Several tests set timeincrease to "false"
 * so a timer counts down, and set it back to "true" in finally, because the property is shared by
 * every later test. Each test closes its timer panel in finally through close, so a failed
 * assertion leaves no timer running. A start that is refused is shown by timer() still returning
 * the same panel, checked with assertSame.
 */
package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.belrerio.setppsambo.anzeige.components.MatchRoundComponent;
import org.belrerio.setppsambo.anzeige.components.OsaekomiComponent;
import org.belrerio.setppsambo.anzeige.components.SimpleClockComponent;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.Test;

/**
 * The side timers: medical time (its + and - buttons, counting up or down), the painful-hold
 * timer, the hold-down timer (boxes on the rounds strip, side switch, pause) and the free timer
 * with its warning tone.
 */
public class TimersTest extends PanelTestSupport {

	/**
	 * Returns whatever panel the field holds now; comparing the result before and after a click
	 * shows whether the click opened another panel.
	 */
	private static SimpleClockPanel timer() {
		return field(acp, "simpleClockPanel");
	}

	private static SimpleClockComponent clock(SimpleClockPanel p) {
		return field(p, "clockComponent");
	}

	private static void press(SimpleClockPanel p, String button) {
		onEdt(((JButton) field(p, button))::doClick);
	}

	/**
	 * p is null when a test failed before its timer opened, and a panel already closed is not
	 * pressed again.
	 */
	private static void close(SimpleClockPanel p) {
		if (p != null && p.isShowing()) {
			press(p, "closeButton");
		}
	}

	@Test
	public void medicalTimeButtonsAndCountingUp() throws Exception {
		JLabel red = field(acp, "lakainjurytime");
		// Brings RED's medical time to 0 first, whatever earlier tests left, so the remove below
		// meets the lower bound.
		while (acp.getAkainjurytimeact() > 0) {
			click("bakainjurytimeremove");
		}
		events.clear();
		// A remove at 0 must send no event, which the assertion on event 147 checks.
		click("bakainjurytimeremove");
		click("bakainjurytimeadd");
		waitFor("a second more", () -> sent("146:1"));
		assertFalse("no less than 0", sent("147:"));
		assertEquals("1", red.getText());
		click("bakainjurytimeremove");
		waitFor("a second less", () -> sent("147:0") && red.getText().equals("0"));

		// starting stops the match clock; the used seconds count up and are kept on stop
		click("bstart");
		waitFor("match clock running", () -> acp.getAnzeigeSmall().getClock().isRunningTrue());
		click("bstartinjurytimeaka");
		SimpleClockPanel p = timer();
		try {
			SimpleClockComponent c = clock(p);
			waitFor("medical time started", () -> sent("150:0") && !acp.getAnzeigeSmall().getClock().isRunningTrue()
					&& !acp.getAnzeigeMain().getClock().isRunningTrue());
			assertTrue(c.isShowing());
			assertEquals("MEDICAL TIME", c.getLheader().getText());
			// At least two seconds counted; stopping copies the used seconds into akainjurytimeact
			// and the RED label.
			waitFor("counting up", () -> c.getSecoundsact() >= 2);
			press(p, "stopButton");
			assertTrue(acp.getAkainjurytimeact() >= 2);
			assertEquals("" + acp.getAkainjurytimeact(), red.getText());
			press(p, "closeButton");
			assertFalse(c.isShowing() || p.isShowing());

			// with all 120 s used it does not start again
			JButton add = field(acp, "bakainjurytimeadd");
			// One task on the event thread with doClick(0), which holds each press for no time, so
			// the loop does not wait a round trip per click.
			onEdt(() -> {
				while (acp.getAkainjurytimeact() < 120) {
					add.doClick(0);
				}
			});
			click("bstartinjurytimeaka");
			assertSame(p, timer());
		} finally {
			close(p);
		}
	}

	@Test
	public void medicalTimeCountsDownWhenTheTimeDecreases() throws Exception {
		// With timeincrease false the medical time counts down from the stored seconds.
		AnzeigePropertiesHelper.setTimeincrease("false");
		SimpleClockPanel p = null;
		try {
			// At 0 seconds there is nothing to count down, so the start below must open no panel.
			while (acp.getAoinjurytimeact() > 0) {
				click("baoinjurytimeremove");
			}
			SimpleClockPanel before = timer();
			click("bstartinjurytimeao");
			assertSame("nothing left to count down", before, timer());
			// Two adds give the 2 seconds the clock starts from and counts down to 0.
			click("baoinjurytimeadd");
			click("baoinjurytimeadd");
			events.clear();
			click("bstartinjurytimeao");
			p = timer();
			SimpleClockComponent c = clock(p);
			assertEquals(2, c.getSecoundsact());
			waitFor("counted down to the end", () -> sent("151:2") && sent("89:") && c.getSecoundsact() == 0);
			press(p, "closeButton");
			assertEquals(0, acp.getAoinjurytimeact());
			assertEquals("0", ((JLabel) field(acp, "laoinjurytime")).getText());
		} finally {
			close(p);
			AnzeigePropertiesHelper.setTimeincrease("true");
		}
	}

	@Test
	public void painfulHoldCountsUpBesideTheMatchClock() throws Exception {
		int medical = acp.getAkainjurytimeact();
		SimpleClockPanel p = null;
		try {
			click("bstart");
			waitFor("match clock running", () -> acp.getAnzeigeSmall().getClock().isRunningTrue());
			// Set after the match clock runs and before the hold starts, to show the painful-hold
			// timer counts up whatever the direction.
			AnzeigePropertiesHelper.setTimeincrease("false");
			click("bpainfulholdaka");
			p = timer();
			SimpleClockComponent c = clock(p);
			assertEquals("PAINFUL HOLD", c.getLheader().getText());
			assertEquals(60, c.getSecoundsstart());
			// counts up although the time decreases
			JLabel shown = field(p, "timerLabel");
			waitFor("one second held", () -> c.getSecoundsact() >= 1 && shown.getText().equals("" + c.getSecoundsact()));
			assertTrue(acp.getAnzeigeSmall().getClock().isRunningTrue());
			press(p, "stopButton");
			assertEquals("medical time untouched", medical, acp.getAkainjurytimeact());
		} finally {
			close(p);
			// Stops the match clock this test started, so the next test finds it stopped.
			click("bstop");
			AnzeigePropertiesHelper.setTimeincrease("true");
		}
	}

	/**
	 * Counts the visible boxes, one per second held, which the test compares with the timer label.
	 */
	private static int shown(List<JLabel> boxes) {
		int n = 0;
		for (JLabel b : boxes) {
			n += b.isVisible() ? 1 : 0;
		}
		return n;
	}

	@Test
	public void holdDownFillsTheRoundsStripPausesAndSwitchesSide() throws Exception {
		MatchRoundComponent strip = acp.getAnzeigeMain().getMatchroundcomp();
		MatchRoundComponent preview = acp.getAnzeigeSmall().getMatchroundcomp();
		OsaekomiComponent holddown = field(strip, "osaekomiComponent");
		List<JLabel> boxes = field(holddown, "labels");
		// a reset before the hold-down keeps the boxes in the strip
		onEdt(holddown::reset);
		click("osaekomi1");
		SimpleClockPanel p = timer();
		try {
			waitFor("boxes instead of rounds", () -> strip.isOsaekomiComponentUsed() && preview.isOsaekomiComponentUsed());
			waitFor("first box", () -> sent("181:20") && boxes.get(0).isShowing());
			assertEquals(MainConstants.AKA_COLOR, boxes.get(0).getBackground());

			// pause freezes the boxes, the button turns to start
			press(p, "stopButton");
			assertEquals("Start", ((JButton) field(p, "stopButton")).getText());
			// The first pause lets a tick already under way land before held is read; the second
			// must then add no box.
			Thread.sleep(1200);
			int held = shown(boxes);
			assertEquals("" + held, ((JLabel) field(p, "timerLabel")).getText());
			Thread.sleep(1500);
			assertEquals(held, shown(boxes));
			press(p, "stopButton");
			waitFor("counting on", () -> shown(boxes) > held);

			// the other side's button hands the same hold-down to BLUE
			click("osaekomi2");
			assertSame(p, timer());
			// The most recent visible box, at index shown minus 1, must be BLUE after the switch.
			waitFor("boxes blue", () -> sent("186:2") && sent("184:")
					&& MainConstants.AO_COLOR.equals(boxes.get(shown(boxes) - 1).getBackground()));

			press(p, "closeButton");
			waitFor("rounds back", () -> sent("183:") && !strip.isOsaekomiComponentUsed()
					&& !preview.isOsaekomiComponentUsed() && shown(boxes) == 0);
		} finally {
			close(p);
		}
	}

	@Test
	public void freeTimerSoundsTheWarningAtTheSameSecondsLeftBothWays() throws Exception {
		JTextField secs = field(acp, "tfsectimer");
		JTextField warn = field(acp, "tfsectimerwarn");
		// A short silent WAV gives the warning tone a file to play.
		File wav = new File("silence.wav");
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[800]), new AudioFormat(8000, 8, 1, true, false), 800),
				AudioFileFormat.Type.WAVE, wav);
		AnzeigePropertiesHelper.setWarnsound(wav.getPath());
		SimpleClockPanel p = null;
		try {
			// A 3 s timer warning at 1 s left: counting up 0, 1, 2, 3 sends 42:1 at 2 and 42:0 at
			// 3; counting down from 2 sends 42:1 at 1 and 42:0 at 0.
			onEdt(() -> {
				secs.setText("3");
				warn.setText("1");
			});
			events.clear();
			click("btimer");
			p = timer();
			assertEquals("counts up from 0", 0, clock(p).getSecoundsact());
			waitFor("tone with 1 s left", () -> events.contains("42:1"));
			waitFor("out of time", () -> events.contains("42:0") && sent("89:"));
			assertEquals(3, clock(p).getSecoundsact());
			JTextArea log = field(field(acp, "logcomp"), "logTextArea");
			waitFor("logged", () -> log.getText().contains("Out of time!"));
			close(p);

			AnzeigePropertiesHelper.setTimeincrease("false");
			onEdt(() -> secs.setText("2"));
			events.clear();
			click("btimer");
			p = timer();
			assertEquals("counts down", 2, clock(p).getSecoundsact());
			waitFor("tone with 1 s left", () -> events.contains("42:1"));
			// timer() is read again in case the panel was replaced while waiting.
			waitFor("out of time", () -> events.contains("42:0") && sent("89:") && clock(timer()).getSecoundsact() == 0);
		} finally {
			close(p);
			AnzeigePropertiesHelper.setTimeincrease("true");
			AnzeigePropertiesHelper.setWarnsound("");
			// Puts the fields back so later tests do not start a 2 s timer with a 1 s warning.
			onEdt(() -> {
				secs.setText("120");
				warn.setText("10");
			});
		}
	}
}
