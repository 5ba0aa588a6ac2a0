/*
 * Lets the user pick an image file for the logo, stores its path under pplogo, saves the settings
 * and passes event code 157 to the controller's listeners. Reset clears the path and sends the
 * same code. The controller given to the constructor is kept for these notifications. The field
 * opens with the stored path, or stays blank when none is stored. Window setup, icon loading and
 * closing work as in the other settings frames.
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

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppsambo.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppsambo.anzeige.utils.License;
import org.belrerio.setppsambo.anzeige.version.Version;

public class SettingsLogo
  extends JFrame
  implements ActionListener
{
  private static final long serialVersionUID = -1003801023381257450L;
  private JPanel mainPanel;
  private JPanel buttonPanel;
  private JButton closeButton;
  private JTextField logoField;
  private AnzeigeController controller;
  
  public SettingsLogo(AnzeigeController acontrol)
  {
    // Stored first; the handlers built in initComponent use it whenever a search or a reset
    // succeeds.
    this.controller = acontrol;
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
        SettingsLogo.this.setVisible(false);
        SettingsLogo.this.dispose();
      }
    });
    super.setVisible(true);
  }
  
  public void initComponent()
  {
    this.mainPanel = new JPanel();
    this.mainPanel.setLayout(new GridLayout(1, 1));
    
    JPanel jplogo = new JPanel();
    jplogo.setBorder(new TitledBorder(null, "logo", 0, 
      0, new Font("Dialog", 1, 10)));
    
    this.logoField = new JTextField(30);
    this.logoField.setText("");
    JButton blogosearch = new JButton(AnzeigeResource.getResourceString("general.search"));
    blogosearch.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // Set up as an open dialog (type 0) for single files only (mode 0), with the catch-all
        // filter removed so that the image filter below is the only choice.
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogType(0);
        chooser.setDialogTitle(AnzeigeResource.getResourceString("general.search"));
        chooser.setFileSelectionMode(0);
        chooser.setMultiSelectionEnabled(false);
        chooser.setAcceptAllFileFilterUsed(false);
        
        chooser.addChoosableFileFilter(new FileFilter()
        {
          public boolean accept(File f)
          {
            // The name is lowercased first, so "Logo.PNG" passes, but ".jpeg" does not, since only
            // .jpg, .gif and .png are matched. Directories are accepted so the user can move
            // between folders.
            if ((f.getName().toLowerCase().endsWith(".jpg")) || 
              (f.getName().toLowerCase().endsWith(".gif")) || 
              (f.getName().toLowerCase().endsWith(".png")) || 
              (f.isDirectory())) {
              return true;
            }
            return false;
          }
          
          public String getDescription()
          {
            return "Image Files";
          }
        });
        // 0 is the approve result; on cancel or close nothing changes.
        if (chooser.showOpenDialog(SettingsLogo.this) == 0) {
          try
          {
            // Backslashes become forward slashes, so C:\img\logo.png is stored as C:/img/logo.png.
            // The property is then read back from the field and trimmed, which keeps the field and
            // the stored value the same.
            SettingsLogo.this.logoField.setText(chooser.getSelectedFile().toString().replace('\\', '/'));
            AnzeigePropertiesHelper.setPplogo(SettingsLogo.this.logoField.getText().trim());
            AnzeigePropertiesHelper.saveAnzeigeProps();
            // Sent only after saving, so a listener that reads pplogo then finds the new path.
            SettingsLogo.this.controller.notifyListeners(157, "");
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    });
    JButton blogoreset = new JButton(AnzeigeResource.getResourceString("general.reset"));
    blogoreset.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        try
        {
          // An empty value means no logo; setDefaults writes the same value, and the check below
          // treats it as unset.
          AnzeigePropertiesHelper.setPplogo("");
          AnzeigePropertiesHelper.saveAnzeigeProps();
          SettingsLogo.this.logoField.setText("");
          SettingsLogo.this.controller.notifyListeners(157, "");
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    JPanel plogo = new JPanel();
    plogo.add(this.logoField);
    plogo.add(blogosearch);
    plogo.add(blogoreset);
    
    jplogo.add(plogo);
    
    this.mainPanel.add(jplogo);
    
    // Leaves the field blank when the stored path is empty.
    if (!AnzeigePropertiesHelper.getPplogo().equals("")) {
      this.logoField.setText(AnzeigePropertiesHelper.getPplogo());
    }
    this.buttonPanel = new JPanel();
    this.closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
    this.closeButton.addActionListener(this);
    
    this.buttonPanel.add(this.closeButton);
    
    super.add(this.buttonPanel, "South");
    super.add(this.mainPanel);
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
