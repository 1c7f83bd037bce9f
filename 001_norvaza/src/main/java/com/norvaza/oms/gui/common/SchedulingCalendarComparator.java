package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.user.User;
import com.norvaza.scheduling.common.SchedulingCalendar;

import java.util.Comparator;

/** {@code Comparator} that compares two {@link User} for sorting users using {@link SchedulingCalendar}  */
public class SchedulingCalendarComparator implements Comparator
{
   /**
    * Raw comparator, so both arguments must be Users. Users with an active calendar sort first;
    * null and inactive calendars count as equal.
    */
   @Override
   public int compare( Object obj1, Object obj2 )
   {
      User a = ( User ) obj1;
      User b = ( User ) obj2;
      SchedulingCalendar sa = a.getSchedulingCalendar();
      SchedulingCalendar sb = b.getSchedulingCalendar();


      if ( ( sa == null || !sa.isActive() ) && ( sb == null || !sb.isActive() ) )
      {
         return 0;
      }
      else if ( ( sa != null && sa.isActive() ) && ( sb == null || !sb.isActive() ) )
      {
         return -1;
      }
      else if ( ( sa == null || !sa.isActive() ) && ( sb != null && sb.isActive() ) )
      {
         return 1;
      }


      // We need to take into account double booking and double booking on availability
      int daa = sa.isDoubleBookingAllowed() ? 0 : 1;
      int daaa = sa.isDoubleBookingAvailabilityAllowed() ? 0 : 2;
      int dba = sb.isDoubleBookingAllowed() ? 0 : 1;
      int dbaa = sb.isDoubleBookingAvailabilityAllowed() ? 0 : 2;

      // Lower scores sort first. Each disallowed flag adds 1 or 2: allowing only double booking
      // scores 2 and allowing neither scores 3, so the first user sorts ahead.
      return ( daa + daaa ) - ( dba + dbaa );
   }
}
