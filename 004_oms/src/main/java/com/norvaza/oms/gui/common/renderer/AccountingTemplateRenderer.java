/*
 * Renders an accounting template in a table cell as its description in the title font, with an
 * icon that shows whether it is a Word document and whether it is active.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AccountingTemplateRenderer extends DefaultTableCellRenderer
{
    protected Color backgroundColor;
    
    public AccountingTemplateRenderer(Color backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column)
    {
        // Selection and focus are ignored, so every cell drawn by this renderer keeps the
        // background given to the constructor.
        setBackground(this.backgroundColor);
        
        if (value != null && value instanceof AccountingTemplate)
        {
            AccountingTemplate accountingTemplate = (AccountingTemplate)value;
            
            setText(accountingTemplate.getDescription());
            setFont(UIConstants.DOCUMENT_TITLE_FONT);
            
            if (accountingTemplate.isWordDocument())
            {
                setIcon(OMSUtil.loadIcon(accountingTemplate.isActive() ? "DOC_ICON" : "DOC_INACTIVE_ICON"));
            }
            else
            {
                // Clears the icon left by the previous cell, because one renderer component is
                // reused; active non-Word templates show no icon.
                setIcon(null);
                if (!accountingTemplate.isActive())
                {
                    setIcon(OMSUtil.loadIcon("ACCOUNTING_TEMPLATE_INACTIVE_ICON"));
                }
            }
        }
        
        return this;
    }
}
