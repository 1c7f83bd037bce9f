/*
 * Renders an accounting template cell as a row of colored badges, one for each document kind the
 * template is the default for: sale, repair, order, credit memo and vendor credit. Each call
 * builds a new panel, so nothing carries over from one cell to the next. The selection, focus, row
 * and column arguments are not consulted. A badge joins the panel only when its flag is true, in
 * that fixed left-to-right order, so a template that is default for nothing yields an empty panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Overrides the whole component lookup instead of setValue, so the inherited label is never
 * returned and its text and colors go unused.
 */
public class AccountingTemplateRenderer2 extends DefaultTableCellRenderer
{
   /**
    * Loaded once when the class initializes and shared by all instances; the five badge captions
    * are looked up from it on every render.
    */
   protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();

   public Component getTableCellRendererComponent(JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row,
                                                  int column)
   {
      // No insets, so badges sit flush with the cell edges; a null value returns this panel empty.
      JPanel p = new JPanel(new MigLayout("insets 0"));
      if( value != null )
      {
         // The cell value must be an AccountingTemplate, otherwise the cast throws
         // ClassCastException.
         AccountingTemplate t = (AccountingTemplate)value;


          ColoredLabel saleLabel = new ColoredLabel(GuiConstants.blueButtonE, guiLabels.getString("TEMPLATE_DEFAULT_SALE_LABEL"));
                  // Each badge is sized to its preferred size plus 20 pixels in both directions
                  // and written as MigLayout constraints; a caption preferring 60 by 18 gives "w
                  // 80.0, h 38.0".
                  String saleWidth = Double.toString(saleLabel.getPreferredSize().getWidth() + 20);
                  String saleHeight = Double.toString(saleLabel.getPreferredSize().getHeight() + 20);
                  saleLabel.setVisible(t.isSaleDefault());
                  saleLabel.setFont(GuiConstants.plainFont);
                  // The flag is read twice, once for visibility and once to decide whether the
                  // badge is added at all; only added badges take layout space.
                  if(t.isSaleDefault())
                  {
                     p.add(saleLabel, "w " + saleWidth + ", h " + saleHeight);
                  }

        // Same pattern as the sale badge, sized from its own caption so longer translations get
        // wider badges.
        ColoredLabel repairLabel = new ColoredLabel(GuiConstants.blueButtonE, guiLabels.getString("TEMPLATE_DEFAULT_REPAIR_LABEL"));
                  String repairWidth = Double.toString(repairLabel.getPreferredSize().getWidth() + 20);
                  String repairHeight = Double.toString(repairLabel.getPreferredSize().getHeight() + 20);
                  repairLabel.setVisible(t.isRepairDefault());
                  repairLabel.setFont(GuiConstants.plainFont);
                  if(t.isRepairDefault())
                  {
                     p.add(repairLabel, "w " + repairWidth + ", h " + repairHeight);
                  }

            ColoredLabel orderLabel = new ColoredLabel(GuiConstants.blueButtonE, guiLabels.getString("TEMPLATE_DEFAULT_ORDER_LABEL"));
                  String orderWidth = Double.toString(orderLabel.getPreferredSize().getWidth() + 20);
                  String orderHeight = Double.toString(orderLabel.getPreferredSize().getHeight() + 20);
                  orderLabel.setVisible(t.isOrderDefault());
                  orderLabel.setFont(GuiConstants.plainFont);
                  if(t.isOrderDefault())
                  {
                     p.add(orderLabel, "w " + orderWidth + ", h " + orderHeight);
                  }

           ColoredLabel creditMemoLabel = new ColoredLabel(GuiConstants.blueButtonE, guiLabels.getString("TEMPLATE_DEFAULT_CREDIT_MEMO_LABEL"));
                  String creditMemoWidth = Double.toString(creditMemoLabel.getPreferredSize().getWidth() + 20);
                  String creditMemoHeight = Double.toString(creditMemoLabel.getPreferredSize().getHeight() + 20);
                  creditMemoLabel.setVisible(t.isCreditMemoDefault());
                  creditMemoLabel.setFont(GuiConstants.plainFont);
                  if(t.isCreditMemoDefault())
                  {
                     p.add(creditMemoLabel, "w " + creditMemoWidth + ", h " + creditMemoHeight);
                  }

           ColoredLabel vendorCreditLabel = new ColoredLabel(GuiConstants.blueButtonE, guiLabels.getString("TEMPLATE_DEFAULT_VENDOR_CREDIT_LABEL"));
                  String vendorCreditWidth = Double.toString(vendorCreditLabel.getPreferredSize().getWidth() + 20);
                  String vendorCreditHeight = Double.toString(vendorCreditLabel.getPreferredSize().getHeight() + 20);
                  vendorCreditLabel.setVisible(t.isVendorCreditDefault());
                  vendorCreditLabel.setFont(GuiConstants.plainFont);
                  if(t.isVendorCreditDefault())
                  {
                     p.add(vendorCreditLabel, "w " + vendorCreditWidth + ", h " + vendorCreditHeight);
                  }
      }
      return p;
   }
}
