/*
 * Panel for the AO side's score: five counters of scored actions (1, 2 and 4 point techniques plus
 * 2 and 4 point hold-downs) are weighted and summed onto a seven-segment display, driven by
 * numeric controller events. The constructor joins the controller's listener list for its mode;
 * update turns score and removal codes into counter changes, each of which redraws the total, may
 * flash the segment and, when logging, forwards a follow-up code. The total adds bonus points from
 * the AKA warning component's count, read through the AnzeigeMaster singleton on every redraw. run
 * and stopBlink share the volatile blinking flag for continuous flashing.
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

public class AOComponent extends JPanel implements Runnable, IAnzeigeEventListener {
	private static final long serialVersionUID = -1295753154920288726L;
	/**
	 * Selects the per-mode fonts and segment factors and the listener list this panel joins; set
	 * by the constructor.
	 */
	private int mode = 3;
	private Color baseColor = MainConstants.AO_COLOR;
	private Color blinkColor;
	Segment7 segment;
	/**
	 * Volatile so that run, polling on its own thread, sees stopBlink clearing it from the
	 * event-delivering thread.
	 */
	private volatile boolean blinking;
	private long blinkDelay = 500;
	private AnzeigeController controller;
	private boolean logging;
	/**
	 * Latest AO score value (1, 2 or 4), set back to 0 by reset and by any AKA score event.
	 */
	private int lastScore = 0;
	private JLabel leaderLabel = new JLabel("");
	
	/**
	 * Action counts, not points; getPoints multiplies them by 1, 2, 4, 2 and 4.
	 */
	private int points1 = 0;
	private int points2 = 0;
	private int points4 = 0;
	private int points2hd = 0;
	private int points4hd = 0;
	
	public AOComponent(final Color colorIn, int mode, AnzeigeController controller1, boolean logging1) {		
		blinkColor = colorIn;
		this.mode = mode;
		this.controller = controller1;
		this.logging = logging1;
		// Must exist before initComponent, which adds it to the panel.
		segment = new Segment7(0, baseColor, baseColor, false, false, false, false, mode);
		
		setOpaque(false);
		setBackground(blinkColor);
		initComponent();
		registerPanel();
		// Unless the property is exactly "true" or this is a logging panel, both segment factors
		// grow by 1.3 and are truncated, e.g. 10 becomes 13.
		if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging) {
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
		leaderLabel.setForeground(MainConstants.AO_COLOR);
		add(leaderLabel);
		add(segment);
	}
	
	/**
	 * Puts 0 on the display directly rather than through getPoints, so an AKA warning bonus is
	 * hidden until the next updatePoints.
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
		repaintao();
	}
	
	public void resetPoints() {
		segment.setValue(0);
		repaintao();
	}
		
	public void setBlinkColor(final Color color) {
		segment.setColornofocus(color);
	}
	
	public void repaintao() {
		segment.repaint();
	}

	/**
	 * Add methods are unbounded and, when logging, forward codes 209 to 213, one per counter in
	 * field order.
	 */
	public void addPoint1() {
		points1++;
		updatePoints();
		blinkOnPoint();
		if(logging) {
			controller.notifyListeners(209,"");
		}
	}
	
	public void addPoint2() {
		points2++;
		updatePoints();
		blinkOnPoint();
		if(logging) {
			controller.notifyListeners(210,"");
		}
	}
	
	public void addPoint4() {
		points4++;
		updatePoints();
		blinkOnPoint();
		if(logging) {
			controller.notifyListeners(211,"");
		}
	}
	
	public void addPoint2hd() {
		points2hd++;
		updatePoints();
		blinkOnPoint();
		if(logging) {
			controller.notifyListeners(212,"");
		}
	}
	
	public void addPoint4hd() {
		points4hd++;
		updatePoints();
		blinkOnPoint();
		if(logging) {
			controller.notifyListeners(213,"");
		}
	}
	
	/**
	 * Remove methods skip counters already at 0, sending no log code then; codes 219 to 223 follow
	 * field order, and removal never flashes.
	 */
	public void removePoint1() {
		if(points1>0) {
			points1--;
			updatePoints();
			if(logging) {
				controller.notifyListeners(219,"");
			}
		}
	}
	
	public void removePoint2() {
		if(points2>0) {
			points2--;
			updatePoints();
			if(logging) {
				controller.notifyListeners(220,"");
			}
		}
	}
	
	public void removePoint4() {
		if(points4>0) {
			points4--;
			updatePoints();
			if(logging) {
				controller.notifyListeners(221,"");
			}
		}
	}
	
	public void removePoint2hd() {
		if(points2hd>0) {
			points2hd--;
			updatePoints();
			if(logging) {
				controller.notifyListeners(222,"");
			}
		}
	}
	
	public void removePoint4hd() {
		if(points4hd>0) {
			points4hd--;
			updatePoints();
			if(logging) {
				controller.notifyListeners(223,"");
			}
		}
	}
	
	/**
	 * Bonus from AKA warnings: 2 give 1 point, 3 or more give 2, fewer give none. Example:
	 * points2=2 and points2hd=1 with 2 warnings gives 1+4+2=7.
	 */
	public int getPoints() {
		int warningsaddpoints = 0;
		// warnings of the opponent add points to this side
		int warnings = AnzeigeMaster.getInstance().getAcp().getAnzeigeSmall().getAkawarningfoulcomp().getWarningcount();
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
	 * Total without the warning bonus; it always equals getPointsTechnical plus getPointsHoldDown.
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
	 * Alternates the segment's unfocused color every blinkDelay ms, blinkColor on even ticks,
	 * until stopBlink clears the flag; the post-sleep check avoids painting after a stop, and
	 * baseColor is restored on exit. Interrupts are ignored, so only the flag stops it.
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
                repaintao();
            }
            tick++;
        }
        setBlinkColor(baseColor);
        repaintao();
	    
	}

	public void stopBlink() {
	    blinking = false;
	}

	/**
	 * Codes 163 to 166 and 193 add points and set lastScore; 199 to 203 remove without touching
	 * lastScore; AKA score codes only clear lastScore. Event 8 resets and may forward 54, 44 stops
	 * a blink and resets, 225 redraws to pick up a new warning bonus.
	 */
	@Override
	public void update(int event, String message) {
		if(event == 8) {
			reset();
			if(logging) {
				controller.notifyListeners(54,"");
			}
		}
		if(event == 152) {
			stopBlink();
		}
		if(event == 44) {
			stopBlink();
			reset();
		}
		if(event == 163) {
			addPoint1();
			setLastscore(1);
		}
		if(event == 164) {
			addPoint2();
			setLastscore(2);
		}
		if(event == 165) {
			addPoint4();
			setLastscore(4);
		}
		if(event == 166) {
			addPoint2hd();
			setLastscore(2);
		}
		if(event == 193) {
			addPoint4hd();
			setLastscore(4);
		}
		if(event == 199) {
			removePoint1();
		}
		if(event == 200) {
			removePoint2();
		}
		if(event == 201) {
			removePoint4();
		}
		if(event == 202) {
			removePoint2hd();
		}
		if(event == 203) {
			removePoint4hd();
		}
		if(event == 225) {
			updatePoints();
		}
		if(event == 159||event == 160||event == 161||event == 162||event == 192) {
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
	 * With the blink-on-point property "true", a SwingWorker flashes twice in the background, 300
	 * ms blinkColor then 300 ms baseColor per cycle; the wait on the worker's own monitor is used
	 * as a timed pause and its exceptions are dropped.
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
						repaintao();
						synchronized (this) {
							try {
								wait(300);
							} catch (Exception e) {}
						}
						setBlinkColor(baseColor);
						repaintao();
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
	 * Setters store a counter without redrawing; follow with updatePoints or event 225 to show the
	 * total.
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
