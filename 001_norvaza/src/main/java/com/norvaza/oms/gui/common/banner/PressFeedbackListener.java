/*
 * Gives a GradientButton feedback on press: it switches the button to the flat pressed painter on
 * mouse down and back to the gradient painter on mouse up, reading the button's painter fields
 * directly.
 */
package com.norvaza.oms.gui.common.banner;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class PressFeedbackListener implements MouseListener
{
    final GradientButton button;

    PressFeedbackListener(GradientButton button)
    {
        this.button = button;
    }

    public void mouseClicked(MouseEvent event)
    {
        // do nothing
    }

    public void mousePressed(MouseEvent event)
    {
        button.setBackgroundPainter(button.pressedPainter);
    }

    public void mouseReleased(MouseEvent event)
    {
        // Runs on any release that follows a press on this button, even outside its bounds, so the
        // gradient always comes back.
        button.setBackgroundPainter(button.normalPainter);
    }

    public void mouseEntered(MouseEvent event)
    {
        // do nothing
    }

    public void mouseExited(MouseEvent event)
    {
        // do nothing
    }
}
