/*
 * Builds the panel for an insurance cell. For a ClientInsuranceInformation, it shows the insurer's
 * name, looked up through the global settings on every call. It adds the inactive icon for an
 * inactive record and one card icon for each card photo side that is stored. A String value is
 * shown as plain text, and any other value gives an empty panel. The tooltip gathers the notes
 * first, replacing each carriage return and each newline with "<br>", so "\r\n" becomes
 * "<br><br>". Image previews of the card photos follow the notes, and the tooltip is set only if
 * it is not empty.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class InsuranceRenderer extends DefaultTableCellRenderer {
	protected static ImageIcon	inactiveIcon	= OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");

	protected Color backgroundColor;

	/**
	 * A null argument leaves backgroundColor null, and that null is passed to setBackground for
	 * each panel.
	 */
	public InsuranceRenderer(Color background) {
		super();

		if (background != null) {
			backgroundColor = background;
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object object, boolean selected, boolean focused, int row, int column) {
		// "filly" lets the components fill the cell height.
		JPanel panel = new JPanel(new MigLayout("insets 0, filly"));
		panel.setBackground(backgroundColor);

		if (object != null && (object instanceof ClientInsuranceInformation)) {
			// Cast the object and initialize tooltip text
			ClientInsuranceInformation cii = (ClientInsuranceInformation) object;

			// Label for insurer name
			String toolTipText = "";
			JLabel label = new JLabel(OMSUtil.getGlobalSettings().getInsurer(new InsurerID(cii.getInsuredInsurerId(), 1, "", true)).getName());
			label.setFont(GuiConstants.plainFont);
			label.setForeground(Color.BLACK);

			// The icon marks the record as inactive. Active records show the name without an icon.
			if (!cii.isActive()) {
				label.setIcon(inactiveIcon);
			}
	
			// Get the notes
			if (cii.getInsuredNotes() != null && !cii.getInsuredNotes().trim().isEmpty())
				toolTipText = cii.getInsuredNotes().replaceAll("[\r\n]", "<br>") + (cii.isInsuranceCardPhotoAvailable() ? "<br><br>" : "");
			// Same padding as the other renderers. A preferred size of 120x16 gives "w 140.0, h
			// 36.0".
			String labelWidth = Double.toString(label.getPreferredSize().getWidth() + 20);
			String rowHeight = Double.toString(label.getPreferredSize().getHeight() + 20);
			panel.add(label, "gapleft 5, w " + labelWidth + ", h " + rowHeight);
	
			// Add photos?
			if (cii.getInsuranceCardPhotoFront() != null) {
				// The label variable is reused here. The name label has already been added to the
				// panel, so the new assignment does not affect it.
				label = new JLabel();
				label.setIcon(OMSUtil.loadIcon("INSURANCE_CARD_MENU_ICON"));
	
				panel.add(label);
				// Previews are added after the notes at 330 by 200. The "<br><br>" spacer after
				// the notes depends on isInsuranceCardPhotoAvailable, not on the front and back
				// values checked here.
				toolTipText = toolTipText + GUIUtil.generateImageToolTipText(cii.getInsuranceCardPhotoFront(), 330, 200);
			}
	
			if (cii.getInsuranceCardPhotoBack() != null) {
				label = new JLabel();
				label.setIcon(OMSUtil.loadIcon("INSURANCE_CARD_MENU_ICON"));
	
				panel.add(label);
				toolTipText = toolTipText + GUIUtil.generateImageToolTipText(cii.getInsuranceCardPhotoBack(), 330, 200);
			}
	
			// The text is wrapped in html tags so the line breaks and images are drawn.
			if (!toolTipText.isEmpty()) panel.setToolTipText("<html>" + toolTipText + "</html>");
		} else if (object != null && (object instanceof String)) {
			JLabel label = new JLabel((String) object);
			label.setFont(GuiConstants.plainFont);
			label.setForeground(Color.BLACK);
			String labelWidth = Double.toString(label.getPreferredSize().getWidth() + 20);
			String rowHeight = Double.toString(label.getPreferredSize().getHeight() + 20);
			// Unlike the insurer label, the plain text label has no left gap.
			panel.add(label, "w " + labelWidth + ", h " + rowHeight);
		}

		return(panel);
	}
}
