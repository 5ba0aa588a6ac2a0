/*
 * Draws one row of twenty numbered cells that start hidden and are revealed one at a time as
 * controller events report a count. The akaAo field (0, 1 or 2) picks the fill color for newly
 * shown cells and for a full recolor. Events 181 and 184 reveal a cell. Events 180 and 183 hide
 * all cells again. Event 186 changes akaAo and recolors every cell.
 */
package org.belrerio.setppsambo.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;

public class OsaekomiComponent extends JPanel implements IAnzeigeEventListener {

  private static final long serialVersionUID = -1295753154920288726L;
  private int displayMode = 3;

  private AnzeigeController controller;
  private boolean logging;
  private JPanel labelsPanel;
  private Color panelColor;
  private boolean active = false;
  /**
   * Holds exactly the twenty cells created in initComponent. Indexes 0 to 19 map to the displayed
   * numbers 1 to 20.
   */
  private ArrayList<JLabel> labels = new ArrayList<JLabel>(20);
  /**
   * Color selector: 0 gives yellow, 1 gives AKA_COLOR, 2 gives AO_COLOR. Other values leave the
   * colors unchanged.
   */
  private int akaAo = 0;
  private TitledBorder titledBorder;

  public OsaekomiComponent(Color panelColor, int displayMode, AnzeigeController controller, boolean logging) {
    this.displayMode = displayMode;
    this.panelColor = panelColor;
    this.controller = controller;
    this.logging = logging;
    setOpaque(false);
    initComponent();
    registerPanel();
  }

  @Override
  public void registerPanel() {
    controller.getListeners(displayMode).add(this);
  }

  public void initComponent() {
    labelsPanel = new JPanel();
    // One row of twenty cells with 5-pixel gaps, so the cells keep their places even while the
    // ones before them are hidden.
    labelsPanel.setLayout(new GridLayout(1, 20, 5, 5));
    labelsPanel.setBackground(panelColor);
    Border lineBorder = new LineBorder(Color.LIGHT_GRAY);

    titledBorder = new TitledBorder(lineBorder, "Hold-Down", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
        MainConstants.DISPLAY_FONT_AKAAO_ACTIVITY_TIME[displayMode]);
    if (AnzeigePropertiesHelper.getBackground().equals("black"))
    {
      titledBorder.setTitleColor(Color.WHITE);
    }
    else
    {
      titledBorder.setTitleColor(Color.BLACK);
    }
    labelsPanel.setBorder(titledBorder);

    // akaAo is still 0 while the constructor runs, so every cell starts yellow and hidden.
    for (int i = 0; i < 20; i++) {
      JLabel label = new JLabel("");
      // Display mode 0 drops the padding spaces around the number.
      if (displayMode != 0) {
        label.setText(" " + (i + 1) + " ");
      } else {
        label.setText("" + (i + 1));
      }

      label.setForeground(Color.BLACK);
      label.setFont(MainConstants.DISPLAY_FONT_AKAAO_ACTIVITY_TIME[displayMode]);
      label.setHorizontalAlignment(JLabel.CENTER);
      label.setOpaque(true);
      if (akaAo == 0) {
        label.setBackground(Color.YELLOW);
      }
      if (akaAo == 1) {
        label.setBackground(MainConstants.AKA_COLOR);
      }
      if (akaAo == 2) {
        label.setBackground(MainConstants.AO_COLOR);
      }

      label.setVisible(false);
      labels.add(label);
      labelsPanel.add(label);
    }
    this.add(labelsPanel);
  }

  public void reset() {
    // the boxes stay in the row, hidden, so showLabel can reveal them again
    hideLabels();
    labelsPanel.revalidate();
    labelsPanel.repaint();
  }

  public void hideLabels() {
    for (int i = 0; i < labels.size(); i++) {
      labels.get(i).setVisible(false);
    }
  }

  /**
   * i must be between 0 and 19. Only akaAo 1 also sets the text color, choosing black on a black
   * background and white otherwise.
   */
  public void showLabel(int i) {
    System.out.println("Hold-Down " + i);
    if (akaAo == 0) {
      labels.get(i).setBackground(Color.YELLOW);
    }
    if (akaAo == 1) {
      labels.get(i).setBackground(MainConstants.AKA_COLOR);
      if (AnzeigePropertiesHelper.getBackground().equals("black"))
      {
        labels.get(i).setForeground(Color.BLACK);
      }
      else
      {
        labels.get(i).setForeground(Color.WHITE);
      }
    }
    if (akaAo == 2) {
      labels.get(i).setBackground(MainConstants.AO_COLOR);
    }
    labels.get(i).setVisible(true);
  }

  @Override
  public void update(int event, String message) {
    if (event == 181) {
      setAkaao(1);
      int count = Integer.parseInt(message);
      // The count is turned into a cell index by its distance from 20. For example, a message of
      // 15 reveals index 5, which shows "6". A message of 20 or 40 gives index 0 or 20, and index
      // 20 fails the size check, so nothing is shown.
      int countact = Math.abs(count - 20);
      if (labels.size() > countact) {
        showLabel(countact);
      }
    }
    // Events 180 and 183 also make MatchRoundComponent swap this panel out. Here they hide every
    // cell and set akaAo.
    if (event == 180) {
      setAkaao(1);
      hideLabels();
    }

    if (event == 184) {
      setAkaao(2);
      int count = Integer.parseInt(message);
      int countact = Math.abs(count - 20);
      if (labels.size() > countact) {
        showLabel(countact);
      }
    }
    if (event == 183) {
      setAkaao(2);
      hideLabels();
    }

    if (event == 186) {
      // The message must be an integer string, which becomes the new akaAo.
      setAkaao(Integer.parseInt(message));
      updateLabelColors();
    }
  }

  public int getAkaao() {
    return akaAo;
  }

  public void setAkaao(int akaao) {
    this.akaAo = akaao;
  }

  /**
   * Recolors all twenty cells, hidden ones included, so later reveals already carry the new color.
   * The loop runs in a SwingWorker's doInBackground, and done does nothing.
   */
  public void updateLabelColors() {
    SwingWorker work = new SwingWorker() {
      protected String colorLabels() {
        for (int i = 0; i < labels.size(); i++) {
          if (akaAo == 0) {
            labels.get(i).setBackground(Color.YELLOW);
          }
          if (akaAo == 1) {
            labels.get(i).setBackground(MainConstants.AKA_COLOR);
          }
          if (akaAo == 2) {
            labels.get(i).setBackground(MainConstants.AO_COLOR);
          }
        }
        return "";
      }

      @Override
      protected void done() {
      }

      @Override
      protected Object doInBackground() throws Exception {
        return colorLabels();
      }
    };
    work.execute();
  }
}
