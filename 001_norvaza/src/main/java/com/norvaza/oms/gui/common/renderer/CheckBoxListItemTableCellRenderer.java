/*
 * Renders a table cell as one check box that is reused for every cell. Each call sets the tick,
 * the text and the background again from the cell value alone, so nothing carries over between
 * rows. The table's isSelected and hasFocus flags play no part in the result.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.SelectableItem;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a list item with a check box that tells whether it is selected. With selection
 * highlighting on, checked rows are drawn in the selection colour; otherwise on the row colour.
 */
public class CheckBoxListItemTableCellRenderer extends JCheckBox implements TableCellRenderer {

    protected Color background;
    protected Color selectionBackground;
    protected boolean selectionHighlight;

    public CheckBoxListItemTableCellRenderer(Color background, Color selectionBackground, boolean selectionHighlight) {
        this.background = background;
        this.selectionBackground = selectionBackground;
        this.selectionHighlight = selectionHighlight;
        setFont(GuiConstants.plainFont);
        // Opaque is set so the chosen background colour fills the whole cell.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        boolean checked = false;
        Object item = value;
        // A SelectableItem gives both the tick and the item to show, and a bare Boolean gives only
        // the tick with blank text. Any other value is shown unticked as its text, a
        // GenericListItem by its description.
        if (value instanceof SelectableItem) {
            checked = ((SelectableItem) value).getSelected();
            item = ((SelectableItem) value).getValue();
        } else if (value instanceof Boolean) {
            checked = ((Boolean) value).booleanValue();
            item = null;
        }
        setSelected(checked);
        setText(item instanceof GenericListItem ? ((GenericListItem) item).getDescription() : (item == null ? "" : item.toString()));
        setBackground(selectionHighlight && checked ? selectionBackground : background);
        return this;
    }
}
