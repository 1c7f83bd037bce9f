package com.norvaza.oms.gui.us.claims;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;

/**
 * Renders insurers in the US accounting insurer combos by name. The combos list the insurers that
 * do not track claims first and the claim-tracking ones after them; the claim-tracking insurers are
 * shown in bold so the two groups can be told apart.
 */
public class InsurerListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		// A null value, or anything that is not an insurer, keeps the default rendering.
		if (value instanceof InsurerID) {
			setText(((InsurerID) value).getName());
			boolean tracksClaims = value instanceof Insurer && ((Insurer) value).isTrackClaims();
			setFont(getFont().deriveFont(tracksClaims ? Font.BOLD : Font.PLAIN));
		}

		return c;
	}
}
