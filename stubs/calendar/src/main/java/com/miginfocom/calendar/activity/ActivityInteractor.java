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
  private static final Map<String, Map<Object, Object>> OVERRIDE_FILTERS = new HashMap<>();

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
   * replacing any earlier one. The override is a StaticOverride or a plain value; null removes it.
   * An OverrideFilter is kept beside them, replacing an earlier filter: it is handed the value
   * the static override (or the shape) gives, and the view painted.
   */
  public static synchronized void setStaticOverride(String shapeName, Object key, Object override)
  {
    Map<Object, Object> forShape = (override instanceof com.miginfocom.ashape.interaction.OverrideFilter ? OVERRIDE_FILTERS
        : STATIC_OVERRIDES).computeIfAbsent(shapeName, k -> new HashMap<>());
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

  /**
   * @return the OverrideFilter registered for the shape name and key, or null.
   */
  public static synchronized com.miginfocom.ashape.interaction.OverrideFilter getOverrideFilter(String shapeName, Object key)
  {
    Map<Object, Object> forShape = OVERRIDE_FILTERS.get(shapeName);
    return forShape != null ? (com.miginfocom.ashape.interaction.OverrideFilter) forShape.get(key) : null;
  }
}
