/*
 * Admin panel that lists document categories in a table, built on GenericListItemEditingPanel.
 * Loading asks the owner controller to reload categories with this panel as the callback. A List
 * result fills the table model, and any other result, such as one from a dialog save, triggers
 * another reload. Create and edit open DocumentCategoryDialog with null or the selected item, and
 * a double click on a selected row also edits. The delete button is hidden.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

/**
 * DocumentCategoryPanel is a JPanel subclass used for configuring and customizing
 * document categories.
 */
public class DocumentCategoryPanel extends GenericListItemEditingPanel implements ResultCallback {

	/**
	 * Returned by getSecurityIds as the privilege ids this panel requires.
	 */
	private static final long[] REQUIRED_PRIVILEGES = { 63L };
	private DocumentCategoryTableModel tableModel;

	/** Creates a new DocumentCategoryPanel */
	public DocumentCategoryPanel(MainWindowActions omsController) {
		super(omsController);
		tablePanel.setBorder(new TitledBorder(labels.getString("DOCUMENT_CATEGORIES_TITLE")));
		deleteButton.setVisible(false);
	}

	@Override
	protected void loadItems() {
		// Each load makes a new model from the owner and labels and puts it on the table.
		tableModel = new DocumentCategoryTableModel(owner, labels);
		table.setModel(tableModel);
	}

	@Override
	public void handleSuccess(Object result) {
        // The panel serves as the callback for both the category reload and the dialog's save. A
        // List is treated as the loaded rows, and anything else, such as a saved item, leads to a
        // fresh reload.
        if (result instanceof List) {
            tableModel.onItemsLoaded((List<DocumentCategory>)result);
        } else {
        	reloadItems();
        }
	}

	@Override
	public void reloadItems() {
		owner.reloadDocumentCategories(this);
	}
	
	@Override
	protected boolean canDelete() {
		return true;
	}

	@Override
	protected long[] getSecurityIds() {
		return REQUIRED_PRIVILEGES;
	}

	// --- Component Event Handlers ---
	
	@Override
	protected void onCreate(ActionEvent ae) {
		//Bring up the Dialog
		DocumentCategoryDialog addEditDialog = new DocumentCategoryDialog(GUIUtil.getOMSParentFrame(), true, owner, null, this);
		addEditDialog.addWindowListenerToBringDialogToFront();
		addEditDialog.setVisible(true);
	}

	@Override
	protected void onEdit(ActionEvent ae) {
		// Bring up the Dialog to Edit the Selected Category
		DocumentCategoryDialog addEditDialog = new DocumentCategoryDialog(GUIUtil.getOMSParentFrame(), true, owner,
				(DocumentCategory) selectedItem, this);
		addEditDialog.addWindowListenerToBringDialogToFront();
		addEditDialog.setVisible(true);
	}

	@Override
	protected void onDelete(ActionEvent ae) {

	}
	
	@Override
	protected void handleTableClick(MouseEvent e) {
		// An edit needs all three conditions: a double click, an enabled edit button and a current
		// selection.
		if (e.getClickCount() == 2 && editButton.isEnabled() && selectedItem != null) {
			// Edit on the selected item via a double click
			onEdit(null);	
		}
	}

	protected void initComponents() {
		table.clearSelection();
	}

	@Override
	protected void updateSelection() {
		if (table.getSelectedRow() >= 0) {
			// The selected view row goes through rowSorter to get the model index. Under sorting,
			// view row 0 may be model row 5, for example.
			selectedItem = (GenericListItem) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
		}  else {
			selectedItem = null;
		}
		// Edit is possible only while a row is selected.
		editButton.setEnabled(selectedItem != null);
	}

	@Override
	public String toString() {
		// Gives the same localized title that is shown on the table border.
		return labels.getString("DOCUMENT_CATEGORIES_TITLE");
	}

}
