package com.norvaza.scheduling.client.ui.common;

import com.norvaza.oms.common.OMSUtil;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Provide localization for UI labels.
 */
public class LocalizedPanel extends javax.swing.JPanel {

	/**
	 * Labels defined as a resource bundle - this way labels can be kept in a
	 * properties file.
	 */
	public static ResourceBundle labels;

	/**
	 * Declared before the static block, which runs in textual order, so logger is set when
	 * loadLabels logs.
	 */
	protected static Logger logger = Logger.getLogger(LocalizedPanel.class);

	static {
		// Preferred locale is read from a JNLP system property. If no value
		// is set, the root locale is used.
		loadLabels();
	}

	/**
	 * Initialize the language translation file.
	 */
	private static void loadLabels() {
		// Runs from the static initializer. An already loaded bundle is kept.
		if (labels == null) {
			String preferredLocale = System
					.getProperty("jnlp.CLINIC_PREFERRED_LANGUAGE");

			if (preferredLocale == null) {
				// Use the root locale
				logger.debug("No preferred language specified");
				labels = ResourceBundle.getBundle(
						"com/blueprint/scheduling/client/ui/resources/i18n/OMSSchedulingLabels",
						Locale.ROOT);
			} else {
				logger.debug("Preferred language is " + preferredLocale);
				String lang = null;
				String country = null;
				String variant = "";

				// The value is read as language_country[_variant]. The language token is
				// required; a missing country is left blank. Any further tokens are joined back with "_" into the variant:
				// "en_US_A_B" gives en, US and "A_B".
				StringTokenizer st = new StringTokenizer(preferredLocale, "_");
				lang = st.nextToken();
				country = st.hasMoreTokens() ? st.nextToken() : "";
				while (st.hasMoreTokens()) {
					variant += st.nextToken();
					if (st.hasMoreTokens()) {
						variant += "_";
					}
				}

				// With a blank variant the two-part Locale is used instead.
				if (OMSUtil.nullIfBlank(variant) != null) {
					labels = ResourceBundle
							.getBundle(
									"com/blueprint/scheduling/client/ui/resources/i18n/OMSSchedulingLabels",
									new Locale(lang, country, variant));
				} else {
					labels = ResourceBundle
							.getBundle(
									"com/blueprint/scheduling/client/ui/resources/i18n/OMSSchedulingLabels",
									new Locale(lang, country));
				}
			}
		}
	}

}
