/*
 * Builds the contents of a table cell that describes one ClientAid, for use as a renderer base and
 * inside an editor. layoutAid adds a first row with the aid's description, side icon and note
 * icon. It then adds a second row with a serial number badge and a third-party administrator badge
 * when those apply. Icons, font and badge sizes are static and shared, while labels and global
 * settings are fetched once per panel in the constructor. Property change listeners are kept in
 * the panel's own PropertyChangeSupport rather than the component's built-in list.
 */
package com.norvaza.oms.gui.common.table;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.oms.gui.common.renderer.SaleableRenderer;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class HearingAidPanel extends JPanel {

    /**
     * The side icons are resources at the classpath root, loaded once for all panels when the
     * class initialises.
     */
    protected static ImageIcon leftIcon = new ImageIcon(SaleableRenderer.class.getResource("/l.png"));
    protected static ImageIcon rightIcon = new ImageIcon(SaleableRenderer.class.getResource("/r.png"));
    protected static ImageIcon defaultIcon = new ImageIcon(SaleableRenderer.class.getResource("/o.png"));
    protected static Font labelFont = new Font(Font.DIALOG,Font.PLAIN,12);
    /**
     * These two sizes are passed to every ColoredLabel badge built in layoutAid.
     */
    protected static int iconWidth = 7;
    protected static int iconHeight = 10;

    protected Color backgroundColor;
    protected Color alternateColor;
    protected GlobalSettings settings;
    protected PropertyChangeSupport changeSupport;
    protected ResourceBundle labels;
    protected boolean showIcons;
    protected boolean showNotes;
    protected SimpleDateFormat dateFormat;
    protected Color textColor;

    public HearingAidPanel(Color backgroundColor, Color alternateColor, boolean showIcons, boolean showNotes) {

        this.backgroundColor = backgroundColor;

        this.alternateColor = alternateColor;

        this.showIcons = showIcons;

        this.showNotes = showNotes;

        labels = OMSUtil.getGuiLabels();

        settings = OMSUtil.getGlobalSettings();

        // The date pattern comes from the label bundle. The clinic's time zone replaces the
        // default only when settings and a zone both exist.
        dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));

        if (settings != null && settings.getClinicTimeZone() != null) {
            dateFormat.setTimeZone(settings.getClinicTimeZone());
        }

        // changeSupport has no initializer, so a support object already created by
        // addPropertyChangeListener during the JPanel constructor survives to this point. This
        // check keeps it and its listeners.
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }

        // The layout has no insets, one column, and two rows with a zero related gap between them,
        // so the badges sit directly under the description.
        setLayout(new MigLayout("insets 0","[]","[]rel*0[]"));
    }

    public void layoutAid(ClientAid aid, boolean isSelected, int row, boolean toolTips) {

        // A null aid adds nothing.
        if (aid != null) {

            HearingAidModel aidModel = settings.getModel(aid.getModelID().getModelId());

            String notesToolTip = "";
            String insurerToolTip = "";
            String serialToolTip = "";
            boolean hasSerial = false;

            String aidDescription = "";

            // An aid with its own description uses it alone when the manufacturer id is 0, and
            // otherwise prefixes the manufacturer name; for example, manufacturer "M" and
            // description "D" give "M D". An aid without a description uses the manufacturer name
            // plus the model name.
            if (aid.getDescription() != null) {

                if (aidModel.getManufacturer().getId() == 0) {

                    aidDescription  = aid.getDescription();
                }
                else {
                     aidDescription = aidModel.getManufacturer().getName() + " " + aid.getDescription();
                }
            }
            else {
                aidDescription = aidModel.getManufacturer().getName() + " " + aidModel.getName();
            }

            ImageIcon side = null;

            // Side 0 picks the left icon, 1 the right icon, and any other value the default icon.
            switch (aid.getSide()) {

                case 0: {
                    side = leftIcon;
                    break;
                }
                case 1: {
                    side = rightIcon;
                    break;
                }
                default: {
                    side = defaultIcon;
                }
            }

            JLabel sideLabel = new JLabel();

            sideLabel.setText(aidDescription);

            sideLabel.setFont(GuiConstants.plainFont);

            if (showIcons && side != null) {
                sideLabel.setIcon(side);
            }

            // The label's preferred height, icon included, fixes the first row's height in the
            // layout constraint.
            String height = Double.toString(sideLabel.getPreferredSize().getHeight());

            // split lets the note label share this cell.
            this.add(sideLabel,"gaptop 5, gapleft 5, gapright 0, split, h " + height);

            JLabel noteLabel = new JLabel();

            // The blank icon fills the note slot when there are no notes or notes are hidden.
            noteLabel.setIcon(showNotes && aid.getNotes() != null && !aid.getNotes().isEmpty() ? OMSUtil.loadIcon("CLAIMS_TRACKING_NOTE_ICON") : OMSUtil.loadIcon("BLANK_ICON"));

            if (toolTips && showNotes && !OMSUtil.blankIfNull(aid.getNotes()).isEmpty()) {
                notesToolTip = OMSUtil.convertToHtml(aid.getNotes());
                noteLabel.setToolTipText(notesToolTip);
            }
            // gapright push puts the leftover space to the right of the note icon, and wrap starts
            // the badge row.
            this.add(noteLabel,"gapleft 5, gapright push, gaptop 6, wrap");

            // Any non-null serial, even an empty one, gets a badge.
            if (aid.getSerialNumber() != null) {

                hasSerial = true;

                ColoredLabel serialLabel = new ColoredLabel(GuiConstants.lightGrayOpaqueB,aid.getSerialNumber(),GuiConstants.plainFont,iconWidth,iconHeight);
                serialLabel.setFont(GuiConstants.plainFont);
                if (toolTips) {
                    serialToolTip = labels.getString("SERIAL_NO_LABEL");
                    serialLabel.setToolTipText(serialToolTip);
                }
                // Badges get 20 extra width and 5 extra height over their preferred size, passed
                // as MigLayout w and h constraints.
                String width = Double.toString(serialLabel.getPreferredSize().getWidth() + 20);
                String h = Double.toString(serialLabel.getPreferredSize().getHeight() + 5);
                this.add(serialLabel,"gapleft 25, gapright 0, split, w " + width + ", h " + h);
            }

            if (aid.getPublicInsurerId() != null) {

                Insurer_US tpa = (Insurer_US)settings.getInsurer(new InsurerID(aid.getPublicInsurerId(),1,null,true));

                // A badge is added only for an insurer that is found and flagged as a third-party
                // administrator payer.
                if (tpa != null && tpa.isThirdPartyAdministratorThirdPartyPayer()) {

                    ColoredLabel tpaLabel = new ColoredLabel(GuiConstants.blueTranslucent,tpa.getDescription(),GuiConstants.plainFont,iconWidth,iconHeight);
                    if (toolTips) {
                        insurerToolTip = labels.getString("THIRD_PARTY_ADMINISTRATOR_LABEL");
                        tpaLabel.setToolTipText(insurerToolTip);
                    }
                    String width = Double.toString(tpaLabel.getPreferredSize().getWidth() + 20);
                    String h = Double.toString(tpaLabel.getPreferredSize().getHeight() + 5);
                    // After a serial badge, the insurer badge follows with no gap. On its own it
                    // takes the same 25 left gap, so the badge row starts at the same indent
                    // either way.
                    if (hasSerial) {
                        this.add(tpaLabel, "gapleft 0, gapright push, w " + width + ", h " + h);
                    }
                    else {
                        this.add(tpaLabel, "gapleft 25, gapright push, w " + width + ", h " + h);
                    }

                }
            }
        }
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {

        // may be called from the superclass constructor before the field is set
        if (changeSupport == null) {

            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {

        // Listeners are removed from changeSupport only, which is where addPropertyChangeListener
        // puts them.
        changeSupport.removePropertyChangeListener(listener);
    }
}
