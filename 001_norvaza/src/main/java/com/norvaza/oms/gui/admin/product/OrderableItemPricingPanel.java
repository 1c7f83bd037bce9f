/*
 * Adapts HearingAidPricingPanel to orderable items: it retitles the panel, hides the info banner
 * and fills the saleable table with a HearingAidModelTableModel built with a true flag. Create and
 * Edit are PrivilegeButtons for permission id 60, and their enabled state also requires a
 * primary-server user. Both editCoverages and onActiveOnlyToggled are overridden to open a modal
 * HearingAidModelDialog with this panel as callback. The first passes null for a new item and the
 * second passes the selected saleable.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SearchableHelper;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.border.TitledBorder;

/**
 * The OrderableItemPricingPanel class provides the various user interface elements that allow the maintenance of the
 * Pricing for orderable items.
 */
public class OrderableItemPricingPanel extends HearingAidPricingPanel implements ResultCallback {

    protected static long[] createPermissionIds = {60L};
    protected static long[] editPermissionIds = {60L};

    public OrderableItemPricingPanel(MainWindowActions context) {
        super(context);

        hearingAidPanel.setBorder(new TitledBorder(labels.getString("ORDERABLE_ITEMS_PANEL_TITLE")));
        infoBanner.setVisible(false);
    }

    @Override
    protected void initPanelSpecifics() {
        HearingAidModelTableModel tableModel = new HearingAidModelTableModel(labels, controller, true);
        saleableTable.setModel(tableModel);

        // Table search looks only at columns 1 and 2.
        SearchableHelper.createTableSearchable(saleableTable).setSearchColumnIndices(new int[]{1, 2});
    }

    @Override
    protected void initInsurerCoverageTable() {
        super.initInsurerCoverageTable();

        // Hide the pricing category if we don't have more than one pricing category in the dropdown picklist
        if (OMSClient.getGlobalSettings().getPricingCategories().size() <= 1) {
            // Setting both the minimum and maximum width to 0 hides column 1 but keeps it in the
            // model; with zero or one pricing category the column is hidden.
            coverageTable.getColumnModel().getColumn(1).setMinWidth(0);
            coverageTable.getColumnModel().getColumn(1).setMaxWidth(0);
        }
    }

    /**
     * Creates the "Create New" button.
     */
    @Override
    protected void initCreateButton() {
        this.createButton = new PrivilegeButton(OMSClient.getCurrentUser(), createPermissionIds);
        this.createButton.setText(labels.getString("CREATE_NEW_BUTTON"));
        this.createButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
        // Create is enabled only for primary-server users, and this state is set once at
        // construction.
        this.createButton.setEnabled(context.getCurrentUser().isPrimaryServerUser());
        this.createButton.addActionListener(new OrderableItemPricingListener(this));
    }

    /**
     * Creates the "Edit Details" button.
     */
    @Override
    protected void initEditButton() {
        this.editButton = new PrivilegeButton(OMSClient.getCurrentUser(), editPermissionIds);
        this.editButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
        this.editButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        // Starts disabled; updateSelectedSaleable enables it once a saleable is selected.
        this.editButton.setEnabled(false);
        this.editButton.addActionListener(new OrderableItemPricingEditButtonListener(this));
    }

    /**
     * Opens the dialog for creating a new orderable item.
     */
    @Override
    protected void editCoverages(ActionEvent e) {
        HearingAidModelDialog modelDialog = new HearingAidModelDialog(GUIUtil.getOMSParentFrame(), true,
                controller, this, null, true);
        modelDialog.addWindowListenerToBringDialogToFront();
        modelDialog.setVisible(true);
    }

    @Override
    protected void onActiveOnlyToggled(ActionEvent e) {
        // The selected saleable is cast to HearingAidModel, so the table must hold HearingAidModel
        // items; a null selection reaches the dialog as null.
        HearingAidModelDialog dialog = new HearingAidModelDialog(GUIUtil.getOMSParentFrame(), true,
                controller, this, (HearingAidModel) this.selectedSaleable, true);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    @Override
    protected void updateSelectedSaleable() {
        // After the superclass update, the next line sets Edit's enabled state, replacing any
        // state the superclass set, and requires both a selection and a primary-server user.
        super.updateSelectedSaleable();

        // Only unlock the "Edit Details" button for Primary Server users
        this.editButton.setEnabled(selectedSaleable != null && context.getCurrentUser().isPrimaryServerUser());
    }

    @Override
    public String toString(){
        return labels.getString("ORDERABLE_ITEMS_PANEL_TITLE");
    }
}
