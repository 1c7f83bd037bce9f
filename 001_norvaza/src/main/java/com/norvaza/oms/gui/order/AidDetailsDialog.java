/*
 * Edits the details of one client hearing aid in a modal Swing form and hands an edited copy on
 * for saving. The constructor builds the widgets, fills them from the ClientAid, and enables,
 * hides or relaxes fields according to the aid's numeric state and the clinic settings.
 * updateOkButton parses every date and the invoice amount, caches the results in instance fields,
 * and enables OK only when all its checks pass; okButtonActionPerformed later copies those cached
 * values into a clone of the aid. Depending on the state and on the kind of result handler, the
 * clone goes straight to the handler, goes to the controller for an update or a returned-aid save,
 * or becomes a StockAid. Controller results come back through handleSuccess and handleError.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.ServicePlan;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.product.BatterySize;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.AddAidPanel;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.oms.gui.common.TextInputFilter;

import hirondelle.date4j.DateTime;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

/**
 * The integer from clientAid.getState() drives most rules here. States 0, 18 and 21 make the
 * serial number, warranty date or purchase date optional in various combinations, and the ranges 6
 * to 11 and 12 to 17 decide which fields can be edited. When any of these codes changes, the
 * constructor, updateOkButton and okButtonActionPerformed must be kept consistent with each other.
 */
public class AidDetailsDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
    /**
     * Supplies the current user for the invoice privilege check, and receives the save calls made
     * from okButtonActionPerformed.
     */
    protected MainWindowActions aidController;
    /**
     * Receives the final result in handleSuccess. When it is an AddAidPanel, the invoice amount is
     * hidden and OK passes the aid straight to it without a controller call. In state 18 it must
     * also be a ResultCallback, because okButtonActionPerformed casts it to one.
     */
    protected ResultPanel resultHandler;
    protected ClientID clientId;
    /**
     * The aid as it was when the dialog opened. Edits go into a clone, so this object keeps the
     * starting values that later checks compare against, such as the original serial number and
     * whether an invoice amount existed.
     */
    protected ClientAid clientAid;
    /**
     * okButtonActionPerformed does nothing at all unless this is null.
     */
    protected AidStateTransition aidTransition;
    protected String dialogTitle;
    /**
     * These four dates are filled by updateOkButton from the text fields and read by
     * okButtonActionPerformed. The warranty and loss-and-damage dates are set to null when their
     * field is blank and that is allowed. When a parse throws, the field keeps whatever value it
     * held before.
     */
    protected DateTime warrantyExpiryDate;
    protected DateTime purchaseDate;
    protected DateTime lossAndDamageWarrantyDate;
    protected DateTime servicePlanExpiryDate;
    /**
     * Starts null, and the constructor copies the aid's amount into it when there is one.
     * updateOkButton then overwrites it with whatever the invoice field parses to, and that parsed
     * value is the one that gets saved.
     */
    protected BigDecimal mfrInvoiceAmount;
    
    public AidDetailsDialog(Frame parent, boolean modal, MainWindowActions aidController,
            ClientID clientId, ClientAid clientAid, AidStateTransition aidTransition, String dialogTitle, ResultPanel resultHandler)
    {
        super(parent, modal);

        this.aidController = aidController;
        this.clientId = clientId;
        this.clientAid = clientAid;
        this.aidTransition = aidTransition;
        this.dialogTitle = dialogTitle;
        this.resultHandler = resultHandler;
        this.mfrInvoiceAmount = null;
        // Every widget is created in initComponents, so it must run before any line below touches
        // a field.
        initComponents();

        // In states 0, 18 and 21, updateOkButton lets the warranty and purchase dates stay blank.
        // In states 0 and 21 it also lets the serial number stay blank. The " *" required markers
        // are therefore stripped from these labels in those states.
        if (this.clientAid.getState() == 0 || this.clientAid.getState() == 18 ||
                this.clientAid.getState() == 21 )
        {
            // Remove the required field asterisks
            this.serialNumberLabel.setText(this.serialNumberLabel.getText().replace(" *", ""));
            this.warrantyExpiryLabel.setText(this.warrantyExpiryLabel.getText().replace(" *", ""));
            this.warrantyExpiryFormatLabel.setText(this.warrantyExpiryFormatLabel.getText().replace(" *", ""));
            this.purchaseDateLabel.setText(this.purchaseDateLabel.getText().replace(" *", ""));
        }

        /**
         * Add the side radio buttons to a group so that only one can be selected.
         */
        
        sideGroup.add(leftSideRadio);
        // The ButtonGroup makes the three side radios mutually exclusive, and
        // okButtonActionPerformed reads whichever one is selected.
        sideGroup.add(rightSideRadio);
        sideGroup.add(otherSideRadio);

        // One listener instance is shared by every text field registered near the end of the
        // constructor.
        AidDetailsDocumentListener documentListener = new AidDetailsDocumentListener(this);

        /**
         * Populate model combo box
         */
        List<HearingAidModel> models = new ArrayList<HearingAidModel>(OMSClient.getGlobalSettings().getHearingAidModels());
        // The models are copied into a new list and sorted by HearingAidModel's natural order, so
        // the combo lists them in a stable order.
        Collections.sort(models);
        modelCombo.setModel(new DefaultComboBoxModel(models.toArray()));
        
        /**
         * Populate Battery Size Combo.
         */
        Set<BatterySize> batterySizeSet = OMSClient.getGlobalSettings().getBatterySizes(true);
        // The aid's current battery size is added to the set from getBatterySizes(true), so the
        // selection made further down can find it even when that size is not in the set. If the
        // size is already there, the set keeps a single entry.
        batterySizeSet.add(OMSClient.getGlobalSettings().getBatterySize(clientAid.getBatterySizeId()));

        List<BatterySize> batterySizes = new ArrayList<BatterySize>(batterySizeSet);
        Collections.sort(batterySizes);
        batterySizeCombo.setModel(new DefaultComboBoxModel(batterySizes.toArray()));
        
        /**
         * Populate Service Plan Combo.
         */
        List<ServicePlan> servicePlans = new ArrayList<ServicePlan>(gs.getServicePlans(true));
        // Service plans follow the same idea: the aid's current plan is appended only when the
        // list lacks it, so setSelectedItem below can select it.
        if (clientAid.getServicePlanId() != null)
        {
            if (!servicePlans.contains(gs.getServicePlan(clientAid.getServicePlanId())))
            {
                servicePlans.add(gs.getServicePlan(clientAid.getServicePlanId().longValue()));
            }
        }
        Collections.sort(servicePlans);
        DefaultComboBoxModel servicePlanModel = new DefaultComboBoxModel(servicePlans.toArray());
        // The None entry is inserted after sorting, so it stays at index 0. Every check in this
        // class treats index 0 as no plan and any index above 0 as a real ServicePlan.
        servicePlanModel.insertElementAt(guiLabels.getString("NONE_LABEL"), 0);
        servicePlanCombo.setModel(servicePlanModel);
        
        // A null value on the aid leaves the matching widget at its empty default.
        if (clientAid.getSerialNumber() != null)
        {
            serialNumberField.setText(clientAid.getSerialNumber());
        }
        if (clientAid.getWarrantyExpiryDate() != null)
        {
            // Each stored date is converted to a Date in the clinic time zone for its
            // CalendarButton. The masked text field then copies the button's formatted string, but
            // only when the button accepted the date, so text and calendar start out in agreement.
            warrantyExpiryField.setSelectedDate(OMSUtil.convertDateTimeToDate(clientAid.getWarrantyExpiryDate(), gs.getClinicTimeZone()));
            if (warrantyExpiryField.getSelectedDate() != null)
            {
                warrantyExpiryDateField.setText(warrantyExpiryField.getSelectedDateString());
            }
        }
        if (clientAid.getPurchaseDate() != null)
        {
            purchaseDateField.setSelectedDate(OMSUtil.convertDateTimeToDate(clientAid.getPurchaseDate(), gs.getClinicTimeZone()));
            if (purchaseDateField.getSelectedDate() != null)
            {
                purchaseDateDateField.setText(purchaseDateField.getSelectedDateString());
            }
        }
        if (clientAid.getLossAndDamageWarranty() != null)
        {
            lossAndDamageField.setSelectedDate(OMSUtil.convertDateTimeToDate(clientAid.getLossAndDamageWarranty(), gs.getClinicTimeZone()));
            if (lossAndDamageField.getSelectedDate() != null)
            {
                lossAndDamageDateField.setText(lossAndDamageField.getSelectedDateString());
            }
        }
        if (clientAid.getServicePlanExpiryDate() != null)
        {
            servicePlanExpiryField.setSelectedDate(OMSUtil.convertDateTimeToDate(clientAid.getServicePlanExpiryDate(), gs.getClinicTimeZone()));
            if (servicePlanExpiryField.getSelectedDate() != null)
            {
                servicePlanExpiryDateField.setText(servicePlanExpiryField.getSelectedDateString());
            }
        }
        // Side codes are 0 for left, 1 for right and 3 for other. Any other value leaves no radio
        // selected, and okButtonActionPerformed then keeps the side already on the cloned aid.
        if (clientAid.getSide() ==0) leftSideRadio.setSelected(true);
        else if (clientAid.getSide() ==1) rightSideRadio.setSelected(true);
        else if (clientAid.getSide() ==3) otherSideRadio.setSelected(true);
        
        modelCombo.setSelectedItem(OMSClient.getGlobalSettings().getModel(clientAid.getModelID().getModelId()));
        // The listener is attached after the initial selection, so filling the combo does not
        // reach it and only later changes do.
        modelCombo.addActionListener(new PrivilegeCheckListener(this));
        SearchableHelper.createComboBoxSearchable(modelCombo);
        // The battery size is selected with the same lookup that was added to the set above, so it
        // is guaranteed to be present in the combo.
        batterySizeCombo.setSelectedItem(OMSClient.getGlobalSettings().getBatterySize(clientAid.getBatterySizeId()));
        if(clientAid.getMfrInvoiceAmount() != null){
          mfrInvoiceAmount = clientAid.getMfrInvoiceAmount();
          // The amount is shown at the clinic currency scale; for example, 150 with a scale of 2
          // displays as 150.00. The field is editable only when the state lies between 6 and 11
          // inclusive.
          invoiceAmountField.setText(mfrInvoiceAmount.setScale(gs.getCurrencyScale()).toString());
          invoiceAmountField.setEnabled(clientAid.getState() >= 6 && clientAid.getState() <= 11);  
        }else{
         // With no stored amount the field stays disabled, and updateOkButton skips the invoice
         // check entirely.
         invoiceAmountField.setEnabled(false); 
        }
        
        // Users without privilege 32, and the add-aid flow, do not see the invoice amount. The
        // field is still filled and validated while hidden.
        if (!aidController.getCurrentUser().hasPrivilege(32L) || resultHandler instanceof AddAidPanel)
        {
          invoiceAmountLabel.setVisible(false);
          invoiceAmountField.setVisible(false);
        }
             
        int state = clientAid.getState();
        // Despite its name, a true value here enables the model combo. That happens in every state
        // from 12 to 17, and in states 6 to 11 only when ordered aid models are changeable. For
        // example, state 8 with that setting off leaves the model fixed, while state 14 lets it
        // change.
        boolean grayModelState = (state >= 12 && state <= 17) || (OMSClient.isOrderedAidModelChangeable() && state >= 6 && state <= 11);
        modelCombo.setEnabled(grayModelState);
        // The side can change from state 6 upward, except in state 21.
        leftSideRadio.setEnabled(state >= 6 && state != 21);
        rightSideRadio.setEnabled(state >= 6 && state != 21);
        otherSideRadio.setEnabled(state >= 6 && state != 21);
        // Each date text field is enabled together with its CalendarButton under the same state
        // rule, so the pair cannot disagree about being editable.
        warrantyExpiryField.setEnabled(state != 18 && state != 0 && state != 21);
        purchaseDateField.setEnabled(state >= 12 && state != 18 && state != 21);
        lossAndDamageField.setEnabled(state != 18 && state != 0 && state != 21 );
        warrantyExpiryDateField.setEnabled(state != 18 && state != 0 && state != 21);
        purchaseDateDateField.setEnabled(state >= 12 && state != 18 && state != 21);
        lossAndDamageDateField.setEnabled(state != 18 && state != 0 && state != 21);
        // The serial number is locked in states 0 and 21. These are the same states in which
        // updateOkButton does not require it and OK does not copy it.
        serialNumberField.setEnabled(state != 0 && state != 21);
       
        if (clientAid.getColor() != null)
        {
            colorField.setText(clientAid.getColor());
        }
        if (clientAid.getNotes() != null)
        {
            notesField.setText(clientAid.getNotes());
        }
        if (clientAid.getServicePlanId() != null)
        {
            // Selecting an item fires the combo's action event to listeners already registered,
            // including the ServicePlanComboListener attached in initComponents.
            servicePlanCombo.setSelectedItem(gs.getServicePlan(clientAid.getServicePlanId()));
        } else {
            servicePlanCombo.setSelectedIndex(0);
        }
        
        // Sets the initial OK state from the filled fields before the document listeners below are
        // attached.
        updateOkButton();

        // The notes field gets no listener, because updateOkButton applies no rule to it.
        warrantyExpiryDateField.getDocument().addDocumentListener(documentListener);
        purchaseDateDateField.getDocument().addDocumentListener(documentListener);
        lossAndDamageDateField.getDocument().addDocumentListener(documentListener);
        servicePlanExpiryDateField.getDocument().addDocumentListener(documentListener);
        serialNumberField.getDocument().addDocumentListener(documentListener);
        invoiceAmountField.getDocument().addDocumentListener(documentListener);
        colorField.getDocument().addDocumentListener(documentListener);
        
        // A pick made in a calendar's month view goes to a per-date listener that holds this
        // dialog.
        warrantyExpiryField.getMonthView().addActionListener(new WarrantyExpiryDateListener(this));
        purchaseDateField.getMonthView().addActionListener(new PurchaseDateListener(this));
        lossAndDamageField.getMonthView().addActionListener(new LossAndDamageDateListener(this));
        servicePlanExpiryField.getMonthView().addActionListener(new ServicePlanExpiryDateListener(this));
        
        // Outside a hearing clinic, the battery, color and side rows are hidden and the preferred
        // height is cut by 95 pixels (for example, 500 becomes 405). The dialog is then repacked
        // so the hidden rows leave no gap.
        if (!OMSClient.isHearingClinic()) {
            batterySizeLabel.setVisible(false);
            batterySizeCombo.setVisible(false);
            colorLabel.setVisible(false);
            colorField.setVisible(false);
            sideLabel.setVisible(false);
            leftSideRadio.setVisible(false);
            rightSideRadio.setVisible(false);
            otherSideRadio.setVisible(false);
            this.setPreferredSize(new Dimension(new Double(getPreferredSize().getWidth()).intValue(),
                    new Double(getPreferredSize().getHeight()).intValue() - 95));
            this.pack();
        }
        // Enter triggers OK through the default button, but only when updateOkButton has enabled
        // it.
        serialNumberField.requestFocusInWindow();
        getRootPane().setDefaultButton(okButton);
    }

    @Override
    public void propertyChange(PropertyChangeEvent arg0) {}

    /**
     * Creates every widget and lays them out in GridBagLayouts. In the main panel, column 0 holds
     * labels, column 1 the inputs, column 2 the calendar buttons and column 3 the date format
     * hints. Rows run in this order: model, serial, battery, warranty, loss and damage, purchase,
     * invoice, color, notes, service plan, plan expiry and side.
     */
    private void initComponents() {
        sideGroup = new ButtonGroup();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        mainPanel = new JPanel();
        serialNumberLabel = new JLabel();
        warrantyExpiryLabel = new JLabel();
        warrantyExpiryDateField = new MaskedTextField();
        warrantyExpiryFormatLabel = new JLabel();
        serialNumberField = new JFormattedTextField();
    ((AbstractDocument)serialNumberField.getDocument()).setDocumentFilter(new InputValidatingFilter(20, guiLabels.getString("SERIAL_NO_VALID_CHARS"), true));
        sideLabel = new JLabel();
        leftSideRadio = new JRadioButton();
        rightSideRadio = new JRadioButton();
        modelLabel = new JLabel();
        modelCombo = new JComboBox();
        invoiceAmountLabel = new JLabel();
        // Invoice input is filtered with a limit of 8 and the characters from
        // CURRENCY_NO_NEGATIVE_VALID_CHARS.
        invoiceAmountField = new FilteredTextField(new TextInputFilter(8, guiLabels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
        batterySizeLabel = new JLabel();
        batterySizeCombo = new JComboBox();
        otherSideRadio = new JRadioButton();
        purchaseDateLabel = new JLabel();
        purchaseDateDateField = new MaskedTextField();
        purchaseDateFormatLabel = new JLabel();
        lossAndDamageLabel = new JLabel();
        colorLabel = new JLabel();
        notesLabel = new JLabel();
        lossAndDamageDateField = new MaskedTextField();
        warrantyExpiryLabel2 = new JLabel();
        colorField = new JTextField();
        notesField = new JTextField();
        // Calendar buttons start with no date and use the clinic time zone, matching the
        // conversions done in the constructor and in updateOkButton.
        warrantyExpiryField = new CalendarButton(null, gs.getClinicTimeZone());
        purchaseDateField = new CalendarButton(null, gs.getClinicTimeZone());
        lossAndDamageField = new CalendarButton(null, gs.getClinicTimeZone());
        servicePlanLabel = new JLabel();
        servicePlanCombo = new JComboBox();
        servicePlanExpiryLabel = new JLabel();
        servicePlanExpiryDateField = new MaskedTextField();
        servicePlanExpiryField = new CalendarButton(null, gs.getClinicTimeZone());
        servicePlanExpiryFormatLabel = new JLabel();

        // The title always comes from the CLIENT_AID_DETAILS_DIALOG_TITLE label.
        setTitle(guiLabels.getString("CLIENT_AID_DETAILS_DIALOG_TITLE"));
        // This makes the dialog modal whatever the constructor's modal argument was.
        setModal(true);
        setResizable(false);
        addWindowListener(new AidDetailsDialogWindowListener(AidDetailsDialog.this));
        getContentPane().setLayout(new GridBagLayout());

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        okButton.setText(guiLabels.getString("OK_BUTTON"));
        // OK starts disabled until updateOkButton has checked the filled-in fields.
        okButton.setEnabled(false);
        okButton.setNextFocusableComponent(cancelButton);
        okButton.addActionListener(new AidDetailsOkListener(AidDetailsDialog.this));

        buttonPanel.add(okButton);

        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new AidDetailsCancelListener(AidDetailsDialog.this));

        buttonPanel.add(cancelButton);

        // The button panel sits in row 1 of the content pane, under the main panel, which is added
        // to row 0 at the end.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
    getContentPane().add(buttonPanel, gridBagConstraints1);

        // Sets a fixed preferred size for the form; the constructor trims it when rows are hidden.
        mainPanel.setPreferredSize(new Dimension(420, 380));
        mainPanel.setLayout(new GridBagLayout());

        serialNumberLabel.setText(guiLabels.getString("SERIAL_NUMBER_LABEL"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.insets = new Insets(0, 10, 10, 20);
    mainPanel.add(serialNumberLabel, gridBagConstraints3);
        warrantyExpiryLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_LABEL"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.insets = new Insets(0, 10, 10, 20);
    mainPanel.add(warrantyExpiryLabel, gridBagConstraints5);
        // The blank checks in updateOkButton compare the text with "  /  /    ". This mask must
        // therefore render an empty field as two, two and four blank positions, or optional dates
        // will not be recognised as empty.
        warrantyExpiryDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        warrantyExpiryDateField.setMinimumSize(new Dimension(100, 19));
        warrantyExpiryDateField.setNextFocusableComponent(lossAndDamageDateField);
        warrantyExpiryDateField.setPreferredSize(new Dimension(100, 19));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(warrantyExpiryDateField, gridBagConstraints6);
        warrantyExpiryFormatLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        warrantyExpiryFormatLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 3;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(0, 0, 10, 0);
    mainPanel.add(warrantyExpiryFormatLabel, gridBagConstraints2);
        serialNumberField.setNextFocusableComponent(batterySizeCombo);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.gridwidth = 3;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(serialNumberField, gridBagConstraints7);
        sideLabel.setText(guiLabels.getString("SIDE_LABEL"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 11;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.insets = new Insets(0, 10, 0, 20);
    mainPanel.add(sideLabel, gridBagConstraints4);
        leftSideRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        leftSideRadio.setText(guiLabels.getString("LEFT_LABEL"));
        leftSideRadio.setNextFocusableComponent(rightSideRadio);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 11;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(0, 0, 0, 10);
    mainPanel.add(leftSideRadio, gridBagConstraints8);
        rightSideRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        rightSideRadio.setText(guiLabels.getString("RIGHT_LABEL"));
        rightSideRadio.setNextFocusableComponent(otherSideRadio);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 11;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.insets = new Insets(0, 0, 0, 10);
    mainPanel.add(rightSideRadio, gridBagConstraints9);
        modelLabel.setText(guiLabels.getString("MODEL_LABEL"));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = GridBagConstraints.EAST;
        gridBagConstraints10.insets = new Insets(10, 10, 10, 20);
    mainPanel.add(modelLabel, gridBagConstraints10);
        modelCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Tab order runs model, serial, battery, warranty, loss and damage, purchase, invoice,
        // color, notes, service plan, plan expiry, then the three side radios and finally OK.
        modelCombo.setNextFocusableComponent(serialNumberField);
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.gridwidth = 3;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.insets = new Insets(10, 0, 10, 10);
    mainPanel.add(modelCombo, gridBagConstraints11);
        invoiceAmountLabel.setText(guiLabels.getString("INVOICE_AMOUNT_LABEL"));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 6;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.insets = new Insets(0, 10, 10, 20);
    mainPanel.add(invoiceAmountLabel, gridBagConstraints12);
        invoiceAmountField.setMinimumSize(new Dimension(100, 19));
        invoiceAmountField.setNextFocusableComponent(colorField);
        invoiceAmountField.setPreferredSize(new Dimension(100, 19));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 6;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(invoiceAmountField, gridBagConstraints13);
        batterySizeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        batterySizeLabel.setText(guiLabels.getString("HEARING_AID_BATTERY_SIZE_LABEL"));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 2;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.EAST;
        gridBagConstraints14.insets = new Insets(0, 10, 10, 20);
    mainPanel.add(batterySizeLabel, gridBagConstraints14);
        batterySizeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        batterySizeCombo.setMaximumSize(null);
        batterySizeCombo.setMinimumSize(new Dimension(50, 21));
        batterySizeCombo.setNextFocusableComponent(warrantyExpiryDateField);
        batterySizeCombo.setPreferredSize(new Dimension(50, 21));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.gridwidth = 3;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(batterySizeCombo, gridBagConstraints15);
        otherSideRadio.setFont(new Font("Dialog", Font.PLAIN, 12));
        otherSideRadio.setText(OMSClient.loadLabels().getString("OTHER_LABEL"));
        otherSideRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        otherSideRadio.setNextFocusableComponent(okButton);
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 3;
        gridBagConstraints16.gridy = 11;
    mainPanel.add(otherSideRadio, gridBagConstraints16);
        purchaseDateLabel.setText(guiLabels.getString("PURCHASE_DATE_LABEL"));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 5;
        gridBagConstraints17.anchor = GridBagConstraints.EAST;
        gridBagConstraints17.insets = new Insets(0, 10, 10, 20);
    mainPanel.add(purchaseDateLabel, gridBagConstraints17);
        purchaseDateDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        purchaseDateDateField.setMinimumSize(new Dimension(100, 19));
        purchaseDateDateField.setNextFocusableComponent(invoiceAmountField);
        purchaseDateDateField.setPreferredSize(new Dimension(100, 19));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 5;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints18.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(purchaseDateDateField, gridBagConstraints18);
        purchaseDateFormatLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Every date row reuses the WARRANTY_EXPIRY_DATE_FORMAT_MASK text as its format hint.
        purchaseDateFormatLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 3;
        gridBagConstraints19.gridy = 5;
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.insets = new Insets(0, 0, 10, 20);
    mainPanel.add(purchaseDateFormatLabel, gridBagConstraints19);
        lossAndDamageLabel.setText(guiLabels.getString("LOSS_AND_DAMAGE_WARRANTY_LABEL"));
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 4;
        gridBagConstraints20.anchor = GridBagConstraints.EAST;
        gridBagConstraints20.insets = new Insets(0, 10, 10, 20);
    mainPanel.add(lossAndDamageLabel, gridBagConstraints20);
        colorLabel.setText(guiLabels.getString("COLOR_LABEL"));
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 7;
        gridBagConstraints21.anchor = GridBagConstraints.EAST;
        gridBagConstraints21.insets = new Insets(0, 10, 10, 20);
    mainPanel.add(colorLabel, gridBagConstraints21);
        notesLabel.setText(guiLabels.getString("AID_NOTES_LABEL"));
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 8;
        gridBagConstraints22.anchor = GridBagConstraints.EAST;
        gridBagConstraints22.insets = new Insets(0, 10, 10, 20);
    mainPanel.add(notesLabel, gridBagConstraints22);
        lossAndDamageDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        lossAndDamageDateField.setMinimumSize(new Dimension(100, 19));
        lossAndDamageDateField.setNextFocusableComponent(purchaseDateDateField);
        lossAndDamageDateField.setPreferredSize(new Dimension(100, 19));
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 1;
        gridBagConstraints23.gridy = 4;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints23.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(lossAndDamageDateField, gridBagConstraints23);
        warrantyExpiryLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
        warrantyExpiryLabel2.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 3;
        gridBagConstraints24.gridy = 4;
        gridBagConstraints24.anchor = GridBagConstraints.WEST;
        gridBagConstraints24.insets = new Insets(0, 0, 10, 0);
    mainPanel.add(warrantyExpiryLabel2, gridBagConstraints24);
        colorField.setMinimumSize(new Dimension(100, 20));
        colorField.setNextFocusableComponent(notesField);
        colorField.setPreferredSize(new Dimension(100, 20));
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 1;
        gridBagConstraints25.gridy = 7;
        gridBagConstraints25.gridwidth = 3;
        gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints25.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(colorField, gridBagConstraints25);
        notesField.setMinimumSize(new Dimension(100, 20));
        notesField.setNextFocusableComponent(servicePlanCombo);
        notesField.setPreferredSize(new Dimension(100, 20));
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 1;
        gridBagConstraints26.gridy = 8;
        gridBagConstraints26.gridwidth = 3;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(notesField, gridBagConstraints26);
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 2;
        gridBagConstraints27.gridy = 3;
        gridBagConstraints27.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints27.anchor = GridBagConstraints.WEST;
        gridBagConstraints27.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(warrantyExpiryField, gridBagConstraints27);
        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 2;
        gridBagConstraints28.gridy = 5;
        gridBagConstraints28.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints28.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints28.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(purchaseDateField, gridBagConstraints28);
        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 2;
        gridBagConstraints29.gridy = 4;
        gridBagConstraints29.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints29.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints29.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(lossAndDamageField, gridBagConstraints29);
        servicePlanLabel.setText(guiLabels.getString("SERVICE_PLAN_LABEL"));
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 9;
        gridBagConstraints30.anchor = GridBagConstraints.EAST;
        gridBagConstraints30.insets = new Insets(0, 10, 10, 20);
    mainPanel.add(servicePlanLabel, gridBagConstraints30);
        servicePlanCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
        servicePlanCombo.setNextFocusableComponent(servicePlanExpiryDateField);
        // Action events from the plan combo go to this listener, including the event fired by the
        // constructor's initial selection.
        servicePlanCombo.addActionListener(new ServicePlanComboListener(AidDetailsDialog.this));
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 9;
        gridBagConstraints31.gridwidth = 3;
        gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.anchor = GridBagConstraints.WEST;
        gridBagConstraints31.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(servicePlanCombo, gridBagConstraints31);
        servicePlanExpiryLabel.setText(guiLabels.getString("SERVICE_PLAN_EXPIRY_LABEL"));
        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 10;
        gridBagConstraints32.anchor = GridBagConstraints.EAST;
        gridBagConstraints32.insets = new Insets(0, 10, 10, 20);
    mainPanel.add(servicePlanExpiryLabel, gridBagConstraints32);
        // The plan expiry fields start disabled; onServicePlanChanged enables them once a real
        // plan is chosen.
        servicePlanExpiryDateField.setEnabled(false);
        servicePlanExpiryDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
        servicePlanExpiryDateField.setMinimumSize(new Dimension(100, 19));
        servicePlanExpiryDateField.setNextFocusableComponent(leftSideRadio);
        servicePlanExpiryDateField.setPreferredSize(new Dimension(100, 19));
        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 1;
        gridBagConstraints33.gridy = 10;
        gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints33.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints33.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(servicePlanExpiryDateField, gridBagConstraints33);
        servicePlanExpiryField.setEnabled(false);
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 2;
        gridBagConstraints34.gridy = 10;
        gridBagConstraints34.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints34.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints34.insets = new Insets(0, 0, 10, 10);
    mainPanel.add(servicePlanExpiryField, gridBagConstraints34);
        servicePlanExpiryFormatLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        servicePlanExpiryFormatLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
        GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 3;
        gridBagConstraints35.gridy = 10;
        gridBagConstraints35.anchor = GridBagConstraints.WEST;
        gridBagConstraints35.insets = new Insets(0, 0, 10, 0);
    mainPanel.add(servicePlanExpiryFormatLabel, gridBagConstraints35);
        GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
        gridBagConstraints36.gridx = 0;
        gridBagConstraints36.gridy = 0;
        gridBagConstraints36.fill = GridBagConstraints.BOTH;
        gridBagConstraints36.weightx = 1.0;
        gridBagConstraints36.weighty = 1.0;
        gridBagConstraints36.insets = new Insets(0, 0, 10, 0);
    // Weights of 1.0 let the main panel take any extra space, leaving the buttons at their packed
    // size.
    getContentPane().add(mainPanel, gridBagConstraints36);

        pack();
    }
	
	/**
	 * Closes the dialog
	 */
	void closeDialog(WindowEvent evt) {
            // Callers pass null and the event is not read. The parent's enabled state and focus
            // are restored before hiding and disposing, so the parent window is usable again.
            parent.setEnabled(true);
            parent.requestFocus();
            setVisible(false);
            dispose();
	}

        /**
         * Re-runs every field check and enables OK only when all seven flags hold. It also has
         * side effects: it stores the parsed dates and the invoice amount in the fields that
         * okButtonActionPerformed saves, and moves each CalendarButton to the date parsed from its
         * text field.
         */
        public void updateOkButton()
        {
            int errors = 8;
            boolean serialNumberOk = false, warrantyOk = false, purchaseOk = false,
                    lossOk = false, servicePlanExpiry = false, colorOk = false, invoiceOK = false;
            Date today = new Date();
            // A warranty field showing only the blank mask counts as valid with no date in states
            // 18, 0 and 21. In any other state, blank text goes to the parser and is accepted only
            // if it parses.
            if (warrantyExpiryDateField.getText().equals("  /  /    ") &&
                    (clientAid.getState() == 18 || clientAid.getState() == 0 ||
                    clientAid.getState() == 21))
            {
                warrantyExpiryDate = null;
                warrantyOk = true;
            }
            else
            {
                try
                {
                    // Any parse exception, or a year before 1900, marks the warranty invalid. This
                    // means a mistyped year such as 0099 is refused even when it parses.
                    warrantyExpiryDate = OMSUtil.parseDateTime(warrantyExpiryDateField.getText(), OMSClient.getAidOrderDateFormat());
                    warrantyExpiryField.setSelectedDate(OMSUtil.convertDateTimeToDate(warrantyExpiryDate, gs.getClinicTimeZone()));

                    warrantyOk = warrantyExpiryDate.getYear() >= 1900;
                }
                catch (Exception ex)
                {
                    warrantyOk = false;
                }
            }

            // The digits are taken here for the optional-purchase rule further down; the purchase
            // date itself goes through the same parse and 1900 rule as the warranty.
            String purchaseDateString = OMSUtil.digitsOnly(purchaseDateDateField.getText());

            try
            {
                purchaseDate = OMSUtil.parseDateTime(purchaseDateDateField.getText(), OMSClient.getAidOrderDateFormat());
                purchaseDateField.setSelectedDate(OMSUtil.convertDateTimeToDate(purchaseDate, gs.getClinicTimeZone()));
                purchaseOk = purchaseDate.getYear() >= 1900;
            }
            catch (Exception ex)
            {
                purchaseOk = false;
            }

            // A blank loss-and-damage field is optional in every state and clears the cached date.
            if (lossAndDamageDateField.getText().equals("  /  /    "))
            {
                lossAndDamageWarrantyDate = null;
                lossOk = true;
            }
            else
            {
                try
                {
                    lossAndDamageWarrantyDate = OMSUtil.parseDateTime(lossAndDamageDateField.getText(), OMSClient.getAidOrderDateFormat());
                    lossAndDamageField.setSelectedDate(OMSUtil.convertDateTimeToDate(lossAndDamageWarrantyDate, gs.getClinicTimeZone()));
                    lossOk = lossAndDamageWarrantyDate.getYear() >= 1900;
                }
                catch (Exception ex)
                {
                    lossOk = false;
                }
            }

            String servicePlanExpiryString = OMSUtil.digitsOnly(servicePlanExpiryDateField.getText());
            // With a real plan selected, the expiry date becomes required.
            if (servicePlanCombo.getSelectedIndex() > 0)
            {
                // A full date fills all eight digit positions of the mask; for example, 05/05/2030
                // gives 05052030. Anything shorter, such as a partly typed 05/0 giving 050, fails
                // without being parsed.
                if (servicePlanExpiryString == null || servicePlanExpiryString.length() != 8)
                {
                    servicePlanExpiry = false;
                }
                else
                {
                    try
                    {
                        servicePlanExpiryDate = OMSUtil.parseDateTime(servicePlanExpiryDateField.getText(), OMSClient.getAidOrderDateFormat());
                        servicePlanExpiryField.setSelectedDate(OMSUtil.convertDateTimeToDate(servicePlanExpiryDate, gs.getClinicTimeZone()));
                        servicePlanExpiry = servicePlanExpiryDate.getYear() >= 1900;
                    }
                    catch (Exception ex)
                    {
                        // Unlike the other dates, a parse failure here is also printed to standard
                        // error.
                        ex.printStackTrace();
                        servicePlanExpiry = false;
                    }
                }
            }
            else
            {
                // With None selected, the expiry is valid only when digitsOnly returns null for
                // the field. The cached date is cleared so no expiry is saved.
                servicePlanExpiry = servicePlanExpiryString == null;
                servicePlanExpiryDate = null;
            }

            // An aid that had no invoice amount when the dialog opened needs no valid amount.
            if(clientAid.getMfrInvoiceAmount() == null) 
            {
              invoiceOK = true;
            }
            else
            {
              // Otherwise the text is reparsed and cached on every check. The amount must parse
              // and be below 100000000, so 99999999.99 passes and 100000000 fails.
              mfrInvoiceAmount = OMSUtil.getBigDecimal(invoiceAmountField.getText());
              if (mfrInvoiceAmount != null) //disable until a valid amount is entered
              {
                if (mfrInvoiceAmount.compareTo(new BigDecimal(100000000)) < 0)
                {
                  invoiceOK = true;
                }
              }  
            }
            
            // The purchase date is optional in states 18 and 21, and in states below 12 when
            // digitsOnly returns null. This overrides the parse result above.
            if ((purchaseDateString == null && clientAid.getState() < 12) || clientAid.getState() == 18 ||
                        clientAid.getState() == 21)
            {
                purchaseOk = true;
            }
            // Color is required only when the clinic setting demands it, and whitespace alone does
            // not count.
            if (OMSClient.isHearingAidColorRequired())
            {
                colorOk = !(colorField.getText() == null || colorField.getText().trim().isEmpty());
            }
            else
            {
                colorOk = true;
            }

            // The serial is optional in states 0 and 21. In other states it needs at least one
            // character, and even a single space counts.
            if(clientAid.getState() == 0 || clientAid.getState() == 21)
            {
              serialNumberOk = true;
            }  
            else
            {
              serialNumberOk = serialNumberField.getText().length() > 0;
            }  
            
            okButton.setEnabled(warrantyOk && purchaseOk && lossOk && servicePlanExpiry && serialNumberOk && invoiceOK && colorOk);
        }
        
        /**
         * Builds the edited aid from the form and sends it on, but only when aidTransition is
         * null.
         */
        void okButtonActionPerformed(ActionEvent evt) {
                if (aidTransition == null)
                {
                    // OK is disabled while the request is in flight so it cannot be sent twice;
                    // handleError turns it back on.
                    okButton.setEnabled(false);

                    ClientAid aid = null;
                    try
                    {
                        // Edits go into a clone, so clientAid keeps its original values for the
                        // comparisons below.
                        aid = clientAid.cloneClientAid();
                        
                        // The model combo holds HearingAidModel items, and the selected item's id
                        // becomes a new HearingAidModelID.
                        aid.setModelID(new HearingAidModelID(((HearingAidModel) modelCombo.getSelectedItem()).getModelId()));
                        
                        if (leftSideRadio.isSelected()) aid.setSide(0);
                        else
                        {
                            if (rightSideRadio.isSelected()) aid.setSide(1);
                            else
                            {
                                if (otherSideRadio.isSelected()) aid.setSide(3);
                            }
                        }
                        
                        aid.setBatterySizeId(((BatterySize) batterySizeCombo.getSelectedItem()).getSizeId());
                        // In states 0 and 21 the serial, dates and invoice amount are not taken
                        // from the form, so the clone keeps the original aid's values. In other
                        // states the dates used here are the ones cached by the last
                        // updateOkButton call.
                        if (clientAid.getState() != 0 && clientAid.getState() != 21)
                        {
                             aid.setSerialNumber(serialNumberField.getText());
                             // The old serial is recorded only when the text differs; for example,
                             // changing "A1" to "B2" stores "A1" as the previous serial. An
                             // unchanged serial leaves the previous value as cloned.
                             if (!serialNumberField.getText().equals(clientAid.getSerialNumber())) aid.setPreviousSerialNumber(clientAid.getSerialNumber());
                             aid.setWarrantyExpiryDate(warrantyExpiryDate);
                             aid.setPurchaseDate(purchaseDate);
                             aid.setLossAndDamageWarranty(lossAndDamageWarrantyDate);                             
                             aid.setMfrInvoiceAmount(mfrInvoiceAmount);
                        }
                        aid.setColor(colorField.getText());
                        aid.setNotes(notesField.getText());
                        // Index 0 is None, so the plan id and the expiry both become null unless a
                        // real plan is selected.
                        aid.setServicePlanId(servicePlanCombo.getSelectedIndex() > 0 ?
                                ((ServicePlan) servicePlanCombo.getSelectedItem()).getItemId() : null);
                        aid.setServicePlanExpiryDate(servicePlanCombo.getSelectedIndex() > 0 ? servicePlanExpiryDate : null);
                        aid.setPublicInsurerId(clientAid.getPublicInsurerId());
                    }
                    catch (CloneNotSupportedException e)
                    {
                        e.printStackTrace();
                    }

                    // The add-aid flow gets the aid directly with no controller call, and
                    // handleSuccess then closes the dialog.
                    if (resultHandler instanceof AddAidPanel)
                    {
                        handleSuccess(aid);
                    }
                    else
                    {
                        // Other flows save through the controller, passing this dialog as the
                        // ResultCallback so that handleSuccess or handleError follows. State 21
                        // uses saveReturnedClientAid, and every other state except 18 uses
                        // updateClientAid.
                        if (clientAid.getState() != 18)
                        {
                             if (clientAid.getState() == 21)
                             {
                                 aidController.saveReturnedClientAid(aid, this);
                             }
                             else
                             {
                                 aidController.updateClientAid(aid, this);
                             }
                        }
                        else
                        {
                             // State 18 builds a StockAid instead. It carries the stock aid id
                             // plus the serial, battery size, color, notes, invoice amount and
                             // side; the warranty, purchase and plan dates are not copied.
                             StockAid sa = new StockAid();
                             sa.setId(clientAid.getStockAidId());
                             sa.setSerialNumber(serialNumberField.getText());
                             sa.setBatterySizeId(((BatterySize) batterySizeCombo.getSelectedItem()).getSizeId());
                             sa.setColor(colorField.getText());
                             sa.setNotes(notesField.getText());
                             sa.setMfrInvoiceAmount(mfrInvoiceAmount);

                             if (leftSideRadio.isSelected())
                             {
                                 sa.setSide(0);
                             }
                             else
                             {
                                 if (rightSideRadio.isSelected())
                                 {
                                     sa.setSide(1);
                                 }
                                 else
                                 {
                                     if (otherSideRadio.isSelected())
                                     {
                                         sa.setSide(3);
                                     }
                                 }
                             }

                             // resultHandler is cast to ResultCallback here, so in state 18 it
                             // must implement that interface or a ClassCastException is thrown.
                             // The dialog closes right after, without waiting for a result.
                             aidController.showStockAidCallback(sa, (ResultCallback) resultHandler);
                             closeDialog(null);
                         }
                    }
                }    
        }

        @Override
        public void handleSuccess(Object result)
        {
            // Passes the saved result on to the owning panel, then closes the dialog.
            resultHandler.handleSuccess(result);
            closeDialog(null);
        }

        @Override
        public void handleError()
        {
            // Re-enables OK so the user can retry after a failed save; the dialog stays open with
            // its edits.
            okButton.setEnabled(true);
        }
        
	final void cancel(ActionEvent evt) {
            // Closes without saving, and the edited values are dropped.
            closeDialog(null);
	}

        final void onServicePlanChanged(ActionEvent evt) {
            // The expiry fields are editable only while a real plan is selected.
            servicePlanExpiryDateField.setEnabled(servicePlanCombo.getSelectedIndex() > 0);
            servicePlanExpiryField.setEnabled(servicePlanCombo.getSelectedIndex() > 0);
            if (servicePlanCombo.getSelectedIndex() == 0)
            {
                // Choosing None clears the expiry text and parks the calendar on the current date.
                servicePlanExpiryDateField.setText(null);
                servicePlanExpiryField.setSelectedDate(new Date());
            }
            else {
                // An expiry date is suggested only for an aid that had no plan when opened and
                // that has a purchase date. Otherwise the existing expiry text is left as it is.
                if (clientAid.getServicePlanId() == null && clientAid.getPurchaseDate() != null) {
                    Calendar c = Calendar.getInstance(gs.getClinicTimeZone());
                    c.setTimeInMillis(clientAid.getPurchaseDate().getMilliseconds(gs.getClinicTimeZone()));
                    // Adds the plan length as calendar months in the clinic time zone; for
                    // example, a length of 24 gives the same day of the month two years after
                    // purchase. Calendar clamps day 31 plus one month to the last day of the
                    // shorter month.
                    c.add(Calendar.MONTH, ((ServicePlan) servicePlanCombo.getSelectedItem()).getPlanLength());
                    servicePlanExpiryField.setSelectedDate(c.getTime());
                    servicePlanExpiryDateField.setText(servicePlanExpiryField.getSelectedDateString());
                }
            }
            // Re-checks OK, because the plan choice changes whether an expiry date is required.
            updateOkButton();
        }

        /**
         * All of these widgets are created in initComponents.
         */
        private ButtonGroup sideGroup;
        /**
         * Each CalendarButton pairs with the MaskedTextField for the same date, and updateOkButton
         * moves the button to whatever the text parses to. These buttons and the model combo are
         * package-private rather than private.
         */
        CalendarButton warrantyExpiryField;
        CalendarButton purchaseDateField;
        CalendarButton lossAndDamageField;
        CalendarButton servicePlanExpiryField;
        private JButton okButton;
        private JButton cancelButton;
        JComboBox modelCombo;
        private JComboBox batterySizeCombo;
        private JComboBox servicePlanCombo;
        private JFormattedTextField serialNumberField;
        private JLabel serialNumberLabel;
        private JLabel lossAndDamageLabel;
        private JLabel colorLabel;
        private JLabel notesLabel;
        private JLabel warrantyExpiryLabel2;
        private JLabel servicePlanLabel;
        private JLabel servicePlanExpiryLabel;
        private JLabel servicePlanExpiryFormatLabel;
        private JLabel warrantyExpiryLabel;
        private JLabel warrantyExpiryFormatLabel;
        private JLabel sideLabel;
        private JLabel modelLabel;
        private JLabel invoiceAmountLabel;
        private JLabel batterySizeLabel;
        private JLabel purchaseDateLabel;
        private JLabel purchaseDateFormatLabel;
        private JPanel buttonPanel;
        private JPanel mainPanel;
        private JRadioButton leftSideRadio;
        private JRadioButton rightSideRadio;
        private JRadioButton otherSideRadio;
        private JTextField colorField;
        private JTextField notesField;
        private FilteredTextField invoiceAmountField;
        /**
         * The masked date fields hold the text that updateOkButton parses. They are
         * package-private, so code in the same package can reach them.
         */
        MaskedTextField warrantyExpiryDateField;
        MaskedTextField purchaseDateDateField;
        MaskedTextField lossAndDamageDateField;        
        MaskedTextField servicePlanExpiryDateField;
	
}
