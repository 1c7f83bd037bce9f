package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a model description with an icon for brand link and active state.
 */
public class HearingAidModelRenderer extends DefaultTableCellRenderer
{
  // -- Instance Fields -- //
  public static final ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
  public static final ImageIcon brandIcon = OMSUtil.loadIcon("SMALL_BLUEPRINT_ICON");
  public static final ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
  public static final ImageIcon grayscaleBrandIcon = OMSUtil.loadIcon("SMALL_BLUEPRINT_ICON_GRAYSCALE");
  protected Color color;

  public HearingAidModelRenderer(Color inDefaultColor)
  {
    super();

    // -- If a color has been passed along, use it -- //
    if (inDefaultColor != null)
    {
      this.color = inDefaultColor;
    }
  }

  @Override
  protected void setValue(Object value)
  {
    // -- Set custom settings for this cell -- //
    setBackground(color);

    // -- Add the model description displayed -- //
    if (value != null && value instanceof HearingAidModel)
    {
      HearingAidModel model = (HearingAidModel) value;
      ImageIcon valueIcon = null;

      // Hearing aids pick an icon by master model link and active state
      if (model.getIsHearingAid())
      {
        if (model.getMasterModelId() != null && model.isActive())
        {
          // Add the active brand icon
          valueIcon = brandIcon;
        }
        else if (model.getMasterModelId() != null && !model.isActive())
        {
          // Add the inactive brand icon
          valueIcon = grayscaleBrandIcon;
        }
        else if (model.getMasterModelId() == null && model.isActive())
        {
          // Add a blank icon, this wont show up
          valueIcon = blankIcon;
        }
        else if (model.getMasterModelId() == null && !model.isActive())
        {
          // Add the inactive generic icon
          valueIcon = inactiveIcon;
        }
      }
      else
      {
        // Models that are not hearing aids get an icon only when inactive.
        if (!model.isActive())
        {
          valueIcon = inactiveIcon;
        }
      }
      setText(model.getDescription());
      setFont(GuiConstants.plainFont);
      // Set on every call, including null, so one row's icon does not carry over to the next.
      setIcon(valueIcon);
    }
  }
}
