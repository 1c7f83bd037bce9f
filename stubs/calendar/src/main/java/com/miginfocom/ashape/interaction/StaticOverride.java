// Stand-in for the calendar component library's static override (com.miginfocom.ashape.interaction.StaticOverride).
package com.miginfocom.ashape.interaction;

import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.calendar.activity.DefaultActivity;
import com.miginfocom.util.PropertyKey;

/**
 * An override of one attribute or template key of a named shape, registered with
 * ActivityInteractor.setStaticOverride. Subclasses change getValue; the value given here is the
 * one without the override.
 */
public class StaticOverride
{
  private final String shapeName;
  private final Object key;

  public StaticOverride(String shapeName, Object key)
  {
    this.shapeName = shapeName;
    this.key = key;
  }

  /**
   * @param context the activity painted.
   * @param shape   the shape painted.
   * @return the value of the key for the activity without this override: for a template key
   *         ("$...$") the activity's value, otherwise the shape's attribute (a category override
   *         first).
   */
  public Object getValue(Object context, AShape shape)
  {
    Activity activity = context instanceof Activity ? (Activity) context : null;
    if(key instanceof PropertyKey && key.toString().startsWith("$"))
    {
      return templateValue(activity, (PropertyKey) key);
    }
    return shape != null ? shape.getBaseAttribute(key, activity) : null;
  }

  /**
   * The value of a template key for an activity: $startTime$ / $startTimeShort$ and $endTime$ /
   * $endTimeShort$ give Calendars, $summary$ and $description$ the texts, $id$ the id; any other
   * $name$ the activity property "name" (or "$name$"), else "".
   */
  public static Object templateValue(Activity activity, PropertyKey key)
  {
    if(activity == null)
    {
      return "";
    }
    String name = key.toString();
    name = name.substring(1, name.length() - 1);
    switch(name)
    {
      case "startTime":
      case "startTimeShort":
        return activity.getBaseDateRange().getStart();
      case "endTime":
      case "endTimeShort":
        return activity.getBaseDateRange().getEnd(true);
      case "id":
        return activity.getID();
      default:
        break;
    }
    if(activity instanceof DefaultActivity)
    {
      if(name.equals("summary"))
      {
        return ((DefaultActivity) activity).getSummary() != null ? ((DefaultActivity) activity).getSummary() : "";
      }
      if(name.equals("description"))
      {
        return ((DefaultActivity) activity).getDescription() != null ? ((DefaultActivity) activity).getDescription() : "";
      }
    }
    Object v = activity.getProperty(PropertyKey.getKey(name));
    if(v == null)
    {
      v = activity.getProperty(key);
    }
    return v != null ? v : "";
  }
}
