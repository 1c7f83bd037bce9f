package com.norvaza.common;

/**
 * Values shared by the client and the server: the folders of the clinic's document store, the
 * choices of the preferences and online booking screens, and the reports kept out of lists.
 */
public final class GlobalConstants {

	private GlobalConstants() {
	}

	/** The folders of the clinic's document store. */
	public enum ClinicDocumentFolder {
		PatientDocuments, OnlineForms, MergeTemplates, Faxes
	}

	/**
	 * How pop-ups show a client: always with the name, not once arrived ("Smart"), or never
	 * ("Disabled"); in the order of the preferences' Visible, Smart, Hidden choices.
	 */
	public static final String[] NOTIFICATION_MODES = { "Enabled", "Smart", "Disabled" };

	/** Fonts and sizes offered for the online booking page (labels FONT_FAMILY_ and FONT_SIZE_ + index). */
	public static final String[] FONT_FAMILIES = { "Arial", "Helvetica", "Georgia", "Times New Roman", "Verdana", "Open Sans" };
	public static final String[] FONT_SIZES = { "12px", "14px", "16px", "18px" };

	/** Theme colours of the online booking page (labels THEME_COLOR_ + name); "custom" takes a typed colour. */
	public static final String[] THEME_COLORS = { "blue", "green", "red", "orange", "purple", "grey", "custom" };

	/** Reports run by the program itself, not listed for users. */
	public static final long[] HIDDEN_REPORT_IDS = { 5002L };
}
