/*
 * Renders a table cell for a SelectableItem as a freshly built MigLayout panel holding a label
 * with a check or blank icon and the item's text, so no component state carries from one cell to
 * the next. Users and journal entry types are greyed when inactive. A ClientAid value instead
 * shows text built from the global settings' model lookup, plus a colored serial-number badge; in
 * detailed mode that text moves to a second label carrying a left, right or bilateral side icon.
 * Values that are not SelectableItems, and items with empty display text, yield an empty panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * General purpose label renderer for SelectableItems, with special
 * handling for ClientAids.
 */
public class ActivatableItemRenderer extends DefaultTableCellRenderer {
    /**
     * Shared by every instance and loaded once when the class initializes; the three side icons
     * are read by absolute path from the classpath root.
     */
    protected static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
    protected static ImageIcon leftSideIcon = new ImageIcon(ActivatableItemRenderer.class.getResource("/l.png"));
    protected static ImageIcon rightSideIcon = new ImageIcon(ActivatableItemRenderer.class.getResource("/r.png"));
    protected static ImageIcon bilateralIcon = new ImageIcon(ActivatableItemRenderer.class.getResource("/o.png"));
    
    protected GlobalSettings globalSettings;
    protected boolean detailed;
    /**
     * Per-instance icon for selected items, chosen in the constructor; unselected items use the
     * shared blank icon.
     */
    protected ImageIcon checkIcon;
    protected String labelText;
        
    /**
     * Default constructor. 
     * 
     * @param iconName if null then the default icon will be used,
     * otherwise the icon associated with this name will be used.
     * @param detailed true if a client aid's side (left, right, bilateral)
     * should be shown with its description, false otherwise.
     */
    public ActivatableItemRenderer(final String iconName, boolean detailed) {
        checkIcon = OMSUtil.loadIcon(iconName != null? iconName : "CHECK_ITEM_ICON");
        
        this.detailed = detailed;
        
        // Held for the model lookup that turns a ClientAid's model id into manufacturer and model
        // names.
        globalSettings = OMSUtil.getGlobalSettings();
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // A new panel per call means nothing from an earlier row is reused; the selection and
        // focus flags are not consulted.
        JPanel panel = new JPanel(new MigLayout("insets 0, fillx"));
        
        if (value != null && value instanceof SelectableItem) {
            final SelectableItem item = (SelectableItem)value;
            
            // Items with empty display text get no label and leave the panel empty; this check
            // also applies to ClientAids, even though the text they show is built separately.
            if (!item.getDisplayText().isEmpty()) {
                JLabel label = new JLabel();
                label.setFont(GuiConstants.plainFont);
                label.setIcon(item.getSelected() ? checkIcon : blankIcon);
                
                // Only journal entry types and users get an explicit foreground; any other value
                // keeps the JLabel default color.
                if(item.getValue() instanceof ClientJournalEntryType) {     
                    if (!((ClientJournalEntryType)item.getValue()).isActive()) {
                        label.setForeground(GuiConstants.lightGrayD);
                    }
                    else {
                        label.setForeground(GuiConstants.blackB);
                    }                    
                }
                else if(item.getValue() instanceof User) {     
                    if (!((User)item.getValue()).isActive()) {
                        label.setForeground(GuiConstants.lightGrayD);
                    }
                    else {
                        label.setForeground(GuiConstants.blackB);
                    }                    
                }
                
                if (item.getValue() instanceof ClientAid) {
                    ClientAid clientAid = (ClientAid)item.getValue();        
                    String text = "";
                    HearingAidModel model = globalSettings.getModel(clientAid.getModelID().getModelId());
                    
                    JLabel aidLabel = new JLabel();
                    aidLabel.setFont(GuiConstants.plainFont);
                    
                    // Manufacturer id 0 drops the manufacturer prefix only when a description
                    // exists: a manufacturer named Mfr with id 3 and description Desc gives "Mfr
                    // Desc", and with id 0 just "Desc". With no description, the manufacturer name
                    // and model name are joined whatever the id.
                    if (clientAid.getDescription() != null) {
                        text = model.getManufacturer().getId() == 0? 
                            clientAid.getDescription() : 
                            model.getManufacturer().getName() + " " + clientAid.getDescription();
                    }
                    else {
                        text = model.getManufacturer().getName() + " " + 
                            model.getName();                    
                    }
                    
                    // In detailed mode the check label keeps only its icon and the text goes on
                    // aidLabel; otherwise the check label carries the text itself.
                    if (detailed) {
                        // side 0: left, 1: right, otherwise bilateral
                        if (clientAid.getSide() == 0) {
                            aidLabel.setIcon(leftSideIcon);
                        }
                        else if (clientAid.getSide() == 1) {
                            aidLabel.setIcon(rightSideIcon);
                        }
                        else {
                            aidLabel.setIcon(bilateralIcon);
                        }
                        
                        // Three columns: the check label, the aid label that grows to fill spare
                        // width, and the serial badge.
                        panel.setLayout(new MigLayout("insets 0, fillx", "[][grow, fill][]"));
                        panel.add(label, "gap 5 0 5 5");
                        
                        aidLabel.setText(text);
                        // The character class replaces each newline and carriage return
                        // with one break each. For example, "a\r\nb" becomes "a<br><br>b".
                        aidLabel.setToolTipText("<html> " + text.replaceAll("[\n\r]", "<br>") + "</html>");
                        
                        // Measured only after the text and side icon are set, so the preferred
                        // size includes both; 20 is added to each dimension, so a preferred width
                        // of 120.0 gives the constraint "w 140.0".
                        final String aidLabelWidth = Double.toString(aidLabel.getPreferredSize().getWidth() + 20);
                        final String aidLabelHeight = Double.toString(aidLabel.getPreferredSize().getHeight() + 20);    
                        
                        panel.add(aidLabel, "w " + aidLabelWidth + ", h " + aidLabelHeight);
                    }
                    else {
                        label.setText(text);
                        label.setToolTipText("<html> " + text.replaceAll("[\n\r]", "<br>") + "</html>");
                        
                        panel.add(label, "gap 5, grow");
                    }    
                    
                    // The serial badge is added in both modes, after the text label, and aligned
                    // right.
                    ColoredLabel serialLabel = new ColoredLabel(
                    		GuiConstants.blueButton, clientAid.getSerialNumber());
                    serialLabel.setFont(GuiConstants.plainFont);
                    
                    final String serialLabelWidth = Double.toString(serialLabel.getPreferredSize().getWidth() + 20);
                    final String serialLabelHeight = Double.toString(serialLabel.getPreferredSize().getHeight() + 20);               
    
                    panel.add(serialLabel, "w " + serialLabelWidth + ", h " + serialLabelHeight + ", right");
                }
                else {
                    label.setText(item.getDisplayText());
                    label.setToolTipText("<html> " + item.getDisplayText().replaceAll("[\n\r]", "<br>") + "</html>");
                    
                    final String labelWidth = Double.toString(label.getPreferredSize().getWidth() + 20);
                    final String labelHeight = Double.toString(label.getPreferredSize().getHeight() + 20);    
                    
                    // The plain label is sized from its text and icon plus 20 on each axis, and
                    // grows into any spare width.
                    panel.add(label, "w " + labelWidth + ", h " + labelHeight + ", left, gapleft 5, grow");                
                }
            }
        }
        
        return panel;
    }
}
