/*
 * Payment edit dialog for a US client payment that shows its public insurer and claim number
 * read-only, and moves the inherited fields into a top panel plus a claim panel. The constructor
 * records the original claim id, public insurer id and applied total before building the fields.
 * validateAmounts blanks the claim number when a positive original applied total drops to zero and
 * restores it otherwise, until setClient clears the claim for good. Saving and asClientPayment
 * copy the insurer and claim id from the dialog's payment onto the outgoing payment, and
 * closeDialog writes the original insurer and current claim id back.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentApplication;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.EditPaymentDialog;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Payment editor for a client payment that carries a public insurer and a claim number.
 */
public class ClaimNumberPaymentDialog_US extends EditPaymentDialog
{
	/**
	 * Claim id given at construction; validateAmounts restores it when the applications are not
	 * all cleared.
	 */
	protected Long originalClaimId;

	/**
	 * Sum of the applied amounts present at construction; starting at zero makes an empty list
	 * give zero.
	 */
	protected BigDecimal originalAppliedAmount = BigDecimal.ZERO;
	/**
	 * Current claim id; nulled by setClient and written onto the payment by closeDialog.
	 */
	protected Long claimId;
	/**
	 * Once setClient sets this, validateAmounts stops touching the claim id.
	 */
	protected boolean claimIdCleared = false;
	protected Long originalPublicInsurerId;

	protected JLabel claimNumberLabel;
	protected JLabel insurerLabel;

	protected JTextField claimNumberField;
	protected JTextField insurerField;

	protected OMSEntryPanel claimPanel;

	/**
	 * Pixels added to the minimum and preferred heights of the top panel, the claim panel and the
	 * dialog.
	 */
	private static final int EXTRA_HEIGHT = 32;

	public ClaimNumberPaymentDialog_US(Frame parent, boolean clientPayment, MainWindowActions action,
									   CreditReceiver creditReceiver, Payment payment, Long claimNumberId
										  )
	{
		super(parent, clientPayment, action, creditReceiver, payment);

		claimId = claimNumberId;
		originalClaimId = claimNumberId;
		// The dialog's payment must be a ClientPayment_US; any other type throws here.
		originalPublicInsurerId = ((ClientPayment_US) this.payment).getPublicInsurerId();

		// Example: applied applications of 40 and 60 give an original applied total of 100.
		if (!applicationTableModel.getAppliedApplications(true).isEmpty())
		{
			List<PaymentApplication> originalApplications = applicationTableModel.getAppliedApplications(true);
			for (PaymentApplication a : originalApplications)
			{
				originalAppliedAmount = originalAppliedAmount.add(a.getAppliedAmount());
			}
		}

		// populateFields must come first because validateAmounts writes to claimNumberField, which
		// populateFields creates.
		populateFields();
		validateAmounts();

	}

	// lays out the insurer and claim number fields
	private void populateFields()
	{
		// insurer label/field (aka insurer name)
		insurerLabel = new JLabel();
		insurerLabel.setText(guiLabels.getString("THIRD_PARTY_PAYER_INSURER_LABEL"));
		insurerLabel.setFont(GuiConstants.boldFont);

		insurerField = new JTextField();
		// The insurer description comes from the global settings, looked up by the payment's
		// public insurer id; the field is disabled so it can't be edited.
		insurerField.setText(OMSClient.getGlobalSettings().getInsurer(
				new InsurerID(((ClientPayment_US) payment).getPublicInsurerId(), 1, null, true)).getDescription());
		insurerField.setEnabled(false);

		topPanel.removeAll();	// start by removing all components from the topPanel

		// rebuild the top panel, then add a separate claim panel to the right side of the dialog
		topPanel.setLayout(new MigLayout("insets panel", "[]rel*10[grow, fill]", "[grow, fill]rel[grow, fill]rel[grow, fill]rel[grow, fill]rel[grow, fill]"));
		topPanel.add(insurerLabel);
		topPanel.add(insurerField, "grow, wrap, h 24!");
		topPanel.add(partyLabel);
		topPanel.add(clientNameField, "grow, split, h 24!");
		topPanel.add(ellipsisButton, "wrap, h 24!");
		topPanel.add(numberLabel);
		topPanel.add(transactionIdField, "grow, wrap, h 24!");
		topPanel.add(dateLabel);
		topPanel.add(dateField, "grow, split, h 24!");
		topPanel.add(dateChooser, "wrap, h 24!");
		topPanel.add(amountLabel);
		topPanel.add(amountField, "h 24!");

		// Heights are read after the components are added, so EXTRA_HEIGHT goes on top of the new
		// layout's size.
		topPanel.setMinimumSize(new Dimension(topPanel.getMinimumSize().width, topPanel.getMinimumSize().height + EXTRA_HEIGHT));
		topPanel.setPreferredSize(new Dimension(topPanel.getPreferredSize().width, topPanel.getPreferredSize().height + EXTRA_HEIGHT));

		claimNumberLabel = new JLabel();
		claimNumberLabel.setText(guiLabels.getString("CLAIM_NUMBER_LABEL"));
		claimNumberLabel.setFont(GuiConstants.boldFont);

		claimNumberField = new JTextField();
		claimNumberField.setText(claimId != null ? String.valueOf(claimId) : "");
		claimNumberField.setEnabled(false);

		// The details panel is emptied and dropped from the dialog; its memo, payment method,
		// cheque, trip and balance fields move into claimPanel below.
		detailsPanel.removeAll();
		remove(detailsPanel);

		claimPanel = new OMSEntryPanel();
		claimPanel.setLayout(new MigLayout("insets panel", "[]rel*10[grow, fill]", "[grow, fill]rel[grow, fill]rel[grow, fill]rel[grow, fill]rel[grow, fill]"));
		claimPanel.add(claimNumberLabel);
		claimPanel.add(claimNumberField, "wrap, grow, split, h 24!");
		claimPanel.add(memoLabel);
		claimPanel.add(memoField, "grow, wrap, h 24!");
		claimPanel.add(paymentMethodLabel);
		claimPanel.add(paymentMethodCombo, "grow, wrap, h 24!");
		claimPanel.add(chequeNumberLabel);
		claimPanel.add(chequeNumberField, "grow, split, h 24!");
		claimPanel.add(tripCombo, "grow, wrap, h 24!");
		claimPanel.add(balanceLabel);
		claimPanel.add(unusedAmountField, "grow, h 24!");

		claimPanel.setMinimumSize(new Dimension(claimPanel.getMinimumSize().width, claimPanel.getMinimumSize().height + EXTRA_HEIGHT));
		claimPanel.setPreferredSize(new Dimension(claimPanel.getPreferredSize().width, claimPanel.getPreferredSize().height + EXTRA_HEIGHT));

		// claimPanel goes at grid column 1, row 0, filling both ways with horizontal weight 1 and
		// 10-pixel side insets, so it takes the extra width.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1;
		constraints.insets = new java.awt.Insets(0, 10, 0, 10);
		getContentPane().add(claimPanel, constraints);

		this.setMinimumSize(new Dimension(this.getMinimumSize().width, this.getMinimumSize().height + EXTRA_HEIGHT));
		this.setPreferredSize(new Dimension(this.getPreferredSize().width, this.getPreferredSize().height + EXTRA_HEIGHT));
	}

	@Override
	protected void saveClientPayment(Payment payment)
	{
		// Insurer id and claim id come from the dialog's own payment, so a claim id cleared by
		// validateAmounts or setClient is what gets saved.
		ClientPayment_US cpu1 = (ClientPayment_US) payment;

		cpu1.setPublicInsurerId(((ClientPayment_US) this.payment).getPublicInsurerId());
		cpu1.setClaimId(((ClientPayment_US) this.payment).getClaimId());

		super.saveClientPayment(cpu1);
	}

	@Override
	protected void closeDialog()
	{
		// put the original public insurer and the current claim id back on the payment
		((ClientPayment_US) payment).setPublicInsurerId(originalPublicInsurerId);
		((ClientPayment_US) payment).setClaimId(claimId);
		super.closeDialog();
	}

	@Override
	protected void setClient(TargetedClientInformation clientInfo)
	{
		// Runs after the parent has set the client; claimIdCleared keeps later validateAmounts
		// calls from restoring originalClaimId.
		super.setClient(clientInfo);

		// clear out the claim number
		claimNumberField.setText("");
		claimId = null;
		((ClientPayment_US) payment).setClaimId(null);
		claimIdCleared = true;

		validateAmounts();
	}

	@Override
	protected ClientPayment asClientPayment(Payment theReturnedPayment)
	{
		// A null or non-US payment fails in the try block; the failure is logged, handleError runs
		// and null is returned.
		ClientPayment_US cpu1 = null;

		try
		{
			cpu1 = (ClientPayment_US) theReturnedPayment;
			cpu1.setPublicInsurerId(((ClientPayment_US) payment).getPublicInsurerId());
			cpu1.setClaimId(((ClientPayment_US) payment).getClaimId());
		}
		catch (Exception ex)
		{
			OMSClient.logErrorWithCause("Unable to instantiate ClientPayment", ex);
			handleError();
		}

		return cpu1;
	}

	@Override
	protected void validateAmounts()
	{
		super.validateAmounts();

		// Current applied total, from getAppliedApplications(false). With an original total of
		// 100, a current total of 0 clears the claim id and field, while 30 restores
		// originalClaimId; with an original total of 0 the original claim id is always restored,
		// since 0 is not greater than 0.
		BigDecimal appliedAmount = BigDecimal.ZERO;
		if (!applicationTableModel.getAppliedApplications(false).isEmpty())
		{
			List<PaymentApplication> applications = applicationTableModel.getAppliedApplications(false);
			for (PaymentApplication a : applications)
			{
				appliedAmount = appliedAmount.add(a.getAppliedAmount());
			}
		}

		// clear the claim id if the original amount is greater than applied amount and the applied amount has been set to zero.
		if (originalAppliedAmount != null && !claimIdCleared)
		{
			//the original amount is greater than applied amount and the applied amount has been set to zero.
			if (originalAppliedAmount.compareTo(appliedAmount) > 0 && appliedAmount.compareTo(BigDecimal.ZERO) == 0)
			{
				((ClientPayment_US) payment).setClaimId(null);
				claimNumberField.setText("");
			}
			else
			{
				((ClientPayment_US) payment).setClaimId(originalClaimId);
				claimNumberField.setText((originalClaimId != null ? String.valueOf(originalClaimId) : ""));
			}
		}
	}
}
