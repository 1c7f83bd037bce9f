package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.border.TitledBorder;

/**
 * Admin list of HCPCS modifiers. Create and edit open an edit dialog with this panel as its
 * ResultCallback; nothing is deleted from here.
 */
public class HCPCSModifierListPanel extends GenericListItemEditingPanel implements ResultCallback {

    ////////////////////////
    // Static Constants
    ////////////////////////

    private static long[] securityIds = new long[]{
            107L};


    //////////////////////////////
    // Members / Fields / Properties
    //////////////////////////////

    protected HCPCSModifier selectedModifier = null;
    protected HcpcsModifierTableModel tableModel;
    protected UsClaimActions client;



    ////////////////////////
    // Constructors
    ////////////////////////

    /**
     * Constructs a new panel for editing the HCPCS modifier items.
     *
     * @param client The action delegate to use for the panel.
     */
    public HCPCSModifierListPanel(UsClaimActions client) {
        super(client);
        // Kept as UsClaimActions so reloadItems can call the HCPCS-specific load; the superclass
        // gets the same object.
        this.client = client;

        // Update the border for the list.
        tablePanel.setBorder(new TitledBorder(labels.getString("HCPCS_MODIFIERS_ADMIN_PANEL_TITLE")));

        // Moves tablePanel, searchPanel and tableScrollPane, which the superclass constructor has
        // already built, so this must stay after super(client).
        initComponents();

        createButton.setPrivilegeIds(securityIds);
        editButton.setPrivilegeIds(securityIds);
        // Hidden because onDelete does nothing here.
        deleteButton.setVisible(false);
        // Create also requires a primary server user; edit's enabled state follows the selection
        // in updateSelection instead.
        createButton.setEnabled(client.getCurrentUser().isPrimaryServerUser());
    }

    /**
     * Initializes the layout and components for the panel.
     */
    private void initComponents() {
        // Create the banner label.
        HtmlBannerPanel bannerPanel = new HtmlBannerPanel(
                null,
                labels.getString("HCPCS_MODIFIERS_BANNER_LABEL")
                        .replace("USER_GUIDE_URL_HCPCS_MODIFIERS",
                            labels.getString("USER_GUIDE_URL_HCPCS_MODIFIERS")),
                OMSClient.loadIcon("BANNER_INFORMATION_ICON"),
                7,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteH);

        // Place the banner at the top of the table panel.
        GridBagConstraints infoBannerConstraints = new GridBagConstraints();
        infoBannerConstraints.gridx = 0;
        infoBannerConstraints.gridy = 0;
        infoBannerConstraints.fill = GridBagConstraints.HORIZONTAL;
        infoBannerConstraints.anchor = GridBagConstraints.NORTHWEST;
        infoBannerConstraints.insets = new Insets(5, 5, 5, 5);
        tablePanel.add(bannerPanel, infoBannerConstraints);

        // Move the search panel below the banner.
        this.remove(searchPanel);
        // Row 1 with no fill, so the search panel keeps its preferred width under the banner at
        // row 0.
        GridBagConstraints searchPanelConstraints = new GridBagConstraints();
        searchPanelConstraints.gridx = 0;
        searchPanelConstraints.gridy = 1;
        searchPanelConstraints.anchor = GridBagConstraints.WEST;
        searchPanelConstraints.insets = new Insets(10, 15, 10, 15);
        tablePanel.add(searchPanel, searchPanelConstraints);

        // Move the table below the search panel.
        this.remove(tableScrollPane);
        GridBagConstraints tableConstraints = new GridBagConstraints();
        tableConstraints.gridx = 0;
        tableConstraints.gridy = 2;


        tableConstraints.fill = GridBagConstraints.BOTH;
        tableConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Only the table row has weight, so it takes all spare space while the banner and search
        // rows keep their height.
        tableConstraints.weightx = 1.0;
        tableConstraints.weighty = 1.0;
        tableConstraints.insets = new Insets(5, 5, 5, 5);
        tablePanel.add(tableScrollPane, tableConstraints);
    }

    /**
     * Loads the items to display.
     */
    @Override
    protected void loadItems() {
        tableModel = new HcpcsModifierTableModel(labels);
        table.setModel(tableModel);
    }

    /**
     * Updates the selection
     */
    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // The selected row is a view index; convertRowIndexToModel maps it through sorting and
            // filtering, e.g. view row 0 may be model row 5 when sorted.
            selectedModifier = (HCPCSModifier)itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        } else {
            selectedModifier = null;
        }

        editButton.setEnabled(selectedModifier != null);
    }

    /**
     * This method is called when the user clicks the 'create' button.
     */
    @Override
    protected void onCreate(ActionEvent e) {
        // No modifier is passed, unlike onEdit; a non-List success result sent back to this panel
        // reloads the list.
        HCPCSModifierEditDialog editDialog = new HCPCSModifierEditDialog(GUIUtil.getOMSParentFrame(), true, client, null, this);
        editDialog.addWindowListenerToBringDialogToFront();
        editDialog.setVisible(true);
    }

    /**
     * This method is called when the user clicks the 'edit' button.
     */
    @Override
    protected void onEdit(ActionEvent e) {
        HCPCSModifierEditDialog editDialog = new HCPCSModifierEditDialog(GUIUtil.getOMSParentFrame(), true, client, selectedModifier, this);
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
        // A List is a finished load; any other success, such as a save, triggers a reload that
        // comes back here.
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
        client.loadHcpcsModifiers(this);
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
            // Double-click edits only when the Edit button would, so rights and selection checks
            // still apply.
            if(editButton.isEnabled() && selectedModifier != null) {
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
        return labels.getString("HCPCS_MODIFIERS_ADMIN_PANEL_TITLE");
    }
}
