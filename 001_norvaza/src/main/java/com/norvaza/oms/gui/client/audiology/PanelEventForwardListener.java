/*
 * Forwards each action event unchanged to the panel's openClientFile, so the panel receives the
 * event's source and command; the target panel is set once at construction.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelEventForwardListener implements ActionListener {

    final ClientAudiologyPanel clientaudiologypanel;

    PanelEventForwardListener(ClientAudiologyPanel clientaudiologypanel) {
        this.clientaudiologypanel = clientaudiologypanel;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        clientaudiologypanel.openClientFile(arg0);
    }
}
