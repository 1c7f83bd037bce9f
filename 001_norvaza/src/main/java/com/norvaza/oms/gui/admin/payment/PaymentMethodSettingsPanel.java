/*
 * Lets the user pick a deposit account and a refund account for a payment method from
 * settings.getOtherAccounts(). The constructor builds both combos, fills them and computes
 * validity, so the combos must exist before the populate methods run. Each list holds the active
 * accounts of type 6 or 7, plus the method's currently assigned account even if inactive, with a
 * placeholder of id 0 inserted first. markEdited accepts the form only when both combos select
 * something past that placeholder, and fillPaymentMethod copies the chosen accounts' ids onto a
 * method.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * The Class PaymentMethodSettingsPanel.
 */
public class PaymentMethodSettingsPanel extends OMSEntryPanel {

	/** The payment method. */
	private PaymentMethod paymentMethod = null;

	/** The wizard. */
	private MainWindowActions wizard;

	/** The dialog. */
	private JDialog dialog;

	/** The deposit account combo. */
	protected JComboBox depositAccountCombo;

	/** The refund account combo. */
	protected JComboBox refundAccountCombo;

	/**
	 * Instantiates a new payment method settings panel.
	 *
	 * @param paymentMethod
	 *            the payment method
	 * @param wizard
	 *            the wizard
	 * @param dialog
	 *            the dialog
	 */
	public PaymentMethodSettingsPanel(PaymentMethod paymentMethod, MainWindowActions wizard, JDialog dialog) {
		super(new MigLayout("insets 0 5 5 5, fill", "[grow, fill]unrel[grow, fill]"));
		this.paymentMethod = paymentMethod;
		this.wizard = wizard;
		this.dialog = dialog;
		buildLayout();
		populateDepositAccounts();
		populateRefundAccounts();
		markEdited();
	}

	/**
	 * Builds the layout.
	 */
	private void buildLayout() {
		JLabel accountLabel = new JLabel();
		accountLabel.setText(labels.getString("DEPOSIT_ACCOUNT_LABEL"));
		add(accountLabel);

		JLabel refundLabel = new JLabel();
		refundLabel.setText(labels.getString("REFUND_ACCOUNT_LABEL"));
		add(refundLabel, "wrap");

		depositAccountCombo = new JComboBox();
		depositAccountCombo.setFont(GuiConstants.plainFont);
		depositAccountCombo.setPreferredSize(new Dimension(190, 24));
		depositAccountCombo.addActionListener(new SettingsDepositAccountListener(this));
		add(depositAccountCombo, "growx");

		refundAccountCombo = new JComboBox();
		refundAccountCombo.setFont(GuiConstants.plainFont);
		refundAccountCombo.setPreferredSize(new Dimension(190, 24));
		refundAccountCombo.addActionListener(new SettingsRefundAccountListener(this));
		add(refundAccountCombo, "growx");
	}

	/**
	 * Populate deposit accounts.
	 */
	private void populateDepositAccounts() {
		List<Account> depositeAccounts = new ArrayList();
		// The stored account is preselected. When no stored account is known, the first type 6
		// account in the list becomes the default; for example, with a type 7 account followed by
		// a type 6 account, the type 6 one is chosen.
		Account selectedAccount = paymentMethod != null ? settings.getOtherAccount(paymentMethod
				.getDepositAccountId()) : null;
		for (Account account : (List<Account>) (List) settings.getOtherAccounts()) {
			// An inactive account is still listed when it is the method's current deposit account,
			// so an existing assignment stays visible.
			if (account.isActive() || paymentMethod != null && paymentMethod.getDepositAccountId() == account.getItemId()) {
				if (account.getAccountType() == 6 || account.getAccountType() == 7) {
					if (selectedAccount == null && account.getAccountType() == 6) {
						selectedAccount = account;
					}
					depositeAccounts.add(account);
				}
			}
		}
		depositAccountCombo.setModel(new DefaultComboBoxModel(depositeAccounts.toArray()));
		// The placeholder is inserted after the selection is set, so it goes to index 0 without
		// changing which account is selected.
		depositAccountCombo.setSelectedItem(selectedAccount);
		depositAccountCombo.insertItemAt(new Account(0L, labels.getString("PLEASE_SELECT_LABEL"), 0), 0);
	}

	/**
	 * Populate refund accounts.
	 */
	private void populateRefundAccounts() {
		List<Account> refundAccounts = new ArrayList();
		// For every method other than 0 and 1, both types are listed and the default, when none is
		// stored, is the first type 7 account. For methods 0 and 1, the default is the first
		// listed type 6 account.
		Account selectedAccount = paymentMethod != null ? settings.getOtherAccount(paymentMethod.getRefundAccountId())
				: null;
		for (Account account : (List<Account>) (List) settings.getOtherAccounts()) {
			if (account.isActive() || paymentMethod != null && paymentMethod.getRefundAccountId() == account.getItemId()) {
				if (account.getAccountType() == 6 || account.getAccountType() == 7) {
					// Payment methods 0 and 1 only refund to type 6 accounts
					if (paymentMethod != null && (paymentMethod.getItemId() == 0L || paymentMethod
							.getItemId() == 1L)) {
						if (account.getAccountType() == 6) {
							if (selectedAccount == null) {
								selectedAccount = account;
							}
							refundAccounts.add(account);
						}
					} else {
						if (selectedAccount == null && account.getAccountType() == 7) {
							selectedAccount = account;
						}
						refundAccounts.add(account);
					}
				}
			}
		}
		refundAccountCombo.setModel(new DefaultComboBoxModel(refundAccounts.toArray()));
		refundAccountCombo.setSelectedItem(selectedAccount);
		refundAccountCombo.insertItemAt(
				new Account(0L, labels.getString("PLEASE_SELECT_LABEL"), 0), 0);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norvaza.oms.gui.common.OMSEntryPanel#markEdited()
	 */
	@Override
	public void markEdited() {
		// Index 0 is the placeholder and -1 means nothing is selected, so only an index above 0
		// counts as a chosen account.
		setValid(depositAccountCombo.getSelectedIndex() > 0 && refundAccountCombo.getSelectedIndex() > 0);
	}

	/**
	 * Gets the selected deposit account.
	 *
	 * @return the selected deposit account
	 */
	public Account getSelectedDepositAccount() {
		return (Account) depositAccountCombo.getSelectedItem();
	}

	/**
	 * Gets the selected refund account.
	 *
	 * @return the selected refund account
	 */
	public Account getSelectedRefundAccount() {
		return (Account) refundAccountCombo.getSelectedItem();
	}

	/**
	 * Fill payment method.
	 *
	 * @param method
	 *            the method
	 */
	public void fillPaymentMethod(PaymentMethod method) {
		// The ids come straight from the selected items; the placeholder would give id 0.
		method.setDepositAccountId(getSelectedDepositAccount().getItemId());
		method.setRefundAccountId(getSelectedRefundAccount().getItemId());
	}
}
