// Stand-in for the calendar component library's repetition (com.miginfocom.util.repetition.DefaultRepetition).
package com.miginfocom.util.repetition;

import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;

/**
 * Which indexes of a sequence are used: every step-th index from the start index to the end
 * index, after skipping offset.
 */
public class DefaultRepetition
{
  private final int offset;
  private final int step;
  private final AtRefRangeNumber startIndex;
  private final AtRefRangeNumber endIndex;

  /**
   * Every index.
   */
  public DefaultRepetition()
  {
    this(0, 1, null, null);
  }

  /**
   * @param startIndex first index, relative to the sequence; null for its start.
   * @param endIndex   last index, relative to the sequence; null for its end.
   */
  public DefaultRepetition(int offset, int step, AtRefRangeNumber startIndex, AtRefRangeNumber endIndex)
  {
    if(step < 1)
    {
      throw new IllegalArgumentException("step must be at least 1");
    }
    this.offset = offset;
    this.step = step;
    this.startIndex = startIndex != null ? startIndex : new AtStart(0);
    this.endIndex = endIndex != null ? endIndex : new AtEnd(0);
  }

  /**
   * @return a repetition of the same offset and step over the indexes startIndex to endIndex.
   */
  public DefaultRepetition withRange(AtRefRangeNumber startIndex, AtRefRangeNumber endIndex)
  {
    return new DefaultRepetition(offset, step, startIndex, endIndex);
  }

  public AtRefRangeNumber getStartIndex()
  {
    return startIndex;
  }

  public AtRefRangeNumber getEndIndex()
  {
    return endIndex;
  }

  /**
   * @return true if index (of a sequence of count) is one of the repeated ones.
   */
  public boolean isRepeated(int index, int count)
  {
    int first = startIndex.getIntValue(0, count - 1);
    int last = endIndex.getIntValue(0, count - 1);
    return index >= first && index <= last && (index - first - offset) % step == 0 && index - first >= offset;
  }
}
