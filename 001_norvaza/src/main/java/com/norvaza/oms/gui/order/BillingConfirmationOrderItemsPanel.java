/*
 * Shows the items-entry step of billing confirmation for one client order. The top strip holds a
 * trip selector and the client's name. Below it sit two tables of ordered aid items split by side,
 * a table of other products and services, and a product/service tree whose selections are appended
 * to the order. The constructor builds the layout through initComponents, then swaps in the real
 * table models, loads the client's public insurers into the tree and subscribes to property
 * changes from both the tree and the order. Changes come back through propertyChange, which keeps
 * the trip combo in step with the order, while onTripChanged writes a new trip to the order and
 * reprices its lines.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.editors.SpinnerCellEditor;
import com.norvaza.oms.gui.common.renderer.RightAlignedCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class BillingConfirmationOrderItemsPanel extends ResultPanel implements PropertyChangeListener {

	private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON"); //$NON-NLS-1$

	protected MainWindowActions controller;

	protected Client client;

	protected Collection aidOrders;

	protected ClientOrder order;

	protected ReturnOrder returnOrder;

	/**
	 * Trip id the order had before the latest trip change; onTripChanged passes it to
	 * updateTripSpecificPrice as the previous trip and then overwrites it with the new one.
	 */
	protected Long tripId;

	private JButton nextButton;

	private JButton cancelButton;

	private JButton backButton;

	private JLabel clientNameLabel;

	private JLabel clientNameValue;

	private JLabel locationLabel;

	private JPanel clientInfoPanel;

	private JPanel orderedItemsPanel;

	private JPanel mainPanel;

	private JPanel otherProductsPanel;

	private JPanel itemsPanel;

	private JScrollPane rightScrollPane;

	private JScrollPane leftScrollPane;

	private JScrollPane otherScrollPane;
	
	JTable rightTable;
	
	JTable leftTable;

	private JTable otherTable;

	private TripComboBox tripCombo;

	private ResultPanel buttonPanel;

	/**
	 * Built by OMSClient.createProductServiceTreePanel; its property change events carry
	 * SaleableSale items that propertyChange appends to the order.
	 */
	protected ProductServiceTreePanel productServiceTree;

	/**
	 * 
	 * @param controller
	 *            parent MainWindowActions instance
	 * @param client
	 *            the Client for this client order
	 * @param order
	 *            the ClientOrder for which items and charges are being entered
	 * @param returnOrder
	 *            the ReturnOrder that is passed if a return is made to an order
	 * @param displayOrder
	 *            whether or not to show the ordered items panel
	 * @param currentUserReceiving
	 *            not used by this panel
	 * @param enablePrevious
	 *            whether or not to show the product/service tree
	 * @param enableEdit
	 *            whether or not the other products/services table is editable
	 */
	public BillingConfirmationOrderItemsPanel(MainWindowActions controller, Client client, ClientOrder order, ReturnOrder returnOrder,
			boolean displayOrder, boolean currentUserReceiving, boolean enablePrevious, boolean enableEdit
		) {
		// These fields must be set before initComponents, which reads controller for the trip
		// combo and client and order for the product/service tree and the client name label.
		this.controller = controller;
		this.client = client;
		this.order = order;
		this.returnOrder = returnOrder;
		this.aidOrders = this.order.getAidOrders();

		initComponents();
		// The flags only change visibility and enablement of components already built, so every
		// component exists whatever the flags are.
		orderedItemsPanel.setVisible(displayOrder);
		backButton.setVisible(displayOrder && (this.order.getReceivedDate() == null));
		productServiceTree.setVisible(enablePrevious);
		cancelButton.setEnabled(this.order.getOrderId() == 0);

		SpinnerCellEditor spinner;

		RightAlignedCellRenderer rightAlignRenderer = new RightAlignedCellRenderer();
		// The left table's model is built with side argument 0 and the right table's with 1, both
		// over the same order and return order; editing is allowed only when OMSClient reports the
		// coverage warning as shown. Each model must provide columns 0 and 1, since their widths
		// and renderer are set next.
		AidOrderTableModel3 aoTableModelR = new AidOrderTableModel3(labels, this.order, this.returnOrder, 0);
		leftTable.setModel(aoTableModelR);
		((DataGridTable) leftTable).setCurrentOrder(this.order);
		((DataGridTable) leftTable).setEditable(OMSClient.isCoverageWarningShown());
		leftTable.getColumnModel().getColumn(0).setPreferredWidth(180);
		leftTable.getColumnModel().getColumn(1).setPreferredWidth(60);
		leftTable.getColumnModel().getColumn(1).setCellRenderer(rightAlignRenderer);
		// Both item tables use 50-pixel rows, unlike the other products table, which keeps
		// JTable's default row height.
		leftTable.setRowHeight(50);
		
		AidOrderTableModel3 aoTableModelL = new AidOrderTableModel3(labels, this.order, this.returnOrder, 1);
		rightTable.setModel(aoTableModelL);
		((DataGridTable) rightTable).setCurrentOrder(this.order);
		((DataGridTable) rightTable).setEditable(OMSClient.isCoverageWarningShown());
		rightTable.getColumnModel().getColumn(0).setPreferredWidth(180);
		rightTable.getColumnModel().getColumn(1).setPreferredWidth(60);
		rightTable.getColumnModel().getColumn(1).setCellRenderer(rightAlignRenderer);
		rightTable.setRowHeight(50);

		// Other products and services come from the order itself; enableEdit goes to the model,
		// while the DataGridTable editable flag below still follows the coverage warning setting.
		// The model must supply at least four columns for the width, renderer and editor calls
		// that follow.
		SaleItemsTableModel soTableModel = new SaleItemsTableModel(labels, order, enableEdit);
		otherTable.setModel(soTableModel);
		((DataGridTable) otherTable).setCurrentOrder(this.order);
		((DataGridTable) otherTable).setEditable(OMSClient.isCoverageWarningShown());
		otherTable.getColumnModel().getColumn(0).setPreferredWidth(60);
		otherTable.getColumnModel().getColumn(1).setPreferredWidth(240);
		otherTable.getColumnModel().getColumn(2).setPreferredWidth(60);
		otherTable.getColumnModel().getColumn(3).setPreferredWidth(60);
		otherTable.getColumnModel().getColumn(2).setCellRenderer(rightAlignRenderer);
		otherTable.getColumnModel().getColumn(3).setCellRenderer(rightAlignRenderer);

		spinner = new SpinnerCellEditor(1, 999999);
		otherTable.getColumnModel().getColumn(0).setCellEditor(spinner);

		// only load insurers from the public insurers
		loadInsurers();

		// track the original trip id
		tripId = this.order.getTripId();		
		
		// tripId was captured before this point, so it holds the order's trip as loaded. The order
		// is then given the id of whatever the combo actually holds, so the two agree.
		// settings.getTrip must yield an item the combo can select, because the next line casts
		// and dereferences the selection.
		this.tripCombo.setSelectedItem(settings.getTrip(this.order.getTripId()));
		this.order.setTripId(((Trip) this.tripCombo.getSelectedItem()).getItemId());
		// The order listener is registered only after the trip id was written back above, so any
		// event that write fires does not reach this panel.
		productServiceTree.addPropertyChangeListener(this);
		this.order.addPropertyChangeListener(this);
		
		otherTable.addKeyListener(new ItemDeleteKeyAdapter(this));
		leftTable.addKeyListener(new BillingConfirmationLeftTableDeleteKeyAdapter(this)) ;
		rightTable.addKeyListener(new BillingConfirmationRightTableDeleteKeyAdapter(this));
	}

	/**
	 * Hands the product/service tree the insurers behind the client's active type-1 policies,
	 * mapped through the global public insurer map. The HashSet keeps one entry per insurer, so
	 * two active type-1 policies with the same insurer give a single entry; inactive policies and
	 * other insurer types add nothing.
	 */
	protected void loadInsurers() {
		Map insurerMap = OMSClient.getGlobalSettings().getPublicInsurers();
		Set insurerSet = new HashSet();

		for (Iterator i = this.client.getInsurancePolicies().iterator(); i.hasNext();) {
			InsurancePolicy ip = (InsurancePolicy) i.next();
			// insurer type 1 is looked up in the public insurers
			if (ip.isActive() && (ip.getInsurerID().getInsurerType() == 1)) {
				insurerSet.add(insurerMap.get(ip.getInsurerID()));
			}
		}

		productServiceTree.loadInsurers(insurerSet);
	}

	
	/**
	 * Removes the selected rows of the other products table through its SaleItemsTableModel. The
	 * indices are read before clearSelection, which would otherwise leave an empty array.
	 * editCellAt(-1, -1) first stops any active cell editor, committing its value if the editor
	 * accepts it, and then fails on the invalid cell, so no editor stays open on a removed row.
	 * With nothing selected an empty array is passed to removeRows.
	 */
	final void clearOtherSelection(){
		int[] selectedRows = otherTable.getSelectedRows();
		otherTable.clearSelection();
		otherTable.editCellAt(-1, -1);
		((SaleItemsTableModel) otherTable.getModel()).removeRows(selectedRows);
	}
	
	/**
	 * Same steps as clearOtherSelection for a given item table; its model must be an
	 * OrderItemsTableModel2 for the cast to succeed, and removal goes through removeItems with the
	 * captured indices.
	 */
	final  void clearSelectedRows(JTable jTable) {
		int[] selectedRows = jTable.getSelectedRows();
		jTable.clearSelection();
		jTable.editCellAt(-1, -1);
		((OrderItemsTableModel2) jTable.getModel()).removeItems(selectedRows);
	}

	/**
	 * Only events from the tree add anything: their new value must be a SaleableSale, which is
	 * appended to the order's other products before notifyObservers, and a null value adds
	 * nothing. Every event, from the tree or the order, ends by reselecting the combo entry for
	 * the order's current trip id, which keeps the combo in step when the trip changes elsewhere.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	    if (evt.getSource() == productServiceTree) {
			SaleableSale ss = (SaleableSale) evt.getNewValue();
			if (ss != null) {
				this.order.getOtherProductsServices().add(ss);
				this.order.notifyObservers();
			}
		}

	    this.tripCombo.setSelectedItem(settings.getTrip(this.order.getTripId()));
	}

	/**
	 * Add an action listener for the Next button.
	 * 
	 * @param listener
	 *            an ActionListener that will handle Next button actions
	 */
	public void addNextListener(ActionListener listener) {
		this.nextButton.addActionListener(listener);
	}

	/**
	 * Add an action listener for the Previous button.
	 * 
	 * @param listener
	 *            an ActionListener that will handle Previous button actions
	 */
	public void addBackListener(ActionListener listener) {
		this.backButton.addActionListener(listener);
	}

	/**
	 * Add an action listener for the Cancel button.
	 * 
	 * @param listener
	 *            an ActionListener that will handle Cancel button actions
	 */
	public void addCancelListener(ActionListener listener) {
		this.cancelButton.addActionListener(listener);
	}

	/**
	 * Returns the tree's insurer combo box, not a combo owned by this panel.
	 */
	public JComboBox getProductServiceCombo() {
		return this.productServiceTree.getInsurerComboBox();
	}

	/**
	 * Builds the layout. The tables get four-row placeholder models that the constructor replaces.
	 */
	private void initComponents() {
		this.mainPanel = new JPanel();
		this.clientInfoPanel = new JPanel();
		this.clientNameLabel = new JLabel();
		this.clientNameValue = new JLabel();
		this.locationLabel = new JLabel();
		this.tripCombo = new TripComboBox(this.controller.getCurrentUser(), OMSClient.getGlobalSettings(), false);
		this.buttonPanel = new ResultPanel();
		this.backButton = new JButton();
		this.nextButton = new JButton();
		this.cancelButton = new JButton();
		this.productServiceTree = OMSClient.createProductServiceTreePanel(client, order);
		this.itemsPanel = new JPanel();
		this.orderedItemsPanel = new JPanel();
		this.rightScrollPane = new JScrollPane();
		this.rightTable = new RemovableRowTable();
		this.leftScrollPane = new JScrollPane();
		this.leftTable = new RemovableRowTable();
		this.otherProductsPanel = new JPanel();
		this.otherScrollPane = new JScrollPane();
		this.otherTable = new RemovableRowTable();
		
		setPreferredSize(new Dimension(850, 600));
		setLayout(new GridBagLayout());

		// mainPanel row 0 is the client info strip spanning two columns, rows 1 and 2 hold
		// itemsPanel (weightx 0.8) beside the product/service tree (weightx 0.2), and row 3 holds
		// the buttons.
		this.mainPanel.setLayout(new GridBagLayout());

		// In the client info strip the location label sits in column 0, the trip combo in 1, and
		// the client name label and value in 2 and 3.
		this.clientInfoPanel.setLayout(new GridBagLayout());

		this.clientNameLabel.setText(this.labels.getString("CLIENT_NAME_LABEL"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		this.clientInfoPanel.add(this.clientNameLabel, gridBagConstraints);

		this.clientNameValue.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.clientNameValue.setText(client.getSurname() + ", " + client.getGivenName());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		this.clientInfoPanel.add(this.clientNameValue, gridBagConstraints);

		this.locationLabel.setText(this.labels.getString("LOCATION_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		this.clientInfoPanel.add(this.locationLabel, gridBagConstraints);

		this.tripCombo.setFocusable(false);
		this.tripCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Passing null clears any fixed size, so the combo reports the size its UI computes and
		// the HORIZONTAL fill can stretch it.
		this.tripCombo.setMinimumSize(null);
		this.tripCombo.setPreferredSize(null);
		this.tripCombo.addActionListener(new ItemsActionListener(this));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 20);
		this.clientInfoPanel.add(this.tripCombo, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(10, 5, 10, 10);
		this.mainPanel.add(this.clientInfoPanel, gridBagConstraints);

		// Icon paths come from the labels bundle and are resolved as class resources, so each key
		// must name a resource on the classpath for the ImageIcon to be built.
		this.backButton.setIcon(new ImageIcon(getClass().getResource(this.labels.getString("BUTTON_BACK_ICON"))));
		this.backButton.setText(this.labels.getString("BACK_BUTTON"));
		this.buttonPanel.add(this.backButton);

		this.nextButton.setIcon(new ImageIcon(getClass().getResource(this.labels.getString("BUTTON_FORWARD_ICON"))));
		this.nextButton.setText(this.labels.getString("NEXT_BUTTON"));
		// LEADING places the text before the forward icon.
		this.nextButton.setHorizontalTextPosition(SwingConstants.LEADING);
		this.buttonPanel.add(this.nextButton);

		this.cancelButton.setIcon(new ImageIcon(getClass().getResource(this.labels.getString("BUTTON_CANCEL_ICON"))));
		this.cancelButton.setText(this.labels.getString("CANCEL_BUTTON"));
		this.buttonPanel.add(this.cancelButton);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		this.mainPanel.add(this.buttonPanel, gridBagConstraints);

		this.productServiceTree.setMaximumSize(null);
		this.productServiceTree.setMinimumSize(null);
		this.productServiceTree.setPreferredSize(null);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 0.2;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		this.mainPanel.add(this.productServiceTree, gridBagConstraints);

		this.itemsPanel.setLayout(new GridBagLayout());

		this.orderedItemsPanel.setBorder(BorderFactory.createTitledBorder(this.labels.getString("ORDERED_ITEMS_PANEL_TITLE")));
		this.orderedItemsPanel.setLayout(new GridBagLayout());

		// In the ordered items panel the left pane is column 0 and the right pane column 1, each
		// taking half the extra width; the right pane's weighty of 1.0 gives their shared row its
		// vertical space.
		this.rightScrollPane.setBorder(BorderFactory.createTitledBorder(null, this.labels.getString("RIGHT_LABEL"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));
		this.rightTable.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		this.rightTable.setMaximumSize(null);
		this.rightTable.setPreferredSize(null);
		this.rightScrollPane.setViewportView(this.rightTable);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.orderedItemsPanel.add(this.rightScrollPane, gridBagConstraints);

		this.leftScrollPane.setBorder(BorderFactory.createTitledBorder(null, this.labels.getString("LEFT_LABEL"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));
		this.leftTable.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		this.leftTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		this.leftTable.setMaximumSize(null);
		this.leftScrollPane.setViewportView(this.leftTable);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		this.orderedItemsPanel.add(this.leftScrollPane, gridBagConstraints);

		// itemsPanel stacks the ordered items panel in row 1 over the other products panel in row
		// 2, splitting extra height evenly through weighty 0.5 each.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 0.5;
		gridBagConstraints.insets = new Insets(0, 5, 10, 5);
		this.itemsPanel.add(this.orderedItemsPanel, gridBagConstraints);

		this.otherProductsPanel.setBorder(BorderFactory.createTitledBorder(this.labels.getString("OTHER_PRODUCTS_SERVICES_PANEL_TITLE")));
		this.otherProductsPanel.setLayout(new BorderLayout());

		this.otherScrollPane.setMinimumSize(null);
		this.otherTable.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null },
				{ null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		this.otherTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		this.otherTable.setMaximumSize(null);
		this.otherTable.setMinimumSize(null);
		this.otherTable.setPreferredSize(null);
		this.otherScrollPane.setViewportView(this.otherTable);

		this.otherProductsPanel.add(this.otherScrollPane, "Center");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.5;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		this.itemsPanel.add(this.otherProductsPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 0.8;
		gridBagConstraints.weighty = 1.0;
		this.mainPanel.add(this.itemsPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		add(this.mainPanel, gridBagConstraints);
	}

	/**
	 * Makes the order follow the combo, falling back to the client's own trip when the combo has
	 * no selection, then refreshes the tree's tables. updateTripSpecificPrice receives the trip
	 * from before this change, and a true result shows a pricing warning. tripId then becomes the
	 * new trip: an order loaded on trip A that moves to B passes A, and a later move to C passes
	 * B.
	 */
	final void onTripChanged(ActionEvent evt) {
		// null trip selection is not permitted
		if (tripCombo.getSelectedItem() != null) {
			order.setTripId(((Trip) tripCombo.getSelectedItem()).getItemId());
		} else {
			// The fallback needs settings.getTrip(client.getTripId()) to give an item the combo
			// can select, as the next line casts and dereferences the selection.
			tripCombo.setSelectedItem(settings.getTrip(client.getTripId()));
			order.setTripId(((Trip) tripCombo.getSelectedItem()).getItemId());
		}

		productServiceTree.refreshTables();

		if (order.updateTripSpecificPrice(false, tripId, settings)) {
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("UPDATE_LINE_ITEM_PRICING_MESSAGE"), labels
					.getString("UPDATE_LINE_ITEM_PRICING_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
		}
		
		this.tripId = order.getTripId();
	
	}

	/**
	 * @param client
	 *            the client to set
	 */
	public void setClient(Client client) {
		// Reloading reads the new client's policies, so a policy added to the client, as
		// BillingConfirmationPanel does, reaches the tree's insurer list.
		this.client = client;
		loadInsurers();
	}
}
