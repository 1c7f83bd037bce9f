// Stand-in for the calendar component library's property key (com.miginfocom.util.PropertyKey).
package com.miginfocom.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A named key for the properties of activities, categories and views. Keys are interned: the
 * same name always gives the same instance, so keys may be compared by identity or by value.
 */
public final class PropertyKey implements Serializable
{
  private static final Map<String, PropertyKey> KEYS = new HashMap<>();

  private final String name;

  private PropertyKey(String name)
  {
    this.name = name;
  }

  /**
   * Returns the key of that name, creating it on first use.
   *
   * @param name the key name, not null.
   * @return the one key of that name.
   */
  public static PropertyKey getKey(String name)
  {
    if(name == null)
    {
      throw new IllegalArgumentException("name is null");
    }
    synchronized(KEYS)
    {
      return KEYS.computeIfAbsent(name, PropertyKey::new);
    }
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof PropertyKey && ((PropertyKey) o).name.equals(name);
  }

  @Override
  public int hashCode()
  {
    return name.hashCode();
  }

  @Override
  public String toString()
  {
    return name;
  }

  private Object readResolve()
  {
    return getKey(name);
  }
}
