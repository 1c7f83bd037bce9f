/*
 * Renders a DocumentWorkflowStatus as an uppercase tag that fills a BorderLayout panel painted in
 * the constructor's color. Any other value, including null, leaves the panel empty.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DocumentStatusTypeRenderer implements TableCellRenderer
{
	protected Color             validColor;

    public DocumentStatusTypeRenderer(Color backgroundColor)
    {
        this.validColor = backgroundColor;
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
     *      java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean cellHasFocus, int row, int column)
    {
        // panel to store the status label
        JPanel documentTitlePanel;

        PlainTagLabel       statusLabel = null;

        // A new panel is built for each call, so nothing carries over between cells.
        documentTitlePanel = new JPanel(new BorderLayout());

        documentTitlePanel.setBackground(validColor);

        if (value != null && value instanceof DocumentWorkflowStatus) {
        	DocumentWorkflowStatus document = (DocumentWorkflowStatus)value;

            // The description decides both color and text. A status described "Draft" shows
            // "DRAFT" in its tag color, while a null description shows an empty light gray tag
            // even if a tag color is set.
            statusLabel = new PlainTagLabel(document.getDescription() != null ? document.getTagColor() : Color.LIGHT_GRAY, document.getDescription() != null ? document.getDescription().toUpperCase() : "");
        }

        if (statusLabel != null)
            documentTitlePanel.add(statusLabel, BorderLayout.CENTER);

        return documentTitlePanel;
    }
}
