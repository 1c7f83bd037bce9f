// Stand-in for the calendar component library's category filter (com.miginfocom.calendar.category.CategoryFilter).
package com.miginfocom.calendar.category;

import com.miginfocom.calendar.activity.DefaultActivity;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.filter.Filter;

import java.util.Arrays;

/**
 * Passes the activities (or activity views) that carry the id of one of its categories, or with
 * sub categories included, the id of a category below one of them.
 */
public class CategoryFilter implements Filter
{
  private final String name;
  private final Category[] categories;
  private final boolean includeSubCategories;
  private final boolean inverted;

  /**
   * @param includeSubCategories whether ids of categories below the given ones pass too.
   * @param inverted             whether the filter passes what it would otherwise stop.
   */
  public CategoryFilter(Category category, boolean includeSubCategories, boolean inverted)
  {
    this(category.getName(), new Category[] {category}, includeSubCategories, inverted);
  }

  public CategoryFilter(String name, Category[] categories, boolean includeSubCategories, boolean inverted)
  {
    this.name = name;
    this.categories = categories.clone();
    this.includeSubCategories = includeSubCategories;
    this.inverted = inverted;
  }

  public Category[] getCategories()
  {
    return categories.clone();
  }

  @Override
  public boolean accept(Object o)
  {
    Object subject = o instanceof ActivityView ? ((ActivityView) o).getModel() : o;
    if(!(subject instanceof DefaultActivity))
    {
      return inverted;
    }
    boolean match = false;
    for(Object id : ((DefaultActivity) subject).getCategoryIDs())
    {
      for(Category c : categories)
      {
        if(c == null)
        {
          continue;
        }
        if(includeSubCategories ? c.findDeep(id) != null : c.getId().equals(id))
        {
          match = true;
          break;
        }
      }
      if(match)
      {
        break;
      }
    }
    return match != inverted;
  }

  /**
   * @return the name of the one category, or the filter's name.
   */
  @Override
  public String toString()
  {
    return categories.length == 1 && categories[0] != null ? categories[0].toString() : name;
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof CategoryFilter && Arrays.equals(((CategoryFilter) o).categories, categories)
      && ((CategoryFilter) o).includeSubCategories == includeSubCategories && ((CategoryFilter) o).inverted == inverted;
  }

  @Override
  public int hashCode()
  {
    return Arrays.hashCode(categories);
  }
}
