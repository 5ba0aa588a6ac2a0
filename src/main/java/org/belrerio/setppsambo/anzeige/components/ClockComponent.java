/*
 * Shows a match clock as minutes, colon, tens and ones of seconds and tenths, each digit in a
 * Segment7, and keeps the time in milliseconds in currentTime. The clock counts down from
 * matchTime to 0, or up from 0 to matchTime when the timeincrease property reads "true". run is
 * the tick loop: it loads its start value from the controller's last time, steps currentTime by
 * the measured gap every sleepInterval and redraws, until stopClock clears running or the limit is
 * reached. update handles controller events that set, reset or nudge the time. The controller's
 * lasttime is the shared value that a new run and the delayed resync read back.
 */
package org.belrerio.setppsambo.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Das ist die Zeitanzeige
 * 
 * 
 */
public class ClockComponent extends JPanel implements Runnable, IAnzeigeEventListener {

	/**
	 * Indexes the per-mode font and size arrays in MainConstants and selects the listener list in
	 * registerPanel.
	 */
	private int displayMode = 3;

	/**
	 * Runs the per-second event 187 off the tick loop so listener work does not delay the next
	 * tick; tasks run one at a time, in submit order.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	private static final long serialVersionUID = -1295753154920288726L;

	DecimalFormat integerFormat = new DecimalFormat("0");

	/**
	 * Volatile so that a stopClock call from another thread is seen at the loop's next check.
	 */
	private volatile boolean running;

	// Sleep interval of the clock
	long sleepInterval = 100;

	// Color of the clock
	private Color timeColor = MainConstants.TIME_COLOR;

	// Default start time in milliseconds
	private long matchTime = MatchtimeHelper.getMatchtime() * 1000;

	// Die aktuelle Zeit; the tick in run() and the added or removed second change it under this
	// panel's lock
	private volatile long currentTime = matchTime;

	/**
	 * minuteSegment receives the full minute count; the other three receive single digits.
	 */
	Segment7 minuteSegment;
	Segment7 secondTensSegment;
	Segment7 secondOnesSegment;
	Segment7 tenthsSegment;
	JLabel colonLabel;

	private AnzeigeController controller;

	private boolean logging;

	// Time elapsed during the match in seconds
	private int totalMatchSeconds = 0;

	/**
	 * Set by events 0 and 1; it keeps its previous value when the message is empty or not an
	 * integer.
	 */
	private int messageValue = 1;

	public ClockComponent(Color color, int mode, AnzeigeController acontrol,
	        boolean logging) {
		this.displayMode = mode;
		this.controller = acontrol;
		this.logging = logging;

		// In count-up mode the clock starts at 0, and that value is published so the first run
		// loads it.
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
			currentTime = 0;
			acontrol.setLasttime(currentTime);

		}

		// Runs before initComponent so the segments are built in the idle color.
		checkBackground(true);
		setOpaque(true);
		setBackground(color);
		initComponent();
		registerPanel();
		setTimeValue();
		repaintClock();
	}

	/**
	 * Check the background and set the correct font color
	 */
	public void checkBackground(boolean isidle) {
		// Only the exact string "black" keeps TIME_COLOR, and any other background value selects
		// TIME_COLOR_WHITE. This sets timeColor only; setColor must follow for the segments to
		// change.
		if (isidle && AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
			applyIdleColor();
		} else {

			if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
				timeColor = MainConstants.TIME_COLOR_WHITE;
			} else {
				timeColor = MainConstants.TIME_COLOR;
			}
		}
	}

	/**
	 * Apply idle color based on background color
	 */
	private void applyIdleColor() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			timeColor = Color.YELLOW;
		} else {
			timeColor = Color.YELLOW;
		}

	}

	/**
	 * colorize the display when opened
	 */
	public void setColor() {
		minuteSegment.setColornofocus(timeColor);
		secondTensSegment.setColornofocus(timeColor);
		secondOnesSegment.setColornofocus(timeColor);
		colonLabel.setForeground(timeColor);
		tenthsSegment.setColornofocus(timeColor);
	}

	@Override
	public void registerPanel() {
		// Joins the controller's getListenersImp list for this display mode, not getListeners.
		controller.getListenersImp(displayMode).add(this);
	}

	public void initComponent() {

		minuteSegment = new Segment7(0, timeColor, timeColor, false, false, false, false,
		        displayMode);// Minutes
		secondTensSegment = new Segment7(0, timeColor, timeColor, false, false, false, false,
		        displayMode);// Seconds
		secondOnesSegment = new Segment7(0, timeColor, timeColor, false, false, false, false,
		        displayMode);
		tenthsSegment = new Segment7(0, timeColor, timeColor, false, false, false, false,
		        displayMode);// Tenths of a second
		tenthsSegment.setAddstr(".");
		colonLabel = new JLabel(":");// The colon the seperates minutes and seconds

		colonLabel.setHorizontalAlignment(SwingConstants.CENTER);
		colonLabel.setVerticalAlignment(SwingConstants.CENTER);
		colonLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[displayMode]);
		colonLabel.setForeground(timeColor);

		add(minuteSegment);
		add(colonLabel);
		add(secondTensSegment);
		add(secondOnesSegment);
		add(tenthsSegment);

		// The tenths digit uses a font sized from the mode's DISPLAY_SEGMENT_MAX_FACTOR times 10
		// and sits at the bottom of its label.
		tenthsSegment.getLtime()
		        .setFont(new Font(Font.DIALOG, Font.BOLD, MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 10));
		tenthsSegment.getLtime().setVerticalAlignment(SwingConstants.BOTTOM);
	}

	/**
	 * set new time
	 * 
	 * @param seconds
	 */
	public void setTime(long seconds) {
		// The argument is stored as milliseconds, e.g. setTime(30000) makes a 30-second match.
		// Nothing is redrawn, so the callers in update follow it with reset.
		matchTime = seconds;

		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
			currentTime = 0;
		} else {
			currentTime = matchTime;
		}

		controller.setLasttime(currentTime);

	}

	/**
	 * Resets the whole clock
	 */
	public void reset() {
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
			currentTime = 0;
		} else {
			currentTime = matchTime;
		}
		// Publishes the start value so the next run begins from it.
		controller.setLasttime(currentTime);

		setTimeValue();
		repaintClock();
	}

	@Override
	public void run() {
		// Set before the loop so that a stopClock call arriving after this point ends it.
		running = true;

		// Starts from the controller's value, not currentTime, so anything that should survive
		// into a run must have been published with setLasttime.
		currentTime = controller.getLasttime();
		// With false the idle color is skipped, so the running color is used.
		checkBackground(false);
		setColor();
		repaintClock();

		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {

			/**
			 * Clock Increase
			 */
			while (running && currentTime < matchTime) {

				// The elapsed time is measured with nanoTime around the sleep, so oversleeping is
				// counted: a 100 ms sleep that takes 103 ms adds 103 ms. The division truncates
				// each tick to whole milliseconds.
				long systemtime = System.nanoTime();

				try {
					Thread.sleep(sleepInterval);
				} catch (InterruptedException e) {
				}

				long systemtimenew = System.nanoTime();

				// Checked again after the sleep so that a stop during the sleep adds no time.
				if (running) {

					long lastsecondsact = currentTime;

					// The same lock guards the one-second nudges of events 188 and 189, so neither
					// update overwrites the other.
					synchronized (this) {
						currentTime = currentTime + ((systemtimenew - systemtime) / 1000000);

						if (currentTime > matchTime)
							currentTime = matchTime;
					}

					setTimeValue();
					repaintClock();

					// True on a whole-second change, e.g. 1950 to 2050 ms moves from second 1 to
					// second 2. It sends 187 with the rounded-up seconds and counts
					// totalMatchSeconds.
					if (lastsecondsact / 1000 != currentTime / 1000) {
						if (logging)
							executor.submit(() -> {
								controller.notifyListeners(187,
								        "" + getSecoundsact());
							});

						totalMatchSeconds++;
					}

					// Fires 42 and 88 only on the tick that moves currentTime from at or above
					// 1705032704L to below it.
					if (lastsecondsact >= 1705032704L
					        && currentTime < 1705032704L) {

						if (logging) {
							controller.notifyListeners(42,
							        "" + getSecondsLeft());
							controller.notifyListeners(88,
							        "Seconds left:" + getSecondsLeft());
						}
					}

				}
			}

			// Set last time to controller
			if (logging)
				controller.setLasttime(currentTime);

			// Equal only when the clamp was reached, not when the clock was stopped early.
			if (currentTime == matchTime) {
				if (logging) {
					controller.notifyListeners(43, "" + currentTime / 1000);
					controller.notifyListeners(89, "");
					controller.notifyListeners(45,
					        "" + currentTime / 1000);
				}
			}
		} else {

			/**
			 * Clock Count Down
			 */
			while (running && currentTime > 0) {

				// Same tick as count-up mode, but it subtracts the gap and clamps at 0.
				long systemtime = System.nanoTime();

				try {
					Thread.sleep(sleepInterval);
				} catch (InterruptedException e) {
				}

				long systemtimenew = System.nanoTime();

				if (running) {

					long lastsecondsact = currentTime;

					synchronized (this) {
						currentTime = currentTime - ((systemtimenew - systemtime) / 1000000);

						if (currentTime < 0)
							currentTime = 0;
					}

					setTimeValue();
					repaintClock();

					if (lastsecondsact / 1000 != currentTime / 1000) {

						totalMatchSeconds++;

						if (logging)
							executor.submit(() -> {
								controller.notifyListeners(187,
								        "" + getSecoundsact());
							});
					}

					if (lastsecondsact >= 1705032704L
					        && currentTime < 1705032704L) {

						if (logging) {
							controller.notifyListeners(42,
							        "" + getSecondsLeft());
							controller.notifyListeners(88,
							        "Seconds left:" + getSecondsLeft());
						}
					}

				}
			}

			// Set last time to controller
			if (logging)
				controller.setLasttime(currentTime);

			// notify listeners
			if (currentTime == 0) {
				// Only a clock that ran down to 0 sends the end events; a stopped clock does not.
				if (logging) {
					controller.notifyListeners(43, "" + currentTime / 1000);
					controller.notifyListeners(89, "");
					controller.notifyListeners(45,
					        "" + currentTime / 1000);
				}
			}
		}

		// Sync all clocks
		syncTimeDelayed();

		// After the run ends, the idle color returns.
		checkBackground(true);
		setColor();
		repaintClock();
	}

	public void stopClock() {
		// The loop notices only after its current sleep, so it ends up to sleepInterval later, and
		// run then performs its closing steps.
		running = false;

	}

	/**
	 * Sets the time values int current time to the segments
	 */
	public void setTimeValue() {
		// Splits the milliseconds into digits. For example, 125300 ms gives secondcount 125,
		// minval 2, sek1val 0, sek2val 5 and sek3val 3, shown as 2:05.3. Minutes are not capped at
		// 59.
		int secondcount = (int) (currentTime / 1000);

		// Get the minutes from secounds
		int minval = secondcount / 60;// Minutes

		// get Decimal of the secounds
		int sek1val = (secondcount - (minval * 60)) / 10;// First Seconds
		int sek2val = secondcount - (minval * 60) - (sek1val * 10);// Second Seconds

		// Get the Millisecond part
		int sek3val = (int) ((currentTime - (secondcount * 1000)) / 100);// Milli (Tenths) of a
												 // second

		minuteSegment.setValue(minval);
		secondTensSegment.setValue(sek1val);
		secondOnesSegment.setValue(sek2val);
		tenthsSegment.setValue(sek3val);

	}

	public void repaintClock() {
		minuteSegment.repaint();
		secondTensSegment.repaint();
		secondOnesSegment.repaint();
		tenthsSegment.repaint();

	}

	public int getSecoundsact() {
		// Rounds any partial second up: 4001 ms gives 5 and 4000 ms gives 4.
		if (currentTime % 1000 == 0) {
			return (int) currentTime / 1000;
		} else {
			return (int) (currentTime / 1000 + 1);
		}
	}

	public int getSecoundsstart() {
		if (matchTime % 1000 == 0) {
			return (int) matchTime / 1000;
		} else {
			return (int) (matchTime / 1000 + 1);
		}
	}

	@Override
	public void update(int event, String message) {

		/**
		 * Read the value from the message
		 */
		if (event == 0) {

			// An empty message keeps the old value; a non-numeric message is ignored without
			// notice.
			if (!message.equals("")) {
				try {
					messageValue = Integer.parseInt(message);
				} catch (NumberFormatException numberFormatException) {

				}
			}

			if (logging)
				controller.notifyListeners(46,
				        "Seconds left:" + getSecondsLeft());
		}

		/**
		 * Read the value from the message
		 */
		if (event == 1) {

			if (!message.equals("")) {
				try {
					messageValue = Integer.parseInt(message);
				} catch (NumberFormatException numberFormatException) {

				}
			}

			if (logging)
				controller.notifyListeners(47,
				        "Seconds left:" + getSecondsLeft());
		}

		/**
		 * Set time
		 */
		if (event == 2) {

			try {

				// The message holds seconds. Scaling by 10 and truncating keeps whole tenths:
				// "1.25" becomes 12.5, then 12, then 1200 ms. Any failure, including a null
				// message, falls back to the default fight time.
				BigDecimal dec = new BigDecimal(message).multiply(new BigDecimal(10));
				currentTime = dec.intValue() * 100;
			} catch (Exception e) {

				e.printStackTrace();
				currentTime = MainConstants.getDEFAULT_FIGHT_TIME() * 1000;
			}

			// Reset the time
			setTime(currentTime);

			// In count-up mode this sets currentTime to 0 while matchTime keeps the new value.
			reset();

			if (logging)
				controller.notifyListeners(48,
				        "Seconds left:" + getSecondsLeft());
		}

		// Set the current time in seconds from the message
		if (event == 167) {

			try {
				// Sets only the current value in whole seconds; matchTime is unchanged, and on a
				// parse failure currentTime keeps its old value.
				currentTime = Integer.parseInt(message) * 1000;
			} catch (Exception e) {

			}
			controller.setLasttime(currentTime);

			setTimeValue();
			repaintClock();

			if (logging)
				controller.notifyListeners(48,
				        "Seconds left:" + getSecondsLeft());
		}

		/**
		 * Reset
		 */
		if (event == 44) {
			// The loop is told to stop before the time is reset and republished.
			stopClock();
			reset();

			resetTotalMatchSeconds();
		}

		// Set the clock to 30 seconds
		if (event == 111) {
			setTime(30000);
			reset();
		}

		if (event == 188) {
			// The value is published so a later run starts from the nudged time.
			synchronized (this) { currentTime = currentTime + 1000; }
			controller.setLasttime(currentTime);
			setTimeValue();
			repaintClock();
			if (logging)
				controller.notifyListeners(190,
				        " ADD 1 SECOND -> Seconds left:" + getSecoundsact());
		}

		if (event == 189) {
			synchronized (this) { currentTime = currentTime - 1000; }
			controller.setLasttime(currentTime);
			setTimeValue();
			repaintClock();
			if (logging)
				controller.notifyListeners(191,
				        " REMOVE 1 SECOND -> Seconds left:" + getSecoundsact());
		}

	}

	/**
	 * @return the running
	 */
	public boolean isRunningTrue() {
		return running;
	}

	public long getSecondsLeft() {
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")) {
			// In count-up mode this is the start minus the elapsed time, both rounded up:
			// matchTime 180000 and currentTime 60500 give 180 - 61 = 119.
			return getSecoundsstart() - getSecoundsact();
		} else {
			return getSecoundsact();
		}
	}

	/**
	 * @return the totalmatchtime
	 */
	public int getTotalmatchtime() {
		return totalMatchSeconds;
	}

	/**
	 * @param totalmatchtime the totalmatchtime to set
	 */
	public void setTotalmatchtime(int totalmatchtime) {
		this.totalMatchSeconds = totalmatchtime;
	}

	private void resetTotalMatchSeconds() {
		totalMatchSeconds = 0;
	}

	public long getSecoundsactNormal() {
		return currentTime;
	}

	public String getFormatedDateStringShort() {
		// Minutes wrap at 60; 125300 ms gives "2:05".
		long min = TimeUnit.MILLISECONDS.toMinutes(getSecoundsactNormal()) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(getSecoundsactNormal()) % 60;
		return String.format("%01d:%02d", min, sec);
	}

	public static String getFormatedDateStringShort(int seconds) {
		// Takes whole seconds: 75 gives "1:15", and the MMSS variant below pads this to "01:15".
		long min = TimeUnit.MILLISECONDS.toMinutes(seconds * 1000) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(seconds * 1000) % 60;
		return String.format("%01d:%02d", min, sec);
	}

	public static String getFormatedDateStringShortMMSS(int seconds) {
		long min = TimeUnit.MILLISECONDS.toMinutes(seconds * 1000) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(seconds * 1000) % 60;
		return String.format("%02d:%02d", min, sec);
	}

	public String getFormatedDateStringShortLong() {

		long min = TimeUnit.MILLISECONDS.toMinutes(getSecoundsactNormal()) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(getSecoundsactNormal()) % 60;

		int secondcount = (int) (currentTime / 1000);
		// The tenths digit is computed as in setTimeValue. Minutes get two digits only from 10 up,
		// so 65400 ms gives "1:05.4".
		int sek3val = (int) ((currentTime - (secondcount * 1000)) / 100);

		String toRet = String.format("%02d:%02d.%01d", min, sec, sek3val);
		if (min < 10) {
			toRet = String.format("%01d:%02d.%01d", min, sec, sek3val);
		}
		return toRet;
	}

	public void syncTimeDelayed() {
		// Wait before you do anything
		Timer timer = new Timer("Timer", true);
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// This runs on the Timer thread after 0.5 s and is skipped if the clock has been
				// restarted in the meantime. Each call has its own daemon Timer thread, ended here.
				timer.cancel();
				if (!isRunningTrue()) {
					// Reloads whatever value was last published to the controller; run stores its
					// final time there only when logging is true.
					currentTime = controller.getLasttime();
					setTimeValue();
					checkBackground(true);
					setColor();
					repaintClock();
					System.out.println("Clock synced " + currentTime + " -> " + getFormatedDateStringShortLong());
				}
			}
		};

		// After 500 millseconds ( 0,5 seconds )
		long delay = 500L;
		timer.schedule(task, delay);
	}

}
