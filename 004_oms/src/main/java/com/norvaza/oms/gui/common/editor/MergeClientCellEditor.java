/*
 * Wraps a supplied JCheckBox as a table cell editor; the inherited logic commits the box's checked
 * state as a Boolean.
 */
package com.norvaza.oms.gui.common.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

/**
 * The MergeClient CheckboxCell editor
 *
 */
@SuppressWarnings("serial")
public class MergeClientCellEditor extends DefaultCellEditor {
    protected JCheckBox checkBox;

    public MergeClientCellEditor(JCheckBox checkBox) {
        super(checkBox);
        this.checkBox = (JCheckBox)editorComponent;
    }
}
