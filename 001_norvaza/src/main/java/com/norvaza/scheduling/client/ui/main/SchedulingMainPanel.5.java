package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.journal.JournalEntriesDialog;
import com.norvaza.oms.gui.common.journal.JournalEntryDialog;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.calendarstate.CalendarState;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.event.AvailabilityConflictDialog;
import com.norvaza.scheduling.client.ui.event.ConflictListDialog;
import com.norvaza.scheduling.client.ui.filter.CategoryFilterPreferences;
import com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.exception.DoubleBookingAvailabilityException;
import com.miginfocom.ashape.DefaultAShapeProvider;
import com.miginfocom.ashape.shapes.RootAShape;
import com.miginfocom.beans.ActivityAShapeBean;
import com.miginfocom.calendar.activity.renderer.AShapeRenderer;
import com.miginfocom.calendar.datearea.ThemeDateArea;
import com.miginfocom.calendar.datearea.ThemeDateAreaContainer;
import com.miginfocom.util.expression.LogicalExpression;
import com.miginfocom.util.expression.OrExpression;
import com.miginfocom.util.filter.ExpressionFilter;
import com.miginfocom.util.filter.Filter;
import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import org.apache.log4j.Logger;

/**
 * Main holder for the calendar and it's left hand menu.
 */
public class SchedulingMainPanel extends LocalizedPanel implements ResultCallback, PropertyChangeListener
{
    private int daysToDisplay;
    protected static Logger logger;
    protected static RootAShape defaultActivityShape;
    protected static RootAShape monthActivityShape;    
    protected static RootAShape noStatusIconShape;
    protected static SimpleDateFormat sdf;
    private PropertyChangeSupport pcs;       
    protected boolean availabilityShowing;
    protected List<ClientJournalEntry> journalEntries;
        
    protected static SchedulingLocation selectedLocation;
    protected ThemeDateAreaContainer mainCalendarContainer;
    protected SchedulingFilterPanel filteringPanel;
    protected Filter schedulingLocationFilter;
    protected JSplitPane westSubSplitPane;
    protected InClinicPanel inClinicPanel;
    protected User loggedOnUser;
    protected CategoryFilterPreferences categoryFilterPreferences;
    protected CalendarState schedulingModel;
    protected SchedulingController schedulingController;
    protected int action = 0;
    protected int previousAction = 0;
    protected SchedulingActivity interactedActivity;
    protected AppointmentDetailPanel eventInfoPanel;
    protected boolean updatePending = false;
    protected boolean colorByEventType = false;
    protected Collection<SchedulingEventType> eventTypes;
    protected TimeZone timezone;
    protected boolean statusIconsVisible;
    protected List<ClientJournalEntry> selectedAppointmentJournalNotes = new ArrayList<>();
    protected JournalEntryDialog journalEntryDialog = null;
    protected EventInformation selectedEventInformation;
    private ActivityAShapeBean activityAShapeBean1;
    private JComboBox jComboBox1;
    private JPanel jPanel4;
    private JToggleButton jToggleButton3;
    private JSplitPane westSplitPane;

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
            // The new value must be a non-null Integer, or unboxing throws.
            daysToDisplay = (Integer)evt.getNewValue();
            setDaysToDisplay(daysToDisplay);
        }        
        else if (evt.getPropertyName().equals("selectedDate"))
        {            
            refreshMainCalendar();
        }
        else if (evt.getPropertyName().equals("schedulingFilter"))
        {            
            updateSchedulingFilters();
        }                
        else if (evt.getPropertyName().equals("colorByEventType"))
        {
            colorByEventType = (Boolean)evt.getNewValue();
            // Turning colouring on widens the west pane to 460 pixels unless the event filter is
            // selected. Turning it off sets 290. Turning it on with the event filter selected
            // leaves the divider where it is.
            if (colorByEventType && !filteringPanel.isEventFilterSelected())
                westSplitPane.setDividerLocation(460);            
            else if (!colorByEventType)
                westSplitPane.setDividerLocation(290);

            mainCalendarContainer.repaint();
        }            
        else if (evt.getPropertyName().equals("createLinkedJournalEntry"))
        {            
            // action must be set before the call. It is the only thing handleSuccess uses to
            // decide which request a List result answers.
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
            // Results for this request are forwarded to journalEntryDialog in the action 5 branch
            // of handleSuccess.
            action = 5;
            schedulingController.retrieveTextSnippetCategories(true, this);
        }            
        else if (evt.getPropertyName().equals("createOrUpdateTextSnippet"))
        {
            // A non-List result for this request is forwarded to journalEntryDialog by the action
            // 6 branch.
            action = 6;
            schedulingController.createOrUpdateTextSnippet((TextSnippet)evt.getNewValue(), this);
        }
        else if (evt.getPropertyName().equals("startHeidiHealth"))
        {            
            schedulingController.startHeidiHealthSession((HeidiHealthClientJournalEntry)evt.getNewValue());
        }                
        // This is a separate if, not part of the chain above, so it is checked for every event. A
        // state of 0 shows the last card and any other state shows the first.
        if (evt.getPropertyName().equals("schedulingControllerState"))
        {            
            int newState = (Integer)evt.getNewValue();
            if (newState == 0)
                ((CardLayout)jPanel4.getLayout()).last(jPanel4);
            else
                ((CardLayout)jPanel4.getLayout()).first(jPanel4);
        }
    } 
        
    protected void selectPaintContext()
    {
        // These casts require a ThemeDateArea with an AShapeRenderer. Any other setup throws
        // ClassCastException.
        DefaultAShapeProvider sp = ((AShapeRenderer)((ThemeDateArea)mainCalendarContainer.getDateArea()).getActivityViewRenderer()).getShapeProvider();
        activityAShapeBean1.setPaintContext(null);        
        // A 31-day view always uses the month shape and ignores statusIconsVisible. Any other
        // count picks the shape by whether status icons are shown. The count is read from
        // schedulingModel, not from any argument.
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
        // The theme changes only for 1 to 7 days when not already in WorkWeekTheme, or for exactly
        // 31 days. Any other count, such as 14, keeps the current theme.
        if (!mainCalendarContainer.getThemeContext().equals("WorkWeekTheme") && days >= 1  && days <= 7)
        {
            mainCalendarContainer.setThemeContext("WorkWeekTheme");            
        }
        else if (days == 31)
        {
            mainCalendarContainer.setThemeContext("MonthTheme");
        }               
        
        // selectPaintContext reads the day count from schedulingModel, not from days, so the model
        // must already hold the new value. The shape and decorators are set before
        // refreshMainCalendar so the refresh paints with them.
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

    public void switchToLocation(SchedulingLocation location)
    {
        if (!jComboBox1.getSelectedItem().equals(location))
            jComboBox1.setSelectedItem(location);        
    }
    
    public void setSelectedLocation(int index)
    {
        SchedulingLocation location = getLocation(index);
        if (location != null)
        {            
            setSelectedLocation(location, false);
        }
    }

    public void setSelectedLocation(SchedulingLocation location, boolean forceLocationRecreation)
    {
        // This is a reference comparison, so an equal but distinct instance reruns the whole
        // selection. forceLocationRecreation reruns it even for the same instance.
        if (selectedLocation != location || forceLocationRecreation)
        {            
            // selectedLocation is static, so every panel instance and getSelectedLocation see the
            // last location set by any instance.
            selectedLocation = location;
            if (forceLocationRecreation)
                recreateCalendar(location);
            
            logger.debug("Selected location: "+location.getLocationName());
            // For a location with id 0, the time zone is left as it was and the availability
            // toggle is hidden.
            if (location.getLocationId() != 0)
            {            
                setTimezone(TimeZone.getTimeZone(selectedLocation.getLocationTimezoneStr()));
                // sdf is static, so this time zone applies to every user of the shared formatter.
                sdf.setTimeZone(timezone);
                eventInfoPanel.setTimeZone(timezone);
                
                jToggleButton3.setVisible(location.hasAvailability());
            }
            else
                jToggleButton3.setVisible(false);            
            
            if (!jComboBox1.getSelectedItem().equals(location))
                jComboBox1.setSelectedItem(location);
                        
            if (location.getLocationId() != 0)
            {
                // Activities pass if their location key matches this id, or if the second
                // expression on the same key holds for Boolean.TRUE.
                LogicalExpression exp = new LogicalExpression(SchedulingActivity.SCHEDULING_LOCATION_KEY, 0, location.getLocationId());
                LogicalExpression exp2 = new LogicalExpression(SchedulingActivity.SCHEDULING_LOCATION_KEY, 6, Boolean.TRUE);
                OrExpression orExp = new OrExpression(exp, exp2);
                schedulingLocationFilter = new ExpressionFilter("schedulingLocationFilter", orExp);
            }
            else if (!loggedOnUser.getRoleIds().contains(6) && !loggedOnUser.getRoleIds().contains(5))
            {
                ExpressionFilter expRF = null;
                OrExpression orExp = null;
                Iterator<Integer> locations = loggedOnUser.getMonitoredSchedulingLocationIds().iterator();
                // This builds a right-nested OR chain, and the Boolean.TRUE test is added only
                // once, with the first id. For ids 3 then 7 the result is Or(id==7, Or(id==3, TRUE
                // test)). With no monitored ids, the filter stays null and nothing is filtered by
                // location.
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
                    // Category preferences are stored per location id, so each location restores
                    // its own person, resource and event type selections.
                    populateFilterCategories(selectedLocation, categoryFilterPreferences.getPersonIds(locationId), categoryFilterPreferences.getResourceIds(locationId), categoryFilterPreferences.getEventTypeIds(locationId));                    
                }
                else
                    populateFilterCategories(selectedLocation, null, null, null);

                // A hidden panel does not refresh now. It sets updatePending so the refresh can
                // happen later.
                if (this.isShowing())
                    refreshMainCalendar();
                else
                    updatePending = true;
            }
            catch (Exception ex)
            {
                // Failures here are only printed. The in-clinic update and the property event
                // below still run.
                ex.printStackTrace();
            }            
            if (inClinicPanel != null)
            {
                // In-clinic events load only when the panel is showing and the location id is not
                // 0. The in-clinic panel is hidden for id 0.
                if (this.isShowing() && location.getLocationId() != 0)
                {
                    inClinicPanel.loadInClinicEvents();
                    westSubSplitPane.setDividerLocation(180);
                }
                inClinicPanel.setVisible(location.getLocationId() != 0);
            }
            // The old value is null, so PropertyChangeSupport fires even when the location is
            // unchanged.
            pcs.firePropertyChange("schedulingLocation", null, location);             
        }                                                            
    }
            
    private String convertArrayToStringList(ArrayList<Long> list)
    {
        // A null or empty list gives null, not an empty string. For [3, 7, 12] the result is
        // "3,7,12".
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
    
    private List<Long> convertStringListToArray(String idList)
    {
        ArrayList<Long> ids = new ArrayList<Long>();
        if (idList != null)
        {
            // Null gives an empty list. An empty string or a token with spaces throws
            // NumberFormatException, because tokens are not trimmed.
            String[] mIds = idList.split(",");    
            for (String id:mIds)
            {
                ids.add(Long.parseLong(id));
            }
        }        
        return ids;
    }    
    
    public Collection<SchedulingEventType> getActiveEventTypes()
    {
    	// This returns a new list, so callers may change it freely. eventTypes must be non-null.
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
            // A Boolean result refreshes only when it is true. False does nothing.
            boolean refresh = (Boolean)object;
            if (refresh) 
                refreshMainCalendar();
        }
        else if (object instanceof BookingOutsideAvailabilityException)
        {            
            BookingOutsideAvailabilityException boae = (BookingOutsideAvailabilityException)object;
            if (availabilityShowing)
            {
                Set collidingEvents = new HashSet<>();
                collidingEvents.addAll(boae.getExistingEvents());
                
                AvailabilityConflictDialog dialog = new AvailabilityConflictDialog(GUIUtil.getOMSParentFrame(), true, timezone, collidingEvents);            
                dialog.addWindowListenerToBringDialogToFront();
                dialog.setVisible(true);

                // The answer is read from static dialog state after setVisible returns. Proceeding
                // repeats the delete or modify with the third argument false. Declining refreshes
                // the calendar to discard the change.
                if (AvailabilityConflictDialog.isProceedRequested())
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
                // Only statuses 1 and 2 react. For any other status, neither a message nor a
                // refresh follows.
                if (getInstance().getBookWithinAvailabilityRequiredStatus() == 2L || getInstance().getBookWithinAvailabilityRequiredStatus() == 1L)
                {
                    // Without privilege 94 the booking is refused and the calendar refreshed. With
                    // it, the user may confirm and the event is modified anyway.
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
            // The conflicting availabilities are only listed, and the calendar always refreshes
            // afterwards.
            ConflictListDialog dialog = new ConflictListDialog(GUIUtil.getOMSParentFrame(), true, getInstance().getTimezone(), ((DoubleBookingAvailabilityException)object).getExistingAvailabilities(), labels.getString("CONFLICTING_AVAILABILITIES_DIALOG_TITLE"), false, false);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);            
            refreshMainCalendar();
        }
        else if (object instanceof Client)
        {
            Client client = (Client)object;
            if (client.isQuickAdd())
            {
                // The type is read before the activity is changed and passed on unchanged to
                // modifyEvent. The client id is cast to int for the colour index.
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
            // List results are routed by action. Action 2 or 3 fetches the appointment's notes
            // first, then switches to action 1 to fetch the client's full journal.
            if (action == 1)
            {     
                journalEntries = (List)object;
                // previousAction is reset before the dialog opens, so the dialog opens once per
                // request. previousAction 2 opens it with mode 1 and previousAction 3 with mode 0.
                if (previousAction == 2)
                {
                    previousAction = 0;
                    JournalEntriesDialog dialog = new JournalEntriesDialog(GUIUtil.getOMSParentFrame(), true, 1, selectedAppointmentJournalNotes, getLinkableJournalNotes(selectedAppointmentJournalNotes), selectedEventInformation, false, true, getLoggedOnUser().hasPrivilege(87L), getLoggedOnUser(), getHoursToLockJournalEntry());
                        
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
                selectedAppointmentJournalNotes = (List<ClientJournalEntry>)object;
                // The original request is saved in previousAction so the second result can choose
                // the dialog mode. The client id must be set on selectedEventInformation.
                previousAction = action;
                action = 1;
                
                schedulingController.getClientJournalEntries(new ClientID((int)getLoggedOnUser().getBranchId(), selectedEventInformation.getClientId().intValue()), false, false, false, this);
            }            
            else if (action == 5 && journalEntryDialog != null)
                journalEntryDialog.handleSuccess(object);
            else if (action == 4)
            {                
                // After linking, the returned list replaces the notes held for the selected
                // appointment.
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
        // Every error just refreshes the calendar. action and previousAction keep their values.
        refreshMainCalendar();
    }                

}
