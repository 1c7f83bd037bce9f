/*
 * Renders a workflow-status cell as a panel in a fixed background colour, with one ColoredLabel
 * filling it for a DocumentWorkflowStatus value. The tag colour is used only when the status has a
 * description; otherwise the label is light grey with empty text. Any other value gives an empty
 * panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class WorkflowStatusRenderer implements TableCellRenderer
{
	protected Color backgroundColor;

	public WorkflowStatusRenderer(Color bgColor)
	{
		backgroundColor = bgColor;
	}
	
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        JPanel panel = new JPanel(new BorderLayout());
        
        ColoredLabel statusLabel = null;
        
        panel.setBackground(backgroundColor);
        
        if(value != null && value instanceof DocumentWorkflowStatus) 
        {
		    DocumentWorkflowStatus workFlowStatus = (DocumentWorkflowStatus)value;
	        
		    // Example: a status with description "review" and a green tag shows green "REVIEW".
		    // With a null description it shows light grey and no text, whatever its tag colour.
		    statusLabel = new ColoredLabel(workFlowStatus.getDescription() != null ? workFlowStatus.getTagColor() : Color.LIGHT_GRAY , workFlowStatus.getDescription() != null ? workFlowStatus.getDescription().toUpperCase() : "");
        }
		
        if (statusLabel != null)
        	panel.add(statusLabel, BorderLayout.CENTER);
        
        return panel;
    }
}
