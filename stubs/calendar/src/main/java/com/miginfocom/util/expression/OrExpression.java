// Stand-in for the calendar component library's or-expression (com.miginfocom.util.expression.OrExpression).
package com.miginfocom.util.expression;

/**
 * Holds when either of two expressions holds.
 */
public class OrExpression extends LogicalExpression
{
  private final LogicalExpression first;
  private final LogicalExpression second;

  public OrExpression(LogicalExpression first, LogicalExpression second)
  {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean evaluate(Object subject)
  {
    return first.evaluate(subject) || second.evaluate(subject);
  }
}
