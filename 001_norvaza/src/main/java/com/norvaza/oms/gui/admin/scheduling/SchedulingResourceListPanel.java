package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.SchedulingResource;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.border.TitledBorder;

/**
 * Panel that allows editing of the scheduling resources of one location.
 * <p>
 * These are panels displayed as tabs under the {@link com.norvaza.oms.gui.admin.scheduling.SchedulingResourcePanel}
 */
public class SchedulingResourceListPanel extends GenericListItemEditingPanel implements ResultCallback
{
    /** Field reference to the OMS MainWindow */
    private MainWindowActions controller;

    /** The unique identifier of the location whose resources are being edited */
    private int locationId;

    /** The currently selected scheduling resource. */
    protected SchedulingResource selectedResource = null;

    /** Supplies the data for the table model that displays the resources */
    protected SchedulingResourceTableModel resourceTableModel;

    /** The security IDs for this class. */
    private static long[] securityIds = { 76L };

    /**
     * Default constructor
     * 
     * @param controller The OMS MainWindow.
     * @param locationId The unique identifier of the location whose resources are being edited.
     */
    public SchedulingResourceListPanel(MainWindowActions controller, int locationId)
    {
        super(controller);
        this.controller = controller;
        this.locationId = locationId;

        // tablePanel, table and the buttons come from the superclass and already exist after
        // super().
        tablePanel.setBorder(new TitledBorder(labels.getString("RESOURCE_PANEL_TITLE")));

        // Set the right permissions and visibility for the buttons
        createButton.setPrivilegeIds(securityIds);
        editButton.setPrivilegeIds(securityIds);
        // Deletion is not offered: the button is hidden, onDelete does nothing, and canDelete is
        // irrelevant.
        deleteButton.setVisible(false);

        // Creating resources is enabled only for primary server users.
        createButton.setEnabled(this.controller.getCurrentUser().isPrimaryServerUser());

        if (!OMSClient.isWebAppComponentsVisible())
        {
            // Column 1 is collapsed to zero width instead of being removed, so model column
            // indexes stay unchanged.
            table.getColumnModel().getColumn(1).setMinWidth(0);
            table.getColumnModel().getColumn(1).setMaxWidth(0);
        }
    }

    /**
     * Sets up the table model that displays the resources.
     */
    @Override
    protected void loadItems()
    {
        // Initialize a table model for showing resources
        resourceTableModel = new SchedulingResourceTableModel(labels);
        table.setModel(resourceTableModel);
    }

    /**
     * Refreshes the {@link #selectedResource}, in the event that it has been updated.
     */
    @Override
    protected void updateSelection()
    {
        if (table.getSelectedRow() >= 0)
            selectedResource = (SchedulingResource) itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        else
            selectedResource = null;

        // Enable the edit button only when there is a selected resource in the table.
        editButton.setEnabled(selectedResource != null);
    }

    /** Creates a new resource editing dialog for creating a resource in this tab's location. */
    @Override
    protected void onCreate(ActionEvent e)
    {
        // A null resource means create mode. The new resource goes into this tab's location.
        SchedulingResourceDialog dialog = new SchedulingResourceDialog(GUIUtil.getOMSParentFrame(), true, owner, this, null, locationId);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /** Does nothing, as deleting resources is not allowed */
    @Override
    protected void onDelete(ActionEvent e)
    {
        // Does nothing
    }

    /** Creates a new resource editing dialog for editing an existing scheduling resource */
    @Override
    protected void onEdit(ActionEvent e)
    {
        // selectedResource is non-null here because editing is reachable only while the edit
        // button is enabled.
        SchedulingResourceDialog dialog = new SchedulingResourceDialog(GUIUtil.getOMSParentFrame(), true, owner, this, selectedResource, selectedResource.getLocationId());
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Returns the security IDs for this list.
     * 
     * @return The security IDs for this list.
     */
    @Override
    protected long[] getSecurityIds()
    {
        return securityIds;
    }

    /**
     * Handles the callback by passing the data to the table model and updating the selection.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handleSuccess(Object result)
    {
        // The result holds resources for every location, so each tab keeps only those matching its
        // locationId.
        if (result instanceof Set<?>)
        {
            // Keep only the resources that belong to this tab's location.
            Set<SchedulingResource> resourceSet = (Set<SchedulingResource>) result;
            Set<SchedulingResource> tabResource = new HashSet<SchedulingResource>();

            for (SchedulingResource resource : resourceSet)
                if (resource.getLocationId() == locationId)
                    tabResource.add(resource);

            itemModel.onItemsLoaded(tabResource);
        }
        else
            reloadItems();
    }

    /** Requests the resources for this panel from the controller. */
    @Override
    protected void reloadItems()
    {
        // Results come back through handleSuccess on this panel.
        owner.showSchedulingResourcePage(this);
    }

    /** Always returns true; the delete button itself is hidden. */
    @Override
    protected boolean canDelete()
    {
        return true;
    }

    /**
     * Handles double-clicks on the table, which allows users to edit a resource.
     */
    @Override
    protected void handleTableClick(MouseEvent e)
    {
        // If the user double clicked on a selected item, open the edit dialog
        if (e.getClickCount() == 2 && editButton.isEnabled() && selectedResource != null)
            onEdit(null);
    }

    /**
     * Returns the title of this tab.
     * 
     * @return String containing the scheduling location name.
     */
    @Override
    public String toString()
    {
        // The location must exist in settings, or this throws NullPointerException.
        return settings.getSchedulingLocation(locationId).toString();
    }
}
