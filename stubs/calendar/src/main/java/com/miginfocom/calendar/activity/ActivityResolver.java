// Stand-in for the calendar component library's activity resolver type (com.miginfocom.calendar.activity.ActivityResolver).
package com.miginfocom.calendar.activity;

/**
 * Chooses which of two activities with the same id the depository keeps.
 */
public interface ActivityResolver
{
  /**
   * @param held    the activity the depository holds.
   * @param added   the activity being added with the same id.
   * @param context the source given to the add call.
   * @return the activity to keep.
   */
  Activity resolve(Activity held, Activity added, Object context);
}
