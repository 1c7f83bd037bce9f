/*
 * Sends each click of the merge dialog's Back button to MergeClientsDialog.onBack, passing the
 * original event along.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks of the Back button.
 */

class MergeBackForwarder implements ActionListener {
	final MergeClientsDialog owner;

	MergeBackForwarder(MergeClientsDialog owner) {
		this.owner = owner;
	}

    public void actionPerformed(ActionEvent actionEvent) {
		owner.onBack(actionEvent);
	}
}
