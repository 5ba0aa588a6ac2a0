package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Test;

/**
 * Warnings for RED and BLUE: the warning lights on both displays, the events and the log, and
 * the opponent's bonus points (1 for two warnings, 2 from three on, no more after that).
 */
public class WarningTest extends PanelTestSupport {

	@Before
	public void resetAll() throws Exception {
		// Uses ScoreTest's reset, so each test starts with no points and no warnings.
		ScoreTest.resetMatch();
	}

	/** The warning lights of RED or BLUE on both displays, e.g. "1100" for two, if they agree. */
	private static String lights(boolean red) {
		String shown = null;
		for (Anzeige a : new Anzeige[] { acp.getAnzeigeMain(), acp.getAnzeigeSmall() }) {
			Object comp = red ? a.getAkawarningfoulcomp() : a.getAowarningfoulcomp();
			String s = "";
			for (int i = 1; i <= 4; i++) {
				// RED's lights are circle1 to circle4 and BLUE's are circleLabel1 to circleLabel4.
				Component c = field(comp, (red ? "circle" : "circleLabel") + i);
				// A light is on when its background is yellow.
				s += Color.YELLOW.equals(c.getBackground()) ? "1" : "0";
			}
			if (shown != null && !shown.equals(s)) {
				return "displays differ";
			}
			shown = s;
		}
		return shown;
	}

	private static int count(boolean red) {
		Anzeige a = acp.getAnzeigeMain();
		int main = red ? a.getAkawarningfoulcomp().getWarningcount() : a.getAowarningfoulcomp().getWarningcount();
		a = acp.getAnzeigeSmall();
		int small = red ? a.getAkawarningfoulcomp().getWarningcount() : a.getAowarningfoulcomp().getWarningcount();
		// -1 when the displays disagree, so every count comparison fails.
		return main == small ? main : -1;
	}

	@Test
	public void warningLightsUpOnBothDisplaysAndIsLogged() {
		click("bakawarningadd");
		waitFor("RED warning", () -> count(true) == 1 && sent("136:1 Warnings:1") && sent("145:") && sent("225:"));
		assertEquals("1000", lights(true));
		assertEquals("0000", lights(false));
		// one warning gives no points
		assertTrue(ScoreTest.shows(1, 0));
		JTextArea log = field(acp.getLogcomp(), "logTextArea");
		waitFor("logged", () -> log.getText().contains("RED  add Warnings: 1 Warnings:1"));

		click("bakawarningremove");
		waitFor("taken back", () -> count(true) == 0 && sent("137:1 Warnings:0"));
		assertEquals("0000", lights(true));
		// not below zero
		events.clear();
		click("bakawarningremove");
		waitFor("handled", () -> sent("137:"));
		assertEquals(0, count(true));

		click("baowarningadd");
		waitFor("BLUE warning", () -> count(false) == 1 && sent("138:1 Warnings:1") && sent("224:"));
		assertEquals("1000", lights(false));
		click("baowarningremove");
		waitFor("BLUE taken back", () -> count(false) == 0 && sent("139:1 Warnings:0"));
		assertEquals("0000", lights(false));
	}

	@Test
	public void opponentsWarningsGiveUpToTwoBonusPoints() {
		click("bakaadd1");
		waitFor("RED 1 point", () -> ScoreTest.shows(0, 1));
		// BLUE warnings 1 to 5: RED's score and BLUE's lights
		int[] score = { 1, 2, 3, 3, 3 };
		// There are only four lights, so the fifth warning lights nothing more.
		String[] lit = { "1000", "1100", "1110", "1111", "1111" };
		for (int n = 1; n <= 5; n++) {
			click("baowarningadd");
			int w = n;
			waitFor("RED score with " + n + " warnings", () -> sent("138:1 Warnings:" + w)
					&& ScoreTest.shows(0, score[w - 1]));
			assertEquals(n, count(false));
			assertEquals(lit[n - 1], lights(false));
		}
		assertTrue(ScoreTest.shows(1, 0));
		// From five warnings down to two, the bonus falls from 2 to 1, so RED shows 2.
		for (int n = 4; n >= 2; n--) {
			click("baowarningremove");
			int w = n;
			waitFor("down to " + n, () -> sent("139:1 Warnings:" + w));
		}
		waitFor("RED back to 2", () -> ScoreTest.shows(0, 2));
		assertEquals("1100", lights(false));

		// RED's warnings count for BLUE the same way
		click("bakawarningadd");
		click("bakawarningadd");
		// Two RED warnings give BLUE its first bonus point.
		waitFor("BLUE gets 1", () -> sent("136:1 Warnings:2") && ScoreTest.shows(1, 1));
	}
}
