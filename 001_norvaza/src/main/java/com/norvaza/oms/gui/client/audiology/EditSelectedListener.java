/*
 * Relays each action to the panel's editSelected without passing the event on; the target panel is
 * fixed at construction.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditSelectedListener implements ActionListener {

    final ClientAudiologyPanel clientaudiologypanel;

    EditSelectedListener(ClientAudiologyPanel clientaudiologypanel) {
        this.clientaudiologypanel = clientaudiologypanel;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        clientaudiologypanel.editSelected();
    }
}
