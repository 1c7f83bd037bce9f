// Stand-in for the calendar component library's activity interactor (com.miginfocom.calendar.activity.ActivityInteractor).
package com.miginfocom.calendar.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The party an interaction happened on (e.g. an activity view), and the register of static
 * overrides: values that replace an attribute of a named shape for every activity painted.
 */
public class ActivityInteractor
{
  private static final Map<String, Map<Object, Object>> STATIC_OVERRIDES = new HashMap<>();

  private final Object interacted;

  public ActivityInteractor(Object interacted)
  {
    this.interacted = interacted;
  }

  /**
   * @return the object the interaction happened on.
   */
  public Object getInteracted()
  {
    return interacted;
  }

  /**
   * Registers an override for one attribute (or template key) of the shape with that name,
   * replacing any earlier one. The override is a StaticOverride, an OverrideFilter or a plain
   * value; null removes it.
   */
  public static synchronized void setStaticOverride(String shapeName, Object key, Object override)
  {
    Map<Object, Object> forShape = STATIC_OVERRIDES.computeIfAbsent(shapeName, k -> new HashMap<>());
    if(override == null)
    {
      forShape.remove(key);
    }
    else
    {
      forShape.put(key, override);
    }
  }

  /**
   * @return the override registered for the shape name and key, or null.
   */
  public static synchronized Object getStaticOverride(String shapeName, Object key)
  {
    Map<Object, Object> forShape = STATIC_OVERRIDES.get(shapeName);
    return forShape != null ? forShape.get(key) : null;
  }
}
