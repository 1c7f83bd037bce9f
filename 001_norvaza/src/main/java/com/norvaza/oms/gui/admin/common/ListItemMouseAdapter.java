package com.norvaza.oms.gui.admin.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks, presses and releases to the list item panel
 */
class ListItemMouseAdapter extends MouseAdapter {

    final GenericListItemEditingPanel owner;

    ListItemMouseAdapter(GenericListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Pass mouse click events on to the panel.
     *
     * @param event the MouseEvent containing details on the user's click
     */
    @Override
    public void mouseClicked(MouseEvent event) {
        // Press, release and click all go to the same method, because the popup trigger comes on
        // press on some platforms and on release on others. One click may therefore call it three
        // times.
        owner.selectRowAndShowPopup(event);
    }

    /**
     * Pass mouse pressed events on to the panel.
     *
     * @param event the MouseEvent containing details on the user's button press
     */
    @Override
    public void mousePressed(MouseEvent event) {
        owner.selectRowAndShowPopup(event);
    }

    /**
     * Pass mouse button release events on to the panel.
     *
     * @param event the MouseEvent containing details on the user's button release
     */
    @Override
    public void mouseReleased(MouseEvent event) {
        owner.selectRowAndShowPopup(event);
    }
}
