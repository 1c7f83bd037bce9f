package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Manufacturer combo: forwards each pick to the dialog, which toggles that manufacturer's check mark.
 */
class ManufacturerComboListener implements ActionListener {

    final DocumentTemplateDialog owner;

    ManufacturerComboListener(DocumentTemplateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onManufacturerSelected(e);
    }
}
