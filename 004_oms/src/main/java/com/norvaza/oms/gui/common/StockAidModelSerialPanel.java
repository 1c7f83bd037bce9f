/*
 * Lays out one stock hearing aid as a two-row panel. The first row holds the model name and a note
 * icon. The second row holds the serial number tag, when the aid has one. The constructor gathers
 * labels, global settings and a date formatter set to the clinic time zone. setHearingAid then
 * appends the components for the aid it is given, showing the insurer pricing icon when the
 * supplied insurer covers the model.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * JPanel implementation of a hearing aid model and its serial number
 */
public class StockAidModelSerialPanel extends JPanel
{
    /**
     * Loaded once when the class initialises and shared by every panel instance.
     */
    protected static ImageIcon    insurerPricingIcon = OMSUtil.loadIcon("INSURER_PRICING_GREEN_CHECKMARK_ICON");
    protected Color               backgroundColor;
    protected Color               selectionBackground;            
    protected GlobalSettings      gs;
    protected ResourceBundle      guiLabels;
    protected SimpleDateFormat    sdf;
    protected Color               validColor;
    protected InsurerID           insurerID;

    public StockAidModelSerialPanel(Color backgroundColor, Color selectionBackground, InsurerID insurerID)
    {
        this.backgroundColor   = backgroundColor;
        this.selectionBackground = selectionBackground;
        guiLabels              = OMSUtil.getGuiLabels(); 
        gs                     = OMSUtil.getGlobalSettings();
        sdf                    = new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));
        this.insurerID         = insurerID;

        // sort out the date format to suit the clinic time zone
        if (gs!=null && gs.getClinicTimeZone()!=null)
        {
            // Without settings or a clinic zone, the formatter keeps the JVM default time zone.
            sdf.setTimeZone(gs.getClinicTimeZone());
        }

        // No insets, one column and two rows; "rel*0" makes the gap between the rows zero.
        setLayout(new MigLayout("insets 0", "[]", "[]rel*0[]"));
    }

    public void setHearingAid(StockAid hearingAid, boolean isSelected, int row, boolean isEditor)
    {
        if (hearingAid!=null)
        {
            HearingAidModel model = gs.getModel(hearingAid.getModelID().getModelId());
            String width=""; 
            String height="";
            // add the model name
            String modelName = model.getName();
            JLabel modelNameLabel=new JLabel();
            modelNameLabel.setText(modelName);
            modelNameLabel.setFont(UIConstants.DEFAULT_FONT);
            // The icon is set only when an insurer was supplied and the model reports coverage for
            // it.
            if (insurerID != null && model.getInsurerCoverage(insurerID)!=null)
            {
                modelNameLabel.setIcon(insurerPricingIcon);
            }
            
            // The row height is taken from the label's own preferred size, as a string such as
            // "16.0", so the "h" constraint fits the text plus any icon.
            height=Double.toString(modelNameLabel.getPreferredSize().getHeight());

            // "split" shares the cell with the note label; the "wrap" on the note label ends the
            // first row.
            add(modelNameLabel, "gaptop 5, gapleft 5, gapright 0, split, h "+height);

            // add note icon if there is a note
            JLabel noteLabel = new JLabel();
            // A non-empty note shows the note icon; otherwise the BLANK_ICON resource fills the
            // same slot.
            noteLabel.setIcon( OMSUtil.loadIcon(!OMSUtil.blankIfNull(hearingAid.getNotes()).isEmpty() ? "CLAIMS_TRACKING_NOTE_ICON" : "BLANK_ICON") );

            if (isEditor && !OMSUtil.blankIfNull(hearingAid.getNotes()).isEmpty())
            {
                noteLabel.setToolTipText(OMSUtil.convertToHtml(hearingAid.getNotes()));
            }
            add(noteLabel,"gapleft 5, gapright push, gaptop 6, wrap");

            // add the serial number (if any)
            if (hearingAid.getSerialNumber()!=null)
            {
                PlainTagLabel serialLabel = new PlainTagLabel(UIConstants.SERIAL_NUMBER_TAG_COLOR, hearingAid.getSerialNumber(), UIConstants.DEFAULT_FONT, 7, 10);
                serialLabel.setFont(UIConstants.DEFAULT_FONT);
                if (isEditor)
                {
                    serialLabel.setToolTipText(guiLabels.getString("SERIAL_NO_LABEL"));
                }

                // The tag is given 20 extra width and 5 extra height, e.g. a preferred 60x15
                // becomes "80.0" and "20.0".
                width = Double.toString(serialLabel.getPreferredSize().getWidth()+20);
                height = Double.toString(serialLabel.getPreferredSize().getHeight()+5);
                // The 25-pixel left gap indents the serial tag under the model name.
                add(serialLabel,"gapleft 25, gapright 0, split, w "+width+", h "+height);
            }
        }
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }
}
