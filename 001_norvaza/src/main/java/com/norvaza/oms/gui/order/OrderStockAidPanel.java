/*
 * Builds and drives the Swing form for receiving aids into stock. The form has a header with order
 * date, manufacturer, location trip and billing trip, an optional client line, a table of stock
 * aid orders, a notes editor, and save and close buttons. The constructor lays out the widgets,
 * fills the manufacturer list and creates the table model; when an existing stock order is passed,
 * it loads that order and locks the header. Table and model changes funnel into refreshButtons,
 * which recomputes which controls are enabled and, as a side effect, captures the picked order
 * date. saveOrder copies the header values onto every displayed stock aid order and hands the
 * StockOrder to the order window, which reports back through handleSuccess or handleError.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.BatterySizeEditor;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TotalRowTable;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * This panel controls the order details stage of receiving aids to stock.
 *
 */
public class OrderStockAidPanel extends ResultPanel implements PropertyChangeListener {
    private static ImageIcon DIALOG_WARNING_ICON_HOLDER =
        OMSClient.loadIcon("DIALOG_WARNING_ICON");
    /**
     * Parent window actions: it supplies the current user for the privilege check and the trip
     * combos, receives the saved order through showStockOrderCallback, and closes this panel.
     */
    protected MainWindowActions orderWindow;

    /*
     * The trip initially selected as location; its billing trip is the
     * initially selected billing trip.
     */
    protected Trip billingTripSource;

    // The model which represents the selected stock aids
    protected StockAidOrderTableModel stockAidTableModel;

    // Currency formatter
    protected NumberFormat currencyFormat;

    // The stock order that will be created
    protected StockOrder stockOrder;

    // A convenience reference to retrieve the stock aid orders.
    protected Collection<StockAidOrder> stockAidOrders;

    // The order date parsed from the date picker.
    protected Date orderDate;

    /*
     * Set to true if the order is editable and false if it cannot be edited
     */
    protected boolean editable;
    /**
    *
    * The client associated with the stock order
    */
   private Client client;
    /**
     * Source of the order date: hasOrderDate copies its selection into orderDate, and the
     * constructor mirrors its date string into the read-only orderDateField.
     */
    CalendarButton datePicker;
    private JButton saveButton;
    private JButton closeButton;
    /**
     * Index 0 holds the localized "Please Select" string and the later entries are active
     * manufacturers, so handleTableMouse and onManufacturerChanged check for an index above zero
     * before casting the selection to Manufacturer.
     */
    private JComboBox manufacturerCombo;
    private JEditorPane notesEditor;
    private JLabel orderDateLabel;

    private JLabel clientNameLabel;
    private JLabel manufacturerLabel;
    private JLabel locationLabel;
    private JLabel billToLabel;
    private JLabel clientNameValue;

    private JPanel topPanel;
    private JPanel itemsPanel;
    private JPanel mainPanel;
    private JPanel notesPanel;
    private JPanel tablePanelHolder;
    private JPanel clientPanel;

    private JScrollPane itemsScrollPane;
    private JScrollPane notesScrollPane;

    private JTable stockAidTable;
    private TripComboBox locationCombo;
    private TripComboBox billingTripCombo;
    /**
     * Read-only display of the picked date; mouse clicks on it go to PanelMouseListener.
     */
    MaskedTextField orderDateField;
    private ResultPanel buttonPanel;

    /**
     * Creates a new OrderStockAidPanel object.
     *
     * @param stockOrder to be used for retrieving the stock aid orders
     * @param orderWindow the parent which holds a reference to this class
     * @param editable used to set whether the order can be edited
     * @param billingTrip the trip initially selected as location
     * @param client the client associated with this order
     *
     */
    public OrderStockAidPanel(StockOrder stockOrder, MainWindowActions orderWindow,
        Trip billingTrip, boolean editable, Client client) {
        // These fields must be set before initComponents runs, because it asks orderWindow for the
        // current user when building the trip combos.
        this.orderWindow = orderWindow;
        this.billingTripSource = billingTrip;
        this.editable = editable;
        this.client = client;
        currencyFormat = NumberFormat.getCurrencyInstance();
        // Starts with an empty StockOrder so onLocationChanged and onBillingTripChanged always
        // have an order to write to; it is replaced below when an existing order is supplied.
        this.stockOrder = new StockOrder();
        stockAidOrders = new ArrayList<StockAidOrder>();
        // initComponents must come first because it creates every widget that loadManufacturers
        // and the following lines use.
        initComponents();
        loadManufacturers();
        // Preselects the given trip as location and the trip found in the settings under its
        // billing trip id as bill-to; billingTripSource must not be null here.
        locationCombo.setSelectedItem(billingTripSource);
        billingTripCombo.setSelectedItem(settings.getTrip(billingTripSource
                .getBillingTripId()));
        // The real model replaces the placeholder from initComponents. Until this line the field
        // is null, so any onManufacturerChanged call made during loadManufacturers returns without
        // adding anything.
        stockAidTableModel = new StockAidOrderTableModel(labels, this.editable);
        stockAidTable.setModel(stockAidTableModel);
        // The panel listens to the model so that propertyChange can refresh the buttons when the
        // model reports a "stockAidOrder" change.
        stockAidTableModel.addPropertyChangeListener(this);
        // Column 0 gets a preferred width of 200 and every other column gets 60.
        stockAidTable.getColumnModel().getColumn(0).setPreferredWidth(200);

        for (int i = 1; i < stockAidTableModel.getColumnCount(); i++) {
            stockAidTable.getColumnModel().getColumn(i).setPreferredWidth(60);
        }
        // Column 2 is edited through a drop-down of battery sizes.
        addBatterySizeEditor(stockAidTable, 2);

        // Users without privilege 32L get columns 3 and 4 squeezed to zero width; the columns stay
        // in the model but cannot be seen.
        if(!orderWindow.getCurrentUser().hasPrivilege(32L)){
        	 stockAidTable.getColumnModel().getColumn(3).setMinWidth(0);
        	 stockAidTable.getColumnModel().getColumn(3).setMaxWidth(0);
        	 stockAidTable.getColumnModel().getColumn(4).setMinWidth(0);
        	 stockAidTable.getColumnModel().getColumn(4).setMaxWidth(0);
        }
        // Defaults the order date to now; an existing order overwrites it below.
        datePicker.setSelectedDate(new Date());

        // Tests the stockOrder parameter, not the field, which is never null here, so bill-to can
        // be changed only for a new order and only when OMSClient allows it.
        billingTripCombo.setEnabled(stockOrder == null &&
            OMSClient.isBillToChangeable());

        // An existing order is shown read-only: manufacturer, location, date, notes and save are
        // disabled and their values are loaded from the order.
        if (stockOrder != null) {
            this.stockOrder = stockOrder;

            // The model is taken from the first stock aid order
            StockAidOrder order = (StockAidOrder) this.stockOrder
                .getStockAidOrders().toArray()[0];
            // toArray()[0] above requires the order to hold at least one stock aid order; the
            // manufacturer shown is the one belonging to that order's model.
            HearingAidModel model = settings.getModel(order.getModelId()
                    .getModelId());
            manufacturerCombo.setSelectedItem(model.getManufacturer());
            manufacturerCombo.setEnabled(false);
            locationCombo.setEnabled(false);
            billingTripCombo.setSelectedItem(
                settings.getTrip(this.stockOrder.getBillingTrip()));
            datePicker.setEnabled(false);
            notesEditor.setEnabled(false);
            // refreshButtons runs later in the constructor and recomputes this button from
            // editable, the date and the displayed orders, so this setting may not last.
            saveButton.setEnabled(false);

            datePicker.setSelectedDate(this.stockOrder.getOrderDate());
            notesEditor.setText(this.stockOrder.getNotes());
            stockAidTableModel.setOrders(this.stockOrder.getStockAidOrders());
        }

        // Copies the picked date into the read-only text field; this is skipped when the picker
        // has no date.
        if(datePicker.getSelectedDate() != null) {
            orderDateField.setText(datePicker.getSelectedDateString());
        }

        // These listeners are attached after the initial values are set, so the setup above cannot
        // reach their handlers.
        stockAidTable.addMouseListener(new StockAidMouseListener(this));
        // First computation of the manufacturer and save button state; it also captures orderDate
        // from the picker.
        refreshButtons();
        // Created only for what its constructor does with this panel; the instance is not kept.
        new StockAidDocumentListener(this);
        datePicker.getMonthView().addActionListener(
            new DatePickerConfirmListener(this));
        notesEditor.addPropertyChangeListener(this);
        stockAidTable.addKeyListener(new StockAidDeleteKeyListener(this));

        /*
         * Hide columns 2 and 5 unless this is a hearing clinic.
         */

    	if (!OMSClient.isHearingClinic()) {
        	// A minimum and maximum width of zero hides a column while keeping it in the model, so
        	// the column indices used elsewhere do not shift.
        	stockAidTable.getColumnModel().getColumn(2).setMinWidth(0);
    		stockAidTable.getColumnModel().getColumn(2).setMaxWidth(0);
        	stockAidTable.getColumnModel().getColumn(5).setMinWidth(0);
    		stockAidTable.getColumnModel().getColumn(5).setMaxWidth(0);
        }

      	// Without a client the whole client line is hidden; otherwise it shows the client's
      	// toString.
      	if (client != null) {
              clientNameValue.setText(client.toString());
          } else {
              clientPanel.setVisible(false);
          }

    }

    private void addBatterySizeEditor(JTable table, int col) {
        /*
         * Gets the battery sizes from the settings and applies them to the
         * drop down list for the given column.
         */
        Set batterySizeSet = settings.getBatterySizes(true);
        BatterySizeEditor batterySize =
            new BatterySizeEditor(batterySizeSet.toArray());
        table.getColumnModel().getColumn(col).setCellEditor(batterySize);
    }

    /**
     * Loads the manufacturers into the combo box. Sets the default index to the
     * first entry, the "Please Select" label.
     */
    private void loadManufacturers() {
        // Copies only active manufacturers, so inactive ones never reach the drop-down.
        List<Manufacturer> manufacturers = new ArrayList<Manufacturer>();

        /*
         * Only load the active manufacturers into the dropdown.
         */
        for (Manufacturer manufacturer : (Collection<Manufacturer>) (Collection) OMSClient.getGlobalSettings()
                                                      .getManufacturers()) {
            if (manufacturer.isActive()) {
                manufacturers.add(manufacturer);
            }
        }

        // Sorts by Manufacturer's natural ordering, and does so before the label is inserted, so
        // the label stays first.
        Collections.sort(manufacturers);

        DefaultComboBoxModel model = new DefaultComboBoxModel(manufacturers
                .toArray());
        // This label at index 0 is why callers treat index 0 as "no manufacturer chosen".
        model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
        manufacturerCombo.setModel(model);
        manufacturerCombo.setSelectedIndex(0);
    }

    /*
     * Listens for when the stock aid order table is updated so the upkeep of
     * the buttons can proceed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Both the table model and notesEditor report to this method. Only the "stockAidOrder"
        // property triggers a refresh; all other property changes are ignored.
        if (event.getPropertyName().equals("stockAidOrder")) {
            refreshButtons();
        }
    }

    /**
     * Refreshes the manufacturer combo box and the save button depending on
     * whether orders are displayed and an order date is selected.
     */
    public void refreshButtons() {
        // A null result is treated as "no orders displayed" by both controls below.
        Object[] holder = stockAidTableModel.getDisplayedOrders();

        // The manufacturer can be chosen only while no orders are displayed; once rows exist, the
        // choice is locked.
        manufacturerCombo.setEnabled(holder == null);
        // Short-circuiting means hasOrderDate, and so the update of orderDate, runs only when
        // editable is true. For example, if editable is true, a date is picked and orders are
        // shown, save is enabled; if the picker is cleared, save is disabled and orderDate keeps
        // its last value.
        saveButton.setEnabled(editable && hasOrderDate()
            && stockAidTableModel != null && holder != null);
    }

    /*
     * Stores the date selected in the date picker as the order date. Returns
     * false if no date is selected.
     */
    private boolean hasOrderDate() {
        Date today = new Date();

        // Side effect: stores the picked date in orderDate, the value that saveOrder later writes
        // to the order and to every line.
        if ((this.datePicker != null) && (this.datePicker.getSelectedDate() != null)) {
            this.orderDate = this.datePicker.getSelectedDate();
            return true;
        }

        return false;
    }

    void handleTableMouse(MouseEvent evt) {
        Point p = evt.getPoint();

        // Adds a stock aid order at the clicked cell only when a real manufacturer is chosen. The
        // final argument is false here and true in onManufacturerChanged.
        if (manufacturerCombo.getSelectedIndex() > 0) {
            ((StockAidOrderTableModel) stockAidTable.getModel())
                .addStockAidOrder(
                new ManufacturerID(((Manufacturer) manufacturerCombo.getSelectedItem()).getId()),
                stockAidTable.rowAtPoint(p), stockAidTable.columnAtPoint(p), false);
        }

        // The model is refreshed and the buttons recomputed even when nothing was added, for
        // example after a click while "Please Select" is still shown.
        stockAidTableModel.refreshOrders();
        refreshButtons();
    }

    /**
     * Creates and lays out every widget and must run before any code that touches a component
     * field. The table gets a 4x4 placeholder model that the constructor replaces later.
     */
    private void initComponents() { //GEN-BEGIN:initComponents
        mainPanel = new JPanel();
        topPanel = new JPanel();
        orderDateLabel = new JLabel();
        orderDateField = new MaskedTextField();
        manufacturerLabel = new JLabel();
        // Both trip combos are built for the current user, so orderWindow must already be set.
        locationCombo = new TripComboBox(orderWindow.getCurrentUser(), OMSClient.getGlobalSettings(), false);
        locationLabel = new JLabel();
        manufacturerCombo = new JComboBox();
        billToLabel = new JLabel();
        billingTripCombo = new TripComboBox(orderWindow.getCurrentUser(), OMSClient.getGlobalSettings(), false);
        // The picker starts with no date and uses the clinic time zone from the settings.
        datePicker = new CalendarButton(null, settings.getClinicTimeZone());
        clientPanel = new javax.swing.JPanel();
        clientNameLabel = new JLabel();
        clientNameValue = new JLabel();
        tablePanelHolder = new JPanel();
        itemsPanel = new JPanel();
        itemsScrollPane = new JScrollPane();
        stockAidTable = new TotalRowTable();
        notesPanel = new JPanel();
        notesScrollPane = new JScrollPane();
        notesEditor = new JEditorPane();
        buttonPanel = new ResultPanel();
        saveButton = new JButton();
        closeButton = new JButton();

        // Minimum and preferred size are both fixed at 850 by 620.
        setMinimumSize(new Dimension(850, 620));
        setPreferredSize(new Dimension(850, 620));
        setLayout(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("ORDER_STOCK_PANEL_TITLE")));
        mainPanel.setLayout(new GridBagLayout());

        topPanel.setLayout(new GridBagLayout());

        // topPanel row 0 runs left to right: date label (columns 0-1), date field (2), picker
        // button (3), manufacturer label and combo (4-5), location label and combo (6-7), then
        // bill-to label and combo (8-9). Row 1 holds the client line across all ten columns.
        orderDateLabel.setText(labels.getString("ORDER_DATE_LABEL"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(4, 10, 0, 0);
        topPanel.add(orderDateLabel, gridBagConstraints1);

        // The field is read-only, so the date changes only through the picker popup.
        orderDateField.setEditable(false);
        orderDateField.setMargin(null);
        orderDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
        orderDateField.setMinimumSize(new Dimension(100, 22));
        orderDateField.setPreferredSize(new Dimension(100, 22));
        orderDateField.addMouseListener(new PanelMouseListener(this));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridheight = 5;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new Insets(1, 10, 0, 0);
        topPanel.add(orderDateField, gridBagConstraints2);

        manufacturerLabel.setText(labels.getString("MANUFACTURER_LABEL"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 4;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.gridheight = 2;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.insets = new Insets(5, 10, 0, 0);
        topPanel.add(manufacturerLabel, gridBagConstraints3);

        locationCombo.setFocusable(false);
        locationCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        locationCombo.addActionListener(new PanelActionDispatcher(this));

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 7;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.gridheight = 4;
        gridBagConstraints11.ipadx = 5;
        gridBagConstraints11.ipady = 2;
        gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints11.insets = new Insets(0, 10, 0, 0);
        topPanel.add(locationCombo, gridBagConstraints11);

        locationLabel.setText(labels.getString("LOCATION_LABEL"));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 6;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.gridheight = 2;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.insets = new Insets(5, 10, 0, 0);
        topPanel.add(locationLabel, gridBagConstraints10);

        manufacturerCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        manufacturerCombo.setFocusable(false);
        manufacturerCombo.addActionListener(new PanelManufacturerActionListener(this));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        topPanel.add(manufacturerCombo, gridBagConstraints);

        billToLabel.setText(labels.getString("BILL_TO_LABEL"));
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 8;
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.gridheight = 2;
        gridBagConstraints31.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints31.insets = new Insets(5, 10, 0, 0);
        topPanel.add(billToLabel, gridBagConstraints31);

        billingTripCombo.setFocusable(false);
        billingTripCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        billingTripCombo.addActionListener(new PanelBillingTripActionListener(this));

        GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
        gridBagConstraints0.gridx = 9;
        gridBagConstraints0.gridy = 0;
        gridBagConstraints0.gridheight = 3;
        gridBagConstraints0.ipadx = 5;
        gridBagConstraints0.ipady = 2;
        gridBagConstraints0.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints0.insets = new Insets(0, 10, 0, 0);
        topPanel.add(billingTripCombo, gridBagConstraints0);

        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 3;
        gridBagConstraints33.gridy = 0;
        gridBagConstraints33.gridheight = 2;
        gridBagConstraints33.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints33.anchor = GridBagConstraints.WEST;
        gridBagConstraints33.insets = new Insets(1, 10, 0, 10);
        topPanel.add(datePicker, gridBagConstraints33);

        clientNameLabel.setFont(GuiConstants.boldFont);
        clientNameLabel.setText(labels.getString("CLIENT_NAME_LABEL"));
        clientPanel.add(clientNameLabel);
        clientNameValue.setFont(GuiConstants.plainFont);
        clientPanel.add(clientNameValue);

        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 0;
        gridBagConstraints34.gridy = 1;
        gridBagConstraints34.gridwidth = 10;
        gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints34.insets = new Insets(5, 0, 0, 0);
        topPanel.add(clientPanel, gridBagConstraints34);

        // mainPanel stacks topPanel in row 0, the table in row 2, the notes in row 3 and the
        // buttons in row 4; the table and notes share the extra height in the ratio 0.9 to 0.4.
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.gridwidth = 2;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new Insets(10, 5, 10, 10);
        mainPanel.add(topPanel, gridBagConstraints12);

        tablePanelHolder.setLayout(new GridBagLayout());

        itemsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("STOCK_ITEMS_PANEL_TITLE")));
        itemsPanel.setLayout(new GridBagLayout());

        // Placeholder model only; the constructor installs StockAidOrderTableModel later.
        stockAidTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][] { {null, null, null, null}, {null, null, null, null},
                    {null, null, null, null}, {null, null, null, null} },
                new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }
            ));
          // Property changes on the JTable itself, not on its model, go to PanelPropertyListener.
          stockAidTable.addPropertyChangeListener(new PanelPropertyListener(this));

        itemsScrollPane.setViewportView(stockAidTable);

        GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
        gridBagConstraints51.gridx = 0;
        gridBagConstraints51.gridy = 0;
        gridBagConstraints51.fill = GridBagConstraints.BOTH;
        gridBagConstraints51.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints51.weightx = 1.0;
        gridBagConstraints51.weighty = 1.0;
        gridBagConstraints51.insets = new Insets(5, 5, 5, 5);
        itemsPanel.add(itemsScrollPane, gridBagConstraints51);

        GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 0;
        gridBagConstraints35.gridy = 1;
        gridBagConstraints35.fill = GridBagConstraints.BOTH;
        gridBagConstraints35.weightx = 1.0;
        gridBagConstraints35.weighty = 0.7;
        gridBagConstraints35.insets = new Insets(0, 5, 10, 5);
        tablePanelHolder.add(itemsPanel, gridBagConstraints35);
        itemsPanel.getAccessibleContext().setAccessibleName("");

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.weightx = 0.7;
        gridBagConstraints13.weighty = 0.9;
        mainPanel.add(tablePanelHolder, gridBagConstraints13);
        // The notes title comes from the GUILabels bundle loaded here, separately from labels.
        ResourceBundle bundle =
            ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        notesPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("NOTES_LABEL")));
        notesPanel.setMinimumSize(new Dimension(45, 60));
        notesPanel.setPreferredSize(new Dimension(822, 187));
        notesPanel.setLayout(new GridBagLayout());

        notesScrollPane.setMinimumSize(null);
        notesScrollPane.setPreferredSize(new Dimension(800, 150));
        notesEditor.setMaximumSize(null);
        notesEditor.setPreferredSize(null);
        notesScrollPane.setViewportView(notesEditor);

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.fill = GridBagConstraints.BOTH;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 1.0;
        gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
        notesPanel.add(notesScrollPane, gridBagConstraints15);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.fill = GridBagConstraints.BOTH;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 0.4;
        gridBagConstraints14.insets = new Insets(0, 5, 10, 5);
        mainPanel.add(notesPanel, gridBagConstraints14);

        saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(labels.getString("SAVE_BUTTON"));
        // Save starts disabled; refreshButtons decides when it becomes usable.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new StockAidActionListener(this));
        buttonPanel.add(saveButton);

        closeButton.setText(labels.getString("CLOSE_BUTTON"));
        closeButton.setPreferredSize(new Dimension(69, 34));
        closeButton.addActionListener(new StockAidButtonListener(this));
        buttonPanel.add(closeButton);

        GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
        gridBagConstraints36.gridx = 0;
        gridBagConstraints36.gridy = 4;
        gridBagConstraints36.gridwidth = 2;
        gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints36.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints36.weightx = 1.0;
        mainPanel.add(buttonPanel, gridBagConstraints36);

        GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
        gridBagConstraints54.fill = GridBagConstraints.BOTH;
        gridBagConstraints54.weightx = 1.0;
        gridBagConstraints54.weighty = 1.0;
        gridBagConstraints54.insets = new Insets(10, 10, 10, 10);
        add(mainPanel, gridBagConstraints54);

        mainPanel.getAccessibleContext().setAccessibleName("Receive aids");
    } //GEN-END:initComponents

    /*
     * Updates the order's trip to the selected location and, if the billing
     * trip may be changed, selects the same trip for billing.
     */
    void onLocationChanged(ActionEvent evt) { //GEN-FIRST:event_onLocationChanged
        // update the trip id for the selected value in the combo-box
        Trip trip = (Trip) locationCombo.getSelectedItem();
        // The selected item is cast to Trip, and its item id becomes the order's trip id.
        stockOrder.setTripId(trip.getItemId());

        // When bill-to may be changed, picking a location resets bill-to to the same trip and
        // overwrites any earlier bill-to choice.
        if (OMSClient.isBillToChangeable()) {
            billingTripCombo.setSelectedItem(trip);
        }
    } //GEN-LAST:event_onLocationChanged

    /*
     * The stock order is saved in this method. The manufacturer is pulled from
     * the combo box, the stock aid orders from the model, the notes from the
     * notes section, and the location and billing trips from their combo
     * boxes. The order is then submitted through the order window.
     */
    void saveOrder(ActionEvent evt) { //GEN-FIRST:event_saveOrder
        // Disabled at once so the order cannot be submitted again while the callback is pending;
        // handleError re-enables it and handleSuccess closes the panel.
        saveButton.setEnabled(false);

        // retrieve the date
        stockOrder.setOrderDate(orderDate);

        // pull the notes from the text area
        String notes = notesEditor.getText();
        stockOrder.setNotes(notes);

        /* pull the location and the billing trip, and set them to the order.
         */
        long locationId = ((Trip) locationCombo.getSelectedItem()).getItemId();
        // Both combos are read again here, so the order gets their current values whether or not
        // the change handlers have run.
        long billingTripId = ((Trip) billingTripCombo.getSelectedItem()).getItemId();
        stockOrder.setTripId(locationId);
        stockOrder.setBillingTrip(billingTripId);

        /* store the list of stock aid orders from the table model by pulling
         * the array of displayed orders, and looping through it to add each
         * individual stock aid order.
         */
        Object[] holder = stockAidTableModel.getDisplayedOrders();

        // holder is non-null because save is enabled only while orders are displayed. The shared
        // list is cleared so that a retry after handleError does not add the same lines twice.
        stockAidOrders.clear();

        for (int i = 0; i < holder.length; i++) {
            StockAidOrder orderToAdd = (StockAidOrder) holder[i];
            // Each order must hold at least one stock aid; the first one supplies the colour and
            // notes for the whole line.
            StockAid stockAid = (StockAid) orderToAdd.getStockAids().toArray()[0];

            // Every aid in the order is assigned to the chosen location trip.
            for (StockAid currentAid : (Collection<StockAid>) orderToAdd.getStockAids()) {
                currentAid.setTripId(stockOrder.getTripId());
            }

            // The header values are copied onto each line, so every stock aid order carries the
            // same date, trip, billing trip and notes as the stock order.
            orderToAdd.setOrderDate(orderDate);
            orderToAdd.setOrderTripId(locationId);
            orderToAdd.setOrderBillingTrip(billingTripId);
            orderToAdd.setOrderNotes(notes);

            // the colour and notes are taken from the first stock aid
            orderToAdd.setStockAidColor(stockAid.getColor());
            orderToAdd.setStockAidNotes(stockAid.getNotes());

            stockAidOrders.add(orderToAdd);
        }

        stockOrder.setStockAidOrders(stockAidOrders);
        // clientId stays null when the panel has no client.
        ClientID clientId = null;
		if (client != null)
        	clientId = new ClientID(client.getBranchId(), client.getId());
        // The selected manufacturer is cast directly, since orders are only added with a
        // manufacturer chosen and the combo is locked while they exist. This panel is passed as
        // the ResultPanel that receives handleSuccess or handleError.
        orderWindow.showStockOrderCallback(stockOrder,
            ((Manufacturer) manufacturerCombo.getSelectedItem()).getItemId(),
            clientId, this);
    } //GEN-LAST:event_saveOrder

    // Closes the window and doesn't save any state
    final void closeWindow(ActionEvent evt) { //GEN-FIRST:event_closeWindow
        orderWindow.closeOrderWindow(this);
    } //GEN-LAST:event_closeWindow


    /**
     * Rebuilds the model's order list, then recomputes the button state from it.
     */
    void handleTableChangedEvent(PropertyChangeEvent evt) {
        stockAidTableModel.refreshOrders();
        refreshButtons();
    }

    /**
     * Writes the chosen bill-to trip straight into the order; saveOrder reads the combo again
     * anyway.
     */
    final void onBillingTripChanged(ActionEvent evt) { //GEN-FIRST:event_onBillingTripChanged
        // update the billing trip of the order
        stockOrder.setBillingTrip(((Trip) billingTripCombo.getSelectedItem()).getItemId());
    } //GEN-LAST:event_onBillingTripChanged

    /*
     * When the manufacturer is changed and the order is editable, a stock aid
     * order for the selected manufacturer is added to the table and the
     * buttons are refreshed.
     */
    final void onManufacturerChanged(ActionEvent evt) { //GEN-FIRST:event_onManufacturerChanged

        // Three guards: an index of 0 is the label, the model is null during early construction,
        // and read-only orders take no additions. The new order goes to the selected table cell,
        // which JTable reports as -1,-1 when nothing is selected.
        if ((manufacturerCombo.getSelectedIndex() > 0) && (stockAidTableModel != null) &&
            editable) {
            ((StockAidOrderTableModel) stockAidTable.getModel())
            .addStockAidOrder(
                new ManufacturerID(
                    ((Manufacturer) manufacturerCombo.getSelectedItem()).getId()),
                stockAidTable.getSelectedRow(), stockAidTable.getSelectedColumn(),
                true);
            stockAidTableModel.refreshOrders();
            refreshButtons();
        }
    } //GEN-LAST:event_onManufacturerChanged

    /*
     * Pops up the date picker to choose the order date, if the date picker is
     * enabled.
     */
    void showDatePopup(MouseEvent evt) {
        // Opens the picker popup at the click point on the component that was clicked.
        if (this.datePicker.isEnabled()) {
            this.datePicker.getPopupMenu().show((Component) evt.getSource(), evt.getX(),
                evt.getY());
        }
    }

    // Implement the result panel contract
    @Override
    public void handleSuccess(Object object) {
        // The order window reports a successful save here, and the panel closes.
        orderWindow.closeOrderWindow(this);
    }

    @Override
    public void handleError() {
        // On failure the save button is re-enabled so the user can retry with the same inputs.
        saveButton.setEnabled(true);
    }

    /**
     * Passes the selected view row indices straight to the model; with no selection the array is
     * empty.
     */
    final void removeSelectedRows() {
        ((StockAidOrderTableModel) stockAidTable.getModel()).removeRows(stockAidTable
            .getSelectedRows());
    }

}
