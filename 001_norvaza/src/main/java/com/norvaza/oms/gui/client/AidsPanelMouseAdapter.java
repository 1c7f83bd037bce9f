/*
 * Sends click, press and release events on its component all to the add aid panel's
 * showReviewPopup, passing the same event through unchanged in each of the three cases.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;

class AidsPanelMouseAdapter
        extends MouseAdapter {

    final AddAidPanel panel;

    AidsPanelMouseAdapter(AddAidPanel aap)
    {
    	this.panel = aap;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        panel.showReviewPopup(e);
    }

    @Override
    public void mousePressed(java.awt.event.MouseEvent e) {
        panel.showReviewPopup(e);
    }

    @Override
    public void mouseReleased(java.awt.event.MouseEvent e) {
        panel.showReviewPopup(e);
    }
}
