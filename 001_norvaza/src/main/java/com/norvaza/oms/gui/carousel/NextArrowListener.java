/*
 * Moves the carousel to the next item on click, wrapping past the end and resetting the
 * auto-advance timer.
 */
package com.norvaza.oms.gui.carousel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NextArrowListener extends MouseAdapter {
    final ReleaseCarouselPanel owner;

    NextArrowListener(ReleaseCarouselPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.advance();
    }
}
