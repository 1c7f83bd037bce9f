/*
 * Lists pricing updates in a sorted, filterable table above a detail table and drives the actions
 * on them: apply, delete or reactivate, refresh, and resend on an update master. The apply, status
 * and edit actions collect the selected rows, convert them to model rows through the sorter, and
 * hand them to the controller together with this panel. The panel then gets the outcome through
 * handleSuccess or handleError. handleSuccess picks its branch by the type of the returned value
 * and by the state field: a List normally refills the table, but after openModelEditDialog has set
 * state 1 it is read as the saved models and leads on to the release dialog. The companion
 * listener classes reach the package-private fields and methods to forward events here.
 */
package com.norvaza.oms.gui.pricingupdate;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.product.HearingAidModelDialog2;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.pricingupdate.HearingAidModelUpdate;
import com.norvaza.oms.pricingupdate.PricingUpdate;
import com.norvaza.oms.pricingupdate.PricingUpdateItem;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

public class PricingUpdatePanel
extends ResultPanel {
    /**
     * Names for the two values of state; the methods below write them as the literals 0 and 1.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PENDING = 1;
    /**
     * Loaded once when the class loads and shared by every instance as the info link icon.
     */
    public static final ImageIcon infoIcon = OMSUtil.loadIcon("INFORMATION_ICON");
    private DocumentListener filterListener;
    private JPopupMenu popupMenu;
    private MainWindowActions controller;
    /**
     * Package-private so the listener classes in this package can read these fields.
     */
    PricingUpdateListTableModel updateTableModel;
    PricingUpdateChangesTableModel detailTableModel;
    TableRowSorter<PricingUpdateListTableModel> updateRowSorter;
    private TableRowSorter<PricingUpdateChangesTableModel> detailRowSorter;
    /**
     * buildPopupMenu checks this for null; the state 1 branch of handleSuccess does not, so it
     * must be set before a model edit result comes back.
     */
    PricingUpdate selectedUpdate;
    /**
     * 0 means list results simply refill the table. 1 is set only by openModelEditDialog and marks
     * the next List result as saved models. Showing, refresh, error and that branch all put it
     * back to 0.
     */
    private int state;
    private JLabel infoLabel;
    JButton applyButton;
    private JButton refreshButton;
    /**
     * Its label becomes REACTIVATE_BUTTON when the combo is at index 3, and toggleStatusAction
     * disables it as it sends a status change.
     */
    JButton deleteButton;
    private JLabel quickFindLabel;
    private JLabel statusLabel;
    private JPanel buttonPanel;
    private JPanel tablePanel;
    private JPanel detailPanel;
    private JScrollPane tableScrollPane;
    private JScrollPane detailScrollPane;
    JTable updateTable;
    private JTable detailTable;
    TableSearchFilter searchField;
    private JComboBox<String> statusComboBox;

    /**
     * Order matters. Widgets must exist before configureTables installs the real models. Those
     * models must exist before populateStatusCombo selects an index, because selecting fires the
     * combo's action listener, and onStatusComboChanged reads updateTableModel.
     */
    public PricingUpdatePanel(MainWindowActions controller, int statusIndex) {
        this.controller = controller;
        this.state = 0;
        this.initComponents();
        this.configureTables();
        this.populateStatusCombo(statusIndex);
        this.registerFilterListener();
        // On an update master the apply, delete and status controls stay hidden; buildPopupMenu
        // offers resend there instead.
        this.applyButton.setVisible(!this.settings.isUpdateMaster());
        this.deleteButton.setVisible(!this.settings.isUpdateMaster());
        this.statusLabel.setVisible(!this.settings.isUpdateMaster());
        this.statusComboBox.setVisible(!this.settings.isUpdateMaster());
    }

    @SuppressWarnings("unchecked")
	private void initComponents() {
        this.buttonPanel = new JPanel();
        this.applyButton = new JButton();
        this.deleteButton = new JButton();
        this.refreshButton = new JButton();
        this.tablePanel = new JPanel();
        this.tableScrollPane = new JScrollPane();
        this.updateTable = new DataGridTable();
        this.quickFindLabel = new JLabel();
        this.searchField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
        this.statusLabel = new JLabel();
        this.statusComboBox = new JComboBox<String>();
        // The tooltip text has its USER_GUIDE_URL_PRICING_UPDATES marker replaced by the value of
        // that same label key, and that value is also passed as the link target.
        this.infoLabel = new LinkLabel(infoIcon, new HtmlToolTip(this.labels.getString("APPLY_PRICING_UPDATE_INFO_LABEL").replace("USER_GUIDE_URL_PRICING_UPDATES", this.labels.getString("USER_GUIDE_URL_PRICING_UPDATES"))), GuiConstants.handCursor, this.labels.getString("USER_GUIDE_URL_PRICING_UPDATES"));
        this.detailPanel = new JPanel();
        this.detailScrollPane = new JScrollPane();
        this.detailTable = new DataGridTable();
        this.addComponentListener(new PricingUpdatePanelShownAdapter(this));
        this.setLayout(new GridBagLayout());
        // Each icon path comes from the labels bundle and must resolve on the class path; a null
        // URL from getResource makes the ImageIcon constructor throw.
        this.applyButton.setIcon(new ImageIcon(this.getClass().getResource(this.labels.getString("BUTTON_EDIT_ITEM_ICON"))));
        this.applyButton.setText(this.labels.getString("APPLY_UPDATE_BUTTON"));
        this.applyButton.setEnabled(false);
        this.applyButton.addActionListener(new PricingUpdateApplyActionListener(this));
        this.buttonPanel.add(this.applyButton);
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource(this.labels.getString("BUTTON_DELETE_ICON"))));
        this.deleteButton.setText(this.labels.getString("DELETE_UPDATES_BUTTON"));
        this.deleteButton.setEnabled(false);
        this.deleteButton.addActionListener(new PricingUpdateToggleStatusActionListener(this));
        this.buttonPanel.add(this.deleteButton);
        this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource(this.labels.getString("BUTTON_REFRESH_ICON"))));
        this.refreshButton.setText(this.labels.getString("REFRESH_BUTTON"));
        this.refreshButton.addActionListener(new PricingUpdateRefreshButtonActionListener(this));
        this.buttonPanel.add(this.refreshButton);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // The buttons sit in row 2, below the list and the detail.
        gridBagConstraints.gridheight = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 10, 5);
        this.add(this.buttonPanel, gridBagConstraints);
        this.tablePanel.setBorder(BorderFactory.createTitledBorder(this.labels.getString("PRICING_UPDATES_TITLE")));
        this.tablePanel.setPreferredSize(new Dimension(478, 250));
        this.tablePanel.setLayout(new GridBagLayout());
        // Four-by-four placeholder model; configureTables swaps in updateTableModel.
        this.updateTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // Dragging a column edge only resizes its right neighbour.
        this.updateTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        // Clearing fixed sizes lets the table size itself from its rows, which the scroll pane
        // needs in order to scroll.
        this.updateTable.setMinimumSize(null);
        this.updateTable.setPreferredSize(null);
        this.tableScrollPane.setViewportView(this.updateTable);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 5;
        // The scroll pane takes all space in the table panel.
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        this.tablePanel.add(this.tableScrollPane, gridBagConstraints2);
        this.quickFindLabel.setFont(GuiConstants.boldFont);
        this.quickFindLabel.setText(this.labels.getString("QUICK_FIND_LABEL"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(0, 5, 0, 0);
        this.tablePanel.add(this.quickFindLabel, gridBagConstraints3);
        ((AbstractDocument)this.searchField.getDocument()).setDocumentFilter(new InputValidatingFilter(0, this.labels.getString("ITEM_SEARCH_VALID_CHARS"), false));
        this.searchField.setFont(GuiConstants.plainFont);
        // Minimum, maximum and preferred are all 300 by 25, so GridBagLayout, which falls back to
        // the minimum size when space is short, keeps the field at one size.
        this.searchField.setMaximumSize(new Dimension(300, 25));
        this.searchField.setMinimumSize(new Dimension(300, 25));
        this.searchField.setPreferredSize(new Dimension(300, 25));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(10, 10, 10, 0);
        this.tablePanel.add(this.searchField, gridBagConstraints4);
        this.statusLabel.setFont(GuiConstants.boldFont);
        this.statusLabel.setText(this.labels.getString("PRICING_UPDATE_STATUS_LABEL"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(0, 20, 0, 0);
        this.tablePanel.add(this.statusLabel, gridBagConstraints5);
        this.statusComboBox.setFont(GuiConstants.plainFont);
        // Same fixed 300 by 25 as the search field.
        this.statusComboBox.setMaximumSize(new Dimension(300, 25));
        this.statusComboBox.setMinimumSize(new Dimension(300, 25));
        this.statusComboBox.setPreferredSize(new Dimension(300, 25));
        this.statusComboBox.addActionListener(new PricingUpdateStatusComboActionListener(this));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 3;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(10, 10, 10, 0);
        this.tablePanel.add(this.statusComboBox, gridBagConstraints6);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        // Column 4 holds the info link, which onStatusComboChanged shows only for status index 4.
        gridBagConstraints7.gridx = 4;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(0, 5, 0, 0);
        this.tablePanel.add(this.infoLabel, gridBagConstraints7);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        // Extra height is shared 0.2 to 0.6 with the detail panel in row 1: with 400 spare pixels
        // the list gains 100 and the detail 300, and the button row gains none.
        gridBagConstraints8.weighty = 0.2;
        gridBagConstraints8.insets = new Insets(10, 5, 10, 5);
        this.add(this.tablePanel, gridBagConstraints8);
        this.detailPanel.setBorder(BorderFactory.createTitledBorder(this.labels.getString("PRICING_UPDATE_DETAIL_TITLE")));
        this.detailPanel.setPreferredSize(new Dimension(826, 400));
        this.detailPanel.setLayout(new GridBagLayout());
        this.detailScrollPane.setMinimumSize(null);
        this.detailScrollPane.setPreferredSize(new Dimension(800, 150));
        // Placeholder model again; configureTables swaps in detailTableModel.
        this.detailTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        this.detailTable.setRowHeight(24);
        this.detailScrollPane.setViewportView(this.detailTable);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        this.detailPanel.add(this.detailScrollPane, gridBagConstraints9);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = GridBagConstraints.BOTH;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 0.6;
        gridBagConstraints10.insets = new Insets(0, 5, 10, 5);
        this.add(this.detailPanel, gridBagConstraints10);
    }

    /**
     * Installs the real models and sorters and hooks up the selection and mouse listeners. The
     * sort keys are set and applied before the sorter goes on the table, so the list first shows
     * column 0 in descending order.
     */
    private void configureTables() {
        // The loops over getSelectedRows see at most one row.
        this.updateTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Detail rows are for reading only; clicks there select nothing.
        this.detailTable.setRowSelectionAllowed(false);
        this.updateTableModel = new PricingUpdateListTableModel(this.labels);
        this.updateTable.setModel(this.updateTableModel);
        this.detailTableModel = new PricingUpdateChangesTableModel(this.labels);
        this.detailTable.setModel(this.detailTableModel);
        this.updateRowSorter = new TableRowSorter<PricingUpdateListTableModel>(this.updateTableModel);
        this.detailRowSorter = new TableRowSorter<PricingUpdateChangesTableModel>(this.detailTableModel);
        ArrayList<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.DESCENDING));
        this.updateRowSorter.setSortKeys(sortKeys);
        this.updateRowSorter.sort();
        this.updateTable.setRowSorter(this.updateRowSorter);
        this.detailTable.setRowSorter(this.detailRowSorter);
        this.updateTable.getSelectionModel().addListSelectionListener(new PricingUpdateSelectionListener(this));
        this.updateTable.addMouseListener(new PricingUpdateTableMouseAdapter(this));
        this.updateTable.setComponentPopupMenu(this.popupMenu);
    }

    /**
     * Builds one entry per element of PRICING_UPDATE_STATUS_COMBO_BOX_OPTIONS, with text from the
     * keys PRICING_UPDATE_STATUS_0 onward. With five options, the keys run from _0 to _4.
     * statusIndex must be -1 or below the option count, or setSelectedIndex throws
     * IllegalArgumentException.
     */
    private void populateStatusCombo(int statusIndex) {
        ArrayList<String> statusList = new ArrayList<String>();
        for (int i = 0; i < OMSConstants.PRICING_UPDATE_STATUS_COMBO_BOX_OPTIONS.length; ++i) {
            statusList.add(this.labels.getString("PRICING_UPDATE_STATUS_" + i));
        }
        DefaultComboBoxModel<String> comboModel = new DefaultComboBoxModel<String>(statusList.toArray(new String[0]));
        this.statusComboBox.setModel(comboModel);
        this.statusComboBox.setSelectedIndex(statusIndex);
    }

    /**
     * Every accepted edit of the quick find text reaches PricingUpdateSearchDocumentListener,
     * which holds this panel.
     */
    private void registerFilterListener() {
        this.filterListener = new PricingUpdateSearchDocumentListener(this);
        this.searchField.getDocument().addDocumentListener(this.filterListener);
        this.searchField.grabFocus();
    }

    /**
     * Same index rules as populateStatusCombo; the change fires the combo's action listener just
     * as a user pick would.
     */
    public void setStatusIndex(int statusIndex) {
        this.statusComboBox.setSelectedIndex(statusIndex);
    }

    /**
     * Each time the panel is shown, it drops any pending model edit state and reloads, passing
     * itself as the callback for the result.
     */
    void onComponentShown(ComponentEvent event) {
        this.state = 0;
        this.controller.loadPricingUpdates(this);
    }

    /**
     * Same reset and reload as onComponentShown, run from the refresh button.
     */
    void refreshAction(ActionEvent evt) {
        this.state = 0;
        this.controller.loadPricingUpdates(this);
    }

    void confirmApplyAction(ActionEvent evt) {
        // Only a result of 0, the first option, applies anything.
        int result = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), this.labels.getString("CONFIRM_ACTION_PROMPT"), this.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (result == JOptionPane.YES_OPTION) {
            // Under single selection this list holds at most one update; with no selection, an
            // empty list is still sent.
            ArrayList<PricingUpdate> appliedList = new ArrayList<PricingUpdate>();
            int[] appliedRows = this.updateTable.getSelectedRows();
            for (int i = 0; i < appliedRows.length; ++i) {
                // View rows go through the sorter to reach model rows. Without the conversion, a
                // sorted table would apply a different update than the one selected.
                appliedList.add((PricingUpdate)this.updateTableModel.getItemAt(this.updateRowSorter.convertRowIndexToModel(appliedRows[i])));
            }
            this.controller.applyPricingUpdates(appliedList, this);
        }
    }

    /**
     * The button is disabled before the request goes out; with no selection, an empty list is sent
     * with the target status.
     */
    final void toggleStatusAction(ActionEvent evt) {
        this.deleteButton.setEnabled(false);
        ArrayList<PricingUpdate> deletedList = new ArrayList<PricingUpdate>();
        int[] selectedRows = this.updateTable.getSelectedRows();
        for (int i = 0; i < selectedRows.length; ++i) {
            deletedList.add((PricingUpdate)this.updateTableModel.getItemAt(this.updateRowSorter.convertRowIndexToModel(selectedRows[i])));
        }
        // entries shown under status 3 go back to status 1, all others are moved to status 3
        int updatedStatusId = this.statusComboBox.getSelectedIndex() == 3 ? 1 : 3;
        this.controller.updatePricingUpdateStatus(deletedList, updatedStatusId, this);
    }

    /**
     * Sets state 1 first, so the next List that reaches handleSuccess is treated as the saved
     * models. Every updated item of the selected updates must be a HearingAidModelUpdate, or the
     * cast below throws ClassCastException.
     */
    final void openModelEditDialog(ActionEvent evt) {
        this.state = 1;
        ArrayList<PricingUpdate> detailList = new ArrayList<PricingUpdate>();
        ArrayList<HearingAidModel> updatedModelList = new ArrayList<HearingAidModel>();
        int[] selectedRows = this.updateTable.getSelectedRows();
        for (int i = 0; i < selectedRows.length; ++i) {
            detailList.add((PricingUpdate)this.updateTableModel.getItemAt(this.updateRowSorter.convertRowIndexToModel(selectedRows[i])));
        }
        for (PricingUpdate update : detailList) {
            for (Object item : update.getUpdatedItems()) {
                updatedModelList.add(((HearingAidModelUpdate)item).getModel());
            }
        }
        // The dialog gets the collected models and this panel; the window listener is added before
        // it is shown.
        HearingAidModelDialog2 saleableEditDialog = new HearingAidModelDialog2(GUIUtil.getOMSParentFrame(), true, this.controller, updatedModelList, true, this);
        saleableEditDialog.addWindowListenerToBringDialogToFront();
        saleableEditDialog.setVisible(true);
    }

    /**
     * The index becomes the table model's status filter. Index 3 relabels delete as reactivate,
     * matching toggleStatusAction, which sends status 1 from that view. Only index 4 shows the
     * info link.
     */
    final void onStatusComboChanged(ActionEvent evt) {
        this.updateTableModel.setStatusFilter(this.statusComboBox.getSelectedIndex());
        this.infoLabel.setVisible(this.statusComboBox.getSelectedIndex() == 4);
        this.deleteButton.setText(this.labels.getString(this.statusComboBox.getSelectedIndex() == 3 ? "REACTIVATE_BUTTON" : "DELETE_UPDATES_BUTTON"));
    }

    /**
     * isPopupTrigger is true on press on some platforms and on release on others, so callers need
     * to pass both kinds of event.
     */
    protected void showPopupOnTrigger(MouseEvent event) {
        if (event.isPopupTrigger()) {
            int rowNumber = this.updateTable.rowAtPoint(new Point(event.getX(), event.getY()));
            // With no row or one row selected, the clicked row becomes the selection; a larger
            // selection is left as it is.
            if (this.updateTable.getSelectedRowCount() <= 1) {
                this.updateTable.setRowSelectionInterval(rowNumber, rowNumber);
            }
            // The menu is rebuilt before each show, so its labels and enabled states follow the
            // current selection and buttons.
            this.buildPopupMenu();
            this.updateTable.getSelectionModel().setLeadSelectionIndex(rowNumber);
            this.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        }
    }

    protected void buildPopupMenu() {
        this.popupMenu = new JPopupMenu();
        if (!this.settings.isUpdateMaster()) {
            JMenuItem edit = new JMenuItem(this.labels.getString("APPLY_UPDATE_BUTTON"), OMSClient.loadIcon("EDIT_MENU_ICON"));
            edit.addActionListener(new PricingUpdateApplyActionListener(this));
            // Needs exactly one selected row and an enabled apply button, so the menu never offers
            // more than the button does.
            edit.setEnabled(this.updateTable.getSelectedRowCount() == 1 && this.applyButton.isEnabled());
            this.popupMenu.add(edit);
            // Reads reactivate when the selected update has status 3, the status
            // toggleStatusAction moves deleted entries to.
            JMenuItem delete = new JMenuItem(this.labels.getString(this.selectedUpdate != null && this.selectedUpdate.getStatusId() == 3 ? "REACTIVATE_BUTTON" : "DELETE_UPDATES_BUTTON"), OMSClient.loadIcon("BUTTON_TRASH_ICON"));
            delete.addActionListener(new PricingUpdateToggleStatusMenuActionListener(this));
            delete.setEnabled(this.updateTable.getSelectedRowCount() == 1 && this.deleteButton.isEnabled());
            this.popupMenu.add(delete);
        } else {
            JMenuItem edit = new JMenuItem(this.labels.getString("RESEND_UPDATE_LABEL"), OMSClient.loadIcon("EDIT_MENU_ICON"));
            edit.addActionListener(new PricingUpdateResendActionListener(this));
            // The && chain stops at a null selectedUpdate before isUSOnly is called. Resend is
            // enabled only for a single selected, US-only update whose first item is a
            // HearingAidModelUpdate.
            edit.setEnabled(this.updateTable.getSelectedRowCount() == 1 && this.selectedUpdate != null && this.selectedUpdate.isUSOnly() && this.selectedUpdate.getUpdatedItems().get(0) instanceof HearingAidModelUpdate);
            this.popupMenu.add(edit);
        }
    }

    /**
     * Removes, then adds, so the collection ends up holding this instance; where it is a Set,
     * adding an element equal to one already present would keep the old one. If no equal element
     * exists, remove changes nothing and the saleable is simply added.
     */
    private void replaceSaleable(Saleable saleable) {
        Collection<Saleable> saleableCollection = OMSClient.getGlobalSettings().getSaleableCollection(saleable.getItemType());
        saleableCollection.remove(saleable);
        saleableCollection.add(saleable);
    }

    /**
     * The state 1 check comes first, so a List is never loaded into the table while a model edit
     * is pending. Other Lists refill the table. A Set holds changed models to store before
     * reloading. Anything else, null included, just reloads.
     */
    @Override
    public void handleSuccess(Object value) {
        // a list received while the model edit dialog was open holds the saved models
        if (this.state == 1 && value != null && value instanceof List) {
            this.state = 0;
            // Each element must be a Saleable, or the assignment below throws ClassCastException.
            Iterator<Saleable> itr = ((List)value).iterator();
            while (itr.hasNext()) {
                Saleable saleable = itr.next();
                this.replaceSaleable(saleable);
            }
            ArrayList<PricingUpdateItem> itemList = new ArrayList<PricingUpdateItem>();
            // Works on a new list, so the clear below leaves the list returned by getUpdatedItems
            // untouched.
            itemList.addAll(this.selectedUpdate.getUpdatedItems());
            this.selectedUpdate.setItemUpdateID(0);
            // Only model updates get their prices refreshed. Each item takes the client and vendor
            // price that global settings now hold for its item id, read after the saved models
            // were stored above.
            if (!itemList.isEmpty() && itemList.get(0) instanceof HearingAidModelUpdate) {
                Iterator<PricingUpdateItem> updateItr = itemList.iterator();
                ArrayList<PricingUpdateItem> modifiedItemList = new ArrayList<PricingUpdateItem>();
                while (updateItr.hasNext()) {
                    HearingAidModelUpdate item = (HearingAidModelUpdate)updateItr.next();
                    HearingAidModel model = OMSClient.getGlobalSettings().getModel(item.getItemId());
                    item.setNewClientPrice(model.getClientPrice());
                    item.setNewVendorPrice(model.getVendorPrice());
                    modifiedItemList.add(item);
                }
                itemList.clear();
                itemList.addAll(modifiedItemList);
            }
            // Opens the release dialog with the adjusted items, the update's id and this panel.
            ReleasePricingUpdateDialog saleableEditDialog = new ReleasePricingUpdateDialog(GUIUtil.getOMSParentFrame(), true, this.controller, itemList, true, this.selectedUpdate.getUpdateId(), this);
            saleableEditDialog.addWindowListenerToBringDialogToFront();
            saleableEditDialog.setVisible(true);
        } else if (value instanceof List) {
            // The selection is cleared so that no old row stays selected once the rows change.
            this.updateTableModel.setItems((List)value);
            this.updateTable.getSelectionModel().clearSelection();
        } else if (value instanceof Set) {
            // A Set holds changed models: they are stored in global settings, then the list is
            // reloaded.
            Set modifiedModels = (Set)value;
            Iterator iterator = modifiedModels.iterator();
            while (iterator.hasNext()) {
                Saleable saleable = (Saleable)iterator.next();
                this.replaceSaleable(saleable);
            }
            this.controller.loadPricingUpdates(this);
        } else {
            this.controller.loadPricingUpdates(this);
        }
    }

    @Override
    public void handleError() {
        this.updateTable.getSelectionModel().clearSelection();
        this.state = 0;
        this.controller.loadPricingUpdates(this);
        this.refreshButton.setEnabled(true);
    }

}
