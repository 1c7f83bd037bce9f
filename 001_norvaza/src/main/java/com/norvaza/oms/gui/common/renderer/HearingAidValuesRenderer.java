package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the values recorded for a hearing aid on the row colour: a map as "name: value" pairs, a
 * collection as a comma-separated list. The same text, one entry per line, is the tooltip.
 */
public class HearingAidValuesRenderer extends DefaultTableCellRenderer {

    protected Color background;

    public HearingAidValuesRenderer(Color background) {
        this.background = background;
    }

    @Override
    protected void setValue(Object value) {
        setBackground(background);
        Iterator entries = null;
        if (value instanceof Map) {
            entries = ((Map) value).entrySet().iterator();
        } else if (value instanceof Collection) {
            entries = ((Collection) value).iterator();
        }
        if (entries == null) {
            setText(describe(value));
            setToolTipText(null);
            return;
        }
        StringBuilder text = new StringBuilder();
        StringBuilder tip = new StringBuilder("<html>");
        while (entries.hasNext()) {
            Object entry = entries.next();
            String part = entry instanceof Map.Entry
                    ? describe(((Map.Entry) entry).getKey()) + ": " + describe(((Map.Entry) entry).getValue())
                    : describe(entry);
            if (text.length() > 0) {
                text.append(", ");
                tip.append("<br>");
            }
            text.append(part);
            tip.append(part);
        }
        setText(text.toString());
        setToolTipText(text.length() > 0 ? tip.append("</html>").toString() : null);
    }

    private String describe(Object o) {
        if (o instanceof GenericListItem) {
            return ((GenericListItem) o).getDescription();
        }
        return o == null ? "" : o.toString();
    }
}
