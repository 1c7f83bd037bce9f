/*
 * Renders table cells with one shared JCheckBox that is reconfigured for each cell, handling a
 * Boolean, a SelectableItem with display text, or a ClientField whose resolved value is a Boolean.
 * A SelectableItem shows its state through a check or blank icon beside its text rather than
 * through the box itself.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientField;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CheckBoxTableCellRenderer extends JCheckBox implements TableCellRenderer {
    protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
    protected static ImageIcon checkedIcon = OMSUtil.loadIcon("CHECK_ITEM_ICON");

    private int alignment;

    public CheckBoxTableCellRenderer() {
        super();
        alignment = JLabel.CENTER;
        setHorizontalAlignment(alignment);
    }

    public CheckBoxTableCellRenderer(int alignment) {
        this.alignment = alignment;
        setHorizontalAlignment(alignment);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value != null) {
            if (value instanceof Boolean) {
                setSelected((Boolean) value);
                // Clears the icon and text that an earlier SelectableItem cell may have left on
                // the shared component.
                setIcon(null);
                setText("");
                setHorizontalAlignment(alignment);
            } else if (value instanceof SelectableItem && !(((SelectableItem) value).getDisplayText().isEmpty())) {
                SelectableItem item = (SelectableItem) value;

                setFont(GuiConstants.plainFont);
                setText(item.getDisplayText());
                // Line breaks in the text become <br> so the HTML tooltip keeps them.
                setToolTipText("<html> " + item.getDisplayText().replaceAll("[\n\r]", "<br>") + "</html>");

                setIcon(item.getSelected() ? checkedIcon : blankIcon);
            } else if (value instanceof ClientField) {
                setSelected((Boolean) ((ClientField) value).resolveValue());
                setHorizontalAlignment(alignment);
            }
        }

        return this;
    }
}
