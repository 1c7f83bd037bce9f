package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.AttributeOrParameter;
import com.norvaza.oms.gui.common.AbstractListDialog;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

/**
 * 
 *  Generic Dialog to select a list of attributes or parameters where a call back attribute or parameter has been passed
 *
 *
 */
public class AttributeOrParameterSelectionDialog extends AbstractListDialog {

	Frame parentFrame;
	AttributeOrParameter attribute;

	/**
	 * @param parent
	 *            The parent frame
	 * @param title
	 *            The title to be displayed on the dialog
	 * @param selectionItems
	 *            The selected that'll be kept selected when the dialog is
	 *            opened
	 * @param items
	 *            All items available to be selected
	 * @param sorted
	 *            Whether to sort data items alphabetically
	 *
	 */
	public AttributeOrParameterSelectionDialog(final Frame parent,
			final String title, final Collection selectionItems,
			final Collection items, final AttributeOrParameter attribute,
			final boolean sorted) {
		super(parent, true, title, selectionItems, items, sorted);

		// attribute must not be null, because onConfirm writes the selection into it.
		this.attribute = attribute;
		parentFrame = parent;

	}

	/**
	 * @param parent
	 *            The parent frame
	 * @param title
	 *            The title to be displayed on the dialog
	 * @param selectionItems
	 *            The selected that'll be kept selected when the dialog is
	 *            opened
	 * @param items
	 *            All items available to be selected
	 * @param sorted
	 *            Whether to sort data items alphabetically
	 *
	 */
	public AttributeOrParameterSelectionDialog(final Frame parent,
			final String title, final Collection selectionItems,
			final Collection items, final AttributeOrParameter attribute,
			final boolean sorted, final DefaultListCellRenderer renderer) {
		super(parent, true, title, selectionItems, items, sorted);
		this.attribute = attribute;
		parentFrame = parent;
		// The renderer is set after super has created list, replacing its default renderer.
		list.setCellRenderer(renderer);
	}

	/**
	 * Populates the list of items
	 *
	 * @param selectionItems
	 *            The selected values
	 * @param items
	 *            The items to be displayed
	 */
	@Override
	protected void populateList(final Collection selectionItems,
			final Collection items) {
		// Items are copied so they can be sorted without touching the caller's collection. Sorting
		// requires mutually Comparable items, otherwise Collections.sort throws
		// ClassCastException.
		final List itemList = new ArrayList(items);
		if (sorted) {
			Collections.sort(itemList);
		}
		/* Fill a new model, nothing selected yet */
		final DefaultListModel model = new DefaultListModel();
		for (int i = 0; i < itemList.size(); i++) {
			model.addElement(itemList.get(i));
		}
		list.setModel(model);

		// A null selection leaves nothing selected. Matching uses contains, so equal items are
		// selected. Index i matches the model because the model was filled from itemList in the
		// same order.
		if (selectionItems != null) {
			/* Select the items contained in the selection */
			final ListSelectionModel selModel = list.getSelectionModel();
			for (int i = 0; i < itemList.size(); i++) {
				if (selectionItems.contains(itemList.get(i))) {
					selModel.addSelectionInterval(i, i);
				}
			}
		}
	}

	/**
	 * Confirms current selection
	 */
	@Override
	protected void onConfirm() {
		// Selected values come back in list order. An empty selection sets an empty list on the
		// attribute.
		final Object[] selectionItems = list.getSelectedValues();
		final List returnList = new ArrayList();
		for (int i = 0; i < selectionItems.length; i++) {
			returnList.add(selectionItems[i]);
		}

		/* Set the selected values to the corresponding callback attribute */
		attribute.setCollectionValue(returnList);

		/* Close the dialog */
		parentFrame.setEnabled(true);
		parentFrame.requestFocus();
		setVisible(false);
		parentFrame.setEnabled(true);
		parentFrame.requestFocus();
		dispose();
	}

}
