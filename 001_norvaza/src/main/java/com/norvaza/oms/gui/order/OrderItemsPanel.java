/*
 * Builds the items page of a client order: a trip selector, a product/service tree, three
 * OrderItemsTableModel2 tables (selectors 0, 1 and 3) and one SaleItemsTableModel table, all
 * reading and writing the same ClientOrder. initComponents must run first because it creates every
 * widget; the constructor then swaps each table's placeholder model for a real one and registers
 * listeners. Tree selections arrive through propertyChange and are appended to the order's other
 * products/services, with bundles split into one sale per item. The order's own events only
 * re-decide whether the items table is shown. Listener objects created here call back into
 * removeSelectedRows, removeSelectedOtherProducts, openSellStockItemsDialog and updateTripPricing,
 * and tripId carries the previous trip between repricing calls.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.accounting.ClientOrderSpecification;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.BundleItem;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.GUIUtil;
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
import java.beans.PropertyChangeSupport;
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

import org.apache.commons.lang.reflect.ConstructorUtils;

/**
 * User interface panel for the items page of a client order.
 */
public class OrderItemsPanel extends ResultPanel implements PropertyChangeListener {

    /**
     * Loaded once for the class when it is first initialised, not once per panel.
     */
    private static ImageIcon warningIcon = OMSClient.loadIcon("DIALOG_WARNING_ICON");
    /**
     * Property name sent through fireChange after rows are removed from one of the ordered-items
     * tables; the new value is this panel.
     */
    public static final String ITEM_REMOVED_PROPERTY_CHANGE = "ItemRemovedPropertyChange";

    protected MainWindowActions context;
    protected Client client;
    /**
     * Read from the order once in the constructor; openSellStockItemsDialog asks the order again
     * rather than using this copy.
     */
    protected Collection aidOrders;
    protected ClientOrder clientOrder;
    /**
     * The model behind otherTable; its row count decides whether otherScrollPane is visible.
     */
    private OrderItemsTableModel2 itemsModel;
    /**
     * The trip the order had before the latest combo change, passed to updateTripSpecificPrice so
     * prices can be moved from that trip to the new one.
     */
    protected Long tripId;

    /**
     * Created lazily by addPropertyChangeListener or fireChange, whichever runs first, so it may
     * still be null after construction.
     */
    protected PropertyChangeSupport changeSupport;
    private JButton nextButton;
    private JButton cancelButton;
    private JButton backButton;
    private JButton selectStockItemsButton;

    private JLabel clientNameLabel;
    private JLabel clientNameValue;
    private JLabel locationLabel;
    private JPanel clientPanel;
    private JPanel orderedItemsPanel;
    private JPanel mainPanel;
    private JPanel otherProductsPanel;
    private JPanel tablesPanel;
    private JScrollPane rightScrollPane;
    private JScrollPane leftScrollPane;
    private JScrollPane otherProductsScrollPane;
    private JScrollPane otherScrollPane;
    JTable rightTable;
    JTable leftTable;
    protected JTable otherProductsTable;
    private TripComboBox tripComboBox;
    private ResultPanel buttonPanel;
    DataGridTable otherTable;
    protected ProductServiceTreePanel productServiceTree;

    /**
     * Sets up the panel for one order; the boolean flags only choose which parts are shown or
     * enabled and are not stored.
     */
    public OrderItemsPanel(MainWindowActions context, Client client, ClientOrder clientOrder, boolean showItemsTable, boolean showBack, boolean allowLocationChange, boolean allowEdit) {
        this.context = context;
        this.client = client;
        this.clientOrder = clientOrder;
        // Taken before initComponents, which itself reads this.client and this.clientOrder when it
        // builds the tree and the client name label.
        this.aidOrders = this.clientOrder.getAidOrders();

        // initialize the GUI components
        initComponents();

        // The ordered-items box shows when the caller asks for it or when the order is a stock aid
        // order, whatever showItemsTable says.
        this.orderedItemsPanel.setVisible(showItemsTable || clientOrder.isStockAidOrder());
        // Back shows when showBack is set, or when the items table is shown and the order has no
        // received date; for example showItemsTable true with a received date and showBack false
        // hides it.
        this.backButton.setVisible((showItemsTable && this.clientOrder.getReceivedDate() == null) || showBack);
        // Offered only for an undelivered order on the first pass, with neither flag set, and
        // never for a stock aid order.
        this.selectStockItemsButton.setVisible(clientOrder.getDeliveryDate() == null && !showBack && !showItemsTable && !clientOrder.isStockAidOrder());
        this.productServiceTree.setVisible(allowLocationChange);
        // Cancel can be pressed only while the order id is 0.
        this.cancelButton.setEnabled(this.clientOrder.getOrderId() == 0);

        RightAlignedCellRenderer rightAlignedRenderer = new RightAlignedCellRenderer();

        // Replaces the placeholder DefaultTableModel set in initComponents; each table gets its
        // own model over the same order, told apart only by the third argument, and setPanel gives
        // the model a way back to this panel.
        OrderItemsTableModel2 leftModel = new OrderItemsTableModel2(labels, this.clientOrder, 0);
        leftModel.setPanel(this);
        leftTable.setModel(leftModel);
        ((DataGridTable) leftTable).setCurrentOrder(this.clientOrder);
        ((DataGridTable) leftTable).setEditable(OMSClient.isCoverageWarningShown());
        leftTable.getColumnModel().getColumn(0).setPreferredWidth(180);
        leftTable.getColumnModel().getColumn(1).setPreferredWidth(60);
        // Tall rows are set after setModel, because the column settings need the real model's
        // columns to exist first.
        leftTable.setRowHeight(50);
        leftTable.getColumnModel().getColumn(1).setCellRenderer(rightAlignedRenderer);

        OrderItemsTableModel2 rightModel = new OrderItemsTableModel2(labels, this.clientOrder, 1);
        rightModel.setPanel(this);
        rightTable.setModel(rightModel);
        ((DataGridTable) rightTable).setCurrentOrder(this.clientOrder);
        ((DataGridTable) rightTable).setEditable(OMSClient.isCoverageWarningShown());
        rightTable.getColumnModel().getColumn(0).setPreferredWidth(180);
        rightTable.getColumnModel().getColumn(1).setPreferredWidth(60);
        rightTable.setRowHeight(50);
        rightTable.getColumnModel().getColumn(1).setCellRenderer(rightAlignedRenderer);

        itemsModel = new OrderItemsTableModel2(labels, this.clientOrder, 3);
        itemsModel.setPanel(this);
        otherTable.setModel(itemsModel);
        otherTable.setCurrentOrder(this.clientOrder);
        otherTable.setEditable(OMSClient.isCoverageWarningShown());
        otherTable.getColumnModel().getColumn(0).setPreferredWidth(300);
        otherTable.getColumnModel().getColumn(1).setPreferredWidth(60);
        otherTable.getColumnModel().getColumn(1).setCellRenderer(rightAlignedRenderer);
        otherTable.setRowHeight(50);
        // Hidden when the order gives this model no rows; propertyChange and
        // refreshOrderedItemsPanel repeat the same test after later changes.
        otherScrollPane.setVisible(itemsModel.getRowCount() > 0);

        // set the client order and settings for the other product/services panel
        SaleItemsTableModel saleItemsModel = new SaleItemsTableModel(labels, clientOrder, allowEdit);
        otherProductsTable.setModel(saleItemsModel);
        ((DataGridTable) otherProductsTable).setCurrentOrder(this.clientOrder);
        ((DataGridTable) otherProductsTable).setEditable(OMSClient.isCoverageWarningShown());
        otherProductsTable.getColumnModel().getColumn(0).setPreferredWidth(240);
        otherProductsTable.getColumnModel().getColumn(1).setPreferredWidth(60);
        otherProductsTable.getColumnModel().getColumn(2).setPreferredWidth(60);
        otherProductsTable.getColumnModel().getColumn(3).setPreferredWidth(60);
        otherProductsTable.getColumnModel().getColumn(2).setCellRenderer(rightAlignedRenderer);
        otherProductsTable.getColumnModel().getColumn(3).setCellRenderer(rightAlignedRenderer);
        // Column 1 is edited through a spinner bounded to 1..999999, so zero or a negative value
        // can't be typed through this editor.
        SpinnerCellEditor cellEditor = new SpinnerCellEditor(1, 999999);
        otherProductsTable.getColumnModel().getColumn(1).setCellEditor(cellEditor);

        // load the client's public insurers into the product/service tree
        loadPublicInsurers();

        // Saved before the combo is set, so any trip action fired by setSelectedItem sees the
        // order's original trip as the previous one.
        this.tripId = this.clientOrder.getTripId();
        this.tripComboBox.setSelectedItem(this.settings.getTrip(this.clientOrder.getTripId()));
        // Writes back whatever the combo actually holds, so the order and the combo agree even if
        // the combo did not take the requested trip.
        this.clientOrder.setTripId(((Trip) tripComboBox.getSelectedItem()).getItemId());
        // Editable while the order is undelivered, or always when location changes are allowed.
        this.tripComboBox.setEnabled(this.clientOrder.getDeliveryDate() == null || allowLocationChange);

        this.productServiceTree.addPropertyChangeListener(this);
        // Both listeners are added only after setup, so the setTripId call above is not delivered
        // to propertyChange.
        this.clientOrder.addPropertyChangeListener(this);

        // Each table gets its own key listener; these call back into removeSelectedOtherProducts
        // or removeSelectedRows.
        otherProductsTable.addKeyListener(new ItemsDeleteKeyListener(this));
        leftTable.addKeyListener(new ItemsLeftTableDeleteKeyListener(this));
        rightTable.addKeyListener(new ItemsRightTableDeleteKeyListener(this));
        otherTable.addKeyListener(new ItemsOtherTableDeleteKeyListener(this));
        // outside hearing clinics, hide the left and right side tables
        if(!OMSClient.isHearingClinic()) {
            // Only otherTable stays visible in the ordered-items box, and its titled border is
            // dropped so it does not show a second box inside that panel's own border.
            this.rightScrollPane.setVisible(false);
            this.leftScrollPane.setVisible(false);
            otherScrollPane.setBorder(BorderFactory.createEmptyBorder());
        }
    }

    /**
     * Collects, without duplicates, the public-insurer entries for the client's active policies
     * whose insurer type is 1, looking each up by InsurerID in the global map, and hands the set
     * to the tree; inactive policies and other types are skipped.
     */
    protected void loadPublicInsurers() {
        Map publicInsurers = OMSClient.getGlobalSettings().getPublicInsurers();
        
        Set insurers = new HashSet();
        for (Iterator iter = this.client.getInsurancePolicies().iterator(); iter.hasNext();) {
            InsurancePolicy policy = (InsurancePolicy) iter.next();
            if (policy.isActive() && policy.getInsurerID().getInsurerType() == 1) {
                insurers.add(publicInsurers.get(policy.getInsurerID()));
            }
        }
        this.productServiceTree.loadInsurers(insurers);
    }
    
    /**
     * Removes the selected rows of the other products/services table; unlike removeSelectedRows it
     * sends no ITEM_REMOVED_PROPERTY_CHANGE.
     */
    final void removeSelectedOtherProducts() {
        // Indices are read before clearSelection, which would empty them.
        int[] rows = this.otherProductsTable.getSelectedRows();
		this.otherProductsTable.clearSelection();
		// An out-of-range cell makes JTable stop any edit in progress before refusing, so a
		// pending edit is committed before rows shift under it.
		this.otherProductsTable.editCellAt(-1, -1);
		SaleItemsTableModel model = (SaleItemsTableModel) this.otherProductsTable.getModel();
		model.removeRows(rows);
    }

    /**
     * Removes the selected rows of the given ordered-items table and notifies listeners.
     */
    void removeSelectedRows(final JTable table) {
        // Same steps as removeSelectedOtherProducts: capture indices, clear selection, end
        // editing, then remove.
        int[] rows = table.getSelectedRows();
		table.clearSelection();
		table.editCellAt(-1, -1);
		OrderItemsTableModel2 model = (OrderItemsTableModel2) table.getModel();
		model.removeItems(rows);
		// Old value is null, so PropertyChangeSupport always delivers this event.
		fireChange(ITEM_REMOVED_PROPERTY_CHANGE);
    }

    /**
     * Receives events from both the product/service tree and the client order; which one is told
     * apart by the event source.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // apply the client order specification, if one is configured
        if (OMSClient.getBeanOrNull("clientOrderSpecification") != null) {
            try {
                ClientOrderSpecification spec = (ClientOrderSpecification) OMSClient.getBeanOrNull("clientOrderSpecification");
                spec.applySpecification(this.clientOrder, this.settings, this.productServiceTree.getSelectedInsurerId());
            } catch (Exception e) {
                // A failing specification is only logged; the event is still handled below.
                OMSClient.logErrorWithCause("Unable to apply client order specification", e);
            }
        }

        // Tree events carry the chosen SaleableSale as the new value; a null value adds nothing.
        if (event.getSource() == this.productServiceTree) {
            // event was fired from product/service selector tree
            SaleableSale ss = (SaleableSale) event.getNewValue();
            if (ss != null) {
                // Type 10 is handled as a Bundle, cast and split into one sale per bundle item;
                // any other type is added as it is.
                if (ss.getSaleable().getSaleableType() == 10) {
                    // expand and add bundle contents
                    for (Iterator iter = ((Bundle) ss.getSaleable()).getItems().iterator(); iter.hasNext();) {
                        BundleItem item = (BundleItem) iter.next();
                        try {
                            // Each item gets its own quantity, the tree's insurer and the order's
                            // current trip; a bundle of three items leads to three
                            // addOtherProductService calls, each notifying the order's observers.
                            Object[] args = {item.getSaleable(this.settings), item.getQuantity(), this.productServiceTree.getSelectedInsurerId(), this.clientOrder.getTripId()};
                            Class[] argTypes = {Saleable.class, long.class, InsurerID.class, Long.class};
                            // The concrete SaleableSale class comes from the
                            // SALEABLE_SALE_OBJECT_CLASS label, and ConstructorUtils looks up its
                            // constructor taking (Saleable, long, InsurerID, Long).
                            addOtherProductService((SaleableSale) ConstructorUtils.invokeConstructor(Class.forName(labels.getString("SALEABLE_SALE_OBJECT_CLASS")), args, argTypes));
                        } catch (Exception e) {
                            // A failed item is logged and skipped; the loop goes on with the rest
                            // of the bundle.
                            OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of SaleableSale object", e);
                        }
                    }
                } else {
                    addOtherProductService(ss);
                }
            }
        } else {
            // event was fired from the client order
            this.otherScrollPane.setVisible(this.itemsModel.getRowCount() > 0);
        }

        // Runs for both sources so the combo follows the order's trip, including any trip the
        // specification may have set.
        this.tripComboBox.setSelectedItem(this.settings.getTrip(this.clientOrder.getTripId()));
    }

    //  Add new "other product/service" SaleableSale instance to client order (and notify observers)

    public void addOtherProductService(SaleableSale sale) {
        // Appends to the order's own collection, then notifies observers of the order, which
        // include this panel.
        this.clientOrder.getOtherProductsServices().add(sale);
        this.clientOrder.notifyObservers();
    }

    /**
     * Redraws the ordered items from the client order, which the cost allocation tab may have
     * changed, and shows the items table only when it has rows.
     */
    public void refreshOrderedItemsPanel() {
        // The model reads the order directly, so a data-changed event is enough to redraw it.
        this.itemsModel.fireTableDataChanged();
        this.otherScrollPane.setVisible(this.itemsModel.getRowCount() > 0);
    }

    /**
     * The panel only holds these buttons; what Next, Back and Cancel do is up to the listeners a
     * caller attaches.
     */
    public void addNextListener(ActionListener listener) {
        this.nextButton.addActionListener(listener);
    }

    public void addBackListener(ActionListener listener) {
        this.backButton.addActionListener(listener);
    }

    public void addCancelListener(ActionListener listener) {
        this.cancelButton.addActionListener(listener);
    }

    /**
     * Returns the tree's insurer combo; openSellStockItemsDialog reads its selection as an
     * InsurerID.
     */
    public JComboBox getInsurerComboBox() {
        return this.productServiceTree.getInsurerComboBox();
    }

    /**
     * Creates the support lazily because the superclass constructor can call this before this
     * class's fields are set; listeners registered here get the events sent through fireChange.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.changeSupport == null) {
            this.changeSupport = new PropertyChangeSupport(this);
        }
        this.changeSupport.addPropertyChangeListener(listener);
    }
    
    /**
     * Creates the support on first use too, so firing works even if nobody has registered yet.
     */
    public void fireChange(String aProperty) {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.firePropertyChange(aProperty, null, this);
    }

    /**
     * Creates every widget and places it with GridBagLayout; the tables get four-by-four
     * placeholder models, all replaced by the constructor.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        clientPanel = new JPanel();
        clientNameLabel = new JLabel();
        clientNameValue = new JLabel();
        locationLabel = new JLabel();
        // The combo is built from the current user and the global settings; its action listener is
        // added further down.
        tripComboBox = new TripComboBox(this.context.getCurrentUser(), OMSClient.getGlobalSettings(), false);// tripComboBox
        buttonPanel = new ResultPanel();
        backButton = new JButton();
        selectStockItemsButton = new JButton();
        nextButton = new JButton();
        cancelButton = new JButton();
        // The tree comes from an OMSClient factory for this client and order, so it is built after
        // both fields are set.
        productServiceTree = OMSClient.createProductServiceTreePanel(this.client, this.clientOrder);
        tablesPanel = new JPanel();
        orderedItemsPanel = new JPanel();
        rightScrollPane = new JScrollPane();
        rightTable = new RemovableRowTable();
        leftScrollPane = new JScrollPane();
        leftTable = new RemovableRowTable();
        otherScrollPane = new JScrollPane();
        otherTable = new RemovableRowTable();
        otherProductsPanel = new JPanel();
        otherProductsScrollPane = new JScrollPane();
        otherProductsTable = new RemovableRowTable();

        // ======== this panel ========
        setPreferredSize(new Dimension(850, 600));
        setLayout(new GridBagLayout());

        // ======== mainPanel ========
        {
            mainPanel.setLayout(new GridBagLayout());

            // ======== clientPanel ========
            {
                clientPanel.setLayout(new GridBagLayout());

                // ---- clientNameLabel ----
                clientNameLabel.setText(labels.getString("CLIENT_NAME_LABEL"));
                GridBagConstraints gbc_clientNameLabel = new GridBagConstraints();
                // Grid position, not the order of add calls, decides placement: location label at
                // x 0, trip combo at x 1, client name label at x 2 and name value at x 3.
                gbc_clientNameLabel.gridx = 2;
                gbc_clientNameLabel.gridy = 0;
                gbc_clientNameLabel.insets = new Insets(0, 0, 0, 10);
                clientPanel.add(clientNameLabel, gbc_clientNameLabel);

                // ---- clientNameValue ----
                clientNameValue.setFont(new Font("Dialog", Font.PLAIN, 12));
                // Shown as "surname, given name".
                clientNameValue.setText(this.client.getSurname() + ", " + this.client.getGivenName());
                GridBagConstraints gbc_clientNameValue = new GridBagConstraints();
                gbc_clientNameValue.gridx = 3;
                gbc_clientNameValue.gridy = 0;
                clientPanel.add(clientNameValue, gbc_clientNameValue);

                // ---- locationLabel ----
                locationLabel.setText(labels.getString("LOCATION_LABEL"));
                GridBagConstraints gbc_locationLabel = new GridBagConstraints();
                gbc_locationLabel.gridx = 0;
                gbc_locationLabel.gridy = 0;
                gbc_locationLabel.insets = new Insets(0, 0, 0, 10);
                clientPanel.add(locationLabel, gbc_locationLabel);

                //tripComboBox
                tripComboBox.setFocusable(false);
                tripComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
                // Null sizes make the combo fall back to the sizes its UI computes.
                tripComboBox.setMinimumSize(null);
                tripComboBox.setPreferredSize(null);
                // Added before the constructor sets the selection, so that first setSelectedItem
                // can already reach the listener.
                tripComboBox.addActionListener(new ItemsTripListener(this));

                GridBagConstraints gbc_tripComboBox = new GridBagConstraints();
                gbc_tripComboBox.gridx = 1;
                gbc_tripComboBox.gridy = 0;
                gbc_tripComboBox.fill = GridBagConstraints.HORIZONTAL;
                gbc_tripComboBox.anchor = GridBagConstraints.WEST;
                gbc_tripComboBox.insets = new Insets(0, 0, 0, 20);
                clientPanel.add(tripComboBox, gbc_tripComboBox);
            }
            GridBagConstraints gbc_clientPanel = new GridBagConstraints();
            gbc_clientPanel.gridx = 0;
            gbc_clientPanel.gridy = 0;
            // The client row spans both columns over the tables on the left and the tree on the
            // right.
            gbc_clientPanel.gridwidth = 2;
            gbc_clientPanel.fill = GridBagConstraints.BOTH;
            gbc_clientPanel.weightx = 1.0;
            gbc_clientPanel.insets = new Insets(10, 5, 10, 10);
            mainPanel.add(clientPanel, gbc_clientPanel);

            // ======== buttonPanel ========
            backButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_BACK_ICON"))));
            backButton.setText(labels.getString("BACK_BUTTON"));
            buttonPanel.add(backButton);

            // selectStockItemsButton
            selectStockItemsButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
            selectStockItemsButton.setText(labels.getString("SELECT_STOCK_ITEMS_BUTTON"));
            selectStockItemsButton.addActionListener(new ItemsSelectStockItemsListener(this));

            // Buttons are laid out by the ResultPanel in the order added: back, select stock
            // items, next, cancel.
            buttonPanel.add(selectStockItemsButton);
            
            nextButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_FORWARD_ICON"))));
            nextButton.setText(labels.getString("NEXT_BUTTON"));
            nextButton.setHorizontalTextPosition(SwingConstants.LEADING);
            buttonPanel.add(nextButton);

            cancelButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CANCEL_ICON"))));
            cancelButton.setText(labels.getString("CANCEL_BUTTON"));
            buttonPanel.add(cancelButton);

            GridBagConstraints gbc_buttonPanel = new GridBagConstraints();
            gbc_buttonPanel.gridx = 0;
            // The button row sits at row 3, under the tables and the tree, which both cover rows 1
            // and 2.
            gbc_buttonPanel.gridy = 3;
            gbc_buttonPanel.gridwidth = 2;
            gbc_buttonPanel.fill = GridBagConstraints.BOTH;
            gbc_buttonPanel.anchor = GridBagConstraints.NORTHWEST;
            gbc_buttonPanel.weightx = 1.0;
            mainPanel.add(buttonPanel, gbc_buttonPanel);

            // ======== productServiceTree ========
            this.productServiceTree.setMaximumSize(null);
            GridBagConstraints gbc_productServiceTree = new GridBagConstraints();
            gbc_productServiceTree.gridx = 1;
            gbc_productServiceTree.gridy = 1;
            gbc_productServiceTree.gridheight = 2;
            gbc_productServiceTree.fill = GridBagConstraints.BOTH;
            gbc_productServiceTree.anchor = GridBagConstraints.NORTH;
            // The tree gets 0.2 of the spare width, against 0.8 for tablesPanel.
            gbc_productServiceTree.weightx = 0.2;
            gbc_productServiceTree.insets = new Insets(0, 5, 0, 5);
            mainPanel.add(productServiceTree, gbc_productServiceTree);

            // ======== tablesPanel ========
            {
                tablesPanel.setLayout(new GridBagLayout());

                // ======== orderedItemsPanel ========
                {
                    orderedItemsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("ORDERED_ITEMS_PANEL_TITLE")));
                    orderedItemsPanel.setLayout(new GridBagLayout());

                    // ======== rightScrollPane ========
                    {
                        rightScrollPane.setBorder(BorderFactory.createTitledBorder(null, labels.getString("RIGHT_LABEL"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));

                        // ---- rightTable ----
                        rightTable.setModel(new DefaultTableModel(
                            new Object[][] {
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                            },
                            new String[] {
                                "Title 1", "Title 2", "Title 3", "Title 4"
                            }
                        ));
                        rightTable.setMaximumSize(null);
                        rightTable.setPreferredSize(null);
                        rightScrollPane.setViewportView(rightTable);
                    }
                    GridBagConstraints gbc_rightScrollPane = new GridBagConstraints();
                    // Right table at column 1 and left table at column 0 of row 0, sharing space
                    // equally; otherTable spans both columns in row 1.
                    gbc_rightScrollPane.gridx = 1;
                    gbc_rightScrollPane.gridy = 0;
                    gbc_rightScrollPane.fill = GridBagConstraints.BOTH;
                    gbc_rightScrollPane.anchor = GridBagConstraints.NORTHWEST;
                    gbc_rightScrollPane.weightx = 0.5;
                    gbc_rightScrollPane.weighty = 0.5;
                    gbc_rightScrollPane.insets = new Insets(5, 5, 5, 5);
                    orderedItemsPanel.add(rightScrollPane, gbc_rightScrollPane);

                    // ======== leftScrollPane ========
                    {
                        leftScrollPane.setBorder(BorderFactory.createTitledBorder(null, labels.getString("LEFT_LABEL"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));

                        // ---- leftTable ----
                        leftTable.setModel(new DefaultTableModel(
                            new Object[][] {
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                            },
                            new String[] {
                                "Title 1", "Title 2", "Title 3", "Title 4"
                            }
                        ));
                        leftTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
                        leftTable.setMaximumSize(null);
                        leftScrollPane.setViewportView(leftTable);
                    }
                    GridBagConstraints gbc_leftScrollPane = new GridBagConstraints();
                    gbc_leftScrollPane.gridx = 0;
                    gbc_leftScrollPane.gridy = 0;
                    gbc_leftScrollPane.fill = GridBagConstraints.BOTH;
                    gbc_leftScrollPane.anchor = GridBagConstraints.NORTHWEST;
                    gbc_leftScrollPane.weightx = 0.5;
                    gbc_leftScrollPane.weighty = 0.5;
                    gbc_leftScrollPane.insets = new Insets(5, 5, 5, 5);
                    orderedItemsPanel.add(leftScrollPane, gbc_leftScrollPane);

                    // ======== otherScrollPane ========
                    {
                        otherScrollPane.setBorder(BorderFactory.createTitledBorder(null, labels.getString("OTHER_LABEL"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 12)));

                        // ---- otherTable ----
                        otherTable.setModel(new DefaultTableModel(
                            new Object[][] {
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                            },
                            new String[] {
                                "Title 1", "Title 2", "Title 3", "Title 4"
                            }
                        ));
                        otherScrollPane.setViewportView(otherTable);
                    }
                    GridBagConstraints gbc_otherScrollPane = new GridBagConstraints();
                    gbc_otherScrollPane.gridx = 0;
                    gbc_otherScrollPane.gridy = 1;
                    gbc_otherScrollPane.gridwidth = 2;
                    gbc_otherScrollPane.fill = GridBagConstraints.BOTH;
                    gbc_otherScrollPane.anchor = GridBagConstraints.WEST;
                    gbc_otherScrollPane.weightx = 0.5;
                    gbc_otherScrollPane.weighty = 0.5;
                    gbc_otherScrollPane.insets = new Insets(0, 5, 5, 5);
                    orderedItemsPanel.add(otherScrollPane, gbc_otherScrollPane);
                    
                }
                GridBagConstraints gbc_orderedItemsPanel = new GridBagConstraints();
                gbc_orderedItemsPanel.gridx = 0;
                // Row 0 of tablesPanel is left empty; the ordered items sit in row 1 and the other
                // products in row 2, with equal vertical weight.
                gbc_orderedItemsPanel.gridy = 1;
                gbc_orderedItemsPanel.fill = GridBagConstraints.BOTH;
                gbc_orderedItemsPanel.weighty = 0.5;
                gbc_orderedItemsPanel.insets = new Insets(0, 5, 10, 5);
                tablesPanel.add(orderedItemsPanel, gbc_orderedItemsPanel);

                // ======== otherProductsPanel ========
                {
                    otherProductsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("OTHER_PRODUCTS_SERVICES_PANEL_TITLE")));
                    otherProductsPanel.setLayout(new BorderLayout());

                    // ======== otherProductsScrollPane ========
                    {
                        otherProductsScrollPane.setMinimumSize(null);

                        // ---- otherProductsTable ----
                        otherProductsTable.setModel(new DefaultTableModel(
                            new Object[][] {
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                            },
                            new String[] {
                                "Title 1", "Title 2", "Title 3", "Title 4"
                            }
                        ));
                        otherProductsTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
                        otherProductsTable.setMaximumSize(null);
                        otherProductsTable.setMinimumSize(null);
                        otherProductsTable.setPreferredSize(null);
                        otherProductsScrollPane.setViewportView(otherProductsTable);
                    }
                    otherProductsPanel.add(otherProductsScrollPane, BorderLayout.CENTER);
                }
                GridBagConstraints gbc_otherProductsPanel = new GridBagConstraints();
                gbc_otherProductsPanel.gridx = 0;
                gbc_otherProductsPanel.gridy = 2;
                gbc_otherProductsPanel.fill = GridBagConstraints.BOTH;
                gbc_otherProductsPanel.weightx = 1.0;
                gbc_otherProductsPanel.weighty = 0.5;
                gbc_otherProductsPanel.insets = new Insets(0, 5, 0, 5);
                tablesPanel.add(otherProductsPanel, gbc_otherProductsPanel);
            }
            GridBagConstraints gbc_tablesPanel = new GridBagConstraints();
            gbc_tablesPanel.gridx = 0;
            gbc_tablesPanel.gridy = 1;
            gbc_tablesPanel.gridheight = 2;
            gbc_tablesPanel.fill = GridBagConstraints.BOTH;
            gbc_tablesPanel.weightx = 0.8;
            gbc_tablesPanel.weighty = 1.0;
            mainPanel.add(tablesPanel, gbc_tablesPanel);
        }
        GridBagConstraints gbc_mainPanel = new GridBagConstraints();
        gbc_mainPanel.fill = GridBagConstraints.BOTH;
        gbc_mainPanel.weightx = 1.0;
        gbc_mainPanel.weighty = 1.0;
        gbc_mainPanel.insets = new Insets(10, 10, 10, 10);
        add(mainPanel, gbc_mainPanel);
    }

    /**
     * Opens the stock items dialog with the tree's current insurer, then shows the ordered-items
     * box if the order now has aid orders.
     */
    void openSellStockItemsDialog(ActionEvent e) {
        SellStockItemsDialog insuranceDialog = new SellStockItemsDialog(
                GUIUtil.getOMSParentFrame(),
                true,
                this.context,
                this.labels,
                this.clientOrder,
                (InsurerID)getInsurerComboBox().getSelectedItem(),
                this.client,
                null,
                false,
                null,
                null,
                null);

        insuranceDialog.addWindowListenerToBringDialogToFront();
        // If the dialog is modal this blocks, so the check below sees what the dialog left in the
        // order.
        insuranceDialog.setVisible(true);
        // Asks the order again instead of using aidOrders, so aid orders added by the dialog are
        // seen.
        if ((this.clientOrder).getAidOrders() != null) {
            this.orderedItemsPanel.setVisible(true);
            this.clientOrder.notifyObservers();
        }
    }

    /**
     * Called on trip combo actions: stores the chosen trip on the order, refreshes the tree and
     * moves line item prices to the new trip, warning when any changed.
     */
    void updateTripPricing(ActionEvent e) {
        if (this.tripComboBox.getSelectedItem() != null) {
            this.clientOrder.setTripId(((Trip)this.tripComboBox.getSelectedItem()).getItemId());
        } else {
            // With nothing selected the combo falls back to the client's trip, not the order's,
            // and that trip is written to the order.
            this.tripComboBox.setSelectedItem(this.settings.getTrip(this.client.getTripId()));
            this.clientOrder.setTripId(((Trip)this.tripComboBox.getSelectedItem()).getItemId());
        }
        // The tree refreshes before repricing, so its tables already reflect the new trip.
        this.productServiceTree.refreshTables();
        // Gets the trip held before this change; a true result raises the pricing warning dialog.
        if (this.clientOrder.updateTripSpecificPrice(false, this.tripId, this.settings)) {
            GUIUtil.showOMSMessageDialog(
                GUIUtil.getOMSParentFrame(),
                this.labels.getString("UPDATE_LINE_ITEM_PRICING_MESSAGE"),
                this.labels.getString("UPDATE_LINE_ITEM_PRICING_DIALOG_TITLE"),
                JOptionPane.WARNING_MESSAGE);
        }
        // The current trip becomes the previous one for the next call; for example a change from
        // trip A to B prices against A, then leaves B here.
        this.tripId = this.clientOrder.getTripId();
    }
    
    /**
     * Swaps the client and rebuilds the tree's insurer list from the new client's policies.
     */
    public void setClient(Client client) {
        this.client = client;
        this.loadPublicInsurers();
    }

}
