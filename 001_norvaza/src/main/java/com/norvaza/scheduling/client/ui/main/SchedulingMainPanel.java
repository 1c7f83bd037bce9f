package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.chatcontroller.ChatController;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.controller.OMSControllerInterface;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.journal.HeidiHealthSessionDialog;
import com.norvaza.oms.gui.common.journal.JournalEntryDialog;
import com.norvaza.oms.gui.common.notification.SendNotificationDialog;
import com.norvaza.oms.gui.common.telehealth.SendVideoConferenceDialog;
import com.norvaza.scheduling.client.ui.common.DateGridOutlineDecorator;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingConstants;
import com.norvaza.scheduling.common.SchedulingEventStatus;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.SchedulingResourceType;
import com.keyoti.rapidSpell.desktop.RapidSpellAsYouType;
import com.miginfocom.ashape.interaction.InteractionListener;
import com.miginfocom.ashape.shapes.RootAShape;
import com.miginfocom.beans.ActivityAShapeBean;
import com.miginfocom.calendar.datearea.ActivityDragResizeListener;
import com.miginfocom.calendar.datearea.DefaultDateArea;
import com.miginfocom.calendar.datearea.ThemeDateAreaContainer;
import com.miginfocom.util.LicenseValidator;
import com.miginfocom.util.PropertyKey;
import com.miginfocom.util.dates.DateChangeListener;
import com.miginfocom.util.filter.Filter;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import org.apache.log4j.Logger;

/**
 * Main scheduling panel. Much of its state is static, so all instances share it, and each new
 * instance registers itself as the static instance when built.
 */
public class SchedulingMainPanel extends LocalizedPanel implements ResultCallback, PropertyChangeListener {

    //name of the main theme, which works as any other Theme in the calendar
    public static final String WORK_WEEK_THEME = "WorkWeekTheme";
    public static final String YEAR_THEME = "YearTheme";
    public static final String MONTH_THEME = "MonthTheme";

    private static final String CATEGORY_FULL_NAME_KEY = "fullCategoryName";

    private static final String CATEGORY_SHORT_NAME_KEY = "shortCategoryName";

    public static final String SCHEDULING_LOCATION_PROPERTY_NAME = "schedulingLocation";

    public static final String PINNED_EVENT_SELECTION_PROPERTY_NAME = "pinnedEventInformationSelection";

    /**
     * Order matters: statusIcons is filled index by index from these keys, and the quick-add keys
     * use the same order. Both hold 10 entries.
     */
    public static String[] statusIconKeys =
            {"STATUS_CONFIRMED_ICON", "STATUS_NO_SHOW_ICON", "STATUS_TENTATIVE_ICON",
                    "STATUS_CANCELLED_ICON", "STATUS_LEFT_MESSAGE_ICON", "STATUS_ARRIVED_ICON",
                    "STATUS_IN_PROGRESS_ICON", "STATUS_COMPLETED_ICON", "STATUS_NO_ANSWER_ICON",
                    "STATUS_READY_ICON"};

    /**
     * Parallel to statusIconKeys: statusIcons[i] is loaded from statusIconKeys[i].
     */
    public static ImageIcon[] statusIcons;

    /**
     * Same order and length as statusIconKeys, so a status index picks matching normal and
     * quick-add icons.
     */
    public static String[] quickAddStatusIconKeys = {"STATUS_QUICKADD_CONFIRMED_ICON",
            "STATUS_QUICKADD_NO_SHOW_ICON", "STATUS_QUICKADD_TENTATIVE_ICON", "STATUS_QUICKADD_CANCELLED_ICON",
            "STATUS_QUICKADD_LEFT_MESSAGE_ICON", "STATUS_QUICKADD_ARRIVED_ICON",
            "STATUS_QUICKADD_IN_PROGRESS_ICON", "STATUS_QUICKADD_COMPLETED_ICON",
            "STATUS_QUICKADD_NO_ANSWER_ICON", "STATUS_QUICKADD_READY_ICON"};

    public static ImageIcon[] quickAddStatusIcons;

    /**
     * Parallel to reminderStatusIcons and in the same order as quickAddReminderStatusIconKeys, 3
     * entries each.
     */
    public static String[] reminderStatusIconKeys =
            {"STATUS_EMAIL_REMINDER_SENT_ICON", "STATUS_EMAIL_REMINDER_OPENED_ICON", "STATUS_SMS_REMINDER_SENT_ICON"};

    public static ImageIcon[] reminderStatusIcons;

    public static String[] quickAddReminderStatusIconKeys =
            {"STATUS_EMAIL_REMINDER_QUICKADD_SENT_ICON", "STATUS_EMAIL_REMINDER_QUICKADD_OPENED_ICON", "STATUS_SMS_REMINDER_QUICKADD_SENT_ICON"};

    public static ImageIcon[] quickAddReminderStatusIcons;

    /**
     * Static initializers run in textual order, so these three icons load before the static block
     * below builds the icon arrays.
     */
    public static ImageIcon eventDeletedIcon = loadIcon("STATUS_DELETED_ICON");

    public static ImageIcon onlineBookingUnverifiedIcon = loadIcon("STATUS_ONLINE_BOOKING_UNVERIFIED_ICON");

    public static ImageIcon onlineBookingVerifiedIcon = loadIcon("STATUS_ONLINE_BOOKING_VERIFIED_ICON");

    /**
     * Raw list built from Arrays.asList over an int[][], so it has exactly one element, the int[]
     * itself, and is fixed-size.
     */
    protected static List nonConfirmedStatusList;

    static protected boolean qaEmailAddressRequired;

    static protected boolean createClientDoNotMailDefault;
    static protected boolean createClientDoNotEmailDefault;
    static protected boolean createClientDoNotTextDefault;
    static protected boolean createClientDoNotSendCommercialMessagesDefault;

    /**
     * Property key for the short category name
     */
    static protected PropertyKey shortCategoryNamePropertyKey;

    /**
     * Property key for the full category name
     */
    static protected PropertyKey fullCategoryNamePropertyKey;

    protected static boolean imeOffForNumericFields;

    /**
     * Eight colours. defaultColor uses the same RGB as the first entry, blue.
     */
    private static final Color[] categoryColors = new Color[]{
            new Color(0, 0, 255),//blue
            new Color(255, 0, 0),//red
            new Color(0, 255, 0),//green
            new Color(255, 255, 0),//yellow
            new Color(255, 0, 255),//magenta
            new Color(0, 255, 255),//cyan
            new Color(255, 111, 0),//orange
            new Color(84, 52, 28),//brown
    };
    private static final Color defaultColor = new Color(0, 0, 255);

    private static final int defaultWaitTimeWarningInterval = 5;

    protected ThemeDateAreaContainer mainCalendarContainer;

    protected ThemeDateAreaContainer yearlyCalendarContainer;

    protected DefaultDateArea mainDateArea;

    public static final String SCHEDULING_LOCATION_SELECTION_PROPERTY_NAME = "schedulingLocationSelection";

    public static final String AVAILABILITY_DECORATOR_PROPERTY_NAME = "availabilityDecorator";

    /**
     * Action codes stored in action and previousAction. NO_ACTION is 0, which is also the int
     * field default, so these fields start idle without explicit assignment.
     */
    private static final int NO_ACTION = 0;

    private static final int GET_JOURNAL_ENTRIES_ACTION = 1;

    private static final int LINKED_RETRIEVE_LINKED_JOURNAL_NOTES_ACTION = 2;

    private static final int UNLINKED_RETRIEVE_LINKED_JOURNAL_NOTES_ACTION = 3;

    private static final int LINK_OR_UNLINK_JOURNAL_NOTES_ACTION = 4;

    private static final int RETRIEVE_TEXT_SNIPPET_CATEGORIES_ACTION = 5;

    private static final int CREATE_OR_UPDATE_TEXT_SNIPPET_ACTION = 6;

    private static final int MAIN_SPLIT_RATIO = 210;

    private static final int WEST_SPLIT_RATIO = 290;

    private static final int WEST_LARGE_TOP_SPLIT_RATIO = 460;

    private static final int WEST_SUB_SPLIT_RATIO = 180;

    /**
     * Height limit for the information window, in the same units as the split values above.
     */
    private static final int MAX_HEIGHT_INFORMATION_WINDOW = 315;

    private static final int DEFAULT_MINUTE_SEGMENT_HEIGHT = 34;

    /**
     * Five less than DEFAULT_MINUTE_SEGMENT_HEIGHT (34 vs 29).
     */
    private static final int REDUCED_MINUTE_SEGMENT_HEIGHT = 29;

    //singleton instance of the calendar class
    static SchedulingMainPanel instance;
    /**
     * Static, so the selected location is shared by every panel instance, not kept per instance.
     */
    protected static SchedulingLocation selectedLocation;

    protected static SchedulingLocation allLocation;

    /**
     * Null until the first panel is constructed. The static block below must not log.
     */
    protected static Logger logger;

    protected static RootAShape defaultActivityShape = null;

    protected static RootAShape monthActivityShape = null;

    protected static RootAShape noStatusIconShape = null;

    protected static SimpleDateFormat sdf;

    protected com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel filteringPanel;

    protected YearPanel annualCalendarPanel;

    protected JSplitPane westSubSplitPane;

    protected Filter schedulingLocationFilter;

    protected Filter quickAddFilter;

    protected Filter onlineBookingFilter;
    protected InClinicPanel inClinicPanel;

    protected User loggedOnUser;

    protected int maxRecurringInstances;

    protected String schedulerTimeFormat;

    protected String startEndTimeRange;

    protected String schedulingReferrerDialogClass;

    protected RapidSpellAsYouType rapidSAYT;

    protected String schedulingEventDetailsPanelClass;

    protected String createOrUpdateEventDialogClass;

    private String quickAddDetailsPanelClass;
    private SchedulingLocation allSchedulingLocation = null;
    private DateChangeListener dateChangeListener;
    private DateChangeListener dateAreaNorthHeaderListener = null;
    private InteractionListener interactionListener;
    private ActivityDragResizeListener activityDragResizeListener;
    private MouseAdapter mouseAdapter;
    private int daysToDisplay;
    int leftPanelSplitRatio;

    int mainPanelSplitRatio;

    protected com.norvaza.scheduling.client.ui.filter.CategoryFilterPreferences categoryFilterPreferences;

    protected com.norvaza.scheduling.client.ui.calendarstate.CalendarState schedulingModel;

    protected com.norvaza.scheduling.client.controller.SchedulingController schedulingController;

    protected OMSControllerInterface omscontroller;

    protected ChatController chatController;

    protected TimeZone computerTimeZone;

    protected Object[] colorArray;

    protected int colorCount = 0;

    /**
     * previousAction also starts at NO_ACTION, so the first recorded transition is from idle.
     */
    protected int action = NO_ACTION;

    protected int previousAction = NO_ACTION;

    //the original activity interacted with
    protected com.norvaza.scheduling.client.activity.SchedulingActivity interactedActivity;

    protected com.norvaza.scheduling.client.activity.SchedulingActivity pinnedActivity = null;

    protected EventInformation pinnedEventInformation = null;

    protected AppointmentDetailPanel eventInfoPanel;

    protected Point clickedPoint;

    protected long interactedActivityOrigStartTime;

    protected boolean updatePending = false;

    protected boolean colorByEventType = false;

    protected URL calendarServerURL;

    protected String calendarDomain;

    protected String username;

    protected String password;

    protected SchedulingLocation defaultLocation;

    protected Collection<SchedulingEventType> eventTypes;

    protected Collection<SchedulingEventStatus> eventStatuses;

    protected Collection<SchedulingResource> eventResources;

    protected Collection<SchedulingResourceType> eventResourceTypes;

    protected Collection<SchedulingLocation> schedulingLocations;

    protected Collection<Trip> trips;

    protected Set<SchedulingCalendar> allCalendars;

    protected Set clientGroups;
    protected List<ReferrerType> referrerTypes;
    protected List<Physician> physicians;
    protected List<MarketingCampaignDto> marketingCampaigns;
    protected TimeZone timezone;

    protected long bookWithinAvailabilityRequiredStatus;

    protected long showIncompleteAppointmentsGroup;

    protected String defaultEventTitleTemplate;

    protected String defaultEventTextTemplate;

    protected String schedulerEventTitleTemplate;

    protected String schedulerEventTextTemplate;

    protected boolean allowViewingAllLocations;

    protected boolean allLocationsAsDefault;

    protected boolean clientLocationRequired;

    protected String schedulingControllerClass;

    protected String patientSelectorHelperType;

    protected Integer patientNoteToolTipInitialDelay;

    protected boolean show3pPresentFlag;

    protected boolean showSalesOpportunityFlag;

    protected boolean showUnaidableFlag;

    protected boolean showInClinicPatients;

    protected boolean eventReferralSourceRequiredForSalesOpportunity;

    protected boolean salesOpportunityFlagEditable;

    protected int inClinicWaitTimeWarningInterval;

    protected boolean notifyOnEventStatusChange;

    protected int unavailableColorAlphaLevel;

    protected boolean availabilityShowing;

    protected String eventNotificationResponses;

    protected Set<DateGridOutlineDecorator> availabilityDecorators;

    protected Collection originalLocationsList;

    protected JCheckBoxMenuItem[] statusCheckBoxes;

    protected boolean[] statusCheckBoxesVisibility;

    protected String arrivalNotificationMode;

    protected AddressFormatter addressFormatter;

    protected Country defaultCountry;

    protected boolean showReschedulingMenuItem;

    protected boolean defaultCreatePatientLocationPleaseSelect;

    protected int dayOfWeekAnchorForWorkWeek;

    protected int daysInWorkWeek;

    protected boolean statusIconsVisible;

    protected boolean reducedMinuteSegmentHeight;

    protected int recentInteractionsInDays;

    protected int patientSearchStyle;

    protected boolean automaticallyPopulateReferralSourceInformation;

    protected boolean promtWhenOverwritingReferralSourceInformation;

    /**
     * Boxed, so it may be null when no client has been recorded yet.
     */
    protected Integer oldClientId;

    protected int retrieveClientPhotoDelay;

    protected boolean enableClientPhoto;

    protected boolean enableAvailabilityColor;

    /**
     * Starts as an empty list rather than null, unlike journalEntries, which stays null until
     * assigned.
     */
    protected List<ClientJournalEntry> selectedAppointmentJournalNotes = new ArrayList<ClientJournalEntry>();

    protected List<ClientJournalEntry> journalEntries;

    protected Map nextAppointmentMap;

    protected JournalEntryDialog journalEntryDialog = null;

    protected HeidiHealthSessionDialog startHeidiHealthSessionDialog;

    protected EventInformation selectedEventInformation;

    protected Integer hoursToLockJournalEntry;

    protected boolean enableLinkingJournalToEvent;

    protected boolean allowEditingOtherUsersJournals;

    protected boolean allowEditingPatientJournals;

    protected boolean enableQuickPastePinnedEvent;

    protected List<Object> allFormsAndTemplates;

    protected URL codeBase;

    protected String submitSupportTicketURL;

    protected SendVideoConferenceDialog sendOrStartVideoConferenceSessionDialog;

    protected SendNotificationDialog sendNotificationDialog;

    protected String emailAndSmsNotificationBehaviour;

    private ActivityAShapeBean activityAShapeBean1;

    private ActivityAShapeBean activityAShapeBean2;

    private JSplitPane eastSplitPane;

    JPopupMenu.Separator formsRequestMenuItemsSeparator;

    protected JMenuItem initiateVideoConferenceMenuItem;

    private JComboBox jComboBox1;

    private JLabel jLabel1;

    JMenu jMenu1;

    JMenuItem jMenuItem1;

    JMenuItem jMenuItem11;

    JMenuItem jMenuItem12;

    JMenuItem jMenuItem2;

    JMenuItem jMenuItem3;

    JMenuItem jMenuItem4;

    JMenuItem jMenuItem5;

    private JMenuItem jMenuItem6;

    JMenuItem jMenuItem7;

    JMenuItem jMenuItem9;

    private JPanel jPanel1;

    private JPanel jPanel2;

    protected JPanel jPanel3;

    private JPanel jPanel4;

    private JPanel jPanel5;

    JPopupMenu jPopupMenu1;

    JPopupMenu jPopupMenu2;

    private JScrollPane jScrollPane1;

    JSeparator jSeparator1;

    JPopupMenu.Separator jSeparator2;

    JPopupMenu.Separator jSeparator4;

    JPopupMenu.Separator jSeparator5;

    JPopupMenu.Separator jSeparator6;

    private JTextArea jTextArea1;

    private JToggleButton jToggleButton1;

    private JToggleButton jToggleButton2;

    private JToggleButton jToggleButton3;

    protected JMenuItem joinVideoConferenceMenuItem;

    JMenuItem linkJournalEntriesMenuItem;

    private JSplitPane mainSplitPane;

    JMenuItem pinEventMenuItem;

    private CalendarToolbarPanel schedulingToolbarPanel1;

    JMenuItem sendFormsRequestMenuItem;

    protected JMenuItem sendVideoConferenceInstructionsMenuItem;

    JMenu viewFormsRequestFormsMenu;

    private JSplitPane westSplitPane;

    JMenuItem verifyBookingMenuItem;

    JMenuItem rejectBookingMenuItem;

    JMenuItem linkToPatientMenuItem;

    JMenu unlinkFromPatientMenu;

    private JMenuItem linkToNewQAMenuItem;

    private JMenuItem linkToOtherPatientMenuItem;

    protected JMenuItem careCreditMenuItem;

    JMenuItem heidiHealthMenuItem;

    JSeparator onlineBookingMenuItemsSeparator;

    // load the status icons for each icon key
    static {
        // This block must stay after the key arrays. Static initialization runs top to bottom, so
        // the key arrays must already be set when it reads them.
        statusIcons = new ImageIcon[statusIconKeys.length];
        for (int i = 0; i < statusIcons.length; i++) {
            statusIcons[i] = loadIcon(statusIconKeys[i]);
        }
        quickAddStatusIcons = new ImageIcon[quickAddStatusIconKeys.length];
        for (int i = 0; i < quickAddStatusIcons.length; i++) {
            quickAddStatusIcons[i] = loadIcon(quickAddStatusIconKeys[i]);
        }
        reminderStatusIcons = new ImageIcon[reminderStatusIconKeys.length];
        for (int i = 0; i < reminderStatusIcons.length; i++) {
            reminderStatusIcons[i] = loadIcon(reminderStatusIconKeys[i]);
        }
        quickAddReminderStatusIcons = new ImageIcon[quickAddReminderStatusIconKeys.length];
        for (int i = 0; i < quickAddReminderStatusIcons.length; i++) {
            quickAddReminderStatusIcons[i] = loadIcon(quickAddReminderStatusIconKeys[i]);
        }
        // Arrays.asList returns a fixed-size view, so add or remove on nonConfirmedStatusList
        // throws UnsupportedOperationException.
        nonConfirmedStatusList = Arrays.asList(new int[][]{SchedulingConstants.NON_CONFIRMED_STATUSES});
        // The keys come from the private name constants, so the property name strings and these
        // keys stay in step.
        shortCategoryNamePropertyKey = PropertyKey.getKey(CATEGORY_SHORT_NAME_KEY);
        fullCategoryNamePropertyKey = PropertyKey.getKey(CATEGORY_FULL_NAME_KEY);
    }

    /**
     * Each construction replaces the static instance. The last panel built is the one that static
     * callers see.
     */
    public SchedulingMainPanel() {

        instance = this;

        // The calendar library licence is registered before the rest of the setup in this
        // constructor.
        LicenseValidator.setLicenseKey("YOUR_LICENSE_KEY");

        // getClass() yields the runtime class, so a subclass instance names the shared static
        // logger after the subclass. Each new panel reassigns the logger.
        logger = Logger.getLogger(getClass());
        logger.info("Initializing scheduler...");
        // Instance field initializers run before this body, so creating pcs here is unaffected by
        // the field being declared further down.
        pcs = new PropertyChangeSupport(this);

        // Zero counts as unset and falls back to 5. With no initializer on the field, it is still
        // 0 here unless a superclass constructor assigned it.
        if (inClinicWaitTimeWarningInterval == 0) {
            inClinicWaitTimeWarningInterval = defaultWaitTimeWarningInterval;
        }
        // Status icons start visible for every new panel.
        statusIconsVisible = true;

    }

    /**
     * Created in the constructor, so it is non-null for the whole lifetime of the panel.
     */
    private PropertyChangeSupport pcs;

}
