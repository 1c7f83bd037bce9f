/*
 * Builds a new panel for each ClientAid cell. The panel can show the battery size with a battery
 * icon, the aid's colour on a gray badge, and the aid's notes. The notes are also repeated as an
 * HTML tooltip. The battery and colour appear only when details are enabled, and the battery needs
 * a warranty expiry date as well. The no-argument constructor leaves the labels, settings and
 * details flag unset, so only the notes can then appear.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class AidNameRenderer extends DefaultTableCellRenderer {
	/**
	 * Loaded once, when the class is loaded, and shared by all instances.
	 */
	protected static ImageIcon		batteryIcon	= OMSUtil.loadIcon("BATTERY_LANGUAGE_ICON");

	/**
	 * An opaque light gray that fills the colour badge.
	 */
	private final Color			grayColor	= new Color(210, 210, 210, 255);
	private final Font			labelFont	= new Font(Font.DIALOG, Font.PLAIN, 12);

	/**
	 * Battery and colour output depend on this flag, and settings is read only when it is true.
	 * That is why the no-argument constructor, which leaves settings null, still works.
	 */
	protected boolean				showDetails;
	protected ResourceBundle		labels;
	protected GlobalSettings		settings;

	// Panel controls
	protected JLabel				batteryLabel;
	protected JLabel				statusLabel;
	protected JLabel				notesLabel;

	public AidNameRenderer() {
		super();
	}

	public AidNameRenderer(ResourceBundle labels, GlobalSettings settings, boolean details) {
		this();
		this.showDetails = details;
		this.labels = labels;
		this.settings = settings;
	}

	@Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
		ClientAid aid = (ClientAid) value;
		// A new panel is made for each call, so nothing carries over between cells. In "nogrid"
		// mode the components flow along one row until one of them is added with "wrap".
		JPanel panel = new JPanel(new MigLayout("gap 0, nogrid", "", "[center]"));

		// The label fields are replaced on each call that shows them.
		if (aid.getWarrantyExpiryDate() != null && showDetails) {
			batteryLabel = new JLabel(settings.getBatterySize(aid.getBatterySizeId()).getName());
			batteryLabel.setFont(GuiConstants.plainFont);
			batteryLabel.setIcon(batteryIcon);

			// The battery label ends its row only when no colour badge follows. When a badge does
			// follow, it sits beside the battery label and ends the row itself.
			if (aid.getColor() == null || aid.getColor().trim().length() == 0)
				panel.add(batteryLabel, "wrap");
			else
				panel.add(batteryLabel);
		}

		// Aid color
		if (aid.getColor() != null && aid.getColor().trim().length() > 0 && showDetails) {
			// The badge width is fixed at 150 (min, preferred and max), its height at 20, and it
			// sits 20 pixels from the battery label.
			panel.add(new ColoredLabel(grayColor, aid.getColor(), labelFont, 6, 10), "gapleft 20, w 150:150:150, h 20:20:20, wrap");
		}

		// Aid notes
		if (aid.getNotes() != null && aid.getNotes().trim().length() > 0) {
			notesLabel = new JLabel(aid.getNotes());
			notesLabel.setFont(GuiConstants.plainFont);

			// The notes start 4 pixels below the row above them.
			panel.add(notesLabel, "gaptop 4");
			panel.setToolTipText("<html> " + aid.getNotes() + "</html>");
		} else panel.setToolTipText(null);

		return(panel);
	}
}
