/*
 * Turns HCPCS modifier values into cell text through the US global settings. A list of modifier
 * ids becomes a comma-separated list of descriptions. A SelectableItem shows a check or blank icon
 * with the description and detail. A single id shows its description with the detail as tooltip.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.common.SelectableItem;

import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class HcpcsModifierRenderer extends DefaultTableCellRenderer
{
  // -- Instance Fields -- //
  protected ImageIcon checkIcon = OMSUtil.loadIcon("CHECK_ITEM_ICON");
  protected ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
  /**
   * The settings are read once when the renderer is built. The global settings must be the US
   * subtype or this cast fails.
   */
  protected GlobalSettings_US settings = (GlobalSettings_US) OMSUtil.getGlobalSettings();

  @Override
  protected void setValue(Object value)
  {
    if (value != null)
    {
      if (value instanceof List)
      {
        List selectedModifiers = (List) value;
        StringBuilder modifiers = new StringBuilder();
        // Each list element must be a Long id. The separator is added only when another id
        // follows, so ids A and B give "descA, descB" with no trailing comma.
        for (Iterator itr = selectedModifiers.iterator(); itr.hasNext();)
        {
          Long id = (Long) itr.next();
          modifiers.append(settings.getHCPCSModifierById(id.longValue()).getDescription());
          if (itr.hasNext())
          {
            modifiers.append(", ");
          }
        }
        setText(modifiers.toString());
      }
      else if (value instanceof SelectableItem)
      {
        SelectableItem item = (SelectableItem) value;
        HCPCSModifier currentModifier = (HCPCSModifier) item.getValue();
        String modifierDesc = currentModifier.getDescription() + "  " + currentModifier.getModifierDesc();
        setIcon(item.getSelected() ? checkIcon : blankIcon);
        setText(modifierDesc);
        setToolTipText(modifierDesc);
      }
      else if (value instanceof Long)
      {
        HCPCSModifier modifier = settings.getHCPCSModifierById((Long) value);
        setText(modifier.getDescription());
        setToolTipText(modifier.getModifierDesc());
      }
    }
    else
    {
      // Null clears text, icon and tooltip. The List branch sets only the text, and the Long
      // branch only text and tooltip.
      setText("");
      setIcon(null);
      setToolTipText(null);
    }
  }
}
