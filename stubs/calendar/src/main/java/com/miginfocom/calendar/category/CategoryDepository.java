// Stand-in for the calendar component library's category store (com.miginfocom.calendar.category.CategoryDepository).
package com.miginfocom.calendar.category;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The category tree of the application, and the shape attribute overrides set per category
 * (e.g. the background paint of the activities of one calendar).
 */
public final class CategoryDepository
{
  private static final Category ROOT = new Category("root", "root");
  private static final Map<List<Object>, Object> OVERRIDES = new HashMap<>();

  private CategoryDepository()
  {
  }

  /**
   * @return the root of the tree; categories added below it are known to the depository.
   */
  public static Category getRoot()
  {
    return ROOT;
  }

  /**
   * @return true if a category with that id is in the tree.
   */
  public static boolean containsCategory(Object id)
  {
    return ROOT.findDeep(id) != null;
  }

  /**
   * @return the category with that id anywhere in the tree, or null.
   */
  public static Category getCategory(Object id)
  {
    return ROOT.findDeep(id);
  }

  /**
   * Makes the activities of a category use a value for one attribute of one shape.
   */
  public static synchronized void setOverride(Object categoryId, String shapeName, Object key, Object value)
  {
    OVERRIDES.put(List.of(categoryId, shapeName, key), value);
  }

  public static synchronized void removeOverride(Object categoryId, String shapeName, Object key)
  {
    OVERRIDES.remove(List.of(categoryId, shapeName, key));
  }

  /**
   * @return the value set for the category, shape and attribute, or null.
   */
  public static synchronized Object getOverride(Object categoryId, String shapeName, Object key)
  {
    if(categoryId == null || shapeName == null || key == null)
    {
      return null;
    }
    return OVERRIDES.get(List.of(categoryId, shapeName, key));
  }
}
