/*
 * Forwards each action event to onCreate on the ReferrerTypeEditingPanel supplied at construction,
 * so the panel does all the handling.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferrerTypeCreateActionListener implements ActionListener {
    final ReferrerTypeEditingPanel panel;

    ReferrerTypeCreateActionListener(ReferrerTypeEditingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        this.panel.onCreate(evt);
    }
}
