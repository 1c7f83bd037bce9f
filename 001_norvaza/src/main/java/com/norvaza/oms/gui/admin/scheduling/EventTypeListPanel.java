package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.RowHeaderTableView;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.comparator.EventTypeResourceComparator;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * Lists event types for editing. Because this panel is passed to the create/edit dialog, its
 * results come back through handleSuccess.
 */
public class EventTypeListPanel extends GenericListItemEditingPanel implements ResultCallback {

    private MainWindowActions clientContext;
    /**
     * One permission id guards both the create and edit buttons, and getSecurityIds reports the
     * same id.
     */
    private static long[] permissionIds = { 48L };
    
    protected SchedulingEventType selectedEventType = null;
    
    public EventTypeListPanel(MainWindowActions clientContext) {
        super(clientContext);
        this.clientContext = clientContext;
        tablePanel.setBorder(new TitledBorder(labels.getString("EVENT_TYPES_PANEL_TITLE")));
        createButton.setPrivilegeIds(permissionIds);
        editButton.setPrivilegeIds(permissionIds);
        deleteButton.setVisible(false);

        // Only allow edits in the primary OMS
        createButton.setEnabled(this.clientContext.getCurrentUser().isPrimaryServerUser());
        
        // View column 2 gets its own comparator. The index must stay in step with
        // EventTypeTableModel's column order.
        rowSorter.setComparator(2, new EventTypeResourceComparator());
    }
    
    @Override
    protected void loadItems() {
        // Each load installs a new model and a new row header view over the same scroll pane.
        table.setModel(new EventTypeTableModel(labels));
        tableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The row header table gets its own mouse listener and popup menu, so clicks and the
        // context menu also work on the header column.
        RowHeaderTableView rowHeaderTableView = new RowHeaderTableView(JTable.AUTO_RESIZE_OFF, tableScrollPane);
        rowHeaderTableView.getRowHeaderTable().addMouseListener(new EventTypeListMouseAdapter(this));  
        rowHeaderTableView.getRowHeaderTable().setComponentPopupMenu(popupMenu);
        table.setRowHeight(30);
    }

    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // The sorter can reorder rows, so the view index must be converted before reading from
            // the model.
            int row = rowSorter.convertRowIndexToModel(table.getSelectedRow());
            selectedEventType = (SchedulingEventType) itemModel.getItemAt(row);
        } else {
            selectedEventType = null;
        }

        // Edit is enabled only while a row is selected and only in the primary OMS. Create stays
        // governed by the primary-server check in the constructor.
        editButton.setEnabled(selectedEventType != null
                && this.clientContext.getCurrentUser().isPrimaryServerUser());
    }
    
    @Override
    protected void onCreate(ActionEvent evt) {
        // A null event type makes the dialog create a new one. Passing this registers the panel
        // for the result.
        SchedulingEventTypeDialog eventTypeDlg = new SchedulingEventTypeDialog(GUIUtil.getOMSParentFrame(), true, owner, this, null);
        eventTypeDlg.addWindowListenerToBringDialogToFront();
        eventTypeDlg.setVisible(true);
    }
    
    @Override
    protected void onDelete(ActionEvent evt) {

    }    

    @Override
    protected void onEdit(ActionEvent evt) {
        SchedulingEventTypeDialog eventTypeDlg = new SchedulingEventTypeDialog(GUIUtil.getOMSParentFrame(), true, owner, this, selectedEventType);
        eventTypeDlg.addWindowListenerToBringDialogToFront();
        eventTypeDlg.setVisible(true);
    } 

    @Override
    protected long[] getSecurityIds() {
        return permissionIds;
    }
    
    /**
     * Method call on successful results after an editor panel has been accepted.
     *
     * @param result The Object result returned (usually a Collection or Set of entity beans)
     * from the accepted result of the accepted OMSEntryPanel.
     */
    @Override
    public void handleSuccess(Object result) {
        // A Set result is merged into the existing model. Any other result, including null,
        // reloads the panel through the owner.
        if (result instanceof Set) {
            itemModel.onItemsLoaded((Set)result);
        } else {
            reloadItems();
        }
    }

    /**
     * Reload the items in the table as a result of an update operation
     */
    @Override
    protected void reloadItems() {
        owner.refreshPanel(this);
    }
    
    /**
     * Whether or not it is allowed to delete the current selection
     */
    @Override
    protected boolean canDelete() {
        return true;
    }    

    /**
     * Opens the editor for the selected event type on a double click
     * 
     * @param evt The Java mouse event with click counts
     */
    @Override
    protected void handleTableClick(MouseEvent evt) {
        // Requiring the edit button to be enabled makes a double-click obey the same permission
        // and selection rules as the button.
        if (evt.getClickCount() == 2 && editButton.isEnabled() && selectedEventType != null) {
            onEdit(null);
        }
    }

    @Override
    public String toString() {
        return labels.getString("EVENT_TYPES_PANEL_TITLE");
    }

}
