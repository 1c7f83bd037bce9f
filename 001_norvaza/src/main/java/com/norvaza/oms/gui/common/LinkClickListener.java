/*
 * Opens the label's URL in a browser on any mouse click. It reads the field at click time, so a
 * later setUrl changes the target.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LinkClickListener extends MouseAdapter {

    final LinkLabel label;

    LinkClickListener(LinkLabel label) {
        this.label = label;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        GUIUtil.openURLInBrowser(label.url);
    }

}
