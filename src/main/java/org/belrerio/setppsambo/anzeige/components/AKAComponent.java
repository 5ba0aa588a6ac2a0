/*
 * Panel for the AKA side's score: it keeps five counters of scored actions (1, 2 and 4 point
 * techniques plus 2 and 4 point hold-downs), shows their weighted sum on a seven-segment display
 * and reacts to numeric controller events. The constructor registers it in the controller's
 * listener list for its mode, so update receives events; a point event changes one counter,
 * redraws the total, may flash the segment and, on a logging panel, forwards a follow-up event
 * code. Each redraw adds bonus points taken from the AO warning component's count, read through
 * the AnzeigeMaster singleton. run and stopBlink share the volatile blinking flag for continuous
 * flashing on another thread.
 */
package org.belrerio.setppsambo.anzeige.components;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AKAComponent extends JPanel implements Runnable, IAnzeigeEventListener {
	private static final long serialVersionUID = -1295753154920288726L;
	/**
	 * Index into the per-mode font and segment-factor arrays and the key of the controller
	 * listener list this panel joins; the constructor overwrites the default.
	 */
	private int mode = 3;
	private Color baseColor = MainConstants.AKA_COLOR;
	private Color blinkColor;
	Segment7 segment;
	/**
	 * Volatile because run polls it on its own thread while stopBlink clears it from the thread
	 * that delivers events.
	 */
	private volatile boolean blinking;
	private long blinkDelay = 500;
	private AnzeigeController controller;
	private boolean logging;
	/**
	 * Value of the latest AKA score event (1, 2 or 4); reset and every AO score event set it back
	 * to 0.
	 */
	private int lastScore = 0;
	private JLabel leaderLabel = new JLabel("");
	
	/**
	 * These count scored actions, not points; getPoints weights them by 1, 2, 4, 2 and 4.
	 */
	private int points1 = 0;
	private int points2 = 0;
	private int points4 = 0;
	private int points2hd = 0;
	private int points4hd = 0;
	
	public AKAComponent(final Color colorIn, int mode, AnzeigeController controller1, boolean logging1) {		
		blinkColor = colorIn;
		this.mode = mode;
		this.controller = controller1;
		this.logging = logging1;
		// Created before initComponent because initComponent adds it to this panel.
		segment = new Segment7(0, baseColor, baseColor, false, false, false, false, mode);
		
		setOpaque(false);
		setBackground(blinkColor);
		initComponent();
		registerPanel();
		// Only the exact string "true" selects the simple design; otherwise a non-logging panel
		// scales both segment factors by 1.3 with truncation, e.g. a factor of 10 becomes 13.
		if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")&&!logging) {
			segment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode]*1.3),(int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*1.3));
			segment.setBackground(blinkColor);
			segment.repaint();
		}
	}
	
	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}
	
	public void initComponent() {
		leaderLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_LEADER_BIG[mode]);
		leaderLabel.setForeground(MainConstants.AKA_COLOR);
		add(leaderLabel);
		add(segment);
	}
	
	/**
	 * Shows 0 directly instead of calling getPoints, so any warning bonus stays hidden until the
	 * next updatePoints.
	 */
	public void reset() { 
		lastScore = 0;
		points1 = 0;
		points2 = 0;
		points4 = 0;
		points2hd = 0;
		points4hd = 0;
		resetPoints();
	}
	
	public void updatePoints() {
		segment.setValue(getPoints());		
		repaintAKA();
	}
	
	public void resetPoints() {
		segment.setValue(0);
		repaintAKA();
	}
		
	public void setBlinkColor(final Color color) {
		segment.setColornofocus(color);
	}
	
	public void repaintAKA() {
		segment.repaint();
	}

	/**
	 * Add methods have no upper bound; the logged code identifies which counter changed (204 to
	 * 208 for the five counters in this order).
	 */
	public void addPoint1() {
		points1++;
		updatePoints();
		blinkOnPoint();
		if(logging) {
			controller.notifyListeners(204,"");
		}
	}
	
	public void addPoint2() {
		points2++;
		updatePoints();
		blinkOnPoint();
		if(logging) {
			controller.notifyListeners(205,"");
		}
	}
	
	public void addPoint4() {
		points4++;
		updatePoints();
		blinkOnPoint();
		if(logging) {
			controller.notifyListeners(206,"");
		}
	}
	
	public void addPoint2hd() {
		points2hd++;
		updatePoints();
		blinkOnPoint();
		if(logging) {
			controller.notifyListeners(207,"");
		}
	}
	
	public void addPoint4hd() {
		points4hd++;
		updatePoints();
		blinkOnPoint();
		if(logging) {
			controller.notifyListeners(208,"");
		}
	}
	
	/**
	 * Remove methods do nothing at 0, so no counter goes negative and no log event is sent then;
	 * unlike adding, removal never flashes.
	 */
	public void removePoint1() {
		if(points1>0) {
			points1--;
			updatePoints();
			if(logging) {
				controller.notifyListeners(214,"");
			}
		}
	}
	
	public void removePoint2() {
		if(points2>0) {
			points2--;
			updatePoints();
			if(logging) {
				controller.notifyListeners(215,"");
			}
		}
	}
	
	public void removePoint4() {
		if(points4>0) {
			points4--;
			updatePoints();
			if(logging) {
				controller.notifyListeners(216,"");
			}
		}
	}
	
	public void removePoint2hd() {
		if(points2hd>0) {
			points2hd--;
			updatePoints();
			if(logging) {
				controller.notifyListeners(217,"");
			}
		}
	}
	
	public void removePoint4hd() {
		if(points4hd>0) {
			points4hd--;
			updatePoints();
			if(logging) {
				controller.notifyListeners(218,"");
			}
		}
	}
	
	/**
	 * Bonus from AO warnings: 0 or 1 give 0, 2 give 1, 3 or more give 2. Example: points1=1,
	 * points2=1, points4hd=1 with 3 warnings gives 2+1+2+4=9.
	 */
	public int getPoints() {
		int warningsaddpoints = 0;
		// warnings of the opponent add points to this side
		int warnings = AnzeigeMaster.getInstance().getAcp().getAnzeigeSmall().getAowarningfoulcomp().getWarningcount();
		if(warnings==2) {
			warningsaddpoints = 1;
		}
		if(warnings==3) {
			warningsaddpoints = 2;
		}
		if(warnings>3) {
			warningsaddpoints = 2;
		}
		return warningsaddpoints + points1 + points2*2 + points4*4 + points2hd*2 + points4hd*4;
	}
	
	/**
	 * The same sum without the warning bonus; getPointsTechnical plus getPointsHoldDown always
	 * equals it.
	 */
	public int getPointsTechnicalAll() {
		return points1 + points2*2 + points4*4 + points2hd*2 + points4hd*4;
	}
	
	public int getPointsTechnical() {
		return points1 + points2*2 + points4*4;
	}
	
	public int getPointsHoldDown() {
		return points2hd*2 + points4hd*4;
	}
	
	/**
	 * Loops until stopBlink clears the flag, switching the segment's unfocused color every
	 * blinkDelay ms, starting with blinkColor at tick 0; the check after the sleep keeps a stopped
	 * loop from painting one more frame, and the last lines restore baseColor. Interrupts are
	 * swallowed, so only the flag ends the loop.
	 */
	@Override
	public void run() {
        blinking = true;
        int tick = 0;
        while (blinking) {
            try {
            	Thread.sleep(blinkDelay);
            } catch (InterruptedException e) {
            }
            if (blinking) {
               if (tick % 2 == 0) {
            	   setBlinkColor(blinkColor);
               } else {
            	   setBlinkColor(baseColor);
               }
               repaintAKA();
            }
            tick++;
        }
        setBlinkColor(baseColor);
        repaintAKA();
	    
	}

	public void stopBlink() {
	    blinking = false;
	}

	/**
	 * Each event code matches one branch. Score codes 159 to 162 and 192 add a point and record
	 * lastScore; removal codes 194 to 198 leave lastScore alone; the AO score codes only clear it.
	 * Event 44 stops a blink and resets, 224 redraws so a changed warning bonus shows.
	 */
	@Override
	public void update(int event, String message) {
		if(event == 5) {
			reset();
			if(logging) {
				controller.notifyListeners(53,"");
			}
		}
		if(event == 152) {
			stopBlink();
		}
		if(event == 44) {
			stopBlink();
			reset();
		}
		if(event == 159) {
			addPoint1();
			setLastscore(1);
		}
		if(event == 160) {
			addPoint2();
			setLastscore(2);
		}
		if(event == 161) {
			addPoint4();
			setLastscore(4);
		}
		if(event == 162) {
			addPoint2hd();
			setLastscore(2);
		}
		if(event == 192) {
			addPoint4hd();
			setLastscore(4);
		}
		if(event == 194) {
			removePoint1();
		}
		if(event == 195) {
			removePoint2();
		}
		if(event == 196) {
			removePoint4();
		}
		if(event == 197) {
			removePoint2hd();
		}
		if(event == 198) {
			removePoint4hd();
		}
		if(event == 224) {
			updatePoints();
		}
		if(event == 163||event == 164||event == 165||event == 166|| event == 193) {
			setLastscore(0);
		}
	}
	
	public int getLastscore() {
		return lastScore;
	}

	public void setLastscore(int lastscore) {
		this.lastScore = lastscore;
	}
	
	public void setLeader() {
		leaderLabel.setText("");
		leaderLabel.repaint();
	}
	
	public void unsetLeader() {
		leaderLabel.setText("");
		leaderLabel.repaint();
	}
	
	/**
	 * When the blink-on-point property is "true", a SwingWorker flashes twice off the event
	 * thread: 300 ms in blinkColor then 300 ms in baseColor per cycle, about 1.2 s in all. The
	 * timed wait on the worker's own monitor acts as a sleep, and its exceptions are ignored.
	 */
	private void blinkOnPoint() {
		if(AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
			new SwingWorker<String,Void>() {

				@Override
				protected String doInBackground() throws Exception {
					return blinkInBackground();
				}
				
				protected String blinkInBackground() {
					int blinkcount = 2;
					int index = 0;
					while(index < blinkcount) {
						setBlinkColor(blinkColor);
						repaintAKA();
						synchronized (this) {
							try {
								wait(300);
							} catch (Exception e) {}
						}
						setBlinkColor(baseColor);
						repaintAKA();
						synchronized (this) {
							try {
								wait(300);
							} catch (Exception e) {}
						index++;
						}
					}
					return "";
				}
				
				@Override
				protected void done() {}
				
			}.execute();
		}
	}

	/**
	 * Setters change a counter without redrawing; follow them with updatePoints or event 224 to
	 * show the new total.
	 */
	public int getPoints_1() {
		return points1;
	}

	public void setPoints_1(int points_1) {
		this.points1 = points_1;
	}

	public int getPoints_2() {
		return points2;
	}

	public void setPoints_2(int points_2) {
		this.points2 = points_2;
	}

	public int getPoints_4() {
		return points4;
	}

	public void setPoints_4(int points_4) {
		this.points4 = points_4;
	}

	public int getPoints_2_hd() {
		return points2hd;
	}

	public void setPoints_2_hd(int points_2_hd) {
		this.points2hd = points_2_hd;
	}

	public int getPoints_4_hd() {
		return points4hd;
	}

	public void setPoints_4_hd(int points_4_hd) {
		this.points4hd = points_4_hd;
	}
	
}
