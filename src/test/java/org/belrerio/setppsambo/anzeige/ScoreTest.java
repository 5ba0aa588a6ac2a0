package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextArea;

import org.belrerio.setppsambo.anzeige.components.Segment7;
import org.junit.Before;
import org.junit.Test;

/**
 * The score buttons 1, 2, 4, 2(HD) and 4(HD) and their minus buttons for RED and BLUE: the
 * points on the main and the preview display, the events and the log.
 */
public class ScoreTest extends PanelTestSupport {

	// button field suffixes and their values: 1, 2, 4, 2(HD), 4(HD)
	private static final String[] KINDS = { "1", "2", "3", "5", "6" };
	/**
	 * VALUES, ADD, MINUS and the log offsets line up with KINDS by index, so entry k of each
	 * belongs to the same button. The values add up to 13.
	 */
	private static final int[] VALUES = { 1, 2, 4, 2, 4 };
	private static final String[] SIDES = { "baka", "bao" };
	// events of the buttons, RED then BLUE
	private static final int[][] ADD = { { 159, 160, 161, 162, 192 }, { 163, 164, 165, 166, 193 } };
	private static final int[][] MINUS = { { 194, 195, 196, 197, 198 }, { 199, 200, 201, 202, 203 } };
	// first of the five log events the preview sends
	private static final int[] ADDLOG = { 204, 209 };
	/**
	 * The log events of one side are consecutive: kind k logs ADDLOG[side] + k, so BLUE's 4(HD)
	 * logs 209 + 4 = 213.
	 */
	private static final int[] MINUSLOG = { 214, 219 };

	@Before
	public void resetAll() throws Exception {
		resetMatch();
	}

	/** Reset all, answered Yes: no points and no warnings on either side. */
	static void resetMatch() throws Exception {
		// The answering thread starts before the click so that it is already waiting when the Yes
		// dialog appears.
		Thread a = answer("Yes");
		click("bresetall");
		a.join();
		waitFor("scores and warnings at 0", () -> shows(0, 0) && shows(1, 0)
				&& acp.getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount() == 0
				&& acp.getAnzeigeSmall().getAowarningfoulcomp().getWarningcount() == 0);
		// Cleared so that sent() in each test sees only the events that test caused.
		events.clear();
	}

	/** Both displays show this score for side 0 (RED) or 1 (BLUE). */
	static boolean shows(int side, int points) {
		for (Anzeige a : new Anzeige[] { acp.getAnzeigeMain(), acp.getAnzeigeSmall() }) {
			Segment7 s = field(field(a, side == 0 ? "akacomp" : "aocomp"), "segment");
			int total = side == 0 ? a.getAkaPoints() : a.getAoPoints();
			// Checks both the digits shown and the stored total, so right digits with a wrong
			// count still fail.
			if (!s.getLtime().getText().equals("" + points) || total != points) {
				return false;
			}
		}
		return true;
	}

	private static void addAll(int side) {
		int total = 0;
		for (int k = 0; k < KINDS.length; k++) {
			click(SIDES[side] + "add" + KINDS[k]);
			total += VALUES[k];
			// Effectively final copies, because the lambda cannot capture the changing k and
			// total.
			int s = side, t = total, e = ADD[side][k], log = ADDLOG[side] + k;
			waitFor("score " + t + " after " + e, () -> shows(s, t) && sent(e + ":") && sent(log + ":"));
		}
	}

	@Test
	public void plusButtonsAddTheirValueOnBothDisplays() {
		addAll(0);
		assertTrue(sent("41:"));
		assertTrue(shows(1, 0));
		addAll(1);
		assertTrue(shows(0, 1 + 2 + 4 + 2 + 4));
		JTextArea log = field(acp.getLogcomp(), "logTextArea");
		waitFor("logged", () -> log.getText().contains("RED  add 4 point") && log.getText().contains("BLUE  add 1 point"));
	}

	@Test
	public void minusButtonsTakeTheirValueBack() {
		for (int side = 0; side < 2; side++) {
			addAll(side);
			// 1 + 2 + 4 + 2 + 4, which is what addAll leaves.
			int total = 13;
			for (int k = 0; k < KINDS.length; k++) {
				click(SIDES[side] + "add" + KINDS[k] + "_m");
				total -= VALUES[k];
				int s = side, t = total, e = MINUS[side][k], log = MINUSLOG[side] + k;
				waitFor("score " + t + " after " + e, () -> shows(s, t) && sent(e + ":") && sent(log + ":"));
			}
		}
	}

	@Test
	public void minusTakesBackOnlyItsOwnKindAndNeverGoesBelowZero() {
		click("bakaadd5");
		waitFor("2 hold-down points", () -> shows(0, 2));
		// -2 takes back a technical 2 only, -1 finds none: nothing changes, nothing is logged
		click("bakaadd2_m");
		click("bakaadd1_m");
		waitFor("both handled", () -> sent("195:") && sent("194:"));
		assertTrue(shows(0, 2));
		click("bakaadd5_m");
		waitFor("-2(HD) takes it back", () -> shows(0, 0) && sent("217:"));
		// 215 and 214 are RED's log events for -2 and -1 (214 + 1 and 214 + 0). Their absence
		// shows those clicks changed nothing.
		assertFalse(sent("215:") || sent("214:"));
	}
}
