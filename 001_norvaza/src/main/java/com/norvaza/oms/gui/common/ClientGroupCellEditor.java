package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientGroupSelectionDialog;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell editor for groups a client belongs to.
 */
public class ClientGroupCellEditor extends AbstractCellEditor implements ResultCallback, TableCellEditor,
                                                                          TableCellRenderer {

    //////////////////////////////////////////////////////////////////////////////
    // Data members
    //////////////////////////////////////////////////////////////////////////////

    /**
     * A flag that indicates the value has changed since it was last set.
     */
    protected boolean changed;
    
    /**
     * The dialog used to view available groups to and from which clients can be assigned.
     */
    protected ClientGroupSelectionDialog groupDialog;
    
    /**
     * The map holding all add item values. 
     */
    protected Map values;
    
    /**
     * The list holding all group values. 
     */
    protected List groupList;
    
    /**
     * The table model for the table whose values are being edited.
     */
    protected TypedTableModel dataModel;
    
    /**
     * The value currently being edited.
     */
    protected Object editorValue;

    /**
     * The ResourceBundle to use for localized strings.
     */
    protected ResourceBundle labels;
    
    /**
     * The global settings.
     */
    protected GlobalSettings settings;


    //////////////////////////////////////////////////////////////////////////////
    // Initialization code
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Creates the editor from the given add item values.
     */
    public ClientGroupCellEditor(Map values) {
    	// This is a shallow copy: the map is new, but the group objects and sets inside it are the
    	// caller's.
    	this.values = new HashMap(values);
        labels = OMSUtil.getGuiLabels();
        settings = OMSClient.getGlobalSettings();
        createGroupDialog();
    }

	/**
	 * The dialog is built once per editor. It offers every configured group except the submitted,
	 * existing and added ones, fixed at construction time.
	 */
	private void createGroupDialog() {

		ClientGroup submittedGroup = (ClientGroup) this.values
				.get("submittedGroup");
		// "existingGroups" must hold a non-null HashSet, because copying a null set throws.
		// "addedGroups" may be missing.
		HashSet existingGroupIdSet = new HashSet((HashSet) this.values
				.get("existingGroups"));
		HashSet addedGroupSet = (HashSet) this.values
		.get("addedGroups");
		
		Set allGroups = settings.getClientGroups();
		Set availableGroups = new HashSet();
		
		for (Iterator it = allGroups.iterator(); it.hasNext();) {
			ClientGroup group = (ClientGroup) it.next();

			// do not show the group that is already selected
			if ((submittedGroup != null && submittedGroup.equals(group))
					|| (existingGroupIdSet != null && existingGroupIdSet.contains(group))
					|| (addedGroupSet != null && addedGroupSet.contains(group))) {
				continue;
			}
			availableGroups.add(group);
		}

		// Create the group dialog
		groupDialog = new ClientGroupSelectionDialog(GUIUtil
				.getOMSParentFrame(), // parent frame
				true, // modal
				labels
						.getString("SELECT_CLIENT_GROUPS_DIALOG_TITLE"), // title
				new HashSet(), // selected groups
				availableGroups, // all groups
				OMSClient.getGuiController(), // input context
				null, // client results handler caller
				this, // result callback
				true, // enable create links
				values);

		// This runs after the dialog exists because the button goes into its button panel.
		addCreateButton(groupDialog);
	}


    //////////////////////////////////////////////////////////////////////////////
    // Implementation of the TableCellEditor interface
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the current value stored in the editor.
     *
     * @return The current value of the editor.
     */
    public Object getCellEditorValue() {
        return getEditorValue();
    }
    
    /**
     * Invoked when the user requests editing of a value in the table this
     * editor is displaying. Sets the editor's value if it is not null.
     *
     * @param table A reference to the table.
     * @param value The value in the table.
     * @param isSelected A flag whether the cell is selected.
     * @param row The selected row.
     * @param column The selected column.
     * @return Always null.
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // A null value keeps the previous editor value.
        if (value != null) {
            setEditorValue(value);
        }
        // Note: we should set the component, but we don't have one, so
        // we do not - returning null is okay
        return null;
    }
    
    /**
     * Returns the look of the cell - this is the default implementation.
     *
     * @param table The table that is being drawn.
     * @param value The value to be drawn.
     * @param isSelected A flag that indicates whether the cell is selected.
     * @param hasFocus A flag that indicates if the cell has focus.
     * @param row The row of the cell.
     * @param column The column of the cell.
     * @return The cell renderer component.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, 
            boolean isSelected, boolean hasFocus, int row, int column) {
		// Rendering a non-null cell also overwrites the editor value.
		return getTableCellEditorComponent(table, value, isSelected, row, column);
	}
    
    /**
     * Determines if an object is editable or not.
     *
     * @param object The object to test for editability.
     * @return <code>true</code> if the object is editable.
     */
    public boolean isCellEditable(EventObject object) {
        // If the object is a mouse event, show the dialog on top of all others
		if (object instanceof MouseEvent) {
			// Only mouse-started edits open the modal dialog, and setVisible blocks until it
			// closes. Other edits still report the cell as editable.
			groupDialog.addWindowListenerToBringDialogToFront();
			groupDialog.setVisible(true);
		}

        // Always return true
        return true;
    }
    
    //////////////////////////////////////////////////////////////////////////////
    // Utility methods
    //////////////////////////////////////////////////////////////////////////////
    
    /**
     * Adds a create button to the dialog's button panel.
     * 
     * @param dialog the selection dialog
     */
    public void addCreateButton(AbstractSelectionDialog dialog)
    {
        final ClientGroupCellEditor groupEditor = this;
        
    	// Create the group button
        JButton createButton = new JButton();
        createButton.setFont(GuiConstants.plainFont);
        createButton.setIcon(OMSUtil.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
        createButton.setText(labels.getString("CREATE_NEW_BUTTON"));
        createButton.setFocusPainted(false);
        createButton.setEnabled(OMSClient.getCurrentUser().hasPrivilege(
                28L));
        
        // Create an ClientGroupCreateListener for the button
        createButton.addActionListener(new ClientGroupCreateListener(this, groupEditor));
        
        // Index 0 puts the button first in the panel.
        dialog.buttonPanel.add(createButton, 0); 
    }

    /**
     * Returns the current value stored in the editor.
     *
     * @return The current value of the editor.
     */
    public Object getEditorValue() {
        return editorValue;
    }

    /**
     * Set this editor's value.
     *
     * @param value The new value of the editor.
     */
    public void setEditorValue(Object value) {
        editorValue = value;
    }
    
	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.common.ResultCallback#handleError()
	 */
	public void handleError() {
        // Set the edited value back to null
        setEditorValue(null);
	}
	
	/* (non-Javadoc)
	 * @see com.norvaza.oms.gui.common.ResultCallback#handleSuccess(java.lang.Object)
	 */
	public void handleSuccess(Object result) {
		// A newly created group joins the open dialog and editing continues. Any other result,
		// including null, resets the value to the values map and ends editing.
		if (result != null && result instanceof ClientGroup) {
			if (groupDialog != null) {
				groupDialog.addGroup((ClientGroup)result);
			}
		}
		else {
	        // Set the edited value back to the original values
	        setEditorValue(values);
	        
	        // Notify any listeners that editing has stopped
	        fireEditingStopped();
		}
	}
}
