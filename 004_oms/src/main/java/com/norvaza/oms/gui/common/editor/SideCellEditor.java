/*
 * Edits a table cell with a combo box and turns the chosen label into a side code by comparing it
 * with the bundle texts under SIDE_0 and SIDE_1.
 */
package com.norvaza.oms.gui.common.editor;

import com.norvaza.oms.gui.common.editors.ComboBoxCellEditor;

import java.util.ResourceBundle;

public class SideCellEditor extends ComboBoxCellEditor {
    private ResourceBundle guiLabels;

    /**
     * Constructor for SideCellEditor.
     *
     * @param words
     */
    public SideCellEditor(Object[] words, ResourceBundle guiLabels) {
        super(words);
        this.guiLabels = guiLabels;
    }

    /* (non-Javadoc)
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        // 3 when the selection matches neither side label
        int side = 3;
        String sideString = (String) comboBox.getSelectedItem();

        // Matching is by exact string equality, so the combo words must equal these bundle texts;
        // a null selection throws NullPointerException here.
        if (sideString.equals(guiLabels.getString("SIDE_0"))) {
            side = 0;
        } else if (sideString.equals(guiLabels.getString("SIDE_1"))) {
            side = 1;
        }
        return side;
    }
}
