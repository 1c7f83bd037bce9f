/*
 * A scheduling activity copy that takes over a source activity's non-null field values and can
 * also hold an originalId.
 */
package com.norvaza.scheduling.client.activity;

import com.norvaza.common.GlobalUtil;
import com.miginfocom.util.dates.ImmutableDateRange;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Copy of a scheduling activity.
 * 
 * 
 */
public class SchedulingActivityCopy extends SchedulingActivity
{
  protected Long originalId;

  public SchedulingActivityCopy(ImmutableDateRange dateRange, Object eventInfo)
  {
    super(dateRange, eventInfo);
  }

  public SchedulingActivityCopy(SchedulingActivity activity)
  {
    // The copy starts with the source's date range and uses its instance id as the id.
    this(
      new ImmutableDateRange((activity.getBaseDateRange())),
      (activity.getInstanceId()));
    // Each field that GlobalUtil.getInheritedFields returns for this class is read from the
    // source. It is written here only when non-null, so null fields keep this object's defaults,
    // and any field that cannot be read or written is silently skipped.
    List<Field> fields = (List<Field>) (List) GlobalUtil.getInheritedFields(SchedulingActivityCopy.class);
    for(Field f: fields)
    {
      try
      {
        if(f.get(activity) != null)
        {
          f.set(this, f.get(activity));
        }
      }
      catch(Exception e)
      {
        // do nothing
      }
    }
    // The scheduling location is kept in the property map rather than a field, so it is copied
    // separately.
    setSchedulingLocation(activity.getSchedulingLocation());
  }

  public Long getOriginalId()
  {
    return originalId;
  }

  public void setOriginalId(Long originalId)
  {
    this.originalId = originalId;
  }
}
