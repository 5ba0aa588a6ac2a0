/*
 * Panel that counts one side's warnings and shows them as a row of four circle labels, lit in
 * yellow one by one as the count rises. It registers in the controller's listener list for its
 * mode; update handles add, remove and reset events and, on a logging panel, forwards the new
 * count as a message. AOComponent.getPoints reads this count to give the AO side bonus points, so
 * a change here alters that total only when AO next redraws.
 */
package org.belrerio.setppsambo.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.circlejabel.JCircleLabel;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;

public class AKAWarningFoulComponent extends JPanel implements IAnzeigeEventListener {
	private static final long serialVersionUID = -1295753154920288726L;
	private int mode = 3;
	private Color textColor = MainConstants.AKA_COLOR;
	private Color backColor;
	private Color warningColor = Color.YELLOW;
	private JLabel title = new JLabel("Warnings");
	private JLabel countLabel = new JLabel("  0  ");
	private int warningCount = 0;
	private AnzeigeController controller;
	private boolean logging;
	private JPanel circlesPanel;
	/**
	 * updateWarnings lights circle n when the count is at least n, so any count above 4 looks the
	 * same as 4.
	 */
	private JCircleLabel circle1 = new JCircleLabel("  0  ");
	private JCircleLabel circle2 = new JCircleLabel("  0  ");
	private JCircleLabel circle3 = new JCircleLabel("  0  ");
	private JCircleLabel circle4 = new JCircleLabel("  0  ");
	
	public AKAWarningFoulComponent(final Color colorIn, int mode, AnzeigeController controller1 ,boolean logging1) {	
		backColor = colorIn;
		this.mode = mode;
		this.controller = controller1;
		this.logging = logging1;
		setOpaque(false);
		setBackground(backColor);
		initComponent();
		registerPanel();
	}
	
	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}
	
	/**
	 * Circles start with foreground and background set to backColor and not opaque, the same unlit
	 * state updateWarnings restores. With one fixed row, GridLayout adds columns as needed, so the
	 * four circles sit in one row whether the grid is declared with three or four columns.
	 */
	public void initComponent() {
		
		circlesPanel = new JPanel();
		circlesPanel.setBackground(backColor);
		circlesPanel.setLayout(new GridLayout(1,3,10,10));
		
        title.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
        countLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG2[mode]);
        
        title.setHorizontalAlignment(SwingConstants.CENTER);
        countLabel.setHorizontalAlignment(SwingConstants.CENTER);
        title.setForeground(textColor);
        countLabel.setForeground(textColor);
        
        
        // Only the exact string "true" selects the simple design; a non-logging panel in the other
        // design gets four grid columns and the smaller count font.
        if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")&&!logging) {
        	circlesPanel.setLayout(new GridLayout(1,4,10,10));
        	countLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
        }

        
        circle1.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
        circle2.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
        circle3.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
        circle4.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
        
        circle1.setHorizontalAlignment(SwingConstants.CENTER);
        circle2.setHorizontalAlignment(SwingConstants.CENTER);
        circle3.setHorizontalAlignment(SwingConstants.CENTER);
        circle4.setHorizontalAlignment(SwingConstants.CENTER);
        
        circle1.setForeground(backColor);
        circle2.setForeground(backColor);
        circle3.setForeground(backColor);
        circle4.setForeground(backColor);

        circle1.setBackground(backColor);
        circle2.setBackground(backColor);
        circle3.setBackground(backColor);
        circle4.setBackground(backColor);
        
        circle1.setOpaque(false);
        circle2.setOpaque(false);
        circle3.setOpaque(false);
        circle4.setOpaque(false);

        
        circlesPanel.add(circle1);
        circlesPanel.add(circle2);
        circlesPanel.add(circle3);
        circlesPanel.add(circle4);

        add(circlesPanel);		
	}
	
	/**
	 * Routes to changeSideRight when akaonright is true, else to changeSideLeft.
	 */
	public void changeSide(boolean akaonright) {
		if(akaonright) {
			changeSideRight();
		}else {
			changeSideLeft();
		}
	}
	
	public void changeSideLeft() {
	}

	public void changeSideRight() {
	}
	
	public void reset() { 
		warningCount = 0;
		updateWarnings();
	}

	/**
	 * Recomputes every circle from the count on each call, so it handles any jump in value; e.g. a
	 * count of 2 lights circle1 and circle2 and returns circle3 and circle4 to backColor.
	 */
	public void updateWarnings() {
		countLabel.setText("  "+warningCount+" ");
		countLabel.repaint();
		
		if (warningCount > 0) {
			circle1.setForeground(warningColor);
			circle1.setBackground(warningColor);
			circle1.setOpaque(false);
			circle1.repaint();
		}else {
			circle1.setForeground(backColor);
			circle1.setBackground(backColor);
			circle1.setOpaque(false);
			circle1.repaint();
		}
		
		if (warningCount > 1) {
			circle2.setForeground(warningColor);
			circle2.setBackground(warningColor);
			circle2.setOpaque(false);
			circle2.repaint();
		}else {
			circle2.setForeground(backColor);
			circle2.setBackground(backColor);
			circle2.setOpaque(false);
			circle2.repaint();
		}
		
		if (warningCount > 2) {
			circle3.setForeground(warningColor);
			circle3.setBackground(warningColor);
			circle3.setOpaque(false);
			circle3.repaint();
		}else {
			circle3.setForeground(backColor);
			circle3.setBackground(backColor);
			circle3.setOpaque(false);
			circle3.repaint();
		}
		
		if (warningCount > 3) {
			circle4.setForeground(warningColor);
			circle4.setBackground(warningColor);
			circle4.setOpaque(false);
			circle4.repaint();
		}else {
			circle4.setForeground(backColor);
			circle4.setBackground(backColor);
			circle4.setOpaque(false);
			circle4.repaint();
		}

}

	/**
	 * No upper bound; counts above 4 still appear in the logged message and in the opponent's
	 * bonus check, which stops at 2 points.
	 */
	public void addWarning() {
		warningCount++;		
		updateWarnings();
	}

	/**
	 * Ignored at 0 so the count never goes negative.
	 */
	public void removeWarning() {
		if(warningCount>0) {
			warningCount--;
			updateWarnings();
		}
	}

	/**
	 * On a logging panel 128 forwards 136 and 129 forwards 137, each with the count after the
	 * change; 137 is sent even when the count was already 0 and nothing changed. Event 44 resets
	 * without logging.
	 */
	@Override
	public void update(int event, String message) {
		if(event == 128) {
			addWarning();
			if(logging) {
				controller.notifyListeners(136,"1 Warnings:"+warningCount);
			}
		}
		if(event == 129) {
			removeWarning();
			if(logging) {
				controller.notifyListeners(137,"1 Warnings:"+warningCount);
			}
		}
		if(event == 44) {
			reset();
		}
	}

	public int getWarningcount() {
		return warningCount;
	}

	/**
	 * Sets the count without redrawing the circles; call updateWarnings afterwards to show it.
	 */
	public void setWarningcount(int warningcount) {
		this.warningCount = warningcount;
	}

	
}
