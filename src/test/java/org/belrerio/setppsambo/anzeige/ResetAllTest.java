/*
 * Checks that reset all asks first and, only on Yes, clears points, warnings, rounds, clocks and
 * injury time on both displays and on the panel; also checks that actions appear in the log panel
 * and in the first log file.
 */
package org.belrerio.setppsambo.anzeige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Reset all, asked first, and the log panel and file that record every action.
 */
public class ResetAllTest extends PanelTestSupport {

	private static Anzeige main() {
		return acp.getAnzeigeMain();
	}

	@Test
	public void resetAllClearsTheWholeMatchOnlyOnYes() throws Exception {
		click("bakaadd3");
		click("baowarningadd");
		click("bakainjurytimeadd");
		JComboBox<Integer> rounds = field(acp, "cbnorounds");
		onEdt(() -> rounds.setSelectedItem(3));
		click("jbrnew");
		click("bstart");
		// Lets the clock run a little over a second, so there is a nonzero time to reset.
		Thread.sleep(1200);
		click("bstop");
		// Polls until every effect has reached the main display, including a stopped clock.
		waitFor("a match in progress", () -> main().getAkaPoints() == 4 && main().getAowarningfoulcomp().getWarningcount() == 1
				&& main().getMatchroundcomp().getRoundwinner().size() == 1 && !main().getClock().isRunningTrue());

		// Answered from its own thread, because the click blocks while the question is open.
		Thread a = answer("No");
		click("bresetall");
		a.join();
		// No event is awaited after No, so a short pause lets a reset show, if one were applied,
		// before the check.
		Thread.sleep(300);
		assertEquals(4, main().getAkaPoints());

		a = answer("Yes");
		click("bresetall");
		a.join();
		waitFor("everything back", () -> main().getAkaPoints() == 0 && acp.getAnzeigeSmall().getAkaPoints() == 0
				&& main().getAowarningfoulcomp().getWarningcount() == 0
				&& main().getMatchroundcomp().getRoundwinner().isEmpty()
				&& main().getClock().getSecoundsactNormal() == 0 && acp.getAnzeigeSmall().getClock().getSecoundsactNormal() == 0);
		assertEquals(0, acp.getAkainjurytimeact());
		assertEquals("0", ((JLabel) field(acp, "lakainjurytime")).getText());
		waitFor("reset logged", () -> logText().contains("Reset all"));
	}

	@Test
	public void logPanelAndFileRecordTheActions() throws Exception {
		click("baoadd1");
		waitFor("logged in the panel", () -> logText().contains("BLUE  add 1 point"));
		// The first file of the log set, read as UTF-8; it must hold the same text as the panel,
		// two spaces included.
		String file = new String(Files.readAllBytes(Paths.get("log/point_panel_sambo.log.0")), StandardCharsets.UTF_8);
		assertTrue(file.contains("BLUE  add 1 point"));
	}

	private static String logText() {
		JTextArea area = field(acp.getLogcomp(), "logTextArea");
		return area.getText();
	}
}
