/*
 * Builds and drives the operator window of a two-sided scoring display. It is a Swing frame whose
 * buttons for the match clock, points, warnings, medical time, painful hold, hold-down timer,
 * rounds and winners each become numbered events sent through one shared AnzeigeController. The
 * frame registers itself on that controller and reacts to the same events in update, for example
 * swapping start and stop or locking editing controls while the clock runs. It owns two Anzeige
 * windows, the external one and a preview rendered into panelpointview, and writes names, flags
 * and rounds to both. Settings go to and from AnzeigePropertiesHelper as strings such as "true"
 * and "false".
 */
package org.belrerio.setppsambo.anzeige;

import com.formdev.flatlaf.intellijthemes.FlatCobalt2IJTheme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsambo.anzeige.components.LogComponent;
import org.belrerio.setppsambo.anzeige.components.SimpleClockComponent;
import org.belrerio.setppsambo.anzeige.components.UndoComponent;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord;
import org.belrerio.setppsambo.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppsambo.anzeige.menu.MainMenuAnzeige;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppsambo.anzeige.settings.SettingsLogo;
import org.belrerio.setppsambo.anzeige.utils.ClockResetQuestionDialog;
import org.belrerio.setppsambo.anzeige.utils.FehlerFenster;
import org.belrerio.setppsambo.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppsambo.anzeige.utils.ImageUtils;
import org.belrerio.setppsambo.anzeige.utils.LicenceCheckThread;
import org.belrerio.setppsambo.anzeige.utils.License;
import org.belrerio.setppsambo.anzeige.utils.LicenseHelper;
import org.belrerio.setppsambo.anzeige.utils.OptionWindow;
import org.belrerio.setppsambo.anzeige.version.SETLicenseInformationScreen;
import org.belrerio.setppsambo.anzeige.version.Version;
import org.belrerio.setppsambo.anzeige.version.VersionCheckerTask;
import org.belrerio.setppsambo.swing.components.ResizeButtonFont;
import org.belrerio.setppsambo.swing.components.ResizeLabelFont;

/**
 * "Main" window showing all control buttons for the Point panel. The Anzeige class is the window for the Public display.
 * 
 * @see Anzeige
 * 
 */

public class AnzeigeControlPanel extends JFrame implements ActionListener,ItemListener,IAnzeigeEventListener{

	/**
	 * Display mode of the external window, used as a 1-based index into
	 * MainConstants.DISPLAY_LABELS: the resolution combo shows entry mode-1, and a resolution
	 * change reads it back as selected index + 1. The default 3 is replaced in the constructor by
	 * the argument or, for -1, by the detected external-device mode; the preview is always created
	 * with mode 0.
	 */
	private int mode=3;
	/**
	 * External display window. The resolution, black-mode and white-mode actions dispose it and
	 * assign a new instance, so a reference obtained from getAnzeigeMain before one of those
	 * actions points to a disposed window.
	 */
	private Anzeige anzeige;
	/**
	 * Preview display drawn into panelpointview inside this frame; it is rebuilt on black or white
	 * mode changes but keeps its instance on a plain resolution change.
	 */
	private Anzeige anzeigesmall;
	/**
	 * Shared event hub: the constructor registers this frame on it, nearly every handler calls
	 * notifyListeners on it, and update receives events back through it.
	 */
	private AnzeigeController acontrol;
	/**
	 * Key code of the latest KEY_PRESSED seen by the global key dispatcher, or -1 before any key
	 * press; only the dispatcher writes it.
	 */
	private int lastkepressed=-1;
	// removed again when the panel closes
	private KeyEventDispatcher keyDispatcher;
	
	private static final long serialVersionUID = -3891765760067508884L;
	private JButton breset = new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset2"));
	/**
	 * The [F1] and [F2] hints in these labels match the key dispatcher, which clicks bstart on F1
	 * release and bstop on F2 release.
	 */
	private JButton bstop = new ResizeButtonFont(AnzeigeResource.getResourceString("general.stop")+"[F2]");
	private JButton bstart = new ResizeButtonFont(AnzeigeResource.getResourceString("general.start")+"[F1]");
	/**
	 * Hidden in initComponents; when clicked it first clicks bstop so the clock is stopped before
	 * events 111 and 112 are sent.
	 */
	private JButton benchosen = new ResizeButtonFont(AnzeigeResource.getResourceString("general.extra.time"));
	/**
	 * btimeadd and btimeremove, also reached by F3 and F4, send events 188 and 189 only while the
	 * preview's clock is not running; an exception during that check is swallowed and the click
	 * has no effect.
	 */
	private JButton btimeadd = new ResizeButtonFont("+");
	private JButton btimeremove = new ResizeButtonFont("-");
	
	private JButton bakareset = new JButton(AnzeigeResource.getResourceString("general.reset"));
	/**
	 * Red score buttons. actionPerformed maps them to events 159, 160, 161, 162 and 192 for the
	 * labels 1, 2, 4, 2(HD) and 4(HD), each followed by event 41; this frame changes no point
	 * value itself.
	 */
	private JButton bakaadd1 = new ResizeButtonFont("1");
	private JButton bakaadd2 = new ResizeButtonFont("2");
	private JButton bakaadd3 = new ResizeButtonFont("4");
	private JButton bakaadd5 = new ResizeButtonFont("2(HD)");
	private JButton bakaadd6 = new ResizeButtonFont("4(HD)");
	
	/**
	 * Red minus buttons, sending events 194 to 198 in the same label order as the plus row, each
	 * followed by event 41.
	 */
	private JButton bakaadd1_m = new ResizeButtonFont("-1");
	private JButton bakaadd2_m = new ResizeButtonFont("-2");
	private JButton bakaadd3_m = new ResizeButtonFont("-4");
	private JButton bakaadd5_m = new ResizeButtonFont("-2(HD)");
	private JButton bakaadd6_m = new ResizeButtonFont("-4(HD)");
	
	/**
	 * Side-swap buttons: changeside sends event 97, changesidemp 98 and changesidecp 126. update
	 * mirrors this panel on 126 always, and on 97 only when the simple design property is not
	 * "false".
	 */
	private JButton changeside = new JButton(AnzeigeResource.getResourceString("general.all"));
	private JButton changesidemp = new JButton("Main Panel");
	private JButton changesidecp = new JButton("Control Panel");
	
	private JButton baoreset = new JButton(AnzeigeResource.getResourceString("general.reset"));
	/**
	 * Blue score buttons, mapped to events 163, 164, 165, 166 and 193 for 1, 2, 4, 2(HD) and
	 * 4(HD), each followed by event 41.
	 */
	private JButton baoadd1 = new ResizeButtonFont("1");
	private JButton baoadd2 = new ResizeButtonFont("2");
	private JButton baoadd3 = new ResizeButtonFont("4");
	private JButton baoadd5 = new ResizeButtonFont("2(HD)");
	private JButton baoadd6 = new ResizeButtonFont("4(HD)");
	
	/**
	 * Blue minus buttons, sending events 199 to 203 in the same label order as the plus row.
	 */
	private JButton baoadd1_m = new ResizeButtonFont("-1");
	private JButton baoadd2_m = new ResizeButtonFont("-2");
	private JButton baoadd3_m = new ResizeButtonFont("-4");
	private JButton baoadd5_m = new ResizeButtonFont("-2(HD)");
	private JButton baoadd6_m = new ResizeButtonFont("-4(HD)");
	
	/**
	 * After confirmation this resets the fight time to the default, writes it into tfsec, sends
	 * events 44, 2 and 41, and clears the win-type selection.
	 */
	private JButton bresetall = new ResizeButtonFont(AnzeigeResource.getResourceString("general.reset")+" "+AnzeigeResource.getResourceString("general.all"));
	/**
	 * tfsec holds the match seconds as typed. Several actions parse it: a blank field keeps the
	 * previous seconds, and text that is not a number falls back to the default fight time.
	 * tfsectimer and tfsectimerwarn start at 120 and 10 and feed the free timer started by btimer.
	 */
	private JTextField tfsec=new JTextField(3);
	private JTextField tfsectimer=new JTextField(3);
	private JTextField tfsectimerwarn=new JTextField(3);
	/**
	 * Last applied match time in seconds, first taken from MatchtimeHelper; events 2 and 167 carry
	 * it after the reset actions.
	 */
	private int seconds = MatchtimeHelper.getMatchtime();
	private JLabel lakapoints = new JLabel("RED");
	private JLabel laopoints = new JLabel("BLUE");
	/**
	 * panel holds the control rows, panelsettings holds the system settings and the log,
	 * panelpointview is the preview's drawing surface, and panelmain is the root grid: 1x2 with
	 * options hidden, 2x2 with them shown.
	 */
	private JPanel panel=new JPanel();
	private JPanel panelsettings=new JPanel();
	private JPanel panelpointview=new JPanel();
	private JPanel panelmain=new JPanel();
	private JTextArea taaka=new JTextArea();
	private JTextArea taao=new JTextArea();
	private JButton bnames = new JButton(AnzeigeResource.getResourceString("general.set"));
	private JButton bnamesclear = new JButton(AnzeigeResource.getResourceString("general.clear"));
	private JButton bundo = new ResizeButtonFont(AnzeigeResource.getResourceString("undo.button"));
	private LogComponent logcomp;
	private UndoComponent undocomp;
	private JLabel lresol = new JLabel(AnzeigeResource.getResourceString("general.resolution")+":");
	private JComboBox cresol=new JComboBox();
	private JButton bresol = new JButton(AnzeigeResource.getResourceString("general.resolution.set"));
	/**
	 * Holds the painful-hold and hold-down buttons of both sides. The foreground colour of its
	 * first child tells the normal layout (red first) from the mirrored one (blue first). That
	 * test compares by object identity with the MainConstants colours, so it depends on the
	 * buttons being given those exact objects.
	 */
	private JPanel paka = new JPanel();
	/**
	 * pakas holds the warning row, with the warnings label between the two sides' plus and minus
	 * buttons.
	 */
	private JPanel pakas = new JPanel();
	private JPanel paos = new JPanel();
	private JPanel paop = new JPanel();
	/**
	 * 2x10 score grid: the ten plus buttons fill the first row and the ten minus buttons the
	 * second.
	 */
	private JPanel pakap = new JPanel();
	/**
	 * pinjurytime is the medical-time row: per side a minus, a plus, a start button and a label
	 * with the remaining seconds, around the centre label.
	 */
	private JPanel pinjurytime=new JPanel();
	private JPanel ppainfulhold = new JPanel();
	/**
	 * Name font sizes from 10 to 140 in steps of 2. fontsizeakt holds the value in use; event 90
	 * reads it back from this combo.
	 */
	private JComboBox fontsize=new JComboBox();
	private int fontsizeakt=30;
	/**
	 * True when a host program starts the panel. Closing then disposes the windows instead of
	 * exiting, the winner row is added, and the look and feel is left as it is.
	 */
	private boolean embedded=false;
	
	private JButton btimer=new JButton(AnzeigeResource.getResourceString("general.start"));
	/**
	 * cbnation and cbnation2 list "" followed by MainConstants.NATIONS, and cbnationhelper lists
	 * "" followed by MainConstants.NATIONSKURZ, so index i in any of them stands for array entry
	 * i-1. The helper is never placed on screen; it only turns a short code into an index.
	 */
	private JComboBox cbnation=new JComboBox();
	private JComboBox cbnation2=new JComboBox();
	private JComboBox cbnationhelper=new JComboBox();
	/**
	 * Index 0 stores ppfixedtext "false" and any other index "true"; itemStateChanged saves the
	 * change at once.
	 */
	private JComboBox cbtextoption=new JComboBox();
	private JTextField tfcategory=new JTextField(25);
	
	/**
	 * Drawing record supplied through updateWriteModePosition; while it is null the match-winner
	 * handlers do nothing and the winner buttons stay disabled.
	 */
	private IDrawRecord mitschrift;
	private JButton jbwinner1;
	private JButton jbwinner2;
	private JButton jbrwinner1;
	private JButton jbrwinner2;
	private JButton jbrwinnertie;
	private JButton jbrnew;
	private JButton jbremove;
	private JLabel lround = new ResizeLabelFont(AnzeigeResource.getResourceString("general.round.winner")+":");
	
	/**
	 * Positions handed in by updateWriteModePosition and passed on to the drawing record. The
	 * match-winner buttons are enabled only when mitschrift is set and all six values are
	 * non-zero.
	 */
	private int akax=0;
	private int akay=0;
	private int aox=0;
	private int aoy=0;
	private int xrel=0;
	private int yrel=0;
	private JPanel pbuttonsrw = new JPanel();
	/**
	 * Match-winner row. It goes into panel only in embedded mode, although the side swap refills
	 * it in either mode.
	 */
	private JPanel pbuttons = new JPanel();
	private JButton expendHide=new ResizeButtonFont("");
	
	/**
	 * Its visibility doubles as the options-shown state: expendHide toggles on it. While it is
	 * visible the key dispatcher leaves space presses alone, so they reach the focused component,
	 * such as the name text areas.
	 */
	private JPanel psettings11=new JPanel();
	/**
	 * Kept as fields so expendHide can remove and re-add the same scroll panes when it rebuilds
	 * panelmain.
	 */
	private JScrollPane scpsettings1;
	private JScrollPane scpanzeigesmall;
	private JButton bsoundtest=new ResizeButtonFont("");
	private JLabel lclockrunning=new JLabel("");
	/**
	 * Pixels added to half the window height when options are hidden and taken off before doubling
	 * on expand. A window 740 high becomes 740/2+50 = 420, and expanding gives (420-50)*2 = 740
	 * again; a height of 741 comes back as 740 because of integer division.
	 */
	private static int HIDE_ADD_DIFF=50;
	private JButton bautoadjustgd=new ResizeButtonFont("");
	/**
	 * Each click stores the new state in ppcountrycodenoflag and saves the properties immediately.
	 */
	private JCheckBox cbcountrycode=new JCheckBox(AnzeigeResource.getResourceString("pp.countrycode"));
	
	private JLabel lwarnings=new ResizeLabelFont("Warnings");
	private JButton bakawarningremove=new ResizeButtonFont("-");
	private JButton bakawarningadd=new ResizeButtonFont("+");
	private JButton baowarningremove=new ResizeButtonFont("-");
	private JButton baowarningadd=new ResizeButtonFont("+");
	
	private JLabel linjurytime=new ResizeLabelFont("Medical Time");
	private JLabel lakainjurytime=new ResizeLabelFont("");
	private JLabel laoinjurytime=new ResizeLabelFont("");
	private JButton bakainjurytimeadd=new ResizeButtonFont("+");
	private JButton bakainjurytimeremove=new ResizeButtonFont("-");
	private JButton baoinjurytimeadd=new ResizeButtonFont("+");
	private JButton baoinjurytimeremove=new ResizeButtonFont("-");
	
	/**
	 * Medical-time seconds per side. initInjuryTimeStart sets both to 0 when timeincrease is
	 * "true" and to 120 otherwise, and event 44 applies that again.
	 */
	private int akainjurytimeact=120;
	private int aoinjurytimeact=120;
	private JButton bstartinjurytimeaka=new ResizeButtonFont("");
	private JButton bstartinjurytimeao=new ResizeButtonFont("");
	
	private JLabel lnorounds=new ResizeLabelFont(AnzeigeResource.getResourceString("general.rounds"));
	/**
	 * Offers 1 to 20 rounds; each selection is saved and announced with event 158.
	 */
	private JComboBox<Integer> cbnorounds=new JComboBox<Integer>();
	
	private JPanel pclock;
	/**
	 * Holds exactly one of bstart or bstop, swapped by showStartClockButton and
	 * showStopClockButton; the space shortcut clicks whichever one is child 0.
	 */
	private JPanel pclockstartstop;
	private JLabel lseconds;
	
	private JButton osaekomi1=new ResizeButtonFont("HD");
	private JButton osaekomi2=new ResizeButtonFont("HD");
	
	/**
	 * Panel of the most recently started side timer; each new timer replaces it.
	 */
	private SimpleClockPanel simpleClockPanel;
	// the hold-down timer's panel, which the side switch acts on
	private SimpleClockPanel osaekomiClockPanel;
	
	/**
	 * Win types, with an empty entry at index 0, so a selected index i greater than 0 maps to win
	 * type id getWintypeID(i-1).
	 */
	private JComboBox<String> cbwintypes=new JComboBox<String>();
	
	private MainMenuAnzeige mainmenu;
	
	/**
	 * Same object as this; the anonymous key dispatcher reads the frame's window state through it.
	 */
	private AnzeigeControlPanel acontrolpanel;
	
	private JLabel lpainfulhold = new ResizeLabelFont("Painful Hold");
	private JButton bpainfulholdaka=new ResizeButtonFont("PH");
	private JButton bpainfulholdao=new ResizeButtonFont("PH");
	
	/**
	 * 
	 * Constructor, which setup the complete window and initialize all components
	 * 
	 * @param embedded if program runs in license or stand alone mode
	 * @param mode resolution for second screen
	 */
	public AnzeigeControlPanel(boolean embedded,int mode){
		
		this.acontrolpanel=this;
		Dimension d=GrafikDeviceUtils.getDefaultScreenSize();
		// Centres a 1000x740 window. On a 1920x1080 screen it lands at (460, 170); the frame is
		// maximized before it is shown anyway.
		setBounds((d.width-1000)/2,(d.height-740)/2,1000,740);
		Image img=getToolkit().getImage("images/setlogo.png");
		// The MediaTracker blocks until the logo has loaded, so the icon is complete when set. An
		// interruption is ignored and the icon is set anyway.
		MediaTracker mt=new MediaTracker(this);
		mt.addImage(img,0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);
		this.setWindowTitle();
		
		this.embedded=embedded;
				
		// -1 asks GrafikDeviceUtils for the external device's mode; any other value is used as
		// given.
		if(mode!=-1)
			this.mode=mode;
		else
			this.mode=GrafikDeviceUtils.getModeForExternalDevice();
		
		// The controller comes first because the undo and log components, registerPanel and the
		// menu all take it.
		acontrol=new AnzeigeController();
		undocomp=new UndoComponent(acontrol,0);
		logcomp=new LogComponent(acontrol,0);
		
		// From here on this frame receives the controller's events through update.
		registerPanel();
		mainmenu=new MainMenuAnzeige(this,embedded,acontrol);
		this.setJMenuBar(mainmenu);
		// Must run before initComponents, which writes these values into the medical-time labels.
		initInjuryTimeStart();
		initComponents();
		setButtonKeys();
		setLayout(new GridLayout(1,1));
		add(panelmain);
		// Embedded: closing tears down the external display, this frame and the key dispatcher but
		// leaves the JVM running. Standalone: the blacklist is downloaded and closing exits the
		// process.
		if(embedded){
			addWindowListener(
					new WindowAdapter() {
						public void windowClosing(WindowEvent e) {
							closeAnzeigePanelMain();
						}
					}
				);
		}else{
			LicenseHelper.downloadBlacklist();
			addWindowListener(
					new WindowAdapter() {
						public void windowClosing(WindowEvent e) {
							System.exit(0);
						}
					}
				);
		}
		
		// Both displays are created after initComponents because the preview draws into
		// panelpointview, which initComponents has already placed in panelmain; both share
		// logcomp.
		anzeige=new Anzeige(acontrol,this.mode,"SET Point Panel SAMBO - Main Panel",false,logcomp);
		anzeigesmall=new Anzeige(acontrol,0,"SET Point Panel SAMBO - Control Panel",true,panelpointview,logcomp);

		// Runs after the displays exist but updates only this frame's component tree, and only
		// when not embedded.
		initLookAndFeel();	
		
		// Starting with options hidden also shrinks the frame before it is maximized.
		if(AnzeigePropertiesHelper.getHideoptions().equals("true"))
			hideControlPanel();
		
		// Registered with the application-wide KeyboardFocusManager, so it sees key events for
		// every window of this program, the display windows included; both close methods remove it
		// again.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher( keyDispatcher=new KeyEventDispatcher() { 
            public boolean dispatchKeyEvent(KeyEvent e) {
            	// Space toggles the clock only when this frame is visible, showing, active and not
            	// minimized, and the options area is hidden. Returning true consumes the space, so
            	// no focused button also reacts to it.
            	if(e.getID()==KeyEvent.KEY_PRESSED){
	    			lastkepressed=e.getKeyCode();
            		if(acontrolpanel.isVisible() && acontrolpanel.isShowing() && acontrolpanel.getState()!=JFrame.ICONIFIED &&  e.getKeyCode()==KeyEvent.VK_SPACE&&!psettings11.isVisible()&& acontrolpanel.isActive()
    				&&!psettings11.isVisible()){		    				
    					if(pclockstartstop.getComponent(0)==bstart){
    						bstart.doClick();
    					}
    					else if(pclockstartstop.getComponent(0)==bstop){
    						bstop.doClick();
    					}
    				return true;
            		}
            	}
            	
            	// F1 to F4 act on key release, whichever window has focus. The method still
            	// returns false here, so the release is delivered normally.
            	if(e.getID()==KeyEvent.KEY_RELEASED){
	    			if(e.getKeyCode()==KeyEvent.VK_F1){
	    				bstart.doClick();
	    			}
	    			if(e.getKeyCode()==KeyEvent.VK_F2){
	    				bstop.doClick();
	    			}
	    			if(e.getKeyCode()==KeyEvent.VK_F3){
	    				btimeadd.doClick();
	    			}
	    			if(e.getKeyCode()==KeyEvent.VK_F4){
	    				btimeremove.doClick();
	    			}
            	}
            	return false;
            } 
        }); 
		
		// Applies the saved hide-rounds setting; when rounds are hidden, selecting round count 1
		// fires the rounds combo's listener.
		checkHideRounds();
		setExtendedState(MAXIMIZED_BOTH);
		setVisible(true);	
		// Starts the license check on its own thread with the shared controller; no reference to
		// the thread is kept.
		initLicenseCheckerThread(acontrol);
		
		// Registers this panel with the AnzeigeMaster singleton, which must already exist; main
		// creates it before the panel.
		AnzeigeMaster.getInstance().setAcp(this);
		
	}	
	
	public void setWindowTitle(){
		setTitle("SET Point Panel SAMBO - Control Panel "+Version.getCopyright()+" License:"+License.getLicense());
	}
	
	private void initLicenseCheckerThread(AnzeigeController acontrol){
		Thread lcthread=new Thread(new LicenceCheckThread(acontrol), "LCThread");
		lcthread.start();
	}
	

	/**
	 * Writes the trimmed values to both displays and to the editable fields, so a later event 90
	 * republishes what was set here. A null argument fails at trim.
	 */
	public void setNames(String aka,String ao,String strcat){
		anzeige.setNames(aka.trim(), ao.trim(), strcat.trim());
		anzeigesmall.setNames(aka.trim(),ao.trim(),strcat.trim());
		taaka.setText(aka.trim());
		taao.setText(ao.trim());
		tfcategory.setText(strcat.trim());	
	}
	
	/**
	 * Keeps both displays' competitor numbers and match id in step; the preview's match id names
	 * the snapshot saved when a match winner is chosen.
	 */
	public void setMatchInformation(int akanr,int aonr,String matchid){
		anzeigesmall.setAkanr(akanr);
		anzeigesmall.setAonr(aonr);
		anzeigesmall.setMatchid(matchid);
		anzeige.setAkanr(akanr);
		anzeige.setAonr(aonr);
		anzeige.setMatchid(matchid);
	}
	
	/**
	 * Used by the embedded window-closing handler. It sends event 1 only if the preview's clock is
	 * running, then event 125, disposes the external display and this frame, and removes the key
	 * dispatcher. With a drawing record set, it finally asks the record to check whether to close
	 * after a winner.
	 */
	private void closeAnzeigePanelMain(){		
		if(anzeigesmall.getClock().isRunningTrue())
			acontrol.notifyListeners(1,"");
		acontrol.notifyListeners(125,"");
		anzeige.setVisible(false);
		anzeige.dispose();
		setVisible(false);
		dispose();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
		
		if(mitschrift!=null)
			mitschrift.checkCloseOnWinner();
	}
	
	/**
	 * Unlike the window-closing path, this always sends event 1 and does not consult the drawing
	 * record.
	 */
	public void closeAnzeigePanel(){
		acontrol.notifyListeners(1,"");
		acontrol.notifyListeners(125,"");

		anzeige.setVisible(false);
		anzeige.dispose();
		setVisible(false);
		dispose();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
	}
	
	public void acitvateAnzeigeMain(){
		// Shows the external display again only if it is hidden.
		if(!anzeige.isVisible())
			anzeige.setVisible(true);
	}
	
	public Anzeige getAnzeigeMain(){
		return anzeige;
	}

	public Anzeige getAnzeigeSmall(){
		return anzeigesmall;
	}
	
	public AnzeigeController getAcontrol() {
		return acontrol;
	}
	
	/**
	 * Same effect as clicking the "Control Panel" side-swap button, which sends event 126.
	 */
	public void changeControlPanelSide(){
		changesidecp.doClick();
	}
	
	/**
	 * Replaces only the field; this frame stays registered on whichever controller registerPanel
	 * used.
	 */
	public void setAcontrol(AnzeigeController acontrol) {
		this.acontrol = acontrol;
	}
	
	/**
	 * Initialize the look and feel (javax.swing)
	 */
	public void initLookAndFeel(){
		// Standalone only: in embedded mode the look and feel already installed stays. A failure
		// is ignored and the previous look remains.
		if(!embedded){
			try {
			    UIManager.setLookAndFeel(new FlatCobalt2IJTheme());
		        SwingUtilities.updateComponentTreeUI(this);
			} catch (Exception e) {}
		}
	}
	
	public void setKeyStroke(int keyevent,JComponent button){
		// Binds press and release of a key, without modifiers, to the action names "pressed" and
		// "released" while the component's window has focus. For buttons using the Swing basic
		// button UI these names press and release the button, so the key acts like a click.
		InputMap map = button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		KeyStroke press = KeyStroke.getKeyStroke(keyevent, 0, false);
		KeyStroke release = KeyStroke.getKeyStroke(keyevent, 0, true);
		map.put(press, "pressed");
		map.put(release, "released");
	}
	
	public void setButtonKeys(){
	}
	
	public void initComponents(){
		// Seven rows: clock, hold buttons, score grid, warnings, medical time, rounds, and the
		// reset and tools row. Embedded mode adds the winner row as an eighth.
		if(embedded)
			panel.setLayout(new GridLayout(8,1,0,2));
		else
			panel.setLayout(new GridLayout(7,1,0,2));
		// With options hidden only the control panel and the preview share the frame; otherwise
		// the settings and log quadrants follow.
		if(AnzeigePropertiesHelper.getHideoptions().equals("true"))
				panelmain.setLayout(new GridLayout(1,2));
		else
				panelmain.setLayout(new GridLayout(2,2));
		
		lakapoints.setForeground(MainConstants.AKA_COLOR);
		laopoints.setForeground(MainConstants.AO_COLOR);
				
		bakareset.setForeground(MainConstants.AKA_COLOR);
		bakaadd1.setForeground(MainConstants.AKA_COLOR);
		bakaadd2.setForeground(MainConstants.AKA_COLOR);
		bakaadd3.setForeground(MainConstants.AKA_COLOR);
		bakaadd5.setForeground(MainConstants.AKA_COLOR);
		bakaadd6.setForeground(MainConstants.AKA_COLOR);
		
		bakaadd1_m.setForeground(MainConstants.AKA_COLOR);
		bakaadd2_m.setForeground(MainConstants.AKA_COLOR);
		bakaadd3_m.setForeground(MainConstants.AKA_COLOR);
		bakaadd5_m.setForeground(MainConstants.AKA_COLOR);
		bakaadd6_m.setForeground(MainConstants.AKA_COLOR);
		
		baoreset.setForeground(MainConstants.AO_COLOR);
		baoadd1.setForeground(MainConstants.AO_COLOR);
		baoadd2.setForeground(MainConstants.AO_COLOR);
		baoadd3.setForeground(MainConstants.AO_COLOR);
		baoadd5.setForeground(MainConstants.AO_COLOR);
		baoadd6.setForeground(MainConstants.AO_COLOR);
		
		baoadd1_m.setForeground(MainConstants.AO_COLOR);
		baoadd2_m.setForeground(MainConstants.AO_COLOR);
		baoadd3_m.setForeground(MainConstants.AO_COLOR);
		baoadd5_m.setForeground(MainConstants.AO_COLOR);
		baoadd6_m.setForeground(MainConstants.AO_COLOR);
		
		bakawarningremove.setForeground(MainConstants.AKA_COLOR);
		bakawarningadd.setForeground(MainConstants.AKA_COLOR);
		baowarningremove.setForeground(MainConstants.AO_COLOR);
		baowarningadd.setForeground(MainConstants.AO_COLOR);
		
		lakainjurytime.setForeground(MainConstants.AKA_COLOR);
		lakainjurytime.setHorizontalAlignment(SwingConstants.CENTER);
		laoinjurytime.setForeground(MainConstants.AO_COLOR);
		laoinjurytime.setHorizontalAlignment(SwingConstants.CENTER);
		bakainjurytimeremove.setForeground(MainConstants.AKA_COLOR);
		bakainjurytimeadd.setForeground(MainConstants.AKA_COLOR);
		baoinjurytimeremove.setForeground(MainConstants.AO_COLOR);
		baoinjurytimeadd.setForeground(MainConstants.AO_COLOR);
		bstartinjurytimeaka.setForeground(MainConstants.AKA_COLOR);
		bstartinjurytimeao.setForeground(MainConstants.AO_COLOR);
		
		bpainfulholdaka.setForeground(MainConstants.AKA_COLOR);
		bpainfulholdao.setForeground(MainConstants.AO_COLOR);
		
		// bstart and bstop share this frame as listener; only one of them sits in pclockstartstop
		// at a time.
		bstart.setIcon(new ImageIcon("images/play.png"));
		bstop.setIcon(new ImageIcon("images/pause.png"));
		bstart.addActionListener(this);
		bstop.addActionListener(this);
		
		breset.addActionListener(this);
		breset.setBackground(Color.RED);
		
		benchosen.addActionListener(this);
		btimer.addActionListener(this);		
		
		osaekomi1.addActionListener(this);
		osaekomi1.setForeground(MainConstants.AKA_COLOR);
		osaekomi2.addActionListener(this);
		osaekomi2.setForeground(MainConstants.AO_COLOR);
		
		pclock=new JPanel();
		pclock.setLayout(new GridLayout());
		pclockstartstop=new JPanel();
		pclockstartstop.setLayout(new GridLayout());
		JPanel pclock3=new JPanel();
		pclock3.setLayout(new GridLayout());
		
		// Starts in the stopped state, with bstart visible.
		pclockstartstop.add(bstart);
		lclockrunning.setHorizontalAlignment(SwingConstants.CENTER);
		
		lseconds=new ResizeLabelFont(AnzeigeResource.getResourceString("fight.time.seconds")+":");
		tfsec.setText(""+seconds);
		tfsec.setFont(new Font("Dialog", Font.BOLD, 20));
		lseconds.setHorizontalAlignment(SwingConstants.CENTER);
		
		pclock.add(pclockstartstop);
		pclock.add(lclockrunning);
		pclock.add(lseconds);
		
		JPanel ptimeadjust=new JPanel();
		ptimeadjust.setLayout(new GridLayout(2,1));
		// Time steps are refused while the preview's clock runs; F3 and F4 reach these through
		// doClick.
		btimeadd.addActionListener(
				new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent evt) {
						try{
							if(!anzeigesmall.getClock().isRunningTrue()){
								acontrol.notifyListeners(188, "");
							}
						}catch(Exception e){
						}
					}}
		);
		btimeremove.addActionListener(
				new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent evt) {
						try{
							if(!anzeigesmall.getClock().isRunningTrue()){	
								acontrol.notifyListeners(189, "");
							}
						}catch(Exception e){
						}
					}}
		);
		
		ptimeadjust.add(btimeadd);
		ptimeadjust.add(btimeremove);
		pclock.add(ptimeadjust);
		pclock.add(tfsec);
		pclock.add(breset);
		pclock3.add(benchosen);
		// Extra time stays hidden; its handler is reached only when it is made visible elsewhere
		// or clicked programmatically.
		benchosen.setVisible(false);
		pclock.add(pclock3);
		
		panel.add(pclock);
		
		changeside.addActionListener(this);
		changesidemp.addActionListener(this);
		changesidecp.addActionListener(this);
		
		bakareset.addActionListener(this);
		bakaadd1.addActionListener(this);
		bakaadd2.addActionListener(this);
		bakaadd3.addActionListener(this);
		bakaadd5.addActionListener(this);
		bakaadd6.addActionListener(this);
		
		bakaadd1_m.addActionListener(this);
		bakaadd2_m.addActionListener(this);
		bakaadd3_m.addActionListener(this);
		bakaadd5_m.addActionListener(this);
		bakaadd6_m.addActionListener(this);
		
		baoreset.addActionListener(this);
		baoadd1.addActionListener(this);
		baoadd2.addActionListener(this);
		baoadd3.addActionListener(this);
		baoadd5.addActionListener(this);
		baoadd6.addActionListener(this);
		
		baoadd1_m.addActionListener(this);
		baoadd2_m.addActionListener(this);
		baoadd3_m.addActionListener(this);
		baoadd5_m.addActionListener(this);
		baoadd6_m.addActionListener(this);
		
		bakawarningadd.addActionListener(this);
		bakawarningremove.addActionListener(this);
		baowarningadd.addActionListener(this);
		baowarningremove.addActionListener(this);
		
		bakainjurytimeremove.addActionListener(this);
		bakainjurytimeadd.addActionListener(this);
		baoinjurytimeremove.addActionListener(this);
		baoinjurytimeadd.addActionListener(this);
		bstartinjurytimeaka.addActionListener(this);
		bstartinjurytimeao.addActionListener(this);
		
		bpainfulholdaka.addActionListener(this);
		bpainfulholdao.addActionListener(this);	
		
	
		// Normal, unmirrored layout: red controls on the left and blue on the right, with the
		// score grid symmetric about its centre (red 4(HD) down to 1, then blue 1 up to 4(HD)).
		// update for events 97 and 126 rebuilds the same rows in reverse.
		paka.setLayout(new GridLayout());
		pakap.setLayout(new GridLayout(2,10));
		pakap.add(bakaadd6);
		pakap.add(bakaadd5);
		pakap.add(bakaadd3);
		pakap.add(bakaadd2);
		pakap.add(bakaadd1);
		paka.add(bpainfulholdaka);
		paka.add(osaekomi1);
		pakap.add(baoadd1);
		pakap.add(baoadd2);
		pakap.add(baoadd3);
		pakap.add(baoadd5);
		pakap.add(baoadd6);
		pakap.add(bakaadd6_m);
		pakap.add(bakaadd5_m);
		pakap.add(bakaadd3_m);
		pakap.add(bakaadd2_m);
		pakap.add(bakaadd1_m);
		pakap.add(baoadd1_m);
		pakap.add(baoadd2_m);
		pakap.add(baoadd3_m);
		pakap.add(baoadd5_m);
		pakap.add(baoadd6_m);
		paka.add(osaekomi2);
		paka.add(bpainfulholdao);
		panel.add(paka);
		panel.add(pakap);
		
		
		pakas.setLayout(new GridLayout());
		pakas.add(bakawarningremove);
		pakas.add(bakawarningadd);
		lwarnings.setHorizontalAlignment(SwingConstants.CENTER);
		pakas.add(lwarnings);
		pakas.add(baowarningadd);
		pakas.add(baowarningremove);
		panel.add(pakas);
		
		bstartinjurytimeaka.setIcon(new ImageIcon("images/play.png"));
		bstartinjurytimeao.setIcon(new ImageIcon("images/play.png"));
		pinjurytime.setLayout(new GridLayout());
		pinjurytime.add(bakainjurytimeremove);
		pinjurytime.add(bakainjurytimeadd);
		pinjurytime.add(bstartinjurytimeaka);
		pinjurytime.add(lakainjurytime);
		pinjurytime.add(linjurytime);
		
		pinjurytime.add(laoinjurytime);
		pinjurytime.add(bstartinjurytimeao);
		pinjurytime.add(baoinjurytimeadd);
		pinjurytime.add(baoinjurytimeremove);
		
		panel.add(pinjurytime);	
		
		// The labels show the values set by initInjuryTimeStart in the constructor.
		setTextInjuryTimeAka();
		setTextInjuryTimeAo();		
		
		// Must run before these adds, because it creates jbrnew and jbremove.
		initButtonsRw();
		pbuttonsrw.setLayout(new GridLayout());
		lround.setHorizontalAlignment(SwingConstants.CENTER);
		pbuttonsrw.add(lround);
		pbuttonsrw.add(jbrnew);
		pbuttonsrw.add(jbremove);
		lnorounds.setHorizontalAlignment(SwingConstants.CENTER);
		pbuttonsrw.add(lnorounds);
		pbuttonsrw.add(cbnorounds);
		
		panel.add(pbuttonsrw);
		
		bresetall.addActionListener(this);
		bundo.addActionListener(this);
		
		JPanel presall=new JPanel();
		bresetall.setBackground(Color.RED);
		// The icon reflects the current state: "expand" while options are hidden, "contract" while
		// they are shown; the expendHide handler switches it.
		if(AnzeigePropertiesHelper.getHideoptions().equals("true")){
			expendHide.setIcon(new ImageIcon("images/application_side_expand.png"));
		}
		else{
			expendHide.setIcon(new ImageIcon("images/application_side_contract.png"));
		}
		expendHide.addActionListener(this);
		
		bsoundtest.addActionListener(this);
		bsoundtest.setIcon(new ImageIcon("images/sound.png"));
		bautoadjustgd.setIcon(new ImageIcon("images/arrow_inout.png"));
		bautoadjustgd.addActionListener(this);
		bautoadjustgd.setToolTipText(AnzeigeResource.getResourceString("general.autoadjust"));
		
		presall.setLayout(new GridLayout());
		
		presall.add(bresetall);
		presall.add(bundo);
		
		presall.add(bsoundtest);
		presall.add(bautoadjustgd);
		presall.add(expendHide);
		panel.add(presall);
		// bundo is placed in the row but starts hidden.
		bundo.setVisible(false);	
		
		// Creates the winner buttons, disabled until updateWriteModePosition supplies a drawing
		// record and non-zero positions. If win types exist in embedded mode, the combo is filled
		// and shown. Otherwise it still gets one empty entry, so index 0 and getSelectedItem work
		// in the winner handlers.
		initButtons();
		if(embedded){
			pbuttons.setLayout(new GridLayout());
			pbuttons.add(jbwinner1);
			pbuttons.add(jbwinner2);
			if(AnzeigeMaster.getInstance().hasWinTypes()){
				initWinTypes();
				pbuttons.add(cbwintypes);	
			}
			else
				cbwintypes.addItem("");
			panel.add(pbuttons);
		}
		else{
			cbwintypes.addItem("");
		}
		
		panel.setBorder(new TitledBorder(null,"Control Panel",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.BOLD, 10)));
		
		JPanel psetting1=new JPanel();
		psetting1.setLayout(new GridLayout(3,1));
		panelsettings.setLayout(new GridLayout(2,1));
		psetting1.setBorder(new TitledBorder(null,AnzeigeResource.getResourceString("system.settings"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.BOLD, 10)));
		JPanel psetting13=new JPanel();
		psetting13.add(lresol);
		for(int i=0;i<MainConstants.DISPLAY_LABELS.length;i++)
			cresol.addItem(MainConstants.DISPLAY_LABELS[i]);
		// Preselects the entry for the current mode; the resolution button reads the selection
		// back as index + 1.
		cresol.setSelectedIndex(mode-1);
		psetting13.add(cresol);
		bresol.addActionListener(this);
		bresol.setBackground(Color.RED);
		psetting13.add(bresol);
		psetting1.add(psetting13);
		
		JPanel presall2=new JPanel();
		presall2.add(new JLabel(AnzeigeResource.getResourceString("general.change")+" RED - BLUE"));
		presall2.add(changeside);
		presall2.add(changesidecp);
		presall2.add(changesidemp);
		psetting1.add(presall2);
		
		
		JPanel psetting14=new JPanel();
		psetting14.add(new JLabel(AnzeigeResource.getResourceString("timer.seconds")));
		psetting14.add(tfsectimer);		
		
		psetting14.add(new JLabel(AnzeigeResource.getResourceString("warn.tone")));
		psetting14.add(tfsectimerwarn);
		
		psetting14.add(btimer);
		psetting1.add(psetting14);	
		
		// Default free-timer length and warning point, both in seconds.
		tfsectimer.setText("120");
		tfsectimerwarn.setText("10");
				
		panelsettings.add(new JScrollPane(psetting1));
		
		logcomp.setBorder(new TitledBorder(null,"Logs (log/point_panel_uww.log)",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.BOLD, 10)));
		panelsettings.add(logcomp);
		
		JPanel psettings111=new JPanel();
		JPanel psettings112=new JPanel();
		psettings112.setLayout(new GridLayout(2,1));
		psettings11.setBorder(new TitledBorder(null,AnzeigeResource.getResourceString("general.label")+" RED  - BLUE",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.BOLD, 10)));
		psettings11.setLayout(new GridLayout(3,1));
		psettings111.setLayout(new GridLayout(1,2));
		psettings111.add(new JScrollPane(taaka));
		psettings111.add(new JScrollPane(taao));
		psettings11.add(psettings111);		
		
		bnames.addActionListener(this);
		bnamesclear.addActionListener(this);
		
		
		// A missing or non-numeric font size property falls back to 50 for free text or 20 for
		// fixed text.
		try{
			fontsizeakt=Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames());
		}catch (NumberFormatException e) {
			if(AnzeigePropertiesHelper.getPpfixedtext().equals("false"))
				fontsizeakt=50;
			else
				fontsizeakt=20;
		}
		// Adds 66 sizes, from 10 to 140. setSelectedItem on this non-editable combo ignores a
		// value not in the list, such as 31 or 150, so the first added item, 10, stays selected.
		for(int i=10;i<=140;i=i+2)
			fontsize.addItem(i);
		fontsize.setSelectedItem(fontsizeakt);
		JPanel psettings112_2=new JPanel();
		psettings112_2.add(new JLabel(AnzeigeResource.getResourceString("general.subject")));
		psettings112_2.add(tfcategory);		
		psettings112.add(psettings112_2);
		
		JPanel psettings112_1=new JPanel();
		
		for(int i=0;i<MainConstants.TEXT_OPTIONS.length;i++)
			cbtextoption.addItem(MainConstants.TEXT_OPTIONS[i]);
		psettings112_1.add(cbtextoption);
		// Set before the item listener is attached, so this initial selection does not write the
		// property back.
		if(AnzeigePropertiesHelper.getPpfixedtext().equals("false"))
			cbtextoption.setSelectedIndex(0);
		else
			cbtextoption.setSelectedIndex(1);		
		cbtextoption.addItemListener(this);
		
		psettings112_1.add(new JLabel(AnzeigeResource.getResourceString("general.fontsize")+":"));		
		psettings112_1.add(fontsize);		
		psettings112_1.add(bnames);
		psettings112_1.add(bnamesclear);
		psettings112.add(psettings112_1);
		psettings11.add(psettings112);
		
		JPanel psettings11nations=new JPanel();
		// Must come before the combos are added below, because it fills them and attaches the flag
		// listener.
		initCBNations();
		psettings11nations.setLayout(new GridLayout(3,1));
		JPanel psettings11nations_1=new JPanel();
		JPanel psettings11nations_2=new JPanel();
		psettings11nations_1.add(new JLabel(AnzeigeResource.getResourceString("general.country")+" RED:"));
		psettings11nations_1.add(cbnation);
		psettings11nations.add(psettings11nations_1);
		psettings11nations_2.add(new JLabel(AnzeigeResource.getResourceString("general.country")+" BLUE:"));

		psettings11nations_2.add(cbnation2);
		psettings11nations.add(psettings11nations_2);
		
		
		psettings11nations.add(cbcountrycode);
		// The checkbox mirrors the saved property at start; its listener below saves every change.
		if(AnzeigePropertiesHelper.getPpcountrycodenoflag().equals("true"))
			cbcountrycode.setSelected(true);
		else
			cbcountrycode.setSelected(false);
		cbcountrycode.addActionListener(
				new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent evt) {
						if(cbcountrycode.isSelected())
							AnzeigePropertiesHelper.setPpcountrycodenoflag("true");
						else
							AnzeigePropertiesHelper.setPpcountrycodenoflag("false");
						AnzeigePropertiesHelper.saveAnzeigeProps();		
					}
				}
		);

		psettings11.add(psettings11nations);
		
		//panelpointview display - view of Anzeige-small panel -------------------------------
		panelpointview.setOpaque(true);
		// The preview's surface gets the display background colour, so the snapshot saved for a
		// winner shows that colour.
		panelpointview.setBackground(MainConstants.BACK_COLOR);

		logcomp.setBorder(new TitledBorder(null,"Logs (log/point_panel_uww.log)",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.BOLD, 10)));

		// The control panel and the preview are always shown. When options start hidden,
		// scpsettings1 and panelsettings stay out of the component tree until expendHide adds
		// them.
		panelmain.add(panel);
		scpanzeigesmall=new JScrollPane(panelpointview);
		panelmain.add(scpanzeigesmall);
		scpsettings1=new JScrollPane(psettings11);
		if(!AnzeigePropertiesHelper.getHideoptions().equals("true")){
			panelmain.add(scpsettings1);
			panelmain.add(panelsettings);
		}
		else{
			psettings11.setVisible(false);
		}
		
	}
	
	private void initButtonsRw() {
		// Creates the round row's buttons. jbrnew adds a round with no winner, and jbremove drops
		// the last one.
		jbrnew = new ResizeButtonFont("");
		jbrnew.setToolTipText(AnzeigeResource.getResourceString("general.round.new"));
		jbrnew.setIcon(new ImageIcon("images/add.png"));
		jbrwinner1 = new ResizeButtonFont("");
		jbrwinner1.setToolTipText(AnzeigeResource.getResourceString("winner_text")+" RED");
		jbrwinner1.setIcon(new ImageIcon("images/flag_red.gif"));
		jbrwinner2 = new ResizeButtonFont("");
		jbrwinner2.setToolTipText(AnzeigeResource.getResourceString("winner_text")+" BLUE");
		jbrwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));
		jbrwinnertie = new ResizeButtonFont("");
		jbrwinnertie.setToolTipText(AnzeigeResource.getResourceString("general.round.tie"));
		jbrwinnertie.setIcon(new ImageIcon("images/art7.gif"));
		jbremove = new ResizeButtonFont("");
		jbremove.setToolTipText(AnzeigeResource.getResourceString("general.round.remove"));
		jbremove.setIcon(new ImageIcon("images/delete.png"));
		
		// The rounds combo offers 1 to 20.
		for(int i=1;i<=20;i++)
			cbnorounds.addItem(i);
		// The selection is made before the action listener is attached, so loading the saved count
		// neither saves it again nor sends event 158. A saved value outside 1 to 20 leaves 1
		// selected.
		cbnorounds.setSelectedItem(new Integer(AnzeigePropertiesHelper.getPpnumberofrounds()));
		cbnorounds.addActionListener(
			new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Each selection saves the count and sends event 158, including those made by
					// setRounds and checkHideRounds, since JComboBox fires its action event on
					// every programmatic selection.
					AnzeigePropertiesHelper.setPpnumberofrounds(cbnorounds.getSelectedItem().toString());
					AnzeigePropertiesHelper.saveAnzeigeProps();
					acontrol.notifyListeners(158,"");
				}
			}
		);
		jbrnew.addActionListener(this);
		jbrwinner1.addActionListener(this);
		jbrwinner2.addActionListener(this);
		jbrwinnertie.addActionListener(this);
		jbrwinner1.setForeground(MainConstants.AKA_COLOR);
		jbrwinner2.setForeground(MainConstants.AO_COLOR);
		jbremove.addActionListener(this);
	}
	
	private void initButtons(){
		// The enable rule matches updateWriteModePosition. During construction mitschrift is still
		// null, so both buttons start disabled.
		jbwinner1 = new ResizeButtonFont(AnzeigeResource.getResourceString("winner_text")+" RED");
		jbwinner2 = new ResizeButtonFont(AnzeigeResource.getResourceString("winner_text")+" BLUE");
		jbwinner1.setIcon(new ImageIcon("images/flag_red.gif"));
		jbwinner2.setIcon(new ImageIcon("images/flag_blue.gif"));
		jbwinner1.addActionListener(this);
		jbwinner2.addActionListener(this);
		jbwinner1.setForeground(MainConstants.AKA_COLOR);
		jbwinner2.setForeground(MainConstants.AO_COLOR);
		if(mitschrift!=null)
			if(akax!=0 && akay!=0 && aox!=0 && aoy!=0 && xrel!=0 && yrel!=0){
				jbwinner1.setEnabled(true);
				jbwinner2.setEnabled(true);
			}
			else{
				jbwinner1.setEnabled(false);
				jbwinner2.setEnabled(false);							
			}
		else{
			jbwinner1.setEnabled(false);
			jbwinner2.setEnabled(false);			
		}
	}

	private void initCBNations(){
		// Index 0 of all three combos is blank, so a country at NATIONS[k] sits at index k+1.
		// Listeners are attached only after filling, so populating the combos draws no flags.
		cbnation.addItem("");
		cbnation2.addItem("");
		cbnationhelper.addItem("");
		
		for(int i=0;i<MainConstants.NATIONS.length;i++){
			cbnation.addItem(MainConstants.NATIONS[i]);
			cbnation2.addItem(MainConstants.NATIONS[i]);
			cbnationhelper.addItem(MainConstants.NATIONSKURZ[i]);
		}		
	
		cbnation.addItemListener(this);
		cbnation2.addItemListener(this);
	}
	
	public void registerPanel() {
		// Adds this frame to the controller's listener list 0; update is called from there.
		acontrol.getListeners(0).add(this);
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
	
	
	public int getFontsizeakt() {
		return fontsizeakt;
	}

	public void setFontsizeakt(int fontsizeakt) {
		// Applies the size to the external display only, moves the combo to it and saves it. The
		// combo has no listener, so this does not loop back.
		this.fontsizeakt = fontsizeakt;
		anzeige.setNameFontSize(fontsizeakt);
		fontsize.setSelectedItem(fontsizeakt);
		AnzeigePropertiesHelper.setFontsizenames(""+fontsizeakt);
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}
		public void setNationAka(String natkurz){
			// Resets the helper to the blank entry first, because selecting a code not in the list
			// leaves the selection unchanged. An unknown code therefore clears the red country. A
			// known code at NATIONSKURZ[4] gives helper index 5, which selects NATIONS[4] in
			// cbnation. That selection fires itemStateChanged, which draws the flag.
			cbnationhelper.setSelectedIndex(0);
			cbnationhelper.setSelectedItem(natkurz);
			if(cbnationhelper.getSelectedIndex()>0)
				cbnation.setSelectedIndex(cbnationhelper.getSelectedIndex());
			else
				cbnation.setSelectedIndex(0);
		}
		public void setNationAo(String natkurz){
			// Same lookup as setNationAka, applied to the blue country combo.
			cbnationhelper.setSelectedIndex(0);
			cbnationhelper.setSelectedItem(natkurz);
			if(cbnationhelper.getSelectedIndex()>0)
				cbnation2.setSelectedIndex(cbnationhelper.getSelectedIndex());
			else
				cbnation2.setSelectedIndex(0);
		}
	//-----------------------------------------------------------------
	public void actionPerformed(ActionEvent event){
		// Each branch below is tested on its own, so one event can match several. Menu items are
		// recognized by command text and buttons by identity with the source. Buttons created with
		// empty text have an empty command and never match the text tests.
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		
		if(cmd.equals(AnzeigeResource.getResourceString("main.menu.help.about")+" SET Point Panel SAMBO")){
			new Version();
		}
		if(cmd.equals(AnzeigeResource.getResourceString("nextfight.fullscreen.menu"))){
			anzeige.setExtendedState(MAXIMIZED_BOTH);
		}
		if(cmd.equals(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder"))){
			// A frame's decoration can only change while it is not displayable, so the display is
			// disposed before setUndecorated and then shown again.
			anzeige.setVisible(false);
			anzeige.dispose();
			anzeige.setUndecorated(true);
			anzeige.setVisible(true);
		}
		if(cmd.equals(AnzeigeResource.getResourceString("nextfight.menu.showframeborder"))){
			anzeige.setVisible(false);
			anzeige.dispose();
			anzeige.setUndecorated(false);
			anzeige.setVisible(true);
		}
		
		if(cmd.equals(AnzeigeResource.getResourceString("license.manager.title"))){
			// After the wizard, bnames is clicked to republish the names, which happens only while
			// rounds remain. Both titles are refreshed to show the current license.
			LicenseHelper.openWizard();
			AnzeigeMaster.getInstance().initLicenseContent();
			bnames.doClick();
			this.setWindowTitle();
			anzeige.setWindowTitle();
		}
		
		if(cmd.equals(AnzeigeResource.getResourceString("main.menu.blackmode"))){
			if(OptionWindow.optionShow(AnzeigeResource.getResourceString("blackmode.change.question"),this)==JOptionPane.YES_OPTION){
				// Restores the normal control-panel layout first if it is mirrored.
				if(paka.getComponent(0).getForeground()==MainConstants.AO_COLOR)
					changesidecp.doClick();
				AnzeigePropertiesHelper.setBackground("black");
				AnzeigePropertiesHelper.saveAnzeigeProps();
				// Drops the controller entries for the old mode before the display for the new
				// mode is built.
				acontrol.getAllLists().remove(mode);
				acontrol.getAllListsImp().remove(mode);
				mode=cresol.getSelectedIndex()+1;
				anzeige.setVisible(false);
				anzeige.dispose();
				anzeige=new Anzeige(acontrol, mode, "SET Point Panel - Main Panel",false,logcomp);
				
				//reset panelpointview panel for mode
				panelpointview.removeAll();
				anzeigesmall.setVisible(false);
				anzeigesmall.dispose();
				anzeigesmall=new Anzeige(acontrol,0,"SET Point Panel SAMBO - Control Panel",true,panelpointview,logcomp);
				panelpointview.repaint();
				
				// The seconds are re-read from tfsec, then events 2, 90 and 44 push time, names
				// and reset state to the new windows, followed by 41.
				if(!tfsec.getText().trim().equals(""))
					try{
						seconds=Integer.parseInt(tfsec.getText().trim());
					}catch (Exception e) {
						seconds=MainConstants.getDEFAULT_FIGHT_TIME();
					}
				acontrol.notifyListeners(2,""+seconds);
				acontrol.notifyListeners(90,"");
				acontrol.notifyListeners(44,"");
				acontrol.notifyListeners(41,"");
				// Moving the selection away and back fires itemStateChanged, so the new windows
				// get the red flag: index 5 goes to 6, then back to 5. At the last index, +1
				// throws IllegalArgumentException, and the catch uses -1 instead.
				int lastflagindex=cbnation.getSelectedIndex();
				try{
					cbnation.setSelectedIndex(lastflagindex+1);
					cbnation.setSelectedIndex(lastflagindex);
				}
				catch(Exception e){
					//Index was last in list before
					try{
						cbnation.setSelectedIndex(lastflagindex-1);
						cbnation.setSelectedIndex(lastflagindex);
					}
					catch(Exception e2){}
				}
			}
		}
		
		if(cmd.equals(AnzeigeResource.getResourceString("main.menu.whitemode"))){
			// Runs only when the simple design property is "true". A mirrored layout is undone
			// with changeside (event 97) rather than changesidecp, and the black-mode sequence is
			// then repeated with background "white".
			if(AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")){
				if(OptionWindow.optionShow(AnzeigeResource.getResourceString("blackmode.change.question"),this)==JOptionPane.YES_OPTION){
					if(paka.getComponent(0).getForeground()==MainConstants.AO_COLOR)
						changeside.doClick();
					AnzeigePropertiesHelper.setBackground("white");
					AnzeigePropertiesHelper.saveAnzeigeProps();
					acontrol.getAllLists().remove(mode);
					acontrol.getAllListsImp().remove(mode);
					mode=cresol.getSelectedIndex()+1;
					anzeige.setVisible(false);
					anzeige.dispose();
					anzeige=new Anzeige(acontrol, mode, "SET Point Panel - Main Panel",false,logcomp);
					
					//reset panelpointview panel for mode
					panelpointview.removeAll();
					anzeigesmall.setVisible(false);
					anzeigesmall.dispose();
					anzeigesmall=new Anzeige(acontrol,0,"SET Point Panel SAMBO - Control Panel",true,panelpointview,logcomp);
					panelpointview.repaint();
					
					if(!tfsec.getText().trim().equals(""))
						try{
							seconds=Integer.parseInt(tfsec.getText().trim());
						}catch (Exception e) {
							seconds=MainConstants.getDEFAULT_FIGHT_TIME();
						}
					acontrol.notifyListeners(2,""+seconds);
					acontrol.notifyListeners(90,"");
					acontrol.notifyListeners(44,"");
					acontrol.notifyListeners(41,"");
					int lastflagindex=cbnation.getSelectedIndex();
					try{
						cbnation.setSelectedIndex(lastflagindex+1);
						cbnation.setSelectedIndex(lastflagindex);
					}
					catch(Exception e){
						//Index was last in list before
						try{
							cbnation.setSelectedIndex(lastflagindex-1);
							cbnation.setSelectedIndex(lastflagindex);
						}
						catch(Exception e2){}
					}
				}
			}
		}
		
		if(source.equals(bresol)){
			if(OptionWindow.optionShow(AnzeigeResource.getResourceString("resolution.change.question"),this)==JOptionPane.YES_OPTION){
			
				// A resolution change rebuilds only the external display; the preview keeps its
				// instance. The same resends and flag nudge as in the colour modes follow.
				acontrol.getAllLists().remove(mode);
				acontrol.getAllListsImp().remove(mode);
				mode=cresol.getSelectedIndex()+1;
				anzeige.setVisible(false);
				anzeige.dispose();
				anzeige=new Anzeige(acontrol, mode, "SET Point Panel - Main Panel",false,logcomp);
				if(!tfsec.getText().trim().equals(""))
					try{
						seconds=Integer.parseInt(tfsec.getText().trim());
					}catch (Exception e) {
						seconds=MainConstants.getDEFAULT_FIGHT_TIME();
					}
				acontrol.notifyListeners(2,""+seconds);
				acontrol.notifyListeners(90,"");
				acontrol.notifyListeners(44,"");
				acontrol.notifyListeners(41,"");
				int lastflagindex=cbnation.getSelectedIndex();
				try{
					cbnation.setSelectedIndex(lastflagindex+1);
					cbnation.setSelectedIndex(lastflagindex);
				}
				catch(Exception e){
					//Index was last in list before
					try{
						cbnation.setSelectedIndex(lastflagindex-1);
						cbnation.setSelectedIndex(lastflagindex);
					}
					catch(Exception e2){}
				}
			}
		}
		
		if(source.equals(bnames)){
			// Names are republished only while fewer round winners are recorded than rounds are
			// configured. With 3 rounds and 3 winners recorded, the click does nothing.
			if(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())>anzeigesmall.getMatchroundcomp().getRoundwinner().size()){
				acontrol.notifyListeners(90,"");
				acontrol.notifyListeners(91,"");
			}
		}
		
		if(source.equals(bnamesclear)){
			// update answers 92 by clearing both name fields and the category; 93 has no branch in
			// update here.
			acontrol.notifyListeners(92,"");
			acontrol.notifyListeners(93,"");
		}
		
		if(source.equals(jbrnew)){
			// Adds a round with winner code 0 and the external display's current points to both
			// round components, within the same round limit. The seconds refresh and events 152
			// and 41 happen even when the limit is reached; update answers 152 with 153.
			if(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())>anzeigesmall.getMatchroundcomp().getRoundwinner().size()){
				anzeige.getMatchroundcomp().addRound(0,anzeige.getAkaPoints(),anzeige.getAoPoints());
				anzeige.getMatchroundcomp().updateRounds();
				anzeigesmall.getMatchroundcomp().addRound(0,anzeige.getAkaPoints(),anzeige.getAoPoints());
				anzeigesmall.getMatchroundcomp().updateRounds();
				acontrol.notifyListeners(154,"Add round");
			}
			if(!tfsec.getText().trim().equals(""))
				try{
					seconds=Integer.parseInt(tfsec.getText().trim());
				}catch (Exception e) {
					seconds=MainConstants.getDEFAULT_FIGHT_TIME();
				}
			acontrol.notifyListeners(152,"");
			acontrol.notifyListeners(41,"");
		}
		
		if(source.equals(bresetall)) {
					
			if(OptionWindow.optionShow(AnzeigeResource.getResourceString("reset.change.question"),this)==JOptionPane.YES_OPTION){
				seconds=MainConstants.getDEFAULT_FIGHT_TIME();
				tfsec.setText(""+seconds);
				acontrol.notifyListeners(44,"");
				acontrol.notifyListeners(2,""+seconds);
				acontrol.notifyListeners(41,"");
				try{
					// Index 0 is the blank entry; the try keeps a failure here from ending the
					// handler.
					cbwintypes.setSelectedIndex(0);	
				}catch(Exception e){}
			}			
		}
		
		if(source.equals(bundo)) {
			
			if(OptionWindow.optionShow(AnzeigeResource.getResourceString("undo.change.question"),this)==JOptionPane.YES_OPTION){
				acontrol.notifyListeners(94,"");
			}			
		}
		
		if(source.equals(changeside)) {
			//Change UI for both panels
			acontrol.notifyListeners(97,"");
		}
		
		if(source.equals(changesidemp)){
			//Only change UI for main panel
			acontrol.notifyListeners(98,"");
		}
		
		if(source.equals(changesidecp)){
			//Only change UI for control panel
			acontrol.notifyListeners(126,"");
		}
		
		if(source.equals(bstart)){
			// Start and stop carry the preview's current round number as the message.
			acontrol.notifyListeners(0,""+anzeigesmall.getMatchroundcomp().getActualRound());
		}
		
		if(source.equals(bstop)){
			acontrol.notifyListeners(1,""+anzeigesmall.getMatchroundcomp().getActualRound());
		}
		
		if(source.equals(benchosen)){			
			bstop.doClick();
			acontrol.notifyListeners(111,"");
			acontrol.notifyListeners(112,"");
		}
		
		if(source.equals(btimer)){
			// A free timer centred on the external display: for a display at x 1920 with width
			// 1920 and a clock 400 wide, x = 1920 + 960 - 200 = 2680. Non-numeric timer or warning
			// text throws inside the try, and no timer starts.
			if(!tfsectimer.getText().trim().equals("")){
				try{
					SimpleClockComponent clock=new SimpleClockComponent(7, acontrol, true,null,false,0);
					clock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-(clock.getWidth()/2)),anzeige.getLocation().y+(anzeige.getHeight()/2-(clock.getHeight()/2)));
					clock.setTime(Integer.parseInt(tfsectimer.getText()));
					clock.setWarn(Integer.parseInt(tfsectimerwarn.getText()));
					clock.reset();
					simpleClockPanel=new SimpleClockPanel(clock,null,"",null,0);
					Thread counterThread=new Thread(clock,"TimerClock");
					counterThread.start();
					
				}catch(Exception e){}
			}
		}
		
		if(source.equals(breset)){ 
			if(AnzeigePropertiesHelper.getTimeincrease().equals("true")){
				
				// With timeincrease "true", the dialog's answer decides. Answer 2 takes the field
				// as the new match time, saves it and sends event 2. Answer 1 keeps the field's
				// seconds, puts the saved match time back into the field and sends event 167. Any
				// other answer does nothing.
				int option=ClockResetQuestionDialog.showClockResetQuestionDialog();
					
				if(option==2){
					if(!tfsec.getText().trim().equals(""))
						try{
							seconds=Integer.parseInt(tfsec.getText().trim());
							AnzeigePropertiesHelper.setMatchtime(tfsec.getText().trim());
							AnzeigePropertiesHelper.saveAnzeigeProps();
						}catch (Exception e) {
							seconds=MainConstants.getDEFAULT_FIGHT_TIME();
						}
					acontrol.notifyListeners(2,""+seconds);		
				}	
				
				if(option==1){
					if(!tfsec.getText().trim().equals("")){
						try{
							seconds=Integer.parseInt(tfsec.getText().trim());
							tfsec.setText(AnzeigePropertiesHelper.getMatchtime());
						}catch (Exception e) {}
					}
					acontrol.notifyListeners(167,""+seconds);
				}				
			}
			else{
				if(OptionWindow.optionShow(AnzeigeResource.getResourceString("clock.change.question"),this)==JOptionPane.YES_OPTION){
					
					// Decimals are accepted: "90.5" stores 90 seconds while event 2 gets "90.5".
					// Input that does not parse becomes the default fight time. An empty field sends "0.0".
					BigDecimal deci=new BigDecimal("0.0");
					if(!tfsec.getText().trim().equals("")){
						try{
							deci=new BigDecimal(tfsec.getText().trim());
							// intValue truncates, so "90.9" also gives 90. The property keeps the
							// raw text, while the field is rewritten to the whole number.
							seconds=deci.intValue();
							AnzeigePropertiesHelper.setMatchtime(tfsec.getText().trim());
							AnzeigePropertiesHelper.saveAnzeigeProps();
							tfsec.setText(""+seconds);
						}catch (Exception e) {
							// Unparsable text resets everything to the default fight time, so
							// event 2 then carries that default as a decimal.
							seconds=MainConstants.getDEFAULT_FIGHT_TIME();
							deci=new BigDecimal(""+seconds);
							AnzeigePropertiesHelper.setMatchtime(""+deci);
							AnzeigePropertiesHelper.saveAnzeigeProps();
							tfsec.setText(""+seconds);
						}
					}						
					acontrol.notifyListeners(2,""+deci);
				}		
			}			
		}
		
		if(source.equals(bakaadd1)){
			// Each score button sends its own event, then event 41.
			acontrol.notifyListeners(159,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(bakaadd2)){
			acontrol.notifyListeners(160,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(bakaadd3)){
			acontrol.notifyListeners(161,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(bakaadd5)){
			acontrol.notifyListeners(162,"");
			acontrol.notifyListeners(41,"");
		}
		
		if(source.equals(bakaadd6)){
			acontrol.notifyListeners(192,"");
			acontrol.notifyListeners(41,"");
		}
		
		if(source.equals(bakaadd1_m)){
			acontrol.notifyListeners(194,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(bakaadd2_m)){
			acontrol.notifyListeners(195,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(bakaadd3_m)){
			acontrol.notifyListeners(196,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(bakaadd5_m)){
			acontrol.notifyListeners(197,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(bakaadd6_m)){
			acontrol.notifyListeners(198,"");
			acontrol.notifyListeners(41,"");
		}
		
		if(source.equals(bakareset)){
			// Per-side reset: event 5 for red and 8 for blue, each followed by 41.
			acontrol.notifyListeners(5,"");
			acontrol.notifyListeners(41,"");
		}
		
		if(source.equals(baoadd1)){
			acontrol.notifyListeners(163,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(baoadd2)){
			acontrol.notifyListeners(164,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(baoadd3)){
			acontrol.notifyListeners(165,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(baoadd5)){
			acontrol.notifyListeners(166,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(baoadd6)){
			acontrol.notifyListeners(193,"");
			acontrol.notifyListeners(41,"");
		}
		
		if(source.equals(baoadd1_m)){
			acontrol.notifyListeners(199,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(baoadd2_m)){
			acontrol.notifyListeners(200,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(baoadd3_m)){
			acontrol.notifyListeners(201,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(baoadd5_m)){
			acontrol.notifyListeners(202,"");
			acontrol.notifyListeners(41,"");
		}
		if(source.equals(baoadd6_m)){
			acontrol.notifyListeners(203,"");
			acontrol.notifyListeners(41,"");
		}
		
		if(source.equals(baoreset)){
			acontrol.notifyListeners(8,"");
			acontrol.notifyListeners(41,"");
		}
		
		if(source.equals(bakawarningadd)){
			// Red warning add and remove send 128 and 129, blue send 130 and 131. Each is followed
			// by 145, then by 225 for red or 224 for blue.
			acontrol.notifyListeners(128,"");
			acontrol.notifyListeners(145, "");
			acontrol.notifyListeners(225, "");
		}
		
		if(source.equals(bakawarningremove)){
			acontrol.notifyListeners(129,"");
			acontrol.notifyListeners(145, "");
			acontrol.notifyListeners(225, "");
		}
		
		if(source.equals(baowarningadd)){
			acontrol.notifyListeners(130,"");
			acontrol.notifyListeners(145, "");
			acontrol.notifyListeners(224, "");
		}
		
		if(source.equals(baowarningremove)){
			acontrol.notifyListeners(131,"");
			acontrol.notifyListeners(145, "");
			acontrol.notifyListeners(224, "");
		}
		
		if(cmd.equals("deutsch")){
			// Language choices only show the restart message and store the name in AnzeigeMaster
			// and the properties; no label in this window changes. The commands written as escaped
			// literals follow the same pattern.
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("deutsch");
			AnzeigePropertiesHelper.setLanguage("deutsch");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("czech")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("czech");
			AnzeigePropertiesHelper.setLanguage("czech");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("english")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("english");
			AnzeigePropertiesHelper.setLanguage("english");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("francais")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("francais");
			AnzeigePropertiesHelper.setLanguage("francais");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("turkce")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("turkce");
			AnzeigePropertiesHelper.setLanguage("turkce");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("magyar")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("magyar");
			AnzeigePropertiesHelper.setLanguage("magyar");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("italiano")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("italiano");
			AnzeigePropertiesHelper.setLanguage("italiano");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("russian")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("russian");
			AnzeigePropertiesHelper.setLanguage("russian");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("nederlandse")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("nederlandse");
			AnzeigePropertiesHelper.setLanguage("nederlandse");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("\u4e2d\u6587")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("\u4e2d\u6587");
			AnzeigePropertiesHelper.setLanguage("\u4e2d\u6587");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac");
			AnzeigePropertiesHelper.setLanguage("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("espanol")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("espanol");
			AnzeigePropertiesHelper.setLanguage("espanol");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("dansk")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("dansk");
			AnzeigePropertiesHelper.setLanguage("dansk");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("portugu\u00eas")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("portugu\u00eas");
			AnzeigePropertiesHelper.setLanguage("portugu\u00eas");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("c\u0440\u043f\u0441\u043a\u0438")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("c\u0440\u043f\u0441\u043a\u0438");
			AnzeigePropertiesHelper.setLanguage("c\u0440\u043f\u0441\u043a\u0438");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("\u0641\u0627\u0631\u0633\u06cc")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("\u0641\u0627\u0631\u0633\u06cc");
			AnzeigePropertiesHelper.setLanguage("\u0641\u0627\u0631\u0633\u06cc");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("\u0639\u0631\u0628\u0649")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("\u0639\u0631\u0628\u0649");
			AnzeigePropertiesHelper.setLanguage("\u0639\u0631\u0628\u0649");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(cmd.equals("rom\u00e2n\u0103")){
			new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
			AnzeigeMaster.getInstance().setLangueage("rom\u00e2n\u0103");
			AnzeigePropertiesHelper.setLanguage("rom\u00e2n\u0103");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		//Handling of Write mode -> Save marked drawing to winning fight information
		if(source.equals(jbwinner1) && mitschrift!=null){
			// Builds the result text as side/points/win type/. Red winning 5:2 with no win type
			// gives "1/5:2//".
			String matchinfotext="1";
			mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
			matchinfotext+="/"+anzeige.getAkaPoints()+":"+anzeige.getAoPoints();
			
			// If win types exist and none is chosen, the dialog lets the operator pick one into
			// cbwintypes before the text is built. If the choice is still index 0, the blank entry
			// goes into the text.
			if(AnzeigeMaster.getInstance().hasWinTypes() && cbwintypes.getSelectedIndex()==0){
				OptionWindow.optionShowWinnerWintype(AnzeigeResource.getResourceString("winner_text")+" RED. Please select the type of Win",null,cbwintypes);
			}
			matchinfotext+="/"+cbwintypes.getSelectedItem()+"/";
			
			if(cbwintypes.getSelectedIndex()>0){
				// Maps combo index i to id getWintypeID(i-1) and records it with side 0 for red.
				// The combo is reset to blank for the next match, and the last chosen id is kept,
				// or -1 when none was chosen.
				int id=AnzeigeMaster.getInstance().getWintypeID(cbwintypes.getSelectedIndex()-1);
				mitschrift.setWintype(akax, akay, aox, aoy,0,id);
				cbwintypes.setSelectedIndex(0);
				AnzeigeMaster.getInstance().setLastwintypeselected(id);
			}
			else{
				AnzeigeMaster.getInstance().setLastwintypeselected(-1);
			}
			// Marks the winner at the red position using the relative offsets.
			mitschrift.setWinner(akax, akay, xrel, yrel);
			acontrol.notifyListeners(169,"");
			
			// The preview snapshot is saved as log/pp_uww/<match id>.jpg after event 169 and
			// before event 168 carries the result text.
			ImageUtils.saveComponentAsImageFull(panelpointview,"log/pp_uww", anzeigesmall.getMatchid()+".jpg");
			acontrol.notifyListeners(168,matchinfotext);
		}
			
		if(source.equals(jbwinner2) && mitschrift!=null){
			// Mirror of the red handler: the text starts with "2", the win type is recorded with
			// side 1, the winner is marked at the blue position, and event 170 is sent.
			String matchinfotext="2";
			mitschrift.setPoints(akax, akay, aox, aoy, anzeige.getAkaPoints(), anzeige.getAoPoints());
			matchinfotext+="/"+anzeige.getAkaPoints()+":"+anzeige.getAoPoints();
			
			if(AnzeigeMaster.getInstance().hasWinTypes() && cbwintypes.getSelectedIndex()==0){
				OptionWindow.optionShowWinnerWintype(AnzeigeResource.getResourceString("winner_text")+" BLUE. Please select the type of Win",null,cbwintypes);
			}
			matchinfotext+="/"+cbwintypes.getSelectedItem()+"/";
			
			if(cbwintypes.getSelectedIndex()>0){
				int id=AnzeigeMaster.getInstance().getWintypeID(cbwintypes.getSelectedIndex()-1);
				mitschrift.setWintype(akax, akay, aox, aoy,1,id);
				cbwintypes.setSelectedIndex(0);
				AnzeigeMaster.getInstance().setLastwintypeselected(id);
			}
			else{
				AnzeigeMaster.getInstance().setLastwintypeselected(-1);
			}
			
			mitschrift.setWinner(aox, aoy, xrel, yrel);
			acontrol.notifyListeners(170,"");
			
			ImageUtils.saveComponentAsImageFull(panelpointview,"log/pp_uww", anzeigesmall.getMatchid()+".jpg");
			acontrol.notifyListeners(168,matchinfotext);
		}
		
		if(source.equals(jbrwinner1)){
			// Round winner codes: 1 for red, 2 for blue, with 0 used by jbrnew. Points come from
			// the external display, and the round limit applies as for a new round; event 154
			// carries a log text, then 156 follows.
			if(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())>anzeigesmall.getMatchroundcomp().getRoundwinner().size()){
				anzeige.getMatchroundcomp().addRound(1,anzeige.getAkaPoints(),anzeige.getAoPoints());
				anzeige.getMatchroundcomp().updateRounds();
				anzeigesmall.getMatchroundcomp().addRound(1,anzeige.getAkaPoints(),anzeige.getAoPoints());
				anzeigesmall.getMatchroundcomp().updateRounds();
				acontrol.notifyListeners(154,"Round winner RED");
				acontrol.notifyListeners(156,"");
			}
		}
		
		if(source.equals(jbrwinner2)){
			if(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds())>anzeigesmall.getMatchroundcomp().getRoundwinner().size()){
				anzeige.getMatchroundcomp().addRound(2,anzeige.getAkaPoints(),anzeige.getAoPoints());
				anzeige.getMatchroundcomp().updateRounds();
				anzeigesmall.getMatchroundcomp().addRound(2,anzeige.getAkaPoints(),anzeige.getAoPoints());
				anzeigesmall.getMatchroundcomp().updateRounds();
				acontrol.notifyListeners(154,"Round winner BLUE");
				acontrol.notifyListeners(156,"");
			}
		}
		
		if(source.equals(jbremove)){
			// Removes the last round from both round components with no limit check, then sends
			// event 155.
			anzeige.getMatchroundcomp().removeLastRound();
			anzeige.getMatchroundcomp().updateRounds();
			anzeigesmall.getMatchroundcomp().removeLastRound();
			anzeigesmall.getMatchroundcomp().updateRounds();
			acontrol.notifyListeners(155,"Remove last round");
		}
		
		if(source.equals(expendHide)){
			// Hiding rebuilds panelmain as 1x2 with the control panel and the preview. Showing
			// rebuilds it as 2x2 with the settings and log quadrants. Either way the choice is
			// saved in hideoptions.
			if(psettings11.isVisible()){
				expendHide.setIcon(new ImageIcon("images/application_side_expand.png"));
				
				panelmain.removeAll();
				panelmain.setLayout(new GridLayout(1,2));
				panelmain.add(panel);
				
				panelmain.add(scpanzeigesmall);
				psettings11.setVisible(false);
				hideControlPanel();
				panelmain.validate();
				AnzeigePropertiesHelper.setHideoptions("true");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
			else{
				expendHide.setIcon(new ImageIcon("images/application_side_contract.png"));
				
				panelmain.removeAll();
				panelmain.setLayout(new GridLayout(2,2));
				panelmain.add(panel);
				panelmain.add(scpanzeigesmall);
				panelmain.add(scpsettings1);
				panelmain.add(panelsettings);
				psettings11.setVisible(true);
				// Also reapplies the look and feel, so quadrants that were out of the tree since
				// startup get it too.
				expandControlPanel();
				panelmain.validate();
				AnzeigePropertiesHelper.setHideoptions("false");
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		}
		
		if(source.equals(bsoundtest)){
			acontrol.notifyListeners(42,"");
		}
		// Reached from the button or from a menu command with the autoadjust text; moves the
		// external display onto the external device.
		if(source.equals(bautoadjustgd)||cmd.equals(AnzeigeResource.getResourceString("general.autoadjust"))){
			GrafikDeviceUtils.setExternalDeviceBounds(this.getAnzeigeMain());
		}
		
		if(source.equals(bakainjurytimeadd)){
			// Adding has no upper bound; removing stops at 0. Events 146 to 149 report the new
			// value.
			setAkainjurytimeact(getAkainjurytimeact()+1);
			setTextInjuryTimeAka();
			acontrol.notifyListeners(146,""+getAkainjurytimeact());
		}
		
		if(source.equals(bakainjurytimeremove)){
			if(getAkainjurytimeact()>0){
				setAkainjurytimeact(getAkainjurytimeact()-1);
				setTextInjuryTimeAka();
				acontrol.notifyListeners(147,""+getAkainjurytimeact());
			}
		}
		
		if(source.equals(baoinjurytimeadd)){
			setAoinjurytimeact(getAoinjurytimeact()+1);
			setTextInjuryTimeAo();
			acontrol.notifyListeners(148,""+getAoinjurytimeact());
		}
		
		if(source.equals(baoinjurytimeremove)){
			if(getAoinjurytimeact()>0){
				setAoinjurytimeact(getAoinjurytimeact()-1);
				setTextInjuryTimeAo();
				acontrol.notifyListeners(149,""+getAoinjurytimeact());
			}
		}
		
		if(source.equals(bstartinjurytimeaka)){
			// Medical timer for red, after event 1 stops the main clock. Count-up mode
			// (timeincrease "true") starts only below 120 and gives the clock the current value as
			// actual seconds and 120 as its start. Count-down mode starts only above 0 and counts
			// from the current value. The clock sits 200 px above the external display's centre,
			// and event 150 reports the value used.
			if(AnzeigePropertiesHelper.getTimeincrease().equals("true")){
				if(getAkainjurytimeact()<120){
					try{
						acontrol.notifyListeners(1,"");
						SimpleClockComponent clock=new SimpleClockComponent(7, acontrol, true,MainConstants.AKA_COLOR,false,0);
						clock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-(clock.getWidth()/2)),anzeige.getLocation().y-200+(anzeige.getHeight()/2-(clock.getHeight()/2)));
						clock.setSecoundsact(getAkainjurytimeact());
						clock.setSecoundsstart(120);
						clock.setWarn(0);	
						clock.setTimeValue();
						clock.repaintClock();
						clock.setHeader("Medical Time".toUpperCase());
						simpleClockPanel=new SimpleClockPanel(clock,this,"RED",MainConstants.AKA_COLOR,-150);
						acontrol.notifyListeners(150,""+getAkainjurytimeact());
						Thread counterThread=new Thread(clock,"Injury Timer");
						counterThread.start();	
					}catch(Exception e){}
				}
			}
			else{
				if(getAkainjurytimeact()>0){
					try{
						acontrol.notifyListeners(1,"");
						SimpleClockComponent clock=new SimpleClockComponent(7, acontrol, true,MainConstants.AKA_COLOR,false,0);
						clock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-(clock.getWidth()/2)),anzeige.getLocation().y-200+(anzeige.getHeight()/2-(clock.getHeight()/2)));
						clock.setTime(getAkainjurytimeact());
						clock.setWarn(0);
						clock.reset();
						clock.setHeader("Medical Time".toUpperCase());
						simpleClockPanel=new SimpleClockPanel(clock,this,"RED",MainConstants.AKA_COLOR,-150);
						acontrol.notifyListeners(150,""+getAkainjurytimeact());
						Thread counterThread=new Thread(clock,"Injury Timer");
						counterThread.start();	
					}catch(Exception e){}
				}
			}
		}
		
		if(source.equals(bstartinjurytimeao)){
			// Same as the red medical timer, placed 200 px below the centre, with event 151.
			if(AnzeigePropertiesHelper.getTimeincrease().equals("true")){
				if(getAoinjurytimeact()<120){
					try{
						acontrol.notifyListeners(1,"");
						SimpleClockComponent clock=new SimpleClockComponent(7, acontrol, true,MainConstants.AO_COLOR,false,0);
						clock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-(clock.getWidth()/2)),anzeige.getLocation().y+200+(anzeige.getHeight()/2-(clock.getHeight()/2)));
						clock.setSecoundsact(getAoinjurytimeact());
						clock.setSecoundsstart(120);
						clock.setWarn(0);
						clock.setTimeValue();
						clock.repaintClock();
						clock.setHeader("Medical Time".toUpperCase());
						simpleClockPanel=new SimpleClockPanel(clock,this,"BLUE",MainConstants.AO_COLOR,150);
						acontrol.notifyListeners(151,""+getAoinjurytimeact());
						Thread counterThread=new Thread(clock,"Injury Timer");
						counterThread.start();	
					}catch(Exception e){}
				}
			}
			else{
				if(getAoinjurytimeact()>0){
					try{
						acontrol.notifyListeners(1,"");
						SimpleClockComponent clock=new SimpleClockComponent(7, acontrol, true,MainConstants.AO_COLOR,false,0);
						clock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-(clock.getWidth()/2)),anzeige.getLocation().y+200+(anzeige.getHeight()/2-(clock.getHeight()/2)));
						clock.setTime(getAoinjurytimeact());
						clock.setWarn(0);
						clock.reset();
						clock.setHeader("Medical Time".toUpperCase());
						simpleClockPanel=new SimpleClockPanel(clock,this,"BLUE",MainConstants.AO_COLOR,150);
						acontrol.notifyListeners(151,""+getAoinjurytimeact());
						Thread counterThread=new Thread(clock,"Injury Timer");
						counterThread.start();	
					}catch(Exception e){}
				}
			}
		}
		
		if(source.equals(bpainfulholdaka)){
			// Painful-hold timer for red, with 0 actual and 60 start seconds, placed above the
			// centre. Unlike the medical timer it neither stops the main clock nor sends an event.
			try{
				SimpleClockComponent clock=new SimpleClockComponent(7, acontrol, true,MainConstants.AKA_COLOR,false,0);
				clock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-(clock.getWidth()/2)),anzeige.getLocation().y-200+(anzeige.getHeight()/2-(clock.getHeight()/2)));
				clock.setSecoundsact(0);
				clock.setSecoundsstart(60);
				clock.setWarn(0);	
				clock.setTimeValue();
				clock.repaintClock();
				clock.setHeader("Painful Hold".toUpperCase());
				simpleClockPanel=new SimpleClockPanel(clock,this,"RED",MainConstants.AKA_COLOR,-150);
				Thread counterThread=new Thread(clock,"Painful Hold Timer");
				counterThread.start();	
			}catch(Exception e){}
		}
		
		if(source.equals(bpainfulholdao)){
			// Same as the red painful-hold timer, placed below the centre in the blue colour.
			try{
				SimpleClockComponent clock=new SimpleClockComponent(7, acontrol, true,MainConstants.AO_COLOR,false,0);
				clock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-(clock.getWidth()/2)),anzeige.getLocation().y+200+(anzeige.getHeight()/2-(clock.getHeight()/2)));
				clock.setSecoundsact(0);
				clock.setSecoundsstart(60);
				clock.setWarn(0);	
				clock.setTimeValue();
				clock.repaintClock();
				clock.setHeader("Painful Hold".toUpperCase());
				simpleClockPanel=new SimpleClockPanel(clock,this,"BLUE",MainConstants.AO_COLOR,150);
				Thread counterThread=new Thread(clock,"Painful Hold Timer");
				counterThread.start();	
			}catch(Exception e){}
		}
		
		if(cmd.equals("logo")){
			new SettingsLogo(acontrol);
		}
		
		if(source.equals(osaekomi1)){
			// Only one hold-down timer runs per external display. If none is in use, a clock set
			// to 20 seconds with a warning value of 30 starts for red and is stored in both panel
			// fields. Otherwise the running one is switched to red with changeAkaAo(1), and event
			// 186 "1" is sent.
			try{
				if(!anzeige.getMatchroundcomp().isOsaekomiComponentUsed()){
					SimpleClockComponent clock=new SimpleClockComponent(7, acontrol, true,null,true,1);
					clock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-(clock.getWidth()/2)),anzeige.getLocation().y+(anzeige.getHeight()/2-(clock.getHeight()/2)));
					clock.setTime(20);
					clock.setWarn(30);	
					clock.reset();
					simpleClockPanel=osaekomiClockPanel=new SimpleClockPanel(clock,null,"RED",MainConstants.AKA_COLOR,-150);
					Thread counterThread=new Thread(clock,"10SecClock");
					counterThread.start();	
				}
				else{
					osaekomiClockPanel.changeAkaAo(1);
					acontrol.notifyListeners(186,"1");
				}
			}catch(Exception e){}
		}
		
		if(source.equals(osaekomi2)){
			// Blue counterpart: a new timer starts for side 2, or the running one is switched with
			// changeAkaAo(2) and event 186 "2".
			try{
				if(!anzeige.getMatchroundcomp().isOsaekomiComponentUsed()){
					SimpleClockComponent clock=new SimpleClockComponent(7, acontrol, true,null,true,2);
					clock.setLocation(anzeige.getLocation().x+(anzeige.getWidth()/2-(clock.getWidth()/2)),anzeige.getLocation().y+(anzeige.getHeight()/2-(clock.getHeight()/2)));
					clock.setTime(20);
					clock.setWarn(30);	
					clock.reset();
					simpleClockPanel=osaekomiClockPanel=new SimpleClockPanel(clock,null,"BLUE",MainConstants.AO_COLOR,150);
					Thread counterThread=new Thread(clock,"10SecClock");
					counterThread.start();	
				}
				else{
					osaekomiClockPanel.changeAkaAo(2);
					acontrol.notifyListeners(186,"2");
				}
			}catch(Exception e){}
		}
		
		if(cmd.equals("Hide Rounds")){
			// Flips the property between "true" and "false", saves it, and applies it with
			// checkHideRounds.
			if(AnzeigePropertiesHelper.getPphiderounds().equals("false")){
				AnzeigePropertiesHelper.setPphiderounds("true");		
			}
			else{
				AnzeigePropertiesHelper.setPphiderounds("false");
			}
			AnzeigePropertiesHelper.saveAnzeigeProps();
			checkHideRounds();
		}
	} 
	
	private void hideControlPanel(){
		// The location is kept while the height becomes half plus HIDE_ADD_DIFF, and the frame is
		// then maximized again.
		Point locpoint=this.getLocation();
		this.setSize(this.getWidth(),this.getHeight()/2+HIDE_ADD_DIFF);
		this.setLocation(locpoint);
		this.setExtendedState(MAXIMIZED_BOTH);
	}
	
	private void expandControlPanel(){
		// Inverse of hideControlPanel; it also reapplies the look and feel to the re-added
		// quadrants.
		Point locpoint=this.getLocation();
		this.setSize(this.getWidth(),(this.getHeight()-HIDE_ADD_DIFF)*2);
		this.setLocation(locpoint);
		initLookAndFeel();
		this.setExtendedState(MAXIMIZED_BOTH);
	}
	
	private void showStartClockButton(){
		// Replaces the single child of pclockstartstop; the key dispatcher relies on there being
		// exactly one.
		pclockstartstop.removeAll();
		pclockstartstop.add(bstart);
		bstart.repaint();
		pclockstartstop.repaint();
	}
	
	private void showStopClockButton(){
		pclockstartstop.removeAll();
		pclockstartstop.add(bstop);
		bstop.repaint();
		pclockstartstop.repaint();
	}
	
	public void update(int event,String message){
		// Runs for every event the controller delivers, including those this frame sends. Event 0
		// locks the editing controls and shows the running icon. Event 1 unlocks them and clears
		// the icon. Event 2 unlocks them but leaves tfsec and the icon as they are. Event 44
		// unlocks them, resets the medical times and sends 87.
		if(event==0){
			showStopClockButton();
			breset.setEnabled(false);
			tfsec.setEnabled(false);
			bresetall.setEnabled(false);
			jbrnew.setEnabled(false);
			bresol.setEnabled(false);
			lclockrunning.setIcon(new ImageIcon("images/clock_running.gif"));
		}
		
		if(event==1){
			showStartClockButton();
			breset.setEnabled(true);
			tfsec.setEnabled(true);
			bresetall.setEnabled(true);
			jbrnew.setEnabled(true);
			bresol.setEnabled(true);
			lclockrunning.setIcon(null);
		}
		
		if(event==2){
			showStartClockButton();
			breset.setEnabled(true);
			bresetall.setEnabled(true);
			jbrnew.setEnabled(true);
			bresol.setEnabled(true);
		}
		
		if(event==44){
			showStartClockButton();
			breset.setEnabled(true);
			tfsec.setEnabled(true);
			bresetall.setEnabled(true);
			jbrnew.setEnabled(true);
			bresol.setEnabled(true);
			initInjuryTimeStart();
			setTextInjuryTimeAka();
			setTextInjuryTimeAo();
			acontrol.notifyListeners(87,"");
		}
		
		if(event==152){
			acontrol.notifyListeners(153,"");
		}
		
		if(event==90){
			// Applies the combo's font size to the external display only, pushes names and
			// category from the fields to both displays, and saves the size.
			fontsizeakt=Integer.parseInt(fontsize.getSelectedItem().toString());
			anzeige.setNameFontSize(fontsizeakt);
			anzeige.setNames(taaka.getText().trim(), taao.getText().trim(), tfcategory.getText().trim());
			anzeigesmall.setNames(taaka.getText().trim(), taao.getText().trim(), tfcategory.getText().trim());	
			AnzeigePropertiesHelper.setFontsizenames(""+fontsizeakt);
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		if(event==127){
			// Event 127 replaces both names on both displays with a license notice and clears the
			// category.
			anzeige.setNameFontSize(fontsizeakt);
			anzeige.setNames("NO VALID LICENSE", "NO VALID LICENSE", "");
			anzeigesmall.setNames("NO VALID LICENSE", "NO VALID LICENSE", "");
		}
		
		if(event==92){
			taaka.setText("");
			taao.setText("");
			tfcategory.setText("");
		}
		
		// Event 126 always mirrors this panel; event 97 does so only when the simple design
		// property is not "false". A red first child of paka means the layout is normal, so the
		// rows are rebuilt with blue controls first.
		if((event==97 || event==126) && 
			!(event==97 && AnzeigePropertiesHelper.getPpusesimpledesign().equals("false"))){
			if(paka.getComponent(0).getForeground()==MainConstants.AKA_COLOR){
				paka.removeAll();
				pakas.removeAll();
				paos.removeAll();
				pakap.removeAll();
				paop.removeAll();	
				pbuttonsrw.removeAll();
				pbuttons.removeAll();
				pinjurytime.removeAll();
				
				paka.add(bpainfulholdao);
				paka.add(osaekomi2);
				paka.add(osaekomi1);
				paka.add(bpainfulholdaka);
				
				pakap.add(baoadd6);
				pakap.add(baoadd5);
				pakap.add(baoadd3);
				pakap.add(baoadd2);
				pakap.add(baoadd1);
				pakap.add(bakaadd1);
				pakap.add(bakaadd2);
				pakap.add(bakaadd3);
				pakap.add(bakaadd5);
				pakap.add(bakaadd6);
				
				pakap.add(baoadd6_m);
				pakap.add(baoadd5_m);
				pakap.add(baoadd3_m);
				pakap.add(baoadd2_m);
				pakap.add(baoadd1_m);
				pakap.add(bakaadd1_m);
				pakap.add(bakaadd2_m);
				pakap.add(bakaadd3_m);
				pakap.add(bakaadd5_m);
				pakap.add(bakaadd6_m);
								
				pakas.add(baowarningremove);
				pakas.add(baowarningadd);
				pakas.add(lwarnings);
				pakas.add(bakawarningadd);
				pakas.add(bakawarningremove);
				
				pinjurytime.add(baoinjurytimeremove);
				pinjurytime.add(baoinjurytimeadd);
				pinjurytime.add(bstartinjurytimeao);
				pinjurytime.add(laoinjurytime);
				pinjurytime.add(linjurytime);
				pinjurytime.add(lakainjurytime);
				pinjurytime.add(bstartinjurytimeaka);
				pinjurytime.add(bakainjurytimeadd);
				pinjurytime.add(bakainjurytimeremove);
				
				pbuttonsrw.add(lround);
				pbuttonsrw.add(jbrnew);
				pbuttonsrw.add(jbremove);
				pbuttonsrw.add(lnorounds);
				pbuttonsrw.add(cbnorounds);
				
				pbuttons.add(jbwinner2);
				pbuttons.add(jbwinner1);
				pbuttons.add(cbwintypes);
				
				panel.revalidate();
				panel.repaint();
			}
			else{
				paka.removeAll();
				pakas.removeAll();
				paos.removeAll();
				pakap.removeAll();
				paop.removeAll();
				pbuttonsrw.removeAll();
				pbuttons.removeAll();
				paka.add(bpainfulholdaka);
				paka.add(osaekomi1);
				paka.add(osaekomi2);
				paka.add(bpainfulholdao);
				pakap.add(bakaadd6);
				pakap.add(bakaadd5);
				pakap.add(bakaadd3);
				pakap.add(bakaadd2);
				pakap.add(bakaadd1);
				pakap.add(baoadd1);
				pakap.add(baoadd2);
				pakap.add(baoadd3);
				pakap.add(baoadd5);
				pakap.add(baoadd6);
				
				pakap.add(bakaadd6_m);
				pakap.add(bakaadd5_m);
				pakap.add(bakaadd3_m);
				pakap.add(bakaadd2_m);
				pakap.add(bakaadd1_m);
				pakap.add(baoadd1_m);
				pakap.add(baoadd2_m);
				pakap.add(baoadd3_m);
				pakap.add(baoadd5_m);
				pakap.add(baoadd6_m);
				
				pakas.add(bakawarningremove);
				pakas.add(bakawarningadd);
				pakas.add(lwarnings);
				pakas.add(baowarningadd);
				pakas.add(baowarningremove);
				
				pinjurytime.add(bakainjurytimeremove);
				pinjurytime.add(bakainjurytimeadd);
				pinjurytime.add(bstartinjurytimeaka);
				pinjurytime.add(lakainjurytime);
				pinjurytime.add(linjurytime);
				pinjurytime.add(laoinjurytime);
				pinjurytime.add(bstartinjurytimeao);
				pinjurytime.add(baoinjurytimeadd);
				pinjurytime.add(baoinjurytimeremove);
				
				pbuttonsrw.add(lround);
				pbuttonsrw.add(jbrnew);
				pbuttonsrw.add(jbremove);
				pbuttonsrw.add(lnorounds);
				pbuttonsrw.add(cbnorounds);
				
				pbuttons.add(jbwinner1);
				pbuttons.add(jbwinner2);
				pbuttons.add(cbwintypes);
				
				panel.revalidate();
				panel.repaint();
			}
			//Update flags UI
			updateSelectedCountries();			
		}
		
		if(event==43){
			// Stopping through bstop.doClick runs the normal stop path, including event 1 with the
			// round number.
			bstop.doClick();
		}
		
		if(event==185){
			// Event 185 resets the fight time to the default, shows it and sends event 2.
			seconds=MainConstants.getDEFAULT_FIGHT_TIME();
			tfsec.setText(""+seconds);
			acontrol.notifyListeners(2,""+seconds);	
		}
	}
	//-----------------------------------------------------------------------
		
	public void itemStateChanged(ItemEvent event){
		// Swing fires this twice per selection change, for deselect and select. Both runs store or
		// draw the same final state.
		Object source=event.getSource();
		
		// The text option is saved at once; any other source is a country combo, and both flags
		// are then redrawn.
		if(source.equals(cbtextoption)){
			if(cbtextoption.getSelectedIndex()==0){
				AnzeigePropertiesHelper.setPpfixedtext("false");	
			}
			else{
				AnzeigePropertiesHelper.setPpfixedtext("true");
			}
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
		
		else{
			//Update the flags on the display if setting the selected items in the comboboxes
			if(cbnation.getSelectedIndex()>0){
				anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
				anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
			}
			else{
				anzeige.setAkaText("");
				anzeigesmall.setAkaText("");
			}
			
			if(cbnation2.getSelectedIndex()>0){
				anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
				anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
			}
			else{
				anzeige.setAoText("");
				anzeigesmall.setAoText("");
			}
		}
	}
	
	/**
	 * Draws a flag only where the external display's label has no icon, as after a side swap. The
	 * preview follows the same selection, and index i again maps to NATIONSKURZ[i-1].
	 */
	public void updateSelectedCountries(){
		if(cbnation.getSelectedIndex()>0 && anzeige.getAka().getIcon()==null){
			anzeige.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
			anzeigesmall.setFlagAka(MainConstants.NATIONSKURZ[cbnation.getSelectedIndex()-1]);
		}
		if(cbnation2.getSelectedIndex()>0 && anzeige.getAo().getIcon()==null){
			anzeige.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
			anzeigesmall.setFlagAo(MainConstants.NATIONSKURZ[cbnation2.getSelectedIndex()-1]);
		}
	}
	
	public void updateWriteModePosition(IDrawRecord mitschrift,int akax,int akay,int aox, int aoy,int xrel,int yrel){
			// Stores the drawing record and the six positions used later by the winner handlers.
			// The buttons are enabled only with a record and six non-zero values; a single 0
			// disables both.
			this.mitschrift=mitschrift;
			this.akax=akax;
			this.akay=akay;
			this.aox=aox;
			this.aoy=aoy;
			this.xrel=xrel;
			this.yrel=yrel;
			
			if(mitschrift!=null)
				if(akax!=0 && akay!=0 && aox!=0 && aoy!=0 && xrel!=0 && yrel!=0){
					jbwinner1.setEnabled(true);
					jbwinner2.setEnabled(true);
				}
				else{
					jbwinner1.setEnabled(false);
					jbwinner2.setEnabled(false);							
				}
			else{
				jbwinner1.setEnabled(false);
				jbwinner2.setEnabled(false);			
			}
	}
	
	public static void main(String[]args){
		// AnzeigeMaster must exist before the panel, whose constructor reads the singleton. The
		// version check runs on a separate thread, and the license information screen opens last.
		new AnzeigeMaster(false);
		new AnzeigeControlPanel(false,-1);
		System.out.println("Check for SOFTWARE updates...");
		Thread versioncheckthread=new Thread(new VersionCheckerTask());
		versioncheckthread.start();
		new SETLicenseInformationScreen(null);
	}

	public void setMatchtime(String matchtime){
		// Saves the match time, then shows the stored value in tfsec; the clock itself changes
		// only through the reset or other events.
		AnzeigePropertiesHelper.setMatchtime(matchtime);
		AnzeigePropertiesHelper.saveAnzeigeProps();
		tfsec.setText(AnzeigePropertiesHelper.getMatchtime());
	}
	
	public void setRounds(String rounds){
		// Saves the count, then selects it, which fires the combo listener and sends event 158;
		// text that is not a number leaves the selection unchanged.
		try{
			AnzeigePropertiesHelper.setPpnumberofrounds(rounds);
			AnzeigePropertiesHelper.saveAnzeigeProps();
			cbnorounds.setSelectedItem(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()));
		}catch(NumberFormatException nfe){}
	}
	
	public boolean isAkaRightSide(){
		// True when the layout is mirrored, detected by the same first-child colour test that the
		// side swap uses.
		if(paka.getComponent(0).getForeground()==MainConstants.AKA_COLOR){
			return false;
		}
		return true;
	}
	

	public int getAkainjurytimeact() {
		return akainjurytimeact;
	}

	public void setAkainjurytimeact(int akainjurytimeact) {
		this.akainjurytimeact = akainjurytimeact;
	}

	public int getAoinjurytimeact() {
		return aoinjurytimeact;
	}

	public void setAoinjurytimeact(int aoinjurytimeact) {
		this.aoinjurytimeact = aoinjurytimeact;
	}

	public void setTextInjuryTimeAka(){
		// Shows the red medical-time seconds as a bare number.
		this.lakainjurytime.setText(""+getAkainjurytimeact());
	}
			
	public void setTextInjuryTimeAo(){
		this.laoinjurytime.setText(""+getAoinjurytimeact());
	}
	
	private void initInjuryTimeStart(){
		// Count-up mode starts both sides at 0, and count-down mode at 120 seconds.
		if(AnzeigePropertiesHelper.getTimeincrease().equals("true")){
			akainjurytimeact=0;
			aoinjurytimeact=0;
		}
		else{
			akainjurytimeact=120;
			aoinjurytimeact=120;
		}
	}

	public void disableWinnerButtons(){
		// Both stay disabled until the next updateWriteModePosition call with a record and
		// non-zero positions.
		this.jbwinner1.setEnabled(false);
		this.jbwinner2.setEnabled(false);
	}
	
	private void initWinTypes(){
		// Adds the blank entry first, then each win type's text in the key set's iteration order.
		Iterator<Integer> it=AnzeigeMaster.getInstance().getWintypes().keySet().iterator();
		cbwintypes.addItem("");
		while(it.hasNext()){
			int key=it.next();
			cbwintypes.addItem(AnzeigeMaster.getInstance().getWintypes().get(key));
		}
	}

	public LogComponent getLogcomp() {
		return logcomp;
	}

	public IDrawRecord getMitschrift() {
		return mitschrift;
	}
	
	public MainMenuAnzeige getMainmenu() {
		return mainmenu;
	}
	
	private void checkHideRounds(){
		// Hidden rounds also force the count to 1 through index 0, which fires the combo listener
		// to save it and send event 158. The properties are saved in either case.
		if(AnzeigePropertiesHelper.getPphiderounds().equals("false")){
			pbuttonsrw.setVisible(true);		
		}
		else{
			cbnorounds.setSelectedIndex(0);
			pbuttonsrw.setVisible(false);
		}
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}
}
