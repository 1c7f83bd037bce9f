/*
 * Renders a claim status cell as a new panel that centers a colored label built from the status's
 * color code and description. The panel sits on a fixed background given at construction. Any
 * value that is not an InsuranceClaimStatus gets the bare background panel. Selection and focus do
 * not change what is drawn.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class ClaimStatusRenderer extends DefaultTableCellRenderer {

    /**
     * Background for every rendered panel; the constructor skips the assignment on null, so the
     * field then stays null.
     */
    protected Color statusBackground;

    public ClaimStatusRenderer (Color statusBackground) {
        super ();
        if (statusBackground != null) {
            this.statusBackground = statusBackground;
        }
    }

    @Override
    public Component getTableCellRendererComponent (
            JTable  table, 
            Object  value, 
            boolean isSelected, 
            boolean hasFocus, 
            int     row, 
            int     column) {

        // A new panel is built on each call, so nothing from an earlier cell carries over; insets
        // 0 with center keeps the label in the middle of the cell.
        JPanel  panel   = new JPanel (new MigLayout ("insets 0, center"));
        panel.setBackground (this.statusBackground);

        if (value != null && value instanceof InsuranceClaimStatus) {
            InsuranceClaimStatus    status  = (InsuranceClaimStatus) value;

            ColoredLabel    label   = new ColoredLabel (OMSUtil.convertColorCodeToColor (status.getColor ()), status.getDescription ());

            // Adjust label length and height for internal padding.
            String          width   = Double.toString (label.getPreferredSize ().getWidth () + 20.0);
            // Both sizes grow by 20 for padding, e.g. a label preferred at 80 by 16 is laid out
            // with w 100.0 and h 36.0.
            String          height  = Double.toString (label.getPreferredSize ().getHeight () + 20.0);

            panel.add (label, "w " + width + ", h " + height);
        }

        return panel;
    }
}
