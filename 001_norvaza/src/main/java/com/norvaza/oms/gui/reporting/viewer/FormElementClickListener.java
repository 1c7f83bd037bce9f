/*
 * Passes each click on one form field's table to FormElementPanel.onTableClicked together with
 * that table, so a single panel can serve many tables.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class FormElementClickListener extends MouseAdapter {
    final JTable table;
    final FormElementPanel formPanel;

    FormElementClickListener(FormElementPanel formPanel, JTable table) {
        this.formPanel = formPanel;
        this.table = table;
    }

    public void mouseClicked(MouseEvent e) {
        formPanel.onTableClicked(e, table);
    }
}
