/*
 * Renders an insurance claim status as a freshly built panel holding an icon and a colored label.
 * The icon depends on whether the status id is in OMSConstants.ALL_DEFAULT_INSURANCE_CLAIM_STATUS
 * and whether the status is active, which gives four icon choices. The panel background is the
 * table's selection color for selected rows and the constructor's color otherwise.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class InsuranceClaimStatusRenderer extends DefaultTableCellRenderer {
	
	/** Constants */
	protected static final ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
	protected static final ImageIcon defaultStatusIcon = OMSUtil.loadIcon("SMALL_BLUEPRINT_ICON");
	protected static final ImageIcon inactiveStatusIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	protected static final ImageIcon defaultInactiveStatusIcon = OMSUtil.loadIcon("SMALL_BLUEPRINT_ICON_GRAYSCALE");

	/** Instance variables */
	protected Color backgroundColor;
	
	/** Constructor */
	public InsuranceClaimStatusRenderer(final Color backgroundColor) {
		// A null argument leaves backgroundColor null, which Swing treats as taking the parent's
		// background for unselected cells.
		if(backgroundColor != null) {
			this.backgroundColor = backgroundColor;
		}
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// A new panel is built on every call rather than reused.
		final JPanel panel = new JPanel(new MigLayout("insets 0, left"));
		panel.setBackground(isSelected ? table.getSelectionBackground() : this.backgroundColor);
		
		// A null value yields the empty colored panel.
		if(value != null) {
			// The value must be an InsuranceClaimStatus, or the cast throws ClassCastException.
			final InsuranceClaimStatus status = (InsuranceClaimStatus)value;
			// The set holds Integer values and is rebuilt on each call, so the long item id is
			// narrowed with intValue before each lookup.
			final Set<Integer> defaultStatusIds = new HashSet<>(Arrays.asList(OMSConstants.ALL_DEFAULT_INSURANCE_CLAIM_STATUS));
			
			ImageIcon statusImage = null;
			// Example: an inactive default status reaches the second branch and gets the grayscale
			// icon, and an active non-default status gets the blank icon. The four branches cover
			// every combination, so statusImage is never left null.
			if(defaultStatusIds.contains(Long.valueOf(status.getItemId()).intValue()) && status.isActive()) {
				statusImage = defaultStatusIcon;
			}else if(defaultStatusIds.contains(Long.valueOf(status.getItemId()).intValue()) && !status.isActive()) {
				statusImage = defaultInactiveStatusIcon;
			}else if(!defaultStatusIds.contains(Long.valueOf(status.getItemId()).intValue()) && status.isActive()) {
				statusImage = blankIcon;
			}else if(!defaultStatusIds.contains(Long.valueOf(status.getItemId()).intValue()) && !status.isActive()) {
				statusImage = inactiveStatusIcon;
			}
			
			//Status image column
			final JLabel imageCol = new JLabel();
			imageCol.setIcon(statusImage);
			panel.add(imageCol, "gapleft 10, gapright 0");
			
			//Status display column
			final ColoredLabel insurerClaimStatusLabel =
					new ColoredLabel(OMSUtil.convertColorCodeToColor(status.getColor()), status.getDescription());
			
			// Both the preferred width and the preferred height get 20 pixels of padding.
			final String iCSWidth = Double.toString(insurerClaimStatusLabel.getPreferredSize().getWidth() + 20);			
			final String iCSHeight = Double.toString(insurerClaimStatusLabel.getPreferredSize().getHeight() + 20);			
			
			panel.add(insurerClaimStatusLabel, "w " + iCSWidth + ", h " + iCSHeight);
		}
		
		return panel;
	}
	
}
