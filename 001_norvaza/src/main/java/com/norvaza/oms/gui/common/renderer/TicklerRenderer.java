package com.norvaza.oms.gui.common.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the first line of a tickler (follow-up reminder) note; the whole note, line breaks kept,
 * is the tooltip.
 */
public class TicklerRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        String note = value == null ? "" : value.toString();
        int lineEnd = note.indexOf('\n');
        setText(lineEnd >= 0 ? note.substring(0, lineEnd).trim() : note);
        setToolTipText(note.isEmpty() ? null : "<html>" + note.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replaceAll("\r?\n", "<br>") + "</html>");
    }
}
