/*
 * Builds the panel for sending a forms request by email or to a tablet, and keeps its valid flag
 * current. The constructor takes the recipient email, do-not-email flag, alternate contact, banner
 * text and email template from an existing request, from a targeted client, or from neither. It
 * then runs buildForm, loadLocations and the field loaders in that order. The listener classes in
 * this package route combo, radio, date and mouse events back into refreshTablets,
 * updateFieldVisibility and markEdited, which all read the shared component fields. Callers read
 * the outcome through the getters.
 */
package com.norvaza.oms.gui.common.forms;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.FormsRequestRenderer;
import com.norvaza.oms.gui.common.ValidatingPanel;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.comparator.FormsRequestTabletComparator;
import com.norvaza.oms.gui.common.notification.EmailSMSMessagePanel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Forms request interface
 */
public class FormsRequestEmailPanel extends ValidatingPanel {
    private ResourceBundle messages;
    private GlobalSettings settings;
    private User user;

    /**
     * Set only when the constructor receives a request; refreshTablets then never offers tablet
     * delivery, and buildForm drops the gap before the do-not-email label.
     */
    private boolean existingRequest = false;

    private JRadioButton emailRadio;
    private JRadioButton tabletRadio;
    /**
     * A red ColoredLabel warning, not a check box; the constructor shows it only when doNotEmail
     * ends up true.
     */
    private ColoredLabel doNotEmailCheckBox;
    private JComboBox locationCombo;
    private JLabel contactLabel;
    private JLabel alternateContactLabel;

    private JLabel salutationLabel;
    private JComboBox salutationCombo;
    private JLabel givenNameLabel;
    private JTextField givenNameField;
    private JLabel surnameLabel;
    private JTextField surnameField;
    private JLabel emailLabel;
    private JTextField emailField;
    private EmailSMSMessagePanel emailBodyPanel;

    private JLabel tabletLabel;
    private JComboBox tabletCombo;

    /**
     * Set when the request was sent to an alternate contact, or when the targeted client's
     * alternate contact is primary and has an email address; it then supplies recipientEmail and
     * doNotEmail.
     */
    private AlternateContact alternateContact = null;

    // recipient's email address from request (unchanged even if customized)
    private String recipientEmail = null;

    // indicates whether the recipient does not want emails
    private boolean doNotEmail = false;

    private JPanel bodyPanel;

    /**
     * Handed to the email body panel in buildForm, so the constructor must add or remove the
     * patient name entry before buildForm runs.
     */
    private List<String> mergeFields;

    /**
     * Package-visible so the expiration listeners can reach them; the field is read-only and only
     * mirrors the picker's date string.
     */
    MaskedTextField expirationField;
    CalendarButton expirationPicker;

    /**
     * Constructor
     *
     * @param tripId id of trip to default in location combo
     */
    public FormsRequestEmailPanel(FormsRequest formsRequest, TargetedClientInformation targetedClientInformation,
                                  Calendar expirationDate, long tripId, User user, ResourceBundle messages) {
        // Precondition: expirationDate must be non-null unless formsRequest is expired, because it
        // is read near the end without a check; a request's own trip id replaces the tripId
        // argument.
        super(new MigLayout("insets 5 0 5 5, fillx"));

        this.messages = messages;

        settings = OMSUtil.getGlobalSettings();

        this.user = user;

        mergeFields = settings.getFormsRequestMergeFields();

        String givenName = null;
        String surname = null;
        boolean showRecipientDetails = false;

        // Defaults to the client-email confirmation banner; the branches below may switch it to
        // the resend, alternate contact or free-recipient text.
        String bannerTitleKey = "SEND_FORMS_REQUEST_WIZARD_CONFIRM_EMAIL_CLIENT_LABEL";
        // Three cases: an existing request being resent, a targeted client, or neither, in which
        // case the recipient's names must be typed in.
        if (formsRequest != null) {
            existingRequest = true;
            recipientEmail = formsRequest.getRecipientEmailAddress();
            doNotEmail = formsRequest.isClientDoNotEmail();
            tripId = formsRequest.getTripId();
            bannerTitleKey = "SEND_FORMS_REQUEST_WIZARD_CONFIRM_EMAIL_RESEND_LABEL";
            //Recipient details available if searched client has no client id
            if (formsRequest.getClientId() == null) {
                givenName = formsRequest.getRecipientGivenName();
                surname = formsRequest.getRecipientSurname();
                showRecipientDetails = true;
            }

            // if request has no email then it was sent to the client but the request is being resent
            if (formsRequest.getRecipientEmailAddress() == null && formsRequest.getClientEmailAddress() != null) {
                // Resend address order: the request's recipient email, then the client email when
                // that is missing, and the alternate contact check below overrides both.
                recipientEmail = formsRequest.getClientEmailAddress();
            }

            // if original request was sent to alternate contact
            if (formsRequest.getAlternateContact() != null && formsRequest.sentToAlternateContact()) {
                // When the original went to the alternate contact, its address and do-not-email
                // flag take precedence over the client's.
                alternateContact = formsRequest.getAlternateContact();
                recipientEmail = formsRequest.getAlternateContact().getEmailAddress();
                doNotEmail = formsRequest.getAlternateContact().isDoNotEmail();
            }
        } else if (targetedClientInformation != null) {
            //Add Patient Name as merge field
            if (!mergeFields.contains("*|PATIENT_NAME|*")) {
                mergeFields.add("*|PATIENT_NAME|*");
            }
            // The client's own email and flag are the default; an alternate contact replaces them
            // only if it is primary and has a non-empty email address.
            recipientEmail = targetedClientInformation.getEmailAddress();
            doNotEmail = targetedClientInformation.isDoNotEmail();
            if (targetedClientInformation.getAlternateContact() != null
                    && targetedClientInformation.getAlternateContact().isPrimaryContact()
                    && targetedClientInformation.getAlternateContact().getEmailAddress() != null
                    && !targetedClientInformation.getAlternateContact().getEmailAddress().isEmpty()) {
                alternateContact = targetedClientInformation.getAlternateContact();
                recipientEmail = targetedClientInformation.getAlternateContact().getEmailAddress();
                doNotEmail = targetedClientInformation.getAlternateContact().isDoNotEmail();
                bannerTitleKey = "SEND_FORMS_REQUEST_WIZARD_CONFIRM_EMAIL_ALTERNATE_CONTACT_LABEL";
            }
        } else {
            //Remove Patient Name as merge field
            mergeFields.remove("*|PATIENT_NAME|*");
            // With no client to take names from, the name fields are shown and markEdited requires
            // them.
            showRecipientDetails = true;
            bannerTitleKey = "SEND_FORMS_REQUEST_WIZARD_CONFIRM_EMAIL_RECIPIENT_LABEL";
        }

        //Build form and UI elements
        buildForm(bannerTitleKey);

        //Load available locations to user
        loadLocations(tripId);

        // Every component used from here on exists only after buildForm. The contact line is the
        // contact's toString, the relationship in parentheses and, when a phone number exists, a
        // comma and the number formatted for its country.
        if (alternateContact != null) {
            alternateContactLabel.setText(alternateContact.toString() + " (" + alternateContact.getRelationship() + ")"
                    + (alternateContact.getPhoneNumber() != null ? ", " + OMSUtil.formatTelephoneNumberByCountryId(
                    alternateContact.getPhoneNumber(), alternateContact.getCountryId()) : ""));
            contactLabel.setVisible(true);
            alternateContactLabel.setVisible(true);
        }

        //Load Do-Not-Email Warning
        doNotEmailCheckBox.setVisible(doNotEmail);

        //Load email address
        emailField.setText(recipientEmail);

        //Load name fields
        givenNameField.setText(givenName);
        surnameField.setText(surname);

        //Use default expiration only if this is an existing expired request
        if (formsRequest != null && formsRequest.isExpired()) {
            // Example: with a default of 14 days, an expired request resent today expires two
            // weeks from now, whatever date was passed in.
            Calendar nextDefaultExpiration = Calendar.getInstance();
            nextDefaultExpiration.add(Calendar.DATE, settings.getFormsRequestDefaultExpirationDays());
            expirationDate = nextDefaultExpiration;
        }

        //Set email bodies.
        String template = null;

        // Template choice: a non-blank body saved on the request; otherwise the alternate-contact
        // body, under the same primary-with-email test used above; otherwise the general body. In
        // both fallbacks the settings text is preferred over the bundle string.
        if (formsRequest != null && !OMSUtil.blankIfNull(formsRequest.getEmailBody()).isEmpty()) {
            template = formsRequest.getEmailBody();
        } else if (targetedClientInformation != null && targetedClientInformation.getAlternateContact() != null && targetedClientInformation.getAlternateContact().isPrimaryContact()
                && !OMSUtil.blankIfNull(targetedClientInformation.getAlternateContact().getEmailAddress()).isEmpty()) {
            template = (settings.getFormsRequestEmailBodyAlternateContact() != null
                    ? settings.getFormsRequestEmailBodyAlternateContact()
                    : messages.getString("FORMS_REQUEST_EMAIL_BODY_ALTERNATE_CONTACT"));
        } else {
            template = (settings.getFormsRequestEmailBody() != null
                    ? settings.getFormsRequestEmailBody()
                    : messages.getString("FORMS_REQUEST_EMAIL_BODY"));
        }

        emailBodyPanel.setBodies(template, null);

        //Set expiration date
        expirationPicker.setSelectedDate(expirationDate.getTime());
        // The field shows the picker's own formatted string rather than formatting the Calendar
        // itself.
        expirationField.setText(expirationPicker.getSelectedDateString());

        //Set-up fields to display
        setRecipientFieldsVisible(showRecipientDetails);

        //Add listeners to emitting edit events
        givenNameField.getDocument().addDocumentListener(documentListener);
        // These listeners are attached only after every setText above, so loading the initial
        // values raises no edit events.
        surnameField.getDocument().addDocumentListener(documentListener);
        emailField.getDocument().addDocumentListener(documentListener);
        expirationField.getDocument().addDocumentListener(documentListener);

        // Computes the starting valid state once, now that all fields hold their loaded values.
        markEdited();
    }

    /**
     * Stacks the banner, the radio row with the do-not-email warning between the radios, the
     * alternate contact line, then mainPanel, bodyPanel and expirationPanel; hidemode 3 lets
     * hidden components take no space.
     */
    private void buildForm(String bannerTitleKey) {
        //Banner
        add(new HtmlBannerPanel(null, messages.getString(bannerTitleKey), OMSUtil.loadIcon("BANNER_INFORMATION_ICON"), 7, GuiConstants.titledPaddedBorder,
                GuiConstants.whiteK), "growx, span 2, wrap");

        //Radio buttons
        emailRadio = new JRadioButton();
        emailRadio.setText(messages.getString("EMAIL_ADDRESS_LABEL"));
        emailRadio.setFont(GuiConstants.plainFont);
        // Email is the default delivery mode; the ButtonGroup below makes the two radios
        // exclusive.
        emailRadio.setSelected(true);
        emailRadio.addActionListener(new EmailRadioListener(this));
        add(emailRadio, "hidemode 3, split 3");

        doNotEmailCheckBox = new ColoredLabel(GuiConstants.redDark,
                messages.getString("DO_NOT_EMAIL_LABEL").toUpperCase());

        // The label gets a fixed size of its preferred size plus 20 px in width and 10 px in
        // height, passed to MigLayout as w and h.
        double doNotEmailCheckBoxWidth = doNotEmailCheckBox.getPreferredSize().getWidth() + 20;
        double doNotEmailCheckBoxHeight = doNotEmailCheckBox.getPreferredSize().getHeight() + 10;

        doNotEmailCheckBox.setVisible(false);
        // Existing requests never show the radios because refreshTablets hides them, so the
        // warning then starts at the left with no gap.
        add(doNotEmailCheckBox, "hidemode 3, w " + Double.toString(doNotEmailCheckBoxWidth) + ", h "
                + Double.toString(doNotEmailCheckBoxHeight) + (existingRequest ? ", gapleft 0" : ", gapleft rel"));

        tabletRadio = new JRadioButton();
        tabletRadio.setText(messages.getString("VIEW_ON_TABLET_LABEL"));
        tabletRadio.setFont(GuiConstants.plainFont);
        tabletRadio.addActionListener(new TabletRadioListener(this));
        add(tabletRadio, "hidemode 3, gapleft unrel*2");

        ButtonGroup btnGrp = new ButtonGroup();
        btnGrp.add(emailRadio);
        btnGrp.add(tabletRadio);

        //Alternate Contact Display
        contactLabel = new JLabel();
        contactLabel.setFont(GuiConstants.boldFont);
        contactLabel.setForeground(Color.RED);
        contactLabel.setText(messages.getString("CONTACT_LABEL") + ":");
        contactLabel.setVisible(false);
        add(contactLabel, "newline, split 2, hidemode 3");
        
        alternateContactLabel = new JLabel();
        alternateContactLabel.setFont(GuiConstants.plainFont);
        alternateContactLabel.setForeground(Color.RED);
        alternateContactLabel.setVisible(false);
        add(alternateContactLabel, "pushx, growx, hidemode 3");
        
        JPanel mainPanel = new JPanel(new MigLayout("insets 5 0 5 5, fillx"));

        //Trip drop-down (Location)
        mainPanel.add(new JLabel(messages.getString("LOCATION_LABEL") + " *"));

        locationCombo = new JComboBox();
        locationCombo.setFont(GuiConstants.plainFont);
        // This listener is live before loadLocations sets the model, so selecting the default trip
        // there can already run refreshTablets and markEdited.
        locationCombo.addActionListener(new LocationChangeListener(this));
        mainPanel.add(locationCombo, "pushx, growx, span 2, wrap, height 24!");

        //Salutation Drop Down (Name Title)
        salutationLabel = new JLabel(messages.getString("NAME_TITLE_LABEL"));
        mainPanel.add(salutationLabel, "hidemode 3");

        salutationCombo = new JComboBox();
        // Uses the same rule as updateFieldVisibility: the salutation appears only when settings
        // enable it and email mode is on.
        salutationCombo.setVisible(settings.isFormsRequestRecipientSalutation() && emailRadio.isSelected());
        salutationCombo.setFont(GuiConstants.plainFont);
        mainPanel.add(salutationCombo, "hidemode 3, pushx, growx, span 2, wrap, height 24!");

        DefaultComboBoxModel salutationModel = new DefaultComboBoxModel(settings.getActiveClientSalutations().toArray());
        salutationCombo.setModel(salutationModel);
        // A fixed Salutation is added when the model has no equal item. It is then selected, so
        // the combo starts on it rather than on the first active salutation.
        Salutation unknownSalutation = new Salutation(28L, "", true);
        if (((DefaultComboBoxModel)salutationCombo.getModel()).getIndexOf(unknownSalutation) == -1) {
            salutationCombo.addItem(unknownSalutation);
        }
        salutationCombo.setSelectedItem(unknownSalutation);

        //Given Name
        givenNameLabel = new JLabel(messages.getString("RECIPIENT_GIVEN_NAME_LABEL") + ": *");
        mainPanel.add(givenNameLabel, "hidemode 3");

        givenNameField = new JTextField();
        mainPanel.add(givenNameField, "pushx, growx, span 2, hidemode 3, wrap, height 24!");

        //Surname
        surnameLabel = new JLabel(messages.getString("RECIPIENT_SURNAME_LABEL") + ": *");
        mainPanel.add(surnameLabel, "hidemode 3");

        surnameField = new JTextField();
        mainPanel.add(surnameField, "pushx, growx, span 2, hidemode 3, wrap, height 24!");

        //Email Address
        emailLabel = new JLabel(messages.getString("EMAIL_ADDRESS_LABEL") + ": *");
        mainPanel.add(emailLabel, "hidemode 3");

        emailField = new JTextField();
        mainPanel.add(emailField, "hidemode 3, pushx, growx, span 2, wrap, height 24!");

        // bodyPanel holds only the email body panel; the tablet label and combo go into mainPanel,
        // below the email row.
        bodyPanel = new JPanel(new MigLayout("insets 0, fillx"));

        emailBodyPanel = new EmailSMSMessagePanel(mergeFields, false, true,
                messages.getString("EMAIL_BODY_LABEL"), null);

        //Tablet
        tabletLabel = new JLabel(messages.getString("VIEW_ON_TABLET_LABEL") + ": *");
        tabletLabel.setVisible(false);
        bodyPanel.add(emailBodyPanel, "hidemode 3, growx, wrap");

        tabletCombo = new JComboBox();
        tabletCombo.setFont(GuiConstants.plainFont);
        tabletCombo.setVisible(false);
        tabletCombo.setRenderer(new FormsRequestRenderer(settings));
        // Each tablet change reruns markEdited, which may ask through confirmTabletInUse whether
        // to take over a busy tablet.
        tabletCombo.addActionListener(new TabletSelectionListener(this));
        
        JPanel expirationPanel = new JPanel(new MigLayout("insets 0, fillx"));
        
        mainPanel.add(tabletLabel, "hidemode 3");
        mainPanel.add(tabletCombo, "hidemode 3, pushx, growx, span 2, wrap, height 24!");

        expirationPanel.add(new JLabel(messages.getString("LINK_EXPIRATION_DATE_LABEL") + ": *"),
                "split 3");

        expirationField = new MaskedTextField();
        expirationField.setMask(messages.getString("DATE_FORMAT_MASK"));
        // Read-only, so the date can only come from the picker; a click on the field opens the
        // picker's popup.
        expirationField.setEditable(false);
        expirationField.addMouseListener(new ExpirationDateMouseListener(this));
        expirationPanel.add(expirationField, "pushx, growx, height 24!");

        expirationPicker = new CalendarButton(null, settings.getClinicTimeZone());
        // Bounds the month view below by the current date and time.
        expirationPicker.getMonthView().setLowerBound(new Date());
        expirationPicker.getMonthView().addActionListener(new ExpirationDateChangeListener(this));
        expirationPanel.add(expirationPicker);

        // Attached last because markEdited reads givenNameLabel, emailField and tabletCombo, which
        // did not yet exist when the salutation was first selected above.
        salutationCombo.addActionListener(new SalutationSelectionListener(this));
       
        add(mainPanel, "newline, pushx, growx");
        add(bodyPanel, "newline, pushx, growx");
        add(expirationPanel, "newline, pushx, growx");
    }

    /**
     * Builds the location choices from the user's monitored scheduling locations, each mapped to
     * its trip and sorted by Trip's natural order; an empty set leaves only the please-select
     * entry. It then selects the trip for tripId; if that trip is not in the list, the selection
     * stays where the new model put it.
     */
    private void loadLocations(long tripId) {
        List<Trip> trips = new ArrayList<Trip>();
        Set<Integer> locationIds = user.getMonitoredSchedulingLocationIds();

        //add eligible trips based on monitored scheduling locations
        for (int locationId : locationIds) {
            Trip trip = settings.getTrip(settings.getTripIdByLocationId(locationId).intValue());
            trips.add(trip);
        }

        Collections.sort(trips);

        DefaultComboBoxModel tripModel = new DefaultComboBoxModel(trips.toArray());
        // Index 0 holds a String, not a Trip, which is why getSelectedTripId checks the index
        // before casting.
        tripModel.insertElementAt(messages.getString("PLEASE_SELECT_LABEL"), 0);
        locationCombo.setModel(tripModel);

        locationCombo.setSelectedItem(settings.getTrip(tripId));
        // Called explicitly so tablets are loaded even when the selection above fires no action
        // event.
        refreshTablets();
    }

    /**
     * Loads tablets for selected trip
     */
    final void refreshTablets() {
        Set<Long> tripIds = new HashSet<Long>();
        // Looks up tablets for the single selected trip. getSelectedTripId yields 1 when nothing
        // is chosen, but the index check below still sends that case to the else branch.
        tripIds.add(getSelectedTripId());

        Set<FormsRequestTablet> tablets = settings.getFormsRequestTablets(true, false, tripIds,
                user.getMonitoredSchedulingLocationIds());

        //Set tablet drop-down
        if (!tablets.isEmpty() && !existingRequest && locationCombo.getSelectedIndex() != 0) {
            emailRadio.setVisible(true);
            tabletRadio.setVisible(true);
            
            java.util.List<FormsRequestTablet> tabletsToSort = new ArrayList<FormsRequestTablet>();
            tabletsToSort.addAll(tablets);
            // Tablets are ordered by FormsRequestTabletComparator, and a please-select string is
            // then placed at index 0.
            Collections.sort(tabletsToSort, new FormsRequestTabletComparator());
            
            DefaultComboBoxModel model = new DefaultComboBoxModel(tabletsToSort.toArray());
            model.insertElementAt(messages.getString("PLEASE_SELECT_LABEL"), 0);
            tabletCombo.setModel(model);
            // Resetting to index 0 makes the user pick a tablet again after each location change;
            // getSelectedTablet returns null for that entry.
            tabletCombo.setSelectedIndex(0);
        } else {
            emailRadio.setVisible(false);
            tabletRadio.setVisible(false);
            emailRadio.setSelected(true);
            updateFieldVisibility();
        }
    }

    /**
     * Set appropriate fields visible based on email or tablet selection
     */
    final void updateFieldVisibility() {
        // Email mode shows the salutation (when settings enable it), the email address and the
        // body, and tablet mode shows only the tablet row; the name fields keep whatever
        // setRecipientFieldsVisible gave them.
        salutationLabel.setVisible(settings.isFormsRequestRecipientSalutation() && emailRadio.isSelected());
        salutationCombo.setVisible(settings.isFormsRequestRecipientSalutation() && emailRadio.isSelected());
        emailLabel.setVisible(emailRadio.isSelected());
        emailField.setVisible(emailRadio.isSelected());
        emailBodyPanel.setVisible(emailRadio.isSelected());

        tabletLabel.setVisible(!emailRadio.isSelected());
        tabletCombo.setVisible(!emailRadio.isSelected());

        markEdited();
        // Fires "radioButton" with the old value set to whether email is selected and the new
        // value its negation; after switching to tablet that is false, then true.
        firePanelPropertyChange("radioButton", Boolean.valueOf(emailRadio.isSelected()),
                Boolean.valueOf(!emailRadio.isSelected()));
    }
    
    /**
     * Set the recipient name fields visible or not visible based on if this is a resend.
     *
     * @param recipientVisible flag
     */
    private void setRecipientFieldsVisible(boolean recipientVisible) {
        // Name visibility also drives validation: markEdited skips the name check whenever
        // givenNameLabel is hidden.
        salutationLabel.setVisible(recipientVisible && settings.isFormsRequestRecipientSalutation() && emailRadio.isSelected());
        salutationCombo.setVisible(recipientVisible && settings.isFormsRequestRecipientSalutation() && emailRadio.isSelected());
        givenNameLabel.setVisible(recipientVisible);
        givenNameField.setVisible(recipientVisible);
        surnameLabel.setVisible(recipientVisible);
        surnameField.setVisible(recipientVisible);
    }

    /**
     * Get's salutation name id
     *
     * @return - null if it's not visible
     */
    public Long getSalutationId() {
        // Combo items are the active salutations plus the fixed one added in buildForm, all
        // Salutation objects, so the cast holds while the combo is visible.
        return salutationCombo.isVisible() ? ((Salutation)salutationCombo.getSelectedItem()).getItemId() : null;
    }

    /**
     * Get's recipient's given name
     *
     * @return given name
     */
    public String getGivenName() {
        return givenNameField.getText();
    }

    /**
     * Get's recipient's surname
     *
     * @return surname
     */
    public String getSurname() {
        return surnameField.getText();
    }

    /**
     * Gets email address entered
     *
     * @return email
     */
    public String getEmail() {
        return emailField.getText();
    }

    /**
     * Gets email body
     *
     * @return html body
     */
    public String getEmailBody() {
        // Leading and trailing whitespace is trimmed from the HTML produced by the body panel.
        return emailBodyPanel.getHtmlBody().trim();
    }
    
    /**
     * Flag to indicate whether email will be sent or message was sent to tablet
     * 
     * @return true if email will be sent false if tablet
     */
    public boolean isSendByEmail() {
        return emailRadio.isSelected();
    }
    
    /**
     * @return selected tablet object
     */
    public FormsRequestTablet getSelectedTablet() {
        //not selected index 0
        return tabletCombo.getSelectedIndex() > 0 ? (FormsRequestTablet)tabletCombo.getSelectedItem() : null;
    }
    
    /**
     * @return Selected trip id, 1 if no trip is selected
     */
    public long getSelectedTripId() {
        //0 is "Please select.."
        return locationCombo.getSelectedIndex() > 0 ? ((Trip)locationCombo.getSelectedItem()).getItemId() : 1;
    }
    
    /**
     * Gets the selected expiration date
     *
     * @return calendar object
     */
    public Calendar getExpirationDate() {
        Calendar date = Calendar.getInstance();

        // Copies the picker's date into a fresh Calendar from Calendar.getInstance, so the default
        // time zone and locale apply to the result.
        date.setTime(expirationPicker.getSelectedDate());

        return date;
    }
    
    public AlternateContact getAlternateContact() {
        return alternateContact;
    }
    
    public boolean isDoNotEmail2() {
        // Comes from the request, the client or the alternate contact in the constructor, the same
        // source as recipientEmail.
        return doNotEmail;
    }
    
    public boolean isEmailChanged() {
        return !(getEmail().equalsIgnoreCase(recipientEmail));
    }

    @Override
    public void markEdited() {
        // Valid needs a location past index 0, both names when the name fields are shown, and
        // either a non-empty, well-formed email or a chosen tablet that the user agrees to use.
        boolean tripValid = (locationCombo.getSelectedIndex() > 0);
        boolean recipientNameValid = true; //only hidden if existing req
        boolean validDeliveryOption = true;

        //Check for recipient name fields
        if (givenNameLabel.isVisible()) {
            recipientNameValid = !givenNameField.getText().isEmpty() && !surnameField.getText().isEmpty();
        }

        //Check if email or tablet required fields are empty/not selected
        if (emailRadio.isSelected()) { //send email
            validDeliveryOption = !emailField.getText().isEmpty()
                    && OMSUtil.isValidEmailAddress(emailField.getText());
            
        } else { //send to tablet
            // confirmTabletInUse runs only when a tablet past index 0 is chosen, and it can show a
            // modal dialog from inside this check.
            validDeliveryOption = tabletCombo.getSelectedIndex() > 0 && confirmTabletInUse();
        }

        setValid(tripValid && recipientNameValid && validDeliveryOption);
        setBackground(defaultBackground);
    }
    
    public boolean confirmTabletInUse() {
        boolean valid = true;
        // A tablet carrying a forms request id is in use. Yes clears that id on the selected
        // tablet object; No resets the combo to index 0 and returns false.
        if (getSelectedTablet() != null && getSelectedTablet().getFormsRequestId() != null) {
            int confirm = JOptionPane.showConfirmDialog(
                    GUIUtil.getOMSParentFrame(),
                    OMSUtil.getGuiLabels().getString("TABLET_CURRENTLY_IN_USE_MESSAGE"),
                    OMSUtil.getGuiLabels().getString("TABLET_CURRENTLY_IN_USE_TITLE"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            if (confirm == JOptionPane.YES_OPTION) {
                getSelectedTablet().setFormsRequestId(null);
            } else {
                valid = false;
                // The reset fires TabletSelectionListener, and the resulting markEdited stops at
                // the index 0 check before it can reach this dialog again.
                tabletCombo.setSelectedIndex(0);
            }
        }
        return valid;
    }
}
