/*
 * Renders HCPCS modifiers in three forms. A list of ids becomes comma-joined short descriptions. A
 * CheckBoxItem wrapping a modifier shows a check or blank icon with both descriptions. A single id
 * shows its short description, with the long one as a tooltip. Null clears the text, icon and
 * tooltip, and values of any other type change nothing.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.common.CheckBoxItem;

import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class HCPCSModifierCellRenderer extends DefaultTableCellRenderer {
	protected ImageIcon selectionIcon = OMSUtil.loadIcon("CHECK_ITEM_ICON");
	protected ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");

	protected GlobalSettings_US globalSettings_US;

	public HCPCSModifierCellRenderer() {
		// The global settings are cast to the US variant once at construction. Any other settings
		// type throws a ClassCastException here.
		this.globalSettings_US = (GlobalSettings_US) OMSUtil.getGlobalSettings();
	}

	protected void setValue(Object value) {
		if (value != null) {
			if (value instanceof List<?>) {
				// Unchecked cast: every element must be a Long, or the loop below fails.
				List<Long> modifierIds = (List<Long>) value;
				StringBuilder modifierDesc = new StringBuilder();
				Iterator<Long> iter = modifierIds.iterator();
				while (iter.hasNext()) {
					Long modiferId = iter.next();
					modifierDesc.append(globalSettings_US.getHCPCSModifierById(modiferId).getDescription());
					// The separator goes only between entries. For example, ids for A, B and C
					// give "A, B, C", and an empty list gives "".
					if (iter.hasNext()) {
						modifierDesc.append(", ");
					}
				}
				this.setText(modifierDesc.toString());
			} else if (value instanceof CheckBoxItem) {
				CheckBoxItem checkBoxItem = (CheckBoxItem) value;
				HCPCSModifier modifier = (HCPCSModifier) checkBoxItem.getObject();
				// The short and long descriptions are joined by two spaces and also used as the
				// tooltip.
				String modifierDesc = modifier.getDescription() + "  " + modifier.getModifierDesc();
				// Only this branch and the null branch touch the icon.
				this.setIcon(checkBoxItem.isSelected() ? selectionIcon : blankIcon);
				this.setText(modifierDesc);
				this.setToolTipText(modifierDesc);
			} else if (value instanceof Long) {
				HCPCSModifier modifier = globalSettings_US.getHCPCSModifierById((Long) value);
				this.setText(modifier.getDescription());
				this.setToolTipText(modifier.getModifierDesc());
			}
		} else {
			this.setText("");
			this.setIcon(null);
			this.setToolTipText(null);
		}
	}

}
