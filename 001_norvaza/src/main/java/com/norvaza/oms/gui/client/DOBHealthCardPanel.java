/*
 * Swing entry panel for a client's date of birth, health card number, status, practitioner and
 * family physician tags, plus a revenue group picker that the constructor hides but still reads
 * and writes. The constructor works in a fixed order: required-field flags from settings, the
 * status and revenue group boxes, the default health card mask, setClient, the edit button, the
 * physician tags and practitioner list, then document listeners and a first markEdited. markEdited
 * recomputes whether the date, card number, physicians and practitioner meet the rules and reports
 * the result through setValid. confirmMissingFields and validateHealthCardNumber ask the user
 * about optional gaps or a failed card check before entry goes on. The client, locationId and
 * newClient fields, shared across these methods, decide which practitioners are listed and which
 * one is preselected.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GenericItem;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientPhysicianInformation;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.oms.gui.navigation.BorderedLabel;
import com.norvaza.oms.gui.us.client.ClientPhysicianDialog;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingLocation;

import hirondelle.date4j.DateTime;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.swingx.WrapLayout;

/**
 * Panel containing a client's Date of Birth and Health Card Number fields
 * 
 */
public class DOBHealthCardPanel extends OMSEntryPanel {
    /**
     * Property name passed to notifyPropertyChange by onStatusChanged whenever the status box
     * selection changes after a client is set.
     */
    public static String CLIENT_STATUS_PROPERTY = "clientStatus";
    public static String HEALTH_CARD_PROPERTY = "clientHealthcard";
    
    /**
     * Preselected by populateStatusBox; the status box picks whichever of its items equals this
     * one, so the match depends on how GenericItem compares an item with id 1 and an empty label.
     */
    public static GenericItem DEFAULT_STATUS_ITEM = new GenericItem(
            1L,
            "",
            true);
    
    private static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
    private static final ImageIcon editIcon = OMSClient.loadIcon("BUTTON_EDIT_ITEM_ICON");
    
    /**
     * The 'None' entry, with id 0, that populateRevenueGroups inserts at index 0;
     * getRevenueGroupId treats index 0 as no group and returns null.
     */
    private final RevenueGroup noRevenueGroup = new RevenueGroup((long)0,
            labels.getString("NONE_LABEL"), true);
    
    /**
     * Set only by markEdited: parsed from the field when the text is a valid date with exactly 8
     * digits, otherwise null, so getBirthDate lags the field until markEdited runs.
     */
    protected DateTime birthDate;
    protected MainWindowActions _windowActions;
    protected Client client;

    /**
     * Read from the labels; markEdited parses with it as is, while setBirthDate formats with an
     * upper-cased copy for date4j.
     */
    protected String dobFormatPattern;
    protected SimpleDateFormat dobFormat;
    /**
     * Calendar kept in the same time zone as dobFormat, whether that is the clinic's zone or the
     * JVM default.
     */
    protected Calendar cal;
	/**
	 * Scheduling location of the current trip, kept by updateLocationForTrip; null turns off the
	 * location filter in refreshPractitioners.
	 */
	protected Integer locationId;

	/** The trip currently chosen for the client on the address panel, or null for none. */
	protected Long tripId;
    
	/**
	 * Mask set on healthCardField by loadHealthCardFormat, either from the per-revenue-group
	 * mapping bean or from the HEALTH_CARD_FORMAT_MASK label.
	 */
	protected String healthCardFormat;
	/**
	 * Minimum number of characters markEdited accepts for a health card; derived from the mapped
	 * mask, or from the length of the HEALTH_CARD_NUMBER_VALID_ENTRY label when the default mask
	 * is used.
	 */
	protected Integer healthCardLength;
    protected List<ClientPhysicianInformation> physicianInformation;
    /**
     * Icon shown on a physician tag whose entry is listed on claims.
     */
    protected ImageIcon checkIcon = OMSClient.loadIcon("CHECK_GRAY_ICON");
    /**
     * First active revenue group flagged as patient default, in settings order, or null when none
     * is; setRevenueGroup selects it only when asked to.
     */
    protected RevenueGroup defaultRevenueGroup;
    private AddressFormatter addressFormatter;

    /**
     * Read by setClient and setRevenueGroup; the constructor calls setClient before any caller can
     * set this, so the first client always keeps its own revenue group id.
     */
    private boolean useDefaultRevenueGroup = false;
    /**
     * The four required flags are set only in the constructor and only for a null or non-quick-add
     * client; a quick-add client leaves all of them false.
     */
    private boolean birthDateRequired = false;
    private boolean healthCardRequired = false;
    private boolean familyPhysicianRequired = false;
    private boolean practitionerRequired = false;
    /**
     * True after setClient(null) or setEditingExisting(false); only then does refreshPractitioners
     * preselect a practitioner from the trip's calendars.
     */
    private boolean newClient= false;
    
    private JLabel ageLabel;
    private JLabel dobLabel;
    private JLabel familyPhysiciansLabel;
    private JLabel healthCardLabel;
    private JLabel practitionerLabel;
    private JLabel revenueGroupInfoLabel;
    private JLabel revenueGroupLabel;
    private JLabel statusLabel;
    private JPanel editButtonPanel;
    private JPanel physicianTagsPanel;

    /**
     * Hidden by the constructor, yet its selection is still set by setClient and read by
     * getRevenueGroupId.
     */
    private JComboBox revenueGroupBox;
    protected MaskedTextField healthCardField;

    protected JComboBox statusBox;
    protected JComboBox practitionerBox;
    protected JLabel ageValueLabel;
    protected MaskedTextField birthDateField;
    /**
     * Created in the constructor after initComponents and setClient, so refreshPhysicianTags,
     * which adds it to editButtonPanel, must not run before that point.
     */
    protected PrivilegeButton editButton;

    /**
     * Creates new form DOBHealthCardPanel
     */
    public DOBHealthCardPanel() {
        // Builds the components only; the other methods expect the state the two-argument
        // constructor prepares, such as editButton, healthCardLength, dobFormatPattern and the
        // client.
        initComponents();
    }

    public DOBHealthCardPanel(MainWindowActions mainWindowActions, Client client) {
        this.validProperty = "dobClientHealthCardPanel";
        this._windowActions = mainWindowActions;
        // initComponents must come first because updateLocationForTrip below can call
        // refreshPractitioners, which replaces practitionerBox's model; this.client is still null
        // then, since setClient runs later.
        initComponents();
        
        // When the IME-off setting is on, the birth date field accepts Latin digits only.
        birthDateField.setLatinDigitsOnly(OMSClient.isImeOffNumericFields());
        
        // the revenue group controls are hidden
        this.revenueGroupLabel.setVisible(false);
        this.revenueGroupBox.setVisible(false);
        this.revenueGroupInfoLabel.setVisible(false);
        
        // set the location ID using the tripID of the client held by the panel
        updateLocationForTrip(
                (client != null && client.getTripId() != null)? Integer.valueOf(client.getTripId().intValue()) : null);

        // Initialize the dob format
        this.dobFormatPattern = labels.getString("AID_ORDER_DATE_FORMAT");

        // Create SimpleDateFormat object for the date format.
        this.dobFormat = new SimpleDateFormat(this.dobFormatPattern);
        // Strict parsing, so an out-of-range value such as month 13 is rejected instead of rolling
        // over into the next year.
        this.dobFormat.setLenient(false);

        // May be null; refreshPhysicianTags calls it for every tag it draws, so clients with
        // active physicians need this bean to be present.
        this.addressFormatter = (AddressFormatter)OMSClient.getBeanOrNull("addressFormatter");

        if (this.settings.getClinicTimeZone() != null) {
            this.dobFormat.setTimeZone(this.settings.getClinicTimeZone());
        }
        
        // properly localise the calendar instance
        this.cal = new GregorianCalendar();
        // Keeps the calendar in the same zone as dobFormat, so dates built with either agree on
        // the day.
        this.cal.setTimeZone(dobFormat.getTimeZone());
        
        // Determine if fields are required
        if (client == null || !client.isQuickAdd()) {
            // If not a quick-add client, determine the requirements from settings
            // (input field 1 is the date of birth, input field 2 the health card number)
            
            if (settings.getInputField(1L).getRequiredStatus() ==
                    2L) {
                dobLabel.setText(dobLabel.getText() + " *");
                birthDateRequired = true;
            }
            if (settings.getInputField(
                    2L).getRequiredStatus() ==
                            2L) {
                healthCardLabel.setText(healthCardLabel.getText() + " *");
                healthCardRequired = true;
            }
            // A required family physician makes markEdited demand at least one physician entry on
            // the client.
            if (OMSClient.isFamilyPhysicianRequired()) {
                familyPhysiciansLabel.setText(
                        familyPhysiciansLabel.getText() + " *");
                familyPhysicianRequired = true;
            }
            if (OMSClient.isClientPractitionerRequired()) {
                practitionerLabel.setText(
                        practitionerLabel.getText() + " *");
                practitionerRequired = true;
            }
        }
        // Both boxes must be filled before setClient, which selects the client's status and
        // revenue group in them; populateRevenueGroups also sets defaultRevenueGroup, which
        // setRevenueGroup(null, true) reads.
        populateStatusBox();
        populateRevenueGroups();
        
        // the health card mask and length (the configured default; a province mapping replaces it),
        // set before setClient puts the client's number into the field
        loadHealthCardFormat(null);
        // determine the settings for the client passed in
        setClient(client);

        // Built here, after setClient, and handed to editButtonPanel by refreshPhysicianTags on
        // the next line.
        editButton = new PrivilegeButton(OMSClient.getCurrentUser());
        editButton.setIcon(editIcon);
        editButton.setText(labels.getString("EDIT_BUTTON"));
        editButton.addActionListener(new DOBHealthCardPhysicianListener(this));

        // Replaces the FlowLayout from initComponents so that tags wrap onto further rows once the
        // panel is too narrow.
        physicianTagsPanel.setLayout(new WrapLayout(FlowLayout.LEFT));
        refreshPhysicianTags();
        // Second practitioner refresh, now with the client set, so the client's practitioner or
        // the new-client default can be selected.
        refreshPractitioners();

        // set validity of the panel on key events
        birthDateField.getDocument().addDocumentListener(documentListener);
        // documentListener comes from the base panel; attached only after setClient so that
        // loading the client's values does not go through it.
        healthCardField.getDocument().addDocumentListener(documentListener);

        // force validation on startup
        markEdited();
    }

    /**
     * Item ids equal the indexes into OMSConstants.CLIENT_STATES, and each label comes from the
     * CLIENT_STATE_ key for that state, so a client status n selects the item for
     * CLIENT_STATES[n].
     */
    protected void populateStatusBox() {
        for (int i = 0; i < OMSConstants.CLIENT_STATES.length; i++) {
            GenericItem item = new GenericItem(i,
                    labels.getString("CLIENT_STATE_" + OMSConstants.CLIENT_STATES[i]),
                    true);
            // The first item added becomes selected and fires the status listener; client is still
            // null during construction, so onStatusChanged sends no notification then.
            statusBox.addItem(item);
        }

        // set the default
        statusBox.setSelectedItem(DEFAULT_STATUS_ITEM);
    }
    
    private void populateRevenueGroups() {
        // Copied into a new list so that the sort below does not reorder the collection held by
        // settings.
        List<RevenueGroup> revGrps = new ArrayList<RevenueGroup>(
                settings.getActiveRevenueGroups());
        
        // find default revenue group
        defaultRevenueGroup = findPatientDefaultRevenueGroup(revGrps);
        Collections.sort(revGrps);
        DefaultComboBoxModel model = new DefaultComboBoxModel(revGrps.toArray());
        revenueGroupBox.setModel(model);
        // add a 'None' selection at the top to allow clearing the group
        revenueGroupBox.insertItemAt(noRevenueGroup, 0);
        // select 'None' by default
        revenueGroupBox.setSelectedIndex(0);
    }

    /**
     * Returns the first group whose patient-default flag is set, stopping the loop through the
     * found flag; returns null for an empty list or when no group is flagged.
     */
    private RevenueGroup findPatientDefaultRevenueGroup(
            List<RevenueGroup> revGrps) {
        RevenueGroup patientDefaultGroup = null;
        boolean found = false;
        for (Iterator<RevenueGroup> i = revGrps.iterator(); i.hasNext() && !found;) {
            RevenueGroup grp = i.next();
            if (grp.isPatientDefault()) {
                patientDefaultGroup = grp;
                found = true;
            }
        }
        return patientDefaultGroup;
    }

    /**
     * Records the trip chosen for the client on the address panel.
     */
    public void setTripId(Long tripId) {
        this.tripId = tripId;
    }

    @SuppressWarnings("unchecked")
    public void updateLocationForTrip(Integer tripId) {
        // With both the stored location id and the argument null, nothing changes and the
        // practitioner list is not rebuilt.
        if ((locationId == null && tripId != null) ||
                (locationId != null && !locationId.equals(tripId))) {
            // determine the locationId from the given tripId
            SchedulingLocation loc = null;
            // A null trip, or a trip with no scheduling location, leaves locationId null, which
            // lists every active practitioner.
            if (tripId != null) {
                loc = this.settings.getSchedulingLocationByTripId(
                        tripId);
            }
            locationId = (loc != null)? loc.getLocationId() : null;

            // update the practitioner list
            refreshPractitioners();
        }
    }

    /**
     * Redraws one coloured tag per active physician entry of the client; entries whose physician
     * or physician type no longer resolves in settings are skipped without notice.
     */
    public void refreshPhysicianTags() {
        // Also removes editButtonPanel, which is added back after the tags so the edit button
        // always stays last.
        physicianTagsPanel.removeAll();

        if (client != null) {
            List<ClientPhysicianInformation> physicianInformationList = client.getClientPhysicianInformation();
            if (physicianInformationList != null && !physicianInformationList.isEmpty()) {
                for (ClientPhysicianInformation info : physicianInformationList) {
                    if (info.isActive()) {
                        Physician physician = settings.getPhysician(info.getPhysicianId());
                        if (physician != null) {
                            PhysicianType type = settings.getPhysicianTypeById(physician.getPhysicianType());
                            if (type != null) {
                                BorderedLabel physicianTag = new BorderedLabel();
                                physicianTag.setText(physician.getDescription());
                                physicianTag.setColor(type.getColor());
                                // Text colour is picked against the type's colour so the name
                                // stays readable on the tag.
                                physicianTag.setForeground(GUIUtil.computeForeground(type.getColor()));

                                // Set tool tip
                                String toolTipMsg = labels.getString("PHYSICIAN_TAG_TOOLTIP_LABEL");
                                String addressText = addressFormatter.prettyFormatAddress(
                                        physician.getUnit(), physician.getStreetNo(), physician.getStreet(),
                                        physician.getCity(), physician.getProvinceId(), physician.getCountryId(),
                                        physician.getPostalCode(), true);

                                // Each placeholder in the tooltip template is replaced by its
                                // label and value, or by an empty string when the value is null or
                                // empty, so lines for missing data drop out; ListedOnClaims and
                                // Address always get their label.
                                toolTipMsg = toolTipMsg.replace("<Type>", nullToEmpty(type.getDescription()));
                                // Always filled, with the yes or no label depending on whether the
                                // entry is listed on claims, e.g. a physician listed on claims
                                // reads as the listed-on-claims label followed by the yes label.
                                toolTipMsg = toolTipMsg.replace("<ListedOnClaims>",
                                        labels.getString("PHYSICIAN_TAG_LISTED_ON_CLAIMS_LABEL") +
                                        (info.isListedOnClaims()?
                                                labels.getString("YES_LABEL") :
                                                labels.getString("NO_LABEL")));
                                toolTipMsg = toolTipMsg.replace("<ClinicName>",
                                        (physician.getClinicName() != null && !physician.getClinicName().isEmpty())?
                                                (labels.getString("PHYSICIAN_TAG_CLINIC_NAME_LABEL") +
                                                        physician.getClinicName()) : "");
                                toolTipMsg = toolTipMsg.replace("<BillingNo>",
                                        (physician.getBillingNumber() != null && !physician.getBillingNumber().isEmpty())?
                                                (labels.getString("PHYSICIAN_TAG_BILLING_NO_LABEL") +
                                                        physician.getBillingNumber()) : "");
                                toolTipMsg = toolTipMsg.replace("<Phone>",
                                        (physician.getTelephoneNo() != null && !physician.getTelephoneNo().isEmpty())?
                                                (labels.getString("PHYSICIAN_TAG_PHONE_LABEL") +
                                                        OMSUtil.formatTelephoneNumberWithExtension(
                                                                physician.getTelephoneNo(),
                                                                physician.getCountryId(),
                                                                physician.getTelephoneExtension())
                                                                ) : "");
                                toolTipMsg = toolTipMsg.replace("<Fax>",
                                        (physician.getFaxNo() != null && !physician.getFaxNo().isEmpty())?
                                                (labels.getString("PHYSICIAN_TAG_FAX_LABEL") +
                                                        OMSUtil.formatTelephoneNumberByCountryId(
                                                                physician.getFaxNo(),
                                                                physician.getCountryId())) : "");
                                toolTipMsg = toolTipMsg.replace("<Address>",
                                        labels.getString("PHYSICIAN_TAG_ADDRESS_LABEL") + addressText);
                                toolTipMsg = toolTipMsg.replace("<Notes>",
                                        (physician.getNotes() != null && !physician.getNotes().isEmpty())?
                                                (labels.getString("PHYSICIAN_TAG_NOTES_LABEL") +
                                                        physician.getNotes()) : "");
                                physicianTag.setToolTipText(toolTipMsg);

                                // The check icon marks, at a glance, the physicians whose entries
                                // are listed on claims.
                                if (info.isListedOnClaims()) {
                                    physicianTag.setIcon(checkIcon);
                                }

                                physicianTagsPanel.add(physicianTag);
                            }
                        }
                    }
                }
            }
        }
        // The edit button is re-added even when the client is null or has no active physicians, so
        // the dialog can always be opened.
        editButtonPanel.add(editButton);
        physicianTagsPanel.add(editButtonPanel);
        editButtonPanel.revalidate();
        editButtonPanel.repaint();
    }

    private String nullToEmpty(String str) {
        return (str != null)? str : "";
    }

    /**
     * Repopulate the practitioner selector to include practitioners
     * whose SchedulingCalendar is for the scheduling location for
     * the client's next appointment trip.
     */
    @SuppressWarnings("unchecked")
    public void refreshPractitioners() {
        // Built fresh on each call and then sorted by User's natural ordering before it becomes
        // the box's model.
        List<User> practitioners = new LinkedList<User>();
        // When the flag is off, or no location is known, every active practitioner of the branch
        // is listed.
        boolean userIsSessionLocationSpecific = OMSClient.getGeneralSettingFlag(
                "FILTER_CLIENT_PRACTITIONER_BASED_ON_LOCATION", false) == true;
        
        // iterate through and include all active practitioners for this location
        if ( this.settings.getBranchUsers() != null) {
			// Double cast through the raw Set so branch users can be iterated as User; the method
			// suppresses the unchecked warning.
			for (User user : (Set<User>) (Set) this.settings.getBranchUsers()) {
				// With the filter on and a location known, a practitioner is listed if they
				// monitor that location or are the client's current practitioner; e.g. with
				// locationId 7, a user monitoring only location 3 still appears when the client's
				// practitioner id equals that user's id.
				if (user.isActive() && user.isPractitioner()
						&& (!userIsSessionLocationSpecific 
								|| (userIsSessionLocationSpecific && this.locationId == null) 
								|| (userIsSessionLocationSpecific && this.locationId != null
										&& (user.getMonitoredSchedulingLocationIds().contains(this.locationId)
												|| (client != null && client.getPractitionerId() != null &&
												user.getUserId() == (client.getPractitionerId().longValue())))))) {
					practitioners.add(user);
				}
			}
        }
        Collections.sort(practitioners);
        
        DefaultComboBoxModel model = new DefaultComboBoxModel(practitioners.toArray());
        practitionerBox.setModel(model);
        
        // add a 'None' selection at the top to allow clearing the practitioner
        User u = new User();
        u.setUserId(0);
        u.setLastname(labels.getString("NONE_LABEL"));
        u.setUsername(labels.getString("NONE_LABEL"));
        model.insertElementAt(u, 0);
        // Starts at 'None' so each branch below only has to select a practitioner when it finds
        // one.
        practitionerBox.setSelectedIndex(0);
        
        // set the default practitioner
        if (client != null && client.getPractitionerId() != null) {
            // If the client's practitioner is not in the rebuilt list, for example an inactive
            // user, the combo box leaves 'None' selected.
            practitionerBox.setSelectedItem(settings.getUser(
                    new UserID(_windowActions.getCurrentUser().getBranchId(),
                            client.getPractitionerId())));
        } else if (newClient) {
            // With a single practitioner, select them if their calendar belongs to the trip's location
            if (practitioners.size() == 1) {
                User user = practitioners.get(0);
                SchedulingLocation tripLocation = settings.getSchedulingLocationByTripId(_windowActions.getTrip().getItemId());
                if (tripLocation != null && isUserInCalendars(user, tripLocation.getCalendars())) {
                    practitionerBox.setSelectedItem(user);
                }
            } else {
                if (_windowActions.getTrip().getItemId() == 0L ||
                        _windowActions.getTrip().getItemId() == 2L) {
                    // skip: no calendar lookup for these trip ids
                } else {
                    // For any other trip id this expects a scheduling location to exist for the
                    // trip.
                    Set<SchedulingCalendar> schedulingCalendars = settings.getSchedulingLocationByTripId(_windowActions.getTrip().getItemId()).getActiveCalendars();
                    
                    // Counts non-default calendars whose non-zero owner is a listed practitioner;
                    // tempUser keeps the last such owner, so two calendars of the same user count
                    // as 2.
                    int counter = 0;
                    User tempUser = null;
                    for (SchedulingCalendar schedulingCalendar : schedulingCalendars) {
                        // A default calendar whose owner is listed wins at once and ends the loop;
                        // e.g. a default calendar owned by user 5 selects user 5.
                        if (schedulingCalendar.isDefaultCalendar() &&
                            practitioners.contains(settings.getUser(new UserID(_windowActions.getCurrentUser().getBranchId(), schedulingCalendar.getUserId()))) &&
                            schedulingCalendar.getUserId() != 0) {
                            practitionerBox.setSelectedItem(settings.getUser(new UserID(_windowActions.getCurrentUser().getBranchId(), schedulingCalendar.getUserId())));
                            break;   //  Set the default practitioner to the one belonging to the default calendar
                        }
                        if (!schedulingCalendar.isDefaultCalendar() &&
                            practitioners.contains(settings.getUser(new UserID(_windowActions.getCurrentUser().getBranchId(), schedulingCalendar.getUserId()))) &&
                            schedulingCalendar.getUserId() != 0) {
                            counter++;
                            tempUser = settings.getUser(new UserID(_windowActions.getCurrentUser().getBranchId(), schedulingCalendar.getUserId()));
                        }    
                    }
                    // The index check keeps a choice made from a default calendar; with exactly
                    // one matching non-default calendar, say owned by user 9, user 9 is selected,
                    // and with two or more 'None' stays.
                    if (counter == 1 && practitionerBox.getSelectedIndex() == 0) {
                        practitionerBox.setSelectedItem(tempUser);  // Set the default practitioner to the only practitioner belonging to this location, even if default calendar does not exist
                    }
                }
            }
        }
        // create search capabilities for practitioners
        SearchableHelper.createComboBoxSearchable(practitionerBox);
    }

    /**
     * Uses Set.contains, so the match depends on how SchedulingCalendar compares the user's
     * calendar with those of the location.
     */
    private boolean isUserInCalendars(User user, Set<SchedulingCalendar> calendars) {
        return calendars.contains(user.getSchedulingCalendar());
    }

    /** This method is called from within the constructor to
     * initialize the form. */
    private void initComponents() {
        dobLabel = new JLabel();
        healthCardLabel = new JLabel();
        birthDateField = new MaskedTextField();
        healthCardField = new MaskedTextField();
        ageLabel = new JLabel();
        ageValueLabel = new JLabel();
        familyPhysiciansLabel = new JLabel();
        statusBox = new JComboBox();
        statusLabel = new JLabel();
        practitionerLabel = new JLabel();
        practitionerBox = new JComboBox();
        physicianTagsPanel = new JPanel();
        editButtonPanel = new JPanel();
        revenueGroupLabel = new JLabel();
        revenueGroupBox = new JComboBox();
        // Info icon beside the revenue group box, carrying an HTML tooltip and a user guide
        // address taken from the labels.
        revenueGroupInfoLabel = new LinkLabel(
                infoIcon,
                new HtmlToolTip(labels.getString(
                        "REVENUE_GROUP_TOOL_TIP_LABEL")),
                        GuiConstants.handCursor,
                        labels.getString("USER_GUIDE_URL_REVENUE_GROUP"));

        setMinimumSize(new java.awt.Dimension(330, 42));
        setLayout(new java.awt.GridBagLayout());

        dobLabel.setText(labels.getString("DOB_LABEL")) ;
        dobLabel.setMaximumSize(new java.awt.Dimension(150, 16));
        dobLabel.setMinimumSize(new java.awt.Dimension(150, 15));
        dobLabel.setPreferredSize(new java.awt.Dimension(150, 15));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 0, 0, 10);
        add(dobLabel, gridBagConstraints1);

        healthCardLabel.setText(labels.getString("HEALTH_CARD_NUMBER_LABEL")) ;
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = 2;
        // Horizontal fill and weight 1.0 let column 2 take up any extra width of the panel.
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(10, 10, 0, 0);
        add(healthCardLabel, gridBagConstraints2);

        birthDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        birthDateField.setMinimumSize(new java.awt.Dimension(100, 20));
        birthDateField.setPreferredSize(new java.awt.Dimension(100, 20));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 10);
        add(birthDateField, gridBagConstraints3);

        healthCardField.setMinimumSize(new java.awt.Dimension(140, 20));
        healthCardField.setPreferredSize(new java.awt.Dimension(140, 20));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints4.insets = new java.awt.Insets(0, 10, 0, 0);
        add(healthCardField, gridBagConstraints4);

        ageLabel.setText(labels.getString("AGE_LABEL"));
        ageLabel.setMaximumSize(new java.awt.Dimension(75, 14));
        ageLabel.setMinimumSize(new java.awt.Dimension(75, 14));
        ageLabel.setPreferredSize(new java.awt.Dimension(75, 14));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.insets = new java.awt.Insets(10, 0, 0, 10);
        add(ageLabel, gridBagConstraints5);

        ageValueLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        ageValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        ageValueLabel.setMaximumSize(new java.awt.Dimension(75, 19));
        ageValueLabel.setMinimumSize(new java.awt.Dimension(75, 19));
        ageValueLabel.setPreferredSize(new java.awt.Dimension(75, 19));
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 10);
        add(ageValueLabel, gridBagConstraints6);

        this.familyPhysiciansLabel.setText(
                labels.getString("FAMILY_PHYSICIANS_LABEL")) ;
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(5, 0, 0, 0);
        add(this.familyPhysiciansLabel, gridBagConstraints7);

        statusBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        statusBox.setMinimumSize(new java.awt.Dimension(140, 21));
        statusBox.setPreferredSize(new java.awt.Dimension(140, 21));
        // Attached before populateStatusBox fills the box, so filling and preselecting items
        // already fire this listener.
        statusBox.addActionListener(new DOBHealthCardStatusListener(this));
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 8;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints8.insets = new java.awt.Insets(0, 10, 5, 0);
        add(statusBox, gridBagConstraints8);

        statusLabel.setText(labels.getString("STATUS_LABEL")) ;
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 8;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(10, 10, 0, 0);
        add(statusLabel, gridBagConstraints9);

        practitionerLabel.setText(labels.getString("PRACTITIONER_LABEL")) ;
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 6;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints10.insets = new java.awt.Insets(10, 10, 0, 0);
        add(practitionerLabel, gridBagConstraints10);

        practitionerBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        practitionerBox.setMinimumSize(new java.awt.Dimension(200, 21));
        practitionerBox.setPreferredSize(new java.awt.Dimension(200, 21));
        // Fires on every model rebuild and selection in refreshPractitioners too, not only on user
        // choices.
        practitionerBox.addActionListener(new DOBHealthCardPractitionerListener(this));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 6;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints11.insets = new java.awt.Insets(0, 10, 5, 0);
        add(practitionerBox, gridBagConstraints11);

        // Replaced by a WrapLayout in the constructor.
        physicianTagsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        editButtonPanel.setMinimumSize(null);
        editButtonPanel.setPreferredSize(null);
        editButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Initial position only; refreshPhysicianTags removes it and adds it back after the tags.
        physicianTagsPanel.add(editButtonPanel);

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 4;
        // Spans all nine columns so the tags can use the full width of the panel.
        gridBagConstraints12.gridwidth = 9;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
        add(physicianTagsPanel, gridBagConstraints12);

        revenueGroupLabel.setText(labels.getString("REVENUE_GROUP_LABEL")) ;
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 4;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints13.insets = new java.awt.Insets(10, 10, 0, 0);
        add(revenueGroupLabel, gridBagConstraints13);

        revenueGroupBox.setFont(GuiConstants.plainFont);
        // Empty placeholder model; populateRevenueGroups installs the real one.
        revenueGroupBox.setModel(new DefaultComboBoxModel());
        revenueGroupBox.setMinimumSize(new java.awt.Dimension(100, 21));
        revenueGroupBox.setPreferredSize(new java.awt.Dimension(100, 21));
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 4;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints14.insets = new java.awt.Insets(0, 10, 5, 0);
        add(revenueGroupBox, gridBagConstraints14);

        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 5;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.insets = new java.awt.Insets(0, 5, 5, 10);
        add(revenueGroupInfoLabel, gridBagConstraints15);
    }
    
    /**
     * The null check only matters for events fired before setClient, since setClient replaces a
     * null client with a placeholder and the client field stays non-null from then on.
     */
    void onStatusChanged(ActionEvent evt) {
        if (client != null) {
            // notify the calling component that the status changed
            notifyPropertyChange(CLIENT_STATUS_PROPERTY,
                    null,
                    statusBox.getSelectedItem());
        }
    }
    
    /**
     * A practitioner change only affects validity when a practitioner is required, so otherwise no
     * revalidation is needed.
     */
    void onPractitionerChanged(ActionEvent evt) {
        if (this.practitionerRequired) {
            markEdited();
        }
    }

    /**
     * Handle the Physician Dialog pop up button event.
     * 
     * @param evt Event info.
     */
    final void openPhysicianDialog(ActionEvent evt) {
        // Opens the physician dialog on the current client; handleSuccess is where a Boolean
        // result redraws the tags and sends the change for saved clients.
        ClientPhysicianDialog dialog =
                new ClientPhysicianDialog(
                        GUIUtil.getOMSParentFrame(),
                        true,
                        this._windowActions,
                        this,
                        this.client);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    public void markEdited() {
        // Each of the four checks starts out failing except the practitioner, which passes
        // whenever a practitioner is not required.
        boolean physiciansValid = false;
        boolean dobValid = false;
        boolean healthCardValid = false;
        boolean practitionerOk = !practitionerRequired;

        // first check for a valid family physician
        if (familyPhysicianRequired) {
            // Any entry counts, active or not, so a client whose only physician entry is inactive
            // still passes this check.
            physiciansValid = 
            	client.getClientPhysicianInformation() != null &&
            	client.getClientPhysicianInformation().size() > 0;
        } else {
            physiciansValid = true;
        }
        
        // Dashes become blanks and OMSUtil.stripBlanks removes them, so a card typed as
        // 1234-567-890 is measured as 1234567890; the code treats a null result as nothing
        // entered.
        String healthCardText =
            OMSUtil.stripBlanks(healthCardField.getText().replace('-', ' '));
        String dobText = birthDateField.getText();
        String healthCardStrippedDobText = OMSUtil.digitsOnly(dobText);
        
        // The required status is only passed when the date is mandatory, otherwise null; a date
        // the check rejects clears both the age and birthDate.
        if (OMSUtil.isValidDOB(dobText, (birthDateRequired)
                ? settings.getInputField(1L).getRequiredStatus()
                : null, true)) {
            dobValid = true;

            // only set the birthDate if we have a real field
            if (healthCardStrippedDobText != null &&
                    healthCardStrippedDobText.length() == 8) {
                this.birthDate = OMSUtil.parseDateTime(dobText, this.dobFormatPattern);
                ageValueLabel.setText(OMSUtil.getAgeFromDOB(this.birthDate));
            } else {
                ageValueLabel.setText("");
                this.birthDate = null;
            }
        } else {
            ageValueLabel.setText("");
            this.birthDate = null;
        }

        // A partial number fails even when the card is optional: with healthCardLength 10, nine
        // characters are invalid, while an empty field passes unless required.
        if ((healthCardText != null &&
                healthCardText.length() >= this.healthCardLength) ||
                    (healthCardText == null && !healthCardRequired)) {
            healthCardValid = true;
        }
        
        // check to see if organization uses health care card identifier for accounting keys. 
        if (OMSClient.isHealthCardRequiredForAccounting() && client != null && 
                healthCardText != null && !_windowActions.isHealthCardValidForAccounting(healthCardText)) {
        
            healthCardValid = false;
        }
        if (practitionerRequired) {
            practitionerOk = practitionerBox.getSelectedIndex() > 0;
        }

        // determine if the panel is valid
        setValid(dobValid && healthCardValid && physiciansValid && practitionerOk);
    }
    
    /**
     * Verify that health card number and date of birth of the client are entered and take actions if any of the two is missing 
     *  or invalid.
     * 
     * @return <i>true</i> if data entry should continue, <i>false</i> if user selects to go back to data entry. 
     */
    public boolean confirmMissingFields() {
        // Fields with required status 1 may be left empty after confirmation; mandatory ones are
        // handled by markEdited and are not asked about here.
        boolean confirm = true;
        String healthCardText = OMSUtil.stripBlanks(healthCardField.getText().replace('-', ' '));
        String dobDigits = OMSUtil.digitsOnly(birthDateField.getText());
        // first condition will display message on empty birth date and health card
        if (dobDigits == null && settings.getInputField(1L).getRequiredStatus() == 1L &&
                healthCardText == null && settings.getInputField(2L).getRequiredStatus() == 1L) {
            confirm = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString("INPUT_FIELD_WARNING_0"),
                    labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
        } else {
            // Both missing gives one combined warning; otherwise each missing field gets its own,
            // and the card warning is asked only when the birth date one was answered Yes.
            if (dobDigits == null && settings.getInputField(1L).getRequiredStatus() == 1L) {
                confirm = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                        labels.getString("INPUT_FIELD_WARNING_1"),
                        labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
            }
            if (confirm && healthCardText == null && settings.getInputField(2L).getRequiredStatus() == 1L) {
                confirm = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                        labels.getString("INPUT_FIELD_WARNING_2"),
                        labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
            }
        }
        return confirm;
    }

    public String getHealthCardNumber() {
        // Same normalisation as markEdited, with dashes and blanks removed; loadHealthCardFormat
        // uses it to carry the value across a mask change.
        return OMSUtil.stripBlanks(healthCardField.getText().replace('-', ' '));
    }

    public DateTime getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(DateTime dob) {
        // A null date leaves the field's current text; the pattern is upper-cased because date4j's
        // format tokens are upper case, e.g. dd/MM/yyyy becomes DD/MM/YYYY.
        if (dob != null) {
            birthDateField.setText(dob.format(this.dobFormatPattern.toUpperCase()));
        }
    }

    public void setHealthCardNumber(String healthCard) {
        // The text is laid into whatever mask loadHealthCardFormat last installed, so the mask
        // must be set first.
        healthCardField.setFormattedText(healthCard);
    }

    public JComboBox getStatusBox() {
        return statusBox;
    }

    public JLabel getStatusLabel() {
        return statusLabel;
    }

    @Override
    public void handleSuccess(Object data) {
        // Boolean data signals the physician dialog's save. Only saved clients with an id above 0
        // send it to the server, so the id-0 placeholder from setClient(null) does not (its client
        // is saved with them), though its tags are still redrawn.
        if (data instanceof Boolean) {
            // the client's physicians changed: the server stores them
            if (client.getId() > 0) {
                _windowActions.notifyClientUpdated(client, this);
            }
            refreshPhysicianTags();
        }
    }

    /**
     * @return the physicianInformation
     */
    public List<ClientPhysicianInformation> getPhysicianInformation() {
        // Returns the client's own list, not the physicianInformation field, and needs a client to
        // be set.
        return client.getClientPhysicianInformation();
    }

    /**
     * Set the client for the panel
     * 
     * @param cl Client instance to edit.
     */
    public void setClient(Client cl) {
        // Only loads the values into the fields; the constructor refreshes the physician tags and
        // practitioners afterwards, so a later caller must do the same.
        this.client = cl;

        // determine if there is a existing client or new
        if (cl != null) {
            // A client with no birth date leaves any text already in the field, since setBirthDate
            // ignores null.
            setBirthDate(cl.getBirthdate());
            setHealthCardNumber(cl.getHealthCardNo());
            // set revenue group
            setRevenueGroup(useDefaultRevenueGroup? null : cl.getRevenueGroupId(), false);
            
            
            if (cl.getStatus() != null) {
                // Selected through equality with a new item carrying only the status as id.
                statusBox.setSelectedItem(
                        new GenericItem(cl.getStatus().intValue(), "", true));
            }
        } else {
            // A null client becomes a placeholder with id 0 and an empty physician list, so later
            // code can read it without null checks, and the default revenue group is preselected.
            newClient = true;
            // Reset all set client data
            client = new Client();
            client.setId(0L);
            client.setClientPhysicianInformation(
                    new ArrayList<ClientPhysicianInformation>());
            setRevenueGroup(null, true);
        }
    }

    /**
     * @return the healthCardFormat
     */
    public String getHealthCardFormat() {
        return healthCardFormat;
    }

    public Integer getHealthCardLength() {
        return this.healthCardLength;
    }

    /**
     * Installs the mask for the given revenue group from the mapping bean; with a null id the
     * previous format stays, and the configured default is used only when no format is set yet or
     * the group has no mapping.
     */
    public void loadHealthCardFormat(Long revenueGroupId) {
        // load health card format mapping bean
        if (revenueGroupId != null &&
                OMSClient.getBeanOrNull("healthCardFormatMapping") != null) {
            try {
                // Mapping keys are revenue group ids as strings; a group with no entry sets the
                // format to null, which falls through to the default below.
                healthCardFormat = ((HashMap<String,String>)
                        OMSClient.getBeanOrNull("healthCardFormatMapping")).get(
                                revenueGroupId.toString());
                if (healthCardFormat != null) {
                    healthCardLength = OMSUtil.stripBlanks(
                            healthCardFormat.replace('-', ' ')).length();
                }
            } catch (Exception e) {
                // On failure the error is printed and whatever format was already set stays in
                // use, or the default applies if none was.
                System.out.println("Unable to retrieve health card format mapping");
                e.printStackTrace();
            }
        }

        if (healthCardFormat == null) {
            // default the health card format to the configured mask
            healthCardFormat = labels.getString("HEALTH_CARD_FORMAT_MASK");
            // The default length comes from the valid-entry label, not from the default mask.
            healthCardLength = labels.getString("HEALTH_CARD_NUMBER_VALID_ENTRY").length();
        }

        // save the current value if any
        String currentValue = getHealthCardNumber();

        // reinitialize the field with the mask
        healthCardField.setText(null);
        // The old mask is cleared before the new one is set, with the saved value put back
        // afterwards.
        healthCardField.setMask(null);
        healthCardField.setMask(healthCardFormat);
        healthCardField.setFormattedText(currentValue);
    }

    /**
     * @return the practitioner combo box
     */
    public JComboBox getPractitionerBox() {
        return practitionerBox;
    }
    
    /**
     * Sets the enabled state of the date of birth, health card and practitioner fields.
     */
    public void setFieldsEnabled(boolean bool) {
        // The status box, revenue group box and edit button keep their state.
        birthDateField.setEnabled(bool);
        healthCardField.setEnabled(bool);
        practitionerBox.setEnabled(bool);
    }

    /**
     * Get the revenue group ID of the revenue group selected in the box. If there's
     * no selection (None is selected), return null.
     * @return revenue group id or null for 'None'
     */
    public Long getRevenueGroupId() {
        Long revenueGroupId = null;
        // Index 0 is the 'None' entry inserted by populateRevenueGroups.
        if (revenueGroupBox.getSelectedIndex() != 0) {
            revenueGroupId = ((RevenueGroup)revenueGroupBox.getSelectedItem()).getItemId();
        }
        return revenueGroupId;
    }
    
    /**
     * Set revenue group in the Revenue Group picker. Set the revenue group specified by the id,
     * if the id is null, set 'None' in the picker and set the default revenue group if 
     * available. Default revenue group is available if its patient default flag is set and either
     * {@link #setUseDefaultRevenueGroup(boolean)} was called with true or the second parameter
     * is true.
     * 
     * @param revenueGroupId ID of the revenue group to set or null if None or default needs to
     *  be set in the picker.
     * @param useDefault If group id is null, select default group if
     *  available or set to 'None'
     */
    public void setRevenueGroup(Long revenueGroupId, boolean useDefault) {
        if (revenueGroupId != null) {
            // The box only holds active groups; an id that is unknown or inactive leaves the
            // current selection unchanged.
            revenueGroupBox.setSelectedItem(settings.getRevenueGroupById(revenueGroupId));
        } else {
            // id was null, set None or default
            if (revenueGroupId == null && defaultRevenueGroup != null &&
                    (useDefault || this.useDefaultRevenueGroup)) {
                // select default revenue group if available
                revenueGroupBox.setSelectedItem(defaultRevenueGroup);
            } else {
                // set 'None' as id is null
                revenueGroupBox.setSelectedIndex(0);
            }
        }
    }

    /**
     * Specifies that the default revenue group should be set in the UI when client's revenue
     * group is null
     * @param useDefaultRevenueGroup If true, default group will be set when client revenue
     *  group is not specified
     */
    public void setUseDefaultRevenueGroup(boolean useDefaultRevenueGroup) {
        // Affects later setClient and setRevenueGroup calls only; it does not reselect anything by
        // itself.
        this.useDefaultRevenueGroup = useDefaultRevenueGroup;
    }

    /**
     * Tells the panel whether it shows an existing client. Only a new client gets the automatic
     * practitioner choice when refreshPractitioners runs.
     * @param editingExisting true when an existing client is being edited
     */
    public void setEditingExisting(boolean editingExisting) {
        // Call before refreshPractitioners when editing an existing client so no practitioner is
        // picked automatically.
        this.newClient = !editingExisting;
    }

    /**
     * Run health card number validation if health card validation specification is set, return 
     * true if data entry should continue, <i>false</i> if user selects to go back to data entry.
     * 
     * @return <i>true</i> if data entry should continue, <i>false</i> if user selects to go back to data entry.
     */
    public boolean validateHealthCardNumber() {
        boolean confirm = true;
        String healthCardText = OMSUtil.stripBlanks(healthCardField.getText());
        // No specification bean or an empty field skips the check and returns true.
        if (OMSClient.getBeanOrNull("healthCardValidationSpecification") != null && healthCardText != null) {
            try {
                // A number the specification rejects gets a Yes/No warning; No returns false so
                // the user can go back to the field.
                if (!((HealthCardValidationSpecification)OMSClient.getBeanOrNull("healthCardValidationSpecification")).validate(healthCardText)) {
                    confirm = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                        labels.getString("HEALTH_CARD_WARNING_0"),
                        labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
                }
            } catch (Exception e) {
                // A failure inside the check is logged and entry continues, since confirm stays
                // true.
                OMSClient.logErrorWithCause("Unable to validate health card number", e);
            }
        }
        return confirm;
    }
}
