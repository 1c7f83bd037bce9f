package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.product.AidOrderTableModel;
import com.norvaza.oms.gui.common.AidTableModel;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.StockAidOrderTransferHandler;
import com.norvaza.oms.gui.common.StockAidTransferHandler;
import com.norvaza.oms.gui.common.comparator.DateComparator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Dialog for choosing the stock aids, client aid orders and repair orders that go on a
 * manufacturer bill for a trip. Items move between the three source tables and the bill table by
 * drop, double click or delete. The bill object itself is changed only by save.
 */
public class AidSelectionDialog extends OMSDialog implements ResultCallback, DropTargetListener, PropertyChangeListener {
    /** Service used to manage data. */
    protected MainWindowActions dataService;
    /** The currently selected bill. */
    protected ManufacturerBill bill;
    /** List of the items on the bill. */
    protected Collection billItems;
    /** Invoice amounts map. */
    protected Map invoiceAmounts;
    /** Order prices map. */
    protected Map orderPrices;
    /** Parent panel to communicate status to. */
    protected ResultPanel parentPanel;
    /** Model used for mfr stock items. */
    protected AidOrderTableModel stockModel;
    /** Model used for unbilled client aids. */
    protected AidOrderTableModel aidOrderModel;
    /** Model used for unbilled repair orders. */
    protected AidOrderTableModel repairModel;
    /** Model used for selected bill items. */
    protected AidTableModel billModel;
    /** Stock table sorter. */
    protected TableRowSorter<AidOrderTableModel> stockSorter;
    /** Aid order table sorter. */
    protected TableRowSorter<AidOrderTableModel> aidOrderSorter;
    /** Repair order table sorter. */
    protected TableRowSorter<AidOrderTableModel> repairSorter;
    /** Bill table sorter. */
    protected TableRowSorter<AidTableModel> billSorter;
    /** Number of times the items have been loaded. */
    protected long loadCount;
    /** List of stock items to add to the bill. */
    protected List<StockAid> stockAids;
    /** List of aid order items to add to the bill. */
    protected List<NewAidOrder> newAidOrders;
    /** List of repair order items for the trip to add to the bill. */
    protected List<RepairOrder> repairOrders;
    /** Trip the bill is attached to. */
    protected Trip trip;
    private JButton saveButton;
    private JButton cancelButton;
    private JPanel selectedPanel;
    private JPanel stockPanel;
    private JPanel mainPanel;
    private JPanel clientPanel;
    private JPanel repairPanel;
    private JScrollPane billScroll;
    private JScrollPane stockScroll;
    private JScrollPane clientScroll;
    private JScrollPane repairScroll;
    private JTabbedPane tabs;
    private JTable stockTable;
    private JTable clientTable;
    private JTable repairTable;
    /** Table containing items selected for the bill. */
    JTable billTable;
    private ResultPanel buttonPanel;

    /**
     * Creates a new AidSelectionDialog dialog.
     * @param parent the parent frame for the dialog
     * @param modal true if dialog is to be modal
     * @param service the data service to use for retrieving data
     * @param guiLabels the resource bundle of GUI labels
     * @param t the trip the bill is assigned to
     * @param b the bill to select items for
     * @param parentPanel the parent panel to communicate status to
     */
    public AidSelectionDialog(Frame parent, boolean modal, MainWindowActions service,
                              ResourceBundle guiLabels, Trip t, ManufacturerBill b,
                              ResultPanel parentPanel) {
        super(parent, modal);
        this.dataService = service;
        this.bill = b;
        this.trip = t;
        loadCount = 0;
        invoiceAmounts = new HashMap();
        orderPrices = new HashMap();
        this.parentPanel = parentPanel;
        stockAids = new ArrayList();
        newAidOrders = new ArrayList();
        repairOrders = new ArrayList();
        // Must run before the models are set below, because it creates the table fields those
        // calls use.
        initComponents();
        stockModel = new AidOrderTableModel(guiLabels, true);
        aidOrderModel = new AidOrderTableModel(guiLabels, false);
        repairModel = new AidOrderTableModel(guiLabels, false);
        stockTable.setModel(stockModel);
        stockTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        clientTable.setModel(aidOrderModel);
        clientTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        repairTable.setModel(repairModel);
        repairTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Zero min and max width hides a column without removing it from the model, so its data
        // stays available. These indices must match the column layout of AidOrderTableModel.
        stockTable.getColumnModel().getColumn(4).setMinWidth(0);
        stockTable.getColumnModel().getColumn(4).setMaxWidth(0);
        clientTable.getColumnModel().getColumn(1).setMinWidth(0);
        clientTable.getColumnModel().getColumn(1).setMaxWidth(0);
        clientTable.getColumnModel().getColumn(6).setMinWidth(0);
        clientTable.getColumnModel().getColumn(6).setMaxWidth(0);
        clientTable.getColumnModel().getColumn(7).setMinWidth(0);
        clientTable.getColumnModel().getColumn(7).setMaxWidth(0);
        repairTable.getColumnModel().getColumn(1).setMinWidth(0);
        repairTable.getColumnModel().getColumn(1).setMaxWidth(0);
        repairTable.getColumnModel().getColumn(6).setMinWidth(0);
        repairTable.getColumnModel().getColumn(6).setMaxWidth(0);
        repairTable.getColumnModel().getColumn(7).setMinWidth(0);
        repairTable.getColumnModel().getColumn(7).setMaxWidth(0);
        // Column 0 uses DateComparator on every source table, so it sorts by date rather than as
        // text.
        stockSorter = new TableRowSorter(stockModel);
        stockSorter.setComparator(0, new DateComparator());
        stockTable.setRowSorter(stockSorter);
        aidOrderSorter = new TableRowSorter(aidOrderModel);
        aidOrderSorter.setComparator(0, new DateComparator());
        clientTable.setRowSorter(aidOrderSorter);
        repairSorter = new TableRowSorter(repairModel);
        repairSorter.setComparator(0, new DateComparator());
        repairTable.setRowSorter(repairSorter);
        // Sort stock in ascending order by the first four columns.
        List sortKeys = new ArrayList();
        // The sort keys apply in order: column 0 first, and each later column only breaks ties.
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
        stockSorter.setSortKeys(sortKeys);
        stockSorter.sort();
        // Sort aid orders in ascending order by columns 0, 2 and 3.
        List aidOrderSortKeys = new ArrayList();
        aidOrderSortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        aidOrderSortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
        aidOrderSortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
        aidOrderSorter.setSortKeys(aidOrderSortKeys);
        aidOrderSorter.sort();
        // Sort repair orders in ascending order by columns 0, 2 and 3.
        List repairSortKeys = new ArrayList();
        repairSortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        repairSortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
        repairSortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
        repairSorter.setSortKeys(repairSortKeys);
        repairSorter.sort();
        billModel = new AidTableModel(guiLabels, null, null);
        billSorter = new TableRowSorter(billModel);
        billTable.setModel(billModel);
        billModel.addPropertyChangeListener(this);
        // Bill table allows single selection and shows no header
        billTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        billTable.setRowSorter(billSorter);
        // With the header removed, the bill table cannot be re-sorted by clicking.
        billTable.setTableHeader(null);
        billTable.addKeyListener(new DeleteKeyListener(this));
        // Configure drag and drop
        configureTransferHandlers();
        // Add listeners to work with moving items around
        stockTable.addMouseListener(new StockTableDoubleClickAdapter(this));
        clientTable.addMouseListener(new ClientTableDoubleClickAdapter(this));
        repairTable.addMouseListener(new RepairTableDoubleClickAdapter(this));
        // Enter triggers Save only while the button is enabled.
        getRootPane().setDefaultButton(saveButton);
        pack();
        // The bill table is empty at this point, so Save starts disabled until items are seeded or
        // added.
        updateSaveButton();
    }

    /**
     * Configures drag and drop between the tables.
     */
    private void configureTransferHandlers() {
        stockTable.setDragEnabled(true);
        stockTable.setTransferHandler(new StockAidTransferHandler(stockTable, false));
        stockTable.setDropMode(DropMode.ON_OR_INSERT);
        clientTable.setDragEnabled(true);
        clientTable.setTransferHandler(new StockAidOrderTransferHandler(clientTable));
        clientTable.setDropMode(DropMode.ON_OR_INSERT);
        repairTable.setDragEnabled(true);
        repairTable.setTransferHandler(new StockAidOrderTransferHandler(repairTable));
        repairTable.setDropMode(DropMode.ON_OR_INSERT);
        billTable.setDragEnabled(true);
        billTable.setFillsViewportHeight(true);
        billTable.setTransferHandler(new StockAidOrderTransferHandler(billTable));
        billTable.setDropMode(DropMode.ON_OR_INSERT);
    }

    /**
     * Moves all selected items into the bill items table.
     * @param dtde the drop event
     */
    public void drop(DropTargetDropEvent dtde) {
        // The selection from all three tables is gathered into an array before any row is removed,
        // because removing rows would shift the selected indices. The transferred data in the
        // event is not read.
        Object[] items = selectedItems().toArray();
        for (int i = 0; i < items.length; i++) {
            ((AidTableModel)billTable.getModel()).addItem(items[i]);
            // Each item goes back only to the model matching its type. An item of any other type
            // is added to the bill but not removed from any source.
            if (items[i] instanceof StockAid) {
                stockModel.removeRow(items[i]);
            } else if (items[i] instanceof NewAidOrder) {
                aidOrderModel.removeRow(items[i]);
            } else if (items[i] instanceof RepairOrder) {
                repairModel.removeRow(items[i]);
            }
        }
        updateSaveButton();
    }

    /**
     * No feedback is given while dragging; only drop acts.
     */
    public void dragEnter(DropTargetDragEvent dtde) {
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void dragOver(DropTargetDragEvent dtde) {
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    /**
     * Saves selected stock items and client aids to the bill.
     */
    private void saveSelection() {
        // The bill contents are rebuilt from the bill table as it stands. An empty table leaves
        // the bill with empty stock and aid order lists.
        billItems = new ArrayList();
        if (billTable.getModel().getRowCount() > 0) {
            Object[] rows = ((AidTableModel)billTable.getModel()).getRows();
            // Iterate over rows and add each item to the added list
            for (int i = 0; i < rows.length; i++) {
                Object item = rows[i];
                billItems.add(item);
            }
        }
        // Empty bill items.
        if (bill.getStockAids() != null) {
            bill.getStockAids().clear();
        }
        if (bill.getAidOrders() != null) {
            bill.getAidOrders().clear();
        }
        // Create separate lists.
        List stockList = new ArrayList();
        List aidOrderList = new ArrayList();
        Object[] items = billItems.toArray();
        for (int i = 0; i < items.length; i++) {
            // Only StockAid and AidOrder rows reach the bill; a row of any other type is dropped
            // on save.
            if (items[i] instanceof StockAid) {
                stockList.add(((StockAid)items[i]));
            } else if (items[i] instanceof AidOrder) {
                aidOrderList.add(((AidOrder)items[i]));
            }
        }
        // Update bill
        bill.setStockAids(stockList);
        bill.setAidOrders(aidOrderList);
    }

    /**
     * Returns currently selected items from the stock, client aid and repair order tables.
     * @return a collection with currently selected items.
     */
    private Collection selectedItems() {
        // Selection could be: aid order, stock aid, repair order
        Collection selected = new ArrayList();
        // Selections from all three tables are combined, stock first, then client aids, then
        // repairs.
        int[] stockRows = stockTable.getSelectedRows();
        int[] aidOrderRows = clientTable.getSelectedRows();
        int[] repairRows = repairTable.getSelectedRows();
        // Add selected items from stock table
        for (int i = 0; i < stockRows.length; i++) {
            // View indices must be converted to model indices because the sorters reorder the
            // rows.
            int convertRowIndexToModel = stockSorter.convertRowIndexToModel(stockRows[i]);
            selected.add(stockModel.getRow(convertRowIndexToModel));
        }
        // Add selected items from client aids table
        for (int i = 0; i < aidOrderRows.length; i++) {
            int convertRowIndexToModel = aidOrderSorter.convertRowIndexToModel(aidOrderRows[i]);
            selected.add(aidOrderModel.getRow(convertRowIndexToModel));
        }
        // Add selected items from repair orders table
        for (int i = 0; i < repairRows.length; i++) {
            int convertRowIndexToModel = repairSorter.convertRowIndexToModel(repairRows[i]);
            selected.add(repairModel.getRow(convertRowIndexToModel));
        }
        return selected;
    }

    /**
     * Returns the item in focus.
     * @return the currently in focus item
     */
    private Object getFocusedItem() {
        // If several tables have a selection, the later check wins: repair over client over stock.
        // Returns null when no table has a selection.
        Object focused = null;
        int stockRow = stockTable.getSelectedRow();
        int aidOrderRow = clientTable.getSelectedRow();
        int repairRow = repairTable.getSelectedRow();
        if (stockRow >= 0) {
            // The view row is converted to a model row because the table is sorted.
            int convertRowIndexToModel = stockSorter.convertRowIndexToModel(stockRow);
            focused = stockModel.getRow(convertRowIndexToModel);
        }
        if (aidOrderRow >= 0) {
            int convertRowIndexToModel = aidOrderSorter.convertRowIndexToModel(aidOrderRow);
            focused = aidOrderModel.getRow(convertRowIndexToModel);
        }
        if (repairRow >= 0) {
            int convertRowIndexToModel = repairSorter.convertRowIndexToModel(repairRow);
            focused = repairModel.getRow(convertRowIndexToModel);
        }
        return focused;
    }

    /**
     * Updates source and destination tables as required. Moves the item back into
     * the table matching its type and optionally removes it from the source table.
     * @param source the row table to delete the item from
     * @param item the item to be moved
     * @param updateSource true if source table should be updated
     */
    final void moveItem(JTable source, Object item, boolean updateSource) {
        // Copy item to correct table using item type
        if (item instanceof StockAid) {
            AidOrderTableModel model = (AidOrderTableModel)stockTable.getModel();
            model.addRow(item);
        } else if (item instanceof NewAidOrder) {
            AidOrderTableModel model = (AidOrderTableModel)clientTable.getModel();
            model.addRow(item);
        } else if (item instanceof RepairOrder) {
            AidOrderTableModel model = (AidOrderTableModel)repairTable.getModel();
            model.addRow(item);
        }
        // Remove item from source table as required.
        if (updateSource && source != null) {
            AidTableModel srcModel = (AidTableModel)source.getModel();
            srcModel.removeItem(item);
        }
        updateSaveButton();
    }

    /**
     * Moves focused item to the bill items table.
     */
    void moveFocusedItem(MouseEvent evt) {
        evt.getPoint();
        // Moving only focused item
        Object focused = getFocusedItem();
        // Add to item to bill
        ((AidTableModel)billTable.getModel()).addItem(focused);
        // Remove item from and update source model
        if (focused instanceof StockAid) {
            stockModel.removeRow(focused);
        } else if (focused instanceof NewAidOrder) {
            aidOrderModel.removeRow(focused);
        } else if (focused instanceof RepairOrder) {
            repairModel.removeRow(focused);
        }
        updateSaveButton();
    }

    /**
     * Callback handler for success storing or retrieving from the data service.<br>
     * @param o the result of a successful data service call
     */
    public void handleSuccess(Object o) {
        // One callback serves all three loads, so the element type of the returned list decides
        // which source list it feeds. Every list result counts toward loadCount, even an empty
        // one.
        if (o instanceof List) {
            // Count loads so that bill items are only added on the first one
            loadCount++;
            // Record items in separate collections
            if (((List)o).size() > 0 && ((List)o).get(0) instanceof NewAidOrder) {
                // Repopulate new order list.
                newAidOrders.clear();
                orderPrices.clear();
            }
            Object[] items = ((List)o).toArray();
            for (int i = 0; i < items.length; i++) {
                if (items[i] instanceof StockAid) {
                    StockAid ma = ((StockAid)items[i]);
                    // Make sure the stock item does not belong to a bill and has not
                    // been cleared.
                    if (ma.getBillId() == null && !ma.isCleared() && !stockAids.contains(ma)) {
                        // Track mfr stock items and their invoice amounts
                        stockAids.add(ma);
                        invoiceAmounts.put(ma.getId(), ma.getMfrInvoiceAmount());
                    }
                } else if (items[i] instanceof NewAidOrder) {
                    NewAidOrder aidOrder = (NewAidOrder)items[i];
                    // Duplicates are found with equals, so a reloaded order that equals one
                    // already held is skipped and its price entry is left as it was.
                    if (!newAidOrders.contains(aidOrder)) {
                        newAidOrders.add(aidOrder);
                        orderPrices.put(aidOrder.getOrderId(), aidOrder.getVendorPrice());
                    }
                } else if (items[i] instanceof RepairOrder) {
                    RepairOrder ro = (RepairOrder)items[i];
                    if (!repairOrders.contains(ro)) {
                        repairOrders.add(ro);
                    }
                }
            }
            // Add selected aids
            if (bill != null && loadCount == 1) {
                // Clear bill items
                ((AidTableModel)billTable.getModel()).clearItems();
                if (bill.getStockAids() != null && bill.getStockAids().size() > 0) {
                    for (StockAid ma : (List<StockAid>)(List)bill.getStockAids()) {
                        // Only adding if not present
                        if (!((AidTableModel)billTable.getModel()).containsItem(ma)) {
                            ((AidTableModel)billTable.getModel()).addItem(ma);
                        }
                    }
                }
                // Handle aid orders.
                if (bill.getAidOrders() != null && bill.getAidOrders().size() > 0) {
                    for (AidOrder ao : (List<AidOrder>)(List)bill.getAidOrders()) {
                        // Only add if not present
                        if (!((AidTableModel)billTable.getModel()).containsItem(ao)) {
                            ((AidTableModel)billTable.getModel()).addItem(ao);
                        }
                    }
                }
            }
            // Remove previously selected items.
            Collection currentItems = new ArrayList();
            if (((AidTableModel)billTable.getModel()).getRowCount() > 0) {
                Object[] rows = ((AidTableModel)billTable.getModel()).getRows();
                // Iterate over rows and add each item to the added list
                for (int i = 0; i < rows.length; i++) {
                    currentItems.add(rows[i]);
                }
            }
            if (currentItems != null) {
                // Remove stock aids.
                for (Iterator iter = stockAids.iterator(); iter.hasNext();) {
                    Object dialogObj = iter.next();
                    for (Object object : currentItems) {
                        if (object instanceof StockAid) {
                            if (object.equals(dialogObj)) {
                                iter.remove();
                            }
                        }
                    }
                }
                // Remove new aid orders.
                for (Iterator iter = newAidOrders.iterator(); iter.hasNext();) {
                    Object dialogObj = iter.next();
                    for (Object object : currentItems) {
                        if (object instanceof NewAidOrder) {
                            if (((NewAidOrder)dialogObj).getOrderId() == ((NewAidOrder)object).getOrderId()) {
                                iter.remove();
                            }
                        }
                    }
                }
                // Remove repair aids.
                for (Iterator iter = repairOrders.iterator(); iter.hasNext();) {
                    Object dialogObj = iter.next();
                    for (Object object : currentItems) {
                        if (object instanceof RepairOrder) {
                            if (((RepairOrder)dialogObj).getOrderId() == ((RepairOrder)object).getOrderId()) {
                                iter.remove();
                            }
                        }
                    }
                }
            }
            // The three source models are replaced wholesale with the filtered lists on every list
            // result.
            stockModel.setRows(stockAids);
            aidOrderModel.setRows(newAidOrders);
            repairModel.setRows(repairOrders);
        }
        updateSaveButton();
    }

    public void handleError() {
    }

    /**
     * Requests repair order aids that are unassigned to a bill.
     */
    private void loadRepairOrders() {
        // Repair orders are requested by the trip's item id and the bill's vendor id. Both trip
        // and bill must be non-null, and the result arrives in handleSuccess.
        dataService.getRepairOrders(trip.getItemId(), bill.getVendorId(), this);
    }

    /**
     * Requests manufacturer stock aids that are unassigned to a bill.
     */
    private void loadStockAids() {
        // Stock aids are requested by the same trip and vendor keys. The stock filtering happens
        // in handleSuccess, not here.
        dataService.getStockAids(trip.getItemId(), bill.getVendorId(), this);
    }

    /**
     * Requests new aid orders that are unassigned to a bill.
     */
    private void loadClientAids() {
        // Client aids are requested by the same trip and vendor keys, and the result replaces the
        // client list in handleSuccess.
        dataService.getClientAids(trip.getItemId(), bill.getVendorId(), this);
    }

    /**
     * Updates the enable state of the control buttons.
     */
    private void updateSaveButton() {
        // Save is enabled exactly when the bill table has at least one row.
        boolean hasItems = billTable.getModel().getRowCount() > 0;
        saveButton.setEnabled(hasItems);
    }

    /**
     * Moves an item deleted from the bill back into its source table.
     *
     * @param evt bound property change event
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // The bill model, which this dialog listens to, fires "deleteButton" with the removed item
        // as the new value. That item goes back to the source table for its type.
        if (evt.getPropertyName().equals("deleteButton")) {
            moveItem(null, evt.getNewValue(), false);
            updateSaveButton();
        }
    }
    /**
     * Initializes the GUI components.
     */
    private void initComponents() {
        buttonPanel = new ResultPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        mainPanel = new JPanel();
        selectedPanel = new JPanel();
        billScroll = new JScrollPane();
        billTable = new RemovableRowTable();
        tabs = new JTabbedPane();
        clientPanel = new JPanel();
        clientScroll = new JScrollPane();
        clientTable = new DataGridTable();
        repairPanel = new JPanel();
        repairScroll = new JScrollPane();
        repairTable = new DataGridTable();
        stockPanel = new JPanel();
        stockScroll = new JScrollPane();
        stockTable = new DataGridTable();
        // Bundle used to access GUI labels
        final ResourceBundle guiLabels = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        setTitle(guiLabels.getString("SELECT_AIDS_PROMPT"));
        setMinimumSize(new Dimension(715, 687));
        setPreferredSize(new Dimension(715, 707));
        addWindowListener(new WindowClosingAdapter(this));
        getContentPane().setLayout(new GridBagLayout());
        buttonPanel.setMinimumSize(new Dimension(700, 42));
        buttonPanel.setPreferredSize(new Dimension(700, 42));
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new ActionEventForwarder(this));
        buttonPanel.add(saveButton);
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new AidSelectionCancelListener(this));
        buttonPanel.add(cancelButton);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(10, 0, 10, 0);
        getContentPane().add(buttonPanel, gridBagConstraints1);
        mainPanel.setPreferredSize(new Dimension(500, 600));
        mainPanel.setLayout(new GridBagLayout());
        selectedPanel.setBorder(BorderFactory.createTitledBorder(null, guiLabels.getString("SELECTED_ITEMS_BILL_PANEL_TITLE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, GuiConstants.plainFont));
        selectedPanel.setMinimumSize(new Dimension(700, 250));
        selectedPanel.setPreferredSize(new Dimension(700, 250));
        selectedPanel.setLayout(new GridBagLayout());
        // This placeholder model is replaced in the constructor by billModel; the same holds for
        // the three source tables below.
        billTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        billTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        billTable.setMaximumSize(null);
        billTable.setMinimumSize(null);
        billTable.setPreferredSize(null);
        billTable.addPropertyChangeListener(new PropertyChangeForwarder(this));
        billScroll.setViewportView(billTable);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 0.5;
        gridBagConstraints6.weighty = 0.5;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        selectedPanel.add(billScroll, gridBagConstraints6);
        billScroll.getAccessibleContext().setAccessibleName("");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.insets = new Insets(10, 5, 10, 10);
        mainPanel.add(selectedPanel, gridBagConstraints3);
        // Integer.MAX_VALUE in both dimensions places no upper limit on the tab pane's size.
        tabs.setMaximumSize(new Dimension(2147483647, 2147483647));
        tabs.setMinimumSize(new Dimension(700, 250));
        tabs.setPreferredSize(new Dimension(700, 400));
        clientPanel.setBorder(BorderFactory.createTitledBorder(""));
        clientPanel.setMinimumSize(new Dimension(700, 400));
        clientPanel.setPreferredSize(new Dimension(700, 400));
        clientPanel.addComponentListener(new ShownLayoutAdapter(this));
        clientPanel.setLayout(new BorderLayout());
        clientTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        clientTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        clientTable.setMaximumSize(null);
        clientTable.setMinimumSize(null);
        clientTable.setPreferredSize(null);
        clientTable.addMouseListener(new TableMousePressListener(this));
        clientScroll.setViewportView(clientTable);
        clientPanel.add(clientScroll, BorderLayout.CENTER);
        tabs.addTab(guiLabels.getString("CLIENT_AIDS_PANEL_TITLE"), clientPanel);
        repairPanel.setBorder(BorderFactory.createTitledBorder(""));
        repairPanel.setMinimumSize(new Dimension(700, 325));
        repairPanel.setPreferredSize(new Dimension(700, 325));
        repairPanel.addComponentListener(new ComponentShownListener(this));
        repairPanel.setLayout(new BorderLayout());
        repairTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        repairTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        repairTable.setMaximumSize(null);
        repairTable.setMinimumSize(null);
        repairTable.setPreferredSize(null);
        repairTable.addMouseListener(new RepairTablePressAdapter(this));
        repairScroll.setViewportView(repairTable);
        repairPanel.add(repairScroll, BorderLayout.CENTER);
        tabs.addTab(guiLabels.getString("REPAIR_ORDERS_PANEL_TITLE"), repairPanel);
        stockPanel.setBorder(BorderFactory.createTitledBorder(""));
        stockPanel.setMinimumSize(new Dimension(700, 325));
        stockPanel.setPreferredSize(new Dimension(700, 325));
        stockPanel.addComponentListener(new ShownRefreshAdapter(this));
        stockPanel.setLayout(new BorderLayout());
        stockTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        stockTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        stockTable.setMaximumSize(null);
        stockTable.setMinimumSize(null);
        stockTable.setPreferredSize(null);
        stockTable.addMouseListener(new PressSelectAdapter(this));
        stockScroll.setViewportView(stockTable);
        stockPanel.add(stockScroll, BorderLayout.CENTER);
        tabs.addTab(guiLabels.getString("STOCK_ITEMS_PANEL_TITLE"), stockPanel);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(0, 5, 0, 5);
        mainPanel.add(tabs, gridBagConstraints4);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.gridheight = 2;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 0.8;
        gridBagConstraints5.weighty = 1.0;
        getContentPane().add(mainPanel, gridBagConstraints5);
    }

    /**
     * Cancel closes without calling saveSelection, so the bill keeps the lists it had when the
     * dialog opened.
     */
    void cancel(ActionEvent evt) {
        close(null);
    }

    /**
     * Both cancel and save end here. The parent frame is re-enabled and given focus before the
     * dialog is hidden and disposed.
     */
    void close(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * The selection is written to the bill before the dialog closes.
     */
    void save(ActionEvent evt) {
        saveSelection();
        close(null);
    }

    /**
     * Leaves only the client table's selection, so getFocusedItem and selectedItems take items
     * from that one table.
     */
    void clearStockAndRepairSelection(MouseEvent evt) {
        stockTable.getSelectionModel().clearSelection();
        repairTable.getSelectionModel().clearSelection();
    }

    /**
     * Leaves only the stock table's selection, so a single table supplies the focused and selected
     * items.
     */
    void clearClientAndRepairSelection(MouseEvent evt) {
        clientTable.getSelectionModel().clearSelection();
        repairTable.getSelectionModel().clearSelection();
    }

    /**
     * Leaves only the repair table's selection, so a single table supplies the focused and
     * selected items.
     */
    final void clearStockAndClientSelection(MouseEvent evt) {
        stockTable.getSelectionModel().clearSelection();
        clientTable.getSelectionModel().clearSelection();
    }

    /**
     * The load methods are called only from these on-show handlers; the constructor requests no
     * data.
     */
    void loadClientAidsOnShow(ComponentEvent evt) {
        loadClientAids();
    }

    void loadRepairOrdersOnShow(ComponentEvent evt) {
        loadRepairOrders();
    }

    void loadStockAidsOnShow(ComponentEvent evt) {
        loadStockAids();
    }

    /**
     * Keeps Save in step with the bill table's row count after a bill table property change.
     */
    void refreshSaveState(PropertyChangeEvent evt) {
        updateSaveButton();
    }
}
