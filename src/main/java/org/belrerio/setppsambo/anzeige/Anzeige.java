/*
 * Builds a two-sided scoreboard from nested Swing panels and fills it with the components for
 * scores, warnings, clock and rounds. It then joins the controller's listener list, so numbered
 * events start or stop the clock, swap sides, reload the logo or start a winner display. Both
 * constructors run the same init. Init must pick the colours before initComponents, because every
 * component is created with backcolor. It must register only after the components exist, because
 * update uses clock and the side components. The setters change names, flags, country texts and
 * font size, then revalidate content so the layout is recomputed.
 */
package org.belrerio.setppsambo.anzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppsambo.anzeige.components.AKAComponent;
import org.belrerio.setppsambo.anzeige.components.AKAWarningFoulComponent;
import org.belrerio.setppsambo.anzeige.components.AOComponent;
import org.belrerio.setppsambo.anzeige.components.AOWarningFoulComponent;
import org.belrerio.setppsambo.anzeige.components.ClockComponent;
import org.belrerio.setppsambo.anzeige.components.LogComponent;
import org.belrerio.setppsambo.anzeige.components.MatchRoundComponent;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.sound.AePlayWave;
import org.belrerio.setppsambo.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppsambo.anzeige.utils.License;
import org.belrerio.setppsambo.anzeige.version.Version;

/**
 * The public display: names, countries, scores, warnings, clock, rounds, category and logo. The
 * control panel shows one instance as a window and builds a second one into its preview panel.
 */
public class Anzeige extends JFrame implements IAnzeigeEventListener {

	private static final long serialVersionUID = 4520378514470165342L;
	/**
	 * Supplies the listener list this display joins, and is handed to every component it creates.
	 */
	private AnzeigeController acontrol;
	/**
	 * Index into every MainConstants font and factor array, so it must stay within their eight
	 * entries (0 to 7); mode 0 also keeps the preview's own name font.
	 */
	private int mode;
	private String title;
	/**
	 * Only the preview logs, plays the warning sound and ends the time.
	 */
	private boolean logging;
	private LogComponent log;
	private Color backcolor;
	private Color namecolor;
	/**
	 * False puts RED on the left; changeSide flips it and layoutSides reads it.
	 */
	private boolean akaonright = false;

	/**
	 * Root panel: the first constructor puts it into this frame, the second into the target panel.
	 */
	private JPanel content = new JPanel(new BorderLayout());
	private JPanel pnames = new JPanel(new GridLayout(1, 2));
	private JPanel psides = new JPanel(new BorderLayout());
	private JPanel pakaname = new JPanel(new FlowLayout(FlowLayout.CENTER));
	private JPanel paoname = new JPanel(new FlowLayout(FlowLayout.CENTER));
	private JPanel pakaside = new JPanel(new GridLayout(2, 1));
	private JPanel paoside = new JPanel(new GridLayout(2, 1));
	/**
	 * Stacks the clock, the round strip and the category/logo row in the centre column.
	 */
	private JPanel pmiddle = new JPanel();
	private JLabel aka = new JLabel("");
	private JLabel ao = new JLabel("");
	private JLabel akacountry = new JLabel("");
	private JLabel aocountry = new JLabel("");
	private JLabel category = new JLabel(" ");
	private JLabel logo = new JLabel("");

	private AKAComponent akacomp;
	private AOComponent aocomp;
	private AKAWarningFoulComponent akawarningfoulcomp;
	private AOWarningFoulComponent aowarningfoulcomp;
	private ClockComponent clock;
	private MatchRoundComponent matchroundcomp;

	private int akanr = 0;
	private int aonr = 0;
	private String matchid = "";

	/**
	 * The main display window, placed on the external screen and shown.
	 */
	public Anzeige(AnzeigeController c, int mode, String title, boolean logging, LogComponent log) {
		init(c, mode, title, logging, log);
		getContentPane().add(content);
		// Takes the bounds of the second screen, or of the default screen when there is only one,
		// before the frame is shown.
		GrafikDeviceUtils.setExternalDeviceBounds(this);
		setVisible(true);
	}

	/**
	 * The same content built into target (the control panel's preview); this frame is never shown.
	 */
	public Anzeige(AnzeigeController c, int mode, String title, boolean logging, JPanel target, LogComponent log) {
		init(c, mode, title, logging, log);
		// A 1x1 grid makes content fill the whole target panel.
		target.setLayout(new GridLayout(1, 1));
		target.add(content);
		// Revalidate so the target lays out its new child.
		target.revalidate();
	}

	private void init(AnzeigeController c, int mode, String title, boolean logging, LogComponent log) {
		this.acontrol = c;
		this.mode = mode;
		this.title = title;
		this.logging = logging;
		this.log = log;
		// The title is set even on the hidden preview frame.
		setWindowTitle();
		// Any value other than "black" selects the white scheme, so an unknown setting gives a
		// white display.
		if (AnzeigePropertiesHelper.getBackground().equals("black")) {
			backcolor = MainConstants.BACK_COLOR;
			namecolor = MainConstants.NAME_COLOR;
		} else {
			backcolor = MainConstants.BACK_COLOR_WHITE;
			namecolor = MainConstants.NAME_COLOR_WHITE;
		}
		// Components are built first and registration comes after, since update touches clock and
		// the side components.
		initComponents();
		registerPanel();
	}

	private void initComponents() {
		akacomp = new AKAComponent(backcolor, mode, acontrol, logging);
		aocomp = new AOComponent(backcolor, mode, acontrol, logging);
		akawarningfoulcomp = new AKAWarningFoulComponent(backcolor, mode, acontrol, logging);
		aowarningfoulcomp = new AOWarningFoulComponent(backcolor, mode, acontrol, logging);
		clock = new ClockComponent(backcolor, mode, acontrol, logging);
		matchroundcomp = new MatchRoundComponent(backcolor, mode, acontrol, logging);
		matchroundcomp.setBackground(backcolor);

		// The preview keeps its mode font; the main display starts with the stored name size.
		Font namefont = MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode];
		// Example: in mode 3 with a stored size "40", the 30 pt font becomes 40 pt; a value that
		// is not a number keeps 30 pt.
		if (mode != 0) {
			try {
				namefont = namefont.deriveFont((float) Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames()));
			} catch (NumberFormatException e) {
			}
		}
		// Country labels share the name font, so a code shown as text has the same size as the
		// name.
		for (JLabel l : new JLabel[] { aka, ao, akacountry, aocountry }) {
			l.setFont(namefont);
			l.setForeground(namecolor);
		}
		category.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);
		category.setForeground(namecolor);
		category.setHorizontalAlignment(SwingConstants.CENTER);
		logo.setHorizontalAlignment(SwingConstants.CENTER);

		pakaname.add(aka);
		pakaname.add(akacountry);
		paoname.add(ao);
		paoname.add(aocountry);
		pakaside.add(akacomp);
		pakaside.add(akawarningfoulcomp);
		paoside.add(aocomp);
		paoside.add(aowarningfoulcomp);

		pmiddle.setLayout(new BoxLayout(pmiddle, BoxLayout.Y_AXIS));
		// Category text and logo share one row, each half its width.
		JPanel pcategory = new JPanel(new GridLayout(1, 2));
		pcategory.add(category);
		pcategory.add(logo);
		pmiddle.add(clock);
		pmiddle.add(matchroundcomp);
		pmiddle.add(pcategory);

		// Each panel gets backcolor so no default panel colour shows between the components.
		for (JPanel p : new JPanel[] { content, pnames, psides, pakaname, paoname, pakaside, paoside, pmiddle, pcategory }) {
			p.setBackground(backcolor);
		}
		content.add(pnames, BorderLayout.NORTH);
		content.add(psides, BorderLayout.CENTER);
		layoutSides();
		showLogo();
	}

	/**
	 * Puts RED on the left, or on the right after an odd number of side changes.
	 */
	private void layoutSides() {
		// Both rows are emptied so the children are added again in the new order.
		pnames.removeAll();
		psides.removeAll();
		// Example: with akaonright true, BLUE's name and column go on the left and RED's on the
		// right.
		pnames.add(akaonright ? paoname : pakaname);
		pnames.add(akaonright ? pakaname : paoname);
		psides.add(akaonright ? paoside : pakaside, BorderLayout.WEST);
		psides.add(pmiddle, BorderLayout.CENTER);
		psides.add(akaonright ? pakaside : paoside, BorderLayout.EAST);
		// Children changed after layout, so revalidate and repaint are needed to show the new
		// order.
		content.revalidate();
		content.repaint();
	}

	private void changeSide() {
		// Each call flips the side; the round strip and both warning components are told, so their
		// own left/right arrangement follows.
		akaonright = !akaonright;
		matchroundcomp.setAkaonright(akaonright);
		matchroundcomp.updateRoundsAddLabelRound();
		akawarningfoulcomp.changeSide(akaonright);
		aowarningfoulcomp.changeSide(akaonright);
		layoutSides();
	}

	/**
	 * The logo from pplogo, scaled to the height of three round lines; none while the setting is
	 * empty.
	 */
	private void showLogo() {
		String file = AnzeigePropertiesHelper.getPplogo();
		if (file == null || file.equals("")) {
			logo.setIcon(null);
		} else {
			// Example: the mode 3 round font is 24 pt, giving a 72 px logo; width -1 keeps the
			// aspect ratio.
			int height = MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode].getSize() * 3;
			ImageIcon icon = new ImageIcon(file);
			// A height not above zero, as for an image that could not be loaded, leaves no icon.
			if (icon.getIconHeight() > 0) {
				logo.setIcon(new ImageIcon(icon.getImage().getScaledInstance(-1, height, Image.SCALE_SMOOTH)));
			} else {
				logo.setIcon(null);
			}
		}
		logo.revalidate();
		logo.repaint();
	}

	@Override
	public void registerPanel() {
		// Joins the list for this display's mode; update is called through it.
		acontrol.getListeners(mode).add(this);
	}

	@Override
	public void update(int event, String message) {
		// Starts the clock on a new thread only when it is not already running, so a repeated
		// event 0 does not start a second clock thread.
		if (event == 0 && !clock.isRunningTrue()) {
			new Thread(clock, "Clock " + mode).start();
		}
		if (event == 1) {
			clock.stopClock();
		}
		// Only the logging instance plays the sound, so both displays receiving event 42 still
		// give one sound; an empty warnsound setting plays nothing.
		if (event == 42 && logging && !AnzeigePropertiesHelper.getWarnsound().equals("")) {
			new AePlayWave(AnzeigePropertiesHelper.getWarnsound()).start();
		}
		// 97 swaps both displays, 98 only the window, 126 only the preview.
		if (event == 97 || (event == 98 && !logging) || (event == 126 && logging)) {
			changeSide();
		}
		// Reloads the logo so a changed pplogo setting appears without rebuilding the display.
		if (event == 157) {
			showLogo();
		}
		// The side component runs on its own thread, so the event call returns at once.
		if (event == 169) {
			new Thread(akacomp, "Winner RED").start();
		}
		if (event == 170) {
			new Thread(aocomp, "Winner BLUE").start();
		}
	}

	/**
	 * & is escaped first so the entity made from < is not escaped again; example: "A & B\nC"
	 * becomes "<html><center>A &amp; B<br>C</center></html>".
	 */
	private static String toHtml(String text) {
		return "<html><center>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</center></html>";
	}

	public void setNames(String akaname, String aoname, String strcategory) {
		aka.setText(toHtml(akaname));
		ao.setText(toHtml(aoname));
		// An empty category becomes one space so the label keeps a line of height, as it does at
		// start.
		category.setText(strcategory.equals("") ? " " : toHtml(strcategory));
		content.revalidate();
		content.repaint();
	}

	public void setNameFontSize(int size) {
		aka.setFont(aka.getFont().deriveFont((float) size));
		ao.setFont(ao.getFont().deriveFont((float) size));
		// The country labels copy the new name fonts so code text keeps the same size; the names
		// derive from their current font, keeping family and style.
		akacountry.setFont(aka.getFont());
		aocountry.setFont(ao.getFont());
		content.revalidate();
	}

	public void setFlagAka(String code) {
		setFlag(aka, akacountry, code, "RED");
	}

	public void setFlagAo(String code) {
		setFlag(ao, aocountry, code, "BLUE");
	}

	/**
	 * The flag images/flags/code.png on the name label, or the code as text while
	 * ppcountrycodenoflag is "true".
	 */
	private void setFlag(JLabel name, JLabel country, String code, String side) {
		// Only the preview logs, so each change is written once although both displays are set.
		if (logging) {
			log.appendCustomText("Country " + side + ": " + code);
		}
		// Any value other than "true" shows the flag; example: code "GER" loads
		// images/flags/GER.png relative to the working directory.
		if (AnzeigePropertiesHelper.getPpcountrycodenoflag().equals("true")) {
			name.setIcon(null);
			country.setText(code);
		} else {
			name.setIcon(new ImageIcon("images/flags/" + code + ".png"));
			country.setText("");
		}
		content.revalidate();
		content.repaint();
	}

	public void setAkaText(String text) {
		setCountryText(aka, akacountry, text);
	}

	public void setAoText(String text) {
		setCountryText(ao, aocountry, text);
	}

	/**
	 * An empty text takes flag and code away.
	 */
	private void setCountryText(JLabel name, JLabel country, String text) {
		country.setText(text);
		// Non-empty text leaves any flag icon in place.
		if (text.equals("")) {
			name.setIcon(null);
		}
		content.revalidate();
		content.repaint();
	}

	public void setWindowTitle() {
		// License.getLicense gives the holder's name, or "NO VALID LICENSE" while no licence
		// content is held.
		setTitle(title + " " + Version.getCopyright() + " License:" + License.getLicense());
	}

	public JLabel getAka() {
		return aka;
	}

	public JLabel getAo() {
		return ao;
	}

	public void setAkanr(int akanr) {
		this.akanr = akanr;
	}

	public void setAonr(int aonr) {
		this.aonr = aonr;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public String getMatchid() {
		return matchid;
	}

	public ClockComponent getClock() {
		return clock;
	}

	public MatchRoundComponent getMatchroundcomp() {
		return matchroundcomp;
	}

	/**
	 * The score is read from the side component, which keeps the points.
	 */
	public int getAkaPoints() {
		return akacomp.getPoints();
	}

	public int getAoPoints() {
		return aocomp.getPoints();
	}

	public AKAWarningFoulComponent getAkawarningfoulcomp() {
		return akawarningfoulcomp;
	}

	public AOWarningFoulComponent getAowarningfoulcomp() {
		return aowarningfoulcomp;
	}
}
