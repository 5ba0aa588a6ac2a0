/*
 * Shows a running timer from a SimpleClockComponent in an always-on-top window with stop and close
 * buttons, and can write the stopped time back to an AnzeigeControlPanel. The constructor sizes
 * the frame, waits for the icon and builds the layout. It then registers with the clock via
 * setTimerlabel so the clock feeds updateTimerLabel. When the clock reports isIsosaekomi, the stop
 * button only toggles the clock's pause flag. Otherwise it stops the clock and may copy the
 * clock's seconds into the control panel's injury time for the RED or BLUE side. Closing by button
 * or by window first notifies the clock's controller when isIsosaekomi holds, then stops the clock
 * and disposes both the clock and this frame.
 */
package org.belrerio.setppsambo.anzeige;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppsambo.anzeige.components.SimpleClockComponent;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.interfaces.ITimer;
import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppsambo.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppsambo.anzeige.utils.License;
import org.belrerio.setppsambo.anzeige.version.Version;

public class SimpleClockPanel extends JFrame implements ActionListener, ITimer
{

    private static final long serialVersionUID = -1003801023381257450L;

    private JPanel panel;
    
    private SimpleClockComponent clockComponent;
    
    private JButton stopButton, closeButton;
    
    private JLabel timerLabel;

    private AnzeigeControlPanel controlPanel;

    private String sideLabel;
    
    private Color labelColor;
    
    /**
     * clock is final because the anonymous window listener reads it. acp may be null, in which
     * case no injury time is written. A null colorlabel falls back to the default timer colour.
     */
    public SimpleClockPanel(final SimpleClockComponent clock, AnzeigeControlPanel acp, String sideLabel, Color colorlabel, int ychange)
    {

        clockComponent = clock;
        controlPanel = acp;
        this.sideLabel = sideLabel;
        labelColor = colorlabel;
        setTitle(Version.getCopyright() + " ("+License.getLicense()+")");
        Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
        setBounds((screenSize.width - 300) / 2, (screenSize.height - 150) / 2 + ychange, 300, 150);

        Image img = getToolkit().getImage("images/setlogo.png");
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try
        {
            mt.waitForAll();
        }
        catch (InterruptedException iex)
        {
            // NO ACTION
        }
        setIconImage(img);

        // Layout initeren
        initComponent();

        // Window Listener
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
				// Mirrors the close button, so closing with the window frame has the same effect:
				// akaao 1 sends event 180, akaao 2 sends 183, and any other value sends nothing.
				if (clock.isIsosaekomi()) {
					if(clock.getAkaao()==1) clock.getAcontrol().notifyListeners(180, "");
					if(clock.getAkaao()==2) clock.getAcontrol().notifyListeners(183, "");
				}// end if isosaekomi

                // Timer stoppen
                stopClock();

                // close clock
                closeClock();
                setVisible(false);
                dispose();
            }
        });
        
        //add to clock 
        clock.setTimerlabel(this);
        
        // Show
        setVisible(true);
        setAlwaysOnTop(true);

        // Focus
        closeButton.requestFocus();
    }

    public void initComponent()
    {
        // Panel
        panel = new JPanel();
        // Layout Manager
        panel.setLayout(new GridLayout(2, 1));

        // Edit Buttons
        stopButton = new JButton(AnzeigeResource.getResourceString("general.stop"));
        stopButton.addActionListener(this);
        
        closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
        closeButton.addActionListener(this);
        
        JLabel ltext = new JLabel(AnzeigeResource.getResourceString("general.timer"));
        
        JPanel pbuttons = new JPanel();
        pbuttons.add(ltext);
        pbuttons.add(stopButton);
        pbuttons.add(closeButton);
        
        // Zeit Label initialisieren
        timerLabel = new JLabel("");
        timerLabel.setFont(new Font("Dialog", Font.BOLD, 20));
        // A null colour from the constructor selects MainConstants.TIMER_LABEL_COLOR.
        if(labelColor==null)timerLabel.setForeground(MainConstants.TIMER_LABEL_COLOR); else timerLabel.setForeground(labelColor);
        
        JPanel ptime = new JPanel();
        ptime.add(timerLabel);
        // Timerpanel zum Panel hinzufuegen
        panel.add(ptime);
        
        panel.add(pbuttons);
        // Panel zum Fenster hinzufuegen
        add(panel);

    }// end initComponent

    public void stopClock()
    {
        // Stop Timer
    	clockComponent.stopClock();
        // Both sides are uppercased, so a header of "painful hold" in any case skips the
        // injury-time update; the header text must not be null here.
        if(!clockComponent.getLheader().getText().toUpperCase().equals("Painful Hold".toUpperCase())){
            // Injury Time
            updateInjuryTime();
        }
    }// end stopClock

    /**
     * Hides and disposes the clock component's own window; stopClock is called before this in both
     * close paths.
     */
    public void closeClock() {
        clockComponent.setVisible(false);
        clockComponent.dispose();
    }
    
    public void actionPerformed(ActionEvent evt)
    {
        Object source = evt.getSource();

        if (source.equals(stopButton))
        {
            // In this mode the button becomes a pause toggle whose text flips between stop and
            // start to show the next action; stopClock is not called, so no injury time is
            // written.
            if (clockComponent.isIsosaekomi()) {
				if (clockComponent.isPauseosaekomi()) {
					clockComponent.setPauseosaekomi(false);
					stopButton.setText(AnzeigeResource.getResourceString("general.stop"));
				} else {
					clockComponent.setPauseosaekomi(true);
					stopButton.setText(AnzeigeResource.getResourceString("general.start"));
				}
            }else{
            	stopClock();
            }
        }

        if (source.equals(closeButton)){
			if (clockComponent.isIsosaekomi()) {
				if(clockComponent.getAkaao()==1) clockComponent.getAcontrol().notifyListeners(180, "");
				if(clockComponent.getAkaao()==2) clockComponent.getAcontrol().notifyListeners(183, "");
			}// end if isosaekomi
            // The order is: notify the controller, stop the clock and store injury time, then
            // dispose the clock and this frame.
            stopClock();
        	closeClock();
            setVisible(false);
            dispose();
        }
    }// end actionPerformed

	public void updateTimerLabel(String timestring) {
        timerLabel.setText(timestring);
        timerLabel.repaint();
	}
    
    /**
     * Update Injury Time (Stop Time)
     */
    private void updateInjuryTime() {
        // sideLabel must be non-null here; a value other than "RED" or "BLUE" changes nothing.
        if(controlPanel!=null){
            // Injury Time
            if (sideLabel.equals("RED"))
            {
                controlPanel.setAkainjurytimeact(clockComponent.getSecoundsact());
                controlPanel.setTextInjuryTimeAka();
            }// end if
            if (sideLabel.equals("BLUE"))
            {
                controlPanel.setAoinjurytimeact(clockComponent.getSecoundsact());
                controlPanel.setTextInjuryTimeAo();
            }// end if
        }// end if
    }	
    
    /**
     * Passes the new akaao value to the clock, which decides whether close sends 180 or 183.
     */
    public void changeAkaAo(int akaao){
    	clockComponent.setAkaao(akaao);
    }
    
    /**
     * pause and continuePause set the flag directly and leave the stop button's text unchanged.
     */
    public void pause(){
        clockComponent.setPauseosaekomi(true);
    }
    
    public void continuePause(){
        clockComponent.setPauseosaekomi(false);
    }
}// end class
