/*
 * Handles one navigation dot: a click jumps the carousel to that dot's item, restarts the
 * auto-advance countdown and redraws the dots, while hovering darkens the dot.
 */
package com.norvaza.oms.gui.carousel;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

class DotListener extends MouseAdapter {
    final ReleaseCarouselPanel owner;
    final int index;
    final JLabel dotLabel;

    DotListener(ReleaseCarouselPanel owner, int index, JLabel dotLabel) {
        this.owner = owner;
        this.index = index;
        this.dotLabel = dotLabel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.currentIndex = index;
        owner.showCurrentItem();
        owner.restartTimer();
        owner.rebuildDots();
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        dotLabel.setForeground(Color.DARK_GRAY);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Restores the color rebuildDots gives: black for the current item, gray otherwise.
        dotLabel.setForeground(index == owner.currentIndex ? Color.BLACK : Color.GRAY);
    }
}
