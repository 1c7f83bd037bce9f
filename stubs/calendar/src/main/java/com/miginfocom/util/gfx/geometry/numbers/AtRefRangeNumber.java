// Stand-in for the calendar component library's relative number (com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber).
package com.miginfocom.util.gfx.geometry.numbers;

/**
 * A number placed relative to a reference range (start .. end), e.g. a coordinate inside a
 * rectangle or an index inside a list.
 */
public abstract class AtRefRangeNumber
{
  protected final float value;

  protected AtRefRangeNumber(float value)
  {
    this.value = value;
  }

  /**
   * @return the number inside the reference range start .. end.
   */
  public abstract float getValue(float start, float end);

  /**
   * @return the number inside the reference range, rounded to an int.
   */
  public int getIntValue(int start, int end)
  {
    return Math.round(getValue(start, end));
  }
}
