/*
 * Renders ClientAid cells by refilling itself through layoutAid and returning itself, so one panel
 * instance paints every such cell. No tool tip text is built here, and the background is left as
 * the panel has it.
 */
package com.norvaza.oms.gui.common.table;

import com.norvaza.oms.common.client.ClientAid;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class AidCellRenderer extends HearingAidPanel implements TableCellRenderer {


    public AidCellRenderer(Color backgroundColor, Color alternateColor, boolean showIcons, boolean showNotes) {

        super(backgroundColor,alternateColor,showIcons,showNotes);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

        if (value != null && value instanceof ClientAid) {
            ClientAid aid = (ClientAid) value;
            layoutAid(aid,isSelected,row,false);
        }

        // A value that is not a ClientAid returns the panel unchanged.
        return this;
    }
}
