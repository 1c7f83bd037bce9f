/*
 * Compares any two objects by their toString text, ignoring case.
 */
package com.norvaza.oms.common.address;

import java.io.Serializable;
import java.util.Comparator;

public class GenericNameComparator implements Comparator<Object>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Orders items by their shown name (toString), ignoring case; nulls first.
	 */
	public int compare(Object first, Object second) {
		String a = first != null ? String.valueOf(first) : null;
		String b = second != null ? String.valueOf(second) : null;
		if (a == null || b == null) {
			// Two nulls give 0; a null first gives -1 and a null second gives 1, so nulls sort
			// ahead of every named item.
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareToIgnoreCase(b);
	}


}
