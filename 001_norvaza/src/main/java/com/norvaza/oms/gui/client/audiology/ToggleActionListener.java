package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {

        final ClientAudiologyPanel panel;

        ToggleActionListener(ClientAudiologyPanel panel) {

            this.panel = panel;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Forwards the click event itself, with true as the flag, to the status dialog opener.
            panel.openAudiologyStatusDialog(evt, true);
        }
    }
