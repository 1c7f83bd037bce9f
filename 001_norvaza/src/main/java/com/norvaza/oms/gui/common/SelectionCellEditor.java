package com.norvaza.oms.gui.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell editor and renderer which edits a set of values through a selection dialog.
 */
public class SelectionCellEditor extends AbstractCellEditor implements ResultCallback, TableCellEditor,
		TableCellRenderer {

	//The minimum height of the Selection dialog.
	protected static final int MIN_HEIGHT = 550;
	//The minimum width of the Selection dialog.
	protected static final int MIN_WIDTH = 650;

	//The different options displayed by the dialog.
	protected Collection candidates;
	//The different preselected options.
	protected Collection preselected;
	//The dialog.
	protected SelectionDialog dialog;
	//The number of possible selected options.
	protected int choiceKind;
	//The selected values.
	protected Set selectedValues;
	//The title of the selection dialog.
	protected String title;

	/**
	 * Constructor
	 *
	 * @param title		 The title of the selection dialog.
	 * @param candidates   The different options displayed by the dialog.
	 * @param preselected  The different preselected options.
	 * @param selectionNum The number of possible selected options.
	 */
	public SelectionCellEditor(String title, Collection candidates, Collection preselected, int selectionNum) {
		this.title = title;
		this.candidates = candidates;
		this.preselected = preselected;
		// choiceKind holds selectionNum, which createDialog passes to setMaxSelection as the limit
		// on selected options.
		this.choiceKind = selectionNum;

		// The dialog is built once here. Later changes to candidates or preselected do not reach
		// it unless createDialog runs again.
		this.createDialog();
	}

	/**
	 * Build the selection dialog.
	 */
	protected void createDialog() {
		//Instantiate a new Selection dialog
		this.dialog = new SelectionDialog(GUIUtil.getOMSParentFrame(), true, this.title,
				this.candidates, this.preselected);
		//Set the minimum size
		this.dialog.setMinimumSize(new Dimension(SelectionCellEditor.MIN_WIDTH, SelectionCellEditor.MIN_HEIGHT));
		//Make the dialog appear in the middle of the main frame
		this.dialog.setLocationRelativeTo(GUIUtil.getOMSParentFrame());
		//Set the maximum number of selected values
		this.dialog.setMaxSelection(this.choiceKind);
	}

	/**
	 * Editing starts from this check. For mouse events it shows the modal dialog, and setVisible
	 * blocks until the dialog closes. It always returns true, so any event starts editing.
	 */
	@Override	//AbstractCellEditor
	public boolean isCellEditable(EventObject eventObject) {
		if (eventObject instanceof MouseEvent) {
			//Set the dialog on top of all other windows.
			this.dialog.addWindowListenerToBringDialogToFront();
			//Display the Selection dialog
			this.dialog.setVisible(true);

			if (!this.dialog.isConfirmed() && this.dialog.isCancelled()) {
				this.setSelectedValues(this.dialog.getSelectedItems());
				this.fireEditingStopped();
			}

		}

		return true;
	}

	/**
	 * Returns the set last stored by setSelectedValues, handleSuccess or handleError. It is null
	 * before any of these run.
	 */
	@Override	//AbstractCellEditor
	public Object getCellEditorValue() {
		return this.getSelectedValues();
	}

	@Override	//TableCellEditor
	public Component getTableCellEditorComponent(JTable table, Object value,
												 boolean isSelected, int row, int column) {
		// Values that are not a Set are ignored, which leaves the previous selection in place.
		if (value != null && value instanceof Set) {
			this.setSelectedValues((Set) value);
		}

		return null;
	}

	/**
	 * Rendering goes through the editor method, so painting a cell also replaces selectedValues
	 * with that cell's value.
	 */
	@Override	//TableCellRenderer
	public Component getTableCellRendererComponent(JTable table, Object value,
												   boolean isSelected, boolean hasFocus, int row, int column) {

		return this.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	public Set getSelectedValues() {

		return this.selectedValues;
	}

	public void setSelectedValues(Set selectedValues) {
		this.selectedValues = selectedValues;
	}

	/**
	 * On error the selection becomes an empty set, not null. Editing is not stopped and the dialog
	 * is not closed here.
	 */
	@Override	//ResultCallback
	public void handleError() {
		this.setSelectedValues(new HashSet());
	}

	/**
	 * Only a Set result closes the dialog and stops editing; any other result leaves both as they
	 * are.
	 */
	@Override	//ResultCallback
	public void handleSuccess(Object result) {
		if (result != null && result instanceof Set) {
			//Set the selected items
			this.setSelectedValues((Set) result);
			//Close the Selection dialog
			this.dialog.close();
			//Stop the editing
			this.fireEditingStopped();
		}
	}
}
