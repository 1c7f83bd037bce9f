/*
 * Lets a user receive the aids and repairs on a client order, and, when a manufacturer bill is
 * supplied, build that bill from the same screen. The constructor assigns the order, aid, state
 * transition and bill, then builds the widgets. It may ask which manufacturer applies, creates the
 * two table models by reflection from class names in the resource bundle, and either hides the
 * bill controls or fills them. Edits to the order, the invoice number field and the date picker
 * all feed back into updateSaveButton, which both gates the save button and copies trip, invoice
 * number and invoice date into the bill. onSave then takes one of three controller paths: showing
 * a new bill, changing a single aid's state, or receiving every collected order. handleSuccess
 * closes the panel and handleError re-enables saving.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.ManufacturerBillExpenseLine;
import com.norvaza.oms.common.accounting.ManufacturerBillItemLine;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.aids.AidOrderSelectionDialog;
import com.norvaza.oms.gui.common.BatterySizeEditor;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.ComboBoxCellEditorAccount;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ListSelectionDialog;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TotalRowTable;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.oms.gui.common.editors.DatePickerCellEditor;

import hirondelle.date4j.DateTime;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Panel for doing the aid receive actions.
 */
public class ReceiveClientAidPanel extends ResultPanel implements PropertyChangeListener
{
  private static ImageIcon warningIcon=OMSClient.loadIcon("DIALOG_WARNING_ICON");
  protected com.norvaza.oms.gui.MainWindowActions controller;
  protected Client client;
  protected ClientOrder clientOrder;
  protected ClientAid clientAid;
  /**
   * Read only in onSave's no-new-bill branch, where its old and new states decide between a
   * single-aid state update and a full receive.
   */
  protected AidStateTransition stateTransition;
  /**
   * Null means the panel receives items without a bill and hides every bill control; non-null
   * shows them, and the bill is kept in step with the widgets while the user edits.
   */
  protected ManufacturerBill manufacturerBill;
  /**
   * Filled only in onSave with the same aid and repair lines as aidOrderList; this collection is
   * what the controller receives, while aidOrderList is stored on a new bill.
   */
  protected Collection<AidOrder> aidOrders;
  protected AidOrderTableModel5 itemsModel;
  protected BillExpenseLineTableModel expenseModel;
  protected NumberFormat currencyFormat;
  /**
   * Chooses how populateManufacturers preselects the manufacturer; it is also passed unchanged to
   * the items table model and to both controller save calls.
   */
  protected boolean modelFromOrder;
  /**
   * Recomputed from the field text by refreshInvoiceNumberFlag each time updateSaveButton runs, so
   * it is never stale when the button state is decided.
   */
  protected boolean invoiceNumberEntered = false;
  protected java.util.List<AidOrder> aidOrderList;
  protected Object[] pendingItems;
  protected ResultPanel parentPanel;
  /**
   * Set either by the manufacturer choice dialog in the constructor or by populateManufacturers;
   * the dialog result is in place before the items model is built, so that model sees it, while
   * populateManufacturers only runs later.
   */
  protected Manufacturer manufacturer;
  /**
   * The picker's selected date is the value applied to the bill; invoiceDateField is not editable
   * and only mirrors the picker as text.
   */
  protected CalendarButton invoiceDatePicker;
  private JButton saveButton;
  private JButton closeButton;
  private JButton scanButton;
  protected JComboBox manufacturerCombo;
  protected JLabel clientNameLabel;
  protected JLabel clientNameValue;
  protected JLabel invoiceDateLabel;
  protected JLabel invoiceNumberLabel;
  protected JLabel manufacturerLabel;
  protected JLabel locationLabel;
  protected JLabel billTotalLabel;
  protected JLabel billTotalValue;
  protected JPanel clientPanel;
  private JPanel orderedItemsPanel;
  private JPanel mainPanel;
  private JPanel expenseItemsPanel;
  private JPanel itemsContainer;
  private JScrollPane orderedScrollPane;
  private JScrollPane expenseScrollPane;
  /**
   * Created as a TotalRowTable and later cast to DataGridTable and to the items model type, so
   * both casts depend on the concrete classes used here.
   */
  JTable orderedItemsTable;
  private JTable expenseItemsTable;
  protected com.norvaza.oms.gui.common.FilteredTextField invoiceNumberField;
  protected TripComboBox tripCombo;
  protected MaskedTextField invoiceDateField;
  private com.norvaza.oms.gui.common.ResultPanel buttonPanel;
/**
 * Constructor.
 * @param controller The main window actions controller.
 * @param client The client.
 * @param clientOrder The client order.
 * @param clientAid The client aid.
 * @param stateTransition The aid state transition object.
 * @param bill The manufacturer bill object.
 * @param modelFromOrder Should be set to take the manufacturer from the aid model.
 * @param readOnly Should be set if viewing bill.
 * @param parentPanel The parent panel.
 */
public ReceiveClientAidPanel(com.norvaza.oms.gui.MainWindowActions controller, Client client, ClientOrder clientOrder, ClientAid clientAid, AidStateTransition stateTransition, ManufacturerBill bill, boolean modelFromOrder, boolean readOnly, ResultPanel parentPanel)
{
    this.controller = controller;
    this.client = client;
    this.clientOrder = clientOrder;
    this.clientAid = clientAid;
    this.stateTransition = stateTransition;
    this.manufacturerBill = bill;
    this.parentPanel = parentPanel;
    this.modelFromOrder = modelFromOrder;
    // Formats the bill total label using the default locale's currency format.
    currencyFormat = NumberFormat.getCurrencyInstance();
    aidOrderList = new ArrayList<AidOrder>();
    aidOrders = new ArrayList<AidOrder>();
    // Widget creation reads controller (for the trip combo's user) and client (for the name
    // label), so those fields must be assigned before this call.
    initComponents();
    // The choice dialog appears only when a bill exists, no single aid was given and the order's
    // models come from more than one manufacturer; if it returns no result, manufacturer stays
    // null and populateManufacturers derives one later.
    if (manufacturerBill != null && this.clientAid == null && hasMultipleManufacturers()) {
        ListSelectionDialog manfDialog = new ListSelectionDialog(
        com.norvaza.oms.gui.common.GUIUtil.getOMSParentFrame(),
        labels.getString("MANUFACTURER_COLUMN_LABEL"), true, collectManufacturers(), true,
        null, true, labels);
        manfDialog.addWindowListenerToBringDialogToFront();
        manfDialog.setVisible(true);
        // The dialog reports its choice through a static result rather than an instance field.
        if (ListSelectionDialog.getResult() != null) manufacturer = (Manufacturer)ListSelectionDialog.getResult();
    }

    // The double cast lets the order's aid orders be read as SaleableSale; for a repair whose
    // reason needs a new serial number the stored serial is cleared, so updateSaveButton keeps
    // saving blocked until a new serial is typed.
    for (SaleableSale so:(Collection<SaleableSale>)(Collection)this.clientOrder.getAidOrders()) {
        if (so instanceof RepairOrder && OMSClient.getGlobalSettings().getRepairReasonById(((RepairOrder)so).getRepairReason()).isNewSerialNumberRequired()) {
            ((AidOrder) so).setClientAidSerialNumber(null); //clear any field data
            }
        }
    try {
        // Values here must line up position by position with conArgs below; the last argument is
        // the negation of readOnly.
        Object[] conParms=new Object[]{labels, this.client, this.clientOrder, this.clientAid, this.stateTransition, manufacturerBill, manufacturer, modelFromOrder, !readOnly};
        Class[] conArgs=new Class[]{java.util.ResourceBundle.class,Client.class,ClientOrder.class,ClientAid.class,AidStateTransition.class,ManufacturerBill.class,com.norvaza.oms.common.manufacturer.Manufacturer.class, boolean.class, boolean.class};
        // The class named by this bundle key must declare a public constructor taking exactly
        // these nine parameter types in this order, and must be an AidOrderTableModel5 for the
        // cast two lines down.
        TypedTableModel model=(TypedTableModel) ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString("RECEIVE_CLIENT_AID_TABLE_MODEL_CLASS")),conParms,conArgs);
        orderedItemsTable.setModel(model);
        this.itemsModel=(AidOrderTableModel5)model;
    } catch (Exception e) {
        // A failure is only logged; the table then keeps the placeholder model set in
        // initComponents.
        OMSClient.logErrorWithCause("Unable to instantiate ordered items table model", e);
    }
    // The setup below finds columns by view index, so reordering is disabled to keep view
    // positions equal to model positions.
    orderedItemsTable.getTableHeader().setReorderingAllowed(false);
    orderedItemsTable.getColumnModel().getColumn(0).setPreferredWidth(200);
    // The first column gets 200 pixels and each other column 60; with eight columns the preferred
    // width is 200 + 7 × 60 = 620.
    for (int i=1;i<this.itemsModel.getColumnCount();i++) orderedItemsTable.getColumnModel().getColumn(i).setPreferredWidth(60);
    setBatterySizeEditor(orderedItemsTable,2);
    setDateTimeEditor(orderedItemsTable,5);
    setDateTimeEditor(orderedItemsTable,6);
    // Without a bill, columns 3 and 4 are collapsed to zero width rather than removed, so every
    // later index-based lookup still hits the same columns.
    if (this.manufacturerBill == null) {
        manufacturerLabel.setVisible(false);
        manufacturerCombo.setVisible(false);
        locationLabel.setVisible(false);
        tripCombo.setVisible(false);
        invoiceDateLabel.setVisible(false);
        invoiceNumberField.setVisible(false);
        invoiceNumberLabel.setVisible(false);
        invoiceDateField.setVisible(false);
        invoiceDatePicker.setVisible(false);
        billTotalLabel.setVisible(false);
        billTotalValue.setVisible(false);
        expenseItemsPanel.setVisible(false);
        orderedItemsTable.getColumnModel().getColumn(3).setMinWidth(0);
        orderedItemsTable.getColumnModel().getColumn(3).setMaxWidth(0);
        orderedItemsTable.getColumnModel().getColumn(4).setMinWidth(0);
        orderedItemsTable.getColumnModel().getColumn(4).setMaxWidth(0);
    } else {
        // The combo needs its model before the trip and total below are shown, because onSave
        // later reads the vendor from its selection.
        populateManufacturers();
        this.manufacturerBill.setTripId(this.clientOrder.getTripId());
        // The invoice date defaults to today and is mirrored into the read-only text field.
        this.invoiceDatePicker.setSelectedDate(new Date());
        if (this.invoiceDatePicker.getSelectedDate() != null) this.invoiceDateField.setText(invoiceDatePicker.getSelectedDateString());
        // JComboBox fires an action event on setSelectedItem, so this also runs onTripChanged,
        // which writes the trip back to the order or falls back to the client's trip when this
        // lookup gives null.
        this.tripCombo.setSelectedItem(settings.getTrip(this.clientOrder.getTripId()));
        updateBillTotal();
        TypedTableModel expenseTableModel=null;
        try {
            // Unlike the items model, the expense model receives readOnly itself rather than its
            // negation.
            Object[] conParms=new Object[]{labels,this.manufacturerBill,readOnly};
            Class[] conArgs=new Class[]{java.util.ResourceBundle.class,com.norvaza.oms.common.accounting.ManufacturerBill.class, boolean.class};
            expenseTableModel=(TypedTableModel) ConstructorUtils.invokeExactConstructor(Class.forName(labels.getString("BILL_EXPENSE_LINE_TABLE_MODEL_CLASS")),conParms,conArgs);
            expenseItemsTable.setModel(expenseTableModel);
            expenseModel=(BillExpenseLineTableModel)expenseTableModel;
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate expense items table model", e);
        }
        // Column 0 of the expense table picks from the active expense accounts.
        setAccountEditor(expenseItemsTable,0);
    }
    ((com.norvaza.oms.gui.common.DataGridTable)orderedItemsTable).setCurrentOrder(this.clientOrder);
    orderedItemsTable.addMouseListener(new ReceiveClientAidDoubleClickAdapter(this));
    expenseItemsTable.addMouseListener(new ReceiveClientAidDoubleClickHandler(this));
    // With a bill the invoice number field is still blank here, so the save button starts
    // disabled.
    updateSaveButton();
    // Registered only after both table models exist, because each order property change calls
    // updateBillTotal and updateSaveButton, which read them.
    this.clientOrder.addPropertyChangeListener(this);
    ReceiveClientAidDocumentListener docListener=new ReceiveClientAidDocumentListener(this);
    invoiceDatePicker.getMonthView().addActionListener(new ReceiveClientAidDateListener(this));
    ReceiveClientAidPriceEditorListener orderedEditorListener = new ReceiveClientAidPriceEditorListener(this);
    // getCellEditor returns the editor installed by setDateTimeEditor above; without that earlier
    // call the column would have no editor and the listener could not be attached.
    orderedItemsTable.getColumnModel().getColumn(5).getCellEditor().addCellEditorListener(orderedEditorListener);
    ReceiveClientAidQuantityEditorListener qtyEditorListener = new ReceiveClientAidQuantityEditorListener(this);
    // Same dependency as above: column 6's editor comes from the earlier setDateTimeEditor call.
    orderedItemsTable.getColumnModel().getColumn(6).getCellEditor().addCellEditorListener(qtyEditorListener);
    invoiceNumberField.getDocument().addDocumentListener(docListener);
    orderedItemsTable.addKeyListener(new ReceiveClientAidRemoveKeyAdapter(this));
    expenseItemsTable.addKeyListener(new ReceiveClientAidClearKeyAdapter(this));
}
/**
 * Sets up the battery size cell editor.
 * @param table The table to place the editor in.
 * @param column The column to make the editor in.
 */
private void setBatterySizeEditor(JTable table, int column)
{
    // Only active sizes are offered by default; sizes already used by an order line are added even
    // if inactive, so an existing value can still be shown and kept.
    Set batterySizes=settings.getBatterySizes(true);
    if (clientOrder != null) {
        for (AidOrder ao:clientOrder.getAidOrders()) {
            if (!settings.getBatterySize(ao.getClientAidBatterySizeId()).isActive()) batterySizes.add(settings.getBatterySize(ao.getClientAidBatterySizeId()));
            }
        }
    // The editor receives a snapshot array, so sizes added to settings afterwards do not appear
    // until the panel is rebuilt.
    BatterySizeEditor bse = new BatterySizeEditor(batterySizes.toArray());
    table.getColumnModel().getColumn(column).setCellEditor(bse);

}
/**
 * Sets up the date-time cell editor.
 * @param table The table to place the editor in.
 * @param column The column to make the editor in.
 */
private void setDateTimeEditor(JTable table, int column)
{
    // Each column gets its own editor instance, set to the clinic time zone, so listeners attached
    // to one column do not fire for the other.
    DatePickerCellEditor se = new DatePickerCellEditor(OMSClient.getGlobalSettings().getClinicTimeZone(),labels);
    table.getColumnModel().getColumn(column).setCellEditor(se);
}
/**
 * Sets up the expense account cell editor.
 * @param table The table to place the editor in.
 * @param column The column to make the editor in.
 */
private void setAccountEditor(JTable table, int column) {
    ArrayList<Account> activeAccounts=new ArrayList<Account>();
    // Only active expense accounts are offered; they are sorted by Account's natural order before
    // being passed to the editor.
    for (Account a:OMSClient.getGlobalSettings().getExpenseAccounts()) if (a.isActive()) activeAccounts.add(a);
    Collections.sort(activeAccounts);
    ComboBoxCellEditorAccount ace = new ComboBoxCellEditorAccount(activeAccounts.toArray());
    table.getColumnModel().getColumn(column).setCellEditor(ace);
}
/**
 * Updates the current bill total.
 */
private void updateBillTotal()
{
    BigDecimal billTotal=BigDecimal.ZERO;
    // Without a bill the label shows a formatted zero; with one the bill computes its own total
    // from its current lines.
    if (this.manufacturerBill!=null) billTotal=this.manufacturerBill.calculateTotal(settings);
    billTotalValue.setText(currencyFormat.format(billTotal));
}
/**
 * Populates the manufacturer combo box.
 */
private void populateManufacturers()
{
    // The settings list is copied before sorting, so the shared global list keeps its order.
    java.util.List<Manufacturer> manufacturers=new ArrayList<Manufacturer>(OMSClient.getGlobalSettings().getManufacturers());
    Collections.sort(manufacturers);
    manufacturerCombo.setModel(new DefaultComboBoxModel(manufacturers.toArray()));
    // A manufacturer already chosen in the dialog wins; otherwise the single aid's model decides,
    // and failing that the first aid order's model.
    if (modelFromOrder) {
        if (manufacturer == null && this.clientAid != null) {
            manufacturer=settings.getModel(clientAid.getModelID().getModelId()).getManufacturer();
        }
        else if (this.manufacturer == null && this.clientAid == null) {  //this is a new aid order
             Object[] orders = this.clientOrder.getAidOrders().toArray();
             // Only the first aid order is consulted; when models come from several manufacturers
             // the dialog has normally already set manufacturer.
             manufacturer = settings.getModel(((AidOrder)orders[0]).getModelId().getModelId()).getManufacturer();
        }
        // The combo is disabled, so this selection is display only, but onSave reads it as the
        // bill's vendor.
        manufacturerCombo.setSelectedItem(manufacturer);
    }
    else {
         // Without modelFromOrder only a repair as first order changes the selection; otherwise
         // the combo keeps its model's default, the first manufacturer in sorted order.
         Object[] repairs = this.clientOrder.getAidOrders().toArray();
         if (repairs[0] instanceof RepairOrder) {
             RepairOrder rep = (RepairOrder)repairs[0];
             manufacturerCombo.setSelectedItem(settings.getManufacturer(rep.getManufacturerID().getId()));
         }
    }
}
/**
 * Checks to see if the current order has models from multiple manufacturers.
 * @return True if multiple, false otherwise.
 */
private boolean hasMultipleManufacturers() {
    boolean multiple=false;
    // Every order's model manufacturer id is compared with the first order's, and the loop stops
    // at the first mismatch; for ids 5, 5, 7 the third gives true, and an empty order gives false.
    for (Iterator orderIt=clientOrder.getAidOrders().iterator();orderIt.hasNext() && !multiple;) {
        multiple=settings.getModel(((AidOrder)clientOrder.getAidOrders().toArray()[0]).getModelId().getModelId()).getManufacturerId() !=
        settings.getModel(((AidOrder)orderIt.next()).getModelId().getModelId()).getManufacturerId();
    }
    return multiple;
}
/**
 * Returns the unique set of manufacturers in the order.
 * @return The manufacturers.
 */
private Set<Manufacturer> collectManufacturers() {
    // Repeated manufacturers collapse in the set as far as Manufacturer equality allows, so the
    // dialog lists each one once.
    Set<Manufacturer> manufacturers=new HashSet<Manufacturer>();
    for (Iterator orderIt=clientOrder.getAidOrders().iterator();orderIt.hasNext();) {
        manufacturers.add(settings.getModel(((AidOrder)orderIt.next()).getModelId().getModelId()).getManufacturer());
    }
    return manufacturers;
}
/**
 * Handler for property changed events on the client order.
 * @param pce The event being handled.
 */
@Override
public void propertyChange(PropertyChangeEvent pce)
{
    // Any property change on the order can alter prices or required fields, so both the total and
    // the save state are refreshed.
    updateBillTotal();
    updateSaveButton();
}
/**
 * Calculates the vendor prices for all items in the ordered table.
 * @return The vendor prices sum.
 */
private BigDecimal sumVendorPrices()
{
    BigDecimal vendorTotal=BigDecimal.ZERO;
    Object[] list=this.itemsModel.getOrderArray();
    if (list != null) {
        for (int i=0;i < list.length; i++) {
            AidOrder ao=(AidOrder)list[i];
            vendorTotal=vendorTotal.add(ao.getVendorPrice());
            }
        }
    return vendorTotal;
}
/**
 * Applies the current invoiced date to the bill.
 */
protected boolean applyInvoiceDate()
{
    // With no date picked the bill is left untouched and false is returned, which keeps saving
    // blocked.
    if (invoiceDatePicker == null  || invoiceDatePicker.getSelectedDate() == null) return false;
    manufacturerBill.setInvoiceDate(invoiceDatePicker.getSelectedDate());
    // The bill's modified time is restamped on every call, and updateSaveButton calls this on each
    // refresh.
    manufacturerBill.setModifiedTime(new Timestamp(new Date().getTime()));
    return true;
}
/**
 * Refreshes the flag indicating a non-blank invoice number has been entered.
 */
public void refreshInvoiceNumberFlag()
{
    // Text made only of spaces counts as blank after trimming.
    invoiceNumberEntered=!invoiceNumberField.getText().trim().isEmpty();
}
/**
 * Updates the save button state.
 */
public void updateSaveButton()
{
    refreshInvoiceNumberFlag();
    // Bill-related checks start true so that without a bill only the per-line checks and the row
    // count decide.
    boolean invoiceDateReady = true;
    boolean invoiceNumberReady = true;
    boolean serialNumberReady = false;
    boolean warrantyExpiryReady = false;
    boolean colorReady = true;
    boolean inputReady = true;
    AidOrder order = null;
    String serialNumber = null;
    // Besides checking readiness, this block pushes trip, invoice number and invoice date into the
    // bill, so the bill always reflects the widgets when saving.
    if (manufacturerBill != null) {
        invoiceDateReady = applyInvoiceDate();
        invoiceNumberReady = invoiceNumberEntered;
        Trip trip=(Trip)tripCombo.getSelectedItem();
        manufacturerBill.setTripId(trip.getItemId());
        manufacturerBill.setInvoiceNumber(invoiceNumberField.getText().trim());
    }
    for (int i=0; i < (this.itemsModel.getOrderArray()).length; i++) {
        SaleableSale so = (SaleableSale) this.itemsModel.getOrderArray()[i];
        // Only aid and repair lines are checked; other lines never block saving.
        if (so.getSaleable() instanceof HearingAidModel || so.getSaleable() instanceof Repair) {
            order = (AidOrder) so;
            // The serial is read and tested in one expression; null or empty counts as missing.
            serialNumberReady = ((serialNumber = order.getClientAidSerialNumber()) != null && serialNumber.length() > 0);
            warrantyExpiryReady = order.getClientAidWarrantyExpiryDate() != null;
            // Color is checked only when the global setting requires it; otherwise colorReady
            // stays true.
            if (OMSClient.isHearingAidColorRequired()) {
                colorReady = (order.getColor() != null) && (order.getColor().length() > 0);
            }
            // The flags are ANDed across lines, so a single incomplete line disables saving; with
            // two lines where the second lacks a warranty date the result is false.
            inputReady = inputReady && serialNumberReady && warrantyExpiryReady && colorReady;
        }
    }
    // An empty table also keeps saving disabled, whatever the other flags say.
    saveButton.setEnabled(invoiceNumberReady && invoiceDateReady && inputReady && this.itemsModel.getOrderArray().length > 0);
}
public AidOrderTableModel5 getItemsModel() {
    return itemsModel;
}
/**
 * Handler for mouse events on the ordered items table.
 * @param evt The event being handled.
 */
final void onOrderedTableMouse(MouseEvent evt)
{
    Point p=evt.getPoint();
}
/**
 * Handler for mouse events on the expense items table.
 * @param evt The event being handled.
 */
final void onExpenseTableMouse(MouseEvent evt)
{
    Point p=evt.getPoint();
}
private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new JPanel();
        clientPanel = new JPanel();
        clientNameLabel = new JLabel();
        clientNameValue = new JLabel();
        invoiceDateLabel = new JLabel();
        invoiceDateField = new MaskedTextField();
        manufacturerLabel = new JLabel();
        // The trip combo needs the current user from controller, which is why the constructor
        // assigns it before calling this method.
        tripCombo = new TripComboBox(controller.getCurrentUser(),OMSClient.getGlobalSettings(),false);
        locationLabel = new JLabel();
        manufacturerCombo = new JComboBox();
        billTotalLabel = new JLabel();
        billTotalValue = new JLabel();
        invoiceNumberLabel = new JLabel();
        // The filter's first argument depends on whether an accounting system is configured.
        invoiceNumberField = new com.norvaza.oms.gui.common.FilteredTextField(new InputValidatingFilter((OMSClient.getGlobalSettings().hasAccountingSystem() ? 21 : 0),"",false));
        invoiceDatePicker = new CalendarButton(null,settings.getClinicTimeZone());
        buttonPanel = new com.norvaza.oms.gui.common.ResultPanel();
        scanButton = new JButton();
        saveButton = new JButton();
        closeButton = new JButton();
        itemsContainer = new JPanel();
        orderedItemsPanel = new JPanel();
        orderedScrollPane = new JScrollPane();
        orderedItemsTable = new TotalRowTable();
        expenseItemsPanel = new JPanel();
        expenseScrollPane = new JScrollPane();
        expenseItemsTable = new TotalRowTable();

        setPreferredSize(new Dimension(850, 600));
        setLayout(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("RECEIVE_ITEM_PANEL_TITLE")));
        mainPanel.setLayout(new GridBagLayout());

        clientPanel.setLayout(new GridBagLayout());

        clientNameLabel.setText(labels.getString("CLIENT_NAME_LABEL"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 10);
        clientPanel.add(clientNameLabel, gridBagConstraints1);

        clientNameValue.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Displays the client as surname, comma, given name.
        clientNameValue.setText(client.getSurname()+", "+client.getGivenName());
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 6;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 0, 0, 50);
        clientPanel.add(clientNameValue, gridBagConstraints2);

        invoiceDateLabel.setText(labels.getString("INVOICE_DATE_LABEL"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(10, 0, 0, 10);
        clientPanel.add(invoiceDateLabel, gridBagConstraints3);

        // The date field cannot be typed into; clicking it opens the picker popup through
        // showDatePopup.
        invoiceDateField.setEditable(false);
        invoiceDateField.setMargin(null);
        invoiceDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        invoiceDateField.setMinimumSize(new Dimension(100, 22));
        invoiceDateField.setPreferredSize(new Dimension(100, 22));
        invoiceDateField.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                showDatePopup(evt);
            }
        });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 3;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(10, 0, 0, 10);
        clientPanel.add(invoiceDateField, gridBagConstraints4);

        manufacturerLabel.setText(labels.getString("MANUFACTURER_LABEL"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.insets = new Insets(0, 0, 0, 10);
        clientPanel.add(manufacturerLabel, gridBagConstraints5);

        tripCombo.setFocusable(false);
        tripCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        tripCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onTripChanged(evt);
            }
        });

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(10, 0, 0, 20);
        clientPanel.add(tripCombo, gridBagConstraints6);

        locationLabel.setText(labels.getString("LOCATION_LABEL"));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.anchor = GridBagConstraints.EAST;
        gridBagConstraints7.insets = new Insets(10, 0, 0, 10);
        clientPanel.add(locationLabel, gridBagConstraints7);

        manufacturerCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Disabled and unfocusable, so the manufacturer is only set programmatically.
        manufacturerCombo.setEnabled(false);
        manufacturerCombo.setFocusable(false);
        manufacturerCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEmptyAction(evt);
            }
        });

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(0, 0, 0, 20);
        clientPanel.add(manufacturerCombo, gridBagConstraints8);

        billTotalLabel.setText(labels.getString("BILL_TOTAL_LABEL"));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 5;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.insets = new Insets(10, 0, 0, 10);
        clientPanel.add(billTotalLabel, gridBagConstraints9);

        billTotalValue.setFont(new Font("Dialog", Font.PLAIN, 12));
        billTotalValue.setText("");
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 6;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(10, 0, 0, 20);
        clientPanel.add(billTotalValue, gridBagConstraints10);

        // The asterisk marks the invoice number as required, matching the check in
        // updateSaveButton.
        invoiceNumberLabel.setText(labels.getString("INVOICE_NUMBER_LABEL")+": *");
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.insets = new Insets(0, 0, 0, 10);
        clientPanel.add(invoiceNumberLabel, gridBagConstraints11);

        invoiceNumberField.setMinimumSize(new Dimension(100, 22));
        invoiceNumberField.setPreferredSize(new Dimension(100, 22));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 3;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.gridwidth = 2;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.insets = new Insets(0, 0, 0, 20);
        clientPanel.add(invoiceNumberField, gridBagConstraints12);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 4;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(10, 0, 0, 20);
        clientPanel.add(invoiceDatePicker, gridBagConstraints13);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.gridwidth = 2;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new Insets(10, 5, 10, 10);
        mainPanel.add(clientPanel, gridBagConstraints14);

        scanButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SCAN_ICON"))));
        scanButton.setText(labels.getString("SCAN_SERIAL_NUMBER_BUTTON"));
        scanButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectAidOrders(evt);
            }
        });

        buttonPanel.add(scanButton);

        saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(labels.getString("SAVE_BUTTON"));
        // Starts disabled; only updateSaveButton enables it.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSave(evt);
            }
        });

        buttonPanel.add(saveButton);

        closeButton.setText(labels.getString("CLOSE_BUTTON"));
        closeButton.setPreferredSize(new Dimension(69, 34));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onClose(evt);
            }
        });

        buttonPanel.add(closeButton);

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 3;
        gridBagConstraints15.gridwidth = 2;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints15.weightx = 1.0;
        mainPanel.add(buttonPanel, gridBagConstraints15);

        itemsContainer.setLayout(new GridBagLayout());

        orderedItemsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("ORDERED_ITEMS_PANEL_TITLE")));
        orderedItemsPanel.setLayout(new GridBagLayout());

        // Placeholder model, replaced in the constructor by the reflectively created items model.
        orderedItemsTable.setModel(new DefaultTableModel(new Object[][] {{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[] {"Title 1", "Title 2", "Title 3", "Title 4"}));
        orderedScrollPane.setViewportView(orderedItemsTable);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.fill = GridBagConstraints.BOTH;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        gridBagConstraints16.insets = new Insets(5, 5, 5, 5);
        orderedItemsPanel.add(orderedScrollPane, gridBagConstraints16);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.weightx = 1.0;
        // Vertical space is shared 0.7 to 0.3 between the ordered items and the expense items
        // panels.
        gridBagConstraints17.weighty = 0.7;
        gridBagConstraints17.insets = new Insets(0, 5, 10, 5);
        itemsContainer.add(orderedItemsPanel, gridBagConstraints17);

        orderedItemsPanel.getAccessibleContext().setAccessibleName("");

        expenseItemsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("EXPENSE_ITEMS_PANEL_TITLE")));
        expenseItemsPanel.setLayout(new GridBagLayout());

        expenseScrollPane.setPreferredSize(new Dimension(300, 200));
        expenseItemsTable.setModel(new DefaultTableModel(new Object[][] {{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[] {"Title 1", "Title 2", "Title 3", "Title 4"}));
        // JTable fires property changes such as when its cell editor is set or cleared, so
        // finishing an edit in the expense table recomputes the bill total.
        expenseItemsTable.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                onOrderChanged(evt);
            }
        });

        expenseScrollPane.setViewportView(expenseItemsTable);

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 1.0;
        gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
        expenseItemsPanel.add(expenseScrollPane, gridBagConstraints18);

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 2;
        gridBagConstraints19.fill = GridBagConstraints.BOTH;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.weighty = 0.3;
        gridBagConstraints19.insets = new Insets(0, 5, 10, 5);
        itemsContainer.add(expenseItemsPanel, gridBagConstraints19);

        expenseItemsPanel.getAccessibleContext().setAccessibleName("");

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 1;
        gridBagConstraints20.gridheight = 2;
        gridBagConstraints20.fill = GridBagConstraints.BOTH;
        gridBagConstraints20.weightx = 0.7;
        gridBagConstraints20.weighty = 0.9;
        mainPanel.add(itemsContainer, gridBagConstraints20);

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(mainPanel, gridBagConstraints);

        mainPanel.getAccessibleContext().setAccessibleName("Receive aids");
    }//GEN-END:initComponents

  private void onEmptyAction(ActionEvent evt) {//GEN-FIRST:event_onEmptyAction
  }//GEN-LAST:event_onEmptyAction

  private void onTripChanged(ActionEvent evt) {//GEN-FIRST:event_onTripChange
        // With no selection, both the combo and the order fall back to the client's trip.
        if (tripCombo.getSelectedItem() != null) {
            clientOrder.setTripId(((Trip)tripCombo.getSelectedItem()).getItemId());
        }
        else {
            tripCombo.setSelectedItem(settings.getTrip(client.getTripId()));
            clientOrder.setTripId(client.getTripId());
        }
  }//GEN-LAST:event_onTripChange

/**
 * Handler for the save button action event.
 * @param evt The event being handled.
 */
private void onSave(ActionEvent evt)
{//GEN-FIRST:event_onSave
    // A serial number over the length limit shows a notice and leaves the button enabled;
    // otherwise the button is disabled to block a second click, and handleError turns it back on.
    if (this.itemsModel.hasLongSerialNumber()) {
        GUIUtil.showOMSMessageDialog(com.norvaza.oms.gui.common.GUIUtil.getOMSParentFrame(), labels.getString("SERIAL_NUMBER_EXCEEDS_MAX_LENGTH_WARNING"), labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"),JOptionPane.INFORMATION_MESSAGE);
    }
    else {
        saveButton.setEnabled(false);
    }
    HearingAidModel ham = null;
    AidOrder ao = null;
    // One trip id is read here and used for every order, bill line and the bill.
    long tripId=((Trip)tripCombo.getSelectedItem()).getItemId();
    // Item lines are rebuilt from scratch on each save, so a retried save does not duplicate them.
    if (this.manufacturerBill !=null) this.manufacturerBill.getBillItemLines().clear();
    for (int i=0; i<(this.itemsModel.getOrderArray()).length; i++) {
        SaleableSale so = (SaleableSale)this.itemsModel.getOrderArray()[i];
        if (so.getSaleable() instanceof HearingAidModel || so.getSaleable() instanceof Repair) {
            // A repair has no model of its own as its saleable, so its model is looked up by the
            // repair order's model id.
            ham = (so.getSaleable() instanceof HearingAidModel) ?(HearingAidModel) so.getSaleable() :
            settings.getModel(((RepairOrder)so).getModelId().getModelId());
            ao = (AidOrder) so;
            // Each collected order is stamped with the client and trip before being handed on.
            ao.setClientId(client);
            ao.setClientOrderTripId(tripId);
            aidOrderList.add(ao);
            aidOrders.add(ao);
            }
        // One bill item line is built per row, taking vendor price, tax code, serial, expense
        // account and the model.
        if (this.manufacturerBill != null) {
            ManufacturerBillItemLine mbil = new ManufacturerBillItemLine();
            mbil.setAmount(ao.getVendorPrice());
            mbil.setModelId(ham.getModelId());
            mbil.setTaxCode(ao.getVendorTaxCode());
            mbil.setSerialNumber(ao.getClientAidSerialNumber());
            mbil.setClient(client);
            mbil.setTripId(tripId);
            mbil.setExpenseAccountId(ao.getExpenseAccountId());
            // The order type is 1 for a NewAidOrder and 2 for any other order.
            mbil.setOrderType(ao instanceof NewAidOrder ? 1 : 2);
            this.manufacturerBill.addBillItemLine(mbil);
            }
        }
    // Only a bill not yet stored, with id 0, goes through the bill path; an existing bill or no
    // bill falls to the receive paths below.
    if (this.manufacturerBill !=null && this.manufacturerBill.getBillId() == 0) {
        manufacturerBill.setAidOrders(aidOrderList);
        // The rows the expense model reports as selected are appended to the bill's expense lines.
        for (ManufacturerBillExpenseLine ele:expenseModel.getSelectedBillExpenseLines().values()) this.manufacturerBill.getBillExpenseLines().add(ele);
        this.manufacturerBill.setBillExpenseLines(this.manufacturerBill.getBillExpenseLines());
        // Every expense line, including any already on the bill, is tied to this client.
        for (ManufacturerBillExpenseLine ele:manufacturerBill.getBillExpenseLines()) {
            ele.setClient(client);
            }
        // The total is stored only after item and expense lines are in place, so it covers both.
        this.manufacturerBill.setBillTotal(this.manufacturerBill.calculateTotal(settings));
        this.manufacturerBill.setTripId(tripId);
        // The vendor comes from the disabled manufacturer combo set up in populateManufacturers.
        this.manufacturerBill.setVendorId(((Manufacturer)this.manufacturerCombo.getSelectedItem()).getId());
        Set insurerSet = null;
        // Only insurers of type 1 are collected; with none, the set stays null when passed on.
        if (!clientOrder.getInsurers().isEmpty()) {
            for (InsurerID insid:clientOrder.getInsurers()) {
                if (insid.getInsurerType() == 1) {
                    if (insurerSet == null) insurerSet=new HashSet();
                    insurerSet.add(insid.getId());
                }
            }
        }
        // The payable account is resolved from trip, vendor and insurers; only a positive id lets
        // the bill be shown, otherwise saving is re-enabled for another try.
        long vendorAcctId = OMSClient.resolveApAccount(((Trip)tripCombo.getSelectedItem()).getItemId(),this.manufacturerBill.getVendorId(),insurerSet,null);
        if (vendorAcctId>0) {
            this.manufacturerBill.setApAccountId(vendorAcctId);
            // The panel is passed as the result handler, so success closes it and failure
            // re-enables the save button.
            controller.showManufacturerBill(client.getId(), this.manufacturerBill, aidOrders, this, this, modelFromOrder);
        }
        else {
            saveButton.setEnabled(true);
        }
    }
    else {
        // A transition from state 3 to state 2 updates the single client aid instead of receiving
        // orders.
        if (this.stateTransition.getNewState() == 2 &&
        this.stateTransition.getOldState() == 3) {
            ClientID clientId=new ClientID(client.getBranchId(),client.getId());
            // The aid's own description is used when present; otherwise its model's name.
            String description=clientAid.getDescription() != null ? clientAid.getDescription() : settings.getModel(clientAid.getModelID().getModelId()).getName();
            String serialNumber=null;
            DateTime warrantyExpiry=null;
            DateTime lossAndDamageDate=null;
            int batterySize=0;
            String color=null;
            String notes=null;
            // Details come from the aid or repair lines; with several such lines the last one
            // wins.
            for (int i=0; i<(this.itemsModel.getOrderArray()).length; i++) {
                SaleableSale so = (SaleableSale)this.itemsModel.getOrderArray()[i];
                if (so.getSaleable() instanceof HearingAidModel || so.getSaleable() instanceof Repair) {
                    ao = (AidOrder) so;
                    serialNumber=ao.getClientAidSerialNumber();
                    warrantyExpiry=ao.getClientAidWarrantyExpiryDate();
                    lossAndDamageDate=ao.getClientAidLossAndDamageDate();
                    batterySize=ao.getClientAidBatterySizeId();
                    color=ao.getColor();
                    notes=ao.getNotes();
                    }
                }
            // Dates are converted in the clinic time zone, and null color and notes are sent as
            // empty strings.
            controller.updateClientAidState(clientId,clientAid,this.stateTransition,description,this.clientAid.getModifiedTime(),
            serialNumber,OMSUtil.convertDateTimeToDate(warrantyExpiry, settings.getClinicTimeZone()),OMSUtil.convertDateTimeToDate(lossAndDamageDate, settings.getClinicTimeZone()),this.clientAid.getMfrInvoiceAmount(),batterySize,
            color!=null ? color:new String(),notes!=null ? notes:new String(),this);
        }
        else {
            // All collected orders are received together, with the manufacturer taken from the
            // first collected order's model.
            controller.receiveClientAids(String.valueOf(clientOrder.getOrderId()),ao.getAccountingId(),client,settings.getModel(((AidOrder)this.aidOrders.toArray()[0]).getModelId().getModelId()).getManufacturerId(),tripId,this.aidOrders,this, this, modelFromOrder);
        }
    }
}//GEN-LAST:event_onSave
/**
 * Handler for the close button action event.
 * @param evt The event being handled.
 */
final void onClose(ActionEvent evt)
{
    controller.closePanel((Component) this);
}
/**
 * Handler for property changed events on the expense items table.
 * @param evt The event being handled.
 */
private void onOrderChanged(PropertyChangeEvent evt)
{//GEN-FIRST:event_onOrderChanged
    updateBillTotal();
}//GEN-LAST:event_onOrderChanged
/**
 * Handler for click events on the invoice date box.
 * @param mouseEvent The event being handled.
 */
 private void showDatePopup(MouseEvent mouseEvent)
{
    // Clicks on the read-only date field do nothing while the picker is disabled.
    if (this.invoiceDatePicker.isEnabled()==false) return;
    // The popup opens at the click point on the clicked component.
    this.invoiceDatePicker.getPopupMenu().show((Component) mouseEvent.getSource(), mouseEvent.getX(),  mouseEvent.getY());
}
final void selectAidOrders(ActionEvent evt) {
    // The dialog gets a copy of the model's current orders, so cancelling leaves the model
    // unchanged.
    java.util.List<SaleableSale> orderList=new ArrayList<SaleableSale>();
    orderList.addAll(getItemsModel().getOrders());
    AidOrderSelectionDialog selectionDialog = new AidOrderSelectionDialog(com.norvaza.oms.gui.common.GUIUtil.getOMSParentFrame(),true,orderList);
    selectionDialog.addWindowListenerToBringDialogToFront();
    selectionDialog.setVisible(true);
    //If the dialog is cancelled, then do not set the result
    if (AidOrderSelectionDialog.isConfirmed()) {
        // The dialog's static result replaces the table's orders, and the order is then told to
        // notify its observers.
        getItemsModel().setOrders(AidOrderSelectionDialog.getSelectedOrders());
        clientOrder.notifyObservers();
    }
}
@Override
public void handleSuccess(Object result)
{
    // Called after a controller save succeeds; the panel closes itself.
    controller.closePanel((Component) this);
}
@Override
public void handleError()
{
    // Called after a controller save fails; re-enabling the button lets the user retry after
    // onSave disabled it.
    saveButton.setEnabled(true);
}
/**
 * Selected row indices of the ordered table are passed straight to the model, which does the
 * removal.
 */
final void removeSelectedAids() {
    ((AidOrderTableModel5)orderedItemsTable.getModel()).removeRows(orderedItemsTable.getSelectedRows());
    }
/**
 * Selected row indices of the expense table are passed straight to the expense model.
 */
final void removeSelectedExpenses() {
    ((BillExpenseLineTableModel)expenseItemsTable.getModel()).removeItems(expenseItemsTable.getSelectedRows());
}

}
