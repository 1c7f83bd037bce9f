// Stand-in for the calendar component library's activity view (com.miginfocom.calendar.activity.view.ActivityView).
package com.miginfocom.calendar.activity.view;

import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.util.PropertyKey;

import java.awt.Rectangle;

/**
 * One activity as shown in a date area, with the bounds it is painted in.
 */
public class ActivityView
{
  private final Activity model;
  private final Rectangle[] bounds;

  public ActivityView(Activity model, Rectangle[] bounds)
  {
    this.model = model;
    this.bounds = bounds;
  }

  /**
   * @return the activity shown.
   */
  public Activity getModel()
  {
    return model;
  }

  /**
   * @return a property of the activity shown.
   */
  public Object getProperty(PropertyKey key)
  {
    return model.getProperty(key);
  }

  /**
   * @return the rectangles the activity is painted in (one per day or row it spans).
   */
  public Rectangle[] getBounds()
  {
    return bounds.clone();
  }

  /**
   * @return true if a point lies inside the view.
   */
  public boolean contains(int x, int y)
  {
    for(Rectangle r : bounds)
    {
      if(r.contains(x, y))
      {
        return true;
      }
    }
    return false;
  }
}
