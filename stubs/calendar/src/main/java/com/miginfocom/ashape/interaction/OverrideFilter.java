// Stand-in for the calendar component library's override filter type (com.miginfocom.ashape.interaction.OverrideFilter).
package com.miginfocom.ashape.interaction;

/**
 * Replaces an attribute value of a shape for one subject (e.g. an ActivityView).
 */
public interface OverrideFilter
{
  /**
   * @param subject the thing painted, e.g. an ActivityView.
   * @param value   the value before the override.
   * @return the value to use.
   */
  Object getOverride(Object subject, Object value);
}
