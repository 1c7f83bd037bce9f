/*
 * Builds the Swing form for entering a manufacturer bill against a trip: the user picks a
 * manufacturer, which opens an aid selection dialog whose chosen stock aids and aid orders fill
 * the inventory table, then adds expense lines, an invoice number and an invoice date. Both table
 * models are created by reflection from class names in the resource bundle. Table, field and combo
 * events arrive through small EnterBill* listener classes that call back into the package-private
 * handlers here, and each change refreshes the total and the Save button. On save the table rows
 * become bill item lines; a new bill with a resolved payable account is passed to
 * actions.showManufacturerStockAids. That call reports back through handleSuccess, which closes
 * the panel, or handleError, which re-enables Save.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.ManufacturerBillExpenseLine;
import com.norvaza.oms.common.accounting.ManufacturerBillItemLine;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.ComboBoxCellEditorAccount;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ListSelectionDialog;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TotalRowTable;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.gui.order.BillExpenseLineTableModel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Panel for one bill; it receives its own save outcome as a ResultPanel and listens to the
 * inventory model's property events.
 */
public class EnterBillPanel extends ResultPanel implements PropertyChangeListener {

  /**
   * Loaded once when the class loads and shared by every instance.
   */
  private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");

  protected MainWindowActions actions;
  protected Trip trip;
  /**
   * The bill being built; the constructor stamps the initial trip id on it, updateSaveState keeps
   * its invoice number and date in step with the form, and onSave fills its item lines.
   */
  protected ManufacturerBill bill;
  /* Used for showing a list of Aids in a Table */
  protected ManufacturerBillTableModel billTableModel;
  /**
   * Source of the expense lines that onSave merges into a new bill; it stays null if its
   * reflective construction fails.
   */
  protected BillExpenseLineTableModel expenseModel;

  protected NumberFormat currencyFormat;
  /**
   * Recomputed by updateInvoiceNumberState on each updateSaveState call, and required to be true
   * before Save can be enabled.
   */
  protected boolean invoiceNumberPresent = false;
  /**
   * Rows turned into bill item lines by the latest onSave, holding StockAid and AidOrder objects;
   * onSave clears it first so repeated saves do not pile up entries.
   */
  protected Collection addedAids;
  protected ResultPanel parentPanel;
  /**
   * The most recent selection dialog, kept after it closes because onSave reads its invoiceAmounts
   * and orderPrices maps when building the copies it sends.
   */
  protected AidSelectionDialog aidSelectionDialog;


  /**
   * Holds the chosen invoice date; updateSaveState copies its date-time into the bill whenever a
   * date is selected.
   */
  CalendarButton invoiceDatePicker;

  private JButton saveButton;
  private JButton closeButton;
  private JComboBox manufacturerCombo;
  private JLabel invoiceDateLabel;
  private JLabel invoiceNumberLabel;
  private JLabel manufacturerLabel;
  private JLabel locationLabel;
  private JLabel billTotalLabel;
  private JLabel billTotalValue;
  private JPanel invoicePanel;
  private JPanel inventoryPanel;
  private JPanel mainPanel;
  private JPanel expensePanel;
  private JPanel tablesPanel;
  private JScrollPane inventoryScroll;
  private JScrollPane expenseScroll;
  private JTable inventoryTable;
  private JTable expenseTable;
  private FilteredTextField invoiceNumberField;
  private TripComboBox tripCombo;
  /**
   * Read-only text showing the picker's date; clicking it opens the picker popup through
   * onInvoiceDateClick.
   */
  MaskedTextField invoiceDateField;
  private ResultPanel buttonBar;


  /**
   * Order matters here: the components must exist before the combos are loaded, and the listeners
   * are attached last, once both table models are set.
   */
  public EnterBillPanel(MainWindowActions actions, Trip trip, ManufacturerBill bill, boolean readOnly, ResultPanel parentPanel) {
    this.actions = actions;
    this.trip = trip;
    this.bill = bill;
    this.parentPanel = parentPanel;
    this.aidSelectionDialog = null;

    currencyFormat = NumberFormat.getCurrencyInstance();

    addedAids = new ArrayList();

    // Initial trip for the bill; onSave overwrites it with the trip chosen at save time.
    this.bill.setTripId(this.trip.getItemId());

    initComponents();

    // Selecting the placeholder at index 0 fails onManufacturerChanged's index > 0 check, so no
    // dialog opens while billTableModel is still null.
    loadManufacturers();

    tripCombo.setSelectedItem(this.trip);

    // All inventory table model have to implement ManufacturerBillTableModel
    try {
      // The model class name comes from the bundle key, and invokeExactConstructor needs a
      // constructor taking exactly (ResourceBundle, ManufacturerBill); the class must implement
      // both TypedTableModel and ManufacturerBillTableModel or the casts throw.
      Object[] args = { labels, this.bill };
      Class[] argsClass = { ResourceBundle.class, ManufacturerBill.class };
      TypedTableModel model = (TypedTableModel) ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString("UNBILLED_HEARING_AID_TABLE_MODEL_CLASS")), args, argsClass);
      billTableModel = (ManufacturerBillTableModel) model;
      inventoryTable.setModel(model);
      // Model property events reach propertyChange, which acts only on the "hearingAid" property.
      billTableModel.addChangeListener(this);
    } catch (Exception ex) {
      // Failures are logged and not rethrown, so construction continues.
      OMSClient.logErrorWithCause("Unable to instantiate expense items table model", ex);
    }

    // The first column gets 200 pixels and every other model column 60.
    inventoryTable.getColumnModel().getColumn(0).setPreferredWidth(200);
    for (int i = 1; i < billTableModel.getColumnCount(); i++) {
      inventoryTable.getColumnModel().getColumn(i).setPreferredWidth(60);
    }

    //Default invoice date to sysdate
    invoiceDatePicker.setSelectedDate(new java.util.Date());
    // The text field is not bound to the picker, so the picker's date string is copied in by hand.
    if (invoiceDatePicker.getSelectedDate() != null) {
      invoiceDateField.setText(invoiceDatePicker.getSelectedDateString());
    }

    updateTotal();

    // Expense table model has to implement BillExpenseLineTableModel
    try {
      // Boolean.TYPE rather than Boolean.class is needed because exact constructor matching
      // requires the model's third parameter to be a primitive boolean.
      Object[] args = { labels, this.bill, Boolean.valueOf(readOnly) };
      Class[] argsClass = { ResourceBundle.class, ManufacturerBill.class, Boolean.TYPE };
      TypedTableModel model = (TypedTableModel) ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString("BILL_EXPENSE_LINE_TABLE_MODEL_CLASS")), args, argsClass);
      expenseTable.setModel(model);
      expenseModel = (BillExpenseLineTableModel) model;
    } catch (Exception ex) {
      OMSClient.logErrorWithCause("Unable to instantiate expense items table model", ex);
    }

    // configure Account column editor
    configureAccountColumn(expenseTable, 0);

    inventoryTable.addMouseListener(new EnterBillDoubleClickListener(this));
    expenseTable.addMouseListener(new EnterBillExpenseDoubleClickListener(this));

    // Sets the initial Save state from the fresh bill and tables; it reads billTableModel, so it
    // has to run after that model is created.
    updateSaveState();

    EnterBillPanelDocumentListener invoiceFieldListener = new EnterBillPanelDocumentListener(this);
    invoiceDatePicker.getMonthView().addActionListener(new EnterBillDateActionListener(this));
    invoiceNumberField.getDocument().addDocumentListener(invoiceFieldListener);

    inventoryTable.addKeyListener(new EnterBillDeleteKeyListener(this));
    expenseTable.addKeyListener(new EnterBillRemoveKeyListener(this));
  }

  /**
   * Gives the expense table's account column a combo editor listing only active expense accounts
   * from the global settings, in their natural sort order.
   */
  private void configureAccountColumn(JTable expenseTable, int column) {
    List<Account> items = new ArrayList<>();
    ComboPopupListener listener = new ComboPopupListener(false, false);
    listener.setPopupWidth(0);

    // Add active expense accounts
    for (Account acc : OMSClient.getGlobalSettings().getExpenseAccounts()) {
      if (acc.isActive()) {
        items.add(acc);
      }
    }
    // Sorting relies on Account's natural ordering.
    Collections.sort(items);

    ComboBoxCellEditorAccount cellEditor = new ComboBoxCellEditorAccount(items.toArray());
    cellEditor.addPopupListener(listener);
    expenseTable.getColumnModel().getColumn(column).setCellEditor(cellEditor);
  }

  /**
   * Shows the bill's own calculateTotal in the locale's currency format; with no bill it shows a
   * formatted zero, for example "$0.00" under a US default locale.
   */
  private void updateTotal() {
    BigDecimal total = BigDecimal.ZERO;
    if (bill != null) {
      total = bill.calculateTotal(settings);
    }
    billTotalValue.setText(currencyFormat.format(total));
  }

  /**
   * Fills the manufacturer combo with a sorted copy of the settings' manufacturers behind a
   * placeholder string at index 0, so any index above 0 is a real Manufacturer.
   */
  private void loadManufacturers() {
    List vendors = new ArrayList(settings.getManufacturers());
    Collections.sort(vendors);
    DefaultComboBoxModel comboModel = new DefaultComboBoxModel(vendors.toArray());
    // The placeholder is a String, which is why callers check getSelectedIndex() > 0 before
    // casting the selection to Manufacturer.
    comboModel.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
    manufacturerCombo.setModel(comboModel);
    manufacturerCombo.setSelectedIndex(0); // automatically triggers onManufacturerChanged handler
  }

  @Override
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    // Only the "hearingAid" property triggers a refresh; other model properties are ignored.
    if (propertyChangeEvent.getPropertyName().equals("hearingAid")) {
      updateTotal();
      updateSaveState();
    }
  }

  /**
   * Sums the inventory rows, taking the manufacturer invoice amount for a StockAid and the vendor
   * price for an AidOrder; for example, aids at 100 and 250 plus an order at 300 give 650. Each
   * row must be one of those two types.
   */
  private BigDecimal calculateItemsTotal() {
    BigDecimal itemsTotal = BigDecimal.ZERO;

    Object[] billItems = billTableModel.getRows();
    if (billItems != null) {
      for (int i = 0; i < billItems.length; i++) {
        StockAid ha = null;
        AidOrder ao = null;
        if (billItems[i] instanceof StockAid) {
          ha = (StockAid) billItems[i];
        } else if (billItems[i] instanceof AidOrder) {
          ao = (AidOrder) billItems[i];
        }
        itemsTotal = ha != null ? itemsTotal.add(ha.getMfrInvoiceAmount()) : itemsTotal.add(ao.getVendorPrice());
      }
    }
    return itemsTotal;
  }

  public void updateInvoiceNumberState() {
    // Trimming means an invoice number of only spaces counts as absent.
    invoiceNumberPresent = !invoiceNumberField.getText().trim().isEmpty();
  }

  /**
   * Recomputes the Save button and also writes the invoice date, modified time and trimmed invoice
   * number into the bill, so it must run after any change that affects these.
   */
  public void updateSaveState() {
    updateInvoiceNumberState();

    boolean isDateAdded = true;
    if (bill != null ) {
      if (invoiceDatePicker != null){
        if (invoiceDatePicker.getSelectedDate() != null) {
            bill.setInvoiceDate(invoiceDatePicker.getSelectedDateTime());
            bill.setModifiedTime(new java.sql.Timestamp((new java.util.Date()).getTime()));
        }
      }
      // Despite its name, this flag ends up holding only whether an invoice number is present.
      isDateAdded = invoiceNumberPresent;
      bill.setInvoiceNumber(invoiceNumberField.getText().trim());
    }

    // Once the inventory table has rows, the manufacturer and trip combos are locked so the bill
    // cannot switch vendor or location under its selected items.
    Object[] invoiceItems = billTableModel.getRows();
    manufacturerCombo.setEnabled(invoiceItems == null);
    tripCombo.setEnabled(invoiceItems == null);

    // Save button
    saveButton.setEnabled(manufacturerCombo.getSelectedIndex() > 0
            && isDateAdded
                    && (invoiceItems != null ||
                         (bill.getBillExpenseLines() != null && !bill.getBillExpenseLines().isEmpty())));
  }

  /**
   * A click on the row just after the last item opens a new selection dialog; with 2 item rows,
   * selecting row index 2 does that. Afterwards the latest dialog's selection is applied to the
   * table and bill.
   */
  void onInventoryClick(MouseEvent mouseEvent) {
    mouseEvent.getPoint();
    int rows = billTableModel.getRows() != null ? billTableModel.getRows().length : 0;

    if (manufacturerCombo.getSelectedIndex() > 0 && inventoryTable.getSelectedRow() == rows) {
      // The row after the last item row is the add action
      // Show the aid selection so the user can add aids

      syncAidsToBill();

      aidSelectionDialog = new AidSelectionDialog(GUIUtil.getOMSParentFrame(), true, actions, labels,
              (Trip) tripCombo.getSelectedItem(), bill, null);
      aidSelectionDialog.setVisible(true);
    }
    // This also runs after clicks on ordinary rows, reapplying the selection of whichever dialog
    // was shown last.
    if (aidSelectionDialog != null) {
      setSelectedAids(aidSelectionDialog.billItems);
    }
    billTableModel.updateBillLines();
    updateSaveState();
  }

  void onExpenseClick(MouseEvent mouseEvent) {
    mouseEvent.getPoint();
  }

  /**
   * Loads the chosen items into the inventory table and splits them by type into the bill's stock
   * aid and aid order lists. A null or empty selection leaves everything unchanged, and each bill
   * list is replaced only when the selection contains items of that type.
   */
  private void setSelectedAids(Collection billItems) {
    List hearingAids = new ArrayList<StockAid>();
    List newAidOrders = new ArrayList<AidOrder>();

    if (billItems != null && billItems.size() > 0) {
      billTableModel.setItems(billItems);

      this.manufacturerCombo.setEnabled(false);

      for (Object pl : billItems) {
        if (pl instanceof StockAid) {
          hearingAids.add((StockAid) pl);
        } else if (pl instanceof AidOrder) {
          newAidOrders.add((AidOrder) pl);
        }
      }

      if (hearingAids.size() > 0) {
        bill.setStockAids(hearingAids);
      }

      if (newAidOrders.size() > 0) {
        bill.setAidOrders(newAidOrders);
      }
    }
  }

  /**
   * External listeners run alongside the panel's own close handler.
   */
  public void addCloseListener(ActionListener actionListener) {
    closeButton.addActionListener(actionListener);
  }

  /**
   * External listeners run alongside the panel's own onSave handler.
   */
  public void addSaveListener(ActionListener actionListener) {
    saveButton.addActionListener(actionListener);
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents()
  {
    // Lays out two GridBag rows of invoice fields (manufacturer, invoice number and total on row
    // 0; location, date field and picker on row 1), the button bar, and the two tables, which
    // share vertical space 0.7 to 0.3.
    java.awt.GridBagConstraints gridBagConstraints;

        invoicePanel = new JPanel();
        mainPanel = new JPanel();
        invoiceDateLabel = new JLabel();
        invoiceDateField = new MaskedTextField();
        invoiceNumberLabel = new JLabel();
        tripCombo = new TripComboBox(actions.getCurrentUser(), OMSClient.getGlobalSettings(), true);
        locationLabel = new JLabel();
        manufacturerCombo = new javax.swing.JComboBox();
        billTotalLabel = new JLabel();
        billTotalValue = new JLabel();
        manufacturerLabel = new JLabel();
        // The filter's settings depend on whether the global settings report an accounting system.
        invoiceNumberField = new FilteredTextField(new InputValidatingFilter(
                    OMSClient.getGlobalSettings().hasAccountingSystem() ?
                    21 :
                    0, "", false));
        invoiceDatePicker = new CalendarButton(new java.util.Date(), settings.getClinicTimeZone());
        buttonBar = new ResultPanel();
        saveButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        tablesPanel = new javax.swing.JPanel();
        inventoryPanel = new javax.swing.JPanel();
        inventoryScroll = new javax.swing.JScrollPane();
        inventoryTable = new TotalRowTable();
        expensePanel = new javax.swing.JPanel();
        expenseScroll = new javax.swing.JScrollPane();
        expenseTable = new TotalRowTable();

        setPreferredSize(new java.awt.Dimension(850, 600));
        setLayout(new java.awt.GridBagLayout());

        mainPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("ENTER_BILL_PANEL_TITLE")));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        invoicePanel.setLayout(new java.awt.GridBagLayout());

        invoiceDateLabel.setText(labels.getString("INVOICE_DATE_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        invoicePanel.add(invoiceDateLabel, gridBagConstraints);

        // The date can only be set through the picker, so the field stays read-only.
        invoiceDateField.setEditable(false);
        invoiceDateField.setMargin(null);
        invoiceDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        invoiceDateField.setMinimumSize(new java.awt.Dimension(100, 22));
        invoiceDateField.setPreferredSize(new java.awt.Dimension(100, 22));
        invoiceDateField.addMouseListener(new EnterBillMouseListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        invoicePanel.add(invoiceDateField, gridBagConstraints);

        manufacturerLabel.setText(labels.getString("MANUFACTURER_LABEL") + " *");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        invoicePanel.add(manufacturerLabel, gridBagConstraints);

        tripCombo.setFocusable(false);
        tripCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        tripCombo.setPreferredSize(null);
        tripCombo.addActionListener(new EnterBillCommandListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 20);
        invoicePanel.add(tripCombo, gridBagConstraints);

        locationLabel.setText(labels.getString("LOCATION_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
        invoicePanel.add(locationLabel, gridBagConstraints);

        manufacturerCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        manufacturerCombo.setFocusable(false);
        manufacturerCombo.addActionListener(new EnterBillSubmitListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        invoicePanel.add(manufacturerCombo, gridBagConstraints);

        billTotalLabel.setText(labels.getString("BILL_TOTAL_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        invoicePanel.add(billTotalLabel, gridBagConstraints);

        billTotalValue.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        billTotalValue.setText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 50);
        invoicePanel.add(billTotalValue, gridBagConstraints);

        invoiceNumberLabel.setText(labels.getString("INVOICE_NUMBER_LABEL") + ": *");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        invoicePanel.add(invoiceNumberLabel, gridBagConstraints);

        invoiceNumberField.setMinimumSize(new java.awt.Dimension(100, 22));
        invoiceNumberField.setPreferredSize(new java.awt.Dimension(100, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 20);
        invoicePanel.add(invoiceNumberField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 20);
        invoicePanel.add(invoiceDatePicker, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 10);
        mainPanel.add(invoicePanel, gridBagConstraints);

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(labels.getString("SAVE_BUTTON"));
        // Save starts disabled; the constructor's updateSaveState decides its real state.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new EnterBillSaveListener(this));
        buttonBar.add(saveButton);

        closeButton.setText(labels.getString("CLOSE_BUTTON"));
        closeButton.setPreferredSize(new java.awt.Dimension(80, 34));
        closeButton.addActionListener(new EnterBillCloseListener(this));
        buttonBar.add(closeButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(buttonBar, gridBagConstraints);

        tablesPanel.setLayout(new java.awt.GridBagLayout());

        inventoryPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("INVENTORY_PANEL_TITLE")));
        inventoryPanel.setLayout(new java.awt.GridBagLayout());

        // A placeholder model that the constructor replaces with the reflectively created one; it
        // stays in place if that creation fails.
        inventoryTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Table property changes are routed back to this panel so totals and Save state can follow
        // edits.
        inventoryTable.addPropertyChangeListener(new EnterBillInventoryPropertyListener(this));
        inventoryScroll.setViewportView(inventoryTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        inventoryPanel.add(inventoryScroll, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.7;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        tablesPanel.add(inventoryPanel, gridBagConstraints);
        inventoryPanel.getAccessibleContext().setAccessibleName("");

        expensePanel.setBorder(BorderFactory.createTitledBorder(labels.getString("EXPENSE_ITEMS_PANEL_TITLE")));
        expensePanel.setLayout(new java.awt.GridBagLayout());

        expenseScroll.setPreferredSize(new java.awt.Dimension(300, 200));
        expenseTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Property changes on the expense table are routed back to this panel.
        expenseTable.addPropertyChangeListener(new EnterBillExpensePropertyListener(this));
        expenseScroll.setViewportView(expenseTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        expensePanel.add(expenseScroll, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.3;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        tablesPanel.add(expensePanel, gridBagConstraints);
        expensePanel.getAccessibleContext().setAccessibleName("");

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.weighty = 0.9;
        mainPanel.add(tablesPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        add(mainPanel, gridBagConstraints);

        mainPanel.getAccessibleContext().setAccessibleName("Receive aids");
  }

  void doNothing(ActionEvent evt)
  {
  }

  /**
   * Builds the bill's item lines from the inventory rows and, for a bill that has no id yet, adds
   * expense lines, totals the bill, resolves a payable account and hands everything off. Save
   * stays disabled until the handoff reports back or one of the early exits re-enables it, which
   * prevents double submission.
   */
  void onSave(ActionEvent evt)
  {
    saveButton.setEnabled(false); // Disabled until the save finishes or is cancelled
    Trip t = (Trip) tripCombo.getSelectedItem();

    // For trip ids 0 or 2 the user must pick a concrete location. The choices are the trips of the
    // user's monitored scheduling locations, leaving out trip id 2, and the set removes duplicates
    // when several locations share a trip.
    if(t.getItemId() == 0 || t.getItemId() == 2) {
      Set locations = new HashSet();
      if(settings != null){
        for (int locationId : actions.getCurrentUser().getMonitoredSchedulingLocationIds()) {
          SchedulingLocation i = settings.getSchedulingLocation(locationId);
          Trip temp = settings.getTrip(i.getTripId());
          if(temp.getItemId() != 2) {
            locations.add(temp);
          }
        }
      }

      // Let the user pick one of the monitored locations
      ListSelectionDialog trips = new ListSelectionDialog(GUIUtil.getOMSParentFrame(),
              labels.getString("LOCATION_COLUMN_LABEL"), true, locations, true, null, true,
              labels);
      trips.addWindowListenerToBringDialogToFront();
      trips.setVisible(true);
      // The dialog's result is read statically; null means nothing was picked, so the save is
      // abandoned with Save re-enabled.
      if (ListSelectionDialog.getResult() == null) {
        saveButton.setEnabled(true); // Re-enable the Save button if no Location is selected
        return;
      }
      t = (Trip)ListSelectionDialog.getResult();
    }

    if(bill != null) {
      // Clearing first makes each save rebuild the lines from the current table instead of
      // appending to those of an earlier attempt.
      bill.getBillItemLines().clear(); // Empty the list of bill items the bill currently carries
      addedAids.clear();
    }

    bill.setTripId(t.getItemId());

    // Set all bill item lines from the rows of the inventory table
    String color = "";
    String notes = "";
    Date now = new Date();
    java.sql.Timestamp nowMod = new java.sql.Timestamp(now.getTime());
    Set publicInsurerIds = null;
    Object[] rows = billTableModel.getRows();
    if (rows != null) {
      for (Object row : rows) {
        if (row instanceof StockAid) {
          StockAid stkAid = (StockAid) row;
          color = stkAid.getColor() != null ? stkAid.getColor() : color;
          notes = stkAid.getNotes() != null ? stkAid.getNotes() : notes;

          // A stock aid's line takes its expense account from its model's settings, while an aid
          // order's line takes the order's own account.
          ManufacturerBillItemLine billLine = new ManufacturerBillItemLine();
          billLine.setAmount(stkAid.getMfrInvoiceAmount());
          billLine.setModelId(stkAid.getModelID().getModelId());
          billLine.setTaxCode(stkAid.getVendorTaxCode());
          billLine.setSerialNumber(stkAid.getSerialNumber());
          billLine.setTripId(stkAid.getTripId());
          // Expense account comes from the aid's model
          billLine.setExpenseAccountId(settings.getModel(stkAid.getModelID().getModelId()).getExpenseAccountId());

          bill.addBillItemLine(billLine);

          // The table's row object itself is stamped with the user's branch and the received time.
          stkAid.setBranchId(actions.getCurrentUser().getBranchId());
          stkAid.setReceivedDate(now);
          stkAid.setModifiedTime(nowMod);

          addedAids.add(stkAid);
        } else if (row instanceof AidOrder) {
          AidOrder aidOrder = (AidOrder) row;
          color = aidOrder.getColor() != null ? aidOrder.getColor() : color;
          notes = aidOrder.getNotes() != null ? aidOrder.getNotes() : notes;

          ManufacturerBillItemLine billLine = new ManufacturerBillItemLine();
          billLine.setAmount((aidOrder).getVendorPrice());
          billLine.setModelId((aidOrder).getModelId().getModelId());
          billLine.setTaxCode((aidOrder).getVendorTaxCode());
          billLine.setSerialNumber((aidOrder).getClientAidSerialNumber());
          billLine.setTripId((aidOrder).getClientOrderTripId());
          billLine.setExpenseAccountId((aidOrder).getExpenseAccountId());

          // The line's client carries only id, accounting id and names, copied from the order.
          Client client = new Client();
          client.setId(aidOrder.getClientId().getId());
          client.setAccountingID(aidOrder.getClientAccountingId());
          client.setSurname(aidOrder.getClientSurname());
          client.setGivenName(aidOrder.getClientGivenName());
          billLine.setClient(client);

          // 1 for a new aid order, 2 for any other order
          billLine.setOrderType(aidOrder instanceof NewAidOrder ? 1 : 2);

          // Public insurer ids are gathered only for the payable account lookup below.
          if (aidOrder.getPublicInsurerId() != null) {
            if (publicInsurerIds == null) {
              publicInsurerIds = new HashSet();
            }
            publicInsurerIds.add(aidOrder.getPublicInsurerId());
          }

          bill.addBillItemLine(billLine);
          addedAids.add(aidOrder);
        }
      }
    }

    // A bill without an id gets its expense items and is saved
    if (bill.getBillId() == 0) {
      for (ManufacturerBillExpenseLine line : expenseModel.getSelectedBillExpenseLines().values()) {
        // The contains check relies on ManufacturerBillExpenseLine equality to avoid adding a line
        // twice.
        if (!bill.getBillExpenseLines().contains(line)) {
          bill.getBillExpenseLines().add(line);
        }
      }

      bill.setBillExpenseLines(bill.getBillExpenseLines());

      // Calculate total
      BigDecimal total = bill.calculateTotal(settings);
      bill.setBillTotal(total);

      // Sends trimmed copies of the stock aids whose invoice amount comes from the dialog's
      // invoiceAmounts keyed by aid id, not from the table row; an id missing from that map gives
      // a null amount.
      List aidList = new ArrayList();
      for (Object myAid : addedAids) {
        if (myAid instanceof StockAid) {
          StockAid saidCopy = new StockAid();
          saidCopy.setId(((StockAid)myAid).getId());
          saidCopy.setModelID(((StockAid) myAid).getModelID());
          saidCopy.setSerialNumber(((StockAid)myAid).getSerialNumber());
          saidCopy.setTripId(((StockAid)myAid).getTripId());
          saidCopy.setMfrInvoiceAmount((BigDecimal) aidSelectionDialog.invoiceAmounts.get(((StockAid)myAid).getId()));
          saidCopy.setState(((StockAid)myAid).getState());
          saidCopy.setClientId(((StockAid)myAid).getClientId());

          aidList.add(saidCopy);
        }
      }

      // Only NewAidOrder rows are copied, each with its vendor price from the dialog's orderPrices
      // keyed by order id; other AidOrders appear as bill lines but not in this list.
      List orderList = new ArrayList();
      for (Object order : addedAids) {
        if (order instanceof NewAidOrder) {
          NewAidOrder orderCopy = new NewAidOrder();
          orderCopy.setOrderId(((NewAidOrder)order).getOrderId());
          orderCopy.setClientId(((NewAidOrder)order).getClientId());
          orderCopy.setModelId(((NewAidOrder)order).getModelId());
          orderCopy.setClientAidSerialNumber(((NewAidOrder)order).getClientAidSerialNumber());
          orderCopy.setVendorPrice((BigDecimal) aidSelectionDialog.orderPrices.get(((NewAidOrder)order).getOrderId()));
          orderCopy.setClientOrderTripId(((NewAidOrder)order).getClientOrderTripId());
          orderCopy.setClientAidId(((NewAidOrder)order).getClientAidId());
          orderCopy.setDeliveryDate(((NewAidOrder)order).getDeliveryDate());
          orderList.add(orderCopy);
        }
      }


      // The lookup uses the chosen trip and the vendor, and passes the insurer ids only when no
      // stock aids are on the bill; a result of 0 or less means no account was found.
      long apAccountId = OMSClient.resolveApAccount(t.getItemId(), bill.getVendorId(),
              aidList.isEmpty()
                      ? publicInsurerIds
                      : null, null);
      if (apAccountId > 0) {
        bill.setApAccountId(apAccountId);
        // This panel is passed as the result target, so the outcome arrives in handleSuccess or
        // handleError.
        actions.showManufacturerStockAids(bill, aidList, orderList, this);
      } else {
        saveButton.setEnabled(true); // Re-enable the Save button
      }
    } else {
      // A bill with an id is entered already and is not entered again; Save is turned back on.
      saveButton.setEnabled(true);
    }
  }

  void onClose(ActionEvent evt)
  {
    actions.close(this);
  }

  /**
   * Expense edits change the total and may make Save possible, for example when the first expense
   * line is added.
   */
  void onExpenseTableChanged(PropertyChangeEvent evt)
  {
    updateTotal();
    updateSaveState();
  }

  void onInventoryTableChanged(PropertyChangeEvent evt)
  {
    // Bill lines are refreshed from the table before the total so the total reflects the edit.
    billTableModel.updateBillLines();
    updateTotal();
    updateSaveState();
  }

  /**
   * Choosing a real manufacturer sets the bill's vendor before the modal dialog opens, because the
   * dialog receives the bill; the call blocks until the dialog closes, then its selection is
   * applied.
   */
  final void onManufacturerChanged(ActionEvent evt) {
    if (manufacturerCombo.getSelectedIndex() > 0) {
      bill.setVendorId(((Manufacturer)manufacturerCombo.getSelectedItem()).getId());
      aidSelectionDialog = new AidSelectionDialog(GUIUtil.getOMSParentFrame(), true, actions, labels,
              (Trip) tripCombo.getSelectedItem(), bill, null);
      aidSelectionDialog.setVisible(true);
      setSelectedAids(aidSelectionDialog.billItems);
      billTableModel.updateBillLines();
      updateSaveState();
    }
  }

  void onInvoiceDateClick(MouseEvent e) {
    // The popup opens at the click point, and only while the picker is enabled.
    if(invoiceDatePicker.isEnabled()) {
      invoiceDatePicker.getPopupMenu().show((Component)e.getSource(), e.getX(), e.getY());
    }
  }

  @Override
  public void handleSuccess(Object obj) {
    actions.close(this);
  }

  @Override
  public void handleError() {
    saveButton.setEnabled(true); // if save operation failed, re-enable the button
  }

  /**
   * Removes the selected rows from the model, then rebuilds the bill's aid lists so they no longer
   * include the removed items.
   */
  final void removeSelectedInventoryRows() {
    ((ManufacturerBillTableModel)inventoryTable.getModel()).removeRows(inventoryTable.getSelectedRows());
    syncAidsToBill();
  }

  /**
   * Empties the bill's stock aid and aid order lists and refills them from the table rows in table
   * order; a list the bill does not have is not cleared.
   */
  private void syncAidsToBill() {
    if(bill.getStockAids() != null) {
      bill.getStockAids().clear();
    }
    if(bill.getAidOrders() != null) {
      bill.getAidOrders().clear();
    }

    Object[] billItems = billTableModel.getRows();

    if (billItems != null) {
      for (int i = 0; i < billItems.length; i++) {
        if (billItems[i] instanceof StockAid) {
          StockAid myAid = (StockAid) billItems[i];
          bill.getStockAids().add(myAid);
        } else if (billItems[i] instanceof AidOrder) {
          AidOrder aidOrder = (AidOrder) billItems[i];
          bill.getAidOrders().add(aidOrder);
        }
      }
    }
  }

  /**
   * After removing the selected expense lines the Save state is rechecked, since the bill may be
   * left with nothing to save.
   */
  final void removeSelectedExpenseRows() {
    ((BillExpenseLineTableModel)expenseTable.getModel()).removeItems(expenseTable.getSelectedRows());
    updateSaveState();
  }
}
