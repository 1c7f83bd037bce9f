/*
 * Client group picker used by the quick-add dialog. It replaces the base click handling with a row
 * toggle, rearranges the table panel, and on confirm builds a set of ClientGroupingClient entries
 * for the parent handler. Groups the client already had reuse the client's existing grouping
 * entry. Newly chosen groups get a fresh entry. Groups flagged as needing an id first open a modal
 * notes dialog and are left out if that dialog is cancelled. Each result or error is forwarded to
 * parentHandler, and a success also closes this dialog.
 */
package com.norvaza.oms.gui.quickadd;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.EditClientGroupNotesDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class QuickAddClientGroupSelectionDialog extends com.norvaza.oms.gui.client.ClientGroupSelectionDialog implements ResultCallback{

    Set<ClientGroupingClient> selectedGroupingClients;
    private com.norvaza.oms.gui.client.EditClientGroupNotesDialog groupDialog2;
    
    /**
     * Creates the client group selection dialog used by the quick add dialog
     */
    public QuickAddClientGroupSelectionDialog(Frame parent, boolean modal, String title, Collection selectedGroups,
            Collection allGroups, MainWindowActions windowActions, Client client, ResultCallback parentHandler,
            boolean journalEnabled) {

        super(parent, modal, title, selectedGroups, allGroups, windowActions, client, parentHandler, journalEnabled);

        // The inherited listener is removed first so that one click does not trigger two handlers.
        table.removeMouseListener(mouseListener);
        mouseListener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                toggleRowOnClick(evt);
            }
        };

        table.addMouseListener(mouseListener);
        
        // The banner is dropped, and the filter panel (which holds the table's scroll pane) is
        // re-added at row 1 to fill the panel with 10-pixel top, left and right insets.
        tablePanel.remove(bannerLabel);
        tablePanel.remove(filterField);
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
        tablePanel.add(filterField, gridBagConstraints);
    }

    private void toggleRowOnClick(MouseEvent evt) {
        int viewRow = table.getSelectedRow();
        // The selected view row is converted to a model row through rowSorter before indexing
        // rows, because sorting or filtering reorders the view. For example, view row 0 may be
        // model row 3.
        int row = viewRow >= 0 ? rowSorter.convertRowIndexToModel(viewRow) : -1;

        if (row >= 0) {
            rows[row].setSelected(!rows[row].getSelected());
        }
        table.repaint();
    }

    @Override
    protected void processSelection() {
        selectedGroupingClients = new HashSet();

        for (ClientGroup group: (Collection<ClientGroup>) getSelectedItems()) {
            // Reuses the client's grouping entry only when the group was already selected and a
            // client is present; otherwise it builds a new entry with null in place of the second
            // value.
            if (selectedSet.contains(group) && client != null) {
                ClientGroupingClient groupingClient = client.getClientGroupingClient(group.getItemId());
                selectedGroupingClients.add(groupingClient);
            } else {
                ClientGroupingClient groupingClient = new ClientGroupingClient(group.getItemId(), null);
                if(group.isIdRequired()) {
                    // Modal, so the cancelled check and getClientGroupingClient below run after
                    // the notes dialog closes.
                    groupDialog2 = new EditClientGroupNotesDialog(GUIUtil.getOMSParentFrame(), true, clientService, groupingClient, client, journalEnabled, false, true , false, this);
                    groupDialog2.addWindowListenerToBringDialogToFront();
                    groupDialog2.setVisible(true);
                    if (!EditClientGroupNotesDialog.isActionCancelled()) {
                        groupingClient = groupDialog2.getClientGroupingClient();
                        selectedGroupingClients.add(groupingClient);
                    }
                } else {
                    selectedGroupingClients.add(groupingClient);
                }
            }
        }
        // Always ends in handleSuccess, which forwards the set and closes this dialog, even when
        // the set is empty.
        handleSuccess(selectedGroupingClients);
    }

    private void closeDialog(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        this.dispose();
    }

    @Override
    public void handleError() {
        parentHandler.handleError();
    }

    @Override
    public void handleSuccess(Object result) {
        parentHandler.handleSuccess(result);
        closeDialog(null);
    }
}
