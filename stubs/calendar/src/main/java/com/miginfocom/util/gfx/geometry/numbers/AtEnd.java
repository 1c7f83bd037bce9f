// Stand-in for the calendar component library's end-relative number (com.miginfocom.util.gfx.geometry.numbers.AtEnd).
package com.miginfocom.util.gfx.geometry.numbers;

/**
 * A number counted from the end of the reference range (negative values lie inside it).
 */
public class AtEnd extends AtRefRangeNumber
{
  public AtEnd(float offset)
  {
    super(offset);
  }

  @Override
  public float getValue(float start, float end)
  {
    return end + value;
  }
}
