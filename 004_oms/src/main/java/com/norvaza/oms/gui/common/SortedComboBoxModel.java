/*
 * Keeps combo box items in sorted order by placing each new item before the first existing element
 * that compares greater than it. Items are ordered by the comparator when one is given, otherwise
 * by casting elements to Comparable. Both addElement and the array constructor go through
 * insertElementAt.
 */
package com.norvaza.oms.gui.common;

import java.util.Comparator;

import javax.swing.DefaultComboBoxModel;

/**
 * Sorted ComboBoxModel, with an optional custom comparator
 * SortedComboBoxModel
 */
public class SortedComboBoxModel<E> extends DefaultComboBoxModel<E>
{
    /**
     * @uml.property name="comparator"
     */
    private Comparator comparator;

    public SortedComboBoxModel()
    {
        super();
    }

    public SortedComboBoxModel(Comparator comparator)
    {
        super();

        this.comparator = comparator;
    }

    public SortedComboBoxModel(E[] items)
    {
        this(items, null);
    }

    public SortedComboBoxModel(E[] items, Comparator comparator)
    {
        this.comparator = comparator;

        for (E item : items)
        {
            addElement(item);
        }
    }

    public void insertElementAt(E item, int index)
    {
        // The caller's index is discarded and a linear scan picks the slot, so equal items go
        // after existing ones: inserting 3 into [1,3,5] stops at index 2, giving [1,3,3,5].
        index = 0;
        int size = getSize();
        boolean insert = false;

        // logic to find where the item should go
        while (insert == false && index < size)
        {
            // use the comparator or use compareTo
            insert = (comparator != null)
                    ? comparator.compare(getElementAt(index), item) > 0
                    : ((Comparable) getElementAt(index)).compareTo(item) > 0;

            if (!insert)
            {
                index++;
            }
        }


        super.insertElementAt(item, index);
    }


    public void addElement(E item)
    {
        insertElementAt(item, 0);
    }
}
