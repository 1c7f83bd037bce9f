// Stand-in for the calendar component library's theme (com.miginfocom.theme.Theme).
package com.miginfocom.theme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named set of look and feel values (key to value) and lists (key ending in '#' to an indexed
 * list), read by the theme date areas made from it. Listeners are told of each change.
 */
public class Theme
{
  private final String name;
  private final Map<String, Object> values = new HashMap<>();
  private final Map<String, List<Object>> lists = new HashMap<>();
  private final List<Runnable> changeListeners = new ArrayList<>();

  Theme(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public synchronized void putValue(String key, Object value)
  {
    values.put(key, value);
    changed();
  }

  /**
   * @return the value of the key, or null.
   */
  public synchronized Object getValue(String key)
  {
    return values.get(key);
  }

  /**
   * @return the value as an int, or the fallback if unset or not a number.
   */
  public synchronized int getInt(String key, int fallback)
  {
    Object v = values.get(key);
    return v instanceof Number ? ((Number) v).intValue() : fallback;
  }

  /**
   * @return entry index of the list, or null.
   */
  public synchronized Object getFromList(String key, int index)
  {
    List<Object> list = lists.get(key);
    return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
  }

  /**
   * @return a copy of the list (empty if unset).
   */
  public synchronized List<Object> getList(String key)
  {
    List<Object> list = lists.get(key);
    return list != null ? new ArrayList<>(list) : new ArrayList<>();
  }

  /**
   * Inserts an entry at index (at the end if index is past it).
   */
  public synchronized void addToList(String key, int index, Object value)
  {
    List<Object> list = lists.computeIfAbsent(key, k -> new ArrayList<>());
    list.add(Math.max(0, Math.min(index, list.size())), value);
    changed();
  }

  public synchronized void removeFromList(String key, int index)
  {
    List<Object> list = lists.get(key);
    if(list != null && index >= 0 && index < list.size())
    {
      list.remove(index);
      changed();
    }
  }

  /**
   * Runs the task after each change of the theme.
   */
  public synchronized void addChangeListener(Runnable task)
  {
    changeListeners.add(task);
  }

  public synchronized void removeChangeListener(Runnable task)
  {
    changeListeners.remove(task);
  }

  private void changed()
  {
    for(Runnable r : new ArrayList<>(changeListeners))
    {
      r.run();
    }
  }
}
