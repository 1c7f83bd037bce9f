package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.address.GenericNameComparator;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.AbstractSelectionDialog;
import com.norvaza.oms.gui.common.ItemDateComparator;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.documents.DocumentTableModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

/**
 * Dialog that lets a user select patient documents.
 * 
 * 
 */
@SuppressWarnings("serial")
public class PatientDocumentDialog extends AbstractSelectionDialog {

	private static int DIALOG_WIDTH = 700;

	private static int DIALOG_HEIGHT = 450;

	/** the main window actions */
	protected MainWindowActions host;

	protected Client client;

	/** the documents */
	protected ResultCallback documentsPanel;

	private DocumentTableModel tableModel;

	protected TableRowSorter<DocumentTableModel> rowSorter3;

	/**
	 * Construct this dialog
	 * 
	 * @param parent the parent Frame
	 * @param list the list of documents
	 * @param host the main window actions
	 * @param title the title of this dialog
	 * @param modal whether this dialog is modal
	 */
	public PatientDocumentDialog(Frame parent, List<GenericPatientDocument> list, MainWindowActions host, String title, boolean modal) {
		// The list is copied into a HashSet, so equal documents collapse into one and list order
		// is lost.
		super(parent, modal, title, null, new HashSet<>(list), true, false, false, true, null,
				new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT), true);
		this.host = host;

		// change the mouse listener
		table.removeMouseListener(mouseListener);
		// Replaces the superclass mouse listener, so clicks toggle rows instead of doing the
		// default action.
		mouseListener = new DocumentTableMouseListener(this);
		table.addMouseListener(mouseListener);

	}

	/**
	 * The action for the cancel button
	 */
	@Override
	protected void processSelection() {

		okButton.setEnabled(false);
		// Marked unconfirmed before closing, so the caller sees a cancel.
		confirmed = false;
		closeDialog(null);
	}

	/**
	 * Dispose this dialog
	 * 
	 * @param evt the event object
	 */
	private void closeDialog(WindowEvent evt) {

		// The parent is re-enabled and focused before this dialog is disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	/**
	 * Load the documents into the table and setup the table model
	 * 
	 * @param selected the selected documents
	 * @param available the available documents
	 */
	@Override
	protected void loadItems(Set selected, Set available) {

		// data model
		ArrayList<Object> rowSelectableItems = new ArrayList<Object>(available);
		// toggleRowOnClick indexes rows by model row, so the model is given rows in this same
		// order.
		rows = new SelectableItem[rowSelectableItems.size()];
		for (int i = 0; i < rowSelectableItems.size(); i++) {
			rows[i] = new SelectableItem(rowSelectableItems.get(i));
		}

		// construct an appropriate document table model for attached documents
		tableModel = new DocumentTableModel(guiLabels, true, false);
		tableModel.setDocuments( Arrays.asList( rows ), false );
		
		// set the model and set up the sorter
		table.setModel(tableModel);
		rowSorter3 = new TableRowSorter<DocumentTableModel>( tableModel );
		// setup comparators for the date and the document author
		rowSorter3.setComparator(0, new ItemDateComparator());
		rowSorter3.setComparator(1, new GenericNameComparator());
		// setup default sort on the first column, descending
		List<RowSorter.SortKey> sortKeys3 = new ArrayList<RowSorter.SortKey>();
		// The default sort is column 0, descending.
		sortKeys3.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
		rowSorter3.setSortKeys(sortKeys3);
		rowSorter3.sort();
		table.setRowSorter(rowSorter3);

		tableController.setRowSorter(rowSorter3);

		// hide the remaining columns (to the user)
		table.getColumnModel().getColumn(2).setMinWidth(0);
		table.getColumnModel().getColumn(2).setMaxWidth(0);
		table.getColumnModel().getColumn(3).setMinWidth(0);
		table.getColumnModel().getColumn(3).setMaxWidth(0);
		table.getColumnModel().getColumn(4).setMinWidth(0);
		table.getColumnModel().getColumn(4).setMaxWidth(0);

		// add a listener to the table
		table.getSelectionModel().addListSelectionListener(new SelectionChangeListener( this ));

		// Added after the initial sort, so only later sorts and filter changes trigger the
		// single-row auto-selection.
		rowSorter3.addRowSorterListener(new RowSorterChangeListener( this ));

		// filter on document title
		DocumentTitleRowFilter rowFilter = new DocumentTitleRowFilter( this );
		// set it to refresh
		tableController.setRowFilter(rowFilter);
		tableController.fireSearchTextChanged();
	}

	/**
	 * Toggle row onclick
	 * 
	 * @param mouseEvent the mouse event
	 */
	void toggleRowOnClick(MouseEvent mouseEvent) {

		// Gets the row where the mouse was clicked
		if (table.getSelectedRow() > -1) {
			// The view row is converted to a model row. When nothing is selected, the toggle is
			// skipped.
			int row = rowSorter3.convertRowIndexToModel(table.getSelectedRow());

			// toggle the selection of the document that was clicked
			if (row >= 0) {
				rows[row].setSelected(!rows[row].getSelected());
			}
		}

		table.repaint();
		// The OK button follows the selection state after the toggle.
		updateOkButton();
	}

	/**
	 * Update the dialog OK button
	 */
	@Override
	protected void updateOkButton() {

		okButton.setEnabled(hasSelection());

	}

}
