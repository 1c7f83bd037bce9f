// Stand-in for the calendar component library's grid decorator base (com.miginfocom.calendar.decorators.AbstractDateGridDecorator).
package com.miginfocom.calendar.decorators;

import com.miginfocom.calendar.grid.DateGrid;
import com.miginfocom.calendar.grid.DateGridContainer;

import java.beans.PropertyChangeEvent;

/**
 * A decorator painted on the date grid of a container (a date area); it reads the grid afresh
 * on each paint.
 */
public abstract class AbstractDateGridDecorator implements Decorator
{
  private final DateGridContainer container;
  private final int layerIndex;

  protected AbstractDateGridDecorator(DateGridContainer container, int layerIndex)
  {
    this.container = container;
    this.layerIndex = layerIndex;
  }

  /**
   * @return the container's grid as laid out now, or null before the first layout.
   */
  public DateGrid getDateGrid()
  {
    return container != null ? container.getDateGrid() : null;
  }

  @Override
  public int getLayerIndex()
  {
    return layerIndex;
  }

  /**
   * Called by the container when its grid is laid out anew (event name "dateGrid").
   */
  public void gridChanged(PropertyChangeEvent event)
  {
  }
}
