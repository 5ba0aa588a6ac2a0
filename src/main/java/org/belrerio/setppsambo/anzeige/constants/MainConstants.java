package org.belrerio.setppsambo.anzeige.constants;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours, fonts, resolutions, languages and nations shared by the whole display.
 */
public class MainConstants {

	// Plain Colors: the control panel compares them with ==, and the look and feel leaves them alone
	public static final Color AKA_COLOR = new Color(220, 0, 0);
	/**
	 * RED and BLUE stay the exact instances the control panel compares with ==, so they must not
	 * be replaced by equal copies.
	 */
	public static final Color AO_COLOR = new Color(0, 70, 230);
	public static final Color BACK_COLOR = Color.BLACK;
	public static final Color BACK_COLOR_WHITE = Color.WHITE;
	// clock digits on a black / white display
	public static final Color TIME_COLOR = Color.GREEN;
	/**
	 * Clock digits are black on a white display.
	 */
	public static final Color TIME_COLOR_WHITE = Color.BLACK;
	// text on a black / white display
	public static final Color NAME_COLOR = Color.WHITE;
	public static final Color NAME_COLOR_WHITE = Color.BLACK;
	// text on the red / blue round labels
	public static final Color MATCHES_ROUND_COLOR = Color.WHITE;
	public static final Color TIMER_DEFAULT_COLOR = Color.YELLOW;
	public static final Color TIMER_LABEL_COLOR = Color.YELLOW;

	/**
	 * Resolutions of the main display, WIDTHxHEIGHT; display mode = index + 1.
	 */
	public static final String[] DISPLAY_LABELS = { "800x600", "1024x768", "1280x720", "1280x1024", "1366x768",
	        "1920x1080" };

	/*
	 * Every Font[] and int[] below is indexed by display mode: 0 the control panel's preview,
	 * 1..6 the resolutions of DISPLAY_LABELS, 7 the 600x300 pop-up timers.
	 * The digits (Segment7) are (min + max) * 10 pt, the clock's tenths max * 10 pt; the scores on
	 * the main display use the factors * 1.3. Side by side, clock and both scores take about
	 * three quarters of the screen width.
	 */
	public static final int[] DISPLAY_SEGMENT_MIN_FACTOR = { 3, 3, 3, 5, 5, 5, 8, 5 };
	/**
	 * Each array below needs eight entries, one per mode, or a lookup for the pop-up timers (mode
	 * 7) throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] DISPLAY_SEGMENT_MAX_FACTOR = { 4, 6, 8, 9, 9, 10, 14, 10 };

	// the clock's colon
	public static final Font[] DISPLAY_FONT_AKAAO_TEXT = fonts(56, 72, 88, 112, 112, 120, 176, 120);
	// the leader mark next to a score
	public static final Font[] DISPLAY_FONT_AKAAO_LEADER_BIG = fonts(14, 20, 24, 30, 30, 32, 44, 30);
	// the warning circles, the pop-up timer's header
	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_BIG = fonts(14, 20, 24, 30, 30, 32, 44, 30);
	// the warning count
	public static final Font[] DISPLAY_FONT_AKAAO_SANKTIONS_BIG2 = fonts(16, 24, 28, 34, 34, 36, 50, 34);
	// the 20 hold-down boxes in one row
	public static final Font[] DISPLAY_FONT_AKAAO_ACTIVITY_TIME = fonts(10, 9, 12, 15, 15, 16, 24, 16);
	// the rounds strip
	public static final Font[] DISPLAY_FONT_MATCHES_ROUND = fonts(12, 16, 20, 24, 24, 26, 36, 20);

	/**
	 * Language names as the control panel compares them; LANGUAGES_ICONS is read by the same index.
	 */
	public static final String[] LANGUAGES = { "deutsch", "czech", "english", "francais", "turkce", "magyar",
	        "italiano", "russian", "nederlandse", "\u4e2d\u6587", "\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac",
	        "espanol", "dansk", "portugu\u00eas", "c\u0440\u043f\u0441\u043a\u0438", "\u0641\u0627\u0631\u0633\u06cc",
	        "\u0639\u0631\u0628\u0649", "rom\u00e2n\u0103" };

	// flags by IOC code, the same files as the nations' flags
	public static final String[] LANGUAGES_ICONS = { "images/flags/GER.png", "images/flags/CZE.png",
	        "images/flags/GBR.png", "images/flags/FRA.png", "images/flags/TUR.png", "images/flags/HUN.png",
	        "images/flags/ITA.png", "images/flags/RUS.png", "images/flags/NED.png", "images/flags/CHN.png",
	        "images/flags/GRE.png", "images/flags/ESP.png", "images/flags/DEN.png", "images/flags/POR.png",
	        "images/flags/SRB.png", "images/flags/IRI.png", "images/flags/KSA.png", "images/flags/ROU.png" };

	/**
	 * Country names, alphabetical; NATIONSKURZ holds their IOC codes by the same index.
	 */
	public static final String[] NATIONS = { "Afghanistan", "Albania", "Algeria", "American Samoa", "Andorra",
	        "Angola", "Antigua and Barbuda", "Argentina", "Armenia", "Aruba", "Australia", "Austria", "Azerbaijan",
	        "Bahamas", "Bahrain", "Bangladesh", "Barbados", "Belarus", "Belgium", "Belize", "Benin", "Bermuda",
	        "Bhutan", "Bolivia", "Bosnia and Herzegovina", "Botswana", "Brazil", "British Virgin Islands", "Brunei",
	        "Bulgaria", "Burkina Faso", "Burundi", "Cambodia", "Cameroon", "Canada", "Cape Verde", "Cayman Islands",
	        "Central African Republic", "Chad", "Chile", "China", "Chinese Taipei", "Colombia", "Comoros", "Congo",
	        "Cook Islands", "Costa Rica", "Croatia", "Cuba", "Cyprus", "Czech Republic",
	        "Democratic Republic of the Congo", "Denmark", "Djibouti", "Dominica", "Dominican Republic", "Ecuador",
	        "Egypt", "El Salvador", "Equatorial Guinea", "Eritrea", "Estonia", "Eswatini", "Ethiopia", "Fiji",
	        "Finland", "France", "Gabon", "Gambia", "Georgia", "Germany", "Ghana", "Great Britain", "Greece",
	        "Grenada", "Guam", "Guatemala", "Guinea", "Guinea-Bissau", "Guyana", "Haiti", "Honduras", "Hong Kong",
	        "Hungary", "Iceland", "India", "Indonesia", "Iran", "Iraq", "Ireland", "Israel", "Italy", "Ivory Coast",
	        "Jamaica", "Japan", "Jordan", "Kazakhstan", "Kenya", "Kiribati", "Kosovo", "Kuwait", "Kyrgyzstan", "Laos",
	        "Latvia", "Lebanon", "Lesotho", "Liberia", "Libya", "Liechtenstein", "Lithuania", "Luxembourg",
	        "Madagascar", "Malawi", "Malaysia", "Maldives", "Mali", "Malta", "Marshall Islands", "Mauritania",
	        "Mauritius", "Mexico", "Micronesia", "Moldova", "Monaco", "Mongolia", "Montenegro", "Morocco",
	        "Mozambique", "Myanmar", "Namibia", "Nauru", "Nepal", "Netherlands", "New Zealand", "Nicaragua", "Niger",
	        "Nigeria", "North Korea", "North Macedonia", "Norway", "Oman", "Pakistan", "Palau", "Palestine",
	        "Panama", "Papua New Guinea", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "Puerto Rico",
	        "Qatar", "Romania", "Russia", "Rwanda", "Saint Kitts and Nevis", "Saint Lucia",
	        "Saint Vincent and the Grenadines", "Samoa", "San Marino", "Sao Tome and Principe", "Saudi Arabia",
	        "Senegal", "Serbia", "Seychelles", "Sierra Leone", "Singapore", "Slovakia", "Slovenia",
	        "Solomon Islands", "Somalia", "South Africa", "South Korea", "South Sudan", "Spain", "Sri Lanka", "Sudan",
	        "Suriname", "Sweden", "Switzerland", "Syria", "Tajikistan", "Tanzania", "Thailand", "Timor-Leste", "Togo",
	        "Tonga", "Trinidad and Tobago", "Tunisia", "Turkey", "Turkmenistan", "Tuvalu", "Uganda", "Ukraine",
	        "United Arab Emirates", "United States", "United States Virgin Islands", "Uruguay", "Uzbekistan",
	        "Vanuatu", "Venezuela", "Vietnam", "Yemen", "Zambia", "Zimbabwe" };

	/**
	 * These codes must keep the same length and order as NATIONS; a new country is inserted into
	 * both at the same index, or every code after it shifts to the wrong name.
	 */
	public static final String[] NATIONSKURZ = { "AFG", "ALB", "ALG", "ASA", "AND",
	        "ANG", "ANT", "ARG", "ARM", "ARU", "AUS", "AUT", "AZE",
	        "BAH", "BRN", "BAN", "BAR", "BLR", "BEL", "BIZ", "BEN", "BER",
	        "BHU", "BOL", "BIH", "BOT", "BRA", "IVB", "BRU",
	        "BUL", "BUR", "BDI", "CAM", "CMR", "CAN", "CPV", "CAY",
	        "CAF", "CHA", "CHI", "CHN", "TPE", "COL", "COM", "CGO",
	        "COK", "CRC", "CRO", "CUB", "CYP", "CZE",
	        "COD", "DEN", "DJI", "DMA", "DOM", "ECU",
	        "EGY", "ESA", "GEQ", "ERI", "EST", "SWZ", "ETH", "FIJ",
	        "FIN", "FRA", "GAB", "GAM", "GEO", "GER", "GHA", "GBR", "GRE",
	        "GRN", "GUM", "GUA", "GUI", "GBS", "GUY", "HAI", "HON", "HKG",
	        "HUN", "ISL", "IND", "INA", "IRI", "IRQ", "IRL", "ISR", "ITA", "CIV",
	        "JAM", "JPN", "JOR", "KAZ", "KEN", "KIR", "KOS", "KUW", "KGZ", "LAO",
	        "LAT", "LBN", "LES", "LBR", "LBA", "LIE", "LTU", "LUX",
	        "MAD", "MAW", "MAS", "MDV", "MLI", "MLT", "MHL", "MTN",
	        "MRI", "MEX", "FSM", "MDA", "MON", "MGL", "MNE", "MAR",
	        "MOZ", "MYA", "NAM", "NRU", "NEP", "NED", "NZL", "NCA", "NIG",
	        "NGR", "PRK", "MKD", "NOR", "OMA", "PAK", "PLW", "PLE",
	        "PAN", "PNG", "PAR", "PER", "PHI", "POL", "POR", "PUR",
	        "QAT", "ROU", "RUS", "RWA", "SKN", "LCA",
	        "VIN", "SAM", "SMR", "STP", "KSA",
	        "SEN", "SRB", "SEY", "SLE", "SGP", "SVK", "SLO",
	        "SOL", "SOM", "RSA", "KOR", "SSD", "ESP", "SRI", "SUD",
	        "SUR", "SWE", "SUI", "SYR", "TJK", "TAN", "THA", "TLS", "TOG",
	        "TGA", "TTO", "TUN", "TUR", "TKM", "TUV", "UGA", "UKR",
	        "UAE", "USA", "ISV", "URU", "UZB",
	        "VAN", "VEN", "VIE", "YEM", "ZAM", "ZIM" };

	/**
	 * Name text options: index 0 free text (ppfixedtext false), index 1 fixed text (true).
	 */
	public static final String[] TEXT_OPTIONS = { "Free text", "Fixed text" };

	/**
	 * 300 seconds is a five-minute bout.
	 */
	private static final int DEFAULT_FIGHT_TIME = 300;

	/**
	 * Default bout length in seconds.
	 */
	public static int getDEFAULT_FIGHT_TIME() {
		return DEFAULT_FIGHT_TIME;
	}

	// Dialog bold, one size per display mode
	private static Font[] fonts(int... sizes) {
		// One font per argument, so each call above gives exactly as many modes as it lists sizes.
		Font[] ret = new Font[sizes.length];
		for (int i = 0; i < sizes.length; i++) {
			ret[i] = new Font(Font.DIALOG, Font.BOLD, sizes[i]);
		}
		return ret;
	}
}
