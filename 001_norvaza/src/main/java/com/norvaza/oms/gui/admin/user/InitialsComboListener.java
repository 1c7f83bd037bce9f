/*
 * Re-runs the details panel's markEdited on every user combo action, so its valid state follows
 * the selection and the initials field.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InitialsComboListener  implements ActionListener {
    final NoahUserDetailsPanel owner;

    InitialsComboListener(NoahUserDetailsPanel noahuserdetailspanel) {
        owner = noahuserdetailspanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.markEdited();
    }
}
