package com.norvaza.scheduling.client.ui.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategoryFilterPreferences
{

  /**
   * Each map is keyed by location id and holds item ids for one target: person, resource or event
   * type.
   */
  protected Map<Integer, ArrayList<Long>> personIds = new HashMap<Integer, ArrayList<Long>> ();
  protected Map<Integer, ArrayList<Long>> resourceIds = new HashMap<Integer, ArrayList<Long>> ();
  protected Map<Integer, ArrayList<Long>> eventTypeIds = new HashMap<Integer, ArrayList<Long>> ();

  /**
   * default constructor
   */
  public CategoryFilterPreferences ()
  {
  }

  /**
   * Adds the item id to the list for the location when displayed is true,
   * removes it otherwise. Target 0 = person, 1 = resource, 2 = event type.
   */
  public void updateSelection (int target, int locationId, Long itemId, boolean displayed)
  {
    // A target other than 0, 1 or 2 leaves map null, and the call changes nothing.
    Map<Integer, ArrayList<Long>> map = null;
    if (target == 0)
    {
      map = personIds;
    }
    else if (target == 1)
    {
      map = resourceIds;
    }
    else if (target == 2)
    {
      map = eventTypeIds;
    }
    // The location's list is created on first use, even when the call only removes.
    if (null != map && ((map.get (locationId)) == null))
    {
      map.put (locationId, new ArrayList<Long> ());
    }
    // itemId is a Long, so remove(Object) runs, not remove(int); a missing id is a no-op. Adding
    // skips ids already present, so a list never holds duplicates.
    if ((null != map) && (false == displayed))
    {
      map.get (locationId).remove (itemId);
    }
    else if ((null != map) && (!(map.get (locationId)).contains (itemId)))
    {
      map.get (locationId).add (itemId);
    }
  }

  /**
   * Returns the MAP that stores the id's for person categories
   */
  public Map<Integer, ArrayList<Long>> getPersonIdMap ()
  {
    return personIds;
  }

  /**
   * The caller's list itself is stored, so later updateSelection calls change that same list.
   */
  public void setPersonIds (int locationId, ArrayList<Long> idList)
  {
    personIds.put (locationId, idList);
  }

  /**
   * Returns the stored person category ids for the given location
   * @return ArrayList
   */
  public ArrayList<Long> getPersonIds (int locationId)
  {
    // Returns null for a location that has never been set or updated.
    return personIds.get (locationId);
  }

  /**
   * Returns the MAP that stores id's for resource categories
   */
  public Map<Integer, ArrayList<Long>> getResourceIdMap ()
  {
    return resourceIds;
  }

  public void setResourceIds (int locationId, ArrayList<Long> idList)
  {
    resourceIds.put (locationId, idList);
  }

  /**
   * Returns the stored resource category ids for the given location
   * @return ArrayList
   */
  public ArrayList<Long> getResourceIds (int locationId)
  {
    return resourceIds.get (locationId);
  }

  /**
   * Returns the MAP that store the id's for eventType Categories
   */
  public Map<Integer, ArrayList<Long>> getEventTypeIdMap ()
  {
    return eventTypeIds;
  }

  public void setEventTypeIds (int locationId, ArrayList<Long> idList)
  {
    eventTypeIds.put (locationId, idList);
  }

  /**
   * Returns the stored event type category ids for the specified location
   */
  public ArrayList<Long> getEventTypeIds (int locationId)
  {
    return eventTypeIds.get (locationId);
  }

}
