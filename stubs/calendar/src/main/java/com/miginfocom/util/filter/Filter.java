// Stand-in for the calendar component library's filter type (com.miginfocom.util.filter.Filter).
package com.miginfocom.util.filter;

/**
 * Decides whether an object passes.
 */
public interface Filter
{
  /**
   * @return true if the object passes the filter.
   */
  boolean accept(Object o);
}
