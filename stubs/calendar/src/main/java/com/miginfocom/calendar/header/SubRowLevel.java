// Stand-in for the calendar component library's sub row level (com.miginfocom.calendar.header.SubRowLevel).
package com.miginfocom.calendar.header;

import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.ashape.shapes.RootAShape;
import com.miginfocom.util.repetition.DefaultRepetition;

/**
 * How the names of the sub rows of a date area are shown in a header: the shape of a name, which
 * sub rows get one, and the largest number shown.
 */
public class SubRowLevel
{
  private final RootAShape shape;
  private final DefaultRepetition repetition;
  private final int maxCount;

  public SubRowLevel(RootAShape shape, DefaultRepetition repetition, int maxCount)
  {
    this.shape = shape;
    this.repetition = repetition != null ? repetition : new DefaultRepetition();
    this.maxCount = maxCount;
  }

  public AShape getShape()
  {
    return shape;
  }

  public DefaultRepetition getRepetition()
  {
    return repetition;
  }

  public int getMaxCount()
  {
    return maxCount;
  }
}
