/*
 * Builds an order's payment summary: one row per qualifying insurer, followed by summary rows for
 * totals and the client's share. setClient chooses the insurers from the client's policies and
 * caches them in insurerArray. getRowCount, isDepositRow and getValueAt all index rows by
 * insurerArray. Column 0 holds labels and column 2 holds amounts computed from the order.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.order.InsurerCoverageTableModel2;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;

public class InsurerCoverageTableModel extends InsurerCoverageTableModel2 {

	public InsurerCoverageTableModel(ResourceBundle inLabels, ClientOrder inOrder, Client client, boolean showTotals, boolean allowModAfterDelivery) {

		super(inLabels, inOrder, client, showTotals, allowModAfterDelivery);
	}

	/**
	 * Set the client
	 * 
	 * @param client
	 */
	@Override
	public void setClient(Client client) {
		this.client = client;
		// The HashSet keeps one row per insurer even when the client has several policies with it.
		// Row order follows the set's iteration order, which HashSet does not define.
		insurers = new HashSet<>();
		Map<InsurerID, Insurer> securedInsurers = OMSClient.getGlobalSettings().getPublicInsurers();
		for (InsurancePolicy policy : this.client.getInsurancePolicies()) {
			Insurer_US insurer = ((GlobalSettings_US) OMSUtil.getGlobalSettings()).getInsurer(policy.getInsurerID());
			// Without an order there is no existing coverage, so only the policy test can admit an
			// insurer.
			InsurerOrderCoverage coverage = (order != null ? order.getInsurerCoverage(insurer) : null);
			// An insurer is listed when both hold: its policy is active, and it is a
			// third-party-administrator or industrial-testing payer that is neither
			// isInsurerThirdPartyPayer nor isVeteransAffairsThirdPartyPayer. It is also listed
			// whenever the order already has coverage from it.
			if ((policy.isActive() && (insurer.isThirdPartyAdministratorThirdPartyPayer() || insurer.isIndustrialTestingThirdPartyPayer())
					&& !insurer.isInsurerThirdPartyPayer() && !insurer.isVeteransAffairsThirdPartyPayer()) || (coverage != null)) {
				insurers.add(securedInsurers.get(policy.getInsurerID()));
			}
		}
		// The row methods index insurerArray, not the set, so this snapshot must be rebuilt on
		// every setClient.
		insurerArray = insurers.toArray();
		fireTableDataChanged();
	}

	/**
	 * Get the number of rows
	 */
	@Override
	public int getRowCount() {

		// With n insurers there are n insurer rows plus total, client payable, deposit, payments
		// and amount due; for example, 2 insurers give 7 rows. With no insurers the total row is
		// dropped, leaving 4 rows. The count is 0 while insurers is null.
		return (insurers != null ? (insurerArray.length > 0 ? insurers.size() + 5 : insurerArray.length + 4) : 0);
	}

	/**
	 * Tell if the row is the deposit paid row
	 * 
	 * @param row
	 * @return true if the row is the deposit row
	 */
	@Override
	public boolean isDepositRow(int row) {

		// When a total row exists, the deposit row is two rows after the insurers (row 4 for 2
		// insurers); otherwise it is row 1.
		return row == (insurerArray.length > 0 ? insurerArray.length + 2 : insurerArray.length + 1);
	}

	@Override
	public Object getValueAt(int row, int column) {

		Object obj = null;
		Insurer insurer = null;
		InsurerOrderCoverage coverage = null;

		// Only insurer rows have an insurer and coverage; on summary rows both stay null.
		if (row < insurerArray.length) {
			insurer = (Insurer) insurerArray[row];
			coverage = order.getInsurerCoverage(insurer);
		}
		switch (column) {
			case 0:
				if (insurerArray.length > 0) {
					if (row < insurerArray.length) {
						obj = insurer.getName();
					} else if (row == insurerArray.length) {
						obj = bundle.getString("TOTAL_COVERAGE_LABEL");
					} else if (row == insurerArray.length + 1) {
						obj = bundle.getString("CLIENT_PAYABLE_LABEL");
					} else if (isDepositRow(row)) {
						obj = bundle.getString("DEPOSIT_PAID_LABEL");
					} else if (row == insurerArray.length + 3) {
						obj = bundle.getString("PAYMENTS_LABEL");
					} else if (row == insurerArray.length + 4) {
						obj = bundle.getString("AMOUNT_DUE_LABEL");
					}
				} else {
					if (row == insurerArray.length) {
						obj = bundle.getString("CLIENT_PAYABLE_LABEL");
					} else if (isDepositRow(row)) {
						obj = bundle.getString("DEPOSIT_PAID_LABEL");
					} else if (row == insurerArray.length + 2) {
						obj = bundle.getString("PAYMENTS_LABEL");
					} else if (row == insurerArray.length + 3) {
						obj = bundle.getString("AMOUNT_DUE_LABEL");
					}
				}
				break;
			case 2:
				if (insurerArray.length > 0) {
					if (row < insurerArray.length) {
						if (coverage != null) {
							// An insurer with no coverage on the order shows an empty amount.
							obj = coverage.getCoveredAmount().setScale(2);
						}
					} else if (row == insurerArray.length) {
						obj = order.calculateTotalInsurerCoverage().setScale(2);
					} else if (row == insurerArray.length + 1) {
						obj = order.calculateClientPayable(OMSClient.getGlobalSettings()).setScale(2);
					} else if (isDepositRow(row)) {
						obj = order.calculateDepositPaid().setScale(2);
					} else if (row == insurerArray.length + 3) {
						// Payments add client payments, the exchange credit when present, client
						// credits and misc credits. For example, 300 + 50 + 20 + 0 shows 370.00.
						BigDecimal payments = order.calculateClientPayments();
						if (order.getExchangeCredit() != null) {
							payments = payments.add(order.getExchangeCredit());
						}
						obj = payments.add(order.calculateClientCredits()).add(order.calculateClientMiscCredits()).setScale(2);
					} else if (row == insurerArray.length + 4) {
						// The amount due is reduced by any exchange credit; for example, 500 due
						// with a 50 credit shows 450.00.
						BigDecimal balance = order.calculateAmountDue(OMSClient.getGlobalSettings());
						if (order.getExchangeCredit() != null) {
							balance = balance.subtract(order.getExchangeCredit());
						}
						obj = balance.setScale(2);
					}
				} else {
					// These are the same summary rows shifted up by one, because there is no total
					// coverage row.
					if (row == insurerArray.length) {
						obj = order.calculateClientPayable(OMSClient.getGlobalSettings()).setScale(2);
					} else if (isDepositRow(row)) {
						obj = order.calculateDepositPaid().setScale(2);
					} else if (row == insurerArray.length + 2) {
						BigDecimal payments = order.calculateClientPayments();
						if (order.getExchangeCredit() != null) {
							payments = payments.add(order.getExchangeCredit());
						}
						obj = payments.add(order.calculateClientCredits()).add(order.calculateClientMiscCredits()).setScale(2);
					} else if (row == insurerArray.length + 3) {
						BigDecimal balance = order.calculateAmountDue(OMSClient.getGlobalSettings());
						if (order.getExchangeCredit() != null) {
							balance = balance.subtract(order.getExchangeCredit());
						}
						obj = balance.setScale(2);
					}
				}
				break;
			default:
				// Column 1 and every column past 2 are filled by InsurerCoverageTableModel2.
				obj = super.getValueAt(row, column);
				break;
		}
		return obj;
	}

}
