/*
 * Shows a running fight clock in an undecorated 600x300 frame, with a minutes digit, a colon and
 * two seconds digits under a header label. run() is meant to run on its own thread. Once per
 * tickMillis it changes currentSeconds, redraws the digits through setTimeValue and repaintClock,
 * and reports each step through controller.notifyListeners using numeric event codes. The
 * timeincrease property decides the starting value in setTime and reset, and the counting
 * direction in run, together with the header text and the osaekomi flag. stopClock clears the
 * shared running flag. update lets controller events stop the clock or load a new time.
 */
package org.belrerio.setppsambo.anzeige.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.interfaces.ITimer;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppsambo.anzeige.utils.License;
import org.belrerio.setppsambo.anzeige.version.Version;

public class SimpleClockComponent extends JFrame implements Runnable,
		IAnzeigeEventListener {

	/**
	 * Used as an index into the MainConstants font arrays, passed to each Segment7, and used as
	 * the listener key in registerPanel.
	 */
	private int displayMode = 3;

	private static final long serialVersionUID = -1295753154920288726L;

	DecimalFormat decimalFormat = new DecimalFormat("0");

	/**
	 * Volatile because run's thread reads it while stopClock clears it from other threads, such as
	 * the window-closing handler or update.
	 */
	private volatile boolean running;

	/**
	 * Length of one tick; run also pauses for twice this after the clock reaches its end.
	 */
	long tickMillis = 1000;
	private Color timeColor = MainConstants.TIMER_DEFAULT_COLOR;
	private Color backColor = MainConstants.BACK_COLOR;

	/**
	 * Start value when counting down, target value when counting up.
	 */
	private int startSeconds = 30;
	private int currentSeconds = startSeconds;
	Segment7 minutesDigit;
	Segment7 tensDigit;
	Segment7 onesDigit;
	JLabel colonLabel;

	private AnzeigeController controller;
	private boolean logging;

	private JPanel digitPanel;

	private int warnSeconds = 0;

	private ITimer timerLabel;

	/**
	 * When non-null, replaces the time colour chosen by checkBackground.
	 */
	private Color colorOverride;

	private boolean osaekomi = false;

	/**
	 * Only the values 1 and 2 cause the extra osaekomi events; any other value sends none of them.
	 */
	private int akaaoMode;

	/**
	 * Read by run only when osaekomi is true.
	 */
	private boolean pauseOsaekomi = false;

	private JLabel headerLabel;

	public SimpleClockComponent(int mode, AnzeigeController acontrol,
			boolean logging, Color coloroverrule, boolean isosaekomi, int akaao) {
		this.displayMode = mode;
		this.controller = acontrol;
		this.logging = logging;
		this.colorOverride = coloroverrule;
		this.osaekomi = isosaekomi;
		this.akaaoMode = akaao;
		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");

		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
		// Centres the frame, e.g. a 1920x1080 screen gives x = (1920 - 600) / 2 = 660 and y =
		// (1080 - 300) / 2 = 390.
		setBounds((screenSize.width - 600) / 2, (screenSize.height - 300) / 2,
				600, 300); // centered on both dimensions
		Image img = this.getToolkit().getImage("images/setlogo.png");

		// Blocks until the icon image has loaded; an interrupted wait is ignored and the icon is
		// set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {

		}
		this.setIconImage(img);

		// Must come before initComponent, which reads backColor and timeColor when it builds the
		// panels.
		checkBackground();
		this.setBackground(backColor);

		initComponent();
		// Swing allows setUndecorated only while the frame is not displayable, so this must stay
		// before setVisible.
		setUndecorated(true);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				// Closing an osaekomi clock sends 180 for akaao 1 or 183 for akaao 2 before
				// stopping the tick loop.
				if (isosaekomi) {
					if (akaao == 1)
						acontrol.notifyListeners(180, "");
					if (akaao == 2)
						acontrol.notifyListeners(183, "");
				}
				stopClock();
				setVisible(false);
				dispose();
			}
		});

		// Osaekomi clocks are left hidden here, so whoever creates them must show them.
		if (!isosaekomi) {
			setVisible(true);
			setAlwaysOnTop(true);
		}
	}

	public void checkBackground() {
		// Any background value other than "black" selects the white scheme.
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			this.backColor = MainConstants.BACK_COLOR_WHITE;
			this.timeColor = MainConstants.TIME_COLOR_WHITE;
		} else {
			this.backColor = MainConstants.BACK_COLOR;
			this.timeColor = MainConstants.TIME_COLOR;
		}
		if (colorOverride != null) {
			timeColor = colorOverride;
		}
	}

	@Override
	public void registerPanel() {
		// Not called by the constructor; the clock receives update events only after this has been
		// called.
		this.controller.getListeners(displayMode).add(this);
	}

	public void initComponent() {

		digitPanel = new JPanel();
		digitPanel.setOpaque(true);
		digitPanel.setBackground(backColor);

		// Digits for the minutes and the two seconds places
		minutesDigit = new Segment7(0, timeColor, timeColor, false, false,
				false, false, displayMode);
		tensDigit = new Segment7(0, timeColor, timeColor, false, false, false,
				false, displayMode);
		onesDigit = new Segment7(0, timeColor, timeColor, false, false, false,
				false, displayMode);

		colonLabel = new JLabel(":");
		colonLabel.setHorizontalAlignment(JLabel.CENTER);
		colonLabel.setVerticalAlignment(JLabel.CENTER);
		colonLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[displayMode]);
		colonLabel.setForeground(timeColor);

		// add all to the panel...
		digitPanel.add(minutesDigit);
		digitPanel.add(colonLabel);
		digitPanel.add(tensDigit);
		digitPanel.add(onesDigit);

		JPanel jpmainhelp = new JPanel();
		jpmainhelp.setLayout(new GridLayout(1, 1));
		jpmainhelp.add(digitPanel);
		this.add(jpmainhelp);

		// The content pane switches to BorderLayout, with the digit panel in the centre and the
		// header panel in the north.
		this.getContentPane().setLayout(new BorderLayout());
		this.add(jpmainhelp, BorderLayout.CENTER);

		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout());
		pnorth.setOpaque(true);
		pnorth.setBackground(backColor);
		headerLabel = new JLabel(" ");
		headerLabel
				.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		headerLabel.setBackground(backColor);
		headerLabel.setForeground(timeColor);
		headerLabel.setHorizontalAlignment(JLabel.CENTER);
		pnorth.add(headerLabel);
		this.add(pnorth, BorderLayout.NORTH);

	}

	/**
	 * In count-up mode (timeincrease "true" and not osaekomi) the clock restarts at 0 and
	 * startSeconds becomes the target; otherwise it restarts at seconds and counts down.
	 */
	public void setTime(int seconds) {
		// Does not redraw the digits; update calls reset afterwards for that.
		this.startSeconds = seconds;

		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")
				&& !osaekomi) {
			currentSeconds = 0;
		} else {
			currentSeconds = this.startSeconds;
		}

	}

	/**
	 * Counting down, the warning fires when currentSeconds reaches this value. Counting up, it
	 * fires when currentSeconds reaches startSeconds minus this value, so both fire at the same
	 * seconds left.
	 */
	public void setWarn(int seconds) {
		this.warnSeconds = seconds;
	}

	/**
	 * Restores the start value by the same rule as setTime and redraws it at once.
	 */
	public void reset() {
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")
				&& !osaekomi) {
			currentSeconds = 0;
		} else {
			this.currentSeconds = this.startSeconds;
		}
		setTimeValue();
		repaintClock();
	}

	@Override
	public void run() {
		// Set here, so a stopClock call made before the thread starts does not prevent the loop
		// from running.
		running = true;
		// Counts up while timeincrease is "true" or the header is "Painful Hold" (case-insensitive);
		// osaekomi always counts down.
		if ((!AnzeigePropertiesHelper.getTimeincrease().equals("true") && !headerLabel.getText().toUpperCase().equals("Painful Hold".toUpperCase())) || osaekomi) {

			// Countdown ends at 0, or earlier once running is cleared.
			while (running && currentSeconds > 0) {

				if (osaekomi) {

					// While paused the loop only sleeps, so currentSeconds and all events stay
					// frozen until the flag is cleared or running drops.
					if (pauseOsaekomi) {
						try {
							Thread.sleep(tickMillis);
							continue;
						} catch (InterruptedException e1) {
							continue;
						}
					}

					if (akaaoMode == 1) {
						// Sent before the sleep and before the decrement, so it carries the value
						// still on display.
						controller.notifyListeners(179, "" + currentSeconds);
					}

					if (akaaoMode == 2) {
						controller.notifyListeners(182, "" + currentSeconds);
					}
				}

				try {
					Thread.sleep(tickMillis);
				} catch (InterruptedException e) {
					// ignore exception
				}
				// Event 88 is sent after every sleep, including the one during which stopClock was
				// called.
				controller.notifyListeners(88,
						"TIMER: Seconds left:" + getSecondsLeft());
				// Rechecked after the sleep so that a stop during the sleep does not cost one more
				// second.
				if (running) {
					if (osaekomi) {
						if (akaaoMode == 1) {
							controller.notifyListeners(181,
									"" + currentSeconds);
						}
						if (akaaoMode == 2) {
							controller.notifyListeners(184,
									"" + currentSeconds);
						}
					}
					// E.g. 30 becomes 29 and the digits show 0, 2, 9.
					currentSeconds--;
					setTimeValue();
					repaintClock();

					// The warning, like the end events, is sent only when logging is on.
					if (this.currentSeconds == warnSeconds && logging) {
						controller.notifyListeners(42,
								"" + getSecondsLeft());
					}

					if (timerLabel != null) {
						if (osaekomi) {
							// The side label shows the distance from 20, e.g. currentSeconds 15
							// shows 5 and 25 shows 5.
							timerLabel.updateTimerLabel(""
									+ Math.abs((currentSeconds - 20)));
						} else {
							timerLabel.updateTimerLabel("" + currentSeconds);
						}
					}

				}
			}
			// Reached only when the count got to 0, not when the loop ended through stopClock with
			// seconds left.
			if (currentSeconds == 0) {

				if (osaekomi) {
					if (akaaoMode == 1)
						controller.notifyListeners(181,
								"" + currentSeconds);
					if (akaaoMode == 2)
						controller.notifyListeners(184,
								"" + currentSeconds);
				}
				if (logging) {
					controller.notifyListeners(42,
							"" + getSecondsLeft());
					controller.notifyListeners(89, "");
				}
				try {
					// Holds the thread for two ticks before run returns.
					Thread.sleep(tickMillis * 2);
				} catch (InterruptedException f) {
					// ignore exception
				}
			}

		} else {
			// Count-up ends when currentSeconds reaches startSeconds, or earlier once running is
			// cleared.
			while (running && currentSeconds < this.startSeconds) {

				if (osaekomi) {

					if (pauseOsaekomi) {
						try {
							Thread.sleep(tickMillis);
							continue;
						} catch (InterruptedException e1) {
							continue;
						}
					}
					if (akaaoMode == 1)
						controller.notifyListeners(179, ""
										+ currentSeconds);

					if (akaaoMode == 2)
						controller.notifyListeners(182, ""
										+ currentSeconds);
				}

				try {
					Thread.sleep(tickMillis);
				} catch (InterruptedException e) {
					// ignore exception
				}

				controller.notifyListeners(88,
						"TIMER: Seconds left:" + getSecondsLeft());
				if (running) {
					if (osaekomi) {
						if (akaaoMode == 1) {
							controller.notifyListeners(181,
									"" + currentSeconds);
						}
						if (akaaoMode == 2) {
							controller.notifyListeners(184,
									"" + currentSeconds);
						}
					}
					currentSeconds++;
					setTimeValue();
					repaintClock();

					// E.g. startSeconds 300 and warnSeconds 30 fire at 270, when getSecondsLeft
					// also returns 30.
					if (this.currentSeconds == (startSeconds - warnSeconds)
							&& logging) {
						controller.notifyListeners(42,
								"" + getSecondsLeft());
					}

					if (timerLabel != null)
						timerLabel.updateTimerLabel("" + currentSeconds);

				}
			}
			// Reached only when the target was reached; the end events match the countdown branch.
			if (currentSeconds == startSeconds) {
				if (osaekomi) {
					if (akaaoMode == 1)
						controller.notifyListeners(181,
								"" + currentSeconds);
					if (akaaoMode == 2)
						controller.notifyListeners(184,
								"" + currentSeconds);
				}

				if (logging) {
					controller.notifyListeners(42,
							"" + getSecondsLeft());
					controller.notifyListeners(89, "");
				}

				try {
					Thread.sleep(tickMillis * 2);
				} catch (InterruptedException f) {
					// ignore exception
				}
			}
		}
	}

	public void stopClock() {
		// Returns at once; the tick loop notices the cleared flag only after its current sleep.
		running = false;
		controller.notifyListeners(88,
				"TIMER: Stop Timer!");
	}

	/**
	 * Splits currentSeconds into three digits, e.g. 125 gives 2, 0, 5. The minutes digit is not
	 * capped, so 600 or more gives a minutes value above 9.
	 */
	public void setTimeValue() {

		int minval = currentSeconds / 60;
		int sek1val = (currentSeconds - minval * 60) / 10;
		int sek2val = currentSeconds - minval * 60 - sek1val * 10;

		minutesDigit.setValue(minval);
		tensDigit.setValue(sek1val);
		onesDigit.setValue(sek2val);

	}

	public void repaintClock() {
		minutesDigit.repaint();
		tensDigit.repaint();
		onesDigit.repaint();
	}

	public int getSecoundsact() {
		return currentSeconds;
	}

	public void setSecoundsact(int secoundsact) {
		this.currentSeconds = secoundsact;
	}

	public int getSecoundsstart() {
		return startSeconds;
	}

	public void setSecoundsstart(int secoundsstart) {
		this.startSeconds = secoundsstart;
	}

	@Override
	public void update(int event, String message) {

		// Event 0 only logs, event 1 stops the clock, and event 2 loads the message as a new time;
		// other codes do nothing.
		if (event == 0 && logging) {
			controller
					.notifyListeners(46,
							"Seconds left:" + getSecoundsact());
		} else if (event == 1) {
			stopClock();
			if (logging) {
				controller.notifyListeners(47,
						"Seconds left:" + getSecoundsact());
			}
		} else if (event == 2) {
			try {
				// E.g. message "240" loads 240 seconds, which setTime then stores as the new
				// start.
				this.currentSeconds = Integer.parseInt(message);
			} catch (Exception e) {
				e.printStackTrace();
				// A message that is not an integer, e.g. "abc", falls back to the default fight
				// time.
				currentSeconds = MainConstants.getDEFAULT_FIGHT_TIME();
			}
			setTime(currentSeconds);
			reset();
			if (logging)
				controller.notifyListeners(48,
						"Seconds left:" + getSecoundsact());
		}

	}

	public ITimer getTimerlabel() {
		return timerLabel;
	}

	public void setTimerlabel(ITimer timerlabel) {
		this.timerLabel = timerlabel;
	}

	public long getSecondsLeft() {
		// Checks only the property and osaekomi, not the header text run also uses. E.g. counting
		// up with start 300 and current 45 gives 255.
		if (AnzeigePropertiesHelper.getTimeincrease().equals("true")
				&& !osaekomi) {
			return getSecoundsstart() - getSecoundsact();
		} else {
			return getSecoundsact();
		}
	}

	public boolean isIsosaekomi() {
		return osaekomi;
	}

	public void setIsosaekomi(boolean isosaekomi) {
		this.osaekomi = isosaekomi;
	}

	public int getAkaao() {
		return akaaoMode;
	}

	public void setAkaao(int akaao) {
		this.akaaoMode = akaao;
	}

	public AnzeigeController getAcontrol() {
		return controller;
	}

	public void setAcontrol(AnzeigeController acontrol) {
		this.controller = acontrol;
	}

	public boolean isPauseosaekomi() {
		return pauseOsaekomi;
	}

	public void setPauseosaekomi(boolean pauseosaekomi) {
		this.pauseOsaekomi = pauseosaekomi;
	}

	/**
	 * The header text is read when run starts, so changing it affects the direction only of the
	 * next run.
	 */
	public void setHeader(String text) {
		headerLabel.setText(text);
		headerLabel.repaint();
	}

	public JLabel getLheader() {
		return headerLabel;
	}

}
