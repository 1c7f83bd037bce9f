/*
 * Renders a map holding a notes string and a notForResale flag. Each call builds a new panel with
 * an optional demo badge followed by the notes text, both in a 12-point plain Dialog font.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class NotesRenderer extends DefaultTableCellRenderer {

	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {

		// The column constraints put a 2-pixel gap before the first cell and none between the
		// badge and the notes.
		JPanel renderPanel = new JPanel(new MigLayout("aligny center", "2[]0[]", "[]"));

		if (value != null && value instanceof HashMap) {
			HashMap notesMap = (HashMap)value;
			Font font = new Font("Dialog", Font.PLAIN, 12);
			
			// The flag is unboxed, so the map must hold a Boolean under notForResale.
			if ((Boolean) notesMap.get("notForResale")) {
				ColoredLabel notForResale = new ColoredLabel(GuiConstants.panelBlueB, 
				OMSUtil.getGuiLabels().getString("DEMO_LABEL"), font, 7, 10);
				// The badge's preferred width plus 10 is used as min, preferred and max; for
				// example, 40 becomes "w 50.0:50.0:50.0". The height is fixed at 22.
				double width = (notForResale.getPreferredSize().getWidth() + 10);
				renderPanel.add(notForResale, "w " + width + ":" + width + ":" + width + ", h 22:22:22");
			}
			
			String notes = (String)notesMap.get("notes");
			JLabel notesLabel = new JLabel(notes);
			notesLabel.setFont(font);
			renderPanel.add(notesLabel);
		}

		return renderPanel;
	}

}
