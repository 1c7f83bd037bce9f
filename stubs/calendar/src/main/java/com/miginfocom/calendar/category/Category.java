// Stand-in for the calendar component library's category (com.miginfocom.calendar.category.Category).
package com.miginfocom.calendar.category;

import com.miginfocom.util.PropertyKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of the category tree: an id that activities carry in their category ids, a display
 * name, properties and sub categories.
 */
public class Category
{
  private final Object id;
  private String name;
  private final Map<PropertyKey, Object> properties = new HashMap<>();
  private final List<Category> subCategories = new ArrayList<>();

  public Category(Object id, String name)
  {
    this.id = id;
    this.name = name;
  }

  public Object getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Object getProperty(PropertyKey key)
  {
    return properties.get(key);
  }

  /**
   * Sets a property; null removes it.
   *
   * @param inherited not needed by the stand-in: properties are read from the category itself.
   */
  public void setProperty(PropertyKey key, Object value, boolean inherited)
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

  /**
   * Adds a sub category; one with the same id is replaced.
   */
  public synchronized void addSubCategory(Category category)
  {
    for(int i = 0; i < subCategories.size(); i++)
    {
      if(subCategories.get(i).id.equals(category.id))
      {
        subCategories.set(i, category);
        return;
      }
    }
    subCategories.add(category);
  }

  /**
   * @return this category or the one below it with that id, or null.
   */
  public synchronized Category findDeep(Object categoryId)
  {
    if(id != null && id.equals(categoryId))
    {
      return this;
    }
    for(Category c : subCategories)
    {
      Category found = c.findDeep(categoryId);
      if(found != null)
      {
        return found;
      }
    }
    return null;
  }

  @Override
  public String toString()
  {
    return name != null ? name : String.valueOf(id);
  }
}
