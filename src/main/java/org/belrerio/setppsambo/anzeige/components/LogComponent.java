/*
 * Shows a running log of numbered events coming from the controller and keeps a per-round record
 * of the signed point values entered for red and blue. For each event code it recognises, update
 * writes a line through a java.util.logging Logger to a rotating file and appends the same text,
 * with a timestamp, to a read-only text area. For many codes it also sends a short text back to
 * the controller as event 113. The point codes feed addEvent, which stores the value under the
 * current round and then logs a summary of every round. The round counter starts at 1, moves with
 * events 153 and 155, and goes back to 1 with event 87.
 */
package org.belrerio.setppsambo.anzeige.components;

import java.awt.GridLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.log.AnzeigeLogFormatter;
import org.belrerio.setppsambo.anzeige.utils.DateUtils;

public class LogComponent extends JPanel implements IAnzeigeEventListener {

    private static final long serialVersionUID = -3543036327030311388L;

    /**
     * Read-only display; each entry is appended as timestamp, a bracketed level tag and the text,
     * so it shows the same lines the logger receives.
     */
    private JTextArea logTextArea;
    /**
     * Looked up by the class name, so every LogComponent instance works with the same named Logger
     * and adds its FileHandler to it.
     */
    private Logger logger;
    private AnzeigeController controller;
    /**
     * Used only to choose which of the controller's listener lists this panel joins.
     */
    private int mode;

    //PointEvents: [runde],[aktion];
    private HashMap<Integer, ArrayList<Integer>> redEvents = new HashMap<Integer, ArrayList<Integer>>();
    /**
     * Same layout as the red map above, for blue: one list per round number, holding signed point
     * amounts in the order they were entered.
     */
    private HashMap<Integer, ArrayList<Integer>> blueEvents = new HashMap<Integer, ArrayList<Integer>>();
    /**
     * Current round; update passes it to addEvent for every point button. Only addRound,
     * removeRound and resetEvents change it.
     */
    private int round = 1;

    /**
     * Registration happens before the text area and logger are built, so the panel is in the
     * controller's list before update has anything to write to.
     */
    public LogComponent(AnzeigeController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
        registerPanel();
        initComponent();
        initLogger();
    }

    @Override
    public void registerPanel() {
        // Adds this panel to the list the controller returns for this mode.
        this.controller.getListenersLast(mode).add(this);
    }

    public void initComponent() {
        // A 1x1 grid makes the single scroll pane fill the whole panel.
        this.setLayout(new GridLayout(1, 1));
        // Five rows by fifty columns sets only the preferred size; the scroll pane handles any
        // text beyond that.
        this.logTextArea = new JTextArea(5, 50);
        this.logTextArea.setTabSize(4);
        this.logTextArea.setLineWrap(true);
        this.logTextArea.setWrapStyleWord(true);
        // Not editable, so text reaches the area only through append calls in this class.
        this.logTextArea.setEditable(false);
        this.logTextArea.setCaretPosition(0);
        this.add(new JScrollPane(logTextArea));
    }

    public void initLogger() {
        try {
            // The logger is assigned before the FileHandler is created, so if opening the file
            // fails the logger still exists and update can call it without the file output.
            this.logger = Logger.getLogger(LogComponent.class.getName());
            // Rotates over up to 10 files of about 1,000,000 bytes each and appends to an existing
            // file on start. The path is relative to the working directory; if the file cannot be
            // opened, the IOException is caught below and no file handler is added.
            FileHandler fileHandler = new FileHandler("log/point_panel_sambo.log", 1000000, 10, true);
            logger.addHandler(fileHandler);
            //Eigenen Formatter für alle Handler setzen
            Handler[] handlers = logger.getHandlers();
            for (int i = 0; i < handlers.length; i++) {
                handlers[i].setFormatter(new AnzeigeLogFormatter());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(int event, String message) {

        if (event == 95) {
            logger.info("Next is undo action " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Next is undo action " + message + "\n");
        }

        if (event == 46) {
            logger.info("Start clock: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Start clock: " + message + "\n");
            // Event 113 has no branch in this method, so a forwarded message that comes back to
            // this panel is ignored rather than logged again.
            controller.notifyListeners(113, "Start clock: " + message);
        }

        if (event == 47) {
            logger.info("Stop clock: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Stop clock: " + message + "\n");
        }

        if (event == 48) {
            logger.info("Reset clock: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Reset clock: " + message + "\n");
            controller.notifyListeners(113, "Reset clock: " + message);
        }

        if (event == 49) {
            logger.info("RED  add point: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add point: " + message + "\n");
            controller.notifyListeners(113, "RED add point: " + message);
        }

        if (event == 50) {
            logger.info("RED  remove point: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove point: " + message + "\n");
            controller.notifyListeners(113, "RED remove point: " + message);
        }

        if (event == 53) {
            logger.info("RED  reset points: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  reset points: " + message + "\n");
            controller.notifyListeners(113, "RED reset point: " + message);
        }

        if (event == 51) {
            logger.info("BLUE add point: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE add point: " + message + "\n");
            controller.notifyListeners(113, "BLUE add point: " + message);
        }

        if (event == 52) {
            logger.info("BLUE remove point: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE remove point " + message + "\n");
            controller.notifyListeners(113, "BLUE remove point: " + message);
        }

        if (event == 54) {
            logger.info("BLUE reset points: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE reset points " + message + "\n");
            controller.notifyListeners(113, "BLUE reset point: " + message);
        }

        if (event == 87) {
            logger.info("Reset all " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Reset all " + message + "\n");
            controller.notifyListeners(113, "Reset Point Panel " + message);
            // The match data is cleared after the line is written, so the reset is logged before
            // the per-round record is emptied.
            this.resetEvents();
        }

        if (event == 88) {
            logger.info("Time warn! " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Time warn! " + message + "\n");
        }

        if (event == 89) {
            logger.info("Out of time! " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Out of time! " + message + "\n");
        }

        if (event == 91) {
            logger.info("Set names " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Set names " + message + "\n");
            controller.notifyListeners(113, "Set names " + message);
        }

        if (event == 93) {
            logger.info("Clear names " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Clear names " + message + "\n");
        }

        //Seitenwechsel AKA-AO
        if (event == 97) {
            logger.info("Change side AKA -AO " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Change side AKA -AO " + message + "\n");
        }

        //Extra Time
        if (event == 112) {
            logger.info("Set extra time " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "Set extra time " + message + "\n");
            controller.notifyListeners(113, "Set extra time " + message);
        }

        //WARNINGS UND KNOCKDOWNS

        //Add Warnings Red
        if (event == 136) {
            logger.info("RED  add Warnings: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add Warnings: " + message + "\n");
            controller.notifyListeners(113, "RED add Warnings: " + message);
        }
        //Remove Warnings Red
        if (event == 137) {
            logger.info("RED  remove Warnings: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove Warnings: " + message + "\n");
            controller.notifyListeners(113, "RED remove Warnings: " + message);
        }
        //Add Warnings Blue
        if (event == 138) {
            logger.info("BLUE  add Warnings: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  add Warnings: " + message + "\n");
            controller.notifyListeners(113, "BLUE add Warnings: " + message);
        }
        //Remove Warnings Blue
        if (event == 139) {
            logger.info("BLUE  remove Warnings: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  remove Warnings: " + message + "\n");
            controller.notifyListeners(113, "BLUE remove Warnings: " + message);
        }

        //Add KnockDowns RED
        if (event == 140) {
            logger.info("RED  add Knock-Downs: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add Knock-Downs: " + message + "\n");
            controller.notifyListeners(113, "RED add Knock-Downs: " + message);
        }
        //Remove KnockDowns RED
        if (event == 141) {
            logger.info("RED  remove Knock-Downs: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove Knock-Downs: " + message + "\n");
            controller.notifyListeners(113, "RED remove Knock-Downs: " + message);
        }

        //Add KnockDowns BLUE
        if (event == 142) {
            logger.info("BLUE  add Knock-Downs: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  add Knock-Downs: " + message + "\n");
            controller.notifyListeners(113, "BLUE add Knock-Downs: " + message);
        }
        //Remove KnockDowns BLUE
        if (event == 143) {
            logger.info("BLUE  remove Knock-Downs: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  remove Knock-Downs: " + message + "\n");
            controller.notifyListeners(113, "BLUE remove Knock-Downs: " + message);
        }


        //Start Medicaltime RED
        if (event == 150) {
            logger.info("RED  start Medical Time: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  start Medical Time: " + message + "\n");
        }

        //Start Medicaltime BLUE
        if (event == 151) {
            logger.info("BLUE  start Medical Time: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  start Medical Time: " + message + "\n");
        }


        //Add Medicaltime RED
        if (event == 146) {
            logger.info("RED  add Medical Time: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add Medical Time: " + message + "\n");
        }
        //Remove Medicaltime RED
        if (event == 147) {
            logger.info("RED  remove Medical Time: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove Medical Time: " + message + "\n");
        }

        //Add Medicaltime BLUE
        if (event == 148) {
            logger.info("BLUE  add Medical Time: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  add Medical Time: " + message + "\n");
        }
        //Remove Medicaltime BLUE
        if (event == 149) {
            logger.info("BLUE  remove Medical Time: " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  remove Medical Time: " + message + "\n");
        }

        //ROUNDS
        if (event == 153) {
            logger.info("New round " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "New round " + message + "\n");
            controller.notifyListeners(113, "New round " + message);
            // The round counter is advanced only after the line is logged and forwarded.
            this.addRound();
        }

        if (event == 154) {
            // Codes 154 and 155 log the message exactly as given, with no fixed prefix.
            logger.info(message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
            controller.notifyListeners(113, message);
        }

        //RESET ROUND
        if (event == 155) {
            logger.info(message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
            // Unlike 154, this code is not forwarded under 113. It steps the round counter back
            // through removeRound.
            this.removeRound();
        }

        //PLUS/MINUS BUTTONS (POINTS)
        //RED
        if (event == 204) {
            logger.info("RED  add 1 point ...");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add 1 point ... \n");
            // The third argument 1 selects red. The value goes under the current round. For
            // example, in round 2, pressing 204 then 206 leaves red round 2 holding 1, 4.
            addEvent(round, 1, 1);
        }

        if (event == 205) {
            logger.info("RED  add 2 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add 2 point ... \n");
            addEvent(round, 2, 1);
        }

        if (event == 206) {
            logger.info("RED  add 4 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add 4 point ... \n");
            addEvent(round, 4, 1);
        }

        // 207 and 208 store the same amounts as 205 and 206, 2 and 4, and write the same log text,
        // so the log alone cannot tell which of each pair was pressed.
        if (event == 207) {
            logger.info("RED  add 2 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add 2 point ... \n");
            addEvent(round, 2, 1);
        }

        if (event == 208) {
            logger.info("RED  add 4 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  add 4 point ... \n");
            addEvent(round, 4, 1);
        }

        //NOTE: Red Minus Points are negativ
        if (event == 214) {
            logger.info("RED  remove 1 point ...");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove 1 point ... \n");
            // Removals are stored as negative numbers in the same list, so it keeps the direction
            // of each press. After 204, 206 and 214 in one round, red reads 1, 4, -1.
            addEvent(round, -1, 1);
        }

        if (event == 215) {
            logger.info("RED  remove 2 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove 2 point ... \n");
            addEvent(round, -2, 1);
        }

        if (event == 216) {
            logger.info("RED  remove 4 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove 4 point ... \n");
            addEvent(round, -4, 1);
        }

        if (event == 217) {
            logger.info("RED  remove 2 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove 2 point ... \n");
            addEvent(round, -2, 1);
        }

        if (event == 218) {
            logger.info("RED  remove 4 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "RED  remove 4 point ... \n");
            addEvent(round, -4, 1);
        }

        //BLUE
        if (event == 209) {
            logger.info("BLUE  add 1 point ...");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  add 1 point ... \n");
            // The third argument 2 selects blue; the amounts match the red codes 204 to 208 in the
            // same order.
            addEvent(round, 1, 2);
        }

        if (event == 210) {
            logger.info("BLUE  add 2 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  add 2 point ... \n");
            addEvent(round, 2, 2);
        }

        if (event == 211) {
            logger.info("BLUE  add 4 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  add 4 point ... \n");
            addEvent(round, 4, 2);
        }

        if (event == 212) {
            logger.info("BLUE  add 2 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  add 2 point ... \n");
            addEvent(round, 2, 2);
        }

        if (event == 213) {
            logger.info("BLUE  add 4 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  add 4 point ... \n");
            addEvent(round, 4, 2);
        }

        //NOTE: Blue Minus Points are negativ
        if (event == 219) {
            logger.info("BLUE  remove 1 point ...");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  remove 1 point ... \n");
            // Blue removals are stored negative, as for red. After 211 then 219, blue for the
            // round reads 4, -1.
            addEvent(round, -1, 2);
        }

        if (event == 220) {
            logger.info("BLUE  remove 2 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  remove 2 point ... \n");
            addEvent(round, -2, 2);
        }

        if (event == 221) {
            logger.info("BLUE  remove 4 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  remove 4 point ... \n");
            addEvent(round, -4, 2);
        }

        if (event == 222) {
            logger.info("BLUE  remove 2 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  remove 2 point ... \n");
            addEvent(round, -2, 2);
        }

        if (event == 223) {
            logger.info("BLUE  remove 4 points ... ");
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + "BLUE  remove 4 point ... \n");
            addEvent(round, -4, 2);
        }

        if (event == 171) {
            // Codes 171 to 174 only log the message as given; none of them is forwarded to the
            // controller.
            logger.info(message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }
        if (event == 172) {
            logger.info(message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }


        if (event == 173) {
            logger.info(message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }
        if (event == 174) {
            logger.info(message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }


        //TIME
        if (event == 190) {
            // For the time codes the text area shows [TIME] in place of [INFO]. The logger gets "
            // [TIME] " as part of its text, so the file line carries whatever the formatter adds
            // plus this tag.
            logger.info(" [TIME] " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
        }
        if (event == 191) {
            logger.info(" [TIME] " + message);
            logTextArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
        }

        // Moving the caret to the end makes the scroll pane follow the newest line. It runs after
        // every call, including unrecognised codes.
        this.logTextArea.setCaretPosition(this.logTextArea.getText().length());
    }

    public void appendCustomText(String text) {
        // Takes the same path as an update branch, but forwards nothing under 113 and leaves the
        // point record alone.
        logger.info(text);
        logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + text + "\n");
        this.logTextArea.setCaretPosition(this.logTextArea.getText().length());
    }

    //*****************************************************************//
    //LOGGING LAST MATCH EVENTS
    //Runde wird zurückgesetzt auf 1 beim Reset der Punkte
    //*****************************************************************//
    public void resetEvents() {
        // Both maps are emptied and no lists are created for round 1. Until a point is entered,
        // the summary reads "RED:  BLUE: " with no round entries.
        redEvents.clear();
        blueEvents.clear();
        round = 1;
    }

    public void addRound() {
        // The counter is raised first, so the empty lists are created for the new round. Existing
        // lists for that number are kept. Example: after a reset, event 153 gives round 2 with
        // empty lists, and the summary shows "[2] " for each colour even before any point is
        // entered.
        round++;
        if (!redEvents.containsKey(round)) {
            redEvents.put(round, new ArrayList<Integer>());
        }
        if (!blueEvents.containsKey(round)) {
            blueEvents.put(round, new ArrayList<Integer>());
        }
    }

    /**
     * Drops the current round's lists and steps back one round, making sure the earlier round has
     * lists again. Round 1 has no earlier round: there nothing is dropped.
     */
    public void removeRound() {
        // This guard keeps the counter from going below 1.
        if (round <= 1) {
            return;
        }
        //Lösche Events der aktuellen Runde (wenn vorhanden)
        if (redEvents.containsKey(round)) {
            // Only the current round's lists are dropped; earlier rounds keep their values.
            redEvents.remove(round);
        }
        if (blueEvents.containsKey(round)) {
            blueEvents.remove(round);
        }

        //Decrement Round und stelle die vorherige Runde in den Events sicher
        round--;
        // The earlier round's lists are recreated only if they are missing, so its recorded points
        // survive. Example: in round 3 with red holding 2:[4] and 3:[1], this leaves red as 2:[4]
        // with round 2.
        if (!redEvents.containsKey(round)) {
            redEvents.put(round, new ArrayList<Integer>());
        }
        if (!blueEvents.containsKey(round)) {
            blueEvents.put(round, new ArrayList<Integer>());
        }
    }

    /**
     * The round parameter hides the field of the same name; update always passes the field. Lists
     * for both colours are created for that round even though only one receives the value, so the
     * summary lists the round for both. A redblue other than 1 or 2 stores nothing but still
     * creates the lists and logs the summary.
     */
    public void addEvent(int round, int eventint, int redblue) {
        if (!redEvents.containsKey(round)) {
            redEvents.put(round, new ArrayList<Integer>());
        }

        if (!blueEvents.containsKey(round)) {
            blueEvents.put(round, new ArrayList<Integer>());
        }

        //1 RED
        if (redblue == 1) {
            redEvents.get(round).add(eventint);
        }

        //2 BLUE
        if (redblue == 2) {
            blueEvents.get(round).add(eventint);
        }

        // The summary covers every round recorded so far, not just the new value, so each logged
        // line grows as the match goes on. The text area gets the same string, built again by a
        // second call.
        logger.info(getAllEventsAsString());
        logTextArea.append(DateUtils.getLogDateFormated() + " [INFO] " + getAllEventsAsString() + "\n");
    }

    /**
     * Joins one colour's values for one round with ", " between them. For example, a list 2, -1, 4
     * gives "2, -1, 4". It returns an empty string if the round has no entry or redblue is neither
     * 1 nor 2.
     */
    public String getEventsAsString(int round, int redblue) {
        String eventsstr = "";

        //RED
        if (redblue == 1) {
            if (redEvents.containsKey(round)) {
                for (int i = 0; i < redEvents.get(round).size(); i++) {
                    //WENN ZUM ERSTEN ELEMENT -> KEIN KOMMA
                    if (i == 0) {
                        eventsstr = eventsstr + String.valueOf(redEvents.get(round).get(i));
                    }
                    //ALLE ANDEREN ELEMENTE MIT KOMMA
                    else {
                        eventsstr = eventsstr + ", " + String.valueOf(redEvents.get(round).get(i));
                    }
                }
            }
        }

        //BLUE
        if (redblue == 2) {
            if (blueEvents.containsKey(round)) {
                for (int i = 0; i < blueEvents.get(round).size(); i++) {
                    //WENN ZUM ERSTEN ELEMENT -> KEIN KOMMA
                    if (i == 0) {
                        eventsstr = eventsstr + String.valueOf(blueEvents.get(round).get(i));
                    }
                    //ALLE ANDEREN ELEMENTE MIT KOMMA
                    else {
                        eventsstr = eventsstr + ", " + String.valueOf(blueEvents.get(round).get(i));
                    }
                }
            }
        }

        return eventsstr;
    }

    /**
     * Builds one line: "RED: ", then "[n] " plus the values for each red round, then " BLUE: " and
     * the same for blue. Red round 2 holding 1 and 4 with blue empty gives "RED: [2] 1, 4 BLUE:
     * [2] ". Rounds appear in HashMap iteration order, which the map does not promise to follow
     * round numbers.
     */
    public String getAllEventsAsString() {
        String eventsstr = "";
        eventsstr = eventsstr + "RED: ";
        //RED
        Iterator<Integer> it = redEvents.keySet().iterator();
        while (it.hasNext()) {
            // This local variable hides the round field; only the map key is used inside the loop.
            int round = it.next();
            eventsstr = eventsstr + "[" + round + "] ";
            for (int i = 0; i < redEvents.get(round).size(); i++) {
                if (i == 0) {
                    eventsstr = eventsstr + String.valueOf(redEvents.get(round).get(i));
                } else {
                    eventsstr = eventsstr + ", " + String.valueOf(redEvents.get(round).get(i));
                }
            }
        }

        //BLUE
        it = blueEvents.keySet().iterator();
        // The blue label is added even when red has no rounds, so the two colour labels are always
        // present.
        eventsstr = eventsstr + " BLUE: ";
        while (it.hasNext()) {
            int round = it.next();
            eventsstr = eventsstr + "[" + round + "] ";
            for (int i = 0; i < blueEvents.get(round).size(); i++) {
                if (i == 0) {
                    eventsstr = eventsstr + String.valueOf(blueEvents.get(round).get(i));
                } else {
                    eventsstr = eventsstr + ", " + String.valueOf(blueEvents.get(round).get(i));
                }
            }
        }

        // The string is built by repeated concatenation. It is never null; at minimum it holds the
        // two colour labels.
        return eventsstr;
    }


}
