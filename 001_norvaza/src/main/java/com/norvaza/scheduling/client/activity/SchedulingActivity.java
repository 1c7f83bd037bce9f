package com.norvaza.scheduling.client.activity;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.scheduling.common.QuickScreenResult;
import com.norvaza.scheduling.common.SchedulingColor;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.miginfocom.calendar.activity.DefaultActivity;
import com.miginfocom.util.PropertyKey;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.sun.comclient.calendar.RecurrencePattern;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Scheduling activity.
 *
 *
 */
public class SchedulingActivity extends DefaultActivity
{
  public static final String ACTIVITY_DURATION_PROPERTY = "activityDuration";
  public static final String ACTIVITY_START_DATE_PROPERTY = "activityStartDate";
  public static final String CALENDAR_ID_PROPERTY = "calendarId";
  public static final String RESOURCE_IDS_PROPERTY = "resourceIds";
  public static final String SCHEDULING_EVENT_TYPE_PROPERTY = "schedulingEventType";
  public static final String SCHEDULING_LOCATION_PROPERTY = "schedulingLocation";
  public static final String EVENT_TYPE_ACRONYM_PROPERTY = "eventTypeAcronym";
  public static final String EVENT_TYPE_NAME_PROPERTY = "eventTypeName";
  public static final String EVENT_REFERRAL_SOURCE_PROPERTY = "eventReferralSource";
  public static final String EVENT_SALES_OPPORTUNITY_PROPERTY = "eventSalesOpportunity";
  // filter and category properties
  public static final String PEOPLE_PROPERTY = "people";
  public static final String RESOURCE_PROPERTY = "resource";

  // common properties
  public static final PropertyKey IS_SELECTED_KEY = PropertyKey.getKey("IS_SELECTED");
  public static final PropertyKey IS_EDITING_KEY = PropertyKey.getKey("IS_EDITING");
  public static final PropertyKey SCHEDULING_LOCATION_KEY = PropertyKey.getKey("SCHEDULING_LOCATION");

  // appointment display settings
  public static final String LST_SHOW_CONFIRMED_REMINDER = "LST_SHOW_CONFIRMED_REMINDER";
  public static final String LST_SHOW_REMINDER_SENT = "LST_SHOW_REMINDER_SENT";
  public static final String LST_SHOW_REMINDER_NOT_SENT = "LST_SHOW_REMINDER_NOT_SENT";
  public static final String LST_SHOW_VISIT_COMPLETED = "LST_SHOW_VISIT_COMPLETED";
  public static final String LST_SHOW_RECRAWL = "LST_SHOW_RECRAWL";
  public static final String LST_SHOW_EVENT = "LST_SHOW_EVENT";

  // icon keys of the appointment display settings
  public static final String ICON_APPT_CONFIRMED = "ICON_APPT_CONFIRMED";
  public static final String ICON_APPT_REMINDER = "ICON_APPT_REMINDER";
  public static final String ICON_VISIT_COMPLETED = "ICON_VISIT_COMPLETED";
  public static final String ICON_APPT_RECRAWL = "ICON_APPT_RECRAWL";
  public static final String ICON_APPT_EVENT = "ICON_APPT_EVENT";

  protected Long calendarId;
  protected Long resourceId;

  protected long instanceId;
  /**
   * Scheduling recurring activity series id.
   */
  protected long seriesId;

  protected int type;
  protected int status;
  protected boolean allDay;
  protected SchedulingEventType eventType;
  /**
   * This is separate from the base activity's own property handling. Events fired by this class
   * reach only listeners registered through the *2 methods.
   */
  protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  protected Set<Long> resourceIdSet = new HashSet<>();
  protected Set<String> categories;
  protected RecurrencePattern recurrencePattern;
  protected String notes;
  protected Object attachment;

  protected boolean deleted;
  protected boolean exported;
  protected boolean salesOpportunity; // is sales opportunity
  protected boolean busy;

  protected boolean readOnly;

  protected Calendar startCalendar;
  protected Calendar endCalendar;
  protected Calendar createdCalendar;
  protected Calendar modifiedCalendar;
  protected boolean cancelled;
  protected boolean tentative;
  protected Long parentId;
  protected Long referralSourceId; // referral source id
  protected int sortIndex;
  protected boolean external;
  protected byte[] imageData;
  protected Integer colorIndex; // event color
  protected SchedulingColor color;
  protected List<FormsRequest> attendees;
  protected boolean recurring;
  protected VideoConferenceSession videoSession;

  protected String displayName;
  protected String location;
  protected String contact;
  protected String phone;
  protected String email;
  protected String url;
  protected boolean confirmed;
  protected Integer priority;
  protected boolean printed;
  protected boolean archived;

  protected Set<SchedulingEventType> allowedEventTypes;
  protected boolean locked;
  protected String comment;
  protected Long ownerId;
  protected String timeZoneId;
  protected String language;
  protected String region;
  protected QuickScreenResult quickResult;
  protected java.util.List<Long> relatedIds;

  protected java.util.List<Object> extraData;

  protected boolean incompletePreviousAppt; // an earlier appointment of the client is not finished
  protected boolean checkoutCompleted;
  protected boolean signinCompleted;
  protected boolean recrawl;
  protected boolean event; // an event rather than a client appointment
  protected boolean formsRequest; // forms were requested for the appointment
  protected boolean restricted; // the user may not see the appointment's details

  /**
   * Categories start as an empty set and the sort index starts at -1.
   */
  public SchedulingActivity(ImmutableDateRange range, Object id)
  {
    super(range, id);
    setCategories(new HashSet());
    sortIndex = -1;
  }

  public PropertyChangeListener[] getPropertyChangeListeners()
  {
    return changeSupport.getPropertyChangeListeners();
  }

  public void addPropertyChangeListener2(PropertyChangeListener listener)
  {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener2(PropertyChangeListener listener)
  {
    changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Gets the id of the calendar to which this activity belongs.
   *
   * @return calendar id.
   */
  public Long getCalendarId()
  {
    return calendarId;
  }

  /**
   * Gets the event instance id of the activity.
   *
   * @return the event instance id.
   */
  public long getInstanceId()
  {
    return instanceId;
  }

  /**
   * Joins the display name and the summary with one space and skips either one when it is null or
   * blank. For example, "Smith, John" and "Checkup" give "Smith, John Checkup". Non-blank parts
   * are appended untrimmed.
   */
  public String getDisplayTitle()
  {
    StringBuilder result = new StringBuilder();
    if(displayName != null && displayName.trim().length() > 0)
    {
      result.append(displayName);
    }
    if(getSummary() != null && getSummary().trim().length() > 0)
    {
      if(result.length() != 0)
      {
        result.append(" ");
      }
      result.append(getSummary());
    }
    return result.toString();
  }

  /**
   * Sets the id of the calendar to which this activity belongs.
   *
   * @param id calendar id.
   */
  public void setCalendarId(Long id)
  {
    // The old calendar's category is removed before the new one is added, so the activity carries
    // at most one people category from this setter. For example, id 42 gives "people42". Passing
    // null only removes the old one.
    Long oldValue = calendarId;
    calendarId = id;

    if(oldValue != null)
    {
      this.removeCategoryID(PEOPLE_PROPERTY + oldValue);
    }
    if(id != null)
    {
      this.addCategoryID(PEOPLE_PROPERTY + id, 0);
    }

    // PropertyChangeSupport skips the event when the old and new ids are equal and non-null.
    changeSupport.firePropertyChange(CALENDAR_ID_PROPERTY, oldValue, id);
  }

  /**
   * Sets the event instance id of the activity.
   *
   * @param id instance id.
   */
  public void setInstanceId(long id)
  {
    instanceId = id;
  }

  /**
   * Gets the activity series id.
   *
   * @return the series id.
   */
  public long getSeriesId()
  {
    return seriesId;
  }

  /**
   * Sets the activity series id.
   *
   * @param id activity series id.
   */
  public void setSeriesId(long id)
  {
    seriesId = id;
  }

  /**
   * Gets the activity type.
   *
   * @return activity type.
   */
  public int getType()
  {
    return type;
  }

  /**
   * Sets the activity type.
   *
   * @param type activity type.
   */
  public void setType(int type)
  {
    this.type = type;
  }

  /**
   * Gets the activity status.
   *
   * @return activity status.
   */
  public int getStatus()
  {
    return status;
  }

  /**
   * Sets the activity status.
   *
   * @param status activity status.
   */
  public void setStatus(int status)
  {
    this.status = status;
  }

  /**
   * Gets the activity start date.
   *
   * @return the start date.
   */
  public Date getStartDate()
  {
    // Read from the base date range, not from startCalendar. The calendar fields below are stored
    // independently and are never synchronised with the range.
    return getBaseDateRange().getStartTime();
  }

  /**
   * Gets the activity duration in minutes.
   *
   * @return the duration in minutes.
   */
  public int getDurationMinutes()
  {
    ImmutableDateRange range = getBaseDateRange();
    // Milliseconds are divided down to whole minutes, and any remainder is dropped. For example,
    // 5,430,000 ms gives 90 minutes.
    return new Long((range.getEndMillis(true) - range.getStartMillis()) / 60000).intValue();
  }

  /**
   * Works out the activity start from its base date range.
   *
   * @return the start time.
   */
  public Calendar calcStartTime()
  {
    return getBaseDateRange().getStart();
  }

  /**
   * Works out the activity end from its base date range.
   *
   * @return the end time.
   */
  public Calendar calcEndTime()
  {
    return getBaseDateRange().getEnd(true);
  }

  /**
   * Gets the start and end times as display text, for example "9:00 AM - 10:30 AM".
   *
   * @return the time text.
   */
  public String getEventTimeDisplayText()
  {
    java.text.DateFormat format = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
    return format.format(calcStartTime().getTime()) + " - " + format.format(calcEndTime().getTime());
  }

  /**
   * Gets the activity duration as display text in hours and minutes, for example "1:30".
   *
   * @return the duration text.
   */
  public String getEventDuration()
  {
    int mins = getDurationMinutes();
    return (mins / 60) + ":" + String.format("%02d", mins % 60);
  }

  /**
   * Gets the start date as short display text, for example "12/17/26".
   *
   * @return the start date text.
   */
  public String getStartDateStr()
  {
    return java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(calcStartTime().getTime());
  }

  /**
   * Works out a faded background for the activity: its own colour, or its event type's colour
   * when it has none, blended towards white with one part colour to <code>factor</code> parts
   * white. Used for cancelled activities.
   *
   * @param factor parts of white per part of colour.
   * @return the faded background.
   */
  public java.awt.Color adjustActivityBackground(int factor)
  {
    SchedulingColor base = color;
    if((base == null || base.getColorCode() == null) && eventType != null)
    {
      base = eventType.getSchedulingColor();
    }
    java.awt.Color c = (base != null && base.getColorCode() != null) ? com.norvaza.oms.common.OMSUtil.convertColorCodeToColor(base.getColorCode()) : java.awt.Color.GRAY;
    int parts = factor + 1;
    return new java.awt.Color((c.getRed() + 255 * factor) / parts, (c.getGreen() + 255 * factor) / parts,
        (c.getBlue() + 255 * factor) / parts);
  }

  /**
   * Gets whether this activity is a all-day activity.
   *
   * @return true if all-day activity, otherwise false.
   */
  public boolean isAllDay()
  {
    return allDay;
  }

  /**
   * Sets whether this activity is a all-day activity.
   *
   * @param allDay the new all-day flag.
   */
  public void setAllDay(boolean allDay)
  {
    // The flag is stored before the range changes, so it stays set even when the range change is
    // vetoed.
    this.allDay = allDay;
    int duration;
    if(allDay)
    {
      // 23:59 hours, spanning the whole day
      duration = 23 * 60 + 59;

      DateRange newRange = new DateRange(getBaseDateRange());
      newRange.roundExpand(44);
      newRange.setSize(46, duration, 1002);
      try
      {
        // This goes through the overridden setBaseDateRange, so both the start-date and duration
        // events fire.
        setBaseDateRange(new ImmutableDateRange(newRange));
      }
      catch(PropertyVetoException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      //get standard event duration for event type
      duration = getEventType2() != null ? getEventType2().getDefaultDuration() : 60;
      DateRange newRange = new DateRange(getBaseDateRange());
      newRange.setStartField(10, 12);
      newRange.setSize(46, duration, 1002);
      try
      {
        setBaseDateRange(new ImmutableDateRange(newRange));
      }
      catch(PropertyVetoException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Sets the activity duration in minutes.
   *
   * @param mins the activity duration.
   */
  public void setDurationMinutes(int mins)
  {
    DateRange newRange = new DateRange(getBaseDateRange());
    newRange.setSize(46, mins, 1002);
    try
    {
      // Calls the superclass directly to bypass the override, so only the duration event below
      // fires and the start-date event does not.
      super.setBaseDateRange(new ImmutableDateRange(newRange));
      // The old value is -1 so that the event is never suppressed for a non-negative duration.
      changeSupport.firePropertyChange(ACTIVITY_DURATION_PROPERTY, -1, mins);
    }
    catch(PropertyVetoException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void setBaseDateRange(ImmutableDateRange baseDateRange) throws PropertyVetoException
  {
    // The old range has to be read before the superclass replaces it.
    ImmutableDateRange oldValue = getBaseDateRange();
    super.setBaseDateRange(baseDateRange);
    changeSupport.firePropertyChange(ACTIVITY_START_DATE_PROPERTY, oldValue, baseDateRange);
    // The old value is fixed at 0, so a zero-length range fires no duration event.
    changeSupport.firePropertyChange(ACTIVITY_DURATION_PROPERTY, 0, getDurationMinutes());
  }

  public void setDateRangeAndDuration(ImmutableDateRange baseDateRange, int mins) throws PropertyVetoException
  {
    DateRange newRange = new DateRange(baseDateRange);
    newRange.setSize(46, mins, 1002);
    // Stored through the override, so both change events fire.
    setBaseDateRange(new ImmutableDateRange(newRange));
  }

  /**
   * Gets the event type.
   *
   * @return the event type.
   */
  public SchedulingEventType getEventType2()
  {
    return eventType;
  }

  /**
   * Sets the event type.
   *
   * @param eventType the event type.
   */
  public void setEventType(SchedulingEventType eventType)
  {
    // eventType must not be null. A null value is assigned to the field and then throws a
    // NullPointerException on the next line, before any event fires.
    SchedulingEventType oldValue = this.eventType;
    this.eventType = eventType;
    updateEventTypeAcronym(eventType.getEventTypeAcronym());
    updateEventTypeName(eventType.getEventTypeName());
    // The acronym and name properties are already updated when listeners receive this event.
    changeSupport.firePropertyChange(SCHEDULING_EVENT_TYPE_PROPERTY, oldValue, eventType);
  }

  /**
   * Gets the set of resources booked by this activity.
   *
   * @return the set of resource ids.
   */
  public Set<Long> getResourceIdSet()
  {
    // Returns the live set, and changes made to it fire no event.
    return resourceIdSet;
  }

  /**
   * Sets the set of resources booked by this activity.
   *
   * @param idSet the set of resource ids.
   */
  public void setResourceIdSet(Set<Long> idSet)
  {
    resourceIdSet = idSet;
    // A null old value makes the event fire on every call, even when the same set is passed again.
    changeSupport.firePropertyChange(RESOURCE_IDS_PROPERTY, null, resourceIdSet);
  }

  /**
   * Gets the resource id
   *
   * @return activity resource id.
   */
  public Long getResourceId()
  {
    return resourceId;
  }

  /**
   * Sets the resource id
   *
   * @param resourceId activity resource id.
   */
  public void setResourceId(Long resourceId)
  {
    this.resourceId = resourceId;
  }

  /**
   * Gets the set of categories.
   *
   * @return the set of categories.
   */
  public Set<String> getCategories()
  {
    return categories;
  }

  /**
   * Sets the set of categories.
   *
   * @param categories the set of categories.
   */
  public void setCategories(Set<String> categories)
  {
    this.categories = categories;
  }

  public Integer getSchedulingLocation()
  {
    // Throws a ClassCastException if the property holds something other than an Integer.
    return (Integer) getProperty(SCHEDULING_LOCATION_KEY);
  }

  /**
   * Sets one of Integer specifying activity conference location.
   */
  public void setSchedulingLocation(Integer location)
  {
    // The location is kept as an activity property, not a field. On a veto nothing is stored and
    // no event fires.
    try
    {
      setProperty(SCHEDULING_LOCATION_KEY, location, Boolean.FALSE);
      changeSupport.firePropertyChange(SCHEDULING_LOCATION_PROPERTY, null, location);
    }
    catch(PropertyVetoException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Gets the recurring pattern.
   *
   * @return the recurring pattern.
   */
  public RecurrencePattern getRecurrencePattern()
  {
    return recurrencePattern;
  }

  /**
   * Sets the recurring pattern.
   *
   * @param recurrencePattern the recurring pattern.
   */
  public void setRecurrencePattern(RecurrencePattern recurrencePattern)
  {
    this.recurrencePattern = recurrencePattern;
  }

  protected void updateEventTypeAcronym(String acronym)
  {
    if(acronym != null && acronym.length() > 0)
    {
      try
      {
        // The acronym is stored in parentheses. For example, "CT" becomes "(CT)".
        setProperty(PropertyKey.getKey(EVENT_TYPE_ACRONYM_PROPERTY), "(" + acronym + ")", true);
      }
      catch(PropertyVetoException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      // A null or empty acronym removes the property, so no stale acronym from an earlier event
      // type remains.
      removeProperty(PropertyKey.getKey(EVENT_TYPE_ACRONYM_PROPERTY));
    }
  }

  protected void updateEventTypeName(String name)
  {
    if(name != null && name.length() > 0)
    {
      try
      {
        setProperty(PropertyKey.getKey(EVENT_TYPE_NAME_PROPERTY), name, true);
      }
      catch(PropertyVetoException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      // A null or empty name removes the property instead of storing an empty value.
      removeProperty(PropertyKey.getKey(EVENT_TYPE_NAME_PROPERTY));
    }
  }

  /**
   * Determines if two SchedulingActivity are equal.
   *
   * @param object the object to compare.
   * @return true if equal, otherwise false.
   */
  @Override
  public boolean equals(Object object)
  {
    if(object instanceof SchedulingActivity)
    {
      // Only the instance id, series id and cancelled flag are compared. Date range, summary and
      // every other field are ignored, so a cancelled and a non-cancelled copy of the same
      // instance are unequal.
      return instanceId == ((SchedulingActivity) object).instanceId &&
             seriesId == ((SchedulingActivity) object).seriesId &&
             cancelled == ((SchedulingActivity) object).cancelled;
    }
    return false;
  }

  /**
   * Check if activity is in single occurence mode
   *
   * @return true if single occurence mode.
   */
  public boolean isSingleOccurrence()
  {
    // External activities never count as single occurrences, whatever their type.
    return ((type == 3) || (type == 1)) && !isExternal();
  }

  /**
   * Gets notes associated with activity.
   *
   * @return notes.
   */
  public String getNotes()
  {
    return notes;
  }

  /**
   * Sets notes associated with activity.
   *
   * @param notes activity notes.
   */
  public void setNotes(String notes)
  {
    this.notes = notes;
  }

  /**
   * Gets any attachment object associated with activity.
   *
   * @return the attachment.
   */
  public Object getAttachment()
  {
    return attachment;
  }

  /**
   * Sets an attachment object associated with activity.
   *
   * @param attachment the attachment.
   */
  public void setAttachment(Object attachment)
  {
    this.attachment = attachment;
  }

  public boolean isDeleted()
  {
    return deleted;
  }

  public void setDeleted(boolean deleted)
  {
    this.deleted = deleted;
  }

  public boolean isExported()
  {
    return exported;
  }

  public void setExported(boolean exported)
  {
    this.exported = exported;
  }

  public boolean isSalesOpportunity()
  {
    return salesOpportunity;
  }

  public void setSalesOpportunity(boolean opportunity)
  {
    this.salesOpportunity = opportunity;
    // The old value is the negation of the new one, so the event fires on every call even when the
    // flag is unchanged.
    changeSupport.firePropertyChange(EVENT_SALES_OPPORTUNITY_PROPERTY, !salesOpportunity, salesOpportunity);
  }

  public boolean isBusy()
  {
    return busy;
  }

  public void setBusy(boolean busy)
  {
    this.busy = busy;
  }

  public void setReadOnly(boolean readOnly)
  {
    this.readOnly = readOnly;
  }

  public boolean isReadOnly()
  {
    return readOnly;
  }

  public Calendar getStartCalendar()
  {
    return startCalendar;
  }

  public void setStartCalendar(Calendar startCalendar)
  {
    this.startCalendar = startCalendar;
  }

  public Calendar getEndCalendar()
  {
    return endCalendar;
  }

  public void setEndCalendar(Calendar endCalendar)
  {
    this.endCalendar = endCalendar;
  }

  public Calendar getCreatedCalendar()
  {
    return createdCalendar;
  }

  public void setCreatedCalendar(Calendar createdCalendar)
  {
    this.createdCalendar = createdCalendar;
  }

  public Calendar getModifiedCalendar()
  {
    return modifiedCalendar;
  }

  public void setModifiedCalendar(Calendar modifiedCalendar)
  {
    this.modifiedCalendar = modifiedCalendar;
  }

  public boolean isCancelled()
  {
    return cancelled;
  }

  public void setCancelled(boolean cancelled)
  {
    this.cancelled = cancelled;
  }

  public boolean isTentative()
  {
    return tentative;
  }

  public void setTentative(boolean tentative)
  {
    this.tentative = tentative;
  }

  public Long getParentId()
  {
    return parentId;
  }

  public void setParentId(Long parentId)
  {
    this.parentId = parentId;
  }

  public Long getReferralSourceId()
  {
    return referralSourceId;
  }

  public void setReferralSourceId(Long referralSourceId)
  {
    this.referralSourceId = referralSourceId;
    // The old value is an Integer 0, which never equals a Long or null. The event therefore fires
    // on every call.
    changeSupport.firePropertyChange(EVENT_REFERRAL_SOURCE_PROPERTY, 0, referralSourceId);
  }

  /**
   * Gets the sort index of the activity.
   *
   * @return sort index
   */
  public int getSortIndex()
  {
    return sortIndex;
  }

  public void setSortIndex(int sortIndex)
  {
    this.sortIndex = sortIndex;
  }

  /**
   * Gets whether the activity is external.
   *
   * @return external flag
   */
  public boolean isExternal()
  {
    return external;
  }

  public void setExternal(boolean external)
  {
    this.external = external;
  }

  /**
   * Gets any image associated with activity.
   *
   * @return the byte array representing image.
   */
  public byte[] getImageData()
  {
    return imageData;
  }

  /**
   * Sets an image object associated with activity.
   *
   * @param imageData the image in byte array form.
   */
  public void setImageData(byte[] imageData)
  {
    this.imageData = imageData;
  }

  public boolean isPrinted()
  {
    return printed;
  }

  public void setPrinted(boolean printed)
  {
    this.printed = printed;
  }

  public boolean isArchived()
  {
    return archived;
  }

  public void setArchived(boolean archived)
  {
    this.archived = archived;
  }

  public Set<SchedulingEventType> getAllowedEventTypes()
  {
    return allowedEventTypes;
  }

  public void setAllowedEventTypes(Set<SchedulingEventType> allowedEventTypes)
  {
    this.allowedEventTypes = allowedEventTypes;
  }

  public boolean isLocked()
  {
    return locked;
  }

  public void setLocked(boolean locked)
  {
    this.locked = locked;
  }

  public String getComment()
  {
    return comment;
  }

  public void setComment(String comment)
  {
    this.comment = comment;
  }

  public Long getOwnerId()
  {
    return ownerId;
  }

  public void setOwnerId(Long ownerId)
  {
    this.ownerId = ownerId;
  }

  public String getTimeZoneId()
  {
    return timeZoneId;
  }

  public void setTimeZoneId(String timeZoneId)
  {
    this.timeZoneId = timeZoneId;
  }

  public String getLanguage()
  {
    return language;
  }

  public void setLanguage(String language)
  {
    this.language = language;
  }

  public String getRegion()
  {
    return region;
  }

  public void setRegion(String region)
  {
    this.region = region;
  }

  public Integer getColorIndex()
  {
    return colorIndex;
  }

  public void setColorIndex(Integer colorIndex)
  {
    this.colorIndex = colorIndex;
  }

  public SchedulingColor getColor()
  {
    return color;
  }

  public void setColor(SchedulingColor color)
  {
    this.color = color;
  }

  public List<Long> getRelatedIds()
  {
    return relatedIds;
  }

  public void setRelatedIds(List<Long> relatedIds)
  {
    this.relatedIds = relatedIds;
  }

  public List<FormsRequest> getAttendees()
  {
    return attendees;
  }

  public void setAttendees(List<FormsRequest> attendees)
  {
    this.attendees = attendees;
  }

  public boolean isRecurring()
  {
    return recurring;
  }

  public void setRecurring(boolean recurring)
  {
    this.recurring = recurring;
  }

  public VideoConferenceSession getVideoSession()
  {
    return videoSession;
  }

  public void setVideoSession(VideoConferenceSession videoSession)
  {
    this.videoSession = videoSession;
  }

  public List<Object> getExtraData()
  {
    return extraData;
  }

  public void setExtraData(List<Object> extraData)
  {
    this.extraData = extraData;
  }

  /**
   * Gets the name to display in schedule.
   *
   * @return display name.
   */
  public String getDisplayName()
  {
    return displayName;
  }

  /**
   * Sets the name to display in schedule
   *
   * @param displayName the display name to set
   */
  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getLastName()
  {
    String result = null;
    if((displayName != null) && (!displayName.isEmpty()))
    {
      if(displayName.contains(", "))
      {
        // The name is split at the first ", ". For example, "Smith, John" gives "Smith". A name
        // without ", " is returned whole as the last name.
        result = displayName.substring(0, displayName.indexOf(", "));
      }
      else
      {
        result = displayName;
      }
    }
    return result;
  }

  public String getFirstName()
  {
    String result = null;
    if((displayName != null) && (!displayName.isEmpty()))
    {
      if(displayName.contains(", "))
      {
        // Everything after the first ", " is returned. For example, "Smith, John" gives "John". A
        // name without ", " gives null.
        result = displayName.substring(displayName.indexOf(", ") + 2);
      }
    }
    return result;
  }

  public String getLocation()
  {
    return location;
  }

  public void setLocation(String location)
  {
    this.location = location;
  }

  public String getContact()
  {
    return contact;
  }

  public void setContact(String contact)
  {
    this.contact = contact;
  }

  public String getPhone()
  {
    return phone;
  }

  public void setPhone(String phone)
  {
    this.phone = phone;
  }

  public String getEmail()
  {
    return email;
  }

  public void setEmail(String email)
  {
    this.email = email;
  }

  public String getUrl()
  {
    return url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public boolean isConfirmed()
  {
    return confirmed;
  }

  public void setConfirmed(boolean confirmed)
  {
    this.confirmed = confirmed;
  }

  public Integer getPriority()
  {
    return priority;
  }

  public void setPriority(Integer priority)
  {
    this.priority = priority;
  }

  public QuickScreenResult getQuickResult()
  {
    return quickResult;
  }

  public void setQuickResult(QuickScreenResult quickResult)
  {
    this.quickResult = quickResult;
  }

  /**
   * Gets whether the given id is one of the activity's category ids (e.g. "INCOMPLETE").
   *
   * @param categoryId the category id.
   * @return true if the activity carries the category id.
   */
  public boolean isCategory(String categoryId)
  {
    Object[] ids = getCategoryIDs();
    if(ids != null)
    {
      for(Object id : ids)
      {
        if(categoryId.equals(id))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Gets the ids of the clients linked to the activity: the client id when one is set, otherwise
   * none.
   *
   * @return the linked client ids.
   */
  public List<Integer> getClients()
  {
    List<Integer> clients = new java.util.ArrayList<>();
    if(colorIndex != null)
    {
      clients.add(colorIndex);
    }
    return clients;
  }

  /**
   * Tells whether an earlier appointment of the client is still incomplete.
   *
   * @return true when an earlier appointment is incomplete.
   */
  public boolean isIncompletePreviousAppt()
  {
    return incompletePreviousAppt;
  }

  /**
   * Tells whether the client has checked out.
   *
   * @return true when checkout is completed.
   */
  public boolean isCheckoutCompleted()
  {
    return checkoutCompleted;
  }

  /**
   * Tells whether the client has signed in.
   *
   * @return true when sign-in is completed.
   */
  public boolean isSigninCompleted()
  {
    return signinCompleted;
  }

  /**
   * Tells whether the appointment is a recrawl.
   *
   * @return true for a recrawl.
   */
  public boolean isRecrawl()
  {
    return recrawl;
  }

  /**
   * Tells whether the activity is an event rather than a client appointment.
   *
   * @return true for an event.
   */
  public boolean isEvent()
  {
    return event;
  }

  /**
   * Tells whether forms were requested for the appointment.
   *
   * @return true when forms were requested.
   */
  public boolean isFormsRequest()
  {
    return formsRequest;
  }

  /**
   * Tells whether the appointment's details are restricted from the user.
   *
   * @return true when restricted.
   */
  public boolean isRestricted()
  {
    return restricted;
  }
}
