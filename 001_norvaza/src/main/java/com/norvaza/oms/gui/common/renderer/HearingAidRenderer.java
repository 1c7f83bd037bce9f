/*
 * Renders a client's hearing aid as manufacturer and model text, with a side icon and a tooltip of
 * serial number, color and notes. Each cell's ClientAid is matched to its model through the global
 * settings read once in the constructor. setValue clears the icon and tooltip first because one
 * component renders every cell.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.product.HearingAidModel;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class HearingAidRenderer extends DefaultTableCellRenderer
{
    protected static ImageIcon leftEarIcon   = new ImageIcon(SaleableRenderer.class.getResource("/l.png"));
    protected static ImageIcon rightEarIcon  = new ImageIcon(SaleableRenderer.class.getResource("/r.png"));
    protected static ImageIcon binauralIcon  = new ImageIcon(SaleableRenderer.class.getResource("/o.png"));

    protected GlobalSettings settings;
    protected ResourceBundle labels;
    protected Color background;

    public HearingAidRenderer(Color background)
    {
        if(background != null) this.background = background;
        this.settings = OMSUtil.getGlobalSettings();
        this.labels = OMSUtil.getGuiLabels();
    }

    @Override
    protected void setValue(Object value) {

        // As with any DefaultTableCellRenderer, this runs after the base class picks selected or
        // unselected colors, so the stored background is used in both states.
        setBackground(background);

        //Clear state left over from the previously rendered cell
        setIcon(null);
        setToolTipText(null);

        String description = "";
        String toolTipText = null; //show NULL tooltip text by default

        if(value != null){
            ClientAid clientAid = (ClientAid) value;
            // The model id must resolve to a model in the settings, since its manufacturer is read
            // in both branches below.
            HearingAidModel hearingAidModel = settings.getModel(clientAid.getModelID().getModelId());

            if(clientAid.getDescription() != null)
            {
                // A manufacturer id of 0 shows the aid's own description alone; otherwise the
                // manufacturer name goes in front of it. With no description, the manufacturer and
                // model names are joined.
                description = hearingAidModel.getManufacturer().getId() == 0l ? clientAid.getDescription() :
                        hearingAidModel.getManufacturer().getName() + " " + clientAid.getDescription();
            }
            else
            {
                description = hearingAidModel.getManufacturer().getName() + " " + hearingAidModel.getName();
            }

            // Side 0 shows the left ear icon, 1 the right and 3 the binaural icon. Any other value
            // leaves the cell without an icon.
            if(clientAid.getSide() == 0){
                setIcon(leftEarIcon);

            }
            else if(clientAid.getSide() == 1){
                setIcon(rightEarIcon);
            }
            else if(clientAid.getSide() == 3){
                setIcon(binauralIcon);
            }

            String serialNumber = clientAid.getSerialNumber();
            String color = clientAid.getColor();
            String notes = clientAid.getNotes();

            // Blank or whitespace-only fields are skipped, and the parts present are joined with
            // <p> so each starts a new line. For example, a serial and notes with no color give
            // the serial line, <p>, then the notes line.
            toolTipText = serialNumber == null || serialNumber.trim().isEmpty() ? null : labels.getString("SERIAL_NUMBER_LABEL")+" "+serialNumber;

            if(color != null && !color.trim().isEmpty() && toolTipText != null)
            {
                toolTipText += "<p>"+labels.getString("COLOR_LABEL")+" "+color;
            }
            else if(color != null && !color.trim().isEmpty() && toolTipText == null)
            {
                toolTipText = labels.getString("COLOR_LABEL")+" "+color;
            }

            if(notes != null && !notes.trim().isEmpty() && toolTipText != null)
            {
                toolTipText += "<p>"+labels.getString("AID_NOTES_LABEL")+" "+notes;
            }
            else if(notes != null && !notes.trim().isEmpty() && toolTipText == null)
            {
                toolTipText = labels.getString("AID_NOTES_LABEL")+" "+notes;
            }

        }

        setText(description);

        // The html wrapper makes the <p> separators render. With nothing to show, the tooltip
        // stays cleared from above.
        if(toolTipText != null) setToolTipText("<html> "+toolTipText+"</html>");

    }
}
