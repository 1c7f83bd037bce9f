/*
 * Edits a user's details (job title, qualifications, roles, default location, email,
 * re-authentication) and an optional scheduling calendar shown inside a dialog. The constructor
 * builds both titled sections, hides the online-booking controls when the clinic-level setting is
 * off, attaches the inherited document listener to the text fields, then loads roles, locations
 * and finally the user, since loading the user selects entries in the two combos. Calendar
 * checkbox handlers write straight into a working copy of the calendar and then call markEdited,
 * which recomputes validity for the whole panel and for each section. buildCalendar copies the
 * remaining text fields and the colour into that copy for the caller.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CheckBoxListRenderer;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MultiSelectComboEditor;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingColor;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

public class UserDetailsPanel extends OMSEntryPanel {

    /** The prefix of this panel's component names. */
    protected String componentNamePrefix;

	/**
	 * Packed again whenever the calendar section is shown or hidden, so the dialog resizes to fit.
	 */
	private final JDialog dialog;
    /**
     * Whether the loaded calendar was active; used only to warn when its box is unticked.
     */
    protected boolean calendarActive = false;
    /**
     * Working calendar that the handlers edit; setCalendar replaces it with a clone of the user's
     * calendar, and for a new user this fresh instance is kept.
     */
    protected SchedulingCalendar calendar;

    /**
     * Calendar colour including alpha; white when the user or the calendar has none.
     */
    protected Color calendarColor;
    protected User user;
    protected JButton copyIcalButton;
    protected JButton chooseColorButton;
    protected JPanel colorSwatch;
    protected JSlider alphaSlider;
    protected JCheckBox hasCalendarBox;
    protected JCheckBox doubleBookingBox;
    protected JCheckBox onlineBookingBox;
    protected JCheckBox onlineNotificationBox;
    protected JCheckBox doubleBookingAvailabilityBox;
    protected JCheckBox arrivedNotificationBox;
    protected JCheckBox readyNotificationBox;
    protected JCheckBox reauthenticateBox;
    protected JCheckBox includePhiBox;
    protected JComboBox roleCombo;
    protected JComboBox locationCombo;
    protected JFormattedTextField jobTitleField;
    protected JFormattedTextField qualificationsField;
    protected JFormattedTextField npiField;
	protected JFormattedTextField emailField;
    protected JFormattedTextField displayNameField;
    protected JFormattedTextField onlineDisplayNameField;
    protected JLabel jobTitleLabel;
    protected JLabel qualificationsLabel;
    protected JLabel roleLabel;
    protected JLabel defaultLocationLabel;
    protected JLabel calendarColorLabel;
    protected JLabel npiLabel;
    protected JLabel emailRequiredLabel;
    protected JLabel calendarNameLabel;
    protected JLabel onlineDisplayNameLabel;
    protected OMSEntryPanel calendarPanel;
	protected OMSEntryPanel detailsPanel;

	/**
	 * Supplies the given name and surname used to fill in default display names.
	 */
	protected UsernamePanel usernamePanel;

	public UserDetailsPanel(JDialog dialog, User user, UsernamePanel usernamePanel) {
		super(new MigLayout("insets 0, flowy, fillx"));
		componentNamePrefix = "userDetailsPanel";
		calendar = new SchedulingCalendar();
		this.dialog = dialog;
		this.user = user;
		this.usernamePanel = usernamePanel;
		// Must run before the lines below, which use the fields it creates.
		buildPanels();
		// With the clinic-level setting off, the online-booking boxes are cleared as well as
		// hidden, so their values cannot be read back as true.
		if (!OMSClient.getGlobalSettings().isOnlineBookingEnabled()) {
            onlineBookingBox.setSelected(false);
			onlineBookingBox.setVisible(false);
			onlineNotificationBox.setSelected(false);
            onlineNotificationBox.setVisible(false);
			onlineDisplayNameLabel.setVisible(false);
			onlineDisplayNameField.setVisible(false);
        }
		jobTitleField.getDocument().addDocumentListener(documentListener);
		qualificationsField.getDocument().addDocumentListener(documentListener);
		// npiField is not created by the builders shown here, so it stays null unless an override
		// of buildDetailsPanel creates it; every use checks for null.
		if (npiField != null)
			npiField.getDocument().addDocumentListener(documentListener);
		emailField.getDocument().addDocumentListener(documentListener);
		displayNameField.getDocument().addDocumentListener(documentListener);
		onlineDisplayNameField.getDocument().addDocumentListener(documentListener);
		// Order matters: loadUser selects roles and a location, which needs both combos already
		// filled.
		loadRoles();
		loadLocations();
		loadUser();
		// Sets the starting validity, so a blank form for a new user begins invalid.
		markEdited();
	}

	protected void buildPanels() {
		detailsPanel = new OMSEntryPanel(new MigLayout("insets panel, fillx", "[33%][33%][33%]"));
		buildDetailsPanel();
		add(detailsPanel, "growx");
        calendarPanel = new OMSEntryPanel(new MigLayout("insets panel, fillx", "[33%][33%][33%]"));
		// Hidden until the has-calendar box is ticked; onHasCalendarChanged toggles it.
		calendarPanel.setVisible(false);
		calendarColorLabel = new JLabel();
		calendarColorLabel.setText(labels.getString("CALENDAR_COLOR_LABEL"));
		calendarPanel.add(calendarColorLabel);
		calendarNameLabel = new JLabel();
        calendarNameLabel.setText(labels.getString("CALENDAR_DISPLAY_NAME_LABEL"));
		calendarPanel.add(calendarNameLabel);
		onlineDisplayNameLabel = new JLabel();
        onlineDisplayNameLabel.setText(labels.getString("ONLINE_DISPLAY_NAME_LABEL"));
		onlineDisplayNameLabel.setVisible(false);
		// The wrap ends the row of three section labels that sit above the matching fields.
		calendarPanel.add(onlineDisplayNameLabel, "wrap");
		colorSwatch = new ColorSwatchPanel(this);
		colorSwatch.setOpaque(false);
		colorSwatch.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		// split 2 puts the fixed 48 by 24 swatch and the choose button in one column cell.
		calendarPanel.add(colorSwatch, "split 2, growx, height 24!, width 48!");
		chooseColorButton = new JButton();
		chooseColorButton.setIcon(OMSClient.loadIcon("BUTTON_CHOOSE_COLOR_ICON"));
		chooseColorButton.setText(labels.getString("CHOOSE_COLOR_BUTTON_LABEL"));
		chooseColorButton.addActionListener(this::chooseColor);
		calendarPanel.add(chooseColorButton);
        displayNameField = new JFormattedTextField();
		displayNameField.addKeyListener(new UserDetailsKeyListener(this));
        calendarPanel.add(displayNameField, "growx, height 24!");
		onlineDisplayNameField = new JFormattedTextField();
		onlineDisplayNameField.setVisible(false);
		onlineDisplayNameField.addActionListener(new UserDetailsOnlineDisplayNameAction(this));
        calendarPanel.add(onlineDisplayNameField, "growx, wrap, height 24!");
        doubleBookingBox = new JCheckBox();
        doubleBookingBox.setText(labels.getString("DOUBLE_BOOKING_ALLOWED_LABEL"));
		doubleBookingBox.setSelected(false);
		doubleBookingBox.setFont(GuiConstants.plainFont);
		doubleBookingBox.addActionListener(new UserDetailsDoubleBookingAction(this));
        calendarPanel.add(doubleBookingBox, "growx");
        doubleBookingAvailabilityBox = new JCheckBox();
        doubleBookingAvailabilityBox.setText(labels.getString("DOUBLE_BOOKING_AVAILABILITY_ALLOWED_LABEL"));
        doubleBookingAvailabilityBox.setFont(GuiConstants.plainFont);
		doubleBookingAvailabilityBox.addActionListener(new UserDetailsDoubleBookingAvailabilityAction(this));
        calendarPanel.add(doubleBookingAvailabilityBox, "pushx, growx");
        onlineBookingBox = new JCheckBox();
		onlineBookingBox.setText(labels.getString("ONLINE_BOOKING_ENABLED_LABEL"));
		onlineBookingBox.setFont(GuiConstants.plainFont);
		onlineBookingBox.addActionListener(new UserDetailsOnlineBookingAction(this));
        calendarPanel.add(onlineBookingBox, "growx, wrap");
		arrivedNotificationBox = new JCheckBox();
        arrivedNotificationBox.setText(labels.getString("SHOW_PATIENT_ARRIVED_NOTIFICATION_LABEL"));
        arrivedNotificationBox.setFont(GuiConstants.plainFont);
		arrivedNotificationBox.addActionListener(new UserDetailsArrivedNotificationAction(this));
        calendarPanel.add(arrivedNotificationBox, "pushx, growx");
		readyNotificationBox = new JCheckBox();
        readyNotificationBox.setText(labels.getString("SHOW_PATIENT_READY_NOTIFICATION_LABEL"));
        readyNotificationBox.setFont(GuiConstants.plainFont);
		readyNotificationBox.addActionListener(new UserDetailsReadyNotificationAction(this));
        calendarPanel.add(readyNotificationBox, "growx");
		onlineNotificationBox = new JCheckBox();
		onlineNotificationBox.setText(labels.getString("ONLINE_BOOKING_NOTIFICATION_ENABLED_LABEL"));
		onlineNotificationBox.setFont(GuiConstants.plainFont);
		onlineNotificationBox.addActionListener(new UserDetailsOnlineNotificationAction(this));
		calendarPanel.add(onlineNotificationBox, "growx, wrap");
        includePhiBox = new JCheckBox();
        includePhiBox.setText(labels.getString("INCLUDE_PHI_IN_EXPORT_LABEL"));
        includePhiBox.setFont(GuiConstants.plainFont);
        // Ticked by default for a new user; setCalendar overwrites it from the loaded calendar.
        includePhiBox.setSelected(true);
        includePhiBox.addActionListener(this::onIncludePhiChanged);
        calendarPanel.add(includePhiBox, "growx");
        copyIcalButton = new JButton();
        copyIcalButton.setText(labels.getString("COPY_LABEL") + " " + labels.getString("ICAL_URL_LABEL"));
		copyIcalButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("COPY_ICON"))));
        copyIcalButton.setVisible(false);
        copyIcalButton.setHorizontalAlignment(SwingConstants.LEFT);
        copyIcalButton.addActionListener(new UserDetailsCopyIcalAction(this));
        // hidemode 3 makes the hidden button take no space in the layout.
        calendarPanel.add(copyIcalButton, "hidemode 3");
		TitledBorder calBorder = BorderFactory.createTitledBorder(labels.getString("CALENDAR_LABEL"));
		calBorder.setTitleJustification(TitledBorder.LEFT);
        calendarPanel.setBorder(calBorder);
        add(calendarPanel, "hidemode 3, growx");
        setMinimumSize(new Dimension(700, 200));
	}

	protected void buildDetailsPanel() {
		jobTitleLabel = new JLabel();
        jobTitleLabel.setText(labels.getString("JOB_TITLE_LABEL"));
		detailsPanel.add(jobTitleLabel);
		qualificationsLabel = new JLabel();
        qualificationsLabel.setText(labels.getString("QUALIFICATIONS_LABEL"));
		detailsPanel.add(qualificationsLabel);
		roleLabel = new JLabel();
        roleLabel.setText(labels.getString("ROLE_LABEL"));
		detailsPanel.add(roleLabel, "wrap");
        jobTitleField = new JFormattedTextField();
        ((AbstractDocument) jobTitleField.getDocument()).setDocumentFilter(new InputValidatingFilter(100, labels.getString("JOB_TITLE_VALID_CHARS"), false));
        detailsPanel.add(jobTitleField, "growx, height 24!");
		qualificationsField = new JFormattedTextField();
        ((AbstractDocument) qualificationsField.getDocument()).setDocumentFilter(new InputValidatingFilter(100, labels.getString("JOB_TITLE_VALID_CHARS"), false));
        detailsPanel.add(qualificationsField, "growx, height 24!");
		roleCombo = new JComboBox<>();
        roleCombo.setFont(GuiConstants.plainFont);
        // An editable combo with this editor plus a checkbox renderer lets several roles be ticked
        // in one drop-down; the true argument makes row 0 act as a label, which
        // onRoleSelectionChanged refuses to toggle.
        roleCombo.setEditor(new MultiSelectComboEditor(labels.getString("PLEASE_SELECT_LABEL")));
		roleCombo.setEditable(true);
		roleCombo.setRenderer(new CheckBoxListRenderer(true));
		roleCombo.addActionListener(new UserDetailsRoleComboAction(this));
        detailsPanel.add(roleCombo, "growx, wrap");
		defaultLocationLabel = new JLabel();
		defaultLocationLabel.setText(labels.getString("DEFAULT_LOCATION_LABEL"));
		detailsPanel.add(defaultLocationLabel);
        emailRequiredLabel = new JLabel();
        emailRequiredLabel.setText(labels.getString("EMAIL_ADDRESS_REQUIRED_LABEL"));
        detailsPanel.add(emailRequiredLabel, "wrap");
        locationCombo = new JComboBox<>();
        locationCombo.setFont(GuiConstants.plainFont);
		locationCombo.addActionListener(new UserDetailsLocationComboAction(this));
        detailsPanel.add(locationCombo, "growx");
		emailField = new JFormattedTextField();
        ((AbstractDocument) emailField.getDocument()).setDocumentFilter(new InputValidatingFilter(50, labels.getString("EMAIL_VALID_CHARS"), false));
        detailsPanel.add(emailField, "wrap, growx, height 24!");
        hasCalendarBox = new JCheckBox();
        hasCalendarBox.setText(labels.getString("HAS_CALENDAR_LABEL"));
		hasCalendarBox.setSelected(false);
		hasCalendarBox.setFont(GuiConstants.plainFont);
		hasCalendarBox.addActionListener(new UserDetailsHasCalendarAction(this));
        detailsPanel.add(hasCalendarBox, "wrap");
		reauthenticateBox = new JCheckBox();
        reauthenticateBox.setText(labels.getString("REAUTHENTICATE_USER_SETTING_LABEL"));
        // Ticked by default; loadUser replaces it with the user's saved setting.
        reauthenticateBox.setSelected(true);
        reauthenticateBox.setFont(GuiConstants.plainFont);
		reauthenticateBox.addActionListener(new UserDetailsReauthenticateAction(this));
        detailsPanel.add(reauthenticateBox);
		TitledBorder detailsBorder = BorderFactory.createTitledBorder(labels.getString("DETAILS_LABEL"));
		detailsBorder.setTitleJustification(TitledBorder.LEFT);
        detailsPanel.setBorder(detailsBorder);
	}

	public void loadRoles() {
		// Only active roles are listed, in Role's natural sort order.
		DefaultComboBoxModel locationModel = new DefaultComboBoxModel();
		List<Role> roleList = new ArrayList();
		roleList.addAll(settings.getRoles());
		Collections.sort(roleList);
        // Role ids of the logged-in user, not of the user being edited; they decide which
        // restricted roles may be offered.
        Set<Integer> roleIdSet = OMSClient.getCurrentUser().getRoleIds();
		for(Role role : roleList) {
			if (role.isActive()) {
				// Role 5 is only listed for users who hold role 5 themselves
				if (role.getRoleId() == 5 && !roleIdSet.contains(5))
				        continue;
				// Role 6 is only listed for users who hold role 6 or role 5
				if (role.getRoleId() == 6 && (!roleIdSet.contains(6) && !(roleIdSet.contains(5))))
					continue;
				SelectableItem item = new SelectableItem(role);
				locationModel.addElement(item);
			}
		}
		roleCombo.setModel(locationModel);
		// Placeholder role with id 0 is put at index 0 and selected so the combo shows the prompt
		// text.
		SelectableItem item = new SelectableItem(new Role(0, labels.getString("PLEASE_SELECT_LABEL"), true, null, null));
		roleCombo.insertItemAt(item, 0);
		roleCombo.setSelectedIndex(0);
	}

	public void loadLocations() {
		// Locations are sorted by their natural order, then an id-0 prompt entry goes first;
		// markEdited treats index 0 as no location chosen.
		Object[] locationArray = OMSClient.getGlobalSettings().getSchedulingLocations().toArray();
		Arrays.sort(locationArray);
		DefaultComboBoxModel locationModel = new DefaultComboBoxModel(locationArray);
		locationCombo.setModel(locationModel);
		locationCombo.insertItemAt(new SchedulingLocation(0, labels.getString("PLEASE_SELECT_LABEL"), null, null, null), 0);
		locationCombo.setSelectedIndex(0);
	}

    private void chooseColor(ActionEvent e) {
        // A new slider is made on each click and kept in the field so applyChosenColor can read
        // its value.
        alphaSlider = GUIUtil.createAlphaSlider(calendarColor);
        JColorChooser colorChooser = GUIUtil.createColorChooserWithAlpha(calendarColor, alphaSlider);
        GUIUtil.configureSwatchesPanel(colorChooser, alphaSlider);
        // Cancelling leaves calendarColor and the swatch unchanged.
        boolean confirmed = GUIUtil.showColorChooserDialog(this, colorChooser, labels.getString("CHOOSE_CALENDAR_COLOR_LABEL"));
        if (confirmed) {
            applyChosenColor(colorChooser);
            markEdited();
        }
    }

	private void applyChosenColor(JColorChooser colorChooser) {
        // The chooser's colour is combined with the slider value as alpha.
        calendarColor = GUIUtil.createColorWithAlpha(colorChooser.getColor(), alphaSlider.getValue());
        colorSwatch.setBackground(calendarColor);
	}

    @Override
	public void markEdited() {
        // Details are valid only with at least one ticked role, a real location and a non-blank
        // email that passes OMSUtil.isValidEmailAddress.
        boolean detailsValid = true;
        if (getSelectedRoles().isEmpty())
            detailsValid = false;
        if (locationCombo.getSelectedIndex() <= 0)
            detailsValid = false;
        if (emailField.getText().trim().length() <= 0)
            detailsValid = false;
        else if (!OMSUtil.isValidEmailAddress(emailField.getText().trim()))
            detailsValid = false;
        // Unticked calendar is valid; ticked needs a display name, and with online booking also an
        // online display name. Example: ticked, online booking off, display name "Dr A" gives
        // valid; turning online booking on with a blank online name gives invalid.
        boolean calendarValid = false;
        if (hasCalendarBox.isSelected() && onlineBookingBox.isSelected() && onlineDisplayNameField.getText().trim().length() > 0 && displayNameField.getText().trim().length() > 0)
            calendarValid = true;
        else if (hasCalendarBox.isSelected() && displayNameField.getText().trim().length() > 0 && !onlineBookingBox.isSelected())
            calendarValid = true;
        else if (!hasCalendarBox.isSelected())
            calendarValid = true;
        // The panel as a whole and each section get their own validity flag.
        setValid(detailsValid && calendarValid);
		detailsPanel.setValid(detailsValid);
        calendarPanel.setValid(calendarValid);
	}

	/**
	 * These getters trim and pass the text through OMSUtil.nullIfBlank; the handlers below test
	 * the result for null to spot an empty name.
	 */
	public String getJobTitle() { return OMSUtil.nullIfBlank(jobTitleField.getText().trim()); }

    public String getQualifications() { return OMSUtil.nullIfBlank(qualificationsField.getText().trim()); }

	/**
	 * Scans every entry in the model, so the result is the ticked roles no matter which entry the
	 * combo currently shows.
	 */
	public Set<Role> getSelectedRoles() {
		Set<Role> roleSet = new HashSet<>();
		for (int index=0; index < roleCombo.getModel().getSize(); index++) {
			SelectableItem item = (SelectableItem) roleCombo.getModel().getElementAt(index);
			if (item.getSelected()) {
				roleSet.add((Role)item.getValue());
			}
		}
		return roleSet;
	}

	/**
	 * Returns 0 while the prompt entry is selected.
	 */
	public int getDefaultLocationId() { return ((SchedulingLocation)locationCombo.getSelectedItem()).getLocationId(); }

	/**
	 * Updates and returns the same working calendar object rather than a new one; the colour is
	 * stored as a hex code built with the alpha flag set.
	 */
	public SchedulingCalendar buildCalendar() {
		calendar.setDisplayName(getDisplayName());
		calendar.setOnlineBookingEnabled(isOnlineBookingEnabled());
		calendar.setOnlineBookingNotificationEnabled(isOnlineBookingNotificationEnabled());
		calendar.setOnlineDisplayName(getOnlineDisplayName());
		calendar.setSchedulingColor(new SchedulingColor(null, null, null, OMSUtil.convertColorToHexColorCode(calendarColor, true)));
		return calendar;
	}

	public String getNpiNumber() { return npiField == null ? null : OMSUtil.nullIfBlank(npiField.getText().trim()); }

	public String getEmailAddress() { return OMSUtil.nullIfBlank(emailField.getText().trim()); }

	public String getDisplayName() { return OMSUtil.nullIfBlank(displayNameField.getText().trim()); }

	public boolean isOnlineBookingEnabled() { return onlineBookingBox.isSelected(); }
    public boolean isOnlineBookingNotificationEnabled() { return onlineNotificationBox.isSelected(); }

	public String getOnlineDisplayName() { return OMSUtil.nullIfBlank(onlineDisplayNameField.getText().trim()); }

	public boolean isReauthenticate() { return reauthenticateBox.isSelected(); }

	/**
	 * setCalendar runs before the online-booking setters, which read the freshly cloned calendar.
	 * With no user, only the colour and the copy button are set.
	 */
	public void loadUser() {
		if (user != null) {
			setJobTitle(user.getJobTitle());
            setQualifications(user.getQualifications());
			if (user.getRoles() != null)
				selectRoles(user.getRoleIds());
			selectLocation(user.getDefaultSchedulingLocation());
			setCalendar(user.getSchedulingCalendar());
			if (npiField != null) setNpiNumber(user.getNpiNumber());
			setEmailAddress(user.getEmailAddress());
			// These values come from the cloned calendar, not from the user object.
			setOnlineBookingEnabled(calendar.isOnlineBookingEnabled());
            setOnlineBookingNotificationEnabled(calendar.isOnlineBookingNotificationEnabled());
			// The online fields are shown only when both the calendar and the clinic allow online
			// booking.
			if (calendar.isOnlineBookingEnabled() && OMSClient.getGlobalSettings().isOnlineBookingEnabled()) {
				onlineDisplayNameLabel.setVisible(true);
				onlineDisplayNameField.setVisible(true);
				onlineNotificationBox.setVisible(true);
			}
			setOnlineDisplayName(calendar.getOnlineDisplayName());
			// Only super users and the user themselves may copy the iCal URL to the clipboard
			if (hasCalendarBox.isSelected())
				copyIcalButton.setVisible(OMSClient.getCurrentUser().isSuperUser() || OMSClient.getCurrentUser().getUserId() == user.getUserId());
			setReauthenticate(user.isReauthenticateIfLoggedOnElsewhere());
		} else {
			calendarColor = Color.WHITE;
			copyIcalButton.setVisible(false);
		}
	}

	public void setJobTitle(String jobTitle) { jobTitleField.setText(jobTitle); }

    public void setQualifications(String qualifications) { qualificationsField.setText(qualifications); }

	/**
	 * setSelectedIndex makes the combo fire its action listeners, so the item is ticked again
	 * afterwards in case a listener toggled it.
	 */
	public void selectRoles(Set<Integer> set) {
		for (int index=0; index < roleCombo.getModel().getSize(); index++) {
			SelectableItem item = (SelectableItem) roleCombo.getModel().getElementAt(index);
			if (set.contains((int)((Role)item.getValue()).getRoleId())) {
				item.setSelected(true);
				roleCombo.setSelectedIndex(index);
				item.setSelected(true);
			}
		}
	}

	/**
	 * The last matching entry wins; with no match the prompt at index 0 stays selected and
	 * markEdited marks the details invalid.
	 */
	public void selectLocation(int locationId) {
		for (int index=0; index < locationCombo.getModel().getSize(); index++) {
			if (((SchedulingLocation)locationCombo.getModel().getElementAt(index)).getLocationId() == locationId) {
				locationCombo.setSelectedIndex(index);
			}
		}
	}

	/**
	 * Edits go to the clone, leaving the calendar object held by the user untouched until
	 * buildCalendar's result is used.
	 */
	public void setCalendar(SchedulingCalendar cal) {
		try {
			calendar = cal.cloneSchedulingCalendar();
			hasCalendarBox.setSelected(cal.isActive());
			// Remembers the original active state so unticking an active calendar can warn.
			calendarActive = cal.isActive();
			doubleBookingBox.setSelected(cal.isDoubleBookingAllowed());
			doubleBookingAvailabilityBox.setSelected(cal.isDoubleBookingAvailabilityAllowed());
			displayNameField.setText(cal.getDisplayName());
            arrivedNotificationBox.setSelected(cal.isPatientArrivedNotificationEnabled());
            readyNotificationBox.setSelected(cal.isPatientReadyNotificationEnabled());
            includePhiBox.setSelected(cal.isIncludePhiInExport());
			// Without a stored colour the colour becomes white and the swatch keeps its current
			// background.
			if (cal.getSchedulingColor() != null) {
				calendarColor = OMSUtil.convertColorCodeToColor(cal.getSchedulingColor().getColorCode());
				colorSwatch.setBackground(calendarColor);
			}
			else calendarColor = Color.WHITE;
			// Called with a null event to sync section visibility, default names and dialog size
			// to the loaded values.
			onHasCalendarChanged(null);
		} catch (CloneNotSupportedException cse) {}
	}

	public void setNpiNumber(String npiNumber) { npiField.setText(npiNumber);}

	public void setEmailAddress(String emailAddress) {
		emailField.setText(emailAddress);
		// Revalidates at once, since email is required for the details to be valid.
		markEdited();
	}

	public void setOnlineBookingEnabled(boolean isOnlineBookingEnabled) { onlineBookingBox.setSelected(isOnlineBookingEnabled); }

    public void setOnlineBookingNotificationEnabled(boolean onlineBookingNotificationEnabled) { onlineNotificationBox.setSelected(onlineBookingNotificationEnabled); }

	public void setOnlineDisplayName(String onlineDisplayName) { onlineDisplayNameField.setText(onlineDisplayName); }

	public void setReauthenticate(boolean reauthenticate) { reauthenticateBox.setSelected(reauthenticate); }

	/**
	 * Each click on a role row toggles its tick; the label row is skipped when the renderer treats
	 * row 0 as a label.
	 */
	public void onRoleSelectionChanged(ActionEvent e) {
		JComboBox combo = (JComboBox) e.getSource();
        SelectableItem item = (SelectableItem) combo.getModel().getElementAt(combo.getSelectedIndex());
		if (item != null && !(((CheckBoxListRenderer)combo.getRenderer()).getUseLabelForFirstRow() == true && combo.getSelectedIndex() == 0)) {
			// Toggle the clicked role, the label row excepted
			item.setSelected(!item.getSelected());
			// Queued to run after the current event has been handled.
			SwingUtilities.invokeLater(new UserDetailsPopupRunnable(this));
		}
		markEdited();
	}

    public void onEmailChanged(ActionEvent e) {
		markEdited();
    }

    public void onHasCalendarChanged(ActionEvent e) {
		// Warns only when a calendar that was active on load is being turned off; calendarActive
		// is not changed, so the warning repeats on every untick.
		if (calendarActive && !hasCalendarBox.isSelected()) {
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("DISABLE_USER_CALENDAR_MESSAGE"), labels.getString("DISABLE_USER_CALENDAR_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
		}
		if (hasCalendarBox.isSelected()) {
            calendarPanel.setVisible(true);
			if (onlineBookingBox.isSelected()) {
                onlineDisplayNameLabel.setVisible(true);
                onlineDisplayNameField.setVisible(true);
				onlineNotificationBox.setVisible(true);
			} else {
                onlineDisplayNameLabel.setVisible(false);
                onlineDisplayNameField.setVisible(false);
				onlineNotificationBox.setVisible(false);
            }
		} else {
            calendarPanel.setVisible(false);
        }
        // If the clinic level setting is deactivated, we need to hide these fields.
		if (OMSClient.getGlobalSettings().isOnlineBookingEnabled() == false) {
            onlineBookingBox.setVisible(false);
			onlineDisplayNameLabel.setVisible(false);
			onlineDisplayNameField.setVisible(false);
			onlineNotificationBox.setVisible(false);
        }
        // The working calendar's active flag follows the box each time.
        calendar.setActive(hasCalendarBox.isSelected());
		// Default display name from the username panel: given "Ana" and surname "Ruiz" give "Ana
		// Ruiz", surname only gives "Ruiz", neither gives an empty string.
		if (hasCalendarBox.isSelected() && getDisplayName() == null) {
			String calendarName = "";
            if (usernamePanel.getGivenName() != null)
				calendarName = usernamePanel.getGivenName();
			if (!calendarName.isEmpty() && usernamePanel.getSurname() != null)
				calendarName += " " + usernamePanel.getSurname();
			else if (usernamePanel.getSurname() != null )
				calendarName += usernamePanel.getSurname();
			displayNameField.setText(calendarName);
		}
		// Repacks so the dialog grows or shrinks with the calendar section.
		dialog.pack();
		markEdited();
	}

	final void onDoubleBookingChanged(ActionEvent e) {
		calendar.setDoubleBookingAllowed(doubleBookingBox.isSelected());
        markEdited();
	}

    final void onDoubleBookingAvailabilityChanged(ActionEvent e) {
		calendar.setDoubleBookingAvailabilityAllowed(doubleBookingAvailabilityBox.isSelected());
        markEdited();
    }

	void onArrivedNotificationChanged(ActionEvent e) {
		calendar.setPatientArrivedNotification(arrivedNotificationBox.isSelected());
        markEdited();
    }

	void onReadyNotificationChanged(ActionEvent e) {
		calendar.setPatientReadyNotification(readyNotificationBox.isSelected());
        markEdited();
    }

    final void onOnlineNotificationChanged(ActionEvent e) {
        calendar.setOnlineBookingNotificationEnabled(onlineNotificationBox.isSelected());
        markEdited();
    }

	final void onOnlineBookingChanged(ActionEvent e) {
		calendar.setOnlineBookingEnabled(onlineBookingBox.isSelected());
		if (onlineBookingBox.isSelected()) {
			onlineDisplayNameLabel.setVisible(true);
			onlineDisplayNameField.setVisible(true);
			onlineNotificationBox.setVisible(true);
        } else {
            onlineDisplayNameLabel.setVisible(false);
            onlineDisplayNameField.setVisible(false);
			onlineNotificationBox.setVisible(false);
        }
		// An empty online name defaults to the calendar display name, or failing that to the given
		// name and surname joined as above.
		if (onlineBookingBox.isSelected() && getOnlineDisplayName() == null) {
			String displayName = "";
            if (getDisplayName() != null)
                displayName = getDisplayName();
			else {
				if (usernamePanel.getGivenName() != null)
					displayName = usernamePanel.getGivenName();
				if (!displayName.isEmpty() && usernamePanel.getSurname() != null)
					displayName += " " + usernamePanel.getSurname();
				else if (usernamePanel.getSurname() != null )
					displayName += usernamePanel.getSurname();
			}
            onlineDisplayNameField.setText(displayName);
		}
        markEdited();
	}

    final void onFieldChanged(ActionEvent e) {
        markEdited();
    }

	final void copyIcalUrl(ActionEvent e) {
		// The URL joins the iCal server URL, the encoded clinic name, a slash and the user's feed
		// id; it needs a non-null user, and loadUser hides the button when there is none.
		GUIUtil.copyStringToClipboard(settings.getICalServerURL() + settings.getEncodedClinicName() + "/" + user.getICalFeedId());
		showCopiedFeedback(copyIcalButton, labels.getString("COPY_LABEL") + " " + labels.getString("ICAL_URL_LABEL"));
	}

    private void onIncludePhiChanged(ActionEvent e) {
        calendar.setIncludePhiInExport(includePhiBox.isSelected());
        markEdited();
    }

    public void onFormChanged(ActionEvent evt) {
        markEdited();
    }

	private void showCopiedFeedback(JButton button, String text) {
		button.setText(labels.getString("COPIED_LABEL"));
		// One-shot 5000 ms timer that puts the button's original text back.
		Timer timer = new Timer(5000, new ButtonTextResetAction(this, button, text));
		timer.setRepeats(false);
		timer.start();
	}

}
