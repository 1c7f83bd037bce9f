/*
 * Deletes the panel user's signature by saving a null photo for that user, with the panel's
 * callback receiving the result.
 */
package com.norvaza.oms.gui.common.signature;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteSignatureListener implements ActionListener {

	final SignaturePanelMouseListener	listener;

	DeleteSignatureListener(SignaturePanelMouseListener spMouseListener) {
		this.listener = spMouseListener;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		listener.panel.client.savePhoto(listener.panel.user.getUserId(), null, listener.panel.callback);
	}
}
