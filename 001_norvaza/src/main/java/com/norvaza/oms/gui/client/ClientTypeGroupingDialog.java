/*
 * Selection dialog for one client's type groupings. processSelection compares the groupings held
 * by a clone of the client with the items chosen in the dialog, collects descriptions of removed
 * and added groupings, and builds the final set from the selection. Only if something changed does
 * it send that set with a journal text to the controller; the dialog then closes either way.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientTypeGrouping;
import com.norvaza.oms.common.client.ClientTypeGroupingClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.AbstractSelectionDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ClientTypeGroupingDialog extends AbstractSelectionDialog {

    protected MainWindowActions controller;
    protected Client client;
    protected ResultCallback clientTypeGroupings;
    private boolean allowEdit;

    public ClientTypeGroupingDialog(Frame parent, boolean modal, String title, Collection items, Collection selected,
            MainWindowActions controller, Client client, ResultCallback clientTypeGroupings, boolean allowEdit) {
        // Items and selection are copied into new HashSets, so the caller's collections are not
        // shared and duplicates collapse; two flags depend on OMSClient.isPatientTypeRequired(),
        // passed once as is and once negated.
        super(parent, modal, title, new java.util.HashSet(items), new java.util.HashSet(selected), true, false,
                OMSClient.isPatientTypeRequired(), !OMSClient.isPatientTypeRequired(), null, null, false);
        this.controller = controller;
        this.client = client;
        this.clientTypeGroupings = clientTypeGroupings;
        this.allowEdit = allowEdit;
    }

    @Override
    protected void processSelection() {
        Client clonedClient = null;
        try {

            clonedClient = client.cloneClient();
        } catch (CloneNotSupportedException e) {

            e.printStackTrace();
        }
        Set typeGroups = clonedClient.getClientTypeGroups();
        StringBuilder sb = new StringBuilder();
        sb.append("<br><br>");
        List addedTypeGroupings = new ArrayList();
        List removedTypeGroupings = new ArrayList();

        // First pass: an existing grouping whose id matches no selected item counts as removed;
        // addedTypeGrouping stays true until a match is found, and the description comes from the
        // global settings.
        for (Iterator iterator = typeGroups.iterator(); iterator.hasNext();) {
            boolean addedTypeGrouping = true;

            ClientTypeGroupingClient clientTypeGrouping = (ClientTypeGroupingClient) iterator.next();

            for (Iterator iterator1 = getSelectedItems().iterator(); iterator1.hasNext() && addedTypeGrouping;) {
                ClientTypeGrouping typeGrouping = (ClientTypeGrouping) iterator1.next();

                if (typeGrouping.getItemId() == clientTypeGrouping.getTypeGroupingId()) {
                    addedTypeGrouping = false;
                }
            }

            if (addedTypeGrouping) {
                removedTypeGroupings.add(OMSClient.getGlobalSettings()
                        .getClientTypeGrouping(clientTypeGrouping.getTypeGroupingId()).getDescription());
            }

        }

        Set finalTypeGroupings = new HashSet();

        // Second pass: a selected item whose id matches no existing grouping counts as added, and
        // every selected item ends up in finalTypeGroupings, so the final set mirrors the
        // selection.
        for (Iterator selectedIterator = getSelectedItems().iterator(); selectedIterator.hasNext();) {
            ClientTypeGrouping current = (ClientTypeGrouping) selectedIterator.next();

            ClientTypeGroupingClient updatedGrouping = new ClientTypeGroupingClient(current.getItemId(), null);
            boolean addedGroup = true;

            for (Iterator groupIterator = typeGroups.iterator(); groupIterator.hasNext() && addedGroup;) {
                ClientTypeGroupingClient tg = (ClientTypeGroupingClient) groupIterator.next();

                if (tg.getTypeGroupingId() == updatedGrouping.getTypeGroupingId()) {
                    addedGroup = false;
                }
            }

            if (addedGroup) {
                addedTypeGroupings.add(current.getDescription());
            }

            // For items in selectedSet, an existing grouping equal to the new one passes on its
            // added time; when none is equal, no added time is copied.
            if (selectedSet.contains(current)) {
                boolean exists = false;

                for (Iterator groupIterator = typeGroups.iterator(); groupIterator.hasNext() && !exists;) {
                    ClientTypeGroupingClient existing = (ClientTypeGroupingClient) groupIterator.next();

                    if (existing.equals(updatedGrouping)) {
                        updatedGrouping.setAddedTime(existing.getAddedTime());
                        exists = true;
                    }
                }

                finalTypeGroupings.add(updatedGrouping);
            } else {

                finalTypeGroupings.add(updatedGrouping);
            }
        }

        // Example: existing One (id 1) and Two (id 2), selection Two and Three (id 3): the text
        // becomes "<br><br>", the added label with ": Three<br>", the removed label with ":
        // One<br>", then "<br>", and the final set holds ids 2 and 3.
        if (addedTypeGroupings.size() > 0) {
            sb.append(guiLabels.getString("ADDED_CLIENT_TYPES_JOURNAL_ENTRY_LABEL") + ": ");
            for (Iterator descriptionIterator = addedTypeGroupings.iterator(); descriptionIterator.hasNext();) {
                String description = (String) descriptionIterator.next();

                sb.append(description);
                // Commas go only between descriptions, never after the last one.
                if (descriptionIterator.hasNext()) {
                    sb.append(", ");
                }
            }

            sb.append("<br>");
        }

        if (removedTypeGroupings.size() > 0) {
            sb.append(guiLabels.getString("REMOVED_CLIENT_TYPES_JOURNAL_ENTRY_LABEL") + ": ");
            for (Iterator descriptionIterator = removedTypeGroupings.iterator(); descriptionIterator.hasNext();) {
                String description = (String) descriptionIterator.next();

                sb.append(description);
                if (descriptionIterator.hasNext()) {
                    sb.append(", ");
                }
            }

            sb.append("<br>");
        }

        // Nothing is sent when no grouping was added or removed; otherwise the controller gets the
        // client's branch and id, the final set, the result callback, the edit flag and the
        // journal text.
        if ((addedTypeGroupings.size() > 0) || (removedTypeGroupings.size() > 0)) {
            sb.append("<br>");

            ClientID clientId = new ClientID(clonedClient.getBranchId(), clonedClient.getId());

            controller.showClientTypeGroupingClients(clientId, finalTypeGroupings, clientTypeGroupings, allowEdit,
                    sb.toString());
        }
        // Closing re-enables and focuses the parent frame whatever the outcome.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
}
