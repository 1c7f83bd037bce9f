/*
 * Forwards each public-toggle state change to the dialog so the toggle's tooltip follows its new
 * state.
 */
package com.norvaza.oms.gui.common.textsnippet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PublicToggleListener implements ItemListener {

    final TextSnippetDialog dialog;

    PublicToggleListener(TextSnippetDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        dialog.updatePublicToggleTooltip(evt);
    }
}
