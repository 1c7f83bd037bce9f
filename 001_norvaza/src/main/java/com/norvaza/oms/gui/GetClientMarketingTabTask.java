/*
 * Loads a client's marketing tab data, with or without details, as a map keyed by class. compute
 * returns that map or the caught Exception; on success prepare adds the client itself to the
 * referral source history list before handing the map to the result panel.
 */
package com.norvaza.oms.gui;

import com.norvaza.common.client.ClientReferralSourceHistory;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.List;
import java.util.Map;

class GetClientMarketingTabTask extends BackgroundTask {
	final Client client;
	final boolean includeDetails;
	final ResultPanel callback;
	final GUIController controller;
	GetClientMarketingTabTask(GUIController controller,
			Client client,
			boolean includeDetails,
			ResultPanel callback) {
		super();
		this.controller = controller;
		this.client = client;
		this.includeDetails = includeDetails;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			return this.controller.omsService
					.getClientMarketingTabData(this.client,
							this.includeDetails);
		} catch (Exception e) {
			return e;
		}
	}
	@Override
	public void prepare() {
		this.controller.setInterfaceEnabled(true);
		Object results = getResult();
		if (results instanceof Exception)
			this.controller.handleException((Exception) results);
		else {
			// Success requires the map to hold a modifiable List under the
			// ClientReferralSourceHistory class key, which the next statement casts and appends
			// the client to.
			this.controller.omsClient.setStatusMessage(this.controller.labels
					.getString("READY_STATUS_MESSAGE"));
			((List) ((Map) results)
					.get(ClientReferralSourceHistory.class))
					.add(this.client);
			this.callback
					.handleSuccess(results);
		}
	}
}
