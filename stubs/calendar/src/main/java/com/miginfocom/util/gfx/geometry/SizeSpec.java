// Stand-in for the calendar component library's size specification (com.miginfocom.util.gfx.geometry.SizeSpec).
package com.miginfocom.util.gfx.geometry;

import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;

/**
 * Minimum, preferred and maximum size, each optional.
 */
public class SizeSpec
{
  private final AtRefRangeNumber min;
  private final AtRefRangeNumber preferred;
  private final AtRefRangeNumber max;

  public SizeSpec(AtRefRangeNumber min, AtRefRangeNumber preferred, AtRefRangeNumber max)
  {
    this.min = min;
    this.preferred = preferred;
    this.max = max;
  }

  /**
   * @return the preferred size; without one the minimum, then the maximum, then the fallback.
   */
  public int getPreferredSize(int fallback)
  {
    AtRefRangeNumber n = preferred != null ? preferred : min != null ? min : max;
    return n != null ? n.getIntValue(0, 0) : fallback;
  }
}
