// Stand-in for the calendar component library's and-filter (com.miginfocom.util.filter.AndFilter).
package com.miginfocom.util.filter;

/**
 * Passes what both filters pass. A null filter passes everything.
 */
public class AndFilter implements Filter
{
  private final Filter first;
  private final Filter second;

  public AndFilter(Filter first, Filter second)
  {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean accept(Object o)
  {
    return (first == null || first.accept(o)) && (second == null || second.accept(o));
  }
}
