package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidStyle;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.editors.GenericItemComboEditor2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for editing the details of several hearing aid models at once.
 */
public class HearingAidModelDialog2 extends OMSDialog implements ResultCallback, PropertyChangeListener {

    private static final int DIALOG_WIDTH = 750;
    private static final int DIALOG_HEIGHT = 400;
    protected boolean initialRefresh = true;
    protected boolean skipValidation;
    protected ResultCallback callback;
    protected MainWindowActions service;
    protected List<HearingAidModel> models;
    protected JButton saveButton;
    protected JButton cancelButton;
    protected JMenuItem fillCatalogItem;
    protected JMenuItem fillPriceItem;
    protected JMenuItem fillStatusItem;
    protected JMenuItem fillStyleItem;
    protected JPopupMenu rowPopupMenu;
    protected JScrollPane scrollPane;
    protected HearingAidModelTableModel2 tableModel;
    protected RemovableRowTable table;
    protected TableRowSorter<HearingAidModelTableModel2> rowSorter;

    /**
     * Initialize the dialog box.
     * @param parent the parent frame
     * @param modal dialog is modal or not
     * @param service the data access service
     * @param models the list of hearing aid models to edit
     * @param skipValidation flag passed on to the save operation
     * @param callback handle result (save successful)
     */
    public HearingAidModelDialog2(Frame parent, boolean modal, MainWindowActions service,
            List<HearingAidModel> models, boolean skipValidation, ResultCallback callback) {
        super(parent, modal);
        this.service = service;
        this.models = models;
        this.skipValidation = skipValidation;
        this.callback = callback;
        initComponents();
        // The style editor needs the table's columns, so it runs after initComponents.
        setupStyleColumnEditor(table);
        // Pressing Enter in the dialog triggers save.
        getRootPane().setDefaultButton(saveButton);
        setTitle(guiLabels.getString("EDIT_HEARING_AID_MODEL_DETAILS_DIALOG_TITLE"));
        rowSorter = new TableRowSorter<HearingAidModelTableModel2>(tableModel);
        table.setRowSorter(rowSorter);
        List<RowSorter.SortKey> keyList = new ArrayList<RowSorter.SortKey>();
        // Rows start sorted ascending by column 1. From here on, view and model row indices can
        // differ.
        keyList.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        rowSorter.setSortKeys(keyList);
        rowSorter.sort();
        table.addPropertyChangeListener(this);
        // The first call runs with initialRefresh set, so save starts disabled. The next property
        // change enables it if any models are present.
        propertyChange(null);
    }

    /**
     * Initializes the dialog components using the MigLayout schema.
     */
    private void initComponents() {
        // Sets the layout and constraints (main body; button row)
        setLayout(new MigLayout("fill, insets dialog", "[grow, fill]", "[grow, fill]unrel[]"));
        // Context menu
        rowPopupMenu = new JPopupMenu();
        fillCatalogItem = new JMenuItem();
        fillPriceItem = new JMenuItem();
        fillStatusItem = new JMenuItem();
        fillStyleItem = new JMenuItem();
        fillCatalogItem.setText(guiLabels.getString("FILL_ROWS_CATALOG_NO_MENU_ITEM"));
        fillCatalogItem.addActionListener(new FillCatalogListener(this));
        rowPopupMenu.add(fillCatalogItem);
        fillPriceItem.setText(guiLabels.getString("FILL_ROWS_PRICING_MENU_ITEM"));
        fillPriceItem.addActionListener(new FillPriceListener(this));
        rowPopupMenu.add(fillPriceItem);
        fillStatusItem.setText(guiLabels.getString("FILL_ROWS_STATUS_MENU_ITEM"));
        fillStatusItem.addActionListener(new FillStatusListener(this));
        rowPopupMenu.add(fillStatusItem);
        fillStyleItem.setText(guiLabels.getString("FILL_ROWS_STYLE_MENU_ITEM"));
        fillStyleItem.addActionListener(new FillStyleListener(this));
        rowPopupMenu.add(fillStyleItem);
        // Fill in the main content - the table
        tableModel = new HearingAidModelTableModel2(guiLabels, models);
        table = new RemovableRowTable();

        table.setModel(tableModel);
        // The table model listener is added after setModel, so it is attached to the model the
        // table actually uses.
        table.getModel().addTableModelListener(new HearingAidModelDialog2TableChangeListener(this));
        table.addMouseListener(new CoverageMouseAdapter(this));

        // The popup menu runs the fill operations, which use the row that onTableMouse selects.
        table.setComponentPopupMenu(rowPopupMenu);

        scrollPane = new JScrollPane();
        scrollPane.setViewportView(table);
        add(scrollPane, "wrap");

        // Add the save/cancel buttons
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        saveButton.addActionListener(new HearingAidModelDialog2SaveListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new HearingAidModelDialog2CancelListener(this));

        // Add buttons to bottom panel
        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        // The fixed preferred size, 750 by 400, is set before pack and the dialog cannot be
        // resized, so this is the final size.
        setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        setResizable(false);
        pack();
    }

    /**
     * Populates the Hearing Aid Style combo box.
     * @param table
     *      Table containing the style column to be edited.
     */
    private void setupStyleColumnEditor(JTable table) {
        ArrayList<HearingAidStyle> styleList = new ArrayList<HearingAidStyle>();
        styleList.addAll(OMSClient.getGlobalSettings().getHearingAidStyles());
        // The styles are sorted first and the placeholder is inserted at index 0 afterwards, so
        // the placeholder always stays at the top.
        Collections.sort(styleList);
        HearingAidStyle pleaseSelectStyle = new HearingAidStyle();
        // Id -1 marks the "please select" entry as a placeholder rather than a real style.
        pleaseSelectStyle.setId(-1L);
        pleaseSelectStyle.setName(OMSClient.loadLabels().getString("PLEASE_SELECT_LABEL"));
        styleList.add(0, pleaseSelectStyle);
        GenericItemComboEditor2 comboEditor = new GenericItemComboEditor2(styleList.toArray());
        // Set the combo box editor on the style column
        table.getColumnModel().getColumn(2).setCellEditor(comboEditor);
    }

    /**
     * Fills the first selected row's catalog number value into every row
     * of the table. Handler for the popup menu's fill catalog number item;
     * does nothing if no row is selected.
     * 
     * @param evt
     *              The menu action event.
     */
    void fillCatalogNumbers(ActionEvent evt) {
        // This is the lowest selected view row. A value of -1 means no selection, and then nothing
        // changes.
        int singleSelectedRow = table.getSelectionModel().getMinSelectionIndex();
        if (singleSelectedRow >= 0) {
            // The view row is converted to a model row because the sorter reorders rows.
            int modelIndex = rowSorter.convertRowIndexToModel(singleSelectedRow);
            // Column 3 holds the catalog number as a String.
            String catalogValue = (String) tableModel.getValueAt(modelIndex, 3);
            int rows = rowSorter.getViewRowCount();
            for (int i = 0; i < rows; i++) {
                // Rows are written by index 0 to the view row count, and the same value goes into
                // every row.
                tableModel.setValueAt(catalogValue, i, 3);
            }
        }
    }

    /**
     * Fills the first selected row's pricing value into every row of the
     * table. Handler for the popup menu's fill pricing item; does nothing
     * if no row is selected.
     * 
     * @param evt
     *              The menu action event.
     */
    final void fillPrices(ActionEvent evt) {
        int singleSelectedRow = table.getSelectionModel().getMinSelectionIndex();
        if (singleSelectedRow >= 0) {
            int modelIndex = rowSorter.convertRowIndexToModel(singleSelectedRow);
            // Column 4 holds the price as a BigDecimal. A null price is copied as null.
            BigDecimal price = (BigDecimal) tableModel.getValueAt(modelIndex, 4);
            int rows = rowSorter.getViewRowCount();
            for (int i = 0; i < rows; i++) {
                tableModel.setValueAt(price, i, 4);
            }
        }
    }

    /**
     * Fills the first selected row's hearing aid model status value
     * into every row of the table. Handler for the popup menu's fill status
     * item; does nothing if no row is selected.
     * 
     * @param evt
     *              The menu action event.
     */
    final void fillStatuses(ActionEvent evt) {
        int singleSelectedRow = table.getSelectionModel().getMinSelectionIndex();
        if (singleSelectedRow >= 0) {
            int modelIndex = rowSorter.convertRowIndexToModel(singleSelectedRow);
            // Column 5 holds the status as a Boolean.
            Boolean status = (Boolean) tableModel.getValueAt(modelIndex, 5);
            int rows = rowSorter.getViewRowCount();
            for (int i = 0; i < rows; i++) {
                tableModel.setValueAt(status, i, 5);
            }
        }
    }

    /**
     * Fills the first selected row's hearing aid model style
     * into every row of the table. Handler for the popup menu's fill style
     * item; does nothing if no row is selected.
     * 
     * @param evt
     *              The menu action event.
     */
    final void fillStyles(ActionEvent evt) {
        int singleSelectedRow = table.getSelectionModel().getMinSelectionIndex();
        if (singleSelectedRow >= 0) {
            int modelIndex = rowSorter.convertRowIndexToModel(singleSelectedRow);
            // Column 2 holds the HearingAidStyle, which may be the placeholder with id -1.
            HearingAidStyle style = (HearingAidStyle) tableModel.getValueAt(modelIndex, 2);
            int rows = rowSorter.getViewRowCount();
            for (int i = 0; i < rows; i++) {
                tableModel.setValueAt(style, i, 2);
            }
        }
    }

    /**
     * Handle a right-click popup menu request.
     * @param event the mouse event
     */
    void onTableMouse(MouseEvent event) {
        // rowAtPoint returns -1 below the last row, so a click there clears the selection and the
        // fill operations then do nothing.
        int row = table.rowAtPoint(new Point(event.getX(), event.getY()));
        if (row >= 0 && row < table.getRowCount()) {
            table.setRowSelectionInterval(row, row);
        } else {
            table.clearSelection();
        }

        // The row under the pointer is selected first, so a fill from the popup copies from the
        // row that was right-clicked.
        if (event.isPopupTrigger()) {
            // Set selected item for per-row ops
            table.getSelectionModel().setLeadSelectionIndex(row);
            // Show the popup for the fill ops
            rowPopupMenu.show(event.getComponent(), event.getX(), event.getY());
        }
    }

    /**
     * Handler to save the edited hearing aid models.
     * @param event The save button press event.
     */
    final void onSave(ActionEvent event) {
        saveButton.setEnabled(false);
        List<Saleable> modelList = new ArrayList<Saleable>();
        // Every model row is sent, whether or not it was edited.
        for (Object model : tableModel.getModelList()) {
            modelList.add((Saleable) model);
        }
        // skipValidation is passed through unchanged from the constructor.
        service.saveSaleables(modelList, true, skipValidation, false, this);
    }

    /**
     * Cancels the edit and closes the dialog.
     * @param event The cancel button press event.
     */
    final void onCancel(ActionEvent event) {
        closeDialog((WindowEvent) null);
    }

    /**
     * Close the dialog.
     * @param event The window event.
     */
    private void closeDialog(WindowEvent event) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Update the save button state when a table property changes.
     * @param event the property change event
     */
    public void propertyChange(PropertyChangeEvent event) {
        // Save stays disabled on the first call and whenever the table holds no models.
        saveButton.setEnabled(tableModel.getModelList().size() > 0 && !initialRefresh);
        initialRefresh = false;
    }

    /**
     * Reset the panel state after a save error.
     */
    public void handleError() {
        saveButton.setEnabled(true);
    }

    /**
     * Notify the parent when saving has finished, and close the
     * dialog.
     * @param result the overall result of the operation
     */
    public void handleSuccess(Object result) {
        // The parent is notified before the dialog closes, which is the reverse of the order in
        // TripPricingEditDialog.
        callback.handleSuccess(result);
        closeDialog((WindowEvent) null);
    }

}
