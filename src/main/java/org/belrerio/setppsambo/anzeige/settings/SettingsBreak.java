/*
 * Shows a small window where the break length in seconds is entered, stored under ppfilabreaktime
 * and saved at once. Set accepts only a whole number above zero and otherwise opens an error
 * window; Reset stores an empty value and shows 30. When the window opens, loadBreakTime fills the
 * field from the stored value, or shows 30 when that value is empty. Both the Close button and the
 * window's close box hide and dispose the frame.
 */
package org.belrerio.setppsambo.anzeige.settings;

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
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppsambo.anzeige.utils.FehlerFenster;
import org.belrerio.setppsambo.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppsambo.anzeige.utils.License;
import org.belrerio.setppsambo.anzeige.version.Version;

public class SettingsBreak
  extends JFrame
  implements ActionListener
{
  private static final long serialVersionUID = -1003801023381257450L;
  private JPanel mainPanel;
  private JPanel buttonPanel;
  private JButton closeButton;
  private JTextField secondsField;
  
  public SettingsBreak()
  {
    super.setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
    Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
    // Centres the 750 by 300 frame; on a 1920 by 1080 screen the origin is ((1920-750)/2,
    // (1080-300)/2) = (585, 390).
    super.setBounds((screenSize.width - 750) / 2, (screenSize.height - 300) / 2, 750, 300);
    Image img = super.getToolkit().getImage("images/setlogo.png");
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try
    {
      // Blocks until the icon image has loaded so that setIconImage gets a complete image; an
      // interrupt just skips the wait.
      mt.waitForAll();
    }
    catch (InterruptedException e1) {}
    super.setIconImage(img);
    
    initComponent();
    
    super.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent event)
      {
        SettingsBreak.this.setVisible(false);
        SettingsBreak.this.dispose();
      }
    });
    super.setVisible(true);
  }
  
  public void initComponent()
  {
    this.mainPanel = new JPanel();
    this.mainPanel.setLayout(new GridLayout(1, 1));
    
    JPanel jpbreak = new JPanel();
    jpbreak.setLayout(new GridLayout(1, 1));
    jpbreak.setBorder(new TitledBorder(null, "Break", 0, 
      0, new Font("Dialog", 1, 10)));
    
    this.secondsField = new JTextField(10);
    this.secondsField.setText("");
    JLabel lsecondstext = new JLabel("Seconds");
    
    JButton bsettime = new JButton(AnzeigeResource.getResourceString("general.set"));
    bsettime.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        try
        {
          // The input is trimmed before parsing, so " 45 " is stored as "45". Text such as "abc",
          // or an empty field, throws and lands in the catch, while "0" or "-5" parse and reach
          // the else branch; both cases show the same error.
          int seconds = Integer.parseInt(SettingsBreak.this.secondsField.getText().trim());
          if (seconds > 0)
          {
            AnzeigePropertiesHelper.setPpfilabreaktime("" + seconds);
            AnzeigePropertiesHelper.saveAnzeigeProps();
          }
          else
          {
            new FehlerFenster(AnzeigeResource.getResourceString("break.custom.time.error"));
          }
        }
        catch (Exception e)
        {
          new FehlerFenster(AnzeigeResource.getResourceString("break.custom.time.error"));
        }
      }
    });
    JButton bbreakreset = new JButton(AnzeigeResource.getResourceString("general.reset"));
    bbreakreset.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        try
        {
          // loadBreakTime reads an empty value as unset, so the next opening also shows 30; the
          // field is set to match.
          AnzeigePropertiesHelper.setPpfilabreaktime("");
          AnzeigePropertiesHelper.saveAnzeigeProps();
          SettingsBreak.this.secondsField.setText("30");
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    JPanel penchosentime = new JPanel();
    penchosentime.add(lsecondstext);
    penchosentime.add(this.secondsField);
    penchosentime.add(bsettime);
    penchosentime.add(bbreakreset);
    
    jpbreak.add(penchosentime);
    
    this.mainPanel.add(jpbreak);
    
    // Must run after secondsField is created above, because it writes into that field.
    loadBreakTime();
    
    this.buttonPanel = new JPanel();
    this.closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
    this.closeButton.addActionListener(this);
    
    this.buttonPanel.add(this.closeButton);
    
    // The button row goes to the south edge; mainPanel is added without a position, so it takes
    // the centre of the frame's default border layout.
    super.add(this.buttonPanel, "South");
    super.add(this.mainPanel);
  }
  
  private void loadBreakTime()
  {
    if (!AnzeigePropertiesHelper.getPpfilabreaktime().equals("")) {
      this.secondsField.setText(AnzeigePropertiesHelper.getPpfilabreaktime());
    } else {
      this.secondsField.setText("30");
    }
  }
  
  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getSource().equals(this.closeButton))
    {
      setVisible(false);
      dispose();
    }
  }
}
