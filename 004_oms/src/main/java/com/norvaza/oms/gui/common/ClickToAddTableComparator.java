/*
 * Sorts table values by their natural order but singles out the click-to-add entry: a String equal
 * to clickToAddName compares greater than the other value when ascending and smaller otherwise.
 */
package com.norvaza.oms.gui.common;

import java.util.Comparator;

import javax.swing.SortOrder;

public class ClickToAddTableComparator implements Comparator
{
	
	private String clickToAddName;
	private int sortOrderValue;
   
	public ClickToAddTableComparator(String clickToAddName)
	{
		this.clickToAddName = clickToAddName;
	}
   
	public void setSortOrder(SortOrder sortOrder)
	{
		// Before setSortOrder is called this is 0, so the click-to-add entry compares equal to
		// everything.
		this.sortOrderValue = sortOrder.equals(SortOrder.ASCENDING) ? 1 : -1;
	}
   

	//
	// Ignores the clickToAdd string and always floats that to the top or bottom. Otherwise sorts.
	//
	public int compare(final Object o1, final Object o2)
	{
		int retValue;
	 
		if (o1 instanceof String && ((String)o1).equals(clickToAddName))
		{
			retValue = 1 * sortOrderValue;
		}
		else if (o2 instanceof String && ((String)o2).equals(clickToAddName))
		{
			retValue = -1 * sortOrderValue;
		}
		else
		{
			// Both values must be mutually Comparable; otherwise the cast or compareTo throws.
			retValue = ((Comparable)o1).compareTo(o2);
		}

		return retValue;
	 }
   
}
