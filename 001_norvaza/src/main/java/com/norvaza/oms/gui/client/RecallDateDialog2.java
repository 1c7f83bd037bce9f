/*
 * Modal dialog that asks for a recall date for a list of stock aids and publishes it through the
 * static recallDate. It opens with the date preset to today plus the trial period of the first
 * aid's model, in the clinic time zone. The date changes only through the calendar popup, opened
 * by clicking the read-only field; RecallDateSelectListener writes the chosen text and calls
 * updateOkState, which stores the date and enables OK. OK closes and keeps recallDate, while
 * Cancel or closing the window empties the caller's stock aid list and sets recallDate to null;
 * callers read the outcome with getRecallDate.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;

import hirondelle.date4j.DateTime;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Defines a dialog that accepts a recall date from the user.
 *
 */
public class RecallDateDialog2 extends OMSDialog {
	/**
	 * Static, so one value is shared by every instance; opening another dialog overwrites it, and
	 * it is null until a date is first set.
	 */
	protected static Date recallDate;
	protected Calendar calendar;
	/**
	 * This is the same list object the caller passed in, so discardAndClose empties the caller's
	 * list.
	 */
	protected List<StockAid> stockAids;

	CalendarButton datePicker;
	private javax.swing.JButton okButton;
	private javax.swing.JButton cancelButton;
	private javax.swing.JLabel dateLabel;
	private javax.swing.JLabel expiryLabel;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JPanel datePanel;
	MaskedTextField dateField;

	/**
	 * Create a new RecallDateDialog2 instance.
	 *
	 * @param parent the parent window
	 * @param modal whether the dialog is modal
	 * @param aids the stock aids; the trial period of the first one's model sets the initial date
	 */
	public RecallDateDialog2(Frame parent, boolean modal, final List<StockAid> aids) {
		super(parent, modal);

		stockAids = aids;
		initComponents();

		new RecallDateDocumentListener(this);

		// Initialise the calendar to the current date/time
		calendar = new GregorianCalendar();
		calendar.setTimeZone(gs.getClinicTimeZone());

		// Make the OK button the default
		getRootPane().setDefaultButton(okButton);

		// Example: with a trial period of 30 days, the picker is preset to 30 days from now; aids
		// must hold at least one element.
		long trialPeriod = gs.getModel(aids.get(0).getModelID().getModelId()).getTrialPeriod();
		// The period is cast to int for plusDays.
		DateTime trialEnd = OMSUtil.convertMillisToDateTime((new Date()).getTime()).plusDays((int)trialPeriod);
		datePicker.setSelectedDate(OMSUtil.convertDateTimeToDate(trialEnd, gs.getClinicTimeZone()));

		// If the picker holds no date after setSelectedDate, the field stays empty and recallDate
		// keeps its earlier value.
		if (datePicker.getSelectedDate()!=null) {
			dateField.setText(datePicker.getSelectedDateString());
			recallDate = datePicker.getSelectedDate();
		}
		// Listen for date selection events
		datePicker.getMonthView().addActionListener(new RecallDateSelectListener(this));

		// Update the state of the OK button
		updateOkState();
	}

	private void initComponents() {
		GridBagConstraints gridBagConstraints;

		buttonPanel = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		datePanel = new javax.swing.JPanel();
		dateLabel = new javax.swing.JLabel();
		dateField = new com.norvaza.oms.gui.common.MaskedTextField();
		expiryLabel = new javax.swing.JLabel();
		// Create the datePicker widget
		datePicker = new CalendarButton(null, gs.getClinicTimeZone());

		setTitle(guiLabels.getString("RECALL_DATE_DIALOG_TITLE"));
		// Makes the dialog modal whatever modal flag the constructor received.
		setModal(true);
		setResizable(false);
		addWindowListener(new RecallDateCloseAdapter(this));
		getContentPane().setLayout(new java.awt.GridBagLayout());

		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 5));

		okButton.setText(guiLabels.getString("OK_BUTTON"));
		// OK starts disabled; updateOkState enables it once the picker holds a date.
		okButton.setEnabled(false);
		okButton.addActionListener(new RecallDateOkListener(this));
		buttonPanel.add(okButton);

		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.addActionListener(new RecallDateCancelListener(this));
		buttonPanel.add(cancelButton);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		getContentPane().add(buttonPanel, gridBagConstraints);

		datePanel.setLayout(new java.awt.GridBagLayout());

		dateLabel.setText(guiLabels.getString("RECALL_DATE_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 10, 10);
		datePanel.add(dateLabel, gridBagConstraints);

		// Not editable, so the text changes only through the picker's selection listener; a click
		// on the field opens the picker popup instead.
		dateField.setEditable(false);
		dateField.setMask(guiLabels.getString("DATE_FORMAT_MASK"));
		dateField.setMinimumSize(new java.awt.Dimension(100, 19));
		dateField.setPreferredSize(new java.awt.Dimension(100, 19));
		dateField.addMouseListener(new RecallDateFieldMouseAdapter(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		datePanel.add(dateField, gridBagConstraints);

		expiryLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		expiryLabel.setText(guiLabels.getString("WARRANTY_EXPIRY_DATE_FORMAT_MASK"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 20);
		datePanel.add(expiryLabel, gridBagConstraints);

		// The picker sits in column 2, between the date field in column 1 and the expiry label in
		// column 3.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		datePanel.add(datePicker, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 5, 5, 5);
		getContentPane().add(datePanel, gridBagConstraints);

		pack();
	}

	/**
	 * Update the state of the OK button based on the selected date
	 */
	public void updateOkState() {
		// recallDate is updated only when a date is selected; with no date, OK is disabled but
		// recallDate keeps its previous value.
		if ((datePicker != null) && (datePicker.getSelectedDate() != null)) {
			recallDate = datePicker.getSelectedDate();
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}

	/**
	 * Returns the date stored by the last dialog: the chosen date after OK, null after Cancel or
	 * window close.
	 */
	public static Date getRecallDate() {
		return (recallDate);
	}

	/**
	 * Leaves recallDate and stockAids as they are, so the caller sees the chosen date; parent is
	 * re-enabled and focused before this dialog is hidden and disposed.
	 */
	void closeDialog(java.awt.event.ActionEvent evt) {
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	/**
	 * evt is not used, which is why onCancel can pass null.
	 */
	void discardAndClose(java.awt.event.WindowEvent evt) {
		stockAids.clear();
		recallDate = null;
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	final void onCancel(java.awt.event.ActionEvent evt) {
		discardAndClose(null);
	}

	void showContextMenu(MouseEvent me) {
		// Clicks do nothing while the picker is disabled.
		if (datePicker.isEnabled()) {
			Component src = (Component) me.getSource();

			// The popup appears at the click point, relative to the clicked component.
			datePicker.getPopupMenu().show(src, me.getX(), me.getY());
		}
	}

}
