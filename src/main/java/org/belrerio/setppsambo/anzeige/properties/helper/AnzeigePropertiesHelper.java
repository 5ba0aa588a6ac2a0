/*
 * Gives each display setting a named getter and setter, and each one reads or writes one string
 * entry in the property set held by the single AnzeigeMaster instance. Every value is stored as
 * text: flags as "true" or "false", counts and sizes as decimal digits, paths as plain strings,
 * and an empty string where nothing is chosen. Setters only change that shared set. The settings
 * windows call saveAnzeigeProps right after a setter so the change is written out, and
 * loadAnzeigeProps refills the set. setDefaults writes a fixed starting value for most keys but
 * does not save them.
 */
package org.belrerio.setppsambo.anzeige.properties.helper;

import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;

public class AnzeigePropertiesHelper {

	/**
	 * Each getter asks AnzeigeMaster.getInstance() afresh, so it sees the current shared set,
	 * including values another window has just set.
	 */
	public static String getBackground(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppbackground");
	}
	
	public static String getPpfixedtext(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppfixedtext");
	}
	
	public static String getLanguage(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("language");
	}
	
	/**
	 * Delegates to the master's saveProps. Nothing else in this class writes the values out, so
	 * callers pair a setter with this call, as the settings windows do.
	 */
	public static void saveAnzeigeProps(){
		AnzeigeMaster.getInstance().saveProps();
	}
	
	public static void loadAnzeigeProps(){
		AnzeigeMaster.getInstance().loadProps();
	}
	
	/**
	 * Writes any key the caller names, including keys that have no named accessor here; key and
	 * text are passed through unchanged.
	 */
	public static void setAnzeigeProperty(String prop, String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty(prop, text);
	}
	
	public static void setBackground(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppbackground", text);
	}
	
	public static void setPpfixedtext(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppfixedtext", text);
	}
	
	public static void setLanguage(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("language", text);
	}
	
	public static String getFontsizenames(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("fontsizenames");
	}
	
	public static void setFontsizenames(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("fontsizenames", text);
	}
	
	public static String getHideoptions(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("hideoptions");
	}
	
	public static void setHideoptions(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("hideoptions", text);
	}
	
	public static String getWarnsound(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("warnsound");
	}
	
	public static void setWarnsound(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("warnsound", text);
	}
	
	/**
	 * Reads the key "setppsamboversion" even though the method name says fila.
	 */
	public static String getSetppfilaversion(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("setppsamboversion");
	}
	
	public static void setSetppfilaversion(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("setppsamboversion", text);
	}
	
	public static String getPpcountrycodenoflag(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcountrycodenoflag");
	}
	
	public static void setPpcountrycodenoflag(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcountrycodenoflag", text);
	}
	
	public static String getMatchtime(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("matchtime");
	}
	
	public static void setMatchtime(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("matchtime", text);
	}
	
	public static String getPplogo(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("pplogo");
	}
	
	public static void setPplogo(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("pplogo", text);
	}
	
	public static String getPpnumberofrounds(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppnumberofrounds");
	}
	
	public static void setPpnumberofrounds(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppnumberofrounds", text);
	}
	
	/**
	 * The stored key is "ppfilatimeincrease", not "timeincrease", so the accessor names and the
	 * key differ.
	 */
	public static String getTimeincrease(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppfilatimeincrease");
	}
	
	public static void setTimeincrease(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppfilatimeincrease", text);
	}
	
	public static String getPpcountries(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcountries");
	}
	
	public static void setPpcountries(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcountries", text);
	}
	
	public static String getPpcountrycodes(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcountrycodes");
	}
	
	public static void setPpcountrycodes(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcountrycodes", text);
	}
	
	public static String getPpcoloridleothercolor(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppcoloridleothercolor");
	}
	
	public static void setPpcoloridleothercolor(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppcoloridleothercolor", text);
	}
	
	public static String getPpblinkonpoint(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppblinkonpoint");
	}
	
	public static void setPpblinkonpoint(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppblinkonpoint", text);
	}
	
	public static String getPpfilabreaktime(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppfilabreaktime");
	}
	
	public static void setPpfilabreaktime(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppfilabreaktime", text);
	}
	
	public static String getPpusesimpledesign(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppusesimpledesign");
	}
	
	public static void setPpusesimpledesign(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppusesimpledesign", text);
	}
	
	public static String getPpuwwmode(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppuwwmode");
	}
	
	public static void setPpuwwmode(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppuwwmode", text);
	}
	
	public static String getPpuwwdefaulttime(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppuwwdefaulttime");
	}
	
	public static void setPpuwwdefaulttime(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("ppuwwdefaulttime", text);
	}
	
	public static String getPphiderounds(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("pphiderounds");
	}
	
	public static void setPphiderounds(String text){
		AnzeigeMaster.getInstance().getAnzeigeprops().setProperty("pphiderounds", text);
	}
	
	/**
	 * There is no named setter for this key and setDefaults does not touch it; in this class,
	 * setAnzeigeProperty is the only way to change it.
	 */
	public static String getPpserverurl(){
		return AnzeigeMaster.getInstance().getAnzeigeprops().getProperty("ppserverurl");
	}
	
	/**
	 * Sets eighteen keys to their starting values and does not call saveAnzeigeProps, so a caller
	 * that wants to keep them must save afterwards. The break time, the country list and codes,
	 * and the server address are not reset, so a custom break time survives a reset to defaults.
	 * Empty strings for warnsound and pplogo mean no sound and no logo, which the settings windows
	 * show as a blank field.
	 */
	public static void setDefaults(){
		setBackground("black");
		setPpfixedtext("false");
		setLanguage("english");
		setFontsizenames("20");
		setHideoptions("false");
		setWarnsound("");
		setSetppfilaversion("");
		setPpcountrycodenoflag("false");
		setMatchtime("");
		setPplogo("");
		// Numbers such as the round count, ppuwwmode and ppuwwdefaulttime are kept as text, and
		// whoever reads them must parse them.
		setPpnumberofrounds("1");
		setTimeincrease("true");
		setPpcoloridleothercolor("true");
		setPpblinkonpoint("true");
		setPpusesimpledesign("false");
		setPpuwwmode("1");
		setPpuwwdefaulttime("6");
		setPphiderounds("false");
	}
}
