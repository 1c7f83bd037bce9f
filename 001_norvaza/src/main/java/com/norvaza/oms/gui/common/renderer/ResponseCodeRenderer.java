/*
 * Translates numeric response codes stored as strings into localized labels for a table cell.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import javax.swing.table.DefaultTableCellRenderer;

public class ResponseCodeRenderer extends DefaultTableCellRenderer
{
   protected void setValue(Object o)
   {
      // For null or non-String values setText is not called, so the label keeps the text it last
      // showed.
      if( o!=null && o instanceof String )
      {
         String b = (String)o;
         // Codes are matched as exact strings, so "3" maps to NO_RESPONSE_110_LABEL while " 3" or
         // "03" match nothing. Unmatched strings, including codes above 8, are shown unchanged.
         // Each branch fetches the label bundle anew.
         if (b.equals(String.valueOf(0)))
            b = OMSUtil.getGuiLabels().getString("NO_RESPONSE_LABEL").toString();
         else if (b.equals(String.valueOf(1)))
            b = OMSUtil.getGuiLabels().getString("NO_RESPONSE_120_LABEL").toString();
         else if (b.equals(String.valueOf(2)))
            b = OMSUtil.getGuiLabels().getString("NO_RESPONSE_115_LABEL").toString();
         else if (b.equals(String.valueOf(3)))
            b = OMSUtil.getGuiLabels().getString("NO_RESPONSE_110_LABEL").toString();
         else if (b.equals(String.valueOf(4)))
            b = OMSUtil.getGuiLabels().getString("NO_RESPONSE_105_LABEL").toString();
         else if (b.equals(String.valueOf(5)))
            b = OMSUtil.getGuiLabels().getString("NO_RESPONSE_100_LABEL").toString();
         else if (b.equals(String.valueOf(6)))
            b = OMSUtil.getGuiLabels().getString("DID_NOT_TEST_LABEL").toString();
         else if (b.equals(String.valueOf(7)))
            b = OMSUtil.getGuiLabels().getString("COULD_NOT_TEST_LABEL").toString();
         else if (b.equals(String.valueOf(8)))
            b = OMSUtil.getGuiLabels().getString("COULD_NOT_SEAL_LABEL").toString();


         setText(b);
      }
   }
}
