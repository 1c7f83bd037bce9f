package com.norvaza.oms.gui.common;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.TreeMap;

/**
 * This class compares TreeMaps by the BigDecimal value stored under each map's first key.
 */
public class TreeMapValueComparator implements Comparator {

  /**
   * Comparison method that compares the values of two objects.
   *
   * @param o1 The first object to compare.
   * @param o2 The second object to compare.
   * @return Integer indicating which sorts first.
   */
  @Override
  public int compare(Object o1, Object o2) {
    
      TreeMap c1TM = (TreeMap)o1;
      TreeMap c2TM = (TreeMap)o2;
      // Uses the value stored under each map's smallest key, so both maps must be non-empty and
      // hold a BigDecimal there. BigDecimal.compareTo ignores scale, so 1.0 and 1.00 compare
      // equal.
      BigDecimal k1 = (BigDecimal) c1TM.get(c1TM.firstKey());
      BigDecimal k2 = (BigDecimal) c2TM.get(c2TM.firstKey());
      return k1.compareTo(k2);
      
  }

}
