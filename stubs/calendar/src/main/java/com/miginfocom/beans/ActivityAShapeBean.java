// Stand-in for the calendar component library's activity shape bean (com.miginfocom.beans.ActivityAShapeBean).
package com.miginfocom.beans;

import com.miginfocom.ashape.AShapeUtil;
import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.ashape.shapes.RootAShape;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

/**
 * Configures a default activity shape (background, title and text templates and fonts) and
 * offers it for a paint context: renderers without a shape of their own for that context use it.
 */
public class ActivityAShapeBean
{
  private static final Map<String, RootAShape> BY_CONTEXT = new HashMap<>();

  private final RootAShape shape = AShapeUtil.createDefault(3);
  private String paintContext;
  private boolean registered;

  /**
   * @return the shape of the bean registered last for the paint context, or null.
   */
  public static synchronized RootAShape getShape(String paintContext)
  {
    return BY_CONTEXT.get(paintContext);
  }

  /**
   * Registers the bean's shape for a paint context (null: the default one).
   */
  public void setPaintContext(String context)
  {
    synchronized(ActivityAShapeBean.class)
    {
      if(registered && BY_CONTEXT.get(paintContext) == shape)
      {
        BY_CONTEXT.remove(paintContext);
      }
      paintContext = context;
      BY_CONTEXT.put(context, shape);
      registered = true;
    }
  }

  public void setBackground(Color color)
  {
    set("defaultBackground", AShape.A_PAINT, color);
  }

  public void setTitleTemplate(String template)
  {
    set("defaultTitleText", AShape.A_TEXT, template);
  }

  public void setTitleFont(Font font)
  {
    set("defaultTitleText", AShape.A_FONT, font);
  }

  public void setTextTemplate(String template)
  {
    set("defaultMainText", AShape.A_TEXT, template);
  }

  public void setTextFont(Font font)
  {
    set("defaultMainText", AShape.A_FONT, font);
  }

  private void set(String shapeName, Object key, Object value)
  {
    AShape s = shape.getSubShapeDeep(shapeName);
    if(s != null)
    {
      s.setAttribute(key, value);
    }
  }
}
