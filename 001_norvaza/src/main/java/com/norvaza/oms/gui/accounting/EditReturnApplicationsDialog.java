/*
 * Lets the user choose which of a return order's credit applications and refunds to apply for one
 * credit receiver, then sends that choice on for saving. The constructor builds the form and loads
 * new objects, built from the order's client applications and refunds or from one insurer's
 * applications, into a CreditApplicationTableModel. It then registers itself as that model's
 * listener. Each RETURN_APPLICATIONS_PROPERTY event from the model runs updateBalance, which
 * recomputes the remaining credit and gates Save. onSave confirms with the user and hands the
 * selected items to MainWindowActions with the dialog as ResultCallback; handleSuccess fires
 * "transactionChanged" and closes, handleError re-enables Save.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderCreditApplication;
import com.norvaza.oms.common.returns.ReturnOrderInsurerCreditApplication;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.MaskedTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

@SuppressWarnings("serial")
public class EditReturnApplicationsDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
	/**
	 * onSave passes this dialog to it as the ResultCallback whose handleSuccess and handleError
	 * are defined below.
	 */
	private MainWindowActions processor;
	/**
	 * Holds the table rows and which of them are selected; its change events reach updateBalance
	 * through propertyChange.
	 */
	private CreditApplicationTableModel applicationModel;
	private TableRowSorter<CreditApplicationTableModel> rowSorter;
	private ReturnOrder returnOrder;
	/**
	 * Type 0 is the client case, as the labels chosen in updateFields show; any other type is
	 * handled as an insurer.
	 */
	private CreditReceiver receiver;
	/**
	 * Set only in the constructor's insurer branch, so it stays null when the receiver's type is
	 * 0; updateBalance and onSave read it only on the insurer side.
	 */
	private InsurerID insurerId;

	// Events
	public static final String RETURN_APPLICATIONS_PROPERTY = "returnApplications";
	
	/**
	 * Backs addPropertyChangeListener and removePropertyChangeListener below; handleSuccess fires
	 * its "transactionChanged" event through it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private JLabel amountLabel;
	private JTextField creditAmountField;
	private JLabel balanceLabel;
	private JTextField balanceField;
	private JLabel dateLabel;
	/**
	 * Package-private so OrderDateChangeListener can read the picked date and write it into
	 * dateField.
	 */
	CalendarButton datePicker;
	MaskedTextField dateField;
	private JLabel numberLabel;
	private JTextField transactionIdField;
	protected JButton saveButton;
	private JButton closeButton;
	/**
	 * Shown only while the selected rows add up to more than the available credit; updateBalance
	 * toggles it.
	 */
	private JLabel exceededLabel;
	private JPanel topPanel;
	private JPanel buttonPanel;
	private JPanel warningPanel;
	private JScrollPane scrollPane;
	private JTable table;
	private JLabel typeLabel;
	private JTextField nameField;

	/**
	 * initComponents must run first because every later step uses its components; insurerId is set
	 * before the model is filled, so any model event reaching updateBalance already finds it.
	 */
	public EditReturnApplicationsDialog(Frame parent, boolean modal, MainWindowActions processor, CreditReceiver creditReceiver,
			ReturnOrder returnOrder) {
		super(parent, modal);
		
		this.processor = processor;
		this.returnOrder = returnOrder;
		this.receiver = creditReceiver;
		
		initComponents();
		this.table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// guiLabels and gs, used here and below, are inherited rather than declared in this class.
		this.applicationModel = new CreditApplicationTableModel(guiLabels, creditReceiver);
		this.applicationModel.addChangeListener(this);
		
		// Replaces the four-row placeholder DefaultTableModel that initComponents installed.
		this.table.setModel(this.applicationModel);
		
		// Built on the final model, so sorting applies to the application rows; while a sort is
		// active, view row indices differ from model indices.
		this.rowSorter = new TableRowSorter<CreditApplicationTableModel>(this.applicationModel);
		this.table.setRowSorter(this.rowSorter);
		
		// Raw list that mixes ReturnOrderCreditApplication and ClientRefund objects, or holds
		// ReturnOrderInsurerCreditApplication objects, all handed to the model together.
		List credits = new ArrayList();
		
		// Client case: both the order's credit applications and its client refunds become rows,
		// each a new object built from the original's fields rather than the original itself.
		if (creditReceiver.getType() == 0) {
			for (ReturnOrderCreditApplication apps : returnOrder.getCreditApplications()) {
				credits.add(new ReturnOrderCreditApplication(apps.getBranchId(), apps.getReturnOrderId(),
						apps.getClientOrderId(), apps.getInvoiceNumber(), apps.getAppliedAmount()));
			}
			
			for (ClientRefund refund : returnOrder.getClientRefunds()) {
				// Only branch, refund id, accounting id, time and amount carry over to the new
				// refund; any other field stays at the new object's default.
				ClientRefund r = new ClientRefund();
				r.setBranchId(refund.getBranchId());
				r.setRefundId(refund.getRefundId());
				r.setAccountingId(refund.getAccountingID());
				r.setRefundTime(refund.getRefundTime());
				r.setRefundAmount(refund.getRefundAmount());
				credits.add(r);
			}
		} else {
			// Insurer case: the InsurerID built from the receiver selects which of the order's
			// insurer applications are loaded; no refunds are loaded on this path.
			insurerId = new InsurerID(creditReceiver.getId(), creditReceiver.getType(), creditReceiver.getName(), true);
			
			for (ReturnOrderInsurerCreditApplication app1 : returnOrder.getInsurerCreditApplications(insurerId)) {
				credits.add(new ReturnOrderInsurerCreditApplication(app1.getBranchId(), app1.getReturnOrderId(),
						app1.getInsurerID(), app1.getClientOrderId(), app1.getInvoiceNumber(), app1.getAppliedAmount(), 
						app1.getAppliedDate()));
			}
		}
		
		this.applicationModel.addApplications(credits);
		this.applicationModel.setReturnOrder(returnOrder);

		// showContextMenu opens the picker's popup only while it is enabled, so after this call
		// clicks on the date field open nothing until the picker is enabled again.
		this.datePicker.setEnabled(false);
		
		// Runs after the model is filled and before the month-view listener is attached, so the
		// order's date is set in updateFields before OrderDateChangeListener is registered.
		updateFields();
		
		this.datePicker.getMonthView().addActionListener(new OrderDateChangeListener(this));
	}
	
	/**
	 * The balance shown here comes from calculateAvailableCredit for a client or
	 * getOpenThirdPartyAmount for an insurer, not from credit minus selected rows; it stays until
	 * updateBalance first runs.
	 */
	private void updateFields() {
		if (this.receiver.getType() == 0) {
			typeLabel.setText(guiLabels.getString("CLIENT_MENU") + ":");
			creditAmountField.setText(OMSUtil.getStringDecimalFormat(this.returnOrder.calculateClientCredit(gs)));
			balanceField.setText(OMSUtil.getStringDecimalFormat(
					this.returnOrder.calculateAvailableCredit(gs)));
		} else {
			// Local InsurerID built from the same receiver values the constructor uses for the
			// insurerId field.
			InsurerID insurerId = new InsurerID(this.receiver.getId(), this.receiver.getType(),
					this.receiver.getName(), true);
			
			typeLabel.setText(guiLabels.getString("INSURER_LABEL"));
			creditAmountField.setText(OMSUtil.getStringDecimalFormat(
					this.returnOrder.calculateInsurerCredits(insurerId)));
			balanceField.setText(OMSUtil.getStringDecimalFormat(
					this.returnOrder.getOpenThirdPartyAmount(insurerId)));
		}
		
		// Each of the four labels starts with the transaction-type text looked up under
		// "AR_TRANSACTION_TYPE_" followed by the order's transaction type.
		numberLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + this.returnOrder.getTransactionType()) +
				" " + guiLabels.getString("NUMBER_LABEL"));
		dateLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + this.returnOrder.getTransactionType()) +
				" " + guiLabels.getString("DATE_LABEL"));
		amountLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + this.returnOrder.getTransactionType()) +
				" " + guiLabels.getString("AMOUNT_LABEL"));
		balanceLabel.setText(guiLabels.getString("AR_TRANSACTION_TYPE_" + this.returnOrder.getTransactionType()) +
				" " + guiLabels.getString("BALANCE_LABEL"));
		
		nameField.setText(this.receiver.getName());
		// getTransactionId() must not return null here, since toString() is called on it directly.
		transactionIdField.setText(this.returnOrder.getTransactionId().toString());
		this.datePicker.setSelectedDate(this.returnOrder.getTransactionDate());
		
		// The date field is filled only when the picker holds a date after setSelectedDate;
		// otherwise it keeps its previous text.
		if (this.datePicker.getSelectedDate() != null) {
			dateField.setText(this.datePicker.getSelectedDateString());
		}
		
		this.exceededLabel.setVisible(false);
	}

	/**
	 * Overrides Component's method of the same signature, so listeners added this way go to
	 * changeSupport and hear only what this dialog fires there, such as "transactionChanged", not
	 * the component's own bound-property events.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * Recomputes the remaining credit as the receiver's credit minus the sum of the selected rows.
	 * For example, credit 100.00 with rows of 60.00 and 50.00 selected gives -10.00: save is
	 * disabled and the exceeded label is shown. With nothing selected, save is enabled and the
	 * label is hidden.
	 */
	protected void updateBalance() {
		// Stays true when nothing is selected, so Save is enabled with an empty selection.
		boolean enableSave = true;
		BigDecimal availableCredit = null;
		
		// Client credit comes from calculateClientCredit; insurer credit from
		// calculateInsurerCredits for the insurerId set in the constructor.
		if (this.receiver.getType() == 0) {
			availableCredit = this.returnOrder.calculateClientCredit(gs);
		} else {
			availableCredit = this.returnOrder.calculateInsurerCredits(this.insurerId);
		}
		
		BigDecimal appliedAmount = BigDecimal.ZERO;
		
		if (this.applicationModel.getSelectedApplications().size() > 0) {
			for (Object sel : this.applicationModel.getSelectedApplications()) {
				// Every selected item that is not a ReturnOrderCreditApplication is cast to
				// ClientRefund, so the selection may hold only those two kinds or the cast throws
				// ClassCastException.
				if (sel instanceof ReturnOrderCreditApplication) {
					appliedAmount = appliedAmount.add(((ReturnOrderCreditApplication)sel).getAppliedAmount());
				} else {
					appliedAmount = appliedAmount.add(((ClientRefund)sel).getRefundAmount());
				}
			}
			
			// Check that the applications do not exceed the available credit
			enableSave = availableCredit.compareTo(appliedAmount) >= 0;
			// Uses the opposite test of the line above, so the label is shown exactly when Save is
			// disabled.
			exceededLabel.setVisible(availableCredit.compareTo(appliedAmount) < 0);
		} else {
			exceededLabel.setVisible(false);
		}
		
		// setScale(2) with no rounding mode throws ArithmeticException if the difference has
		// nonzero digits past the second decimal place; 100.00 minus 60.5 gives 39.50 and passes.
		this.balanceField.setText(OMSUtil.getStringDecimalFormat(
				availableCredit.subtract(appliedAmount).setScale(2)));
		
		this.saveButton.setEnabled(enableSave);
	}
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		this.topPanel = new JPanel();
		this.typeLabel = new JLabel();
		this.numberLabel = new JLabel();
		this.dateLabel = new JLabel();
		this.amountLabel = new JLabel();
		this.balanceLabel = new JLabel();
		this.nameField = new JTextField();
		this.transactionIdField = new JTextField();
		this.creditAmountField = new JTextField();
		this.balanceField = new JTextField();
		this.dateField = new MaskedTextField();
		// Starts on today's date in the clinic time zone; updateFields later sets the order's
		// transaction date.
		this.datePicker = new CalendarButton(new Date(), gs.getClinicTimeZone());
		this.buttonPanel = new JPanel();
		this.saveButton = new JButton();
		this.closeButton = new JButton();
		this.scrollPane = new JScrollPane();
		this.table = new DataGridTable();
		this.warningPanel = new JPanel();
		this.exceededLabel = new JLabel();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The title and close-button text come from this bundle, while most other texts use
		// guiLabels.
		ResourceBundle bundle = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
		this.setTitle(bundle.getString("EDIT_RETURN_APPLICATIONS_DIALOG_TITLE"));
		this.setMinimumSize(new Dimension(733, 531));
		this.setResizable(false);
		this.getContentPane().setLayout(new GridBagLayout());

		this.topPanel.setMinimumSize(new Dimension(780, 135));
		this.topPanel.setPreferredSize(new Dimension(780, 135));
		this.topPanel.setRequestFocusEnabled(false);

		// Placeholder texts; updateFields replaces all five after construction.
		this.typeLabel.setText("jLabel1");
		this.numberLabel.setText("jLabel2");
		this.dateLabel.setText("jLabel3");
		this.amountLabel.setText("jLabel4");
		this.balanceLabel.setText("jLabel5");

		this.nameField.setEnabled(false);
		this.nameField.setMaximumSize(new Dimension(213, 22));

		this.transactionIdField.setEnabled(false);
		this.transactionIdField.setMaximumSize(new Dimension(213, 22));

		this.creditAmountField.setEnabled(false);
		this.creditAmountField.setMaximumSize(new Dimension(213, 22));

		this.balanceField.setEnabled(false);
		this.balanceField.setMaximumSize(null);

		// Typed input is blocked; the text is written by OrderDateChangeListener when a date is
		// picked and by updateFields at start.
		this.dateField.setEditable(false);
		this.dateField.setMargin(null);
		this.dateField.setMask(bundle.getString("DATE_FORMAT_MASK"));
		this.dateField.setMinimumSize(new Dimension(100, 22));
		this.dateField.setPreferredSize(new Dimension(100, 22));
		// Clicks on the field go to showContextMenu, which opens the picker's popup at the click
		// point when the picker is enabled.
		this.dateField.addMouseListener(new DatePanelMouseListener(this));

		GroupLayout topPanelLayout = new GroupLayout(this.topPanel);
		this.topPanel.setLayout(topPanelLayout);
		topPanelLayout.setHorizontalGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(topPanelLayout.createSequentialGroup().addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.amountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.typeLabel, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)).addComponent(this.numberLabel, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE).addComponent(this.dateLabel, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.creditAmountField, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE).addComponent(this.transactionIdField, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE).addComponent(this.nameField, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, topPanelLayout.createSequentialGroup().addComponent(this.dateField, GroupLayout.DEFAULT_SIZE, 173, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.datePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGap(74, 74, 74).addComponent(this.balanceLabel, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.balanceField, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE).addContainerGap()));
		topPanelLayout.setVerticalGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(topPanelLayout.createSequentialGroup().addContainerGap().addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.typeLabel).addComponent(this.nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.numberLabel).addComponent(this.transactionIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(16, 16, 16).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.dateLabel)).addComponent(this.datePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.amountLabel).addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.balanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.balanceLabel)).addComponent(this.creditAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		// Content rows by gridy are 0 top panel, 1 table, 2 warning, 3 buttons; components are
		// added out of that order, but gridy alone sets where each appears.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);
		this.getContentPane().add(this.topPanel, gridBagConstraints);

		this.buttonPanel.setMinimumSize(new Dimension(147, 33));
		this.buttonPanel.setPreferredSize(new Dimension(630, 33));
		this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

		this.saveButton.setIcon(new ImageIcon(this.getClass().getResource(
				this.guiLabels.getString("BUTTON_SAVE_ICON"))));
		this.saveButton.setText(this.guiLabels.getString("SAVE_BUTTON"));

		this.saveButton.addActionListener(new SaveButtonListener(this));

		this.buttonPanel.add(this.saveButton);

		this.closeButton.setText(bundle.getString("CLOSE_BUTTON"));
		this.closeButton.setMaximumSize(null);
		this.closeButton.setMinimumSize(new Dimension(70, 32));
		this.closeButton.setPreferredSize(new Dimension(70, 34));

		this.closeButton.addActionListener(new CloseButtonListener(this));

		this.buttonPanel.add(this.closeButton);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(3, 10, 12, 10);
		this.getContentPane().add(this.buttonPanel, gridBagConstraints);

		this.scrollPane.setBorder(BorderFactory.createTitledBorder(this.guiLabels.getString("TRANSACTION_HISTORY_LABEL_3")));
		this.scrollPane.setPreferredSize(new Dimension(630, 300));
		this.scrollPane.setRequestFocusEnabled(false);

		// Placeholder model with four empty rows; the constructor replaces it with the
		// CreditApplicationTableModel.
		this.table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[] { "Title 1", "Title 2", "Title 3", "Title 4"}));
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		this.table.setPreferredSize(null);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.scrollPane.setViewportView(this.table);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Only the table's cell has nonzero weights, so it alone takes any extra space.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 10, 0, 10);
		this.getContentPane().add(this.scrollPane, gridBagConstraints);

		this.warningPanel.setMaximumSize(new Dimension(630, 20));
		this.warningPanel.setMinimumSize(new Dimension(630, 20));
		this.warningPanel.setPreferredSize(new Dimension(630, 20));

		this.exceededLabel.setText(this.guiLabels.getString("APPLIED_AMOUNT_EXCEEDS_CREDIT_AMOUNT_LABEL"));
		this.exceededLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

		GroupLayout warningPanelLayout = new GroupLayout(this.warningPanel);
		this.warningPanel.setLayout(warningPanelLayout);
		warningPanelLayout.setHorizontalGroup(warningPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, warningPanelLayout.createSequentialGroup().addContainerGap(472, Short.MAX_VALUE).addComponent(this.exceededLabel, GroupLayout.PREFERRED_SIZE, 314, GroupLayout.PREFERRED_SIZE)));
		warningPanelLayout.setVerticalGroup(warningPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(warningPanelLayout.createSequentialGroup().addComponent(this.exceededLabel).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);
		this.getContentPane().add(this.warningPanel, gridBagConstraints);
		// Sizes the dialog from the preferred sizes set above, enlarged if needed to the 733 by
		// 531 minimum.
		this.pack();
	}
	
	/**
	 * Close button handler: the event is ignored and closeDialog runs with a null WindowEvent,
	 * which it does not read.
	 */
	void closeFromAction(ActionEvent evt) {
		closeDialog((WindowEvent)null);
	}
	
	/**
	 * Save is disabled first so it cannot be clicked again while the prompt and the processor call
	 * are pending; a non-YES answer or handleError turns it back on.
	 */
	final void onSave(ActionEvent evt) {
		this.saveButton.setEnabled(false);
		List<ReturnOrderCreditApplication> applications = new ArrayList<ReturnOrderCreditApplication>();
		List<Refund> refunds = new ArrayList<Refund>();
		
		if (this.applicationModel.getSelectedApplications().size() > 0) {
			// ReturnOrderCreditApplication items go to applications and every other item is cast
			// to Refund; with nothing selected both lists stay empty and are still sent on YES.
			for (Object sel : this.applicationModel.getSelectedApplications()) {
				if (sel instanceof ReturnOrderCreditApplication) {
					applications.add((ReturnOrderCreditApplication)sel);
				} else {
					refunds.add((Refund)sel);
				}
			}
		}
		
		String message = this.guiLabels.getString("EDIT_RETURN_APPLICATIONS_PROMPT");
		
		int option = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
				message, this.guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		
		// Only a confirm result of YES_OPTION goes on to save.
		if (option == JOptionPane.YES_OPTION) {
			// The client path needs no InsurerID; the insurer path passes the one built in the
			// constructor.
			if (receiver.getType() == 0) {
				this.processor.showReturnOrderCreditList(returnOrder, applications, refunds, this);
			} else {
				this.processor.showInsurerReturnCreditList(insurerId, returnOrder, applications,
						refunds, this);
			}
		} else {
			// Any other answer, including closing the prompt, which returns CLOSED_OPTION,
			// restores Save so the user can try again.
			this.saveButton.setEnabled(true);
		}
	}
	
	/**
	 * Reached from clicks on dateField; the popup opens at the click coordinates relative to the
	 * clicked component.
	 */
	void showContextMenu(MouseEvent evt) {
		if (this.datePicker.isEnabled()) {
			this.datePicker.getPopupMenu().show(((Component)evt.getSource()), evt.getX(), evt.getY());
		}
	}	
	
	/**
	 * Re-enables and refocuses the parent before hiding and disposing, so the parent window is
	 * usable again once this dialog is gone.
	 */
	private void closeDialog(WindowEvent evt) {
		this.parent.setEnabled(true);
		this.parent.requestFocus();
		this.setVisible(false);
		this.dispose();
	}
	
	/**
	 * Success callback: with an old value of null, PropertyChangeSupport always delivers the
	 * event, then the dialog closes.
	 */
	public void handleSuccess(Object result) {
		this.changeSupport.firePropertyChange("transactionChanged", null, returnOrder);
		closeDialog((WindowEvent)null);
	}

	/**
	 * Failure callback: only re-enables Save, leaving the dialog open with its current selection.
	 */
	public void handleError() {
		this.saveButton.setEnabled(true);
	}

	/**
	 * Receives the events of the table model it was registered with in the constructor; any
	 * property name other than RETURN_APPLICATIONS_PROPERTY is ignored.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals(EditReturnApplicationsDialog.RETURN_APPLICATIONS_PROPERTY)) {
			updateBalance();
		}
	}
}
