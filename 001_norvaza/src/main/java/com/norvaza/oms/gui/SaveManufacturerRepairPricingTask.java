/*
 * Either looks up an existing manufacturer repair pricing by vendor and repair type, or creates
 * one and adds a matching Repair to the controller's cached repair list. compute returns the
 * lookup result, the saved pricing, or the caught Exception. prepare re-enables the interface and,
 * for a lookup that returns a pricing, warns of a duplicate and calls handleError; other outcomes
 * go through the usual handler and callback path.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.product.ManufacturerRepairPricing;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JOptionPane;

class SaveManufacturerRepairPricingTask extends BackgroundTask {
	final ManufacturerRepairPricing pricing;
	final boolean lookupOnly;
	final ResultCallback callback;
	final GUIController controller;

	SaveManufacturerRepairPricingTask(GUIController controller,
			ManufacturerRepairPricing pricing, boolean lookupOnly,
			ResultCallback callback) {
		super();
		this.controller = controller;
		this.pricing = pricing;
		this.lookupOnly = lookupOnly;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			long manufvendorId = this.pricing.getVendorId();
			long repairTypeId = this.pricing.getRepairTypeId();
			// In lookup mode only check for an existing pricing entry
			if (this.lookupOnly)
				return this.controller.omsService
						.getManufacturerRepairPricing(manufvendorId,
								repairTypeId);
			// The Repair is added to the cache only after the create call returns, so a failed
			// create leaves the cache untouched.
			this.controller.omsService.createManufacturerRepairPricing(this.pricing);
			String accountingId = this.pricing.getAccountingId();
			long incomeAccountId = this.pricing.getIncomeAccountId();
			long expenseAccountId = this.pricing.getExpenseAccountId();
			BigDecimal baseCost = this.pricing.getVendorPrice();
			// The retail price is the vendor price plus the markup, e.g. 40.00 plus 12.50 gives
			// 52.00; a null vendor price or markup throws and is returned as the failure.
			BigDecimal retailPrice = baseCost.add(this.pricing
					.getRepairMarkup());
			char vendorTaxCode = this.pricing.getVendorTaxCode();
			char clientTaxCode = this.pricing.getClientTaxCode();
			boolean active = this.pricing.isActive();
			// The new Repair is stamped with the current time.
			Repair newItem = new Repair(manufvendorId, null, accountingId,
					incomeAccountId, expenseAccountId, baseCost, retailPrice,
					vendorTaxCode, clientTaxCode,
					new Timestamp(new Date().getTime()), active, repairTypeId);
			this.controller.globalSettings.getRepairs().add(newItem);
			return this.pricing;
		} catch (Exception e) {
			return e;
		}
	}
	@Override
	public void prepare() {
		this.controller.setInterfaceEnabled(true);
		Object results = getResult();
		// A null lookup result fails the instanceof test and so takes the general branch below,
		// ending in handleSuccess with null.
		if (this.lookupOnly
				&& results instanceof ManufacturerRepairPricing) {
			this.controller.omsClient.setStatusMessage(this.controller.labels
					.getString("READY_STATUS_MESSAGE"));
			if ((ManufacturerRepairPricing) results != null) {
				this.controller.log.info("Duplicate found");
				GUIUtil.showOMSMessageDialog(
						GUIUtil.getOMSParentFrame(),
						this.controller.labels
								.getString("DUPLICATE_ITEM_ERROR_MESSAGE"),
						this.controller.labels
								.getString("DUPLICATE_ITEM_ERROR_TITLE"),
						JOptionPane.WARNING_MESSAGE);
				this.callback.handleError();
			} else
				this.callback.handleSuccess(null);
		} else {
			// An exception is logged and reported as an error; every other result is passed on
			// to the callback as it stands.
			this.controller.omsClient.setStatusMessage(this.controller.labels
					.getString("READY_STATUS_MESSAGE"));
			if (results instanceof Exception) {
				this.controller.handleException((Exception) results);
				this.callback.handleError();
			} else
				this.callback.handleSuccess(results);
		}
	}
}
