/*
 * Refreshes the display through the aspect's document service whenever the 'Tracking Documents'
 * menu item is chosen.
 */
package com.norvaza.oms.gui.aop.it;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Custom action listener for the 'Tracking Documents ...'
 * 
 */
class ItalyAspectActionListener implements ActionListener {
    final ItalyAspect aspect;

    ItalyAspectActionListener(ItalyAspect aspect) {
        this.aspect = aspect;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Reads og at click time, so a later setOg call takes effect.
        this.aspect.og.refreshDisplay();
    }
}
