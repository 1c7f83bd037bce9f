/*
 * Sends each click of the merge dialog's Next button to MergeClientsDialog.onNext, passing the
 * original event along.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks of the Next button.
 */

class MergeNextForwarder implements ActionListener {
	final MergeClientsDialog owner;

	MergeNextForwarder(MergeClientsDialog owner) {
		this.owner = owner;
	}

    public void actionPerformed(ActionEvent actionEvent) {
		owner.onNext(actionEvent);
	}
}
