/*
 * Moves the carousel to the previous item on click, wrapping from the first to the last and
 * resetting the auto-advance timer.
 */
package com.norvaza.oms.gui.carousel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PreviousArrowListener extends MouseAdapter {
    final ReleaseCarouselPanel owner;

    PreviousArrowListener(ReleaseCarouselPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.goBack();
    }
}
