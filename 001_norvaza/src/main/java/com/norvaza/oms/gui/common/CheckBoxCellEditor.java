/*
 * Edits Boolean table cells with a JCheckBox, centered unless another alignment is given, and
 * hands the box's state back to the table as a Boolean.
 */
package com.norvaza.oms.gui.common;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class CheckBoxCellEditor extends DefaultCellEditor{
    public CheckBoxCellEditor(){
        super(new JCheckBox());
        ((JCheckBox)editorComponent).setHorizontalAlignment(SwingConstants.CENTER);
    }

    public CheckBoxCellEditor(int alignment) {
        super(new JCheckBox());
        ((JCheckBox)editorComponent).setHorizontalAlignment(alignment);
    }

    @Override
    public Object getCellEditorValue(){
        // Boxing the state gives back the same type that the editor reads in.
        return Boolean.valueOf(((JCheckBox)editorComponent).isSelected());
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object obj, boolean bln, int x, int y) {
        // A null or non-Boolean cell value fails the cast or unboxing, and the box is shown
        // unchecked instead.
        try{
            ((JCheckBox)editorComponent).setSelected(((Boolean) obj).booleanValue());
        }catch(Exception ex){
            ((JCheckBox)editorComponent).setSelected(false);
        }

        return (JCheckBox)editorComponent;
    }
}
