/*
 * Shows stock orders for one trip, or all of them, in a sortable and filterable table, and sends
 * order actions from buttons, a context menu and double clicks to the MainWindowActions
 * controller. The constructor calls buildUi to create and lay out the widgets, then swaps in a
 * StockOrderTableModel, hides columns, and connects one TableRowSorter to both the table and the
 * search field. Loads go through the controller with this panel as the receiver, and a List result
 * arriving in handleSuccess replaces the table rows. The panel registers itself as a property
 * listener on the controller and removes itself again when it is closed or removed from its
 * container.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ItemDateComparator;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

@SuppressWarnings({ "rawtypes", "unchecked", "serial" })
public class StockOrderBrowserPanel extends ResultPanel implements PropertyChangeListener {
	// Target of every load and action; the panel also registers on it as a property listener, so
	// the matching removal in onRemovedFromContainer must stay on every close path.
	protected MainWindowActions controller;
	protected StockOrderTableModel orderModel;
	// The order that the context menu, double click, details and print actions work on; any of
	// them may see it null when no row is selected.
	protected StockOrder selectedOrder;
	// One popup instance reused for the whole panel; buildContextMenu empties and refills it
	// before each show, so its items always match the current selection.
	protected JPopupMenu popupMenu;
	// Shared by the table and searchField, so filtering typed text and the row order in
	// selectFirstMatch both use the same view.
	protected TableRowSorter<StockOrderTableModel> rowSorter;
	JButton detailsButton;
	private JButton refreshButton;
	private JButton closeButton;
	JButton printButton;
	protected JCheckBox showAllCheckBox;
	private JLabel quickFindLabel;
	private JPanel buttonPanel;
	private JPanel tablePanel;
	private JPanel searchPanel;
	private JScrollPane scrollPane;
	private JTable table;
	private TripComboBox tripSelector;
	TableSearchFilter searchField;

	public StockOrderBrowserPanel(MainWindowActions controller) {
		this.controller = controller;
		this.popupMenu = new JPopupMenu();
		// Must run first, because it creates table, searchField and tripSelector, which every
		// later line here uses.
		this.buildUi();
		//Allow only one order to be selected at a time
		this.table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Replaces the placeholder model set in buildUi, so the column widths below must be set
		// after this line to apply to the real columns.
		this.orderModel = new StockOrderTableModel(labels);
		this.table.setModel(orderModel);
		this.table.getTableHeader().setReorderingAllowed(false);
		// Hide the third column in the table.
		this.table.getColumnModel().getColumn(2).setMinWidth(0);
		this.table.getColumnModel().getColumn(2).setMaxWidth(0);

		// Only display the fourth column if the reserving of ordered stock aids is allowed.
		if (!OMSClient.getGeneralSettingFlag("ALLOW_RESERVING_ORDERED_STOCK_AIDS", false)) {
			this.table.getColumnModel().getColumn(
					3).setMinWidth(0);
			this.table.getColumnModel().getColumn(
					3).setMaxWidth(0);
		}
		// we'll just go ahead and add a sorter now
		this.rowSorter = new TableRowSorter<StockOrderTableModel>(orderModel);
		// Column 0 sorts with ItemDateComparator instead of the sorter's default comparison.
		this.rowSorter.setComparator(0, new ItemDateComparator());
		this.table.setRowSorter(this.rowSorter);

		// don't forget to set the row sorter on the table search filter
		this.searchField.setRowSorter(this.rowSorter);

		// select the current trip in the combo box
		this.tripSelector.setSelectedItem(controller.getTrip());
		this.table.getSelectionModel().addListSelectionListener(new StockOrderSelectionListener(this));
		this.searchField.getDocument().addDocumentListener(new BrowserSearchListener(this));

		// Set the row filter on the search field
		BrowserRowFilter rowFilter = new BrowserRowFilter(this);
		this.searchField.setRowFilter(rowFilter);
		// Applies the row filter once at startup, so the table starts out filtered even before
		// anything is typed.
		this.searchField.fireSearchTextChanged();
		this.controller.addPropertyListener(this);
		this.table.requestFocus();
		// Runs after buildUi so the button can be inserted between the buttons already in
		// buttonPanel.
		createReceiveMenuButton();
	}

	// Builds the receive-package drop-down, whose click opens a menu instead of acting directly.
	// The without-bill item is always added; the with-bill item appears only when OMSClient
	// reports with-bill actions as enabled.
	private void createReceiveMenuButton() {
		final StockOrderBrowserPanel panel = this;
		final DropDownButton createNewButton = new DropDownButton(this.labels.getString("RECEIVE_PACKAGE_BUTTON"),
				OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));

		createNewButton.addActionListener(event -> createNewButton.showPopup());

		JMenuItem withoutBillOption = new JMenuItem(this.labels.getString("WITHOUT_BILL_MENU_ITEM"));
		withoutBillOption.addActionListener(new BrowserReceivePackageWithoutBillListener(this, panel));
		createNewButton.getPopupMenu().add(withoutBillOption);

		if (OMSClient.isWithBillActionsEnabled()) {
			JMenuItem withBillOption = new JMenuItem(this.labels.getString("WITH_BILL_MENU_ITEM"));
			withBillOption.addActionListener(new BrowserReceivePackageWithBillListener(this, panel));
			createNewButton.getPopupMenu().add(withBillOption);
		}

		// Index 2 puts the drop-down after the details and print buttons and before refresh and
		// close.
		this.buttonPanel.add(createNewButton, 2);
	}

	// Selects the first visible row whose text or order id contains the search text, ignoring
	// case. It walks view rows, so sorting and filtering decide which match is first; for example
	// typing "12" selects the highest visible row whose id is 312 or 1200. Empty text selects
	// nothing and keeps the current selection.
	void selectFirstMatch(DocumentEvent event) {
		if (this.searchField.getText().length() > 0) {
			String searchText = this.searchField.getText().toUpperCase();

			int numRows = this.rowSorter.getViewRowCount();
			boolean foundMatch = false;

			for (int index = 0; !foundMatch && index < numRows; index++) {
				StockOrder order = this.orderModel.getOrderAt(
						this.rowSorter.convertRowIndexToModel(index));

				String orderId = String.valueOf(order.getOrderId()).toUpperCase();

				if (order.toString().toUpperCase().contains(searchText) || orderId.contains(searchText)) {
					// Select this row then stop
					this.table.changeSelection(index, 0, false, false);
					foundMatch = true;
				}
			}
		}
	}

	@Override
	public void handleSuccess(Object result) {
		if (result instanceof List) {
			this.orderModel.setOrders((List<StockOrder>)result);
			// Clears the selection because the old row indexes no longer point at the same orders
			// once the rows are replaced.
			table.clearSelection(); // Clears the selection
			popupMenu.setVisible(false);
		} else {
			if (showAllCheckBox.isSelected()) {
				this.controller.loadAllStockOrders(((Trip)tripSelector.getSelectedItem()).getItemId(), this);
			} else {
				this.controller.loadStockOrders(((Trip)tripSelector.getSelectedItem()).getItemId(), this);
			}
		}
	}

	// Creates every widget and lays them out on a grid: the search row at y 0, the titled table
	// panel at y 1 taking all extra space, and the button row at y 2. Each button and control is
	// wired to its own small listener class built with this panel.
	private void buildUi() {

		buttonPanel = new JPanel();
		detailsButton = new JButton();
		printButton = new JButton();
		refreshButton = new JButton();
		closeButton = new JButton();
		tablePanel = new JPanel();
		scrollPane = new JScrollPane();
		table = new DataGridTable();
		searchPanel = new JPanel();
		quickFindLabel = new JLabel();
		// Created before the layout code so the layout can place it; it reads the controller's
		// current user, so the controller must already be set.
		tripSelector = new TripComboBox(controller.getCurrentUser(), OMSClient.getGlobalSettings(), true);
		// Each panel creates and reads its own checkbox.
		showAllCheckBox = new JCheckBox();
		searchField = new TableSearchFilter(
				null,
				OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
				OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));

		addComponentListener(new BrowserShownAdapter(this));
		addContainerListener(new BrowserContainerAdapter(this));

		setLayout(new GridBagLayout());

		// Icon paths come from the label bundle, and a missing resource leaves getResource
		// returning null, which the ImageIcon constructor cannot take.
		detailsButton.setIcon(new ImageIcon(getClass().getResource(this.labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
		detailsButton.setText(this.labels.getString("ORDER_DETAILS_BUTTON"));
		// Details and print start disabled because no order is selected when the panel opens.
		detailsButton.setEnabled(false);
        detailsButton.addActionListener(new BrowserOrderDetailsListener(this));
		buttonPanel.add(detailsButton);

		printButton.setIcon(new ImageIcon(getClass().getResource(this.labels.getString("BUTTON_PRINT_ICON"))));
		printButton.setText(this.labels.getString("PRINT_PURCHASE_ORDER_BUTTON"));
		printButton.setEnabled(false);
		printButton.addActionListener(new BrowserPrintPurchaseOrderListener(this));
		buttonPanel.add(printButton);

		refreshButton.setIcon(new ImageIcon(getClass().getResource(this.labels.getString("BUTTON_REFRESH_ICON"))));
		refreshButton.setText(this.labels.getString("REFRESH_BUTTON"));
		refreshButton.addActionListener(new StockOrderBrowserRefreshListener(this));
		buttonPanel.add(refreshButton);

		closeButton.setText(this.labels.getString("CLOSE_BUTTON"));
		closeButton.setPreferredSize(new java.awt.Dimension(88, 34));
		closeButton.addActionListener(new StockOrderBrowserCloseListener(this));
		buttonPanel.add(closeButton);

		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.insets = new Insets(0, 5, 10, 5);
		add(buttonPanel, gridBagConstraints);

		tablePanel.setBorder(BorderFactory.createTitledBorder(this.labels.getString("AID_ORDERS_PANEL_TITLE")));
		tablePanel.setLayout(new GridBagLayout());

		// Right clicks below the last row land on the scroll pane and not the table, so it gets
		// its own mouse listener for the context menu.
		scrollPane.addMouseListener(new BrowserMouseAdapter(this));

		// A temporary four-column model; the constructor replaces it with StockOrderTableModel
		// straight after buildUi returns.
		table.setModel(new DefaultTableModel(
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
		table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		table.setMinimumSize(null);
		table.setPreferredSize(null);
		table.addMouseListener(new BrowserTableMouseAdapter(this));

		scrollPane.setViewportView(table);

		// Need to make sure the scroll pane fills all available space
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		tablePanel.add(scrollPane, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 10, 5);
		add(tablePanel, gridBagConstraints);

		// The panel that does the searching
		searchPanel.setLayout(new GridBagLayout());

		quickFindLabel.setText(OMSClient.loadLabels().getString("QUICK_FIND_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		searchPanel.add(quickFindLabel, gridBagConstraints);

		// The combobox containing the list of trips that's local to this panel.
		tripSelector.setFocusable(false);
		tripSelector.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		tripSelector.setMinimumSize(new java.awt.Dimension(31, 24));
		tripSelector.setPreferredSize(null);
		tripSelector.addActionListener(new BrowserRefreshListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 0, 20);
		searchPanel.add(tripSelector, gridBagConstraints);

		// The checkbox that changes whether all orders or just those for the
		// selected trip are shown below it.
		showAllCheckBox.setText(this.labels.getString("SHOW_ALL_LABEL"));
		showAllCheckBox.setFocusable(false);
		showAllCheckBox.addActionListener(new BrowserShowAllListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 0, 0, 20);
		// This cell has no gridx, so GridBagConstraints.RELATIVE places it in the next free column
		// of the search row.
		searchPanel.add(showAllCheckBox, gridBagConstraints);

		// The text field responsible for searching, anchored on the left
		// with a margin on the right.
		((AbstractDocument)searchField.getDocument()).setDocumentFilter(new InputValidatingFilter(
			0,
			this.labels.getString("ITEM_SEARCH_VALID_CHARS"),
			false
		));
		searchField.setMinimumSize(new Dimension(200, 25));

		searchField.setPreferredSize(new Dimension(200, 25));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 20);
		searchPanel.add(searchField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(20, 5, 10, 5);
		add(searchPanel, gridBagConstraints);


	}

	private void onScrollPaneMouse(MouseEvent mouseEvent) {
		showPopupIfTriggered(mouseEvent);
	}

	private void onSearchFieldMouse(MouseEvent mouseEvent) {
		showPopupIfTriggered(mouseEvent);
	}
	// Opens the selected order only for a real double click that is not a popup trigger, on an
	// order that is not cleared. Privilege 97 is required; without it the user is shown a dialog
	// naming that privilege, and nothing opens.
	void openOrderOnDoubleClick(MouseEvent mouseEvent) {

		if (mouseEvent.getClickCount() == 2 && !mouseEvent.isPopupTrigger() && this.selectedOrder != null
				&& !this.selectedOrder.isCleared()) {
			if (OMSClient.getCurrentUser().hasPrivilege(97L)) {
				this.controller.showStockOrderClient(this.selectedOrder, null);
			} else {
				List<Integer> reqPrivileges = new ArrayList<Integer>();
				reqPrivileges.add(97);
				OMSUtil.showRequiredPrivilegesDialog(reqPrivileges);
			}
		}
	}

	// Prints using the manufacturer of the model in the order's first stock aid order, so the
	// selected order must be set and hold at least one stock aid order.
	void printPurchaseOrder(ActionEvent actionEvent) {
		StockAidOrder stockAidOrder = (StockAidOrder)
				this.selectedOrder.getStockAidOrders().toArray()[0];
		this.controller.printPurchaseOrder(this.selectedOrder, this.settings.getModel(
				stockAidOrder.getModelId().getModelId()).getManufacturerId(), this);
	}

	// Each time the panel becomes visible it reloads the orders and puts the keyboard focus into
	// the search field.
	void onComponentShown(ComponentEvent componentEvent) {
		this.refreshOrders(null);
		this.searchField.requestFocus();
	}

	// Rebuilds the popup from the selectedOrder field. New stock can be ordered only with no row
	// selected. Receiving and closing need a selected order that is not cleared. Deleting also
	// needs it to have no received date. The without-bill receive item appears only when that mode
	// is on, and the with-bill item only for users with both privilege 32 and privilege 42.
	protected void buildContextMenu(StockOrder order) {

		popupMenu.removeAll(); // clears everything

		JMenuItem orderStock = new JMenuItem(labels.getString("ORDER_STOCK_MENU_ITEM"));
		orderStock.addActionListener(new BrowserNewOrderListener(this));
		orderStock.setEnabled(selectedOrder == null);
		popupMenu.add(orderStock);
		final StockOrderBrowserPanel panel = this;

		if (OMSClient.isReceivingAidsWithoutBill()) {
			JMenuItem receiveStock = new JMenuItem(labels.getString("RECEIVE_STOCK_MENU_ITEM"));
			receiveStock.addActionListener(new BrowserReceiveStockListener(this, panel));
			receiveStock.setEnabled(selectedOrder != null && !selectedOrder.isCleared());
			popupMenu.add(receiveStock);
		}
		if (controller.getCurrentUser().hasPrivilege(32L)
				&& controller.getCurrentUser().hasPrivilege(42L)) {
			JMenuItem receiveStockWithBill = new JMenuItem(labels.getString("RECEIVE_STOCK_WITH_BILL_MENU_ITEM"));
			receiveStockWithBill.addActionListener(new BrowserReceiveStockWithBillListener(this, panel));
			receiveStockWithBill.setEnabled(
					this.selectedOrder != null && !this.selectedOrder.isCleared());
			this.popupMenu.add(receiveStockWithBill);
		}

		JMenuItem closeStockOrder = new JMenuItem(this.labels.getString("CLOSE_STOCK_ORDER_MENU_ITEM"));
		closeStockOrder.addActionListener(new BrowserCloseOrderListener(this, panel));
		closeStockOrder.setEnabled(selectedOrder != null && !selectedOrder.isCleared());
		popupMenu.add(closeStockOrder);

		JMenuItem deleteStockOrder = new JMenuItem(labels.getString("DELETE_STOCK_ORDER_MENU_ITEM"));
		deleteStockOrder.addActionListener(new BrowserDeleteOrderListener(this, panel));
		deleteStockOrder.setEnabled(
				selectedOrder != null && !selectedOrder.isCleared()
				&& this.selectedOrder.getReceivedDate() == null);
		popupMenu.add(deleteStockOrder);
	}

	// Before the menu is built, the selection anchor and lead move to the row under the cursor, so
	// the menu acts on the row that was clicked; rowAtPoint gives -1 when the point is below all
	// rows.
	protected void showPopupIfTriggered(MouseEvent event) {
		if (event.isPopupTrigger()) {
			int rowIndex = this.table.rowAtPoint(new Point(event.getX(), event.getY()));
			this.table.getSelectionModel().setAnchorSelectionIndex(rowIndex); // Moves the selection to the row under the cursor
			this.table.getSelectionModel().setLeadSelectionIndex(rowIndex);
			buildContextMenu(selectedOrder);
			popupMenu.show(event.getComponent(), event.getX(), event.getY());
		}
	}

	// Ignores aid state transitions here.
	protected void onAidStateChanged(AidStateTransition transition) { }

	// Assumes the combo box has a selected trip; an empty selection makes the cast result null.
	public long getSelectedTripId() {
		return ((Trip) this.tripSelector.getSelectedItem()).getItemId();
	}

	void openOrderDetails(ActionEvent actionEvent) {
		if (selectedOrder != null) {
			controller.showStockOrderClient(this.selectedOrder, null);
		}
	}

	// Loads all stock orders or only those of the chosen trip, depending on the checkbox; the list
	// comes back through handleSuccess.
	void refreshOrders(ActionEvent actionEvent) {
		if (showAllCheckBox.isSelected()) {
			this.controller.loadAllStockOrders(((Trip) this.tripSelector.getSelectedItem()).getItemId(), this);
		} else {
			this.controller.loadStockOrders(((Trip) this.tripSelector.getSelectedItem()).getItemId(), this);
		}
	}

	void closePanel(ActionEvent actionEvent) {

		// Drops the property listener before the controller closes the panel, so a closed panel
		// stops receiving controller events.
		this.handleComponentRemoved();
		this.controller.closeComponent(this);
	}

	// Loads orders only while the panel is on screen, and passes the trip to the controller only
	// when its id is not 0. The model is given the trip in every case, even when the panel is
	// hidden.
	void refreshAndSelectTrip(ActionEvent actionEvent) {
		Trip trip = (Trip)this.tripSelector.getSelectedItem();
		if (this.isShowing()) {
			if (showAllCheckBox.isSelected()) {
				this.controller.loadAllStockOrders(trip.getItemId(), this);
			} else {
				this.controller.loadStockOrders(trip.getItemId(), this);
			}
			if (trip.getItemId() != 0) {
				this.controller.selectTrip(trip);
			}
		}
		this.orderModel.setTrip(trip);
	}

	@Override
	public void handleComponentRemoved() {
		this.onRemovedFromContainer(null);
	}

	// Same path as the panel being shown: reload, then focus the search field.
	public void reload() {
		onComponentShown(null);
	}

	void onRemovedFromContainer(ContainerEvent containerEvent) {
		this.controller.removePropertyListener(this);
	}

	// Clears the row selection before any popup, so a right click away from an order builds the
	// menu with no order selected.
	void clearSelectionAndShowPopup(MouseEvent mouseEvent) {

		table.getSelectionModel().clearSelection(); // clear selection
		showPopupIfTriggered(mouseEvent);
	}
	void handleMousePopup(MouseEvent mouseEvent) {
		showPopupIfTriggered(mouseEvent);
	}

	void reloadOrders(ActionEvent actionEvent) {
		if (showAllCheckBox.isSelected()) {
			this.controller.loadAllStockOrders(((Trip) this.tripSelector.getSelectedItem()).getItemId(), this);
		} else {
			this.controller.loadStockOrders(((Trip) this.tripSelector.getSelectedItem()).getItemId(), this);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String eventName = evt.getPropertyName();

		if (eventName.equals("loggedOnLocation")) {
			this.tripSelector.setSelectedItem(this.controller.getTrip());
		}
	}
	// Adds a listener beside the panel's own close listener; both run when the close button is
	// pressed.
	public void addCloseListener(ActionListener listener) {
		this.closeButton.addActionListener(listener);
	}
}
