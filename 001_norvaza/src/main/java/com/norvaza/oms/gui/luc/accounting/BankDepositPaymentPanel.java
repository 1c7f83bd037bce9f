/*
 * Records a deposited client payment as an accounts-receivable journal entry, reusing the
 * NSF-check dialog's memo, entry time and fee fields. When the payment has a bank deposit account
 * id, the parent's layout, size and that account are used. Otherwise a local MigLayout, a fixed
 * 520x260 size and two fixed account ids are used instead. save builds the entry, hands it to the
 * controller with the construction-time callback, and closes the dialog.
 */
package com.norvaza.oms.gui.luc.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.RecordNsfCheckDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import net.miginfocom.swing.MigLayout;

public class BankDepositPaymentPanel extends RecordNsfCheckDialog {

	/**
	 * Dialog size in pixels, used only when the payment has no bank deposit account id.
	 */
	private static final int DIALOG_WIDTH2 = 520;
	private static final int DIALOG_HEIGHT2 = 260;

	/**
	 * Account ids written by save when the payment has no bank deposit account; the credit id then
	 * also becomes the bank-fee credit account.
	 */
	private static final int DEFAULT_DEBIT_ACCOUNT_ID = 1;
	private static final int DEFAULT_CREDIT_ACCOUNT_ID = 2;



	public BankDepositPaymentPanel(TargetedClientInformation client, MainWindowActions user,
			Frame parent, boolean makePayment, Payment payment, ResultCallback callback) {
		super(client, user, parent, makePayment, payment, callback);
	}

	@Override
	protected void initLayout() {

		if(payment.getBankDepositAccountId() != null){
			super.initLayout();
		}
		else {
			// Four columns in two related pairs with a wide gap between the pairs, and seven rows
			// separated by unrelated gaps.
			setLayout(new MigLayout(
					"insets dialog",
					"[]rel[]unrel*2[]rel[]",
					"[]unrel[]unrel[]unrel[]unrel[]unrel[]unrel[]"));
		}
	}

	@Override
	protected void applyDialogSize() {
		if(payment.getBankDepositAccountId() != null){
			super.applyDialogSize();
		}
		else {
			setMinimumSize(new Dimension(DIALOG_WIDTH2, DIALOG_HEIGHT2));
			setPreferredSize(new Dimension(DIALOG_WIDTH2, DIALOG_HEIGHT2));
		}
	}


	//
	// Event handlers
	//

	@Override
	protected void save(ActionEvent ae) {
		// Disabled before the entry is built so further clicks are blocked while the save is
		// handed off.
		saveButton.setEnabled(false);

		ClientARJournalEntry jentry= new ClientARJournalEntry();
		jentry.setEntryTime(super.entryTime);
		jentry.setBranchId(controller.getCurrentUser().getBranchId());
		jentry.setTripId(client.getTripId());
		jentry.setClientId(client.getId());
		// The AR account is the debit only in the deposit-account case; the else branch below
		// overwrites it with the fixed debit id.
		jentry.setDebitAccountId(OMSClient.getGlobalSettings().getARAccount().getAccountId());

		if(payment.getBankDepositAccountId() != null){
			jentry.setCreditAccountId(payment.getBankDepositAccountId());
		}
		else {
			// Without a bank deposit account, fixed default accounts are used.

			jentry.setDebitAccountId(DEFAULT_DEBIT_ACCOUNT_ID);
			jentry.setCreditAccountId(DEFAULT_CREDIT_ACCOUNT_ID);
		}


		jentry.setAmount(payment.getPaymentAmount());
		jentry.setMemo(super.memoField.getText());
		jentry.setModifierId(controller.getCurrentUser().getUserId());
		jentry.setPaymentId(payment.getPaymentId());
		jentry.setEntryTypeId(8L);

		// Combo index 0 means no bank fee, and all three fee fields stay null. Any later index
		// sets the debit from the selected Account, the credit from the deposit account (or 2 if
		// there is none), and the amount parsed from the fee field text.
		jentry.setBankFeeDebitAccountId(feeAccountComboBox.getSelectedIndex() > 0 ? Long.valueOf(((Account) feeAccountComboBox.getSelectedItem()).getAccountId()) : null);
		jentry.setBankFeeCreditAccountId(feeAccountComboBox.getSelectedIndex() > 0 ? (payment.getBankDepositAccountId() != null ? payment.getBankDepositAccountId() : Long.valueOf(DEFAULT_CREDIT_ACCOUNT_ID)) : null);
		jentry.setBankFeeAmount(feeAccountComboBox.getSelectedIndex() > 0 ? OMSUtil.getBigDecimal(feeAmountField.getText()) : null);

		// The result reaches the caller only through the callback; dismiss runs as soon as this
		// call returns.
		controller.saveJournalEntry(jentry, callback);
		dismiss();
	}


}
