/*
 * Shows a match's round history as one colored label per finished round, placed around a
 * round-counter or won-rounds text. The round data lives in three parallel lists filled by
 * addRound and trimmed by removeLastRound. Callers change the data and then call one of the
 * rebuild methods, which empty roundsPanel and add the labels again. Controller events also
 * trigger rebuilds and resets. Events 179 to 183 swap the whole panel for an OsaekomiComponent and
 * back. The OsaekomiComponent registers itself with the same controller and reacts to those events
 * too.
 */
package org.belrerio.setppsambo.anzeige.components;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.circlejabel.JCircleLabelRoundedEdge;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;

public class MatchRoundComponent extends JPanel implements IAnzeigeEventListener {

  private static final long serialVersionUID = -1295753154920288726L;
  private int displayMode = 3;

  /**
   * Index i in akaPoints, aoPoints and roundWinners all describe round i+1. addRound and
   * removeLastRound change all three lists together so the indexes stay aligned.
   */
  private ArrayList<Integer> akaPoints = new ArrayList<Integer>();
  private ArrayList<Integer> aoPoints = new ArrayList<Integer>();
  /**
   * Each entry is a winner code, and creatRounds draws only the codes 1 and 2. The size of this
   * list is the number of finished rounds.
   */
  private ArrayList<Integer> roundWinners = new ArrayList<Integer>();

  private AnzeigeController controller;
  private boolean logging;
  private JPanel roundsPanel;
  private Color panelColor;
  /**
   * Controls both which winner group goes on the left in creatRounds and the order of the two
   * numbers in every "x : y" text.
   */
  private boolean akaOnRight = false;
  /**
   * One label is reused for both the "round X / N" text and the won-rounds tally. Each rebuild
   * adds it to roundsPanel again after removeAll.
   */
  private JLabel roundText = new JLabel(AnzeigeResource.getResourceString("general.round.winner") + " " + 1);
  private OsaekomiComponent osaekomiComponent;

  public MatchRoundComponent(Color panelColor, int displayMode, AnzeigeController controller, boolean logging) {
    this.displayMode = displayMode;
    this.panelColor = panelColor;
    this.controller = controller;
    this.logging = logging;
    setOpaque(true);
    // initComponent must run first because it creates roundsPanel, which updateRoundsAddLabelRound
    // fills.
    initComponent();
    updateRoundsAddLabelRound();
    registerPanel();
  }

  @Override
  public void registerPanel() {
    controller.getListeners(displayMode).add(this);
  }

  public void initComponent() {
    roundText.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayMode]);
    if (AnzeigePropertiesHelper.getBackground().equals("black"))
    {
      roundText.setForeground(MainConstants.NAME_COLOR);
    }
    else
    {
      roundText.setForeground(MainConstants.NAME_COLOR_WHITE);
    }
    // The OsaekomiComponent is built once here and kept off screen until event 179 or 182 swaps it
    // in.
    osaekomiComponent = new OsaekomiComponent(panelColor, displayMode, controller, logging);
    roundsPanel = new JPanel();
    roundsPanel.setBackground(panelColor);
    this.add(roundsPanel);
  }

  /**
   * With the lists empty, getActualRound is 1 again, so the panel holds only the text for round 1.
   */
  public void reset() {
    // revalidate necessary
    roundsPanel.removeAll();
    roundWinners.clear();
    akaPoints.clear();
    aoPoints.clear();
    addRoundText();
    roundsPanel.revalidate();
    roundsPanel.repaint();
  }

  /**
   * This passes false to creatRounds, so the middle text is always the won-rounds tally and never
   * the round counter.
   */
  public void updateRounds() {
    // revalidate necessary
    roundsPanel.removeAll();
    creatRounds(false);
    roundsPanel.revalidate();
    roundsPanel.repaint();
  }

  public void updateRoundsAddLabelRound() {
    // revalidate necessary
    roundsPanel.removeAll();
    creatRounds(true);
    roundsPanel.revalidate();
    roundsPanel.repaint();
  }

  /**
   * Finished rounds plus one. For example, two entries in roundWinners give round 3.
   */
  public int getActualRound() {
    return roundWinners.size() + 1;
  }

  /**
   * Example with 3 configured rounds: after 2 finished rounds, round 3 ≤ 3, so the text is "… 3 /
   * 3". After the third round, round 4 exceeds 3, so the tally such as "2 : 1" is shown instead.
   */
  public void addRoundText() {
    if (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > 1 && getActualRound() <= Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())) {

      updateRoundText();
      roundsPanel.add(roundText);
    } else {
      addRoundWonText();
    }
  }

  /**
   * When 1 or fewer rounds are configured, no text is added, so single-round matches show only the
   * round labels.
   */
  public void addRoundWonText() {
    if (Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()) > 1) {
      updateRoundWonText();
      roundsPanel.add(roundText);
    }
  }

  public void updateRoundText() {
    roundText.setText(AnzeigeResource.getResourceString("general.round.winner") + " " + getActualRound() + " / " + AnzeigePropertiesHelper.getPpnumberofrounds());
  }

  public void updateRoundWonText() {
    if (akaOnRight) {
      roundText.setText(getRoundsWonAo() + " : " + getRoundsWonAka());
    } else {
      roundText.setText(getRoundsWonAka() + " : " + getRoundsWonAo());
    }
  }

  /**
   * A label goes into the list for its winner code. The final order is the left group, then the
   * middle text, then the right group. With akaOnRight set, the code-2 labels go on the left.
   */
  public void creatRounds(boolean addroundtext) {
    ArrayList<JLabel> lraka = new ArrayList<JLabel>();
    ArrayList<JLabel> lrao = new ArrayList<JLabel>();
    // Round numbers come from the list index. A code other than 1 or 2 draws nothing but still
    // uses up its number, so the label after it is numbered one higher.
    for (int i = 0; i < roundWinners.size(); i++) {
      if (roundWinners.get(i) == 1) {
        JCircleLabelRoundedEdge labelround = new JCircleLabelRoundedEdge("");
        labelround.setOpaque(false);
        labelround.setBackground(MainConstants.AKA_COLOR);
        labelround.setForeground(MainConstants.MATCHES_ROUND_COLOR);
        labelround.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayMode]);
        if (akaOnRight) {
          // Example: round 2 with akaPoints 3 and aoPoints 1 gives "R2 1:3 " here and "R2 3:1 " in
          // the else branch.
          labelround.setText("R" + (i + 1) + " " + aoPoints.get(i) + ":" + akaPoints.get(i) + " ");
        } else {
          labelround.setText("R" + (i + 1) + " " + akaPoints.get(i) + ":" + aoPoints.get(i) + " ");
        }
        lraka.add(labelround);
      }
      if (roundWinners.get(i) == 2) {
        JCircleLabelRoundedEdge labelround = new JCircleLabelRoundedEdge("");
        labelround.setOpaque(false);
        labelround.setBackground(MainConstants.AO_COLOR);
        labelround.setForeground(MainConstants.MATCHES_ROUND_COLOR);
        labelround.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayMode]);
        if (akaOnRight) {
          labelround.setText("R" + (i + 1) + " " + aoPoints.get(i) + ":" + akaPoints.get(i) + " ");
        } else {
          labelround.setText("R" + (i + 1) + " " + akaPoints.get(i) + ":" + aoPoints.get(i) + " ");
        }
        lrao.add(labelround);
      }
    }
    if (akaOnRight) {
      for (int i = 0; i < lrao.size(); i++) {
        roundsPanel.add(lrao.get(i));
      }
      if (addroundtext) {
        addRoundText();
      } else {
        addRoundWonText();
      }
      for (int i = 0; i < lraka.size(); i++) {
        roundsPanel.add(lraka.get(i));
      }
    } else {
      for (int i = 0; i < lraka.size(); i++) {
        roundsPanel.add(lraka.get(i));
      }
      if (addroundtext) {
        addRoundText();
      } else {
        addRoundWonText();
      }
      for (int i = 0; i < lrao.size(); i++) {
        roundsPanel.add(lrao.get(i));
      }
    }
  }

  /**
   * Appends to all three lists without checking. Pass 1 or 2 as the winner if the round should be
   * drawn and counted. Call a rebuild method afterwards to show it.
   */
  public void addRound(int winner, int akapoint, int aopoint) {
    roundWinners.add(winner);
    akaPoints.add(akapoint);
    aoPoints.add(aopoint);
  }

  /**
   * Does nothing on an empty history. Otherwise it removes the newest entry from all three lists
   * so they stay the same length.
   */
  public void removeLastRound() {
    if (roundWinners.size() > 0) {
      roundWinners.remove(roundWinners.size() - 1);
      akaPoints.remove(akaPoints.size() - 1);
      aoPoints.remove(aoPoints.size() - 1);
    }
  }

  /**
   * Event 158 only changes the label text and does not rebuild. Events 179 and 182 swap
   * roundsPanel out for the OsaekomiComponent with akaAo 1 or 2. Events 180 and 183 swap it back.
   */
  @Override
  public void update(int event, String message) {
    if (event == 152) {
      updateRoundsAddLabelRound();
    }
    if (event == 44) {
      reset();
    }
    if (event == 158) {
      updateRoundText();
    }
    if (event == 179) {
      osaekomiComponent.setAkaao(1);
      this.remove(roundsPanel);
      this.add(osaekomiComponent);
      repaint();
      revalidate();
    }
    if (event == 180) {
      osaekomiComponent.setAkaao(1);
      this.remove(osaekomiComponent);
      this.add(roundsPanel);
      repaint();
      revalidate();
    }
    if (event == 182) {
      osaekomiComponent.setAkaao(2);
      this.remove(roundsPanel);
      this.add(osaekomiComponent);
      repaint();
      revalidate();
    }
    if (event == 183) {
      osaekomiComponent.setAkaao(2);
      this.remove(osaekomiComponent);
      this.add(roundsPanel);
      repaint();
      revalidate();
    }
  }

  /**
   * Returns the list object held in the field, so changes made by the caller show up in the next
   * rebuild.
   */
  public ArrayList<Integer> getAkapoints() {
    return akaPoints;
  }

  /**
   * The three setters replace whole lists. creatRounds reads the point lists at every index of
   * roundWinners, so they need at least as many entries as roundWinners.
   */
  public void setAkapoints(ArrayList<Integer> akapoints) {
    this.akaPoints = akapoints;
  }

  public ArrayList<Integer> getAopoints() {
    return aoPoints;
  }

  public void setAopoints(ArrayList<Integer> aopoints) {
    this.aoPoints = aopoints;
  }

  public ArrayList<Integer> getRoundwinner() {
    return roundWinners;
  }

  public void setRoundwinner(ArrayList<Integer> roundwinner) {
    this.roundWinners = roundwinner;
  }

  public boolean isAkaonright() {
    return akaOnRight;
  }

  public void setAkaonright(boolean akaonright) {
    this.akaOnRight = akaonright;
  }

  public int getRoundsWonAka() {
    int akawins = 0;
    for (int i = 0; i < roundWinners.size(); i++) {
      if (roundWinners.get(i) == 1) {
        akawins++;
      }
    }
    return akawins;
  }

  public int getRoundsWonAo() {
    int aowins = 0;
    for (int i = 0; i < roundWinners.size(); i++) {
      if (roundWinners.get(i) == 2) {
        aowins++;
      }
    }
    return aowins;
  }
  
  /**
   * Adds up the points of every round, whoever won that round.
   */
  public int getTotalPointsAka() {
    int akapointscount = 0;
    for (int i = 0; i < akaPoints.size(); i++) {
      akapointscount = akapointscount + akaPoints.get(i);
    }
    return akapointscount;
  }
  
  public int getTotalPointsAo() {
    int aopointscount = 0;
    for (int i = 0; i < aoPoints.size(); i++) {
      aopointscount = aopointscount + aoPoints.get(i);
    }
    return aopointscount;
  }

  /**
   * Falls back to 0 when the property is not an integer.
   */
  public int getNumberOfRounds() {
    try {
      return Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds());
    } catch (NumberFormatException e) {
    }
    return 0;
  }

  /**
   * True only while event 179 or 182 has swapped the OsaekomiComponent in and no later 180 or 183
   * has swapped it back.
   */
  public boolean isOsaekomiComponentUsed() {
    if (isAncestorOf(osaekomiComponent)) {
      return true;
    } else {
      return false;
    }
  }


}
