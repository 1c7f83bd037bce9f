/*
 * Paints list rows whose elements are CheckBoxItems. Each row shows the item's text, the
 * configured icon when selected or a blank icon otherwise, grey text when disabled, and a light
 * stripe on odd rows.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.CheckBoxItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

public class GenericCheckListRenderer extends DefaultListCellRenderer {

	protected static Color stripeColor = new Color(232, 232, 232);
	protected static ImageIcon blankIcon = new ImageIcon(GenericCheckListRenderer.class.getResource(OMSUtil.getGuiLabels().getString("BLANK_ICON")));
	protected ImageIcon xIcon;

	public GenericCheckListRenderer(String imageIcon) {

		// The argument is a key into the GUI labels bundle whose value is the resource path, not
		// the path itself.
		xIcon = new ImageIcon(GenericCheckListRenderer.class.getResource(OMSUtil.getGuiLabels().getString(imageIcon)));
	}

	@Override
	public Component getListCellRendererComponent(JList listBox, Object obj, int currentindex, boolean isChecked, boolean hasFocus) {
		Component renderer = super.getListCellRendererComponent(listBox, obj, currentindex, isChecked, hasFocus);

		// Width 0 leaves the width to the list layout, while every row is fixed at 25 pixels high.
		renderer.setPreferredSize(new Dimension(0, 25));
		// Only indices 1, 3, 5 and so on are striped. Even rows keep the background that the super
		// call just reset.
		if ((currentindex % 2) != 0) {
			this.setBackground(stripeColor);
		}

		// Any element that is not a CheckBoxItem fails here with a ClassCastException.
		this.setText(((CheckBoxItem) obj).getString());

		this.setIcon(((CheckBoxItem) obj).isSelected() ? xIcon : blankIcon);
		this.setForeground(((CheckBoxItem) obj).isEnabled() ? Color.BLACK : Color.LIGHT_GRAY);

		return renderer;
	}
}
