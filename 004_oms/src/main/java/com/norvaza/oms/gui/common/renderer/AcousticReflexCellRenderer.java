/*
 * Shows acoustic reflex codes in a table cell as localized labels: the String values "0" to "8"
 * each map to a label key, and any other string is shown unchanged.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import javax.swing.table.DefaultTableCellRenderer;

public class AcousticReflexCellRenderer extends DefaultTableCellRenderer
{
    protected void setValue(Object value)
    {
        // Values that are not Strings, null included, skip setText and leave the text as it was
        // last set.
        if (value != null && value instanceof String)
        {
            String reflexValue = (String)value;

             // Matching is exact string equality, so "3" becomes the NO_RESPONSE_110_LABEL text,
             // while "03" or " 3" fall through and are shown as typed.
             if (reflexValue.equals(String.valueOf(0)))
             {
                 // The bundle is fetched from OMSUtil on each match rather than held by the
                 // renderer.
                 reflexValue = OMSUtil.getGuiLabels().getString("NO_RESPONSE_LABEL");
             }
             else if (reflexValue.equals(String.valueOf(1)))
             {
                 reflexValue = OMSUtil.getGuiLabels().getString("NO_RESPONSE_120_LABEL");
             }
              else if (reflexValue.equals(String.valueOf(2)))
              {
                  reflexValue = OMSUtil.getGuiLabels().getString("NO_RESPONSE_115_LABEL");
             }
              else if (reflexValue.equals(String.valueOf(3)))
             {
                 reflexValue = OMSUtil.getGuiLabels().getString("NO_RESPONSE_110_LABEL");
             }
             else if (reflexValue.equals(String.valueOf(4)))
             {
                 reflexValue = OMSUtil.getGuiLabels().getString("NO_RESPONSE_105_LABEL");
             }
             else if (reflexValue.equals(String.valueOf(5)))
             {
                 reflexValue = OMSUtil.getGuiLabels().getString("NO_RESPONSE_100_LABEL");
            }
            else if (reflexValue.equals(String.valueOf(6)))
            {
                reflexValue = OMSUtil.getGuiLabels().getString("DID_NOT_TEST_LABEL");
            }
             else if (reflexValue.equals(String.valueOf(7)))
             {
                 reflexValue = OMSUtil.getGuiLabels().getString("COULD_NOT_TEST_LABEL");
             }
            else if (reflexValue.equals(String.valueOf(8)))
            {
                reflexValue = OMSUtil.getGuiLabels().getString("COULD_NOT_SEAL_LABEL");
            }

            setText(reflexValue);
        }
    }
}
