/*
 * A Swing panel for receiving hearing-aid stock into inventory, in one of three modes. In the
 * first, aids are picked by hand per manufacturer. In the second, aids are taken from a stock
 * order whose received quantities have grown. In the third, the receipt is recorded against a
 * manufacturer bill that also has expense lines. The constructor builds the table models by
 * reflection, hides columns and widgets to suit the mode, and wires listeners. Table and order
 * events call updateSaveState, which gates the save button. onSave stamps the aids, builds bill
 * lines and passes the result to a parentWindow method. The outcome then comes back through
 * handleSuccess or handleError.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.ManufacturerBillExpenseLine;
import com.norvaza.oms.common.accounting.ManufacturerBillItemLine;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.product.HearingAid;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.aids.ListSelectionDialog;
import com.norvaza.oms.gui.common.BatterySizeEditor;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.ComboBoxCellEditorAccount;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TotalRowTable;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.gui.common.editors.DatePickerCellEditor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * The panel listens to its own stock-aid table model and, when one is given, to the stock order.
 * The visibility of backButton doubles as the mode flag: it is shown only by addReceivedStockAids,
 * so a visible back button means the stock-order path.
 */
public class ReceiveStockAidPanel extends ResultPanel implements PropertyChangeListener {

  private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

  protected MainWindowActions parentWindow;

  protected Trip selectedTrip;

  /**
   * When null, the panel receives without a bill and hides every invoice widget and the expense
   * table. When non-null, updateSaveState and onSave write header values and item lines into it.
   */
  protected ManufacturerBill bill;
  protected StockAidTableModel tableModel;
  protected BillExpenseLineTableModel expenseLineTableModel;
  protected NumberFormat currencyFormat;
  protected Calendar calendar;
  /**
   * Recomputed from the trimmed invoice number text by updateInvoiceNumberState, so text made only
   * of spaces counts as not entered.
   */
  protected boolean invoiceNumberEntered = false;
  /**
   * When true, a received date is required before saving, and every aid is marked cleared on save.
   * When false, the received-date widgets are hidden and the save time is used as the receive
   * date.
   */
  protected boolean received;
  /**
   * The aids handed on at save time. addReceivedStockAids fills it from stock-order quantity
   * deltas. In manual mode, onSave rebuilds it from the table instead.
   */
  protected List<StockAid> selectedStockAids;

  /**
   * Copy of selectedStockAids made in onSave and passed to the parent window's receive and show
   * methods.
   */
  protected Collection<HearingAid> hearingAids;
  protected StockOrder stockOrder;
  /**
   * Snapshot of each StockAidOrder's received quantity, keyed by order id and taken when the panel
   * is built. addReceivedStockAids subtracts it from the current quantity to find how many aids
   * arrived since.
   */
  protected Map quantityReceivedByOrderId;
  protected ResultPanel parentPanel;

  protected Date date;

  /**
   * Together with autoShown, makes onShown open the scan dialog at most once, and only if this
   * flag was set by the caller.
   */
  protected boolean autoShowOnOpen;
  protected boolean autoShown;

  /**
   * Property name fired by handleSuccess when a stock order was saved. Old value false, new value
   * true.
   */
  public static String stockOrderSavedEvent = "stockOrderSaved";
  /**
   * Created lazily by addPropertyChangeListener; handleSuccess relies on it existing when a stock
   * order is present.
   */
  protected PropertyChangeSupport changeSupport;

  /**
   * Client id of the first aid in the last stock aid order that has aids. If it stays null, table
   * column 1 is collapsed to zero width.
   */
  private Long clientId = null;

  /**
   * Creates new form ReceiveStockAidPanel
   */

  public ReceiveStockAidPanel(MainWindowActions parentWindow, Trip selectedTrip, ManufacturerBill bill,
      StockOrder stockOrder, boolean received, boolean readOnly, boolean autoShowOnOpen, ResultPanel parentPanel) {

    // These fields must be set before initComponents, which reads parentWindow's current user to
    // build the trip combo box.
    this.parentWindow = parentWindow;
    this.selectedTrip = selectedTrip;
    this.bill = bill;
    this.stockOrder = stockOrder;
    this.parentPanel = parentPanel;
    this.received = received;

    this.autoShowOnOpen = autoShowOnOpen;

    currencyFormat = NumberFormat.getCurrencyInstance();

    // The calendar uses the clinic's time zone and is reused by addReceivedStockAids to compute
    // return dates.
    calendar = new GregorianCalendar();
    calendar.setTimeZone(settings.getClinicTimeZone());

    selectedStockAids = new ArrayList<StockAid>();
    hearingAids = new ArrayList<HearingAid>();

    // Every step below assumes the widgets built here exist.
    initComponents();

    // Starts hidden so the panel begins in manual or bill mode; only addReceivedStockAids reveals
    // it.
    backButton.setVisible(false);

    loadManufacturers();

    // Select selected trip

    tripComboBox.setSelectedItem(selectedTrip);

    // The concrete table model class is named in the resource bundle and must have a constructor
    // taking exactly ResourceBundle, ManufacturerBill and boolean. Here the boolean is true. On
    // any failure the error is logged and tableModel remains null.
    try {
      Object[] args = new Object[] { labels, this.bill, true };
      Class[] argTypes = new Class[] { ResourceBundle.class, ManufacturerBill.class, boolean.class };

      TypedTableModel model = (TypedTableModel) ConstructorUtils.invokeExactConstructor(
          Class.forName(labels.getString("RECEIVE_STOCK_AID_TABLE_MODEL_CLASS")), args, argTypes);

      tableModel = (StockAidTableModel) model;
      stockAidTable.setModel(model);
      // Registering here makes propertyChange receive the model's "stockAid" events, which refresh
      // the bill total and save state.
      tableModel.addListener(this);
    } catch (Exception e) {
      OMSClient.logErrorWithCause("Unable to instantiate ordered stock aids table model", e);
    }

    if (this.stockOrder != null) {
      // Any stock-order property change other than "stockAid" makes propertyChange rebuild the
      // received aids.
      this.stockOrder.addPropertyChangeListener(this);

      // The snapshot must be taken before the user edits received quantities; otherwise
      // addReceivedStockAids would compute a delta of zero.
      quantityReceivedByOrderId = new HashMap();

      for (StockAidOrder stockAidOrder : stockOrder.getStockAidOrders()) {
        quantityReceivedByOrderId.put(stockAidOrder.getStockAidOrderId(), stockAidOrder.getQuantityReceived());

        // Each order with aids overwrites clientId, so the last such order in iteration order
        // decides it.
        if (stockAidOrder.getStockAids() != null && !stockAidOrder.getStockAids().isEmpty()) {
          clientId = ((StockAid) stockAidOrder.getStockAids().toArray()[0]).getClientId();
        }
      }
    }

    stockAidTable.getColumnModel().getColumn(0).setPreferredWidth(200);

    for (int col = 1; col < tableModel.getColumnCount(); col++) {
      stockAidTable.getColumnModel().getColumn(col).setPreferredWidth(60);
    }

    // Column 3 gets the battery size editor and column 6 the date editor. Column 6's editor must
    // be set here, before the cell editor listener is attached to it further down.
    setBatterySizeEditor(stockAidTable, 3);
    setDateEditor(stockAidTable, 6);

    if (this.bill == null) {
      invoiceNumberLabel.setVisible(false);
      invoiceNumberField.setVisible(false);

      invoiceDateLabel.setVisible(false);
      invoiceDateField.setVisible(false);
      invoiceDateChooser.setVisible(false);
      billTotalLabel.setVisible(false);
      billTotalValue.setVisible(false);
      expenseItemsPanel.setVisible(false);

      // Leaves one empty row after the aids for adding more. For example, 3 aids give 4 rows, and
      // no aid array gives 1 row.
      tableModel.setRowCount(tableModel.getStockAidArray() != null ? tableModel.getStockAidArray().length + 1 : 1);

      // Column 4 stays visible only when receiving and the current user holds privilege 32.
      // Otherwise it is collapsed by pinning its width to zero.
      if (!received || (received && !OMSClient.getCurrentUser().hasPrivilege(32L))) {
        stockAidTable.getColumnModel().getColumn(4).setMinWidth(0);
        stockAidTable.getColumnModel().getColumn(4).setMaxWidth(0);
      }

      // Column 5 is always collapsed when there is no bill.
      stockAidTable.getColumnModel().getColumn(5).setMinWidth(0);
      stockAidTable.getColumnModel().getColumn(5).setMaxWidth(0);

    } else // manufacturer bill
    {
      // Default invoice date to current date

      invoiceDateChooser.setSelectedDate(new Date());

      // The read-only text field only mirrors the chooser, so it is filled from the chooser's date
      // string.
      if (invoiceDateChooser.getSelectedDate() != null) {
        invoiceDateField.setText(invoiceDateChooser.getSelectedDateString());
      }

      // Shows the bill's starting total before any aid has been edited.
      updateBillTotal();

      try {
        // Same reflective pattern as the stock table, but the expense model's boolean is the
        // caller's readOnly flag.
        Object[] args = new Object[] { labels, this.bill, readOnly };
        Class[] argTypes = new Class[] { ResourceBundle.class, ManufacturerBill.class, boolean.class };

        TypedTableModel model = (TypedTableModel) ConstructorUtils.invokeExactConstructor(
            Class.forName(labels.getString("BILL_EXPENSE_LINE_TABLE_MODEL_CLASS")), args, argTypes);

        expenseItemsTable.setModel(model);
        expenseLineTableModel = (BillExpenseLineTableModel) model;

      } catch (Exception e) {
        OMSClient.logErrorWithCause("Unable to instantiate expense items table model", e);
      }

      // Column 0 of the expense table edits the expense account.
      setExpenseAccountEditor(expenseItemsTable, 0);
    }

    if (clientId == null) {
      stockAidTable.getColumnModel().getColumn(1).setMinWidth(0);
      stockAidTable.getColumnModel().getColumn(1).setMaxWidth(0);
    }

    // Defaults the received date to now so the save check passes unless the user clears it.
    if (received) {
      // Default received date to current date

      receivedDateChooser.setSelectedDate(new Date());

      if (receivedDateChooser.getSelectedDate() != null) {
        receivedDateField.setText(receivedDateChooser.getSelectedDateString());
      }
    } else {
      receivedDateField.setVisible(false);
      receivedDateChooser.setVisible(false);
      receivedDateLabel.setVisible(false);
    }

    // The listener wiring below must come after the models and editors above exist. It ends with
    // updateSaveState so the save button reflects the starting data.
    stockAidTable.addMouseListener(new ReceiveStockAidMouseListener(this));
    expenseItemsTable.addMouseListener(new PanelDoubleClickHandler(this));
    updateSaveState();

    PanelDocumentListener documentListener = new PanelDocumentListener(this);
    PanelCellEditorListener cellEditorListener = new PanelCellEditorListener(this);
    // Date edits in column 6 reach the panel through this cell editor listener.
    stockAidTable.getColumnModel().getColumn(6).getCellEditor().addCellEditorListener(cellEditorListener);
    invoiceDateChooser.getMonthView().addActionListener(new PanelDateChooserListener(this));
    receivedDateChooser.getMonthView().addActionListener(new PanelChooserListener(this));
    invoiceNumberField.getDocument().addDocumentListener(documentListener);

    stockAidTable.addKeyListener(new PanelDeleteKeyHandler(this));
    expenseItemsTable.addKeyListener(new PanelExpenseLinesDeleteKeyHandler(this));

    // Hide these columns if not a hearing clinic
    if (!OMSClient.isHearingClinic()) {
      // Columns 3, which holds battery size, and 7 are collapsed for clinics that are not hearing
      // clinics.
      stockAidTable.getColumnModel().getColumn(3).setMinWidth(0);
      stockAidTable.getColumnModel().getColumn(3).setMaxWidth(0);
      stockAidTable.getColumnModel().getColumn(7).setMinWidth(0);
      stockAidTable.getColumnModel().getColumn(7).setMaxWidth(0);
    }
  }

  /**
   * Starts from settings.getBatterySizes(true) and adds any inactive size already used by an aid
   * in the stock order, so existing values stay choosable in the editor.
   */
  private void setBatterySizeEditor(JTable table, int col) {
    Set batterySizes = settings.getBatterySizes(true);

    if (stockOrder != null) {

      for (Iterator i = stockOrder.getStockAidOrders().iterator(); i.hasNext();) {
        StockAidOrder order = (StockAidOrder) i.next();

        for (Iterator j = order.getStockAids().iterator(); j.hasNext();) {
          StockAid aid = (StockAid) j.next();
          // Each aid's size is looked up in settings; only sizes reported inactive are added to
          // the set.
          if (!settings.getBatterySize(aid.getBatterySizeId()).isActive())
            batterySizes.add(settings.getBatterySize(aid.getBatterySizeId()));
        }
      }
    }
    BatterySizeEditor editor = new BatterySizeEditor(batterySizes.toArray());
    table.getColumnModel().getColumn(col).setCellEditor(editor);
  }

  /**
   * Dates are edited in the clinic time zone taken from global settings.
   */
  private void setDateEditor(JTable table, int col) {
    DatePickerCellEditor editor = new DatePickerCellEditor(OMSClient.getGlobalSettings().getClinicTimeZone(), labels);
    table.getColumnModel().getColumn(col).setCellEditor(editor);
  }

  /**
   * Offers only active expense accounts, sorted by the accounts' natural ordering.
   */
  private void setExpenseAccountEditor(JTable table, int col) {
    ArrayList expenseAccounts = new ArrayList();

    for (Account acct : OMSClient.getGlobalSettings().getExpenseAccounts()) {
      if (acct.isActive())
        expenseAccounts.add(acct);
    }

    Collections.sort(expenseAccounts);
    ComboBoxCellEditorAccount editor = new ComboBoxCellEditorAccount(expenseAccounts.toArray());
    table.getColumnModel().getColumn(col).setCellEditor(editor);
  }

  /**
   * A null bill shows a zero total. Otherwise the bill computes its own total from settings,
   * formatted as currency in the default locale.
   */
  private void updateBillTotal() {
    BigDecimal total = BigDecimal.ZERO;

    if (bill != null) {
      total = bill.calculateTotal(settings);
    }

    billTotalValue.setText(currencyFormat.format(total));
  }

  /**
   * The combo holds active manufacturers in sorted order, with the "please select" label at index
   * 0. Handlers check getSelectedIndex() > 0 before casting the selection to Manufacturer.
   */
  private void loadManufacturers() {
    ArrayList activeManufacturers = new ArrayList();

    for (Manufacturer mfr : OMSClient.getGlobalSettings().getManufacturers()) {
      if (mfr.isActive())
        activeManufacturers.add(mfr);
    }

    Collections.sort(activeManufacturers);
    DefaultComboBoxModel model = new DefaultComboBoxModel(activeManufacturers.toArray());
    model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
    manufacturerComboBox.setModel(model);
    manufacturerComboBox.setSelectedIndex(0);
  }

  /**
   * Listeners registered here go only to this panel's own PropertyChangeSupport. That support is
   * what handleSuccess fires through.
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {

    if (changeSupport == null) {
      changeSupport = new PropertyChangeSupport(this);
    }

    changeSupport.addPropertyChangeListener(listener);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // "stockAid" events come from the table model. Every other event name, such as
    // received-quantity changes on the stock order, rebuilds the received aids, but only when a
    // stock order exists.
    if (evt.getPropertyName().equals("stockAid")) {
      updateBillTotal();
      updateSaveState();
    } else {
      if (stockOrder != null) {
        addReceivedStockAids();
      }
    }
  }

  // Loop through selected inventory items and sum the invoiced amounts

  private BigDecimal calculateStockAidTotal() {
    // An absent aid array yields zero. For example, amounts 100 and 50 sum to 150.
    BigDecimal total = BigDecimal.ZERO;
    Object[] aids = tableModel.getStockAidArray();

    if (aids != null) {
      for (int idx = 0; idx < aids.length; idx++) {
        total = total.add(((StockAid) aids[idx]).getMfrInvoiceAmount());
      }
    }

    return total;
  }

  /*
   * Tries to apply the invoice date to the bill and returns true
   * if a date has actually been set.
   */

  protected boolean applyInvoiceDate() {
    // Also stamps the bill's modified time. It must only be called when bill is non-null, as
    // updateSaveState does.
    if (invoiceDateChooser != null && invoiceDateChooser.getSelectedDate() != null) {
      bill.setInvoiceDate(invoiceDateChooser.getSelectedDate());
      bill.setModifiedTime(new java.sql.Timestamp(new Date().getTime()));
      return true;
    }
    return false;
  }

  /**
   * True only when the received-date chooser holds a date.
   */
  protected boolean hasReceivedDate() {
    if (receivedDateChooser != null && receivedDateChooser.getSelectedDate() != null) {
      return true;
    }
    return false;
  }

  public void updateInvoiceNumberState() {
    invoiceNumberEntered = !invoiceNumberField.getText().trim().isEmpty();
  }

  /**
   * Besides gating the save button, this copies the selected trip id and the trimmed invoice
   * number into the bill on every call, so the bill always mirrors the header.
   */
  public void updateSaveState() {
    updateInvoiceNumberState();
    boolean invoiceDateOk = true;
    boolean invoiceNumberOk = true;
    int quantityReceived = 0;
    boolean sideOk = true;

    boolean colorOk = true;
    boolean allStockAidsOk = true;
    boolean receivedDateOk = true;
    String side = null;
    String color = null;
    // Enable save button only if each selected stock item has a
    // serial number (and colour and side where required). Invoice number,
    // invoice date and received date must also be set where shown.

    Trip trip = (Trip) tripComboBox.getSelectedItem();

    // The invoice checks apply only when a bill is shown; otherwise they stay true.
    if (bill != null) {
      invoiceDateOk = applyInvoiceDate();
      invoiceNumberOk = invoiceNumberEntered;
      bill.setTripId(trip.getItemId());
      bill.setInvoiceNumber(invoiceNumberField.getText().trim());
    }

    if (received) {
      receivedDateOk = hasReceivedDate();
    }

    Object[] stockAids = tableModel.getStockAidArray();

    // The manufacturer can be changed only while the table has no aids. This stops aids from one
    // manufacturer being mixed with another's.
    manufacturerComboBox.setEnabled(stockAids == null);

    if (stockAids != null) {
      for (int idx = 0; idx < stockAids.length; idx++) {
        StockAid aid = (StockAid) stockAids[idx];
        String serial = aid.getSerialNumber();
        boolean serialOk = serial != null && serial.length() > 0;
        // Color is checked only when settings require it.
        if (OMSClient.isHearingAidColorRequired()) {
          color = aid.getColor();
          colorOk = color != null && color.length() > 0;
        }

        // Side is required only when reserving ordered aids is allowed and the aid belongs to a
        // client.
        if (OMSClient.getGeneralSettingFlag("ALLOW_RESERVING_ORDERED_STOCK_AIDS", false)) {

          if (aid.getClientId() != null) {
            sideOk = aid.getSide() != null;
          }
        }

        // One failing aid makes the whole check fail. For example, two aids where one lacks a
        // serial number leave save disabled.
        allStockAidsOk = allStockAidsOk && serialOk && colorOk && sideOk;
      }
    }

    // Save also needs a non-null aid array, so an empty table can never be saved.
    saveButton.setEnabled(
        invoiceNumberOk && invoiceDateOk && receivedDateOk && allStockAidsOk && stockAids != null && true);
  }

  /**
   * In manual mode with a real manufacturer chosen, a click asks the model to add aids from that
   * manufacturer's models at the clicked cell, passing false as the last argument. The serials are
   * then refreshed and the save state re-evaluated in any mode.
   */
  void onStockTableMouseClicked(MouseEvent e) {
    Point location = e.getPoint();

    if (!backButton.isVisible() && manufacturerComboBox.getSelectedIndex() > 0) {

      ((StockAidTableModel) stockAidTable.getModel()).addStockAidsFromModels(
          new ManufacturerID(((Manufacturer) manufacturerComboBox.getSelectedItem()).getId()),
          stockAidTable.rowAtPoint(location), stockAidTable.columnAtPoint(location), false);
    }

    tableModel.refreshStockAids(); // Update stock aid serial numbers on table
    updateSaveState();
  }

  private void onMouseMoved(MouseEvent e) {
    Point location = e.getPoint();
  }

  /**
   * Rebuilds selectedStockAids from scratch on every stock-order change, then shows only those
   * aids in the table.
   */
  private void addReceivedStockAids() {
    selectedStockAids.clear();

    for (int idx = 0; idx < stockOrder.getStockAidOrders().size(); idx++) {
      // The collection is turned into an array on each pass, so indexes follow the collection's
      // iteration order.
      StockAidOrder stockAidOrder = (StockAidOrder) stockOrder.getStockAidOrders().toArray()[idx];

      // Newly received count. For example, a snapshot of 2 and a current quantity of 5 give a
      // delta of 3.
      long delta = stockAidOrder.getQuantityReceived()
          - ((Long) quantityReceivedByOrderId.get(stockAidOrder.getStockAidOrderId())).longValue();

      if (delta > 0) {

        for (int e = 0; e < delta; e++) {

          // Takes the first delta aids of the order, but never more than the order holds. A delta
          // of 3 with only 2 aids adds just 2.
          if (stockAidOrder.getStockAids().size() > e) {
            StockAid aid = (StockAid) stockAidOrder.getStockAids().toArray()[e];

            long vendorReturnPeriod = settings.getModel(aid.getModelID().getModelId()).getVendorReturnPeriod();

            // Return date is now plus the model's vendor return period.
            Date d = new Date();
            // Copies the current date and time fields into the clinic calendar. The 1900 offset
            // turns Date's year into a calendar year; both use zero-based months.
            calendar.set(d.getYear() + 1900, d.getMonth(), d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds());
            // Adds the model's vendor return period in days. For example, a period of 30 sets the
            // return date 30 days from now.
            calendar.add(Calendar.DATE, (int) vendorReturnPeriod);
            aid.setReturnDate(calendar.getTime());

            selectedStockAids.add(aid);
          }
        }
      }
    }

    tableModel.setStockAids(selectedStockAids);

    // Showing the back button switches onSave to stock-order mode and blocks manual additions.
    backButton.setVisible(true);
    manufacturerComboBox.setEnabled(false);

    // Selects the manufacturer of the first aid's model so the header matches the order.
    if (selectedStockAids.size() > 0) {
      StockAid aid = selectedStockAids.get(0);
      HearingAidModel model = settings.getModel(aid.getModelID().getModelId());

      manufacturerComboBox.setSelectedItem(model.getManufacturer());
    }

    // Scanning is enabled only when there are aids to match serials against.
    scanSerialButton.setEnabled(selectedStockAids.size() > 0);
  }

  /**
   * Lets the caller react to the back button; the panel adds no back handler itself.
   */
  public void addBackListener(ActionListener listener) {
    backButton.addActionListener(listener);
  }

  /**
   * Adds caller listeners alongside the panel's own close handler, so both run on a click.
   */
  public void addCloseListener(ActionListener listener) {
    closeButton.addActionListener(listener);
  }

  /**
   * Builds and lays out every widget; it must run before any other use of these fields. The header
   * grid has manufacturer, invoice number, bill total and received date in row 0, and location,
   * trip and invoice date in row 1.
   */
  private void initComponents()
  {
    mainPanel = new JPanel();
    headerPanel = new JPanel();
    invoiceDateLabel = new JLabel();
    invoiceDateField = new MaskedTextField();
    manufacturerLabel = new JLabel();
    // Needs parentWindow already set, since the trip list is built for its current user.
    tripComboBox = new TripComboBox(parentWindow.getCurrentUser(), OMSClient.getGlobalSettings(), false);
    locationLabel = new JLabel();
    manufacturerComboBox = new JComboBox<>();
    billTotalLabel = new JLabel();
    billTotalValue = new JLabel();
    invoiceNumberLabel = new JLabel();
    // The filter's first argument depends on whether an accounting system is configured in global
    // settings.
    invoiceNumberField = new FilteredTextField(new InputValidatingFilter(
        OMSClient.getGlobalSettings().hasAccountingSystem() ? 21 : 0,
        "", false));
    receivedDateLabel = new JLabel();
    receivedDateField = new MaskedTextField();
    invoiceDateChooser = new CalendarButton(null, settings.getClinicTimeZone());
    receivedDateChooser = new CalendarButton(null, settings.getClinicTimeZone());
    buttonPanel = new ResultPanel();
    backButton = new JButton();
    saveButton = new JButton();
    scanSerialButton = new JButton();
    closeButton = new JButton();
    centerPanel = new JPanel();
    stockItemsPanel = new JPanel();
    stockItemsScrollPane = new JScrollPane();
    stockAidTable = new TotalRowTable();
    expenseItemsPanel = new JPanel();
    expenseItemsScrollPane = new JScrollPane();
    expenseItemsTable = new TotalRowTable();

    // ======== this ========
    setPreferredSize(new Dimension(850, 600));
    // The shown handler drives onShown, which may auto-open the scan dialog.
    addComponentListener(new PanelComponentShownHandler(this));
    setLayout(new GridBagLayout());

    // ======== mainPanel ========
    {
      mainPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("RECEIVE_STOCK_PANEL_TITLE")));
      mainPanel.setLayout(new GridBagLayout());

      // ======== headerPanel ========
      {
        headerPanel.setLayout(new GridBagLayout());

        // ---- invoiceDateLabel ----
        invoiceDateLabel.setText(labels.getString("INVOICE_DATE_LABEL"));
        headerPanel.add(invoiceDateLabel,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 0, 0, 10), 0, 0));

        // ---- invoiceDateField ----
        invoiceDateField.setEditable(false);
        invoiceDateField.setMargin(null);
        invoiceDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        invoiceDateField.setMinimumSize(new Dimension(100, 22));
        invoiceDateField.setPreferredSize(new Dimension(100, 22));
        // The date field is not editable, so clicks on it open the chooser's popup instead.
        invoiceDateField.addMouseListener(new PanelMouseClickHandler(this));
        headerPanel.add(invoiceDateField,
            new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 0, 0, 20), 0, 0));

        // ---- manufacturerLabel ----
        manufacturerLabel.setText(labels.getString("MANUFACTURER_LABEL") + " *");
        headerPanel.add(manufacturerLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));

        // ---- tripComboBox ----
        tripComboBox.setFocusable(false);
        tripComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        tripComboBox.setPreferredSize(null);
        // Trip changes propagate the new trip id to every aid in the table.
        tripComboBox.addActionListener(new PanelTripActionHandler(this));
        headerPanel.add(tripComboBox,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 20), 0, 0));

        // ---- locationLabel ----
        locationLabel.setText(labels.getString("LOCATION_LABEL"));
        headerPanel.add(locationLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(10, 0, 0, 10), 0, 0));

        // ---- manufacturerComboBox ----
        manufacturerComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        manufacturerComboBox.setFocusable(false);
        // Selecting a manufacturer fires onAddStockAid. That method tolerates the selection made
        // in loadManufacturers before tableModel exists.
        manufacturerComboBox.addActionListener(new PanelAddStockAidActionHandler(this));
        headerPanel.add(manufacturerComboBox,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 20), 0, 0));

        // ---- billTotalLabel ----
        billTotalLabel.setText(labels.getString("BILL_TOTAL_LABEL"));
        headerPanel.add(billTotalLabel,
            new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));

        // ---- billTotalValue ----
        billTotalValue.setFont(new Font("Dialog", Font.PLAIN, 12));
        billTotalValue.setText("");
        headerPanel.add(billTotalValue,
            new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 50), 0, 0));

        // ---- invoiceNumberLabel ----
        invoiceNumberLabel.setText(labels.getString("INVOICE_NUMBER_LABEL") + ": *");
        headerPanel.add(invoiceNumberLabel,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));

        // ---- invoiceNumberField ----
        invoiceNumberField.setMinimumSize(new Dimension(100, 22));
        invoiceNumberField.setPreferredSize(new Dimension(100, 22));
        headerPanel.add(invoiceNumberField,
            new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 20), 0, 0));

        // ---- receivedDateLabel ----
        receivedDateLabel.setText(labels.getString("RECEIVED_DATE_LABEL"));
        headerPanel.add(receivedDateLabel,
            new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));

        // ---- receivedDateField ----
        receivedDateField.setEditable(false);
        receivedDateField.setMargin(null);
        receivedDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        receivedDateField.setMinimumSize(new Dimension(100, 22));
        receivedDateField.setPreferredSize(new Dimension(100, 22));
        receivedDateField.addMouseListener(new ReceivedDateFieldMouseHandler(this));
        headerPanel.add(receivedDateField,
            new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 10), 0, 0));
        headerPanel.add(invoiceDateChooser,
            new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                new Insets(10, 0, 0, 20), 0, 0));
        // Placed by GridBagLayout's RELATIVE rule, after the previously added invoiceDateChooser.
        headerPanel.add(receivedDateChooser,
            new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 10), 0, 0));
      }
      mainPanel.add(headerPanel,
          new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(10, 5, 10, 10), 0, 0));

      // ======== buttonPanel ========
      {

        // ---- backButton ----
        backButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_BACK_ICON"))));
        backButton.setText(labels.getString("BACK_BUTTON"));
        buttonPanel.add(backButton);

        // ---- saveButton ----
        saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(labels.getString("SAVE_BUTTON"));
        // Save starts disabled; only updateSaveState enables it.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new PanelSaveActionHandler(this));
        buttonPanel.add(saveButton);

        // ---- scanSerialButton ----
        scanSerialButton
            .setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SCAN_ICON"))));
        scanSerialButton.setText(labels.getString("SCAN_SERIAL_NUMBER_BUTTON"));
        scanSerialButton.addActionListener(new PanelScanActionHandler(this));
        buttonPanel.add(scanSerialButton);

        // ---- closeButton ----
        closeButton.setText(labels.getString("CLOSE_BUTTON"));
        closeButton.setPreferredSize(new Dimension(69, 34));
        closeButton.addActionListener(new PanelCloseActionHandler(this));
        buttonPanel.add(closeButton);
      }
      mainPanel.add(buttonPanel,
          new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 0, 0), 0, 0));

      // ======== centerPanel ========
      {
        centerPanel.setLayout(new GridBagLayout());

        // ======== stockItemsPanel ========
        {
          stockItemsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("STOCK_ITEMS_PANEL_TITLE")));
          stockItemsPanel.setLayout(new GridBagLayout());

          // ======== stockItemsScrollPane ========
          {

            // ---- stockAidTable ----
            stockAidTable
                .setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null },
                    { null, null, null, null }, { null, null, null, null }, },
                    new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
            // Table property changes feed onStockAidChanged, which keeps the bill total current.
            stockAidTable.addPropertyChangeListener(new PanelPropertyChangeHandler(this));
            stockItemsScrollPane.setViewportView(stockAidTable);
          }
          stockItemsPanel.add(stockItemsScrollPane,
              new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                  new Insets(5, 5, 5, 5), 0, 0));
        }
        // Weight 0.7 against the expense panel's 0.3 gives the stock table most of the vertical
        // space.
        centerPanel.add(stockItemsPanel,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.7, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 5, 10, 5), 0, 0));
        AccessibleContext stockItemsPanelAccessibleContext = stockItemsPanel.getAccessibleContext();
        stockItemsPanelAccessibleContext.setAccessibleName("");

        // ======== expenseItemsPanel ========
        {
          expenseItemsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("EXPENSE_ITEMS_PANEL_TITLE")));
          expenseItemsPanel.setLayout(new GridBagLayout());

          // ======== expenseItemsScrollPane ========
          {
            expenseItemsScrollPane.setPreferredSize(new Dimension(300, 200));

            // ---- expenseItemsTable ----
            expenseItemsTable
                .setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null },
                    { null, null, null, null }, { null, null, null, null }, },
                    new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
            // Expense table changes refresh the stock aids and re-check the save state.
            expenseItemsTable.addPropertyChangeListener(new PanelExpenseLinesChangeHandler(this));
            expenseItemsScrollPane.setViewportView(expenseItemsTable);
          }
          expenseItemsPanel.add(expenseItemsScrollPane, new GridBagConstraints(GridBagConstraints.RELATIVE,
              GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
              new Insets(5, 5, 5, 5), 0, 0));
        }
        centerPanel.add(expenseItemsPanel,
            new GridBagConstraints(0, 2, 1, 1, 1.0, 0.3, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 5, 10, 5), 0, 0));
        AccessibleContext expenseItemsPanelAccessibleContext = expenseItemsPanel.getAccessibleContext();
        expenseItemsPanelAccessibleContext.setAccessibleName("");
      }
      // Spans grid rows 1 and 2, between the header in row 0 and the buttons in row 3.
      mainPanel.add(centerPanel,
          new GridBagConstraints(0, 1, 1, 2, 0.7, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
              new Insets(0, 0, 0, 0), 0, 0));
    }
    add(mainPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(10, 10, 10, 10), 0, 0));
    AccessibleContext mainPanelAccessibleContext = mainPanel.getAccessibleContext();
    mainPanelAccessibleContext.setAccessibleName("Receive aids");

  }

  final void onTripChanged(ActionEvent e)
  {
    // tableModel can still be null here, because the constructor selects the trip before building
    // the model and that selection fires this handler.
    if (tableModel != null) {// Update all stock aids with the new trip ID
      Object[] aids = tableModel.getStockAidArray();

      if (aids != null)
        for (int idx = 0; idx < aids.length; idx++) {
          ((StockAid) aids[idx]).setTripId(((Trip) tripComboBox.getSelectedItem()).getItemId());
        }
    }
  }

  final void onSave(ActionEvent e)
  {

    // Aborts with a warning if any serial number is too long, leaving the save button as it was.
    if (tableModel.hasLongSerialNumber()) {

      GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
          labels.getString("SERIAL_NUMBER_EXCEEDS_MAX_LENGTH_WARNING"),
          labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
      return;
    } else {
      // Disabled so a second click cannot save twice. handleError and the AP account check
      // re-enable it.
      saveButton.setEnabled(false);
    }
    long tripId;
    Object[] stockAids;
    String batterySize = "";
    String color = "";
    String notes = "";
    String serialNumber = null;
    java.sql.Timestamp modifiedTime = new java.sql.Timestamp(new java.util.Date().getTime());
    tripId = ((Trip) tripComboBox.getSelectedItem()).getItemId();

    Date rcvDate;
    Date d = new java.util.Date();
    // When receiving, the chosen received date is used; otherwise the current time stands in as
    // the receive date.
    if (received) {
      rcvDate = receivedDateChooser.getSelectedDate();
    } else {
      rcvDate = d;
    }

    stockAids = tableModel.getStockAidArray();

    // Stock-order mode keeps the list built by addReceivedStockAids; manual mode rebuilds it from
    // the table below.
    if (!backButton.isVisible()) { // Manual receive rebuilds the selected aids on each save
      selectedStockAids.clear();
    }

    // Item lines are rebuilt on each save, so a retried save does not duplicate them.
    if (this.bill != null) { // Clear any previously set bill item lines
      bill.getBillItemLines().clear();
    }

    for (Object aid0 : stockAids) {
      StockAid aid = (StockAid) aid0;

      HearingAidModel model1 = settings.getModel(aid.getModelID().getModelId());

      batterySize = model1.getName();

      color = aid.getColor() != null ? aid.getColor() : color;

      notes = aid.getNotes() != null ? aid.getNotes() : notes;

      // The cleared flag on each aid follows the received flag.
      if (received) {
        aid.setCleared(true);
      } else
        aid.setCleared(false);

      // One bill item line per aid, carrying its amount, model, tax code, serial and trip. The
      // expense account comes from the aid's model in settings.
      if (bill != null) { // Add item lines based on received aids

        ManufacturerBillItemLine billItem = new ManufacturerBillItemLine();
        billItem.setAmount(aid.getMfrInvoiceAmount());
        billItem.setModelId(aid.getModelID().getModelId());
        billItem.setTaxCode(aid.getVendorTaxCode());
        billItem.setSerialNumber(aid.getSerialNumber());
        billItem.setTripId(tripId);

        // Look up expense account to use for item line

        long expenseAccountId = settings.getModel(aid.getModelID().getModelId()).getExpenseAccountId();
        billItem.setExpenseAccountId(expenseAccountId);

        bill.addBillItemLine(billItem);
      }

      // Only manual receives stamp branch, trip, state 1, receive date and modified time here.
      // Stock-order aids keep the values they already had.
      if (!backButton.isVisible()) // This is a manual receive confirmation
      {
        aid.setBranchId(parentWindow.getCurrentUser().getBranchId());
        aid.setTripId(tripId);
        aid.setState(1);
        aid.setReceivedDate(rcvDate);
        aid.setModifiedTime(modifiedTime);
        selectedStockAids.add(aid);
      }
    }
    // hearingAids is refilled from selectedStockAids so the parent window gets the current aids.
    hearingAids.clear();
    hearingAids.addAll(selectedStockAids);

    // Without a bill, manual mode sends the aids for receiving with the chosen manufacturer.
    // Stock-order mode marks the order not cleared and shows the order's collection.
    if (bill == null && !backButton.isVisible()) {
      parentWindow.receiveStockAids(((Manufacturer) manufacturerComboBox.getSelectedItem()).getId(), tripId,
          hearingAids, received, this);
    }
    else if (bill == null && backButton.isVisible()) // This is a selected stockOrder receive confirmation
    {
      stockOrder.setCleared(false);
      parentWindow.showStockOrderCollection(stockOrder, selectedStockAids, this, parentPanel);
    }

    // Only a bill with id 0 is completed and handed on. A bill with any other id gets its item
    // lines rebuilt but no hand-off, and save stays disabled.
    if (bill != null && bill.getBillId() == 0) {
      bill.setStockAids(selectedStockAids);

      // Only the expense lines the expense model reports as selected are appended to the bill.
      for (ManufacturerBillExpenseLine expenseLine : expenseLineTableModel.getSelectedBillExpenseLines().values()) {
        bill.getBillExpenseLines().add(expenseLine);
      }

      bill.setBillExpenseLines(bill.getBillExpenseLines());

      Manufacturer mfr = (Manufacturer) manufacturerComboBox.getSelectedItem();

      bill.setVendorId(mfr.getId());

      bill.setTripId(tripId);
      // The total is computed after the item and expense lines are in place, so it includes both.
      bill.setBillTotal(bill.calculateTotal(settings));
      // The AP account is resolved from the trip and vendor. A result of zero or less re-enables
      // save and stops without handing the bill on.
      long apAccountId = OMSClient.resolveApAccount(((Trip) tripComboBox.getSelectedItem()).getItemId(),
          bill.getVendorId(), null, null);

      if (apAccountId > 0)
        bill.setApAccountId(apAccountId);
      else {
        saveButton.setEnabled(true);

        return;
      }

      // Manual mode shows the bill with its hearing aids. Stock-order mode marks the order not
      // cleared and shows it with the bill.
      if (!backButton.isVisible()) {
        parentWindow.showManufacturerHearingAids(bill, hearingAids, this);
      }
      else {
        stockOrder.setCleared(false);
        parentWindow.showStockOrderManufacturer(stockOrder, selectedStockAids, bill, this, parentPanel);
      }
    }

  }

  public StockAidTableModel getTableModel() {
    return tableModel;
  }

  /**
   * Does nothing when the table has no aids. Otherwise it opens the selection dialog on a copy of
   * them. After setVisible returns, results are read through ListSelectionDialog's static methods,
   * and on confirmation the table's aids are replaced by the scanned list.
   */
  public void scanSerialNumbers() {

    if (this.getTableModel().getStockAids().size() > 0) {
      List listOfAids = new ArrayList();

      listOfAids.addAll(this.getTableModel().getStockAids());

      ListSelectionDialog sdialog = new ListSelectionDialog(GUIUtil.getOMSParentFrame(), true, listOfAids);

      sdialog.addWindowListenerToBringDialogToFront();
      sdialog.setVisible(true);

      if (ListSelectionDialog.isConfirmed())
        this.getTableModel().setStockAids(ListSelectionDialog.getScannedSerials());
    }
  }

  private JButton saveButton;
  private JButton closeButton;
  private JButton backButton;
  private JButton scanSerialButton;
  private JComboBox manufacturerComboBox;
  private JLabel invoiceDateLabel;
  private JLabel invoiceNumberLabel;
  private JLabel manufacturerLabel;
  private JLabel locationLabel;
  private JLabel billTotalLabel;
  private JLabel billTotalValue;
  private JLabel receivedDateLabel;
  private JPanel headerPanel;
  private JPanel stockItemsPanel;
  private JPanel mainPanel;
  private JPanel expenseItemsPanel;
  private JPanel centerPanel;
  private JScrollPane stockItemsScrollPane;
  private JScrollPane expenseItemsScrollPane;
  /**
   * Fields left package-private can be reached by other classes in this package; the others are
   * private.
   */
  JTable stockAidTable;
  private JTable expenseItemsTable;
  private FilteredTextField invoiceNumberField;
  private TripComboBox tripComboBox;
  MaskedTextField invoiceDateField;
  MaskedTextField receivedDateField;
  CalendarButton invoiceDateChooser;
  CalendarButton receivedDateChooser;
  private ResultPanel buttonPanel;

  /**
   * Asks the parent window to close this panel.
   */
  final void onClose(ActionEvent e) {
    parentWindow.closePanel((java.awt.Component) this);
  }

  /**
   * Only the total is refreshed; the save state is handled by the model's "stockAid" events.
   */
  void onStockAidChanged(PropertyChangeEvent e) {
    updateBillTotal();
  }

  final void onExpenseLinesChanged(PropertyChangeEvent e) {
    tableModel.refreshStockAids(); // Update stock aid serial numbers on table
    updateSaveState();
  }

  /**
   * Runs when the manufacturer combo changes. It adds aids only in manual mode, with a real
   * manufacturer and an existing model, passing the selected row and column and true as the last
   * argument.
   */
  final void onAddStockAid(ActionEvent e) {
    if (!backButton.isVisible() && manufacturerComboBox.getSelectedIndex() > 0 && tableModel != null) {
      ((StockAidTableModel) stockAidTable.getModel()).addStockAidsFromModels(
          new ManufacturerID(((Manufacturer) manufacturerComboBox.getSelectedItem()).getId()),
          stockAidTable.getSelectedRow(), stockAidTable.getSelectedColumn(), true);

      tableModel.refreshStockAids();
      updateSaveState();
    }
  }

  /**
   * Opens the invoice date popup at the click position, and only while the chooser is enabled.
   */
  void showInvoiceDateMenu(MouseEvent e) {
    if (invoiceDateChooser.isEnabled()) {
      JPopupMenu menu = invoiceDateChooser.getPopupMenu();
      menu.show((java.awt.Component) e.getSource(), e.getX(), e.getY());
    }
  }

  /**
   * Same as the invoice date menu, for the received-date chooser.
   */
  final void showReceivedDateMenu(MouseEvent e) {
    if (receivedDateChooser.isEnabled()) {
      JPopupMenu menu = receivedDateChooser.getPopupMenu();
      menu.show((java.awt.Component) e.getSource(), e.getX(), e.getY());
    }
  }

  final void onScan(ActionEvent e) {

    scanSerialNumbers();
  }

  /**
   * Auto-opens the scan dialog once, and only when asked to and when the order already produced
   * aids.
   */
  void onShown(ComponentEvent e) {
    if (autoShowOnOpen && !autoShown && selectedStockAids != null && selectedStockAids.size() > 0) {
      scanSerialNumbers();

      autoShown = true;
    }

  }

  @Override
  public void handleSuccess(Object results) {

    // With a stock order, listeners are told it was saved and the panel stays open. Otherwise the
    // panel closes itself.
    if (this.stockOrder != null) {
      changeSupport.firePropertyChange(stockOrderSavedEvent, false, true);
    } else {
      parentWindow.closePanel(this);
    }
  }

  @Override
  public void handleError() {
    // Re-enables save so the user can retry after a failed save.
    saveButton.setEnabled(true);
  }

  /**
   * Removes the table's selected rows through the stock-aid model.
   */
  final void removeSelectedStockAids() {
    ((StockAidTableModel) stockAidTable.getModel()).removeStockAids(stockAidTable.getSelectedRows());
  }

  /**
   * Removes the selected expense rows through the expense line model.
   */
  final void removeSelectedExpenseLines() {
    ((BillExpenseLineTableModel) expenseItemsTable.getModel()).removeItems(expenseItemsTable.getSelectedRows());

  }
}
