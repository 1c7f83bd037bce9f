package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Archive category combo: a new category marks the form settings as edited.
 */
class SettingsRefreshListener implements ActionListener {

    final HTMLFormSettingsPanel owner;

    SettingsRefreshListener(HTMLFormSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.markEdited();
    }
}
