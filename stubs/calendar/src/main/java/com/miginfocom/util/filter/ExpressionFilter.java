// Stand-in for the calendar component library's expression filter (com.miginfocom.util.filter.ExpressionFilter).
package com.miginfocom.util.filter;

import com.miginfocom.util.expression.LogicalExpression;

/**
 * Passes the objects for which an expression holds.
 */
public class ExpressionFilter implements Filter
{
  private final String name;
  private final LogicalExpression expression;

  public ExpressionFilter(String name, LogicalExpression expression)
  {
    this.name = name;
    this.expression = expression;
  }

  @Override
  public boolean accept(Object o)
  {
    return expression.evaluate(o);
  }

  @Override
  public String toString()
  {
    return name;
  }
}
