// Stand-in for the calendar component library's fractional number (com.miginfocom.util.gfx.geometry.numbers.AtFraction).
package com.miginfocom.util.gfx.geometry.numbers;

/**
 * A number at a fraction of the reference range: 0 the start, 0.5 the middle, 1 the end.
 */
public class AtFraction extends AtRefRangeNumber
{
  public static final AtFraction START = new AtFraction(0f);
  public static final AtFraction CENTER = new AtFraction(0.5f);

  public AtFraction(float fraction)
  {
    super(fraction);
  }

  @Override
  public float getValue(float start, float end)
  {
    return start + (end - start) * value;
  }
}
