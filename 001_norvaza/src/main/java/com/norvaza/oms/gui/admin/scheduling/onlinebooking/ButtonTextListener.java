/*
 * Puts one fixed text on one button whenever the source it listens to fires an action; the panel,
 * the button and the text are all set at construction.
 */
package com.norvaza.oms.gui.admin.scheduling.onlinebooking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class ButtonTextListener implements ActionListener
{
    final JButton button;
    final String text;
    final OnlineBookingConfigurationPanel panel;

    ButtonTextListener(OnlineBookingConfigurationPanel panel, JButton button, String text)
    {
        this.panel = panel;
        this.button = button;
        this.text = text;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        // The same text is applied on every firing, so any action after the first leaves the label
        // as it already is.
        button.setText(text);
    }
}
