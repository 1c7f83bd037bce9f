// Stand-in for the calendar component library's activity type (com.miginfocom.calendar.activity.Activity).
package com.miginfocom.calendar.activity;

import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.util.PropertyKey;
import com.miginfocom.util.dates.ImmutableDateRange;

/**
 * Something that takes place over a date range and is shown in a date area: an appointment,
 * an availability, a note.
 */
public interface Activity
{
  /**
   * @return the id the depository finds the activity by.
   */
  Object getID();

  /**
   * @return the range the activity covers.
   */
  ImmutableDateRange getBaseDateRange();

  /**
   * @return the value of a property, or null if unset.
   */
  Object getProperty(PropertyKey key);

  /**
   * @return true if the activity was brought in through a category filter of another view; the
   *         stand-in keeps no such activities (an activity's own categories don't make it one), so
   *         its times keep the short time with no date in front.
   */
  boolean isFromFilteredCategory();

  /**
   * @return a value cached for the key, or null.
   */
  Object getCachedPropertyValue(Object key);

  /**
   * @return a value cached for the key and one shape, or null.
   */
  Object getCachedPropertyValue(Object key, AShape shape);

  /**
   * Caches a value worked out for the key.
   *
   * @param persistent false to drop the value when the activity changes (range, summary,
   *                   properties); true to keep it.
   */
  void setCachedPropertyValue(Object key, Object value, boolean persistent);

  /**
   * Caches a value worked out for the key and one shape; it is dropped when the activity changes.
   */
  void setCachedPropertyValue(Object key, AShape shape, Object value);
}
