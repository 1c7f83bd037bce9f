package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Archive category combo: a new category marks the form settings as edited.
 */
class SettingsCategoryListener implements ActionListener {

    final HTMLFormSettingsPanel owner;

    SettingsCategoryListener(HTMLFormSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.markEdited();
    }
}
