/*
 * Lets the user pick client groups for one client from a filterable table, then applies the choice
 * in one of two modes depending on whether a dialogState map was supplied. Without the map,
 * ordinary groups are added to a cloned client and a modal notes dialog opens for each group that
 * requires an ID. The new groupings are then either sent with a journal entry or handed straight
 * to the parent callback. With the map, the choice is written into it and the parent gets a null
 * result. The dialog is the callback for the notes dialogs and for the service call, so their
 * results come back through handleSuccess.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.common.marketing.ClientGroupingClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.AbstractSelectionDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.common.renderer.ClientGroupRenderer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;

public class ClientGroupSelectionDialog extends AbstractSelectionDialog
        implements ResultCallback {

    protected HtmlBannerPanel bannerLabel;
    protected boolean journalEnabled;
    protected Client client;
    /**
     * Group of the most recently clicked row, whether that click selected or cleared it;
     * toggleRowOnClick compares the next click against it.
     */
    protected ClientGroup selectedGroup;
    protected MainWindowActions clientService;
    protected ResultCallback parentHandler;
    protected EditClientGroupNotesDialog groupDialog;
    /**
     * Null when the first constructor is used, and that null selects the direct mode in
     * processSelection. Keys used here are invalidGroup, submittedGroup, addedGroups and notesMap.
     */
    protected Map dialogState;

    public ClientGroupSelectionDialog(Frame parent,
                                      boolean modal,
                                      String title,
                                      Collection availableItems,
                                      Collection selectedItems,
                                      MainWindowActions clientService,
                                      Client c,
                                      ResultCallback parentHandler,
                                      boolean journalEnabled) {
        // The superclass receives new HashSets built from the caller's collections rather than the
        // collections themselves.
        super(parent, modal, title, new HashSet(availableItems),
                new HashSet(selectedItems), true, false, false, true,
                null, null, false);
        this.clientService = clientService;
        this.client = c;
        this.parentHandler = parentHandler;
        this.journalEnabled = journalEnabled;

        //replace mouse listener
        table.removeMouseListener(mouseListener);
        // The inherited listener is removed first so that only this one reacts. It routes clicks
        // through toggleRowOnClick, which keeps a group that requires an ID as the only selected
        // row.
        mouseListener = new ClientGroupSelectionMouseListener(this);
        table.addMouseListener(mouseListener);

        //set a custom renderer for the table
        javax.swing.table.TableColumn column = table.getColumnModel().getColumn(0);
        // The group column is drawn by ClientGroupRenderer rather than the default cell renderer.
        column.setCellRenderer(new ClientGroupRenderer());

        //set minimum dialog size
        this.setMinimumSize(new Dimension(450, 400));
        this.setLocationRelativeTo(parent);

        //banner
        this.bannerLabel = new HtmlBannerPanel(null,
                guiLabels.getString("CLIENT_GROUP_SELECTION_DIALOG_BANNER_LABEL"),
                OMSClient.loadIcon("BANNER_INFORMATION_ICON"),
                7,
                new CompoundBorder(null, BorderFactory.createEmptyBorder(0, 0, 0, 0)),
                GuiConstants.whiteH);

        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 0;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.weightx = .1;
        gbc1.weighty =.1;
        gbc1.insets = new Insets(0, 10, 0, 10);
        // The banner takes grid row 0 with small weights, so it stays compact above the filter
        // field.
        tablePanel.add(bannerLabel, gbc1);

        //remove and reposition filter field below the banner label
        tablePanel.remove(this.filterField);
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0;
        gbc2.gridy = 1;
        gbc2.fill = GridBagConstraints.BOTH;
        gbc2.weightx = 1.0;
        gbc2.weighty = 1.0;
        gbc2.insets = new Insets(0, 10, 0, 10);
        // The filter field is removed and re-added with new constraints at grid row 1. With
        // weights of 1.0 against the banner's .1, it gets nearly all the extra space.
        tablePanel.add(this.filterField, gbc2);
    }

    public ClientGroupSelectionDialog(Frame parent,
                                      boolean modal,
                                      String title,
                                      Collection availableItems,
                                      Collection selectedItems,
                                      MainWindowActions clientService,
                                      Client c,
                                      ResultCallback parentHandler,
                                      boolean journalEnabled,
                                      Map dialogStateIn) {
        this(parent, modal, title, availableItems, selectedItems, clientService,
                c, parentHandler, journalEnabled);

        // dialogState is assigned only after the delegated constructor returns, so it is still
        // null during all of the setup above.
        dialogState = dialogStateIn;
    }

    private void toggleRowOnClick(MouseEvent evt) {
        int viewRow = table.getSelectedRow();
        // The view row is mapped through the sorter because sorting or filtering makes view and
        // model indexes differ. A value of -1 means no row is selected and nothing is toggled.
        int row = viewRow < 0 ? -1 : rowSorter.convertRowIndexToModel(viewRow);
        ClientGroup prevSelectedGroup = selectedGroup;

        if (row >= 0) {
            selectedGroup = (ClientGroup)rows[row].getValue();
            if (prevSelectedGroup != null) {
                //can only select an ID required group if it's the only one selected
                //deselect other items if either the selected or previous selected
                //items are ID required
                if (selectedGroup.isIdRequired() ||
                    prevSelectedGroup.isIdRequired()) {
                    for (SelectableItem item : rows) {
                        item.setSelected(false);
                    }
                }

                rows[row].setSelected(!rows[row].getSelected());
            } else {
                // On the first click there is nothing to compare against, so the row is simply
                // flipped.
                rows[row].setSelected(!rows[row].getSelected());
            }
        }
        table.repaint();
    }

    @Override
    protected void processSelection() {
        if (dialogState == null) {
            // Disabled so that a second press cannot start another submission while this one runs.
            okButton.setEnabled(false);

            Client clonedClient = null;
            try {
                // The clone receives the new groupings, so the client held here is not changed
                // unless the update is accepted.
                clonedClient = client.cloneClient();
            } catch (CloneNotSupportedException ex) {
                OMSClient.logError(ex.toString());
            }

            StringBuilder journalEntry = new StringBuilder();
            // Example: selecting groups A and B builds "<br><br>label: A, B<br><br>", in the
            // selected set's iteration order. Groups that require an ID are listed too.
            journalEntry.append("<br><br>" + guiLabels.getString(
                    "ADDED_PATIENT_GROUPS_JOURNAL_ENTRY_LABEL") + ": ");

            Set clientGroups = clonedClient.getClientGroupingClients();

            //groups that require an id are added through the notes dialog,
            //the others are added directly
            boolean sendClientNotice = false;
            Iterator itor = getSelectedItems().iterator();

            while (itor.hasNext()) {
                ClientGroup cg = (ClientGroup)itor.next();
                journalEntry.append(cg.getDescription());

                //id required?
                ClientGroupingClient pac = new ClientGroupingClient(cg.getItemId(), null);
                if (cg.isIdRequired()) {
                    // The notes dialog is modal and gets the original client, not the clone. Its
                    // result returns through handleSuccess as a ClientGroupingClient.
                    this.groupDialog = new EditClientGroupNotesDialog(
                            GUIUtil.getOMSParentFrame(), true, clientService,
                            pac, client, journalEnabled, false, true, false, this);

                    groupDialog.addWindowListenerToBringDialogToFront();
                    groupDialog.setVisible(true);
                } else {
                    clientGroups.add(pac);
                    // Only groups added directly here make a service update necessary.
                    sendClientNotice = true;
                }

                if (itor.hasNext()) {
                    journalEntry.append(", ");
                }
            }

            journalEntry.append("<br><br>");
            // If every selected group required an ID, sendClientNotice stays false and no update
            // is sent from here.
            if (journalEnabled && sendClientNotice) {
                clientService.updateClientGroupings(
                    new ClientID(clonedClient.getBranchId(), clonedClient.getId()),
                    clonedClient.getClientGroupingClients(),
                    clonedClient.isQuickAdd(),
                    journalEntry.toString(),
                    this);
            } else {
                // A Set is not a ClientGroupingClient, so handleSuccess passes it to the parent
                // and closes the dialog.
                handleSuccess(clientGroups);
            }
        } else {
            // In map mode only the first selected group decides the branch.
            ClientGroup cg = (ClientGroup)getSelectedItems().iterator().next();
            //id required?
            if (cg.isIdRequired()) {
                // Unlike the direct mode, the notes start as an empty string and the last flag is
                // true.
                groupDialog = new EditClientGroupNotesDialog(
                        GUIUtil.getOMSParentFrame(), true, clientService,
                        new ClientGroupingClient(cg.getItemId(), ""), client, journalEnabled, false,
                        true, true, this);

                groupDialog.addWindowListenerToBringDialogToFront();
                groupDialog.setVisible(true);
            } else {
                buildLayout();
            }
        }
    }

    private void buildLayout() {
        ClientGroup invalidGroup = (ClientGroup)dialogState.get(
                "invalidGroup");
        ClientGroup submittedGroup = (ClientGroup)dialogState.get(
                "submittedGroup");

        Set groupsSelected = getSelectedItems();
        Iterator i = groupsSelected.iterator();

        // Example: the map holds invalidGroup but no submittedGroup. The first selected group
        // becomes submittedGroup and is taken out of the set that is merged into addedGroups
        // below.
        if (submittedGroup == null && invalidGroup != null) {
            submittedGroup = (ClientGroup)i.next();
            dialogState.put("submittedGroup", submittedGroup);
            groupsSelected.remove(submittedGroup);
        }

        // The map must already hold an addedGroups set, which is copied before the new selections
        // are merged so the existing value is replaced, not modified.
        Set currAddedGroups = new HashSet((Set)dialogState.get("addedGroups"));
        currAddedGroups.addAll(groupsSelected);
        dialogState.put("addedGroups", currAddedGroups);

        // A null result tells the parent to reread dialogState rather than carrying any data
        // itself.
        parentHandler.handleSuccess(null);

        closeDialog(null);
    }

    public void addGroup(ClientGroup cg) {
        Set objs = new HashSet();
        Set presentObjs = this.getAllItems();

        objs.add(cg);
        presentObjs.add(cg);

        // objs holds only the new group, while presentObjs is the full item set with that group
        // included.
        this.loadItems(objs, presentObjs);

        //refresh the table
        javax.swing.table.TableColumn column = table.getColumnModel().getColumn(0);
        // The renderer is set again after reloading so that the group column is still drawn by
        // ClientGroupRenderer.
        column.setCellRenderer(new ClientGroupRenderer());

        table.repaint();
    }

    private void closeDialog(WindowEvent evt) {
        // The parent is re-enabled and focused before this dialog is hidden and disposed. The
        // event argument is not used.
        parent.setEnabled(true);
        parent.requestFocus();

        setVisible(false);
        dispose();
    }

    //implement result callback
    public void handleError() {
        parentHandler.handleError();
    }

    public void handleSuccess(Object obj) {
        // A null result is ignored and leaves the dialog open.
        if (obj != null) {
            if (obj instanceof ClientGroupingClient) {
                ClientGroupingClient pac = (ClientGroupingClient)obj;

                // Notes are keyed by group ID in a copy of notesMap, which must already be in
                // dialogState, and the copy replaces the old map.
                Map notesMap = new HashMap((Map)dialogState.get(
                        "notesMap"));
                notesMap.put(pac.getGroupId(), pac.getGroupNotes());
                dialogState.put("notesMap", notesMap);

                buildLayout();
            } else {
                parentHandler.handleSuccess(obj);
                closeDialog(null);
            }
        }
    }

    /**
     * @return true when at least one group row is selected.
     */
    public boolean hasSelectedGroups() {
        // Delegates to the inherited selection check.
        return hasSelection();
    }

    //lets the table mouse listener reach the private click handler
    static void handleTableClick(ClientGroupSelectionDialog dialog, MouseEvent evt) {
        // Gives ClientGroupSelectionMouseListener a way to reach the private toggleRowOnClick from
        // a separate class in the same package.
        dialog.toggleRowOnClick(evt);
    }

}
