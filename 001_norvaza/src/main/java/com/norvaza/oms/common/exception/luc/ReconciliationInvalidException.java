/*
 * Checked exception carrying a daily sales reconciliation, which getDsr returns.
 */
package com.norvaza.oms.common.exception.luc;

import com.norvaza.oms.common.luc.DailySalesReconciliation;

public class ReconciliationInvalidException extends Exception {

	private DailySalesReconciliation dsr;

	public DailySalesReconciliation getDsr() {
		return dsr;
	}
}
