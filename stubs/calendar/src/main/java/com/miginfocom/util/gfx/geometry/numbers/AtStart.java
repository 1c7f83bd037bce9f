// Stand-in for the calendar component library's start-relative number (com.miginfocom.util.gfx.geometry.numbers.AtStart).
package com.miginfocom.util.gfx.geometry.numbers;

/**
 * A number counted from the start of the reference range.
 */
public class AtStart extends AtRefRangeNumber
{
  /** One past the start. */
  public static final AtStart START1 = new AtStart(1);

  public AtStart(float offset)
  {
    super(offset);
  }

  @Override
  public float getValue(float start, float end)
  {
    return start + value;
  }
}
