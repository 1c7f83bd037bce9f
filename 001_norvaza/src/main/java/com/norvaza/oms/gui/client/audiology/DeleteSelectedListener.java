/*
 * Relays each action to the panel's deleteSelected without passing the event on; the target panel
 * is fixed at construction.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteSelectedListener implements ActionListener {

    final ClientAudiologyPanel clientaudiologypanel;

    DeleteSelectedListener(ClientAudiologyPanel clientaudiologypanel) {
        this.clientaudiologypanel = clientaudiologypanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        clientaudiologypanel.deleteSelected();
    }
}
