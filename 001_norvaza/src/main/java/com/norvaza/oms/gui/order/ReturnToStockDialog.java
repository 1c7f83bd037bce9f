/*
 * Lets the user pick the trip that a list of stock aids returns to, then hands the aids to the
 * controller. The constructor builds the layout, fills the trip box from the global settings and
 * preselects the first aid's trip. Each pick in the box writes its trip id into every aid, and OK
 * passes the updated aids to processStockAids before closing. Closing by OK or by the window's
 * close box runs closeDialog, which re-enables and refocuses the parent.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog that prompts the user to choose the return location for stock
 * aids.
 *
 */
public class ReturnToStockDialog extends OMSDialog {

    protected MainWindowActions controller;
    protected ResultPanel stockAidSelector;
    protected List<StockAid> stockAids;
    protected Client client;
    private JButton okButton;
    /**
     * Static, so one box is shared by all instances, and getSelectedTrip reads the box of
     * whichever dialog was built last.
     */
    private static JComboBox tripComboBox;
    private JLabel locationLabel;
    private JPanel buttonPanel;
    private JPanel locationPanel;

    /**
     * Instantiates a new return to stock dialog.
     *
     */
    public ReturnToStockDialog(Frame parent, boolean modal, MainWindowActions controller, ResultPanel stockAidSelector, List<StockAid> stockAids) {
        super(parent, modal);

        this.controller = controller;
        this.stockAidSelector = stockAidSelector;
        this.stockAids = stockAids;
        // The components are built before populateTrips, which needs tripComboBox and its action
        // listener already in place.
        initComponents();
        populateTrips();
        new ReturnDialogTextListener(this);
        // Pressing Enter in the dialog presses OK.
        this.getRootPane().setDefaultButton(okButton);
    }

    /**
     * Inits the components.
     */
    private void initComponents() {

        buttonPanel = new JPanel();
        okButton = new JButton();
        locationPanel = new JPanel();
        tripComboBox = new JComboBox();
        locationLabel = new JLabel();

        setTitle(guiLabels.getString("RETURN_TO_STOCK_DIALOG_TITLE"));
        setModal(true);
        setResizable(false);
        // The adapter sends the window's close box to closeDialog, so closing that way skips
        // processStockAids.
        addWindowListener(new ReturnDialogWindowAdapter(this));

        getContentPane().setLayout(new GridBagLayout());

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        okButton.setText(guiLabels.getString("OK_BUTTON"));
        okButton.addActionListener(new ReturnDialogOkListener(this));
        buttonPanel.add(okButton);


        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        getContentPane().add(buttonPanel, gridBagConstraints);

        locationPanel.setLayout(new GridBagLayout());

        tripComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        tripComboBox.setPreferredSize(new Dimension(150, 24));
        tripComboBox.addActionListener(new ReturnDialogTripListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        locationPanel.add(tripComboBox, gridBagConstraints);

        locationLabel.setText(guiLabels.getString("LOCATION_LABEL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 10, 10);
        locationPanel.add(locationLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        getContentPane().add(locationPanel, gridBagConstraints);

        pack();
    }

    /**
     * Populate trips.
     */
    private void populateTrips() {

        List tripList = new ArrayList();
        tripList.addAll(OMSClient.getGlobalSettings().getTrips());
        // Sorting uses the trips' natural ordering, so every element must be Comparable, or
        // Collections.sort throws ClassCastException.
        Collections.sort(tripList);
        DefaultComboBoxModel tripModel = new DefaultComboBoxModel(tripList.toArray());
        tripComboBox.setModel(tripModel);
        // stockAids must hold at least one aid, because the first aid's trip id picks the initial
        // trip. JComboBox.setSelectedItem fires an action event, so onTripSelected runs here and
        // sets every aid to the selected trip.
        tripComboBox.setSelectedItem(OMSClient.getGlobalSettings().getTrip(stockAids.get(0).getTripId()));
    }

    /**
     * Enable ok button.
     */
    public void enableOkButton() {
        okButton.setEnabled(true);
    }

    /**
     * Gets the selected trip.
     * @return the selected trip
     */
    public static Object getSelectedTrip() {
        return tripComboBox.getSelectedItem();
    }

    /**
     * ok pressed.
     */
    void onOkClicked(ActionEvent evt) {
        // Passes the aids with the trip ids set by onTripSelected. The dialog closes only after
        // processStockAids returns, and the null event is harmless because closeDialog does not
        // read it.
        controller.processStockAids(stockAids, 5, null, stockAidSelector);
        closeDialog(null);
    }

    /**
     * close the dialog.
     * @param evt an optional evt
     */
    void closeDialog(WindowEvent evt) {
        // The parent is enabled before requestFocus, because a disabled component cannot take
        // focus once the dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    final void onTripSelected(ActionEvent evt) {
       
        for (StockAid stockAid : stockAids) {
            // Every aid gets the same trip. The cast relies on populateTrips filling the box with
            // the trips from the global settings.
            stockAid.setTripId(((Trip) tripComboBox.getSelectedItem()).getItemId());
        }
    }
}
