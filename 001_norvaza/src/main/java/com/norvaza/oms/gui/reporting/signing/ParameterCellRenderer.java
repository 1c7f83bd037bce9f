/*
 * Renders each report parameter in the signing checkbox list as a label showing its description,
 * which the multi-signature dialog extends with the signed label after signing.
 */
package com.norvaza.oms.gui.reporting.signing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import net.sf.jasperreports.engine.JRParameter;

/**
 * List cell renderer that displays the description of report parameters
 * 
 */
public class ParameterCellRenderer extends JLabel implements ListCellRenderer{

	protected Color selectedColor;

    public ParameterCellRenderer() {
        selectedColor = new Color(204, 204, 255);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // One label is reused for every cell, so both branches set the background; values that are
        // not JRParameter fail this cast.
        setText(((JRParameter) value).getDescription());
        if(isSelected) {
            setBackground(selectedColor);
        }
        else {
            setBackground(Color.WHITE);
        }

        return this;
    }
}
