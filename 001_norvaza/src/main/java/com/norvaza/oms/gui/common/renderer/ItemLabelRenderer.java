/*
 * Renders a SelectableItem as a freshly built MigLayout panel: a label with a checked or blank
 * icon and the item's display text, followed by badges chosen by the item's value type. Scheduling
 * event types get a colored acronym badge. A Triple of form, last-sent time and request state
 * shows a merge template or HTML form title, with optional permanent and last-sent badges. Client
 * and contact names, public insurer descriptions and claim item descriptions replace the display
 * text. Any other value type, or empty display text, leaves the panel empty.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaimItem;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.SelectableItem;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.mallardsoft.tuple.Triple;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * General purpose label renderer for SelectableItems.
 */
public class ItemLabelRenderer extends DefaultTableCellRenderer {
    /**
     * Shared by every instance and loaded once at class initialization.
     */
    private final static ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
    private final static ImageIcon checkedIcon = OMSUtil.loadIcon("CHECKED_ITEM_ICON");
    private final static ImageIcon blueprintIcon = OMSUtil.loadIcon("SMALL_BLUEPRINT_ICON");
    
    private ResourceBundle labels;
    /**
     * Pattern comes from the bundle key AID_ORDER_DATE_FORMAT and is used only to print a form's
     * last-sent time; each renderer owns its own formatter.
     */
    private SimpleDateFormat dateFormat;
    
    /**
     * Default constructor.
     *
     * @param labels the ResourceBundle with the UI labels to use.
     */
    public ItemLabelRenderer(final ResourceBundle labels) {
        this.labels = labels;
        // The bundle must contain this key, or getString throws MissingResourceException and
        // construction fails.
        dateFormat = new SimpleDateFormat(labels.getString("AID_ORDER_DATE_FORMAT"));
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // A new panel per call, so badges from an earlier row never linger; selection and focus
        // flags are not used.
        JPanel panel = new JPanel(new MigLayout("insets 0, fillx"));
        
        if (value != null && value instanceof SelectableItem) {
            final SelectableItem item = (SelectableItem)value;
            
            if (!item.getDisplayText().isEmpty()) {
                JLabel label = new JLabel();
                label.setFont(GuiConstants.plainFont);
                // Display text is the default; the form, client, contact and insurer branches
                // below overwrite it.
                label.setText(item.getDisplayText());
                label.setIcon(item.getSelected() ? checkedIcon : blankIcon);
                
                if (item.getValue() instanceof SchedulingEventType) {                   
                    panel.add(label, "gap 5 5 5 5");
                    
                    SchedulingEventType event = (SchedulingEventType)item.getValue();
                    // White is the fallback badge color when the event type has no scheduling
                    // color.
                    Color c = Color.WHITE;
                    
                    if (event.getSchedulingColor() != null) {
                        c = OMSUtil.convertColorCodeToColor(event.getSchedulingColor().getColorCode());             
                    }
                    
                    // The acronym is uppercased, and the badge is sized 10 wider and 5 taller than
                    // its preferred size, so a 30.0 by 16.0 badge gets "w 40.0, h 21.0".
                    ColoredLabel coloredLabel = new ColoredLabel(c, event.getEventTypeAcronym().toUpperCase(), 
                            GuiConstants.plainFont, 5, 10);
                    final String coloredLabelWidth = Double.toString(coloredLabel.getPreferredSize().getWidth() + 10);
                    final String coloredLabelHeight = Double.toString(coloredLabel.getPreferredSize().getHeight() + 5);                        
                    
                    panel.add(coloredLabel, "w " + coloredLabelWidth + ", h " + coloredLabelHeight);
                }
                else if (item.getValue() instanceof Triple) {                    
                    // The triple must hold the form, a Calendar and a FormsRequestFormState in
                    // that order, or the casts below throw ClassCastException.
                    Triple formTemplate = (Triple)item.getValue(); 
                    Comparable form = Triple.get1(formTemplate);                    
                    Calendar lastSent = (Calendar)Triple.get2(formTemplate);
                    OMSConstants.FormsRequestFormState state = (OMSConstants.FormsRequestFormState)Triple.get3(formTemplate);
                    
                    // The last-sent badge needs both a time and a state; either one alone shows
                    // nothing.
                    boolean hasLastSent = lastSent != null && state != null;
                    
                    // Forms that are neither MergeTemplate nor HTMLForm never add the label, so
                    // the panel stays empty.
                    if (form instanceof MergeTemplate) {
                        MergeTemplate template = (MergeTemplate)form;
                        label.setText(template.getTitle());    
                        // Replaces the layout without fillx, so components sit side by side at
                        // their own sizes.
                        panel.setLayout(new MigLayout("insets 0"));
                        
                        // A shared template places the blueprint icon right after the title with
                        // no gap between them; otherwise the title gets gaps on all sides.
                        if (template.isSharedTemplate()) {
                            panel.add(label, "gap 5 0 5 5");
                            
                            JLabel blueprintLabel = new JLabel();
                            blueprintLabel.setIcon(blueprintIcon);
                            
                            panel.add(blueprintLabel, "gap 0 0 5 5");
                        }
                        else {
                            panel.add(label, "gap 5 5 5 5");
                        }
                        
                        if (template.isPermanent()) {
                            ColoredLabel permLabel = new ColoredLabel(
                                    GuiConstants.grayOpaque, labels.getString("PERMANENT_LABEL").toUpperCase());
                        
                            // Badges are padded by 20 in width and 10 in height beyond their
                            // preferred size.
                            final String permLabelWidth = Double.toString(permLabel.getPreferredSize().getWidth() + 20);
                            final String permLabelHeight = Double.toString(permLabel.getPreferredSize().getHeight() + 10);                        
            
                            panel.add(permLabel, "w " + permLabelWidth + ", h " + permLabelHeight);
                        }
                        
                        if (hasLastSent) {    
                            // Only the INCOMPLETE state adds the pending suffix in parentheses;
                            // the whole string, formatted date included, is then uppercased.
                            String pending = state.equals(OMSConstants.FormsRequestFormState.INCOMPLETE)? 
                                " (" + labels.getString("PENDING_LABEL") + ")" : "";
                            String lastSentS = labels.getString("LAST_SENT_LABEL") + " " + dateFormat.format(lastSent.getTime()) + pending; 
                            
                            ColoredLabel lastSentLabel = new ColoredLabel(
                                GuiConstants.blueButtonF, lastSentS.toUpperCase());
                        
                            final String lastSentWidth = Double.toString(lastSentLabel.getPreferredSize().getWidth() + 20);
                            final String lastSentHeight = Double.toString(lastSentLabel.getPreferredSize().getHeight() + 10);             
      
                            panel.add(lastSentLabel, "w " + lastSentWidth + ", h " + lastSentHeight);
                        }
                    }
                    else if (form instanceof HTMLForm) {
                        HTMLForm htmlForm = (HTMLForm)form;
                        label.setText(htmlForm.getDescription());    
                        panel.setLayout(new MigLayout("insets 0"));
                        
                        panel.add(label, "gap 5 5 5 5");
                        
                        if (htmlForm.isPermanent()) {
                            ColoredLabel permLabel = new ColoredLabel(
                                    GuiConstants.grayOpaque, labels.getString("PERMANENT_LABEL").toUpperCase());
                        
                            final String permLabelWidth = Double.toString(permLabel.getPreferredSize().getWidth() + 20);
                            final String permLabelHeight = Double.toString(permLabel.getPreferredSize().getHeight() + 10);                        
            
                            panel.add(permLabel, "w " + permLabelWidth + ", h " + permLabelHeight);
                        }
                        
                        if (hasLastSent) {        
                            String pending = state.equals(OMSConstants.FormsRequestFormState.INCOMPLETE)? 
                                " (" + labels.getString("PENDING_LABEL") + ")" : "";
                            String lastSentS = labels.getString("LAST_SENT_LABEL") + " " + dateFormat.format(lastSent.getTime()) + pending; 
                            
                            ColoredLabel lastSentLabel = new ColoredLabel(
                                GuiConstants.blueButtonF, lastSentS.toUpperCase());
                        
                            final String lastSentWidth = Double.toString(lastSentLabel.getPreferredSize().getWidth() + 20);
                            final String lastSentHeight = Double.toString(lastSentLabel.getPreferredSize().getHeight() + 10);        
      
                            panel.add(lastSentLabel, "w " + lastSentWidth + ", h " + lastSentHeight);
                        }                        
                    }                    
                }
                else if (item.getValue() instanceof TargetedClientInformation) {
                    TargetedClientInformation clientInfo = (TargetedClientInformation)item.getValue();
                    
                    // Given name and surname are joined with a single space; Java string
                    // concatenation prints a null part as "null".
                    label.setText(clientInfo.getGivenName() + " " + clientInfo.getSurname());
                    
                    final String titleWidth = Double.toString(label.getPreferredSize().getWidth() + 20);
                    final String titleHeight =  Double.toString(label.getPreferredSize().getHeight() + 20);                        
            
                    // gapleft unrel uses MigLayout's unrelated-components gap, and grow lets the
                    // label take spare width.
                    panel.add(label, "w " + titleWidth + ", h " + titleHeight + ", left, gapleft unrel, grow");
                }
                else if (item.getValue() instanceof AlternateContact) {
                	AlternateContact contact = (AlternateContact)item.getValue();
                	// For given name G, surname S and relationship R the text is "G S (R)".
                	String label2 = contact.getGivenName() + " " + contact.getSurname() 
                        + " (" + contact.getRelationship() + ")";
                	
                	label.setText(label2);
                	
                	final String titleWidth = Double.toString(label.getPreferredSize().getWidth() + 20);
                    final String titleHeight =  Double.toString(label.getPreferredSize().getHeight() + 20);                        
                	
                    panel.add(label, "w " + titleWidth + ", h " + titleHeight + ", left, gapleft unrel, grow");
                    
                    // Only primary contacts get the badge, pushed to the right edge with an
                    // unrelated gap.
                    if (contact.isPrimaryContact() == true) {
                        ColoredLabel clabel = new ColoredLabel(GuiConstants.blueButton, 
                                labels.getString("PRIMARY_CONTACT_LABEL"));
                        
                        clabel.setFont(GuiConstants.plainFont);
                        final String clabelWidth = Double.toString(clabel.getPreferredSize().getWidth() + 20);
                        final String clabelHeight =  Double.toString(clabel.getPreferredSize().getHeight() + 20);                            
                        
                        panel.add(clabel, "w " + clabelWidth + ", h " + clabelHeight + ", right, gapright unrel");
                    }
                }
                else if (item.getValue() instanceof String) {           
                    // A String value keeps the display text already set on the label.
                    final String titleWidth = Double.toString(label.getPreferredSize().getWidth() + 20);
                    final String titleHeight =  Double.toString(label.getPreferredSize().getHeight() + 20);                        
            
                    panel.add(label, "w " + titleWidth + ", h " + titleHeight + ", left, gapleft unrel, grow");
                }
                else if (item.getValue() instanceof ClientInsuranceInformation) {
                    ClientInsuranceInformation clientInsurer = (ClientInsuranceInformation)item.getValue();

                    // Builds a key from the insured insurer id to look up the public insurer map;
                    // the global settings must be the GlobalSettings_US subtype for the cast to
                    // succeed.
                    InsurerID insurerID = new InsurerID(clientInsurer.getInsuredInsurerId(), 1, "", true);
                    GlobalSettings_US gss = (GlobalSettings_US)OMSUtil.getGlobalSettings();
                    Insurer_US insurer = (Insurer_US)gss.getPublicInsurers().get(insurerID);
                    
                    // The description serves as both text and tool tip, so a truncated name can
                    // still be read in full.
                    label.setText(insurer.getDescription());
                    label.setToolTipText(insurer.getDescription());
                    
                    final String labelWidth = Double.toString(label.getPreferredSize().getWidth() + 20);
                    final String labelHeight =  Double.toString(label.getPreferredSize().getHeight() + 20);                        
            
                    panel.add(label, "w " + labelWidth + ", h " + labelHeight + ", left, gapleft unrel, grow");                                        
                }
                else if (item.getValue() instanceof InsuranceClaimItem) {
                    InsuranceClaimItem claimItem = (InsuranceClaimItem)item.getValue();
                    
                    // Claim items show their item description in place of the display text.
                    label.setText(claimItem.getItemDescription());
                    
                    final String labelWidth = Double.toString(label.getPreferredSize().getWidth() + 20);
                    final String labelHeight =  Double.toString(label.getPreferredSize().getHeight() + 20);                        
            
                    panel.add(label, "w " + labelWidth + ", h " + labelHeight + ", left, gapleft unrel, grow");                                        
                }
            }
        }
        
        // Value types not matched above leave the panel without children.
        return panel;
    }
}
