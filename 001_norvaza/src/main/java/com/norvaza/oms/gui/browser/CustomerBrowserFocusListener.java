/*
 * Whenever a component it is attached to gains focus, all text in the panel's search field is
 * selected, so the next keystroke replaces the old query.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CustomerBrowserFocusListener extends FocusAdapter {

    final CustomerBrowserPanel panel;

    CustomerBrowserFocusListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void focusGained(final FocusEvent focusEvent) {
        panel.searchField.selectAll();
    }
}
