// Stand-in for the calendar component library's attributed shape (com.miginfocom.ashape.shapes.AShape).
package com.miginfocom.ashape.shapes;

import com.miginfocom.ashape.layout.CutEdgeAShapeLayout;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.ashape.interaction.StaticOverride;
import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.calendar.activity.ActivityInteractor;
import com.miginfocom.calendar.activity.DefaultActivity;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.calendar.category.CategoryDepository;
import com.miginfocom.util.PropertyKey;
import com.miginfocom.util.gfx.geometry.PlaceRect;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named part of the drawing of an activity (background, title bar, text, icon), with
 * attributes and sub shapes. An attribute read for an activity can be replaced by a static
 * override (ActivityInteractor.setStaticOverride) or by a category override
 * (CategoryDepository.setOverride).
 */
public abstract class AShape
{
  /** Font of a text shape. */
  public static final PropertyKey A_FONT = PropertyKey.getKey("A_FONT");
  /** Icon of an image shape. */
  public static final PropertyKey A_ICON = PropertyKey.getKey("A_ICON");
  /** How the sub shapes are laid out. */
  public static final PropertyKey A_LAYOUT = PropertyKey.getKey("A_LAYOUT");
  /** Paint of a fill or text shape. */
  public static final PropertyKey A_PAINT = PropertyKey.getKey("A_PAINT");
  /** Where the shape is placed in its parent (a PlaceRect). */
  public static final PropertyKey A_PLACE_RECT = PropertyKey.getKey("A_PLACE_RECT");
  /** Text template of a text shape; $key$ parts are replaced per activity. */
  public static final PropertyKey A_TEXT = PropertyKey.getKey("A_TEXT");

  private final String name;
  private final Map<Object, Object> attributes = new HashMap<>();
  private final List<AShape> subShapes = new ArrayList<>();

  protected AShape(String name, PlaceRect placeRect)
  {
    this.name = name;
    if(placeRect != null)
    {
      attributes.put(A_PLACE_RECT, placeRect);
    }
  }

  public String getName()
  {
    return name;
  }

  public void setAttribute(Object key, Object value)
  {
    if(value == null)
    {
      attributes.remove(key);
    }
    else
    {
      attributes.put(key, value);
    }
  }

  /**
   * @return the attribute as set on the shape, without overrides.
   */
  public Object getAttribute(Object key)
  {
    return attributes.get(key);
  }

  public void addSubShape(AShape shape)
  {
    subShapes.add(shape);
  }

  public void removeSubShape(AShape shape)
  {
    subShapes.remove(shape);
  }

  /**
   * @return a copy of the direct sub shapes.
   */
  public List<AShape> getSubShapes()
  {
    return new ArrayList<>(subShapes);
  }

  /**
   * @return the shape of that name among this one and all below it, or null.
   */
  public AShape getSubShapeDeep(String shapeName)
  {
    if(name.equals(shapeName))
    {
      return this;
    }
    for(AShape s : subShapes)
    {
      AShape found = s.getSubShapeDeep(shapeName);
      if(found != null)
      {
        return found;
      }
    }
    return null;
  }

  /**
   * Reads an attribute for the activity of a view: a static override registered for this shape's
   * name wins, then a category override for the first of the activity's categories that has one,
   * then the attribute set on the shape; an override filter registered for the name then filters it.
   */
  public Object getAttribute(Object key, ActivityView view)
  {
    Object override = ActivityInteractor.getStaticOverride(name, key);
    Object value = override instanceof StaticOverride ? ((StaticOverride) override).getValue(view.getModel(), this)
        : override != null ? override : getBaseAttribute(key, view.getModel());
    OverrideFilter filter = ActivityInteractor.getOverrideFilter(name, key);
    return filter != null ? filter.getOverride(view, value) : value;
  }

  /**
   * The value of an attribute before static overrides: a category override, else the shape's own.
   */
  public Object getBaseAttribute(Object key, Activity activity)
  {
    if(activity instanceof DefaultActivity)
    {
      for(Object categoryId : ((DefaultActivity) activity).getCategoryIDs())
      {
        Object v = CategoryDepository.getOverride(categoryId, name, key);
        if(v != null)
        {
          return v;
        }
      }
    }
    return attributes.get(key);
  }

  /**
   * Paints the shape and its sub shapes for an activity view inside the parent's rectangle.
   */
  public void paint(Graphics2D g, Rectangle parent, ActivityView view)
  {
    Object place = getAttribute(A_PLACE_RECT, view);
    Rectangle r = place instanceof PlaceRect ? ((PlaceRect) place).getRect(parent) : new Rectangle(parent);
    if(r.width <= 0 || r.height <= 0)
    {
      return;
    }
    paintShape(g, r, view);
    Object layout = attributes.get(A_LAYOUT);
    Rectangle free = new Rectangle(r);
    for(AShape s : subShapes)
    {
      if(layout instanceof CutEdgeAShapeLayout)
      {
        Rectangle used = ((CutEdgeAShapeLayout) layout).layout(s, free, view);
        s.paint(g, used, view);
      }
      else
      {
        s.paint(g, r, view);
      }
    }
  }

  /**
   * Paints this shape alone in its placed rectangle.
   */
  protected abstract void paintShape(Graphics2D g, Rectangle r, ActivityView view);
}
