/*
 * Builds the display window's whole menu bar in one constructor. Most plain items only forward
 * their clicks to the ActionListener passed in. Because those items set no action command, each
 * reports its displayed, mostly localized text, and the caller uses that text to tell them apart.
 * The mode radio items and most checkboxes load their start state from AnzeigePropertiesHelper. On
 * each click they write the new value back and save the properties. Some items also open a
 * settings window beside notifying the shared listener.
 */
package org.belrerio.setppsambo.anzeige.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.belrerio.setppsambo.anzeige.AnzeigeController;
import org.belrerio.setppsambo.anzeige.constants.MainConstants;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppsambo.anzeige.settings.SettingsBreak;
import org.belrerio.setppsambo.anzeige.settings.SettingsSounds;
import org.belrerio.setppsambo.anzeige.utils.FehlerFenster;

/**
 * Provides a menu.
 */
public class MainMenuAnzeige extends JMenuBar {

	private static final long serialVersionUID = 2186548401516718681L;
	private JCheckBoxMenuItem idleColorItem;
	private JCheckBoxMenuItem blinkOnPointItem;
	private JCheckBoxMenuItem simpleDesignItem;
	private JRadioButtonMenuItem combatSamboItem;
	private JRadioButtonMenuItem sportSamboItem;
	private JCheckBoxMenuItem simpleClockItem;
	private JCheckBoxMenuItem hideRoundsItem;
	private AnzeigeController anzeigeController;
	
	/**
	 * @param listener
	 *            an action listener
	 */
	public MainMenuAnzeige(final ActionListener listener, boolean embedded, AnzeigeController controller) {
		super();

		this.anzeigeController = controller;
		
		JMenu menu = new JMenu(AnzeigeResource.getResourceString("nextfight.menu.view.main"));
		menu.setIcon(new ImageIcon("images/application.png"));
		JMenuItem subMenu = new JMenuItem(AnzeigeResource.getResourceString("general.autoadjust"));
		subMenu.setIcon(new ImageIcon("images/arrow_inout.png"));
		subMenu.addActionListener(listener);
		menu.add(subMenu);
		menu.addSeparator();
		subMenu = new JMenuItem(AnzeigeResource.getResourceString("nextfight.fullscreen.menu"));
		subMenu.setIcon(new ImageIcon("images/arrow_out.png"));
		subMenu.addActionListener(listener);
		menu.add(subMenu);
		subMenu = new JMenuItem(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder"));
		subMenu.setIcon(new ImageIcon("images/application_form_delete.png"));
		subMenu.addActionListener(listener);
		menu.add(subMenu);
		subMenu = new JMenuItem(AnzeigeResource.getResourceString("nextfight.menu.showframeborder"));
		subMenu.setIcon(new ImageIcon("images/application_form_add.png"));
		subMenu.addActionListener(listener);
		menu.add(subMenu);
		add(menu);
		
		menu = new JMenu(AnzeigeResource.getResourceString("main.menu.background"));
		menu.setIcon(new ImageIcon("images/bg_edit.png"));		
		subMenu = new JMenuItem(AnzeigeResource.getResourceString("main.menu.blackmode"));
		subMenu.setIcon(new ImageIcon("images/bg_black.png"));
		subMenu.addActionListener(listener);
		menu.add(subMenu);
		subMenu = new JMenuItem(AnzeigeResource.getResourceString("main.menu.whitemode"));
		subMenu.setIcon(new ImageIcon("images/bg_white.png"));
		subMenu.addActionListener(listener);
		menu.add(subMenu);
		add(menu);
	
		// The title joins a fixed prefix to a localized string. The separator is added first, so
		// it sits above the menu's single item.
		menu = new JMenu("Point Panel "+AnzeigeResource.getResourceString("license.manager.title"));
		menu.setIcon(new ImageIcon("images/license_key.png"));
		menu.addSeparator();
		JMenuItem subItem = new JMenuItem(AnzeigeResource.getResourceString("license.manager.title"));
		subItem.addActionListener(listener);
		menu.add(subItem);
		add(menu);
		
		if (!embedded) {
			menu = new JMenu(AnzeigeResource.getResourceString("general.language"));
			// Switches to a heavyweight popup so the menu is not drawn underneath heavyweight
			// components in the window.
			menu.getPopupMenu().setLightWeightPopupEnabled(false);
			// LANGUAGES and LANGUAGES_ICONS are read with the same index. The icon array must be
			// at least as long as the name array, or this loop throws.
			for (int i = 0; i < MainConstants.LANGUAGES.length; i++) {
				subMenu = new JMenuItem(MainConstants.LANGUAGES[i]);
				subMenu.setIcon(new ImageIcon(MainConstants.LANGUAGES_ICONS[i]));
				subMenu.addActionListener(listener);
				menu.add(subMenu);
			}
			add(menu);
		} 	 	
		
		//ruleset
		menu = new JMenu("Mode");
		menu.setIcon(new ImageIcon("images/protest16.png"));
		// The ButtonGroup keeps at most one mode selected. If the stored mode is neither "1" nor
		// "2", both items start unselected.
		ButtonGroup menuPpuwwGroup = new ButtonGroup();  
		
		combatSamboItem = new JRadioButtonMenuItem();
		combatSamboItem.setText("Combat Sambo");
		// equals is called on the stored value, so getPpuwwmode must not return null here.
		if(AnzeigePropertiesHelper.getPpuwwmode().equals("1")){
			combatSamboItem.setSelected(true);
		}
		combatSamboItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {					
				// Clicking a radio item in a group leaves it selected, so this stores "1". The
				// save runs in any case.
				if(combatSamboItem.isSelected()){
					AnzeigePropertiesHelper.setPpuwwmode("1");
				}
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}		
		});


		menuPpuwwGroup.add(combatSamboItem);
		menu.add(combatSamboItem);	
		
		sportSamboItem = new JRadioButtonMenuItem();	
		sportSamboItem.setText("Sport Sambo");
		if(AnzeigePropertiesHelper.getPpuwwmode().equals("2")){
			sportSamboItem.setSelected(true);
		}
		sportSamboItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {					
				// Same pattern as Combat Sambo, with "2" as the stored mode.
				if(sportSamboItem.isSelected()){
					AnzeigePropertiesHelper.setPpuwwmode("2");
				}
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}   	    
		});   	
		menuPpuwwGroup.add(sportSamboItem);
		menu.add(sportSamboItem);
		
		this.add(menu);

		
		
		menu = new JMenu(AnzeigeResource.getResourceString("settings.others"));
		menu.setIcon(new ImageIcon("images/Sknife.gif"));
		subMenu = new JMenuItem(AnzeigeResource.getResourceString("general.sounds"));
		subMenu.setIcon(new ImageIcon("images/sound.png"));
		subMenu.addActionListener(listener);
		// A click runs both the shared listener and this handler. Constructing SettingsSounds is
		// what opens the sound settings.
		subMenu.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				new SettingsSounds();
			}
			
		});
		menu.add(subMenu);
		
		// menu.add returns the item it added, so the icon and listener below apply to the "logo"
		// entry.
		subMenu = menu.add(new JMenuItem("logo"));
		subMenu.setIcon(new ImageIcon("images/image.gif"));		
		subMenu.addActionListener(listener);
		
		menu.addSeparator();
		subMenu = new JMenuItem("break");
		subMenu.addActionListener(listener);		
		// As with sounds, the shared listener is told about the click and a SettingsBreak window
		// is created as well.
		subMenu.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				new SettingsBreak();
			}
			
		});
		menu.add(subMenu);		
		
	
		menu.addSeparator();		
		idleColorItem = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("setting.color.id"));
		idleColorItem.setActionCommand(AnzeigeResource.getResourceString("setting.color.id"));
		// Stores the check state as "true" or "false" and saves. Any exception from setting or
		// saving is caught and dropped, so the checkbox stays toggled with no message.
		idleColorItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {					
				try{
					if(idleColorItem.isSelected()){
						AnzeigePropertiesHelper.setPpcoloridleothercolor("true");
					}else{
						AnzeigePropertiesHelper.setPpcoloridleothercolor("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}catch(Exception ex){}
			}   	    
		});   		
		// setSelected fires no ActionEvent, so loading the stored value here does not run the
		// listener above or save anything.
		if(AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")){
			idleColorItem.setSelected(true);
		}else{
			idleColorItem.setSelected(false);
		}
		menu.add(idleColorItem);
		
		// Same pattern as the idle colour item, for the blink-on-point setting.
		blinkOnPointItem = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("setting.point.blink"));
		blinkOnPointItem.setActionCommand(AnzeigeResource.getResourceString("setting.point.blink"));
		blinkOnPointItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {					
				try{
					if(blinkOnPointItem.isSelected()){
						AnzeigePropertiesHelper.setPpblinkonpoint("true");
					}else{
						AnzeigePropertiesHelper.setPpblinkonpoint("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}catch(Exception ex){}
			}   	    
		});   		
		if(AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")){
			blinkOnPointItem.setSelected(true);
		}else{
			blinkOnPointItem.setSelected(false);
		}
		menu.add(blinkOnPointItem);	
	

		
		
		menu.addSeparator();		
		simpleDesignItem = new JCheckBoxMenuItem("Use simple design");
		// After saving, this also shows a window with the restart message from the resources. The
		// design choice is only written to the properties here.
		simpleDesignItem.addActionListener(new ActionListener() {				
			public void actionPerformed(ActionEvent e) {					
				try{
					if(simpleDesignItem.isSelected()){
						AnzeigePropertiesHelper.setPpusesimpledesign("true");
					}else{
						AnzeigePropertiesHelper.setPpusesimpledesign("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
					new FehlerFenster(AnzeigeResource.getResourceString("message.restart.system"));
				}catch(Exception ex){				
				}
			}   	    
		});  

		if(AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")){
			simpleDesignItem.setSelected(true);
		}else{
			simpleDesignItem.setSelected(false);
		}	
		
		menu.add(simpleDesignItem);
		
		
		
		
		menu.addSeparator();		
		simpleClockItem = new JCheckBoxMenuItem("Simple increasing clock");
		
		// The state is set before the listener is added here. The order does not matter, because
		// setSelected triggers no save either way.
		if(AnzeigePropertiesHelper.getTimeincrease().equals("true")){
			simpleClockItem.setSelected(true);
		}else{
			simpleClockItem.setSelected(false);
		}
		
		simpleClockItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {					
				try{
					if(simpleClockItem.isSelected()){
						AnzeigePropertiesHelper.setTimeincrease("true");
					}else{
						AnzeigePropertiesHelper.setTimeincrease("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				}catch(Exception ex){
				}
			}   	    
		});   
		
		menu.add(simpleClockItem);


		menu.addSeparator();		
		hideRoundsItem = new JCheckBoxMenuItem("Hide Rounds");
		
		// Unlike the other checkboxes, Hide Rounds only reaches the shared listener. The stored
		// value sets its start state, and this class never writes it back.
		hideRoundsItem.addActionListener(listener);
		
		
		if(AnzeigePropertiesHelper.getPphiderounds().equals("true")){
			hideRoundsItem.setSelected(true);
		}else{
			hideRoundsItem.setSelected(false);
		}
		
		menu.add(hideRoundsItem);
		
		
		this.add(menu);
	
		menu = new JMenu("?");
		menu.addSeparator();		
		// The about text is the localized label plus a fixed product name, and the shared listener
		// receives this whole string as the command.
		subMenu = new JMenuItem(AnzeigeResource.getResourceString("main.menu.help.about")+" SET Point Panel SAMBO");
		subMenu.addActionListener(listener);
		menu.add(subMenu);
		this.add(menu);
	}

	/**
	 * JMenuBar accepts any component, so the button is appended after the menus already added.
	 */
	public void addButton(JButton button) {
		this.add(button);
	}

}
