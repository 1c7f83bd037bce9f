/*
 * Sends each click of the merge dialog's Cancel button to MergeClientsDialog.onCancel, passing the
 * original event along.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks of the Cancel button.
 */
class MergeCancelForwarder implements ActionListener {
	final MergeClientsDialog owner;

	MergeCancelForwarder(MergeClientsDialog owner) {
		this.owner = owner;
	}

    public void actionPerformed(ActionEvent actionEvent) {
		owner.onCancel(actionEvent);
	}
}
