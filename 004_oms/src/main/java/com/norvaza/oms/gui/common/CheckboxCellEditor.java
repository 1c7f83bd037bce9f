/*
 * A table cell editor that edits Boolean cells with a JCheckBox and hands back the box's state as
 * a Boolean.
 */
package com.norvaza.oms.gui.common;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;

public class CheckboxCellEditor extends DefaultCellEditor
{
public CheckboxCellEditor()
{
	super(new JCheckBox());
	((JCheckBox)editorComponent).setHorizontalAlignment(JLabel.CENTER);
}

/**
 * Allows the horizontal alignment of the cell value to be set
 *
 * @param horizontalAlignment Horizontal alignment SwingConstants.LEFT, RIGHT or CENTER
 */
public CheckboxCellEditor(int horizontalAlignment)
{
	super(new JCheckBox());
	((JCheckBox)editorComponent).setHorizontalAlignment(horizontalAlignment);
}

@Override
public Object getCellEditorValue()
{
	// Boolean.valueOf returns the shared TRUE or FALSE instance.
	return Boolean.valueOf(((JCheckBox)editorComponent).isSelected());
}

public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
{
	// A null or non-Boolean value throws on the cast or unboxing, and the box is then shown
	// unchecked instead of the edit failing.
	try
	{
		((JCheckBox)editorComponent).setSelected(((Boolean)value).booleanValue());
	}
	catch (Exception e)
	{
		((JCheckBox)editorComponent).setSelected(false);
	}
	
	return (JCheckBox)editorComponent;
}
}
