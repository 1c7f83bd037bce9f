/*
 * Provides the entry form for one insurer payment applied across several insurance claims. The
 * form collects payer, date, memo, amount, payment method, reference and trip, and shows a table
 * where amounts are applied to claims. Every field change, and every change event from the table
 * model, goes through markEdited. It compares the entered amount with the total applied, shows a
 * mismatch message, and sets the panel's validity. In payment-amount and unused-amount modes, the
 * fields are filled from an existing InsurerPayment and locked, and only the applications remain
 * editable.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.BigDecimalComparator;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.comparator.DateComparator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class ReceiveInsuranceClaimInsurerClaimBulkPaymentDetailPanel extends OMSEntryPanel implements PropertyChangeListener {
	
	/**
	 * In MigLayout, the trailing ! fixes a width; the leading space is needed because the value is
	 * appended to "w".
	 */
	private static final String WIDE_WIDTH_CONSTRAINT = " 850!";
	private static final String SHORT_WIDTH_CONSTRAINT = " 93!";
	
	/**
	 * Sorted in place by initInsurerChoices, so the caller's list order changes.
	 */
	protected List<Insurer> insurers;
	protected MainWindowActions controller;
	protected NumberFormat currencyFormat;
	
	protected CalendarButton datePicker;
	protected JButton primaryButton;
	protected JButton secondaryButton;
	protected JComboBox paymentMethodComboBox;
	protected JComboBox insurerComboBox;
	protected JLabel paymentAmountLabel;
	protected JLabel dateLabel;
	protected JLabel memoLabel;
	protected JLabel paymentMethodLabel;
	protected JLabel receivedFromLabel;
	protected JLabel chequeNumberLabel;
	protected JPanel messagePanel;
	protected JScrollPane tableScrollPane;
	protected TripComboBox tripComboBox;
	protected FilteredTextField amountField;
	protected FilteredTextField memoField;
	protected FilteredTextField referenceField;
	protected MaskedTextField dateField;
	
	protected DataGridTable applicationsTable;
	protected ClaimPaymentTableModel applicationTableModel;
	protected TableRowSorter<ClaimPaymentTableModel> rowSorter;
	/**
	 * In this mode an amount larger than the applied total is accepted; in unused-amount mode it
	 * is not.
	 */
	protected boolean paymentAmountMode;
	protected boolean unusedAmountMode;
	/**
	 * May be null only outside the two locked modes, because the constructor reads its date, trip,
	 * amounts, memo and id in those modes.
	 */
	protected InsurerPayment insurerPayment;
	
	public ReceiveInsuranceClaimInsurerClaimBulkPaymentDetailPanel(List<InsuranceClaimInsurerClaim> claims, List<Insurer> insurers,
			boolean paymentAmountMode, boolean unusedAmountMode, InsurerPayment payment) {
		// Two columns split 20/80 for labels and inputs, with eight growing rows.
		super(new MigLayout("insets panel",
				"[20%]rel*5[80%]",
				"[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]unrel[grow, fill]"));

		// Fields are assigned before initComponents because it passes insurerPayment to the table
		// model, and the init methods read the mode flags.
		this.insurers = insurers;
		this.controller = OMSClient.getGuiController();
		this.currencyFormat = NumberFormat.getCurrencyInstance();
		this.paymentAmountMode = paymentAmountMode;
		this.insurerPayment = payment;
		this.unusedAmountMode = unusedAmountMode;
		
		// initComponents must run first: it creates the table model and every component that
		// markEdited reads.
		initComponents();
		initClaimsTable(claims);
		initInsurerChoices();
		initPaymentMethods();

		memoField.getDocument().addDocumentListener(documentListener);
		referenceField.getDocument().addDocumentListener(documentListener);
		amountField.getDocument().addDocumentListener(documentListener);

		ComboPopupListener lsnr = new ComboPopupListener(false, false);
		lsnr.setPopupWidth(0);
		tripComboBox.addPopupMenuListener(lsnr);

		// A picked date passes only if OMSUtil accepts it under the user's backdating grace period
		// and the future-date setting. Otherwise the user is warned and the picker is reset to the
		// date still shown in the field.
		datePicker.getMonthView().addActionListener(e->{
			if (datePicker.getSelectedDate() != null) {
				datePicker.getPopupMenu().setVisible(false);

				if (OMSUtil.isTransactionDateValid(datePicker.getSelectedDate(), controller.getCurrentUser(), OMSClient.getBackdateGracePeriod(),
						OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(3)),
						null)) {
					dateField.setText(datePicker.getSelectedDateString());
					markEdited();
				}
				else {
					controller.warnFutureDate(Integer.valueOf(3));
					// If the field text does not parse, the picker keeps the rejected date.
					try {
						Date date = OMSClient.getDateFormat().parse(dateField.getText());
						datePicker.setSelectedDate(date);
					} catch (ParseException e1) {
						// do nothing
					}
				}
			}
		});
		
		// Outside the locked modes the form starts on today's date and the first trip.
		datePicker.setSelectedDate(new Date());
		dateField.setText(datePicker.getSelectedDateString());
		
		tripComboBox.setSelectedIndex(0);
		
		if (paymentAmountMode || unusedAmountMode) {
			datePicker.setSelectedDate(payment.getTransactionDate());
			dateField.setText(datePicker.getSelectedDateString());
			datePicker.setEnabled(false);
			dateField.setEnabled(false);
			
			// The loop advances from index 0 until the selected trip's id equals the payment's
			// trip id, so that trip must be among the combo's entries.
			long tripId = payment.getTripId();
			while (tripId != ((Trip)tripComboBox.getSelectedItem()).getItemId()) {
				tripComboBox.setSelectedIndex(tripComboBox.getSelectedIndex() + 1);
			}
			
			// Payment-amount mode shows the full payment amount; unused-amount mode shows only the
			// unused remainder.
			if (paymentAmountMode) {
				amountField.setText(payment.getPaymentAmount().toString());
			}
			else if (unusedAmountMode) {
				amountField.setText(payment.getUnusedAmount().toString());
			}
			amountField.setEnabled(false);
			
			//set memo
			memoField.setText(payment.getMemo());
			memoField.setEnabled(false);
			
			//set reference number
			referenceField.setText(payment.getPaymentId().toString());
			// The payment's id is shown as the reference number.
			referenceField.setEnabled(false);
		}
	}

	private void initComponents() {

		receivedFromLabel = new JLabel();
		receivedFromLabel.setFont(GuiConstants.boldFont);
		receivedFromLabel.setText(labels.getString("RECEIVED_FROM_LABEL"));
		add(receivedFromLabel);

		insurerComboBox = new JComboBox();
		insurerComboBox.setFont(GuiConstants.plainFont);
		insurerComboBox.addActionListener(e->onInsurerSelected(e));
		add(insurerComboBox, "wrap, h 24!, w 300!");

		dateLabel = new JLabel();
		dateLabel.setFont(GuiConstants.boldFont);
		dateLabel.setText(labels.getString("DATE_LABEL"));
		add(dateLabel);

		// The date field is read-only; dates change only through the picker popup.
		dateField = new MaskedTextField();
		dateField.setEditable(false);
		dateField.setMargin(null);
		dateField.setMask(labels.getString("DATE_FORMAT_MASK"));
		dateField.addMouseListener(new BulkPaymentDetailMouseAdapter(this));
		add(dateField, "split, h 24!, w" + SHORT_WIDTH_CONSTRAINT);

		// The picker works in the clinic's time zone from settings.
		datePicker = new CalendarButton(null, settings.getClinicTimeZone());
		add(datePicker, "wrap, gapright push");

		memoLabel = new JLabel();
		memoLabel.setFont(GuiConstants.boldFont);
		memoLabel.setText(labels.getString("MEMO_LABEL"));
		add(memoLabel);

		memoField = new FilteredTextField(new InputValidatingFilter(0, labels.getString("PAYMENT_MEMO_VALID_CHARS"), false));
		add(memoField, "wrap, h 24!, w 300!");

		paymentAmountLabel = new JLabel();
		paymentAmountLabel.setFont(GuiConstants.boldFont);
		paymentAmountLabel.setText(labels.getString("PAYMENT_AMOUNT_LABEL"));
		add(paymentAmountLabel);

		amountField = new FilteredTextField(new TextInputFilter(10, labels.getString("CURRENCY_VALID_CHARS")));
		// Enter in the amount field revalidates the form in addition to the document listener.
		amountField.addActionListener(e->markEdited());
		add(amountField, "wrap, h 24!, w 300!");
		
		paymentMethodLabel = new JLabel();
		paymentMethodLabel.setFont(GuiConstants.boldFont);
		paymentMethodLabel.setText(labels.getString("PAYMENT_METHOD_LABEL"));
		add(paymentMethodLabel);

		paymentMethodComboBox = new JComboBox();
		paymentMethodComboBox.setFont(GuiConstants.plainFont);
		paymentMethodComboBox.addActionListener(e->onPaymentMethodSelected(e));
		add(paymentMethodComboBox, "wrap, h 24!, w 300!");

		chequeNumberLabel = new JLabel();
		chequeNumberLabel.setFont(GuiConstants.boldFont);
		chequeNumberLabel.setText(labels.getString("CHEQUE_NUMBER_LABEL"));
		add(chequeNumberLabel);

		// The reference allows 20 characters when an accounting system is configured, otherwise
		// 100.
		referenceField = new FilteredTextField(new InputValidatingFilter(OMSClient.getGlobalSettings().hasAccountingSystem() ? 20 : 100,
				labels.getString("PAYMENT_MEMO_VALID_CHARS"), false));
		add(referenceField, "split, h 24!, w" + SHORT_WIDTH_CONSTRAINT);

		tripComboBox = new TripComboBox(controller.getCurrentUser(), settings, false);
		tripComboBox.setFont(GuiConstants.plainFont);
		tripComboBox.addActionListener(e->onTripSelected(e));
		add(tripComboBox, "wrap, h 24!, w 200!");

		tableScrollPane = new JScrollPane();
		applicationsTable = new DataGridTable();
		applicationTableModel = new ClaimPaymentTableModel(labels, insurerPayment);
		applicationsTable.setModel(applicationTableModel);
		tableScrollPane.setViewportView(applicationsTable);
		
		// The table spans both columns at a fixed 850-pixel width.
		add(tableScrollPane, "spanx, pushx, wrap, w" + WIDE_WIDTH_CONSTRAINT);

		messagePanel = new JPanel(new MigLayout("fillx"));
		messagePanel.setVisible(false);
		// hidemode 3 lets the hidden message panel take no space in the layout.
		add(messagePanel, "spanx, pushx, hidemode 3, w" + WIDE_WIDTH_CONSTRAINT);
	}
	
	/**
	 * Rebuilds the message from scratch each call; a null difference is shown as zero in the
	 * default locale's currency format.
	 */
	private void showAmountMismatch(boolean exceedsMode, BigDecimal difference) {
		messagePanel.removeAll();
		messagePanel.setVisible(true);

		StringBuilder buffer = new StringBuilder();
		if (exceedsMode) {
			buffer.append(labels.getString("APPLIED_AMOUNT_EXCEEDS_PAYMENT_AMOUNT_WITH_DOLLAR_AMOUNT_LABEL").replace("<AMOUNT>", currencyFormat.format(OMSUtil.zeroIfNull(difference))));
		}
		else {
			buffer.append(labels.getString("PAYMENT_AMOUNT_EXCEEDS_AMOUNT_APPLIED_WITH_DOLLAR_AMOUNT_LABEL").replace("<AMOUNT>", currencyFormat.format(OMSUtil.zeroIfNull(difference))));
		}
		JLabel label = new JLabel();
		label.setFont(GuiConstants.boldFont);
		label.setText(buffer.toString());
		messagePanel.add(label, "gapleft push, gapright 0");
		messagePanel.revalidate();
		messagePanel.repaint();
	}

	/**
	 * Column 1 compares as dates and column 6 as BigDecimal; the other sort columns use the
	 * sorter's default comparison.
	 */
	private void initClaimsTable(List<InsuranceClaimInsurerClaim> claims) {
		applicationTableModel.setClaims(claims);
		rowSorter = new TableRowSorter<>(applicationTableModel);
		rowSorter.setComparator(1, new DateComparator());
		rowSorter.setComparator(6, new BigDecimalComparator());

		// sort descending on columns 1 through 6
		List sortKeys = new ArrayList();
		sortKeys.add(new RowSorter.SortKey(1, SortOrder.DESCENDING));
		sortKeys.add(new RowSorter.SortKey(2, SortOrder.DESCENDING));
		sortKeys.add(new RowSorter.SortKey(3, SortOrder.DESCENDING));
		sortKeys.add(new RowSorter.SortKey(4, SortOrder.DESCENDING));
		sortKeys.add(new RowSorter.SortKey(5, SortOrder.DESCENDING));
		sortKeys.add(new RowSorter.SortKey(6, SortOrder.DESCENDING));
		rowSorter.setSortKeys(sortKeys);
		rowSorter.sort();

		applicationsTable.setRowSorter(rowSorter);
		// Registered after the claims are loaded, so table edits revalidate the form through
		// propertyChange.
		applicationTableModel.addChangeListener(this);
	}

	private void initInsurerChoices() {
		Collections.sort(insurers);
		DefaultComboBoxModel model = new DefaultComboBoxModel(insurers.toArray());
		// Index 0 is a placeholder String, which is why selection checks use an index greater than
		// 0.
		model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
		insurerComboBox.setModel(model);
		insurerComboBox.setSelectedIndex(0);
		
		// Locked modes select index 1, the first insurer after sorting.
		if (paymentAmountMode || unusedAmountMode) {
			insurerComboBox.setSelectedIndex(1);
		}
	}
	
	private void initPaymentMethods() {
		List methods = new ArrayList();
		Iterator iItr = OMSClient.getGlobalSettings().getPaymentMethods().iterator();
		while (iItr.hasNext()) {
			PaymentMethod method = (PaymentMethod)iItr.next();
			// Locked modes offer only the payment's own method and add no placeholder, so index 0
			// is that method.
			if (paymentAmountMode || unusedAmountMode) {
				if (method.getItemId() == insurerPayment.getPaymentMethodId()) {
					methods.add(method);
				}		
			}
			else {
				if (method.isActive()) {
					methods.add(method);
				}
			}
		}
		
		Collections.sort(methods);
		DefaultComboBoxModel model = new DefaultComboBoxModel(methods.toArray());
		if (!paymentAmountMode && !unusedAmountMode) {
			model.insertElementAt(labels.getString("PLEASE_SELECT_LABEL"), 0);
		}
		paymentMethodComboBox.setModel(model);
		paymentMethodComboBox.setSelectedIndex(0);
		
		if (paymentAmountMode || unusedAmountMode) {
			paymentMethodComboBox.setEnabled(false);
		}
	}

	private void onInsurerSelected(ActionEvent evt) {
		// The placeholder maps to insurer id 0L for the table model.
		applicationTableModel.setInsurerId((insurerComboBox.getSelectedIndex() > 0) ? ((Insurer)insurerComboBox.getSelectedItem()).getId() : 0L);
		markEdited();
	}
	
	private void onPaymentMethodSelected(
			ActionEvent evt) {
		markEdited();
	}
	
	private void onTripSelected(ActionEvent evt) {
		markEdited();
	}
	
	/**
	 * The popup opens at the click point only while the picker is enabled, which locked modes
	 * prevent.
	 */
	void showDateMenu(MouseEvent evt) {
		if (datePicker.isEnabled()) {
			datePicker.getPopupMenu().show((Component)evt.getSource(), evt.getX(), evt.getY());
		}
	}
	
	/**
	 * Example: amount 100 with 120 applied shows "exceeds" with 20 and is invalid; with 80 applied
	 * it shows 20 remaining and is invalid unless in payment-amount mode; with nothing applied it
	 * shows the full 100.
	 */
	@Override
	public void markEdited() {
		// The amount must match the bundle's currency pattern and parse to a value above zero.
		boolean hasAmount = amountField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY"));
		BigDecimal amt = OMSUtil.getBigDecimal(amountField.getText());
		hasAmount = hasAmount && amt != null && amt.compareTo(BigDecimal.ZERO) > 0;
		boolean hasTransactions = !applicationTableModel.getApplications().isEmpty();
		
		if (hasTransactions && hasAmount) {
			// Sums getAppliedAmount over every application in the model's map.
			BigDecimal applyTotal = BigDecimal.ZERO;
			Iterator itr = applicationTableModel.getApplications().values().iterator();
			while (itr.hasNext()) {
				applyTotal = applyTotal.add(((ClientPaymentOrderApplication)itr.next()).getAppliedAmount());
			}
			// The absolute difference is shown in both directions of mismatch.
			BigDecimal disparity = OMSUtil.zeroIfNull(amt).subtract(OMSUtil.zeroIfNull(applyTotal)).abs();
			if (applyTotal.compareTo(amt) > 0) {
				hasTransactions = false;
				showAmountMismatch(true, disparity);
			}
			else if (!paymentAmountMode && amt.compareTo(applyTotal) > 0) {
				// Clearing hasTransactions here is what makes the panel invalid when the amount is
				// not fully applied.
				hasTransactions = false;
				showAmountMismatch(false, disparity);						
			}
			else {
				messagePanel.setVisible(false);
			}
		}
		else if (hasAmount) {
			// An amount with no applications is reported as entirely unapplied, and the panel
			// stays invalid.
			showAmountMismatch(false, amt);
		}
		else {
			messagePanel.setVisible(false);
		}
		
		// The insurer and method placeholders block validity only outside the locked modes.
		setValid(hasAmount &&
				datePicker.getSelectedDate() != null &&
				((insurerComboBox.getSelectedIndex() > 0) || (paymentAmountMode || unusedAmountMode)) &&
				((paymentMethodComboBox.getSelectedIndex() > 0) || (paymentAmountMode || unusedAmountMode)) &&
				hasTransactions);
	}
	
	/**
	 * Meant for use once the panel is valid: at index 0 the selected item is the placeholder
	 * String, not an Insurer.
	 */
	public Insurer getInsurer() {
		return (Insurer)insurerComboBox.getSelectedItem();
	}
	
	public PaymentMethod getPaymentMethod() {
		return (PaymentMethod)paymentMethodComboBox.getSelectedItem();
	}

	/**
	 * Uses the picker's selected date, which the date listener keeps in step with the field only
	 * for accepted dates.
	 */
	public Timestamp getPaymentTimestamp() {
		return new Timestamp(datePicker.getSelectedDate().getTime());
	}
	
	/**
	 * Returns the item id of the selected Trip.
	 */
	public long getTripId() {
		return ((Trip)tripComboBox.getSelectedItem()).getItemId();
	}
	
	public String getMemo() {
		return memoField.getText();
	}
	
	public String getReferenceNumber() {
		return referenceField.getText();
	}
	
	/**
	 * Returns the table model's own map of claim to application, keyed by claim.
	 */
	public Map<InsuranceClaimInsurerClaim, ClientPaymentOrderApplication> getApplications() {
		return applicationTableModel.getApplications();
	}

	/**
	 * Receives change events from the table model registered in initClaimsTable.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		markEdited();
	}
}
