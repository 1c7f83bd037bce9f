/*
 * Entry form for a trip location's telephone, fax, website and email, laid out as a row of four
 * labels above a row of four fields. Each field's document reports edits to the inherited
 * documentListener, and markEdited recomputes whether the form is valid. loadTrip copies a Trip's
 * values into the fields, and the getters read them back trimmed, with blank text turned to null.
 */
package com.norvaza.oms.gui.admin.trip;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import javax.swing.ImageIcon;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

public class TripLocationDetailsPanel extends OMSEntryPanel {
	private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
	private JLabel telephoneLabel;
	private JTextField telephoneField;
	private JLabel faxLabel;
	private JTextField faxField;
	private JLabel websiteLabel;
	private JTextField websiteField;
	private JLabel emailLabel;
	private JFormattedTextField emailField;

	public TripLocationDetailsPanel() {
		// Four 200-pixel columns separated by unrelated gaps; labels fill the first row and fields
		// the second.
		super(new MigLayout("insets 0, fill", "[200]unrel[200]unrel[200]unrel[200]", "[]rel[]"));
		initComponents();
		telephoneField.getDocument().addDocumentListener(documentListener);
		faxField.getDocument().addDocumentListener(documentListener);
		websiteField.getDocument().addDocumentListener(documentListener);
		emailField.getDocument().addDocumentListener(documentListener);
		// Sets the starting validity; the empty telephone field makes the new form invalid.
		markEdited();
	}

	private void initComponents() {
		telephoneLabel = new JLabel();
		// The trailing asterisk marks the only field markEdited treats as required.
		telephoneLabel.setText(labels.getString("TELEPHONE_NO_LABEL") + " *");
		add(telephoneLabel);

		faxLabel = new JLabel();
		faxLabel.setText(labels.getString("FAX_NO_LABEL"));
		add(faxLabel);

		websiteLabel = new JLabel();
		websiteLabel.setText(labels.getString("WEBSITE_URL_LABEL"));
		add(websiteLabel);

		emailLabel = new JLabel();
		emailLabel.setText(labels.getString("EMAIL_ADDRESS_LABEL"));
		add(emailLabel, "split 2");
		// The tooltip text holds a placeholder that is replaced with the user guide link, and the
		// same link is the label's click target.
		add(new LinkLabel(infoIcon, new HtmlToolTip(labels.getString("LOCATION_EMAIL_ADDRESS_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_MANAGING_LOCATIONS", labels.getString("USER_GUIDE_URL_MANAGING_LOCATIONS"))), GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_MANAGING_LOCATIONS")), "wrap");

		telephoneField = new JTextField();
		add(telephoneField, "height 24!, growx");

		faxField = new JTextField();
		add(faxField, "height 24!, growx");

		websiteField = new JTextField();
		add(websiteField, "height 24!, growx");

		emailField = new JFormattedTextField();
		((AbstractDocument)emailField.getDocument()).setDocumentFilter(new InputValidatingFilter(50, labels.getString("EMAIL_VALID_CHARS"), false));
		add(emailField, "height 24!, growx");
	}

	@Override
	public void markEdited() {
		// Telephone must be non-blank, website may be blank but otherwise must be a URL, and email
		// is checked on the trimmed raw text; for example telephone "555", website blank and a
		// valid email gives true.
		boolean validWebAddress = getWebsite() == null || OMSUtil.isValidURL(getWebsite());
		boolean validEmail = OMSUtil.isValidEmailAddress(emailField.getText().trim());
		setValid(getTelephone() != null && validWebAddress && validEmail);
	}

	public void loadTrip(Trip trip) {
		telephoneField.setText(trip.getTelephoneNo());
		faxField.setText(trip.getFaxNo());
		websiteField.setText(trip.getWebsiteURL());
		emailField.setText(trip.getEmailAddress());
		// Validity is recomputed after loading so the form state matches the loaded values.
		markEdited();
	}

	public String getTelephone() {
		// Trimming first means text of only spaces is passed to nullIfBlank as an empty string.
		return OMSUtil.nullIfBlank(telephoneField.getText().trim());
	}

	public String getFax() {
		return OMSUtil.nullIfBlank(faxField.getText().trim());
	}

	public String getWebsite() {
		return OMSUtil.nullIfBlank(websiteField.getText().trim());
	}

	public String getEmail() {
		return OMSUtil.nullIfBlank(emailField.getText().trim());
	}
}
