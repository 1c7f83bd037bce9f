package com.norvaza.oms.gui.common;

import java.util.Comparator;

import javax.swing.DefaultComboBoxModel;

public class SortedComboBoxModel<E> extends DefaultComboBoxModel<E> {
    /**
     * Determines the criteria used to sort the data in the combobox.  If null, use a
     * the natural ordering of the combobox items.
     */
    private Comparator comparator;

    /**
     * Create a SortedComboBoxModel using the natural ordering of the objects
     * contained within.
     */
    public SortedComboBoxModel() {
    }

    /**
     * Create a SortedComboBoxModel and sort the objects using the given comparator.
     */
    public SortedComboBoxModel(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * Create a SortedComboBoxModel using the natural ordering of the items in the
     * Object[] array.
     */
    public SortedComboBoxModel(E items[]) {
        this(items, null);
    }

    /**
     * Create a SortedComboBoxModel using the comparator to determine the natural ordering of the items
     * placed in the model.
     */
    public SortedComboBoxModel(E items[], Comparator comparator) {
        // Each item goes through the sorted insert, so the items array need not be sorted
        // beforehand.
        this.comparator = comparator;

        for (E item : items) {
            addElement(item);
        }
    }

    /**
     * Place an item into the model at the location determined by the compare
     * method.
     *
     * @param element The Object to be inserted.
     */
    public void insertElementAt(E element, int index) {
        // The given index is ignored, and the position comes from a linear scan. An equal element
        // goes after existing ones, so inserting 3 into [1, 3, 5] lands at index 2. Without a
        // comparator, elements must be Comparable.
        int insertIndex = 0;
        int size = getSize();
        boolean found = false;

        while (!found && (insertIndex < size)) {
            if (comparator != null) {
                found = comparator.compare(getElementAt(insertIndex), element) > 0;
            } else {
                found = ((Comparable) getElementAt(insertIndex)).compareTo(element) > 0;
            }

            if (!found) {
                ++insertIndex;
            }
        }
        super.insertElementAt(element, insertIndex);
    }

    /**
     * Place the item into the model at the sorted position.
     *
     * @param element The object to be added to the model.
     */
    public void addElement(E element) {
        // Routes through the sorted insert. This also bypasses DefaultComboBoxModel.addElement, so
        // the first added item is not auto-selected.
        insertElementAt(element, 0);
    }
}
