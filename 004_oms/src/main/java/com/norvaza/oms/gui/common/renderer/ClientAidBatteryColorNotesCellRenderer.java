/*
 * Renders a ClientAid as one panel that flows a battery-size label, a colour tag and the notes,
 * using the notes text as the panel tooltip. Battery size and colour appear only for hearing
 * clinics, and the battery name is found through the global settings given to the three-argument
 * constructor.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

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

/**
 * Renderer which Displays Battery Size, Notes and Color plain tags (for use in Tables)
 */
public class ClientAidBatteryColorNotesCellRenderer extends DefaultTableCellRenderer {

	protected static ImageIcon batteryIcon = OMSUtil.loadIcon("BATTERY_LANGUAGE_ICON");
	private final Color tagColor = new Color(210,210,210,255);
	private final Font tagFont = new Font("Dialog", Font.PLAIN, 12);
    protected boolean isHearingClinic; //whether or not customer is a hearing clinic
    protected ResourceBundle labels;
    protected GlobalSettings gs;

	protected JLabel batterySizeLabel;
	protected JLabel colorLabel;
	protected JLabel notesLabel;

	/**
	 * Default constructor
	 */
	public ClientAidBatteryColorNotesCellRenderer() {}
    /**
     * Constructor with label and globalsettings
     * @param labels
     * @param gs
     * @param isHearingClinic
     */
	public ClientAidBatteryColorNotesCellRenderer(ResourceBundle labels, GlobalSettings gs, boolean isHearingClinic) {
	        this();
		this.isHearingClinic = isHearingClinic;
		this.labels = labels;
		this.gs = gs;
	}

    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean cellHasFocus,int row,int column){
	    // The cell value must be a ClientAid; the cast throws ClassCastException for anything
	    // else.
	    ClientAid anAid = (ClientAid)value;
	    // With nogrid each row is a plain flow, so the wrap constraints decide where the notes
	    // start; components are centred vertically in their row.
	    JPanel panel = new JPanel(new MigLayout("gap 0, nogrid","","[center]"));
	    //BATTERY SIZE
        if ( anAid.getBatterySizeId() != null && gs.getBatterySize(anAid.getBatterySizeId()) != null ) {
	        if ( isHearingClinic ) { //only displayed for hearing clinics
        		batterySizeLabel = new JLabel(gs.getBatterySize(anAid.getBatterySizeId()).getName());
        		batterySizeLabel.setFont(UIConstants.DEFAULT_FONT);
        		batterySizeLabel.setIcon(batteryIcon);
				// Without a colour the battery label ends its own row, so the notes still start on
				// the next line; with a colour the wrap comes after the colour tag instead.
				if ( anAid.getColor() == null || anAid.getColor().trim().length() == 0 ) {
					panel.add(batterySizeLabel,"wrap");
				} else {
					panel.add(batterySizeLabel);
				}
			}
		}
        //COLOR
		if((anAid.getColor() != null) && (anAid.getColor().trim().length() > 0 ) && isHearingClinic){ //display if a color is set
			PlainTagLabel colorLabel = new PlainTagLabel(tagColor, anAid.getColor(), tagFont, 6, 10);
			// The colour tag is fixed at 150 by 20 pixels and set 20 pixels after the battery
			// label.
			panel.add(colorLabel, "gapleft 20, w 150:150:150, h 20:20:20, wrap");
		}
		//NOTES
		if(anAid.getNotes() != null && anAid.getNotes().trim().length() > 0){  //valid notes
			notesLabel = new JLabel(anAid.getNotes());
			notesLabel.setFont(UIConstants.DEFAULT_FONT);
			panel.add(notesLabel,"gaptop 4");
			panel.setToolTipText("<html> " + anAid.getNotes() + "</html>" );
		} else {	//no notes - invalidate Tooltip
			// Notes that are null or only whitespace count as none and leave the panel without a
			// tooltip.
			panel.setToolTipText(null);
		}
		return panel;
	}
}
