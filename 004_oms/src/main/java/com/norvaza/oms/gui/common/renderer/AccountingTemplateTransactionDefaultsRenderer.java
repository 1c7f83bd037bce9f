/*
 * Renders, as a row of tag labels in a table cell, the transaction types for which an accounting
 * template is the default. Each call builds a fresh panel and checks sale, repair, order, credit
 * memo and vendor credit in that fixed order. It adds a tag only when the template's matching
 * default flag is set. A null value yields an empty panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class AccountingTemplateTransactionDefaultsRenderer extends DefaultTableCellRenderer 
{
    /**
     * Loaded once when the class is initialised and shared by all instances.
     */
    protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column)
    {
        // A new panel on each call, so tags from one row never carry over to another; zero insets
        // keep the tags against the cell edge.
        JPanel templateTransactionDefaultsPanel = new JPanel(new MigLayout("insets 0"));
        
        if (value != null)
        {
            // Any non-null cell value must be an AccountingTemplate; other types fail this cast.
            AccountingTemplate accountingTemplate = (AccountingTemplate)value;
            
                PlainTagLabel saleLabel = new PlainTagLabel(UIConstants.ACCOUNTING_TEMPLATE_DEFUALT_COLOR, guiLabels.getString("TEMPLATE_DEFAULT_SALE_LABEL"));
                // Each tag gets its preferred size plus 20 pixels in both directions as MigLayout
                // width and height constraints; a label preferring 48.0 by 16.0 gets "w 68.0, h
                // 36.0".
                String width = Double.toString(saleLabel.getPreferredSize().getWidth() + 20);
                String height = Double.toString(saleLabel.getPreferredSize().getHeight() + 20);
                
                saleLabel.setVisible(accountingTemplate.isSaleDefault());
                saleLabel.setFont(UIConstants.DEFAULT_FONT);

                // A template that is the default for none of the five types leaves the panel with
                // no tags; one that is the default for several shows each of them, left to right.
                if (accountingTemplate.isSaleDefault())
                {
                    templateTransactionDefaultsPanel.add(saleLabel, "w " + width + ", h " + height);
                }
                
                PlainTagLabel repairLabel = new PlainTagLabel(UIConstants.ACCOUNTING_TEMPLATE_DEFUALT_COLOR, guiLabels.getString("TEMPLATE_DEFAULT_REPAIR_LABEL"));
                // width and height are reused for every tag, so they must be recomputed from each
                // tag before it is added.
                width = Double.toString(repairLabel.getPreferredSize().getWidth() + 20);
                height = Double.toString(repairLabel.getPreferredSize().getHeight() + 20);
                
                repairLabel.setVisible(accountingTemplate.isRepairDefault());
                repairLabel.setFont(UIConstants.DEFAULT_FONT);

                if (accountingTemplate.isRepairDefault())
                {
                    templateTransactionDefaultsPanel.add(repairLabel, "w " + width + ", h " + height);
                }
                
                PlainTagLabel orderLabel = new PlainTagLabel(UIConstants.ACCOUNTING_TEMPLATE_DEFUALT_COLOR, guiLabels.getString("TEMPLATE_DEFAULT_ORDER_LABEL"));
                width = Double.toString(orderLabel.getPreferredSize().getWidth() + 20);
                height = Double.toString(orderLabel.getPreferredSize().getHeight() + 20);
                
                orderLabel.setVisible(accountingTemplate.isOrderDefault());
                orderLabel.setFont(UIConstants.DEFAULT_FONT);

                if (accountingTemplate.isOrderDefault())
                {
                    templateTransactionDefaultsPanel.add(orderLabel, "w " + width + ", h " + height);
                }
                
                PlainTagLabel creditMemoLabel = new PlainTagLabel(UIConstants.ACCOUNTING_TEMPLATE_DEFUALT_COLOR, guiLabels.getString("TEMPLATE_DEFAULT_CREDIT_MEMO_LABEL"));
                width = Double.toString(creditMemoLabel.getPreferredSize().getWidth() + 20);
                height = Double.toString(creditMemoLabel.getPreferredSize().getHeight() + 20);
                
                creditMemoLabel.setVisible(accountingTemplate.isCreditMemoDefault());
                creditMemoLabel.setFont(UIConstants.DEFAULT_FONT);

                if (accountingTemplate.isCreditMemoDefault())
                {
                    templateTransactionDefaultsPanel.add(creditMemoLabel, "w " + width + ", h " + height);
                }
                
                PlainTagLabel vendorCreditLabel = new PlainTagLabel(UIConstants.ACCOUNTING_TEMPLATE_DEFUALT_COLOR, guiLabels.getString("TEMPLATE_DEFAULT_VENDOR_CREDIT_LABEL"));
                width = Double.toString(vendorCreditLabel.getPreferredSize().getWidth() + 20);
                height =  Double.toString(vendorCreditLabel.getPreferredSize().getHeight() + 20);
                
                vendorCreditLabel.setVisible(accountingTemplate.isVendorCreditDefault());
                vendorCreditLabel.setFont(UIConstants.DEFAULT_FONT);

                if (accountingTemplate.isVendorCreditDefault())
                {
                    templateTransactionDefaultsPanel.add(vendorCreditLabel, "w " + width + ", h " + height);
                }
        }
        
        // The panel is returned instead of this renderer, so the renderer's own selection colours
        // are not applied to it.
        return templateTransactionDefaultsPanel;
    }
}
