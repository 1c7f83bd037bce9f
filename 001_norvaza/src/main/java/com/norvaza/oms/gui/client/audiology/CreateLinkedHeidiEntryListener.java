/*
 * Handler that forwards its event to the audiology panel's openAudiologyStatusDialog, with true as
 * the second argument.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateLinkedHeidiEntryListener implements ActionListener {

        final ClientAudiologyPanel panel;

        CreateLinkedHeidiEntryListener(ClientAudiologyPanel panel) {

            this.panel = panel;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            panel.openAudiologyStatusDialog(evt, true);
        }
    }
