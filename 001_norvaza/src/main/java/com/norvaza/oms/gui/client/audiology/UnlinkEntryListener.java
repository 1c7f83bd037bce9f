/*
 * Passes the panel's current selectedItem, read at click time, to linkToAudiologyEntry with 0L as
 * the entry id.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UnlinkEntryListener implements ActionListener {

        final ClientAudiologyPanel panel;

        UnlinkEntryListener(ClientAudiologyPanel panel) {

            this.panel = panel;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            panel.linkToAudiologyEntry(panel.selectedItem, 0L);

        }
    }
