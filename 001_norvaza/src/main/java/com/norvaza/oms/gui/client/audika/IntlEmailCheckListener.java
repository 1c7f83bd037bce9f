/*
 * Click handler for the international panel's no-email box; a checked box clears the email field,
 * and markEdited then reruns validity in both cases.
 */
package com.norvaza.oms.gui.client.audika;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IntlEmailCheckListener implements ActionListener {

        final AddressPanel_INTL_Audika panel;

        IntlEmailCheckListener(AddressPanel_INTL_Audika panel) {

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
