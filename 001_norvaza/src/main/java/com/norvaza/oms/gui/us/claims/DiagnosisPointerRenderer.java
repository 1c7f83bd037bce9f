/*
 * Renders a claim item's diagnosis pointer cell. A non-empty pointer string is shown as text. An
 * empty pointer on a selected item instead shows a warning icon, with a tooltip about the missing
 * pointer. The selected flag is read from the table's ClaimItemTableModel, so this renderer
 * expects a table backed by that model.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.us.billing.ClaimItemTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DiagnosisPointerRenderer extends DefaultTableCellRenderer {

    protected Color background;

    public DiagnosisPointerRenderer (Color background) {
        super ();
        if (background != null) { this.background = background; }
    }

    @Override
    public Component getTableCellRendererComponent (
            JTable  table, 
            Object  value, 
            boolean isSelected, 
            boolean hasFocus, 
            int     row, 
            int     column) {

        this.setBackground (this.background);

        String      pointer = "";
        String      toolTip = "";
        ImageIcon   icon    = null;

        // The row's item is read only when the pointer is null or empty; its selected flag decides
        // whether the gap is flagged.
        if (value != null && !((String) value).isEmpty ()) { pointer = (String) value; }
        else if (((SelectableItem) ((ClaimItemTableModel) table.getModel ()).getItemAt (row)).getSelected ()) { icon = OMSUtil.loadIcon ("WARNING_ICON"); }

        // The tooltip text goes with the icon: it is loaded only when the warning applies.
        if (icon != null) { toolTip = OMSUtil.getGuiLabels ().getString ("MISSING_DIAGNOSIS_POINTER_TOOLTIP_LABEL"); }

        setFont (GuiConstants.plainFont);
        setText (pointer);
        setIcon (icon);

        if (!toolTip.isEmpty ()) { this.setToolTipText (toolTip); }

        return this;
    }
}
