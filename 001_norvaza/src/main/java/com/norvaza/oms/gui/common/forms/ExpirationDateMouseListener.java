/*
 * Opens the expiration picker's popup at the click point on the clicked component, so a click on
 * the read-only date field brings up the calendar.
 */
package com.norvaza.oms.gui.common.forms;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ExpirationDateMouseListener extends MouseAdapter {

    final FormsRequestEmailPanel dialog;

    ExpirationDateMouseListener(FormsRequestEmailPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        // Clicks do nothing while the picker is disabled.
        if (dialog.expirationPicker.isEnabled()) {
            dialog.expirationPicker.getPopupMenu().show((Component)evt.getSource(),
                    evt.getX(), evt.getY());
        }
    }
}
