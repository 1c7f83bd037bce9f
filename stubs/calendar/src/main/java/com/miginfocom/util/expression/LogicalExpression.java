// Stand-in for the calendar component library's property comparison (com.miginfocom.util.expression.LogicalExpression).
package com.miginfocom.util.expression;

import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.PropertyKey;

/**
 * Compares one property of an activity with a value. Operators: 0 the property equals the value
 * (numbers compared by value), 6 whether the property is unset equals the Boolean value.
 */
public class LogicalExpression
{
  /** The property equals the value. */
  public static final int EQUALS = 0;
  /** The property being unset equals the (Boolean) value. */
  public static final int IS_NULL = 6;

  private final PropertyKey key;
  private final int operator;
  private final Object value;

  public LogicalExpression(PropertyKey key, int operator, Object value)
  {
    if(operator != EQUALS && operator != IS_NULL)
    {
      throw new IllegalArgumentException("Unknown operator: " + operator);
    }
    this.key = key;
    this.operator = operator;
    this.value = value;
  }

  /**
   * For subclasses that combine other expressions.
   */
  protected LogicalExpression()
  {
    this.key = null;
    this.operator = -1;
    this.value = null;
  }

  /**
   * @param subject an Activity or an ActivityView (its activity is read).
   * @return true if the expression holds for the subject.
   */
  public boolean evaluate(Object subject)
  {
    Activity activity = subject instanceof ActivityView ? ((ActivityView) subject).getModel() :
      subject instanceof Activity ? (Activity) subject : null;
    Object property = activity != null ? activity.getProperty(key) : null;
    if(operator == IS_NULL)
    {
      return Boolean.valueOf(property == null).equals(value);
    }
    if(property instanceof Number && value instanceof Number)
    {
      return ((Number) property).longValue() == ((Number) value).longValue();
    }
    return property != null && property.equals(value);
  }
}
