package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.service.OMSService;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.controller.BlueprintSchedulingController;
import com.norvaza.scheduling.client.controller.BlueprintSchedulingControllerBaseDecorator;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.calendarstate.CalendarState;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.event.CreateOrUpdateEventDialog;
import com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.FormsPackageInfo;
import com.norvaza.scheduling.common.SchedulingConstants;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.miginfocom.ashape.AShapeUtil;
import com.miginfocom.ashape.interaction.Interaction;
import com.miginfocom.ashape.interaction.InteractionEvent;
import com.miginfocom.ashape.interaction.InteractionListener;
import com.miginfocom.ashape.layout.CutEdgeAShapeLayout;
import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.ashape.shapes.FillAShape;
import com.miginfocom.ashape.shapes.ImageAShape;
import com.miginfocom.ashape.shapes.RootAShape;
import com.miginfocom.calendar.activity.renderer.AShapeRenderer;
import com.miginfocom.calendar.datearea.ActivityDragResizeEvent;
import com.miginfocom.calendar.datearea.ActivityDragResizeListener;
import com.miginfocom.calendar.datearea.ThemeDateArea;
import com.miginfocom.calendar.datearea.ThemeDateAreaContainer;
import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.miginfocom.util.dates.MutableDateRange;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.log4j.Logger;
import org.springframework.jms.listener.DefaultMessageListenerContainer;

public class SchedulingMainPanel extends LocalizedPanel implements ResultCallback, PropertyChangeListener {
	public static ImageIcon reminderStatusIcons[];
	public static ImageIcon onlineBookingVerifiedIcon = loadIcon("STATUS_ONLINE_BOOKING_VERIFIED_ICON");
	
	static SchedulingMainPanel instance;
	protected static SchedulingLocation selectedLocation;
	protected static Logger logger;
    protected static RootAShape defaultActivityShape;
    protected static RootAShape monthActivityShape;
    protected static RootAShape noStatusIconShape;
    protected static SimpleDateFormat sdf;
	
	protected ThemeDateAreaContainer mainCalendarContainer;
	protected SchedulingFilterPanel filteringPanel;
	protected InClinicPanel inClinicPanel;
	
	protected User loggedOnUser;
	
	private DateChangeListener dateChangeListener;
	private InteractionListener interactionListener;
	private ActivityDragResizeListener activityDragResizeListener;
	private MouseAdapter mouseAdapter;
	
	// Model
	protected CalendarState schedulingModel;
	
	protected SchedulingController schedulingController;

	protected SchedulingActivity pinnedActivity = null;
	protected EventInformation pinnedEventInformation = null;
	
	private PropertyChangeSupport pcs;

	// Spring-configurable Scheduling variables
	protected URL calendarServerURL;
	protected String calendarDomain;
	protected String username;
	protected String password;
	protected Collection<SchedulingEventType> eventTypes;
	protected Collection<SchedulingLocation> schedulingLocations;
	protected TimeZone timezone;
	protected String defaultEventTitleTemplate;
	protected String defaultEventTextTemplate;
	protected String schedulingControllerClass;
	protected boolean reducedMinuteSegmentHeight;
	
	
	JPopupMenu.Separator formsRequestMenuItemsSeparator;
	JMenuItem jMenuItem4;
	JPopupMenu jPopupMenu1;
	private JToggleButton jToggleButton1;
	private JToggleButton jToggleButton2;
	private CalendarToolbarPanel schedulingToolbarPanel1;
	JMenuItem sendFormsRequestMenuItem;
	JMenu viewFormsRequestFormsMenu;
	protected JMenuItem careCreditMenuItem;
	JMenuItem heidiHealthMenuItem;
	
	/*
	Shape Anatomy:
	RootAShape defaultShape
	 * FillAShape background
	    * FillAShape activityTitle
	    * FillAShape defaultMainText
	 */
    private RootAShape createShape(boolean titleOnly, boolean showStatusIcons)
    {
		AbsRect statusIconRect;
		AbsRect activityTitleRect;
		AbsRect defaultMainTextRect;
		int titleBarHeight;
		// Reduced segment height shrinks the title bar from 20 to 16 pixels and tightens the
		// insets.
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
        RootAShape defaultShape = AShapeUtil.createDefault(1);
        Font activityTextFont = new Font("SansSerif", Font.PLAIN, 11);
        AShape defaultMainTextShape = defaultShape.getSubShapeDeep("defaultMainText");
        AShape defaultTitleTextShape = defaultShape.getSubShapeDeep("defaultTitleText");
        defaultTitleTextShape.setAttribute(AShape.A_TEXT, titleOnly ? "$startTimeShort$ $eventTitle$" : defaultEventTitleTemplate);
        defaultMainTextShape.setAttribute(AShape.A_TEXT, defaultEventTextTemplate);
        if (titleOnly) {
			defaultTitleTextShape.setAttribute(AShape.A_FONT, activityTextFont);
		}
        defaultMainTextShape.setAttribute(AShape.A_FONT, activityTextFont);

        AShape defaultBackground = defaultShape.getSubShapeDeep("defaultBackground");
        // The text shapes are detached from the default background and re-attached under the title
        // bar or background below, so the cut-edge layouts place them.
        defaultBackground.removeSubShape(defaultMainTextShape);
        defaultBackground.removeSubShape(defaultTitleTextShape);
        defaultBackground.setAttribute(AShape.A_LAYOUT, new CutEdgeAShapeLayout());

        AbsRect activityTitleSizeRect = new AbsRect(1, titleBarHeight);
        // Month shapes get a fully transparent title bar (alpha 0). Other shapes get a light tint
        // (alpha 32).
        Color defaultTitleBackgroundColor = new Color(0, 0, 0, (titleOnly ? 0 : 32));
		FillAShape activityTitleShape = new FillAShape("activityTitle", new Rectangle(0, 0, 1, 1), activityTitleSizeRect, defaultTitleBackgroundColor, 3);
        activityTitleShape.setAttribute(AShape.A_LAYOUT, new CutEdgeAShapeLayout());
		if (showStatusIcons) {
			if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) {
				ImageAShape onlineBookingShape = new ImageAShape("onlineBookingIcon", onlineBookingVerifiedIcon, statusIconRect);
				// reminderStatusIcons must hold at least two entries before any shape is built
				// while online booking is enabled.
				ImageAShape contactVerifiedShape = new ImageAShape("contactVerifiedIcon", reminderStatusIcons[1], statusIconRect);
				activityTitleShape.addSubShape(onlineBookingShape);
				activityTitleShape.addSubShape(contactVerifiedShape);
			}
			ImageAShape titleIconShape = new ImageAShape("titleIcon", loadIcon("STATUS_SMS_REMINDER_SENT_ICON"), statusIconRect);
			activityTitleShape.addSubShape(titleIconShape);
		}
		if(OMSUtil.getGlobalSettings().isFinancingEnabled() && OMSUtil.getGlobalSettings().isCareCreditQuickScreenEnabled()) {
			if (showStatusIcons) {
				ImageAShape careCreditIconShape = new ImageAShape("careCreditIcon", loadIcon("STATUS_SMS_REMINDER_SENT_ICON"), statusIconRect);
				activityTitleShape.addSubShape(careCreditIconShape);
			}
		}
		// The title text is added after any status icons, so it is always the last child of the
		// title bar.
		activityTitleShape.addSubShape(defaultTitleTextShape);
		defaultTitleTextShape.setAttribute(AShape.A_PLACE_RECT, activityTitleRect);
		defaultBackground.addSubShape(activityTitleShape);
        // Title-only shapes drop the main text entirely.
        if (!titleOnly) {
			defaultMainTextShape.setAttribute(AShape.A_PLACE_RECT, defaultMainTextRect);
			defaultBackground.addSubShape(defaultMainTextShape);
        }
        return defaultShape;
    }
    
    private void initShapes() {
        // Only the default shape is installed on the renderer here; the other two are kept in
        // static fields, which every call overwrites.
        defaultActivityShape = createShape(false, true);
        noStatusIconShape = createShape(false, false);
        monthActivityShape = createShape(true, true);
        ((AShapeRenderer)((ThemeDateArea)mainCalendarContainer.getDateArea()).getActivityViewRenderer()).getShapeProvider().setShape(defaultActivityShape, null);
    }
	
	public void initFromSpring(OMSService service, DefaultMessageListenerContainer listener) {

		// timezone, schedulingLocations and eventTypes must already be set before this runs.
		logger.info("Timezone is " + timezone.getDisplayName(true, TimeZone.LONG));
		logger.info("Scheduling for " + schedulingLocations.size() + " locations, " + eventTypes.size() + " event types");

        // The format is shared and static; for example, 9:05 in the morning renders as "9:05AM".
        sdf = new SimpleDateFormat("h:mma");
        
		setupController(calendarDomain, username, password, calendarServerURL, timezone, service, listener);

		initModel();
		
		initComponents();
		
		initOnlineBookingMenuItems();
		
		careCreditMenuItem = new JMenuItem();
		careCreditMenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
		careCreditMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sendToCareCreditForPinnedActivity();
			}
		});
		careCreditMenuItem.setVisible(false);

		heidiHealthMenuItem = new JMenuItem(OMSUtil.getGuiLabels().getString("HEIDI_HEALTH_CREATE_LINKED_JOURNAL_ENTRY_MENU_ITEM"), OMSUtil.loadIcon("MENU_OPTION_HEIDI_HEALTH_ICON"));
		heidiHealthMenuItem.setFont(GuiConstants.plainFont);
		heidiHealthMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sendToHeidiHealthForPinnedActivity();
			}
		});

		// The item is inserted at position 17 among the items already in the popup, so it depends
		// on the menu built earlier in this method.
		jPopupMenu1.insert(heidiHealthMenuItem, 17);

		careCreditMenuItem.setEnabled(loggedOnUser.hasPrivilege(85L));
		jPopupMenu1.add(careCreditMenuItem);
		// Removing and re-adding jMenuItem4 moves it to the end, after the CareCredit item.
		jPopupMenu1.remove(jMenuItem4);
		jPopupMenu1.add(jMenuItem4);

		formsRequestMenuItemsSeparator.setVisible(false);
		sendFormsRequestMenuItem.setVisible(false);
		viewFormsRequestFormsMenu.setVisible(false);
		jToggleButton2.setVisible(OMSUtil.getGlobalSettings().isOnlineBookingEnabled());

		try {
			// An IOException here is only logged, and initialization carries on with the rest of
			// the setup.
			initGUI();
		} catch (IOException e) {
			logger.error("Unable to initialize scheduling GUI", e);
		}

		populateSchedulingLocations();
		// initShapes reads mainCalendarContainer, so it has to stay after the GUI setup calls.
		initShapes();
		
		// With no logged-on user, every saved preference below is skipped and the defaults stay in
		// place.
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
			jToggleButton1.setSelected(quickAddsOnly);
			// setSelected does not fire action listeners, so the handler is called directly to
			// apply the saved filter.
			jToggleButton1ActionPerformed(null);
		}
		Boolean onlineBookingOnly = loggedOnUser != null ? loggedOnUser.getConfigurationBoolean("schedulingOnlineBookingOnly") : null;
		if (onlineBookingOnly != null) {
			jToggleButton2.setSelected(onlineBookingOnly);
			// Called directly for the same reason as the quick-adds toggle.
			jToggleButton2ActionPerformed(null);
		}
		
		// In-clinic events load only when the panel exists and a location other than id 0 is
		// selected.
		if (null != inClinicPanel) { // if inclinicpanel has not been initialized yet, don't load
			if (null != selectedLocation && selectedLocation.getLocationId() != 0) {
				inClinicPanel.loadInClinicEvents();
			}
		}
	}
	
	private void initListeners() {
		dateChangeListener = new DateChangeListener() {
			public void dateRangeChanged(DateChangeEvent e) {
				logger.info("the selected date changed");
			}
		};
		interactionListener = new InteractionListener() {
			public void interactionOccured(InteractionEvent e) {
			}
		};
		activityDragResizeListener = new ActivityDragResizeListener() {
			public void activityDragResized(ActivityDragResizeEvent e) {
			}
		};
		mouseAdapter = new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				// Only right clicks are handled. With no activity or no popup under the cursor, no
				// menu is shown and no selection event fires.
				if (e.getButton() == MouseEvent.BUTTON3) {
					SchedulingActivity activity = getActivityItemAt(e.getComponent(), e.getPoint());
					JPopupMenu jPopupMenuTouched = null;
					if (activity != null) {
						jPopupMenuTouched = activity.getJPopupMenu(pinnedEventInformation, ((ThemeDateArea)e.getSource()).getDateSelectionRange());
					}
					if (jPopupMenuTouched != null) {
						// Activities with location id 0 get no popup but still fire
						// activitySelection.
						if (activity.getLocationId() != 0) {
							// jPopupMenu1 is emptied on every right click and rebuilt below.
							jPopupMenu1.removeAll();
							if (isQuickCreateFeatureEnabled() && careCreditMenuItem.isEnabled()) {
								careCreditMenuItem.setVisible(true);
							}
							else {
								careCreditMenuItem.setVisible(false);
							}
							if (activity.isFormsRequest() && schedulingController != null) {
								sendFormsRequestMenuItem.setVisible(true);
								viewFormsRequestFormsMenu.setVisible(true);
								// configure sendFormsRequestMenuItem
								List<FormsPackageInfo> formsPackages = schedulingController.getFormsPackages();
								// With no packages the submenu is only disabled, so children from
								// an earlier click stay in it.
								if (formsPackages.isEmpty()) {
									((AbstractButton)sendFormsRequestMenuItem).setEnabled(false);
								} else {
									sendFormsRequestMenuItem.removeAll();
									for (FormsPackageInfo formsPackage : formsPackages) {
										// Null packages and packages without a type are skipped.
										// The type is captured for the listener.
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

								if(OMSUtil.getGlobalSettings().isHeidiHealthEnabled()) {
									heidiHealthMenuItem.setVisible(true);
								}
								else {
									heidiHealthMenuItem.setVisible(false);
								}
								sendFormsRequestMenuItem.setVisible(false);
								viewFormsRequestFormsMenu.setVisible(false);
								jPopupMenu1.add(jMenuItem4);
							}
							jPopupMenuTouched.show(e.getComponent(), e.getX(), e.getY());
						}
						// The old value is null, so a PropertyChangeSupport event fires even when
						// the same activity is chosen again.
						pcs.firePropertyChange("activitySelection", null, activity);
					}
				}
			}
			public void mousePressed(MouseEvent e) {
				// Every mouse press fires draggingActivity with the raw mouse event.
				pcs.firePropertyChange("draggingActivity", null, e);
			}
		};
	}

	public SchedulingActivity getPinnedActivity() {
		return pinnedActivity;
	}

	public void setPinnedActivity(SchedulingActivity activity)
	{
		pinnedActivity = activity;
		// Cleared first, so unpinning leaves no stale event information. The change event fires in
		// both cases, with null when unpinned.
		pinnedEventInformation = null;
		if (pinnedActivity != null) {
			pinnedEventInformation = getModifiedEvent(pinnedActivity);
			// Booking state is taken from the activity comment, and the verified user from its
			// owner id.
			pinnedEventInformation.setBookingState(pinnedActivity.getComment());
			pinnedEventInformation.setVerifiedUserId(pinnedActivity.getOwnerId());
		}
		pcs.firePropertyChange("pinnedEventInformationSelection", null, pinnedEventInformation);
	}
	
	public void pasteActionPerformed(MutableDateRange pasteRange) {
		try {
			// The start time is read before the paste range is applied, so the dialog and the
			// controller receive the event's original start, not the pasted one.
			long eventDate = pinnedActivity.getStartDate().getTime();
			if (pasteRange != null) {
				pinnedActivity.setDateRangeAndDuration(new ImmutableDateRange(pasteRange), pinnedActivity.getDurationMinutes());
			}
			// Quick paste is skipped whenever the calendar shows 31 days; that case goes through
			// the regular create-or-update dialog instead.
			if (isEnableQuickPastePinnedEvent() && schedulingModel.getDaysToDisplay() != 31) {
				List busyTimes = null;
				Long pcClientId = null;
				boolean performFallback = true;
				if (null != pinnedActivity && null != pinnedActivity.getCategories() && pinnedActivity.getCategories().size() > 0) {
					// The client id is taken from the first category, split on underscores, using
					// the second part; "pc_42" gives 42. A category with no underscore or a
					// non-numeric second part throws, and the outer catch reports the error and
					// refreshes the calendar.
					pcClientId = Long.valueOf(((String)pinnedActivity.getCategories().toArray()[0]).split("_")[1]);
					performFallback = false;
				}
				if (null != pcClientId) {
					Map referralData = schedulingController.getClientEventReferralData(pcClientId, performFallback && getInstance().isAutomaticallyPopulateReferralSourceInformation());
					if (null != referralData) {
						busyTimes = (List)referralData.get(Interaction.class);
					}
				}
				try {
					if (GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_MODIFICATION_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
						// The values and paramTypes arrays must keep the same length (11) and
						// order. invokeExactConstructor needs a constructor on the configured
						// dialog class with exactly these types. Boolean.TYPE means a primitive
						// boolean parameter, and eventDate is boxed to match Long.class.
						Object[] values = {GUIUtil.getOMSParentFrame(), true, pinnedActivity, getInstance().getTimezone(), null, null, false, busyTimes, false, eventDate, false};
						Class paramTypes[] = {Frame.class, Boolean.TYPE, SchedulingActivity.class, TimeZone.class, MutableDateRange.class, ExternalSchedulingEntity.class, Boolean.TYPE, List.class, Boolean.TYPE, Long.class, Boolean.TYPE};
						CreateOrUpdateEventDialog dialog = (CreateOrUpdateEventDialog)ConstructorUtils.invokeExactConstructor(Class.forName(getInstance().getCreateOrUpdateEventDialogClass()), values, paramTypes);
						dialog.addWindowListenerToBringDialogToFront();
						dialog.quickCreateOrUpdateIfAppropriate();
					}
					else {
						refreshMainCalendar();
					}
				}
				catch (Exception ex) {
					logger.error("Unable to instantiate CreateOrUpdateEventDialog", ex);
					// The exception is rethrown so that the outer handler shows the error dialog
					// and refreshes the calendar.
					throw ex;
				}
			}
			else {
				schedulingController.showCreateOrUpdateEventDialog(GUIUtil.getOMSParentFrame(), pinnedActivity, null, null, false, Long.valueOf(eventDate), null, null);
			}
		}
		catch (Exception e) {
			// The SUBMIT_SUPPORT_TICKET_URL placeholder in the message is replaced by the ticket
			// URL plus a query string. With no selected location, getTrip receives null.
			GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(), labels.getString("UNEXPECTED_ERROR_MESSAGE").replace("SUBMIT_SUPPORT_TICKET_URL", getSubmitSupportTicketURL() + GUIUtil.getSubmitSupportTicketQueryString(SchedulingMainPanel.getSelectedLocation() != null ? getTrip(SchedulingMainPanel.getSelectedLocation().getTripId()) : null, getLoggedOnUser())), labels.getString("ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE, OMSUtil.loadIcon("DIALOG_WARNING_ICON"));
			refreshMainCalendar();
			logger.error("An error occured while pasting a pinned event.", e);
		}
	}
	
	public static SchedulingMainPanel getInstance() {
		return instance;
	}
	
	public SchedulingLocation getLocation(int locationId) {
		SchedulingLocation locationToBeReturned = null;
		// If several locations share an id, the last match wins. Returns null when none match.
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
	
	protected void setupController(String domain, String username, String password, URL calendarServerURL, TimeZone timezone, OMSService osa, DefaultMessageListenerContainer listener) {
		try {
			SchedulingController schedulingControllerTemp = new BlueprintSchedulingController(domain, username, password, calendarServerURL, osa, listener);
			// A configured decorator class wraps the base controller through its
			// SchedulingController constructor; any other class name falls back to the base
			// controller.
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
			// On any failure, including an unknown class name, schedulingController keeps its
			// previous value.
			logger.error("Unable to instantiate SchedulingController", e);
		}
	}

}
