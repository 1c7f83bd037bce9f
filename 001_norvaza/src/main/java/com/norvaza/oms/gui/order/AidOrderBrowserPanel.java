/*
 * A Swing panel that lists aid orders in a sortable, filterable table and lets the user move the
 * selected aid to another state, receive packages, open order or client details, book appointments
 * and print or merge documents. The constructor builds the widgets, swaps in the real table model,
 * hides columns, installs the row sorter and quick-find filter, and registers this panel as a
 * property listener on the controller. Widgets get listener objects built with this panel, and the
 * package-private handlers below take the matching events. Controller requests report back through
 * handleSuccess and handleError, which branch on the result type and on pendingAction, so
 * pendingAction, selectedOrder and pendingClientOrder must be set before the request they belong
 * to. selectedOrder is not assigned in this class, and the handlers read it as the current row.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.order.AidOrderInformation;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.AidStateTransitionMenuItem;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ItemDateComparator;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.comparator.AidStateComparator;
import com.norvaza.oms.gui.common.comparator.ClientAidDescriptionComparator;

import java.awt.Dimension;
import java.awt.Font;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import org.apache.commons.lang.ArrayUtils;

public class AidOrderBrowserPanel extends ResultPanel
		implements PropertyChangeListener {

	// IMAGES
	protected static ImageIcon schedulingIcon = new ImageIcon(
			AidOrderBrowserPanel.class.getResource(
					labels.getString("SCHEDULING_ICON")));
	protected static ImageIcon formsMenuIcon = new ImageIcon(
			AidOrderBrowserPanel.class.getResource(labels.getString("FORMS_MENU_ICON")));


	// ADDITIONAL COLUMN INDEXES
	protected final int firstColumn = 0;
	protected final int secondColumn = 1;
	protected final int thirdColumn = 2;
	protected final int fourthColumn = 3;
	protected final int fifthColumn = 4;
	protected final int sixthColumn = 5;

	private static final int ZERO_COLUMN = 0;
	private static final int SECOND_COLUMN = 2;

	// MAIN DATA MEMBERS
	public MainWindowActions controller;
	/**
	 * Built by the overridable createTableModel, which the constructor calls before the table, the
	 * row sorter or any filter uses it.
	 */
	protected AidOrderTableModel2 tableModel;
	/**
	 * The order on the selected row, or null when none. openOrderDetails, openSelectedOrder,
	 * onClientSearch, openDetailsOnDoubleClick and showPopupIfTriggered check for null.
	 * populateMenu, handleTransition, getDeliveredById, openClientAidDialog and the ClientOrder,
	 * Client and ClientAid branches of handleSuccess read it without a check, so they need a
	 * selection.
	 */
	public AidOrderInformation selectedOrder;
	protected JPopupMenu rowPopupMenu;

	// supporting data members
	protected ClientOrder pendingClientOrder;
	protected ResultPanel ownerPanel;
	/**
	 * Picks what handleSuccess does with a result. With a ClientOrder: 0 opens a new order, 1
	 * resumes handleTransition, 2 requests the client, 5 submits the order. Value 3 makes a
	 * ClientAid result refresh the browser and makes handleError show the unreceive dialog. This
	 * class itself only sets 0, 1 and 3.
	 */
	protected int pendingAction;
	/**
	 * Set by onOkClicked from the transition combo and read by handleTransition, including when
	 * handleTransition resumes from handleSuccess.
	 */
	protected AidStateTransition selectedTransition;

	/**
	 * Read by the Client branch of handleSuccess when it applies a merge.
	 */
	protected MergeTemplate mergeTemplate;

	/**
	 * Passed to submitOrder when a ClientOrder arrives with pendingAction 5.
	 */
	protected AccountingTemplate accountingTemplate;
	/**
	 * Shared layout cursor for the multi-column popups. populateMenu resets it at the start and
	 * advances it after every add, so items fill the columns in the order they are added.
	 */
	protected GridBagConstraints menuConstraints;

	/**
	 * The table and the quick-find field share this sorter, so the field's row filter and the
	 * column sorting act on the same view.
	 */
	protected TableRowSorter<AidOrderTableModel2> rowSorter;
	JButton convertToOrderButton;
	/**
	 * Recomputed in populateMenu from the "ICS" entry of shipmentTrackingUrls. It is an empty
	 * string when the map or the entry is missing.
	 */
	protected String trackingUrl;

	/**
	 * The map may be null. populateMenu treats null the same as a missing URL.
	 */
	protected static Map<String, String> shipmentTrackingUrls = (Map)OMSClient.getBeanOrNull(
			"shipmentTrackingURLMap");

	/**
	 * The order of the steps matters. controller is assigned before initComponents, because the
	 * TripComboBox is built from its current user. initComponents must create buttonPanel and
	 * printRepairButton before initPrintButton swaps them, and the model must exist before
	 * setModel and the sorter use it.
	 */
	public AidOrderBrowserPanel (MainWindowActions controller) {
		this.controller = controller;
		rowPopupMenu = new JPopupMenu();
		ownerPanel = this;
		initComponents();
		initPrintButton();
		aidOrdersTable.getSelectionModel()
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Replaces the placeholder model set in initComponents once setModel runs below. The
		// sorter is created after that, against this model.
		createTableModel();
		aidOrdersTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		((OrderGridTable)aidOrdersTable).setPropertyChangeListener(this);
		aidOrdersTable.addMouseMotionListener(new TableHoverEditListener(this));
		aidOrdersTable.setModel(tableModel);
		aidOrdersTable.getTableHeader().setReorderingAllowed(false);
		aidOrdersTable.setRowHeight(50);
		((DataGridTable)aidOrdersTable).setLookupMap(
				controller.getNextAppointmentMap());
		((OrderGridTable)aidOrdersTable).setCompactMode(OMSClient.isHearingClinic());
		// hide column 1; columns 2 and 3 only when their options are off
		aidOrdersTable.getColumnModel().getColumn(1).setMinWidth(0);
		aidOrdersTable.getColumnModel().getColumn(1).setMaxWidth(0);
		if (!OMSClient.isOrderIdOnAidOrderBrowser()) {
			aidOrdersTable.getColumnModel().getColumn(2).setMinWidth(0);
			aidOrdersTable.getColumnModel().getColumn(2).setMaxWidth(0);
		}
		if (!OMSClient.isHealthCardOnAidOrderBrowser()) {
			aidOrdersTable.getColumnModel().getColumn(3).setMinWidth(0);
			aidOrdersTable.getColumnModel().getColumn(3).setMaxWidth(0);
		}
		// Custom comparators go on column 0 (item date), column 6 (aid description) and column 7
		// (aid state). Other columns use the sorter's default ordering.
		rowSorter = new TableRowSorter<AidOrderTableModel2>(tableModel);
		rowSorter.setComparator(firstColumn, new ItemDateComparator());
		rowSorter.setComparator(6,
				new ClientAidDescriptionComparator());
		rowSorter.setComparator(7, new AidStateComparator());
		aidOrdersTable.setRowSorter(rowSorter);
		quickFindField.setRowSorter(rowSorter);
		refreshOrderTypes();
		refreshOrderStates();
		// The panel is not showing yet, so onTripChanged ignores this selection and does not call
		// changeTrip.
		tripCombo.setSelectedItem(controller.getTrip());
		aidOrdersTable.getSelectionModel()
				.addListSelectionListener(new AidOrderSelectionListener(this));
		quickFindField.getDocument()
				.addDocumentListener(new SearchTextListener(this));
		AidOrderRowFilter rowFilter = new AidOrderRowFilter(this);
		quickFindField.setRowFilter(rowFilter);
		// Applies the empty search text once, so the row filter is active from the start.
		quickFindField.fireSearchTextChanged();
		controller.addPropertyListener(this);
		aidOrdersTable.requestFocus();
		pendingAction = 0;
		// The buttons are inserted by index, so the order of these calls matters. After
		// initComponents and initPrintButton the panel holds edit, client, print, refresh, ...
		// Receive goes in at index 3, giving edit, client, print, receive, refresh. Convert then
		// goes in at index 4, before refresh.
		createReceiveButton();
		initPrintMenu();
	}

	/**
	 * A subclass may override this to supply another model. It is called once from the
	 * constructor, before the table receives a model.
	 */
	protected void createTableModel () {
		tableModel = new AidOrderTableModel2(labels, controller, this);
	}

	/**
	 * The drop-down's own click just opens its popup. The without-bill item is always present, and
	 * the with-bill item is added only when with-bill actions are enabled.
	 */
	private void createReceiveButton () {
		final AidOrderBrowserPanel panel = this;
		receivePackageButton = new DropDownButton(labels.getString("RECEIVE_PACKAGE_BUTTON"),
				OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
		receivePackageButton.addActionListener(
				e -> receivePackageButton.showPopup());
		final JMenuItem item = new JMenuItem(
				labels.getString("WITHOUT_BILL_MENU_ITEM"),
				OMSClient.loadIcon("BLANK_ICON"));
		item.addActionListener(
				new ReceiveWithoutBillListener(this, panel));
		receivePackageButton.getPopupMenu().add(item);
		if (OMSClient.isWithBillActionsEnabled()) {
			final JMenuItem item2 = new JMenuItem(
					labels.getString("WITH_BILL_MENU_ITEM"),
					OMSClient.loadIcon("BLANK_ICON"));
			item2.addActionListener(
					new ReceiveWithBillListener(this, panel));
			receivePackageButton.getPopupMenu().add(item2);
		}
		buttonPanel.add(receivePackageButton, 3);
	}

	/**
	 * Creates the convert-to-order button, not a print menu. It starts disabled and hidden, and
	 * this class does not change either setting.
	 */
	private void initPrintMenu () {
		convertToOrderButton = new JButton();
		convertToOrderButton.setIcon(
				OMSClient.loadIcon("BUTTON_CONVERT_TO_ORDER_ICON"));
		convertToOrderButton.setText(labels.getString("CONVERT_TO_ORDER_BUTTON"));
		convertToOrderButton.addActionListener(new ConvertToOrderListener(this));
		buttonPanel.add(convertToOrderButton, 4);
		convertToOrderButton.setEnabled(false);
		convertToOrderButton.setVisible(false);
	}

	/**
	 * Always passes true, false, true as flags. openSelectedOrder and openDetailsOnDoubleClick
	 * instead derive the first two flags from the order type.
	 */
	final void openOrderDetails () {
		if (selectedOrder != null) {
			controller.showClientOrderById(selectedOrder.getClientID(),
					selectedOrder.getClientOrderID(), true, false, true, this);
		}
	}

	/**
	 * The user needs both privileges, so lacking either one returns false.
	 */
	protected boolean hasOrderPrivileges () {
		return (controller.getCurrentUser().hasPrivilege(32L) &&
				controller.getCurrentUser().hasPrivilege(42L));
	}

	/**
	 * Builds the menu transitions for one row from the table of allowed target states for its
	 * current state. The aid's state must be a valid index into AID_ORDER_STATE transitions. Each
	 * target can yield zero, one or two entries, so the list may be empty or repeat a target with
	 * different labels.
	 */
	protected List getTransitionsFor (AidOrderInformation selectedItem) {
		final ArrayList list = new ArrayList();
		final int oldState = selectedItem.getClientAid().getState();
		int[] newStates = OMSConstants.AID_STATE_TRANSITIONS[oldState];
		final Long stockAidId = selectedItem.getClientAid().getStockAidId();
		// Target 4 is dropped everywhere when returns to the manufacturer are disabled, and from
		// state 2 alone when returns of received aids are disabled.
		if (OMSClient.isReturnToManufacturerDisabled() ||
				(OMSClient.isReturnWhenReceivedDisabled() && oldState == 2)) {
			newStates = ArrayUtils.removeElement(newStates, 4);
		}
		for (int i = 0; i < newStates.length; i++) {
			// In states 0, 13 and 7 every target, including 4, is handled here. The plain entry
			// needs receiving without a bill, and the "with bill" entry needs both order
			// privileges, so a user with neither option gets nothing.
			if (oldState == 0 || oldState == 13 || oldState == 7) {
				if (OMSClient.isReceivingAidsWithoutBill()) {
					list.add(new AidStateTransition(oldState, newStates[i], labels));
				}
				if (this.hasOrderPrivileges()) {
					list.add(new AidStateTransition(oldState, newStates[i],
							labels.getString("RECEIVE_WITH_BILL_MENU_ITEM")));
				}

			} else if (((oldState == 2 || oldState == 5) && newStates[i] == 6) ||
					((oldState == 9 || oldState == 10) && newStates[i] == 6) ||
					((oldState == 15 || oldState == 16) && newStates[i] == 12)) {
				// delivery: also offer delivering all items of the same order
				list.add(new AidStateTransition(oldState, newStates[i], labels));
				// n counts this order's items in states 2, 5, 9, 10, 15 or 16. b records whether
				// any item of the same order is still in state 0.
				int n = 0;
				final Collection orders = tableModel.getOrders();
				// Rows without a client order ID never get the deliver-all entry.
				if (orders != null && selectedItem.getClientOrderID() != null) {
					boolean b = false;

					for (final AidOrderInformation o : (Collection<AidOrderInformation>)orders) {
						if (o.getClientOrderID() != null &&
								o.getClientOrderID().getOrderId() == selectedItem
										.getClientOrderID().getOrderId()) {
							if (o.getClientAid().getState() != 2 &&
									o.getClientAid().getState() != 5 &&
									o.getClientAid().getState() != 9 &&
									o.getClientAid().getState() != 10 &&
									o.getClientAid().getState() != 15 &&
									o.getClientAid().getState() != 16) {
								if (o.getClientAid().getState() == 0) {
									b = true;
								}
							}
							else {
								++n;
							}
						}
					}
					// Example: an order with items in states 2, 2 and 6 gives n = 2 and b = false,
					// so deliver-all is offered. Adding a fourth item in state 0 sets b and
					// suppresses it, and a single deliverable item (n = 1) never offers it.
					if (n > 1 && !b) {
						list.add(new AidStateTransition(oldState, newStates[i],
								labels.getString("DELIVER_ALL_ITEMS_MENU_ITEM")));
					}
				}
			} else if (oldState == 2 && newStates[i] == 0) {
				if (controller.getCurrentUser().hasPrivilege(71L)) {
					list.add(new AidStateTransition(oldState, newStates[i],
							labels.getString("UNRECEIVE_AID_MENU_ITEM")));
				}
			} else if ((oldState == 6 && newStates[i] == 7) ||
					(oldState == 12 && newStates[i] == 13)) {
				list.add(new AidStateTransition(oldState, newStates[i], labels));
				list.add(new AidStateTransition(oldState, newStates[i],
						labels.getString("AID_STATE_TRANSITION_LOSS_AND_DAMAGE_REPLACEMENT")));
			} else if ((oldState != 2 && oldState != 5) || newStates[i] != 4 ||
					stockAidId == null || stockAidId <= 0L) {
				list.add(new AidStateTransition(oldState, newStates[i], labels));
			} else {
				OMSClient.logInfo("Reserved stock cannot be returned directly to the manufacturer");
			}
		}
		return list;
	}

	/**
	 * With an empty transition list the combo is left with no selection (index -1), which
	 * updateOkButton turns into a disabled OK button.
	 */
	protected void refreshTransitionCombo (AidOrderInformation selectedItem) {
		transitionCombo.removeAllItems();

		final Iterator iterator = this.getTransitionsFor(selectedItem).iterator();
		while (iterator.hasNext()) {
			transitionCombo.addItem(iterator.next());
		}
	}

	/**
	 * Index 0 becomes "All" and the type-3 label is removed, so combo indexes no longer equal
	 * positions in AID_ORDER_TYPES. onOrderTypeChanged compensates for that.
	 */
	public void refreshOrderTypes () {
		final DefaultComboBoxModel model = new DefaultComboBoxModel();
		for (int i = 0; i < OMSConstants.AID_ORDER_TYPES.length; ++i) {
			model.addElement(
					labels.getString(
							"AID_ORDER_TYPE_" + OMSConstants.AID_ORDER_TYPES[i]));
		}
		model.insertElementAt(labels.getString("ALL_LABEL"), 0);
		model.removeElement(
				labels.getString("AID_ORDER_TYPE_3"));
		orderTypeCombo.setModel(model);
		orderTypeCombo.setSelectedIndex(0);
	}

	/**
	 * The list depends on the draft setting and, optionally, three vendor-tracking entries. "All"
	 * is always last and is selected at start, and setStateFilter receives raw indexes into this
	 * varying list.
	 */
	public void refreshOrderStates () {
		final DefaultComboBoxModel model = new DefaultComboBoxModel();
		final int[] states = settings.isDraftClientOrdersEnabled() ?
				OMSConstants.AID_ORDER_STATES :
				OMSConstants.AID_ORDER_STATES_DRAFTS_DISABLED;
		for (int i = 0; i < states.length; ++i) {
			model.addElement(
					labels.getString("AID_ORDER_STATE_" + states[i]));
		}
		if (controller.isVendorTrackingEnabled() && OMSClient
				.getGeneralSettingFlag("ENABLE_FILTERING_ORDERS_BY_VENDOR_STATUS",
						false)) {
			model.addElement(labels.getString("AID_ORDER_TRACKING_STATE_PRODUCTION"));
			model.addElement(labels.getString("AID_ORDER_TRACKING_STATE_SHIPPED"));
			model.addElement(
					labels.getString("AID_ORDER_TRACKING_STATE_PENDING_CANCEL"));
		}
		model.addElement(labels.getString("ALL_LABEL"));
		orderStatusCombo.setModel(model);
		orderStatusCombo.setSelectedIndex(orderStatusCombo.getItemCount() - 1);
	}

	/**
	 * Finds the NewAidOrder in pendingClientOrder whose aid ID matches the selected aid and
	 * returns its delivered-by user ID. The scan stops at the first match. It returns 0 when there
	 * is no pending order or no match, and handleTransition treats values of 0 or below as "no
	 * user".
	 */
	protected long getDeliveredById () {
		long longValue = 0L;
		final ClientAid selectedAid = selectedOrder.getClientAid();
		if (pendingClientOrder != null) {
			boolean found = false;
			for (final Iterator iterator = pendingClientOrder
					.getAidOrders().stream().filter(NewAidOrder.class::isInstance)
					.iterator(); iterator.hasNext() && !found; ) {
				final NewAidOrder order = (NewAidOrder)iterator.next();
				if (order.getClientAidId().getId() == selectedAid.getId()) {
					found = true;
					longValue = order.getDeliveredById();
				}
			}
		}
		return longValue;
	}

	/**
	 * The search field that holds the shared row sorter and the AidOrderRowFilter set in the
	 * constructor.
	 */
	TableSearchFilter quickFindField;

	/**
	 * Aids in states 0, 2, 3, 5 or 21 get the prescriber/fitter details item in the row popup.
	 */
	private boolean isEditableAid (ClientAid aid) {
		final int aidState = aid.getState();
		return (aidState == 0 ||
				aidState == 2 ||
				aidState == 3 ||
				aidState == 5 ||
				aidState == 21);
	}

	/**
	 * Dispatches on the runtime type of the result. A null or unmatched result falls through to
	 * the final branch and refreshes the browser.
	 */
	@Override
	public void handleSuccess (Object arg) {
		if (arg instanceof List) {
			// A list replaces all rows. Clearing the selection and hiding the popup stops actions
			// against a row that may no longer exist.
			final List orders = (List)arg;
			tableModel.setOrders(orders);
			tableModel.setTrip((Trip)tripCombo.getSelectedItem());
			aidOrdersTable.clearSelection();
			rowPopupMenu.setVisible(false);
			if (controller.getCurrentUser().hasPrivilege(12L)) {
				controller.refreshCurrentView();
			}
		}
		else if (arg instanceof ClientOrder) {
			pendingClientOrder = (ClientOrder)arg;
			if (pendingAction == 0) {
				// The new-order form gets a Client with only the name fields copied from the
				// selected row.
				final Client client = new Client();
				client.setSurname(selectedOrder.getSurname());
				client.setGivenName(selectedOrder.getGivenName());
				client.setInitial(selectedOrder.getInitial());
				controller.openNewOrderForClient(client, pendingClientOrder,
						ownerPanel);
			}
			else if (pendingAction == 1) {
				// Second half of a delivery: handleTransition saw no pending order and asked for
				// one. Now pendingClientOrder is set, so the call goes on to the transition.
				this.handleTransition();
			}
			else if (pendingAction == 2) {
				controller.requestClientOrder(selectedOrder.getClientID(),
						(ResultCallback)ownerPanel);
			}
			else if (pendingAction == 5) {
				controller.submitOrder(pendingClientOrder, null, accountingTemplate);
			}
		}
		else if (arg instanceof Client) {
			// pendingClientOrder must already be set here, because its practitioner ID is read and
			// it is passed into the merge context.
			final Client client2 = (Client)arg;
			final HashMap contextFields = new HashMap();
			contextFields.put("clientOrder", pendingClientOrder);
			contextFields.put("clientAidId", selectedOrder.getClientAid().getId());
			final TargetedClientInformation[] clients = new TargetedClientInformation[]{
					client2
			};
			// The practitioner is looked up in the current user's branch, and stays null when the
			// order has none.
			final User practitioner = (pendingClientOrder.getPractitionerId() != null)
					? settings.getUser(
					new UserID(controller.getCurrentUser().getBranchId(),
							pendingClientOrder.getPractitionerId()))
					: null;
			controller.applyMergeTemplate(clients, null, mergeTemplate, null,
					practitioner, null, contextFields, null, false);
		}
		else if (arg instanceof ClientAid) {
			// Only an unreceive result refreshes. ClientAid results for other pending actions are
			// ignored.
			if (pendingAction == 3) // "Unreceive" was requested
			{
				controller.refreshBrowser(this);
			}
		}
		else {
			controller.refreshBrowser(this);
		}
	}

	@Override
	public void handleError () {
		// Errors are reported only for unreceive. Other failed requests show nothing here.
		if (pendingAction == 3) // "Unreceive" was requested
		{
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
					labels.getString("UNRECEIVE_AID_ERROR_MESSAGE"),
					labels.getString("UNRECEIVE_AID_ERROR_TITLE"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Creates every widget and lays out three GridBag rows: filters in row 0, the table in row 1,
	 * buttons in row 2. In the filter row, columns 0 to 7 hold the quick-find label and field, the
	 * type label and combo, the status label and combo, the location label, then the trip combo.
	 */
	private void initComponents () {
		buttonPanel = new JPanel();
		editDetailsButton = new JButton();
		clientDetailsButton = new JButton();
		printRepairButton = new JButton();
		refreshButton = new JButton();
		closeButton = new JButton();
		toolbarSeparator = new JSeparator();
		transitionCombo = new JComboBox();
		okButton = new JButton();
		tablePanel = new JPanel();
		tableScrollPane = new JScrollPane();
		aidOrdersTable = new DataGridTable();
		filterPanel = new JPanel();
		orderTypeLabel = new JLabel();
		orderTypeCombo = new JComboBox();
		orderStatusLabel = new JLabel();
		orderStatusCombo = new JComboBox();
		quickFindLabel = new JLabel();
		// Needs controller to be set already, which the constructor does before calling
		// initComponents.
		tripCombo = new TripComboBox(controller.getCurrentUser(),
				OMSClient.getGlobalSettings(), true);
		quickFindField = new TableSearchFilter(null,
				OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
				OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
		locationLabel = new JLabel();
		this.addComponentListener(new AidOrderBrowserShownListener(this));
		this.addContainerListener(new AidOrderBrowserRemovedListener(this));
		this.setLayout(new GridBagLayout());
		editDetailsButton.setIcon(new ImageIcon(
				this.getClass()
						.getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
		editDetailsButton.setText(
				labels.getString("DRAFT_AND_ORDER_DETAILS_BUTTON"));
		editDetailsButton.setEnabled(false);
		editDetailsButton.addActionListener(new OpenSelectedOrderListener(this));
		buttonPanel.add(editDetailsButton);
		clientDetailsButton.setIcon(new ImageIcon(
				this.getClass().getResource(labels.getString("BUTTON_CLIENT_ICON"))));
		clientDetailsButton.setText(labels.getString("CLIENT_DETAILS_BUTTON"));
		clientDetailsButton.setEnabled(false);
		clientDetailsButton.addActionListener(new ClientSearchListener(this));
		buttonPanel.add(clientDetailsButton);
		printRepairButton.setIcon(new ImageIcon(
				this.getClass().getResource(labels.getString("BUTTON_PRINT_ICON"))));
		printRepairButton.setText(labels.getString("PRINT_REPAIR_ORDER_BUTTON"));
		printRepairButton.setEnabled(false);
		printRepairButton.addActionListener(new BrowserEventActionListener(this));
		buttonPanel.add(printRepairButton);
		refreshButton.setIcon(new ImageIcon(
				this.getClass()
						.getResource(labels.getString("BUTTON_REFRESH_ICON"))));
		refreshButton.setText(labels.getString("REFRESH_BUTTON"));
		refreshButton.addActionListener(new RefreshOrdersForwarder(this));
		buttonPanel.add(refreshButton);
		closeButton.setText(labels.getString("CLOSE_BUTTON"));
		closeButton.setPreferredSize(new Dimension(88, 34));
		closeButton.addActionListener(new CloseForwarder(this));
		buttonPanel.add(closeButton);
		toolbarSeparator.setOrientation(SwingConstants.VERTICAL);
		toolbarSeparator.setPreferredSize(new Dimension(30, 25));
		buttonPanel.add(toolbarSeparator);
		transitionCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		transitionCombo.addActionListener(new UpdateOkButtonForwarder(this));
		buttonPanel.add(transitionCombo);
		okButton.setText(labels.getString("OK_BUTTON"));
		okButton.setEnabled(false);
		okButton.addActionListener(new OrderEventListener(this));
		buttonPanel.add(okButton);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.insets = new Insets(0, 5, 10, 5);
		this.add(buttonPanel, gridBagConstraints);
		tablePanel.setBorder(BorderFactory.createTitledBorder(
				labels.getString("AID_ORDERS_PANEL_TITLE")));
		tablePanel.setLayout(new GridBagLayout());
		aidOrdersTable.setModel(new DefaultTableModel(
				new Object[][]{
						{
								null, null, null, null
						}, {
								null, null, null, null
						}, {
								null, null, null, null
						}, {
								null, null, null, null
						}
				},
				new String[]{
						"Title 1", "Title 2", "Title 3", "Title 4"
				}));
		// The placeholder model is replaced by the table
		// model in the constructor.
		aidOrdersTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		// Null sizes let the table report sizes computed from its rows and columns, so the scroll
		// pane tracks the real model.
		aidOrdersTable.setMinimumSize(null);
		aidOrdersTable.setPreferredSize(null);
		aidOrdersTable.addMouseListener(new AidOrderMouseListener(this));
		tableScrollPane.setViewportView(aidOrdersTable);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		tablePanel.add(tableScrollPane, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 10, 5);
		this.add(tablePanel, gridBagConstraints);
		filterPanel.setLayout(new GridBagLayout());
		orderTypeLabel.setText(labels.getString("ORDER_TYPE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		filterPanel.add(orderTypeLabel, gridBagConstraints);
		orderTypeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		orderTypeCombo.setFocusable(false);
		orderTypeCombo.addActionListener(new OrderTypeComboListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		filterPanel.add(orderTypeCombo, gridBagConstraints);
		orderStatusLabel.setText(labels.getString("ORDER_STATUS_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		filterPanel.add(orderStatusLabel, gridBagConstraints);
		orderStatusCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		orderStatusCombo.setFocusable(false);
		orderStatusCombo.addActionListener(new OrderStatusComboListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		filterPanel.add(orderStatusCombo, gridBagConstraints);
		quickFindLabel.setText(
				OMSClient.loadLabels().getString("QUICK_FIND_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		filterPanel.add(quickFindLabel, gridBagConstraints);
		tripCombo.setFocusable(false);
		tripCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		tripCombo.setMinimumSize(new Dimension(31, 24));
		tripCombo.setPreferredSize(null);
		tripCombo.addActionListener(new TripChangedForwarder(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		filterPanel.add(tripCombo, gridBagConstraints);
		((AbstractDocument)quickFindField.getDocument())
				.setDocumentFilter(new InputValidatingFilter(0,
						labels.getString("ITEM_SEARCH_VALID_CHARS"), false));
		quickFindField.setMinimumSize(new Dimension(200, 25));
		quickFindField.setPreferredSize(new Dimension(200, 25));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		filterPanel.add(quickFindField, gridBagConstraints);
		locationLabel.setText(labels.getString("LOCATION_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		filterPanel.add(locationLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(20, 0, 10, 0);
		this.add(filterPanel, gridBagConstraints);
	}

	/**
	 * Swing reports the popup trigger on press on some platforms and on release on others, hence
	 * the same handling in both. Then column 6 of the clicked row starts editing. Outside any row,
	 * rowAtPoint gives -1 and editCellAt does nothing.
	 */
	void editCellOnPress (MouseEvent evt) {
		this.showPopupIfTriggered(evt);
		this.aidOrdersTable.editCellAt(
				aidOrdersTable.rowAtPoint(evt.getPoint()),
				6);
	}

	void editCellOnRelease (MouseEvent evt) {
		this.showPopupIfTriggered(evt);
		this.aidOrdersTable.editCellAt(
				aidOrdersTable.rowAtPoint(evt.getPoint()),
				6);
	}

	/**
	 * Ignores popup-trigger clicks, so a right double-click does not open details. Order type 1
	 * and order type 2 each set one of the two flags.
	 */
	void openDetailsOnDoubleClick (MouseEvent evt) {
		if (evt.getClickCount() == 2 && !evt.isPopupTrigger() &&
				this.selectedOrder != null) {
			controller.showClientOrderById(selectedOrder.getClientID(),
					selectedOrder.getClientOrderID(),
					selectedOrder.getOrderType() == 1,
					selectedOrder.getOrderType() == 2, true, this);
		}
	}

	/**
	 * The fourth argument is true only when the aid is in state 3.
	 */
	private void openClientAidDialog (ActionEvent evt) {
		controller.openAidOrderDialog(selectedOrder.getClientOrderID(),
				selectedOrder.getClientAid(), false,
				(selectedOrder.getClientAid().getState() == 3), this);
	}

	/**
	 * The event is not read, so refreshOnShow can pass null.
	 */
	void onComponentShown (java.awt.event.ComponentEvent evt) {
		controller.refreshBrowser(this);
		quickFindField.requestFocus();
	}

	/**
	 * Uses the current selection for both arguments, so selectedOrder must be set.
	 */
	final void populatePrintMenu () {
		this.populateMenu(this.selectedOrder, this.printPopupMenu);
	}

	/**
	 * Clears the target menu, then adds row-only items when the target is the row popup: tracking,
	 * transitions, draft conversion, details, subclass extras and appointments. It then adds
	 * templates: accounting templates for state-21 drafts, otherwise report and order merge
	 * templates. Both selectedOrder and selectedItem are read, and every caller passes
	 * selectedOrder for the latter. The aid's model must resolve, since its style is read for
	 * state-20 transitions.
	 */
	protected void populateMenu (AidOrderInformation selectedItem,
			JPopupMenu menuToPopulate) {
		menuToPopulate.removeAll();
		menuConstraints = GUIUtil.initMultiColumnConstraints(rowPopupMenu);
		final ClientAid selectedAid = selectedOrder.getClientAid();
		final HearingAidModel aidModel = settings.getModel(
				selectedAid.getModelID().getModelId());
		final int aidState = selectedAid.getState();
		if (menuToPopulate.equals(rowPopupMenu)) {
			final Iterator iterator = this.getTransitionsFor(selectedItem)
					.iterator();
			// Tracking is offered only for aids in state 0 that have vendor details. The item
			// stays disabled, with no action, unless there is both a tracking number and a
			// non-empty URL.
			if (selectedAid.getClientAidVendorDetail() != null &&
					(selectedAid.getState() == 0)) {
				trackingUrl = shipmentTrackingUrls != null ? shipmentTrackingUrls.getOrDefault("ICS", "") : "";
				final String trackingNum = selectedAid.getClientAidVendorDetail()
						.getCourierTrackingNumber();
				final JMenuItem menuItem = new JMenuItem(
						this.labels.getString("TRACK_SHIPMENT_MENU_ITEM"),
						OMSClient.loadIcon("ADMIN_TREE_MANUFACTURERS_ICON"));
				menuItem.setEnabled(trackingNum != null && !trackingUrl.isEmpty());
				if (menuItem.isEnabled()) {
					menuItem.addActionListener(
							new OpenUrlActionListener(this, trackingNum));
				}
				rowPopupMenu.add(menuItem, menuConstraints);
				GUIUtil.updateMultiColumnConstraints(menuConstraints, rowPopupMenu);
			}
			while (iterator.hasNext()) {
				final AidStateTransition stateTransition = (AidStateTransition)iterator
						.next();
				boolean shouldAdd = true;
				// custom-style models do not get transitions to state 20
				if (stateTransition.getNewState() == 20) {
					shouldAdd = !aidModel.getStyle().isCustom();
				}
				if (shouldAdd) {
					final AidStateTransitionMenuItem menuItem2 = new AidStateTransitionMenuItem(
							stateTransition);
					// A state-20 entry is hidden only for a received aid (state 2) while returns
					// of received aids are disabled.
					if (stateTransition.getNewState() == 20) {
						if (aidState != 2 ||
								!OMSClient.isReturnWhenReceivedDisabled()) {
							rowPopupMenu.add(menuItem2, menuConstraints);
							GUIUtil.updateMultiColumnConstraints(menuConstraints,
									rowPopupMenu);
						}
					}
					else if (stateTransition.getDescription().equals(
							labels.getString("UNRECEIVE_AID_MENU_ITEM"))) {
						if (controller.getCurrentUser()
								.hasPrivilege(71L)) {
							rowPopupMenu.add(menuItem2, menuConstraints);
							GUIUtil.updateMultiColumnConstraints(menuConstraints,
									rowPopupMenu);
						}
					}
					else {
						rowPopupMenu.add(menuItem2, menuConstraints);
						GUIUtil.updateMultiColumnConstraints(menuConstraints,
								rowPopupMenu);
					}
					menuItem2.addActionListener(
							new ClientAidActionListener(this, selectedItem));
				}
			}
			// Draft aids (state 21) get a separator and a convert-draft item.
			if (selectedAid.getState() == 21) {
				final JMenuItem menuItem2 = new JMenuItem(
						this.labels.getString("CONVERT_DRAFT_MENU_ITEM"),
						OMSClient.loadIcon("CONVERT_DRAFT_MENU_ICON"));
				menuItem2.addActionListener(new ReloadOrderActionListener(this));
				rowPopupMenu.add(
						GUIUtil.getMultiColumnSeparator(menuConstraints),
						menuConstraints);
				GUIUtil.updateMultiColumnConstraints(menuConstraints, rowPopupMenu);
				rowPopupMenu.add(menuItem2, menuConstraints);
				GUIUtil.updateMultiColumnConstraints(menuConstraints, rowPopupMenu);
			}
			if (this.isEditableAid(selectedAid)) {
				final JMenuItem menuItem2 = new JMenuItem(
						this.labels.getString("PRESCRIBER_FITTER_DETAILS_MENU_ITEM"),
						OMSClient.loadIcon("EDIT_MENU_ICON"));
				menuItem2.addActionListener(new ShowClientAidListener(this));
				rowPopupMenu.add(
						GUIUtil.getMultiColumnSeparator(menuConstraints),
						menuConstraints);
				GUIUtil.updateMultiColumnConstraints(menuConstraints, rowPopupMenu);
				rowPopupMenu.add(menuItem2, menuConstraints);
				GUIUtil.updateMultiColumnConstraints(menuConstraints, rowPopupMenu);
			}
			// Subclass items are placed after the details item and before the appointment section.
			this.addExtraMenuItems();
			// With privilege 12 the user gets one appointment item. It books a new appointment
			// when the client has none, and otherwise shows the existing one.
			if (controller.getCurrentUser().hasPrivilege(12L)) {
				rowPopupMenu.add(
						GUIUtil.getMultiColumnSeparator(menuConstraints),
						menuConstraints);
				GUIUtil.updateMultiColumnConstraints(menuConstraints, rowPopupMenu);
				JMenuItem menuItem3 = null;
				if (controller.getAppointmentFor(
						selectedItem.getClientID()) == null) {
					menuItem3 = new JMenuItem(
							this.labels.getString("BOOK_APPOINTMENT_MENU_ITEM"),
							AidOrderBrowserPanel.schedulingIcon);
					menuItem3.addActionListener(
							new ClientLookupActionListener(this, selectedItem));
				}
				else {
					menuItem3 = new JMenuItem(
							this.labels.getString("APPOINTMENT_DETAILS_MENU_ITEM"),
							AidOrderBrowserPanel.schedulingIcon);
					menuItem3.addActionListener(
							new AidOrderClientListener(this, selectedItem));
				}
				rowPopupMenu.add(menuItem3, menuConstraints);
				GUIUtil.updateMultiColumnConstraints(menuConstraints, rowPopupMenu);
			}
		}
		final List templateList = new ArrayList();
		// For drafts the separator goes to the row popup, while the template items go to the
		// target menu.
		if (selectedAid.getState() == 21) {
			templateList.addAll(
					settings.getSortedAccountingTemplates(2L,
							true, null));
			if (!templateList.isEmpty()) {
				rowPopupMenu.add(
						GUIUtil.getMultiColumnSeparator(menuConstraints),
						menuConstraints);
				GUIUtil.updateMultiColumnConstraints(menuConstraints, rowPopupMenu);
				for (final Object o : templateList) {
					if (o instanceof AccountingTemplate) {
						final AccountingTemplate template = (AccountingTemplate)o;
						final JMenuItem menuItem4 = new JMenuItem(
								template.getDescription(), formsMenuIcon);
						menuItem4.addActionListener(
								new AccountingAidListener(this, template, selectedAid));
						menuToPopulate.add(menuItem4, menuConstraints);
						GUIUtil.updateMultiColumnConstraints(menuConstraints,
								menuToPopulate);
					}
				}
			}
		}
		else {
			for (final Object o2 : OMSClient.getLoadedTemplates()) {
				// Report types 9, 10 and 25 are listed, along with order-related merge templates
				// that are active. Merge templates are further filtered by isTemplateApplicable
				// below.
				if ((o2 instanceof ReportTemplate &&
						(((ReportTemplate)o2).getReportType() == 10 ||
								((ReportTemplate)o2).getReportType() == 9 ||
								((ReportTemplate)o2).getReportType() == 25)) ||
						(o2 instanceof MergeTemplate &&
								((MergeTemplate)o2).isOrderRelatedMergeTemplate() &&
								((MergeTemplate)o2).isActive())) {
					templateList.add(o2);
				}
			}
			if (!templateList.isEmpty()) {
				menuToPopulate.add(
						GUIUtil.getMultiColumnSeparator(menuConstraints),
						menuConstraints);
				GUIUtil.updateMultiColumnConstraints(menuConstraints, menuToPopulate);
				// Set once the first manufacturer template is added, so exactly one separator
				// precedes the manufacturer group.
				boolean mmt = false;
				for (final Object o2 : templateList) {
					if (o2 instanceof ReportTemplate) {
						final ReportTemplate reportTemplate = (ReportTemplate)o2;
						final JMenuItem menuItem = new JMenuItem(
								reportTemplate.getDescription(), formsMenuIcon);
						menuItem.addActionListener(
								new AidOrderReportListener(this, reportTemplate));
						// Enabled when the report has no validator, or when its validator accepts
						// the aid's current state.
						menuItem.setEnabled(reportTemplate.getContextValidator() ==
								null || reportTemplate.getContextValidator()
								.isContextValid(null, aidState));
						menuToPopulate.add(menuItem, menuConstraints);
						GUIUtil.updateMultiColumnConstraints(menuConstraints,
								menuToPopulate);
					}
					if (o2 instanceof MergeTemplate &&
							((MergeTemplate)o2).isActive()) {
						final MergeTemplate template2 = (MergeTemplate)o2;
						if (this.isTemplateApplicable(template2)) {
							// separator before the first manufacturer template
							if (template2.isManufacturerMergeTemplate() &&
									!mmt) {
								menuToPopulate.add(
										GUIUtil.getMultiColumnSeparator(menuConstraints),
										menuConstraints);
								GUIUtil.updateMultiColumnConstraints(menuConstraints,
										menuToPopulate);
								mmt = true;
							}
							// Shared templates get the blueprint icon, and all others get the
							// forms icon.
							final String iconKey = template2.isSharedTemplate() ?
									"BLUEPRINT_SMALL_ICON" :
									"FORMS_MENU_ICON";
							final JMenuItem menuItem = new JMenuItem(
									template2.getTitle(),
									new ImageIcon(this.getClass().getResource(
											labels.getString(iconKey))));
							menuItem.addActionListener(
									new MergeTemplateActionListener(this, template2,
											this));
							menuToPopulate.add(menuItem, menuConstraints);
							GUIUtil.updateMultiColumnConstraints(menuConstraints,
									menuToPopulate);
						}
					}
				}
			}
		}
	}

	/**
	 * Subclass hook, called from populateMenu while the row popup is being filled. It does nothing
	 * here.
	 */
	protected void addExtraMenuItems () {
	}

	/**
	 * A manufacturer template with a manufacturer list applies only when the order's vendor ID, as
	 * a decimal string, is one of the comma-separated entries. Entries are compared exactly, so
	 * spaces around commas prevent a match. Type 10 is then always excluded. Type 9 is kept only
	 * for order type 2 or an aid in state 3. Any other type is excluded for order type 2. Example:
	 * a type-9 template on an order of type 1 with the aid in state 2 is excluded, and with the
	 * aid in state 3 it is kept.
	 */
	private boolean isTemplateApplicable (MergeTemplate template) {
		boolean isApplicable = true;
		if (template.isManufacturerMergeTemplate() &&
				template.getManufacturers() != null) {
			final List manufacturerIdList = Arrays.asList(
					template.getManufacturers().split(","));
			isApplicable = manufacturerIdList
					.contains(Integer.toString(selectedOrder.getVendorId()));
		}
		if (isApplicable &&
				(template.getTemplateTypeId() == 10L ||
						(template.getTemplateTypeId() == 9L &&
								this.selectedOrder.getOrderType() != 2 &&
								selectedOrder.getClientAid()
										.getState() != 3) ||
						(template.getTemplateTypeId() != 9L &&
								this.selectedOrder.getOrderType() == 2))) {
			isApplicable = false;
		}
		return isApplicable;
	}

	protected void showPopupIfTriggered (MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			// Moves the anchor and lead to the clicked row, but the menu is built from
			// selectedOrder. If no order is selected, nothing is shown.
			final int rowIndex = this.aidOrdersTable
					.rowAtPoint(new Point(evt.getX(), evt.getY()));
			this.aidOrdersTable.getSelectionModel()
					.setAnchorSelectionIndex(rowIndex);
			this.aidOrdersTable.getSelectionModel().setLeadSelectionIndex(rowIndex);
			if (this.selectedOrder != null) {
				this.populateMenu(this.selectedOrder, this.rowPopupMenu);
				this.rowPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		}
	}

	/**
	 * Runs in two phases for a move from 2 or 5 to 6. First it sets pendingAction 1 and asks for
	 * aid details. When the ClientOrder arrives, handleSuccess stores it and calls back here, and
	 * this time the else branch runs.
	 */
	protected void handleTransition () {
		final int oldState = selectedTransition.getOldState();
		final int newState = selectedTransition.getNewState();
		if ((oldState == 2 ||
				oldState == 5) &&
				newState == 6 &&
				pendingClientOrder == null) {
			// the client order is needed first; the transition resumes in handleSuccess
			pendingAction = 1;
			controller.openAidDetails(selectedOrder.getClientAid(), true, false,
					this);
		}
		else {
			final long userId = this.getDeliveredById();
			final User deliveredBy = (userId > 0L) ? settings.getUser(
					new UserID(controller.getCurrentUser().getBranchId(), userId)) : null;
			// Moves from 9 or 15 to 7 or 13 go through transitionAidWithOptions. All other pairs
			// take the unreceive check or a plain transitionAid.
			if ((oldState != 9 &&
					oldState != 15) ||
					(newState != 7 &&
							newState != 13)) {
				if (selectedTransition.getDescription()
						.equals(labels.getString("UNRECEIVE_AID_MENU_ITEM"))) {
					final Long stockAidId = this.selectedOrder.getClientAid()
							.getStockAidId();
					// && binds tighter than ||. Unreceive is refused when the aid has a non-zero
					// stock ID, or when input field 13 has required status 2.
					if (stockAidId != null && stockAidId != 0L ||
							settings.getInputField(13L)
									.getRequiredStatus() == 2L) {
						GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
								labels
										.getString("UNRECEIVE_RESERVED_AID_ERROR_MESSAGE"),
								labels.getString("UNRECEIVE_AID_ERROR_TITLE"),
								JOptionPane.ERROR_MESSAGE);
					}
					else {
						pendingAction = 3; // "Unreceive" was requested
						controller.unreceiveAid(selectedOrder.getClientAid(),
								selectedTransition, selectedOrder.getClientID(),
								new UserID(selectedOrder.getClientID().getBranchId(),
										controller.getCurrentUser().getUserId()), ownerPanel);
					}
				}
				else if (selectedOrder.getClientAid().getDescription() != null) {
					controller.transitionAid(selectedOrder.getClientID(),
							selectedOrder.getClientAid(), selectedTransition,
							selectedOrder.getClientAid().getDescription(), true,
							deliveredBy, false, null, this);
				}
				else {
					controller.transitionAid(selectedOrder.getClientID(),
							selectedOrder.getClientAid(), selectedTransition,
							OMSClient.getGlobalSettings().getModel(
									selectedOrder.getClientAid().getModelID()
											.getModelId()).getName(), true, deliveredBy,
							false, null, this);
				}
			}
			else {
				controller.transitionAidWithOptions(
						selectedOrder.getClientID(),
						selectedOrder.getClientAid(), false, true, selectedTransition,
						this);
			}
			// Clearing here means the next delivery fetches a fresh client order rather than
			// reusing this one.
			pendingClientOrder = null;
		}
	}

	final void onOkClicked (ActionEvent evt) {
		// OK is enabled only while the combo has a selection, so this is normally non-null.
		selectedTransition = (AidStateTransition)transitionCombo.getSelectedItem();
		this.handleTransition();
	}

	final void onOrderStateChanged (ActionEvent evt) {
		// Passes the raw combo index. Its meaning depends on the entries built in
		// refreshOrderStates.
		tableModel.setStateFilter(orderStatusCombo.getSelectedIndex());
	}

	final void onOrderTypeChanged (ActionEvent evt) {
		int typeIndex = orderTypeCombo.getSelectedIndex();
		// order type 3 is removed from the combo, so later entries shift by one
		if (orderTypeCombo.getSelectedIndex() > 2) {
			++typeIndex;
		}
		tableModel.setTypeFilter(typeIndex);
	}

	final void updateOkButton (ActionEvent evt) {
		okButton.setEnabled(transitionCombo.getSelectedIndex() != -1);
	}

	final void openSelectedOrder (ActionEvent evt) {
		if (selectedOrder != null) {
			controller.showClientOrderById(selectedOrder.getClientID(),
					selectedOrder.getClientOrderID(),
					selectedOrder.getOrderType() == 1,
					selectedOrder.getOrderType() == 2, true, this);
		}
	}

	final void onClientSearch (ActionEvent evt) {
		if (selectedOrder != null) {
			final String searchText = selectedOrder.getSurname() + ", " +
					selectedOrder.getGivenName() +
					(selectedOrder.getInitial() != null ?
							" " + selectedOrder.getInitial() : "");
			controller.searchClient(searchText,
					selectedOrder.getClientID(), null);
		}
	}

	final void refreshOrders (ActionEvent evt) {
		controller.refreshBrowser(this);
	}

	/**
	 * Unregisters the property listener before closing, so a closed panel stops receiving
	 * controller property changes.
	 */
	final void onClose (ActionEvent evt) {
		handleComponentRemoved();
		controller.closeBrowserWindow(this);
	}

	final void onTripChanged (ActionEvent evt) {
		// Guarding on visibility ignores selections made while hidden, such as the one in the
		// constructor. The table always gets the trip. changeTrip is called only for trips with a
		// non-zero item ID.
		if (this.isShowing()) {
			final Trip selectedTrip = (Trip)tripCombo.getSelectedItem();
			tableModel.setTrip(selectedTrip);
			if (selectedTrip.getItemId() != 0L) {
				controller.changeTrip(selectedTrip);
			}
		}
	}

	/**
	 * Does the same cleanup as the container-removed listener, with a null event.
	 */
	@Override
	public void handleComponentRemoved () {
		onContainerRemoved((ContainerEvent)null);
	}

	public void refreshOnShow () {
		onComponentShown((ComponentEvent)null);
	}

	void onContainerRemoved (ContainerEvent evt) {
		controller.removePropertyListener(this);
	}

	@Override
	public void propertyChange (PropertyChangeEvent evt) {
		// The table looks up next appointments in the map set in the constructor, so a repaint is
		// enough to show the new values.
		if (evt.getPropertyName().equals("nextAppointmentMap")) {
			aidOrdersTable.repaint();
		}
		else if (evt.getPropertyName().equals("loggedOnLocation")) {
			// If the panel is showing, this selection also reaches onTripChanged and the table
			// model.
			tripCombo.setSelectedItem(controller.getTrip());
		}
	}

	/**
	 * Added listeners run in addition to the panel's own close handling.
	 */
	public void addCloseListener (ActionListener listener) {
		closeButton.addActionListener(listener);
	}

	/**
	 * Replaces the plain print button with a drop-down at index 2; the popup is filled on demand
	 * by populatePrintMenu.
	 */
	private void initPrintButton () {
		buttonPanel.remove(printRepairButton);
		printButton = new DropDownButton(labels.getString("PRINT_BUTTON"),
				OMSClient.loadIcon("BUTTON_PRINT_ICON"));
		printButton.addActionListener(e -> printButton.showPopup());
		printButton.setEnabled(false);
		this.printPopupMenu = printButton.getPopupMenu();
		// populateMenu resets menuConstraints again on every fill.
		menuConstraints = GUIUtil.initMultiColumnConstraints(printPopupMenu);
		buttonPanel.add(printButton, 2);
	}

	/**
	 * These widgets are package-private, so helper classes in the same package can reach them.
	 */
	DropDownButton receivePackageButton;
	DropDownButton printButton;
	private JPopupMenu printPopupMenu;
	JButton editDetailsButton;
	private JButton refreshButton;
	JButton clientDetailsButton;
	JButton okButton;
	private JButton closeButton;
	private JButton printRepairButton;
	JComboBox transitionCombo;
	private JComboBox orderTypeCombo;
	private JComboBox orderStatusCombo;
	private JLabel orderTypeLabel;
	private JLabel orderStatusLabel;
	private JLabel quickFindLabel;
	private JPanel buttonPanel;
	private JPanel tablePanel;
	protected JPanel filterPanel;
	private JScrollPane tableScrollPane;
	private JSeparator toolbarSeparator;
	JTable aidOrdersTable;
	private JLabel locationLabel;
	private TripComboBox tripCombo;
}
