/*
 * Edits table cells holding a GenericListItem by loading the item into a shared name, status and
 * photo panel and colouring it by selection and row parity. The caller's listener hears the
 * panel's property changes; no value is returned to the table.
 */
package com.norvaza.oms.gui.common.editors;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.gui.common.GenericListItemNameWithStatusAndPhotoPanel;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * One GenericListItemNameWithStatusAndPhotoPanel is reused for every cell this editor edits.
 */
public class ListItemCellEditor extends AbstractCellEditor implements TableCellEditor
{
    protected GenericListItemNameWithStatusAndPhotoPanel component;
    protected Color alternateColor;

    public ListItemCellEditor (Color fontColor, Color alternateColor, boolean showRolloverImages, PropertyChangeListener listener)
    {
        // The null first argument is cast to Color so the call resolves to the Color-taking
        // constructor.
        component = new GenericListItemNameWithStatusAndPhotoPanel ((Color) null, fontColor, showRolloverImages);
        component.addPropertyChangeListener (listener);
        this.alternateColor = alternateColor;
    }

    public Object getCellEditorValue ()
    {
        return null;
    }

    public boolean isCellEditable (EventObject evtObj)
    {
        return true;
    }

    /** @noinspection UnusedDeclaration*/
    public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
    {
        if ((value != null) && (value instanceof GenericListItem))
        {
            GenericListItem item = (GenericListItem) value;

            component.setGenericListItem(item, isSelected, rowIndex, true);

            // Unlike ClientAidCellEditor, even rows take the panel's own getBackgroundColor rather
            // than the table background; e.g. unselected row 4 gets that colour, row 5
            // alternateColor.
            component.setBackground (isSelected ?
                    table.getSelectionBackground () :
                    rowIndex % 2 != 0 ? alternateColor : component.getBackgroundColor());
        }

        return component;
    }
}
