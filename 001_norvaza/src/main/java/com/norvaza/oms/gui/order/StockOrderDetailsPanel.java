/*
 * Displays one stock order for viewing. The date, manufacturer, ship-to, bill-to and notes fields
 * are disabled or non-editable, and the order's items appear in a table backed by
 * StockAidOrderTableModel2, which is built with the readOnly flag. The constructor runs
 * initComponents before creating the table model, then fills the fields and sets the Next button
 * state. It registers the notes-pane listener only after populateFields has set the initial text.
 * Table-model and notes-pane changes reach propertyChange, which re-checks the Next button and
 * notifies the order's observers. The owner supplies the Next and Cancel handlers, and
 * handleSuccess closes the panel through the controller.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A simple panel to display basic information for Ordering/Receiving stock
 * orders.
 */
public class StockOrderDetailsPanel extends ResultPanel implements PropertyChangeListener {

	/**
	 * Supplies the current user to both trip combo boxes while they are built, and closes this
	 * panel in handleSuccess.
	 */
	protected MainWindowActions orderController;
	/**
	 * Stays null until the constructor has finished initComponents, so updateNextButtonState
	 * guards against null.
	 */
	protected StockAidOrderTableModel2 tableModel;
	protected NumberFormat currencyFormat;
	protected StockOrder order;
	protected Collection<StockAidOrder> stockAidOrders;
	protected Date orderDate;
	protected boolean readOnly;

	/**
	 * Backs the overridden add and remove listener methods, so listeners registered on this panel
	 * hear only events fired through this support object.
	 */
	protected PropertyChangeSupport propertySupport;

	/**
	 * Package-private so the detail listener classes in this package can reach the picker
	 * directly.
	 */
	CalendarButton orderDatePicker;
	private JButton nextButton;
	private JButton cancelButton;
	private JComboBox manufacturerCombo;
	private JEditorPane notesPane;
	private JLabel orderDateLabel;
	private JLabel manufacturerLabel;
	private JLabel locationLabel;
	private JLabel billToLabel;
	private JPanel orderDetailsPanel;
	private JPanel itemsPanel;
	private JPanel mainPanel;
	private JPanel notesPanel;
	private JPanel itemsContainer;
	private JScrollPane itemsScrollPane;
	private JScrollPane notesScrollPane;
	private JTable itemsTable;
	private TripComboBox shipToField;
	private TripComboBox billToField;
	/**
	 * Package-private like the picker; it is display-only and is filled from the picker's
	 * formatted date string.
	 */
	MaskedTextField orderDateField;
	private ResultPanel buttonPanel;

	public StockOrderDetailsPanel(StockOrder order, MainWindowActions orderController, boolean readOnly) {
		// This must be assigned before initComponents, because building the trip combo boxes calls
		// orderController.getCurrentUser().
		this.orderController = orderController;
		this.readOnly = readOnly;
		propertySupport = new PropertyChangeSupport(this);
		currencyFormat = NumberFormat.getCurrencyInstance();
		this.order = order;
		// The order must be stored before this call, which reads its stock aid orders.
		stockAidOrders = this.order.getStockAidOrders();
		initComponents();
		// Built only after initComponents has created itemsTable. labels and settings here are
		// inherited from ResultPanel.
		tableModel = new StockAidOrderTableModel2(this.order, labels, this.readOnly);
		// Replaces the 4-by-4 placeholder model installed during initComponents.
		itemsTable.setModel(tableModel);

		// Listen for any changes to the order...
		tableModel.addOrderChangeListener(this);

		// The first column gets 200 px and every other column 60 px. For example, a four-column
		// model is laid out as 200, 60, 60, 60.
		itemsTable.getColumnModel().getColumn(0).setPreferredWidth(200);
		for (int i = 1; i < tableModel.getColumnCount(); i++) {
			itemsTable.getColumnModel().getColumn(i).setPreferredWidth(60);
		}

		populateFields();
		// This is called only now that tableModel exists, so the button can be enabled on the
		// first call.
		updateNextButtonState();

		// The instance is not kept, so any wiring it performs must happen inside its constructor.
		new DetailsSearchListener(this);
		// Registered after populateFields has set the notes text, so that initial setText reaches
		// no listener here. From then on, every property change on the pane, whatever its name,
		// triggers order.notifyObservers.
		notesPane.addPropertyChangeListener(this);
		// This keeps the date read-only, because showOrderDatePopup never opens the popup while the
		// picker is disabled.
		orderDatePicker.setEnabled(false);
		// Date selections made in the picker's month view are handled by DetailsSelectionListener,
		// not by this panel.
		orderDatePicker.getMonthView().addActionListener(new DetailsSelectionListener(this));

	}

	/**
	 * Sends listeners to propertySupport rather than to the component's built-in listener list.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertySupport.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		// Removes the listener from propertySupport, the same list the add method fills.
		propertySupport.removePropertyChangeListener(listener);
	}

	/**
	 * This method will populate the various display components with their
	 * initial values.
	 */
	private void populateFields() {

		// Set the date field.
		orderDatePicker.setSelectedDate(order.getOrderDate());
		// The order may carry no date. In that case the text field is left empty rather than set
		// to a blank string.
		if (orderDatePicker.getSelectedDate() != null)
			orderDateField.setText(orderDatePicker.getSelectedDateString());

		// Initialize the manufacturer combo box
		ArrayList manufacturers = new ArrayList(settings.getManufacturers());
		// This raw-typed sort needs every manufacturer from settings to be mutually comparable, or
		// it throws ClassCastException.
		Collections.sort(manufacturers);
		DefaultComboBoxModel model = new DefaultComboBoxModel(manufacturers.toArray());
		// The prompt is inserted after sorting, so it always stays at index 0. For example, the
		// sorted list [A, B] becomes [prompt, A, B].
		model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
		manufacturerCombo.setModel(model);

		// We assume there is only one StockAidOrder in this order, so we can
		// simply select
		// the first item in the list.
		StockAidOrder stockAidOrder = (StockAidOrder) order.getStockAidOrders().toArray()[0];
		// toArray()[0] takes only the first stock aid order. An order with none throws
		// ArrayIndexOutOfBoundsException here, before the trips or notes are set.
		HearingAidModel hearingAidModel = settings.getModel(stockAidOrder.getModelId().getModelId());
		// JComboBox.setSelectedItem leaves a non-editable combo unchanged when the item is not in
		// its model. A manufacturer missing from the settings list therefore leaves the prompt
		// selected.
		manufacturerCombo.setSelectedItem(hearingAidModel.getManufacturer());

		// The shipTo field
		Trip trip = settings.getTrip(order.getTripId());
		// The trip is looked up by the order's trip id.
		shipToField.setSelectedItem(trip);

		// The billTo field
		Trip billingTrip = settings.getTrip(order.getBillingTrip());
		// The bill-to trip comes from a separate id on the order, so ship-to and bill-to can
		// differ.
		billToField.setSelectedItem(billingTrip);

		// Finally, initialize the notes panel with any existing notes.
		notesPane.setText(order.getNotes());
	}

	/** Listen for item quantity updates */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Only events named "stockAidOrder" re-check the Next button. Every other property event,
		// such as one from the notes pane, skips that step.
		if (event.getPropertyName().equals("stockAidOrder"))
			updateNextButtonState();
		// This runs for every event, so any item change or notes-pane property change is
		// propagated to the order's observers.
		order.notifyObservers();
	}

	/**
	 * Ensure the next button is disabled if we have no models selected.
	 */
	public void updateNextButtonState() {
		// Enabled whenever a model exists and its row collection is non-null. The row count itself
		// is not checked.
		nextButton.setEnabled(tableModel != null && tableModel.getRows() != null);
	}

	// GEN-BEGIN:initComponents
	// <editor-fold defaultstate="collapsed" desc=" Generated Code
	// ">//GEN-BEGIN:initComponents
	private void initComponents() {
		mainPanel = new javax.swing.JPanel();
		orderDetailsPanel = new javax.swing.JPanel();
		orderDateLabel = new javax.swing.JLabel();
		orderDateField = new com.norvaza.oms.gui.common.MaskedTextField();
		manufacturerLabel = new javax.swing.JLabel();
		// Reads orderController, which the constructor assigns before calling this method.
		shipToField = new com.norvaza.oms.gui.common.TripComboBox(orderController.getCurrentUser(),
				OMSClient.getGlobalSettings(), false);
		locationLabel = new javax.swing.JLabel();
		manufacturerCombo = new javax.swing.JComboBox();
		billToLabel = new javax.swing.JLabel();
		billToField = new com.norvaza.oms.gui.common.TripComboBox(orderController.getCurrentUser(),
				OMSClient.getGlobalSettings(), false);
		// The picker starts with no date, and its calendar uses the clinic time zone from
		// settings.
		orderDatePicker = new com.norvaza.oms.gui.common.CalendarButton(null, settings.getClinicTimeZone());
		itemsContainer = new javax.swing.JPanel();
		itemsPanel = new javax.swing.JPanel();
		itemsScrollPane = new javax.swing.JScrollPane();
		itemsTable = new com.norvaza.oms.gui.common.DataGridTable();
		notesPanel = new javax.swing.JPanel();
		notesScrollPane = new javax.swing.JScrollPane();
		notesPane = new javax.swing.JEditorPane();
		buttonPanel = new com.norvaza.oms.gui.common.ResultPanel();
		nextButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		// The minimum and preferred sizes are both fixed at 850 by 620, so the panel does not
		// shrink below that.
		setMinimumSize(new java.awt.Dimension(850, 620));
		setPreferredSize(new java.awt.Dimension(850, 620));
		setLayout(new java.awt.GridBagLayout());
		mainPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("ORDER_STOCK_PANEL_TITLE")));
		mainPanel.setLayout(new java.awt.GridBagLayout());
		orderDetailsPanel.setLayout(new java.awt.GridBagLayout());

		orderDateLabel.setText(labels.getString("ORDER_DATE_LABEL"));
		// Row 0 of orderDetailsPanel is positioned by gridx, not by add order. The order date
		// label spans columns 0 and 1, followed by the date field (2), picker (3), manufacturer
		// label (4), combo (5), location label (6), ship-to (7), bill-to label (8) and bill-to
		// (9).
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(4, 10, 0, 0);
		orderDetailsPanel.add(orderDateLabel, gridBagConstraints1);

		// Not editable, so the date changes only through the picker. Clicks on it go to
		// DetailsMouseAdapter.
		orderDateField.setEditable(false);
		orderDateField.setMargin(null);
		orderDateField.setMask(labels.getString("DATE_FORMAT_MASK"));
		orderDateField.setMinimumSize(new java.awt.Dimension(100, 22));
		orderDateField.setPreferredSize(new java.awt.Dimension(100, 22));
		orderDateField.addMouseListener(new DetailsMouseAdapter(this));
		java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
		gridBagConstraints22.gridx = 2;
		gridBagConstraints22.gridy = 0;
		gridBagConstraints22.gridheight = 4;
		gridBagConstraints22.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints22.insets = new java.awt.Insets(1, 10, 0, 10);
		orderDetailsPanel.add(orderDateField, gridBagConstraints22);

		manufacturerLabel.setText(labels.getString("MANUFACTURER_LABEL"));
		java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
		gridBagConstraints16.gridx = 4;
		gridBagConstraints16.gridy = 0;
		gridBagConstraints16.gridheight = 2;
		gridBagConstraints16.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints16.insets = new java.awt.Insets(5, 10, 0, 0);
		orderDetailsPanel.add(manufacturerLabel, gridBagConstraints16);

		// Disabled and non-focusable, so the ship-to trip is shown but cannot be changed.
		shipToField.setEnabled(false);
		shipToField.setFocusable(false);
		shipToField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		shipToField.setPreferredSize(null);
		java.awt.GridBagConstraints gridBagConstraints35 = new java.awt.GridBagConstraints();
		gridBagConstraints35.gridx = 7;
		gridBagConstraints35.gridy = 0;
		gridBagConstraints35.gridheight = 3;
		gridBagConstraints35.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints35.ipadx = 5;
		gridBagConstraints35.ipady = 2;
		gridBagConstraints35.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints35.insets = new java.awt.Insets(0, 10, 0, 0);
		orderDetailsPanel.add(shipToField, gridBagConstraints35);

		locationLabel.setText(labels.getString("LOCATION_LABEL"));
		java.awt.GridBagConstraints gridBagConstraints36 = new java.awt.GridBagConstraints();
		gridBagConstraints36.gridx = 6;
		gridBagConstraints36.gridy = 0;
		gridBagConstraints36.gridheight = 2;
		gridBagConstraints36.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints36.insets = new java.awt.Insets(5, 10, 0, 0);
		orderDetailsPanel.add(locationLabel, gridBagConstraints36);

		manufacturerCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		// Disabled like the trip fields, so it only shows the manufacturer chosen in
		// populateFields.
		manufacturerCombo.setEnabled(false);
		manufacturerCombo.setFocusable(false);
		java.awt.GridBagConstraints gridBagConstraints38 = new java.awt.GridBagConstraints();
		gridBagConstraints38.gridx = 5;
		gridBagConstraints38.gridy = 0;
		gridBagConstraints38.gridheight = 3;
		gridBagConstraints38.ipadx = 5;
		gridBagConstraints38.ipady = 2;
		gridBagConstraints38.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints38.insets = new java.awt.Insets(0, 10, 0, 0);
		orderDetailsPanel.add(manufacturerCombo, gridBagConstraints38);

		billToLabel.setText(labels.getString("BILL_TO_LABEL"));
		java.awt.GridBagConstraints gridBagConstraints39 = new java.awt.GridBagConstraints();
		gridBagConstraints39.gridx = 8;
		gridBagConstraints39.gridy = 0;
		gridBagConstraints39.gridheight = 2;
		gridBagConstraints39.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints39.insets = new java.awt.Insets(5, 10, 0, 0);
		orderDetailsPanel.add(billToLabel, gridBagConstraints39);

		billToField.setEnabled(false);
		billToField.setFocusable(false);
		billToField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		billToField.setPreferredSize(null);
		// Bill-to action events are routed through DetailsActionListener.
		billToField.addActionListener(new DetailsActionListener(this));
		java.awt.GridBagConstraints gridBagConstraints40 = new java.awt.GridBagConstraints();
		gridBagConstraints40.gridx = 9;
		gridBagConstraints40.gridy = 0;
		gridBagConstraints40.gridheight = 3;
		gridBagConstraints40.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints40.ipadx = 5;
		gridBagConstraints40.ipady = 2;
		gridBagConstraints40.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints40.insets = new java.awt.Insets(0, 10, 0, 0);
		orderDetailsPanel.add(billToField, gridBagConstraints40);

		java.awt.GridBagConstraints gridBagConstraints37 = new java.awt.GridBagConstraints();
		// The picker sits in column 3, between the date field and the manufacturer label, and is
		// stretched vertically to the fields' height.
		gridBagConstraints37.gridx = 3;
		gridBagConstraints37.gridy = 0;
		gridBagConstraints37.gridheight = 3;
		gridBagConstraints37.fill = java.awt.GridBagConstraints.VERTICAL;
		gridBagConstraints37.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints37.insets = new java.awt.Insets(1, 0, 0, 10);
		orderDetailsPanel.add(orderDatePicker, gridBagConstraints37);

		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.gridwidth = 2;
		gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new java.awt.Insets(10, 5, 10, 10);
		mainPanel.add(orderDetailsPanel, gridBagConstraints5);

		itemsContainer.setLayout(new java.awt.GridBagLayout());

		itemsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(labels.getString("STOCK_ITEMS_PANEL_TITLE")));
		itemsPanel.setLayout(new java.awt.GridBagLayout());

		// A 4-by-4 placeholder with generic titles that the constructor replaces with the stock
		// aid table model.
		itemsTable.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null }, { null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		// Registered before the constructor installs the real model. JTable.setModel fires a
		// "model" property change, so that call already reaches this listener.
		itemsTable.addPropertyChangeListener(new DetailsPropertyListener(this));
		itemsScrollPane.setViewportView(itemsTable);

		java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
		gridBagConstraints28.gridx = 0;
		gridBagConstraints28.gridy = 0;
		gridBagConstraints28.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints28.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints28.weightx = 1.0;
		gridBagConstraints28.weighty = 1.0;
		gridBagConstraints28.insets = new java.awt.Insets(5, 5, 5, 5);
		itemsPanel.add(itemsScrollPane, gridBagConstraints28);

		java.awt.GridBagConstraints gridBagConstraints57 = new java.awt.GridBagConstraints();
		gridBagConstraints57.gridx = 0;
		gridBagConstraints57.gridy = 1;
		gridBagConstraints57.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints57.weightx = 1.0;
		// Gives the items panel 0.7 of the spare vertical space in itemsContainer.
		gridBagConstraints57.weighty = 0.7;
		gridBagConstraints57.insets = new java.awt.Insets(0, 5, 10, 5);
		itemsContainer.add(itemsPanel, gridBagConstraints57);

		itemsPanel.getAccessibleContext().setAccessibleName("");
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 0.7;
		// The items area gets weighty 0.9 and the notes area 0.4, so extra height goes mostly to
		// the table.
		gridBagConstraints2.weighty = 0.9;
		mainPanel.add(itemsContainer, gridBagConstraints2);

		// The notes title comes from a bundle loaded directly here, not from the inherited labels.
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
		notesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("NOTES_LABEL")));
		notesPanel.setMinimumSize(new java.awt.Dimension(45, 60));
		notesPanel.setLayout(new java.awt.GridBagLayout());

		notesScrollPane.setMinimumSize(null);
		notesScrollPane.setPreferredSize(new java.awt.Dimension(800, 150));
		// Non-editable, so the notes are display-only. Property changes on the pane still reach
		// propertyChange through the listener the constructor adds.
		notesPane.setEditable(false);
		notesPane.setMaximumSize(null);
		notesPane.setPreferredSize(null);
		notesScrollPane.setViewportView(notesPane);

		java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
		gridBagConstraints30.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints30.weightx = 1.0;
		gridBagConstraints30.weighty = 1.0;
		gridBagConstraints30.insets = new java.awt.Insets(5, 5, 5, 5);
		notesPanel.add(notesScrollPane, gridBagConstraints30);

		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 3;
		gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 0.4;
		gridBagConstraints7.insets = new java.awt.Insets(0, 0, 10, 0);
		mainPanel.add(notesPanel, gridBagConstraints7);

		// The icon path comes from labels. If no resource exists at that path, getResource returns
		// null and the ImageIcon constructor fails, which aborts building the panel.
		nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_FORWARD_ICON"))));
		nextButton.setText(labels.getString("NEXT_BUTTON"));
		buttonPanel.add(nextButton);

		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString("BUTTON_CANCEL_ICON"))));
		cancelButton.setText(labels.getString("CANCEL_BUTTON"));
		cancelButton.setMaximumSize(null);
		cancelButton.setMinimumSize(null);
		cancelButton.setPreferredSize(null);
		buttonPanel.add(cancelButton);

		java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 4;
		gridBagConstraints9.gridwidth = 2;
		gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints9.weightx = 1.0;
		mainPanel.add(buttonPanel, gridBagConstraints9);

		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.insets = new java.awt.Insets(10, 10, 10, 10);
		// mainPanel fills the whole panel inside a 10 px margin on every side.
		add(mainPanel, gridBagConstraints3);

		mainPanel.getAccessibleContext().setAccessibleName("Receive aids");
	}// </editor-fold>
	// GEN-END:initComponents

	public void addNextActionListener(ActionListener listener) {
		// The panel adds no handler of its own to Next, so pressing it does only what the owner
		// registers.
		nextButton.addActionListener(listener);
	}

	public void addCancelActionListener(ActionListener listener) {
		// As with Next, Cancel runs only the listeners the owner registers.
		cancelButton.addActionListener(listener);
	}

	void onModelChanged(PropertyChangeEvent evt) {
		// Rows are refreshed first because the button state that follows depends on the model's
		// row collection.
		tableModel.refreshRows();
		updateNextButtonState();
	}

	void onBillToAction(ActionEvent evt) {

	}

	void showOrderDatePopup(MouseEvent evt) {
		// While the picker is disabled, as the constructor leaves it, no popup opens.
		if (orderDatePicker.isEnabled()) {
			// The popup opens at the click coordinates, relative to the component that was
			// clicked.
			orderDatePicker.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
		}
	}

	@Override
	public void handleSuccess(Object response) {
		// Any successful response closes this panel through the controller, and the response value
		// itself is ignored.
		orderController.closeComponent(this);
	}

}
