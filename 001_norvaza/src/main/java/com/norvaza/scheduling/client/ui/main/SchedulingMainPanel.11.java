package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.chatcontroller.ChatController;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.filter.CategoryFilterPreferences;
import com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResource;
import com.keyoti.rapidSpell.desktop.RapidSpellAsYouType;
import com.sun.comclient.calendar.RecurrencePattern;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import javax.swing.JComboBox;
import javax.swing.JToggleButton;
import org.apache.log4j.Logger;

/**
 * Main scheduling panel. It holds the per-user display and behaviour settings that other
 * scheduling views read, and it turns stored activities into EventInformation objects. Some
 * callers reach it through the static getInstance.
 */
public class SchedulingMainPanel extends LocalizedPanel implements ResultCallback, PropertyChangeListener
{
  protected static Logger logger;

  protected static boolean imeOffForNumericFields;

  protected SchedulingFilterPanel filteringPanel;

  protected User loggedOnUser;

  protected int maxRecurringInstances;

  // 12/24 hour time format
  protected String schedulerTimeFormat;

  /**
   * Customise Time range to display in the scheduler.
   */
  protected String startEndTimeRange;

  protected String schedulingReferrerDialogClass;

  protected RapidSpellAsYouType rapidSAYT;

  protected String schedulingEventDetailsPanelClass;

  protected String createOrUpdateEventDialogClass;

  private String quickAddDetailsPanelClass;

  private int daysToDisplay;

  int leftPanelSplitRatio;

  int mainPanelSplitRatio;

  protected CategoryFilterPreferences categoryFilterPreferences;

  protected ChatController chatController;

  protected TimeZone computerTimeZone;

  protected AppointmentDetailPanel eventInfoPanel;

  private PropertyChangeSupport pcs;

  /**
   * Client groups available in the system.
   */
  protected Set clientGroups;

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

  protected int retrieveClientPhotoDelay;

  protected boolean enableClientPhoto;

  protected boolean enableAvailabilityColor;

  protected Map nextAppointmentMap;

  protected Integer hoursToLockJournalEntry;

  protected boolean enableLinkingJournalToEvent;

  protected boolean enableQuickPastePinnedEvent;

  protected List<Object> allFormsAndTemplates;

  protected URL codeBase;

  protected String submitSupportTicketURL;

  protected String emailAndSmsNotificationBehaviour;

  private JComboBox jComboBox1;

  private JToggleButton jToggleButton1;

  private JToggleButton jToggleButton2;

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
    // The format is stored before the calendar is recreated, so the new calendar is built with it.
    // The rebuild uses whatever location is currently selected in the combo box.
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
    // This runs after the flag is assigned, so the paint context is chosen from the new value.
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
      // The loop does not stop at the first match. If several groups share an id, the last one in
      // the set's iteration order is returned. Returns null when the set is null or no group has
      // the id.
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
    // A stored 0 is treated as unset and reported as 1000. Negative values are returned unchanged.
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
    // Never returns null: an unset value comes back as -1, so callers test for -1 rather than
    // null.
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
    // The setter is on the instance, but it writes a static field. The value is therefore shared
    // by every instance and is read through the static isIMEOffForNumericFields.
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
   * Builds an EventInformation from an activity. Several activity fields are read as carriers for
   * unrelated event fields; for example, the start and end calendars become the arrived and ready
   * times, and isReadOnly becomes quick-add. The pairing is positional, not by name, so any change
   * here must match how the activity was filled.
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
    // The isAllDayEvent argument is what sets the third-party flag. The all-day flag itself comes
    // from activity.isAllDay above.
    info.setThirdPartyPresent(isAllDayEvent);
    info.setSalesOpportunity(showAsSalesOpp);
    info.setUnaidable(isUnaidable);
    info.setQuickAdd(activity.isReadOnly());
    info.setArrivedTime(activity.getStartCalendar());
    info.setReadyTime(activity.getEndCalendar());
    info.setInProgressTime(activity.getCreatedCalendar());
    info.setCompletedTime(activity.getModifiedCalendar());
    // This is the fallback client id. When categories exist, it is overwritten just below.
    info.setClientId(activity.getColorIndex());
    if (activity.getCategories().size() > 0)
    {
      // The client id is the part after the first "_" in the first category returned by toArray.
      // For example, "x_42" gives 42. A category without "_" throws
      // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException. The
      // whole first category string is also kept as the external entity id.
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
    // A comment of exactly "unverified" is stored as booking state "verified", with the logged-on
    // user as the verifier, so a logged-on user must be set. Any other comment, including null, is
    // copied as-is, and the verifier is the activity owner.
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
      // The display name is read as "Last, First" split on ", ". For example, "Smith, Jane" gives
      // surname "Smith" and given name "Jane". A name without ", " becomes the surname only, with
      // a null given name. Parts after the second are dropped.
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
      // The e-mail field carries the alternate contact's name in the same "Last, First" form and
      // is split the same way.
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
    // A null priority maps to relationship id 0.
    info.setAlternateContactRelationshipId(activity.getPriority() != null ? activity.getPriority()
        .intValue() : 0);

    return info;
  }

  protected EventInformation getModifiedEvent(SchedulingActivity activity)
  {
    // The start is built in the scheduler's time zone, not the JVM default. The finish is a clone,
    // so adding the duration cannot move the start. For example, a 09:00 start with 45 minutes
    // gives a 09:45 finish; Calendar.add rolls over midnight.
    java.util.Calendar aStartCalendar = java.util.Calendar.getInstance(SchedulingMainPanel.getInstance()
        .getTimezone());
    aStartCalendar.setTimeInMillis(activity.getBaseDateRange().getStartMillis());

    java.util.Calendar aFinishCalendar = (java.util.Calendar) aStartCalendar.clone();
    aFinishCalendar.add(java.util.Calendar.MINUTE, activity.getDurationMinutes());
    // Stays null, not empty, when the activity has no resource ids or none of them resolve to a
    // resource calendar in the activity's location. Ids with no calendar are skipped.
    Set resourceIds = null;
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

    // The arguments are passed by position into convertActivity's parameters: type goes in as
    // event status, status as visibility, isDeleted as busy, isExported as the all-day/third-party
    // flag, and isBusy as unaidable.
    EventInformation info = convertActivity(activity, aStartCalendar, aFinishCalendar, activity
        .getSummary(), activity.getDescription(), activity.getType(), activity.getStatus(), activity
        .getRecurrencePattern(), activity.isDeleted(), activity.isExported(), activity
        .isSalesOpportunity(), activity.isBusy(), resourceIds);
    return info;
  }

  //Functions for saving paramaters

  public Map<Object, Object> getUserConfiguration()
  {
    // Builds the preference map to be saved; every value is a string. This has a side effect: the
    // current location's filter selections (filter index 0 people, 1 resources, 2 event types) are
    // first written into categoryFilterPreferences. The maps then hold the current location
    // together with every location stored earlier.
    Map prefs = new HashMap();

    prefs.put("schedulingCalendarView", Integer.toString(this.daysToDisplay));
    prefs.put("schedulingFilterBy", Integer.toString(this.filteringPanel.getFilterType()));
    // Requires a selected location; its id keys the filter selections just taken from the filter
    // panel.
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
      String s = convertArrayToStringList((ArrayList) personIdMap.get(locId));
      // There is one key per location, made by appending the location id. For example, location 7
      // gives "schedulingFilterByHidePeople-7".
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
    // Only MergeTemplate entries that are both online-form templates and active are kept; all
    // other objects in the list are ignored.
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
    // The global HTML forms are appended after the matching templates, so templates always come
    // first in the result.
    result.addAll(OMSUtil.getGlobalSettings().getHTMLForms(true));
    return result;
  }

  /**
   * The first argument is used as the property name. PropertyChangeSupport sends no event when the
   * old and new values are equal and non-null.
   */
  public void notifyObservers(String chartDateMillis, Object oldValue, Object newValue)
  {
    pcs.firePropertyChange(chartDateMillis, oldValue, newValue);
  }

  public static void error(String message, Throwable t)
  {
    logger.error(message, t);
  }

  // Throws the given throwable without it having to be declared as a checked exception.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
