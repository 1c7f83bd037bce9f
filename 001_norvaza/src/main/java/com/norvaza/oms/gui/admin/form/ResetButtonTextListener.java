/*
 * Restores a button's saved label when fired. HTMLFormSettingsPanel.showCopiedFeedback schedules
 * it on a one-shot Timer after showing the copied text.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class ResetButtonTextListener implements ActionListener {
    final JButton button;
    final String text;
    final HTMLFormSettingsPanel panel;

    ResetButtonTextListener(HTMLFormSettingsPanel panel, JButton button, String text) {
        this.panel = panel;
        this.button = button;
        this.text = text;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        button.setText(text);
    }
}
