/*
 * Mouse listener that calls the given panel's selectUsers on every click on whichever component it
 * is added to.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UsersClickAdapter2 extends MouseAdapter {
    final HCFAFieldOverrideConfigurationPanel panel;

    UsersClickAdapter2(HCFAFieldOverrideConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent mouseevent) {
        panel.selectUsers();
    }
}
