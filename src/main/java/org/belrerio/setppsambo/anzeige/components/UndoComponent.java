/*
 * Records, for each reversible scoreboard event, the event that cancels it, and replays the most
 * recent one on request. Every event whose message lacks the "[UNDO]" tag is checked against a
 * fixed table of paired codes. A match pushes an AnzeigeEvent carrying the partner code and the
 * tagged message. Event 94 pops and sends the top entry through the controller, surrounded by
 * events 95, 41 and 145, and event 44 empties the stack. The component adds itself to the
 * controller's listeners for its mode when constructed.
 */
package org.belrerio.setppsambo.anzeige.components;

import java.util.Stack;

import javax.swing.JPanel;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.beans.AnzeigeEvent;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppsambo.anzeige.utils.FehlerFenster;

public class UndoComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -8693883004773048764L;

	private AnzeigeController controller;

	/**
	 * Last in, first out: the newest recorded action is the first one undone.
	 */
	private Stack<AnzeigeEvent> undoStack;

	private int mode;

	public UndoComponent(AnzeigeController acontrol, int mode) {
		this.controller = acontrol;
		this.mode = mode;
		registerPanel();
		undoStack = new Stack<AnzeigeEvent>();
	}

	@Override
	public void registerPanel() {
		this.controller.getListeners(mode).add(this);
	}

	@Override
	public void update(int event, String message) {

		// Event 94 replays one inverse event per request; repeated requests walk further back.
		if (event == 94) {

			if (undoStack.size() > 0) {
				// The "[UNDO]" text in this message keeps event 95 itself from being recorded.
				controller.notifyListeners(95, "[UNDO]");
				AnzeigeEvent aevent = undoStack.pop();
				// The replayed message carries the "[UNDO]" tag, so if the controller passes it
				// back here it is not pushed again.
				controller.notifyListeners(aevent.getEvent(),
						aevent.getMessage());
				controller
						.notifyListeners(41, "");
				controller.notifyListeners(145, "");
			} else {
				// An empty stack opens an error window instead, and nothing is sent to the
				// controller.
				new FehlerFenster(AnzeigeResource.getResourceString("undo.noaction"));
			}
		}

		if (event == 44) {
			// After clearing, 44 still reaches the recording step below, but it has no pair there,
			// so nothing is pushed.
			undoStack.clear();
		}

		// events that were triggered by an undo are not recorded again
		if (message.indexOf("[UNDO]") == -1) {

			// Created for every untagged event but pushed only when the code appears in the pair
			// table below.
			AnzeigeEvent aevent = new AnzeigeEvent();
			// E.g. message "Ippon" is stored as "Ippon [UNDO]".
			aevent.setMessage(message + " [UNDO]");

			// Each pair works both ways, so undoing an undo restores the first action; codes
			// absent from the table are never recorded.
			if (event == 3) {
				aevent.setEvent(4);
				undoStack.push(aevent);
			}

			if (event == 4) {
				aevent.setEvent(3);
				undoStack.push(aevent);
			}

			if (event == 6) {
				aevent.setEvent(7);
				undoStack.push(aevent);
			}

			if (event == 7) {
				aevent.setEvent(6);
				undoStack.push(aevent);
			}

			// Codes 9 to 16 pair with 17 to 24 by adding 8, e.g. event 12 pushes 20 and event 20
			// pushes 12.
			if (event == 9) {
				aevent.setEvent(17);
				undoStack.push(aevent);
			}

			if (event == 17) {
				aevent.setEvent(9);
				undoStack.push(aevent);
			}

			if (event == 10) {
				aevent.setEvent(18);
				undoStack.push(aevent);
			}

			if (event == 18) {
				aevent.setEvent(10);
				undoStack.push(aevent);
			}

			if (event == 11) {
				aevent.setEvent(19);
				undoStack.push(aevent);
			}

			if (event == 19) {
				aevent.setEvent(11);
				undoStack.push(aevent);
			}

			if (event == 12) {
				aevent.setEvent(20);
				undoStack.push(aevent);
			}

			if (event == 20) {
				aevent.setEvent(12);
				undoStack.push(aevent);
			}

			if (event == 13) {
				aevent.setEvent(21);
				undoStack.push(aevent);
			}

			if (event == 21) {
				aevent.setEvent(13);
				undoStack.push(aevent);
			}

			if (event == 14) {
				aevent.setEvent(22);
				undoStack.push(aevent);
			}

			if (event == 22) {
				aevent.setEvent(14);
				undoStack.push(aevent);
			}

			if (event == 15) {
				aevent.setEvent(23);
				undoStack.push(aevent);
			}

			if (event == 23) {
				aevent.setEvent(15);
				undoStack.push(aevent);
			}

			if (event == 16) {
				aevent.setEvent(24);
				undoStack.push(aevent);
			}

			if (event == 24) {
				aevent.setEvent(16);
				undoStack.push(aevent);
			}

			// Codes 25 to 32 pair with 33 to 40, again by an offset of 8.
			if (event == 25) {
				aevent.setEvent(33);
				undoStack.push(aevent);
			}

			if (event == 33) {
				aevent.setEvent(25);
				undoStack.push(aevent);
			}

			if (event == 26) {
				aevent.setEvent(34);
				undoStack.push(aevent);
			}

			if (event == 34) {
				aevent.setEvent(26);
				undoStack.push(aevent);
			}

			if (event == 27) {
				aevent.setEvent(35);
				undoStack.push(aevent);
			}

			if (event == 35) {
				aevent.setEvent(27);
				undoStack.push(aevent);
			}

			if (event == 28) {
				aevent.setEvent(36);
				undoStack.push(aevent);
			}

			if (event == 36) {
				aevent.setEvent(28);
				undoStack.push(aevent);
			}

			if (event == 29) {
				aevent.setEvent(37);
				undoStack.push(aevent);
			}

			if (event == 37) {
				aevent.setEvent(29);
				undoStack.push(aevent);
			}

			if (event == 30) {
				aevent.setEvent(38);
				undoStack.push(aevent);
			}

			if (event == 38) {
				aevent.setEvent(30);
				undoStack.push(aevent);
			}

			if (event == 31) {
				aevent.setEvent(39);
				undoStack.push(aevent);
			}

			if (event == 39) {
				aevent.setEvent(31);
				undoStack.push(aevent);
			}

			if (event == 32) {
				aevent.setEvent(40);
				undoStack.push(aevent);
			}

			if (event == 40) {
				aevent.setEvent(32);
				undoStack.push(aevent);
			}

			// Codes 99 to 104 pair with 105 to 110 by an offset of 6.
			if (event == 99) {
				aevent.setEvent(105);
				undoStack.push(aevent);
			}

			if (event == 105) {
				aevent.setEvent(99);
				undoStack.push(aevent);
			}

			if (event == 100) {
				aevent.setEvent(106);
				undoStack.push(aevent);
			}

			if (event == 106) {
				aevent.setEvent(100);
				undoStack.push(aevent);
			}

			if (event == 101) {
				aevent.setEvent(107);
				undoStack.push(aevent);
			}

			if (event == 107) {
				aevent.setEvent(101);
				undoStack.push(aevent);
			}

			if (event == 102) {
				aevent.setEvent(108);
				undoStack.push(aevent);
			}

			if (event == 108) {
				aevent.setEvent(102);
				undoStack.push(aevent);
			}

			if (event == 103) {
				aevent.setEvent(109);
				undoStack.push(aevent);
			}

			if (event == 109) {
				aevent.setEvent(103);
				undoStack.push(aevent);
			}

			if (event == 104) {
				aevent.setEvent(110);
				undoStack.push(aevent);
			}

			if (event == 110) {
				aevent.setEvent(104);
				undoStack.push(aevent);
			}

			// From 128 to 135 each even code pairs with the next odd one.
			if (event == 128) {
				aevent.setEvent(129);
				undoStack.push(aevent);
			}

			if (event == 129) {
				aevent.setEvent(128);
				undoStack.push(aevent);
			}

			if (event == 130) {
				aevent.setEvent(131);
				undoStack.push(aevent);
			}

			if (event == 131) {
				aevent.setEvent(130);
				undoStack.push(aevent);
			}

			if (event == 132) {
				aevent.setEvent(133);
				undoStack.push(aevent);
			}

			if (event == 133) {
				aevent.setEvent(132);
				undoStack.push(aevent);
			}

			if (event == 134) {
				aevent.setEvent(135);
				undoStack.push(aevent);
			}

			if (event == 135) {
				aevent.setEvent(134);
				undoStack.push(aevent);
			}
		}

	}

}
