/*
 * Shows accessories in a pricing table that can be narrowed by an accessory category combo, with
 * footer buttons to create, edit and refresh. The constructor wires things in a fixed order. It
 * wraps the table model set up in initPanelSpecifics in a row sorter, adds the footer buttons and
 * fills the category combo, and only then attaches the category listener, so filling the combo
 * does not itself call the filter. Picking a category hands the chosen item to the model's accept
 * method. The edit button tracks the current selection through updateSelectedSaleable.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.common.product.AccessoryCategory;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.jidesoft.swing.TableSearchable;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * Pricing panel for Accessories.
 */
public class AccessoryPricingPanel extends FilterablePricingPanel {

    /**
     * Table model for the accessory rows; it is assigned in initPanelSpecifics, and both the
     * constructor's row sorter and category selection work on it.
     */
    protected AccessoryPricingModel model;
    protected JButton createButton;
    protected JButton editButton;
    protected JButton refreshButton;

    public AccessoryPricingPanel(MainWindowActions controller) {
        super(controller);
        batteriesPanel.setBorder(new TitledBorder(labels.getString("ACCESSORIES_PANEL_TITLE")));
        initPopupListeners();
        // The sorter wraps model, so initPanelSpecifics must already have assigned it by this
        // point; otherwise the sorter is built over null.
        saleableSorter = new TableRowSorter<>(model);
        saleableTable.setRowSorter(saleableSorter);
        super.setSaleableSorter(saleableSorter);
        showFilterControls();
        initCategoryList();
        // Attached after initCategoryList so that selecting the first combo entry during setup
        // does not call onCategorySelected.
        repairTypeCombo.addActionListener(new AccessoryPricingActionListener(this));

    }

    @Override
    protected void initPanelSpecifics() {
        model = new AccessoryPricingModel(labels, controller);
        saleableTable.setModel(model);
        TableSearchable searchable = SearchableHelper.createTableSearchable(saleableTable);
        // Quick search is limited to columns 3 and 4 of the table.
        searchable.setSearchColumnIndices(new int[]{3, 4});

        // hide the first column
        TableColumnModel columnModel = saleableTable.getColumnModel();
        // Pinning both the minimum and maximum width to zero hides column 0 from view while it
        // stays in the model.
        columnModel.getColumn(0).setMinWidth(0);
        columnModel.getColumn(0).setMaxWidth(0);

    }

    /**
     * Opens the accessory dialog with a null accessory, the same dialog that onActiveOnlyToggled
     * opens with the current selection.
     */
    protected void editCoverages(ActionEvent actionevent) {
        AccessoryEditDialog dialog = new AccessoryEditDialog(GUIUtil.getOMSParentFrame(), true, controller, this,
                null);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Casts selectedSaleable to Accessory, so the current selection must be an accessory from this
     * panel's table.
     */
    protected void onActiveOnlyToggled(ActionEvent actionevent) {
        AccessoryEditDialog dialog = new AccessoryEditDialog(GUIUtil.getOMSParentFrame(), true, controller, this,
                (Accessory) selectedSaleable);
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    protected void refreshSaleables(ActionEvent actionevent) {
        saleableTableModel.refresh();
    }

    protected void initPopupListeners() {

        // Create is enabled only for the primary server user; edit starts disabled and is
        // re-enabled by updateSelectedSaleable, while refresh is always enabled.
        createButton = new PrivilegeButton(OMSClient.getCurrentUser(), privilegeIds);
        createButton.setText(labels.getString("CREATE_NEW_BUTTON"));
        createButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
        createButton.setEnabled(controller.getCurrentUser().isPrimaryServerUser());
        createButton.addActionListener(new AccessoryPricingCreateButtonListener(this));

        editButton = new PrivilegeButton(OMSClient.getCurrentUser(), privilegeIds);
        editButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
        editButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        editButton.setEnabled(false);
        editButton.addActionListener(new AccessoryPricingEditButtonListener(this));

        refreshButton = new JButton();
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setEnabled(true);
        refreshButton.addActionListener(new AccessoryPricingRefreshButtonListener(this));

        footerPanel.add(createButton);
        footerPanel.add(editButton);

        footerPanel.add(refreshButton);
    }

    @Override
    protected void updateSelectedSaleable() {
        super.updateSelectedSaleable();
        // Editing needs both a selected row and a primary-server user; clearing the selection
        // disables the button again.
        editButton.setEnabled((selectedSaleable != null) && controller.getCurrentUser().isPrimaryServerUser());
    }

    @Override
    public String toString() {
        return labels.getString("ACCESSORIES_PANEL_TITLE");
    }

    protected void initComponents() {
        // Only active categories are offered; inactive ones are skipped.
        List categories = new ArrayList<>();
        for (Iterator iterator = OMSClient.getGlobalSettings().getAccessoryCategories().iterator(); iterator.hasNext(); ) {
            AccessoryCategory category = (AccessoryCategory) iterator.next();
            if (category.isActive()) {
                categories.add(category);
            }
        }

        // Sorting relies on the categories' natural ordering. Example: active categories B and A
        // plus an inactive C end up as All, A, B in the combo.
        Collections.sort(categories);
        // This local combo model shadows the field of the same name; the table model field is left
        // untouched.
        DefaultComboBoxModel model = new DefaultComboBoxModel(categories.toArray());
        repairTypeCombo.setModel(model);
        // Add ability to view all accessories
        AccessoryCategory allCategory = new AccessoryCategory();
        allCategory.setItemId(0L);
        allCategory.setDescription(labels.getString("ALL_LABEL"));
        model.insertElementAt(allCategory, 0);
        repairTypeCombo.setSelectedIndex(0);
    }

    protected void initCategoryList() {
        initComponents();
        repairTypeCombo.setVisible(true);
        getRepairTypeLabel().setText(labels.getString("CATEGORY_LIST_LABEL"));
        getRepairTypeLabel().setVisible(true);
    }

    protected void onCategorySelected(ActionEvent actionevent) {
        // The selected item is passed as is, so it may be the synthetic id-0 "all" category.
        model.accept(repairTypeCombo.getSelectedItem());
    }

    @Override
    protected Collection<Saleable> getSaleables() {
        // The double cast through the raw Collection retypes the accessory collection as Saleable;
        // a cast copies nothing and is unchecked.
        return (Collection<Saleable>) (Collection) OMSClient.getGlobalSettings().getAccessories();
    }
}
