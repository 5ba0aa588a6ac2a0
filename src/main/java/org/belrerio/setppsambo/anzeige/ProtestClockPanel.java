/*
 * Shows a challenge countdown from a ProtestComponent in a small always-on-top window where the
 * operator stops it, accepts it or rejects it. The constructor builds the frame, waits for the
 * icon and lays out the controls. It then registers itself with the clock through setTimerlabel,
 * so the clock pushes time strings into updateTimerLabel. The ok and cancel buttons both stop the
 * clock and fire a positive or a negative event for the side chosen by colormode, then close the
 * window. Closing the window directly stops the clock but fires neither event.
 */
package org.belrerio.setppsambo.anzeige;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppsambo.anzeige.components.ProtestComponent;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.interfaces.ITimer;
import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppsambo.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppsambo.anzeige.utils.License;
import org.belrerio.setppsambo.anzeige.version.Version;

public class ProtestClockPanel extends JFrame implements ActionListener, ITimer
{

    private static final long serialVersionUID = -1003801023381257450L;

    private JPanel panel;
    
    private ProtestComponent clockComponent;
    
    private JButton stopButton, okButton, cancelButton;
    
    private JLabel timerLabel;

    private int colormode;
    
    public ProtestClockPanel(ProtestComponent clock, int colormode, int ychange)
    {

        clockComponent = clock;
        this.colormode = colormode;
        String colortitle="";
        // Only colormode 1 selects RED; any other value, such as 0 or 2, gives BLUE. The same test
        // later picks the label colour and which side's events are fired.
        if(colormode==1)colortitle="RED";
        else colortitle="BLUE";
        setTitle(colortitle+" CHALLENGE"+" - "+Version.getCopyright() + " ("+License.getLicense()+")");
        Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
        // Centres a 300x150 window and moves it down by ychange; for example, a 1920x1080 screen
        // with ychange 0 gives x=810 and y=465.
        setBounds((screenSize.width - 300) / 2, (screenSize.height - 150) / 2 + ychange, 300, 150);

        Image img = getToolkit().getImage("images/setlogo.png");
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try
        {
            // Blocks until the icon image is loaded, so setIconImage gets a ready image; an
            // interrupt is ignored and the icon is set anyway.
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
                // Timer stoppen
                stopClock();

                // Close
                closeWindow();
            }
        });
        
        //add to clock 
        clock.setTimerlabel(this);
        
        // Show
        setVisible(true);
        setAlwaysOnTop(true);

        // Focus
        stopButton.requestFocus();
    }

    public void initComponent()
    {
        // Panel
        panel = new JPanel();
        // Layout Manager
        panel.setLayout(new GridLayout(3, 1));

        // Edit Buttons
        stopButton = new JButton(AnzeigeResource.getResourceString("general.stop"));
        // All three buttons share this actionPerformed, which tells them apart by event source.
        stopButton.addActionListener(this);
        
        okButton = new JButton("");
        okButton.addActionListener(this);
        okButton.setIcon(new ImageIcon("images/tick.png"));

        cancelButton = new JButton("");
        cancelButton.addActionListener(this);
        cancelButton.setIcon(new ImageIcon("images/cancel.png"));

        JLabel ltext = new JLabel("Protest "+AnzeigeResource.getResourceString("general.timer"));
        
        JPanel pbuttons = new JPanel();
        pbuttons.add(ltext);
        pbuttons.add(stopButton);
        pbuttons.add(okButton);
        pbuttons.add(cancelButton);
        
        // Zeit Label initialisieren
        timerLabel = new JLabel("");
        timerLabel.setFont(new Font("Dialog", Font.BOLD, 20));
        if(colormode==1)timerLabel.setForeground(MainConstants.AKA_COLOR);
        else timerLabel.setForeground(MainConstants.AO_COLOR);
        
        JPanel ptime = new JPanel();
        ptime.add(timerLabel);
        // Timerpanel zum Panel hinzufuegen
        panel.add(ptime);
        
        panel.add(pbuttons);
        // Panel zum Fenster hinzufuegen
        add(panel);
    }

    public void stopClock()
    {
        // Stop Timer
    	clockComponent.stopClock();
    }
    
    public void actionPerformed(ActionEvent evt)
    {
        Object source = evt.getSource();

        // Stop only halts the countdown and leaves the window open, so ok or cancel can still be
        // chosen afterwards.
        if (source.equals(stopButton))
        {
            stopClock();
        }

        if (source.equals(okButton)){
        	stopClock();
        	// The clock is stopped before the side's event fires, and the window closes right
        	// after, so each decision fires at most one event per window.
        	if(colormode==1)clockComponent.fireAkaPosEvent(); else clockComponent.fireAoPosEvent();
        	closeWindow();
        }
        
        if (source.equals(cancelButton)){
        	stopClock();
        	if(colormode==1)clockComponent.fireAkaNegEvent(); else clockComponent.fireAoNegEvent();
        	closeWindow();
        }
    }// end actionPerformed

	/**
	 * Called by the clock component through ITimer once setTimerlabel(this) has run; repaint asks
	 * for the new text to be drawn.
	 */
	public void updateTimerLabel(String timestring) {
        timerLabel.setText(timestring);
        timerLabel.repaint();
	}

	public int getColormode() {
		return colormode;
	}

	/**
	 * Changing colormode here affects only which events ok and cancel fire, not the title or label
	 * colour already set in the constructor.
	 */
	public void setColormode(int colormode) {
		this.colormode = colormode;
	}
    
    /**
     * Close Window
     */
    private void closeWindow()
    {
      // Only this frame is disposed; the clock component itself is left open.
      setVisible(false);
      dispose();
    }
}// ende class
