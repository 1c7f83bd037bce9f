/*
 * Wraps a check box as a table cell editor, keeping a typed reference to the box DefaultCellEditor
 * edits.
 */
package com.norvaza.oms.gui.common.editors;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

public class CheckBoxCellEditor extends DefaultCellEditor 
{
    protected JCheckBox checkBox;

    public CheckBoxCellEditor(JCheckBox checkBox)
    {
        super (checkBox);
        this.checkBox = (JCheckBox) editorComponent;
    }
}
