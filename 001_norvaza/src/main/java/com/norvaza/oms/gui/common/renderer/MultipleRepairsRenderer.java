/*
 * Builds two texts from one pass over the collection, a flat cell line and an HTML tooltip, adding
 * a separator before each element after the first.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;

import java.awt.Color;
import java.util.Collection;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the repairs of one row, a collection of items, as a comma-separated list of their
 * descriptions on the row colour; the tooltip lists one repair per line.
 */
public class MultipleRepairsRenderer extends DefaultTableCellRenderer {

    protected Color background;

    public MultipleRepairsRenderer(Color background) {
        this.background = background;
    }

    @Override
    protected void setValue(Object value) {
        setBackground(background);
        if (value instanceof Collection) {
            StringBuilder text = new StringBuilder();
            StringBuilder tip = new StringBuilder("<html>");
            for (Object repair : (Collection) value) {
                // String.valueOf turns a null element into the text "null" instead of throwing.
                String description = repair instanceof GenericListItem ? ((GenericListItem) repair).getDescription() : String.valueOf(repair);
                // For the repairs A and B, the text is "A, B" and the tooltip is
                // "<html>A<br>B</html>".
                if (text.length() > 0) {
                    text.append(", ");
                    tip.append("<br>");
                }
                text.append(description);
                tip.append(description);
            }
            setText(text.toString());
            // An empty collection leaves blank text and no tooltip rather than an empty popup.
            setToolTipText(text.length() > 0 ? tip.append("</html>").toString() : null);
        } else {
            setText(value instanceof GenericListItem ? ((GenericListItem) value).getDescription() : (value == null ? "" : value.toString()));
            // Reset because this one renderer instance also paints every other cell.
            setToolTipText(null);
        }
    }
}
