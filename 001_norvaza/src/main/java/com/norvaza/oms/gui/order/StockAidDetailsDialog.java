/*
 * Lets a user view and edit one StockAid item's details in a modal dialog, then submits the edited
 * item for saving. The constructor fills the widgets from the item and from global settings. It
 * decides which rows are visible and whether the invoice amount can be edited, and it records
 * whether the item counts as inventory tracked. Edits and date picks call updateOkEnabled, which
 * refreshes the cached returnDate, recallDate and invoiceAmount and turns OK on or off. onSave may
 * first ask for an expense account, then writes the widget values back into the same StockAid and
 * hands it to MainWindowActions.showStockAidAccount. That call reports back through handleSuccess
 * or handleError.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.product.BatterySize;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.ExpenseAccountSelectionDialog;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

/**
 * The dialog is its own ResultCallback for the save request, so its OK button stays disabled while
 * the save is pending.
 */
public class StockAidDetailsDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

	protected MainWindowActions mainWindowActions = null;
	/**
	 * Receives the result after a successful save. It is also passed to the expense account
	 * dialog.
	 */
	protected ResultPanel callback = null;
	protected StockAid stockAid = null;
	/**
	 * Cached by updateOkEnabled from the return date picker, and null when nothing is picked.
	 * onSave copies it onto the item.
	 */
	protected Date returnDate = null;
	/**
	 * Same as returnDate, but for the recall date picker.
	 */
	protected Date recallDate = null;
	/**
	 * Starts as the item's own amount. updateOkEnabled re-parses it from the field only when the
	 * item already had an amount, so it stays null otherwise.
	 */
	protected BigDecimal invoiceAmount;
	/**
	 * The amount as first shown in the field. onSave compares against it to detect a change and
	 * restores it if account selection is abandoned.
	 */
	protected BigDecimal originalInvoiceAmount;
	/**
	 * True when an accounting system exists and the item was received after the configured
	 * tracking date, or when no date is configured. onSave needs it before asking for an account.
	 */
	protected boolean inventoryTracked;
	protected ExpenseAccountSelectionDialog accountingDialog; //dialog for explicit user account selection


	/**
	 * Creates the stock aid details dialog.
	 */
	public StockAidDetailsDialog(Frame parent, boolean modal, MainWindowActions mainWindowActions, StockAid stockAid, ResultPanel caller) {
		super(parent, modal);
		this.mainWindowActions = mainWindowActions;
		this.stockAid = stockAid;
		this.callback = caller;
		invoiceAmount = null;
		originalInvoiceAmount = null;
		inventoryTracked = false;
		// Must run before the button groups are filled below, because every widget field is still
		// null until initComponents creates it.
		initComponents();
		// The groups make left/right/other and yes/no mutually exclusive choices.
		sideGroup.add(leftButton);
		sideGroup.add(rightButton);
		sideGroup.add(otherButton);
		notForResaleGroup.add(yesButton);
		notForResaleGroup.add(noButton);
		// Created here but attached to the text fields only at the end, after the fields are
		// filled, so the setText calls below do not reach it.
		OrderPanelDocumentListener documentListener = new OrderPanelDocumentListener(this);
		// Populate hearing aid model combo box and set selected value
		ArrayList models = new ArrayList(OMSClient.getGlobalSettings().getHearingAidModels());
		// Collections.sort relies on the elements' natural ordering, so the model objects must be
		// Comparable.
		Collections.sort(models);
		modelComboBox.setModel(new javax.swing.DefaultComboBoxModel(models.toArray()));
		// Populate battery size combo box and set selected value
		Set availableBatterySizes = OMSClient.getGlobalSettings().getBatterySizes(true);
		// Adds the item's current battery size so the combo box can show it even if it is not
		// among the sizes returned above. The set keeps it from appearing twice.
		availableBatterySizes.add(OMSClient.getGlobalSettings().getBatterySize(this.stockAid.getBatterySizeId()));
		ArrayList batterySizes = new ArrayList(availableBatterySizes);
		Collections.sort(batterySizes);
		batterySizeComboBox.setModel(new javax.swing.DefaultComboBoxModel(batterySizes.toArray()));
		if (this.stockAid.getSerialNumber() != null) {
			serialNumberField.setText(this.stockAid.getSerialNumber());
		}
		if (this.stockAid.getReturnDate() != null) {
			// The field text is copied only if the picker actually holds a date after the call.
			returnDatePicker.setSelectedDate(this.stockAid.getReturnDate());
			if (returnDatePicker.getSelectedDate() != null) {
				returnDateField.setText(returnDatePicker.getSelectedDateString());
			}
		}
		if (this.stockAid.getRecallDate() != null) {
			// The side buttons are preselected only inside this branch. Values 0, 1 and 3 select
			// left, right and other, and any other value leaves no side selected.
			recallDatePicker.setSelectedDate(this.stockAid.getRecallDate());
			if (recallDatePicker.getSelectedDate() != null) {
				recallDateField.setText(recallDatePicker.getSelectedDateString());
			}
			// select a side
			if (this.stockAid.getSide() == 0) {
				leftButton.setSelected(true);
			} else if (this.stockAid.getSide() == 1) {
				rightButton.setSelected(true);
			} else if (this.stockAid.getSide() == 3) {
				otherButton.setSelected(true);
			}
		} else {
			// Without a recall date, the recall row and the side row are hidden and no side button
			// is selected. In that case onSave leaves the item's side as it was.
			recallDateField.setVisible(false);
			recallDatePicker.setVisible(false);
			recallDateLabel.setVisible(false);
			recallWarrantyExpiryLabel.setVisible(false);
			sideLabel.setVisible(false);
			leftButton.setVisible(false);
			rightButton.setVisible(false);
			otherButton.setVisible(false);
		}
		// Populate demo radio buttons
		yesButton.setSelected(this.stockAid.isNotForResale());
		noButton.setSelected(!this.stockAid.isNotForResale());
		// The model combo box is disabled in initComponents, so the model is only displayed, never
		// changed here.
		modelComboBox.setSelectedItem(OMSClient.getGlobalSettings().getModel(this.stockAid.getModelID().getModelId()));
		batterySizeComboBox.setSelectedItem(OMSClient.getGlobalSettings().getBatterySize(this.stockAid.getBatterySizeId()));
		if (this.stockAid.getMfrInvoiceAmount() != null) {
			invoiceAmount = this.stockAid.getMfrInvoiceAmount();
			invoiceAmountField.setText(OMSUtil.getStringDecimalFormat(invoiceAmount));
			// Parsing the formatted text back, instead of copying invoiceAmount, makes the
			// original match what updateOkEnabled reads from the untouched field, including any
			// rounding done by the formatting.
			originalInvoiceAmount = OMSUtil.getBigDecimal(invoiceAmountField.getText());
		} else {
			// No invoice amount yet: the field starts out uneditable
			invoiceAmountField.setEnabled(false);
		}
		// Without privilege 32, the amount row is hidden. updateOkEnabled still validates the
		// field's text, and onSave skips account selection.
		if (!this.mainWindowActions.getCurrentUser().hasPrivilege(32L)) {
			invoiceAmountLabel.setVisible(false);
			invoiceAmountField.setVisible(false);
		}
		if (OMSClient.getGlobalSettings().hasAccountingSystem()) {
			String inventoryReceivedDate = OMSClient.getGlobalSettings().getTrackInventoryReceivedAfterDate();
			String compareDateString = null;
			// An empty tracking-date setting takes the else branch below, where every item counts
			// as tracked.
			if (!inventoryReceivedDate.trim().equals("")) {
				Date date = null;
				try {
					// The date pattern comes from the labels bundle, so the setting must be stored
					// in that same pattern or parsing fails.
					date = new SimpleDateFormat(guiLabels.getString("TRACK_INVENTORY_RECEIVED_AFTER_DATE_FORMAT")).parse(inventoryReceivedDate);
					// Builds a yyyyMMdd string. getYear counts from 1900 and getMonth is
					// zero-based, hence the +1900 and +1, and one-digit months and days get a
					// leading zero. For example, 5 March 2021 gives year 121+1900, month 2+1
					// padded to "03" and day "05", which makes "20210305".
					compareDateString = String.valueOf(date.getYear() + 1900) + (date.getMonth() < 9 ? "0" + String.valueOf(date.getMonth() + 1) : String.valueOf(date.getMonth() + 1))
							+ (date.getDate() < 10 ? "0" + String.valueOf(date.getDate()) : String.valueOf(date.getDate()));
				} catch (ParseException ex) {
					// On a parse failure compareDateString stays null, and the test below then
					// treats the item as tracked.
					System.out.println("Unable to parse date");
				}
				Date receiveDate = this.stockAid.getReceivedDate();
				// Turns the received date into the same yyyyMMdd form so that comparing the two
				// integers orders the dates. The test is strictly greater: 20210306 against a
				// cutoff of 20210305 is tracked, but an item received on 20210305 is not.
				if (compareDateString == null || Integer.parseInt(String.valueOf(receiveDate.getYear() + 1900) + (receiveDate.getMonth() < 9 ? "0" + String.valueOf(receiveDate.getMonth() + 1) : String.valueOf(receiveDate.getMonth() + 1))
						+ (receiveDate.getDate() < 10 ? "0" + String.valueOf(receiveDate.getDate()) : String.valueOf(receiveDate.getDate())))
						> Integer.parseInt(compareDateString)) {
					inventoryTracked = true;
					// the invoice amount is editable only once the item is billed or cleared
					invoiceAmountField.setEnabled(!(this.stockAid.getBillId() == null && !this.stockAid.isCleared()));
				}
			} else {
				inventoryTracked = true;
				// the invoice amount is editable only once the item is billed or cleared
				invoiceAmountField.setEnabled(!(this.stockAid.getBillId() == null && !this.stockAid.isCleared()));
			}
		}
		// set color field
		if (this.stockAid.getColor() != null) {
			colorField.setText(this.stockAid.getColor());
		}
		// set notes field
		if (this.stockAid.getNotes() != null) {
			notesField.setText(this.stockAid.getNotes());
		}
		// disable ok button if required fields have no entry
		updateOkEnabled();
		// add document listener to fields to enable/disable ok button
		serialNumberField.getDocument().addDocumentListener(documentListener);
		// Typing in the serial number, invoice amount or color field can change whether OK is
		// allowed.
		invoiceAmountField.getDocument().addDocumentListener(documentListener);
		colorField.getDocument().addDocumentListener(documentListener);
		// add action listener to date picker so they can notify when selection is made
		returnDatePicker.getMonthView().addActionListener(new ReturnDatePickerListener(this));
		recallDatePicker.getMonthView().addActionListener(new RecallDatePickerListener(this));
		// Outside a hearing clinic, the battery and color rows are hidden and the dialog is made
		// 95 pixels shorter before it is packed again.
		if (!OMSClient.isHearingClinic()) {
			this.batterySizeLabel.setVisible(false);
			this.batterySizeComboBox.setVisible(false);
			this.colorLabel.setVisible(false);
			this.colorField.setVisible(false);
			this.setPreferredSize(new java.awt.Dimension(new Double(this.getPreferredSize().getWidth()).intValue(), new Double(this.getPreferredSize().getHeight()).intValue() - 95));
			pack();
		}
		serialNumberField.requestFocusInWindow();
		// Pressing Enter anywhere in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// This method is called whenever the value of a bound property is changed.
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// Builds every widget and places it on a GridBagLayout. The detail rows are model (0),
		// serial number (1), battery size (2), return date (3), recall date (4), invoice amount
		// (6), color (7), notes (8), side (9) and demo (10). The button panel sits below the
		// details panel.
		sideGroup = new javax.swing.ButtonGroup();
		notForResaleGroup = new javax.swing.ButtonGroup();
		buttonPanel = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		detailsPanel = new javax.swing.JPanel();
		serialNumberLabel = new javax.swing.JLabel();
		returnDateLabel = new javax.swing.JLabel();
		returnDateField = new MaskedTextField();
		returnWarrantyExpiryLabel = new javax.swing.JLabel();
		serialNumberField = new javax.swing.JFormattedTextField();
		((AbstractDocument) serialNumberField.getDocument()).setDocumentFilter(new InputValidatingFilter(20, guiLabels.getString("SERIAL_NO_VALID_CHARS"), true));
		modelLabel = new javax.swing.JLabel();
		modelComboBox = new javax.swing.JComboBox();
		invoiceAmountLabel = new javax.swing.JLabel();
		// The amount field accepts at most 8 characters from the currency character set that has
		// no minus sign.
		invoiceAmountField = new FilteredTextField(new TextInputFilter(8, guiLabels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
		batterySizeLabel = new javax.swing.JLabel();
		demoLabel = new JLabel();
		batterySizeComboBox = new javax.swing.JComboBox();
		recallDateLabel = new javax.swing.JLabel();
		colorLabel = new javax.swing.JLabel();
		notesLabel = new javax.swing.JLabel();
		recallDateField = new MaskedTextField();
		recallWarrantyExpiryLabel = new javax.swing.JLabel();
		colorField = new javax.swing.JTextField();
		notesField = new javax.swing.JTextField();
		sideLabel = new javax.swing.JLabel();
		leftButton = new JRadioButton();
		rightButton = new JRadioButton();
		otherButton = new JRadioButton();
		yesButton = new javax.swing.JRadioButton();
		noButton = new javax.swing.JRadioButton();
		// Both pickers work in the clinic's time zone, so the dates they return depend on that
		// setting.
		returnDatePicker = new CalendarButton(null, OMSClient.getGlobalSettings().getClinicTimeZone());
		recallDatePicker = new CalendarButton(null, OMSClient.getGlobalSettings().getClinicTimeZone());
		setTitle(guiLabels.getString("STOCK_ITEM_DETAILS_DIALOG_TITLE"));
		// This forces the dialog to be modal whatever modal flag was passed to the constructor.
		setModal(true);
		setResizable(false);
		addWindowListener(new OrderWindowClosingListener(this));
		getContentPane().setLayout(new GridBagLayout());
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
		okButton.setText(guiLabels.getString("OK_BUTTON"));
		// OK stays disabled until updateOkEnabled finds the required entries present.
		okButton.setEnabled(false);
		okButton.addActionListener(new OrderOkButtonListener(this));
		buttonPanel.add(okButton);
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new OrderCancelButtonListener(this));
		buttonPanel.add(cancelButton);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		getContentPane().add(buttonPanel, gridBagConstraints);
		// The details panel has a fixed preferred size, and the constructor's 95 pixel reduction
		// is applied to the dialog itself.
		detailsPanel.setPreferredSize(new java.awt.Dimension(420, 330));
		detailsPanel.setLayout(new GridBagLayout());
		serialNumberLabel.setText(guiLabels.getString("SERIAL_NUMBER_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 10, 20);
		detailsPanel.add(serialNumberLabel, gridBagConstraints);
		returnDateLabel.setText(guiLabels.getString("RETURN_DATE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 10, 20);
		detailsPanel.add(returnDateLabel, gridBagConstraints);
		// The date fields cannot be typed into, so dates can only be chosen with the pickers.
		returnDateField.setEditable(false);
		returnDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
		returnDateField.setPreferredSize(new java.awt.Dimension(100, 19));
		returnDateField.addMouseListener(new OrderReturnDateMouseListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		detailsPanel.add(returnDateField, gridBagConstraints);
		returnWarrantyExpiryLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		returnWarrantyExpiryLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 20);
		detailsPanel.add(returnWarrantyExpiryLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		detailsPanel.add(serialNumberField, gridBagConstraints);
		modelLabel.setText(guiLabels.getString("MODEL_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(10, 10, 10, 20);
		detailsPanel.add(modelLabel, gridBagConstraints);
		modelComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		modelComboBox.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(10, 0, 10, 10);
		detailsPanel.add(modelComboBox, gridBagConstraints);
		invoiceAmountLabel.setText(guiLabels.getString("INVOICE_AMOUNT_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 10, 20);
		detailsPanel.add(invoiceAmountLabel, gridBagConstraints);
		invoiceAmountField.setMinimumSize(new java.awt.Dimension(100, 19));
		invoiceAmountField.setPreferredSize(new java.awt.Dimension(100, 19));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		detailsPanel.add(invoiceAmountField, gridBagConstraints);
		batterySizeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		batterySizeLabel.setText(guiLabels.getString("HEARING_AID_BATTERY_SIZE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 10, 20);
		detailsPanel.add(batterySizeLabel, gridBagConstraints);
		batterySizeComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
		batterySizeComboBox.setMaximumSize(null);
		batterySizeComboBox.setMinimumSize(new java.awt.Dimension(50, 21));
		batterySizeComboBox.setPreferredSize(new java.awt.Dimension(50, 21));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		detailsPanel.add(batterySizeComboBox, gridBagConstraints);
		recallDateLabel.setText(guiLabels.getString("RECALL_DATE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 10, 20);
		detailsPanel.add(recallDateLabel, gridBagConstraints);
		colorLabel.setText(guiLabels.getString("COLOR_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 10, 20);
		detailsPanel.add(colorLabel, gridBagConstraints);
		notesLabel.setText(guiLabels.getString("AID_NOTES_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 10, 20);
		detailsPanel.add(notesLabel, gridBagConstraints);
		recallDateField.setEditable(false);
		recallDateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
		recallDateField.setPreferredSize(new java.awt.Dimension(100, 19));
		recallDateField.addMouseListener(new OrderRecallDateMouseListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		detailsPanel.add(recallDateField, gridBagConstraints);
		recallWarrantyExpiryLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		recallWarrantyExpiryLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 20);
		detailsPanel.add(recallWarrantyExpiryLabel, gridBagConstraints);
		colorField.setMinimumSize(new java.awt.Dimension(100, 20));
		colorField.setPreferredSize(new java.awt.Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		detailsPanel.add(colorField, gridBagConstraints);
		notesField.setMinimumSize(new java.awt.Dimension(100, 20));
		notesField.setPreferredSize(new java.awt.Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		detailsPanel.add(notesField, gridBagConstraints);
		sideLabel.setText(guiLabels.getString("SIDE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 20);
		detailsPanel.add(sideLabel, gridBagConstraints);
		leftButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		leftButton.setText(guiLabels.getString("LEFT_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		detailsPanel.add(leftButton, gridBagConstraints);
		rightButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		rightButton.setText(guiLabels.getString("RIGHT_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		detailsPanel.add(rightButton, gridBagConstraints);
		otherButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Unlike the other widgets, this label is read from OMSClient.loadLabels rather than
		// guiLabels.
		otherButton.setText(OMSClient.loadLabels().getString("OTHER_LABEL"));
		otherButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 9;
		detailsPanel.add(otherButton, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		detailsPanel.add(returnDatePicker, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		detailsPanel.add(recallDatePicker, gridBagConstraints);
		// The asterisk marks the demo choice, and one of yes/no is always preselected by the
		// constructor.
		demoLabel.setText(guiLabels.getString("DEMO_LABEL") + ": *");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 20);
		detailsPanel.add(demoLabel, gridBagConstraints);
		yesButton.setFont(GuiConstants.plainFont);
		yesButton.setText(guiLabels.getString("YES_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		detailsPanel.add(yesButton, gridBagConstraints);
		noButton.setFont(GuiConstants.plainFont);
		noButton.setText(guiLabels.getString("NO_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		detailsPanel.add(noButton, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		// The details panel takes all extra space in row 0 and the buttons stay in row 1.
		getContentPane().add(detailsPanel, gridBagConstraints);
		pack();
	}

	/**
	 * OK is enabled only when the serial number is non-empty, the amount check passes and, if
	 * color is required, the color is non-blank. The method also refreshes the cached dates and
	 * amount, so onSave relies on it having run after the last edit.
	 */
	public void updateOkEnabled() {
		boolean amountEntryValid = false;
		boolean colorEntryValid = true;
		Date today = new Date();
		// if user modified return date from picker
		if ((returnDatePicker != null) && (returnDatePicker.getSelectedDate() != null)) {
			returnDate = returnDatePicker.getSelectedDate();
		} else {
			returnDate = null;
		}
		if ((recallDatePicker != null) && (recallDatePicker.getSelectedDate() != null)) {
			recallDate = recallDatePicker.getSelectedDate();
		} else {
			recallDate = null;
		}
		// Valid if there was no original amount, or the entered amount is below the limit.
		if (this.stockAid.getMfrInvoiceAmount() == null) {
			amountEntryValid = true;
		} else {
			// The amount is re-parsed on every call, so invoiceAmount always follows the field
			// text while this branch applies.
			invoiceAmount = OMSUtil.getBigDecimal(invoiceAmountField.getText());
			// The amount must parse and be below 100,000,000. For example, "99999999.99" passes,
			// while "100000000", or text for which getBigDecimal returns null, disables OK.
			amountEntryValid = invoiceAmount != null
					&& invoiceAmount.compareTo(new BigDecimal(100000000)) < 0;
		}
		if (OMSClient.isHearingAidColorRequired()) {
			// Text made only of spaces counts as empty.
			colorEntryValid = (colorField.getText() != null && !colorField.getText().trim().isEmpty());
		}
		okButton.setEnabled((serialNumberField.getText().length() > 0)
				&& amountEntryValid && colorEntryValid);
	}

	void onSave(ActionEvent evt) {
		// Disabled at once so a second click cannot submit again. handleError turns it back on,
		// and handleSuccess closes the dialog.
		okButton.setEnabled(false);
		Account acc = null;
		// An account is asked for only when every condition holds: privilege 32, a changed amount,
		// an accounting system, input field 23 at required status 2, and a tracked item. compareTo
		// ignores scale, so 12.5 and 12.50 count as unchanged. The invoiceAmount null check comes
		// first, and invoiceAmount is non-null only when originalInvoiceAmount was also set.
		if (this.mainWindowActions.getCurrentUser().hasPrivilege(32L) && invoiceAmount != null && invoiceAmount.compareTo(originalInvoiceAmount) != 0
				&& OMSClient.getGlobalSettings().hasAccountingSystem()
				&& OMSClient.getGlobalSettings().getInputField(23L).getRequiredStatus() == 2L
				&& inventoryTracked) {
			List items = new ArrayList();
			items.add(this.stockAid);
			// The account dialog is modal, so setVisible blocks until it closes. The list holds
			// just this one item.
			accountingDialog = new ExpenseAccountSelectionDialog((Frame) parent, true, mainWindowActions, callback, items, true);
			accountingDialog.addWindowListenerToBringDialogToFront();
			accountingDialog.setVisible(true);
			if (accountingDialog.isSelectionMade()) { //something was clicked, so get the chosen account
				acc = (Account) accountingDialog.getSelectedAccount();
			} else {
				//restore the original amount, so the user won't be duped into thinking that the field was changed
				invoiceAmountField.setText(originalInvoiceAmount.setScale(OMSClient.getGlobalSettings().getCurrencyScale()).toString());
				// After the restore, showStockAidAccount receives the unchanged amount and a null
				// account.
				this.invoiceAmount = originalInvoiceAmount;
			}
		}
		// The item is the same object passed to the constructor, so the caller's StockAid is
		// changed in place before the save result is known.
		StockAid item = this.stockAid;
		// get selected side of body button
		if (leftButton.isSelected() == true) {
			// If no side button is selected, the item's side is left as it was.
			item.setSide(0);
		} else if (rightButton.isSelected() == true) {
			item.setSide(1);
		} else if (otherButton.isSelected() == true) {
			item.setSide(3);
		}
		// get selected demo option
		item.setNotForResale(yesButton.isSelected());
		item.setId(this.stockAid.getId());
		// The cast assumes the battery combo box has a BatterySize selected, which the constructor
		// sets from the item.
		item.setBatterySizeId(((BatterySize) batterySizeComboBox.getSelectedItem()).getSizeId());
		// get and save serial number from input field
		item.setSerialNumber(serialNumberField.getText());
		item.setReturnDate(returnDate);
		item.setRecallDate(recallDate);
		// This is the refreshed amount, or the original if account selection was abandoned, or
		// null when the item started without one.
		item.setMfrInvoiceAmount(invoiceAmount);
		// save color and notes fields
		item.setColor(colorField.getText());
		item.setNotes(notesField.getText());
		// Passes the edited item, the chosen account (null if none was asked for or chosen), and
		// the new and original amounts. This dialog is the callback, so handleSuccess or
		// handleError follows.
		this.mainWindowActions.showStockAidAccount(item, acc, invoiceAmount, originalInvoiceAmount, this);
	}

	@Override
	public void handleSuccess(Object result) {
		// The caller gets the result before this dialog closes.
		callback.handleSuccess(result);
		closeDialog(null);
	}

	@Override
	public void handleError() {
		// Lets the user correct the entries and try OK again. The item keeps the values written by
		// onSave.
		okButton.setEnabled(true);
	}

	void onCancel(ActionEvent evt) {
		closeDialog(null);
	}

	/**
	 * Used for cancel, success and window closing, and the event argument is not read. The parent
	 * is re-enabled and focused before this dialog is hidden and disposed.
	 */
	void closeDialog(java.awt.event.WindowEvent evt) {
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	void showReturnDateMenu(MouseEvent evt) {
		// The popup appears at the mouse position over whichever component was clicked, and only
		// while the picker is enabled.
		if (returnDatePicker.isEnabled()) {
			returnDatePicker.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
		}
	}

	void showRecallDateMenu(MouseEvent evt) {
		// Same as showReturnDateMenu, but for the recall date picker.
		if (recallDatePicker.isEnabled()) {
			recallDatePicker.getPopupMenu().show((Component) evt.getSource(), evt.getX(), evt.getY());
		}
	}
	private ButtonGroup sideGroup;
	private ButtonGroup notForResaleGroup;
	/**
	 * Package-private, unlike most widgets here, so code in this package outside this class can
	 * reach the pickers.
	 */
	CalendarButton returnDatePicker; //date picker for return date
	CalendarButton recallDatePicker; //date picker for recall date
	private javax.swing.JButton okButton;
	private javax.swing.JButton cancelButton;
	private javax.swing.JComboBox modelComboBox;
	private javax.swing.JComboBox batterySizeComboBox;
	private javax.swing.JFormattedTextField serialNumberField;
	private javax.swing.JLabel serialNumberLabel;
	private javax.swing.JLabel recallDateLabel;
	private javax.swing.JLabel colorLabel;
	private javax.swing.JLabel notesLabel;
	private javax.swing.JLabel recallWarrantyExpiryLabel;
	private javax.swing.JLabel returnDateLabel;
	private javax.swing.JLabel returnWarrantyExpiryLabel;
	private javax.swing.JLabel sideLabel;
	private javax.swing.JLabel modelLabel;
	private javax.swing.JLabel invoiceAmountLabel;
	private javax.swing.JLabel batterySizeLabel;
	private javax.swing.JLabel demoLabel;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JPanel detailsPanel;
	private javax.swing.JRadioButton leftButton;
	private javax.swing.JRadioButton rightButton;
	private javax.swing.JRadioButton otherButton;
	private javax.swing.JRadioButton yesButton;
	private javax.swing.JRadioButton noButton;
	private javax.swing.JTextField colorField;
	private javax.swing.JTextField notesField;
	private FilteredTextField invoiceAmountField;
	/**
	 * Package-private and read-only, showing the picker's choice in date-mask form.
	 */
	MaskedTextField returnDateField;
	MaskedTextField recallDateField;
}
