/*
 * Table model summarising an order's insurer coverage: one row per chosen insurer, then summary
 * rows for total coverage (only when there are insurers), client payable, deposit paid, payments
 * and amount due. loadInsurers fills the insurer set and the rows array and must run before values
 * are read; until then getRowCount reports zero. Column 0 holds names and labels, column 2 the
 * amounts computed from the order and any return order, and other columns come from the parent.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.order.InsurerCoverageTableModel;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

public class InsurerCoverageTableModel_US extends InsurerCoverageTableModel
{
	public InsurerCoverageTableModel_US(ResourceBundle guiLabelsBundle, ClientOrder order, ReturnOrder ro, Client client, boolean saleOrder, boolean isAdmin)
	{
		super(guiLabelsBundle, order, ro, client, saleOrder, isAdmin);
	}

	@Override
	public void loadInsurers(Client client)
	{
		// cache the client
		this.client = client;

		// A set, so policies that map to the same insurer yield one row; row order follows the
		// set's iteration, not the policy order.
		insurers = new HashSet<>();

		// public insurers keyed by insurer id
		Map publicInsurerMap = OMSClient.getGlobalSettings().getPublicInsurers();

		for (InsurancePolicy policy : (List<InsurancePolicy>) (List) this.client.getInsurancePolicies())
		{
			Insurer_US policyInsurer = ((GlobalSettings_US) OMSUtil.getGlobalSettings()).getInsurer(policy.getInsurerID());
			InsurerOrderCoverage clientOrderCoverage = (clientOrder != null) ? clientOrder.getInsurerCoverage(policyInsurer) : null;

			// Keeps an active policy whose insurer is a third-party administrator or industrial
			// testing payer but neither an insurer nor a veterans affairs payer; any insurer the
			// order already has coverage for is kept regardless of policy state.
			if ((policy.isActive() && (policyInsurer.isThirdPartyAdministratorThirdPartyPayer()
					|| policyInsurer.isIndustrialTestingThirdPartyPayer()) && !policyInsurer.isInsurerThirdPartyPayer()
					&& !policyInsurer.isVeteransAffairsThirdPartyPayer()) || clientOrderCoverage != null)
			{
				// The row object is the public insurer taken from the map by the policy's insurer
				// id, not policyInsurer.
				insurers.add(publicInsurerMap.get(policy.getInsurerID()));
			}
		}
		this.rows = insurers.toArray();

		fireTableDataChanged();
	}

	@Override
	public int getRowCount()
	{
		// With n insurers there are n rows plus five summary rows; with none, four, since total
		// coverage is left out. Example: 2 insurers give 7 rows.
		return (insurers != null) ? (rows.length > 0 ? (insurers.size() + 5) : (rows.length + 4)) : 0;
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		Object value = null;
		Insurer insurer = null;
		InsurerOrderCoverage coverage = null;

		// Insurer and coverage are only looked up for insurer rows; summary rows leave them null.
		if (row < rows.length)
		{
			insurer = (Insurer) rows[row];
			coverage = clientOrder.getInsurerCoverage(insurer);
		}

		switch(column)
		{
			case 0:
			{
				// With 2 insurers: rows 0 and 1 are names, 2 total coverage, 3 client payable, 4
				// deposit paid, 5 payments, 6 amount due; with none, rows 0 to 3 are client
				// payable through amount due.
				if (rows.length > 0)
				{
					if (row < rows.length)
					{
						value = insurer.getName();
					}
					else if (row == rows.length)
					{
						value = bundle.getString("TOTAL_COVERAGE_LABEL");
					}
					else if (row == rows.length + 1)
					{
						value = bundle.getString("CLIENT_PAYABLE_LABEL");
					}
					else if (row == rows.length + 2)
					{
						value = bundle.getString("DEPOSIT_PAID_LABEL");
					}
					else if (row == rows.length +3)
					{
						value = bundle.getString("PAYMENTS_LABEL");
					}
					else if (row == rows.length +4)
					{
						value = bundle.getString("AMOUNT_DUE_LABEL");
					}
				}
				else
				{
					if (row == rows.length)
					{
						value = bundle.getString("CLIENT_PAYABLE_LABEL");
					}
					else if (row == rows.length + 1)
					{
						value = bundle.getString("DEPOSIT_PAID_LABEL");
					}
					else if (row == rows.length + 2)
					{
						value = bundle.getString("PAYMENTS_LABEL");
					}
					else if (row == rows.length + 3)
					{
						value = bundle.getString("AMOUNT_DUE_LABEL");
					}
				}
				break;
			}
			case 2:
			{
				if (rows.length > 0)
				{
					if (row < rows.length)
					{
						value = coverage != null ? coverage.getCoveredAmount() : null;
					}
					else if (row == rows.length)
					{
						value = clientOrder.calculateTotalInsurerCoverage();
					}
					else if (row == rows.length + 1)
					{
						// A return order's total is taken off the client payable.
						if (returnOrder != null)
						{
							value = clientOrder.calculateClientPayable(OMSClient.getGlobalSettings())
									.subtract(returnOrder.calculateTotal(OMSClient.getGlobalSettings()));
						}
						else
						{
							value = clientOrder.calculateClientPayable(OMSClient.getGlobalSettings());
						}
					}
					else if (row == rows.length + 2)
					{
						value = clientOrder.calculateDepositPaid();
					}
					else if (row == rows.length + 3)
					{
						// Payments add client payments, any exchange credit, client credits and
						// misc credits: 200, 50, 10 and 0 give 260.
						BigDecimal payments = clientOrder.calculateClientPayments();
						if (clientOrder.getExchangeCredit() != null)
							payments = payments.add(clientOrder.getExchangeCredit());
						value = payments.add(clientOrder.calculateClientCredits()).add(clientOrder.calculateClientMiscCredits());
					}
					else if (row == rows.length + 4)
					{
						// With a return order its total is subtracted; otherwise any exchange
						// credit is, e.g. 300 due less 50 exchange credit gives 250.
						if (returnOrder != null)
						{
							value = clientOrder.calculateAmountDue(OMSClient.getGlobalSettings())
									.subtract(returnOrder.calculateTotal(OMSClient.getGlobalSettings()));
						}
						else
						{
							BigDecimal due = clientOrder.calculateAmountDue(OMSClient.getGlobalSettings());
							if (clientOrder.getExchangeCredit() != null)
								due = due.subtract(clientOrder.getExchangeCredit());
							value = due;
						}
					}
				}
				else
				{
					// Same amounts as above, one row higher since there is no total coverage row.
					if (row == rows.length)
					{
						if (returnOrder != null)
						{
							value = clientOrder.calculateClientPayable(OMSClient.getGlobalSettings())
									.subtract(returnOrder.calculateTotal(OMSClient.getGlobalSettings()));
						}
						else
						{
							value = clientOrder.calculateClientPayable(OMSClient.getGlobalSettings());
						}
					}
					else if (row == rows.length + 1)
					{
						value = clientOrder.calculateDepositPaid();
					}
					else if (row == rows.length + 2)
					{
						BigDecimal payments = clientOrder.calculateClientPayments();
						if (clientOrder.getExchangeCredit() != null)
							payments = payments.add(clientOrder.getExchangeCredit());
						value = payments.add(clientOrder.calculateClientCredits()).add(clientOrder.calculateClientMiscCredits());
					}
					else if (row == rows.length + 3)
					{
						if (returnOrder != null)
						{
							value = clientOrder.calculateAmountDue(OMSClient.getGlobalSettings())
									.subtract(returnOrder.calculateTotal(OMSClient.getGlobalSettings()));
						}
						else
						{
							BigDecimal due = clientOrder.calculateAmountDue(OMSClient.getGlobalSettings());
							if (clientOrder.getExchangeCredit() != null)
								due = due.subtract(clientOrder.getExchangeCredit());
							value = due;
						}
					}
				}
				break;
			}
			default:
			{
				// Column 1 and any other column come from the parent model.
				value = super.getValueAt(row, column);
			}
		}

		return value;
	}
}
