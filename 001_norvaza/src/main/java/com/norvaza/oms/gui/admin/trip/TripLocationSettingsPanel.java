/*
 * Edits a trip location's settings: online booking name, confirmation sender and booking URL, the
 * scheduling availability type, and the sender addresses used for forms requests, marketing,
 * telehealth and documents. populate copies a Trip and an optional SchedulingLocation into the
 * controls, then runs onOnlineBookingToggled, which shows or hides the online booking section,
 * fills defaults from the trip, repacks the owning dialog and calls markEdited. Each section is
 * its own OMSEntryPanel with its own validity, read through isOnlineBookingValid and its siblings,
 * while the panel as a whole always reports valid.
 */
package com.norvaza.oms.gui.admin.trip;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.email.SendingEmailComboBox;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingLocation.AVAILABILITY_TYPE;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class TripLocationSettingsPanel extends OMSEntryPanel {

	/**
	 * One info icon is loaded once and shared by every help label.
	 */
	private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");

    /**
     * The trip given to the last populate call; onOnlineBookingToggled takes default values from
     * it and skips them while it is null.
     */
    Trip trip;
	/**
	 * The owning dialog, repacked whenever the online booking section is shown or hidden.
	 */
	private JDialog dialog;
	protected JCheckBox onlineBookingCheckBox;
	protected JComboBox availabilityTypeCombo;
	protected JLabel availabilityLabel;
	protected LinkLabel availabilityHelp;
	protected OMSEntryPanel onlineBookingPanel;
	protected FilteredTextField tripNameField;
	protected SendingEmailComboBox confirmationEmailField;
	protected JTextField websiteUrlField;
	protected JButton copyUrlButton;
	protected JButton copyIframeButton;
	protected OMSEntryPanel formsRequestPanel;
	protected SendingEmailComboBox formsRequestEmailField;
	protected OMSEntryPanel marketingPanel;
	protected SendingEmailComboBox marketingEmailField;
	protected OMSEntryPanel telehealthPanel;
	protected SendingEmailComboBox telehealthEmailField;
	protected OMSEntryPanel documentPanel;
	protected SendingEmailComboBox documentEmailField;

	/**
	 * newDialog must not be null, because the first populate call reaches dialog.pack() through
	 * onOnlineBookingToggled.
	 */
	public TripLocationSettingsPanel(JDialog newDialog) {
		super(new MigLayout("insets 0, fill"));
		dialog = newDialog;
		initComponents();
		tripNameField.getDocument().addDocumentListener(documentListener);
		// The sender combos use action listeners because a selection, not typed text, changes
		// them; the text fields use the document listener.
		confirmationEmailField.addActionListener(new TripSettingsConfirmationEmailListener(this));
		websiteUrlField.getDocument().addDocumentListener(documentListener);
		formsRequestEmailField.addActionListener(new TripSettingsFormsRequestEmailListener(this));
        marketingEmailField.addActionListener(new TripSettingsMarketingEmailListener(this));
        telehealthEmailField.addActionListener(new TripSettingsTelehealthEmailListener(this));
        documentEmailField.addActionListener(new TripSettingsDocumentEmailListener(this));
		// Forms requests appear only when the setting is on and the user holds privilege 95; this
		// is set before markEdited, which reads the panel's visibility.
		formsRequestPanel.setVisible(settings.isFormsRequestEnabled() && OMSClient.getCurrentUser().hasPrivilege(95L));
		// Computes the starting validity of every section.
		markEdited();
	}

	private void initComponents() {
		JPanel headerPanel = new JPanel(new MigLayout("insets 5 0 5 0"));

		onlineBookingCheckBox = new JCheckBox();
		onlineBookingCheckBox.setText(labels.getString("ONLINE_BOOKING_ENABLED_LABEL"));
		// Hidden until populate finds online booking enabled globally and the user holds privilege
		// 79.
		onlineBookingCheckBox.setVisible(false);
		onlineBookingCheckBox.setFont(GuiConstants.boldFont);
		onlineBookingCheckBox.addActionListener(new TripSettingsToggleListener(this));
		// With hidemode 3 the hidden checkbox takes no space, so the availability controls move
		// left.
		headerPanel.add(onlineBookingCheckBox, "gapright 5, hidemode 3");

		availabilityLabel = new JLabel();
		availabilityLabel.setText(labels.getString("AVAILABILITY_TYPE_LABEL") + ":");
		availabilityLabel.setFont(GuiConstants.boldFont);
		headerPanel.add(availabilityLabel, "gapleft 10, gapright 5");

		// The combo offers every AVAILABILITY_TYPE value, in declaration order.
		availabilityTypeCombo = new JComboBox(AVAILABILITY_TYPE.values());
		availabilityTypeCombo.setFont(GuiConstants.plainFont);
		headerPanel.add(availabilityTypeCombo, "width 250, height 23, gapright 5");

		// This help label has tooltip text only and a null link target.
		availabilityHelp = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString("AVAILABILITY_TOOL_TIP_LABEL")), GuiConstants.handCursor, null);
		headerPanel.add(availabilityHelp, "align right, hidemode 2, wrap");

		add(headerPanel, "span 2, wrap");

		// One 340-pixel column; label rows alternate with growing field rows for the name, the
		// confirmation sender and the URL, then a last row for the copy buttons.
		onlineBookingPanel = new OMSEntryPanel(new MigLayout("insets panel, fill", "[340]", "[]rel[fill,grow]unrel[]rel[fill,grow]unrel[]rel[fill,grow]unrel[]"));
		onlineBookingPanel.setVisible(false);

		JLabel tripNameLabel = new JLabel();
		tripNameLabel.setText(labels.getString("NAME_LABEL"));
		onlineBookingPanel.add(tripNameLabel, "wrap");

		// Trip names are limited to 40 characters from the character set under
		// HEARING_AID_MODEL_NAME_VALID_CHARS.
		tripNameField = new FilteredTextField(new InputValidatingFilter(40, labels.getString("HEARING_AID_MODEL_NAME_VALID_CHARS"), false));
		tripNameField.setFont(GuiConstants.plainFont);
		onlineBookingPanel.add(tripNameField, "wrap, growx, height 24!");

		JLabel confirmationEmailLabel = new JLabel();
		// The shared label text carries a required-field asterisk, which is stripped here and
		// trimmed away.
		confirmationEmailLabel.setText(labels.getString("CONFIRM_BOOKING_SENDER_EMAIL_ADDRESS_LABEL").replace("*", "").trim());
		onlineBookingPanel.add(confirmationEmailLabel, "wrap");

		confirmationEmailField = new SendingEmailComboBox(false, true, false, false);
		confirmationEmailField.setFont(GuiConstants.plainFont);
		onlineBookingPanel.add(confirmationEmailField, "wrap, growx, height 24!");

		JLabel websiteUrlLabel = new JLabel();
		websiteUrlLabel.setText(labels.getString("ONLINE_BOOKING_WEBSITE_URL_LABEL"));
		onlineBookingPanel.add(websiteUrlLabel, "split 2");

		LinkLabel websiteUrlHelp = new LinkLabel(infoIcon, new HtmlToolTip(labels.getString("LOCATION_ONLINE_BOOKING_WEBSITE_URL_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_MANAGING_LOCATIONS", labels.getString("USER_GUIDE_URL_MANAGING_LOCATIONS"))), GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_MANAGING_LOCATIONS"));
		onlineBookingPanel.add(websiteUrlHelp, "align right, wrap");

		websiteUrlField = new JTextField();
		websiteUrlField.setFont(GuiConstants.plainFont);
		onlineBookingPanel.add(websiteUrlField, "wrap, growx, height 24!");

		copyUrlButton = new JButton(labels.getString("COPY_URL_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));
		copyIframeButton = new JButton(labels.getString("COPY_IFRAME_BUTTON_LABEL"), OMSClient.loadIcon("COPY_ICON"));

		// Each copy button gets its own listener holding this panel.
		copyUrlButton.addActionListener(new CopyBookingUrlListener(this));
		copyIframeButton.addActionListener(new CopyIframeCodeListener(this));

		onlineBookingPanel.add(copyUrlButton, "split 3");
		onlineBookingPanel.add(copyIframeButton);
		onlineBookingPanel.add(new LinkLabel(infoIcon, new HtmlToolTip(labels.getString("COPY_ONLINE_BOOKING_LOCATION_URL_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_MANAGING_LOCATIONS", labels.getString("USER_GUIDE_URL_MANAGING_LOCATIONS"))), GuiConstants.handCursor, labels.getString("USER_GUIDE_URL_MANAGING_LOCATIONS")));

		TitledBorder onlineBookingBorder = BorderFactory.createTitledBorder(labels.getString("ONLINE_BOOKING_LABEL"));
		onlineBookingBorder.setTitleJustification(TitledBorder.LEFT);
		onlineBookingPanel.setBorder(onlineBookingBorder);
		// Spanning four rows puts the booking section in the first column beside the four sender
		// panels, which stack in the second column; hidemode 3 frees the space while it is hidden.
		add(onlineBookingPanel, "hidemode 3, span 1 4, gapright unrel, growx");

		formsRequestPanel = new OMSEntryPanel(new MigLayout("insets panel, fill", "[340]", "[]rel[fill,grow]"));
		// Hidden at first; the constructor decides its visibility after the components exist.
		formsRequestPanel.setVisible(false);

		JLabel formsRequestEmailLabel = new JLabel();
		formsRequestEmailLabel.setText(labels.getString("SENDER_EMAIL_ADDRESS_LABEL").replace("*", "").trim());
		formsRequestPanel.add(formsRequestEmailLabel, "wrap");

		formsRequestEmailField = new SendingEmailComboBox(false, true, false, false);
		formsRequestEmailField.setFont(GuiConstants.plainFont);
		formsRequestPanel.add(formsRequestEmailField, "growx, height 24!");

		TitledBorder formsRequestBorder = BorderFactory.createTitledBorder(labels.getString("FORMS_REQUEST_PANEL_TITLE"));
		formsRequestBorder.setTitleJustification(TitledBorder.LEFT);
		formsRequestPanel.setBorder(formsRequestBorder);
		add(formsRequestPanel, "top, hidemode 3, growx, wrap");

		marketingPanel = new OMSEntryPanel(new MigLayout("insets panel, fill", "[]", "[]rel[fill,grow]"));
		TitledBorder marketingBorder = BorderFactory.createTitledBorder(labels.getString("MARKETING_PANEL_TITLE"));
		marketingBorder.setTitleJustification(TitledBorder.LEFT);
		marketingPanel.setBorder(marketingBorder);

		// Marketing, telehealth and document sections have no visibility toggle, so they are
		// always shown.
		JLabel marketingEmailLabel = new JLabel(labels.getString("SENDER_EMAIL_ADDRESS_LABEL").replace("*", "").trim());
		marketingPanel.add(marketingEmailLabel, "wrap");

		marketingEmailField = new SendingEmailComboBox(false, true, false, false);
		marketingEmailField.setFont(GuiConstants.plainFont);
		marketingPanel.add(marketingEmailField, "growx, height 24!");

		add(marketingPanel, "top, hidemode 3, growx, wrap");

		telehealthPanel = new OMSEntryPanel(new MigLayout("insets panel, fill", "[]", "[]rel[fill,grow]"));
		TitledBorder telehealthBorder = BorderFactory.createTitledBorder(labels.getString("TELEHEALTH_LABEL"));
		telehealthBorder.setTitleJustification(TitledBorder.LEFT);
		telehealthPanel.setBorder(telehealthBorder);

		JLabel telehealthEmailLabel = new JLabel(labels.getString("SENDER_EMAIL_ADDRESS_LABEL").replace("*", "").trim());
		telehealthPanel.add(telehealthEmailLabel, "wrap");

		telehealthEmailField = new SendingEmailComboBox(false, true, false, false);
		telehealthEmailField.setFont(GuiConstants.plainFont);
		telehealthPanel.add(telehealthEmailField, "growx, height 24!");

		add(telehealthPanel, "top, hidemode 3, growx, wrap");

		documentPanel = new OMSEntryPanel(new MigLayout("insets panel, fill", "[]", "[]rel[fill,grow]"));
		TitledBorder documentBorder = BorderFactory.createTitledBorder(labels.getString("DOCUMENT_PANEL_TITLE"));
		documentBorder.setTitleJustification(TitledBorder.LEFT);
		documentPanel.setBorder(documentBorder);

		JLabel documentEmailLabel = new JLabel(labels.getString("SENDER_EMAIL_ADDRESS_LABEL").replace("*", "").trim());
		documentPanel.add(documentEmailLabel, "wrap");

		documentEmailField = new SendingEmailComboBox(false, true, false, false);
		documentEmailField.setFont(GuiConstants.plainFont);
		documentPanel.add(documentEmailField, "growx, height 24!");

		// The last section takes no wrap since nothing follows it.
		add(documentPanel, "top, hidemode 3, growx");
	}

	/**
	 * Swaps the button text for the copied label, then a non-repeating 5000 ms Swing timer fires
	 * ButtonLabelRestoreListener once, which is given the button and the label to put back.
	 */
	void showCopiedFeedback(JButton button, String originalLabel) {
		button.setText(labels.getString("COPIED_LABEL"));
		Timer timer = new Timer(5000, new ButtonLabelRestoreListener(this, button, originalLabel));
		timer.setRepeats(false);
		timer.start();
	}

	/**
	 * With a null trip the fields keep their old values, but the checkbox check and the toggle
	 * still run.
	 */
	public void populate(Trip newTrip, SchedulingLocation schedulingLocation) {
        trip = newTrip;
		if (trip != null) {
			setOnlineBookingEnabled(trip.isOnlineBookingEnabled());
			setTripName(trip.getOnlineTripName());
			setConfirmationEmailId(trip.getOnlineBookingConfirmationSendingEmailId());
			setOnlineBookingWebsiteURL(trip.getOnlineBookingWebsiteURL());
			setFormsRequestEmailId(trip.getFormsRequestSendingEmailId());
			setMarketingEmailId(trip.getMarketingSendingEmailId());
			setTelehealthEmailId(trip.getVideoconferenceSendingEmailId());
			setDocumentEmailId(trip.getDocumentSendingEmailId());

			// Without a scheduling location the availability label, combo and help are hidden;
			// populate itself never shows them again.
			if (schedulingLocation != null) {
				setAvailabilityType(schedulingLocation.getAvailabilityType());
			}
			else {
				availabilityLabel.setVisible(false);
				availabilityTypeCombo.setVisible(false);
				availabilityHelp.setVisible(false);
			}
		}

		// Shown only when online booking is enabled globally and the user holds privilege 79;
		// nothing here hides it again.
		if (OMSClient.getGlobalSettings().isOnlineBookingEnabled() && OMSClient.getCurrentUser().hasPrivilege(79L)) onlineBookingCheckBox.setVisible(true);

		// Runs the toggle with a null event so the section's visibility, its defaults and the
		// dialog size match the loaded state.
		onOnlineBookingToggled((ActionEvent) null);
	}

	@Override
	public void markEdited() {
		boolean validWebsiteUrl = getOnlineBookingWebsiteURL() == null || OMSUtil.isValidURL(getOnlineBookingWebsiteURL());
		onlineBookingPanel.setValid(onlineBookingCheckBox.isSelected() ? getTripName() != null && validWebsiteUrl : true);
		// A hidden forms request section always counts as valid, so its empty combo cannot block
		// saving.
		formsRequestPanel.setValid(formsRequestPanel.isVisible() ? formsRequestEmailField.isValid() : true);
		// Each sender section's background is reset right after setValid, overriding any colour
		// setValid gives it; the booking section is not reset.
		formsRequestPanel.setBackground(defaultBackground);
		marketingPanel.setValid(marketingEmailField.isValid());
		marketingPanel.setBackground(defaultBackground);
		telehealthPanel.setValid(telehealthEmailField.isValid());
		telehealthPanel.setBackground(defaultBackground);
		documentPanel.setValid(documentEmailField.isValid());
		documentPanel.setBackground(defaultBackground);
		// The outer panel always reports valid; callers must check each section through the
		// isXxxValid methods.
		setValid(true);
	}

	public boolean isOnlineBookingValid() {
		return onlineBookingPanel.getValid();
	}

	public boolean isFormsRequestValid() {
		return formsRequestPanel.getValid();
	}

	public boolean isMarketingValid() {
        return marketingPanel.getValid();
    }
    public boolean isTelehealthValid() {
        return telehealthPanel.getValid();
    }
    public boolean isDocumentValid() {
        return documentPanel.getValid();
    }

	/**
	 * Reads the checkbox directly, so it can be true even while the section is hidden for lack of
	 * the global setting or privilege.
	 */
	public boolean isOnlineBookingEnabled2() {
		return onlineBookingCheckBox.isSelected();
	}

	public void setOnlineBookingEnabled(boolean enabled) {
		onlineBookingCheckBox.setSelected(enabled);
	}

	public AVAILABILITY_TYPE getAvailabilityType() {
		// The cast holds because the combo is filled only with AVAILABILITY_TYPE values.
		return (SchedulingLocation.AVAILABILITY_TYPE) availabilityTypeCombo.getSelectedItem();
	}

	public void setAvailabilityType(AVAILABILITY_TYPE selectedAvailability) {
		availabilityTypeCombo.setSelectedItem(selectedAvailability);
	}

	public String getTripName() {
		// The text is trimmed before nullIfBlank, and markEdited treats a null result as a missing
		// name.
		return OMSUtil.nullIfBlank(tripNameField.getText().trim());
	}

	public void setTripName(String tripName) {
		tripNameField.setText(tripName);
	}

	public Integer getConfirmationEmailId() {
		return confirmationEmailField.getSelectedSendingEmailId();
	}

	public void setConfirmationEmailId(Integer emailId) {
		// The combo looks the address up by id; what a null or unknown id does is decided by
		// SendingEmailComboBox.
		confirmationEmailField.selectById(emailId);
	}

	public String getOnlineBookingWebsiteURL() {
		return OMSUtil.nullIfBlank(websiteUrlField.getText().trim());
	}

	public void setOnlineBookingWebsiteURL(String websiteUrl) {
		websiteUrlField.setText(websiteUrl);
	}

	public Integer getFormsRequestEmailId() {
		return formsRequestEmailField.getSelectedSendingEmailId();
	}

	public void setFormsRequestEmailId(Integer emailId) {
		formsRequestEmailField.selectById(emailId);
	}

    public Integer getMarketingEmailId() {
        return marketingEmailField.getSelectedSendingEmailId();
    }
    public void setMarketingEmailId(Integer emailId) {
        marketingEmailField.selectById(emailId);
    }
    public Integer getTelehealthEmailId() {
        return telehealthEmailField.getSelectedSendingEmailId();
    }
    public void setTelehealthEmailId(Integer emailId) {
        telehealthEmailField.selectById(emailId);
    }
    public Integer getDocumentEmailId() {
        return documentEmailField.getSelectedSendingEmailId();
    }
    public void setDocumentEmailId(Integer emailId) {
        documentEmailField.selectById(emailId);
    }


	void onOnlineBookingToggled(ActionEvent event) {
		// The section is shown only when the box is ticked, online booking is on globally and the
		// user holds privilege 79; failing any one hides it.
		if (onlineBookingCheckBox.isSelected() && OMSClient.getGlobalSettings().isOnlineBookingEnabled() && OMSClient.getCurrentUser().hasPrivilege(79L)) {
			onlineBookingPanel.setVisible(true);
            // An empty name defaults to the trip's description, so enabling booking for trip
            // "Clinic A" fills "Clinic A" in.
            if(getTripName() == null && trip != null) {
                setTripName(trip.getDescription());
            }
            // If the confirmation combo is not valid, the trip's saved sender id is selected
            // again.
            if(!confirmationEmailField.isValid() && trip != null) {
                setConfirmationEmailId(trip.getOnlineBookingConfirmationSendingEmailId());
            }
		}
		else onlineBookingPanel.setVisible(false);

		// Showing or hiding the section changes the preferred size, so the dialog is resized
		// before validity is recomputed.
		dialog.pack();
		markEdited();
	}
}
