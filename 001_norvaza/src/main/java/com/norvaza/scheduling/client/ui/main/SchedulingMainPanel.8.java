package com.norvaza.scheduling.client.ui.main;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.telehealth.SendVideoConferenceDialog;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.calendarstate.CalendarState;
import com.norvaza.scheduling.client.ui.common.DateGridOutlineDecorator;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.common.SingleSelectDialog;
import com.norvaza.scheduling.client.ui.event.CreateOrUpdateEventDialog;
import com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.miginfocom.ashape.interaction.Interaction;
import com.miginfocom.calendar.category.Category;
import com.miginfocom.calendar.category.CategoryFilter;
import com.miginfocom.calendar.datearea.DefaultDateArea;
import com.miginfocom.calendar.datearea.ThemeDateAreaContainer;
import com.miginfocom.calendar.decorators.Decorator;
import com.miginfocom.util.PropertyKey;
import com.miginfocom.util.dates.BoundaryRounder;
import com.miginfocom.util.dates.DefaultDateStringProvider;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.miginfocom.util.dates.MutableDateRange;
import com.miginfocom.util.filter.Filter;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import org.apache.commons.beanutils.ConstructorUtils;
import org.apache.log4j.Logger;

public class SchedulingMainPanel extends LocalizedPanel implements ResultCallback, PropertyChangeListener {

    //<editor-fold defaultstate="collapsed" desc=" Members ">
	protected static SchedulingLocation selectedLocation;

    protected static Logger logger;
    protected static PropertyKey fullCategoryNamePropertyKey;

    protected ThemeDateAreaContainer mainCalendarContainer;
    protected DefaultDateArea mainDateArea;

    protected SchedulingFilterPanel filteringPanel;
    protected Filter quickAddFilter;
    protected Filter onlineBookingFilter;

    protected InClinicPanel inClinicPanel;


    protected CalendarState schedulingModel;

    //our scheduling controller
    protected SchedulingController schedulingController;

    //instruct us of what we should be doing with our data once our callback methods run
    protected int action = 0;

    protected SchedulingActivity interactedActivity;
    private PropertyChangeSupport pcs;

    protected boolean updatePending = false;

    //our scheduling locations
    protected Collection<SchedulingLocation> schedulingLocations;

    //this is the selected timezone
    protected TimeZone timezone;
    protected boolean allowViewingAllLocations;
    protected boolean availabilityShowing;
    protected Set<DateGridOutlineDecorator> availabilityDecorators;
    protected EventInformation selectedEventInformation;
    private JComboBox jComboBox1;
    private JToggleButton jToggleButton1;
    private JToggleButton jToggleButton2;
    //</editor-fold>


    public void setAvailabilityDecorators(Set<SchedulingAvailability> availabilities, boolean recreate) {
        if (recreate) {
            if (availabilityDecorators != null) {
                availabilityDecorators.clear();
            }
            // Every DateGridOutlineDecorator is removed from the date area, not only the ones held
            // in availabilityDecorators.
            for (Object decorator : mainDateArea.getDecorators()) {
                if(decorator instanceof DateGridOutlineDecorator){
                    mainDateArea.removeDecorator((Decorator)decorator);
                }
            }

            // Location id 0 is the combined "all locations" entry built in readyAllLocations, and
            // it never shows availability outlines. selectedLocation must be non-null here.
            if (availabilities != null && availabilities.size() > 0 && !availabilityShowing && selectedLocation.hasAvailability() && filteringPanel.isPeopleFilterSelected() && selectedLocation.getLocationId() != 0) {
                for (SchedulingAvailability availability : availabilities) {
                    Category[] categories = filteringPanel.getCategoryFilter().getCategories();
                    
                    if (availability.getLocationID() == selectedLocation.getLocationId()) {
                        for (int i = 0; i < categories.length; i++) {
                            // Each availability at the selected location gets one decorator per
                            // category column. For example, 3 categories and 2 matching
                            // availabilities give 6 decorators, each with a column count of 3 and
                            // an index from 0 to 2.
                            DateGridOutlineDecorator dgoDecorator = new DateGridOutlineDecorator(mainDateArea, 20, categories.length, i, availability.getCalendarDisplayName(), availability.getEntryId(), availability.getLocationID().intValue());
                            Color backgroundColor = Color.WHITE;
                            
                            // The default is white unless the availability has a color and the
                            // color option is enabled. Text and fill use the same paint.
                            if(availability.getAvailabilityColor()!= null && isEnableAvailabilityColor()){
                                backgroundColor = OMSUtil.convertColorCodeToColor(availability.getAvailabilityColor().getColorCode());
                            }
                            
                            SimpleDateFormat sdf = new SimpleDateFormat();
                            dgoDecorator.setStringProvider(new DefaultDateStringProvider(sdf));
                            dgoDecorator.setTextPaint(backgroundColor);
                            
                            dgoDecorator.setOutlineShapeMode(102);
                            dgoDecorator.setCellOutlineMode(0);
                            dgoDecorator.setFillPaint(backgroundColor);
                            
                            
                            dgoDecorator.setRounder(new BoundaryRounder(44));
                            dgoDecorator.setRange(new ImmutableDateRange(availability.getStartDate().getTimeInMillis(), availability.getEndDate().getTimeInMillis(), false, timezone, null));
                            
                            // The set is created lazily, so null means no decorators were ever
                            // built. After that it is only cleared, never reset to null.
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
            // The old value is null, so PropertyChangeSupport fires even when the new value is
            // null as well.
            pcs.firePropertyChange("availabilityDecorator", null, availabilities);
        }
    }
    
    public void filterAvailabilityDecorators(){

        // The guard repeats the build conditions and also skips the 31-day display. When it is
        // skipped, the decorators already on the date area stay as they are.
        if(availabilityDecorators != null && !availabilityShowing && selectedLocation.hasAvailability() && schedulingModel.getDaysToDisplay() != 31 && filteringPanel.isPeopleFilterSelected() && selectedLocation.getLocationId() != 0){
            
            Collection<Decorator> availabilitiesToFilter = new ArrayList();
            
            for (DateGridOutlineDecorator ggg : availabilityDecorators) {            
                Category[] categories = filteringPanel.getCategoryFilter().getCategories();                    
                for (int i = 0; i < categories.length; i++) {
                    // A decorator is kept only if its label equals a column's full category name.
                    // Its column is then moved to that category's position, so with categories [A,
                    // B] a decorator labelled B gets column count 2 and index 1. If a label
                    // matches several categories, the last match sets the column.
                    if (ggg.getLabel().equals(categories[i].getProperty(fullCategoryNamePropertyKey).toString())) {
                        ggg.setColumnCount(categories.length);
                        ggg.setColumnIndex(i);
                        
                        availabilitiesToFilter.add(ggg);     
                    }
                }
            }
            
            // All outline decorators come off before only the matching ones go back on. Unmatched
            // ones stay in availabilityDecorators for the next filtering.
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

    public void recreateCalendar(SchedulingLocation location) {

        try {
            if (false) {
                throw (IOException) null;
            }
            // A failure here is only logged, and the calendar is still rebuilt below with whatever
            // themes are loaded.
            loadThemes(location);        
        } catch (IOException ex) {
            logger.info("Couldn't update GUI");
        }

        // The header monitor and the background decorator are applied after recreateAll, on the
        // rebuilt container.
        mainCalendarContainer.recreateAll();
        monitorDateAreaNorthHeader();
        setBackgroundDecorator();        
    }

    //on location selected
    final void jComboBox1ActionPerformed(ActionEvent evt) {
    	
        // The calendar is rebuilt only when the chosen location actually changes. The first
        // selection always counts as a change because selectedLocation starts null.
        if (selectedLocation == null ||
                !selectedLocation.equals((SchedulingLocation) jComboBox1.getSelectedItem())) {
            
            setSelectedLocation((SchedulingLocation) jComboBox1.getSelectedItem(), false);
            recreateCalendar(selectedLocation);
        }
    }

    final void formComponentShown(ComponentEvent evt) {
        // updatePending is not cleared here, so every later showing refreshes again until
        // something else resets it.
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
            
            // The color index carries the client id. launchVideoConference later passes it back as
            // the client id when opening the client file.
            activity.setColorIndex((int) clientId);
            
            Map eventReferralInformation = getSchedulingController().getClientEventReferralData(clientId, getInstance().isAutomaticallyPopulateReferralSourceInformation());
            if(eventReferralInformation != null){
                linkedCarePlanTasks = (List) eventReferralInformation.get(Interaction.class);
                
                TargetedClientInformation targetedClientInformation = (TargetedClientInformation) eventReferralInformation.get(TargetedClientInformation.class);
                if (targetedClientInformation != null){
                    boolean change = true;
                                        
                    // The prompt appears only when the setting is on, the event already has both a
                    // referrer type and a referral source, and at least one of them differs from
                    // the client's. In every other case the client's values are copied without
                    // asking.
                    if(getInstance().isPromtWhenOverwritingReferralSourceInformation()&& activity.getParentId() != null && activity.getReferralSourceId() != null && (!activity.getParentId().equals(targetedClientInformation.getCurrentReferrerTypeId()) || !activity.getReferralSourceId().equals(targetedClientInformation.getCurrentReferralSourceId()))){
                        ReferrerType eventReferrerType = getReferrerType(activity.getParentId());
                        GenericReferralSource eventReferralSource = getGenericReferralSource(activity.getParentId(), activity.getReferralSourceId());
                        
                        ReferrerType clientReferrerType = getReferrerType(targetedClientInformation.getCurrentReferrerTypeId());
                        GenericReferralSource clientReferralSource = getGenericReferralSource(targetedClientInformation.getCurrentReferrerTypeId(), targetedClientInformation.getCurrentReferralSourceId());
                                    
                        String dialogMessage = labels.getString("OVERWRITE_EVENT_REFERRAL_SOURCE_PROMPT_PART1") + " " + eventReferrerType.getTypeName() + " - " + (eventReferralSource != null ? eventReferralSource.getGenericReferralSourceDesc() : "") + labels.getString("OVERWRITE_EVENT_REFERRAL_SOURCE_PROMPT_PART2") + " " + clientReferrerType.getTypeName() + " - " + (clientReferralSource != null ? clientReferralSource.getGenericReferralSourceDesc() : "");
                        int optionSelected = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), dialogMessage, labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        // JOptionPane.YES_OPTION is 0, so choosing No or closing the dialog keeps
                        // the event's own referral source.
                        if(optionSelected != 0){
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
            activity.setParentId(((TargetedClientInformation) client).getAlternateContactRelationshipId());
            CreateOrUpdateEventDialog dialogObj;
            try {
            	// The dialog class name comes from settings. That class needs a constructor
            	// matching these eleven parameter types exactly. Any failure, including an unknown
            	// class name, is only logged and no dialog is shown.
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

    private void updateLocationsList() {
    
        if (availabilityShowing) {
            // Items are collected first and removed afterwards, so removing one does not shift the
            // indexes still being walked.
            Collection<SchedulingLocation> toBeRemoved = new ArrayList();
            for (int i = 0; i < jComboBox1.getItemCount(); i++) {
                SchedulingLocation location = (SchedulingLocation) jComboBox1.getItemAt(i);
                // In availability mode the combined entry and locations without availability are
                // hidden.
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

    final void jMenuItem3ActionPerformed(ActionEvent evt) {
    
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(interactedActivity.getStartDate());
        String category = null;
        if (interactedActivity.getCategories().size() > 0) {
            category = (String) interactedActivity.getCategories().toArray()[0];
        }
        //advance the event type to its next state
        int type = 0;
        // Types 0, 2, 4 and 8 advance to 5, then 5 goes to 9, 9 to 6 and 6 to 7. Any other type,
        // for example 7, falls back to 0.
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
        // The notification is built from the old and the new type, so it has to be created before
        // setType overwrites the activity's current type.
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
        // A null filter means no quick-add filtering.
        quickAddFilter = (jToggleButton1.isSelected() ? (new CategoryFilter(new Category("QUICKADD", "QUICKADD"), false, false)) : null);
        updateSchedulingFilters();
    }

    final void jToggleButton2ActionPerformed(ActionEvent evt) {
        if (jToggleButton2.isSelected()) {
            String filterName = "ONLINEBOOKING";   
            // The filter name is fixed when the button is pressed. Switching availability mode
            // afterwards does not change an active filter.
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

    final void jMenuItem9ActionPerformed(ActionEvent evt) {
    
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(interactedActivity.getStartDate());
        String category = null;
        if (interactedActivity.getCategories().size() > 0) {
            category = (String) interactedActivity.getCategories().toArray()[0];
        }
        // This menu item sets type 9 directly, whatever the current type is.
        int type = 9;
        EventNotification eventNotification = getEventNotification(interactedActivity.getInstanceId(), interactedActivity.getSeriesId(), interactedActivity.getType(), type, beginCal, interactedActivity.getCalendarId(), category);
        
        interactedActivity.setType(type);
        modifyEvent(interactedActivity, false, eventNotification, null, false, false, true, null, null);
    }

    final void linkJournalEntriesMenuItemActionPerformed(ActionEvent evt) {
    
        // The action code tells the callback what to do with the journal notes once they arrive.
        // It and the selected event information must be set before the request is sent.
        action = 2;
        setSelectedEventInformation(interactedActivity);
        schedulingController.retrieveLinkedJournalNotes(interactedActivity.getInstanceId(), interactedActivity.getSeriesId(), interactedActivity.isTentative(), this);
    }

    final void jMenuItem11ActionPerformed(ActionEvent evt) {
    
        // The same request as the linking item, but action 3 makes the callback handle the result
        // differently.
        action = 3;
        setSelectedEventInformation(interactedActivity);
        schedulingController.retrieveLinkedJournalNotes(interactedActivity.getInstanceId(), interactedActivity.getSeriesId(), interactedActivity.isTentative(), this);
    }

    final void jMenuItem12ActionPerformed(ActionEvent evt) {    
        setSelectedEventInformation(interactedActivity);        
        showCreateJournalEntryDialog(null, true);
    }

    final void joinVideoConferenceMenuItemActionPerformed(ActionEvent evt) {
        launchVideoConference();
    }

    private void launchVideoConference(){
        // A non-empty conference URL is opened in the browser first. Only without one does it fall
        // back to the local client file. getVideoSession must not be null here.
        if (Desktop.isDesktopSupported() && interactedActivity.getVideoSession().getVideoConferenceUrl() != null && !interactedActivity.getVideoSession().getVideoConferenceUrl().isEmpty()) {
            GUIUtil.openURLInBrowser(interactedActivity.getVideoSession().getVideoConferenceUrl());
        } else if (OMSUtil.isNoahInstalledOnLocalComputer()) {
            GUIUtil.openClientFileInNoah(interactedActivity.getColorIndex());
        }
    }

    final void sendVideoConferenceInstructionsMenuItemActionPerformed(ActionEvent evt) {
        // The client id is parsed from the first category, so "prefix_17" gives 17. The activity
        // must have at least one category.
        Long clientId = Long.valueOf(((String) interactedActivity.getCategories().toArray()[0]).split("_")[1]);
        // The client is looked up locally first and fetched from the server only when that lookup
        // returns nothing.
        ExternalSchedulingEntity client = (clientId != null ? getSchedulingController().getExternalSchedulingEntity(clientId, true): null);
        
        if(client == null && clientId != null){
            client = getSchedulingController().getExternalSchedulingEntityFromServer(clientId);
        }
        
        if (client != null) {
            
            TargetedClientInformation contact = (TargetedClientInformation) client;
            // The therapist is the owner of the event's calendar, looked up in the logged-on
            // user's branch.
            User therapist = OMSUtil.getGlobalSettings().getUser(new UserID(getInstance().getLoggedOnUser().getBranchId(), OMSUtil.getGlobalSettings().getSchedulingCalendar(interactedActivity.getCalendarId()).getUserId()));
            SendVideoConferenceDialog dialog = new SendVideoConferenceDialog(GUIUtil.getOMSParentFrame(), true, OMSUtil.getGuiLabels().getString("SEND_VIDEOCONFERENCE_INSTRUCTIONS_DIALOG_TITLE"), OMSUtil.getGuiLabels().getString("SEND_BUTTON"), OMSUtil.getGuiLabels().getString("CANCEL_BUTTON"), contact, therapist, interactedActivity.getVideoSession(), false);
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);

            if (!dialog.isCancelled() && dialog.isSendRequested()) {
                VideoConferenceSession session = dialog.getSession();

                interactedActivity.setVideoSession(session);
                // The notification recipients are set on the information built from the updated
                // activity, so the video session has to be set first.
                setSelectedEventInformation(interactedActivity);
                selectedEventInformation.setPersonsToSendNotificationsTo(dialog.getPersonsToNotify());

                // Only email recipients means email, and only SMS recipients means SMS. Any other
                // mix, including no recipients at all, sends both.
                if (!dialog.getEmailRecipients().isEmpty() && dialog.getSmsRecipients().isEmpty()) {
                    getInstance().getSchedulingController().sendEmailNotification(selectedEventInformation, 6, this);
                } else if (dialog.getEmailRecipients().isEmpty() && !dialog.getSmsRecipients().isEmpty()) {
                    getInstance().getSchedulingController().sendSMSNotification(selectedEventInformation, 6, this);
                } else {
                    getInstance().getSchedulingController().sendEmailAndSMSNotification(selectedEventInformation, 6, this);
                }
            }
        } 
    }

}
