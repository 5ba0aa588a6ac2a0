/*
 * Tests the round controls of the shared panel: the round count in cbnorounds, new round, remove
 * last round, the round winner buttons and the Hide Rounds menu. State is read from the round
 * component of both the main display and the preview, through its private round list and labels,
 * and each check waits until both displays agree. After each test the clock is stopped, rounds are
 * shown again, every round is removed and the count returns to 1, so no test depends on the one
 * before it.
 */
package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppsambo.anzeige.components.MatchRoundComponent;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Rounds: the round count, a new round, removing the last round and hiding the rounds row.
 */
public class RoundsTest extends PanelTestSupport {

	private static MatchRoundComponent rounds(Anzeige a) {
		return a.getMatchroundcomp();
	}

	/** The round line a display shows now, or "" when none is shown. */
	private static String shown(Anzeige a) {
		// The label counts as shown only while it sits in roundsPanel; anywhere else this returns
		// an empty string.
		JLabel text = field(rounds(a), "roundText");
		return text.getParent() == field(rounds(a), "roundsPanel") ? text.getText() : "";
	}

	private static boolean bothShow(String text) {
		return text.equals(shown(acp.getAnzeigeMain())) && text.equals(shown(acp.getAnzeigeSmall()));
	}

	/** The round line stands between RED's and BLUE's round labels. */
	private static boolean between(Anzeige a) {
		JPanel panel = field(rounds(a), "roundsPanel");
		// Three children with the round line in the middle: RED's rounds, the line, BLUE's rounds.
		return panel.getComponentCount() == 3 && panel.getComponent(1) == field(rounds(a), "roundText");
	}

	private static boolean bothHold(int n) {
		return rounds(acp.getAnzeigeMain()).getRoundwinner().size() == n
				&& rounds(acp.getAnzeigeSmall()).getRoundwinner().size() == n;
	}

	private static void count(int n) {
		JComboBox<Integer> cb = field(acp, "cbnorounds");
		onEdt(() -> cb.setSelectedItem(n));
	}

	private static String savedProps() throws Exception {
		return new String(Files.readAllBytes(Paths.get("props/set.properties")), StandardCharsets.ISO_8859_1);
	}

	@Before
	public void clearEvents() {
		events.clear();
	}

	@After
	public void backToOneRound() {
		// A running clock disables new round, so it is stopped before cleanup.
		if (acp.getAnzeigeSmall().getClock().isRunningTrue()) {
			click("bstop");
		}
		// The menu item toggles, so it is clicked only while rounds are hidden.
		if (AnzeigePropertiesHelper.getPphiderounds().equals("true")) {
			menu("Hide Rounds");
		}
		// Removes until neither display holds a round.
		while (!bothHold(0)) {
			click("jbremove");
		}
		count(1);
		// Waits until the helper reports one round again before the next test starts.
		waitFor("one round", () -> AnzeigePropertiesHelper.getPpnumberofrounds().equals("1"));
	}

	@Test
	public void countNewRoundAndRemoveLastOnBothDisplays() throws Exception {
		count(3);
		// Event 158 follows the change of the round count.
		waitFor("count sent", () -> sent("158:"));
		assertEquals("3", AnzeigePropertiesHelper.getPpnumberofrounds());
		assertTrue(savedProps().contains("ppnumberofrounds=3"));

		click("jbrnew");
		// One new round sends events 154, 153 and 41 and adds one entry to the lists on both
		// displays.
		waitFor("a round on both", () -> bothHold(1) && sent("154:Add round") && sent("153:") && sent("41:"));
		// With one of three rounds recorded, the line names the next round, 2.
		waitFor("round 2 of 3 shown", () -> bothShow("Round 2 / 3"));
		assertEquals(Integer.valueOf(0), rounds(acp.getAnzeigeMain()).getRoundwinner().get(0));

		click("jbremove");
		waitFor("round removed on both", () -> bothHold(0) && sent("155:Remove last round"));
		// With no round recorded, the line shows the rounds won, 0 for each side.
		waitFor("the rounds won shown", () -> bothShow("0 : 0"));

		// a round won by each side: the rounds won stand between the two sides' rounds
		click("jbrwinner1");
		click("jbrwinner2");
		// Each winner button adds one round, giving two in all, one won by each side, hence 1 : 1.
		waitFor("1 : 1 between the rounds", () -> bothHold(2) && bothShow("1 : 1")
				&& between(acp.getAnzeigeMain()) && between(acp.getAnzeigeSmall()));
	}

	@Test
	public void newRoundStopsAtTheCountAndWhileTheClockRuns() throws Exception {
		count(2);
		click("jbrnew");
		click("jbrnew");
		waitFor("two rounds", () -> bothHold(2));
		// Once both rounds are done, the line changes from the round number to the rounds won.
		waitFor("all rounds done: the score is shown", () -> bothShow("0 : 0"));
		click("jbrnew");
		// Event 152 counts the clicks and 154 counts the added rounds: three clicks, but only two
		// rounds.
		waitFor("third click handled", () -> events.stream().filter(e -> e.startsWith("152:")).count() == 3);
		assertTrue(bothHold(2));
		assertEquals(2, events.stream().filter(e -> e.startsWith("154:")).count());

		// removing more rounds than there are leaves none
		for (int i = 0; i < 3; i++) {
			click("jbremove");
		}
		// Each of the three removes sends 155, although only two rounds existed; none remain.
		waitFor("none left", () -> bothHold(0) && events.stream().filter(e -> e.startsWith("155:")).count() == 3);

		JButton jbrnew = field(acp, "jbrnew");
		click("bstart");
		// While the clock runs, new round is disabled; stopping the clock enables it again.
		waitFor("new round locked while running", () -> !jbrnew.isEnabled());
		click("bstop");
		waitFor("unlocked after stop", () -> jbrnew.isEnabled() && !acp.getAnzeigeSmall().getClock().isRunningTrue());
	}

	@Test
	public void hideRoundsHidesTheRowAndGoesBackToOneRound() throws Exception {
		JPanel row = field(acp, "pbuttonsrw");
		count(3);
		waitFor("three rounds", () -> AnzeigePropertiesHelper.getPpnumberofrounds().equals("3"));
		events.clear();
		menu("Hide Rounds");
		// Hiding the row also sets the count back to 1 and sends event 158.
		waitFor("row hidden, one round", () -> !row.isVisible() && sent("158:"));
		assertEquals("true", AnzeigePropertiesHelper.getPphiderounds());
		assertEquals("1", AnzeigePropertiesHelper.getPpnumberofrounds());
		assertEquals(Integer.valueOf(1), ((JComboBox<?>) field(acp, "cbnorounds")).getSelectedItem());
		assertTrue(savedProps().contains("pphiderounds=true"));

		menu("Hide Rounds");
		waitFor("row back", row::isVisible);
		assertEquals("false", AnzeigePropertiesHelper.getPphiderounds());
		// Showing the row again keeps the count at 1.
		assertEquals("1", AnzeigePropertiesHelper.getPpnumberofrounds());
	}
}
