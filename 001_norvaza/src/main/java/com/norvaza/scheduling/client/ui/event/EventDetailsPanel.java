/*
 * Shows and edits one scheduling activity in a form: location, calendar, title, referrer, recent
 * interactions, event type and flags, telehealth video settings, contact details, notes, date and
 * time, resources and status. setActivity copies the activity into the widgets, and most listeners
 * write changes straight back into that same activity object. Choosing a location refills the
 * calendar and resource lists. Choosing an event type resets the flags and duration and recomputes
 * required resources. Timezone and video-session changes are sent to listeners through the panel's
 * own PropertyChangeSupport. The form needs setActivity to have been called, because most handlers
 * use the activity without checking for null.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.InteractionComparator;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.telehealth.VideoConferencePlatform;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.telehealth.EditVideoConferenceDialog;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.common.ReferrerDialog;
import com.norvaza.scheduling.client.ui.common.StripedTable;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.DefaultExternalSchedulingEntity;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingColor;
import com.norvaza.scheduling.common.SchedulingConstants;
import com.norvaza.scheduling.common.SchedulingEventStatus;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.SchedulingResourceType;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.miginfocom.util.filter.Filter;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;

public class EventDetailsPanel extends LocalizedPanel implements PropertyChangeListener {

	/**
	 * Icons for the recent-interactions button and tooltip, loaded from resource paths named in
	 * the scheduling labels bundle; a missing path fails when the panel is constructed.
	 */
	private ImageIcon recentInteractionsButtonIcon = new ImageIcon(getClass().getResource(SchedulingMainPanel.getLabels().getString("BUTTON_RECENT_INTERACTIONS_ICON")));
	private ImageIcon recentInteractionIcon = new ImageIcon(getClass().getResource(SchedulingMainPanel.getLabels().getString("RECENT_INTERACTION_ICON")));
	
	/**
	 * Shared by all instances; the tooltip uses it for print-automation marketing campaigns
	 * instead of recentInteractionIcon.
	 */
	private static final ImageIcon recentInteractionPrintIcon =  SchedulingMainPanel.loadIcon("RECENT_INTERACTION_PRINT_ICON");

	/**
	 * Fired with a null old value whenever the selected location's timezone ID differs from the
	 * current one; the new value is the TimeZone.
	 */
	public static String TIMEZONE_CHANGED_PROPERTY = "timezoneChanged";

	/**
	 * Fired with a null old value and the current videoConferenceSession, which may be null, after
	 * telehealth or video settings change.
	 */
	public static String VIDEO_CONFERENCE_SESSION_CHANGED_PROPERTY = "videoConferenceSessionChanged";

	/**
	 * Activity being edited. It is null until setActivity runs, and most handlers write into it
	 * directly.
	 */
	protected SchedulingActivity activity;

	protected Filter filter;

	/**
	 * Backs the resources table. Its items are this location's active resources, and ticked rows
	 * are read back by getSelectedResources.
	 */
	private EventTableModel2 resourceModel;

	/**
	 * Holds SelectableItem rows of recent interactions. Its change events reach propertyChange,
	 * which sets or clears the activity's referrer.
	 */
	private InteractionTableModel recentInteractionsModel;

	protected Frame parentFrame;

	/**
	 * Window that the video-conference and referrer dialogs are centred on; set by
	 * setParentDialog.
	 */
	protected Window parentWindow;

	/**
	 * Passed to the date panel when it is built and replaced when a location with a different
	 * timezone is chosen.
	 */
	protected TimeZone timeZone = TimeZone.getDefault();

	/**
	 * Carries this panel's timezone and video-session events; the overridden
	 * add/removePropertyChangeListener register listeners here.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private List<Interaction> interactions;
	/**
	 * When true, the referrer dialog opens only for users holding privilege 102.
	 */
	private boolean privilegeCheckRequired = false;
	/**
	 * When not null, initComponents adds a next-event row at the top of the form.
	 */
	private EventInformation eventInformation;
	
	/**
	 * Session shown in videoConferenceField. It is filled by setVideoConferenceSessionDetails or
	 * the edit dialog and returned by getVideoConferenceSession.
	 */
	protected VideoConferenceSession videoConferenceSession;
	
	/**
	 * Set once a calendar owner's own video platform has filled the session. Later calendar
	 * changes then rebuild the session from the new calendar's owner, not keep the activity's
	 * session.
	 */
	private boolean userPlatformApplied = false;
	
	protected GlobalSettings globalSettings;

	/**
     * Creates new form EventDetailsPanel
     */
    public EventDetailsPanel() {
        // This constructor leaves resourceModel unset and eventInformation null, so the next-event
        // row is never built.
        initComponents();
        // Allows several resources to be selected at once.
        resourcesTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        SchedulingMainPanel.getInstance().addSpellCheckerToJTextComponent(notesArea);
    }
	
	public EventDetailsPanel(Frame aParentFrame, TimeZone aTimeZone, List<Interaction> interactions, boolean privilegeCheckRequired, EventInformation eventInformation) {
    	
    	// These fields must be assigned before initComponents runs, because it reads timeZone for
    	// the date panel and eventInformation and globalSettings to build the next-event row.
    	parentFrame = aParentFrame;
		timeZone = aTimeZone;
		this.interactions = interactions;
		this.privilegeCheckRequired = privilegeCheckRequired;
		this.eventInformation = eventInformation;
		globalSettings = OMSUtil.getGlobalSettings();

		// Replaces the support object created by the field initializer, so listeners must be added
		// after construction.
		changeSupport = new PropertyChangeSupport(this);
		initComponents();
		
		// The resources table gets its real model here, replacing the empty DefaultTableModel that
		// initComponents installed.
		resourceModel = new EventTableModel2();
		resourcesTable.setModel(resourceModel);
		
		// Locations are sorted by their natural order.
		Object[] locations = SchedulingMainPanel.getInstance().getSchedulingLocations().toArray();
		Arrays.sort(locations);
		locationComboBox.setModel(new DefaultComboBoxModel(locations));
		// A "please select" entry with id 0 is inserted only when there is a real choice. With
		// three locations the box holds four entries and index 0 is the placeholder; with one
		// location there is no placeholder and it is selected directly.
		if (locationComboBox.getModel().getSize() > 1) {
			locationComboBox.insertItemAt(new SchedulingLocation(0, labels.getString("PLEASE_SELECT_LABEL"), "", null, null), 0);
			locationComboBox.setSelectedIndex(0);
		}

		// Only active event types are listed. An inactive type already on an activity is added
		// later by setActivity.
		Object[] eventTypes = SchedulingMainPanel.getInstance().getActiveEventTypes().toArray();
		Arrays.sort(eventTypes);

		eventTypeComboBox.setModel(new DefaultComboBoxModel(eventTypes));
		// Same placeholder rule as for locations: a dummy type with id 0 goes at index 0 only when
		// more than one type exists. isInputValid and getRequiredResourceTypeResources rely on
		// this rule.
		if (eventTypeComboBox.getModel().getSize() > 1) {
			eventTypeComboBox.insertItemAt(new SchedulingEventType(0L, labels.getString("PLEASE_SELECT_LABEL"), 60, false, true, "", new SchedulingColor(), true, false, true, false, false, false, false, null, null, null, false, false, null, false), 0);
			eventTypeComboBox.setSelectedIndex(0);
		}

		// activity is still null here, so only active statuses are listed.
		populateEventStatuses();
		populateEventVisibilities();
		
		// The visibility box is filled and kept in sync but never shown.
		visibilityLabel.setVisible(false);
		visibilityComboBox.setVisible(false);

		// Each optional flag box is shown only if the main panel enables it.
		thirdPartyPresentCheckBox.setVisible(SchedulingMainPanel.getInstance().isShow3pPresentFlag());		
		salesOpportunityCheckBox.setVisible(SchedulingMainPanel.getInstance().isShowSalesOpportunityFlag());		
		unaidableCheckBox.setVisible(SchedulingMainPanel.getInstance().isShowUnaidableFlag());
		
        SchedulingMainPanel.getInstance().addSpellCheckerToJTextComponent(notesArea);

	}

	/**
	 * Refills the calendar box from a location's active calendars, sorted. For the placeholder
	 * location (id 0) the box is left empty, so getSelectedItem returns null.
	 */
	protected void populateCalendars(SchedulingLocation location) {

		calendarComboBox.removeAllItems();

		// The placeholder location has no calendars to offer.
		if (location.getLocationId() == 0) {
			return;
		}

		Object[] calendars = location.getActiveCalendars().toArray();
		Arrays.sort(calendars);

		calendarComboBox.setModel(new DefaultComboBoxModel(calendars));
		// As with locations, a placeholder with calendar id 0 is added only when the location has
		// two or more calendars.
		if (calendarComboBox.getModel().getSize() > 1) {
			calendarComboBox.insertItemAt(new SchedulingCalendar(0L, labels.getString("PLEASE_SELECT_LABEL")), 0);
			calendarComboBox.setSelectedIndex(0);
		}
	}

	/**
	 * Lists the location's resource calendars that are active and whose resource type is either
	 * unset or active, sorted. It then works out the event type's required resources against that
	 * list. The location must not be null, because its id is read after the list is built.
	 */
	protected void populateResources(SchedulingLocation location) {

		List<CalendarResourceItem> list = new ArrayList<CalendarResourceItem>();

		if (location != null && location.getResourceCalendars() != null) {
			List<SchedulingResource> resourceList = new ArrayList<SchedulingResource>(location.getResourceCalendars());
			Collections.sort(resourceList);
			for (SchedulingResource res : resourceList) {
				if (res != null && res.isActive()) {
					CalendarResourceItem calendarResourceItem = null;
					SchedulingResourceType schedulingResourceType = null;
					if (res.getResourceTypeId() != null) {
						schedulingResourceType = SchedulingMainPanel.getInstance().getResourceType(res.getResourceTypeId());
					}

					// A resource whose type id cannot be resolved is treated like one with no type
					// and kept.
					if (schedulingResourceType == null || schedulingResourceType.isActive()) {
						calendarResourceItem = new CalendarResourceItem(res);
						list.add(calendarResourceItem);
					}
				}
			}
		}

		// Items must be set first, because getRequiredResourceTypeResources leaves out resources
		// already in resourceModel's items.
		resourceModel.setItems(list);
		resourceModel.setRequiredResources(getRequiredResourceTypeResources());
		resourceModel.setLocationId(location.getLocationId());
		
		resourcesTable.setModel(resourceModel);
		// Gives the model a back reference to this panel.
		resourceModel.setPanel(this);
	}

	/**
	 * Fills the status box with active statuses. A status that is inactive but equals the
	 * activity's current type is also kept, so an existing event can still show its status.
	 */
	protected void populateEventStatuses() {

		statusComboBox.removeAllItems();

		for (SchedulingEventStatus status : SchedulingMainPanel.getInstance().getEventStatuses()) {
			// The activity's type field holds the event status id; setActivity and getStatus use
			// the same mapping.
			if (status.isActive() || (activity != null && activity.getType() == status.getEventStatusId())) {
				statusComboBox.addItem(status);
			}
		}
	}

	/**
	 * Adds one localized label per entry of SchedulingConstants.VISIBILITY_TYPES, labelled
	 * VISIBILITY_LABEL_0, VISIBILITY_LABEL_1 and so on. getVisibility maps the selected index back
	 * to that array.
	 */
	protected void populateEventVisibilities() {

		visibilityComboBox.removeAllItems();

		for (int i = 0; i < SchedulingConstants.VISIBILITY_TYPES.length; i++) {
			visibilityComboBox.addItem(labels.getString("VISIBILITY_LABEL_" + i));
		}
	}
	
	private JButton recentInteractionsButton;
	private JButton videoConferenceSettingsButton;
	private JCheckBox blockScheduleCheckBox;
	private JCheckBox thirdPartyPresentCheckBox;
	JCheckBox salesOpportunityCheckBox;
	private JCheckBox unaidableCheckBox;
	private JCheckBox telehealthCheckBox;
	private JComboBox calendarComboBox;
	protected JComboBox eventTypeComboBox;
	private JComboBox statusComboBox;
	private JComboBox visibilityComboBox;
	private JComboBox locationComboBox;
	private JLabel calendarLabel;
	private JLabel titleLabel;
	private JLabel statusLabel;
	private JLabel eventTypeLabel;
	private JLabel resourcesLabel;
	private JLabel visibilityLabel;
	private JLabel notesLabel;
	private JLabel contactDetailsLabel;
	private JPanel clientAdornmentPanel;
	private JLabel locationLabel;
	private JLabel nextEventLabel;
	JTextField clientNameField;
	private JButton nextEventButton;
	private NextEventPanel nextEventPanel;
	protected JLabel referrerLabel;
	private JLabel videoConferenceLabel;
	private LinkLabel telehealthInfoLabel;
	private JScrollPane resourcesScrollPane;
	private JScrollPane notesScrollPane;
	private JTable resourcesTable;
	private JTextArea notesArea;
	private JTextField titleField;
	private JTextField referrerField;
	private JTextField videoConferenceField;
	private JLabel recentInteractionsLabel;
	private JTable recentInteractionsTable;
	private JScrollPane recentInteractionsScrollPane;
	RecurrenceDatePanel dateTimePanel;
 
	/**
	 * Creates every widget, wires each listener to its handler method and lays the form out with
	 * MigLayout, one labelled row per field. It runs from both constructors and reads timeZone,
	 * eventInformation and globalSettings, which must already be set.
	 */
	private void initComponents() {
		calendarLabel = new JLabel();
		titleLabel = new JLabel();
		eventTypeLabel = new JLabel();
		statusLabel = new JLabel();
		resourcesLabel = new JLabel();
		visibilityLabel = new JLabel();
		clientNameField = new JTextField();
		calendarComboBox = new JComboBox();
		titleField = new JTextField();
		eventTypeComboBox = new JComboBox();
		statusComboBox = new JComboBox();
		visibilityComboBox = new JComboBox();
		dateTimePanel = new RecurrenceDatePanel(timeZone);
		contactDetailsLabel = new JLabel();
		clientAdornmentPanel = new JPanel();
		notesLabel = new JLabel();
		notesScrollPane = new JScrollPane();
		notesArea = new JTextArea();
		locationLabel = new JLabel();
		locationComboBox = new JComboBox();
		resourcesScrollPane = new JScrollPane();
		resourcesTable = new StripedTable();
		blockScheduleCheckBox = new JCheckBox();
		thirdPartyPresentCheckBox = new JCheckBox();
		salesOpportunityCheckBox = new JCheckBox();
		unaidableCheckBox = new JCheckBox();
		telehealthCheckBox = new JCheckBox();
		videoConferenceLabel = new JLabel();
		videoConferenceSettingsButton = new JButton();
		videoConferenceField = new JTextField();
		referrerLabel = new JLabel();
		referrerField = new JTextField();
		recentInteractionsButton = new JButton();
		
		// The next-event panel, label and toggle button exist only when event information was
		// given; the layout below adds them only in that case.
		if (eventInformation != null) {
			nextEventPanel = new NextEventPanel(globalSettings, eventInformation);
			nextEventLabel = new JLabel(labels.getString("NEXT_EVENT_LABEL"));
			nextEventButton = new JButton();
			nextEventButton.setIcon(SchedulingMainPanel.loadIcon("SCHEDULING_ICON"));
			nextEventButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			nextEventButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					nextEventButtonActionPerformed(evt);
				}
			});
			// The tooltip format string receives five values from the next-event panel, in this
			// order: status, date text, event type, location and calendar.
			nextEventButton.setToolTipText(String.format(labels.getString("NEXT_EVENT_PANEL_TOOLTIP"), new Object[]{
						nextEventPanel.getStatusName(), 
						nextEventPanel.getDateText(), 
						nextEventPanel.getEventType(), 
						nextEventPanel.getLocationName(), 
						nextEventPanel.getCalendarName()
					}));
			nextEventButton.setMaximumSize(new Dimension(30, 30));
			nextEventButton.setFocusPainted(false);
			
		}

		// A trailing asterisk marks location, calendar and event type as required; isInputValid
		// checks calendar and event type.
		calendarLabel.setText(labels.getString("CALENDAR_LABEL") + "*");

		titleLabel.setText(labels.getString("EVENT_TITLE_LABEL"));

		eventTypeLabel.setText(labels.getString("EVENT_TYPE_LABEL") + "*");

		statusLabel.setText(labels.getString("STATUS_LABEL"));

		resourcesLabel.setText(labels.getString("RESOURCES_LABEL"));

		visibilityLabel.setText(labels.getString("VISIBILITY_LABEL"));
		
		calendarComboBox.setFont(GuiConstants.plainFont);
		
		// Styled as bold borderless text that cannot be edited, so the client name looks like a
		// label but can still be selected and copied.
		clientNameField.setFont(GuiConstants.boldFont);
		clientNameField.setBackground(getBackground());
		clientNameField.setEditable(false);
		clientNameField.setBorder(null);
		clientNameField.setOpaque(false);
		clientNameField.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent fe)
			{
				// Selection is deferred to the event queue so it happens after the focus change
				// finishes.
				SwingUtilities.invokeLater(() -> clientNameField.selectAll());
			}
		});

		calendarComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				calendarComboBoxActionPerformed(evt);
			}
		});

		eventTypeComboBox.setFont(GuiConstants.plainFont);
		eventTypeComboBox.setMaximumRowCount(20);
		eventTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				eventTypeComboBoxActionPerformed(evt);
			}
		});

		statusComboBox.setFont(GuiConstants.plainFont);
		// Dummy items replaced by populateEventStatuses and populateEventVisibilities in the full
		// constructor.
		statusComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		visibilityComboBox.setFont(GuiConstants.plainFont);
		visibilityComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		dateTimePanel.setBorder(BorderFactory.createTitledBorder(labels.getString("DATE_TIME_DURATION_LABEL")));

		contactDetailsLabel.setText(OMSUtil.getGuiLabels().getString("CONTACT_DETAILS_PANEL_TITLE") + ":");
		// Holds contact labels added by setClientAdornment; "nogrid" lets them flow left to right.
		// It stays hidden until there is something to show.
		clientAdornmentPanel.setLayout(new MigLayout("insets 0, nogrid"));
		contactDetailsLabel.setVisible(false);
		clientAdornmentPanel.setVisible(false);

		notesLabel.setText(labels.getString("NOTES_LABEL"));

		notesScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		notesArea.setColumns(20);
		notesArea.setLineWrap(true);
		notesArea.setRows(4);
		notesArea.setWrapStyleWord(true);
		notesScrollPane.setViewportView(notesArea);

		locationLabel.setText(labels.getString("LOCATION_LABEL") + "*");

		locationComboBox.setFont(GuiConstants.plainFont);
		locationComboBox.setMinimumSize(new java.awt.Dimension(51, 20));
		locationComboBox.setPreferredSize(new java.awt.Dimension(55, 24));
		locationComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				locationComboBoxActionPerformed(evt);
			}
		});

		// An empty placeholder model; the full constructor installs resourceModel in its place.
		resourcesTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
		resourcesTable.setGridColor(new java.awt.Color(255, 255, 255));
		resourcesTable.setMaximumSize(null);
		resourcesTable.setMinimumSize(new java.awt.Dimension(22, 22));
		resourcesTable.setPreferredSize(null);
		resourcesTable.setRequestFocusEnabled(false);

		resourcesScrollPane.setPreferredSize(new java.awt.Dimension(100, 60));
		
		resourcesScrollPane.setViewportView(resourcesTable);

		blockScheduleCheckBox.setFont(GuiConstants.plainFont);
		blockScheduleCheckBox.setText(labels.getString("BLOCK_SCHEDULE_LABEL"));

		thirdPartyPresentCheckBox.setFont(GuiConstants.plainFont);
		thirdPartyPresentCheckBox.setText(labels.getString("THIRD_PARTY_PRESENT_LABEL"));

		salesOpportunityCheckBox.setFont(GuiConstants.plainFont);
		salesOpportunityCheckBox.setText(labels.getString("SALES_OPPORTUNITY_LABEL"));
		// Users with privilege 98 can toggle the flag freely. Other users can tick it, but
		// unticking is reverted and the privileges dialog shown unless a tick was already accepted
		// since the event type last changed. Example: with the flag set by the event type, an
		// unprivileged user's untick is undone; after they tick it once themselves, later unticks
		// pass.
		salesOpportunityCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (SchedulingMainPanel.getInstance().getLoggedOnUser().hasPrivilege(98)) {
					activity.setSalesOpportunity(salesOpportunityCheckBox.isSelected());
				} else {
					// The box's state has already changed when this runs, so setSelected restores
					// the previous ticked state.
					if (!salesOpportunityCheckBox.isSelected() && !salesOpportunityConfirmed) {
						salesOpportunityCheckBox.setSelected(!salesOpportunityCheckBox.isSelected());
						List<Integer> privileges = new ArrayList<Integer>();
						privileges.add(98);
						OMSUtil.showRequiredPrivilegesDialog(privileges);
					} else {
						activity.setSalesOpportunity(salesOpportunityCheckBox.isSelected());
						salesOpportunityConfirmed = true;
					}
				}
			}
		});

		unaidableCheckBox.setFont(GuiConstants.plainFont);
		unaidableCheckBox.setText(labels.getString("UNAIDABLE_LABEL"));

		// Telehealth and video-conference texts come from the shared GUI bundle, not the
		// scheduling labels.
		final ResourceBundle guiLabels = OMSUtil.getGuiLabels();

		telehealthCheckBox.setFont(GuiConstants.plainFont);
		telehealthCheckBox.setText(guiLabels.getString("TELEHEALTH_LABEL"));
		telehealthCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				telehealthCheckBoxActionPerformed(evt);
			}
		});
		
		// Information icon whose HTML tooltip has the user-guide placeholder replaced by the real
		// guide target, which is also the link followed on click.
		telehealthInfoLabel = new LinkLabel(OMSUtil.loadIcon("INFORMATION_ICON"), 
				new HtmlToolTip(guiLabels.getString("SCHEDULING_TELEHEALTH_INFO_LABEL").replace("USER_GUIDE_URL_TELEHEALTH", guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"))), 
				GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_TELEHEALTH"));
		
		// The video-conference row stays hidden until telehealth is ticked.
		videoConferenceLabel.setText(guiLabels.getString("VIDEOCONFERENCE_LABEL")+"*");
		videoConferenceLabel.setVisible(false);
		
		videoConferenceField.setEditable(false);
		videoConferenceField.setVisible(false);
		videoConferenceField.setPreferredSize(new java.awt.Dimension(69, 24));
		// Clicking the read-only field opens the same settings dialog as the button.
		videoConferenceField.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				videoConferenceSettingsMouseClicked(evt);
			}
		});
		
		videoConferenceSettingsButton.setVisible(false);
		videoConferenceSettingsButton.setToolTipText(guiLabels.getString("EDIT_VIDEOCONFERENCE_SETTINGS_LABEL"));
		videoConferenceSettingsButton.setIcon(OMSUtil.loadIcon("EDIT_VIDEOCONFERENCE_SETTINGS_ICON"));
		videoConferenceSettingsButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				videoConferenceSettingsMouseClicked(evt);
			}
		});
		
		referrerLabel.setText(labels.getString("REFERRER_LABEL") + ":");

		referrerField.setEditable(false);
		referrerField.setPreferredSize(new java.awt.Dimension(69, 24));
		// Read-only; a click opens the referrer dialog.
		referrerField.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				referrerTextFieldMouseClicked(evt);
			}
		});

		// Shows "..." until setActivity finds recent interactions, which swaps the text for an
		// icon.
		recentInteractionsButton.setText("...");
		recentInteractionsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				recentInteractionsButtonActionPerformed(evt);
			}
		});
		
		recentInteractionsLabel = new JLabel(labels.getString("RECENT_INTERACTIONS_LABEL") + ":");
		
		recentInteractionsTable = new StripedTable();
		recentInteractionsModel = new InteractionTableModel();
		recentInteractionsTable.setModel(recentInteractionsModel);
		
		recentInteractionsScrollPane = new JScrollPane();
		recentInteractionsScrollPane.setPreferredSize(new java.awt.Dimension(100, 60));
		recentInteractionsScrollPane.setViewportView(recentInteractionsTable);
		// Ticking an interaction in this table reaches propertyChange, which sets or clears the
		// activity's referrer.
		recentInteractionsModel.addChangeListener(this);
		
		// Five columns, with unrelated gaps between them. The row list has one extra entry when
		// the next-event row is present, so the row after the referrer field, which takes
		// "nogrid", has the same index in both layouts.
		if (eventInformation != null) {
			setLayout(new MigLayout("insets 10, fillx", "[fill]unrel[fill]unrel[fill]unrel[fill]unrel[]",
					"[][][][][][][][nogrid][][][][][]"));
			add(nextEventLabel, "split 2, growx");
			add(nextEventButton);
			add(nextEventPanel, "growx, span, wrap, hidemode 0");			
		} else {
			setLayout(new MigLayout("insets 10, fillx", "[fill]unrel[fill]unrel[fill]unrel[fill]unrel[]",
					"[][][][][][][nogrid][][][][][]"));			
		}
		
		add(locationLabel);
		add(locationComboBox, "growx, span, wrap");

		add(calendarLabel);
		add(calendarComboBox, "growx, span, wrap");

		add(titleLabel);
		// Hidden until setClientAdornment supplies a name; "hidemode 3" frees its space while
		// hidden.
		add(clientNameField, "split, span, hidemode 3");
		clientNameField.setVisible(false);
		add(titleField, "growx, push, span, wrap");
		
		add(referrerLabel);
		add(referrerField, "growx, push, span, split");
		
		add(recentInteractionsButton, "wrap");

		add(recentInteractionsLabel);
		add(recentInteractionsScrollPane, "growx, span, wrap");
		
		add(eventTypeLabel);
		add(eventTypeComboBox, "growx, span, wrap");
		
		add(blockScheduleCheckBox, "skip");
		// "hidemode 2" gives hidden flag boxes zero size and zero gaps, so the row closes up when
		// a flag is switched off.
		add(thirdPartyPresentCheckBox, "hidemode 2");
		add(salesOpportunityCheckBox, "hidemode 2");
		add(unaidableCheckBox, "hidemode 2");
		add(telehealthCheckBox);
		add(telehealthInfoLabel, "wrap, gapleft unrel, gapright push");
		
		// These three widgets take no space while hidden, so the row disappears until telehealth
		// is ticked.
		add(videoConferenceLabel, "hidemode 3");
		add(videoConferenceField, "hidemode 3, growx, push, span, split");
		add(videoConferenceSettingsButton, "hidemode 3, wrap");

		add(contactDetailsLabel, "hidemode 3, top");
		add(clientAdornmentPanel, "hidemode 3, growx, span, wrap");

		add(notesLabel);
		add(notesScrollPane, "growx, span, wrap");

		// The date and time panel spans the full width of its own row.
		add(dateTimePanel, "growx, span, wrap");

		add(resourcesLabel);
		add(resourcesScrollPane, "growx, span, wrap");

		add(statusLabel);
		add(statusComboBox, "growx, span");
	}

	/**
	 * Reacts to a location choice: switches the timezone if needed, refills calendars and
	 * resources, stores the location in the activity, then syncs the calendar and auto-ticks a
	 * single required resource. The selected item must be a SchedulingLocation.
	 */
	final void locationComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		SchedulingLocation location = (SchedulingLocation) locationComboBox.getSelectedItem();

		// Compared ignoring case, and fired only on a real change. Because the old value is null,
		// listeners are notified even when the new zone equals one sent earlier.
		if (!timeZone.getID().equalsIgnoreCase(location.getLocationTimezoneStr())) {
			timeZone = TimeZone.getTimeZone(location.getLocationTimezoneStr());
			changeSupport.firePropertyChange(TIMEZONE_CHANGED_PROPERTY, null, timeZone);
		}

		// Calendars and resources both depend on the location, so they are refilled before the
		// activity is updated.
		populateCalendars(location);
		populateResources(location);
		
		// The placeholder location with id 0 clears the activity's location, not storing 0.
		if (activity != null) {
			if (location.getLocationId() != 0) {
				activity.setSchedulingLocation(location.getLocationId());
			} else {
				activity.setSchedulingLocation((Integer)null);
			}
		}

		// Called directly so the activity's calendar id follows the refilled calendar box. A
		// placeholder or empty box sets it to null.
		calendarComboBoxActionPerformed(null);
		selectSingleRequiredResource();
	}

	/**
	 * Copies the chosen calendar id into the activity, or null for no selection or the
	 * NOT_SELECTED_CALENDAR id. The evt argument is ignored, so it may be called with null.
	 */
	final void calendarComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		SchedulingCalendar calendar = (SchedulingCalendar) calendarComboBox.getSelectedItem();

		if (activity != null) {
			if (calendar != null && !calendar.getCalendarId().equals(SchedulingCalendar.NOT_SELECTED_CALENDAR)) {
				activity.setCalendarId(calendar.getCalendarId());
				// Passing true lets a calendar change refill the video session from the new
				// calendar owner's platform when that owner's platform was applied before.
				if (telehealthCheckBox.isSelected()) {
					setVideoConferenceSessionDetails(true);
				}
			} else {
				activity.setCalendarId((Long)null);
			}
		}
	}
	
	/**
	 * Records that a tick on the sales-opportunity box has been accepted; reset whenever the event
	 * type changes.
	 */
	boolean salesOpportunityConfirmed = false;

	/**
	 * Applies an event type's defaults: required resources, block-schedule, sales-opportunity and
	 * telehealth flags, default duration and video session. setActivity triggers this when it
	 * selects the activity's type, which is why it restores the duration afterwards.
	 */
	final void eventTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
		SchedulingEventType eventType = (SchedulingEventType) eventTypeComboBox.getSelectedItem();

		// Required resources depend on the event type, so the resource list is rebuilt for the
		// current location.
		populateResources((SchedulingLocation) locationComboBox.getSelectedItem());

		blockScheduleCheckBox.setSelected(eventType.isBlockSchedule());
		salesOpportunityCheckBox.setSelected(eventType.isSalesOpportunity());
		// A new type discards any earlier accepted tick; see the sales-opportunity listener.
		salesOpportunityConfirmed = false;
		
		telehealthCheckBox.setSelected(eventType.isTelehealth());
		videoConferenceLabel.setVisible(telehealthCheckBox.isSelected());
		videoConferenceSettingsButton.setVisible(telehealthCheckBox.isSelected());
		videoConferenceField.setVisible(telehealthCheckBox.isSelected());

		if (activity != null) {
			activity.setEventType(eventType);

			// All-day activities keep their duration; otherwise it becomes the type's default, for
			// example 60 minutes for the placeholder type.
			if (!activity.isAllDay()) {
				activity.setDurationMinutes(eventType.getDefaultDuration());
			}
			
			if (telehealthCheckBox.isSelected()) {
				setVideoConferenceSessionDetails(false);
			}
		}
		
		// Same as !isSalesOpportunity() || isSalesOpportunityFlagEditable(). The box is locked
		// only when the type forces the flag and the main panel says it may not be edited.
		salesOpportunityCheckBox.setEnabled(!eventType.isSalesOpportunity() || (eventType.isSalesOpportunity() && SchedulingMainPanel.getInstance().isSalesOpportunityFlagEditable()));

		selectSingleRequiredResource();
	}

	/**
	 * Counts the required resources that belong to the selected location. When exactly one does,
	 * every row whose resource calendar id matches it is ticked. Example: required resources at
	 * locations 4 and 7 with location 4 selected gives a count of 1, so that resource is ticked;
	 * two at location 4 tick nothing.
	 */
	private void selectSingleRequiredResource() {
		EventTableModel2 tableModel = (EventTableModel2) resourcesTable.getModel();
		Set<SchedulingResource> resources = tableModel.getRequiredResources();
		int numOfRequiredResources = 0;
		SchedulingResource requiredSchedulingResource = null;
		for (SchedulingResource schedRes : resources) {
			if (schedRes.getLocationId() == ((SchedulingLocation) locationComboBox.getSelectedItem()).getLocationId()) {
				numOfRequiredResources++;
				requiredSchedulingResource = schedRes;
			}
		}
		// The null check only guards the case where the count is not 1.
		if (numOfRequiredResources == 1 && requiredSchedulingResource != null) {
			for (int row = 0; row < tableModel.getRowCount(); row++) {
				if (tableModel.getResourceAt(row).getCalendarId().equals(requiredSchedulingResource.getCalendarId())) {
					tableModel.setValueAt(true, row, 0);
				}
			}
		}
	}

	/**
	 * Shows or hides the next-event details.
	 */
	final void nextEventButtonActionPerformed(java.awt.event.ActionEvent evt) {
		nextEventPanel.toggleView();
	}
	
	/**
	 * Both the "..." button and a click on the referrer field open the same dialog.
	 */
	final void recentInteractionsButtonActionPerformed(java.awt.event.ActionEvent evt) {
		showReferrerDialog();
	}
	
	final void referrerTextFieldMouseClicked(java.awt.event.MouseEvent evt) {
		showReferrerDialog();
	}
	
	/**
	 * Stores the telehealth flag in the activity's recurring property; setActivity reads it back
	 * from there. It then shows or hides the video row and fills the session when ticked.
	 */
	final void telehealthCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
		activity.setRecurring(telehealthCheckBox.isSelected());
		videoConferenceLabel.setVisible(telehealthCheckBox.isSelected());
		videoConferenceSettingsButton.setVisible(telehealthCheckBox.isSelected());
		videoConferenceField.setVisible(telehealthCheckBox.isSelected());
		
		if (telehealthCheckBox.isSelected()) {
			setVideoConferenceSessionDetails(false);
		}		
		// Fired whether the box was ticked or unticked, with the current session value.
		changeSupport.firePropertyChange(VIDEO_CONFERENCE_SESSION_CHANGED_PROPERTY, null, videoConferenceSession);
	}

	/**
	 * Opens the video-conference editor for the owner of the activity's calendar; it does nothing
	 * until a calendar is chosen. The result is read after setVisible returns, and only a saved,
	 * not cancelled, session replaces the current one and is written into the activity.
	 */
	final void videoConferenceSettingsMouseClicked(java.awt.event.MouseEvent evt) {

		if (activity.getCalendarId() != null) {

			// The calendar's owner is looked up within the logged-on user's branch.
			User user = OMSUtil.getGlobalSettings().getUser(new UserID(SchedulingMainPanel.getInstance().getLoggedOnUser().getBranchId(), OMSUtil.getGlobalSettings().getSchedulingCalendar(activity.getCalendarId()).getUserId()));

			final EditVideoConferenceDialog editVideoConferenceDialog = new EditVideoConferenceDialog(parentFrame, true, user, videoConferenceSession);		
			editVideoConferenceDialog.addWindowListenerToBringDialogToFront();
			editVideoConferenceDialog.setLocationRelativeTo(parentWindow);
			editVideoConferenceDialog.setVisible(true);

			if (!editVideoConferenceDialog.isCancelled() && editVideoConferenceDialog.isSaved()) {
				videoConferenceSession = editVideoConferenceDialog.getSession();
				activity.setVideoSession(videoConferenceSession);
				
				// Field text is the platform name, followed by " - " and the URL when the URL is
				// not null. For example, platform "P" with no URL shows just "P".
				final String videoConfText = OMSUtil.getGlobalSettings().getVideoConferencePlatformById(videoConferenceSession.getPlatformId()).getPlatformName() + 
						(videoConferenceSession.getVideoConferenceUrl() != null ? " - " + videoConferenceSession.getVideoConferenceUrl() : "");

				videoConferenceField.setText(videoConfText);
				
				changeSupport.firePropertyChange(VIDEO_CONFERENCE_SESSION_CHANGED_PROPERTY, null, videoConferenceSession);
			}
		}
	}
	
	/**
	 * Decides which video session to show. If the activity has none, or a calendar change follows
	 * an earlier owner-platform fill, a session is built from the calendar owner's platform,
	 * falling back to the global default. Otherwise the activity's own session is displayed. The
	 * result is always announced.
	 */
	private void setVideoConferenceSessionDetails(boolean preFillFromUserDetails) {

		videoConferenceSession = activity.getVideoSession();

		// The second condition lets a calendar change override a session that was filled from the
		// previous calendar owner.
		if (videoConferenceSession == null || (preFillFromUserDetails && userPlatformApplied)) {

			VideoConferencePlatform videoConferencePlatform = null;
			
			// getSelectedCalendarId would fail on an empty box, so the null check must come first;
			// id 0 is the placeholder.
			if (getSelectedCalendar() != null && getSelectedCalendarId() > 0) {

				final SchedulingCalendar selectedCalendar = getSelectedCalendar();
				final User user = globalSettings.getUser(new UserID(SchedulingMainPanel.getInstance().getLoggedOnUser().getBranchId(), selectedCalendar.getUserId()));

				if (user.getVideoConferencePlatformId() != null) {			
					videoConferencePlatform = globalSettings.getVideoConferencePlatformById(user.getVideoConferencePlatformId());
					if (videoConferencePlatform != null) {
						// The user's own URL is copied onto the platform before the session is
						// built from it.
						videoConferencePlatform.setVideoConferenceUrl(user.getVideoConferenceUrl());
					}
					userPlatformApplied = true;
				}
			}			
			
			// Used when there is no calendar, the owner has no platform, or the owner's platform
			// id is unknown.
			if (videoConferencePlatform == null) {
				videoConferencePlatform = globalSettings.getDefaultVideoConferencePlatform();
			}
			
			if (videoConferencePlatform != null) {
				final String videoConfText = videoConferencePlatform.getPlatformName() + 
						(videoConferencePlatform.getVideoConferenceUrl() != null && !videoConferencePlatform.getVideoConferenceUrl().isEmpty() ? " - " + videoConferencePlatform.getVideoConferenceUrl() : "");

				videoConferenceField.setText(videoConfText);
				videoConferenceSession = new VideoConferenceSession(videoConferencePlatform.getPlatformId(), videoConferencePlatform.getVideoConferenceUrl(), videoConferencePlatform.getVideoConferenceEmailInstructions(), videoConferencePlatform.getVideoConferenceSMSInstructions());
			} else if (preFillFromUserDetails && userPlatformApplied) {
				videoConferenceField.setText(null);
				videoConferenceSession = null;
			}
		} else {
			
			// An unknown platform id shows no name, only the URL part if there is one.
			final VideoConferencePlatform sessionPlatform = globalSettings.getVideoConferencePlatformById(videoConferenceSession.getPlatformId());
			final String videoConfText = (sessionPlatform != null ? sessionPlatform.getPlatformName() : "") + 
					(videoConferenceSession.getVideoConferenceUrl() != null && !videoConferenceSession.getVideoConferenceUrl().isEmpty() ? " - " + videoConferenceSession.getVideoConferenceUrl() : "");

			videoConferenceField.setText(videoConfText);
		}
		
		// Sent from every branch, including when the session ends up null.
		changeSupport.firePropertyChange(VIDEO_CONFERENCE_SESSION_CHANGED_PROPERTY, null, videoConferenceSession);
	}
	
	/**
	 * Opens the configured referrer dialog for the activity and writes the chosen referrer type
	 * and source ids back. Without the needed privilege, the required-privileges dialog is shown.
	 */
	private void showReferrerDialog() {
		
		// The asterisk is added or removed by isInputValid, so the dialog is told whether a
		// referrer is required.
		boolean requiresReferrer = referrerLabel.getText().contains("*");
		
		try {
			// The privilege check applies only when the constructor asked for it.
			if (!privilegeCheckRequired || SchedulingMainPanel.getInstance().getLoggedOnUser().hasPrivilege(102)) {

				Object[] initArgs = new Object[]{parentFrame, true, labels.getString("UPDATE_REFERRER_DIALOG_TITLE"), requiresReferrer, activity, interactions};
				Class[] paramTypes = new Class[]{Frame.class, Boolean.TYPE, String.class, Boolean.TYPE, SchedulingActivity.class, List.class};

				// The dialog class is named by the main panel and built by reflection. It must
				// declare a public constructor with exactly (Frame, boolean, String, boolean,
				// SchedulingActivity, List) parameters.
				ReferrerDialog dialog = (ReferrerDialog) ConstructorUtils.invokeExactConstructor(Class.forName(SchedulingMainPanel.getInstance().getSchedulingReferrerDialogClass()), initArgs, paramTypes);
				
				dialog.addWindowListenerToBringDialogToFront();
				dialog.setLocationRelativeTo(parentWindow);
				dialog.setVisible(true);

				// The outcome is read through static ReferrerDialog methods after the dialog
				// closes. A null selection clears both referrer ids.
				if (!ReferrerDialog.isActionCancelled()) {
					GenericReferralSource refSrc = (GenericReferralSource) ReferrerDialog.getSelectedItem();
					if (refSrc != null) {
						activity.setParentId(refSrc.getGenericReferrerTypeId());
						activity.setReferralSourceId(refSrc.getGenericReferralSourceId());
					} else {
						activity.setParentId((Long)null);
						activity.setReferralSourceId((Long)null);
					}
					updateReferrerTextField();
				}

			} else {
				List<Integer> privileges = new ArrayList<Integer>();
				privileges.add(102);
				OMSUtil.showRequiredPrivilegesDialog(privileges);
			}

		} catch (Exception e) {
			// Any failure, such as an unknown class name or a missing constructor, is only
			// printed, and the activity is left unchanged.
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives tick changes from the recent-interactions table. A ticked interaction becomes the
	 * referrer with parent id 10, the id updateReferrerTextField resolves through
	 * getMarketingCampaign. Unticking clears both ids. The new value must be a SelectableItem
	 * wrapping an Interaction.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		SelectableItem selectedItem = (SelectableItem) evt.getNewValue();

		if (selectedItem.getSelected()) {
			activity.setParentId(new Long(10));
			activity.setReferralSourceId(((Interaction) selectedItem.getValue()).getInteractionId());
		} else {
			activity.setParentId((Long)null);
			activity.setReferralSourceId((Long)null);
		}

		updateReferrerTextField();
	}

	/**
	 * Window used to centre the dialogs this panel opens.
	 */
	public void setParentDialog(Window dialog) {
		parentWindow = dialog;
	}

	/**
	 * Loads an activity into the form and keeps it as the object that all later edits write to.
	 * The order matters: selecting the location fires the location handler, which resets the
	 * calendar; selecting the event type fires its handler, which resets duration and flags. Those
	 * values are therefore saved first and applied after the selections. A tentative activity
	 * makes most fields read-only.
	 */
	public void setActivity(SchedulingActivity activity) {
		this.activity = activity;
		
		// Saved before the location is selected, because the location handler sets the activity's
		// calendar id from the refilled box, which may be the placeholder or null.
		Long calendarId = activity.getCalendarId();

		// The stored location is chosen by id; if no location matches, the current selection
		// stays.
		if (activity.getProperty(SchedulingActivity.SCHEDULING_LOCATION_KEY) != null) {
			
			int locationId = (Integer) activity.getProperty(SchedulingActivity.SCHEDULING_LOCATION_KEY);

			for (SchedulingLocation loc : SchedulingMainPanel.getInstance().getSchedulingLocations()) {
				if (locationId == loc.getLocationId()) {
					locationComboBox.setSelectedItem(loc);						
				}
			}
			
		} else if (locationComboBox.getModel().getSize() == 1) {
			// With a single location there is no placeholder, so it is selected directly.
			locationComboBox.setSelectedIndex(0);
		}

		SchedulingLocation location = (SchedulingLocation) locationComboBox.getSelectedItem();
		// The saved calendar id is selected again from the location's active calendars; that
		// selection writes the id back into the activity.
		if (location.getLocationId() != 0) {
			for (SchedulingCalendar cal : (Set<SchedulingCalendar>) (Set) location.getActiveCalendars()) {
				if (cal.getCalendarId().equals(calendarId)) {
					calendarComboBox.setSelectedItem(cal);
				}
			}
		}
		
		// Saved because selecting the event type below sets the duration to the type's default.
		int duration = activity.getDurationMinutes();
		
		if (activity.getEventType2() != null) {
			if (!activity.getEventType2().isActive()) {
				// An inactive type is not in the box, so it is appended to make it selectable.
				eventTypeComboBox.addItem(activity.getEventType2());
			}
			eventTypeComboBox.setSelectedItem(activity.getEventType2());
			activity.setDurationMinutes(duration);
		}
		
		// The flag boxes are read from activity properties with other names: block schedule from
		// isDeleted, third party present from isExported, unaidable from isBusy and telehealth
		// from isRecurring. They overwrite the event type's defaults applied just before.
		blockScheduleCheckBox.setSelected(activity.isDeleted());
		thirdPartyPresentCheckBox.setSelected(activity.isExported());
		salesOpportunityCheckBox.setSelected(activity.isSalesOpportunity());
		unaidableCheckBox.setSelected(activity.isBusy());
	    telehealthCheckBox.setSelected(activity.isRecurring());
	    videoConferenceLabel.setVisible(activity.isRecurring());
	    videoConferenceField.setVisible(activity.isRecurring());
	    videoConferenceSettingsButton.setVisible(activity.isRecurring());
	    if (activity.isRecurring()) {
	    	setVideoConferenceSessionDetails(false);
	    }
	    
	    if (activity.getEventType2() != null) {
			salesOpportunityCheckBox.setEnabled(!activity.getEventType2().isSalesOpportunity() || (activity.getEventType2().isSalesOpportunity() && SchedulingMainPanel.getInstance().isSalesOpportunityFlagEditable()));
	    }
	    
		titleField.setText(activity.getSummary());
		notesArea.setText(activity.getDescription());

		// The activity's type holds its event status id.
		statusComboBox.setSelectedItem(SchedulingMainPanel.getInstance().getEventStatus(activity.getType()));

		// The activity's status is used as an index into the visibility box, which has one entry
		// per VISIBILITY_TYPES element.
		visibilityComboBox.setSelectedIndex(activity.getStatus());

		// The date panel reads date, time, duration and recurrence from the activity.
		dateTimePanel.bindActivity(activity);

		EventTableModel2 activeresourceModel = (EventTableModel2) resourcesTable.getModel();

		// Ticks each of the activity's resources. An inactive resource is missing from the
		// filtered list, so it is appended and the model refreshed before the rows are searched.
		for (Long id : activity.getResourceIdSet()) {
			boolean resourceFound = false;
			SchedulingResource schedulingResource = SchedulingMainPanel.getInstance().getResource(id.intValue());
			// Resources are looked up by the int value of the stored id.
			if (!schedulingResource.isActive()) {
				activeresourceModel.getItems().add(new CalendarResourceItem(schedulingResource));
				resourceFound = true;
			}
			if (resourceFound) {
				activeresourceModel.refresh();
			}
			// Rows are matched on the resource's calendar id, the same id that
			// getSelectedResources returns.
			for (int row = 0; row < activeresourceModel.getRowCount(); row++) {
				if (activeresourceModel.getResourceAt(row).getCalendarId().equals(id)) {
					activeresourceModel.setValueAt(true, row, 0);
				}
			}
		}

		updateReferrerTextField();
		
		// Recent interactions are taken from the whole list within the main panel's day window,
		// filtered against the activity's current referrer ids. They then fill the table and the
		// button's HTML tooltip.
		if (interactions != null && !interactions.isEmpty()) {
			
			List<Interaction> recentInteractions = OMSUtil.getRecentInteractions(interactions, 
					activity != null ? activity.getParentId() : null, 
					activity != null ? activity.getReferralSourceId() : null, 
					SchedulingMainPanel.getInstance().getRecentInteractionsInDays());			

			if (!recentInteractions.isEmpty()) {

				recentInteractionsButton.setText("");
				recentInteractionsButton.setIcon(recentInteractionsButtonIcon);
				
				// Sorted in the reverse of InteractionComparator's order.
				Collections.sort(recentInteractions, Collections.reverseOrder(new InteractionComparator()));

				String tooltipText = "<html>" + labels.getString("RECENT_INTERACTIONS_LABEL") + ":<br /><br />";
				
				List<SelectableItem> recentInteractionsList = new ArrayList<SelectableItem>();

				for (Interaction interaction : recentInteractions) {
					
					// Interaction type 0 is treated as a MarketingCampaign, and its print
					// automation chooses the print icon.
					boolean isPrint = interaction.getInteractionType() == 0 && ((MarketingCampaign) interaction).isAutomationTypePrint();
					
					tooltipText += "<div>" +
									"<img src='" + (isPrint ? recentInteractionPrintIcon : recentInteractionIcon) + "'/>";
					
					if (interaction.getInteractionDate() != null) {
						// Dates use the birthdate format from the labels, upper-cased.
						tooltipText += interaction.getInteractionDate().format(labels.getString("BIRTHDATE_DATE_FORMAT").toUpperCase()) + ": ";
					}

					tooltipText += interaction.getInteractionDescription() + "</div>";
					
					recentInteractionsList.add(new SelectableItem(interaction));
				}				
				
				tooltipText += "</html>";
				
				recentInteractionsButton.setToolTipText(tooltipText);
				recentInteractionsModel.setItems(recentInteractionsList);
			}
		}

		// Only the listed fields are disabled; notes, date and time, and the referrer stay
		// editable.
		if (activity.isTentative()) {
			locationComboBox.setEnabled(false);
			calendarComboBox.setEnabled(false);
			titleField.setEnabled(false);
			eventTypeComboBox.setEnabled(false);
			blockScheduleCheckBox.setEnabled(false);
			thirdPartyPresentCheckBox.setEnabled(false);
			salesOpportunityCheckBox.setEnabled(false);
			unaidableCheckBox.setEnabled(false);
		    telehealthCheckBox.setEnabled(false);
		    videoConferenceField.setEnabled(false);
		    videoConferenceSettingsButton.setEnabled(false);
			resourcesTable.setEnabled(false);
			statusComboBox.setEnabled(false);
			visibilityComboBox.setEnabled(false);
		}
	}

	/**
	 * Shows "referrer type - source description", or only the description when the type is
	 * unknown. Both fields are emptied unless the activity has both a parent id and a referral
	 * source id. Parent ids 3, 10 and 7 use their own lookups; any other id uses the generic
	 * referral-source lookup.
	 */
	protected void updateReferrerTextField() {

		if (activity != null && activity.getParentId() != null && activity.getReferralSourceId() != null) {

			ReferrerType referrerType = SchedulingMainPanel.getInstance().getReferrerType(activity.getParentId());

			String referralSourceDesc = "";

			// The Long parent id is unboxed for each comparison.
			if (activity.getParentId() == 3L) {
				Physician referralSource = SchedulingMainPanel.getInstance().getPhysician(activity.getReferralSourceId());
				if (referralSource != null) {
					referralSourceDesc = referralSource.getGenericReferralSourceDesc();
				}
			} else if (activity.getParentId() == 10L) {
				MarketingCampaignDto referralSource = SchedulingMainPanel.getInstance().getMarketingCampaign(activity.getReferralSourceId());
				if (referralSource != null) {
					referralSourceDesc = referralSource.getGenericReferralSourceDesc();
				}
			} else if (activity.getParentId() == 7L) {
				// Looked up first with the flag set to true, then with it false when nothing is
				// found.
				GenericReferralSource referralSource = (GenericReferralSource) SchedulingMainPanel.getInstance().getSchedulingController().getExternalSchedulingEntity(activity.getReferralSourceId(), true);
				if (referralSource == null) {
					referralSource = (GenericReferralSource) SchedulingMainPanel.getInstance().getSchedulingController().getExternalSchedulingEntity(activity.getReferralSourceId(), false);
				}
				if (referralSource != null) {
					referralSourceDesc = referralSource.getGenericReferralSourceDesc();
				}
			} else {
				// Unlike the other branches, this lookup result is used without a null check.
				referralSourceDesc = SchedulingMainPanel.getInstance().getReferralSource(activity.getParentId(), activity.getReferralSourceId()).getGenericReferralSourceDesc();
			}

			String text = referralSourceDesc;
			// The same text is set as the tooltip, so long descriptions can still be read in full.
			if (referrerType != null) {
				text = referrerType.getDescription() + " - " + referralSourceDesc;
			}

			referrerField.setText(text);
			referrerField.setToolTipText(text);
		} else {
			referrerField.setText("");
			referrerField.setToolTipText("");
		}
	}

	public Calendar getStartDate() {
		return dateTimePanel.getCalendar();
	}

	/**
	 * The calendar box must have a selection, otherwise this throws; the placeholder returns its
	 * id, 0.
	 */
	public Long getSelectedCalendarId() {
		return ((SchedulingCalendar) calendarComboBox.getSelectedItem()).getCalendarId();
	}

	/**
	 * Returns the calendar ids of ticked resource rows; an empty set when none is ticked.
	 */
	public Set<Long> getSelectedResources() {
		Set<Long> resourceIDs = new HashSet<Long>();
		final List<CalendarResourceItem> items = resourceModel.getItems();
		for (int i = 0; i < items.size(); i++) {
			final CalendarResourceItem item = items.get(i);
			if (item.isSelected()) {
				resourceIDs.add(item.getResource().getCalendarId());
			}
		}
		return resourceIDs;
	}
	
	/**
	 * Collects the resource types of ticked resources, skipping resources with no type or an
	 * unknown type id; getMissingRequiredResourceTypes compares against this set.
	 */
	private Set<SchedulingResourceType> getSelectedResourceTypes() {
		final Set<SchedulingResourceType> schedulingResourceTypes = new HashSet<SchedulingResourceType>();
		for (CalendarResourceItem item : resourceModel.getItems()) {
			if (item.isSelected()) {
				SchedulingResource schedulingResource = item.getResource();
				if (schedulingResource != null && schedulingResource.getResourceTypeId() != null) {
					final SchedulingResourceType resourceType = SchedulingMainPanel.getInstance().getResourceType(schedulingResource.getResourceTypeId());
					if (resourceType != null) {
						schedulingResourceTypes.add(resourceType);
					}
				}
			}
		}
		return schedulingResourceTypes;
	}

	/**
	 * Shows the client's name in place of a plain title and rebuilds the contact-details row. For
	 * targeted clients it lists a primary alternate contact with its phone, then the primary
	 * phone, then the other phones. For a default external entity it shows the single phone. Both
	 * the label and the panel stay hidden when nothing was added or sel is null.
	 */
	public void setClientAdornment(String text, ExternalSchedulingEntity sel) {
		clientNameField.setVisible(true);
		clientNameField.setText(text);

		clientAdornmentPanel.removeAll();

		if (sel != null) {

			boolean entitiesPresent = false;

			boolean primaryRequired = false;

			if (sel instanceof TargetedClientInformation) {

				TargetedClientInformation tci = (TargetedClientInformation) sel;

				// The alternate contact is shown only when marked primary and a phone is
				// available; element 0 is the number and element 1 the extension.
				if (tci.isAlternateContactPrimary() && tci.getAlternateContact().getAvailablePhoneNumberAndExtension() != null) {

					primaryRequired = true;
					entitiesPresent = true;

					AlternateContact alternateContact = tci.getAlternateContact();

					String phone = OMSUtil.formatTelephoneNumberWithExtension(alternateContact.getAvailablePhoneNumberAndExtension()[0], alternateContact.getCountryId(), alternateContact.getAvailablePhoneNumberAndExtension()[1]);

					String relationship = globalSettings.getRelationship(alternateContact.getRelationshipId()).toString();

					JLabel primaryLabel = new JLabel(alternateContact + " (" + relationship + ") - " + phone, OMSUtil.loadIcon("ALTERNATE_CONTACT_PRIMARY_ICON"), JLabel.LEFT);
					primaryLabel.setFont(GuiConstants.plainFont);
					clientAdornmentPanel.add(primaryLabel, "gapleft 0, gapright 20");
				}

				if (tci.getTelephones() != null && !tci.getTelephones().isEmpty()) {

					TelephoneDetails primary = null;

					if (tci.getPrimaryTelephoneDetails() != null) {
						entitiesPresent = true;

						primary = tci.getPrimaryTelephoneDetails();

						String phone = OMSUtil.formatTelephoneNumberWithExtension(primary.getTelephoneNo(), tci.getCountryId(), primary.getExtension());

						ImageIcon icon = getTelephoneIcon(primary.getTelephoneType());

						// When an alternate contact was shown, the client's primary phone starts a
						// new line below it.
						clientAdornmentPanel.add(new JLabel(OMSUtil.loadIcon("CLIENT_PRIMARY_TELEPHONE_ICON")), (primaryRequired ? "newline, " : "") + "gapleft 0");
						JLabel primaryLabel = new JLabel(phone, icon, JLabel.LEFT);
						primaryLabel.setFont(GuiConstants.plainFont);
						clientAdornmentPanel.add(primaryLabel, "gapleft 5, gapright 20");
					}

					for (TelephoneDetails td : (List<TelephoneDetails>) (List) tci.getTelephones()) {
						// Skips the primary entry already shown; when there is no primary, every
						// phone is listed here.
						if (!td.equals(primary)) {

							entitiesPresent = true;

							String phone = OMSUtil.formatTelephoneNumberWithExtension(td.getTelephoneNo(), tci.getCountryId(), td.getExtension());

							ImageIcon icon = getTelephoneIcon(td.getTelephoneType());
							
							JLabel label = new JLabel(phone, icon, JLabel.LEFT);
							label.setFont(GuiConstants.plainFont);
							// With an alternate contact shown and no client primary, each of these
							// labels starts a new line.
							clientAdornmentPanel.add(label, (primary == null && primaryRequired ? "newline, " : "") + "gapleft 0, gapright 20");
						}
					}
				}
			} else if (sel instanceof DefaultExternalSchedulingEntity) {
				DefaultExternalSchedulingEntity dese = (DefaultExternalSchedulingEntity) sel;
				if (dese.getPhoneNumber() != null) {
					entitiesPresent = true;
					JLabel label = new JLabel(OMSUtil.formatTelephoneNumberWithExtension(dese.getPhoneNumber(), null, null));
					label.setFont(GuiConstants.plainFont);
					clientAdornmentPanel.add(label, "gapleft 0, gapright push");
				}
			}

			// The row becomes visible only when at least one contact label was added.
			contactDetailsLabel.setVisible(entitiesPresent);
			clientAdornmentPanel.setVisible(entitiesPresent);
		} else {
			contactDetailsLabel.setVisible(false);
			clientAdornmentPanel.setVisible(false);
		}

		// Labels were replaced, so the panel and the form are laid out and painted again.
		clientAdornmentPanel.revalidate();
		clientAdornmentPanel.repaint();
		revalidate();
		repaint();
	}

	/**
	 * Maps "home" and "work" to their icons; every other type, including "mobile", gets the mobile
	 * icon.
	 */
	public ImageIcon getTelephoneIcon(String telephoneType) {
		
		ImageIcon icon = OMSUtil.loadIcon("TELEPHONE_MOBILE_ICON");

		switch (telephoneType) {
		case "home":
			icon = OMSUtil.loadIcon("TELEPHONE_HOME_ICON");
			break;
		case "work":
			icon = OMSUtil.loadIcon("TELEPHONE_WORK_ICON");
			break;
		case "mobile":
		default:
			break;
		}
		
		return icon;
	}

	public String getTitle() {
		return titleField.getText();
	}
	
	/**
	 * Returns an empty string, not null, when there is no text.
	 */
	public String getNotes() {
		return (notesArea != null && notesArea.getText() != null ? notesArea.getText() : "");
	}

	public int getDuration() {
		return dateTimePanel.getDurationValue();
	}

	public int getStatus() {
		return ((SchedulingEventStatus) statusComboBox.getSelectedItem()).getEventStatusId();
	}

	/**
	 * Converts the selected visibility index back into its VISIBILITY_TYPES value.
	 */
	public int getVisibility() {
		return SchedulingConstants.VISIBILITY_TYPES[visibilityComboBox.getSelectedIndex()];
	}

	/**
	 * Gives direct access to the title field.
	 */
	public javax.swing.JTextField getJTextField1() {
		return titleField;
	}

	public com.sun.comclient.calendar.RecurrencePattern getRecurrencePattern() {
		return dateTimePanel.getRecurrencePattern();
	}

	public SchedulingCalendar getSelectedCalendar() {
		return (SchedulingCalendar) calendarComboBox.getSelectedItem();
	}

	/**
	 * Active resources of the selected event type's active required resource types that are not
	 * already in this location's list. Empty when the placeholder entry of the event type box is
	 * selected.
	 */
	public Set<SchedulingResource> getRequiredResourceTypeResources() {
		final Set<SchedulingResource> resources = new HashSet<SchedulingResource>();
		// True when the only entry is a real type, with no placeholder, or a non-placeholder entry
		// is selected. For example, with four entries and index 0 chosen, the result is an empty
		// set.
		if (eventTypeComboBox.getModel().getSize() == 1 || eventTypeComboBox.getSelectedIndex() > 0) {
			for (SchedulingResourceType schedulingResourceType : (Set<SchedulingResourceType>) (Set) ((SchedulingEventType) eventTypeComboBox.getSelectedItem()).getEventTypeResourceTypes()) {
				if (schedulingResourceType.isActive()) {
					for (SchedulingResource schedulingResource : SchedulingMainPanel.getInstance().getResourcesByResourceType(schedulingResourceType)) {
						CalendarResourceItem resourceItem = new CalendarResourceItem(schedulingResource);
						// A CalendarResourceItem is built only to test membership, so contains
						// relies on its equality with the listed items.
						if (schedulingResource.isActive() && !resourceModel.getItems().contains(resourceItem)) {
							resources.add(schedulingResource);
						}
					}
				}
			}
		}
		return resources;
	}

	/**
	 * Returns each active resource type required by the selected event type for which no ticked
	 * resource has that type; isInputValid does not check it.
	 */
	public Set<SchedulingResourceType> getMissingRequiredResourceTypes() {

		final Set<SchedulingResourceType> missingResources = new HashSet<SchedulingResourceType>();

		Set<SchedulingResourceType> selectedResourceTypes = getSelectedResourceTypes();

		final SchedulingEventType eventType = (SchedulingEventType) eventTypeComboBox.getSelectedItem();

		if (eventType != null) {
			for (SchedulingResourceType requiredResourceType : (Set<SchedulingResourceType>) (Set) eventType.getEventTypeResourceTypes()) {
				if (!selectedResourceTypes.contains(requiredResourceType)) {
					if (requiredResourceType.isActive()) {
						missingResources.add(requiredResourceType);
					}
				}
			}
		}

		return missingResources;
	}

	/**
	 * Reports the block-schedule box.
	 */
	public boolean isBusy() {
		return blockScheduleCheckBox.isSelected();
	}

	public boolean isThirdPartyPresent() {
		return thirdPartyPresentCheckBox.isSelected();
	}

	public boolean isSalesOpportunity() {
		return salesOpportunityCheckBox.isSelected();
	}

	public boolean isUnaidable() {
		return unaidableCheckBox.isSelected();
	}

	public boolean isTelehealth() {
		return telehealthCheckBox.isSelected();
	}
	
	public VideoConferenceSession getVideoConferenceSession() {
		return videoConferenceSession;
	}
	
	/**
	 * Valid when a calendar is set in the activity and a real event type is chosen, under the same
	 * placeholder rule as getRequiredResourceTypeResources. Telehealth also needs a session with a
	 * platform id above 0. It also adds or removes the asterisk on the referrer label, which
	 * showReferrerDialog reads.
	 */
	public boolean isInputValid() {
		
		boolean inputValid = activity.getCalendarId() != null && (eventTypeComboBox.getModel().getSize() == 1 || eventTypeComboBox.getSelectedIndex() > 0) &&
							 (!telehealthCheckBox.isSelected() || (telehealthCheckBox.isSelected() && videoConferenceSession != null && videoConferenceSession.getPlatformId() > 0));

    	// A referrer becomes mandatory when the activity has categories, or when sales opportunity
    	// is ticked and the main panel requires a referral source for it. Example: one category
    	// and no referral source makes the form invalid and marks the label "Referrer:*".
    	if ((activity.getCategories() != null && activity.getCategories().size() > 0) ||
    			(SchedulingMainPanel.getInstance().isEventReferralSourceRequiredForSalesOpportunity() && isSalesOpportunity())) {
			// The asterisk is added only once, however often validation runs.
			if (!referrerLabel.getText().contains("*")) {
				referrerLabel.setText(referrerLabel.getText() + "*");
			}
			
			inputValid = inputValid && activity.getParentId() != null && activity.getReferralSourceId() != null;
		} else if (referrerLabel.getText().contains("*")){
			referrerLabel.setText(referrerLabel.getText().replace("*", ""));
    	}
    	
		return inputValid;
	}

	/**
	 * Listeners go to this panel's own support object, so they get the timezone and video-session
	 * events, not the component's built-in property changes.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
}
