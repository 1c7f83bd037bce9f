/*
 * Sorts combo box entries by their toString text, except that an entry reading "<", then the
 * localized ALL_LABEL, then ">" always sorts first.
 */
package com.norvaza.oms.gui.common;

import java.util.Comparator;
import java.util.ResourceBundle;

/**
 * Custom comparator for GenericStringComboBox; needed for the special "<All>" item.
 */
public class GenericStringComboBoxComparator implements Comparator<Object>
{
	private ResourceBundle guiLabels;
	
	public GenericStringComboBoxComparator(ResourceBundle guiLabels)
	{
		this.guiLabels = guiLabels;
	}
	
	@Override
	public int compare(Object o1, Object o2)
	{
		// o1 is checked first, so two such entries compare as -1 either way round; otherwise plain
		// string order applies.
		return (o1.toString().equals("<" + guiLabels.getString("ALL_LABEL") + ">")) ? -1 : ((o2.toString().equals("<" + guiLabels.getString("ALL_LABEL") + ">")) ? 1 : o1.toString().compareTo(o2.toString()));
	}
}
