/*
 * Creates or edits one trip-specific price for a saleable item. The constructor builds the form,
 * loads the tax codes and copies any existing record into the fields. It then computes the save
 * button state and only after that attaches the price field listener. Changes to the price text,
 * the trip or the tax code all go through updateSaveButton. Saving builds a new
 * SaleableTripPricing from the form and sends it to the service with this dialog as the callback.
 * Success closes the dialog and forwards the result; an error re-enables save so the user can
 * retry.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.SaleableTripPricing;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog box used to edit/save a single trip pricing record.
 */
public class TripPricingEditDialog extends OMSDialog implements ResultCallback {
    /**
     * Receives the service's result after a successful save. handleSuccess only notifies it once
     * this dialog has closed.
     */
    protected ResultCallback callback;
    /**
     * Provides the current user for the trip combo and performs the add or update call. The
     * constructor assigns it before initComponents, which reads it.
     */
    protected MainWindowActions tripPricingService;
    protected Saleable saleable;
    /**
     * The record being edited, or null for a new entry. populateFields and updateSaveButton both
     * branch on this null test.
     */
    protected SaleableTripPricing pricing;
    /**
     * Fixed at construction from pricing != null. It picks updateSaleableTripPricing or
     * addTripPricing in onSaveClicked, and picks the button label.
     */
    protected boolean editing;
    protected List<Long> tripIds;
    private FilteredTextField priceField;
    private JLabel priceLabel;
    private JLabel taxCodeLabel;
    private JButton saveButton;
    private JButton cancelButton;
    private JComboBox taxCodeComboBox;
    private JLabel descriptionLabel;
    private JLabel itemDescriptionLabel;
    private JLabel tripLabel;
    private JPanel buttonPanel;
    private TripComboBox tripComboBox;
    private ResultPanel contentPanel;

    /**
     * Initialize the dialog box.
     * @param parent the parent frame
     * @param modal dialog box is modal
     * @param tripPricingService the data service used to save/edit pricing entries
     * @param callback the result callback
     * @param saleable the saleable item that we are editing trip-specific prices for
     * @param pricing the pricing record we are editing, or null if this is a new entry
     * @param tripIds a list of trip ids
     */
    public TripPricingEditDialog(Frame parent, boolean modal, MainWindowActions tripPricingService, ResultCallback callback, 
            Saleable saleable, SaleableTripPricing pricing, List<Long> tripIds) {
        super(parent, modal);
        this.tripPricingService = tripPricingService;
        this.callback = callback;
        this.pricing = pricing;
        this.saleable = saleable;
        this.tripIds = tripIds;
        // initComponents must come first, because every later step uses the components it creates.
        initComponents();
        itemDescriptionLabel.setText(this.saleable.getDescription());
        editing = pricing != null;
        // Replaces the UPDATE_BUTTON text set in initComponents, so a new entry is labelled with
        // SAVE_BUTTON instead.
        saveButton.setText(guiLabels.getString(editing ? "UPDATE_BUTTON" : "SAVE_BUTTON"));
        // Tax codes must be loaded before populateFields. Its setSelectedIndex(0) needs at least
        // one combo entry, and JComboBox throws IllegalArgumentException for an index past the
        // end.
        loadTaxCodes();
        populateFields(pricing);
        // The initial state is computed explicitly because the price listener is attached only on
        // the next lines. Text written by populateFields therefore triggers no update of its own.
        updateSaveButton();
        PriceFieldListener listener = new PriceFieldListener(this);
        priceField.getDocument().addDocumentListener(listener);
    }

    /**
     * Populate the form using the given pricing record.
     * @param pricing The pricing record to use for initial values.
     */
    private void populateFields(SaleableTripPricing pricing) {
        // Tests the pricing field, which holds the same object the constructor received as the
        // parameter.
        if (TripPricingEditDialog.this.pricing != null) {
            // The trip is found by the record's trip id and then locked, so an edit always stays
            // on the record's own trip.
            tripComboBox.setSelectedItem(gs.getTrip(TripPricingEditDialog.this.pricing.getTripId()));
            tripComboBox.setEnabled(false); // cannot change a trip record that's being edited
            // A record without a client tax code falls back to the first combo entry, the same
            // default that a new entry gets.
            if (TripPricingEditDialog.this.pricing.getClientTaxCode() != null) {
                taxCodeComboBox.setSelectedItem(gs.getTaxCode(TripPricingEditDialog.this.pricing.getClientTaxCode()));
            } else {
                taxCodeComboBox.setSelectedIndex(0); // default to first one in list
            }
            // A null client price leaves the price field empty, and updateSaveButton then keeps
            // save disabled.
            if (TripPricingEditDialog.this.pricing.getClientPrice() != null) {
                priceField.setText(OMSUtil.getStringDecimalFormat(TripPricingEditDialog.this.pricing.getClientPrice()));
            }
        } else {
            taxCodeComboBox.setSelectedIndex(0); // default to first one in list
        }
    }

    /**
     * Loads all available tax codes and populates the tax code combobox accordingly.
     */
    protected void loadTaxCodes() {
        // Must populate all the tax codes for clients
        Set<TaxCode> allTaxCodes = gs.getTaxCodes();
        // A new model replaces any earlier contents. Entries appear in the set's iteration order,
        // so index 0 in populateFields means whichever code that order yields first.
        DefaultComboBoxModel newModel = new DefaultComboBoxModel();
        for (TaxCode taxCode : allTaxCodes) {
            newModel.addElement(taxCode);
        }
        taxCodeComboBox.setModel(newModel);
    }

    /**
     * Update the save button enabled state based on the current form
     * field contents.
     */
    final void updateSaveButton() {
        // Starts disabled. Only a non-blank entry that matches the currency pattern can turn it
        // on.
        boolean enabled = false;
        // Blank text skips the pattern test, so the button stays disabled.
        if (OMSUtil.nullIfBlank(priceField.getText()) != null) {
            // String.matches requires the whole text to fit the CURRENCY_VALID_ENTRY pattern from
            // the label bundle. A partial match still leaves save disabled.
            enabled = priceField.getText().matches(guiLabels.getString("CURRENCY_VALID_ENTRY"));
        }
        // Need to break out to determine which trips already have entries
        if (pricing == null) {
            // If this is a new pricing record, ensure there's no pricing
            // entry for this item and the selected trip
            long selectedTripId = ((Trip)tripComboBox.getSelectedItem()).getItemId();
            // For a new entry, a price that already exists for the selected trip blocks saving.
            // For example, if trip 5 is selected and getTripSpecificPrice(5) is non-null, enabled
            // becomes false however valid the price is. Edits skip this check because the trip is
            // locked to the record's own trip.
            enabled = enabled && (saleable.getTripSpecificPrice(selectedTripId) == null);
        }
        saveButton.setEnabled(enabled);
    }
      
    private void initComponents() {
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        contentPanel = new ResultPanel();
        descriptionLabel = new JLabel();
        itemDescriptionLabel = new JLabel();
        taxCodeLabel = new JLabel();
        priceLabel = new JLabel();
        taxCodeComboBox = new JComboBox();
        tripLabel = new JLabel();
        // Built from the service's current user and the global settings. The service field must
        // already be set when initComponents runs.
        tripComboBox = new TripComboBox(tripPricingService.getCurrentUser(), OMSClient.getGlobalSettings(), false);
        priceField = new FilteredTextField(new TextInputFilter(10, guiLabels.getString("CURRENCY_VALID_CHARS")));

        setTitle(guiLabels.getString("EDIT_LOCATION_SPECIFIC_PRICING_DIALOG_TITLE"));
        // The dialog is made modal here as well.
        setModal(true);
        setResizable(false);
        // Closing from the title bar takes the same closeDialog path as the cancel button.
        addWindowListener(new WindowCloseListener(this));
        getContentPane().setLayout(new GridBagLayout());

        buttonPanel.setMaximumSize(null);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        // The icon resource name comes from the label bundle and is resolved relative to this
        // class.
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        // Stays disabled until the constructor's updateSaveButton call decides the real state.
        saveButton.setEnabled(false);
        saveButton.setHorizontalAlignment(SwingConstants.RIGHT);
        saveButton.setMargin(new Insets(2, 18, 2, 14));
        saveButton.addActionListener(new TripPricingSaveListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.setMaximumSize(null);
        cancelButton.setMinimumSize(null);
        cancelButton.setPreferredSize(null);
        cancelButton.addActionListener(new TripPricingCancelListener(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The button panel takes grid row 1 below the content panel in row 0, and stretches only
        // horizontally.
        getContentPane().add(buttonPanel, gridBagConstraints);

        descriptionLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        descriptionLabel.setText(guiLabels.getString("DESCRIPTION_LABEL")); 
        itemDescriptionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The constructor replaces this text with the saleable's description right after
        // initComponents returns.
        itemDescriptionLabel.setText("jLabel2");

        taxCodeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        taxCodeLabel.setText(guiLabels.getString("LIST_ITEM_CLIENT_TAX_CODE_LABEL"));

        priceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        priceLabel.setText(guiLabels.getString("LIST_ITEM_PRICE_LABEL"));

        taxCodeComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        taxCodeComboBox.setMinimumSize(new Dimension(31, 23));
        taxCodeComboBox.setPreferredSize(new Dimension(31, 23));
        // Any tax code selection reruns the save button validation.
        taxCodeComboBox.addActionListener(new TaxCodeChangeListener(this));

        tripLabel.setText(guiLabels.getString("LOCATION_SPECIFIC_PRICING_TRIP_LABEL"));

        tripComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        tripComboBox.setMinimumSize(new Dimension(63, 23));
        tripComboBox.setPreferredSize(null);
        // Changing the trip reruns validation, which matters for new entries because of the
        // existing-price check.
        tripComboBox.addActionListener(new TripChangeListener(this));

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // Horizontally, the description and trip labels sit beside the item description. Below
        // them, the trip combo, tax code combo and tax label share one column, with an 18-pixel
        // gap before the price column.
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(contentPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(GroupLayout.TRAILING, contentPanelLayout.createSequentialGroup()
                                        .add(contentPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                .add(descriptionLabel)
                                                .add(tripLabel))
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(itemDescriptionLabel, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE))
                                .add(contentPanelLayout.createSequentialGroup()
                                        .add(contentPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                                .add(GroupLayout.LEADING, tripComboBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(GroupLayout.LEADING, taxCodeComboBox, 0, 265, Short.MAX_VALUE)
                                                .add(GroupLayout.LEADING, taxCodeLabel))
                                        .add(18, 18, 18)
                                        .add(contentPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                .add(priceField, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                                                .add(priceLabel, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE))))
                        .addContainerGap()));
        // Vertically, the description row comes first, then the trip label and combo. After that
        // come the tax and price labels, then the tax combo and price field on a shared baseline.
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.LEADING)
                .add(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(contentPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(descriptionLabel)
                                .add(itemDescriptionLabel))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(tripLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tripComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(contentPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(taxCodeLabel)
                                .add(priceLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(contentPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(taxCodeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(priceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Weights of 1.0 give the content panel all extra space in both directions.
        getContentPane().add(contentPanel, gridBagConstraints);
        pack();
    }

    /**
     * Event handler to save the record info on the form.
     * @param event The action event.
     */
    void onSaveClicked(ActionEvent event) {
        // Disabled so the user cannot send a second save before the service answers through
        // handleSuccess or handleError.
        saveButton.setEnabled(false);
        // A fresh record is built from the form values, so the pricing object passed in is not
        // changed here.
        SaleableTripPricing pricingToSave = new SaleableTripPricing();
        pricingToSave.setItemId(saleable.getItemId());
        Trip trip = (Trip) tripComboBox.getSelectedItem();
        pricingToSave.setTripId(trip.getItemId());
        // Stores the selected TaxCode's code value, not the TaxCode object.
        pricingToSave.setClientTaxCode(((TaxCode) taxCodeComboBox.getSelectedItem()).getTaxCode());
        BigDecimal price = OMSUtil.getBigDecimal(priceField.getText());
        // The client price is set only when getBigDecimal returns a value. Otherwise it is left
        // unset on the new record.
        if (price != null) {
            pricingToSave.setClientPrice(price);
        }
        // Both calls pass this dialog as the callback, so the result comes back to handleSuccess
        // or handleError.
        if (editing) {
            tripPricingService.updateSaleableTripPricing(saleable, pricingToSave, this);
        } else {
            tripPricingService.addTripPricing(saleable, pricingToSave, this);
        }
    }

    /**
     * Handles the canceling of the edit (close the dialog box).
     * @param event the button event calling this method
     */
    final void onCancel(ActionEvent event) {
        closeDialog((WindowEvent) null);
    }

    void closeDialog(WindowEvent event) {
        // The parent frame is re-enabled and given focus before the dialog is hidden and disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }
    
    /**
     * Event handler for tax code change.
     * @param event The combobox change event.
     */
    final void onTaxCodeChanged(ActionEvent event) {
        // The tax code is not itself checked. The change only reruns the shared validation.
        updateSaveButton();
    }

    /**
     * Updates the creation dialog when the trip combo box changes
     * @param event
     *      Swing event triggered by the trip combo box changing
     */
    final void onTripChanged(ActionEvent event) {
        // Reruns validation for the newly selected trip.
        updateSaveButton();
    }

    @Override
    public void handleSuccess(Object result) {
        // The dialog closes first, and then the caller's callback receives the service result.
        closeDialog((WindowEvent) null);
        callback.handleSuccess(result);
    }

    @Override
    public void handleError() {
        // Re-enables save after a failed save so the user can correct the form and retry. The
        // dialog stays open.
        saveButton.setEnabled(true);
    }

}
