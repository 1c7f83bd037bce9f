/*
 * Shows a hearing aid model's description in the default font with an icon chosen from whether it
 * has a master model id and whether it is active. Models that are not hearing aids get an icon
 * only when inactive.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class HearingAidModelModelNameRenderer extends DefaultTableCellRenderer {

	public static final ImageIcon	blankIcon					= OMSUtil.loadIcon("BLANK_ICON");
	public static final ImageIcon	blueprintIcon				= OMSUtil.loadIcon("SMALL_BLUEPRINT_ICON");
	public static final ImageIcon	inactiveIcon				= OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	public static final ImageIcon	blueprintInactiveIcon		= OMSUtil.loadIcon("SMALL_BLUEPRINT_ICON_GRAYSCALE");

	protected Color validColor;

	public HearingAidModelModelNameRenderer(Color backgroundColor) {
		if (backgroundColor != null) {
			this.validColor = backgroundColor;
		}
	}

	protected void setValue(Object value) {
		// The background is applied for every value, even non-models, and replaces the selection
		// color.
		setBackground(validColor);

		// Values that are not HearingAidModels leave the text, font and icon from the previous
		// cell.
		if (value != null && value instanceof HearingAidModel) {
			HearingAidModel hearingAidModel = (HearingAidModel) value;
			ImageIcon icon = null;
			if (hearingAidModel.getIsHearingAid()) {
				// The four branches cover every combination. Master and active gives blueprint,
				// master and inactive gives grayscale blueprint, no master and active gives blank,
				// and no master and inactive gives the inactive icon, so a hearing aid always gets
				// a non-null icon.
				if (hearingAidModel.getMasterModelId() != null && hearingAidModel.isActive()) {
					icon = blueprintIcon;
				} else if (hearingAidModel.getMasterModelId() != null && !hearingAidModel.isActive()) {
					icon = blueprintInactiveIcon;
				} else if (hearingAidModel.getMasterModelId() == null && hearingAidModel.isActive()) {
					icon = blankIcon;
				} else if (hearingAidModel.getMasterModelId() == null && !hearingAidModel.isActive()) {
					icon = inactiveIcon;
				}
			} else {
				// Active non-hearing-aid models get no icon at all.
				icon = !hearingAidModel.isActive() ? inactiveIcon : null;
			}
			setText(hearingAidModel.getDescription());
			setFont(UIConstants.DEFAULT_FONT);
			setIcon(icon);
		}
	}

}
