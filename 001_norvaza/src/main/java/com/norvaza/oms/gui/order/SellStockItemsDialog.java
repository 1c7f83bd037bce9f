/*
 * A Swing dialog for picking in-stock hearing-aid items at one location and placing them in left,
 * right and other tables. With a client order, saving rebuilds the order's stock-linked aid orders
 * from those tables; without one, it assigns the items to the client with a recall date and saves
 * them. The constructor builds the components, models, sorters and listeners, then asks
 * stockAidService to load the stock for the chosen location, passing this dialog as the callback.
 * handleSuccess filters the loaded list, puts the order's existing stock items back into the side
 * tables and fills the inventory table with the rest. Drag and drop and delete keys move rows
 * between the inventory and the side tables. updateSaveButton re-checks the save and location
 * controls after every change.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.RecallDateDialog2;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableRowSorter;

public class SellStockItemsDialog extends OMSDialog implements com.norvaza.oms.gui.common.ResultCallback, PropertyChangeListener {

    /**
     * Layout constants for the inventory table, applied only when an order is present; ZERO_WIDTH
     * pins columns 2 and 4 to nothing, which hides them while keeping them in the model.
     */
    private static final int ROW_HEIGHT = 50;
    private static final int COLUMN0_WIDTH = 95;
    private static final int COLUMN1_WIDTH = 225;
    private static final int COLUMN3_WIDTH = 70;
    private static final int COLUMN5_WIDTH = 50;
    private static final int COLUMN6_WIDTH = 180;
    private static final int ZERO_WIDTH = 0;
    /**
     * Loads and saves stock aids, and supplies the default trip and the current user;
     * initComponents already reads it, so it must be set before that call.
     */
    protected MainWindowActions stockAidService;
    protected Collection selection;

    /**
     * Null means stock is assigned straight to the client: the prescriber and fitter controls are
     * hidden, and onSave takes the recall-date path instead of building aid orders.
     */
    protected ClientOrder order;
    protected Client client;
    /**
     * Passed to every table model and used in buildNewOrders to look up the insurer's client price
     * for each model and pricing category.
     */
    protected InsurerID insurerId;
    /**
     * Rebuilt from the rows of the three side tables by each collectSelectedStock call;
     * handleSuccess and onSave both rely on it matching what the tables show.
     */
    protected List<StockAid> selectedStockAids;
    /**
     * Stays null until buildNewOrders finds at least one selected item; onSave checks for null
     * before merging it into the order.
     */
    protected List<NewAidOrder> newOrders;
    /**
     * Handed to saveStockAids as the target for the save result when there is no order.
     */
    protected com.norvaza.oms.gui.common.ResultPanel sourceView;

    /**
     * Inventory rows, replaced wholesale by handleSuccess through setAids; the sorter and
     * quick-find filter sit on top of it.
     */
    protected com.norvaza.oms.gui.admin.product.InsurerStockAidTableModel stockTableModel;

    protected com.norvaza.oms.gui.common.AidTableModel leftModel;
    protected com.norvaza.oms.gui.common.AidTableModel rightModel;
    protected com.norvaza.oms.gui.common.AidTableModel otherModel;

    protected TableRowSorter<com.norvaza.oms.gui.admin.product.InsurerStockAidTableModel> stockSorter;

    protected TableRowSorter<com.norvaza.oms.gui.common.AidTableModel> leftSorter;
    protected TableRowSorter<com.norvaza.oms.gui.common.AidTableModel> rightSorter;
    protected TableRowSorter<com.norvaza.oms.gui.common.AidTableModel> otherSorter;

    /**
     * Both formats are set to non-lenient in the constructor, so a badly formed date string throws
     * ParseException instead of rolling over into another date.
     */
    protected SimpleDateFormat expiryDateFormat;
    protected SimpleDateFormat receivedDateFormat;
    /**
     * When true, buildNewOrders gives new orders no delivery date, and updateSaveButton no longer
     * asks for a prescriber or fitter.
     */
    protected boolean reservingStock;
    /**
     * Preselected prescriber, used only when the order has no aid orders yet to take one from.
     */
    protected Object prescriber;
    /**
     * Preselected fitter, used under the same condition as prescriber.
     */
    protected com.norvaza.oms.common.user.User deliverer;
    /**
     * Null shows every loaded item; otherwise handleSuccess filters on the model's hearing-aid
     * flag.
     */
    protected Boolean hearingAidFilter;

    private final ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");
    private JButton saveButton;
    private JButton cancelButton;
    private static JComboBox prescriberBox;
    private static JComboBox fitterBox;
    private JLabel quickFindLabel;
    private JLabel prescriberLabel;
    private JLabel fitterLabel;
    private JLabel locationLabel;
    private JPanel locationPanel;
    private JPanel selectedPanel;
    private JPanel inventoryPanel;
    private JPanel contentPanel;
    private JScrollPane rightScroll;
    private JScrollPane leftScroll;
    private JScrollPane inventoryScroll;
    private JScrollPane otherScroll;
    JTable leftTable;
    JTable rightTable;
    JTable inventoryTable;
    JTable otherTable;
    private com.norvaza.oms.gui.common.TripComboBox locationBox;
    private com.norvaza.oms.gui.common.ResultPanel buttonPanel;
    com.norvaza.oms.gui.common.TableSearchFilter quickFindField;

    /**
     * Field assignments come first because initComponents reads guiLabels and stockAidService.
     * Everything after initComponents configures the components it created, and updateLocation
     * near the end starts the stock load.
     */
    public SellStockItemsDialog(java.awt.Frame parent, boolean modal, MainWindowActions mainWindowActions, ResourceBundle guiLabels, ClientOrder order, InsurerID insurerId, Client client, com.norvaza.oms.gui.common.ResultPanel result, boolean reserve, Object prescriberReferralSource, User deliverer, Boolean hearingAidFilter) {
        super(parent, modal);
        this.guiLabels = guiLabels;
        this.stockAidService = mainWindowActions;
        this.reservingStock = reserve;
        this.prescriber = prescriberReferralSource;
        this.deliverer = deliverer;
        this.hearingAidFilter = hearingAidFilter;
        sourceView = result;
        this.order = order;
        this.client = client;
        this.insurerId = insurerId;
        // Creates every table, box and panel; the placeholder table models it installs are
        // replaced below.
        initComponents();

        expiryDateFormat = new SimpleDateFormat(OMSClient.loadLabels().getString("WARRANTY_EXPIRY_DATE_FORMAT"));
        expiryDateFormat.setLenient(false);
        receivedDateFormat = new SimpleDateFormat(OMSClient.loadLabels().getString("TRACK_INVENTORY_RECEIVED_AFTER_DATE_FORMAT"));
        receivedDateFormat.setLenient(false);

        // Only the expiry format takes the clinic time zone; the received-date format keeps the
        // default zone.
        if (OMSClient.getGlobalSettings().getClinicTimeZone() != null) {
            expiryDateFormat.setTimeZone(OMSClient.getGlobalSettings().getClinicTimeZone());
        }
        stockTableModel = new com.norvaza.oms.gui.admin.product.InsurerStockAidTableModel(guiLabels, this.insurerId, true, order);

        inventoryTable.addMouseMotionListener(new com.norvaza.oms.gui.order.EditCellOnHoverListener(this));
        ((com.norvaza.oms.gui.common.OrderGridTable) inventoryTable).setInsurerId(this.insurerId);
        inventoryTable.setModel(stockTableModel);
        inventoryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // With an order, the dialog is enlarged and the inventory columns are sized; without one,
        // the table keeps the sizes set in initComponents.
        if (order != null) {
            this.setMinimumSize(GuiConstants.size1000x750);
            this.setPreferredSize(GuiConstants.size1000x750);
            inventoryTable.setRowHeight(ROW_HEIGHT);
            inventoryTable.getColumnModel().getColumn(0).setPreferredWidth(COLUMN0_WIDTH);
            inventoryTable.getColumnModel().getColumn(1).setPreferredWidth(COLUMN1_WIDTH);
            inventoryTable.getColumnModel().getColumn(2).setMinWidth(ZERO_WIDTH);
            inventoryTable.getColumnModel().getColumn(2).setMaxWidth(ZERO_WIDTH);
            inventoryTable.getColumnModel().getColumn(3).setPreferredWidth(COLUMN3_WIDTH);
            inventoryTable.getColumnModel().getColumn(4).setMinWidth(ZERO_WIDTH);
            inventoryTable.getColumnModel().getColumn(4).setMaxWidth(ZERO_WIDTH);
            inventoryTable.getColumnModel().getColumn(5).setPreferredWidth(COLUMN5_WIDTH);
            inventoryTable.getColumnModel().getColumn(6).setPreferredWidth(COLUMN6_WIDTH);
        }
        stockSorter = new TableRowSorter(stockTableModel);

        // Column 6 uses a comparator for map-valued cells; column 1 gets a model-name comparator
        // only when an order is present.
        stockSorter.setComparator(6, new com.norvaza.oms.gui.common.TreeMapValueComparator());
        if (order != null) {
            stockSorter.setComparator(1, new com.norvaza.oms.gui.common.AidModelNameComparator());
        }
        inventoryTable.setRowSorter(stockSorter);
        // The quick-find field drives the same sorter as the table, so its row filter and
        // quickFindSelect both work on the same view rows.
        quickFindField.setRowSorter(stockSorter);

        inventoryTable.getTableHeader().setReorderingAllowed(false);
        // The initial order sorts by column 0, then by column 1 for ties, both ascending.
        List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
        keys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        keys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
        stockSorter.setSortKeys(keys);
        stockSorter.sort();

        // Each side table gets its own model, so rows added to one never show in another; all
        // three share the insurer and order used for pricing.
        leftModel = new com.norvaza.oms.gui.common.AidTableModel(guiLabels, this.insurerId, this.order);
        rightModel = new com.norvaza.oms.gui.common.AidTableModel(guiLabels, this.insurerId, this.order);
        otherModel = new com.norvaza.oms.gui.common.AidTableModel(guiLabels, this.insurerId, this.order);

        leftSorter = new TableRowSorter(leftModel);
        rightSorter = new TableRowSorter(rightModel);
        otherSorter = new TableRowSorter(otherModel);

        leftTable.setModel(leftModel);
        // The dialog listens to each side model and reacts only to the deleteButton property in
        // propertyChange, where the removed item goes back to inventory.
        leftModel.addPropertyChangeListener(this);
        leftTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        leftTable.setRowSorter(leftSorter);
        // Removing the header leaves the side tables with no visible column titles or header-based
        // sorting.
        leftTable.setTableHeader(null);

        rightTable.setModel(rightModel);
        rightModel.addPropertyChangeListener(this);
        rightTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        rightTable.setRowSorter(rightSorter);
        rightTable.setTableHeader(null);

        otherTable.setModel(otherModel);
        otherModel.addPropertyChangeListener(this);
        otherTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        otherTable.setRowSorter(otherSorter);
        otherTable.setTableHeader(null);

        // Listeners on the JTable objects themselves, separate from the model listeners above,
        // plus delete-key adapters for each side table.
        leftTable.addPropertyChangeListener(new com.norvaza.oms.gui.order.StockAidSearchDialogLeftTablePropertyListener(this));
        otherTable.addPropertyChangeListener(new com.norvaza.oms.gui.order.StockAidSearchDialogOtherTablePropertyListener(this));
        rightTable.addPropertyChangeListener(new com.norvaza.oms.gui.order.StockAidSearchDialogRightTablePropertyListener(this));
        leftTable.addKeyListener(new com.norvaza.oms.gui.order.StockAidSearchDialogLeftTableDeleteKeyAdapter(this));
        rightTable.addKeyListener(new com.norvaza.oms.gui.order.StockAidSearchDialogRightTableDeleteKeyAdapter(this));
        otherTable.addKeyListener(new com.norvaza.oms.gui.order.StockAidSearchDialogOtherTableDeleteKeyAdapter(this));

        // populatePrescribers and populateFitters read this.order directly, so they may run only
        // with a non-null order; without one, the controls are hidden and the button reads Add.
        if (this.order != null) {
            populatePrescribers();
            populateFitters();
        } else {
            prescriberLabel.setVisible(false);
            prescriberBox.setVisible(false);
            fitterLabel.setVisible(false);
            fitterBox.setVisible(false);
            saveButton.setText(guiLabels.getString("ADD_BUTTON"));
        }

        // When side tables are off, only the other table stays visible and loses its border, so
        // every selection lands under side code 3.
        if (!OMSClient.isSideTablesEnabled()) {
            rightScroll.setVisible(false);
            leftScroll.setVisible(false);
            otherScroll.setBorder(BorderFactory.createEmptyBorder());
        }

        // fireSearchTextChanged applies the new row filter once to the current text, so the first
        // view is already filtered.
        quickFindField.getDocument().addDocumentListener(new com.norvaza.oms.gui.order.StockAidSearchDialogDocumentListener(this));
        StockAidRowFilter filter = new StockAidRowFilter(this);
        quickFindField.setRowFilter(filter);
        quickFindField.fireSearchTextChanged();

        // Transfer handlers are set after the real models are in place, since each handler is
        // bound to its table.
        this.setupDragAndDrop();

        // Starts the stock load for the chosen location; the rows arrive through handleSuccess,
        // which also refreshes the save button.
        updateLocation();
        getRootPane().setDefaultButton(saveButton);
        quickFindField.grabFocus();
        pack();
        // Runs last because it reads the side models, both combo boxes and locationBox, which are
        // all ready only at this point.
        updateSaveButton();

    }

    /**
     * Selects the first row, in view order, whose model name contains the upper-cased search text;
     * the name is upper-cased as well before comparing. Index i is a view index: it goes through
     * convertRowIndexToModel for the lookup but is passed unchanged to changeSelection. Empty text
     * selects nothing.
     */
    void quickFindSelect(DocumentEvent de) {
        if (quickFindField.getText().length() > 0) {
            String lookFor = quickFindField.getText().toUpperCase();
            boolean found = false;
            // Uses the view row count, so rows hidden by the filter are never checked, and i
            // always indexes the current sorted view.
            int rows = stockSorter.getViewRowCount();
            for (int i = 0; !found && i < rows; i++) {
                StockAid item = (StockAid) stockTableModel.getItemAt(this.stockSorter.convertRowIndexToModel(i));
                String name = item.getModelName(OMSClient.getGlobalSettings());

                if (name.toUpperCase().contains(lookFor)) {
                    // Both flags false, so the row becomes the only selection; the loop stops at
                    // the first match.
                    inventoryTable.changeSelection(i, 0, false, false);
                    found = true;
                }

            }
        }
    }

    /**
     * Each of the four tables gets its own StockAidTransferHandler bound to it; inventory and
     * other are built with false, left and right with true. fillsViewportHeight stretches each
     * table over its scroll pane, so an empty table still has an area that accepts a drop.
     */
    private void setupDragAndDrop() {
        inventoryTable.setDragEnabled(true);
        inventoryTable.setFillsViewportHeight(true);
        inventoryTable.setTransferHandler(new com.norvaza.oms.gui.common.StockAidTransferHandler(inventoryTable, false));
        inventoryTable.setDropMode(DropMode.ON_OR_INSERT);

        leftTable.setDragEnabled(true);
        leftTable.setFillsViewportHeight(true);
        leftTable.setTransferHandler(new com.norvaza.oms.gui.common.StockAidTransferHandler(leftTable, true));
        leftTable.setDropMode(DropMode.ON_OR_INSERT);

        rightTable.setDragEnabled(true);
        rightTable.setFillsViewportHeight(true);
        rightTable.setTransferHandler(new com.norvaza.oms.gui.common.StockAidTransferHandler(rightTable, true));
        rightTable.setDropMode(DropMode.ON_OR_INSERT);

        otherTable.setDragEnabled(true);
        otherTable.setFillsViewportHeight(true);
        otherTable.setTransferHandler(new com.norvaza.oms.gui.common.StockAidTransferHandler(otherTable, false));
        otherTable.setDropMode(DropMode.ON_OR_INSERT);

    }

    /**
     * Picks the location in three steps. If the location is locked, the client's trip is used and
     * the box is disabled. Otherwise, if the order has aid orders and a recorded stock trip, that
     * trip is used. In every other case the service's current trip is used. The stock for
     * whichever trip ends up selected is then loaded.
     */
    private void updateLocation() {

        if (OMSClient.isLocationLocked()) {
            this.locationBox.setSelectedItem(OMSClient.getGlobalSettings().getTrip(this.client.getTripId()));
            this.locationBox.setEnabled(false);
        } else if (this.order != null && this.order.getAidOrders() != null && this.order.getStockAidTripId() != null) {
            this.locationBox.setSelectedItem(OMSClient.getGlobalSettings().getTrip(this.order.getStockAidTripId()));
        } else {
            this.locationBox.setSelectedItem(this.stockAidService.getTrip());
        }
        stockAidService.loadStockAids(((Trip) locationBox.getSelectedItem()).getItemId(), this);
    }

    /**
     * Builds the prescriber choices from active branch users flagged as prescribers and, if the
     * setting is on, active referral sources of referrer type 1. It sorts them, then inserts a
     * placeholder user with id 0 at index 0. updateSaveButton treats index 0 as no prescriber.
     */
    private void populatePrescribers() {
        Collection branches = OMSClient.getGlobalSettings().getBranchUsers();
        List prescribers = new ArrayList();
        Iterator i = branches.iterator();
        while (i.hasNext()) {
            User user = (User) i.next();
            if (user.isPrescriber() && user.isActive()) {
                prescribers.add(user);
            }
        }
        if (OMSClient.isReferralPrescribersEnabled()) {
            List<ReferralSource> referralSources = (List<ReferralSource>) (List) OMSClient.getGlobalSettings().getReferrerType(1L).getReferralSources();
            Iterator i2 = referralSources.iterator();
            while (i2.hasNext()) {
                ReferralSource referralSource = (ReferralSource) i2.next();
                if (referralSource.isActive()) {
                    prescribers.add(referralSource);
                }
            }
        }
        // Collections.sort needs every entry, users and referral sources alike, to be mutually
        // comparable, or it throws ClassCastException.
        Collections.sort(prescribers);
        prescriberBox.setModel(new DefaultComboBoxModel(prescribers.toArray()));
        DefaultComboBoxModel model = (DefaultComboBoxModel) prescriberBox.getModel();
        User item = new User();
        item.setUserId(0L);
        item.setLastname(guiLabels.getString("NONE_LABEL"));
        item.setUsername(guiLabels.getString("NONE_LABEL"));
        // The placeholder goes in after sorting, so it stays first whatever its label. The
        // DefaultComboBoxModel built from the array has already selected the first sorted entry,
        // and inserting the placeholder does not change that.
        model.insertElementAt(item, 0);
        // On a non-editable JComboBox, setSelectedItem changes the selection only when an equal
        // item is in the list; otherwise the current selection stays.
        if (this.order.getAidOrders() != null && !this.order.getAidOrders().isEmpty()) {
            // Takes the first aid order in the collection's iteration order as the source of the
            // prescriber.
            NewAidOrder oAO = (NewAidOrder) this.order.getAidOrders().toArray()[0];
            int presType = oAO.getPrescriberType();
            long presId = oAO.getPrescriberId();

            // Type 1 is what buildNewOrders writes for a User prescriber, so the id is looked up
            // as a user in the client's branch. Any other type is matched against the referral
            // sources of type 1 by source id.
            if (presType == 1) {
                prescriberBox.setSelectedItem(OMSClient.getGlobalSettings().getUser(new com.norvaza.oms.common.user.UserID(this.client.getBranchId(), presId)));
            } else {
                List<ReferralSource> refs = OMSClient.getGlobalSettings().getReferralSourcesByType(1L);
                Iterator i2 = refs.iterator();
                while (i2.hasNext()) {
                    ReferralSource referralSource = (ReferralSource) i2.next();
                    if (referralSource.getSourceId() == presId) {
                        prescriberBox.setSelectedItem(referralSource);
                    }
                }
            }
        } else {
            if (this.prescriber != null) {
                prescriberBox.setSelectedItem(this.prescriber);
            } else {
                // With no order data and no passed prescriber, the current user is chosen if
                // flagged as a prescriber; otherwise the placeholder is chosen.
                User user = this.stockAidService.getCurrentUser();
                if (user.isPrescriber()) {
                    prescriberBox.setSelectedItem(user);
                } else {
                    prescriberBox.setSelectedItem(item);
                }
            }
        }
    }

    /**
     * Fills the fitter box from active branch users that pass the same isPrescriber filter,
     * sorted, with an id-0 placeholder inserted at index 0.
     */
    private void populateFitters() {
        Collection branches = OMSClient.getGlobalSettings().getBranchUsers();
        List fitters = new ArrayList();
        Iterator i = branches.iterator();
        while (i.hasNext()) {
            User user = (User) i.next();
            if (user.isPrescriber() && user.isActive()) {
                fitters.add(user);
            }
        }
        Collections.sort(fitters);
        fitterBox.setModel(new DefaultComboBoxModel(fitters.toArray()));
        DefaultComboBoxModel model = (DefaultComboBoxModel) fitterBox.getModel();
        User item = new User();
        item.setUserId(0L);
        item.setLastname(guiLabels.getString("NONE_LABEL"));
        item.setUsername(guiLabels.getString("NONE_LABEL"));
        model.insertElementAt(item, 0);
        if (this.order.getAidOrders() != null && !this.order.getAidOrders().isEmpty()) {
            NewAidOrder oAO = (NewAidOrder) this.order.getAidOrders().toArray()[0];

            // A deliverer id of 0 or less on the first existing aid order means none was recorded,
            // so the placeholder is selected.
            long fitId = oAO.getDeliveredById();

            if (fitId > 0) {
                fitterBox.setSelectedItem(OMSClient.getGlobalSettings().getUser(new com.norvaza.oms.common.user.UserID(this.client.getBranchId(), fitId)));
            } else {
                fitterBox.setSelectedItem(item);
            }
        } else {
            if (this.deliverer != null) {
                fitterBox.setSelectedItem(this.deliverer);
            } else {
                User user = this.stockAidService.getCurrentUser();
                user.getRoleIds();

                if (user.isPrescriber()) {
                    fitterBox.setSelectedItem(user);
                } else {
                    fitterBox.setSelectedItem(item);
                }
            }
        }
    }

    /**
     * Deletes from the order's own collection, in place, every aid order linked to a stock item
     * (stock id above 0). Orders with stock id 0 stay. onSave then adds orders rebuilt from the
     * current tables, so items removed from the tables drop out of the order. The collection's
     * iterator must support remove.
     */
    private void removeOrdersWithStock() {
        if (this.order != null) {
            if (this.order.getAidOrders() != null) {
                Iterator itr = this.order.getAidOrders().iterator();
                while (itr.hasNext()) {
                    NewAidOrder aid = (NewAidOrder) itr.next();
                    if (aid.getStockAidId() > 0) {
                        itr.remove();
                    }
                }

            }
        }
    }

    /**
     * Collects the items of the three side tables into a fresh list. It also writes the side code
     * of their table onto each StockAid object, so the items themselves are changed, not copied.
     */
    private void collectSelectedStock() {

        this.selectedStockAids = new ArrayList<StockAid>();

        JTable[] tables = new JTable[3];
        tables[0] = leftTable;
        tables[1] = rightTable;
        tables[2] = otherTable;

        // Side codes for the left, right and other tables
        int[] sides = new int[3];
        // handleSuccess reads the same codes back to pick a table: 0 is left, 1 is right, 3 is
        // other.
        sides[0] = 0;
        sides[1] = 1;
        sides[2] = 3;

        for (int i = 0; i < tables.length; i++) {
            com.norvaza.oms.gui.common.AidTableModel model;

            if (tables[i].getModel().getRowCount() > 0) {
                model = (com.norvaza.oms.gui.common.AidTableModel) tables[i].getModel();
                Object[] items = model.getRows();
                // getRows returns model order, not sorted view order; for example, two left rows
                // and one other row give a three-item list with sides 0, 0 and 3.
                for (int j = 0; j < items.length; j++) {
                    StockAid stuff = (StockAid) items[j];
                    stuff.setSide(sides[i]);
                    selectedStockAids.add(stuff);
                }
            }
        }
    }

    /**
     * Turns selectedStockAids into one NewAidOrder per item. The prescriber type and id, delivery
     * date, warranty dates and fitter are the same for every item; the model, side, serial number,
     * price data and notes come from each item. collectSelectedStock must run first.
     */
    private void buildNewOrders() {
        this.newOrders = null;

        // Any User selection, including the id-0 placeholder, gives type 1; a referral source
        // gives type 2. populatePrescribers relies on this coding when reading an order back.
        int presType = prescriberBox.getSelectedItem() instanceof User ? 1 : 2;
        long presId;
        if (presType == 1) {
            presId = ((com.norvaza.oms.common.user.UserID) prescriberBox.getSelectedItem()).getUserId();
        } else {
            presId = ((ReferralSource) prescriberBox.getSelectedItem()).getSourceId();
        }

        if (selectedStockAids.size() > 0) {
            // Reserved stock gets no delivery date; otherwise the order date is used as the
            // delivery date.
            Date deliveryDate = (reservingStock ? null : order.getOrderDate());
            // This modal dialog is shown once for the whole selection; after it closes, its static
            // getters supply the same warranty and loss-and-damage dates to every order below.
            WarrantyDatesDialog dlg = new WarrantyDatesDialog((java.awt.Frame) parent, true, false, selectedStockAids);
            dlg.addWindowListenerToBringDialogToFront();
            dlg.setVisible(true);

            for (StockAid aid : selectedStockAids) {
                // The side stored by collectSelectedStock is turned into a long through its string
                // form, so side codes 0, 1 or 3 become 0L, 1L or 3L.
                NewAidOrder newOrder = new NewAidOrder(
                        null,
                        order.getClientId(),
                        OMSClient.getGlobalSettings().getModel(aid.getModelID().getModelId()),
                        this.insurerId,
                        null,
                        null,
                        order.getOrderDate(),
                        deliveryDate,
                        null,
                        null,
                        presType,
                        presId,
                        Long.parseLong(aid.getSide().toString()),
                        order.getTripId(),
                        null);

                newOrder.setStockAidId(aid.getId());
                newOrder.setClientAidSerialNumber(aid.getSerialNumber());
                newOrder.setClientAidBatterySideId(aid.getBatterySizeId());
                newOrder.setNotes(aid.getNotes());
                newOrder.setColor(aid.getColor());
                newOrder.setVendorPrice(aid.getMfrInvoiceAmount());
                newOrder.setNotForResale(aid.isNotForResale());
                newOrder.setPricingCategoryId(aid.getPricingCategoryId());

                HearingAidModel mod = OMSClient.getGlobalSettings().getModel(aid.getModelID().getModelId());
                // The client price is set only when the insurer has coverage for this model and
                // pricing category; otherwise it is left unset.
                InsurerHearingAidModelCoverage insurerHAMC = mod.getInsurerCoverage(this.insurerId, aid.getPricingCategoryId());

                if (insurerHAMC != null) {
                    newOrder.setClientPrice(insurerHAMC.getClientPrice());
                }

                newOrder.setClientAidWarrantyExpiryDate(WarrantyDatesDialog.getWarrantyExpiryDate());
                newOrder.setClientAidLossAndDamageDate(WarrantyDatesDialog.getLossAndDamageExpiryDate());
                if (newOrders == null) {
                    newOrders = new ArrayList<NewAidOrder>();
                }

                long delivererId = 0;
                // Index 0 is the no-fitter placeholder, so a deliverer is set only for a real user
                // selection.
                if (this.fitterBox.getSelectedIndex() > 0) {
                    delivererId = ((User) this.fitterBox.getSelectedItem()).getUserId();
                }

                if (delivererId > 0) {
                    newOrder.setDeliveredById(delivererId);
                }

                newOrders.add(newOrder);
            }
        }
    }

    /**
     * Despite its name, this puts the item back into the inventory model, and only if it belongs
     * to the selected location. Items from another trip are dropped from view, because the
     * inventory lists only the current location.
     */
    public void removeStockAid(StockAid toAdd) {
        if (toAdd.getTripId() == ((Trip) locationBox.getSelectedItem()).getItemId()) {
            ((com.norvaza.oms.gui.admin.product.StockAidTableModel) inventoryTable.getModel()).addAid(toAdd);
        }
    }

    /**
     * Takes a row out of a side table and puts it back in inventory when its trip matches the
     * selected location, then re-checks the save button because the table may now be empty.
     */
    final void returnRowToInventory(JTable table, Object row) {

        if (((StockAid) row).getTripId() == ((Trip) locationBox.getSelectedItem()).getItemId()) {
            ((com.norvaza.oms.gui.admin.product.StockAidTableModel) inventoryTable.getModel()).addAid((StockAid) row);
        }
        ((com.norvaza.oms.gui.common.AidTableModel) table.getModel()).removeItem(row);
        this.updateSaveButton();
    }

    /**
     * Callback for loadStockAids. Keeps state-1 items, dropping not-for-resale ones when there is
     * an order, and applies the hearing-aid filter. With an order, it refills the side tables from
     * the order's stock-linked aid orders. It then removes every item now shown in a side table
     * from the inventory list.
     */
    @Override
    public void handleSuccess(Object result) {
        if (result instanceof java.util.List) {

            List<StockAid> stuff = (java.util.List) result;

            List available = new ArrayList();
            Iterator i = stuff.iterator();
            while (i.hasNext()) {
                StockAid a = (StockAid) i.next();
                HearingAidModel m = OMSClient.getGlobalSettings().getModel(a.getModelID().getModelId());

                // Only state 1 passes; onSave sets assigned items to state 3, which keeps them out
                // of later loads.
                if (a.getState() == 1) {
                    if (order == null || !a.isNotForResale()) {
                        // A set filter keeps only items whose hearing-aid flag is the opposite of the filter value
                        if (hearingAidFilter == null
                                || (!hearingAidFilter == m.getIsHearingAid()) || (hearingAidFilter == !m.getIsHearingAid())) {
                            available.add(a);
                        }
                    }
                }
            }

            if (order != null) {
                if (order.getAidOrders() != null) {

                    ((com.norvaza.oms.gui.common.AidTableModel) leftTable.getModel()).clearItems();
                    ((com.norvaza.oms.gui.common.AidTableModel) rightTable.getModel()).clearItems();
                    ((com.norvaza.oms.gui.common.AidTableModel) otherTable.getModel()).clearItems();
                    // Matches against the full result rather than the filtered list, so an item
                    // already on the order returns to its side table even if the filters above
                    // would hide it from inventory.
                    Iterator<AidOrder> k = order.getAidOrders().iterator();
                    while (k.hasNext()) {
                        NewAidOrder o = (NewAidOrder) k.next();
                        if (o.getStockAidId() > 0) {
                            Iterator j = ((java.util.List) result).iterator();
                            while (j.hasNext()) {
                                StockAid s = (StockAid) j.next();
                                if (o.getStockAidId() == s.getId()) {

                                    JTable table = null;
                                    // The order's side code picks the table: 0 left, 1 right, 3
                                    // other, the same codes collectSelectedStock writes.
                                    switch (Integer.valueOf(new Long(o.getSide()).toString())) {
                                        case 0:
                                            table = leftTable;
                                            break;
                                        case 1:
                                            table = rightTable;
                                            break;
                                        case 3:
                                            table = otherTable;
                                            break;
                                        default:
                                            break;
                                    }

                                    // The order's pricing category is copied onto the stock item
                                    // so that table pricing and a later buildNewOrders use the
                                    // order's category.
                                    s.setPricingCategoryId(o.getPricingCategoryId());
                                    ((com.norvaza.oms.gui.common.AidTableModel) table.getModel()).addItem(s);
                                }
                            }
                        }
                    }
                    // Records the location that supplied these items, so updateLocation selects it
                    // the next time the dialog opens for this order.
                    order.setStockAidTripId(((Trip) locationBox.getSelectedItem()).getItemId());
                }
            }
            // Without an order the side tables are not cleared, so items picked earlier stay in
            // them and are removed from the new inventory list here as well.
            collectSelectedStock();
            if (selectedStockAids != null) {
                Iterator ia = selectedStockAids.iterator();
                while (ia.hasNext()) {
                    StockAid a = (StockAid) ia.next();
                    // List.remove relies on StockAid equality, so an item appears either in a side
                    // table or in inventory, never in both.
                    available.remove(a);
                }
            }

            stockTableModel.setAids(available);
        }
        updateSaveButton();
    }

    @Override
    public void handleError() {
    }

    /**
     * Save is enabled when any side table has a row. With an order and no reservation, it also
     * needs a prescriber and a fitter other than the index-0 placeholder. For example, one left
     * row with prescriber none stays disabled until a prescriber is chosen. When reserving, the
     * fitter and prescriber checks are skipped.
     */
    private void updateSaveButton() {
        boolean enabled = ((com.norvaza.oms.gui.common.AidTableModel) leftTable.getModel()).getRowCount() > 0 || ((com.norvaza.oms.gui.common.AidTableModel) rightTable.getModel()).getRowCount() > 0 || ((com.norvaza.oms.gui.common.AidTableModel) otherTable.getModel()).getRowCount() > 0;

        boolean fitterOK = false;

        if (reservingStock) {
            fitterOK = true;
        } else {

            if (fitterBox.getSelectedIndex() > 0) { //not none
                fitterOK = true;
            }
        }
        // Unless the location is locked, the box is enabled only while all three side tables are
        // empty, so the location can change only before any item is picked.
        if (OMSClient.isLocationLocked()) {
            this.locationBox.setEnabled(false);
        } else {
            this.locationBox.setEnabled(!enabled);
        }

        if (order != null && !reservingStock) {
            enabled = enabled && prescriberBox.getSelectedIndex() > 0 && fitterOK;
        }

        saveButton.setEnabled(enabled);
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        // Only deleteButton events from the side models are handled; the new value is the removed
        // StockAid, which goes back to inventory when it belongs to the selected location.
        if (pce.getPropertyName().equals("deleteButton")) {
            removeStockAid((StockAid) pce.getNewValue());
            this.updateSaveButton();
        }
    }

    /**
     * Builds the layout. Row 0 of the content pane holds the control strip: quick find, location,
     * prescriber and fitter at grid columns 0 to 7. The content panel holds the selected-items
     * panel above the inventory panel, and the button panel sits at row 3.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        buttonPanel = new com.norvaza.oms.gui.common.ResultPanel();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        locationPanel = new javax.swing.JPanel();
        locationLabel = new javax.swing.JLabel();
        // The location box is built from the current user, so stockAidService must already be set
        // when this runs.
        locationBox = new com.norvaza.oms.gui.common.TripComboBox(this.stockAidService.getCurrentUser(), OMSClient.getGlobalSettings(), false);
        prescriberLabel = new javax.swing.JLabel();
        prescriberBox = new javax.swing.JComboBox();
        fitterBox = new javax.swing.JComboBox();
        fitterLabel = new javax.swing.JLabel();
        quickFindLabel = new javax.swing.JLabel();
        // The null first argument leaves the search field without a sorter; the constructor
        // attaches stockSorter later.
        quickFindField = new com.norvaza.oms.gui.common.TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
        contentPanel = new javax.swing.JPanel();
        selectedPanel = new javax.swing.JPanel();
        rightScroll = new javax.swing.JScrollPane();
        rightTable = new com.norvaza.oms.gui.common.RemovableRowTable();
        leftScroll = new javax.swing.JScrollPane();
        leftTable = new com.norvaza.oms.gui.common.RemovableRowTable();
        otherScroll = new javax.swing.JScrollPane();
        otherTable = new com.norvaza.oms.gui.common.RemovableRowTable();
        inventoryPanel = new javax.swing.JPanel();
        inventoryScroll = new javax.swing.JScrollPane();
        inventoryTable = new com.norvaza.oms.gui.common.DataGridTable();

        setTitle(guiLabels.getString("SELECT_STOCK_ITEMS_DIALOG_TITLE"));
        setMinimumSize(new java.awt.Dimension(1000, 700));
        setPreferredSize(new java.awt.Dimension(1000, 700));
        // Closing the window goes through this adapter.
        addWindowListener(new com.norvaza.oms.gui.order.StockAidSearchDialogCloseAdapter(this));

        getContentPane().setLayout(new java.awt.GridBagLayout());

        buttonPanel.setMinimumSize(new java.awt.Dimension(700, 42));
        buttonPanel.setPreferredSize(new java.awt.Dimension(700, 42));
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        // The save, cancel, location, prescriber and fitter listeners are separate classes built
        // around this dialog; the on... methods below do the handling.
        saveButton.addActionListener(new com.norvaza.oms.gui.order.StockAidSearchDialogSaveListener(this));

        buttonPanel.add(saveButton);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new com.norvaza.oms.gui.order.StockAidSearchDialogCancelListener(this));

        buttonPanel.add(cancelButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints);

        locationPanel.setPreferredSize(new java.awt.Dimension(700, 25));
        locationPanel.setLayout(new java.awt.GridBagLayout());

        locationLabel.setText(guiLabels.getString("LOCATION_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        locationPanel.add(locationLabel, gridBagConstraints);

        // An empty left border of 10 pixels sets the location box apart from its label; it cannot
        // take focus, so keyboard focus stays with the search field.
        javax.swing.border.Border locBorder = BorderFactory.createEmptyBorder(0, 10, 0, 0);
        locationBox.setBorder(locBorder);
        locationBox.setFocusable(false);

        locationBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        locationBox.setPreferredSize(new java.awt.Dimension(150, 24));

        ComboPopupListener l1 = new ComboPopupListener(false, true, -1, false);
        locationBox.addPopupMenuListener(l1);

        // The prototype value sets the box's display width from a fixed string, not from the trip
        // names.
        locationBox.setPrototypeDisplayValue("ItemWWW");
        locationBox.addActionListener(new com.norvaza.oms.gui.order.StockAidSearchDialogLocationListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        locationPanel.add(locationBox, gridBagConstraints);

        prescriberLabel.setText(guiLabels.getString("PRESCRIBER_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        locationPanel.add(prescriberLabel, gridBagConstraints);

        prescriberBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        prescriberBox.setPreferredSize(new java.awt.Dimension(150, 24));
        prescriberBox.addActionListener(new com.norvaza.oms.gui.order.StockAidSearchDialogPrescriberListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        locationPanel.add(prescriberBox, gridBagConstraints);

        fitterBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        fitterBox.setPreferredSize(new java.awt.Dimension(150, 24));
        fitterBox.addActionListener(new com.norvaza.oms.gui.order.StockAidSearchDialogFitterListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        locationPanel.add(fitterBox, gridBagConstraints);

        fitterLabel.setText(guiLabels.getString("FITTER_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        locationPanel.add(fitterLabel, gridBagConstraints);

        quickFindLabel.setText(guiLabels.getString("QUICK_FIND_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        locationPanel.add(quickFindLabel, gridBagConstraints);

        // The document filter limits typed characters to the set named by ITEM_SEARCH_VALID_CHARS,
        // so the quick-find search never sees other characters.
        quickFindField.setMinimumSize(new java.awt.Dimension(100, 25));
        quickFindField.setPreferredSize(new java.awt.Dimension(150, 25));
        ((javax.swing.text.AbstractDocument) quickFindField.getDocument()).setDocumentFilter(new com.norvaza.oms.gui.common.InputValidatingFilter(0, guiLabels.getString("ITEM_SEARCH_VALID_CHARS"), false));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        locationPanel.add(quickFindField, gridBagConstraints);

        // The control strip spans both grid columns and stretches horizontally with the window.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(locationPanel, gridBagConstraints);

        contentPanel.setPreferredSize(new java.awt.Dimension(500, 600));
        contentPanel.setLayout(new java.awt.GridBagLayout());

        // Left and right share row 0 of this panel at equal weights; the other table spans both
        // columns on row 1.
        selectedPanel.setBorder(BorderFactory.createTitledBorder(null, guiLabels.getString("SELECTED_ITEMS_PANEL_TITLE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, GuiConstants.plainFont));
        selectedPanel.setMinimumSize(new java.awt.Dimension(700, 250));
        selectedPanel.setPreferredSize(new java.awt.Dimension(700, 250));
        selectedPanel.setLayout(new java.awt.GridBagLayout());

        rightScroll.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("RIGHT_LABEL")));
        // Placeholder four-column model; the constructor replaces it with an AidTableModel before
        // the dialog is shown. The same holds for the left, other and inventory tables below.
        rightTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        rightTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        rightScroll.setViewportView(rightTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        selectedPanel.add(rightScroll, gridBagConstraints);

        leftScroll.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("LEFT_LABEL")));
        leftTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        leftTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        leftScroll.setViewportView(leftTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        selectedPanel.add(leftScroll, gridBagConstraints);

        otherScroll.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("OTHER_LABEL")));
        otherTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        otherTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        otherScroll.setViewportView(otherTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        selectedPanel.add(otherScroll, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        contentPanel.add(selectedPanel, gridBagConstraints);

        inventoryPanel.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("INVENTORY_PANEL_TITLE")));
        inventoryPanel.setMinimumSize(new java.awt.Dimension(700, 250));
        inventoryPanel.setPreferredSize(new java.awt.Dimension(700, 250));
        inventoryPanel.setLayout(new java.awt.BorderLayout());

        // Fixed minimum and preferred sizes keep the inventory scroll pane from collapsing when
        // the table has few rows.
        inventoryScroll.setMinimumSize(new java.awt.Dimension(470, 402));
        inventoryScroll.setPreferredSize(new java.awt.Dimension(470, 402));
        inventoryTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        inventoryTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        // Clearing these sizes lets the table size itself from its rows and columns inside the
        // scroll pane.
        inventoryTable.setMaximumSize(null);
        inventoryTable.setMinimumSize(null);
        inventoryTable.setPreferredSize(null);

        inventoryScroll.setViewportView(inventoryTable);

        inventoryPanel.add(inventoryScroll, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        contentPanel.add(inventoryPanel, gridBagConstraints);

        // The content panel takes all vertical weight, so extra height goes to the tables rather
        // than the control strip or buttons.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.8;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints);

    }

    /**
     * Reloads stock for the newly chosen trip; handleSuccess replaces the inventory rows.
     */
    final void onLocationChanged(java.awt.event.ActionEvent evt) {
        stockAidService.loadStockAids(((Trip) locationBox.getSelectedItem()).getItemId(), this);
    }

    /**
     * Cancel only closes; nothing is written to the order or the stock items.
     */
    final void onCancel(java.awt.event.ActionEvent evt) {
        closeDialog((java.awt.event.WindowEvent) null);
    }

    /**
     * Closes the dialog
     */
    void closeDialog(java.awt.event.WindowEvent evt) {
        // Re-enables and refocuses the parent frame before hiding and disposing, so control
        // returns to it when the dialog goes away.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * The prescriber choice is part of the save rule, so save enablement is re-checked.
     */
    final void onPrescriberChanged(java.awt.event.ActionEvent evt) {
        updateSaveButton();
    }

    /**
     * Collects the selection, then may show the unbilled-stock warning. If the warning shows, the
     * dialog closes without saving. Otherwise it either rebuilds the order's stock orders or
     * assigns the items to the client with a recall date. The dialog stays open only when no
     * recall date was chosen.
     */
    final void onSave(java.awt.event.ActionEvent evt) {
        boolean closeIt = true;
        collectSelectedStock();
        String receivedDate = OMSClient.getGlobalSettings().getTrackInventoryReceivedAfterDate();
        String dateString = null;
        java.util.Date billDate = null;
        // A blank setting means no cutoff date; a parse failure also leaves dateString null, so
        // both cases take the no-cutoff branch below.
        if (!receivedDate.trim().equals("")) {
            try {
                java.util.Date dateTrackInventory = this.receivedDateFormat.parse(receivedDate);

                // yyyyMMdd, compared as a number below
                dateString = String.valueOf(dateTrackInventory.getYear() + 1900) + ((dateTrackInventory.getMonth() < 9) ? "0" + String.valueOf(dateTrackInventory.getMonth() + 1) : String.valueOf(dateTrackInventory.getMonth() + 1))
                        + ((dateTrackInventory.getDate() < 10) ? "0" + String.valueOf(dateTrackInventory.getDate()) : String.valueOf(dateTrackInventory.getDate()));
            } catch (ParseException e) {
                System.out.println("Unable to parse date");
            }
        }

        //Warning Message
        if (!OMSClient.isUnbilledWarningDisabled()) {
            // With an order and no cutoff, the warning fires for the first uncleared item without
            // a bill id when an accounting system exists and input field 23 has required status 2.
            // With a cutoff, it fires only for such items received strictly after the cutoff day.
            if (this.order
                    != null) {
                Iterator iter = selectedStockAids.iterator();

                while (iter.hasNext()) {
                    StockAid aid = (StockAid) iter.next();
                    if (dateString == null && !aid.isCleared()) {
                        if (OMSClient.getGlobalSettings().hasAccountingSystem()
                                && OMSClient.getGlobalSettings().getInputField(23L).getRequiredStatus() == 2L && aid.getBillId() == null && !aid.isCleared()) {
                            String warnmsg = guiLabels.getString("UNBILLED_STOCK_AID_MESSAGE");

                            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), warnmsg, guiLabels.getString("SELL_STOCK_ITEMS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                            // The warning ends the save: the dialog closes and returns before the
                            // order or any stock item is changed.
                            closeDialog((java.awt.event.WindowEvent) null);
                            return;

                        }
                    } else if (dateString != null) {
                        java.util.Date receivedDate2 = aid.getReceivedDate();
                        // Same eight-digit form as dateString; for example, month index 8 gives 09
                        // and day 5 gives 05. Comparing the two strings as integers then orders
                        // them by day.
                        String receivedDate2String = String.valueOf(receivedDate2.getYear() + 1900) + ((receivedDate2.getMonth() < 9) ? "0" + String.valueOf(receivedDate2.getMonth() + 1) : String.valueOf(receivedDate2.getMonth() + 1))
                                + ((receivedDate2.getDate() < 10) ? "0" + String.valueOf(receivedDate2.getDate()) : String.valueOf(receivedDate2.getDate()));

                        if (OMSClient.getGlobalSettings().hasAccountingSystem()
                                && OMSClient.getGlobalSettings().getInputField(23L).getRequiredStatus() == 2L && aid.getBillId() == null && Integer.parseInt(receivedDate2String) > Integer.parseInt(dateString) && !aid.isCleared()) {
                            String warnmsg = guiLabels.getString("UNBILLED_STOCK_AID_MESSAGE");

                            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), warnmsg, guiLabels.getString("SELL_STOCK_ITEMS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                            closeDialog((java.awt.event.WindowEvent) null);
                            return;
                        }
                    }
                }
            } else if (order
                    == null) {
                // Without an order the warning rule is the same, except it also needs input field
                // 22 to have required status 0.
                Iterator iter = selectedStockAids.iterator();

                while (iter.hasNext()) {
                    StockAid aid = (StockAid) iter.next();
                    if (dateString == null) {
                        if (OMSClient.getGlobalSettings().hasAccountingSystem()
                                && OMSClient.getGlobalSettings().getInputField(23L).getRequiredStatus() == 2L && OMSClient.getGlobalSettings().getInputField(22L).getRequiredStatus() == 0L && aid.getBillId() == null && !aid.isCleared()) {
                            String warnmsg = guiLabels.getString("UNBILLED_STOCK_AID_MESSAGE");

                            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), warnmsg, guiLabels.getString("SELL_STOCK_ITEMS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                            closeDialog((java.awt.event.WindowEvent) null);
                            return;
                        }
                    } else if (dateString != null) {
                        java.util.Date receivedDate2 = aid.getReceivedDate();
                        String receivedDate2String = String.valueOf(receivedDate2.getYear() + 1900) + ((receivedDate2.getMonth() < 9) ? "0" + String.valueOf(receivedDate2.getMonth() + 1) : String.valueOf(receivedDate2.getMonth() + 1))
                                + ((receivedDate2.getDate() < 10) ? "0" + String.valueOf(receivedDate2.getDate()) : String.valueOf(receivedDate2.getDate()));

                        if (OMSClient.getGlobalSettings().hasAccountingSystem()
                                && OMSClient.getGlobalSettings().getInputField(23L).getRequiredStatus() == 2L && OMSClient.getGlobalSettings().getInputField(22L).getRequiredStatus() == 0L && aid.getBillId() == null && Integer.parseInt(receivedDate2String) > Integer.parseInt(dateString) && !aid.isCleared()) {
                            String warnmsg = guiLabels.getString("UNBILLED_STOCK_AID_MESSAGE");

                            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), warnmsg, guiLabels.getString("SELL_STOCK_ITEMS_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                            closeDialog((java.awt.event.WindowEvent) null);
                            return;
                        }
                    }
                }
            }
        }

        // Runs before the rebuild, so the order's stock orders are replaced rather than
        // duplicated; with no order the call does nothing.
        removeOrdersWithStock();

        if (this.order != null) {
            buildNewOrders();
            // With empty side tables newOrders stays null, and the order keeps only its orders
            // that have no stock item.
            if (newOrders != null) {

                order.setIsReservingStock(this.reservingStock);
                if (this.order.getAidOrders() == null) {
                    order.setAidOrders(new ArrayList());
                }
                this.order.getAidOrders().addAll(newOrders);
                this.order.setSellingFromStock(true);
            }

            // Observers are notified even when nothing was added, so they also see the stock
            // orders removed above.
            order.notifyObservers();
        } else {
            // Modal dialog; a null recall date afterwards leaves the items unchanged and keeps
            // this dialog open.
            RecallDateDialog2 dlg = new RecallDateDialog2((java.awt.Frame) parent, true, selectedStockAids);
            dlg.addWindowListenerToBringDialogToFront();
            dlg.setVisible(true);
            if (RecallDateDialog2.getRecallDate() != null) {
                Iterator itr = selectedStockAids.iterator();
                while (itr.hasNext()) {
                    StockAid aid = (StockAid) itr.next();
                    aid.setClientId(this.client.getId());
                    // State 3 takes these items out of the state-1 stock that handleSuccess lists,
                    // so they stop appearing as available.
                    aid.setState(3);
                    aid.setRecallDate(RecallDateDialog2.getRecallDate());
                }
                stockAidService.saveStockAids(selectedStockAids, sourceView);
            } else {
                closeIt = false;
            }
        }

        if (closeIt) {
            closeDialog((java.awt.event.WindowEvent) null);
        }
    }

    /**
     * The fitter is part of the save rule whenever there is an order and stock is not being
     * reserved.
     */
    final void onFitterChanged(java.awt.event.ActionEvent evt) {
        updateSaveButton();
    }

    /**
     * Recomputes save enablement and the location lock after a change to the left table.
     */
    final void onLeftTableChanged(PropertyChangeEvent pce) {
        updateSaveButton();
    }

    /**
     * Same re-check for the right table.
     */
    final void onRightTableChanged(PropertyChangeEvent pce) {
        updateSaveButton();
    }

    /**
     * Same re-check for the other table.
     */
    final void onOtherTableChanged(PropertyChangeEvent pce) {
        updateSaveButton();
    }


}
