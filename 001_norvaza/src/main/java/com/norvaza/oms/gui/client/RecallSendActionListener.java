/*
 * Action listener that sends the stored recalls through the panel's controller, reporting to the
 * stored callback. It marks the panel's recall action first, then uses the controller's list call
 * or single-recall call depending on how many recalls there are.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class RecallSendActionListener implements ActionListener {

	final private List                recalls;
	final private ResultCallback      callback;
	final private ClientMarketingDetailsPanel panel;

	RecallSendActionListener(final ClientMarketingDetailsPanel paramPanel,
							 final List paramRecalls,
							 final ResultCallback paramCallback) {
		panel       = paramPanel;
		recalls     = paramRecalls;
		callback    = paramCallback;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		panel.recallAction = 1;
		// More than one recall goes through performRecallActions; exactly one goes through
		// performRecallAction with the first element's ID. The list must not be empty, since
		// get(0) would throw IndexOutOfBoundsException.
		if (recalls.size() > 1)
			panel.controller.performRecallActions(recalls, callback);
		else
			panel.controller.performRecallAction(((ClientRecallInformation)recalls.get(0)).getRecallId(), callback);
	}

}
