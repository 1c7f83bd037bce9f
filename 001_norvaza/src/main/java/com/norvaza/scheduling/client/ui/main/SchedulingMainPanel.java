/*
 * Main panel of the scheduling client. It builds a themed calendar from the miginfocom library and
 * surrounds it with a filter panel, year panel, optional in-clinic list, appointment detail panel
 * and toolbar, and it turns menu and mouse actions into calls on a SchedulingController. After
 * Spring injects the properties, initFromSpring sets up the controller, model, Swing components,
 * themes, locations and activity shapes in a fixed order. refreshMainCalendar then asks the
 * controller for the visible range. Results come back through handleSuccess and handleError, and
 * remote changes through handleEventNotification, which edits the ActivityDepository directly.
 * Shared state is the static instance and selectedLocation, plus the action and previousAction
 * fields that tell handleSuccess what a returned List means.
 */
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
import com.miginfocom.ashape.interaction.StaticOverride;
import com.miginfocom.ashape.shapes.TitleTextShape;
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
import javax.swing.SwingUtilities;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import org.apache.log4j.Logger;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSFeatureSet;
import com.norvaza.oms.common.DateUtil;
import com.norvaza.oms.common.StringUtil;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.service.OMSService;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.scheduling.client.controller.BlueprintSchedulingController;
import com.norvaza.scheduling.client.controller.BlueprintSchedulingControllerBaseDecorator;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.calendarstate.CalendarState;
import com.norvaza.scheduling.client.ui.event.CreateOrUpdateEventDialog;
import com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.FormsPackageInfo;
import com.miginfocom.ashape.AShapeUtil;
import com.miginfocom.ashape.interaction.Interaction;
import com.miginfocom.ashape.interaction.InteractionEvent;
import com.miginfocom.ashape.layout.CutEdgeAShapeLayout;
import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.ashape.shapes.FillAShape;
import com.miginfocom.ashape.shapes.ImageAShape;
import com.miginfocom.calendar.activity.renderer.AShapeRenderer;
import com.miginfocom.calendar.datearea.ActivityDragResizeEvent;
import com.miginfocom.calendar.datearea.ThemeDateArea;
import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.miginfocom.util.dates.MutableDateRange;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import org.apache.commons.beanutils.ConstructorUtils;
import org.springframework.jms.listener.DefaultMessageListenerContainer;
import com.norvaza.scheduling.client.ui.filter.CategoryFilterPreferences;
import com.norvaza.scheduling.common.util.SchedulingUtil;
import com.miginfocom.calendar.grid.GridSegment;
import com.miginfocom.calendar.header.CellDecorationRow;
import com.miginfocom.theme.Theme;
import com.miginfocom.theme.Themes;
import com.miginfocom.util.gfx.geometry.numbers.AtFixed;
import java.awt.Toolkit;
import java.io.InputStream;
import java.util.GregorianCalendar;
import java.util.HashSet;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.border.LineBorder;
import com.norvaza.scheduling.common.CategoryDisplay;
import com.miginfocom.ashape.shapes.TextAShape;
import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.calendar.activity.ActivityInteractor;
import com.miginfocom.calendar.category.Category;
import com.miginfocom.calendar.category.CategoryDepository;
import com.miginfocom.calendar.category.CategoryFilter;
import com.miginfocom.calendar.decorators.Decorator;
import com.miginfocom.calendar.decorators.GridLineDecorator;
import com.miginfocom.calendar.decorators.SubRowHeaderDecorator;
import com.miginfocom.calendar.grid.DefaultGridLineProvider;
import com.miginfocom.calendar.grid.GridLineSpecification;
import com.miginfocom.calendar.grid.GridRow;
import com.miginfocom.calendar.header.DateGridHeader;
import com.miginfocom.calendar.header.SubRowGridHeader;
import com.miginfocom.calendar.header.SubRowLevel;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.filter.AndFilter;
import com.miginfocom.util.gfx.ShapeGradientPaint;
import com.miginfocom.util.gfx.geometry.numbers.AtFraction;
import com.miginfocom.util.repetition.DefaultRepetition;
import java.awt.Paint;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Iterator;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.gui.common.journal.JournalEntriesDialog;
import com.norvaza.scheduling.client.ui.event.AvailabilityConflictDialog;
import com.norvaza.scheduling.client.ui.event.ConflictListDialog;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.exception.DoubleBookingAvailabilityException;
import com.miginfocom.ashape.DefaultAShapeProvider;
import com.miginfocom.util.expression.LogicalExpression;
import com.miginfocom.util.expression.OrExpression;
import com.miginfocom.util.filter.ExpressionFilter;
import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import javax.swing.JTextPane;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.scheduling.client.ui.common.HoverToggleButton;
import com.norvaza.scheduling.common.notification.EventNotification;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.scheduling.client.activity.ActivityFactory;
import com.miginfocom.calendar.activity.ActivityDepository;
import com.miginfocom.calendar.decorators.DateRangeDecorator;
import com.miginfocom.util.dates.BoundaryRounder;
import com.miginfocom.util.gfx.GfxUtil;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseMotionListener;
import java.util.Collections;
import javax.imageio.ImageIO;
import javax.swing.Icon;
import org.joda.time.Duration;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.scheduling.client.ui.common.SingleSelectDialog;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.miginfocom.util.dates.DefaultDateStringProvider;
import java.awt.Desktop;
import java.util.Date;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;
import net.miginfocom.swing.MigLayout;
import com.norvaza.oms.common.marketing.ReferralSource;
import java.beans.Beans;
import java.util.ResourceBundle;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.sun.comclient.calendar.RecurrencePattern;
import java.util.HashMap;

/**
 * Only one panel is meant to exist at a time. The constructor stores itself in the static
 * instance, and getInstance, convertActivity, getModifiedEvent and several dialogs reach the panel
 * through it rather than through a passed reference. Results of controller calls arrive through
 * the ResultCallback methods. Property changes from the calendar model, filter panel, controller
 * and dialogs arrive through propertyChange. The panel's own notifications go out through pcs.
 */
public class SchedulingMainPanel extends LocalizedPanel implements ResultCallback, PropertyChangeListener {

    //name of the main theme, which works as any other Theme in the calendar
    public static final String WORK_WEEK_THEME = "WorkWeekTheme";
    public static final String YEAR_THEME = "YearTheme";
    /**
     * Name under which loadThemes registers the month layout. setDaysToDisplay selects that theme
     * context by the same literal text when 31 days are shown, so renaming it here alone would
     * break the switch.
     */
    public static final String MONTH_THEME = "MonthTheme";

    /**
     * Key of the category property that holds a calendar's full display name. The static block
     * turns it into fullCategoryNamePropertyKey; populateFilterCategories fills it, and
     * updateSubrows and filterAvailabilityDecorators read it back to name columns and to match
     * availability labels.
     */
    private static final String CATEGORY_FULL_NAME_KEY = "fullCategoryName";

    /**
     * Key of the category property that holds initials made by GUIUtil.extractInitials.
     * updateSubrows switches column names to these initials when several people or resources share
     * a multi-day view, keeping narrow columns readable.
     */
    private static final String CATEGORY_SHORT_NAME_KEY = "shortCategoryName";

    /**
     * Property name that setSelectedLocation fires, always with a null old value, so every
     * listener hears each location switch even when the new location equals the previous one.
     */
    public static final String SCHEDULING_LOCATION_PROPERTY_NAME = "schedulingLocation";

    /**
     * Property name that setPinnedActivity fires with the pinned event's EventInformation, or with
     * null when the pin is cleared.
     */
    public static final String PINNED_EVENT_SELECTION_PROPERTY_NAME = "pinnedEventInformationSelection";

    /**
     * Indexed by event status id: populateStatusMenuItems takes the key at position statusId, so a
     * status whose id is 10 or more gets no icon on its check box. The static block loads
     * statusIcons in this same order, so the two arrays must stay aligned.
     */
    public static String[] statusIconKeys =
            {"STATUS_CONFIRMED_ICON", "STATUS_NO_SHOW_ICON", "STATUS_TENTATIVE_ICON",
                    "STATUS_CANCELLED_ICON", "STATUS_LEFT_MESSAGE_ICON", "STATUS_ARRIVED_ICON",
                    "STATUS_IN_PROGRESS_ICON", "STATUS_COMPLETED_ICON", "STATUS_NO_ANSWER_ICON",
                    "STATUS_READY_ICON"};

    /**
     * Parallel to statusIconKeys and filled by the static block. A slot holds null at design time,
     * because loadIcon loads nothing there.
     */
    public static ImageIcon[] statusIcons;

    /**
     * Quick-add variants of the status icons, listed in the same order as statusIconKeys so that
     * one status index selects the matching icon in either array.
     */
    public static String[] quickAddStatusIconKeys = {"STATUS_QUICKADD_CONFIRMED_ICON",
            "STATUS_QUICKADD_NO_SHOW_ICON", "STATUS_QUICKADD_TENTATIVE_ICON", "STATUS_QUICKADD_CANCELLED_ICON",
            "STATUS_QUICKADD_LEFT_MESSAGE_ICON", "STATUS_QUICKADD_ARRIVED_ICON",
            "STATUS_QUICKADD_IN_PROGRESS_ICON", "STATUS_QUICKADD_COMPLETED_ICON",
            "STATUS_QUICKADD_NO_ANSWER_ICON", "STATUS_QUICKADD_READY_ICON"};

    public static ImageIcon[] quickAddStatusIcons;

    /**
     * The position of each key matters: createShape seeds the contact verified icon shape with
     * reminderStatusIcons[1], the second entry here.
     */
    public static String[] reminderStatusIconKeys =
            {"STATUS_EMAIL_REMINDER_SENT_ICON", "STATUS_EMAIL_REMINDER_OPENED_ICON", "STATUS_SMS_REMINDER_SENT_ICON"};

    public static ImageIcon[] reminderStatusIcons;

    public static String[] quickAddReminderStatusIconKeys =
            {"STATUS_EMAIL_REMINDER_QUICKADD_SENT_ICON", "STATUS_EMAIL_REMINDER_QUICKADD_OPENED_ICON", "STATUS_SMS_REMINDER_QUICKADD_SENT_ICON"};

    public static ImageIcon[] quickAddReminderStatusIcons;

    /**
     * Static field initialisers run in textual order, so these three icons are loaded before the
     * static block fills the arrays; all of them need the labels bundle at class initialisation,
     * because loadIcon resolves each key to a resource path through it.
     */
    public static ImageIcon eventDeletedIcon = loadIcon("STATUS_DELETED_ICON");

    public static ImageIcon onlineBookingUnverifiedIcon = loadIcon("STATUS_ONLINE_BOOKING_UNVERIFIED_ICON");

    public static ImageIcon onlineBookingVerifiedIcon = loadIcon("STATUS_ONLINE_BOOKING_VERIFIED_ICON");

    /**
     * Built in the static block by passing an int[][] that wraps
     * SchedulingConstants.NON_CONFIRMED_STATUSES to Arrays.asList, so the list holds exactly one
     * element, that status array itself, rather than one entry per status.
     */
    protected static List nonConfirmedStatusList;

    /**
     * Static, like the client-creation defaults below, so a value set through the static setters
     * is shared by every user of the class rather than kept per panel.
     */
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

    /**
     * Set through the instance setter but read through the static isIMEOffForNumericFields, so
     * numeric fields can check it without holding a panel reference.
     */
    protected static boolean imeOffForNumericFields;

    /**
     * Fallback palette for calendars and event types that carry no colour of their own. Callers
     * pick the entry at counter % 8, so the ninth uncoloured entry wraps back to blue, the tenth
     * to red, and so on.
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
    /**
     * Colour kept for a people calendar that has no colour code and belongs to the logged-on user;
     * uncoloured calendars of other users draw from categoryColors instead.
     */
    private static final Color defaultColor = new Color(0, 0, 255);

    /**
     * Applied by the constructor while inClinicWaitTimeWarningInterval is still 0. The constructor
     * runs before any setter, so a configured interval injected afterwards replaces this default
     * of 5.
     */
    private static final int defaultWaitTimeWarningInterval = 5;

    /**
     * Holds the main date area and its headers. initGUI creates it on WorkWeekTheme, and
     * setDaysToDisplay and recreateCalendar later change its theme context or rebuild its
     * contents.
     */
    protected ThemeDateAreaContainer mainCalendarContainer;

    protected ThemeDateAreaContainer yearlyCalendarContainer;

    /**
     * Cached from mainCalendarContainer.getDateArea() near the end of initGUI; recreateCalendar
     * rebuilds the container but does not reassign this field, and almost every drawing and
     * listener method goes through it.
     */
    protected DefaultDateArea mainDateArea;

    public static final String SCHEDULING_LOCATION_SELECTION_PROPERTY_NAME = "schedulingLocationSelection";

    /**
     * Property name that setAvailabilityDecorators fires when recreate is false, carrying the
     * availability set so listeners can build their own decorations from it.
     */
    public static final String AVAILABILITY_DECORATOR_PROPERTY_NAME = "availabilityDecorator";

    /**
     * Codes for the action field, which tells handleSuccess what a returned object means.
     * handleSuccess, propertyChange and the menu handlers compare and assign the literal numbers 1
     * to 6, which equal these constants, so a new code has to be added in both the constants and
     * those literals.
     */
    private static final int NO_ACTION = 0;

    private static final int GET_JOURNAL_ENTRIES_ACTION = 1;

    private static final int LINKED_RETRIEVE_LINKED_JOURNAL_NOTES_ACTION = 2;

    private static final int UNLINKED_RETRIEVE_LINKED_JOURNAL_NOTES_ACTION = 3;

    private static final int LINK_OR_UNLINK_JOURNAL_NOTES_ACTION = 4;

    private static final int RETRIEVE_TEXT_SNIPPET_CATEGORIES_ACTION = 5;

    private static final int CREATE_OR_UPDATE_TEXT_SNIPPET_ACTION = 6;

    /**
     * These layout sizes appear again as literals in initGUI, loadThemes, setSelectedLocation,
     * updateSchedulingFilters and propertyChange (210, 290, 460, 180, 315, 34 and 29); changing a
     * constant by itself does not change the layout.
     */
    private static final int MAIN_SPLIT_RATIO = 210;

    private static final int WEST_SPLIT_RATIO = 290;

    private static final int WEST_LARGE_TOP_SPLIT_RATIO = 460;

    private static final int WEST_SUB_SPLIT_RATIO = 180;

    private static final int MAX_HEIGHT_INFORMATION_WINDOW = 315;

    private static final int DEFAULT_MINUTE_SEGMENT_HEIGHT = 34;

    private static final int REDUCED_MINUTE_SEGMENT_HEIGHT = 29;

    //singleton instance of the calendar class
    static SchedulingMainPanel instance;
    /**
     * Static and read by static callers such as getSelectedLocation. It stays null until
     * populateSchedulingLocations first calls setSelectedLocation, and only setSelectedLocation
     * assigns it, so code that runs earlier must expect null.
     */
    protected static SchedulingLocation selectedLocation;

    protected static SchedulingLocation allLocation;

    /**
     * Assigned in the constructor from getClass(), so a subclass logs under its own class name.
     * The static error method needs a panel to have been constructed first.
     */
    protected static Logger logger;

    /**
     * initShapes builds the three shapes: the full activity shape, the same shape without status
     * icons, and a title-only shape for the month view. selectPaintContext hands one of them to
     * the renderer's shape provider for the current view.
     */
    protected static RootAShape defaultActivityShape = null;

    protected static RootAShape monthActivityShape = null;

    protected static RootAShape noStatusIconShape = null;

    /**
     * Created with the pattern h:mma in initFromSpring, e.g. 9:05AM, and moved to each real
     * location's time zone by setSelectedLocation.
     */
    protected static SimpleDateFormat sdf;

    protected com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel filteringPanel;

    protected YearPanel annualCalendarPanel;

    protected JSplitPane westSubSplitPane;

    /**
     * The location, quick-add and online-booking filters are each null while inactive;
     * updateSchedulingFilters AND-s only the non-null ones onto the filter panel's own filter.
     */
    protected Filter schedulingLocationFilter;

    protected Filter quickAddFilter;

    protected Filter onlineBookingFilter;
    /**
     * Created by initGUI only when showInClinicPatients is true, so every use checks it for null
     * first.
     */
    protected InClinicPanel inClinicPanel;

    /**
     * Needed from the start of initFromSpring: initComponents, initGUI and
     * populateSchedulingLocations call methods on it without a null check, although several later
     * reads do check for null.
     */
    protected User loggedOnUser;

    protected int maxRecurringInstances;

    /**
     * Pattern pair written as start:end for the west time header. When it is null,
     * overrideWeekHeadersAndGrids fills it from the theme's own label patterns so the getter
     * always reports the format in use.
     */
    protected String schedulerTimeFormat;

    /**
     * Visible hour range in the form 8-18 or 8:30-17. loadThemes overwrites it from the location's
     * opening hours before the header is adjusted, so a configured value only lasts until the next
     * theme load.
     */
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
    private java.awt.event.MouseListener freeSlotMouseListener;
    private int daysToDisplay;
    /**
     * Saved by getUserConfiguration under schedulingLeftPanelSplitRatio; initGUI reads that saved
     * setting back as the main split pane's divider location.
     */
    int leftPanelSplitRatio;

    /**
     * Saved under schedulingMainPanelSplitRatio; initGUI applies the saved setting to the divider
     * between the calendar and the appointment details.
     */
    int mainPanelSplitRatio;

    /**
     * Per-location lists of hidden person, resource and event type ids. initGUI creates it,
     * populateSchedulingLocations seeds it from the user's configuration, setSelectedLocation
     * reads it, and getUserConfiguration writes it back.
     */
    protected com.norvaza.scheduling.client.ui.filter.CategoryFilterPreferences categoryFilterPreferences;

    /**
     * The shared CalendarState singleton from initModel; its daysToDisplay and selectedDate
     * changes arrive in propertyChange and drive theme switches and reloads.
     */
    protected com.norvaza.scheduling.client.ui.calendarstate.CalendarState schedulingModel;

    /**
     * Set by setupController at the start of initFromSpring; it stays null when the configured
     * controller class cannot be instantiated, and most actions then fail on first use.
     */
    protected com.norvaza.scheduling.client.controller.SchedulingController schedulingController;

    protected OMSControllerInterface omscontroller;

    protected ChatController chatController;

    protected TimeZone computerTimeZone;

    protected Object[] colorArray;

    /**
     * Index into categoryColors that cycleColors advances after each use.
     */
    protected int colorCount = 0;

    /**
     * Set just before a controller call whose result comes back to handleSuccess, so that method
     * knows whether a List holds linked notes, all journal entries or snippet categories.
     * previousAction remembers which menu action started the two-step journal retrieval.
     */
    protected int action = NO_ACTION;

    protected int previousAction = NO_ACTION;

    //the original activity interacted with
    protected com.norvaza.scheduling.client.activity.SchedulingActivity interactedActivity;

    /**
     * The event copied for pasting elsewhere. It is always set together with
     * pinnedEventInformation through setPinnedActivity, and handleEventNotification clears or
     * replaces it when another change touches the same event.
     */
    protected com.norvaza.scheduling.client.activity.SchedulingActivity pinnedActivity = null;

    protected EventInformation pinnedEventInformation = null;

    protected AppointmentDetailPanel eventInfoPanel;

    protected Point clickedPoint;

    protected long interactedActivityOrigStartTime;

    /**
     * Marks a reload skipped because the panel was hidden when the location changed.
     * formComponentShown performs it when the panel appears, and refreshMainCalendar clears the
     * flag every time it runs.
     */
    protected boolean updatePending = false;

    /**
     * Mirrors the filter panel's colorByEventType property. With it set and no event type filter
     * selected, the west divider moves down to 460 pixels to leave room for the colour legend.
     */
    protected boolean colorByEventType = false;

    protected URL calendarServerURL;

    protected String calendarDomain;

    protected String username;

    /**
     * Passed with the domain, user name and server URL to the scheduling controller in
     * setupController.
     */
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
    /**
     * Replaced by setSelectedLocation with each real location's zone; the All location keeps
     * whichever zone was set last. Paste, event conversion and date ranges all read it.
     */
    protected TimeZone timezone;

    /**
     * Values 1 and 2 make handleSuccess refuse or confirm bookings outside availability;
     * deleteEvent passes a non-zero value on as a flag when availability is deleted.
     */
    protected long bookWithinAvailabilityRequiredStatus;

    /**
     * The value 2 turns the title of an incomplete earlier appointment red through the paint
     * overrides in monitorMainDateArea.
     */
    protected long showIncompleteAppointmentsGroup;

    /**
     * The default templates feed createShape and the first shape bean. The scheduler templates,
     * set by the same setters, are what jToggleButton3 restores when availability mode ends.
     */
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

    /**
     * Alpha, from 0 to 255, of the grey that setBackgroundDecorator lays over the visible range to
     * mark unavailable time.
     */
    protected int unavailableColorAlphaLevel;

    /**
     * Flipped only by jToggleButton3. While true the calendar shows availability blocks,
     * handleEventNotification leaves scheduling activities alone, and delete and edit act on
     * availability instead of events.
     */
    protected boolean availabilityShowing;

    protected String eventNotificationResponses;

    /**
     * Holds one DateGridOutlineDecorator per availability and selected column. It is null until
     * the first build, then cleared and refilled by setAvailabilityDecorators.
     */
    protected Set<DateGridOutlineDecorator> availabilityDecorators;

    protected Collection originalLocationsList;

    /**
     * Built by populateStatusMenuItems in sorted status order; statusCheckBoxesVisibility keeps
     * each status's active flag at the same index.
     */
    protected JCheckBoxMenuItem[] statusCheckBoxes;

    protected boolean[] statusCheckBoxesVisibility;

    protected String arrivalNotificationMode;

    protected AddressFormatter addressFormatter;

    protected Country defaultCountry;

    protected boolean showReschedulingMenuItem;

    protected boolean defaultCreatePatientLocationPleaseSelect;

    protected int dayOfWeekAnchorForWorkWeek;

    /**
     * Number of days shown at start-up by initGUI and passed to the toolbar's constructor in
     * initComponents, so it must be injected before initFromSpring runs.
     */
    protected int daysInWorkWeek;

    /**
     * Starts true from the constructor. selectPaintContext reads it to choose between the shapes
     * with and without status icons.
     */
    protected boolean statusIconsVisible;

    /**
     * Must be set before initFromSpring; it shrinks the title bar and insets in createShape and
     * sets the row height in loadThemes to 29 pixels.
     */
    protected boolean reducedMinuteSegmentHeight;

    protected int recentInteractionsInDays;

    protected int patientSearchStyle;

    protected boolean automaticallyPopulateReferralSourceInformation;

    protected boolean promtWhenOverwritingReferralSourceInformation;

    protected Integer oldClientId;

    /**
     * 0 means unset; getRetrieveClientPhotoDelay then reports 1000.
     */
    protected int retrieveClientPhotoDelay;

    protected boolean enableClientPhoto;

    protected boolean enableAvailabilityColor;

    /**
     * Notes linked to the selected event, filled by handleSuccess under actions 2, 3 and 4 and
     * shown by the journal entries dialog.
     */
    protected List<ClientJournalEntry> selectedAppointmentJournalNotes = new ArrayList<ClientJournalEntry>();

    /**
     * All journal entries of the selected event's client, filled by handleSuccess under action 1;
     * getLinkableJournalNotes filters them down to the ones that can still be linked.
     */
    protected List<ClientJournalEntry> journalEntries;

    /** Each client's next appointment by the client's entity category; empty until one is known. */
    protected Map nextAppointmentMap = new java.util.HashMap();

    /**
     * The journal entry dialog opened last; handleSuccess forwards the results of actions 5 and 6
     * to it.
     */
    protected JournalEntryDialog journalEntryDialog = null;

    protected HeidiHealthSessionDialog startHeidiHealthSessionDialog;

    /**
     * Built by setSelectedEventInformation from the interacted activity. The journal calls take
     * the client id from it, so it must be set before any of them.
     */
    protected EventInformation selectedEventInformation;

    /**
     * null means entries never lock; getHoursToLockJournalEntry reports that case as -1.
     */
    protected Integer hoursToLockJournalEntry;

    protected boolean enableLinkingJournalToEvent;

    protected boolean allowEditingOtherUsersJournals;

    protected boolean allowEditingPatientJournals;

    protected boolean enableQuickPastePinnedEvent;

    protected List<Object> allFormsAndTemplates;

    protected URL codeBase;

    protected String submitSupportTicketURL;

    /**
     * Held only while getAppointmentNotificationType shows the dialog, and set back to null before
     * that method returns.
     */
    protected SendVideoConferenceDialog sendOrStartVideoConferenceSessionDialog;

    protected SendNotificationDialog sendNotificationDialog;

    /**
     * Compared case-insensitively with PROMPT and ALWAYS in getAppointmentNotificationType; any
     * other value offers the dialog only for moved or changed-from-telehealth events whose sort
     * index is 2.
     */
    protected String emailAndSmsNotificationBehaviour;

    private ActivityAShapeBean activityAShapeBean1;

    private ActivityAShapeBean activityAShapeBean2;

    private JSplitPane eastSplitPane;

    /**
     * Hidden from initFromSpring onward; the right-click handler decides per click whether the
     * forms items show.
     */
    JPopupMenu.Separator formsRequestMenuItemsSeparator;

    protected JMenuItem initiateVideoConferenceMenuItem;

    /**
     * Location selector. Its items are the sorted SchedulingLocation objects from
     * populateSchedulingLocations or readyAllLocations, and its action handler switches the panel
     * to the chosen location.
     */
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

    /**
     * CardLayout holder with the refreshing animation as its first card and the empty jPanel5 as
     * its last; propertyChange flips between them when schedulingControllerState changes.
     */
    private JPanel jPanel4;

    private JPanel jPanel5;

    /**
     * Menu shown on a right click on an activity. Its item positions are fixed by the add order in
     * initComponents and then shifted by the inserts in initOnlineBookingMenuItems and
     * initFromSpring.
     */
    JPopupMenu jPopupMenu1;

    JPopupMenu jPopupMenu2;

    private JScrollPane jScrollPane1;

    JSeparator jSeparator1;

    JPopupMenu.Separator jSeparator2;

    JPopupMenu.Separator jSeparator4;

    JPopupMenu.Separator jSeparator5;

    JPopupMenu.Separator jSeparator6;

    private JTextArea jTextArea1;

    /**
     * jToggleButton1, 2 and 3 filter to quick adds, filter to online bookings, and switch
     * availability mode, in that order.
     */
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

    /**
     * Created in initFromSpring rather than initComponents. Privilege 85 enables it, and the
     * right-click handler shows it only while quick create is enabled.
     */
    protected JMenuItem careCreditMenuItem;

    JMenuItem heidiHealthMenuItem;

    JSeparator onlineBookingMenuItemsSeparator;

    // load the status icons for each icon key
    static {
        // Each icon array is sized from its key array and filled index by index, keeping icon i
        // aligned with key i.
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
        nonConfirmedStatusList = Arrays.asList(new int[][]{SchedulingConstants.NON_CONFIRMED_STATUSES});
        // PropertyKey.getKey maps each name to a key object, so the same key is used wherever the
        // category name properties are set and read.
        shortCategoryNamePropertyKey = PropertyKey.getKey(CATEGORY_SHORT_NAME_KEY);
        fullCategoryNamePropertyKey = PropertyKey.getKey(CATEGORY_FULL_NAME_KEY);
    }

    /**
     * Runs before Spring injects any property, so it sets up only what needs no configuration;
     * initFromSpring does the rest once the properties are in place.
     */
    public SchedulingMainPanel() {

        // The latest constructed panel becomes the one getInstance returns to every caller.
        instance = this;

        // The calendar library's license is registered before initFromSpring creates any of the
        // library's components.
        LicenseValidator.setLicenseKey("YOUR_LICENSE_KEY");

        logger = Logger.getLogger(getClass());
        logger.info("Initializing scheduler...");
        // Created here because addPropertyChangeListener and removePropertyChangeListener are
        // overridden to delegate to it, and listeners may be added right after construction.
        pcs = new PropertyChangeSupport(this);

        if (inClinicWaitTimeWarningInterval == 0) {
            inClinicWaitTimeWarningInterval = defaultWaitTimeWarningInterval;
        }
        statusIconsVisible = true;

    }

    private PropertyChangeSupport pcs;


    // ---- members from SchedulingMainPanel.2.java

	
	
	
	
	
	// Model
	

	

	// Spring-configurable Scheduling variables
	
	
	
	/*
	Shape Anatomy:
	RootAShape defaultShape
	 * FillAShape background
	    * FillAShape activityTitle
	    * FillAShape defaultMainText
	 */
    private RootAShape createShape(boolean titleOnly, boolean showStatusIcons)
    {
		// Builds one activity shape from the library's default: the title and main text shapes are
		// lifted out of the background and re-parented, the title under a new title bar that can
		// also hold status icons, and the main text below it unless titleOnly is set. titleOnly
		// gives the month variant, and showStatusIcons adds the icon slots.
		AbsRect statusIconRect;
		AbsRect activityTitleRect;
		AbsRect defaultMainTextRect;
		int titleBarHeight;
		// The reduced layout uses a 16-pixel title bar instead of 20 and pulls the icon and text
		// insets in by a pixel or two; in the normal layout the status icon sits one pixel higher
		// in the title-only shape than in the others.
		if (reducedMinuteSegmentHeight) {
			titleBarHeight = 16;
			statusIconRect = new AbsRect(new AtStart(1.0f), new AtStart(1.0f), new AtStart(20.0f), new AtEnd(20.0f));
			activityTitleRect = new AbsRect(new AtStart(0.0f), new AtStart(3.0f), new AtEnd(0.0f), new AtEnd(0.0f));
			defaultMainTextRect = new AbsRect(new AtStart(1.0f), new AtStart(0.0f), new AtEnd(0.0f), new AtEnd(0.0f));
		}
		else {
			titleBarHeight = 20;
			statusIconRect = new AbsRect(new AtStart(2.0f), new AtStart(titleOnly ? 1.0f : 2.0f), new AtStart(20.0f), new AtEnd(20.0f));
			activityTitleRect = new AbsRect(new AtStart(2.0f), new AtStart(4.0f), new AtEnd(0.0f), new AtEnd(0.0f));
			defaultMainTextRect = new AbsRect(new AtStart(2.0f), new AtStart(2.0f), new AtEnd(0.0f), new AtEnd(0.0f));
			
		}
        // createDefault supplies the named sub-shapes defaultMainText, defaultTitleText and
        // defaultBackground that are looked up next, and the static overrides later refer to the
        // same names.
        RootAShape defaultShape = AShapeUtil.createDefault(1);
        Font activityTextFont = new Font("SansSerif", Font.PLAIN, 11);
        AShape defaultMainTextShape = defaultShape.getSubShapeDeep("defaultMainText");
        AShape defaultTitleTextShape = defaultShape.getSubShapeDeep("defaultTitleText");
        // The $...$ tokens are resolved per activity by the static overrides that
        // monitorMainDateArea registers; the month shape shows only the short start time and the
        // title.
        defaultTitleTextShape.setAttribute(AShape.A_TEXT, titleOnly ? "$startTimeShort$ $eventTitle$" : defaultEventTitleTemplate);
        defaultMainTextShape.setAttribute(AShape.A_TEXT, defaultEventTextTemplate);
        if (titleOnly) {
			defaultTitleTextShape.setAttribute(AShape.A_FONT, activityTextFont);
		}
        defaultMainTextShape.setAttribute(AShape.A_FONT, activityTextFont);

        // Removing both text shapes from the background and giving it a CutEdgeAShapeLayout lets
        // the title bar take its height from the top edge while the main text fills the space that
        // remains.
        AShape defaultBackground = defaultShape.getSubShapeDeep("defaultBackground");
        defaultBackground.removeSubShape(defaultMainTextShape);
        defaultBackground.removeSubShape(defaultTitleTextShape);
        defaultBackground.setAttribute(AShape.A_LAYOUT, new CutEdgeAShapeLayout());

        AbsRect activityTitleSizeRect = new AbsRect(1, titleBarHeight);
        // Alpha 0 makes the month title bar fully transparent; 32 gives the other views a faint
        // dark band behind the title.
        Color defaultTitleBackgroundColor = new Color(0, 0, 0, (titleOnly ? 0 : 32));
		FillAShape activityTitleShape = new FillAShape("activityTitle", new Rectangle(0, 0, 1, 1), activityTitleSizeRect, defaultTitleBackgroundColor, 3);
        activityTitleShape.setAttribute(AShape.A_LAYOUT, new CutEdgeAShapeLayout());
		if (showStatusIcons) {
			// The online booking and contact verified slots exist only when online booking was
			// enabled at the moment the shape was built; updateUIForOnlineBooking rebuilds every
			// shape when that setting changes.
			if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) {
				ImageAShape onlineBookingShape = new ImageAShape("onlineBookingIcon", onlineBookingVerifiedIcon, statusIconRect);
				ImageAShape contactVerifiedShape = new ImageAShape("contactVerifiedIcon", reminderStatusIcons[1], statusIconRect);
				activityTitleShape.addSubShape(onlineBookingShape);
				activityTitleShape.addSubShape(contactVerifiedShape);
			}
			// The image given here is only a starting value; the titleIcon override in
			// monitorMainDateArea supplies the icon for each activity.
			ImageAShape titleIconShape = new ImageAShape("titleIcon", loadIcon("STATUS_SMS_REMINDER_SENT_ICON"), statusIconRect);
			activityTitleShape.addSubShape(titleIconShape);
		}
		// The financing icon slot needs both global financing settings on and the status-icon
		// variant of the shape.
		if(OMSUtil.getGlobalSettings().isFinancingEnabled() && OMSUtil.getGlobalSettings().isCareCreditQuickScreenEnabled()) {
			if (showStatusIcons) {
				ImageAShape careCreditIconShape = new ImageAShape("careCreditIcon", loadIcon("STATUS_SMS_REMINDER_SENT_ICON"), statusIconRect);
				activityTitleShape.addSubShape(careCreditIconShape);
			}
		}
		// The title text is added after the icon sub-shapes so it follows them in the title bar's
		// cut-edge layout.
		activityTitleShape.addSubShape(defaultTitleTextShape);
		defaultTitleTextShape.setAttribute(AShape.A_PLACE_RECT, activityTitleRect);
		defaultBackground.addSubShape(activityTitleShape);
        // Only the non-month shapes get the main text body below the title bar.
        if (!titleOnly) {
			defaultMainTextShape.setAttribute(AShape.A_PLACE_RECT, defaultMainTextRect);
			defaultBackground.addSubShape(defaultMainTextShape);
        }
        return defaultShape;
    }
    
    /**
     * Builds the three shape variants and installs the full one on the renderer. It reads
     * mainCalendarContainer, so it must run after initGUI; updateUIForOnlineBooking calls it again
     * so the icon slots match the current setting.
     */
    private void initShapes() {
        defaultActivityShape = createShape(false, true);
        noStatusIconShape = createShape(false, false);
        monthActivityShape = createShape(true, true);
        ((AShapeRenderer)((ThemeDateArea)mainCalendarContainer.getDateArea()).getActivityViewRenderer()).getShapeProvider().setShape(defaultActivityShape, null);
    }
	
	/**
	 * Entry point once all properties are injected. The calls below must run in this order: the
	 * controller first, then the model, Swing components, online booking items, themes and date
	 * area, locations with their filters, shapes, and finally the user's saved view preferences.
	 */
	public void initFromSpring(OMSService service, DefaultMessageListenerContainer listener) {

		// timezone, schedulingLocations and eventTypes must already be set; a missing one fails
		// here before anything is built.
		logger.info("Timezone is " + timezone.getDisplayName(true, TimeZone.LONG));
		logger.info("Scheduling for " + schedulingLocations.size() + " locations, " + eventTypes.size() + " event types");

        sdf = new SimpleDateFormat("h:mma");
        
		// Builds schedulingController before the components, because initGUI and several menu
		// actions register with or call it.
		setupController(calendarDomain, username, password, calendarServerURL, timezone, service, listener);

		initModel();
		
		initComponents();
		
		// Must follow initComponents: it inserts five hidden items at the top of jPopupMenu1,
		// moving every later item down by five places.
		initOnlineBookingMenuItems();
		
		careCreditMenuItem = new JMenuItem();
		careCreditMenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
		careCreditMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				careCreditMenuItemActionPerformed(e);
			}
		});
		careCreditMenuItem.setVisible(false);

		heidiHealthMenuItem = new JMenuItem(OMSUtil.getGuiLabels().getString("HEIDI_HEALTH_CREATE_LINKED_JOURNAL_ENTRY_MENU_ITEM"), OMSUtil.loadIcon("MENU_OPTION_HEIDI_HEALTH_ICON"));
		heidiHealthMenuItem.setFont(GuiConstants.plainFont);
		heidiHealthMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				heidiHealthActionPerformed(e);
			}
		});

		// After those five inserts, index 17 falls between the create-journal-note item
		// jMenuItem12 and linkJournalEntriesMenuItem, so the new item joins the journal group of
		// the menu.
		jPopupMenu1.insert(heidiHealthMenuItem, 17);

		// Privilege 85 gates the financing item; the right-click handler can still hide an item
		// that is enabled here.
		careCreditMenuItem.setEnabled(loggedOnUser.hasPrivilege(85L));
		jPopupMenu1.add(careCreditMenuItem);
		// Removing and re-adding jMenuItem4 moves the client details item to the end of the menu,
		// after the financing item.
		jPopupMenu1.remove(jMenuItem4);
		jPopupMenu1.add(jMenuItem4);

		// The forms request items start hidden; the right-click handler shows them only for forms
		// request activities.
		formsRequestMenuItemsSeparator.setVisible(false);
		sendFormsRequestMenuItem.setVisible(false);
		viewFormsRequestFormsMenu.setVisible(false);
		jToggleButton2.setVisible(OMSUtil.getGlobalSettings().isOnlineBookingEnabled());

		// initGUI loads the themes and builds the date area. An IOException is only logged, and
		// the remaining steps run on whatever was built.
		try {
			initGUI();
		} catch (IOException e) {
			logger.error("Unable to initialize scheduling GUI", e);
		}

		// Needs filteringPanel, categoryFilterPreferences and jComboBox1 from initGUI and
		// initComponents. It selects the default location with forced recreation, which reloads
		// the themes for that location's hours.
		populateSchedulingLocations();
		// Runs after the location is chosen so the shapes are installed on the recreated date
		// area.
		initShapes();
		
		// Each saved preference is applied only when present; a missing setting leaves the
		// defaults that initGUI chose.
		Integer daysToDisplay = loggedOnUser != null ? (Integer) loggedOnUser.getConfigurationInteger("schedulingCalendarView", SchedulingConstants.DISPLAY_OPTIONS) : null;
		if (daysToDisplay != null) {
			schedulingModel.setDaysToDisplay(daysToDisplay);
		}
		Boolean colorByAppointmentType = loggedOnUser != null ? loggedOnUser.getConfigurationBoolean("schedulingColorByAppointmentType") : null;
		if (colorByAppointmentType != null && colorByAppointmentType) {
			filteringPanel.setColorByEventType(true);
		}
		Boolean showInactiveEventTypes = loggedOnUser != null ? loggedOnUser.getConfigurationBoolean("schedulingShowInactiveEventTypes") : null;
		if (showInactiveEventTypes != null && showInactiveEventTypes) {
			filteringPanel.setShowInactive(true);
		}
		Boolean showStatusIcons = loggedOnUser != null ? loggedOnUser.getConfigurationBoolean("schedulingShowStatusIcons") : null;
		if (showStatusIcons != null) {
			schedulingToolbarPanel1.setStatusIconsSelected(showStatusIcons);
		}
		Boolean quickAddsOnly = loggedOnUser != null ? loggedOnUser.getConfigurationBoolean("schedulingQuickAddsOnly") : null;
		if (quickAddsOnly != null) {
			// Replaying the toggle handler with a null event builds quickAddFilter from the
			// restored button state and reapplies the filters.
			jToggleButton1.setSelected(quickAddsOnly);
			jToggleButton1ActionPerformed(null);
		}
		Boolean onlineBookingOnly = loggedOnUser != null ? loggedOnUser.getConfigurationBoolean("schedulingOnlineBookingOnly") : null;
		if (onlineBookingOnly != null) {
			jToggleButton2.setSelected(onlineBookingOnly);
			jToggleButton2ActionPerformed(null);
		}
		
		if (null != inClinicPanel) { // if inclinicpanel has not been initialized yet, don't load
			// The All location has id 0 and shows no in-clinic list, so its events are not loaded.
			if (null != selectedLocation && selectedLocation.getLocationId() != 0) {
				inClinicPanel.loadInClinicEvents();
			}
		}
	}
	
	/**
	 * Creates the listeners that monitorMainDateArea registers, so it must run first; initGUI
	 * calls it just before the monitor methods.
	 */
	private void initListeners() {
		dateChangeListener = new DateChangeListener() {
			public void dateRangeChanged(DateChangeEvent e) {
				logger.info("the selected date changed");
			}
		};
		// Activity interactions and drag-resize events are handled by separate classes that get
		// this panel to call back into.
		interactionListener = new ActivityInteractionListener(this);
		activityDragResizeListener = new ActivityDragResizeHandler(this);
		mouseAdapter = new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				// Only right-button clicks are handled; the activity under the click is found
				// through getActivityItemAt.
				if (e.getButton() == MouseEvent.BUTTON3) {
					SchedulingActivity activity = getActivityItemAt(e.getComponent(), e.getPoint());
					JPopupMenu jPopupMenuTouched = null;
					if (activity != null) {
						// getJPopupMenu returns null while the menu is already open, or while a
						// pinned event and a selection away from the activity mean the click
						// belongs to pasting.
						jPopupMenuTouched = getJPopupMenu(activity, pinnedEventInformation, ((ThemeDateArea)e.getSource()).getDateSelectionRange());
					}
					if (jPopupMenuTouched != null) {
						// Activities of location 0 get no menu, though the activitySelection
						// property below is still fired.
						if (activity.getSchedulingLocation() != 0) {
							// The forms and client details items are taken out on every right click and re-added below.
							jPopupMenu1.remove(sendFormsRequestMenuItem);
							jPopupMenu1.remove(viewFormsRequestFormsMenu);
							jPopupMenu1.remove(jMenuItem4);
							// The financing item shows only while quick create is enabled and the
							// privilege check in initFromSpring left it enabled.
							if (isQuickCreateFeatureEnabled() && careCreditMenuItem.isEnabled()) {
								careCreditMenuItem.setVisible(true);
							}
							else {
								careCreditMenuItem.setVisible(false);
							}
							// For forms request activities the send submenu is rebuilt from the
							// controller's packages on every click, so package changes show
							// without a restart.
							if (activity.isFormsRequest() && schedulingController != null) {
								sendFormsRequestMenuItem.setVisible(true);
								viewFormsRequestFormsMenu.setVisible(true);
								// configure sendFormsRequestMenuItem
								List<FormsPackageInfo> formsPackages = schedulingController.getFormsPackages();
								// With no packages the item stays in the menu but disabled.
								if (formsPackages.isEmpty()) {
									((AbstractButton)sendFormsRequestMenuItem).setEnabled(false);
								} else {
									sendFormsRequestMenuItem.removeAll();
									for (FormsPackageInfo formsPackage : formsPackages) {
										// A null package or one without a type is skipped; the
										// type is captured in a final local so each item sends its
										// own package.
										final String packageType = (null != formsPackage) ? formsPackage.getType() : null;
										if (null == packageType) continue;
										JMenuItem formsPackageItem = new JMenuItem(formsPackage.getName());
										formsPackageItem.addActionListener(new ActionListener() {
											public void actionPerformed(ActionEvent e) {
												schedulingController.sendPinnedFormsRequest(packageType);
											}
										});
										sendFormsRequestMenuItem.add(formsPackageItem);
									}
									((AbstractButton)sendFormsRequestMenuItem).setEnabled(true);
								}
								// configure viewFormsRequestFormsMenu
								updateViewFormsRequestMenuItems(schedulingController);
								// add additional menu items
								jPopupMenu1.add(sendFormsRequestMenuItem);
								jPopupMenu1.add(viewFormsRequestFormsMenu);
								jPopupMenu1.add(jMenuItem4);
							} else {

								// Outside forms requests the session item follows the global
								// setting; for forms requests it keeps whatever visibility it had
								// before.
								if(OMSUtil.getGlobalSettings().isHeidiHealthEnabled()) {
									heidiHealthMenuItem.setVisible(true);
								}
								else {
									heidiHealthMenuItem.setVisible(false);
								}
								sendFormsRequestMenuItem.setVisible(false);
								viewFormsRequestFormsMenu.setVisible(false);
								// jMenuItem4 is re-added in both branches, so the client details
								// item always ends the menu.
								jPopupMenu1.add(jMenuItem4);
							}
							jPopupMenuTouched.show(e.getComponent(), e.getX(), e.getY());
						}
						// Fired for every activity that got a menu, with a null old value so
						// listeners always receive it.
						pcs.firePropertyChange("activitySelection", null, activity);
					}
				}
			}
			public void mousePressed(MouseEvent e) {
				// Forwards every press, whatever the button, so listeners can track a drag that
				// starts here.
				pcs.firePropertyChange("draggingActivity", null, e);
			}
		};
	}

	public SchedulingActivity getPinnedActivity() {
		return pinnedActivity;
	}

	/**
	 * Pinning clears the old information first, so a null activity leaves both fields null. The
	 * copy comes from getModifiedEvent; the booking state and verifying user are then taken
	 * straight from the activity's comment and owner fields, without the unverified-to-verified
	 * step that convertActivity applies.
	 */
	public void setPinnedActivity(SchedulingActivity activity)
	{
		pinnedActivity = activity;
		pinnedEventInformation = null;
		if (pinnedActivity != null) {
			pinnedEventInformation = getModifiedEvent(pinnedActivity);
			pinnedEventInformation.setBookingState(pinnedActivity.getComment());
			pinnedEventInformation.setVerifiedUserId(pinnedActivity.getOwnerId());
		}
		// firePropertyChange with a null old value still notifies when the new value is null too,
		// so clearing the pin is reported as well.
		pcs.firePropertyChange("pinnedEventInformationSelection", null, pinnedEventInformation);
	}
	
	/**
	 * Pastes the pinned event at pasteRange. In quick paste mode outside the month view it asks
	 * for confirmation and builds the configured event dialog reflectively to save directly;
	 * otherwise the controller's normal create or update dialog opens. Any failure shows the
	 * support error dialog and redraws the calendar.
	 */
	public void pasteActionPerformed(MutableDateRange pasteRange) {
		try {
			// The previous start is captured before the move and passed on as the event date, so
			// the dialog can tell where the event came from.
			long eventDate = pinnedActivity.getStartDate().getTime();
			if (pasteRange != null) {
				// The new range keeps the pinned event's duration; a null range pastes at the
				// event's current position.
				pinnedActivity.setDateRangeAndDuration(new ImmutableDateRange(pasteRange), pinnedActivity.getDurationMinutes());
			}
			if (isEnableQuickPastePinnedEvent() && schedulingModel.getDaysToDisplay() != 31) {
				List busyTimes = null;
				Long pcClientId = null;
				boolean performFallback = true;
				if (null != pinnedActivity && null != pinnedActivity.getCategories() && pinnedActivity.getCategories().size() > 0) {
					// The first category has the form prefix_id, and the part after the underscore
					// is the client id, e.g. X_42 gives 42. Finding a client also sets
					// performFallback to false, so the flag passed below is false whenever the
					// lookup runs.
					pcClientId = Long.valueOf(((String)pinnedActivity.getCategories().toArray()[0]).split("_")[1]);
					performFallback = false;
				}
				if (null != pcClientId) {
					Map referralData = schedulingController.getClientEventReferralData(pcClientId, performFallback && getInstance().isAutomaticallyPopulateReferralSourceInformation());
					if (null != referralData) {
						// The controller's map stores the client's busy times under the key
						// Interaction.class.
						busyTimes = (List)referralData.get(Interaction.class);
					}
				}
				try {
					if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_MODIFICATION_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
						// Positions must match paramTypes one for one: parent frame, modal flag,
						// activity, zone, no date range, no client, a flag, busy times, a flag,
						// the previous date, and a final flag.
						Object[] values = {GUIUtil.getOMSParentFrame(), true, pinnedActivity, getInstance().getTimezone(), null, null, false, busyTimes, false, eventDate, false};
						Class paramTypes[] = {Frame.class, Boolean.TYPE, SchedulingActivity.class, TimeZone.class, MutableDateRange.class, ExternalSchedulingEntity.class, Boolean.TYPE, List.class, Boolean.TYPE, Long.class, Boolean.TYPE};
						// invokeExactConstructor needs a constructor with exactly these parameter
						// types on the configured dialog class; Boolean.TYPE stands for primitive
						// boolean.
						CreateOrUpdateEventDialog dialog = (CreateOrUpdateEventDialog)ConstructorUtils.invokeExactConstructor(Class.forName(getInstance().getCreateOrUpdateEventDialogClass()), values, paramTypes);
						dialog.addWindowListenerToBringDialogToFront();
						dialog.quickCreateOrUpdateIfAppropriate();
					}
					else {
						// Declining redraws the calendar so the event shows at its stored place
						// again.
						refreshMainCalendar();
					}
				}
				catch (Exception ex) {
					logger.error("Unable to instantiate CreateOrUpdateEventDialog", ex);
					// Rethrown so the outer handler shows the error dialog and redraws.
					throw ex;
				}
			}
			else {
				schedulingController.showCreateOrUpdateEventDialog(GUIUtil.getOMSParentFrame(), pinnedActivity, null, null, false, Long.valueOf(eventDate), null, null);
			}
		}
		catch (Exception e) {
			// The support link is built by replacing the SUBMIT_SUPPORT_TICKET_URL token in the
			// message with the configured URL plus a query string made from the selected
			// location's trip and the logged-on user.
			GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(), labels.getString("UNEXPECTED_ERROR_MESSAGE").replace("SUBMIT_SUPPORT_TICKET_URL", getSubmitSupportTicketURL() + GUIUtil.getSubmitSupportTicketQueryString(SchedulingMainPanel.getSelectedLocation() != null ? getTrip(SchedulingMainPanel.getSelectedLocation().getTripId()) : null, getLoggedOnUser())), labels.getString("ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE, OMSUtil.loadIcon("DIALOG_WARNING_ICON"));
			refreshMainCalendar();
			logger.error("An error occured while pasting a pinned event.", e);
		}
	}
	
	public static SchedulingMainPanel getInstance() {
		return instance;
	}
	
	/**
	 * Linear scan that keeps the last match, so with duplicate ids the later entry wins; it
	 * returns null when none matches. getSchedulingLocation stops at the first match instead.
	 */
	public SchedulingLocation getLocation(int locationId) {
		SchedulingLocation locationToBeReturned = null;
		for (SchedulingLocation location: schedulingLocations) {
			if (location.getLocationId() == locationId) {
				locationToBeReturned = location;
			}
		}
		return locationToBeReturned;
	}
	
	protected void initModel() {
		schedulingModel = CalendarState.getInstance();
	}
	
	/**
	 * Always builds the base controller first. When the configured class extends
	 * BlueprintSchedulingControllerBaseDecorator, an instance is constructed around the base
	 * through its SchedulingController constructor; any other class name means the base controller
	 * is used as it is.
	 */
	protected void setupController(String domain, String username, String password, URL calendarServerURL, TimeZone timezone, OMSService osa, DefaultMessageListenerContainer listener) {
		try {
			SchedulingController schedulingControllerTemp = new BlueprintSchedulingController(domain, username, password, calendarServerURL, osa, listener);
			// A null or unknown class name throws here; the exception is logged and
			// schedulingController stays unset.
			if (BlueprintSchedulingControllerBaseDecorator.class.isAssignableFrom(Class.forName(schedulingControllerClass))) {
				Object[] values = {schedulingControllerTemp};
				Class paramTypes[] = {SchedulingController.class};
				schedulingController = (SchedulingController)ConstructorUtils.invokeConstructor(Class.forName(schedulingControllerClass), values, paramTypes);
			}
			else {
				schedulingController = schedulingControllerTemp;
			}
		}
		catch (Exception e) {
			logger.error("Unable to instantiate SchedulingController", e);
		}
	}


    // ---- members from SchedulingMainPanel.3.java

	

	
	
	




	/**
	 * Save calendar and category ID's per location.
	 */
	protected void populateSchedulingLocations() {
		//add All location group to list
		Set locations = new HashSet();
		// The set removes duplicate locations before they are sorted into the combo box.
		locations.addAll(schedulingLocations);
		// The All entry and the per-location filter preferences are prepared only when there is
		// more than one location and viewing all is allowed.
		if (schedulingLocations.size() > 1 && allowViewingAllLocations) {
			Set activeCalendars = new HashSet();
			Set resourceCalendars = new HashSet();
			for (SchedulingLocation location : schedulingLocations) {
				ArrayList hidePeopleIds = null;
				// Hidden ids are stored as comma-separated text under a key ending in the location
				// id, e.g. schedulingFilterByHidePeople-3 holding 12,15.
				String configuration = loggedOnUser.getConfiguration("schedulingFilterByHidePeople-" + location.getLocationId(), null);
				hidePeopleIds = (ArrayList)convertStringListToArray(configuration);
				// convertStringListToArray gives an empty list for a missing setting, but
				// preferences are stored only when the setting exists.
				if (configuration != null) {
					categoryFilterPreferences.setPersonIds(location.getLocationId(), hidePeopleIds);
				}
				ArrayList hideResourceIds = null;
				String resourceConfiguration = loggedOnUser.getConfiguration("schedulingFilterByHideResources-" + location.getLocationId(), null);
				hideResourceIds = (ArrayList)convertStringListToArray(resourceConfiguration);
				if (resourceConfiguration != null) {
					categoryFilterPreferences.setResourceIds(location.getLocationId(), hideResourceIds);
				}
				ArrayList hideEventTypeIds = null;
				String eventTypeConfiguration = loggedOnUser.getConfiguration("schedulingFilterByHideEventType-" + location.getLocationId(), null);
				hideEventTypeIds = (ArrayList)convertStringListToArray(eventTypeConfiguration);
				if (eventTypeConfiguration != null) {
					categoryFilterPreferences.setEventTypeIds(location.getLocationId(), hideEventTypeIds);
				}

				// Each call replaces the categories shown by the filter panel, so this loop ends
				// with those of the last location; the setSelectedLocation call below repopulates
				// them for the chosen one.
				populateFilterCategories(location, hidePeopleIds, hideResourceIds, hideEventTypeIds);

				if (location.getActiveCalendars() != null) {
					activeCalendars.addAll(location.getActiveCalendars());
				}
				if (location.getResourceCalendars() != null) {
					resourceCalendars.addAll(location.getResourceCalendars());
				}
			}
			if (allowViewingAllLocations) {
				// Id 0 marks the All location throughout the panel; its calendars are the union of
				// every location's active and resource calendars.
				allSchedulingLocation = new SchedulingLocation(
						0,
						labels.getString("ALL_LOCATION_LABEL"),
						"",
						activeCalendars,
						resourceCalendars
				);
				locations.add(allSchedulingLocation);
				ArrayList hidePeopleIds = null;
				String configuration = loggedOnUser.getConfiguration("schedulingFilterByHidePeople-" + allSchedulingLocation.getLocationId(), null);
				hidePeopleIds = (ArrayList)convertStringListToArray(configuration);
				if (configuration != null) {
					categoryFilterPreferences.setPersonIds(allSchedulingLocation.getLocationId(), hidePeopleIds);
				}
				ArrayList hideResourceIds = null;
				String resourceConfiguration = loggedOnUser.getConfiguration("schedulingFilterByHideResources-" + allSchedulingLocation.getLocationId(), null);
				hideResourceIds = (ArrayList)convertStringListToArray(resourceConfiguration);
				if (resourceConfiguration != null) {
					categoryFilterPreferences.setResourceIds(allSchedulingLocation.getLocationId(), hideResourceIds);
				}
				ArrayList hideEventTypeIds = null;
				String eventTypeConfiguration = loggedOnUser.getConfiguration("schedulingFilterByHideEventType-" + allSchedulingLocation.getLocationId(), null);
				hideEventTypeIds = (ArrayList)convertStringListToArray(eventTypeConfiguration);
				if (eventTypeConfiguration != null) {
					categoryFilterPreferences.setEventTypeIds(allSchedulingLocation.getLocationId(), hideEventTypeIds);
				}

				populateFilterCategories(allSchedulingLocation, hidePeopleIds, hideResourceIds, hideEventTypeIds);
			}
		}
		Object[] items = locations.toArray();
		// Sorted by the natural order of SchedulingLocation, so the combo box lists locations in
		// that order.
		Arrays.sort(items);
		jComboBox1.setModel(new DefaultComboBoxModel(items));
		int[] locationIds = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			locationIds[i] = ((SchedulingLocation)items[i]).getLocationId();
		}
		// Forced recreation reloads the themes and rebuilds the date area for the chosen location
		// even when it is already selected.
		if (schedulingLocations.size() > 1 && allowViewingAllLocations && allLocationsAsDefault) {
			setSelectedLocation(allSchedulingLocation, true);
		} else {
			setSelectedLocation(defaultLocation, true);
		}
	}

	/**
	 * Rows 0 and 1 of the west header's cell decoration rows carry the hour labels and the spaced
	 * labels. A configured time format or range is pushed into the theme; a missing one is read
	 * back from the theme, so the getters report the values actually in use.
	 */
	private void overrideWeekHeadersAndGrids(Theme themeToOverride) {
		CellDecorationRow cdrBase = (CellDecorationRow)themeToOverride.getFromList("Headers/West/CellDecorationRows#", 0);
		CellDecorationRow baseSpaced = (CellDecorationRow)themeToOverride.getFromList("Headers/West/CellDecorationRows#", 1);
		if (schedulerTimeFormat != null) {
			try {
				// setWeekThemeTimeFormat returns replacement rows, which the time range step below
				// then works on.
				CellDecorationRow[] rows = SchedulingUtil.setWeekThemeTimeFormat(themeToOverride, schedulerTimeFormat, cdrBase, baseSpaced);
				cdrBase = rows[0];
				baseSpaced = rows[1];
			} catch (Exception e) {
				// A failure is logged at info level and the theme keeps its own format.
				logger.info("Error updating time format in theme", e);
			}
		} else {
			String start = cdrBase.getDateFormats().getPattern();
			String tempEndPattern = baseSpaced.getDateFormats().getPattern();
			// Stored as startPattern:endPattern, the same form a configured format uses.
			schedulerTimeFormat = start + ":" + tempEndPattern;
		}
		if (startEndTimeRange != null) {
			try {
				SchedulingUtil.setWeekThemeTimeRange(themeToOverride, startEndTimeRange, cdrBase, baseSpaced);
			} catch (Exception e) {
				logger.info("Error updating time range in theme", e);
			}
		} else {
			// With two rows per hour, as loadThemes builds the grid, halving the label indexes
			// gives hours: indexes 16 and 36 give the range 8-18.
			String startIndexStr = cdrBase.getLabelRepetition().getStartIndex().getIntValue(0, 0) / 2 + "";
			String endIndexStr = cdrBase.getLabelRepetition().getEndIndex().getIntValue(0, 0) / 2 + "";
			startEndTimeRange = startIndexStr + "-" + endIndexStr;
		}
	}

	/**
	 * Loads the work week theme, fits its visible time range and row count to the location's
	 * opening hours, then loads the month theme. Both come from the Web Start codebase when
	 * possible and otherwise from the bundled resources. Any Throwable, checked or not, is
	 * rethrown unchanged through rethrow$.
	 */
	protected void loadThemes(SchedulingLocation mainSchedulingLocation) {
		try {
			// Null outside Web Start; the URL then begins with the text null, the URL constructor
			// fails, and the bundled resource is used instead.
			String codebaseURL = System.getProperty("javaws.codebase");
			InputStream themeStream = null;

			// Read themes.
			try {
				themeStream = new URL(codebaseURL + "WorkWeekTheme.tme").openStream();
			} catch (Exception e) {
				themeStream = getClass().getResourceAsStream("/com/norvaza/scheduling/client/ui/resources/themes/WorkWeekTheme.tme");
			}
			// Loaded under the name WorkWeekTheme, which ThemeDateAreaContainer later selects by
			// the same name.
			Theme workweekTheme = Themes.loadTheme(themeStream, "WorkWeekTheme", true, true);
			// A missing bundled resource leaves a null stream, and the resulting failure is
			// rethrown by the outer handler.
			themeStream.close();


			Integer timeRangeStart = null;
			boolean startBlock = false;
			Integer timeRangeEnd = null;
			boolean endBlock = false;
			try {
				// For the All location the range spans every configured location: the earliest
				// start above hour 0 and the latest end below 24, with the first location seeding
				// both values.
				if (mainSchedulingLocation.equals(this.allSchedulingLocation) == true) {
					for (SchedulingLocation loc : (Set<SchedulingLocation>) OMSUtil.getGlobalSettings().getSchedulingLocations()) {
						if (loc != null) {
							// Only the hour before the colon is read here, so 08:45 counts as 8.
							int start = Integer.parseInt(loc.getStartTime().split(":")[0]);
							if (timeRangeStart == null || (start < timeRangeStart && start > 0)) {
								timeRangeStart = start;
							}
							int end = Integer.parseInt(loc.getEndTime().split(":")[0]);
							if (timeRangeEnd == null || (end > timeRangeEnd && end < 24)) {
								timeRangeEnd = end;
							}
						}
					}
				} else {
					timeRangeStart = Integer.parseInt(mainSchedulingLocation.getStartTime().split(":")[0]);
					if (mainSchedulingLocation.getStartTime().split(":").length > 1) {
						// A minute part of exactly 30 marks a half-hour start; any other minutes
						// are ignored.
						startBlock = Integer.parseInt(mainSchedulingLocation.getStartTime().split(":")[1]) == 30;
					}
					timeRangeEnd = Integer.parseInt(mainSchedulingLocation.getEndTime().split(":")[0]);
					if (mainSchedulingLocation.getEndTime().split(":").length > 1) {
						endBlock = Integer.parseInt(mainSchedulingLocation.getEndTime().split(":")[1]) == 30;
					}
				}
			} catch (NumberFormatException nfe) {
				// Unparsable times fall back to the range 8 to 18.
				logger.info("Couldn't parse start/end time range: " + nfe);
				timeRangeStart = 8;
				timeRangeEnd = 18;
			}
			// Starts outside 1 to 12 become 8 and ends outside 12 to 24 become 18, e.g. 13:00 to
			// 22:00 gives 8 to 22.
			if (timeRangeStart > 12 || timeRangeStart <= 0) {
				timeRangeStart = 8;
			}
			if (timeRangeEnd < 12 || timeRangeEnd > 24) {
				timeRangeEnd = 18;
			}
			// Builds the range text, e.g. a start of 8:30 and an end of 17:00 give 8:30-17.
			String time = startBlock ? timeRangeStart + ":" + 30 + "-" : timeRangeStart + "-";
			time += endBlock ? timeRangeEnd + ":" + 30 : timeRangeEnd.toString();
			this.setStartEndTimeRange(time);

			overrideWeekHeadersAndGrids(workweekTheme);

			// Segment 1 of the primary dimension holds the visible time rows; it is replaced
			// below.
			GridSegment gs = (GridSegment)workweekTheme.getFromList("Grid/Segments/PrimaryDim#", 1);
			// Rows are 29 pixels in the reduced layout, otherwise the theme's minimum cell size
			// but at least 34.
			int size = reducedMinuteSegmentHeight ? 29 :
				(gs.getMinCellSizeI() > 34 ? gs.getMinCellSizeI() : 34);
			// Two rows per hour, one fewer when only the start falls on the half hour and one more
			// when only the end does: 8:30 to 17 gives 18-1=17 rows, and 8:30 to 17:30 gives 18.
			int num = (timeRangeEnd - timeRangeStart) * 2;
			if (startBlock && endBlock == false) {
				num -= 1;
			} else if (endBlock && startBlock == false) {
				num += 1;
			}
			// After the clamp the start is at least 1, so the computed count is the one used.
			num = timeRangeStart > 0 ? num : gs.getCellCount();

			GridSegment gsNew = new GridSegment(num, new AtFixed(size), null, null);
			// Replacing segment 1 in place keeps the theme's other segments.
			workweekTheme.removeFromList("Grid/Segments/PrimaryDim#", 1);
			workweekTheme.addToList("Grid/Segments/PrimaryDim#", 1, gsNew);

			// Read theme
			try {
				themeStream = new URL(codebaseURL + "MonthTheme.tme").openStream();
			} catch (Exception e) {
				themeStream = getClass().getResourceAsStream("/com/norvaza/scheduling/client/ui/resources/themes/MonthTheme.tme");
			}
			// The month theme is only registered under its name here; setDaysToDisplay selects it
			// later.
			Themes.loadTheme(themeStream, "MonthTheme", true, true);
			themeStream.close();
		} catch (Throwable e) {
			// rethrow$ lets checked exceptions leave without being declared.
			throw rethrow$(e);
		}
	}

	/**
	 * Builds the calendar side of the panel: themes for the user's default location, the date area
	 * container, detail panel, year panel, optional in-clinic panel and filter panel, then divider
	 * positions, listeners and the monitor hooks.
	 */
	protected void initGUI() throws IOException {
		// Uses the logged-on user's default location, which may differ from the one
		// populateSchedulingLocations selects later; that selection recreates the calendar with
		// its own themes.
		loadThemes(OMSUtil.getGlobalSettings().getSchedulingLocation(loggedOnUser.getDefaultSchedulingLocation()));

		mainCalendarContainer = new ThemeDateAreaContainer("WorkWeekTheme");
		mainCalendarContainer.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
		eastSplitPane.setTopComponent(mainCalendarContainer);
		
		// Takes the bottom slot of the east split, where initComponents had put a scrolled text
		// area.
		eventInfoPanel = new AppointmentDetailPanel(timezone, labels);

		eastSplitPane.setBottomComponent(eventInfoPanel);		
		// Reacts to changes of the east split's lastDividerLocation property.
		PhotoResizeListener lastDividerListener = new PhotoResizeListener(this);
		eastSplitPane.addPropertyChangeListener("lastDividerLocation", lastDividerListener);

		mainCalendarContainer.getDateArea().setActivitiesSupported(true);
		
		// Initialize annualCalendarPanel
        annualCalendarPanel = new YearPanel(this.timezone);

        // With in-clinic patients enabled, the west bottom becomes a further vertical split
        // holding the in-clinic list above the year panel.
        if(showInClinicPatients){
        	westSubSplitPane = new JSplitPane();
        	westSubSplitPane
					.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        	westSubSplitPane.setDividerLocation(180);
        	westSubSplitPane.setOneTouchExpandable(true);
        	inClinicPanel = new InClinicPanel();
        	westSubSplitPane.setTopComponent(inClinicPanel);
        	westSubSplitPane.setBottomComponent(annualCalendarPanel);
        	westSplitPane.setBottomComponent(westSubSplitPane);
        	westSubSplitPane.setBorder(BorderFactory.createEmptyBorder());

        }else{
        	westSplitPane.setBottomComponent(annualCalendarPanel);
			}
        
        // Initialize filteringPanel
        categoryFilterPreferences = new CategoryFilterPreferences();
        filteringPanel = new SchedulingFilterPanel(loggedOnUser);
        westSplitPane.setTopComponent(filteringPanel);

        Integer leftPanelRatio = null;
        if (loggedOnUser != null) {
            leftPanelRatio = loggedOnUser.getConfigurationInteger("schedulingLeftPanelSplitRatio", null);
        }
        Integer mainPanelRatio = null;
        if (loggedOnUser != null) {
            mainPanelRatio = loggedOnUser.getConfigurationInteger("schedulingMainPanelSplitRatio", null);
        }
        // The main split's divider comes from the saved left ratio, else 210 pixels; the west
        // divider always starts at 290.
        mainSplitPane.setDividerLocation(leftPanelRatio != null ? leftPanelRatio : 210);
        westSplitPane.setDividerLocation(290);
        westSplitPane.setOneTouchExpandable(true);
        westSplitPane.setBorder(BorderFactory.createEmptyBorder());
        // Without a saved ratio the details panel gets the bottom 315 pixels of the screen height,
        // e.g. on a 1080-pixel screen the divider sits at 765.
        eastSplitPane.setDividerLocation(mainPanelRatio != null ? mainPanelRatio : Toolkit.getDefaultToolkit().getScreenSize().height - 315);

        mainSplitPane.addPropertyChangeListener(new LeftPanelSplitListener(this));
        eastSplitPane.addPropertyChangeListener(new MainPanelSplitListener(this));

        mainSplitPane.setOneTouchExpandable(true);
        eastSplitPane.setOneTouchExpandable(true);

        filteringPanel.addPropertyChangeListener(this);
        
        this.mainDateArea = this.mainCalendarContainer.getDateArea();

        // Select the current date and time in the panel's time zone.
        schedulingModel.setSelectedDate(new GregorianCalendar(timezone));
        // Starts in work week mode with the configured number of days.
        schedulingModel.setDaysToDisplay(daysInWorkWeek);
        // initListeners must come before monitorMainDateArea, which registers the listeners it
        // creates.
        selectPaintContext();
        populateStatusMenuItems();
        initListeners();
        monitorAnnualCalendar();
        monitorDateAreaNorthHeader();
        monitorMainDateArea();
        
        schedulingToolbarPanel1.getReloadButton().addActionListener(new ReloadButtonListener(this));
        // From here model changes reach propertyChange; handleComponentRemoved detaches the panel
        // again.
        schedulingModel.addPropertyChangeListener(this);
        // Hides the refreshing animation until the controller reports a state.
        jLabel1.setVisible(false);
        
        // Controller state changes drive the card shown in jPanel4 through propertyChange.
        schedulingController.addPropertyChangeListener(this);
	}
	
	/**
	 * Creates the online booking items and puts them at the top of jPopupMenu1, all hidden; the
	 * unlink submenu offers linking to a new quick add or to another patient.
	 */
	private void initOnlineBookingMenuItems(){
		this.verifyBookingMenuItem = new JMenuItem(labels.getString("VERIFY_BOOKING_MENU_ITEM"));
		this.rejectBookingMenuItem = new JMenuItem(labels.getString("REJECT_BOOKING_MENU_ITEM"));
		this.linkToPatientMenuItem = new JMenuItem(labels.getString("LINK_TO_PATIENT_MENU_ITEM"));
		this.linkToNewQAMenuItem = new JMenuItem(labels.getString("LINK_TO_NEW_QA_MENU_ITEM"));
		this.linkToOtherPatientMenuItem = new JMenuItem(labels.getString("LINK_TO_OTHER_PATIENT_MENU_ITEM"));
		this.unlinkFromPatientMenu = new JMenu();
		unlinkFromPatientMenu.setText(labels.getString("UNLINK_FROM_PATIENT_MENU"));
		unlinkFromPatientMenu.setFont(new Font("Dialog", Font.PLAIN, 12));
		onlineBookingMenuItemsSeparator = new javax.swing.JSeparator();
		
		verifyBookingMenuItem.addActionListener(new VerifyBookingActionListener(this));
		rejectBookingMenuItem.addActionListener(new RejectBookingActionListener(this));
		linkToPatientMenuItem.addActionListener(new LinkToPatientActionListener(this));
		linkToNewQAMenuItem.addActionListener(new LinkToNewQuickAddActionListener(this,this));
		linkToOtherPatientMenuItem.addActionListener(new LinkToOtherPatientActionListener(this));
		
		unlinkFromPatientMenu.add(linkToNewQAMenuItem);
		unlinkFromPatientMenu.add(linkToOtherPatientMenuItem);
		
		// Inserting at indexes 0 to 4 pushes every item that initComponents added down by five
		// places.
		jPopupMenu1.insert(verifyBookingMenuItem, 0);
		jPopupMenu1.insert(rejectBookingMenuItem, 1);
		jPopupMenu1.insert(linkToPatientMenuItem, 2);
		jPopupMenu1.insert(unlinkFromPatientMenu, 3);
		jPopupMenu1.insert(onlineBookingMenuItemsSeparator, 4);
		
		verifyBookingMenuItem.setVisible(false);
		rejectBookingMenuItem.setVisible(false);
		linkToPatientMenuItem.setVisible(false);
		unlinkFromPatientMenu.setVisible(false);
		onlineBookingMenuItemsSeparator.setVisible(false);
	}
	
	/*
	 * Note: If the given activity is cancelled and availability is not showing, the
	 *       detail panel keeps showing the last interacted activity.
	 */
	protected void setInteractedActivity(SchedulingActivity appointment) {
		// Moves the selection flag silently to the new activity; a cancelled activity is
		// selectable only while availability shows, and null just clears the old flag.
		if (appointment != null && (availabilityShowing || (!appointment.isCancelled()))) {
			if (interactedActivity != null && interactedActivity != appointment) {
				interactedActivity.setPropertySilent(SchedulingActivity.IS_SELECTED_KEY, null, true);
			}
			appointment.setPropertySilent(SchedulingActivity.IS_SELECTED_KEY, Boolean.TRUE, true);
		} else if (interactedActivity != null) {
			interactedActivity.setPropertySilent(SchedulingActivity.IS_SELECTED_KEY, null, true);

		}

        // The field and the detail panel follow null and selectable activities only, so a rejected
        // cancelled activity leaves the field unchanged as well.
        if (appointment == null || appointment != null && (availabilityShowing || (!appointment.isCancelled())) ) {
            interactedActivity = appointment;
            eventInfoPanel.setAppointment(appointment);
        }
	}
	

    // ---- members from SchedulingMainPanel.4.java












	protected void monitorMainDateArea() {
		// Registers the library's static overrides that compute text, paints and icons for each
		// activity, then hooks the panel's listeners onto the main date area. The start and end
		// time overrides store their text on the activity, so each activity's text is computed
		// once and then served from that cache.
		final PropertyKey startT = PropertyKey.getKey("$startTimeShort$");
		final PropertyKey endT = PropertyKey.getKey("$endTimeShort$");
		Object startTimeOverride = new StaticOverride("defaultTitleText",
				startT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Calendar) {
					// Only activities from a filtered category get the custom text; all others
					// keep the library's value.
					if (((Activity) context).isFromFilteredCategory()) {
						Object cached = ((Activity) context)
								.getCachedPropertyValue(startT);
						if (cached != null) {
							return cached;
						}
						DateFormat format = DateUtil.getShortTimeDateFormat(false);
						Calendar fromDate = (Calendar) retVal;

						// A start that differs from the visible range's start gets the short date
						// in front of the time.
						String dateName = "";
						if (!fromDate.equals(mainDateArea.getVisibleDateRange()
								.getStart())) {
							dateName = DateUtil
									.getShortDateTimeDateFormat(false)
									.format(fromDate.getTime());
						}
						String startTime = dateName
								+ ((SimpleDateFormat) format).format(fromDate
										.getTime());
						((Activity) context).setCachedPropertyValue(startT,
								startTime, false);
						return startTime;
					}
				}
				return retVal;
			}
		};

		Object endTimeOverride = new StaticOverride("defaultTitleText", endT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Calendar) {
					if (((Activity) context).isFromFilteredCategory()) {
						Object cached = ((Activity) context)
								.getCachedPropertyValue(endT);
						if (cached != null) {
							return cached;
						}

						// Cloned so subtracting from it leaves the activity's own end time
						// untouched.
						Calendar fromDate = (Calendar) ((Calendar) retVal).clone();
						DateFormat format;
						if (shape instanceof TextAShape) {
							// In text shapes the end is shown one second earlier, so an event
							// ending exactly at midnight is labelled with the previous day.
							fromDate.add(Calendar.MILLISECOND, -1000);
							format = DateUtil
									.getTinyDateFormat(DateUtil.FMT_TIME);
						} else {
							format = DateUtil.getShortTimeDateFormat(false);
						}

						String dateName = "";
						if (!fromDate.equals(mainDateArea.getVisibleDateRange()
								.getStart())) {
							dateName = DateUtil
									.getShortDateTimeDateFormat(false)
									.format(fromDate.getTime());
						}
						String startTime = dateName
								+ ((SimpleDateFormat) format).format(fromDate
										.getTime());
						((Activity) context).setCachedPropertyValue(endT,
								startTime, false);
						return startTime;
					}
				}
				return retVal;
			}
		};
		// The same override objects serve both the title and the main text shapes.
		ActivityInteractor.setStaticOverride("defaultTitleText", startT,
				startTimeOverride);
		ActivityInteractor.setStaticOverride("defaultTitleText", endT,
				endTimeOverride);
		ActivityInteractor.setStaticOverride("defaultMainText", startT,
				startTimeOverride);
		ActivityInteractor.setStaticOverride("defaultMainText", endT,
				endTimeOverride);

		final PropertyKey eventTitle = PropertyKey.getKey("$eventTitle$");
		// Builds the multi-line title: display name, summary and, when shown, the time text. The
		// result is cached per activity and shape under the $eventTitle$ key.
		Object eventTimeOverride = new StaticOverride("defaultTitleText",
				eventTitle) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof String) {
					String titleText = (String) ((Activity) context).getCachedPropertyValue(
							(Object) "$eventTitle$",
							(AShape) ((TitleTextShape) shape).getShape());
					if (titleText == null) {
						String eventTitle = ((SchedulingActivity) context)
								.getSummary();
						if (!StringUtil.isNullString(eventTitle)) {
							// Every underscore becomes U+0332, the combining low line, so
							// underscores render as an underline under the preceding character.
							eventTitle = eventTitle.replace("_", "\u0332");
							if (eventTitle.endsWith("_")) {
								eventTitle += "\u0332";
							}
						}
						String appTitleText = ((SchedulingActivity) context)
								.getDisplayName();
						if (appTitleText != null) {
							String eventTimeText;
							int daysToDisplay = schedulingModel.getDaysToDisplay();
							double allday = 0;
							SchedulingActivity actC = (SchedulingActivity) context;
							// Day view (1) and availability (0) show the duration, adding the
							// start date when the event starts before or ends after the visible
							// range.
							if (daysToDisplay == 1 || daysToDisplay == 0) {
								// day view or availability
								eventTimeText = actC.getEventDuration();
								if ((daysToDisplay != 0 && actC.calcEndTime()
										.compareTo(mainDateArea
												.getVisibleDateRangeCorrected()
												.getEnd(true)) > 0)
										|| (actC.calcStartTime().compareTo(
												mainDateArea
														.getVisibleDateRangeCorrected()
														.getStart(true)) < 0)) {
									eventTimeText += " "
											+ actC
													.getStartDateStr();
								}
							} else {
								eventTimeText = actC.getEventTimeDisplayText();
								// In other views an all-day event, or one lasting more than
								// 86400000 ms (24 hours), counts as all day and drops the time
								// line.
								allday = (actC.isAllDay() || (actC.calcEndTime()
										.getTimeInMillis() > actC.calcStartTime()
										.getTimeInMillis() + 86400000)) ? 1 : 0;
							}
							if (allday == 1) {
								eventTimeText = "";
							}
							// The time line is added only when it differs from the name and
							// showTitleText is on; in the day view an all-day activity shows its
							// own display text there instead of the duration.
							if (!appTitleText.equals(eventTimeText)
									&& showTitleText()) {
								titleText = appTitleText
										+ (!StringUtil.isNullString(eventTitle) ? "\n"
												+ eventTitle
												: "")
										+ (allday == 1 ? ""
												: "\n"
														+ ((actC
																.isAllDay() ? actC
																.getEventTimeDisplayText()
																: eventTimeText)));
							} else {
								titleText = appTitleText
										+ (!StringUtil.isNullString(eventTitle) ? "\n"
												+ eventTitle
												: "");
							}

							((Activity) context).setCachedPropertyValue(
									(Object) "$eventTitle$",
									((TitleTextShape) shape).getShape(),
									titleText);
						} else {
							// Without a display name the title is just the summary, plus its time
							// text when titles are shown.
							if (showTitleText()) {
								titleText = eventTitle
										+ "\n"
										+ ((SchedulingActivity) context)
												.getEventTimeDisplayText();
							} else {
								titleText = eventTitle;
							}
							((Activity) context).setCachedPropertyValue(
									(Object) "$eventTitle$",
									((TitleTextShape) shape).getShape(),
									titleText);
						}

					}
					return titleText;
				}
				return retVal;
			}
		};
		ActivityInteractor.setStaticOverride("defaultTitleText", eventTitle,
				eventTimeOverride);

		// Highlight incomplete previous appointments in red
		if (getShowIncompleteAppointmentsGroup() == 2) {
			Object titleTextPaintOverride = new StaticOverride(
					"defaultTitleText", AShape.A_PAINT) {
				@Override
				public Object getValue(Object context, AShape shape) {
					Object retVal = super.getValue(context, shape);
					if (retVal instanceof Paint
							&& ((SchedulingActivity) context)
									.isIncompletePreviousAppt()) {
						return Color.RED;
					}
					return retVal;
				}
			};
			ActivityInteractor.setStaticOverride("defaultTitleText",
					AShape.A_PAINT, titleTextPaintOverride);
		}
		
		// override for title text
		Object titleTextPaintOverride = new StaticOverride("defaultTitleText",
				AShape.A_PAINT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Paint
						&& ((SchedulingActivity) context).isCancelled()) {
					return Color.BLACK;
				}
				if (retVal instanceof Paint
						&& getShowIncompleteAppointmentsGroup() == 2
						&& ((SchedulingActivity) context)
								.isIncompletePreviousAppt()) {
					return Color.RED;
				}
				return retVal;
			}
		};
		// Cancelled titles are drawn black, and incomplete earlier appointments red when the group
		// setting is 2.
		ActivityInteractor.setStaticOverride("defaultTitleText",
				AShape.A_PAINT, titleTextPaintOverride);

		// Cancelled main text is drawn black too, as is the outline below.
		Object mainTextPaintOverride = new StaticOverride("defaultMainText",
				AShape.A_PAINT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Paint
						&& ((SchedulingActivity) context).isCancelled()) {
					return Color.BLACK;
				}

				return retVal;
			}
		};
		ActivityInteractor.setStaticOverride("defaultMainText",
				AShape.A_PAINT, mainTextPaintOverride);

		Object outlineTextPaintOverride = new StaticOverride("defaultOutline",
				AShape.A_PAINT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Paint
						&& ((SchedulingActivity) context).isCancelled()) {
					return Color.BLACK;
				}
				return retVal;
			}
		};
		ActivityInteractor.setStaticOverride("defaultOutline",
				AShape.A_PAINT, outlineTextPaintOverride);

		// Background paint: past unfinished appointments turn fuchsia, zero-length blocks of event
		// type 3 grey, and cancelled events get the activity's adjusted background.
		Object bgPaintOverride = new StaticOverride("defaultBackground",
				AShape.A_PAINT) {
			@Override
			public Object getValue(Object context, AShape shape) {
				Calendar startTime = ((SchedulingActivity) context)
						.calcStartTime();
				Calendar endTime = ((SchedulingActivity) context).calcEndTime();
				SchedulingActivity actC = (SchedulingActivity) context;

				if (startTime.getTimeInMillis() < Calendar.getInstance()
						.getTimeInMillis()) {
					// The feature flag chooses which step counts as finishing a past appointment:
					// checkout when it reads true, otherwise sign-in.
					if (OMSUtil
							.getFeatureMap()
							.get(OMSFeatureSet.FS_KEY_SCHEDULING_POSTAPPT_CHECKOUTCOMPLETE_REQUIRED)
							.equalsIgnoreCase("true")) {
						if (!actC.isCheckoutCompleted()) {
							// fuchsia
							int r = 225;
							int g = 0;
							int b = 225;

							return new Color(r, g, b);
						}
					} else {
						if (!actC.isSigninCompleted()) {
							// fuchsia
							int r = 225;
							int g = 0;
							int b = 225;

							return new Color(r, g, b);
						}
					}
				}

				// an availability block has no event type
				if (actC.getEventType2() != null && (actC.getEventType2().getEventTypeId() == 3)
						&& (startTime.compareTo(endTime) == 0)) {

					int r = 170;
					int g = 170;
					int b = 170;

					return new Color(r, g, b);
				}
				Object retVal = super.getValue(context, shape);
				if (retVal instanceof Paint
						&& ((SchedulingActivity) context).isCancelled()) {
					// adjustActivityBackground(2) derives the cancelled look from the activity's
					// normal background.
					return ((SchedulingActivity) context)
							.adjustActivityBackground(2);
				}
				return retVal;
			}
		};
		ActivityInteractor.setStaticOverride("defaultBackground",
				AShape.A_PAINT, bgPaintOverride);
		// Color By Type: the event type's legend colour (EventTypeBackgroundFilter)
		ActivityInteractor.setStaticOverride("defaultBackground",
				AShape.A_PAINT, new EventTypeBackgroundFilter(this));

		// Supplies the title icon; the first matching rule wins, in order: confirmed status,
		// reminder, visit completed, recrawl, plain event. Each rule returns the icon's Image, and
		// when none yields one the method returns null.
		Object titleIconOverride = new StaticOverride("titleIcon",
				AShape.A_ICON) {
			@Override
			public Object getValue(Object context, AShape anAShape) {
				ImageIcon retVal = null;
				if (anAShape.getName().equals("onlineBookingIcon")) {
					return SchedulingUIUtil.ICON_APPT_ONLINE;
				} else if (anAShape.getName().equals("contactVerifiedIcon")) {
					return SchedulingUIUtil.ICON_APPT_CONTACT_VERIFIED;
				} else {
					if (SchedulingUIUtil
							.isShowAppointment(SchedulingActivity.LST_SHOW_CONFIRMED_REMINDER)) {
						// A status counts as confirmed when its upper-cased name contains the
						// confirmed order status text.
						if (getEventStatus(((SchedulingActivity) context).getStatus()).getEventStatusName().toUpperCase()
								.contains(OMSConstants.ORDR_STATUS_CONFIRMED)) {
							retVal = (ImageIcon) SchedulingUIUtil.SETTINGS
									.getObject(SchedulingActivity.ICON_APPT_CONFIRMED,
											"SchedulingPrintUtil");
							if (retVal != null)
								return retVal.getImage();
						}
					}
					if (SchedulingUIUtil
							.isShowAppointment(SchedulingActivity.LST_SHOW_REMINDER_SENT)
							|| SchedulingUIUtil
									.isShowAppointment(SchedulingActivity.LST_SHOW_REMINDER_NOT_SENT)) {
						retVal = (ImageIcon) SchedulingUIUtil.SETTINGS
								.getObject(SchedulingActivity.ICON_APPT_REMINDER,
										"SchedulingPrintUtil");
						if (retVal != null)
							return retVal.getImage();
					}
					if (SchedulingUIUtil
							.isShowAppointment(SchedulingActivity.LST_SHOW_VISIT_COMPLETED)
							|| SchedulingUIUtil
									.getHasCompletedScreeningSlipPrintType()) {
						// The completed status id comes from the reporting feature map as text and
						// is parsed for each activity.
						if (((SchedulingActivity) context).getStatus() == Integer.parseInt(OMSUtil.getFeatureMap()
								.get(OMSFeatureSet.FS_KEY_REPORTING_VISITCOMPLETED_REQUESTSTATUS))) {
							retVal = (ImageIcon) SchedulingUIUtil.SETTINGS
									.getObject(SchedulingActivity.ICON_VISIT_COMPLETED,
											"SchedulingPrintUtil");
							if (retVal != null)
								return retVal.getImage();
						}
					}
					if (SchedulingUIUtil
							.isShowAppointment(SchedulingActivity.LST_SHOW_RECRAWL)) {
						if (((SchedulingActivity) context).isRecrawl()) {
							retVal = (ImageIcon) SchedulingUIUtil.SETTINGS
									.getObject(SchedulingActivity.ICON_APPT_RECRAWL,
											"SchedulingPrintUtil");
							if (retVal != null)
								return retVal.getImage();
						}
					}
					if (SchedulingUIUtil
							.isShowAppointment(SchedulingActivity.LST_SHOW_EVENT)) {
						if (((SchedulingActivity) context).isEvent()) {
							retVal = (ImageIcon) SchedulingUIUtil.SETTINGS.getObject(
									SchedulingActivity.ICON_APPT_EVENT,
									"SchedulingPrintUtil");
							if (retVal != null)
								return retVal.getImage();
						}
					}
					return retVal;
				}

			}
		};
		ActivityInteractor.setStaticOverride("titleIcon", AShape.A_ICON,
				titleIconOverride);

		// Registered only when online booking was enabled at registration;
		// updateUIForOnlineBooking runs this method again after the setting changes.
		if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) {
			Object onlineBookingIconOverride = new StaticOverride(
					"onlineBookingIcon", AShape.A_ICON) {
				@Override
				public Object getValue(Object context, AShape anAShape) {
					if (anAShape.getName().equals("onlineBookingIcon")) {
						return SchedulingUIUtil.ICON_ONLINE_BOOKING;
					}
					return null;
				}
			};

			Object acontactVerifiedIconOverride = new StaticOverride(
					"contactVerifiedIcon", AShape.A_ICON) {
				@Override
				public Object getValue(Object context, AShape anAShape) {
					if (anAShape.getName().equals("contactVerifiedIcon")) {
						return SchedulingUIUtil.ICON_CONTACT_VERIFIED;
					}
					return null;
				}
			};

			Object onlinebookingPlaceRectOverride = new StaticOverride(
					"onlineBookingIcon", AShape.A_PLACE_RECT) {
				@Override
				public Object getValue(Object context, AShape anAShape) {
					if (anAShape.getName().equals("onlineBookingIcon")) {
						// Online booking and contact verified icons are placed at 12 by 12 pixels,
						// 2 pixels from the corner.
						return new AbsRect(2, 2, 12, 12);
					}
					return null;
				}
			};

			Object contactVerifiedPlaceRectOverride = new StaticOverride(
					"contactVerifiedIcon", AShape.A_PLACE_RECT) {
				@Override
				public Object getValue(Object context, AShape anAShape) {
					if (anAShape.getName().equals("contactVerifiedIcon")) {
						return new AbsRect(2, 2, 12, 12);
					}
					return null;
				}
			};

			ActivityInteractor.setStaticOverride("onlineBookingIcon",
					AShape.A_PLACE_RECT, onlinebookingPlaceRectOverride);
			ActivityInteractor.setStaticOverride("contactVerifiedIcon",
					AShape.A_PLACE_RECT, contactVerifiedPlaceRectOverride);
			ActivityInteractor.setStaticOverride("onlineBookingIcon",
					AShape.A_ICON, onlineBookingIconOverride);
			ActivityInteractor.setStaticOverride("contactVerifiedIcon",
					AShape.A_ICON, acontactVerifiedIconOverride);
		}

		// Care Credit Icon
		Object careCreditOverride = new StaticOverride("careCreditIcon",
				AShape.A_ICON) {
			@Override
			public Object getValue(Object context, AShape anAShape) {
				if (anAShape.getName().equals("careCreditIcon")) {
					return SchedulingUIUtil.ICON_CARE_CREDIT;
				}
				return null;
			}
		};

		Object careCreditPlaceRectOverride = new StaticOverride(
				"careCreditIcon", AShape.A_PLACE_RECT) {
			@Override
			public Object getValue(Object context, AShape anAShape) {
				if (anAShape.getName().equals("careCreditIcon")) {
					return new AbsRect(2, 2, 12, 12);
				}
				return null;
			}
		};

		ActivityInteractor.setStaticOverride("careCreditIcon", AShape.A_ICON,
				careCreditOverride);
		ActivityInteractor.setStaticOverride("careCreditIcon",
				AShape.A_PLACE_RECT, careCreditPlaceRectOverride);
		// the icon of the client's quick screen result, and no slot without one
		ActivityInteractor.setStaticOverride("careCreditIcon", AShape.A_ICON, new CareCreditIconFilter(this));
		ActivityInteractor.setStaticOverride("careCreditIcon", AShape.A_PLACE_RECT, new CareCreditRectFilter(this));

		// These four listeners come from initListeners; updateUIForOnlineBooking removes them
		// before calling this method again, so they are not registered twice.
		mainDateArea.addDateChangeListener(dateChangeListener, false);
		mainDateArea.addInteractionListener(interactionListener);
		mainDateArea.addActivityDragResizeListener(activityDragResizeListener);
		mainDateArea.addMouseListener(mouseAdapter);
		// the popup of a free time slot (new event, availability, paste)
		if (freeSlotMouseListener != null) {
			// The free-slot listener is removed here instead, before a new one replaces it.
			mainDateArea.removeMouseListener(freeSlotMouseListener);
		}
		freeSlotMouseListener = new FreeSlotPopupHandler(this);
		mainDateArea.addMouseListener(freeSlotMouseListener);
	}

	/**
	 * Reattaches the north header listener. setDaysToDisplay and recreateCalendar call it after
	 * the header may have been rebuilt, and the old listener is removed first so it never fires
	 * twice.
	 */
	protected void monitorDateAreaNorthHeader() {
		if (dateAreaNorthHeaderListener != null) {
			((DateGridHeader) mainCalendarContainer.getHeader("North"))
					.removeDateChangeListener(dateAreaNorthHeaderListener);
			dateAreaNorthHeaderListener = null;
		}

		// switch to the day view when a date in the north header is double clicked
		dateAreaNorthHeaderListener = anEvent -> {
			// Event type 2 is the double click named above; it selects that day and shows one day.
			if (anEvent.getType() == 2) {
				schedulingModel.setSelectedDate(anEvent.getNewRange()
						.getStart());
				schedulingModel.setDaysToDisplay(1);
			}
		};

		((DateGridHeader) mainCalendarContainer.getHeader("North"))
				.addDateChangeListener(dateAreaNorthHeaderListener, false);
	}

	protected void monitorAnnualCalendar() {
	}

	/**
	 * Paints the first shape bean with the next palette colour and advances colorCount.
	 */
	protected void cycleColors() {
		activityAShapeBean1.setBackground(categoryColors[colorCount]);
		colorCount++;
	}

	/**
	 * Rebuilds the people (type 0), resource (type 1) and event type (type 2) entries of the
	 * filter panel for one location. Each calendar becomes a subcategory with its full name and
	 * initials, gets a colour, and starts visible unless its id is hidden; a null or empty hidden
	 * list shows all. Any exception is printed and the rest skipped.
	 */
	protected void populateFilterCategories(SchedulingLocation aLocation,
			List<Long> aPeopleFilterIds, List<Long> aResourceFilterIds,
			List<Long> aEventTypeIds) {
		ArrayList<CategoryDisplay> peopleList = new ArrayList<CategoryDisplay>();
		ArrayList<CategoryDisplay> resourceList = new ArrayList<CategoryDisplay>();
		int appColorCount = 0;

		try {
			Category peopleCategory;
			Category resourceCategory;

			// The People and Resources parents are created once under the library's root and
			// reused by later calls.
			if (!CategoryDepository.containsCategory("People")) {
				peopleCategory = new Category("People", "People");
				resourceCategory = new Category("Resources", "Resources");
				CategoryDepository.getRoot()
						.addSubCategory((Category) peopleCategory);
				CategoryDepository.getRoot().addSubCategory(resourceCategory);
			} else {
				peopleCategory = CategoryDepository.getCategory("People");
				resourceCategory = CategoryDepository.getCategory("Resources");
			}

			Set<SchedulingCalendar> peopleSet = aLocation.getActiveCalendars();

			for (Iterator i = peopleSet.iterator(); i.hasNext();) {

				SchedulingCalendar calendar = (SchedulingCalendar) i.next();
				Long id = calendar.getCalendarId();
				String name = calendar.getDisplayName();
				// Category ids are people or resource followed by the calendar id, e.g. people12.
				Category category = new Category("people" + id, name);
				category.setProperty(fullCategoryNamePropertyKey, name, false);
				category.setProperty(shortCategoryNamePropertyKey,
						GUIUtil.extractInitials(name), false);

				peopleCategory.addSubCategory(category);

				int index = appColorCount % categoryColors.length;
				Color defaultColor = SchedulingMainPanel.defaultColor;
				// Colour rule: the calendar's own colour code, else a palette colour for another
				// user's calendar, else default blue for the user's own. Only palette picks
				// advance appColorCount, so the first two uncoloured colleagues get blue and red.
				if (calendar.getSchedulingColor() != null
						&& calendar.getSchedulingColor().getColorCode() != null) {
					defaultColor = OMSUtil.convertColorCodeToColor(calendar
							.getSchedulingColor().getColorCode());
				} else if (calendar.getUserId() != loggedOnUser.getUserId()) {
					defaultColor = categoryColors[index];
					appColorCount++;
				}

				final Color color = defaultColor;
				Color foreColor = GUIUtil.computeForeground(color);

				// Visible is true unless the hidden list holds this calendar's id; the last
				// argument 0 marks a person entry.
				peopleList.add(new CategoryDisplay(category, name, color,
						foreColor, aLocation.getLocationId(),
						(((aPeopleFilterIds == null) || (aPeopleFilterIds
								.isEmpty() == true)) ? true : (aPeopleFilterIds
								.contains(calendar.getCalendarId()) == false)),
						new Long(id).intValue(), 0));
				
			}
			filteringPanel.setCategoriesForType(0, peopleList);

			if ((aLocation.getResourceCalendars() != null)
					&& (aLocation.getResourceCalendars().size() > 0)) {
				int resourceColorIndex = 0;
				Set<SchedulingCalendar> resourceSet = aLocation
						.getResourceCalendars();

				for (Iterator i = resourceSet.iterator(); i.hasNext();) {
					SchedulingCalendar calendar = (SchedulingCalendar) i.next();

					Long id = calendar.getCalendarId();
					String name = calendar.getDisplayName();
					Category category = new Category("resource" + id, name);
					category.setProperty(fullCategoryNamePropertyKey, name,
							false);
					category.setProperty(shortCategoryNamePropertyKey,
							GUIUtil.extractInitials(name), false);

					resourceCategory.addSubCategory(category);

					Color c = null;
					if (calendar.getSchedulingColor() != null) {
						// Resource colours go through the hex converter, while people colours use
						// convertColorCodeToColor.
						c = OMSUtil.convertHexColorCodeToColor(calendar
								.getSchedulingColor().getColorCode());
					} else {
						// resourceColorIndex advances for every resource, coloured or not, so
						// palette positions follow list order.
						c = categoryColors[resourceColorIndex
								% categoryColors.length];
					}
					final Color color = c;
					Color foreColor = GUIUtil.computeForeground(color);

					resourceList.add(new CategoryDisplay(category, name, color,
							foreColor, aLocation.getLocationId(),
							(((aResourceFilterIds == null) || (aResourceFilterIds
									.isEmpty() == true)) ? true
									: (aResourceFilterIds.contains(calendar
											.getCalendarId()) == false)), id
									.intValue(), 1));
					resourceColorIndex++;
				}
				filteringPanel.setCategoriesForType(1, resourceList);
			} else {
				// A location without resources clears the resource entries.
				filteringPanel.setCategoriesForType(1, null);
			}

			populateFilterCategoryEventType(aEventTypeIds);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the event type entries, which belong to no location (null). Every type goes into the
	 * all-displays list; active ones also into the normal list and the shown categories, so the
	 * filter panel can switch between them.
	 */
	protected void populateFilterCategoryEventType(List<Long> aEventTypeFilterIds) {
		
		ArrayList<CategoryDisplay> allEventTypeList = new ArrayList<CategoryDisplay>();
		ArrayList<CategoryDisplay> activeEventTypeList = new ArrayList<CategoryDisplay>();
		int appColorCount = 0;
		
		try {
			Category eventtypeCategory;

			if (!CategoryDepository.containsCategory("EventType")) {
				eventtypeCategory = new Category("EventType", "EventType");
				CategoryDepository.getRoot().addSubCategory(
						(Category) eventtypeCategory);

			} else {
				eventtypeCategory = CategoryDepository.getCategory("EventType");

			}

			if (eventTypes != null && eventTypes.size() > 0) {
				for (Iterator i = eventTypes.iterator(); i.hasNext();) {

					SchedulingEventType type = (SchedulingEventType) i.next();
					Long id = type.getEventTypeId();
					String name = type.getEventTypeName();
					// Event type categories use the numeric type id as their category id.
					Category category = new Category(id, name);

					eventtypeCategory.addSubCategory(category);

					Color color = null;

					if (type.getSchedulingColor() != null
							&& !type.getSchedulingColor().getColorCode()
									.isEmpty()) {
						color = OMSUtil.convertColorCodeToColor(type
								.getSchedulingColor().getColorCode());

					} else {
						int index = appColorCount % categoryColors.length;
						color = categoryColors[index];

					}

					Color foreColor = GUIUtil.computeForeground(color);

					CategoryDisplay categoryDisplay = new CategoryDisplay(
							category,
							name,
							color,
							foreColor,
							null,
							(((aEventTypeFilterIds == null) || (aEventTypeFilterIds
									.isEmpty() == true)) ? true
									: (aEventTypeFilterIds.contains(id) == false)),
							id.intValue(),
							2);
					
					allEventTypeList.add(categoryDisplay);

					if (type.isActive()) {

						activeEventTypeList.add(categoryDisplay);
					}
					
					// Unlike the people loop, the counter advances for every type, so a type's
					// palette colour depends on its position in the list.
					appColorCount++;
				}
				filteringPanel.setCategoriesForType(2, activeEventTypeList);

				filteringPanel.setNormalDisplays(activeEventTypeList);

				filteringPanel.setAllDisplays(allEventTypeList);

			} else {
				filteringPanel.setCategoriesForType(2, null);

				filteringPanel.setNormalDisplays((List<CategoryDisplay>) null);

				filteringPanel.setAllDisplays(null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears header slot 1 on the north side, the category row that createCategoryHeader puts
	 * there.
	 */
	private void removeCategoryHeader() {
		mainCalendarContainer.setHeader(null, "North", 1);
	}

	/**
	 * Adds an 18-pixel row above the date columns that names each category column, painted with a
	 * light gradient and grey grid lines.
	 */
	private void createCategoryHeader() {

		DefaultDateArea dArea = mainCalendarContainer.getDateArea();
		ShapeGradientPaint categoryGradPaint = new ShapeGradientPaint(
				new Color(240, 240, 240), new Color(255, 255, 255), 90.0f,
				0.5f, 0.25f, true);

		SubRowGridHeader categoryHeader = new SubRowGridHeader(dArea,
				1, null, 18, 1, 1);
		categoryHeader.setBackgroundPaint(categoryGradPaint);

		Color lineColor = new Color(153, 153, 153);
		categoryHeader.setGridLineSpecification(new GridLineSpecification(
				new DefaultGridLineProvider(1, 1, 1, lineColor),
				new DefaultGridLineProvider(0, 0, 1, lineColor),
				new DefaultGridLineProvider(1, 1, 1, lineColor)));

		// Each sub-row label is drawn with createTextShape's centred text.
		SubRowLevel catSubRowLevel = new SubRowLevel(createTextShape(),
				new DefaultRepetition(), 999);

		SubRowHeaderDecorator catDecorator = new SubRowHeaderDecorator(
				categoryHeader, catSubRowLevel, 1000, false);
		categoryHeader.addDecorator(catDecorator);

		GridLineDecorator catGridLineDecorator = new GridLineDecorator(
				categoryHeader, 105);
		categoryHeader.addDecorator(catGridLineDecorator);

		mainCalendarContainer.setHeader(categoryHeader, "North", 1);

	}

	/**
	 * The $name$ token is filled by the library with the grid row's name, which updateSubrows sets
	 * to the full or short category name.
	 */
	private RootAShape createTextShape() {
		Font font = new Font("SansSerif", Font.PLAIN, 12);
		String text = "$" + GridRow.NAME + "$";
		int xAlign = 1;
		AtFraction frac = AtFraction.CENTER;
		final TextAShape textShape = new TextAShape("catShape", text,
				AbsRect.FILL, xAlign, font, Color.DARK_GRAY, frac, frac, 3);

		return new RootAShape(textShape);
	}

	/**
	 * Sets the visible range from the model's view start and day count, repaints, and asks the
	 * controller for that range: events, with availability when the location has it and the view
	 * is not the month, or availabilities only in availability mode. Nothing is requested while no
	 * location is selected.
	 */
	public void refreshMainCalendar() {
		DateRange dRange = new DateRange(schedulingModel.getViewStartDate(),
				timezone, null);

		mainDateArea.setVisibleDateRange(dRange.setSize(44,
				schedulingModel.getDaysToDisplay(), 1004));

		mainCalendarContainer.revalidate();
		mainCalendarContainer.repaint();

		if (selectedLocation != null) {
			Calendar startDate = mainDateArea
					.getVisibleDateRangeCorrected().getStart();
			Calendar endDate = mainDateArea
					.getVisibleDateRangeCorrected().getEnd(false);

			if (!availabilityShowing) {
				boolean includeAvailability = selectedLocation
						.hasAvailability()
						&& (schedulingModel.getDaysToDisplay() != 31);
				// The location id comes from the combo box's current item, which matches
				// selectedLocation after setSelectedLocation.
				schedulingController.retrieveEvents(startDate, endDate,
						selectedLocation.getActiveCalendars(),
						includeAvailability, true, true,
						((SchedulingLocation) jComboBox1.getSelectedItem())
								.getLocationId());

			} else {
				schedulingController.retrieveAvailabilities(startDate, endDate,
						selectedLocation.getActiveCalendars());
			}
		}

		// Cleared unconditionally, so a pending refresh counts as done even without a location.
		updatePending = false;
	}

	/**
	 * Outside the month view, turns each selected category into a row filter, one column per
	 * category. With people or resource filters, columns are named in full for the day view or a
	 * single column, otherwise by initials: three providers in a week view show initials. The
	 * month view drops rows and the category header.
	 */
	public void updateSubrows(boolean reloadData) {
		// update the subrows

		final int daysToDisplay = schedulingModel.getDaysToDisplay();
		if (daysToDisplay != 31) {
			CategoryFilter catFilter = filteringPanel.getCategoryFilter();

			// Without a category filter the rows and header stay as they were.
			if (catFilter != null) {
				Category[] cats = catFilter.getCategories();

				Filter[] filters = new Filter[cats.length];
				for (int i = 0; i < cats.length; i++) {
					Category cat = cats[i];

					// short name if more than one subcategory selected
					if (filteringPanel.isPeopleFilterSelected()
							|| filteringPanel.isResourceFilterSelected()) {
						if ((daysToDisplay == 1) || (cats.length <= 1)) {
							cat.setName(cat.getProperty(
									fullCategoryNamePropertyKey).toString());
						} else {
							cat.setName(cat.getProperty(
									shortCategoryNamePropertyKey).toString());
						}
					}
					filters[i] = new CategoryFilter(cat, false, false);
				}

				mainDateArea.setRowFilters(filters);

				// add the category header
				if (((filteringPanel.isPeopleFilterSelected() || filteringPanel
						.isResourceFilterSelected())) && (daysToDisplay != 31)) {

					createCategoryHeader();

				} else {
					removeCategoryHeader();
				}
			}
		} else {
			mainDateArea.setRowFilters(null);
			removeCategoryHeader();
		}

	}

	/**
	 * Combines the filter panel's filter with the location, quick-add and online-booking filters,
	 * applies the result, rebuilds the rows, then keeps availability outlines only while filtering
	 * by people.
	 */
	public void updateSchedulingFilters() {

		Filter filter = filteringPanel.getSchedulingFilter();

		if (schedulingLocationFilter != null) {
			filter = new AndFilter(filter, schedulingLocationFilter);

		}

		if (quickAddFilter != null) {
			filter = new AndFilter(filter, quickAddFilter);
		}

		if (onlineBookingFilter != null) {
			filter = new AndFilter(filter, onlineBookingFilter);
		}

		mainDateArea.setActivityViewFilter(filter);

		updateSubrows(false);

		// Outlines belong to people columns, so any other filter removes every
		// DateGridOutlineDecorator.
		if (filteringPanel.isPeopleFilterSelected()) {
			filterAvailabilityDecorators();
		} else {
			for (Iterator decs = mainDateArea.getDecorators()
					.iterator(); decs.hasNext();) {
				Object dec = decs.next();
				if (dec instanceof DateGridOutlineDecorator) {

					mainDateArea.removeDecorator((Decorator) dec);
				}
			}
		}

		mainCalendarContainer.revalidate();
		mainCalendarContainer.repaint();

		// Colour by type without an event filter lowers the west divider to 460; an event filter
		// puts it back at 290.
		if (colorByEventType == true && filteringPanel.isEventFilterSelected() == false) {

			westSplitPane.setDividerLocation(460);
		}

		if (filteringPanel.isEventFilterSelected() == true) {
			westSplitPane.setDividerLocation(290);

		}

	}


    // ---- members from SchedulingMainPanel.5.java

        

    /**
     * Property change listener to interact with other classes, ie if they want to set the date
     * from this class or data changed.
     * @param evt
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {                   
        if (evt.getPropertyName().equals("daysToDisplay"))
        {
            // daysToDisplay from the model is stored and applied through setDaysToDisplay, which
            // switches theme and reloads.
            daysToDisplay = (Integer)evt.getNewValue();
            setDaysToDisplay(daysToDisplay);
        }        
        else if (evt.getPropertyName().equals("selectedDate"))
        {            
            // A new selected date only needs a reload of the visible range.
            refreshMainCalendar();
        }
        else if (evt.getPropertyName().equals("schedulingFilter"))
        {            
            updateSchedulingFilters();
        }                
        else if (evt.getPropertyName().equals("colorByEventType"))
        {
            colorByEventType = (Boolean)evt.getNewValue();
            if (colorByEventType && !filteringPanel.isEventFilterSelected())
                westSplitPane.setDividerLocation(460);            
            else if (!colorByEventType)
                westSplitPane.setDividerLocation(290);

            mainCalendarContainer.repaint();
        }            
        else if (evt.getPropertyName().equals("createLinkedJournalEntry"))
        {            
            // action 4 is set before the call so handleSuccess treats the returned list as the
            // event's newly linked notes.
            action = 4;            
            schedulingController.linkOrUnlinkJournalNote(new ClientID((int)getLoggedOnUser().getBranchId(), selectedEventInformation.getClientId().intValue()), selectedEventInformation, new ArrayList<>(), new ArrayList<>(), (ClientJournalEntry)evt.getNewValue(), this);
        }        
        else if (evt.getPropertyName().equals("updateJournalEntry"))
        {            
            schedulingController.updateClientJournalEntry((ClientJournalEntry)evt.getNewValue(), this);
        }              
        else if (evt.getPropertyName().equals("addSpellCheckerToComponent"))
        {            
            addSpellCheckerToJTextComponent((JTextPane)evt.getNewValue());
        }              
        else if (evt.getPropertyName().equals("retrieveTextSnippetCategories"))
        {
            // handleSuccess forwards the results of actions 5 and 6 to journalEntryDialog.
            action = 5;
            schedulingController.retrieveTextSnippetCategories(true, this);
        }            
        else if (evt.getPropertyName().equals("createOrUpdateTextSnippet"))
        {
            action = 6;
            schedulingController.createOrUpdateTextSnippet((TextSnippet)evt.getNewValue(), this);
        }
        else if (evt.getPropertyName().equals("startHeidiHealth"))
        {            
            schedulingController.startHeidiHealthSession((HeidiHealthClientJournalEntry)evt.getNewValue());
        }                
        // A separate if, checked after the chain above: state 0 shows the last card, the empty
        // jPanel5, and any other state the first card, the refreshing animation.
        if (evt.getPropertyName().equals("schedulingControllerState"))
        {            
            int newState = (Integer)evt.getNewValue();
            if (newState == 0)
                ((CardLayout)jPanel4.getLayout()).last(jPanel4);
            else
                ((CardLayout)jPanel4.getLayout()).first(jPanel4);
        }
    } 
        
    /**
     * Installs the shape for the current view: the month shape for 31 days, otherwise the full or
     * icon-free shape according to statusIconsVisible.
     */
    protected void selectPaintContext()
    {
        DefaultAShapeProvider sp = ((AShapeRenderer)((ThemeDateArea)mainCalendarContainer.getDateArea()).getActivityViewRenderer()).getShapeProvider();
        // Clears the disabled paint context that initComponents set on the first bean.
        activityAShapeBean1.setPaintContext(null);        
        if (schedulingModel.getDaysToDisplay() == 31)
            sp.setShape(monthActivityShape, null);
        else
            sp.setShape(statusIconsVisible ? defaultActivityShape : noStatusIconShape, null);
    }
        
    /**
     * Set the days to display
     * @param days
     */
    public void setDaysToDisplay(int days)    
    {         
        // 1 to 7 days use WorkWeekTheme and 31 uses MonthTheme; any other count keeps the current
        // theme. Rows, shape, background decorator and header listener are then updated before the
        // reload, because a theme switch may rebuild the header.
        if (!mainCalendarContainer.getThemeContext().equals("WorkWeekTheme") && days >= 1  && days <= 7)
        {
            mainCalendarContainer.setThemeContext("WorkWeekTheme");            
        }
        else if (days == 31)
        {
            mainCalendarContainer.setThemeContext("MonthTheme");
        }               
        
        updateSubrows(false);        
        selectPaintContext();
        setBackgroundDecorator();
        monitorDateAreaNorthHeader();                
        refreshMainCalendar();         
    }                    

    public static SchedulingLocation getSelectedLocation()
    {
        return selectedLocation;
    }

    /**
     * Selecting the item fires jComboBox1ActionPerformed, which performs the switch and recreates
     * the calendar; an equal item already selected leaves everything as it is.
     */
    public void switchToLocation(SchedulingLocation location)
    {
        if (!jComboBox1.getSelectedItem().equals(location))
            jComboBox1.setSelectedItem(location);        
    }
    
    /**
     * The argument is a location id, not a combo box index; an unknown id is ignored.
     */
    public void setSelectedLocation(int index)
    {
        SchedulingLocation location = getLocation(index);
        if (location != null)
        {            
            setSelectedLocation(location, false);
        }
    }

    /**
     * Switches the panel to a location: zone, availability button, combo box, location filter,
     * filter categories, data and in-clinic list, then fires schedulingLocation. The guard
     * compares references, so an equal but distinct object still switches; force also rebuilds
     * themes and date area.
     */
    public void setSelectedLocation(SchedulingLocation location, boolean forceLocationRecreation)
    {
        if (selectedLocation != location || forceLocationRecreation)
        {            
            selectedLocation = location;
            if (forceLocationRecreation)
                recreateCalendar(location);
            
            logger.debug("Selected location: "+location.getLocationName());
            // A real location sets the panel time zone; the All location (id 0) keeps the last
            // zone and hides the availability button.
            if (location.getLocationId() != 0)
            {            
                setTimezone(TimeZone.getTimeZone(selectedLocation.getLocationTimezoneStr()));
                sdf.setTimeZone(timezone);
                eventInfoPanel.setTimeZone(timezone);
                
                jToggleButton3.setVisible(location.hasAvailability());
            }
            else
                jToggleButton3.setVisible(false);            
            
            // The combo box is only changed when needed, so a switch started from the combo box
            // does not loop.
            if (!jComboBox1.getSelectedItem().equals(location))
                jComboBox1.setSelectedItem(location);
                        
            if (location.getLocationId() != 0)
            {
                // A real location shows its own activities, plus those matching the second
                // condition on the same key.
                LogicalExpression exp = new LogicalExpression(SchedulingActivity.SCHEDULING_LOCATION_KEY, 0, location.getLocationId());
                LogicalExpression exp2 = new LogicalExpression(SchedulingActivity.SCHEDULING_LOCATION_KEY, 6, Boolean.TRUE);
                OrExpression orExp = new OrExpression(exp, exp2);
                schedulingLocationFilter = new ExpressionFilter("schedulingLocationFilter", orExp);
            }
            else if (!loggedOnUser.getRoleIds().contains(6) && !loggedOnUser.getRoleIds().contains(5))
            {
                // For the All location, users without role 6 or 5 see only their monitored
                // locations: ids 3 and 7 give one OR of both location tests plus the extra
                // condition. No monitored locations leaves the filter null, as for users with
                // either role.
                ExpressionFilter expRF = null;
                OrExpression orExp = null;
                Iterator<Integer> locations = loggedOnUser.getMonitoredSchedulingLocationIds().iterator();
                while (locations.hasNext())
                {
                    int selectedId = locations.next();            
                    if (orExp != null)
                    {
                        LogicalExpression exp = new LogicalExpression(SchedulingActivity.SCHEDULING_LOCATION_KEY, 0, selectedId);
                        orExp = new OrExpression(exp, orExp);
                    }
                    else
                    {
                        LogicalExpression exp = new LogicalExpression(SchedulingActivity.SCHEDULING_LOCATION_KEY, 0, selectedId);
                        LogicalExpression exp2 = new LogicalExpression(SchedulingActivity.SCHEDULING_LOCATION_KEY, 6, Boolean.TRUE);
                        orExp = new OrExpression(exp, exp2);
                    }
                }
                if (orExp != null)
                    expRF = new ExpressionFilter("schedulingLocationFilter", orExp);
                
                schedulingLocationFilter = expRF;
            }
            else
                schedulingLocationFilter = null;
            
            try
            {
                if (loggedOnUser != null)
                {
                    int locationId = selectedLocation.getLocationId();
                    // Reloads the filter categories with this location's hidden ids.
                    populateFilterCategories(selectedLocation, categoryFilterPreferences.getPersonIds(locationId), categoryFilterPreferences.getResourceIds(locationId), categoryFilterPreferences.getEventTypeIds(locationId));                    
                }
                else
                    populateFilterCategories(selectedLocation, null, null, null);

                // A hidden panel defers the reload until formComponentShown.
                if (this.isShowing())
                    refreshMainCalendar();
                else
                    updatePending = true;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }            
            if (inClinicPanel != null)
            {
                if (this.isShowing() && location.getLocationId() != 0)
                {
                    inClinicPanel.loadInClinicEvents();
                    // Resets the in-clinic divider to 180 pixels.
                    westSubSplitPane.setDividerLocation(180);
                }
                // The in-clinic list is hidden for the All location.
                inClinicPanel.setVisible(location.getLocationId() != 0);
            }
            pcs.firePropertyChange("schedulingLocation", null, location);             
        }                                                            
    }
            
    /**
     * Joins ids with commas, e.g. [3, 7] gives 3,7; null and empty lists give null.
     */
    private String convertArrayToStringList(ArrayList<Long> list)
    {
        String res = null;
        if (list != null && !list.isEmpty())
        {
            res = "";
            Iterator<Long> it = list.iterator();
            while(it.hasNext())
            {
                Long id = it.next();
                res+=id;
                if (it.hasNext())
                    res+=",";
            }
        }
        return res;
    }
    
    /**
     * Inverse of convertArrayToStringList: null gives an empty list and 3,7 gives [3, 7]. Text
     * that is not a list of numbers, an empty string included, throws NumberFormatException to the
     * caller.
     */
    private List<Long> convertStringListToArray(String idList)
    {
        ArrayList<Long> ids = new ArrayList<Long>();
        if (idList != null)
        {
            String[] mIds = idList.split(",");    
            for (String id:mIds)
            {
                ids.add(Long.parseLong(id));
            }
        }        
        return ids;
    }    
    
    /**
     * Returns a new list of the active types in iteration order; eventTypes must be set.
     */
    public Collection<SchedulingEventType> getActiveEventTypes()
    {
    	Collection<SchedulingEventType> ets = new ArrayList<SchedulingEventType>();
        for (SchedulingEventType type : eventTypes)
        	if (type.isActive())
        		ets.add(type);
        
        return ets;
    }
    
    /**
     * This is the generic callback for results, including booking exceptions. Here we update
     * the calendar and show the conflict dialogs.
     * @param object
     */
    @Override
    public void handleSuccess(Object object)
    {
        if (object instanceof Boolean)
        {
            // A Boolean result means refresh only when it is true.
            boolean refresh = (Boolean)object;
            if (refresh) 
                refreshMainCalendar();
        }
        else if (object instanceof BookingOutsideAvailabilityException)
        {            
            BookingOutsideAvailabilityException boae = (BookingOutsideAvailabilityException)object;
            // In availability mode the dialog lists the booked events; on confirmation the same
            // availability change is sent again with false as the third argument.
            if (availabilityShowing)
            {
                Set collidingEvents = new HashSet<>();
                collidingEvents.addAll(boae.getExistingEvents());
                
                AvailabilityConflictDialog dialog = new AvailabilityConflictDialog(GUIUtil.getOMSParentFrame(), true, timezone, collidingEvents);            
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);

                if (AvailabilityConflictDialog.isConfirmed())
                {                
                    if (boae.isDeleting())
                        schedulingController.deleteAvailability(boae.getAvailability(), boae.getRecurrenceModifier(), false, this);
                    else
                        schedulingController.modifyAvailability(boae.getAvailability(), boae.getRecurrenceModifier(), false, this);
                }
                else
                    refreshMainCalendar();                
            }    
            else
            {
                // Outside it, status 1 or 2 limits booking outside availability: without privilege
                // 94 the booking is refused, with it the user may confirm and the change is sent
                // again through modifyEvent. Status 0 does nothing here.
                if (getInstance().getBookWithinAvailabilityRequiredStatus() == 2L || getInstance().getBookWithinAvailabilityRequiredStatus() == 1L)
                {
                    if (!getInstance().getLoggedOnUser().hasPrivilege(94L))
                    {
                        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("PROVIDER_UNAVAILABLE_ERROR_MESSAGE"), labels.getString("ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
                        refreshMainCalendar();
                    }
                    else
                    {
                        int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("BOOK_EVEN_UNAVAILABLE_WARNING_MESSAGE"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (result == JOptionPane.YES_OPTION)
                        {                                                        
                            getInstance().getSchedulingController().modifyEvent(boae.getEventToCreateOrModify(), boae.getRecurrenceModifier(), false, false, null, boae.getAppointmentNotificationType(), false, null, null, this);
                        }
                        else
                            refreshMainCalendar();
                    }
                }
            }
        }    
        else if (object instanceof DoubleBookingAvailabilityException)
        {
            // Double-booked availabilities are only listed, then the calendar is redrawn.
            ConflictListDialog dialog = new ConflictListDialog(GUIUtil.getOMSParentFrame(), true, getInstance().getTimezone(), ((DoubleBookingAvailabilityException)object).getExistingAvailabilities(), labels.getString("CONFLICTING_AVAILABILITIES_DIALOG_TITLE"), false, false);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);            
            refreshMainCalendar();
        }
        else if (object instanceof Client)
        {
            Client client = (Client)object;
            // A quick-add client result gives the interacted activity the client's id and default
            // notes and summary, and saves it again with its type kept.
            if (client.isQuickAdd())
            {
                int type = interactedActivity.getType();
                interactedActivity.setColorIndex((int)client.getId());
                interactedActivity.setDescription(client.getDefaultEventNotes());
                interactedActivity.setSummary(client.getDefaultEventSummary());
                modifyEvent(interactedActivity, false, null, type, true, false, false, null, null);
            }
            refreshMainCalendar();
        }
        else if (object instanceof List)
        {
            // Action 1 is the second journal step: journalEntries now holds all the client's
            // entries, and previousAction says whether linking (2, dialog mode 1) or viewing (3,
            // dialog mode 0) began it.
            if (action == 1)
            {     
                journalEntries = (List)object;
                if (previousAction == 2)
                {
                    previousAction = 0;
                    JournalEntriesDialog dialog = new JournalEntriesDialog(GUIUtil.getOMSParentFrame(), true, 1, selectedAppointmentJournalNotes, getLinkableJournalNotes(selectedAppointmentJournalNotes), selectedEventInformation, false, true, getLoggedOnUser().hasPrivilege(87L), getLoggedOnUser(), getHoursToLockJournalEntry());
                        
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.setVisible(true);

                    // Dialog requests are checked in order: create, session, edit, save; save
                    // sends the added and removed entries for linking.
                    if (!dialog.getDiscardRequested())
                    {                    
                        if (dialog.getCreateRequested())
                            showCreateJournalEntryDialog(null, true);
                        else if (dialog.getHeidiEntryRequested())
                            heidiHealthActionPerformed(null);
                        else if (dialog.getEditRequested())
                            showCreateJournalEntryDialog(dialog.getSelectedEntry(), true);                                        
                        else if (dialog.getSaveRequested())
                        {
                            List<ClientJournalEntry> jentries = dialog.getSavedEntries();
                            List<Long> jeids = new ArrayList<Long>();
                            for(ClientJournalEntry entry : jentries)
                            {
                                jeids.add(Long.valueOf(entry.getClientJournalEntryID()));
                            }
                            linkOrUnlinkJournalEntries(dialog.getEventInformation(), dialog.getAddedEntries(), dialog.getRemovedEntries(), null);
                        }
                    }
                }
                else if (previousAction == 3)
                {
                    previousAction = 0;
                    JournalEntriesDialog dialog = new JournalEntriesDialog(GUIUtil.getOMSParentFrame(), true, 0, selectedAppointmentJournalNotes, getLinkableJournalNotes(selectedAppointmentJournalNotes), selectedEventInformation, false, true, getLoggedOnUser().hasPrivilege(87L), getLoggedOnUser(), getHoursToLockJournalEntry());
                    dialog.addWindowListenerToBringDialogToFront();
                    dialog.setVisible(true);                    

                    if (!dialog.getDiscardRequested())
                    {                    
                        if (dialog.getCreateRequested())
                            showCreateJournalEntryDialog(null, true);     
                        else if (dialog.getHeidiEntryRequested())
                            heidiHealthActionPerformed(null);
                        else if (dialog.getEditRequested())
                            showCreateJournalEntryDialog(dialog.getSelectedEntry(), true);                                                                    
                        else if (dialog.getSaveRequested())
                        {
                            List<ClientJournalEntry> jentries = dialog.getSavedEntries();
                            List<Long> jeids = new ArrayList<Long>();
                            for(ClientJournalEntry entry : jentries)
                            {
                                jeids.add(Long.valueOf(entry.getClientJournalEntryID()));
                            }
                            linkOrUnlinkJournalEntries(dialog.getEventInformation(), dialog.getAddedEntries(), dialog.getRemovedEntries(), null);
                        }
                    }
                }   
            }
            else if (action == 2 || action == 3)
            {                    
                // First step: the list holds the event's linked notes, and the client's full
                // journal is fetched next under action 1.
                selectedAppointmentJournalNotes = (List<ClientJournalEntry>)object;
                previousAction = action;
                action = 1;
                
                schedulingController.getClientJournalEntries(new ClientID((int)getLoggedOnUser().getBranchId(), selectedEventInformation.getClientId().intValue()), false, false, false, this);
            }            
            else if (action == 5 && journalEntryDialog != null)
                journalEntryDialog.handleSuccess(object);
            else if (action == 4)
            {                
                // Action 4 returns the notes now linked to the event.
                selectedAppointmentJournalNotes = (List<ClientJournalEntry>)object;
                List<Long> selectedEntryIds = new ArrayList<Long>();
                for (ClientJournalEntry entry : selectedAppointmentJournalNotes)
                    selectedEntryIds.add(Long.valueOf(entry.getClientJournalEntryID()));
                refreshMainCalendar(); 
            }
        }
        else if (action == 6 && journalEntryDialog != null)
            journalEntryDialog.handleSuccess(object);
        else
            refreshMainCalendar();                
    }    
    
    /**
     * Handle error by refreshing calendar component   
     */
    @Override
    public void handleError()
    {
        refreshMainCalendar();
    }                


    // ---- members from SchedulingMainPanel.6.java



	// controls access to the scheduling client GUI



	/**
	 * Builds the event popup menu, the split panes and the toolbar row of the panel.
	 */
	private void initComponents()
	{

		// The components are created first and configured below; the order of the add calls on
		// jPopupMenu1 fixes the item indexes that later inserts rely on.
		activityAShapeBean1 = new ActivityAShapeBean();
		activityAShapeBean2 = new ActivityAShapeBean();
		jPopupMenu1 = new JPopupMenu();
		jMenuItem3 = new JMenuItem();
		jMenuItem9 = new JMenuItem();
		jSeparator2 = new JPopupMenu.Separator();
		jMenuItem1 = new JMenuItem();
		jMenuItem2 = new JMenuItem();
		jMenuItem6 = new JMenuItem();
		jMenu1 = new JMenu();
		jSeparator6 = new JPopupMenu.Separator();
		pinEventMenuItem = new JMenuItem();
		jMenuItem7 = new JMenuItem();
		jSeparator5 = new JPopupMenu.Separator();
		jMenuItem12 = new JMenuItem();
		linkJournalEntriesMenuItem = new JMenuItem();
		jMenuItem11 = new JMenuItem();
		jSeparator4 = new JPopupMenu.Separator();
		joinVideoConferenceMenuItem = new JMenuItem();
		sendVideoConferenceInstructionsMenuItem = new JMenuItem();
		initiateVideoConferenceMenuItem = new JMenuItem();
		formsRequestMenuItemsSeparator = new JPopupMenu.Separator();
		sendFormsRequestMenuItem = new JMenuItem();
		viewFormsRequestFormsMenu = new JMenu();
		jSeparator1 = new JSeparator();
		jMenuItem4 = new JMenuItem();
		jMenuItem5 = new JMenuItem();
		jPopupMenu2 = new JPopupMenu();
		mainSplitPane = new JSplitPane();
		jPanel1 = new JPanel();
		westSplitPane = new JSplitPane();
		jPanel2 = new JPanel();
		eastSplitPane = new JSplitPane();
		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();
		jPanel3 = new JPanel();
		// The toolbar is built with daysInWorkWeek, which must already be injected.
		schedulingToolbarPanel1 = new CalendarToolbarPanel(daysInWorkWeek);
		jComboBox1 = new JComboBox();
		jPanel4 = new JPanel();
		jLabel1 = new JLabel();
		jPanel5 = new JPanel();
		jToggleButton1 = new HoverToggleButton();
		jToggleButton2 = new HoverToggleButton();
		jToggleButton3 = new HoverToggleButton();

		// Both beans draw plain text at 11 points.
		activityAShapeBean1.setPaintContext("disabled");
		activityAShapeBean1.setTextFont(new Font("SansSerif", Font.PLAIN, 11));
		activityAShapeBean1.setTextTemplate(getDefaultEventTextTemplate());
		activityAShapeBean1.setTitleTemplate(getDefaultEventTitleTemplate());

		activityAShapeBean2.setTextFont(new Font("SansSerif", Font.PLAIN, 11));
		activityAShapeBean2.setTextTemplate("");
		activityAShapeBean2.setTitleFont(new Font("sansserif", Font.PLAIN, 11));
		// The second bean shows start time and title only, like the month shape.
		activityAShapeBean2.setTitleTemplate("$startTime$ $eventTitle$");

		jPopupMenu1.setFont(new Font("Dialog", Font.PLAIN, 12));
		jPopupMenu1.addPopupMenuListener(new PopupMenuCancelListener(this));

		jMenuItem3.setText("jMenuItem3");
		jMenuItem3.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem3ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem3);

		jMenuItem9.setText("jMenuItem9");
		jMenuItem9.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem9ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem9);
		jPopupMenu1.add(jSeparator2);

		jMenuItem1.setFont(new Font("Dialog", Font.PLAIN, 12));
		jMenuItem1.setText(labels.getString("DELETE_EVENT_MENU_ITEM"));
		jMenuItem1.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem1ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem1);

		jMenuItem2.setFont(new Font("Dialog", Font.PLAIN, 12));
		jMenuItem2.setText(labels.getString("EDIT_EVENT_DETAILS_MENU_ITEM"));
		jMenuItem2.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem2ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem2);

		jMenuItem6.setFont(new Font("Dialog", Font.PLAIN, 12));
		jMenuItem6.setText(labels.getString("EVENT_HISTORY_MENU_ITEM"));
		jMenuItem6.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem6ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem6);

		jMenu1.setText(labels.getString("CHANGE_STATUS_MENU_ITEM"));
		jMenu1.setFont(new Font("Dialog", Font.PLAIN, 12));
		jPopupMenu1.add(jMenu1);
		jPopupMenu1.add(jSeparator6);

		pinEventMenuItem.setFont(GuiConstants.plainFont);
		pinEventMenuItem.setText(labels.getString("PIN_EVENT_MENU_ITEM"));
		pinEventMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				pinEventMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(pinEventMenuItem);

		jMenuItem7.setText(labels.getString("RESCHEDULE_MENU_ITEM"));
		jMenuItem7.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem7ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem7);
		jPopupMenu1.add(jSeparator5);

		jMenuItem12.setFont(GuiConstants.plainFont);
		jMenuItem12.setText(labels.getString("CREATE_NEW_JOURNAL_NOTE_MENU_ITEM"));
		jMenuItem12.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem12ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem12);

		linkJournalEntriesMenuItem.setFont(GuiConstants.plainFont);
		linkJournalEntriesMenuItem.setText(labels.getString("LINK_JOURNAL_NOTES_MENU_ITEM"));
		linkJournalEntriesMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				linkJournalEntriesMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(linkJournalEntriesMenuItem);

		jMenuItem11.setFont(GuiConstants.plainFont);
		jMenuItem11.setText(labels.getString("VIEW_JOURNAL_NOTES_MENU_ITEM"));
		jMenuItem11.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem11ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem11);
		jPopupMenu1.add(jSeparator4);

		joinVideoConferenceMenuItem.setFont(GuiConstants.plainFont);
		joinVideoConferenceMenuItem.setIcon(OMSUtil.loadIcon("JOIN_VIDEOCONFERENCE_MENU_ICON"));
		joinVideoConferenceMenuItem.setText(OMSUtil.getGuiLabels().getString("JOIN_VIDEOCONFERENCE_MENU_ITEM"));
		joinVideoConferenceMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				joinVideoConferenceMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(joinVideoConferenceMenuItem);

		sendVideoConferenceInstructionsMenuItem.setFont(GuiConstants.plainFont);
		sendVideoConferenceInstructionsMenuItem.setIcon(OMSUtil.loadIcon("SEND_VIDEOCONFERENCE_INSTRUCTIONS_MENU_ICON"));
		sendVideoConferenceInstructionsMenuItem.setText(OMSUtil.getGuiLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_MENU_ITEM"));
		sendVideoConferenceInstructionsMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				sendVideoConferenceInstructionsMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(sendVideoConferenceInstructionsMenuItem);

		initiateVideoConferenceMenuItem.setFont(GuiConstants.plainFont);
		initiateVideoConferenceMenuItem.setIcon(OMSUtil.loadIcon("INITIATE_VIDEOCONFERENCE_MENU_ICON"));
		initiateVideoConferenceMenuItem.setText(OMSUtil.getGuiLabels().getString("INITIATE_VIDEOCONFERENCE_MENU_ITEM"));
		initiateVideoConferenceMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				initiateVideoConferenceMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(initiateVideoConferenceMenuItem);
		jPopupMenu1.add(formsRequestMenuItemsSeparator);

		sendFormsRequestMenuItem.setFont(GuiConstants.plainFont);
		sendFormsRequestMenuItem.setIcon(loadIcon("FORMS_REQUEST_ICON"));
		sendFormsRequestMenuItem.setText(labels.getString("SEND_FORMS_REQUEST_MENU_ITEM"));
		// Privilege 57 enables sending forms requests.
		sendFormsRequestMenuItem.setEnabled(getLoggedOnUser().hasPrivilege(57L));
		sendFormsRequestMenuItem.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				sendFormsRequestMenuItemActionPerformed(evt);
			}
		});
		jPopupMenu1.add(sendFormsRequestMenuItem);

		viewFormsRequestFormsMenu.setText(labels.getString("VIEW_FORMS_MENU_ITEM"));
		viewFormsRequestFormsMenu.setFont(GuiConstants.plainFont);
		jPopupMenu1.add(viewFormsRequestFormsMenu);
		jPopupMenu1.add(jSeparator1);

		jMenuItem4.setFont(new Font("Dialog", Font.PLAIN, 12));
		jMenuItem4.setIcon(loadIcon("CLIENT_ICON"));
		jMenuItem4.setText(labels.getString("CLIENT_DETAILS_MENU_ITEM"));
		jMenuItem4.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem4ActionPerformed(evt);
			}
		});
		// Privilege 31 enables client details; loggedOnUser is read directly, so it must be set.
		jMenuItem4.setEnabled(loggedOnUser.hasPrivilege(31L));
		jPopupMenu1.add(jMenuItem4);

		jMenuItem5.setFont(new Font("Dialog", Font.PLAIN, 12));
		jMenuItem5.setText(labels.getString("LINK_TO_CLIENT_MENU_ITEM"));
		jMenuItem5.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jMenuItem5ActionPerformed(evt);
			}
		});
		jPopupMenu1.add(jMenuItem5);

		jPopupMenu2.setFont(new Font("Dialog", Font.PLAIN, 12));

		// Showing the panel runs formComponentShown, which performs a deferred reload.
		addComponentListener(new ComponentAdapter()
		{

			@Override
			public void componentShown(ComponentEvent evt)
			{
				formComponentShown(evt);
			}
		});
		// Row 0 holds the toolbar strip jPanel3 and row 1 the main split, which takes all extra
		// space.
		setLayout(new GridBagLayout());

		jPanel1.setLayout(new GridBagLayout());

		westSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel1.add(westSplitPane, gridBagConstraints);

		mainSplitPane.setLeftComponent(jPanel1);

		jPanel2.setLayout(new BorderLayout());

		eastSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

		jTextArea1.setColumns(20);
		jTextArea1.setRows(5);
		jScrollPane1.setViewportView(jTextArea1);

		// initGUI later puts the appointment detail panel in this bottom slot.
		eastSplitPane.setBottomComponent(jScrollPane1);

		jPanel2.add(eastSplitPane, BorderLayout.CENTER);

		mainSplitPane.setRightComponent(jPanel2);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		add(mainSplitPane, gridBagConstraints1);

		jPanel3.setAlignmentX(0.0F);
		jPanel3.setAlignmentY(0.0F);
		jPanel3.setLayout(new GridBagLayout());

		schedulingToolbarPanel1.setAlignmentX(0.0F);
		schedulingToolbarPanel1.setAlignmentY(0.0F);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new Insets(5, 10, 5, 5);
		jPanel3.add(schedulingToolbarPanel1, gridBagConstraints2);

		// Toolbar strip columns: toolbar 0, availability toggle 1, quick-add 2, online booking 3,
		// location box 4 taking the spare width, refresh indicator 5.
		Border border = BorderFactory.createEmptyBorder(0, 10, 0, 0);
		jComboBox1.setBorder(border);
		jComboBox1.setFont(new Font("Dialog", Font.PLAIN, 12));
		jComboBox1.setMaximumRowCount(20);
		ComboPopupListener comboPopupListener = new ComboPopupListener(true, false);
		jComboBox1.addPopupMenuListener(comboPopupListener);
		// The prototype value stops the box from sizing itself to its longest location name.
		jComboBox1.setPrototypeDisplayValue("ItemWWW");
		jComboBox1.setMinimumSize(new Dimension(300, 25));
		jComboBox1.setPreferredSize(new Dimension(350, 25));
		jComboBox1.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jComboBox1ActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 4;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.weightx = 1.0;
		jPanel3.add(jComboBox1, gridBagConstraints3);

		jPanel4.setMaximumSize(new Dimension(22, 22));
		jPanel4.setPreferredSize(new Dimension(22, 22));
		jPanel4.setLayout(new CardLayout());

		jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/norvaza/scheduling/client/ui/resources/icons/refreshing_22.gif")));
		jLabel1.setFocusable(false);
		// Card order matters: the animation is first and the empty panel last, which is how
		// propertyChange picks them.
		jPanel4.add(jLabel1, "card2");
		jPanel4.add(jPanel5, "card3");

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 5;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.anchor = GridBagConstraints.EAST;
		gridBagConstraints4.insets = new Insets(0, 10, 0, 10);
		jPanel3.add(jPanel4, gridBagConstraints4);

		jToggleButton1.setFont(new Font("Dialog", Font.PLAIN, 12));
		jToggleButton1.setIcon(loadIcon("QUICKADDS_ONLY_ICON"));
		jToggleButton1.setText("");
		jToggleButton1.setToolTipText(labels.getString("QUICKADDS_ONLY_LABEL"));
		jToggleButton1.setFocusPainted(false);
		jToggleButton1.setPreferredSize(new Dimension(42, 42));
		jToggleButton1.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jToggleButton1ActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.insets = new Insets(0, 0, 0, 5);
		jPanel3.add(jToggleButton1, gridBagConstraints5);

		jToggleButton2.setFont(new Font("Dialog", Font.PLAIN, 12));
		jToggleButton2.setIcon(loadIcon("ONLINE_BOOKING_FILTER_ICON"));
		jToggleButton2.setText("");
		jToggleButton2.setToolTipText(labels.getString("ONLINE_BOOKINGS_ONLY_LABEL"));
		jToggleButton2.setFocusPainted(false);
		jToggleButton2.setPreferredSize(new Dimension(42, 42));
		jToggleButton2.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jToggleButton2ActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 3;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.insets = new Insets(0, 0, 0, 5);
		jPanel3.add(jToggleButton2, gridBagConstraints6);

		jToggleButton3.setIcon(loadIcon("SHOW_CALENDAR_AVAILABILITY_ICON"));
		jToggleButton3.setToolTipText(labels.getString("SHOW_AVAILABILITY_BUTTON_LABEL"));
		jToggleButton3.setFocusPainted(false);
		jToggleButton3.setPreferredSize(new Dimension(42, 42));
		jToggleButton3.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jToggleButton3ActionPerformed(evt);
			}
		});
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 1;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.anchor = GridBagConstraints.EAST;
		gridBagConstraints7.insets = new Insets(0, 0, 0, 5);
		jPanel3.add(jToggleButton3, gridBagConstraints7);

		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.weightx = 1.0;
		add(jPanel3, gridBagConstraints8);

	}


	/**
	 * Decides what a status change must broadcast: a removal from the in-clinic list, a provider
	 * or in-clinic update, or nothing, shown by a null result.
	 */
	public EventNotification getEventNotification(long eventId, long recurrenceId, int statusFromClient, int statusToClient,
			Calendar eventStartDate, Long calendarId, String patientIDString)
	{

		EventNotification eventNotification = null;
		boolean removeEventFromInClinic = false;
		if (inClinicPanel != null && inClinicPanel.getEvents() != null)
		{
			for (EventInformation event : inClinicPanel.getEvents())
			{
				if (event.getEventId() == eventId && event.getRecurrenceId() == recurrenceId)
				{
					// a matching event only stays in the in clinic panel when it moves to status 5, 9 or 6 on the same date
					if ((statusToClient != 5 && statusToClient != 9 && statusToClient != 6)
							|| !SchedulingUtil.areTheSameDate(event.getStartDate().getTime(), eventStartDate.getTime()))
					{
						removeEventFromInClinic = true;
					}

				}
			}
		}

		// In the All view a change from 6 to 7 also removes the event from the in-clinic list.
		if (!removeEventFromInClinic && inClinicPanel != null)
		{
			SchedulingLocation location = (SchedulingLocation) jComboBox1.getSelectedItem();
			if (location.getLocationId() == 0)
			{
				if (statusFromClient == 6 && statusToClient == 7)
				{
					removeEventFromInClinic = true;
				}
			}
		}

		if (removeEventFromInClinic)
		{
			// event should be removed from in clinic view
			eventNotification = new EventNotification();
			eventNotification.setRemoveFromInClinic(true);
		}
		else
		{
			// Otherwise an update is built only for a real change to today's event that either
			// notifies providers (target 5, 9 or 3 with notification on) or concerns the in-clinic
			// list (target 5, 9 or 6 with it shown).
			if (statusFromClient != statusToClient // changed from previous state
					&& SchedulingUtil.isTodaysDate(eventStartDate.getTime()) && // changed only happens to today's events
					(// should we notify the provider? (for status changed state)
					(getInstance().isNotifyOnEventStatusChange() // allow notification of event status change
					&&
					(statusToClient == 5 || statusToClient == 9 || statusToClient == 3))

								||

								// should in clinic panel be notified
								(showInClinicPatients// the 'in clinic' panel should be visible
								&&
								(statusToClient == 5 || statusToClient == 9 || statusToClient == 6)))

			)

			{
				// event status change should be broadcast

				eventNotification = new EventNotification();

				eventNotification.setPatientNotes(null);
				eventNotification.setPatientIDString(patientIDString);
				// getCalendarById never returns null; an unknown calendar yields an empty one
				// whose user id is used as it is.
				eventNotification.setProviderId((getCalendarById(calendarId)).getUserId());
				// ensure that the update is not sent back to that same user
				boolean isOnline = (statusToClient == 5 || statusToClient == 9 || statusToClient == 3);
				// The provider is told only with notifications on, a target of 5, 9 or 3, and a
				// provider other than the logged-on user: e.g. 5 to 9 by the provider themself
				// sends no provider message.
				eventNotification.setNotifyProvider(getInstance().isNotifyOnEventStatusChange()
						&& ((getCalendarById(calendarId)).getUserId() != loggedOnUser.getUserId()) && isOnline);

				boolean isInClinic = (statusToClient == 5 || statusToClient == 9 || statusToClient == 6);
				eventNotification.setUpdateInClinicPatients(showInClinicPatients && isInClinic);

			}

		}

		// null when nothing needs to be sent
		return eventNotification;
	}


    // ---- members from SchedulingMainPanel.7.java





    private void populateStatusMenuItems() {
        // Builds one check box per status in sorted order, with the status icon when its id has
        // one; eventStatuses is sorted in place and must be a List.
        statusCheckBoxes = new JCheckBoxMenuItem[eventStatuses.size()];
        statusCheckBoxesVisibility = new boolean[eventStatuses.size()];
        Collections.sort((List) eventStatuses);
        int i = 0;
        for (Iterator iter = (Iterator) eventStatuses.iterator(); iter.hasNext(); ) {
            SchedulingEventStatus eventStatus = (SchedulingEventStatus) iter.next();
            JCheckBoxMenuItem checkBoxMenuItem = new JCheckBoxMenuItem();
            checkBoxMenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
            checkBoxMenuItem.setText(eventStatus.getEventStatusName());
            checkBoxMenuItem.setActionCommand(eventStatus.getEventStatusName());
            if (eventStatus.getEventStatusId() < statusIconKeys.length) {
                checkBoxMenuItem.setIcon(loadIcon(statusIconKeys[eventStatus.getEventStatusId()]));
            }
            checkBoxMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    // Administrators or holders of privilege 19 may toggle; the check box is
                    // disabled and the controller call runs on its own thread, with the wait
                    // cursor shown through setChangingPrimaryPanel.
                    if (loggedOnUser.isOrganisationAdministrator() || loggedOnUser.hasPrivilege(19L)) {
                        JCheckBoxMenuItem checkBoxMenuItem = (JCheckBoxMenuItem) actionEvent.getSource();
                        checkBoxMenuItem.setEnabled(false);
                        Thread t = new Thread() {
                            public void run() {
                                getInstance().setChangingPrimaryPanel(true);
                                schedulingController.setSchedulingEventStatusActiveFlag(loggedOnUser, getInstance(),
                                        schedulingModel.getViewStartDate().getTimeInMillis(), getSelectedLocation());
                                getInstance().setChangingPrimaryPanel(false);
                            }
                        };
                        t.start();
                    } else {
                        ArrayList requiredPrivileges = new ArrayList();
                        requiredPrivileges.add(19);
                        OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
                    }
                }
            });
            statusCheckBoxes[i] = checkBoxMenuItem;
            // Each status's active flag is kept at the check box's index.
            statusCheckBoxesVisibility[i++] = eventStatus.isActive();
        }
    }

    /**
     * Applies a change to the activity depository: removes the old event's activities, adds the
     * new ones, keeps the pinned event in step, then passes the notification to the in-clinic list
     * when it is visible, even in availability mode.
     */
    public void handleEventNotification(EventNotification eventNotification) {

        // In availability mode scheduling activities are not touched.
        if (!availabilityShowing) {
            String oldEvent = eventNotification.getOldEvent() != null ? (eventNotification.getOldEvent().getEventId() + "-" + eventNotification.getOldEvent().getRecurrenceId()) : "null";
            String newEvent = (eventNotification.getEvents() != null && eventNotification.getEvents().size() > 0) ? (((EventInformation) eventNotification.getEvents().get(0)).getEventId() + "-" + ((EventInformation) eventNotification.getEvents().get(0)).getRecurrenceId()) : "null";
            logger.info("Updating scheduler with notification: old event: " + oldEvent + ", new event: " + newEvent);
            ActivityDepository activeDepository = ActivityDepository.getInstance();
            mainCalendarContainer.revalidate();
            mainCalendarContainer.repaint();

            if (eventNotification.getOldEvent() != null) {
                EventInformation evt = eventNotification.getOldEvent();
                Collection resourceActivities = activeDepository.getBrokedActivities();
                boolean removeEntry;
                for (Iterator iter = resourceActivities.iterator(); iter.hasNext();) {
                    removeEntry = false;
                    SchedulingActivity activity = (SchedulingActivity) iter.next();
                    if (activity.getInstanceId() == evt.getEventId()) {
                        if (eventNotification.getOldEventRerecurrenceModifier() != null) {
                            String modifier = eventNotification.getOldEventRerecurrenceModifier();
                            // With a recurrence modifier, activities of the same event id are
                            // removed by series id: all, the equal one, those up to it, or those
                            // from it on; e.g. THIS_AND_FUTURE with series 5 removes 5, 6 and 7.
                            if (modifier.equals("THIS_AND_ALL")
                            || ((modifier.equals("THIS_INSTANCE") && activity.getSeriesId() == evt.getRecurrenceId()))
                            || ((modifier.equals("THIS_AND_PRIOR") && activity.getSeriesId() <= evt.getRecurrenceId()))
                            || ((modifier.equals("THIS_AND_FUTURE") && activity.getSeriesId() >= evt.getRecurrenceId()))) {
                                removeEntry = true;
                            }
                        } else if (evt.getRecurrencePattern() != null || eventNotification.getEvents() == null) {
                            // Without a modifier an activity goes when the old event repeats or no
                            // new events replace it.
                            removeEntry = true;
                        }
                    }
                    if (removeEntry) {
                        activeDepository.removeBrokedActivity(activity);
                        if ((pinnedActivity != null) && (activity.getInstanceId() == pinnedActivity.getInstanceId()) && (activity.getSeriesId() == pinnedActivity.getSeriesId())) {
                            logger.info("Removing pinned event: " + pinnedActivity.getInstanceId() + "-" + pinnedActivity.getSeriesId());
                            // Only changes by someone else are announced; the pin is cleared
                            // either way.
                            if (eventNotification.getSenderId() != getLoggedOnUserId()) {
                                User sender = OMSUtil.getGlobalSettings().getUser(new UserID(getLoggedOnUser().getBranchId(), eventNotification.getSenderId()));
                                String message = labels.getString("PINNED_EVENT_DELETED_MESSAGE") + " " + sender.getFirstname() + " " + sender.getLastname();
                                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, labels.getString("PINNED_EVENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                            }
                            setPinnedActivity(null);
                        }
                    }
                }
            }
            if (eventNotification.getEvents() != null) {
                Set schedulingEvents = new HashSet();
                schedulingEvents.addAll(eventNotification.getEvents());
                try {
                    // New activities are created in the panel's time zone before being added.
                    Set newActivities = ActivityFactory.createActivities(timezone, schedulingEvents);
                    activeDepository.addBrokedActivities(newActivities, null);
                    
                    if (pinnedActivity != null) {
                        boolean foundModifiedPinnedEvent = false;
                        for (Iterator iter = newActivities.iterator(); !foundModifiedPinnedEvent && iter.hasNext();) {
                            SchedulingActivity activity = (SchedulingActivity) iter.next();
                            if ((activity.getInstanceId() == pinnedActivity.getInstanceId()) && (activity.getSeriesId() == pinnedActivity.getSeriesId())) {
                                logger.info("Updating pinned event: " + pinnedActivity.getInstanceId() + "-" + pinnedActivity.getSeriesId());
                                boolean eventDeleted = false;
                                // A change by this user unpins the event only when its start or
                                // duration differs from the pinned copy; a change by someone else
                                // keeps the updated activity pinned after the message.
                                if (eventNotification.getSenderId() != getLoggedOnUserId()) {
                                    User sender = OMSUtil.getGlobalSettings().getUser(new UserID(getLoggedOnUser().getBranchId(), eventNotification.getSenderId()));
                                    String message = labels.getString("PINNED_EVENT_MODIFIED_MESSAGE") + " " + sender.getFirstname() + " " + sender.getLastname();
                                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, labels.getString("PINNED_EVENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                                } else {
                                    long temp = new Duration(pinnedEventInformation.getStartDate().getTime().getTime(), pinnedEventInformation.getEndDate().getTime().getTime()).getStandardMinutes();
                                    eventDeleted = !((pinnedActivity.getStartDate().compareTo(pinnedEventInformation.getStartDate().getTime()) == 0) && (pinnedActivity.getDurationMinutes() == temp));
                                }
                                setPinnedActivity(eventDeleted ? null : activity);
                                // pinnedEvent was modified or deleted
                                foundModifiedPinnedEvent = true;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A failure while adding is printed, and the in-clinic update still runs.
                    ex.printStackTrace();
                }

            }

        } else {
            logger.info("Not updating scheduler because scheduler is not visible");
        }
        if (inClinicPanel != null && inClinicPanel.isVisible()) {
            inClinicPanel.updateFromNotification(eventNotification);
        }
    }

    /**
     * Shows a tray balloon built from the first event's state and the message type; moving the
     * mouse over the icon shows it again, and its Close item removes the icon. Any failure is
     * printed.
     */
    private void showNotificationInSystemTray(EventNotification eventNotification) {
        EventInformation evt = (EventInformation) eventNotification.getEvents().get(0);
        // Label keys are built from the event state and message type, so each value needs a
        // matching key in the bundle.
        String consistentString = labels.getString("THIRD_PARTY_UPDATED_EVENT_STATE_" + OMSUtil.getEventStateByStatus(evt.getStatus()));
        String subject = labels.getString("APPOINTMENT_LABEL") + " " + consistentString.toLowerCase();
        String notificationText = eventNotification.getPatientName() + " " + consistentString.toLowerCase() + " " + labels.getString("APPOINTMENT_LABEL")
                + " " + labels.getString("EVENT_STATUS_UPDATE_MESSAGE_TYPE_" + eventNotification.getStatusUpdateMessageType().intValue());
        try {
            TrayIcon icon = new TrayIcon(ImageIO.read(SchedulingMainPanel.class.getResource(labels.getString("BLUEPRINT_ICON"))));
            java.awt.PopupMenu popupMenu = new java.awt.PopupMenu();
            MenuItem closeMenuItem = new MenuItem(labels.getString("CLOSE_BUTTON_LABEL"));
            closeMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SystemTray.getSystemTray().remove(icon);
                }
            });
            popupMenu.add(closeMenuItem);
            icon.setPopupMenu(popupMenu);
            icon.setImageAutoSize(true);
            icon.addMouseMotionListener(new MouseMotionListener() {
                public void mouseDragged(MouseEvent e){

                }
                public void mouseMoved(MouseEvent e) {
                    icon.displayMessage(subject, notificationText, TrayIcon.MessageType.INFO);
                }
            });
            SystemTray.getSystemTray().add(icon);
            icon.displayMessage(subject, notificationText, TrayIcon.MessageType.INFO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the session dialog for the interacted activity's client, whose id the activity keeps
     * in its colour index, and listens to it so its property changes reach propertyChange.
     */
    final void heidiHealthActionPerformed(ActionEvent e) {

        startHeidiHealthSessionDialog = new HeidiHealthSessionDialog(GUIUtil.getOMSParentFrame(), true, loggedOnUser,
                                                                     new ClientID((int) loggedOnUser.getBranchId(),
                                                                             interactedActivity.getColorIndex().intValue()),
                                                                     interactedActivity.getInstanceId(),
                                                                     interactedActivity.getSeriesId(),
                                                                     null, false);
        startHeidiHealthSessionDialog.addPropertyChangeListener(this);
        startHeidiHealthSessionDialog.addWindowListenerToBringDialogToFront();
        startHeidiHealthSessionDialog.setVisible(true);
    }

    /**
     * The activity's first category string names the client entity that the controller opens.
     */
    final void jMenuItem4ActionPerformed(ActionEvent e) {
        String formName = (String) interactedActivity.getCategories().toArray()[0];
        schedulingController.showExternalEntity(formName);
    }

    /**
     * Hands the interacted activity to the controller's financing launch.
     */
    final void careCreditMenuItemActionPerformed(ActionEvent e) {
        schedulingController.launchCareCredit(interactedActivity);
    }

    /**
     * Gets the scheduling activity drawn at a point of a date area; where views overlap the one
     * painted last (on top) wins.
     *
     * @param component the date area clicked.
     * @param point the point in the date area.
     * @return the activity, or null when none is drawn there.
     */
    SchedulingActivity getActivityItemAt(java.awt.Component component, Point point) {
        if (component instanceof DefaultDateArea) {
            List<com.miginfocom.calendar.activity.view.ActivityView> views = ((DefaultDateArea) component).getActivityViews();
            for (int i = views.size() - 1; i >= 0; i--) {
                if (views.get(i).contains(point.x, point.y) && views.get(i).getModel() instanceof SchedulingActivity) {
                    return (SchedulingActivity) views.get(i).getModel();
                }
            }
        }
        return null;
    }

    /**
     * Tells whether the clinic has the quick create feature switched on.
     *
     * @return true when quick create is enabled.
     */
    private boolean isQuickCreateFeatureEnabled() {
        return OMSClient.getGeneralSettingFlag("QUICK_CREATE_FEATURE_ENABLED", false);
    }

    /**
     * Tells whether the appointment title text is shown on activities.
     *
     * @return true when the title text is shown.
     */
    private boolean showTitleText() {
        return OMSClient.getGeneralSettingFlag("SHOW_TITLE_TEXT", true);
    }

    /**
     * Cancelling the menu drops the interacted activity and its selection mark.
     */
    final void jPopupMenu1PopupMenuCanceled(PopupMenuEvent e) {
        setInteractedActivity(null);
    }

    /**
     * Edit opens the availability dialog in availability mode, otherwise the event dialog.
     */
    final void jMenuItem2ActionPerformed(ActionEvent e) {
        if (availabilityShowing) {
            schedulingController.showCreateOrUpdateAvailabilityDialog(GUIUtil.getOMSParentFrame(), interactedActivity, null);
        } else {
            schedulingController.showCreateOrUpdateEventDialog(GUIUtil.getOMSParentFrame(), interactedActivity, false, null, null);
        }
    }

    /**
     * Deletion needs privilege 100; afterwards the interacted activity is cleared.
     */
    final void jMenuItem1ActionPerformed(ActionEvent e) {
        if (getInstance().getLoggedOnUser().hasPrivilege(100L)) {
            if (interactedActivity != null) {
                deleteEvent(interactedActivity);
                setInteractedActivity(null);
            }
        } else {
            ArrayList requiredPrivileges = new ArrayList();
            requiredPrivileges.add(100);
            OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
        }
    }

    /**
     * Confirms and deletes an event or availability. Single events get one yes or no prompt;
     * repeating ones ask which instances. Events whose forms requests are all not in progress also
     * ask whether the requests are still needed.
     */
    public void deleteEvent(SchedulingActivity evt) {
        int formsRequestInProgressPrompt = JOptionPane.DEFAULT_OPTION;
        boolean hasFormsRequests = false;
        EventNotification removeInClinicNotification = null;
        int notificationType = 0;
        // An event shown in the in-clinic list takes a removal notification with it; only single
        // deletions pass it on.
        if (inClinicPanel != null && inClinicPanel.getEvents() != null) {
            for (Iterator iter = inClinicPanel.getEvents().iterator(); iter.hasNext();) {
                EventInformation event = (EventInformation) iter.next();
                if (event.getEventId() == evt.getInstanceId() && event.getRecurrenceId() == evt.getSeriesId()) {
                    removeInClinicNotification = new EventNotification();
                    removeInClinicNotification.setRemoveFromInClinic(true);
                }
            }
        }
        // the forms request prompt is only shown when none of the requests is in progress
        if (evt.getAttendees() != null && !evt.getAttendees().isEmpty()) {
            hasFormsRequests = true;
            for (Iterator attendeeIterator = evt.getAttendees().iterator(); attendeeIterator.hasNext();) {
                FormsRequest formsRequest = (FormsRequest) attendeeIterator.next();
                if (formsRequest.isInProgress()) {
                    hasFormsRequests = false;
                    break;
                }
            }
        }
        if (evt.getRecurrencePattern() == null) {
            int messageType = JOptionPane.QUESTION_MESSAGE;
            Icon icon = OMSUtil.loadIcon("DIALOG_PROMPT_ICON");
            String dialogMessage;
            if (availabilityShowing) {
                dialogMessage = labels.getString("CONFIRM_AVAILABILITY_DELETION_PROMPT");
            } else {
                // A sort index other than -1 selects the prompt about reminders and turns it into
                // a warning.
                if (evt.getSortIndex() == -1) {
                    dialogMessage = labels.getString("CONFIRM_DELETION_PROMPT");
                } else {
                    dialogMessage = labels.getString("CONFIRM_DELETION_WITH_REMINDERS_PROMPT");
                    icon = OMSUtil.loadIcon("DIALOG_WARNING_ICON");
                    messageType = JOptionPane.WARNING_MESSAGE;
                }
            }
            int confirmOption = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), dialogMessage, labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, messageType);
            if (confirmOption == JOptionPane.YES_OPTION) {
                boolean orphanedBooking = false;
                if (availabilityShowing) {
                    schedulingController.deleteAvailability(evt, null, bookWithinAvailabilityRequiredStatus != 0, this);
                } else {
                    // Deletions of type 3 offer no client notification.
                    if (evt.getType() != 3) {
                        notificationType = getAppointmentNotificationType(evt, false, false, true);
                    }
                    if (hasFormsRequests) {
                        Object options[] = {labels.getString("FORMS_REQUEST_STILL_NEEDED_BUTTON_LABEL"), labels.getString("FORMS_REQUEST_CANCEL_BUTTON_LABEL")};
                        formsRequestInProgressPrompt = GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_DELETION_EVENT_FORMS_REQUEST_PROMPT"), labels.getString("DELETE_EVENT_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, OMSUtil.loadIcon("DIALOG_INFORMATION_ICON"), options, options[0]);
                        // Choosing the second button, cancelling the requests, marks the booking
                        // orphaned.
                        orphanedBooking = formsRequestInProgressPrompt == JOptionPane.NO_OPTION;
                    }
                    schedulingController.deleteEvent(evt, null, removeInClinicNotification, notificationType, orphanedBooking, this);
                }
            }
        } else {
            Object options[] = {labels.getString("MODIFIER_THIS_INSTANCE"), labels.getString("MODIFIER_ALL_INSTANCES"), labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES"), labels.getString("MODIFIER_THIS_AND_FUTURE_INSTANCES")};
            String inputMessage;
            if (availabilityShowing) {
                inputMessage = labels.getString("CONFIRM_REPEAT_AVAILABILITY_DELETION_PROMPT");
            } else {
                inputMessage = labels.getString("CONFIRM_REPEAT_EVENT_DELETION_PROMPT");
            }
            Object message =
                    GUIUtil.showOMSInputDialog(
                    GUIUtil.getOMSParentFrame(), inputMessage,
                    labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                    JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            if (message != null) {
                String modifier;
                // The chosen label maps to a modifier; the last option, or any other text, gives
                // THIS_AND_FUTURE.
                if (message.equals(labels.getString("MODIFIER_THIS_INSTANCE"))) {
                    modifier = "THIS_INSTANCE";
                } else if (message.equals(labels.getString("MODIFIER_ALL_INSTANCES"))) {
                    modifier = "THIS_AND_ALL";
                } else if (message.equals(labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES"))) {
                    modifier = "THIS_AND_PRIOR";
                } else {
                    modifier = "THIS_AND_FUTURE";
                }
                if (availabilityShowing) {
                    schedulingController.deleteAvailability(evt, modifier, bookWithinAvailabilityRequiredStatus != 0, this);
                } else {
                    // For repeating events only a single-instance deletion offers client
                    // notification.
                    if (modifier.equals("THIS_INSTANCE") && evt.getType() != 3) {
                        notificationType = getAppointmentNotificationType(evt, false, false, true);
                    }
                    if (hasFormsRequests) {
                        Object opts[] = {labels.getString("FORMS_REQUEST_STILL_NEEDED_BUTTON_LABEL"), labels.getString("FORMS_REQUEST_CANCEL_BUTTON_LABEL")};
                        formsRequestInProgressPrompt = GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_DELETION_EVENT_FORMS_REQUEST_PROMPT"), labels.getString("DELETE_EVENT_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, OMSUtil.loadIcon("DIALOG_INFORMATION_ICON"), opts, opts[0]);
                        // hasFormsRequests is reused as the orphaned-booking flag passed to
                        // deleteEvent.
                        hasFormsRequests = formsRequestInProgressPrompt == JOptionPane.NO_OPTION;
                    }
                    schedulingController.deleteEvent(evt, modifier, null, notificationType, hasFormsRequests, this);
                }
            }
        }
    }

    /**
     * Removes every DateRangeDecorator and, for a people filter at a real location with
     * availability, outside the month and availability views, greys the whole visible range.
     */
    public void setBackgroundDecorator() {

        Collection decorators = mainDateArea.getDecorators();
        for (Iterator iter = decorators.iterator(); iter.hasNext();) {
            Object decorator = iter.next();
            if (decorator instanceof DateRangeDecorator) {
                mainDateArea.removeDecorator((Decorator) decorator);
            }
        }

        if (CalendarState.getInstance().getDaysToDisplay() != 31 && !availabilityShowing && filteringPanel.isPeopleFilterSelected() && selectedLocation != null && selectedLocation.hasAvailability() && selectedLocation.getLocationId() != 0) {
            DateRange range = new DateRange(schedulingModel.getViewStartDate(), timezone, null);

            range.setSize(44, schedulingModel.getDaysToDisplay(), 1004);
            DateRangeDecorator decorator = new DateRangeDecorator(mainDateArea, 19);
            decorator.setDateStringProvider(null);
            decorator.setTextPaint(GfxUtil.alphaColor(Color.gray, unavailableColorAlphaLevel));
            decorator.setOutlineShapeMode(102);
            decorator.setCellOutlineMode(0);

            decorator.setFillPaint(GfxUtil.alphaColor(Color.gray, unavailableColorAlphaLevel));
            decorator.setDateRangeRounder(new BoundaryRounder(44));
            decorator.setDateRange(new ImmutableDateRange(range.getStartMillis(), range.getEndMillis(), false, timezone, null));
            mainDateArea.addDecorator(decorator);
        }
    }

    // ---- members from SchedulingMainPanel.8.java


    //<editor-fold defaultstate="collapsed" desc=" Members ">







    //our scheduling controller

    //instruct us of what we should be doing with our data once our callback methods run



    //our scheduling locations

    //this is the selected timezone
    //</editor-fold>


    public void setAvailabilityDecorators(Set<SchedulingAvailability> availabilities, boolean recreate) {
        // With recreate, rebuilds the outlines: for each availability at the selected location,
        // one decorator per selected category column, then filterAvailabilityDecorators keeps
        // those whose label matches a column. Without recreate the set is only fired as
        // availabilityDecorator.
        if (recreate) {
            if (availabilityDecorators != null) {
                availabilityDecorators.clear();
            }
            for (Object decorator : mainDateArea.getDecorators()) {
                if(decorator instanceof DateGridOutlineDecorator){
                    mainDateArea.removeDecorator((Decorator)decorator);
                }
            }

            // Outlines are built only where they can be placed: people filter, real location with
            // availability, schedule mode.
            if (availabilities != null && availabilities.size() > 0 && !availabilityShowing && selectedLocation.hasAvailability() && filteringPanel.isPeopleFilterSelected() && selectedLocation.getLocationId() != 0) {
                for (SchedulingAvailability availability : availabilities) {
                    Category[] categories = filteringPanel.getCategoryFilter().getCategories();
                    
                    if (availability.getLocationID() == selectedLocation.getLocationId()) {
                        for (int i = 0; i < categories.length; i++) {
                            DateGridOutlineDecorator dgoDecorator = new DateGridOutlineDecorator(mainDateArea, 20, categories.length, i, availability.getCalendarDisplayName(), availability.getEntryId(), availability.getLocationID().intValue());
                            Color backgroundColor = Color.WHITE;
                            
                            // White unless availability colours are enabled and the availability
                            // has one.
                            if(availability.getAvailabilityColor()!= null && isEnableAvailabilityColor()){
                                backgroundColor = OMSUtil.convertColorCodeToColor(availability.getAvailabilityColor().getColorCode());
                            }
                            
                            // A local format that shadows the panel's sdf field.
                            SimpleDateFormat sdf = new SimpleDateFormat();
                            dgoDecorator.setStringProvider(new DefaultDateStringProvider(sdf));
                            dgoDecorator.setTextPaint(backgroundColor);
                            
                            dgoDecorator.setOutlineShapeMode(102);
                            dgoDecorator.setCellOutlineMode(0);
                            dgoDecorator.setFillPaint(backgroundColor);
                            
                            
                            dgoDecorator.setRounder(new BoundaryRounder(44));
                            dgoDecorator.setRange(new ImmutableDateRange(availability.getStartDate().getTimeInMillis(), availability.getEndDate().getTimeInMillis(), false, timezone, null));
                            
                            if (availabilityDecorators == null) {
                                availabilityDecorators = new HashSet();
                            }
                            availabilityDecorators.add(dgoDecorator);                            
                        }
                    }                  
                }
                if (availabilityDecorators != null) {
                    mainDateArea.addDecorators(availabilityDecorators);
                    filterAvailabilityDecorators();
                }
            }
        }

        else {
            pcs.firePropertyChange("availabilityDecorator", null, availabilities);
        }
    }
    
    /**
     * Keeps the outlines whose label equals a selected column's full name and puts each in that
     * column: with columns A, B and C, an outline labelled B becomes index 1 of 3.
     */
    public void filterAvailabilityDecorators(){

        if(availabilityDecorators != null && !availabilityShowing && selectedLocation.hasAvailability() && schedulingModel.getDaysToDisplay() != 31 && filteringPanel.isPeopleFilterSelected() && selectedLocation.getLocationId() != 0){
            
            Collection<Decorator> availabilitiesToFilter = new ArrayList();
            
            for (DateGridOutlineDecorator ggg : availabilityDecorators) {            
                Category[] categories = filteringPanel.getCategoryFilter().getCategories();                    
                for (int i = 0; i < categories.length; i++) {
                    if (ggg.getLabel().equals(categories[i].getProperty(fullCategoryNamePropertyKey).toString())) {
                        ggg.setColumnCount(categories.length);
                        ggg.setColumnIndex(i);
                        
                        availabilitiesToFilter.add(ggg);     
                    }
                }
            }
            
            for (Object decorator : mainDateArea.getDecorators()) {
                if(decorator instanceof DateGridOutlineDecorator){
                    mainDateArea.removeDecorator((Decorator)decorator);
                }
            }
            
            mainDateArea.addDecorators(availabilitiesToFilter);
            
        }
        
    }
    
    public Set<DateGridOutlineDecorator> getAvailabilityDecorators(){
        return availabilityDecorators;
    }

    /**
     * Reloads the themes for the location, rebuilds the container, and reattaches the header
     * listener and background decorator.
     */
    public void recreateCalendar(SchedulingLocation location) {

        try {
            if (false) {
                throw (IOException) null;
            }
            loadThemes(location);        
        } catch (IOException ex) {
            logger.info("Couldn't update GUI");
        }

        mainCalendarContainer.recreateAll();
        monitorDateAreaNorthHeader();
        setBackgroundDecorator();        
    }

    //on location selected
    final void jComboBox1ActionPerformed(ActionEvent evt) {
    	
        // Uses equals, so choosing an equal location does nothing; otherwise switches and
        // recreates the calendar for it.
        if (selectedLocation == null ||
                !selectedLocation.equals((SchedulingLocation) jComboBox1.getSelectedItem())) {
            
            setSelectedLocation((SchedulingLocation) jComboBox1.getSelectedItem(), false);
            recreateCalendar(selectedLocation);
        }
    }

    /**
     * Performs the reload deferred while hidden, and reloads the in-clinic list if it is visible.
     */
    final void formComponentShown(ComponentEvent evt) {
        if (updatePending) {
            refreshMainCalendar();
            if (inClinicPanel != null && inClinicPanel.isVisible()) {
                inClinicPanel.loadInClinicEvents();
            }
        }
    }

    final void jMenuItem5ActionPerformed(ActionEvent evt) {
        //the user has decided to link a client to the event
        linkClientToEvent(interactedActivity, false, false);
    }

    public void linkClientToEvent(SchedulingActivity activity, boolean makeQuick, boolean isAvailability) {
           
    	// Lets the user pick a client; the modal dialog has closed before the static getters below
    	// read the choice.
    	final SingleSelectDialog singleDialogObj = schedulingController.showSelectClientDialog(GUIUtil.getOMSParentFrame(), null, true, false);
        singleDialogObj.addWindowListenerToBringDialogToFront();
        singleDialogObj.setVisible(true);
        
        //get the selected item
        final ExternalSchedulingEntity client = (ExternalSchedulingEntity) SingleSelectDialog.getSelectedItem();

        //if the user selected a client, modify the event accordingly
        if (!SingleSelectDialog.isActionCancelled() && client != null) {
            List linkedCarePlanTasks = null;
        	//register the id of the newly appointed recordID to be our clientID
            long clientId = Long.valueOf(client.getEntityCategory().split("_")[1]);
            
            // Activities keep the client id in their colour index.
            activity.setColorIndex((int) clientId);
            
            Map eventReferralInformation = getSchedulingController().getClientEventReferralData(clientId, getInstance().isAutomaticallyPopulateReferralSourceInformation());
            if(eventReferralInformation != null){
                linkedCarePlanTasks = (List) eventReferralInformation.get(Interaction.class);
                
                TargetedClientInformation targetedClientInformation = (TargetedClientInformation) eventReferralInformation.get(TargetedClientInformation.class);
                if (targetedClientInformation != null){
                    boolean change = true;
                                        
                    // The prompt appears only with the setting on, both referral fields already
                    // set on the event, and either differing from the client's.
                    if(getInstance().isPromtWhenOverwritingReferralSourceInformation()&& activity.getParentId() != null && activity.getReferralSourceId() != null && (!activity.getParentId().equals(targetedClientInformation.getCurrentReferrerTypeId()) || !activity.getReferralSourceId().equals(targetedClientInformation.getCurrentReferralSourceId()))){
                        ReferrerType eventReferrerType = getReferrerType(activity.getParentId());
                        GenericReferralSource eventReferralSource = getGenericReferralSource(activity.getParentId(), activity.getReferralSourceId());
                        
                        ReferrerType clientReferrerType = getReferrerType(targetedClientInformation.getCurrentReferrerTypeId());
                        GenericReferralSource clientReferralSource = getGenericReferralSource(targetedClientInformation.getCurrentReferrerTypeId(), targetedClientInformation.getCurrentReferralSourceId());
                                    
                        String dialogMessage = labels.getString("OVERWRITE_EVENT_REFERRAL_SOURCE_PROMPT_PART1") + " " + eventReferrerType.getTypeName() + " - " + (eventReferralSource != null ? eventReferralSource.getGenericReferralSourceDesc() : "") + labels.getString("OVERWRITE_EVENT_REFERRAL_SOURCE_PROMPT_PART2") + " " + clientReferrerType.getTypeName() + " - " + (clientReferralSource != null ? clientReferralSource.getGenericReferralSourceDesc() : "");
                        int optionSelected = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), dialogMessage, labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        // Choosing No or closing the dialog keeps the event's own referral source.
                        if(optionSelected != JOptionPane.YES_OPTION){
                            change = false;
                        }                        
                    }
                    
                    if(change){
                        client.setCurrentReferrerTypeId(targetedClientInformation.getCurrentReferrerTypeId());
                        client.setCurrentReferralSourceId(targetedClientInformation.getCurrentReferralSourceId());                            
                        activity.setParentId(targetedClientInformation.getCurrentReferrerTypeId());
                        activity.setReferralSourceId(targetedClientInformation.getCurrentReferralSourceId());
                    }
                }
            }
                   
        	//add the client category to the activity
            activity.getCategories().add(client.getEntityCategory());
            //set their quickadd-ability
            activity.setReadOnly(((TargetedClientInformation) client).isQuickAdd());
            //set their photo onto the activity
            activity.setImageData(((TargetedClientInformation) client).getPhoto());
            //set their clients name onto the activity
            activity.setDisplayName(((TargetedClientInformation) client).getDisplayName());
            //set their phone number into the activity
            activity.setLocation(((TargetedClientInformation) client).getPhoneNumber());
            //set their work phone number as our contact number
            activity.setContact(((TargetedClientInformation) client).getWorkTelephoneNo());
            //set their mobile number as our phone number
            activity.setPhone(((TargetedClientInformation) client).getMobileTelephoneNo());
            //the email field holds the alternate contact name
            activity.setEmail(((TargetedClientInformation) client).getAlternateContactName());
            //the url field holds the alternate contact phone number
            activity.setUrl(((TargetedClientInformation) client).getAlternateContactPhoneNo());
            //the confirmed field holds whether the alternate contact is primary
            activity.setConfirmed(((TargetedClientInformation) client).isAlternateContactPrimary());
            activity.setPriority(((TargetedClientInformation) client).getAlternateContactRelationshipId());
            CreateOrUpdateEventDialog dialogObj;
            try {
            	// The arguments and types must line up exactly: frame, modal, activity, zone, no
            	// range, the client, a flag, care plan tasks, makeQuick, no date, and true.
            	dialogObj = (CreateOrUpdateEventDialog) ConstructorUtils.invokeExactConstructor(java.lang.Class.forName(getInstance().getCreateOrUpdateEventDialogClass()),
                        new Object[]{GUIUtil.getOMSParentFrame(), true, activity, timezone, null, client, false, linkedCarePlanTasks, makeQuick, null, true},
                        new Class[]{java.awt.Frame.class, boolean.class, SchedulingActivity.class, TimeZone.class, MutableDateRange.class, ExternalSchedulingEntity.class, boolean.class, List.class, boolean.class, java.lang.Long.class, boolean.class});
                dialogObj.addWindowListenerToBringDialogToFront();
                dialogObj.setVisible(true);
            } catch (Exception ex) {
                logger.error("Unable to instantiate CreateOrUpdateEventDialog", ex);
            }
        }
    }

    /**
     * Refills the combo box like populateSchedulingLocations, but without filter preferences or
     * selection.
     */
    private void readyAllLocations() {
    
        final Set sl = new HashSet();
        //add the known locations
        sl.addAll(schedulingLocations);
        //add all/all locations
        if (schedulingLocations.size() > 1) {
            final Set ac = new HashSet();
            final Set rc = new HashSet();
            for (SchedulingLocation s : schedulingLocations) {
                if (s.getActiveCalendars() != null) {
                    ac.addAll(s.getActiveCalendars());
                }
                if (s.getResourceCalendars() != null) {
                    rc.addAll(s.getResourceCalendars());
                }
            }
            //show all locations only if we're allowed to
            if (allowViewingAllLocations) {
                sl.add(new SchedulingLocation(0, labels.getString("ALL_LOCATION_LABEL"), "", ac, rc));
            }
        }
        //now put the schedulingLocations into our combobox
        final Object[] locationObjectArray = sl.toArray();
        //sort the locations
        Arrays.sort(locationObjectArray);
        jComboBox1.setModel(new DefaultComboBoxModel(locationObjectArray));
    
    }

    /**
     * Availability mode removes the All entry and locations without availability; schedule mode
     * restores the full list and reselects the current location.
     */
    private void updateLocationsList() {
    
        if (availabilityShowing) {
            Collection<SchedulingLocation> toBeRemoved = new ArrayList();
            for (int i = 0; i < jComboBox1.getItemCount(); i++) {
                SchedulingLocation location = (SchedulingLocation) jComboBox1.getItemAt(i);
                if (location.getLocationId() == 0 || !location.hasAvailability()) {
                    toBeRemoved.add(location);
                }
            }
            
            for (SchedulingLocation location : toBeRemoved) {
                jComboBox1.removeItem(location);
            }
        }
        else {
            //put all locations back into the combobox
            readyAllLocations();
            //put our currently selected location back into the combobox
            jComboBox1.setSelectedItem(selectedLocation);
        }
    }

    /**
     * Advances the event one status step: 0, 2, 4 or 8 go to 5, then 5 to 9, 9 to 6 and 6 to 7;
     * any other type becomes 0. The notification is worked out from the old type before the
     * activity changes.
     */
    final void jMenuItem3ActionPerformed(ActionEvent evt) {
    
        // The start in the default zone feeds the same-date and today checks of
        // getEventNotification.
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(interactedActivity.getStartDate());
        String category = null;
        if (interactedActivity.getCategories().size() > 0) {
            category = (String) interactedActivity.getCategories().toArray()[0];
        }
        //advance the event type to its next state
        int type = 0;
        if (interactedActivity.getType() == 2 || interactedActivity.getType() == 0 
                || interactedActivity.getType() == 4 || interactedActivity.getType() == 8) {
            type = 5;
        }
        else if (interactedActivity.getType() == 5) {
            type = 9;
        }
        else if (interactedActivity.getType() == 9) {
            type = 6;
        }
        else if (interactedActivity.getType() == 6) {
            type = 7;
        }
        EventNotification eventNotification = getEventNotification(interactedActivity.getInstanceId(), interactedActivity.getSeriesId(), interactedActivity.getType(), type, beginCal, interactedActivity.getCalendarId(), category);
        
        interactedActivity.setType(type);
        modifyEvent(interactedActivity, false, eventNotification, null, false, false, false, null, null);
    }

    final void jMenuItem6ActionPerformed(ActionEvent evt) {
    
        schedulingController.showEventHistoryDialog(GUIUtil.getOMSParentFrame(), interactedActivity.getInstanceId(), interactedActivity.getSeriesId());
    }

    final void jMenuItem7ActionPerformed(ActionEvent evt) {
        schedulingController.showCreateOrUpdateEventDialog(GUIUtil.getOMSParentFrame(), interactedActivity, true, null, null);
    }

    final void jToggleButton1ActionPerformed(ActionEvent evt) {
        quickAddFilter = (jToggleButton1.isSelected() ? (new CategoryFilter(new Category("QUICKADD", "QUICKADD"), false, false)) : null);
        updateSchedulingFilters();
    }

    final void jToggleButton2ActionPerformed(ActionEvent evt) {
        if (jToggleButton2.isSelected()) {
            String filterName = "ONLINEBOOKING";   
            if(isAvailabilityShowing()){
                filterName = "ONLINEAVAILABILITY";
            }            
            
            onlineBookingFilter = new CategoryFilter(new Category(filterName, filterName), false, false);
        }
        else {
            onlineBookingFilter = null;
        }
        updateSchedulingFilters();
    }

    /**
     * Sets status 9 directly and saves with editUsingClient true.
     */
    final void jMenuItem9ActionPerformed(ActionEvent evt) {
    
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(interactedActivity.getStartDate());
        String category = null;
        if (interactedActivity.getCategories().size() > 0) {
            category = (String) interactedActivity.getCategories().toArray()[0];
        }
        int type = 9;
        EventNotification eventNotification = getEventNotification(interactedActivity.getInstanceId(), interactedActivity.getSeriesId(), interactedActivity.getType(), type, beginCal, interactedActivity.getCalendarId(), category);
        
        interactedActivity.setType(type);
        modifyEvent(interactedActivity, false, eventNotification, null, false, false, true, null, null);
    }

    /**
     * Action 2 starts the two-step journal retrieval for linking; the event information is set
     * first.
     */
    final void linkJournalEntriesMenuItemActionPerformed(ActionEvent evt) {
    
        action = 2;
        setSelectedEventInformation(interactedActivity);
        schedulingController.retrieveLinkedJournalNotes(interactedActivity.getInstanceId(), interactedActivity.getSeriesId(), interactedActivity.isTentative(), this);
    }

    /**
     * Action 3 starts the same retrieval for viewing.
     */
    final void jMenuItem11ActionPerformed(ActionEvent evt) {
    
        action = 3;
        setSelectedEventInformation(interactedActivity);
        schedulingController.retrieveLinkedJournalNotes(interactedActivity.getInstanceId(), interactedActivity.getSeriesId(), interactedActivity.isTentative(), this);
    }

    /**
     * The event information must exist before the dialog reads its client id.
     */
    final void jMenuItem12ActionPerformed(ActionEvent evt) {    
        setSelectedEventInformation(interactedActivity);        
        showCreateJournalEntryDialog(null, true);
    }

    final void joinVideoConferenceMenuItemActionPerformed(ActionEvent evt) {
        launchVideoConference();
    }

    /**
     * Opens the session URL in the browser when possible; otherwise, when OMSUtil reports the
     * local application installed, opens the client's file there.
     */
    private void launchVideoConference(){
        if (Desktop.isDesktopSupported() && interactedActivity.getVideoSession().getVideoConferenceUrl() != null && !interactedActivity.getVideoSession().getVideoConferenceUrl().isEmpty()) {
            GUIUtil.openURLInBrowser(interactedActivity.getVideoSession().getVideoConferenceUrl());
        } else if (OMSUtil.isNoahInstalledOnLocalComputer()) {
            GUIUtil.openClientFileInNoah(interactedActivity.getColorIndex());
        }
    }

    /**
     * Looks up the client locally, then on the server, and sends the instructions as notification
     * type 6 by e-mail, text, or the combined call for any other recipient mix.
     */
    final void sendVideoConferenceInstructionsMenuItemActionPerformed(ActionEvent evt) {
        Long clientId = Long.valueOf(((String) interactedActivity.getCategories().toArray()[0]).split("_")[1]);
        ExternalSchedulingEntity client = (clientId != null ? getSchedulingController().getExternalSchedulingEntity(clientId, true): null);
        
        if(client == null && clientId != null){
            client = getSchedulingController().getExternalSchedulingEntityFromServer(clientId);
        }
        
        if (client != null) {
            
            TargetedClientInformation contact = (TargetedClientInformation) client;
            User therapist = OMSUtil.getGlobalSettings().getUser(new UserID(getInstance().getLoggedOnUser().getBranchId(), OMSUtil.getGlobalSettings().getSchedulingCalendar(interactedActivity.getCalendarId()).getUserId()));
            SendVideoConferenceDialog dialog = new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(), true, OMSUtil.getGuiLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_DIALOG_TITLE"), OMSUtil.getGuiLabels().getString("SEND_BUTTON"), OMSUtil.getGuiLabels().getString("CANCEL_BUTTON"), contact, therapist, interactedActivity.getVideoSession(), false);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);

            if (!dialog.getOpen() && dialog.getConfirmed()) {
                VideoConferenceSession session = dialog.getSession();

                interactedActivity.setVideoSession(session);
                setSelectedEventInformation(interactedActivity);
                selectedEventInformation.setPersonsToSendNotificationsTo(dialog.getAllRecipients());

                if (!dialog.getEmailRecipients().isEmpty() && dialog.getTextRecipients().isEmpty()) {
                    getInstance().getSchedulingController().sendEmailNotification(selectedEventInformation, 6, this);
                } else if (dialog.getEmailRecipients().isEmpty() && !dialog.getTextRecipients().isEmpty()) {
                    getInstance().getSchedulingController().sendSMSNotification(selectedEventInformation, 6, this);
                } else {
                    getInstance().getSchedulingController().sendEmailAndSMSNotification(selectedEventInformation, 6, this);
                }
            }
        } 
    }


    // ---- members from SchedulingMainPanel.9.java















	/**
	 * This method is invoked when the Initiate Video Conference menu item is
	 * clicked.
	 * 
	 * @param evt
	 *            The event for the corresponding menu item being clicked.
	 */
	final void initiateVideoConferenceMenuItemActionPerformed(ActionEvent evt) {
		// get the client id for the selected activity
		Long clientIdToDisplay = Long.valueOf(((String) interactedActivity.getCategories().toArray()[0]).split("_")[1]);
		// Local cache first, then the server.
		ExternalSchedulingEntity selectedEntity = clientIdToDisplay != null
				? getSchedulingController().getExternalSchedulingEntity(clientIdToDisplay, true) : null;

		if (selectedEntity == null && clientIdToDisplay != null)
			selectedEntity = getSchedulingController().getExternalSchedulingEntityFromServer(clientIdToDisplay);

		if (selectedEntity != null) {
			TargetedClientInformation recipientInfo = (TargetedClientInformation) selectedEntity;
			User hostUser = OMSUtil.getGlobalSettings().getUser(new UserID(getInstance().getLoggedOnUser().getBranchId(),
					OMSUtil.getGlobalSettings().getSchedulingCalendar(interactedActivity.getCalendarId()).getUserId()));

			SendVideoConferenceDialog dialog =
					new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(), true,
							OMSUtil.getGuiLabels().getString("INITIATE_VIDEOCONFERENCE_DIALOG_TITLE"),
							OMSUtil.getGuiLabels().getString("START_LABEL"), OMSUtil.getGuiLabels().getString("CANCEL_BUTTON"),
							recipientInfo, hostUser, null, false);

			dialog.addWindowListenerToBringDialogToFront();
			dialog.setVisible(true);

			if (!dialog.getOpen() && dialog.getConfirmed()) {
				VideoConferenceSession updatedSession = dialog.getSession();
				// The recurring flag is what setSelectedEventInformation and convertActivity
				// report as telehealth.
				interactedActivity.setRecurring(true);
				interactedActivity.setVideoSession(updatedSession);
				interactedActivity.setExtraData(dialog.getAllRecipients());

				Calendar eventStartTime = Calendar.getInstance();
				eventStartTime.setTime(interactedActivity.getStartDate());

				String timelineId = null;
				if (interactedActivity.getCategories().size() > 0)
					timelineId = (String) interactedActivity.getCategories().toArray()[0];

				// The notification is computed for a move to status 9.
				EventNotification notification = getEventNotification(interactedActivity.getInstanceId(),
						interactedActivity.getSeriesId(), interactedActivity.getType(),
						9, eventStartTime,
						interactedActivity.getCalendarId(), timelineId);

				// 0 when the dialog lists no recipients, else 1 e-mail, 2 text, 3 both; passed
				// with notification type 6.
				int sendNotification = 0;
				if ((!dialog.getEmailRecipients().isEmpty()) && dialog.getTextRecipients().isEmpty()) // Email
					sendNotification = 1;
				else if (dialog.getEmailRecipients().isEmpty() && (!dialog.getTextRecipients().isEmpty())) // Text
					sendNotification = 2;
				else if ((!dialog.getEmailRecipients().isEmpty()) && (!dialog.getTextRecipients().isEmpty())) // Email and Text
					sendNotification = 3;

				modifyEvent(interactedActivity, false, notification, null, false, false, false, sendNotification, 6);
				launchVideoConference();
			}
		}
	}

	/**
	 * The start date is expressed in the activity location's zone from the global settings.
	 */
	public void setSelectedEventInformation(SchedulingActivity activity) {
		selectedEventInformation = new EventInformation();
		selectedEventInformation.setEventId(activity.getInstanceId());
		selectedEventInformation.setRecurrenceId(activity.getSeriesId());
		selectedEventInformation.setEventTypeId(activity.getEventType2().getEventTypeId());
		selectedEventInformation.setClientId(activity.getColorIndex());
		selectedEventInformation.setTelehealth(activity.isRecurring());
		selectedEventInformation.setVideoConferenceSession(activity.getVideoSession());
		selectedEventInformation.setLocationID(activity.getSchedulingLocation());
		Calendar startCal = Calendar.getInstance(TimeZone
				.getTimeZone(
						OMSUtil.getGlobalSettings().getSchedulingLocation(activity.getSchedulingLocation()).getLocationTimezoneStr()));
		startCal.setTime(activity.getStartDate());
		selectedEventInformation.setStartDate(startCal);
	}

	/**
	 * Returns the client's entries of linkable types not already linked, each id once; the HashSet
	 * does not keep the journal's order.
	 */
	public List<ClientJournalEntry> getLinkableJournalNotes(List<ClientJournalEntry> configuredJournalEntries) {
		Set<ClientJournalEntry> linkableJournalNotes = new HashSet<>();
		if (journalEntries != null) {
			for (ClientJournalEntry clientJournalEntry : journalEntries) {
				if (OMSUtil.getGlobalSettings().getClientJournalEntryType(
						clientJournalEntry.getEntryType()).isLinkableToEvent() &&
						configuredJournalEntries.stream().noneMatch(entry -> entry
								.getClientJournalEntryID() == clientJournalEntry.getClientJournalEntryID()) &&
						linkableJournalNotes.stream().noneMatch(entry -> entry
								.getClientJournalEntryID() == clientJournalEntry.getClientJournalEntryID())) {
					linkableJournalNotes.add(clientJournalEntry);
				}
			}
		}

		return new ArrayList<>(linkableJournalNotes);
	}

	/**
	 * Creates a dialog for the client journal entry.
	 * 
	 * @param selectedClientJournal The journal entry shown in the dialog, or null.
	 * @param userHasPermission     Passed on to the journal entry dialog.
	 */
	protected void showCreateJournalEntryDialog(ClientJournalEntry selectedClientJournal, boolean userHasPermission) {
		journalEntryDialog = new JournalEntryDialog(GUIUtil.getOMSParentFrame(), true,
				new ClientID((int) getLoggedOnUser().getBranchId(), selectedEventInformation.getClientId().intValue()),
				selectedClientJournal, getLoggedOnUser(), null, userHasPermission, false, 0L, this);
		// Listening lets the dialog's journal and snippet requests reach propertyChange.
		journalEntryDialog.addPropertyChangeListener(this);
		journalEntryDialog.initTextFeatures();
		journalEntryDialog.addWindowListenerToBringDialogToFront();
		journalEntryDialog.setVisible(true);
	}

	/**
	 * Links and unlinks the client journal entries based on what is selected and
	 * unselected.
	 * 
	 * @param eventInformation       The EventInformation object containing the
	 *                               client ID.
	 * @param addedClientJournals    A list of client journal entries that have been
	 *                               selected to be linked.
	 * @param removedClientJournals  A list of client journal entries that have been
	 *                               unselected and thus should be unlinked.
	 * @param linkedClientJournalEnt The journal entry passed along with the
	 *                               request.
	 */
	private void linkOrUnlinkJournalEntries(EventInformation eventInformation, List<ClientJournalEntry> addedClientJournals,
			List<ClientJournalEntry> removedClientJournals, ClientJournalEntry linkedClientJournalEnt) {
		List<Long> addedClientJournalIDs = new ArrayList<>();
		// collect up the chosen journal note IDs if any
		for (ClientJournalEntry clientJournalEntry : addedClientJournals)
			addedClientJournalIDs.add(clientJournalEntry.getClientJournalEntryID());
		List<Long> removedClientJournalIDs = new ArrayList<>();
		// collect up the unchosen journal note IDs if any
		for (ClientJournalEntry clientJournalEntry : removedClientJournals)
			removedClientJournalIDs.add(clientJournalEntry.getClientJournalEntryID());
		// action 4 makes handleSuccess treat the result as the event's linked notes.
		action = 4;
		schedulingController.linkOrUnlinkJournalNote(
				new ClientID((int) (getLoggedOnUser().getBranchId()), eventInformation.getClientId().intValue()),
				eventInformation, addedClientJournalIDs, removedClientJournalIDs, linkedClientJournalEnt, this);
	}

	/**
	 * This method is invoked when the Pin Event menu item is clicked.
	 * 
	 * @param evt
	 *            The event for the corresponding menu item being clicked.
	 */
	final void pinEventMenuItemActionPerformed(ActionEvent evt) {
		// With an event already pinned, a warning shows its title, start and location and asks
		// whether to replace it.
		boolean proceed = (pinnedActivity == null);
		if (!proceed) {
			StringBuilder builder = new StringBuilder();
			builder.append(OMSUtil.getGuiLabels().getString("DELETE_PINNED_EVENT_FIRST_MESSAGE"));
			builder.append(pinnedActivity.getDisplayTitle() + "<br>"); // title
			SimpleDateFormat dateFormat = new SimpleDateFormat(OMSUtil.getGuiLabels().getString("GENERIC_DATE_TIME_FORMAT"));
			// Times show in the selected location's zone, or the default zone in the All view.
			if (selectedLocation.getLocationId() != 0)
				dateFormat.setTimeZone(TimeZone.getTimeZone(selectedLocation.getLocationTimezoneStr()));
			builder.append(dateFormat.format(pinnedActivity.getStartDate().getTime()) + "<br>"); // date and time
			builder.append(OMSUtil.getGlobalSettings().getSchedulingLocation(pinnedActivity.getSchedulingLocation()).toString()
					+ "<br>"); // location
			builder.append(OMSUtil.getGuiLabels().getString("REPLACE_PINNED_EVENT_MESSAGE"));

			JPanel panel = new JPanel(new MigLayout("insets 0 0 0 60", "[]", "[]"));
			panel.setPreferredSize(new Dimension(520, 140));
			JLabel label = new JLabel(builder.toString());
			label.setHorizontalAlignment(SwingConstants.CENTER);
			panel.add(label, "aligny top");
			int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), panel,
					OMSUtil.getGuiLabels().getString("INPUT_FIELD_WARNING_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
			proceed = (option == JOptionPane.YES_OPTION);
		}

		if (proceed) {
			setPinnedActivity(interactedActivity);
		}
	}

	/**
	 * This method is invoked when the Send Forms Request menu item is clicked.
	 *
	 * @param evt
	 *            The event for the corresponding menu item being clicked.
	 */
	final void sendFormsRequestMenuItemActionPerformed(ActionEvent evt) {
		// Without a category the wizard receives a null client id.
		Long clientIdToDisplay =
				interactedActivity.getCategories().size() > 0 ? Long.valueOf(((String) interactedActivity
						.getCategories().toArray()[0]).split("_")[1]) : null;

		Calendar eventStartTime = Calendar.getInstance();
		eventStartTime.setTimeInMillis(interactedActivity.getStartDate().getTime());

		SchedulingMainPanel.getInstance().getSchedulingController()
				.showSendFormsRequestWizardDialog(clientIdToDisplay, interactedActivity.getInstanceId(),
						interactedActivity.getSeriesId(), interactedActivity.getEventType2().getOnlineFormTemplateRepositoryIds(),
						eventStartTime, interactedActivity.getSchedulingLocation());
	}

	/**
	 * Toggles the main calendar between showing availability and showing the
	 * schedule.
	 * 
	 * @param evt
	 *            The event for the toggle button being pushed.
	 */
	final void jToggleButton3ActionPerformed(ActionEvent evt) {

		// Switches mode and adapts menu, shape templates, filter controls, location list and
		// decorators before reloading.
		availabilityShowing = !availabilityShowing;
		jMenuItem6.setVisible(!availabilityShowing);

		jToggleButton3.setToolTipText(labels.getString(availabilityShowing ? "SHOW_SCHEDULE_BUTTON_LABEL"
				: "SHOW_AVAILABILITY_BUTTON_LABEL"));
		jMenuItem1.setText(labels.getString(availabilityShowing ? "DELETE_AVAILABILITY_MENU_ITEM" : "DELETE_EVENT_MENU_ITEM"));

		activityAShapeBean1.setTitleTemplate(availabilityShowing ? "$startTime$ - $endTimeExcl$" : schedulerEventTitleTemplate);
		activityAShapeBean1.setTextTemplate(availabilityShowing ? "" : schedulerEventTextTemplate);

		filteringPanel.setControlsEnabled(availabilityShowing);

		updateLocationsList();
		if (availabilityShowing) {
			// Entering availability mode removes the schedule's availability outlines.
			setAvailabilityDecorators(null, true);
		}

		setBackgroundDecorator();
		refreshMainCalendar();
	}

	/**
	 * Unhooks the model from this component effectively detaching it from any
	 * further event reporting, and terminates the scheduling session.
	 */
	public void handleComponentRemoved() {
		schedulingModel.removePropertyChangeListener(this);
		schedulingModel.removePropertyChangeListener(schedulingToolbarPanel1);
		schedulingModel.removePropertyChangeListener(annualCalendarPanel);
		schedulingController.terminateSession();
	}

	/**
	 * Asks the user to confirm an event modification and passes it on to the
	 * scheduling controller.
	 * <p>
	 * For a repeating event the user chooses which instances are modified.
	 * 
	 * @param newActivity               The modified activity.
	 * @param telehealthTipShowed       True to ask the user to confirm the
	 *                                  modification of a non-repeating event.
	 * @param eventNotification         Notification object associated with this
	 *                                  event modification.
	 * @param enableReminder            If 3 for an activity of type 0, 2 or 8, the
	 *                                  client may be notified of the change.
	 * @param continueWithNonOverlapped Passed on to the scheduling controller.
	 * @param skipPhotoIdVerification   Passed on to the scheduling controller.
	 * @param editUsingClient           Passed on to the scheduling controller.
	 * @param onlineRequestAllowed      The notification type to use, or null to
	 *                                  determine it here.
	 * @param changeOrder               Passed on to the scheduling controller.
	 * @return True if activity is modified false in other cases.
	 */
	public boolean modifyEvent(SchedulingActivity newActivity, boolean telehealthTipShowed,
			EventNotification eventNotification, Integer enableReminder, boolean continueWithNonOverlapped,
			boolean skipPhotoIdVerification, boolean editUsingClient, Integer onlineRequestAllowed, Integer changeOrder) {

		boolean proceed = false;
		Object scope = null;
		boolean result = false;

		// Single events proceed unless confirmation is asked for; repeating events need a chosen
		// scope, and cancelling that choice returns false.
		if (newActivity.getRecurrencePattern() == null) {
			if (telehealthTipShowed) {
				int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
						labels.getString("CONFIRM_MODIFICATION_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				proceed = (option == JOptionPane.YES_OPTION);
			} else
				proceed = true;
		} else {
			Object[] options = { labels.getString("MODIFIER_THIS_INSTANCE"), labels.getString("MODIFIER_ALL_INSTANCES"),
					labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES"), labels.getString("MODIFIER_THIS_AND_FUTURE_INSTANCES") };
			scope = GUIUtil.showOMSInputDialog(GUIUtil.getOMSParentFrame(),
					labels.getString("CONFIRM_REPEAT_EVENT_MODIFICATION_PROMPT"),
					labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
			if (scope != null) {
				if (scope.equals(labels.getString("MODIFIER_THIS_INSTANCE")))
					scope = "THIS_INSTANCE";
				else if (scope.equals(labels.getString("MODIFIER_ALL_INSTANCES")))
					scope = "THIS_AND_ALL";
				else if (scope.equals(labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES")))
					scope = "THIS_AND_PRIOR";
				else
					scope = "THIS_AND_FUTURE";

				proceed = true;
			}
		}

		if (proceed) {
			// Types 3 and 1 ask whether rescheduling is required and store the answer in the
			// external flag.
			if (newActivity.getType() == 3 || newActivity.getType() == 1) {
				int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
						labels.getString("RESCHEDULING_REQUIRED_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				newActivity.setExternal(option == JOptionPane.YES_OPTION);
			} else
				newActivity.setExternal(false);

			boolean moving = newActivity.getType() == 3;
			boolean changeFromTelehealthToAppt = enableReminder != null && enableReminder.intValue() == 3
					&& (newActivity.getType() == 2 || newActivity.getType() == 0 || newActivity.getType() == 8);
			Integer type = onlineRequestAllowed;
			// Without a given type, only a move (type 3) or a change from telehealth
			// (enableReminder 3 on type 0, 2 or 8) asks getAppointmentNotificationType; otherwise
			// 0.
			if (type == null) {
				type = (!moving && !changeFromTelehealthToAppt) ? 0
						: getAppointmentNotificationType(newActivity, moving, changeFromTelehealthToAppt, false);
			}
			result = schedulingController.modifyEvent(newActivity, (String) scope, false, instance, false,
					eventNotification, type, continueWithNonOverlapped, skipPhotoIdVerification, editUsingClient, changeOrder);
		}

		return result;
	}

	/**
	 * Offers to notify the client of the activity by e-mail and/or text message.
	 * 
	 * @return 0 if no notification is sent, 1 for e-mail, 2 for text message and
	 *         3 for both.
	 */
	public int getAppointmentNotificationType(SchedulingActivity activity, boolean moving, boolean isTypeChangedFromTelehealth,
			boolean isModified) {
		// Reminders are looked up on the trip of the activity's location.
		boolean appointmentRemindersEnabled = OMSUtil.getGlobalSettings()
				.getTrip(OMSUtil.getGlobalSettings().getTripIdByLocationId(activity.getSchedulingLocation()).intValue())
				.isAppointmentRemindersEnabled();

		// A dialog is considered for a telehealth event, or a future event whose type and trip
		// allow reminders, and only with a client category.
		boolean result = (activity.isRecurring() || (appointmentRemindersEnabled
				&& activity.getStartDate().getTime() > (new Date().getTime())
				&& activity.getEventType2().isReminderEnabled())) && activity.getCategories().size() > 0;

		int sendNotification = 0;
		if (result) {
			Long clientIdToDisplay =
					activity.getCategories().size() > 0 ? Long.valueOf((((String) activity.getCategories().toArray()[0]).split("_"))[1])
							: null;
			ExternalSchedulingEntity selectedEntity = clientIdToDisplay != null
					? getSchedulingController().getExternalSchedulingEntity(clientIdToDisplay, true) : null;

			if (selectedEntity == null && clientIdToDisplay != null)
				selectedEntity = getSchedulingController().getExternalSchedulingEntityFromServer(clientIdToDisplay);

			// PROMPT or ALWAYS always offer the dialog; otherwise only sort index 2 with a move or
			// telehealth change does.
			if (selectedEntity != null && (emailAndSmsNotificationBehaviour.equalsIgnoreCase("PROMPT")
					|| emailAndSmsNotificationBehaviour.equalsIgnoreCase("ALWAYS")
					|| (activity.getSortIndex() == 2 && (moving || isTypeChangedFromTelehealth)))) {
				// Launch Send Notification dialog when the event is modified.
				if (activity.isRecurring() && !isModified && !moving) {
					User hostUser = OMSUtil.getGlobalSettings().getUser(new UserID(getInstance().getLoggedOnUser().getBranchId(),
							OMSUtil.getGlobalSettings().getSchedulingCalendar(activity.getCalendarId()).getUserId()));
					sendOrStartVideoConferenceSessionDialog =
							new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(), true,
									OMSUtil.getGuiLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_DIALOG_TITLE"),
									OMSUtil.getGuiLabels().getString("SEND_BUTTON"),
									OMSUtil.getGuiLabels().getString("PROCEED_WITHOUT_SENDING_BUTTON"),
									(TargetedClientInformation) selectedEntity, hostUser, activity.getVideoSession(), false);

					sendOrStartVideoConferenceSessionDialog.addWindowListenerToBringDialogToFront();
					sendOrStartVideoConferenceSessionDialog.setVisible(true);

					// getOpen false means the dialog was closed; only a confirmed close sets
					// recipients, session and type.
					if (!sendOrStartVideoConferenceSessionDialog.getOpen()) {
						if (sendOrStartVideoConferenceSessionDialog.getConfirmed()) {
							activity.setExtraData(sendOrStartVideoConferenceSessionDialog.getAllRecipients());
							activity.setVideoSession(sendOrStartVideoConferenceSessionDialog.getSession());
							if (!sendOrStartVideoConferenceSessionDialog.getEmailRecipients().isEmpty()
									&& sendOrStartVideoConferenceSessionDialog.getTextRecipients().isEmpty()) // Email
								sendNotification = 1;
							else if (sendOrStartVideoConferenceSessionDialog.getEmailRecipients().isEmpty()
									&& !sendOrStartVideoConferenceSessionDialog.getTextRecipients().isEmpty()) // Text
								sendNotification = 2;
							else if (!sendOrStartVideoConferenceSessionDialog.getEmailRecipients().isEmpty()
									&& !sendOrStartVideoConferenceSessionDialog.getTextRecipients().isEmpty()) // Email and Text
								sendNotification = 3;
						}
					}
				} else {
					sendNotificationDialog =
							new SendNotificationDialog(GUIUtil.getOMSParentFrame(), true,
									OMSUtil.getGuiLabels().getString("SEND_NOTIFICATION_DIALOG_TITLE"),
									OMSUtil.getGuiLabels().getString("SEND_BUTTON"),
									OMSUtil.getGuiLabels().getString("PROCEED_WITHOUT_SENDING_BUTTON"),
									(TargetedClientInformation) selectedEntity);

					sendNotificationDialog.addWindowListenerToBringDialogToFront();
					sendNotificationDialog.setVisible(true);

					if (!sendNotificationDialog.getOpen()) {
						if (sendNotificationDialog.getConfirmed()) {
							activity.setExtraData(sendNotificationDialog.getAllRecipients());
							if ((!sendNotificationDialog.getEmailRecipients().isEmpty())
									&& sendNotificationDialog.getTextRecipients().isEmpty()) // Email
								sendNotification = 1;
							else if (sendNotificationDialog.getEmailRecipients().isEmpty()
									&& (!sendNotificationDialog.getTextRecipients().isEmpty())) // Text
								sendNotification = 2;
							else if ((!sendNotificationDialog.getEmailRecipients().isEmpty())
									&& (!sendNotificationDialog.getTextRecipients().isEmpty())) // Email and Text
								sendNotification = 3;
						}
					}
				}
			}
		}

		// Reset the notification dialogs after they were closed by the user.
		sendOrStartVideoConferenceSessionDialog = null;
		sendNotificationDialog = null;

		return sendNotification;
	}

	/**
	 * Updates the online booking details through the scheduling controller.
	 */
	public void updateOnlineBookingDetails(long bookingID, long externalCalendarID, int externalEventID, boolean wasApproved,
			String rejectionReason, long requestStatus, Integer repeatNumber, VideoConferenceSession videoConferenceSesh,
			List<Object> attendees, boolean shouldExport) {
		schedulingController.updateOnlineBookingDetails(bookingID, externalCalendarID, externalEventID, wasApproved, rejectionReason,
				requestStatus, repeatNumber, videoConferenceSesh, attendees, instance, shouldExport);
	}

	/**
	 * Updates the UI for applications that do or do not leverage online booking.
	 * 
	 * @param isOnlineBooking True if online booking specific components are
	 *                        shown.
	 */
	public void updateUIForOnlineBooking(boolean isOnlineBooking) {
		// Rebuilds shapes and overrides for the new setting; the four listeners are removed first
		// because monitorMainDateArea adds them again.
		logger.info("Updating UI to include/exclude online-booking specific components");
		initShapes();
		mainDateArea.removeDateChangeListener(dateChangeListener);
		mainDateArea.removeInteractionListener(interactionListener);
		mainDateArea.removeActivityDragResizeListener(activityDragResizeListener);
		mainDateArea.removeMouseListener(mouseAdapter);
		monitorMainDateArea();
		jToggleButton2.setVisible(isOnlineBooking);
	}

	public void addSpellCheckerToJTextComponent(JTextComponent componentToWatch) {
		// Without a spell checker nothing is attached.
		if (rapidSAYT != null) {
			rapidSAYT.setTextComponent(componentToWatch);
		}
	}

    // ---- members from SchedulingMainPanel.10.java


  public static ImageIcon loadIcon(String key) {
    // Keys name resource paths in the labels bundle; at design time nothing is loaded and null is
    // returned.
    ImageIcon icon = null;
    if (!Beans.isDesignTime()) {
      icon = new ImageIcon(SchedulingMainPanel.class.getResource(labels.getString(key)));
    }

    return (icon);
  }

  final ImageIcon getCareCreditIcon(Integer status) {
    // No status and status 1 share the pre-approved icon; unknown statuses give null.
    if (status == null) return OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_PRE_APPROVED_16");
    switch (status) {
      case 1:
        return OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_PRE_APPROVED_16");
      case 2:
        return OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_DEFERRED_16");
      case 3:
        return OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON");
    }
    return null; 
  }

  final String loadCareCreditText(Integer status) {
    // Menu text for the quick-screen status: none requests a screen, 1 accepts or declines, 2 and
    // 3 launch; unknown ones give null.
    if (status == null) return labels.getString("REQUEST_QUICKSCREEN_MENU_ITEM");      
    switch (status) {
      case 1:
        return labels.getString("ACCEPT_DECLINE_MENU_ITEM");
      case 2:
        return labels.getString("LAUNCH_CC_APPLICATION_MENU_ITEM");
      case 3:
        return labels.getString("LAUNCH_CARECREDIT_MENU_ITEM");
    }
    return null;
  }

  public static boolean isQaEmailAddressRequired() {
    return qaEmailAddressRequired;
  }

  public static void setQaEmailAddressRequired(boolean required) {
    qaEmailAddressRequired = required;
  }

  public static boolean isCreateClientDoNotMailDefault() {
    return createClientDoNotMailDefault;
  }

  public static void setCreateClientDoNotMailDefault(boolean b) {
    createClientDoNotMailDefault = b;
  }

  public static boolean isCreateClientDoNotEmailDefault() {
    return createClientDoNotEmailDefault;
  }

  public static void setCreateClientDoNotEmailDefault(boolean b) {
    createClientDoNotEmailDefault = b;
  }

  public static boolean isCreateClientDoNotTextDefault() {
    return createClientDoNotTextDefault;
  }

  public static void setCreateClientDoNotTextDefault(boolean b) {
    createClientDoNotTextDefault = b;
  }

  public static boolean isCreateClientDoNotSendCommercialMessagesDefault() {
    return createClientDoNotSendCommercialMessagesDefault;
  }

  public static void setCreateClientDoNotSendCommercialMessagesDefault(boolean b) {
    createClientDoNotSendCommercialMessagesDefault = b;
  }

  public static ResourceBundle getLabels() {
    return labels;
  }

  public JCheckBoxMenuItem[] getStatusCheckBoxes() {
    return statusCheckBoxes;
  }

  public ThemeDateAreaContainer getMainCalendarContainer() {
    return mainCalendarContainer;
  }

  public URL getCalendarServerURL() {
    return calendarServerURL;
  }

  public void setCalendarServerURL(URL calendarServerURL) {
    this.calendarServerURL = calendarServerURL;
  }

  public String getCalendarDomain() {
    return calendarDomain;
  }

  public void setCalendarDomain(String calendarDomain) {
    this.calendarDomain = calendarDomain;
  }

  public SchedulingLocation getDefaultLocation() {
    return defaultLocation;
  }

  public void setDefaultLocation(SchedulingLocation iDefaultLocation) {
    defaultLocation = iDefaultLocation;
  }

  public Collection<SchedulingEventType> getEventTypes() {
    return eventTypes;
  }

  /**
   * Scans all types and keeps the last match; null when none.
   */
  public SchedulingEventType getEventType(long id) {
    SchedulingEventType eventType = null;

    for (SchedulingEventType type : eventTypes) {
      if (type.getEventTypeId() == id) eventType = type;
    }
    return eventType;
  }

  /**
   * The field is assigned before the filters are built, so they see the new types. With no
   * logged-on user or no selected location, the hidden-type setting is null.
   */
  public void setEventTypes(Collection<SchedulingEventType> eventTypes, boolean populateFilters) {
    this.eventTypes = eventTypes;
    if (populateFilters) {
      populateFilterCategoryEventType(convertStringListToArray(loggedOnUser != null && selectedLocation != null ? loggedOnUser.getConfiguration("schedulingFilterByHideEventType-" + selectedLocation.getLocationId(), null) : null)); 
    }
  }

  public Collection<SchedulingEventStatus> getEventStatuses() {
    return eventStatuses;
  }

  /**
   * Gets the activity the user last interacted with (right click, double click or hover).
   */
  public SchedulingActivity getInteractedActivity() {
    return interactedActivity;
  }

  /**
   * Shows the wait cursor on the panel while its calendar is being changed from another thread,
   * and the normal cursor again when the change is done.
   */
  public void setChangingPrimaryPanel(final boolean changing) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        setCursor(changing ? java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR) : java.awt.Cursor.getDefaultCursor());
      }
    });
  }

  /**
   * Gets the popup menu for a right click on an activity of the main date area. While an event is
   * pinned and a date range is selected away from the activity, the click belongs to the paste
   * menu of the date area and the activity gets no menu. Nor does it while the interaction listener
   * already shows the activity's menu for this right click (the click reaches the date area when
   * that menu opens outside the window, or when the popup trigger comes with the release).
   */
  protected JPopupMenu getJPopupMenu(SchedulingActivity activity, EventInformation pinnedEvent, ImmutableDateRange selectionRange) {
    if (jPopupMenu1.isVisible() || pinnedEvent != null && selectionRange != null && !selectionRange.isOverlapping(activity.getBaseDateRange())) {
      return null;
    }
    return jPopupMenu1;
  }

  /**
   * Rebuilds the view forms submenu from the forms generated for the forms requests of the
   * interacted activity; each item opens its form through the controller. The submenu is hidden
   * when no form is found.
   */
  protected void updateViewFormsRequestMenuItems(final SchedulingController controller) {
    viewFormsRequestFormsMenu.removeAll();
    boolean formsAdded = false;
    if (interactedActivity != null && interactedActivity.getAttendees() != null) {
      for (final FormsRequest request : interactedActivity.getAttendees()) {
        // Forms requests with no generated forms are skipped.
        List generatedForms = request.getGeneratedFormsRequestForms(true);
        if (generatedForms == null) {
          continue;
        }
        for (Object generated : generatedForms) {
          final FormsRequestForm form = (FormsRequestForm) generated;
          JMenuItem item = new JMenuItem(form.getTitle(), loadIcon(form.getIcon()));
          item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              controller.displayFormsRequestForm(form, request);
            }
          });
          viewFormsRequestFormsMenu.add(item);
          formsAdded = true;
        }
      }
    }
    viewFormsRequestFormsMenu.setVisible(formsAdded);
  }

  /**
   * Last match wins; null for an unknown id.
   */
  public SchedulingEventStatus getEventStatus(int statusId) {
    SchedulingEventStatus eventStatus = null;

    for (SchedulingEventStatus status : eventStatuses) {
      if (status.getEventStatusId() == statusId) eventStatus = status;
    }
    return eventStatus;
  }

  public void setEventStatuses(Collection<SchedulingEventStatus> stati) {
    this.eventStatuses = stati;
  }

  public Collection<SchedulingResource> getResourcesByResourceType(SchedulingResourceType resourceType) {
    Collection<SchedulingResource> resourceTypeResources = new ArrayList<SchedulingResource>();
    for (SchedulingResource resource : eventResources) {
      if (resource.getResourceTypeId().intValue() == resourceType.getResourceTypeId()) resourceTypeResources.add(resource);
    }
    return resourceTypeResources;
  }

  public SchedulingResource getResource(int resourceId) {
    SchedulingResource resource = null;      
      
    for (SchedulingResource res : eventResources) {
      // Resources are matched on their calendar id.
      if ((res.getCalendarId()).longValue() == resourceId) resource = res;
    }
    return resource;
  }

  public void setResources(Collection<SchedulingResource> resources) {
    this.eventResources = resources;
  }

  public SchedulingResourceType getResourceType(int resourceTypeId) {
    SchedulingResourceType resourceType = null;      
      
    for (SchedulingResourceType rt : this.eventResourceTypes) {
      if (rt.getResourceTypeId() == resourceTypeId) resourceType = rt;
    }
    return resourceType;
  }

  public void setResourceTypes(Collection<SchedulingResourceType> compositeResourceTypeList) {
    this.eventResourceTypes = compositeResourceTypeList;
  }

  public Collection<SchedulingLocation> getSchedulingLocations() {
    return schedulingLocations;
  }
   
  /**
   * Stops at the first location with the id, unlike getLocation.
   */
  public SchedulingLocation getSchedulingLocation(int locationId) {
    SchedulingLocation schedulingLocation = null;      

    boolean done = false;

    Iterator i = schedulingLocations.iterator();
    while (i.hasNext()&&(done==false)) {
      SchedulingLocation loc = (SchedulingLocation) i.next();
      if (loc.getLocationId()==locationId) {
        schedulingLocation = loc;
        done = true;
      }
    }
    return schedulingLocation;
  }

  public SchedulingLocation getSchedulingLocationByTripId(long tripId) {
    SchedulingLocation schedulingLocation = null;      

    boolean done = false;

    Iterator i = schedulingLocations.iterator();
    while (i.hasNext()&&(done==false)) {
      SchedulingLocation loc = (SchedulingLocation) i.next();
      if (loc.getTripId()==tripId) {
        schedulingLocation = loc;
        done = true;
      }
    }
    return schedulingLocation;
  }

  public void setSchedulingLocations(Collection<SchedulingLocation> locations, boolean populate) {
    schedulingLocations = locations;

    // populate refills the combo box and reselects the default location, so the GUI must be built.
    if (populate) {
      populateSchedulingLocations();
    }
  }

  public TimeZone getTimezone() {
    return timezone;
  }

  public void setTimezone(TimeZone iTimezone) {
    timezone = iTimezone;
  }

  public String getDefaultEventTitleTemplate() {
    return this.defaultEventTitleTemplate;
  }

  public void setDefaultEventTitleTemplate(String defaultEventTitleTemplate) {
    // Also resets the scheduler template that jToggleButton3 restores.
    this.defaultEventTitleTemplate = defaultEventTitleTemplate;
    this.schedulerEventTitleTemplate = defaultEventTitleTemplate;
  }

  public String getDefaultEventTextTemplate() {
    return this.defaultEventTextTemplate;
  }

  public void setDefaultEventTextTemplate(String defaultEventTextTemplate) {
    this.defaultEventTextTemplate = defaultEventTextTemplate;
    this.schedulerEventTextTemplate = defaultEventTextTemplate;
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener l) {
    // Listeners go to pcs, which carries the panel's own properties.
    pcs.addPropertyChangeListener(l);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener l) {
    pcs.removePropertyChangeListener(l);
  }

  public SchedulingCalendar getCalendarById(Long calendarId) {
    // Never returns null: an unknown id gives a new empty SchedulingCalendar. allCalendars must be
    // set.
    SchedulingCalendar calendar = new SchedulingCalendar();

    boolean done = false;

    Iterator i = allCalendars.iterator();
    while (i.hasNext()&&(done==false)) {
      SchedulingCalendar cal = (SchedulingCalendar) i.next();
      if (cal.getCalendarId().equals(calendarId)) {
        calendar = cal;
        done = true;
      }
    }
    return calendar;
  }

  public Set<SchedulingCalendar> getAllCalendars() {
    return allCalendars;
  }

  public void setAllCalendars(Set<SchedulingCalendar> allCalendars) {
    this.allCalendars = allCalendars;
  }

  public boolean isAllowViewingAllLocations() {
    return allowViewingAllLocations;
  }

  public void setAllowViewingAllLocations(boolean allowViewingAllLocations) {
    this.allowViewingAllLocations = allowViewingAllLocations;
  }

  public boolean isAllLocationsAsDefault() {
    return this.allLocationsAsDefault;
  }

  public void setAllLocationsAsDefault(boolean allLocationsAsDefault) {
    this.allLocationsAsDefault = allLocationsAsDefault;
  }

  public boolean isClientLocationRequired() {
    return clientLocationRequired;
  }

  public void setClientLocationRequired(boolean locationRequired) {
    this.clientLocationRequired = locationRequired;
  }

  public SchedulingController getSchedulingController() {
    return this.schedulingController;
  }

  public void setSchedulingController(SchedulingController schedulingController) {
    this.schedulingController = schedulingController;
  }

  public OMSControllerInterface getOMSController() {
    return this.omscontroller;
  }

  public void setOMSController(OMSControllerInterface omscontroller) {
    this.omscontroller = omscontroller;
  }

  public String getSchedulingControllerClass() {
    return this.schedulingControllerClass;
  }

  public void setSchedulingControllerClass(String schedulingControllerClass) {
    this.schedulingControllerClass = schedulingControllerClass;
  }

  public List<ReferrerType> getReferrerTypes() {
    return referrerTypes;
  }

  public void setReferrerTypes(List referrerTypes) {
    this.referrerTypes = referrerTypes;
  }

  public ReferrerType getReferrerType(long referrerTypeId) {
    ReferrerType referrerType = null;

    if (referrerTypes != null) {
      for (ReferrerType rt : referrerTypes) {
        if (rt.getTypeId()==referrerTypeId) referrerType = rt;
      }
    }
    return referrerType;
  }

  private GenericReferralSource getGenericReferralSource(long typeId, long itemId) {
    GenericReferralSource genericReferralSource = null;

    // Referrer type 3 looks up physicians; type 7 asks the controller with flag true, then false;
    // others search the referrer types' sources.
    if (typeId == 3L) {
      genericReferralSource = getPhysician(itemId);
    }
    else if (typeId == 7L) {
      genericReferralSource = (GenericReferralSource)schedulingController.getExternalSchedulingEntity(itemId, true);
      if (genericReferralSource==null) genericReferralSource = (GenericReferralSource)schedulingController.getExternalSchedulingEntity(itemId, false);
    }
    else {
      genericReferralSource = getReferralSource(typeId, itemId);
    }
    return genericReferralSource;
  }

  public ReferralSource getReferralSource(long typeId, long itemId) {
    ReferralSource referralSource = null;

    // The last referrer type with the id decides.
    if (this.referrerTypes != null) {
      for (ReferrerType rt : referrerTypes) {
        if (rt.getTypeId()==typeId) {
          referralSource = rt.getReferralSource(itemId);
        }
      }
    }
    return referralSource;
  }

  public Physician getPhysician(long itemId) {
    Physician physician = null;

    if (physicians != null) {
      for (Physician p : physicians) {
        if (p.getItemId()==itemId) physician = p;
      }
    }
    return physician;
  }

  public List<Physician> getPhysicians() {
    return physicians;
  }

  public void setPhysicians(List physicians) {
    // Sorts the caller's list in place before keeping it.
    Collections.sort(physicians);
    this.physicians = physicians;
  }

  public MarketingCampaignDto getMarketingCampaign(long itemId) {
    MarketingCampaignDto marketingCampaign = null;

    if (marketingCampaigns != null) {
      for (MarketingCampaignDto co : marketingCampaigns) {
        if (co.getItemId()==itemId) marketingCampaign = co;
      }
    }
    return marketingCampaign;
  }

  public List<MarketingCampaignDto> getMarketingCampaigns() {
    return marketingCampaigns;
  }

  public void setMarketingCampaigns(List marketingCampaigns) {
    // Sorts the caller's list in place, as setPhysicians does.
    Collections.sort(marketingCampaigns);
    this.marketingCampaigns = marketingCampaigns;
  }

  public Trip getTrip(long itemId) {
    Trip trip = null;

    // trips must be set; null when absent.
    for (Trip co : trips) {
      if (co.getItemId()==itemId) trip = co;
    }
    return trip;
  }

  public Collection<Trip> getTrips() {
    return trips;
  }

  public void setTrips(Collection trips) {
    this.trips = trips;
  }

  public String getPatientSelectorHelperType() {
    return patientSelectorHelperType;
  }

  public void setPatientSelectorHelperType(String patientSelectorHelperType) {
    this.patientSelectorHelperType = patientSelectorHelperType;
  }

  public Integer getPatientNoteToolTipInitialDelay() {
    return patientNoteToolTipInitialDelay;
  }

  public void setPatientNoteToolTipInitialDelay(Integer delay) {
    this.patientNoteToolTipInitialDelay = delay;
  }

  public boolean isShow3pPresentFlag() {
    return show3pPresentFlag;
  }

  public void setShow3pPresentFlag(boolean show3pPresentFlag) {
    this.show3pPresentFlag = show3pPresentFlag;
  }

  public boolean isShowSalesOpportunityFlag() {
    return showSalesOpportunityFlag;
  }

  public void setShowSalesOpportunityFlag(boolean showSalesOpportunityFlag) {
    this.showSalesOpportunityFlag = showSalesOpportunityFlag;
  }

  public boolean isShowUnaidableFlag() {
    return showUnaidableFlag;
  }

  public void setShowUnaidableFlag(boolean showUnaidableFlag) {
    this.showUnaidableFlag = showUnaidableFlag;
  }

  public boolean isShowInClinicPatients() {
    return showInClinicPatients;
  }

  public void setShowInClinicPatients(boolean showInClinicPatients) {
    this.showInClinicPatients = showInClinicPatients;
  }

  public boolean isNotifyOnEventStatusChange() {
    return notifyOnEventStatusChange;
  }

  public void setNotifyOnEventStatusChange(boolean notifyOnEventStatusChange) {
    this.notifyOnEventStatusChange = notifyOnEventStatusChange;
  }

  public boolean isEventReferralSourceRequiredForSalesOpportunity() {
    return eventReferralSourceRequiredForSalesOpportunity;
  }

  public void setEventReferralSourceRequiredForSalesOpportunity(boolean eventReferralSourceRequiredForSalesOpportunity) {
    this.eventReferralSourceRequiredForSalesOpportunity = eventReferralSourceRequiredForSalesOpportunity;
  }

  public boolean isSalesOpportunityFlagEditable() {
    return salesOpportunityFlagEditable;
  }

  public void setSalesOpportunityFlagEditable(boolean salesOpportunityFlagEditable) {
    this.salesOpportunityFlagEditable = salesOpportunityFlagEditable;
  }

  public int getUnavailableColorAlphaLevel() {
    return this.unavailableColorAlphaLevel;
  }

  public void setUnavailableColorAlphaLevel(int unavailableColorAlphaLevel) {
    this.unavailableColorAlphaLevel = unavailableColorAlphaLevel;
  }

  public boolean isAvailabilityShowing() {
    return availabilityShowing;
  }

  public long getBookWithinAvailabilityRequiredStatus() {
    return this.bookWithinAvailabilityRequiredStatus;
  }

  public void setBookWithinAvailabilityRequiredStatus(long status) {
    this.bookWithinAvailabilityRequiredStatus = status;
  }

  public void setShowIncompleteAppointmentsGroup(long showIncompleteAppointmentsGroup) {
    this.showIncompleteAppointmentsGroup = showIncompleteAppointmentsGroup;
  }

  public long getShowIncompleteAppointmentsGroup() {
    return this.showIncompleteAppointmentsGroup;
  }

  public int getInClinicWaitTimeWarningInterval() {
    return this.inClinicWaitTimeWarningInterval;
  }

  public void setInClinicWaitTimeWarningInterval(int interval) {
    this.inClinicWaitTimeWarningInterval = interval;
  }

  public String getEventNotificationResponses() {
    return this.eventNotificationResponses;
  }

  public void setEventNotificationResponses(String eventNotificationResponses) {
    this.eventNotificationResponses = eventNotificationResponses;
  }

    // ---- members from SchedulingMainPanel.11.java






  // 12/24 hour time format











































  /**
   * Value to define the Start day of the Work Week<br>
   */
  public int getDayOfWeekAnchorForWorkWeek()
  {
    return dayOfWeekAnchorForWorkWeek;
  }

  public void setDayOfWeekAnchorForWorkWeek(int dayOfWeekAnchorForWorkWeek)
  {
    this.dayOfWeekAnchorForWorkWeek = dayOfWeekAnchorForWorkWeek;
  }

  /**
   * An integer value to control the number of days shown in 'work week' mode.
   */
  public int getDaysInWorkWeek()
  {
    return daysInWorkWeek;
  }

  /**
   * Property controlling the number of day shown when calendar is shown in 'work week' mode.
   * @param daysInWorkWeek the numner of days to show in work week mode.
   */
  public void setDaysInWorkWeek(int daysInWorkWeek)
  {
    this.daysInWorkWeek = daysInWorkWeek;
  }

  /**
   * The action to be taken when an event is moved into the 'Arrived' state.
   */
  public String getArrivalNotificationMode()
  {
    return arrivalNotificationMode;
  }

  /**
   * The action to be taken when an event is moved into the 'Arrived' state.
   */
  public void setArrivalNotificationMode(String arrivalNotificationMode)
  {
    this.arrivalNotificationMode = arrivalNotificationMode;
  }

  public AppointmentDetailPanel getEvntInfoPanel()
  {
    return this.eventInfoPanel;
  }

  public long getLoggedOnUserId()
  {
    return loggedOnUser.getUserId();
  }

  public User getLoggedOnUser()
  {
    return this.loggedOnUser;
  }

  public void setLoggedOnUser(User loggedOnUser)
  {
    this.loggedOnUser = loggedOnUser;
  }

  /**
   * Get the address formatter.
   *
   * @return the AddressFormatter.
   */
  public AddressFormatter getAddressFormatter()
  {
    return this.addressFormatter;
  }

  /**
   * Set the address formatter.
   *
   * @param addressFormatter the AddressFormatter.
   */
  public void setAddressFormatter(AddressFormatter addressFormatter)
  {
    this.addressFormatter = addressFormatter;
  }

  public int getMaxRecurringInstances()
  {
    return this.maxRecurringInstances;
  }

  public void setMaxRecurringInstances(int maxRecurringInstances)
  {
    this.maxRecurringInstances = maxRecurringInstances;
  }

  /**
   * Returns the Format for scheduling calendar.
   */
  public String getSchedulerTimeFormat()
  {
    return this.schedulerTimeFormat;
  }

  /**
   * Sets the Format for scheduling calendar and, if requested, recreates the calendar
   * for the selected location.
   */
  public void setSchedulerTimeFormat(final String aSchedulerTimFmtOption,final boolean recreate)
  {
    this.schedulerTimeFormat = aSchedulerTimFmtOption;
    if (recreate)
    {
      recreateCalendar((SchedulingLocation) this.jComboBox1.getSelectedItem());
    }
  }
  
  /**
   * Returns  the start and end time range to display in the scheduler.
   */
  public String getStartEndTimeRange()
  {
    return this.startEndTimeRange;
  }

  /**
   * Sets the start and end time range to display in the scheduler preference.
   */
  public void setStartEndTimeRange(String startEndTimePref)
  {
    this.startEndTimeRange = startEndTimePref;
  }

  /**
   * Set the value to indicate whether client photo displayed on give appointment
   * panel.
   *
   * @param enableClientPhoto boolean value to show or hide client photo.
   */
  public void setEnableClientPhoto(final boolean enableClientPhoto)
  {
    this.enableClientPhoto = enableClientPhoto;
  }

  public boolean isEnableClientPhoto()
  {
    return this.enableClientPhoto;
  }

  public boolean isEnableAvailabilityColor()
  {
    return enableAvailabilityColor;
  }

  public void setEnableAvailabilityColor(boolean enableAvailabilityColor)
  {
    this.enableAvailabilityColor = enableAvailabilityColor;
  }

  public void setEmailAndSmsNotificationBehaviour(String value)
  {
    this.emailAndSmsNotificationBehaviour = value;
  }

  /**
   * Indicates whether the status icons displayed for the scheduling resources should be visible.
   * @return true if the status icons are visible.
   */
  public boolean isStatusIconsVisible()
  {
    return statusIconsVisible;
  }

  /**
   * Call this method to show or hide the status icons for the scheduling resources.
   * @param visible boolean flag to indicate whether status icons should be made visible.
   */
  public void setStatusIconsVisible(boolean visible)
  {
    this.statusIconsVisible = visible;
    // Reapplies the shape at once.
    selectPaintContext();
  }

  public String getSchedulingReferrerDialogClass()
  {
    return this.schedulingReferrerDialogClass;
  }

  public void setSchedulingReferrerDialogClass(String schedulingReferrerDialogClass)
  {
    this.schedulingReferrerDialogClass = schedulingReferrerDialogClass;
  }

  public void setRapidSpellAsYouType(RapidSpellAsYouType rapidSAYT)
  {
    this.rapidSAYT = rapidSAYT;
  }

  public boolean isReducedMinuteSegmentHeight()
  {
    return reducedMinuteSegmentHeight;
  }

  public void setReducedMinuteSegmentHeight(boolean reducedMinuteSegmentHeight)
  {
    this.reducedMinuteSegmentHeight = reducedMinuteSegmentHeight;
  }

  public int getRecentInteractionsInDays()
  {
    return recentInteractionsInDays;
  }

  public void setRecentInteractionsInDays(int recentInteractionsDays)
  {
    this.recentInteractionsInDays = recentInteractionsDays;
  }

  public int getPatientSearchStyle()
  {
    return patientSearchStyle;
  }

  public void setPatientSearchStyle(int patientSearchStyle)
  {
    this.patientSearchStyle = patientSearchStyle;
  }

  public boolean isAutomaticallyPopulateReferralSourceInformation()
  {
    return automaticallyPopulateReferralSourceInformation;
  }

  public void setAutomaticallyPopulateReferralSourceInformation(
      boolean automaticallyPopulateReferralSourceInformation)
  {
    this.automaticallyPopulateReferralSourceInformation = automaticallyPopulateReferralSourceInformation;
  }

  public boolean isPromtWhenOverwritingReferralSourceInformation()
  {
    return promtWhenOverwritingReferralSourceInformation;
  }

  public void setPromtWhenOverwritingReferralSourceInformation(
      boolean promtWhenOverwritingReferralSourceInformation)
  {
    this.promtWhenOverwritingReferralSourceInformation = promtWhenOverwritingReferralSourceInformation;
  }

  public String getSchedulingEventDetailsPanelClass()
  {
    return this.schedulingEventDetailsPanelClass;
  }

  public void setSchedulingEventDetailsPanelClass(String schedulingEventDetailsPanelClass)
  {
    this.schedulingEventDetailsPanelClass = schedulingEventDetailsPanelClass;
  }

  public String getCreateOrUpdateEventDialogClass()
  {
    return createOrUpdateEventDialogClass;
  }

  public void setCreateOrUpdateEventDialogClass(String createOrUpdateEventDialogClass)
  {
    this.createOrUpdateEventDialogClass = createOrUpdateEventDialogClass;
  }

  public String getQuickAddDetailsPanelClass()
  {
    return quickAddDetailsPanelClass;
  }

  public void setQuickAddDetailsPanelClass(String quickAddDetailsPanelClass)
  {
    this.quickAddDetailsPanelClass = quickAddDetailsPanelClass;
  }

  /**
   * Get the set of client groups.
   *
   * @return the set of client groups.
   */
  public Set getClientGroups()
  {
    return clientGroups;
  }

  public ClientGroup getClientGroup(long groupId)
  {
    ClientGroup clientGrp = null;
    if (clientGroups != null)
    {
      for (ClientGroup clientGroup : (Set<ClientGroup>) clientGroups)
      {
        if (clientGroup.getItemId() == groupId)
        {
          clientGrp = clientGroup;
        }
      }
    }
    return clientGrp;
  }

  /**
   * Set the set of client groups.
   *
   * @param clientGroups
   */
  public void setClientGroups(Set clientGroups)
  {
    this.clientGroups = clientGroups;
  }

  public Country getDefaultCountry()
  {
    return defaultCountry;
  }

  public void setDefaultCountry(Country defaultCountry)
  {
    this.defaultCountry = defaultCountry;
  }

  public boolean isShowReschedulingMenuItem()
  {
    return showReschedulingMenuItem;
  }

  public void setShowReschedulingMenuItem(boolean showReschedulingMenuItem)
  {
    this.showReschedulingMenuItem = showReschedulingMenuItem;
  }

  public boolean isDefaultCreatePatientLocationPleaseSelect()
  {
    return defaultCreatePatientLocationPleaseSelect;
  }

  public void setDefaultCreatePatientLocationPleaseSelect(boolean defaultCreatePatientLocationPleaseSelect)
  {
    this.defaultCreatePatientLocationPleaseSelect = defaultCreatePatientLocationPleaseSelect;
  }

  public int getRetrieveClientPhotoDelay()
  {
    return retrieveClientPhotoDelay == 0 ? 1000 : retrieveClientPhotoDelay;
  }

  public void setRetrieveClientPhotoDelay(int retrieveClientPhotoDelay)
  {
    this.retrieveClientPhotoDelay = retrieveClientPhotoDelay;
  }

  public ChatController getChatController()
  {
    return chatController;
  }

  public void setChatController(ChatController chatController)
  {
    this.chatController = chatController;
  }

  public TimeZone getComputerTimeZone()
  {
    return computerTimeZone;
  }

  public void setComputerTimeZone(final TimeZone computerTimeZone)
  {
    this.computerTimeZone = computerTimeZone;
  }

  /**
   * Get the hours after which journal entries are automatically locked.
   *
   * @return -1 if not set, otherwise, journal entries are locked this many hours after creation.
   */
  public Integer getHoursToLockJournalEntry()
  {
    return (hoursToLockJournalEntry != null) ? hoursToLockJournalEntry : -1;
  }

  /**
   * Set the hours after which journal entries are automatically locked.<br>
   * If null, journal entries are never locked, otherwise, journal entries are locked this many hours after creation.
   *
   * @param hoursToLockJournalEntry the hours after which jornal entries are automatically locked, or null if journal entries should never be locked.
   */
  public void setHoursToLockJournalEntry(Integer hoursToLockJournalEntry)
  {
    this.hoursToLockJournalEntry = hoursToLockJournalEntry;
  }

  public CategoryFilterPreferences getCategoryFilterPreferences()
  {
    return categoryFilterPreferences;
  }

  public boolean isEnableLinkingJournalToEvent()
  {
    return enableLinkingJournalToEvent;
  }

  public void setEnableLinkingJournalToEvent(boolean enableLinkingJournalToEvent)
  {
    this.enableLinkingJournalToEvent = enableLinkingJournalToEvent;
  }

  public boolean isEnableQuickPastePinnedEvent()
  {
    return enableQuickPastePinnedEvent;
  }

  public void setEnableQuickPastePinnedEvent(boolean enableQuickPastePinnedEvent)
  {
    this.enableQuickPastePinnedEvent = enableQuickPastePinnedEvent;
  }

  public List<Object> getAllFormsAndTemplates()
  {
    return allFormsAndTemplates;
  }

  public void setAllFormsAndTemplates(List<Object> allFormsAndTemplates)
  {
    this.allFormsAndTemplates = allFormsAndTemplates;
  }

  public URL getCodeBase()
  {
    return codeBase;
  }

  public void setCodeBase(URL codeBase)
  {
    this.codeBase = codeBase;
  }

  public String getSubmitSupportTicketURL()
  {
    return submitSupportTicketURL;
  }

  public void setSubmitSupportTicketURL(String url)
  {
    this.submitSupportTicketURL = url;
  }

  /**
   * Set flag to turn off the Keyboard(IME) for numeric fields.
   * 
   * @param aFlag
   */
  public void setImeOffForNumericFields(boolean aFlag)
  {
    SchedulingMainPanel.imeOffForNumericFields = aFlag;
  }

  /**
   * Flag to show or hide the Keyboard(IME) for numeric fileds. Provided for
   * checking in the numeric fields.
   * 
   * @return boolean
   */
  public static boolean isIMEOffForNumericFields()
  {
    return SchedulingMainPanel.imeOffForNumericFields;
  }

  /**
   * Builds EventInformation from an activity, taking times, texts, status and flags from the
   * arguments and the rest from the activity. Several fields are read as other data: colour index
   * as client id, location as phone, email as alternate contact name, url as its phone, priority
   * as relationship id.
   */
  public static EventInformation convertActivity(SchedulingActivity activity,
      java.util.Calendar aStartCalendar, java.util.Calendar aFinishCalendar, String name, String desc,
      int eventStatus, int visibility, RecurrencePattern recurPatternInfo, boolean showAsBusy,
      boolean isAllDayEvent, boolean showAsSalesOpp, boolean isUnaidable, Set<SchedulingCalendar> resourceIds)
  {
    EventInformation info = new EventInformation();
    info.setEventId(activity.getInstanceId());
    info.setRecurrenceId(activity.getSeriesId());
    info.setLocationID(activity.getSchedulingLocation());
    info.setStartDate(aStartCalendar);
    info.setEndDate(aFinishCalendar);
    info.setEventTypeId(activity.getEventType2().getEventTypeId());

    info.setTitle(name);
    info.setNotes(desc);
    info.setCalendarId(activity.getCalendarId());
    info.setStatus(eventStatus);
    info.setVisibilityId(visibility);
    info.setIsAllDay(activity.isAllDay());
    info.setRecurrencePattern(recurPatternInfo);
    info.setBusy(showAsBusy);
    // The isAllDayEvent argument is stored as third party present.
    info.setThirdPartyPresent(isAllDayEvent);
    info.setSalesOpportunity(showAsSalesOpp);
    info.setUnaidable(isUnaidable);
    info.setQuickAdd(activity.isReadOnly());
    info.setArrivedTime(activity.getStartCalendar());
    info.setReadyTime(activity.getEndCalendar());
    info.setInProgressTime(activity.getCreatedCalendar());
    info.setCompletedTime(activity.getModifiedCalendar());
    info.setClientId(activity.getColorIndex());
    // A client category replaces the colour index: X_42 sets client id 42 and keeps the whole
    // string as external entity id.
    if (activity.getCategories().size() > 0)
    {
      info.setClientId(Integer.parseInt(((String[]) activity.getCategories().toArray(
          new String[0]))[0].split("_")[1]));
      info
          .setExternalEntityId(((String[]) activity.getCategories().toArray(new String[0]))[0]);
    }
    info.setResourceIds(resourceIds);
    info.setReferrerTypeId(activity.getParentId());
    info.setReferralSourceId(activity.getReferralSourceId());
    info.setReminderStatus(activity.getSortIndex());
    info.setNeedsRescheduling(activity.isExternal());

    info.setOnlineBooking(activity.isPrinted());
    info.setContactVerified(activity.isLocked());
    String unionComment = activity.getComment();
    // An unverified booking is reported as verified by the logged-on user; any other state passes
    // through with the owner as verifier.
    if (unionComment != null && unionComment.equals("unverified"))
    {
      info.setBookingState("verified");
      info.setVerifiedUserId(SchedulingMainPanel.getInstance().getLoggedOnUserId());
    }
    else
    {
      info.setBookingState(unionComment);
      info.setVerifiedUserId(activity.getOwnerId());
    }

    info.setTelehealth(activity.isRecurring());
    info.setVideoConferenceSession(activity.getVideoSession());

    String firstName = null;
    String lastName = null;
    //if it has a display name, get out the last name and firstname from it.
    if (activity.getDisplayName() != null)
    {
      // Names are stored as Last, First; without the comma-space separator the whole text becomes
      // the surname.
      String[] nameParts = activity.getDisplayName().split(", ");
      lastName = nameParts[0];
      if (nameParts.length > 1)
      {
        firstName = nameParts[1];
      }
    }

    String contactFirstName = null;
    String contactLastName = null;
    //if it has an alternate contact name, get out the last name and firstname from it.
    if (activity.getEmail() != null)
    {
      String[] nameParts = activity.getEmail().split(", ");
      contactLastName = nameParts[0];
      if (nameParts.length > 1)
      {
        contactFirstName = nameParts[1];
      }
    }
    info.setGivenName(firstName);
    info.setSurname(lastName);
    info.setPhoneNumber(activity.getLocation());
    info.setWorkTelephoneNumber(activity.getContact());
    info.setMobileTelephoneNumber(activity.getPhone());

    info.setAlternateContactGivenName(contactFirstName);
    info.setAlternateContactSurname(contactLastName);
    info.setAlternateContactPhoneNumber(activity.getUrl());
    info.setAlternateContactPrimaryContact(activity.isConfirmed());
    info.setAlternateContactRelationshipId(activity.getPriority() != null ? activity.getPriority()
        .intValue() : 0);

    return info;
  }

  protected EventInformation getModifiedEvent(SchedulingActivity activity)
  {
    // Start comes from the base range in the panel zone and end is start plus duration, e.g. 9:00
    // and 45 minutes give 9:45.
    java.util.Calendar aStartCalendar = java.util.Calendar.getInstance(SchedulingMainPanel.getInstance()
        .getTimezone());
    aStartCalendar.setTimeInMillis(activity.getBaseDateRange().getStartMillis());

    java.util.Calendar aFinishCalendar = (java.util.Calendar) aStartCalendar.clone();
    aFinishCalendar.add(java.util.Calendar.MINUTE, activity.getDurationMinutes());
    Set resourceIds = null;
    // Resources are resolved through the activity's location, dropping unknown ones; no match
    // leaves the set null.
    if (activity.getResourceIdSet() != null && activity.getResourceIdSet().size() > 0)
    {
      for (Long resourceId : activity.getResourceIdSet())
      {
        SchedulingResource cal = SchedulingMainPanel.getInstance().getSchedulingLocation(
            activity.getSchedulingLocation()).getResourceCalendar(resourceId);
        if (cal != null)
        {
          if (resourceIds == null)
          {
            resourceIds = new HashSet();
          }
          resourceIds.add(cal);
        }
      }
    }

    // Argument order follows convertActivity: type goes in as event status, status as visibility,
    // deleted as busy, exported as the all-day argument, busy as unaidable.
    EventInformation info = convertActivity(activity, aStartCalendar, aFinishCalendar, activity
        .getSummary(), activity.getDescription(), activity.getType(), activity.getStatus(), activity
        .getRecurrencePattern(), activity.isDeleted(), activity.isExported(), activity
        .isSalesOpportunity(), activity.isBusy(), resourceIds);
    return info;
  }

  //Functions for saving paramaters

  public Map<Object, Object> getUserConfiguration()
  {
    // Collects view settings as strings; the current location's hidden ids are first copied from
    // the filter panel so they are saved. getSelectedLocation must not be null.
    Map prefs = new HashMap();

    prefs.put("schedulingCalendarView", Integer.toString(this.schedulingModel.getDaysToDisplay()));
    prefs.put("schedulingFilterBy", Integer.toString(this.filteringPanel.getFilterType()));
    int currentLocationId = SchedulingMainPanel.getSelectedLocation().getLocationId();
    this.categoryFilterPreferences.setPersonIds(currentLocationId,
        (ArrayList) convertStringListToArray(this.filteringPanel.getFilterIds(0)));
    this.categoryFilterPreferences.setResourceIds(currentLocationId,
        (ArrayList) convertStringListToArray(this.filteringPanel.getFilterIds(1)));
    this.categoryFilterPreferences.setEventTypeIds(currentLocationId,
        (ArrayList) convertStringListToArray(this.filteringPanel.getFilterIds(2)));
    Map personIdMap = this.categoryFilterPreferences.getPersonIdMap();
    for (Iterator i = personIdMap.keySet().iterator(); i.hasNext();)
    {
      Integer locId = (Integer) i.next();
      // A location with no hidden ids is written with a null value.
      String s = convertArrayToStringList((ArrayList) personIdMap.get(locId));
      prefs.put("schedulingFilterByHidePeople-" + locId, s);
    }
    Map resourceIdMap = this.categoryFilterPreferences.getResourceIdMap();
    for (Iterator i = resourceIdMap.keySet().iterator(); i.hasNext();)
    {
      Integer locId = (Integer) i.next();
      String s = convertArrayToStringList((ArrayList) resourceIdMap.get(locId));
      prefs.put("schedulingFilterByHideResources-" + locId, s);
    }
    Map eventTypeIdMap = this.categoryFilterPreferences.getEventTypeIdMap();
    for (Iterator i = eventTypeIdMap.keySet().iterator(); i.hasNext();)
    {
      Integer locId = (Integer) i.next();
      String s = convertArrayToStringList((ArrayList) eventTypeIdMap.get(locId));
      prefs.put("schedulingFilterByHideEventType-" + locId, s);
    }
    prefs.put("schedulingSelectedStatus", this.filteringPanel.getFirstCategoryId());
    prefs.put("schedulingColorByAppointmentType", Boolean.toString(this.filteringPanel
        .getColorByEventType().booleanValue()));
    prefs.put("schedulingShowInactiveEventTypes", Boolean.toString(this.filteringPanel
        .getShowInactive().booleanValue()));
    prefs.put("schedulingLeftPanelSplitRatio", Integer.toString(leftPanelSplitRatio));
    prefs.put("schedulingMainPanelSplitRatio", Integer.toString(mainPanelSplitRatio));
    prefs.put("schedulingShowStatusIcons", Boolean.toString(statusIconsVisible));
    prefs.put("schedulingQuickAddsOnly", Boolean.toString(this.jToggleButton1.isSelected()));
    prefs.put("schedulingOnlineBookingOnly", Boolean.toString(this.jToggleButton2.isSelected()));

    return prefs;
  }

  public Map getNextAppointmentMap()
  {
    return nextAppointmentMap;
  }

  public void setNextAppointmentMap(Map nextAppointmentMap)
  {
    this.nextAppointmentMap = nextAppointmentMap;
  }

  /**
   * Return a list of all active 'online' form merge templates together with the global HTML forms.
   */
  public java.util.List getOnlineFormTemplates()
  {
    // Active online merge templates in stored order, then the global HTML forms;
    // allFormsAndTemplates must be set.
    java.util.List result = new java.util.LinkedList();
    java.util.List allFormsAndTemplates = getAllFormsAndTemplates();
    for (Object formAndTemplate : allFormsAndTemplates)
    {
      if (formAndTemplate instanceof MergeTemplate)
      {
        MergeTemplate mergeTemplate = (MergeTemplate)formAndTemplate;
        if (mergeTemplate.isOnlineFormMergeTemplate() && mergeTemplate.isActive())
        {
          result.add(mergeTemplate);
        }
      }
    }
    result.addAll(OMSUtil.getGlobalSettings().getHTMLForms(true));
    return result;
  }

  public void notifyObservers(String chartDateMillis, Object oldValue, Object newValue)
  {
    // Fires any property through pcs, using the first argument as its name.
    pcs.firePropertyChange(chartDateMillis, oldValue, newValue);
  }

  public static void error(String message, Throwable t)
  {
    logger.error(message, t);
  }

  // Throws the given throwable without it having to be declared as a checked exception.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    // The cast to T is erased, so any Throwable leaves unchanged without being declared; the
    // return type lets callers write throw rethrow$(e).
    throw (T) thrown;
  }
}
