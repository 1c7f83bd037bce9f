/*
 * Shows a client's group memberships in a header-less table with add, edit-notes and delete
 * buttons, each a PrivilegeButton built with the same role list. The table model is loaded from
 * the client's grouping set and reloaded by refreshGroups whenever that set is replaced, either
 * locally or from a reply to handleSuccess. Edit and delete start disabled and follow the row
 * selection. Add opens a selection dialog of active groups the client lacks, and delete sends a
 * cloned client's remaining groupings through guiContext with a journal entry naming the removed
 * groups. guiContext is set only by setContext, and all three actions pass it on.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.PrivilegeButton;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

public class ClientGroupingPanel extends OMSEntryPanel {
    /**
     * Shared role list given to all three buttons.
     */
    private static long[] roleIds = new long[] { 31L };

    protected MainWindowActions guiContext;
    protected boolean readOnly;
    protected ClientGroupingTableModel groupingTableModel;

    protected JScrollPane tableScrollPane;
    protected DataGridTable groupingTable;
    protected JButton addButton;
    protected JButton editButton;
    protected JButton deleteButton;
    
    protected Client client;
    protected ClientGroupSelectionDialog groupDialog;
    
    /**
     * client must not be null: its grouping set is loaded straight after initComponents creates
     * the model.
     */
    public ClientGroupingPanel(Client client, boolean readOnly) {
        super();
        this.client = client;
        this.readOnly = readOnly;
        
        initComponents();
        groupingTableModel.onItemsLoaded(client.getClientGroupingClients());
        groupingTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        groupingTable.getSelectionModel().addListSelectionListener(new ClientGroupingSelectionListener(this));
    }

    private void initComponents() {
        setLayout(new MigLayout("fill, insets panel", "[fill, grow]", "[grow]unrel[]"));
        
        //// Client Grouping panel
        setBorder(BorderFactory.createTitledBorder(labels.getString("GROUPING_PANEL_TITLE")));

        //// Scroll pane
        tableScrollPane = new JScrollPane();
        groupingTable = new DataGridTable();
        // Two mouse listeners are attached to the table; what each does is defined by its listener
        // class.
        groupingTable.addMouseListener(new ClientGroupingPanelClickListener(this));
        groupingTableModel = new ClientGroupingTableModel(client);
        groupingTable.setModel(groupingTableModel);
        
        //// Hide headers
        groupingTable.setTableHeader(null);
        // The header is removed, so the table shows only rows.
        groupingTable.addMouseListener(new ClientGroupingPanelDelegateMouseListener(this));
        tableScrollPane.setViewportView(groupingTable);
        add(tableScrollPane, "grow, wrap");

        //// Add button
        addButton = new PrivilegeButton(OMSClient.getCurrentUser(), roleIds);
        addButton.setIcon(OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
        addButton.setText(labels.getString("ADD_BUTTON"));
        addButton.addActionListener(new ClientGroupingPanelAddListener(this));
        
        //// Edit button
        editButton = new PrivilegeButton(OMSClient.getCurrentUser(), roleIds);
        editButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
        editButton.setText(labels.getString("EDIT_GROUP_NOTES_BUTTON"));
        editButton.setEnabled(false);
        editButton.addActionListener(new ClientGroupingPanelEditButtonListener(this));
        
        //// Delete button
        deleteButton = new PrivilegeButton(OMSClient.getCurrentUser(), roleIds);
        deleteButton.setIcon(OMSClient.loadIcon("BUTTON_DELETE_ICON"));
        deleteButton.setText(labels.getString("DELETE_BUTTON"));
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new ClientGroupingPanelDeleteButtonListener(this));
        
        // split 3 puts the three buttons in one cell, and the push gaps on either side centre
        // them.
        add(addButton, "split 3, gapleft push");
        add(editButton);
        add(deleteButton, "gapright push");
    }
    
    // Event handlers //
    
    /**
     * Handle add client group button
     * @param evt
     */
    protected void onAddGroup(ActionEvent evt) {
        // The client's current groups are resolved against settings; only active groups outside
        // that set are offered as available.
        Set<ClientGroup> currentGroups = client.getClientGroups(settings);

        Set<ClientGroup> groups = settings.getClientGroups();
        Set<ClientGroup> availableGroups = new HashSet<ClientGroup>();
        
        //
        // Now add the NON-selected client groups to the available groups list.
        //
        for (ClientGroup group : groups) {
            if ((group.isActive()) && (!currentGroups.contains(group))) {
                 availableGroups.add(group);
            }
        }

        // The dialog is modal, so setVisible blocks until it closes and the checks below see its
        // final state.
        groupDialog = new ClientGroupSelectionDialog(GUIUtil.getOMSParentFrame(), true, labels.getString("SELECT_CLIENT_GROUPS_DIALOG_TITLE"), currentGroups, availableGroups, guiContext, client, this, true);
        groupDialog.addWindowListenerToBringDialogToFront();
        groupDialog.setVisible(true);
        
        //
        // If groups have been selected, be sure to enable the remove buttons since they are not 
        // enabled by selection change event.
        //
        if ((groupDialog.hasSelectedGroups()) && (groupingTable.getSelectedRowCount() != 0)) {
            // Edit and delete are enabled only when the dialog reports selected groups and a table
            // row is still selected.
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
        } else {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    /**
     * Handle edit client group button
     * @param evt
     */
    protected void onEditGroup(ActionEvent evt) {
        ClientGroupingClient groupingClient = null;

        //
        // Find the grouping client for the selected row.
        //
        
        boolean found = false;
                
        // Finds the client's grouping whose group id equals that of the first selected row,
        // stopping at the first match.
        for (Iterator iter = client.getClientGroupingClients().iterator(); iter.hasNext() && !found;) {
            ClientGroupingClient tempGroupingClient = (ClientGroupingClient) iter.next();
            
            if (tempGroupingClient.getGroupId() == groupingTableModel.getGroupingClientAt(groupingTable.getSelectedRow()).getGroupId()) {
                groupingClient = tempGroupingClient;
                found = true;
                break;
            }
        }
        
        ClientGroup clientGroup = settings.getClientGroup(groupingClient.getGroupId());

        // The modal dialog learns whether the group needs an id from the matching ClientGroup in
        // settings.
        EditClientGroupNotesDialog dialog = new EditClientGroupNotesDialog(GUIUtil.getOMSParentFrame(), true, guiContext, groupingClient, client, true, false, clientGroup.isIdRequired(), false, this);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
        
        // isSaved is read from the dialog class rather than this instance; when nothing was saved,
        // both buttons are disabled.
        if (!EditClientGroupNotesDialog.isSaved()) {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        } else {
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
        }
    }
    
    /**
     * handle deleting client groups
     * @param evt
     */
    protected void onDeleteGroup(ActionEvent evt) {
        // Both buttons stay disabled until a new selection re-enables them.
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        
        Client cloneClient = null;
        
        try {
            // Selected groupings are removed from the clone's set, and the live client's set is
            // replaced only when handleSuccess receives the saved set.
            cloneClient = client.cloneClient();
        } catch (CloneNotSupportedException e) {
            OMSClient.logError(e.toString());
        }
        
        Set<ClientGroupingClient> groups = cloneClient.getClientGroupingClients();
        // The journal entry is HTML: a label, then the removed names joined by commas, with double
        // breaks on both sides; removing groups A and B gives "<br><br>label: A, B<br><br>".
        StringBuilder clientGroupJournalEntry = new StringBuilder("<br><br>" + labels.getString("REMOVED_PATIENT_GROUPS_JOURNAL_ENTRY_LABEL") + ": ");
        ClientGroupingClient tempGroupingClient;
        List<String> groupNames = new ArrayList<String>();
        
        for (int row : groupingTable.getSelectedRows()) {
            tempGroupingClient = groupingTableModel.getGroupingClientAt(row);
            groupNames.add(settings.getClientGroup(tempGroupingClient.getGroupId()).getDescription());
            // Removal depends on the set matching the table's grouping object by equals.
            groups.remove(tempGroupingClient);
        }
        
        for (Iterator iter = groupNames.iterator(); iter.hasNext();) {
            String name = (String) iter.next();
            clientGroupJournalEntry.append(name);
            
            if (iter.hasNext()) {
                clientGroupJournalEntry.append(", ");
            }
        }
        
        clientGroupJournalEntry.append("<br><br>");        
        // This panel is passed as the reply handler, so handleSuccess or handleError follows the
        // save.
        guiContext.saveClientGroupings(new ClientID(cloneClient.getBranchId(), cloneClient.getId()), cloneClient.getClientGroupingClients(), cloneClient.isQuickAdd(), clientGroupJournalEntry.toString(), this);
    }
    
    /**
     * Updates the edit and delete buttons from the table selection.
     * @param evt
     */
    protected void onTableSelectionChanged(MouseEvent evt) {
        // Edit needs exactly one selected row; delete works on any number of rows.
        if (groupingTable.getSelectedRow() >= 0) {
            editButton.setEnabled((groupingTable.getSelectedRows().length == 1));
            deleteButton.setEnabled(true);
        } else {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }
    
    void onTableDoubleClick(MouseEvent evt) {
        // A double click edits only while the edit button is enabled.
        if ((evt.getClickCount() == 2) && (editButton.isEnabled())) {
            onEditGroup(null);
        }
    }
    
    /**
     * Reloads the table from whatever grouping set the client currently holds.
     */
    public void refreshGroups() {
        groupingTableModel.onItemsLoaded(client.getClientGroupingClients());
    }

    public void setClient(Client client) {
        this.client = client;
        refreshGroups();
    }
    
    /**
     * Sets the context to field
     * @param guiContext
     */
    public void setContext(MainWindowActions guiContext) {
        this.guiContext = guiContext;
    }
    
    /**
     * Updates the client with a new set of client groupings and refreshes the table.
     * @param groups
     */
    public void setGroupingClients(Set<ClientGroupingClient> groups) {
        // A null set is ignored, leaving the client and the table unchanged.
        if (groups != null) {
            client.setClientGroupingClients(groups);
            refreshGroups();
        }
    }
    
    @Override
    public void handleSuccess(Object responseMsg) {
        if (responseMsg != null) {
            // A Set reply replaces all groupings. A single ClientGroupingClient reply is swapped
            // in by removing and then adding it, which relies on equals matching the old entry.
            if (responseMsg instanceof Set) { // refresh groups - from saving patient groups
                client.setClientGroupingClients((Set<ClientGroupingClient>)responseMsg);
                refreshGroups();
            } else if (responseMsg instanceof ClientGroupingClient) { // refresh groups - from saving fields editing dialog
                client.getClientGroupingClients().remove((ClientGroupingClient)responseMsg);
                client.getClientGroupingClients().add((ClientGroupingClient)responseMsg);
                refreshGroups();
            }
        }
    }
    
    @Override
    public void handleError() {
        // Only add is re-enabled after a failed request; edit and delete stay disabled until the
        // selection changes.
        addButton.setEnabled(true);
    }
    
}
