/*
 * Reacts to clicks on the domestic panel's no-email box: checking it empties the email field, and
 * in either case markEdited recomputes the panel's validity.
 */
package com.norvaza.oms.gui.client.audika;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailCheckListener implements ActionListener {

        final AddressPanel_Audika panel;

        EmailCheckListener(AddressPanel_Audika panel) {

            this.panel = panel;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            if (panel.emailCheckBox.isSelected()) {
                panel.emailField.setText("");
            }
            panel.markEdited();
        }
    }
