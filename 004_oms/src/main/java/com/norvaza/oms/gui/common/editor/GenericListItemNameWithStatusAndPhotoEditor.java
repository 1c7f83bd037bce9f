/*
 * Puts a panel showing a GenericListItem with its status, and a photo when enabled, into a JTable
 * cell as an editor. Each edit loads the item into the one shared panel and colors it by selection
 * and row stripe. The editor returns no value, so the panel's property change events, sent to the
 * listener given at construction, are its only output.
 */
package com.norvaza.oms.gui.common.editor;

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
 * Provides a separate component for the client name/status and photo to be displayed
 * in a jTable
 *
 */
@SuppressWarnings({"serial", "InstanceofConcreteClass"})
public class GenericListItemNameWithStatusAndPhotoEditor extends AbstractCellEditor implements TableCellEditor {
    protected GenericListItemNameWithStatusAndPhotoPanel genericListItemNameWithStatusAndPhotoPanel;
    protected Color stripeColor;

    public GenericListItemNameWithStatusAndPhotoEditor(Color selectionBackground, Color stripeColor, boolean enableClientPhoto, PropertyChangeListener pcl) {
        super();
        genericListItemNameWithStatusAndPhotoPanel = new GenericListItemNameWithStatusAndPhotoPanel(null, selectionBackground, enableClientPhoto);
        genericListItemNameWithStatusAndPhotoPanel.addPropertyChangeListener(pcl);
        this.stripeColor = stripeColor;
    }

    public Object getCellEditorValue() {
        return null;
    }

    @Override
	public boolean isCellEditable(EventObject anEvent) {
        return true;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Values that are not GenericListItems, null included, leave the panel showing whatever it
        // held from the previous edit.
        if(value != null && value instanceof GenericListItem){
            GenericListItem genericListItem = (GenericListItem)value;
            genericListItemNameWithStatusAndPhotoPanel.setGenericListItem(genericListItem, isSelected, row, true);
            // Selected cells take the table's selection color, unselected odd rows stripeColor,
            // and unselected even rows the panel's own background.
            genericListItemNameWithStatusAndPhotoPanel.setBackground(isSelected ? table.getSelectionBackground() : (row % 2 != 0 ? stripeColor : genericListItemNameWithStatusAndPhotoPanel.getBackgroundColor()));
        }
        return genericListItemNameWithStatusAndPhotoPanel;
    }
}
