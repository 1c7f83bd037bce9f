/*
 * Provides the manufacturer admin page: the inherited main list of manufacturers plus a tabbed
 * area holding the selected manufacturer's clinic account numbers and, when the
 * SHOW_INSURER_ACCOUNT_NUMBERS setting is YES, its insurer account numbers. Selecting a
 * manufacturer runs updateSelection, which reloads both account tables from settings. Clicks and
 * popup menus on an account table store the picked row in the shared selectedVendor field and open
 * add, edit or delete actions for it. Dialogs and owner calls are passed this panel as their
 * ResultCallback, and handleSuccess sorts the returned data by its type. buildUi must run before
 * the account table listeners are attached, since it creates the tables they listen to.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.ClinicVendorInformationDTO;
import com.norvaza.oms.common.TripVendorInsurer;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.PinnedFirstComparator;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableRowSorter;

public class ManufacturerConfigurationPanel extends GenericListItemEditingPanel implements ResultCallback {

    public ManufacturerConfigurationPanel() {
        // buildUi creates clinicVendorTable and insurerTable, so it has to run before the
        // add*Listener calls below, which attach to those tables' selection models.
        super(OMSClient.getGuiController());
        /* Rename panel */
        tablePanel.setBorder(BorderFactory.createTitledBorder(labels.getString("MANUFACTURERS_LABEL")));
        /* Rename button */
        deleteButton.setText(labels.getString("DEACTIVATE_BUTTON"));

        buildUi();
        addSelectionListener();
        addClinicTableListener();
        // insurerTable is created only when the setting is on; attaching its listener otherwise
        // would dereference null.
        if(showInsurerAccountNumbers) {
            addInsurerTableListener();
        }
    }

    // gui components
    RemovableRowTable clinicVendorTable;
    /**
     * Like insurerAccountTableModel and insurerAccountSorter, this stays null when insurer account
     * numbers are hidden, because buildUi creates them only in that case.
     */
    RemovableRowTable insurerTable;

    /**
     * Both popup menus and their items are built in buildUi even when the insurer tab is hidden.
     */
    JPopupMenu clinicPopupMenu;
    JPopupMenu insurerPopupMenu;

    JMenuItem editClinicAccountMenuItem;
    JMenuItem deleteClinicAccountMenuItem;

    JMenuItem editInsurerAccountMenuItem;
    JMenuItem deleteInsurerAccountMenuItem;

    // variables
    private static final long accessPrivileges[] = {91L};
    /**
     * Replaced by a new instance on every loadItems call.
     */
    private ManufacturerTableModel mainTableModel;
    private ManufacturerAccountsTableModel clinicAccountTableModel;
    private InsurerAccountTableModel insurerAccountTableModel;
    /**
     * Shared by both account tables: it holds a ClinicVendorInformationDTO from the clinic table
     * or a TripVendorInsurer from the insurer table, whichever selection or click set it last.
     */
    private ClinicVendorInformationDTO selectedVendor;

    /**
     * Holds the clinic tab at index 0 and, if enabled, the insurer tab at index 1; the selected
     * index decides which table a List result, click or popup applies to.
     */
    private JTabbedPane accountTabs;

    private TableRowSorter clinicAccountSorter;
    private TableRowSorter insurerAccountSorter;

    /**
     * The setting defaults to YES and is compared case-insensitively, so "yes" also shows the
     * insurer tab; any other value hides it.
     */
    private final boolean showInsurerAccountNumbers = OMSClient.getGeneralSetting("SHOW_INSURER_ACCOUNT_NUMBERS", "YES").equalsIgnoreCase("YES");

    /**
     * Matches the insurer tab's position, since buildUi adds it second; with the setting off only
     * index 0 exists, so tests against this value are never true.
     */
    private static final int insurerTabIndex = 1;


    /* Load main table */
    @Override
    protected void loadItems() {
        // Installs a fresh model on the inherited main table, dropping any earlier one.
        mainTableModel = new ManufacturerTableModel(labels);
        table.setModel(mainTableModel);
    }

    @Override
    protected void updateSelection() {
        super.updateSelection();

        /* If record exists, populate each form */
        if (selectedItem != null) {
            // The delete button text follows the active flag, since onDelete toggles activation
            // rather than removing the manufacturer.
            deleteButton.setText(labels.getString(selectedItem.isActive() ? "DEACTIVATE_BUTTON" : "REACTIVATE_BUTTON"));
            // The same tripTypes list feeds both lookups, so the clinic and insurer tables are
            // queried for the same vendor ids.
            List tripTypes = owner.getVendorIds(0L);
            clinicAccountTableModel.setData(settings.getClinicVendorInformationDTO(tripTypes, selectedItem.getItemId()), (Manufacturer) selectedItem);
            if(showInsurerAccountNumbers) {
                // The insurer rows are copied into a new list typed as ClinicVendorInformationDTO,
                // the element type the clinic model is given too.
                ArrayList<ClinicVendorInformationDTO> vendorInsurers = new ArrayList<ClinicVendorInformationDTO>(settings.getTripVendorInsurers(tripTypes, selectedItem.getItemId()));
                insurerAccountTableModel.setData(vendorInsurers, (Manufacturer) selectedItem);
            }

        /* Otherwise clear the forms */
        } else {
            // Null data and a null manufacturer empty the account tables when no manufacturer is
            // selected.
            clinicAccountTableModel.setData(null, null);
            if(showInsurerAccountNumbers) {insurerAccountTableModel.setData(null, null);}
        }
    }

    /**
     * Reads the clinic table's selected row into selectedVendor. getSelectedRow gives -1
     * when nothing is selected.
     */
    protected void initComponents() {
        // selected clinic account
        int row = clinicVendorTable.getSelectedRow();
        // The view row is mapped through the row sorter because sorted view order differs from
        // model order; -1 is passed on unchanged instead of being converted.
        selectedVendor = ((TypedTableModel<ClinicVendorInformationDTO>) (TypedTableModel) clinicVendorTable.getModel())
                                .getItemAt(row < 0 ? row : clinicVendorTable.convertRowIndexToModel(row));
    }

    /**
     * Same mapping as initComponents but for the insurer table, writing into the same
     * selectedVendor field.
     */
    protected void updateSelectedInsurer() {
        // selected insurer account
        int row = insurerTable.getSelectedRow();
        selectedVendor = ((TypedTableModel<TripVendorInsurer>) (TypedTableModel) insurerTable.getModel())
                                .getItemAt(row < 0 ? row : insurerTable.convertRowIndexToModel(row));
    }

    @Override
    protected void addSelectionListener() {
        // Main manufacturer table: its selection changes go to ManufacturerSelectionListener.
        ListSelectionModel selectionModel = table.getSelectionModel();
        ManufacturerSelectionListener selectionListener = new ManufacturerSelectionListener(this);
        selectionModel.addListSelectionListener(selectionListener);
    }

    protected void addClinicTableListener() {
        // Clinic account table: its selection changes go to ManufacturerListSelectionListener.
        ListSelectionModel selectionModel = clinicVendorTable.getSelectionModel();
        ManufacturerListSelectionListener listSelectionListener = new ManufacturerListSelectionListener(this);
        selectionModel.addListSelectionListener(listSelectionListener);
    }

    protected void addInsurerTableListener() {
        ListSelectionModel selectionModel = insurerTable.getSelectionModel();
        ManufacturerSettingsSelectionListener listSelectionListener = new ManufacturerSettingsSelectionListener(this);
        selectionModel.addListSelectionListener(listSelectionListener);
    }

    /**
     * Applies a loaded item set or account list, or reloads the items otherwise.
     *
     * @param data the result
     */
    @Override
    public void handleSuccess(Object data) {

        // A Set refills the manufacturer list; a List refreshes the account table on the current
        // tab, so with the insurer tab (index 1) showing, a returned list replaces the insurer
        // rows.
        if (data instanceof Set) {
            itemModel.onItemsLoaded((Set) data);
        } else {
            if (data instanceof List) {
                List vendors = (List) data;
                // With the insurer tab hidden the selected index is 0, so every list goes to the
                // clinic table.
                if (accountTabs.getSelectedIndex() == insurerTabIndex) {
                    insurerAccountTableModel.setData(vendors, (Manufacturer) selectedItem);
                } else {
                    // default to the clinic tab
                    clinicAccountTableModel.setData(vendors, (Manufacturer) selectedItem);
                }
            } else {
                // Any other result, including null, triggers a full reload.
                reloadItems();
            }
        }
        
    }


    /** Reload the list */
    @Override
    protected void reloadItems() {
        // Passes this panel, which implements ResultCallback, to the owner.
        owner.notifyReload(this);
    }


    /** Can the item be deleted? */
    @Override
    protected boolean canDelete() {
        // Allowed for every item, active or inactive, because onDelete only flips the active flag.
        return true;
    }


    /** Get security ids of the privileges for this page. */
    @Override
    protected long[] getSecurityIds() {
        // Returns the static array itself; buildUi reads its first entry to decide whether account
        // rows can be edited.
        return accessPrivileges;
    }


    /** Create a new item modally. This calls back instead of returning. */
    @Override
    protected void onCreate(ActionEvent e) {
        // A null manufacturer makes the dialog create one; onEdit passes the selected item
        // instead.
        ManufacturerDialog dialog = new ManufacturerDialog(GUIUtil.getOMSParentFrame(), true, owner, this, null); // modal
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /** Edit the selected item if available. */
    @Override
    protected void onEdit(ActionEvent e) {
        ManufacturerDialog dialog = new ManufacturerDialog(GUIUtil.getOMSParentFrame(), true, owner, this, (Manufacturer) selectedItem); // modal
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /* Deactivate the selected company */
    @Override
    protected void onDelete(ActionEvent e) {
        // The flag is flipped on the local object before the owner is told, so an active
        // manufacturer is sent with active false, and an inactive one with true.
        selectedItem.setActive(!selectedItem.isActive());
        owner.notifyActiveChanged(this, (Manufacturer) selectedItem);
    }


    @Override
    public String toString() {
        // Same label as the main table's border.
        return labels.getString("MANUFACTURERS_LABEL");
    }


    private void buildUi() {

        // The last argument is whether the current user holds this page's privilege, checked once
        // when the panel is built.
        clinicAccountTableModel = new ManufacturerAccountsTableModel(
                labels,
                this,
                owner.getCurrentUser().hasPrivilege(getSecurityIds()[0]));

        JScrollPane clinicTableScrollPane = new JScrollPane();
        clinicVendorTable = new RemovableRowTable();

        // add listeners
        clinicTableScrollPane.addMouseListener(new ManufacturerTablePopupListener(this));

        // Single selection keeps selectedVendor tied to one row at a time.
        clinicVendorTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        clinicVendorTable.getTableHeader().setReorderingAllowed(false);
        clinicVendorTable.addMouseListener(new ManufacturerTableMouseListener(this));

        // The model is set before the sorter is built, and the sorter wraps this same model.
        clinicVendorTable.setModel(clinicAccountTableModel);
        clinicTableScrollPane.setViewportView(clinicVendorTable);

        // tabs and sorting
        accountTabs = new javax.swing.JTabbedPane();
        accountTabs.addTab(labels.getString("ACCOUNT_NUMBERS_TITLE"), clinicTableScrollPane);

        // Each of the four sorted columns gets a comparator built with the "click to add" label
        // shown in the clinic table.
        clinicAccountSorter = new TableRowSorter<ManufacturerAccountsTableModel>(clinicAccountTableModel);
        clinicAccountSorter.setComparator(0, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_ACCOUNT_NUMBERS_LABEL")));
        clinicAccountSorter.setComparator(1, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_ACCOUNT_NUMBERS_LABEL")));
        clinicAccountSorter.setComparator(2, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_ACCOUNT_NUMBERS_LABEL")));
        clinicAccountSorter.setComparator(3, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_ACCOUNT_NUMBERS_LABEL")));

        List <RowSorter.SortKey> clinicTableSortKeys = new ArrayList <RowSorter.SortKey>();
        // Four ascending keys give a compound sort: rows tied in column 0 are ordered by column 1,
        // then 2, then 3.
        clinicTableSortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        clinicTableSortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        clinicTableSortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
        clinicTableSortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
        clinicAccountSorter.setSortKeys(clinicTableSortKeys);
        clinicAccountSorter.sort();

        clinicVendorTable.setRowSorter(clinicAccountSorter);
        // Added after the initial sort, so this listener only sees later sort changes.
        clinicAccountSorter.addRowSorterListener(new ManufacturerTableSortListener(this));

        if(showInsurerAccountNumbers) {
            // Built like the clinic table, but with the insurer model, its own listeners, dialog
            // and label.
            insurerAccountTableModel = new InsurerAccountTableModel(
                    labels,
                    this,
                    owner.getCurrentUser().hasPrivilege(getSecurityIds()[0]));

            JScrollPane insurerTableScrollPane = new JScrollPane();
            insurerTable = new RemovableRowTable();

            // add listeners
            insurerTableScrollPane.addMouseListener(new ManufacturerOptionsPopupListener(this));

            insurerTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            insurerTable.getTableHeader().setReorderingAllowed(false);
            insurerTable.addMouseListener(new ManufacturerOptionsMouseListener(this));

            insurerTable.setModel(insurerAccountTableModel);
            insurerTableScrollPane.setViewportView(insurerTable);

            // tab and sorting
            accountTabs.addTab(labels.getString("INSURER_ACCOUNT_NUMBERS_TITLE"), insurerTableScrollPane);

            insurerAccountSorter = new TableRowSorter<InsurerAccountTableModel>(insurerAccountTableModel);
            insurerAccountSorter.setComparator(0, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_ACCOUNT_NUMBERS_LABEL")));
            insurerAccountSorter.setComparator(1, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_ACCOUNT_NUMBERS_LABEL")));
            insurerAccountSorter.setComparator(2, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_ACCOUNT_NUMBERS_LABEL")));
            insurerAccountSorter.setComparator(3, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_ACCOUNT_NUMBERS_LABEL")));

            List <RowSorter.SortKey> insurerTableSortKeys = new ArrayList <RowSorter.SortKey>();
            insurerTableSortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
            insurerTableSortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
            insurerTableSortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
            insurerTableSortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
            // Unlike the clinic sorter, this listener is attached before the keys are set and sort
            // runs, so it also receives the events of the initial sort.
            insurerAccountSorter.addRowSorterListener(new ManufacturerOptionsSortListener(this));
            insurerAccountSorter.setSortKeys(insurerTableSortKeys);
            insurerAccountSorter.sort();

            insurerTable.setRowSorter(insurerAccountSorter);
        }

        GridBagConstraints gridBagConstraints;

        gridBagConstraints = new GridBagConstraints();
        // Makes the tabbed pane fill its wrapper panel in both directions.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;

        JPanel accountTabsPanel = new JPanel(new GridBagLayout());
        accountTabsPanel.add(accountTabs, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1;
        // Half the vertical weight, so the account tabs take a share of extra height alongside the
        // other rows of tablePanel.
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
       
        tablePanel.add(accountTabsPanel, gridBagConstraints);

        // The clinic and insurer menus share the same labels and icons but call different
        // listeners.
        clinicPopupMenu = new JPopupMenu();
        insurerPopupMenu = new JPopupMenu();

        editClinicAccountMenuItem = new JMenuItem(labels.getString("EDIT_ACCOUNT_NUMBERS_MENU_ITEM"));
        editClinicAccountMenuItem.setIcon(OMSClient.loadIcon("EDIT_MENU_ICON"));
        deleteClinicAccountMenuItem = new JMenuItem(labels.getString("DELETE_ACCOUNT_NUMBERS_MENU_ITEM"));
        deleteClinicAccountMenuItem.setIcon(OMSClient.loadIcon("DELETE_MENU_ICON"));

        editInsurerAccountMenuItem = new JMenuItem(labels.getString("EDIT_ACCOUNT_NUMBERS_MENU_ITEM"));
        editInsurerAccountMenuItem.setIcon(OMSClient.loadIcon("EDIT_MENU_ICON"));
        deleteInsurerAccountMenuItem = new JMenuItem(labels.getString("DELETE_ACCOUNT_NUMBERS_MENU_ITEM"));
        deleteInsurerAccountMenuItem.setIcon(OMSClient.loadIcon("DELETE_MENU_ICON"));


        editClinicAccountMenuItem.addActionListener(new ManufacturerConfigEditClinicAccountListener(this));
        clinicPopupMenu.add(editClinicAccountMenuItem);

        deleteClinicAccountMenuItem.addActionListener(new ManufacturerConfigDeleteClinicAccountListener(this));
        clinicPopupMenu.add(deleteClinicAccountMenuItem);

        // insurer

        editInsurerAccountMenuItem.addActionListener(new ManufacturerConfigEditInsurerAccountListener(this));
        insurerPopupMenu.add(editInsurerAccountMenuItem);

        deleteInsurerAccountMenuItem.addActionListener(new ManufacturerConfigDeleteInsurerAccountListener(this));
        insurerPopupMenu.add(deleteInsurerAccountMenuItem);

    }


    private void showPopupMenu(MouseEvent evt, OrderGridTable table,
                               JPopupMenu popupMenu, JMenuItem editMenuItem, JMenuItem deleteMenuItem) {
        // Does nothing unless the event is the platform's popup trigger.
        if (evt.isPopupTrigger()) {
            // Cancels any cell edit in progress so an unfinished value is discarded before the
            // selection and popup change.
            TableCellEditor editor = table.getCellEditor();
            if (editor != null) {
                editor.cancelCellEditing();
            }

            // rowAtPoint gives -1 when the click falls below the last row, which leaves
            // selectedVendor null.
            int row = table.rowAtPoint(new Point(evt.getX(), evt.getY()));
            table.getSelectionModel().setLeadSelectionIndex(row);
            // The sorter is picked by the selected tab, not from the table argument, so the table
            // passed must be the one on the current tab.
            TableRowSorter sorter = (accountTabs.getSelectedIndex() == insurerTabIndex) ? insurerAccountSorter : clinicAccountSorter;

            if (row >= 0) {
                selectedVendor = ((TypedTableModel<ClinicVendorInformationDTO>) table.getModel()).
                        getItemAt(sorter.convertRowIndexToModel(row));
            } else {
                selectedVendor = null;
            }

            // Edit and delete are enabled only when a row was hit, so the delete actions always
            // have a selectedVendor.
            editMenuItem.setEnabled(selectedVendor != null);
            deleteMenuItem.setEnabled(selectedVendor != null);

            popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    protected void handleTableClick(MouseEvent evt, OrderGridTable table) {
        // A double click on any row, or a single click on the last row index, opens a dialog; with
        // three rows a single click on row 2 opens it, on row 0 it does nothing.
        int row = table.rowAtPoint(new Point(evt.getX(), evt.getY()));
        if (editButton.isEnabled()
                && ((evt.getClickCount() == 1 &&
                    row ==  table.getModel().getRowCount() - 1) || evt.getClickCount() == 2)) {
            table.getSelectionModel().setLeadSelectionIndex(row);
            TableRowSorter sorter = (accountTabs.getSelectedIndex() == insurerTabIndex) ? insurerAccountSorter : clinicAccountSorter;

            // A row whose item is null (or a click outside the rows) leads to the add dialog
            // rather than edit.
            if (row >= 0) {
                selectedVendor = ((TypedTableModel<ClinicVendorInformationDTO>) table.getModel()).
                        getItemAt(sorter.convertRowIndexToModel(row));
            } else {
                selectedVendor = null;
            }
            // The table's model type, not the selected tab, decides whether insurer or clinic
            // dialogs open.
            if (table.getModel() instanceof InsurerAccountTableModel) {
                if (selectedVendor != null) {
                    openEditInsurerAccountDialog();
                } else {
                    openAddInsurerAccountDialog();
                }
            } else if (table.getModel() instanceof ManufacturerAccountsTableModel) {
                if (selectedVendor != null) {
                    openEditClinicAccountDialog();
                } else {
                    openAddClinicAccountDialog();
                }
            }
        }
    }
    /**
     * Popups appear only when a manufacturer is selected and the user may edit it.
     */
    final void maybeShowPopupMenu(MouseEvent evt, OrderGridTable table, JPopupMenu popupMenu, JMenuItem editMenuItem, JMenuItem deleteMenuItem) {
        if (selectedItem!=null) {
            boolean editAllowed = editButton.isEnabled();
            if (editAllowed) {
                showPopupMenu(evt, table, popupMenu, editMenuItem, deleteMenuItem);
            }
        }
    }

    private void openAddClinicAccountDialog() {
        // A null account makes the dialog add a new clinic account to the selected manufacturer.
        AccountNumbersDialog dialog = new AccountNumbersDialog(GUIUtil.getOMSParentFrame(), true, owner, settings,
                labels, this, selectedItem.getItemId(), null); // modal
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    final void openEditClinicAccountDialog() {
        AccountNumbersDialog dialog = new AccountNumbersDialog(GUIUtil.getOMSParentFrame(), true, owner, settings,
                labels, this, selectedItem.getItemId(), selectedVendor); // modal
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * Requires selectedVendor to be set; the popup enables this action only in that case.
     */
    public void deleteClinicAccount() {
        int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.
                getString("CONFIRM_ACTION_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        // Choosing No or closing the dialog leaves the account untouched.
        if (result == JOptionPane.YES_OPTION) {
            owner.removeClinicAccount(this,
                    selectedVendor.getTripId(),
                    selectedVendor.getVendorId(),
                    selectedVendor.getSubAccountId());
        }
    }

    private void openAddInsurerAccountDialog() {
        // A null insurer account makes the dialog add one for the selected manufacturer.
        InsurerDialog dialog = new InsurerDialog(GUIUtil.getOMSParentFrame(), true, owner, settings,
                labels, this, selectedItem.getItemId(), null); // modal
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    final void openEditInsurerAccountDialog() {
        InsurerDialog dialog = new InsurerDialog(GUIUtil.getOMSParentFrame(), true, owner, settings,
                labels, this, selectedItem.getItemId(), (TripVendorInsurer) selectedVendor); // modal
        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    public void deleteInsurerAccount() {
        int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.
                getString("CONFIRM_ACTION_PROMPT"), labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (result == JOptionPane.YES_OPTION) {
            // Like the edit dialog, this casts selectedVendor to TripVendorInsurer to read the
            // insurer id, so it must come from the insurer table.
            owner.removeInsurerAccount(this,
                    selectedVendor.getTripId(),
                    selectedVendor.getVendorId(),
                    ((TripVendorInsurer) selectedVendor).getInsurerId());
        }
    }

    @Override
    protected void handleTableClick(MouseEvent evt) {
        // Main table only: a double click edits the selected manufacturer, the same as onEdit.
        if (evt.getClickCount() == 2 && editButton.isEnabled() && selectedItem != null) {
            ManufacturerDialog dialog = new ManufacturerDialog(GUIUtil.getOMSParentFrame(), true, owner, this, (Manufacturer) selectedItem); // modal
            dialog.addWindowListenerToBringDialogToFront();
            dialog.setVisible(true);
        }
    }
}
