/*
 * Shows one client's repair order: the client name, a manufacturer combo, a bill-to trip combo, a
 * table of repair items and Next/Cancel buttons. The constructor builds the widgets first, then
 * fills both combos from global settings, then attaches key, selection and mouse listeners to the
 * table. Because buildLayout creates the combos and the table, the later steps depend on running
 * after it. In an editable panel, a click in the fifth column of the selected order opens an HTML
 * editor, and the saved text is written back into the table model.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.RepairOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlEditorDialog;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class RepairDetailsPanel
    extends ResultPanel
{
    private MainWindowActions owner;
    private Client client;
    ClientOrder clientOrder;
    private boolean editable;
    private boolean viewOnly;
    private GlobalSettings globalSettings;
    /**
     * Read by editVendorDocumentation but never assigned in this class, so it stays null until
     * another class in the package sets it.
     */
    RepairOrder selectedRepairOrder;
    private InsurerID insurerId;
    JComboBox manufacturerCombo;
    JComboBox billToCombo;
    private JPanel itemsPanel;
    private JScrollPane itemsScrollPane;
    JTable repairItemsTable;
    RepairOrderTableModel repairItemsModel;
    private JButton nextButton;
    private JButton cancelButton;
    
    public RepairDetailsPanel(MainWindowActions owner1, Client client1, ClientOrder clientOrder1, boolean editable, boolean viewOnly1, InsurerID insurerId1)
    {
        // flowy stacks the components vertically, and the middle row spec of fill and grow gives
        // the spare height to the items panel; the buttons are docked south outside this flow.
        super(new MigLayout("insets panel, fill, flowy", "", "[]unrel[fill, grow]unrel[]"));
        owner = owner1;
        client = client1;
        clientOrder = clientOrder1;
        this.editable = editable;
        viewOnly = viewOnly1;
        insurerId = insurerId1;
        // Must be set before the two populate calls, which read manufacturers and trips from it.
        globalSettings = OMSClient.getGlobalSettings();
        buildLayout();
        populateManufacturers();
        populateTrips();
        // Only one repair order can be selected at a
        // time, and selectedRepairOrder tracks it.
        repairItemsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // These listeners get this panel rather than the table, so they can reach its
        // package-visible fields such as selectedRepairOrder.
        repairItemsTable.addKeyListener(new RowDeleteKeyListener(this));
        repairItemsTable.getSelectionModel().addListSelectionListener(new SelectedOrderListener(this));
        repairItemsTable.addMouseListener(new VendorDocumentationMouseListener(this));
    }

    private void buildLayout()
    {
        JPanel topPanel = new JPanel(new MigLayout("center, insets 0"));
        JLabel clientNameLabel = new JLabel();
        clientNameLabel.setText(labels.getString("CLIENT_NAME_LABEL"));
        topPanel.add(clientNameLabel, "gapleft 10!, gaptop 20!, gapbottom 10!");
        JLabel clientNameTextField = new JLabel();
        clientNameTextField.setFont(GuiConstants.plainFont);
        clientNameTextField.setText(client.toString());
        topPanel.add(clientNameTextField);
        JLabel manufacturerLabel = new JLabel();
        manufacturerLabel.setText(labels.getString("MANUFACTURER_LABEL"));
        topPanel.add(manufacturerLabel, "gapleft 10!");
        manufacturerCombo = new JComboBox();
        manufacturerCombo.setFont(GuiConstants.plainFont);
        manufacturerCombo.setEnabled(editable);
        // The listener is attached before populateManufacturers runs, and
        // JComboBox.setSelectedItem fires an action event, so it is already notified during
        // construction; the bill-to listener below is notified the same way by populateTrips.
        manufacturerCombo.addActionListener(new ManufacturerChangeListener(this));
        topPanel.add(manufacturerCombo, "height 24!");
        JLabel billToLabel = new JLabel();
        billToLabel.setText(labels.getString("BILL_TO_LABEL"));
        topPanel.add(billToLabel, "gapleft 10!");
        billToCombo = new JComboBox();
        billToCombo.setFont(GuiConstants.plainFont);
        // Changing the bill-to trip needs both this panel's editable flag and the application-wide
        // setting; either one being false locks it.
        billToCombo.setEnabled(editable && OMSClient.isBillToChangeable());
        billToCombo.addActionListener(new BillingTripChangeListener(this));
        topPanel.add(billToCombo, "height 24!");
        add(topPanel, "growx");
        itemsPanel = new JPanel(new MigLayout("insets 5, fill"));
        itemsScrollPane = new JScrollPane();
        repairItemsModel = new RepairOrderTableModel(clientOrder, labels, editable, viewOnly, insurerId);
        repairItemsTable = new RemovableRowTable();
        repairItemsTable.setModel(repairItemsModel);
        itemsScrollPane.setViewportView(repairItemsTable);
        itemsPanel.add(itemsScrollPane, "grow");
        TitledBorder repairItemsPanelBorder = BorderFactory.createTitledBorder(labels.getString("REPAIR_ITEMS_PANEL_TITLE"));
        repairItemsPanelBorder.setTitleJustification(TitledBorder.LEFT);
        itemsPanel.setBorder(repairItemsPanelBorder);
        add(itemsPanel, "grow");
        JPanel buttonsPanel = new JPanel(new MigLayout("center, insets 0 0 15 0"));
        nextButton = new JButton();
        nextButton.setIcon(OMSClient.loadIcon("BUTTON_FORWARD_ICON"));
        nextButton.setText(labels.getString("NEXT_BUTTON"));
        buttonsPanel.add(nextButton);
        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(labels.getString("CANCEL_BUTTON"));
        buttonsPanel.add(cancelButton);
        add(buttonsPanel, "dock south");
    }

    private void populateManufacturers()
    {
        List manufacturers = new ArrayList();
        // Only the first aid order decides the manufacturer; an order with no aid orders makes
        // next() throw, and any other order type fails the cast.
        RepairOrder order = (RepairOrder)clientOrder.getAidOrders().iterator().next();
        Manufacturer saleManufacturer = globalSettings.getManufacturer(order.getManufacturerID().getId());
        // Inactive manufacturers are listed only when the order already uses them
        for(Object element : globalSettings.getManufacturers())
        {
            Manufacturer manufacturer = (Manufacturer)element;
            if(manufacturer.isActive() || manufacturer.getId() == saleManufacturer.getId())
                manufacturers.add(manufacturer);
        }

        // Sorts by the manufacturers' natural ordering, so Manufacturer has to be Comparable or
        // this throws.
        Collections.sort(manufacturers);
        manufacturerCombo.setModel(new DefaultComboBoxModel(manufacturers.toArray()));
        // JComboBox ignores setSelectedItem for an item missing from a non-editable list; the
        // exception in the loop above is what lets an inactive current manufacturer still be
        // selected.
        manufacturerCombo.setSelectedItem(saleManufacturer);
    }

    private void populateTrips()
    {
        List trips = new ArrayList();
        for(Object element : globalSettings.getTrips())
        {
            Trip trip = (Trip)element;
            if(trip.isActive())
                trips.add(trip);
        }

        Collections.sort(trips);
        billToCombo.setModel(new DefaultComboBoxModel(trips.toArray()));
        // The order's stored billing trip wins when it is set and still known to the settings;
        // otherwise the owner's current trip supplies the billing trip id.
        Long billingTripId = clientOrder.getBillingTripId();
        if(billingTripId != null && globalSettings.getTrip(billingTripId) != null)
            billToCombo.setSelectedItem(globalSettings.getTrip(billingTripId));
        else
        {
            Long tripId = Long.valueOf(owner.getTrip().getBillingTripId());
            billToCombo.setSelectedItem(globalSettings.getTrip(tripId));
        }
    }

    final void editVendorDocumentation(MouseEvent e)
    {
        Point p = e.getPoint();
        // All three checks must pass: an editable panel, an order already selected, and a click in
        // view column 4 (the fifth column); any other click does nothing.
        if(editable && selectedRepairOrder != null && repairItemsTable.columnAtPoint(p) == 4)
        {
            HtmlEditorDialog editor = new HtmlEditorDialog(GUIUtil.getOMSParentFrame(), true, labels.getString("ADDITIONAL_DOCUMENTATION_COLUMN_LABEL"), selectedRepairOrder.getVendorDocumentation(), false, true, null);
            editor.setVisible(true);
            // Cancelling leaves the model untouched; on save the HTML goes to the row and column
            // under the click, while the editor was seeded from selectedRepairOrder.
            if(editor.isSaved())
                repairItemsModel.setValueAt(editor.getHtml(), repairItemsTable.rowAtPoint(p), repairItemsTable.columnAtPoint(p));
        }
    }

    public void addNextListener(ActionListener listener)
    {
        // Listeners accumulate, so each call adds another handler rather than replacing the
        // previous one.
        nextButton.addActionListener(listener);
    }

    public void addCancelListener(ActionListener listener)
    {
        cancelButton.addActionListener(listener);
    }

    // Lets the table's mouse listener reach the private click handler
    static void handleMouseClick(RepairDetailsPanel panel, MouseEvent event)
    {
        // The click checks for editable, selection and column all live in editVendorDocumentation,
        // so callers can forward every click.
        panel.editVendorDocumentation(event);
    }
}
