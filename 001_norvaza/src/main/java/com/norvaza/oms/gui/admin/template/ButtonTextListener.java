/*
 * Action listener that, when fired, puts a fixed text back on one button; the dialog reference is
 * stored but not used here.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Button text change listener.
 * 
 *
 */
class ButtonTextListener implements ActionListener {
    final JButton button;
    final String text;
    final DocumentTemplateDialog panel;

    ButtonTextListener(DocumentTemplateDialog panel, JButton button, String text) {
        this.panel = panel;
        this.button = button;
        // The text is captured at construction, so the label it restores is the one passed in
        // then, not whatever the button shows when it fires.
        this.text = text;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Sets the button label every time the listener fires.
        this.button.setText(this.text);
    }

}
