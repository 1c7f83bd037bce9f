/*
 * Draws a table cell by having the inherited panel lay out the SmsConversation given as the cell
 * value, then returns that same panel instance for every cell.
 */
package com.norvaza.oms.gui.sms;

import com.norvaza.oms.common.sms.SmsConversation;

import java.awt.Color;
import java.awt.Component;
import java.util.TimeZone;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ConversationCellRenderer extends ConversationPanel implements TableCellRenderer {
    protected boolean showTrip;


    public ConversationCellRenderer(Color backgroundColor, Color selectedColor, TimeZone timeZone, boolean showTrip) {
        super(backgroundColor, selectedColor, timeZone);
        this.showTrip = showTrip;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // A null value or one that is not an SmsConversation skips rendering, so the panel is
        // returned as the last render left it.
        if(value != null && value instanceof SmsConversation) {
            SmsConversation conversation = (SmsConversation) value;

            renderConversation(conversation, isSelected, showTrip, row);
        }

        return this;
    }
}
