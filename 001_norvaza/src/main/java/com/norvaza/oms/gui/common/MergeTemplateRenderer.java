/*
 * Renders a MergeTemplate table cell as a fresh panel on each call. The panel holds a template
 * icon, shown only for shared templates, then the title in the plain font. Each label gets
 * MigLayout width and height constraints of its preferred size plus 20 pixels, and a null value
 * gives an empty panel.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class MergeTemplateRenderer extends DefaultTableCellRenderer {

    /**
     * Loaded once when the class loads and shared by every cell.
     */
    protected static ImageIcon smallIcon = OMSClient.loadIcon("BLUEPRINT_SMALL_ICON");

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        JPanel cellPanel = new JPanel(new MigLayout("insets 0, filly"));


        if (value != null) {
            MergeTemplate tmpRef = (MergeTemplate) value;
            // set left panel image
            JLabel iconLabel = new JLabel(smallIcon);
            // A label and panel that were just created have size 0x0, so this preferred size is
            // 0x0 and the icon constraints come out as "w 20.0, h 20.0".
            iconLabel.setPreferredSize(new Dimension((int) iconLabel.getSize().getWidth(), (int) cellPanel.getSize().getHeight()));

            String iconWidth = "";
            String iconHeight = "";

            iconWidth = Double.toString(iconLabel.getPreferredSize().getWidth() + 20);
            iconHeight = Double.toString(iconLabel.getPreferredSize().getHeight() + 20);
            // shared templates are marked with the icon
            if (tmpRef.isSharedTemplate()) {
                cellPanel.add(iconLabel, "w " + iconWidth + ", h " + iconHeight);
            }

            //title
            JLabel titleLabel = new JLabel(tmpRef.getTitle());
            titleLabel.setFont(GuiConstants.plainFont);

            // A title 80 pixels wide and 16 high gives the constraints "w 100.0, h 36.0".
            String titleWidth = Double.toString(titleLabel.getPreferredSize().getWidth() + 20);
            String titleHeight = Double.toString(titleLabel.getPreferredSize().getHeight() + 20);
            cellPanel.add(titleLabel, "w " + titleWidth + ", h " + titleHeight);
        }
        return cellPanel;

    }
}
