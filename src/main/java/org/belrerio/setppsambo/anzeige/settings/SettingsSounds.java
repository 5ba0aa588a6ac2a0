/*
 * Lets the user choose a WAV file for the warnsound setting, stores its path and saves at once;
 * Reset clears it. Test plays whatever path is in the text field at that moment, so text typed by
 * hand can be heard without being stored. Unlike the logo window, no controller is notified of the
 * change. The field opens with the stored path, or stays blank when none is stored.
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
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppsambo.anzeige.sound.AePlayWave;
import org.belrerio.setppsambo.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppsambo.anzeige.utils.License;
import org.belrerio.setppsambo.anzeige.version.Version;

public class SettingsSounds
  extends JFrame
  implements ActionListener
{
  private static final long serialVersionUID = -1003801023381257450L;
  private JPanel mainPanel;
  private JPanel buttonPanel;
  private JButton closeButton;
  private JTextField soundField;
  
  /**
   * Uses the same centred 750 by 300 frame as the other settings windows, with the setlogo icon
   * loaded before the window is shown.
   */
  public SettingsSounds()
  {
    super.setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
    Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();
    super.setBounds((screenSize.width - 750) / 2, (screenSize.height - 300) / 2, 750, 300);
    Image img = super.getToolkit().getImage("images/setlogo.png");
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try
    {
      mt.waitForAll();
    }
    catch (InterruptedException e1) {}
    super.setIconImage(img);
    
    initComponent();
    
    super.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent event)
      {
        SettingsSounds.this.setVisible(false);
        SettingsSounds.this.dispose();
      }
    });
    super.setVisible(true);
  }
  
  public void initComponent()
  {
    this.mainPanel = new JPanel();
    this.mainPanel.setLayout(new GridLayout(1, 1));
    
    JPanel jpwarnpeep = new JPanel();
    // The title joins two resource texts with " / ", yet warnsound is the only setting this window
    // writes.
    jpwarnpeep.setBorder(new TitledBorder(null, 
      AnzeigeResource.getResourceString("peep.warn") + " / " + AnzeigeResource.getResourceString("peep.stop"), 0, 
      0, new Font("Dialog", 1, 10)));
    
    // Thirty columns wide; it starts empty and is filled from the stored path once the panel is
    // built.
    this.soundField = new JTextField(30);
    this.soundField.setText("");
    JButton bwarnpeepsearch = new JButton(AnzeigeResource.getResourceString("general.search"));
    bwarnpeepsearch.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogType(0);
        chooser.setDialogTitle(AnzeigeResource.getResourceString("general.search"));
        chooser.setFileSelectionMode(0);
        chooser.setMultiSelectionEnabled(false);
        chooser.setAcceptAllFileFilterUsed(false);
        // Opens in the sounds folder, resolved against the working directory.
        chooser.setCurrentDirectory(new File("sounds"));
        
        chooser.addChoosableFileFilter(new FileFilter()
        {
          public boolean accept(File f)
          {
            // The match ignores case, so "Beep.WAV" is offered; folders stay visible for
            // navigation.
            if ((f.getName().toLowerCase().endsWith(".wav")) || (f.isDirectory())) {
              return true;
            }
            return false;
          }
          
          public String getDescription()
          {
            return "WAV Files";
          }
        });
        // 0 is the approve result; cancelling leaves the field and the setting as they were.
        if (chooser.showOpenDialog(SettingsSounds.this) == 0) {
          try
          {
            // Backslashes become forward slashes before storing, so C:\snd\beep.wav becomes
            // C:/snd/beep.wav, and the stored value is the trimmed field text.
            SettingsSounds.this.soundField.setText(chooser.getSelectedFile().toString().replace('\\', '/'));
            AnzeigePropertiesHelper.setWarnsound(SettingsSounds.this.soundField.getText().trim());
            AnzeigePropertiesHelper.saveAnzeigeProps();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    });
    JButton bwarnpeepreset = new JButton(AnzeigeResource.getResourceString("general.reset"));
    bwarnpeepreset.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        try
        {
          // An empty value means no sound, matching setDefaults and the check at the end of
          // initComponent.
          AnzeigePropertiesHelper.setWarnsound("");
          AnzeigePropertiesHelper.saveAnzeigeProps();
          SettingsSounds.this.soundField.setText("");
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    JButton bwarnpeeptest = new JButton(AnzeigeResource.getResourceString("general.test"));
    bwarnpeeptest.setIcon(new ImageIcon("images/sound.png"));
    bwarnpeeptest.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        try
        {
          // Blank or spaces-only text plays nothing; any exception from building or starting the
          // player is dropped without a message.
          if (!SettingsSounds.this.soundField.getText().trim().equals("")) {
            new AePlayWave(SettingsSounds.this.soundField.getText().trim()).start();
          }
        }
        catch (Exception e) {}
      }
    });
    JPanel pwarnpeep = new JPanel();
    pwarnpeep.add(this.soundField);
    pwarnpeep.add(bwarnpeepsearch);
    pwarnpeep.add(bwarnpeepreset);
    pwarnpeep.add(bwarnpeeptest);
    
    jpwarnpeep.add(pwarnpeep);
    
    this.mainPanel.add(jpwarnpeep);
    
    // Fills the field from the stored path; an empty value leaves it blank.
    if (!AnzeigePropertiesHelper.getWarnsound().equals("")) {
      this.soundField.setText(AnzeigePropertiesHelper.getWarnsound());
    }
    this.buttonPanel = new JPanel();
    this.closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
    this.closeButton.addActionListener(this);
    
    this.buttonPanel.add(this.closeButton);
    
    super.add(this.buttonPanel, "South");
    super.add(this.mainPanel);
  }
  
  /**
   * Only the close button is registered with this listener; the other buttons use their own
   * handlers.
   */
  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getSource().equals(this.closeButton))
    {
      setVisible(false);
      dispose();
    }
  }
}
