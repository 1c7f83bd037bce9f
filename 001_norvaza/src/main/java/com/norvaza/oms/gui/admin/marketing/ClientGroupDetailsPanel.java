/*
 * Shows the members of one client group in a sortable, filterable table, with print, download and
 * add-clients actions. The constructor runs its steps in order: initComponents builds the widgets
 * with a placeholder model, initTable installs the real table model and row sorter, and
 * addDownloadButton inserts the export drop-down. Listeners and button privileges are attached
 * last, because the components must exist first. Rows arrive asynchronously: onShown asks the
 * controller to refresh the group with this panel as callback, and handleSuccess stores the
 * returned client set and passes it to the table model. A selection listener keeps selectedClient
 * matched to the selected row, and the double-click handler reads it.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TargetedClientInformationSet;
import com.norvaza.oms.common.marketing.ClientGroup;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.TargetedClientInformationTableModel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

public class ClientGroupDetailsPanel extends ResultPanel implements ResultCallback {
    /**
     * Privilege ids for the print and add-clients buttons. The array is static, so every instance
     * shares it. getRequiredPrivileges returns it, and subclasses may override that method.
     */
    private static long[] requiredPrivileges = new long[]{28L};

    protected MainWindowActions controller;
    /**
     * Null when no row is selected. updateSelection sets it from the current view row.
     */
    protected TargetedClientInformation selectedClient;
    protected ClientGroup clientGroup;
    protected TargetedClientInformationTableModel tableModel;
    protected TableRowSorter<TargetedClientInformationTableModel> rowSorter;
    /**
     * Null until the first handleSuccess with a non-null result. onAddClients and onPrintPreview
     * read it.
     */
    protected Set clients;

    protected JLabel quickFindLabel;

    protected JPanel searchPanel;
    protected JPanel outerPanel;
    protected JPanel tablePanel;
    protected JScrollPane scrollPane;
    protected JTable table;
    protected ResultPanel buttonPanel;
    protected PrivilegeButton printButton;
    protected PrivilegeButton addClientsButton;
    protected TableSearchFilter filterField;

    /**
     * Creates new form ClientGroupDetailsPanel
     */
    public ClientGroupDetailsPanel(MainWindowActions controller, ClientGroup clientGroup) {
        super();
        this.controller = controller;
        this.clientGroup = clientGroup;

        initComponents();
        initTable();
        addDownloadButton();

        // With single selection, updateSelection only has to map one row, the one from
        // getSelectedRow.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addSelectionListener();

        // Attached after initComponents, because filterField is created there.
        filterField.getDocument().addDocumentListener(
                new ClientGroupSearchDocumentListener(this));

        // Both buttons get the ids from getRequiredPrivileges, so a subclass override takes effect
        // here as well.
        printButton.setPrivilegeIds(getRequiredPrivileges());
        addClientsButton.setPrivilegeIds(getRequiredPrivileges());
    }

    protected void addDownloadButton() {
        JMenuItem menuItem;
        final DropDownButton downloadButton =
                new DropDownButton(labels.getString("DOWNLOAD_BUTTON"),
                        OMSClient.loadIcon("BUTTON_DOWNLOAD_ICON"));

        // Clicking the button only opens its popup. Each menu item carries its own export
        // listener.
        downloadButton.addActionListener(ae -> downloadButton.showPopup());
        menuItem = new JMenuItem(labels.getString("CAMPAIGN_EXPORT_FULL_MENU_ITEM"));
        menuItem.addActionListener(new ClientGroupDetailsReportListener(this));
        downloadButton.getPopupMenu().add(menuItem);
        menuItem = new JMenuItem(labels.getString("CAMPAIGN_EXPORT_SHORT_MENU_ITEM"));
        menuItem.addActionListener(new ClientGroupDetailsSimpleReportListener(this));
        downloadButton.getPopupMenu().add(menuItem);

        // Enabled only if the current user holds privilege 74. This is checked once, at
        // construction.
        downloadButton.setEnabled(controller.getCurrentUser().
                hasPrivilege(74L));
        // Index 1 places the drop-down right after the print button, which initComponents added
        // first. The button order becomes print, download, add clients.
        buttonPanel.add(downloadButton, 1);
    }

    protected void initTable() {
        // Replaces the placeholder model from initComponents. The address formatter is looked up
        // by bean name in the client's Spring context.
        table.setModel(new TargetedClientInformationTableModel(settings, labels,
                clientGroup, (AddressFormatter) OMSClient.getSpringContext().getBean("addressFormatter")));
        // Reads the model back from the table, so tableModel and the table share one instance.
        tableModel = (TargetedClientInformationTableModel) table.getModel();
        ((DataGridTable) table).setSelectionHighlight(controller.isSelectionHighlightEnabled());
        ((DataGridTable) table).setLookupMap(controller.getNextAppointmentMap());
        // The sorter wraps this model instance; a subclass can add a row filter to it later.
        rowSorter = new TableRowSorter<>(tableModel);
        table.setRowSorter(rowSorter);
    }

    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // The selected row is a view index after sorting and filtering. With rows sorted in
            // reverse, for example, view row 0 of five rows maps to model row 4.
            selectedClient = (TargetedClientInformation) tableModel
                    .getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        } else {
            selectedClient = null;
        }
    }

    protected long[] getRequiredPrivileges() {
        return requiredPrivileges;
    }

    protected void addSelectionListener() {
        table.getSelectionModel().addListSelectionListener
                (new ClientGroupDetailsSelectionListener(this));
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        outerPanel = new JPanel();
        tablePanel = new JPanel();
        scrollPane = new JScrollPane();
        // Created as a DataGridTable because initTable casts the table to that type.
        table = new DataGridTable();
        searchPanel = new JPanel();
        quickFindLabel = new JLabel();
        filterField = new TableSearchFilter(null, OMSClient.
                loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.
                loadIcon("CLEAR_TEXT_FIELD_ICON"));
        buttonPanel = new ResultPanel();
        printButton = new PrivilegeButton(OMSClient.getCurrentUser());
        addClientsButton = new PrivilegeButton(OMSClient.getCurrentUser());

        setPreferredSize(new Dimension(850, 600));
        // Registered on the panel itself; onShown is the handler that starts a group refresh.
        addComponentListener(new ClientGroupDetailsShownListener(this));
        setLayout(new GridBagLayout());

        outerPanel.setLayout(new GridBagLayout());

        tablePanel.setLayout(new GridBagLayout());

        // Placeholder model with four empty rows and four columns; initTable replaces it before
        // the panel is used.
        table.setModel(new DefaultTableModel(
                new Object[][]{
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String[]{
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // Clearing the fixed sizes lets Swing compute the table's sizes itself, so the scroll pane
        // follows the table's contents.
        table.setMaximumSize(null);
        table.setMinimumSize(null);
        table.setPreferredSize(null);
        table.addMouseListener(new ClientGroupDetailsMouseListener(this));
        scrollPane.setViewportView(table);

        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        // The scroll pane takes all the extra width and height in the table panel, because its
        // weights and fill are set for both directions.
        tablePanel.add(scrollPane, gridBagConstraints1);

        searchPanel.setMaximumSize(null);
        searchPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));

        quickFindLabel.setText(labels.getString("QUICK_FIND_LABEL"));
        searchPanel.add(quickFindLabel);

        ((AbstractDocument) filterField.getDocument()).
                setDocumentFilter(new InputValidatingFilter(
                        0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false));

        filterField.setMinimumSize(new Dimension(160, 25));
        filterField.setPreferredSize(new Dimension(300, 25));
        searchPanel.add(filterField);

        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        // The search row sits at grid row 0, above the table in row 1; the button panel goes in
        // row 3.
        tablePanel.add(searchPanel, gridBagConstraints2);

        printButton.setIcon(new ImageIcon(getClass()
                .getResource(labels.getString("BUTTON_PRINT_PREVIEW_ICON"))));
        printButton.setText(labels.getString("PRINT_BUTTON"));
        printButton.setPreferredSize(null);
        printButton.addActionListener(new ClientGroupDetailsActionListener(this));
        buttonPanel.add(printButton);

        addClientsButton.setIcon(new ImageIcon(getClass().getResource(labels
                .getString("BUTTON_EDIT_ITEM_ICON"))));
        addClientsButton.setText(labels.getString("ADD_CLIENTS_MANUALLY_BUTTON"));
        addClientsButton.setMaximumSize(null);
        addClientsButton.setMinimumSize(null);
        addClientsButton.setPreferredSize(null);
        addClientsButton.addActionListener(new ClientGroupDetailsAddClientsListener(this));
        buttonPanel.add(addClientsButton);

        GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        tablePanel.add(buttonPanel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        outerPanel.add(tablePanel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        add(outerPanel, gridBagConstraints3);

    }//GEN-END:initComponents

    //Event handlers
    void onTableClick(MouseEvent evt) {//GEN-FIRST:event_onTableClick
        // Opens the client file only on a double click, with a client selected and privilege 31
        // held. selectedClient comes from the selection listener, not from the click position.
        if (evt.getClickCount() == 2 && selectedClient != null && controller
                .getCurrentUser().hasPrivilege(31L)) {
            controller.openClientFile(selectedClient.toString(),
                    selectedClient, null);
        }
    }//GEN-LAST:event_onTableClick

    void onShown(ComponentEvent evt) {//GEN-FIRST:event_onShown
        // Passing this panel as callback sends the refreshed group members to handleSuccess.
        controller.refreshClientGroup(clientGroup, this);
    }//GEN-LAST:event_onShown

    protected void onAddClients(ActionEvent evt) {
        // The dialog gets the current member set and this panel as callback, so its result also
        // arrives in handleSuccess.
        TargetClientSelectionDialog dialog = new TargetClientSelectionDialog(
                GUIUtil.getOMSParentFrame(), controller, clientGroup,
                clients, this);

        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    final void onPrintPreview(ActionEvent evt) {
        // Copies the set into an array and sorts it by the natural order of
        // TargetedClientInformation, so the merge templates get the members in a fixed order
        // whatever the set's iteration order. The group id is boxed into a Long for the call.
        TargetedClientInformation[] infos =
                new TargetedClientInformation[clients.size()];

        clients.toArray(infos);
        Arrays.sort(infos);
        controller.showMergeTemplates(infos,
                Long.valueOf(clientGroup.getItemId()), "group", null, false);
    }

    public void handleSuccess(Object result) {
        // A non-null result must be a TargetedClientInformationSet and replaces both clients and
        // the table rows. A null result starts another refresh of the group.
        if (result != null) {
            this.clients = ((TargetedClientInformationSet) result).getData();
            tableModel.setClients(clients);
        } else {
            controller.refreshClientGroup(clientGroup, this);
        }
    }
}
