// Stand-in for the calendar component library's standard activity (com.miginfocom.calendar.activity.DefaultActivity).
package com.miginfocom.calendar.activity;

import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.util.PropertyKey;
import com.miginfocom.util.dates.ImmutableDateRange;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An activity holding an id, a date range, a summary, a description, an ordered list of
 * category ids and a map of properties. The depositories that hold it are told of each change.
 */
public class DefaultActivity implements Activity
{
  private Object id;
  private ImmutableDateRange baseDateRange;
  private String summary;
  private String description;
  private final List<Object> categoryIDs = new ArrayList<>();
  private final Map<PropertyKey, Object> properties = new LinkedHashMap<>();
  private final Map<Object, Object> cache = new HashMap<>();
  private final Map<Object, Object> persistentCache = new HashMap<>();
  private final List<ActivityDepository> holders = new ArrayList<>();

  public DefaultActivity(ImmutableDateRange baseDateRange, Object id)
  {
    if(baseDateRange == null)
    {
      throw new IllegalArgumentException("No date range");
    }
    this.baseDateRange = baseDateRange;
    this.id = id;
  }

  @Override
  public Object getID()
  {
    return id;
  }

  public void setID(Object id)
  {
    this.id = id;
    changed("ID");
  }

  @Override
  public ImmutableDateRange getBaseDateRange()
  {
    return baseDateRange;
  }

  /**
   * @throws PropertyVetoException if a holder refuses the new range.
   */
  public void setBaseDateRange(ImmutableDateRange range) throws PropertyVetoException
  {
    if(range == null)
    {
      throw new PropertyVetoException("No date range", new PropertyChangeEvent(this, "baseDateRange", baseDateRange, null));
    }
    baseDateRange = range;
    changed("baseDateRange");
  }

  /**
   * @return the range to show the activity at.
   */
  public ImmutableDateRange getDateRangeForReading()
  {
    return baseDateRange;
  }

  public String getSummary()
  {
    return summary;
  }

  public void setSummary(String summary)
  {
    this.summary = summary;
    changed("summary");
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
    changed("description");
  }

  /**
   * Adds a category id at a position of the list; an id already held is moved there.
   */
  public void addCategoryID(Object categoryId, int index)
  {
    categoryIDs.remove(categoryId);
    categoryIDs.add(Math.max(0, Math.min(index, categoryIDs.size())), categoryId);
    changed("categoryIDs");
  }

  public void removeCategoryID(Object categoryId)
  {
    if(categoryIDs.remove(categoryId))
    {
      changed("categoryIDs");
    }
  }

  /**
   * @return the category ids, in order.
   */
  public Object[] getCategoryIDs()
  {
    return categoryIDs.toArray();
  }

  public void setCategoryIDs(Object[] ids)
  {
    categoryIDs.clear();
    if(ids != null)
    {
      for(Object o : ids)
      {
        if(!categoryIDs.contains(o))
        {
          categoryIDs.add(o);
        }
      }
    }
    changed("categoryIDs");
  }

  @Override
  public Object getProperty(PropertyKey key)
  {
    return properties.get(key);
  }

  /**
   * Sets a property (null removes it) and tells the holders, which repaint.
   *
   * @param repaint not needed by the stand-in: every change reaches the holders.
   * @throws PropertyVetoException if a holder refuses the value.
   */
  public void setProperty(PropertyKey key, Object value, Boolean repaint) throws PropertyVetoException
  {
    putProperty(key, value);
    changed(key.toString());
  }

  /**
   * Sets a property (null removes it) without telling the holders of a change; with repaint true
   * the date areas showing the activity still repaint.
   */
  public void setPropertySilent(PropertyKey key, Object value, Boolean repaint)
  {
    putProperty(key, value);
    cache.clear();
    if(repaint != null && repaint)
    {
      for(ActivityDepository d : new ArrayList<>(holders))
      {
        d.fireChanged();
      }
    }
  }

  public void removeProperty(PropertyKey key)
  {
    if(properties.remove(key) != null)
    {
      changed(key.toString());
    }
  }

  private void putProperty(PropertyKey key, Object value)
  {
    if(value == null)
    {
      properties.remove(key);
    }
    else
    {
      properties.put(key, value);
    }
  }

  @Override
  public boolean isFromFilteredCategory()
  {
    return false;
  }

  @Override
  public Object getCachedPropertyValue(Object key)
  {
    Object v = cache.get(key);
    return v != null ? v : persistentCache.get(key);
  }

  @Override
  public Object getCachedPropertyValue(Object key, AShape shape)
  {
    return cache.get(new ShapeKey(key, shape));
  }

  @Override
  public void setCachedPropertyValue(Object key, Object value, boolean persistent)
  {
    (persistent ? persistentCache : cache).put(key, value);
  }

  @Override
  public void setCachedPropertyValue(Object key, AShape shape, Object value)
  {
    cache.put(new ShapeKey(key, shape), value);
  }

  void addHolder(ActivityDepository depository)
  {
    if(!holders.contains(depository))
    {
      holders.add(depository);
    }
  }

  void removeHolder(ActivityDepository depository)
  {
    holders.remove(depository);
  }

  private void changed(String what)
  {
    cache.clear();
    for(ActivityDepository d : new ArrayList<>(holders))
    {
      d.activityChanged(this, what);
    }
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof DefaultActivity && id != null && id.equals(((DefaultActivity) o).id);
  }

  @Override
  public int hashCode()
  {
    return id != null ? id.hashCode() : 0;
  }

  @Override
  public String toString()
  {
    return summary != null ? summary : String.valueOf(id);
  }

  /**
   * Key of a value cached per shape.
   */
  private static final class ShapeKey
  {
    private final Object key;
    private final AShape shape;

    ShapeKey(Object key, AShape shape)
    {
      this.key = key;
      this.shape = shape;
    }

    @Override
    public boolean equals(Object o)
    {
      return o instanceof ShapeKey && ((ShapeKey) o).key.equals(key) && ((ShapeKey) o).shape == shape;
    }

    @Override
    public int hashCode()
    {
      return key.hashCode() * 31 + System.identityHashCode(shape);
    }
  }
}
