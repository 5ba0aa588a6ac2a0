/*
 * Holds program-wide state: the properties, the verified license, the active language bundle, the
 * win types and per-round match times, and the current athletes, clubs, nations and category. Each
 * constructor registers itself as the instance returned by getInstance before running its init
 * steps, because those steps look the instance up through getInstance. The license path builds a
 * LicenseParam, wraps it in a LicenseManager, then verifies the installed license, falling back to
 * a caller-supplied license content when verification yields none. Language changes swap the
 * shared static resource bundle and relabel Swing option pane buttons.
 */
package org.belrerio.setppsambo.anzeige.beans;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

import org.belrerio.setppsambo.anzeige.AnzeigeControlPanel;
import org.belrerio.setppsambo.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppsambo.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppsambo.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppsambo.anzeige.utils.LicenseHelper;
import org.belrerio.setppsambo.anzeige.utils.Passwort;

public class AnzeigeMaster {
	/**
	 * Last constructed instance; getInstance returns null until a constructor has run, and a
	 * second construction replaces the first.
	 */
	private static AnzeigeMaster anzmaster;
	private Properties anzeigeprops = new Properties();
	private LicenseParam licenceParam;
	private LicenseManager licenseManager;
	private LicenseContent licenseContent;
	public static final String SUBJECT = "SET POINT PANEL SAMBO";
	/**
	 * Shared by all instances and loaded with the English bundle at class initialization, so
	 * lookups work before any language is chosen.
	 */
	private static ResourceBundle resourceBundle = ResourceBundle
			.getBundle("languages.english_ppfila");
	/**
	 * Starts empty, which matches none of the names tested in actualizeResourceBundle.
	 */
	private String langueage = "";
	/**
	 * Keyed by win type id; TreeMap keeps keys ascending, which gives the index order used by
	 * getWintypeID and getWintypeText.
	 */
	private TreeMap<Integer, String> wintypes = new TreeMap<Integer, String>();
	private int lastwintypeselected = -1;
	/**
	 * Round number to time value; storing a round twice keeps only its latest value.
	 */
	private HashMap<Integer, Integer> matchtime = new HashMap<Integer, Integer>();
	
	/**
	 * Current participants and category, held untyped; callers must cast back to whatever type
	 * they stored.
	 */
	private Object ath1;
	private Object ath2;
	private Object club1;
	private Object club2;
	private Object nat1;
	private Object nat2;
	private Object cat;
	private LicenseContent templicensecontent; //license content used when no verified license is available
	private AnzeigeControlPanel acp;
	/**
	 * True after the properties constructor, or when the boolean constructor is passed true.
	 */
	private boolean isembedded = false;
	
	public AnzeigeMaster(boolean isembedded){
		// Registered first because every init step below reaches this object through getInstance.
		anzmaster = this;
		this.isembedded = isembedded;
		anzmaster.loadProps();
		// License steps must run in this order: the manager is built from the param, and
		// verification uses the manager.
		anzmaster.initLicenseParam();
		anzmaster.initLicenseManager();
		anzmaster.initLicenseContent();
		anzmaster.checkLicense();
		anzmaster.initLanguage();
	}
	
	
	//embedded constructor, takes properties and license content supplied by the caller
	public AnzeigeMaster(Properties anzeigeprops, LicenseContent templicensecontent){
		anzmaster = this;
		this.isembedded = true;
		// Set before initLicenseContent so the holder check and getLicenseContent can fall back to
		// it.
		this.templicensecontent = templicensecontent;
		// Uses the caller's Properties object directly instead of reading the properties file.
		anzmaster.setAnzeigeprops(anzeigeprops);
		anzmaster.initLicenseParam();
		anzmaster.initLicenseManager();
		anzmaster.initLicenseContent();
		anzmaster.checkLicense();
		anzmaster.initLanguage();	
	}
	

	public static AnzeigeMaster getInstance() {
		return anzmaster;
	}
	
	
	
	public LicenseContent getTemplicensecontent() {
		return templicensecontent;
	}


	public void setTemplicensecontent(LicenseContent templicensecontent) {
		this.templicensecontent = templicensecontent;
	}


	public Properties getAnzeigeprops() {
		return anzeigeprops;
	}
	
	public void initLanguage(){
		// If the helper returns null or an empty string, setLangueage leaves the current language
		// and bundle unchanged.
		setLangueage(AnzeigePropertiesHelper.getLanguage());
	}

	public void setAnzeigeprops(Properties wkvprops) {
		anzeigeprops = wkvprops;
	}

	public void loadProps() {
		// Relative path, resolved against the process working directory; load adds to any keys
		// already present.
		try (FileInputStream fis = new FileInputStream("props/set.properties")) {
			anzeigeprops.load(fis);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing file, applies the helper's defaults instead of
			// aborting construction.
			AnzeigePropertiesHelper.setDefaults();
		}
	}

	public void saveProps() {
		// Rewrites the whole file; a failure is only printed, so callers are not told the save
		// failed.
		try (FileOutputStream fos = new FileOutputStream("props/set.properties")) {
			anzeigeprops.store(fos, "set main properties");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("serial")
	private void initLicenseParam() {
		// Anonymous LicenseParam supplying subject, preference node, public keystore resource and
		// cipher parameters to the LicenseManager.
		licenceParam = new LicenseParam() {
			KeyStoreParam keyStoreParam = new KeyStoreParam() {
				public InputStream getStream() throws IOException {
					String resourceName = "/keystore/publicSETCerts.store";
					InputStream in = this.getClass().getResourceAsStream(
							"/keystore/publicSETCerts.store");
					// getResourceAsStream returns null for an absent classpath resource; turning
					// that into FileNotFoundException makes the keystore read fail with an
					// exception.
					if (in == null) {
						throw new FileNotFoundException("/keystore/publicSETCerts.store");
					}
					return in;
				}

				public String getAlias() {
					return Passwort
							.deobfuscate("1y7v1yte1sho1u2w1thh1th51u2e1shu1yt81y83");
				}

				public String getStorePwd() {
					return Passwort
							.deobfuscate("1ym71wmh1jda1vgf1jg01wnp1ym7");
				}

				public String getKeyPwd() {
					return null;
				}
			};

			CipherParam cipherParam = new CipherParam() {
				public String getKeyPwd() {
					return Passwort
							.deobfuscate("1x111saj1y0s19q71y0y1sar1x1l");
				}
			};

			public String getSubject() {
				return SUBJECT;
			}

			public Preferences getPreferences() {
				// Per-user preference node handed to the license manager, where it keeps the
				// installed license.
				return Preferences.userRoot().node("/set/pointpanelsambo");

			}

			public KeyStoreParam getKeyStoreParam() {
				return keyStoreParam;
			}

			public CipherParam getCipherParam() {
				return cipherParam;
			}
		};
	}

	private void initLicenseManager() {
		// Reads the param through getInstance, so initLicenseParam must already have run on the
		// registered instance.
		licenseManager = new LicenseManager(getInstance().getLicenceParam());
	}

	public void initLicenseContent() {
		try {
			// Any exception from verification or from the holder check below ends in the catch,
			// leaving licenseContent null.
			licenseContent = getInstance().getLicenseManager().verify();
			// Goes through getLicenseContent, so when verify gave null the caller-supplied
			// content's holder is tested instead.
			if (getInstance().getLicenseContent() != null) {
				// Takes the holder text after its first '=': a holder printing as CN=Club yields
				// Club; with no '=' indexOf gives -1 and the whole text is used. The transformed
				// result is looked up in LicenseHelper.LBL.
				if (LicenseHelper.LBL
						.containsKey(Passwort
								.obfuscate(getInstance()
										.getLicenseContent()
										.getHolder()
										.toString()
										.substring(
												getInstance()
														.getLicenseContent()
														.getHolder()
														.toString()
														.indexOf("=") + 1)))) {
					// On a match the installed license is deleted, the manager rebuilt and
					// verification run again, so licenseContent reflects the state after deletion.
					LicenseHelper.deleteLicense();
					getInstance().initLicenseManager();
					licenseContent = getInstance().getLicenseManager().verify();
				}
			}
		} catch (Exception e) {
			licenseContent = null;
		}
	}

	public void checkLicense() {
		if (getInstance().getLicenseContent() == null) {
		}
	}

	public LicenseParam getLicenceParam() {
		return licenceParam;
	}

	public void setLicenceParam(LicenseParam licenceParam) {
		this.licenceParam = licenceParam;
	}

	public LicenseManager getLicenseManager() {
		return licenseManager;
	}

	public void setLicenseManager(LicenseManager licenseManager) {
		this.licenseManager = licenseManager;
	}
	
	public LicenseContent getLicenseContent() {
		// Falls back to the caller-supplied content only when no verified license exists; a
		// verified license always takes precedence.
		if(licenseContent == null && templicensecontent != null){
			return templicensecontent;
		}
		return licenseContent;
	}

	public void setLicenseContent(LicenseContent licenseContent) {
		this.licenseContent = licenseContent;
	}

	public String getLangueage() {
		return langueage;
	}

	public void setLangueage(String langueage) {
		// Null or empty input is ignored, keeping the current language, bundle and button labels.
		if (langueage != null && !langueage.equals("")) {
			this.langueage = langueage;
			actualizeResourceBundle();
			// Runs after the bundle switch so the standard option pane button captions follow the
			// newly selected language.
			UIManager.put("OptionPane.cancelButtonText",
					AnzeigeResource.getResourceString("logon.button.cancel"));
			UIManager.put("OptionPane.noButtonText",
					AnzeigeResource.getResourceString("general.no"));
			UIManager.put("OptionPane.okButtonText",
					AnzeigeResource.getResourceString("general.ok"));
			UIManager.put("OptionPane.yesButtonText",
					AnzeigeResource.getResourceString("general.yes"));
		}
	}

	public ResourceBundle getResourceBundle() {
		try {
			// Reloads only when the bundle was cleared; a missing bundle leaves null for the
			// caller to handle.
			if (resourceBundle == null) {
				actualizeResourceBundle();
			}
		} catch (MissingResourceException x) {
			resourceBundle = null;
		}
		return resourceBundle;
	}

	public void setResourceBundle(ResourceBundle resourceBundle) {
		AnzeigeMaster.resourceBundle = resourceBundle;
	}

	private void actualizeResourceBundle() {
		// Exact, case-sensitive comparison against fixed names; a language that matches none
		// leaves the current bundle in place.
		if (getInstance().getLangueage().equals("deutsch")) {
			resourceBundle = ResourceBundle.getBundle("languages.deutsch_ppfila");
		}
		if (getInstance().getLangueage().equals("english")) {
			resourceBundle = ResourceBundle.getBundle("languages.english_ppfila");
		}
		if (getInstance().getLangueage().equals("czech")) {
			resourceBundle = ResourceBundle.getBundle("languages.czech_ppfila");
		}
		if (getInstance().getLangueage().equals("francais")) {
			resourceBundle = ResourceBundle.getBundle("languages.francais_ppfila");
		}
		if (getInstance().getLangueage().equals("francais")) {
			resourceBundle = ResourceBundle.getBundle("languages.francais_ppfila");
		}
		if (getInstance().getLangueage().equals("turkce")) {
			resourceBundle = ResourceBundle.getBundle("languages.turkce_ppfila");
		}
		if (getInstance().getLangueage().equals("magyar")) {
			resourceBundle = ResourceBundle.getBundle("languages.magyar_ppfila");
		}
		if (getInstance().getLangueage().equals("italiano")) {
			resourceBundle = ResourceBundle.getBundle("languages.italiano_ppfila");
		}
		if (getInstance().getLangueage().equals("russian")) {
			resourceBundle = ResourceBundle.getBundle("languages.russian_ppfila");
		}
		if (getInstance().getLangueage().equals("nederlandse")) {
			resourceBundle = ResourceBundle.getBundle("languages.nederlandse_ppfila");
		}
		// Names written as Unicode escapes compare as the escaped characters, so the stored
		// language value must hold those exact characters.
		if (getInstance().getLangueage().equals("\u4E2D\u6587")) {
			resourceBundle = ResourceBundle.getBundle("languages.chinese_ppfila");
		}
		if (getInstance().getLangueage().equals("\u03B5\u03BB\u03BB\u03B7\u03BD\u03B9\u03BA\u03AC")) {
			resourceBundle = ResourceBundle.getBundle("languages.greek_ppfila");
		}
		if (getInstance().getLangueage().equals("espanol")) {
			resourceBundle = ResourceBundle.getBundle("languages.espanol_ppfila");
		}
		if (getInstance().getLangueage().equals("dansk")) {
			resourceBundle = ResourceBundle.getBundle("languages.danish_ppfila");
		}
		
		if (getInstance().getLangueage().equals("portugu\u00EAs")) {
			resourceBundle = ResourceBundle.getBundle("languages.portuguese_pp");
		}
		if (getInstance().getLangueage().equals("c\u0440\u043F\u0441\u043A\u0438")) {
			resourceBundle = ResourceBundle.getBundle("languages.serbian_pp");
		}
		if (getInstance().getLangueage().equals("\u0641\u0627\u0631\u0633\u06CC")) {
			resourceBundle = ResourceBundle.getBundle("languages.persian_pp");
		}
		if (getInstance().getLangueage().equals("\u0639\u0631\u0628\u0649")) {
			resourceBundle = ResourceBundle.getBundle("languages.arabic_pp");
		}
		if (getInstance().getLangueage().equals("rom\u00E2n\u0103")) {
			resourceBundle = ResourceBundle.getBundle("languages.romana_pp");
		}
		
	}


	public TreeMap<Integer, String> getWintypes() {
		return wintypes;
	}

	public void setWintypes(TreeMap<Integer, String> wintypes) {
		this.wintypes = wintypes;
	}
	
	/**
	 * Walks keys in ascending order and returns the index-th one: keys {3, 7, 9} with index 1 give
	 * 7; a negative index, or one at or past the size, gives -1.
	 */
	public int getWintypeID(int index){
		Iterator<Integer> it = getWintypes().keySet().iterator();
		int count = 0;
		while(it.hasNext()){
			int id = it.next();
			if(count == index) 
				return id;
			count += 1;
		}
		return -1;
	}

	/**
	 * Same walk as getWintypeID but returns the mapped text; an out-of-range index gives an empty
	 * string.
	 */
	public String getWintypeText(int index){
		Iterator<Integer> it = getWintypes().keySet().iterator();
		int count = 0;
		while(it.hasNext()){
			int id = it.next();
			if(count == index) 
				return getWintypes().get(id);
			count += 1;
		}
		return "";
	}
	
	public boolean hasWinTypes(){
		if(getWintypes().size() > 0)
			return true;
		return false;
	}

	public void resetMatchtime() {
		// After clearing, getMatchtime returns 0 until setMatchtimeRound is called again.
		matchtime.clear();
	}

	public void setMatchtimeRound(int round, int seconds){
		// Stores the configured match time minus the given seconds: a configured 180 with seconds
		// 45 stores 135 for that round.
		int time = MatchtimeHelper.getMatchtime() - seconds;
		matchtime.put(round, time);
	}

	/**
	 * Sums the value of every stored round: rounds storing 135 and 180 give 315, and no rounds
	 * give 0.
	 */
	public int getMatchtime(){
		int totalmatchtime = 0;
		Iterator<Integer> it = matchtime.keySet().iterator();
		while(it.hasNext()){
			int round = it.next();
			totalmatchtime += matchtime.get(round);
		}
		return totalmatchtime;
	}


	public Object getAth1() {
		return ath1;
	}


	public void setAth1(Object ath1) {
		this.ath1 = ath1;
	}


	public Object getAth2() {
		return ath2;
	}


	public void setAth2(Object ath2) {
		this.ath2 = ath2;
	}


	public Object getClub1() {
		return club1;
	}


	public void setClub1(Object club1) {
		this.club1 = club1;
	}


	public Object getClub2() {
		return club2;
	}


	public void setClub2(Object club2) {
		this.club2 = club2;
	}


	public Object getNat1() {
		return nat1;
	}


	public void setNat1(Object nat1) {
		this.nat1 = nat1;
	}


	public Object getNat2() {
		return nat2;
	}


	public void setNat2(Object nat2) {
		this.nat2 = nat2;
	}


	public Object getCat() {
		return cat;
	}

	public void setMatchtime(HashMap<Integer, Integer> matchtime){
		// Keeps a reference to the caller's map, so later changes made through that map show up in
		// getMatchtime.
		this.matchtime = matchtime;
	}

	public void setCat(Object cat) {
		this.cat = cat;
	}


	public AnzeigeControlPanel getAcp() {
		return acp;
	}


	public void setAcp(AnzeigeControlPanel acp) {
		this.acp = acp;
	}


	public int getLastwintypeselected() {
		return lastwintypeselected;
	}
	
	
	public void setLastwintypeselected(int lastwintypeselected) {
		this.lastwintypeselected = lastwintypeselected;
	}
	
	public boolean isIsembedded() {
		return isembedded;
	}
	
	public void setIsembedded(boolean isembedded) {
		this.isembedded = isembedded;
	}

}
