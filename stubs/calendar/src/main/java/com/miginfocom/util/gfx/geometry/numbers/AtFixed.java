// Stand-in for the calendar component library's fixed number (com.miginfocom.util.gfx.geometry.numbers.AtFixed).
package com.miginfocom.util.gfx.geometry.numbers;

/**
 * A number that does not depend on the reference range, e.g. a size in pixels.
 */
public class AtFixed extends AtRefRangeNumber
{
  public AtFixed(float value)
  {
    super(value);
  }

  @Override
  public float getValue(float start, float end)
  {
    return value;
  }
}
