/*
 * Forwards each action event it receives, unchanged, to the onManufacturerChanged handler of the
 * RepairSettingsPanel given at construction.
 */
package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepairSettingsManufacturerComboRelay implements ActionListener {

    final RepairSettingsPanel panel;

    RepairSettingsManufacturerComboRelay(RepairSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onManufacturerChanged(evt);
    }

}
