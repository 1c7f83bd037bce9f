/*
 * Shows a summary of the next appointment: its date, event type, location, calendar and a status
 * icon. The constructor looks up the appointment's ids in GlobalSettings to get type, location and
 * calendar objects and fills the labels from them. It then adds the labels to a MigLayout flow
 * whose line break depends on text length. Its last step applies the saved view status of the
 * logged-on user. After that, toggleView and setViewStatus show or hide the whole panel and write
 * the choice back through saveViewStatus. The getters and setters only read and write fields.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class NextEventPanel extends JPanel
{
    /**
     * View status codes stored under the nextEventPanelViewStatus configuration key; setViewStatus
     * shows the panel for 0 and hides it for every other value.
     */
    private static final int VIEW_EXPANDED = 0;
    private static final int VIEW_COLLAPSED = 1;
    /**
     * Character-count thresholds applied to the combined label texts to choose where the row break
     * goes; they count characters, not pixels.
     */
    private static final int SECOND_LINE_LIMIT = 53;
    private static final int FIRST_LINE_LIMIT = 56;

    private final EventInformation nextAppointmentInformation;
    private SchedulingEventType eventType;
    private SchedulingLocation location;
    private SchedulingCalendar calendar;
    private Timestamp startTime;
    private String eventTypeName;
    private String locationName;
    private String calendarDisplay;
    private String calendarName;
    private Integer status;
    private String statusName;
    private String dateText;
    private final GlobalSettings settings;
    private final Logger logger;
    
    private int viewStatus;
    private JLabel dateLabel;
    private JLabel eventTypeLabel;
    private JLabel locationLabel;
    private JLabel calendarLabel;
    private JLabel calendarIconLabel;
    private JLabel clinicIconLabel;
    private JLabel homeIconLabel;
    private JLabel statusIconLabel;

    public NextEventPanel(GlobalSettings settings, EventInformation nextAppointmentInformation)
    {
        this.nextAppointmentInformation = nextAppointmentInformation;
        this.settings = settings;
        logger = Logger.getLogger(getClass());
        // The labels must exist before they are filled below, so initComponents runs first.
        initComponents();

        if(nextAppointmentInformation!=null)
        {
            // The date pattern is read from the localized labels under
            // NEXT_EVENT_PANEL_DATE_FORMAT, so the date text follows the current language
            // resources.
            startTime = nextAppointmentInformation.getStartTimestamp();
            dateText = String.format(new SimpleDateFormat(SchedulingMainPanel.getLabels().getString("NEXT_EVENT_PANEL_DATE_FORMAT")).format(startTime));
            // The event type, location and calendar ids must all resolve in settings, because each
            // returned object is dereferenced at once for its name.
            eventType = settings.getSchedulingEventType(nextAppointmentInformation.getEventTypeId());
            eventTypeName = eventType.getEventTypeName();
            int locationId = nextAppointmentInformation.getLocationID();
            location = settings.getSchedulingLocation(locationId);
            locationName = location.getLocationName();
            Long calendarId = nextAppointmentInformation.getCalendarId();
            calendar = settings.getSchedulingCalendar(calendarId);
            calendarName = calendar.getDisplayName();
            // calendarDisplay starts as the calendar name and is both what the label shows and
            // what the row-break check below measures.
            calendarDisplay = calendarName;
            status = nextAppointmentInformation.getStatus();
            // The status name is taken from the main panel's status lookup, while the status
            // number itself also picks the icon below.
            statusName = SchedulingMainPanel.getInstance().getEventStatus(status).getEventStatusName();
            dateLabel.setText(dateText);
            eventTypeLabel.setText(eventTypeName);
            locationLabel.setText(locationName);
            calendarLabel.setText(calendarDisplay);
        }   else
        {
            logger.info("Null nextAppointmentInformation, " +
                    "unable to populate NextEventPanel information");
            // With no appointment the names become empty strings so the length checks below still
            // work, and status stays null.
            eventTypeName = "";
            locationName = "";
            calendarDisplay = "";
        }
        //Set the appropriate set of icons for the status icon label
        if(nextAppointmentInformation != null && status>=0 && status < SchedulingMainPanel.statusIconKeys.length)
        {
            // The null check on the appointment comes first, so the still-null status of an empty
            // panel is never unboxed; an in-range status picks its icon key from statusIconKeys by
            // index, and anything else gets BLANK_ICON.
            statusIconLabel.setIcon(SchedulingMainPanel.loadIcon(SchedulingMainPanel.statusIconKeys[status]));
        }   else
        {
            statusIconLabel.setIcon(SchedulingMainPanel.loadIcon("BLANK_ICON"));
        }
        // These three icons do not depend on the appointment and are set even when the panel is
        // empty.
        calendarIconLabel.setIcon(SchedulingMainPanel.loadIcon("CALENDAR_ICON"));
        homeIconLabel.setIcon(SchedulingMainPanel.loadIcon("HOME_ICON"));
        clinicIconLabel.setIcon(SchedulingMainPanel.loadIcon("IN_CLINIC_PATIENT_ICON"));
        // Components are added in display order; with nogrid each one follows the previous on the
        // same line until a wrap constraint ends that line.
        add(statusIconLabel);
        add(dateLabel);
        add(calendarIconLabel);
        // If event type and location together exceed 56 characters, the line breaks after the
        // event type. Otherwise, if all three texts exceed 53, it breaks after the location.
        // Otherwise everything stays on one line. Example: lengths 30, 30 and 10 give 60 > 56, so
        // the first case applies; lengths 20, 20 and 20 give 40, then 60 > 53, so the calendar
        // sits alone on line two.
        if(eventTypeName.length()+locationName.length()>FIRST_LINE_LIMIT)
        {
            add(eventTypeLabel, "wrap");
            add(homeIconLabel);
            add(locationLabel);
        }   else if(eventTypeName.length()+locationName.length()+calendarDisplay.length() > SECOND_LINE_LIMIT)
        {
            add(eventTypeLabel);
            add(homeIconLabel);
            add(locationLabel, "wrap");
        }   else
        {
            add(eventTypeLabel);
            add(homeIconLabel);
            add(locationLabel);

        }
        add(clinicIconLabel);
        add(calendarLabel);
        // A stored value is used only when a user is logged on and has one; otherwise the panel
        // starts collapsed, and setViewStatus writes the applied value back either way.
        if(SchedulingMainPanel.getInstance().getLoggedOnUser()!=null)
        {
            Integer configurationInteger = SchedulingMainPanel.getInstance().getLoggedOnUser().getConfigurationInteger("nextEventPanelViewStatus", null);
            setViewStatus(configurationInteger != null ? configurationInteger : VIEW_COLLAPSED);
        }   else
        {
            setViewStatus(VIEW_COLLAPSED);
        }
    }

    private void initComponents()
    {
        // nogrid lets components flow left to right in rows ended by wrap, fillx lets the layout
        // take the full width, and insets 0 removes the outer margin.
        setLayout(new MigLayout("nogrid, fillx, insets 0", "[left]"));
        dateLabel = new JLabel();
        eventTypeLabel = new JLabel();
        locationLabel = new JLabel();
        calendarLabel = new JLabel();

        statusIconLabel = new JLabel();
        calendarIconLabel = new JLabel();
        homeIconLabel = new JLabel();
        clinicIconLabel = new JLabel();
    }

    /**
     * Switches between the expanded and collapsed view and stores the choice.
     */
    public void toggleView()
    {
        Boolean visibility;
        // Only VIEW_COLLAPSED switches to expanded; expanded or any other stored value switches to
        // collapsed.
        if(viewStatus==VIEW_COLLAPSED)
        {
            visibility=true;
            viewStatus = VIEW_EXPANDED;
            saveViewStatus(VIEW_EXPANDED);
        }
        else
        {
            visibility = false;
            viewStatus = VIEW_COLLAPSED;
            saveViewStatus(VIEW_COLLAPSED);
        }
        setPanelVisible(visibility);
    }

    /**
     * Records and saves the given value unchanged, then shows the panel only for VIEW_EXPANDED;
     * the argument is unboxed, so it must not be null.
     */
    public void setViewStatus(Integer visibility)
    {
        Boolean panelVisibility;
        if(visibility.intValue() == VIEW_EXPANDED)
        {
            panelVisibility=true;
            viewStatus = visibility;
            saveViewStatus(visibility);
        }
        else
        {
            panelVisibility = false;
            viewStatus = visibility;
            saveViewStatus(visibility);
        }
        setPanelVisible(panelVisibility);
    }

    public void setPanelVisible(boolean visibility)
    {
        setVisible(visibility);
    }

    /**
     * Stores the view status in the logged on user's configuration.
     */
    public void saveViewStatus(int status)
    {
        // Nothing is stored when no user is logged on. The value is saved as a decimal string
        // under the same key the constructor reads, and the map is passed back through
        // setConfiguration after the put.
        if(SchedulingMainPanel.getInstance().getLoggedOnUser()!=null)
        {
            Map configuration = SchedulingMainPanel.getInstance().getLoggedOnUser().getConfiguration();
            configuration.put("nextEventPanelViewStatus", Integer.toString(status));
            SchedulingMainPanel.getInstance().getLoggedOnUser().setConfiguration(configuration);
        }
    }

    public int getStatus()
    {
        return status;
    }

    /**
     * The setters here change stored fields only; the labels and icons chosen in the constructor
     * keep what they were given.
     */
    public void setStatus(int status)
    {
        this.status=status;
    }

    public String getStatusName()
    {
        return statusName;
    }

    public void setStatusName(String statusName)
    {
        this.statusName=statusName;
    }

    public Timestamp getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Timestamp startTime)
    { 
        this.startTime = startTime;
    }

    public String getDateText()
    {
        return dateText;
    }

    public void setDateText(String dateText)
    {
        this.dateText=dateText;
    }

    public SchedulingEventType getEventType()
    {
        return eventType;
    }

    public void setEventType(SchedulingEventType eventType)
    {
        this.eventType=eventType;
    }

    public SchedulingLocation getSchedulingLocation()
    {
        return location;
    }

    public void setSchedulingLocation(SchedulingLocation location)
    {
        this.location=location;
    }

    /**
     * Gets the name of the next event's location, or null when it has none.
     */
    public String getLocationName()
    {
        // Reads from the location object rather than the locationName field, so it follows
        // setSchedulingLocation, and it gives null rather than an empty string for a panel built
        // without an appointment.
        return location != null ? location.getLocationName() : null;
    }

    public String getCalendarName()
    {
        return calendarName;
    }

    public void setCalendarName(String calendarName)
    {
        this.calendarName=calendarName;
    }
}
