package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.controller.OMSControllerInterface;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingEventStatus;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResource;
import com.norvaza.scheduling.common.SchedulingResourceType;
import com.miginfocom.calendar.datearea.ThemeDateAreaContainer;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

public class SchedulingMainPanel extends LocalizedPanel implements ResultCallback, PropertyChangeListener {
  /**
   * These defaults are static, so a setter call through any panel changes them for every panel in
   * the JVM.
   */
  protected static boolean qaEmailAddressRequired = false;
  protected static boolean createClientDoNotMailDefault = false;
  protected static boolean createClientDoNotEmailDefault = false;
  protected static boolean createClientDoNotTextDefault = false;
  protected static boolean createClientDoNotSendCommercialMessagesDefault = false;
  protected ThemeDateAreaContainer mainCalendarContainer;
  protected User loggedOnUser = null;
  protected SchedulingController schedulingController = null;
  protected OMSControllerInterface omscontroller = null;
  private PropertyChangeSupport pcs;
  protected URL calendarServerURL;
  protected String calendarDomain;
  protected SchedulingLocation defaultLocation;
  protected Collection<SchedulingEventType> eventTypes;
  protected Collection<SchedulingEventStatus> eventStatuses;
  protected Collection<SchedulingResource> eventResources;
  protected Collection<SchedulingResourceType> eventResourceTypes;
  protected Collection<SchedulingLocation> schedulingLocations;
  protected Collection<Trip> trips;
  protected Set<SchedulingCalendar> allCalendars;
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
  protected JCheckBoxMenuItem[] statusCheckBoxes;

  /**
   * Returns null in a design-time builder. At run time the label value is the resource path. A
   * missing path makes getResource return null, and the ImageIcon constructor then throws.
   */
  public static ImageIcon loadIcon(String key) {
    ImageIcon icon = null;
    if (!Beans.isDesignTime()) {
      icon = new ImageIcon(SchedulingMainPanel.class.getResource(labels.getString(key)));
    }

    return (icon);
  }

  final ImageIcon getCareCreditIcon(Integer status) {
    if (status == null) return OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_PRE_APPROVED_16");
    // The null check must stay ahead of the switch, because switching on a null Integer throws a
    // NullPointerException. Null and status 1 share the pre-approved icon.
    switch (status) {
      case 1:
        return OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_PRE_APPROVED_16");
      case 2:
        return OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_DEFERRED_16");
      case 3:
        return OMSUtil.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON");
    }
    // Any status other than 1, 2 or 3 yields no icon.
    return null; 
  }

  /**
   * Unlike the icon, null gets its own text, distinct from status 1. Statuses other than 1 to 3
   * return null.
   */
  final String loadCareCreditText(Integer status) {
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
   * The loop never breaks, so a duplicate id returns the last matching type. Throws if the event
   * types were never set.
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
   * logged-on user, the hidden-type setting is null.
   */
  public void setEventTypes(Collection<SchedulingEventType> eventTypes, boolean populateFilters) {
    this.eventTypes = eventTypes;
    if (populateFilters) {
      populateFilterCategoryEventType(convertStringListToArray(loggedOnUser != null ? loggedOnUser.getConfiguration("schedulingFilterByHideEventType", null) : null)); 
    }
  }

  public Collection<SchedulingEventStatus> getEventStatuses() {
    return eventStatuses;
  }

  /**
   * The last matching status wins. A null status collection throws a NullPointerException.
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

  /**
   * Always returns a new list, empty when nothing matches. A null resourceType or a resource with
   * a null type id throws.
   */
  public Collection<SchedulingResource> getResourcesByResourceType(SchedulingResourceType resourceType) {
    Collection<SchedulingResource> resourceTypeResources = new ArrayList<SchedulingResource>();
    for (SchedulingResource resource : eventResources) {
      if (resource.getResourceTypeId().intValue() == resourceType.getResourceTypeId()) resourceTypeResources.add(resource);
    }
    return resourceTypeResources;
  }

  /**
   * Matches the argument against each resource's calendar id, not a resource id. The last match
   * wins, and a resource with a null calendar id throws a NullPointerException.
   */
  public SchedulingResource getResource(int resourceId) {
    SchedulingResource resource = null;      
      
    for (SchedulingResource res : eventResources) {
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
   * Stops at the first matching id, unlike the other lookups here, which keep scanning and return
   * the last match. Throws if the locations were never set.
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

  /**
   * Also returns the first location with the trip id. Several locations may share one trip.
   */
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

  /**
   * The collection must be stored before populateSchedulingLocations runs so it works on the new
   * locations.
   */
  public void setSchedulingLocations(Collection<SchedulingLocation> locations, boolean populate) {
    schedulingLocations = locations;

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

  /**
   * Setting the default also resets the scheduler title template to match it.
   */
  public void setDefaultEventTitleTemplate(String defaultEventTitleTemplate) {
    this.defaultEventTitleTemplate = defaultEventTitleTemplate;
    this.schedulerEventTitleTemplate = defaultEventTitleTemplate;
  }

  public String getDefaultEventTextTemplate() {
    return this.defaultEventTextTemplate;
  }

  /**
   * Setting the default also resets the scheduler text template to match it.
   */
  public void setDefaultEventTextTemplate(String defaultEventTextTemplate) {
    this.defaultEventTextTemplate = defaultEventTextTemplate;
    this.schedulerEventTextTemplate = defaultEventTextTemplate;
  }

  /**
   * Listeners go only to pcs and not to the Component's own support, so they hear only events
   * fired through pcs.
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener l) {
    pcs.addPropertyChangeListener(l);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener l) {
    pcs.removePropertyChangeListener(l);
  }

  /**
   * Never returns null. With no match, a new empty SchedulingCalendar comes back, so callers
   * cannot detect a miss with a null check. A calendar with a null id throws here, and a null
   * calendarId never matches.
   */
  public SchedulingCalendar getCalendarById(Long calendarId) {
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

  /**
   * The raw list is stored unchecked. Non-ReferrerType elements surface later as
   * ClassCastException in the lookups.
   */
  public void setReferrerTypes(List referrerTypes) {
    this.referrerTypes = referrerTypes;
  }

  /**
   * Returns null when no types are set or nothing matches. With duplicate ids the last one wins.
   */
  public ReferrerType getReferrerType(long referrerTypeId) {
    ReferrerType referrerType = null;

    if (referrerTypes != null) {
      for (ReferrerType rt : referrerTypes) {
        if (rt.getTypeId()==referrerTypeId) referrerType = rt;
      }
    }
    return referrerType;
  }

  /**
   * Type 3 is looked up among physicians and type 7 among external scheduling entities. Every
   * other type goes to the referrer type lists. A result that is not a GenericReferralSource fails
   * the cast with a ClassCastException.
   */
  private GenericReferralSource getGenericReferralSource(long typeId, long itemId) {
    GenericReferralSource genericReferralSource = null;

    if (typeId == 3L) {
      genericReferralSource = getPhysician(itemId);
    }
    else if (typeId == 7L) {
      // The lookup with true runs first. The false lookup is only a fallback when the first
      // returns null.
      genericReferralSource = (GenericReferralSource)schedulingController.getExternalSchedulingEntity(itemId, true);
      if (genericReferralSource==null) genericReferralSource = (GenericReferralSource)schedulingController.getExternalSchedulingEntity(itemId, false);
    }
    else {
      genericReferralSource = getReferralSource(typeId, itemId);
    }
    return genericReferralSource;
  }

  /**
   * When several referrer types share typeId, the last one wins even if its getReferralSource
   * returns null, so an earlier match can be overwritten with null.
   */
  public ReferralSource getReferralSource(long typeId, long itemId) {
    ReferralSource referralSource = null;

    if (this.referrerTypes != null) {
      for (ReferrerType rt : referrerTypes) {
        if (rt.getTypeId()==typeId) {
          referralSource = rt.getReferralSource(itemId);
        }
      }
    }
    return referralSource;
  }

  /**
   * Null-safe when no physicians are set. The last physician with the item id wins.
   */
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

  /**
   * Sorts the caller's list in place and keeps that same list, so the caller sees the new order. A
   * null list throws, and elements must be mutually Comparable.
   */
  public void setPhysicians(List physicians) {
    Collections.sort(physicians);
    this.physicians = physicians;
  }

  /**
   * Null-safe when no campaigns are set. The last matching campaign wins.
   */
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

  /**
   * Sorts the caller's list in place and stores that same list. Null or non-Comparable contents
   * fail here, before the field is replaced.
   */
  public void setMarketingCampaigns(List marketingCampaigns) {
    Collections.sort(marketingCampaigns);
    this.marketingCampaigns = marketingCampaigns;
  }

  /**
   * Unlike the physician and campaign lookups, this has no null guard, so it throws if trips were
   * never set.
   */
  public Trip getTrip(long itemId) {
    Trip trip = null;

    for (Trip co : trips) {
      if (co.getItemId()==itemId) trip = co;
    }
    return trip;
  }

  public Collection<Trip> getTrips() {
    return trips;
  }

  /**
   * The raw collection is stored without a type check.
   */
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
}
