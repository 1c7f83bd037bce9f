/*
 * Action listener bound to one recall; each event marks the panel's recall action and asks the
 * controller to perform the action for that recall's ID, reporting to the stored callback.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SingleRecallActionListener implements ActionListener {

	final private ClientRecallInformation  recall;
	final private ResultCallback           callback;
	final private ClientMarketingDetailsPanel panel;

	SingleRecallActionListener(final ClientMarketingDetailsPanel paramPanel,
							   final ClientRecallInformation paramRecall,
							   final ResultCallback paramCallback) {
		panel        = paramPanel;
		recall    = paramRecall;
		callback = paramCallback;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// recallAction is set to 2 before the call, so the panel holds that value while the
		// controller handles the request.
		panel.recallAction = 2;
		panel.controller.performRecallAction(recall.getRecallId(), callback);
	}

}
