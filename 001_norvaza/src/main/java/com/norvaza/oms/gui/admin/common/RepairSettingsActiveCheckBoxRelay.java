/*
 * Forwards each action event it receives, unchanged, to the onActiveToggled handler of the
 * RepairSettingsPanel given at construction.
 */
package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepairSettingsActiveCheckBoxRelay implements ActionListener {

    final RepairSettingsPanel panel;

    RepairSettingsActiveCheckBoxRelay(RepairSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onActiveToggled(evt);
    }

}
