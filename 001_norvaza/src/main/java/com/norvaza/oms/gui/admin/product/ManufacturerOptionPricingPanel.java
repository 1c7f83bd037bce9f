/*
 * Shows hearing-aid model options in the inherited saleable table, with create, edit and refresh
 * buttons added to the footer. The constructor lets the superclass build the panel, then adds the
 * buttons and hides the third column for users lacking a given privilege. updateSelectedSaleable
 * decides whether edit is enabled, and both create and edit open HearingAidModelOptionDialog with
 * this panel as callback: null to create, the selected option to edit.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SearchableHelper;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;

/**
 * Holds a table and buttons for pricing options.
 */
public class ManufacturerOptionPricingPanel extends FilterablePricingPanel implements ResultCallback {

    /**
     * Create and edit use the same single privilege id; getPrivilegeId returns the create entry.
     */
    protected static long[] createPrivilegeIds;
    static {
        createPrivilegeIds = new long[1];
        createPrivilegeIds[0] = 11L;
    }
    
    protected static long[] editPrivilegeIds;
    static {
        editPrivilegeIds = new long[1];
        editPrivilegeIds[0] = 11L;
    }
    
    // main window
    protected JButton createButton;
    protected JButton editButton;
    protected JButton refreshButton;
    
    /**
     * Kept to check the current user's privileges and primary-server status.
     */
    private MainWindowActions session;


    public ManufacturerOptionPricingPanel(MainWindowActions client) {
     
        super(client);

        this.session = client;

        (batteriesPanel).setBorder(new TitledBorder(labels.
                getString("MANUFACTURER_OPTIONS_PANEL_TITLE")));

        initPopupListeners();

        if(!session.getCurrentUser().hasPrivilege(32L)) {
            TableColumnModel columnModel = saleableTable.getColumnModel();
            // removeColumn only drops the column from the view; the model keeps it, and view
            // columns after it shift left by one.
            columnModel.removeColumn(columnModel.getColumn(2));
        }
    }


    @Override
    protected void initPanelSpecifics() {
        // Replaces the table model with the option model and makes model column 1 searchable.
        HearingAidOptionTableModel2 tableModel = new HearingAidOptionTableModel2(labels, controller);
        saleableTable.setModel(tableModel);

        SearchableHelper.createTableSearchable(saleableTable).setSearchColumnIndices(new int[]{1});
    }

    /**
     * Left empty, so the inherited filter controls stay visible.
     */
    @Override
    protected void hideFilterControls() {

    }

    protected void initPopupListeners() {
        // Despite its name, this method builds the three footer buttons.
        createButton = new PrivilegeButton(OMSClient.getCurrentUser(), createPrivilegeIds);
        createButton.setText(labels.getString("CREATE_NEW_BUTTON"));
        createButton.setIcon(new ImageIcon(getClass().getResource(labels.
                getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
        // Create is enabled only for primary server users; edit starts disabled until a row is
        // selected, and refresh is always enabled.
        createButton.setEnabled(session.getCurrentUser().isPrimaryServerUser());
        createButton.addActionListener(new OptionPricingAddListener(this));

        editButton = new PrivilegeButton(OMSClient.getCurrentUser(), editPrivilegeIds);
        editButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
        editButton.setIcon(new ImageIcon(getClass().getResource(labels.
                getString("BUTTON_EDIT_DETAILS_ICON"))));
        editButton.setEnabled(false);
        editButton.addActionListener(new OptionPricingEditListener(this));

        refreshButton = new JButton();
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.
                getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setEnabled(true);
        refreshButton.addActionListener(new OptionPricingRefreshListener(this));

        footerPanel.add(createButton);
        footerPanel.add(editButton);
        footerPanel.add(refreshButton);
    }

    /**
     * Create a new option.
     */
    protected void editCoverages(ActionEvent e) {
        // Passing null makes the dialog create a new option.
        HearingAidModelOptionDialog dialog = new HearingAidModelOptionDialog(GUIUtil.getOMSParentFrame(), true, controller, this, null); // modal
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Edit the selected option.
     */
    protected void onActiveOnlyToggled(ActionEvent e) {
        // Casts the selection to HearingAidModelOption, so the selected saleable must be one.
        HearingAidModelOptionDialog dialog = new HearingAidModelOptionDialog(GUIUtil.getOMSParentFrame(), true, controller, this, (HearingAidModelOption) selectedSaleable); // modal
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Refresh the table contents.
     */
    protected void refreshSaleables(ActionEvent e) {
        // Only reloads the model; selection and button state are handled by the inherited
        // selection code.
        this.saleableTableModel.refresh();
    }

    @Override
    protected void updateSelectedSaleable() {
        super.updateSelectedSaleable();
        // Edit needs both a selected option and a primary server user.
        this.editButton.setEnabled(selectedSaleable!=null && session.getCurrentUser().isPrimaryServerUser());
    }

    @Override
    protected void onSaleableTableClicked(MouseEvent evt) {
        // A double click opens the same edit dialog as the edit button.
        if (evt.getClickCount() == 2 && editButton.isEnabled() && selectedSaleable != null) {
            HearingAidModelOptionDialog dialog = new HearingAidModelOptionDialog(GUIUtil.getOMSParentFrame(), true, controller, this, (HearingAidModelOption) selectedSaleable); // modal
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
        }
    }

    @Override
    protected long getPrivilegeId() {
        return ManufacturerOptionPricingPanel.createPrivilegeIds[0];
    }

    @Override
    public String toString() {
        return labels.getString("MANUFACTURER_OPTIONS_PANEL_TITLE");
    }

    @Override
    protected Collection<Saleable> getSaleables() {
       // The raw Collection cast lets the options list be returned as Collection<Saleable>.
       return (Collection) OMSClient.getGlobalSettings().getHearingAidOptions();
    }
}
