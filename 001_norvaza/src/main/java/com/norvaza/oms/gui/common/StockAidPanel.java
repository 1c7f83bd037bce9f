/*
 * Builds a MigLayout stack for one stock aid. The first row holds the model name, a coverage check
 * mark and a notes icon; an indented serial-number badge goes below. The constructor caches GUI
 * labels and global settings and sets up the date format. addStockAid looks the model up in those
 * settings and appends components, so each call adds more rows.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Panel showing a stock aid's model name, notes icon and serial number. A green check mark is shown
 * when the model is covered by the given insurer.
 */
public class StockAidPanel extends JPanel {
    /**
     * Loaded once at class initialisation and shared by every panel.
     */
    protected static ImageIcon addStockAid = OMSUtil.loadIcon("INSURER_PRICING_GREEN_CHECKMARK_ICON");
    
    protected Color labelColor;
    protected Color borderColor;
    protected GlobalSettings settings;
    protected ResourceBundle labels;
    protected SimpleDateFormat dateFormat;
    protected Color accentColor;
    
    protected InsurerID insurer;
    
    public StockAidPanel( Color labelColor, Color borderColor, InsurerID insurer ) {
        this.labelColor = labelColor;
        this.borderColor = borderColor;
        labels = OMSUtil.getGuiLabels();
        settings = OMSUtil.getGlobalSettings();
        dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));
        this.insurer = insurer;
        // Without settings or a clinic time zone, the format keeps the JVM default zone.
        if (settings != null && settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }
        setLayout( new MigLayout("insets 0", "[]", "[]rel*0[]") );
    }
    
    /**
     * A null aid adds nothing. Otherwise settings must be non-null and must know the aid's model
     * id, because the model name is read without a check.
     */
    public void addStockAid( StockAid aid, boolean isForDisplay, int maxWidth, boolean showTooltips ) {
        if(null == aid){
           return;
        }
        
        HearingAidModel hearingAidModel = settings.getModel(aid.getModelID().getModelId());
       
        String serial = "";
        String notes = "";
        String modelName = hearingAidModel.getName();
        JLabel nameLabel = new JLabel();
        nameLabel.setText(modelName);
        nameLabel.setFont( GuiConstants.plainFont );
        
        // The check mark needs both an insurer and a non-null coverage entry for it on the model.
        if(insurer != null && hearingAidModel.getInsurerCoverage(insurer) != null )
            nameLabel.setIcon( addStockAid );
        
        // The row is pinned to the name label's preferred height, and split puts the notes icon in
        // the same cell.
        String labelHeight = Double.toString(nameLabel.getPreferredSize().getHeight());
        add(nameLabel,
                "gaptop 5, gapleft 5, gapright 0, split, h " + labelHeight);

        JLabel notesButton = new JLabel();
        // Null or empty notes get BLANK_ICON. The HTML tooltip appears only when tooltips are
        // requested and notes exist.
        notesButton.setIcon(OMSUtil.loadIcon( (!OMSUtil.blankIfNull(aid.getNotes()).isEmpty()) ? 
                "CLAIMS_TRACKING_NOTE_ICON" : "BLANK_ICON"));
        if (showTooltips && !OMSUtil.blankIfNull(aid.getNotes()).isEmpty()) {
            notesButton.setToolTipText( OMSUtil.convertToHtml(aid.getNotes()) );
        }
        // wrap ends the first row, so the serial badge starts a new one.
        add(notesButton, "gapleft 5, gapright push, gaptop 6, wrap");
        
        if (aid.getSerialNumber() != null) {
            ColoredLabel serialNoLabelPanel = new ColoredLabel( GuiConstants.lightGrayOpaqueB, aid.getSerialNumber(), GuiConstants.plainFont, 7, 10 );
            serialNoLabelPanel.setFont( GuiConstants.plainFont );
            if(showTooltips) serialNoLabelPanel.setToolTipText( labels.getString("SERIAL_NO_LABEL") );
            // The badge gets 20 pixels of extra width and 5 of extra height; an 80 by 18 label is
            // laid out as "w 100.0, h 23.0".
            String width = Double.toString(serialNoLabelPanel.getPreferredSize().getWidth() + 20);
            String height = Double.toString(serialNoLabelPanel.getPreferredSize().getHeight() + 5 );
            add(serialNoLabelPanel, "gapleft 25, gapright 0, split, w " + width + ", h " + height);
        }
    }

    
    public Color getLabelColor() {
        return labelColor;
    }
        
}
