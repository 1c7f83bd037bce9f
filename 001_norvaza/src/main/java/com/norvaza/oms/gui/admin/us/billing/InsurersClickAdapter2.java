/*
 * Mouse listener that calls the given panel's selectInsurers on every click on whichever component
 * it is added to.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class InsurersClickAdapter2 extends MouseAdapter {
    final HCFAFieldOverrideConfigurationPanel panel;

    InsurersClickAdapter2(HCFAFieldOverrideConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent mouseevent) {
        panel.selectInsurers();
    }
}
