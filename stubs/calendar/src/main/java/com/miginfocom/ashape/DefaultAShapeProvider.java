// Stand-in for the calendar component library's shape provider (com.miginfocom.ashape.DefaultAShapeProvider).
package com.miginfocom.ashape;

import com.miginfocom.ashape.shapes.RootAShape;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the shape activities are painted with, per paint context (null being the default).
 */
public class DefaultAShapeProvider
{
  private final Map<Object, RootAShape> shapes = new HashMap<>();

  /**
   * Sets the shape for a paint context; null as context sets the default shape.
   */
  public void setShape(RootAShape shape, Object context)
  {
    if(shape == null)
    {
      shapes.remove(context);
    }
    else
    {
      shapes.put(context, shape);
    }
  }

  /**
   * @return the shape for the context, else the default one, else null.
   */
  public RootAShape getShape(Object context)
  {
    RootAShape s = shapes.get(context);
    return s != null ? s : shapes.get(null);
  }
}
