/*
 * Turns EventInformation and SchedulingAvailability records into calendar activities placed in a
 * given time zone. Each single-record method copies the record's start and end millis into
 * DateTime objects set to that zone, builds an ImmutableDateRange from them, and wraps the record
 * in a CalendarEntry; an EventInformation_IT record becomes a CalendarEntryWithReference that
 * carries its satellite id. The collection methods loop over their input, send each record to the
 * matching single-record builder, and collect the results in a HashSet. Any exception while
 * building is printed and rethrown as CalendarServerException.
 */
package com.norvaza.scheduling.client.activity;

import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.EventInformation_IT;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.exception.CalendarServerException;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.sun.comclient.calendar.DateTime;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class ActivityFactory
{
  /**
   * All methods are static, so instances are not created here.
   */
  protected ActivityFactory()
  {
  }

  public static SchedulingActivity createActivity(EventInformation eventInfo, TimeZone tz)
  {
    CalendarEntry result = null;
    try
    {
      // A null eventInfo yields null rather than an exception.
      if(eventInfo != null)
      {
        DateTime startCal = new DateTime();
        startCal.setTimeInMillis(eventInfo.getStartDate().getTimeInMillis());
        startCal.setTimeZone(tz);

        DateTime endCal = new DateTime();
        endCal.setTimeInMillis(eventInfo.getEndDate().getTimeInMillis());
        endCal.setTimeZone(tz);

        ImmutableDateRange newDateRange =
          new ImmutableDateRange(startCal.getTimeInMillis(), endCal.getTimeInMillis(), true,
            tz, null);

        // This record type gets an entry that also carries the satellite id as its reference id.
        if(eventInfo instanceof EventInformation_IT)
        {
          result = new CalendarEntryWithReference(newDateRange, eventInfo);
          ((CalendarEntryWithReference) result).setReferenceId(((EventInformation_IT) eventInfo).getSatelliteId());
        }
        else
        {
          result = new CalendarEntry(newDateRange, eventInfo);
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // Any failure, such as a null start or end date, leaves as CalendarServerException wrapping
      // the cause.
      throw new CalendarServerException(e);
    }

    return result;
  }

  public static Set<SchedulingActivity> createActivities(TimeZone tz, Set<EventInformation> eventInfos)
  {
    Set<SchedulingActivity> result = null;
    // A null collection yields null, not an empty set.
    if(eventInfos != null)
    {
      result = new HashSet<>();
      for(Object item: eventInfos)
      {
        // Availability records go to the availability builder; all others go through
        // createActivity.
        if(item instanceof SchedulingAvailability)
        {
          result.add(createAvailabilityActivity((SchedulingAvailability) item, tz));
        }
        else
        {
          // A null item gives a null element in the result set, since createActivity returns null
          // for it.
          result.add(createActivity((EventInformation) item, tz));
        }
      }
    }

    return result;
  }

  public static SchedulingActivity createAvailabilityActivity(SchedulingAvailability eventInfo, TimeZone tz)
  {
    CalendarEntry result = null;
    try
    {
      if(eventInfo != null)
      {
        DateTime startCal = new DateTime();
        startCal.setTimeInMillis(eventInfo.getStartDate().getTimeInMillis());
        startCal.setTimeZone(tz);

        DateTime endCal = new DateTime();
        endCal.setTimeInMillis(eventInfo.getEndDate().getTimeInMillis());
        endCal.setTimeZone(tz);

        ImmutableDateRange newDateRange =
          new ImmutableDateRange(startCal.getTimeInMillis(), endCal.getTimeInMillis(), true,
            tz, null);
        // Availability records always become a plain CalendarEntry, never one with a reference.
        result = new CalendarEntry(newDateRange, eventInfo);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new CalendarServerException(e);
    }

    return result;
  }

  public static Set<SchedulingActivity> createAvailabilityActivities(TimeZone tz, List<SchedulingAvailability> eventInfos)
  {
    // A null list yields null, not an empty set.
    Set<SchedulingActivity> result = null;
    if(eventInfos != null)
    {
      result = new HashSet<>();
      for(SchedulingAvailability item: eventInfos)
      {
        result.add(createAvailabilityActivity(item, tz));
      }
    }

    return result;
  }
}
