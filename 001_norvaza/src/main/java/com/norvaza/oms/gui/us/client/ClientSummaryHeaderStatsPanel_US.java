/*
 * Fills the header statistics inherited from the parent panel: the account balance with a
 * sales-history tooltip, and a total insurer balance with an HTML tooltip. Insurer entries whose
 * id is 0 or -1 are reported as claims-tracking balances (pending submission and submitted for
 * reimbursement). Every other entry is listed under the third-party ledger. Both methods rebuild
 * their tooltip builders from scratch on each call, so reloads never carry over old text.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.gui.client.ClientSummaryHeaderStatsPanel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingx.painter.RectanglePainter;

/**
 *  HeaderStatistics class to display client statuses:
 *     self pay balance
 *     insurer balance
 *     sales history balance
 */
public class ClientSummaryHeaderStatsPanel_US extends ClientSummaryHeaderStatsPanel {

	public ClientSummaryHeaderStatsPanel_US(RectanglePainter rectPainter) {
		super(rectPainter);
	}

	@Override
	protected void loadAccountBalance(TargetedClientInformation targetedClientInformation) {
		accountBalance = targetedClientInformation.getAccountBalance();
		balanceTooltip = new StringBuilder();
		// Only a Client_US gets tooltip text; for any other client the tooltip builder stays
		// empty.
		if (targetedClientInformation instanceof Client_US) {
			Client_US targetedClientInformationUS = (Client_US) targetedClientInformation;
			balanceTooltip.append("<html>").append(labels.getString("SALES_HISTORY_BALANCE_LABEL")).
					append(" ").append(currencyFormat.format(OMSUtil.zeroIfNull(targetedClientInformationUS.getSalesHistoryBalance()))).append("</html>");
		}
	}

	@Override
	protected void loadInsurerBalances(List<InsurerID> insurerBalances) {
		// The total and tooltip are reset first, so a null or empty list leaves a zero total and
		// an empty tooltip without the html wrapper.
		insurerBalanceTotal = BigDecimal.ZERO;
		insurerTooltip = new StringBuilder();
		if (insurerBalances != null && !insurerBalances.isEmpty()) {
			insurerTooltip.append("<html>");
			List<InsurerID> thirdPartyBalances = new ArrayList<InsurerID>();
			InsurerID pendingSubmissionsBalance = null;
			InsurerID submittedForReimbursementBalance = null;

			for (InsurerID insurerBalance : insurerBalances) {
				// Every entry adds to the total, including the two claims entries. For example, a
				// third-party balance of 50.00, id 0 at 20.00 and id -1 at 30.00 give a total of
				// 100.00.
				insurerBalanceTotal = insurerBalanceTotal.add(insurerBalance.getOpenBalance());

				// If several entries share id 0 or -1, the last one wins the tooltip line, while
				// all of them still count in the total.
				if (insurerBalance.getId() == 0L) {
					pendingSubmissionsBalance = insurerBalance;
				} else if (insurerBalance.getId() == -1L) {
					submittedForReimbursementBalance = insurerBalance;
				} else {
					thirdPartyBalances.add(insurerBalance);
				}
			}

			// Third-party lines come first, each indented by three non-breaking spaces and
			// followed by a br.
			if (!thirdPartyBalances.isEmpty()) {
				insurerTooltip.append(labels.getString("THIRD_PARTY_LEDGER_PANEL_TITLE")).append(": <br>");
				for (InsurerID thirdPartyBalance : thirdPartyBalances) {
					String thirdPartyDescription = thirdPartyBalance.getDescription();
					insurerTooltip.append("&nbsp;&nbsp;&nbsp;").append(thirdPartyDescription).append(": ").append(currencyFormat.format(thirdPartyBalance.getOpenBalance())).append("<br>");
				}
			}

			// The claims heading appears only when at least one of the two special entries was
			// found; each found one then gets its own indented line.
			if (pendingSubmissionsBalance != null || submittedForReimbursementBalance != null) {
				insurerTooltip.append(labels.getString("CLAIMS_TRACKING_PANEL_TITLE")).append(": <br>");
				if (pendingSubmissionsBalance != null) {
					String pendingLabel = labels.getString("PENDING_SUBMISSION_SUMMARY_LABEL");
					insurerTooltip.append("&nbsp;&nbsp;&nbsp;").append(pendingLabel).append(": ").
							append(currencyFormat.format(pendingSubmissionsBalance.getOpenBalance())).append("<br>");
				}
				if (submittedForReimbursementBalance != null) {
					String reimbursementLabel = labels.getString("SUBMITTED_FOR_REIMBURSEMENT_SUMMARY_LABEL");
					insurerTooltip.append("&nbsp;&nbsp;&nbsp;").append(reimbursementLabel).append(": ").
							append(currencyFormat.format(submittedForReimbursementBalance.getOpenBalance())).append("<br>");
				}
			}
			insurerTooltip.append("</html>");
		}
	}
}
