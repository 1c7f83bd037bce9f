package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * Admin list of insurance claim statuses. The quick-find text and the status dropdown are combined
 * as row filters that must both match.
 */
public class InsuranceClaimStatusListPanel extends GenericListItemEditingPanel implements ResultCallback {

    ////////////////////////
    // Static Constants
    ////////////////////////

    private static long[] securityIds = new long[]{
            107L};

    /**
     * Keys into activeFilters; each kind holds at most one filter, so a new one replaces the old.
     */
    protected static final int SEARCH_FILTER_KEY = 1;
    protected static final int STATUS_FILTER_KEY = 2;


    //////////////////////////////
    // Members / Fields / Properties
    //////////////////////////////

    protected InsuranceClaimStatus selectedStatus = null;
    protected ClaimStatusTableModel tableModel;
    protected UsClaimActions client;
    protected HashMap activeFilters = new HashMap();
    protected HtmlBannerPanel bannerPanel;

    //////////////////////////
    // Components
    //////////////////////////////

    protected JComboBox statusComboBox;
    protected JLabel statusLabel;

    ////////////////////////
    // Constructors
    ////////////////////////

    /**
     * Constructs a new panel for editing the insurance claim status items.
     *
     * @param client The action delegate to use for the panel.
     */
    public InsuranceClaimStatusListPanel(UsClaimActions client) {
        super(client);
        this.client = client;

        // Creates statusComboBox, so it must run before populateStatusCombo.
        layoutComponents();

        populateStatusCombo();

        createButton.setPrivilegeIds(securityIds);
        editButton.setPrivilegeIds(securityIds);
        deleteButton.setVisible(false);
        createButton.setEnabled(client.getCurrentUser().isPrimaryServerUser());
    }

    /**
     * Initialize the UI components for the panel.
     */
    private void layoutComponents() {
        // Remove the panel.
        listPanel.remove(tablePanel);
        // tablePanel moves into fillPanel, which carries the titled border, so its own border is
        // removed.
        tablePanel.setBorder(null);

        // Rebuild the search panel for left to right orienation.
        searchPanel.removeAll();
        // Five columns split by unrelated gaps; label and field pairs share a cell through split
        // 2.
        searchPanel.setLayout(new MigLayout("insets 5", "[]unrel[]unrel[]unrel[]unrel[]", "[]"));

        // INITIALIZE STATUS LABEL //
        statusLabel = new JLabel();
        statusLabel.setText(labels.getString("CLAIM_STATUS_TYPE_LABEL") + ": ");

        // INITIALIZE STATUS COMBOBOX //
        statusComboBox = new JComboBox();
        statusComboBox.setFont(GuiConstants.plainFont);
        statusComboBox.addActionListener(new ClaimStatusPanelActionListener(this));

        searchPanel.add(quickFindLabel, "split 2");
        searchPanel.add(filterField, "growx, h 24! , w 300!");
        searchPanel.add(statusLabel, "split 2");
        searchPanel.add(statusComboBox, "growx, h 24! , w 200!");
        // gapright push pushes the remaining space to the right of the checkbox.
        searchPanel.add(activeOnlyCheckBox, "growx, gapright push");

        // Child panel for contains the real list panel.
        JPanel fillPanel = new JPanel(new MigLayout("fill, insets 0", "[fill, grow]", "[]unrel[grow]"));

        // Update the border for the list.
        fillPanel.setBorder(new TitledBorder(labels.getString("CLAIM_STATUS_ADMIN_PANEL_TITLE")));

        // CREATE INFO BANNER //
        String bannerText = labels.getString("CLAIM_STATUS_BANNER_LABEL")
                // User Guide
                .replace("USER_GUIDE_URL_CLAIM_STATUS", labels.getString("USER_GUIDE_URL_CLAIM_STATUS"));

        // Appropriate logos.
        bannerText = bannerText.replaceAll("SMALL_BLUEPRINT_ICON",
                "<img src=\"" + OMSClient.class.getResource(labels.getString("SMALL_BLUEPRINT_ICON")) + "\">");

        // Create the banner label.
        bannerPanel = new HtmlBannerPanel(
                null,
                bannerText,
                OMSClient.loadIcon("BANNER_INFORMATION_ICON"),
                7,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteH);
        // hidemode 3 makes the banner take no space when it is hidden.
        fillPanel.add(bannerPanel, "growx, wrap, hidemode 3, gaptop 5, gapright 5, gapleft 5");

        // Add the real list panel.
        fillPanel.add(tablePanel, "grow");
        // Placed at row 1 of listPanel, filling both ways; the weights only matter relative to the
        // other rows of listPanel.
        GridBagConstraints listConstraints = new GridBagConstraints();
        listConstraints.gridx = 0;
        listConstraints.gridy = 1;
        listConstraints.fill = GridBagConstraints.BOTH;
        listConstraints.weightx = 1.0;
        listConstraints.weighty = 1.5;
        listConstraints.insets = new Insets(0, 0, 10, 0);
        listPanel.add(fillPanel, listConstraints);

    }

    private void populateStatusCombo() {
        DefaultComboBoxModel defaultSearchTypeModel = new DefaultComboBoxModel();

        // 'ALL' ENTRY ADDED FIRST //
        defaultSearchTypeModel.addElement("<" + labels.getString("ALL_LABEL") + ">");

        // Add the choices
        defaultSearchTypeModel.addElement(labels.getString("PENDING_CLAIM_STATUS_LABEL"));
        defaultSearchTypeModel.addElement(labels.getString("SUBMITTED_CLAIM_STATUS_LABEL"));

        statusComboBox.setModel(defaultSearchTypeModel);
        // Shows every choice without a scrollbar.
        statusComboBox.setMaximumRowCount(defaultSearchTypeModel.getSize());
        // Starts on the 'All' entry, so no status filter is applied at first.
        statusComboBox.setSelectedIndex(0);
    }

    /**
     * When the search text changes we need to rebuild the search filter.
     *
     * @param e     The Event that caused the change.
     * @param table The table to filter.
     * @param model The model backing the table.
     * @param sorter The sort filter used to filter the table.
     * @param query  The search query to filter by.
     */
    @Override
    public void handleSearchTextChanged(DocumentEvent e, JTable table, TypedTableModel model, TableRowSorter sorter, String query) {
        if (activeFilters.containsKey(SEARCH_FILTER_KEY)) {
            activeFilters.remove(SEARCH_FILTER_KEY);
        }

        ClaimStatusSearchFilter searchFilter = new ClaimStatusSearchFilter(this);

        // Add the search filter to the list.
        activeFilters.put(SEARCH_FILTER_KEY, searchFilter);
        applyRowFilters();
    }

    /**
     * Handles the event when the status filter dropdown changes.
     *
     * @param e The event that triggered the filter change.
     */
    final void onActiveFilterChanged(ActionEvent e) {
        // Compared by display text, so these labels must match those built in populateStatusCombo.
        String type = statusComboBox.getSelectedItem().toString();

        if (activeFilters.containsKey(STATUS_FILTER_KEY)) {
            activeFilters.remove(STATUS_FILTER_KEY);
        }

        // Only filter if the selected item is not the 'All' item.
        if (!type.equals("<" + labels.getString("ALL_LABEL") + ">")) {
            ClaimStatusTypeFilter typeFilter = new ClaimStatusTypeFilter(this, type);
            activeFilters.put(STATUS_FILTER_KEY, typeFilter);
        }

        applyRowFilters();
    }

    /**
     * Iterate through the filters map and add them to the sorter.
     */
    private void applyRowFilters() {
        // With no filters every row shows; otherwise a row must pass all of them. For example,
        // quick-find text plus the submitted status shows only submitted rows that match the text.
        if (activeFilters == null || activeFilters.size() <= 0) {
            rowSorter.setRowFilter(null);
        } else {
            rowSorter.setRowFilter(RowFilter.andFilter(activeFilters.values()));
        }
    }

    /**
     * Loads the items to display.
     */
    @Override
    protected void loadItems() {
        tableModel = new ClaimStatusTableModel(labels);
        table.setModel(tableModel);
    }

    /**
     * Updates the selection
     */
    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // Maps the view row through sorting and the active filters to the model row.
            selectedStatus = (InsuranceClaimStatus)itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        } else {
            selectedStatus = null;
        }

        editButton.setEnabled(selectedStatus != null);
    }

    /**
     * This method is called when the user clicks the 'create' button.
     */
    @Override
    protected void onCreate(ActionEvent e) {
        InsuranceClaimStatusEditDialog editDialog = new InsuranceClaimStatusEditDialog(GUIUtil.getOMSParentFrame(), true, client, null, this);
        editDialog.addWindowListenerToBringDialogToFront();
        editDialog.setVisible(true);
    }

    /**
     * This method is called when the user clicks the 'edit' button.
     */
    @Override
    protected void onEdit(ActionEvent e) {
        // The same dialog class as onCreate, but given the selected status to edit.
        InsuranceClaimStatusEditDialog editDialog = new InsuranceClaimStatusEditDialog(GUIUtil.getOMSParentFrame(), true, client, selectedStatus, this);
        editDialog.addWindowListenerToBringDialogToFront();
        editDialog.setVisible(true);
    }

    /**
     * This method is called when the user clicks the 'delete' button.
     */
    @Override
    protected void onDelete(ActionEvent e) {
        // Items are not deleted from this panel.
    }

    /**
     * Returns the ids for the security rights used to secure the panel actions.
     *
     * @return The secuirty right ids for the panel.
     */
    @Override
    protected long[] getSecurityIds() {
        return securityIds;
    }

    /**
     * Shows loaded items, or reloads the list after any other successful result.
     *
     */
    @Override
    public void handleSuccess(Object result) {
        // Loaded data arrives as a List; any other success, such as a save from the dialog,
        // triggers a fresh load that comes back here.
        if (result instanceof List) {
            itemModel.onItemsLoaded((List)result);
        } else {
            reloadItems();
        }
    }

    /**
     * Reloads the items for the list.
     */
    @Override
    protected void reloadItems() {
        client.loadInsuranceClaimStatuses(this);
    }

    /**
     * Returns whether items can be deleted.
     *
     * @return Whether items can be deleted.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Handles a click event on the table.
     *
     * @param e The click event for the table.
     */
    @Override
    protected void handleTableClick(MouseEvent e) {
        if (e.getClickCount() == 2) {
            // Uses the Edit button's conditions, so rights and selection still gate a
            // double-click.
            if(editButton.isEnabled() && selectedStatus != null) {
                onEdit(null);
            }
        }
    }

    /**
     * Returns the text to display for the panel in parent nodes.
     *
     * @return The text to display for the panel in parent nodes.
     */
    @Override
    public String toString() {
        return labels.getString("CLAIM_STATUS_ADMIN_PANEL_TITLE");
    }
}
