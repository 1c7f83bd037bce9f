package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.ICDCode;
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
 * Admin list of ICD codes. Create and edit use an edit dialog that reports back to this panel;
 * codes are never deleted here.
 */
public class ICDCodeListPanel extends GenericListItemEditingPanel implements ResultCallback {

    ////////////////////////
    // Static Constants
    ////////////////////////

    private static long[] securityIds = new long[]{
            107L};


    //////////////////////////////
    // Members / Fields / Properties
    //////////////////////////////

    protected ICDCode selectedCode = null;
    protected IcdCodeTableModel tableModel;
    protected UsClaimActions client;



    ////////////////////////
    // Constructors
    ////////////////////////

    /**
     * Constructs a new panel for editing the ICD items.
     *
     * @param client The action delegate to use for the panel.
     */
    public ICDCodeListPanel(UsClaimActions client) {
        super(client);
        this.client = client;

        // Update the border for the list.
        tablePanel.setBorder(new TitledBorder(labels.getString("ICD_CODES_ADMIN_PANEL_TITLE")));

        // Rearranges components the superclass constructor built, so it must run after
        // super(client).
        initComponents();

        createButton.setPrivilegeIds(securityIds);
        editButton.setPrivilegeIds(securityIds);
        // Hidden since onDelete is empty.
        deleteButton.setVisible(false);
        // Create is further limited to primary server users; edit is driven by the selection.
        createButton.setEnabled(client.getCurrentUser().isPrimaryServerUser());
    }

    /**
     * Initializes the layout and components for the panel.
     */
    private void initComponents() {
        // Create the banner label.
        HtmlBannerPanel bannerPanel = new HtmlBannerPanel(
                null,
                labels.getString("ICD_CODES_BANNER_LABEL")
                        .replace("USER_GUIDE_URL_ICD_CODES",
                            labels.getString("USER_GUIDE_URL_ICD_CODES")),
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
        // Search row sits between the banner at row 0 and the table at row 2, at its preferred
        // width.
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
        // Only the table has weight, so it absorbs any extra space while the banner and search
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
        tableModel = new IcdCodeTableModel(labels);
        table.setModel(tableModel);
    }

    /**
     * Updates the selection
     */
    @Override
    protected void updateSelection() {
        if (table.getSelectedRow() >= 0) {
            // Converts the view row to a model row so sorting or filtering doesn't pick the wrong
            // code.
            selectedCode = (ICDCode)itemModel.getItemAt(rowSorter.convertRowIndexToModel(table.getSelectedRow()));
        } else {
            selectedCode = null;
        }

        editButton.setEnabled(selectedCode != null);
    }

    /**
     * This method is called when the user clicks the 'create' button.
     */
    @Override
    protected void onCreate(ActionEvent e) {
        // Passes no code, unlike onEdit; this panel is handed over so a non-List success result
        // reloads the list.
        ICDCodeEditDialog editDialog = new ICDCodeEditDialog(GUIUtil.getOMSParentFrame(), true, client, null, this);
        editDialog.addWindowListenerToBringDialogToFront();
        editDialog.setVisible(true);
    }

    /**
     * This method is called when the user clicks the 'edit' button.
     */
    @Override
    protected void onEdit(ActionEvent e) {
        ICDCodeEditDialog editDialog = new ICDCodeEditDialog(GUIUtil.getOMSParentFrame(), true, client, selectedCode, this);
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
        // A List result is loaded data; any other success result re-runs loadIcdCodes, whose
        // result returns here.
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
        client.loadIcdCodes(this);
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
            // Same conditions as the Edit button, so a double-click cannot bypass rights or a
            // missing selection.
            if(editButton.isEnabled() && selectedCode != null) {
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
        return labels.getString("ICD_CODES_ADMIN_PANEL_TITLE");
    }
}
