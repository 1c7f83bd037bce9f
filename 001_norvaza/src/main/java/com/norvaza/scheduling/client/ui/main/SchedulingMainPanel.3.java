package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.calendarstate.CalendarState;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.filter.CategoryFilterPreferences;
import com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.util.SchedulingUtil;
import com.miginfocom.calendar.datearea.DefaultDateArea;
import com.miginfocom.calendar.datearea.ThemeDateAreaContainer;
import com.miginfocom.calendar.grid.GridSegment;
import com.miginfocom.calendar.header.CellDecorationRow;
import com.miginfocom.theme.Theme;
import com.miginfocom.theme.Themes;
import com.miginfocom.util.gfx.geometry.numbers.AtFixed;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.border.LineBorder;
import org.apache.log4j.Logger;

/**
 * 
 * Main scheduling panel.
 */
public class SchedulingMainPanel extends LocalizedPanel implements ResultCallback, PropertyChangeListener {
	
	protected static Logger logger;

	protected ThemeDateAreaContainer mainCalendarContainer;
	protected DefaultDateArea mainDateArea;
	
	protected SchedulingFilterPanel filteringPanel;
	protected YearPanel annualCalendarPanel;
	protected JSplitPane westSubSplitPane;
	protected InClinicPanel inClinicPanel;
	
	protected User loggedOnUser;
	protected String schedulerTimeFormat;
	protected String startEndTimeRange;
	/**
	 *  optionally set to a combined SchedulingLocation representing all schedulingLocations
	 */
	private SchedulingLocation allSchedulingLocation = null;
	protected CategoryFilterPreferences categoryFilterPreferences;
	
	protected CalendarState schedulingModel;
	protected SchedulingController schedulingController;
	protected SchedulingActivity interactedActivity; 		// Current schedulingActivity 

	protected AppointmentDetailPanel eventInfoPanel;
	protected SchedulingLocation defaultLocation;
	protected Collection<SchedulingLocation> schedulingLocations;
	protected TimeZone timezone;
	protected boolean allowViewingAllLocations;
    protected boolean allLocationsAsDefault;
	protected boolean showInClinicPatients;
	protected boolean availabilityShowing;
	protected int daysInWorkWeek;
    protected boolean reducedMinuteSegmentHeight;
	private JSplitPane eastSplitPane;
	private JComboBox jComboBox1;
	private JLabel jLabel1;
	JPopupMenu jPopupMenu1;
	private JSplitPane mainSplitPane;
	private CalendarToolbarPanel schedulingToolbarPanel1;
	private JSplitPane westSplitPane;
	JMenuItem verifyBookingMenuItem;
	JMenuItem rejectBookingMenuItem;
	JMenuItem linkToPatientMenuItem;
	JMenu unlinkFromPatientMenu;
	private JMenuItem linkToNewQAMenuItem;
	private JMenuItem linkToOtherPatientMenuItem;
	JSeparator onlineBookingMenuItemsSeparator;



	/**
	 * Save calendar and category ID's per location.
	 */
	protected void populateSchedulingLocations() {
		//add All location group to list
		Set locations = new HashSet();
		locations.addAll(schedulingLocations);
		// The combined "All" location, with id 0, is built only when there is more than one
		// location and viewing all of them is allowed. Its calendars are the union of every
		// location's active and resource calendars.
		if (schedulingLocations.size() > 1 && allowViewingAllLocations) {
			Set activeCalendars = new HashSet();
			Set resourceCalendars = new HashSet();
			for (SchedulingLocation location : schedulingLocations) {
				ArrayList hidePeopleIds = null;
				// Hidden-filter settings are stored per user under a key ending in the location
				// id. Preferences are only updated when a setting exists, but the filter
				// categories are populated for every location.
				String configuration = loggedOnUser.getConfiguration("schedulingFilterByHidePeople-" + location.getLocationId(), null);
				hidePeopleIds = (ArrayList)convertStringListToArray(configuration);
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

				populateFilterCategories(location, hidePeopleIds, hideResourceIds, hideEventTypeIds);

				if (location.getActiveCalendars() != null) {
					activeCalendars.addAll(location.getActiveCalendars());
				}
				if (location.getResourceCalendars() != null) {
					resourceCalendars.addAll(location.getResourceCalendars());
				}
			}
			if (allowViewingAllLocations) {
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
		// Sorting requires SchedulingLocation to be Comparable, or this throws ClassCastException.
		// The set also drops locations that are equal.
		Arrays.sort(items);
		jComboBox1.setModel(new DefaultComboBoxModel(items));
		int[] locationIds = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			locationIds[i] = ((SchedulingLocation)items[i]).getLocationId();
		}
		// This uses the same condition that creates allSchedulingLocation, so it is never null
		// when selected here.
		if (schedulingLocations.size() > 1 && allowViewingAllLocations && allLocationsAsDefault) {
			setSelectedLocation(allSchedulingLocation, true);
		} else {
			setSelectedLocation(defaultLocation, true);
		}
	}

	private void overrideWeekHeadersAndGrids(Theme themeToOverride) {
		// Row 0 is the base time label row and row 1 the spaced row. Both are replaced when a
		// custom format is applied, and the replacements are used for the range step below.
		CellDecorationRow cdrBase = (CellDecorationRow)themeToOverride.getFromList("Headers/West/CellDecorationRows#", 0);
		CellDecorationRow baseSpaced = (CellDecorationRow)themeToOverride.getFromList("Headers/West/CellDecorationRows#", 1);
		if (schedulerTimeFormat != null) {
			try {
				CellDecorationRow[] rows = SchedulingUtil.setWeekThemeTimeFormat(themeToOverride, schedulerTimeFormat, cdrBase, baseSpaced);
				cdrBase = rows[0];
				baseSpaced = rows[1];
			} catch (Exception e) {
				logger.info("Error updating time format in theme", e);
			}
		} else {
			// With no configured format, the current patterns of header rows 0 and 1 are stored as
			// "start:end", so the field is never left null after this call.
			String start = cdrBase.getDateFormats().getPattern();
			String tempEndPattern = baseSpaced.getDateFormats().getPattern();
			schedulerTimeFormat = start + ":" + tempEndPattern;
		}
		if (startEndTimeRange != null) {
			try {
				SchedulingUtil.setWeekThemeTimeRange(themeToOverride, startEndTimeRange, cdrBase, baseSpaced);
			} catch (Exception e) {
				logger.info("Error updating time range in theme", e);
			}
		} else {
			// With no configured range, one is derived from the header rows. Each hour covers two
			// half-hour rows, so indexes 16 and 36 give "8-18".
			String startIndexStr = cdrBase.getLabelRepetition().getStartIndex().getIntValue(0, 0) / 2 + "";
			String endIndexStr = cdrBase.getLabelRepetition().getEndIndex().getIntValue(0, 0) / 2 + "";
			startEndTimeRange = startIndexStr + "-" + endIndexStr;
		}
	}

	protected void loadThemes(SchedulingLocation mainSchedulingLocation) {
		try {
			String codebaseURL = System.getProperty("javaws.codebase");
			InputStream themeStream = null;

			// Read themes.
			try {
				// If the javaws.codebase property is absent, the string starts with "null" and the
				// URL constructor throws. Either way the copy bundled on the classpath is used.
				themeStream = new URL(codebaseURL + "WorkWeekTheme.tme").openStream();
			} catch (Exception e) {
				themeStream = getClass().getResourceAsStream("/com/norvaza/scheduling/client/ui/resources/themes/WorkWeekTheme.tme");
			}
			Theme workweekTheme = Themes.loadTheme(themeStream, "WorkWeekTheme", true, true);
			themeStream.close();


			Integer timeRangeStart = null;
			boolean startBlock = false;
			Integer timeRangeEnd = null;
			boolean endBlock = false;
			try {
				if (mainSchedulingLocation.equals(this.allSchedulingLocation) == true) {
					for (SchedulingLocation loc : (Set<SchedulingLocation>) OMSUtil.getGlobalSettings().getSchedulingLocations()) {
						if (loc != null) {
							int start = Integer.parseInt(loc.getStartTime().split(":")[0]);
							// The first location seeds both bounds. After that, the earliest start
							// above 0 and the latest end below 24 win. Minutes are dropped here,
							// so "07:30" counts as 7 and no half-hour flags are set.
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
						// Only a minutes part of exactly 30 marks a half-hour boundary. Any other
						// minutes, such as ":15", are treated as on the hour.
						startBlock = Integer.parseInt(mainSchedulingLocation.getStartTime().split(":")[1]) == 30;
					}
					timeRangeEnd = Integer.parseInt(mainSchedulingLocation.getEndTime().split(":")[0]);
					if (mainSchedulingLocation.getEndTime().split(":").length > 1) {
						endBlock = Integer.parseInt(mainSchedulingLocation.getEndTime().split(":")[1]) == 30;
					}
				}
			} catch (NumberFormatException nfe) {
				// On a parse error both bounds reset to 8 and 18. A half-hour flag already set by
				// the start time is kept.
				logger.info("Couldn't parse start/end time range: " + nfe);
				timeRangeStart = 8;
				timeRangeEnd = 18;
			}
			// Whatever was parsed, the start must fall in 1..12 and the end in 12..24. Anything
			// outside those ranges falls back to 8 and 18, in the all-locations case too.
			if (timeRangeStart > 12 || timeRangeStart <= 0) {
				timeRangeStart = 8;
			}
			if (timeRangeEnd < 12 || timeRangeEnd > 24) {
				timeRangeEnd = 18;
			}
			// Range string in the form the theme override expects. For example, start 8:30 and end
			// 17 give "8:30-17".
			String time = startBlock ? timeRangeStart + ":" + 30 + "-" : timeRangeStart + "-";
			time += endBlock ? timeRangeEnd + ":" + 30 : timeRangeEnd.toString();
			this.setStartEndTimeRange(time);

			overrideWeekHeadersAndGrids(workweekTheme);

			GridSegment gs = (GridSegment)workweekTheme.getFromList("Grid/Segments/PrimaryDim#", 1);
			// Row height is 29 when reduced. Otherwise it is the theme's minimum, but never below
			// 34.
			int size = reducedMinuteSegmentHeight ? 29 :
				(gs.getMinCellSizeI() > 34 ? gs.getMinCellSizeI() : 34);
			// Count of half-hour rows to show. For 8:30 to 17:00 it is (17 - 8) * 2 = 18, less 1
			// for the late start, giving 17. For 8:00 to 17:30 it is 18 + 1 = 19. With both on the
			// half hour it stays 18.
			int num = (timeRangeEnd - timeRangeStart) * 2;
			if (startBlock && endBlock == false) {
				num -= 1;
			} else if (endBlock && startBlock == false) {
				num += 1;
			}
			num = timeRangeStart > 0 ? num : gs.getCellCount();

			GridSegment gsNew = new GridSegment(num, new AtFixed(size), null, null);
			// The old segment is removed and the new one added at the same index, so the other
			// primary segments keep their order.
			workweekTheme.removeFromList("Grid/Segments/PrimaryDim#", 1);
			workweekTheme.addToList("Grid/Segments/PrimaryDim#", 1, gsNew);

			// Read theme
			try {
				themeStream = new URL(codebaseURL + "MonthTheme.tme").openStream();
			} catch (Exception e) {
				themeStream = getClass().getResourceAsStream("/com/norvaza/scheduling/client/ui/resources/themes/MonthTheme.tme");
			}
			// The return value is not used. The theme is loaded here so that month views can refer
			// to it by name.
			Themes.loadTheme(themeStream, "MonthTheme", true, true);
			themeStream.close();
		} catch (Throwable e) {
			throw rethrow$(e);
		}
	}

	protected void initGUI() {
		// Themes must be loaded before the container below is created from the "WorkWeekTheme"
		// name.
		loadThemes(OMSUtil.getGlobalSettings().getSchedulingLocation(loggedOnUser.getDefaultSchedulingLocation()));

		mainCalendarContainer = new ThemeDateAreaContainer("WorkWeekTheme");
		mainCalendarContainer.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
		eastSplitPane.setTopComponent(mainCalendarContainer);
		
		eventInfoPanel = new AppointmentDetailPanel(timezone, labels);

		eastSplitPane.setBottomComponent(eventInfoPanel);		
		SchedulingMainPanel$7 lastDividerListener = new SchedulingMainPanel$7(this);
		eastSplitPane.addPropertyChangeListener("lastDividerLocation", lastDividerListener);

		mainCalendarContainer.getDateArea().setActivitiesSupported(true);
		
		// Initialize annualCalendarPanel
        annualCalendarPanel = new YearPanel(this.timezone);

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
        // Stored user ratios take precedence. Otherwise the west divider is at 210 pixels and the
        // east divider is 315 pixels above the screen height.
        mainSplitPane.setDividerLocation(leftPanelRatio != null ? leftPanelRatio : 210);
        westSplitPane.setDividerLocation(290);
        westSplitPane.setOneTouchExpandable(true);
        westSplitPane.setBorder(BorderFactory.createEmptyBorder());
        eastSplitPane.setDividerLocation(mainPanelRatio != null ? mainPanelRatio : Toolkit.getDefaultToolkit().getScreenSize().height - 315);

        mainSplitPane.addPropertyChangeListener(new SchedulingMainPanel$8(this));
        eastSplitPane.addPropertyChangeListener(new SchedulingMainPanel$9(this));

        mainSplitPane.setOneTouchExpandable(true);
        eastSplitPane.setOneTouchExpandable(true);

        filteringPanel.addPropertyChangeListener(this);
        
        this.mainDateArea = this.mainCalendarContainer.getDateArea();

        // Select the current date and time in the panel's time zone.
        schedulingModel.setSelectedDate(new GregorianCalendar(timezone));
        schedulingModel.setDaysToDisplay(daysInWorkWeek);
        selectPaintContext();
        populateStatusMenuItems();
        initListeners();
        monitorAnnualCalendar();
        monitorDateAreaNorthHeader();
        monitorMainDateArea();
        
        schedulingToolbarPanel1.getReloadButton().addActionListener(new SchedulingMainPanel$10(this));
        // This is registered after the initial date and day count are set, so those setup changes
        // do not reach this panel.
        schedulingModel.addPropertyChangeListener(this);
        jLabel1.setVisible(false);
        
        schedulingController.addPropertyChangeListener(this);
	}
	
	private void initOnlineBookingMenuItems(){
		this.verifyBookingMenuItem = new JMenuItem(labels.getString("VERIFY_BOOKING_MENU_ITEM"));
		this.rejectBookingMenuItem = new JMenuItem(labels.getString("REJECT_BOOKING_MENU_ITEM"));
		this.linkToPatientMenuItem = new JMenuItem(labels.getString("LINK_TO_PATIENT_MENU_ITEM"));
		this.linkToNewQAMenuItem = new JMenuItem(labels.getString("LINK_TO_NEW_QA_MENU_ITEM"));
		this.linkToOtherPatientMenuItem = new JMenuItem(labels.getString("LINK_TO_OTHER_PATIENT_MENU_ITEM"));
		this.unlinkFromPatientMenu = new JMenu();
		unlinkFromPatientMenu.setText(labels.getString("UNLINK_FROM_PATIENT_MENU"));
		// Style 0 is Font.PLAIN.
		unlinkFromPatientMenu.setFont(new Font("Dialog", 0, 12));
		onlineBookingMenuItemsSeparator = new javax.swing.JSeparator();
		
		verifyBookingMenuItem.addActionListener(new SchedulingMainPanel$11(this));
		rejectBookingMenuItem.addActionListener(new SchedulingMainPanel$12(this));
		linkToPatientMenuItem.addActionListener(new SchedulingMainPanel$13(this));
		linkToNewQAMenuItem.addActionListener(new SchedulingMainPanel$14(this,this));
		linkToOtherPatientMenuItem.addActionListener(new SchedulingMainPanel$15(this));
		
		unlinkFromPatientMenu.add(linkToNewQAMenuItem);
		unlinkFromPatientMenu.add(linkToOtherPatientMenuItem);
		
		// The online-booking entries take the first five popup positions, above the existing
		// items, and all of them start hidden.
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
		// A cancelled appointment is only selected while availability is showing. Otherwise the
		// selection flag is cleared on the current activity. Flags are set silently so that no
		// property change events fire.
		if (appointment != null && (availabilityShowing || (!appointment.isCancelled()))) {
			appointment.setPropertySilent(SchedulingActivity.IS_SELECTED_KEY, Boolean.TRUE, true);
		} else if (interactedActivity != null) {
			interactedActivity.setPropertySilent(SchedulingActivity.IS_SELECTED_KEY, null, true);

		}

        // Null is accepted and clears the detail panel. A rejected cancelled appointment leaves
        // both the field and the panel unchanged.
        if (appointment == null || appointment != null && (availabilityShowing || (!appointment.isCancelled())) ) {
            interactedActivity = appointment;
            eventInfoPanel.setAppointment(appointment);
        }
	}
	
}
