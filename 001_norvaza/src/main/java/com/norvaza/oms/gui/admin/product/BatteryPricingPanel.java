/*
 * Shows battery packs in a pricing table with footer buttons to create a pack, edit the selected
 * one and refresh the table. initPanelSpecifics sets the table model and quick search, and the
 * constructor's initPopupListeners builds the buttons. getSaleables supplies the batteries from
 * the global settings. The edit button follows the selection through updateSelectedSaleable.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.BatteryPack;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.jidesoft.swing.TableSearchable;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

/**
 * Pricing panel for batteries.
 */
public class BatteryPricingPanel extends GenericPricingPanel {

    protected JButton createButton;
    protected JButton editButton;
    protected JButton refreshButton;

    public BatteryPricingPanel(MainWindowActions controller) {
        super(controller);
        batteriesPanel.setBorder(new TitledBorder(labels.getString("BATTERIES_PANEL_TITLE")));

        initPopupListeners();

    }

    @Override
    protected void initPanelSpecifics() {
        // Local model, reached afterwards only through the table.
        BatteryPricingTableModel model = new BatteryPricingTableModel(labels, controller);
        saleableTable.setModel(model);
        TableSearchable searchable = SearchableHelper.createTableSearchable(saleableTable);
        // Quick search covers columns 1 and 2.
        searchable.setSearchColumnIndices(new int[]{1, 2});

        // hide the first column
        TableColumnModel columnModel = saleableTable.getColumnModel();
        // Column 0 stays in the model but is pinned to zero width, so it is not shown.
        columnModel.getColumn(0).setMinWidth(0);
        columnModel.getColumn(0).setMaxWidth(0);
    }

    protected void editCoverages(ActionEvent actionevent) {
        // Passes a null pack, unlike onActiveOnlyToggled, which passes the current selection.
        BatteryPackDialog dialog = new BatteryPackDialog(GUIUtil.getOMSParentFrame(), true,
                controller, this, null);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    protected void onActiveOnlyToggled(ActionEvent actionevent) {
        BatteryPackDialog dialog = new BatteryPackDialog(GUIUtil.getOMSParentFrame(), true,
                controller, this, (BatteryPack) selectedSaleable);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    protected void refreshSaleables(ActionEvent actionevent) {
        saleableTableModel.refresh();
    }

    protected void initPopupListeners() {

        // Create is enabled only for the primary server user, and edit starts off until a row is
        // selected; refresh is a plain button with no privilege ids.
        createButton = new PrivilegeButton(OMSClient.getCurrentUser(), privilegeIds);
        createButton.setText(labels.getString("CREATE_NEW_BUTTON"));
        createButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
        createButton.setEnabled(controller.getCurrentUser().isPrimaryServerUser());
        createButton.addActionListener(new BatteryPricingCreateButtonListener(this));

        editButton = new PrivilegeButton(OMSClient.getCurrentUser(), privilegeIds);
        editButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
        editButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        editButton.setEnabled(false);
        editButton.addActionListener(new BatteryPricingEditButtonListener(this));

        refreshButton = new JButton();
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setEnabled(true);
        refreshButton.addActionListener(new BatteryPricingRefreshButtonListener(this));

        footerPanel.add(createButton);
        footerPanel.add(editButton);
        footerPanel.add(refreshButton);
    }

    @Override
    protected void updateSelectedSaleable() {
        super.updateSelectedSaleable();
        // Needs both a selection and a primary-server user.
        editButton.setEnabled((selectedSaleable != null) && controller.getCurrentUser().isPrimaryServerUser());
    }

    @Override
    public String toString() {
        return labels.getString("BATTERIES_PANEL_TITLE");
    }

    @Override
    protected Collection<Saleable> getSaleables() {
        // The double cast through a raw Collection retypes the battery collection as Saleable and
        // is unchecked at compile time.
        return (Collection<Saleable>) (Collection) OMSClient.getGlobalSettings().getBatteries();
    }

}
