/*
 * Opens a centered, always-on-top window showing the word "CHALLENGE", colored by colorMode. Run
 * on its own thread, it counts seconds upward from the preset value. Each tick goes to an optional
 * ITimer. When logging is on, it notifies the controller at start and at stop, with event 171 or
 * 172 for colorMode 1 and event 173 or 174 otherwise. Closing the window calls stopClock, which
 * ends the loop and disposes the frame. The fire methods send the current count under events 175
 * to 178.
 */
package org.belrerio.setppsambo.anzeige.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import org.belrerio.setppsambo.anzeige.interfaces.ITimer;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppsambo.anzeige.utils.License;
import org.belrerio.setppsambo.anzeige.version.Version;

public class ProtestComponent extends JFrame implements Runnable {
  private static final long serialVersionUID = 507942355983019028L;

  DecimalFormat decimalFormat = new DecimalFormat("0");
  /**
   * volatile because stopClock runs on the window's thread while run reads the flag in its loop on
   * another thread.
   */
  private volatile boolean running;

  /** sleep interval */
  long intervalMillis = 1000;

  /**
   * Start value for the count. reset returns the count to this value.
   */
  private int presetSeconds = 0;
  private int seconds = presetSeconds;

  private ITimer timerLabel;
  private AnzeigeController controller;
  private boolean logging;
  private int colorMode;

  private JPanel panel;

  private Color backColor = MainConstants.BACK_COLOR;

  public ProtestComponent(AnzeigeController controller, boolean logging, int colorMode) {
    this.controller = controller;
    this.logging = logging;
    this.colorMode = colorMode;
    this.setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
    Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
    int width = 1000;
    int height = 300;
    // Centers the 1000×300 window. For example, a 1920×1080 screen gives x = 460 and y = 390.
    this.setBounds((screenSize.width - width) / 2, (screenSize.height - height) / 2, width, height);
    Image icon = this.getToolkit().getImage("images/setlogo.png");
    MediaTracker mediaTracker = new MediaTracker(this);
    mediaTracker.addImage(icon, 0);
    try {
      // Blocks until the icon has loaded. An interruption is ignored, and the icon is set anyway.
      mediaTracker.waitForAll();
    } catch (InterruptedException interruptedexception) {
    }
    this.setIconImage(icon);
    checkBackground();
    this.setBackground(backColor);
    initComponent();
    this.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        stopClock();
      }
    });
    this.setVisible(true);
    this.setAlwaysOnTop(true);
  }

  public void checkBackground() {
    // Any background value other than "black" selects the white back color.
    if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
      backColor = MainConstants.BACK_COLOR_WHITE;
    } else {
      backColor = MainConstants.BACK_COLOR;
    }
  }

  public void initComponent() {
    this.panel = new JPanel();
    this.panel.setOpaque(true);
    this.panel.setBackground(backColor);
    this.panel.setLayout(new GridLayout(1, 1));

    JLabel ltext = new JLabel("CHALLENGE");
    ltext.setHorizontalAlignment(JLabel.CENTER);
    ltext.setFont(new Font("Dialog", Font.BOLD, 150));
    // colorMode 1 gives AKA_COLOR text, and any other value gives AO_COLOR.
    if (colorMode == 1) {
      ltext.setForeground(MainConstants.AKA_COLOR);
    } else {
      ltext.setForeground(MainConstants.AO_COLOR);
    }
    this.panel.add(ltext);

    this.add(panel);
  }

  /**
   * Sets both the preset and the live count, so the next run starts from this value.
   */
  public void setTime(int seconds) {
    this.presetSeconds = seconds;
    this.seconds = presetSeconds;
  }

  public void reset() {
    this.seconds = presetSeconds;
  }

  /**
   * Sleeps between ticks, so it must be run on a thread other than the one that builds the window.
   */
  @Override
  public void run() {
    running = true;
    // Alle Scoreboards benachrichtigen
    if (logging) {
      if (colorMode == 1) {
        controller.notifyListeners(171, "CHALLENGE TIMER RED: Start Timer -> " + seconds);
      } else {
        controller.notifyListeners(173, "CHALLENGE TIMER BLUE: Start Timer -> " + seconds);
      }

    }
    while (running) {
      try {
        Thread.sleep(intervalMillis);
      } catch (InterruptedException e) {
      }
      // Checked again after the sleep so that a stopClock call during the sleep does not add one
      // last second.
      if (running) {
        seconds = seconds + 1;
        // The count still increases when no ITimer is set.
        if (timerLabel != null) {
          timerLabel.updateTimerLabel("" + seconds);
        }
      }
    }

    // Sent after the loop ends. The message carries the final count.
    if (logging) {
      if (colorMode == 1) {
        controller.notifyListeners(172, "CHALLENGE TIMER RED: Stop Timer -> " + seconds);
      } else {
        controller.notifyListeners(174, "CHALLENGE TIMER BLUE: Stop Timer -> " + seconds);
      }
    }

  }

  /**
   * Clearing running ends the run loop after its current sleep at the latest.
   */
  public void stopClock() {
    this.running = false;
    this.setVisible(false);
    this.dispose();
  }

  public int getSecoundsact() {
    return seconds;
  }

  public void setSecoundsact(int secoundsact) {
    this.seconds = secoundsact;
  }

  public ITimer getTimerlabel() {
    return timerLabel;
  }

  public void setTimerlabel(ITimer timerlabel) {
    this.timerLabel = timerlabel;
  }

  /**
   * Each fire method sends the current count as a string under its own event number. No other
   * state changes.
   */
  public void fireAkaPosEvent() {
    // Alle Scoreboards benachrichtigen
    controller.notifyListeners(175, "" + seconds);
  }

  public void fireAkaNegEvent() {
    // Alle Scoreboards benachrichtigen
    controller.notifyListeners(176, "" + seconds);
  }

  public void fireAoPosEvent() {
    // Alle Scoreboards benachrichtigen
    controller.notifyListeners(177, "" + seconds);
  }

  public void fireAoNegEvent() {
    // Alle Scoreboards benachrichtigen
    controller.notifyListeners(178, "" + seconds);
  }

}
