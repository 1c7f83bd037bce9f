package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks of the Use 2nd Client button.
 */

class MergeUseClient2Forwarder implements ActionListener {
	final MergeClientsDialog owner;

	MergeUseClient2Forwarder(MergeClientsDialog owner) {
		this.owner = owner;
	}

    /**
     * Holds no state; each click goes straight to onUseClient2 with its event.
     */
    public void actionPerformed(ActionEvent actionEvent) {
		owner.onUseClient2(actionEvent);
	}
}
