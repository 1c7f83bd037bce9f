/*
 * Wraps an arrow's click listener so a single mouse listener both shows a gray hover background
 * and forwards clicks; only mouseClicked reaches the wrapped listener.
 */
package com.norvaza.oms.gui.carousel;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Change the background color when hovered over.
 */
class ArrowHoverListener extends MouseAdapter {
    final ReleaseCarouselPanel owner;
    final JLabel label;
    final MouseAdapter wrappedListener;

    ArrowHoverListener(ReleaseCarouselPanel owner, JLabel label, MouseAdapter wrappedListener) {
        this.owner = owner;
        this.label = label;
        this.wrappedListener = wrappedListener;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        label.setBackground(Color.GRAY);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // With a null background the label reports its parent's color, so the rounded fill blends
        // into the panel.
        label.setBackground(null);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        wrappedListener.mouseClicked(e);
    }
}
