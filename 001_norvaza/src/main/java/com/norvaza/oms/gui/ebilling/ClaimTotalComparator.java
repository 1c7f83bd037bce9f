/*
 * Orders WSIBClaim objects by ascending getTotalGroupAmount so a table row sorter can sort a
 * claims column by amount; compare only casts its arguments and delegates to compareClaims.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.ebilling.claim.wsib.WSIBClaim;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Compares two Claims by their total group amount.
 *
 */
public class ClaimTotalComparator implements Comparator {
  
  public ClaimTotalComparator() {
  }
  
  public int compareClaims(WSIBClaim a, WSIBClaim b) {
    BigDecimal aValue = a.getTotalGroupAmount();
    BigDecimal bValue = b.getTotalGroupAmount();
    
    // BigDecimal.compareTo ignores scale, so 5.0 and 5.00 compare equal; a null amount throws
    // NullPointerException.
    if (aValue.compareTo(bValue) < 0) {
      return -1;
    } else if (aValue.compareTo(bValue) == 0) {
      return 0;
    }
    return 1;
  }
  
  @Override
  public int compare(Object a, Object b) {
    return compareClaims((WSIBClaim)a, (WSIBClaim)b);
  }
}
