/*
 * Builds a new MigLayout panel for each cell, showing a CheckBoxItem as a label with a checked or
 * blank icon, followed by coloured tag labels chosen by the type of the object the item wraps.
 * Scheduling event types get an acronym tag, merge templates and HTML forms get permanent and
 * last-sent tags, and client, contact, string, insurance and claim objects get a padded label. The
 * label bundle and the date format are set once in the constructor and shared by every call. A
 * value that is not a CheckBoxItem, or whose text is empty, yields an empty panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.merge.HideableMergeTemplate_32;
import com.norvaza.oms.common.form.HTMLForm;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaimItem;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.common.CheckBoxItem;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.miginfocom.util.gfx.GfxUtil;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Displays a CheckBoxItem in a selectable mode
 * 
 */
public class CheckBoxItemCellRenderer extends DefaultTableCellRenderer {
	
	//static icons (responsible for selection icon)
	private static final ImageIcon blankIcon = OMSUtil.loadIcon("BLANK_ICON");
	private static final ImageIcon selectionIcon = OMSUtil.loadIcon("CHECKED_ITEM_ICON");		
	private static final ImageIcon sharedTemplateIcon = OMSUtil.loadIcon("SMALL_BLUEPRINT_ICON");	
	
	//resource bundle for translated labels
	private ResourceBundle guiLabels;	
	
	//SimpleDateFormat to format the last sent time of templates and forms
	private SimpleDateFormat sdf;
	
	/*
	 * Constructor
	*/
	public CheckBoxItemCellRenderer(ResourceBundle guiLabels) {				
		this.guiLabels = guiLabels;	
		// The date pattern is read from the bundle once; a bundle without AID_ORDER_DATE_FORMAT
		// throws MissingResourceException here rather than at render time.
		this.sdf = new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));			
	}
    
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {			   
		// A new panel on each call means no component state carries over between cells.
		JPanel jPanel = new JPanel(new MigLayout("insets 0, fillx"));			
		CheckBoxItem item = null;
		if (value != null && value instanceof CheckBoxItem && !((CheckBoxItem) value).getString().isEmpty()) {
			item = (CheckBoxItem) value; 
			JLabel itemLabel = new JLabel();
			itemLabel.setFont(UIConstants.DEFAULT_FONT);
			itemLabel.setText(item.getString());			
			// The check icon follows the item's own selected flag, not the table's row selection
			// passed in as isSelected.
			itemLabel.setIcon(item.isSelected() ? selectionIcon : blankIcon);							
			if(item.getObject() instanceof SchedulingEventType) {
				jPanel.add(itemLabel, "gap 5 5 5 5");
				SchedulingEventType eventType = (SchedulingEventType) item.getObject();				
				// Falls back to plain white when the event type has no scheduling colour set.
				Color color =  (eventType.getSchedulingColor() != null) ? GfxUtil.alphaColor(OMSUtil.convertColorCodeToColor(eventType.getSchedulingColor().getColorCode()), 40) : Color.WHITE;				
				//plain tag label to display acronyms
				PlainTagLabel acronymLabel = new PlainTagLabel(color, eventType.getEventTypeAcronym().toUpperCase(), UIConstants.DEFAULT_FONT, 5, 10); 			
				// The tag size is its preferred size plus padding, written into the constraint
				// string: a preferred size of 32.0 by 16.0 gives "w 42.0, h 21.0".
				String width = Double.toString(acronymLabel.getPreferredSize().getWidth() + 10);
				String height = Double.toString(acronymLabel.getPreferredSize().getHeight() + 5);				
				jPanel.add(acronymLabel, "w " + width + ", h " + height);	
			} else if(item.getObject() instanceof HideableMergeTemplate_32) {
				HideableMergeTemplate_32 template = (HideableMergeTemplate_32) item.getObject();					
				// The layout is replaced with one without fillx, so the label and tags keep their
				// own widths side by side.
				jPanel.setLayout(new MigLayout("insets 0"));				
				if(template.isSharedTemplate()) {
					// For shared templates the blueprint icon sits right after the label, so the
					// label's right gap is 0 instead of 5.
					jPanel.add(itemLabel, "gap 5 0 5 5");
					JLabel sharedTemplateLabel = new JLabel();
					sharedTemplateLabel.setIcon(sharedTemplateIcon);					
					jPanel.add(sharedTemplateLabel, "gap 0 0 5 5");
				} else {
					jPanel.add(itemLabel, "gap 5 5 5 5");
				}				
				if(template.isPermanent()) {
					PlainTagLabel permanentLabel = new PlainTagLabel(UIConstants.FORMS_REQUESTS_PERMANENT_COLOR, guiLabels.getString("PERMANENT_LABEL").toUpperCase()); 			
					// Permanent and last-sent tags are padded by 20 across and 10 down, more than
					// the 10 and 5 used for the acronym tag.
					String width = Double.toString(permanentLabel.getPreferredSize().getWidth() + 20);
					String height = Double.toString(permanentLabel.getPreferredSize().getHeight() + 10);				
					jPanel.add(permanentLabel, "w " + width + ", h " + height);						
				}				
				// Both the time and the state must be present; if either is null, no last-sent tag
				// is shown.
				if(template.getLastSentTime() != null && template.getLastSentState() != null) {	
					// The suffix is added only for the INCOMPLETE state; with labels "Last sent"
					// and "Pending", the tag reads "LAST SENT <date> (PENDING)" after
					// upper-casing.
					String lastSentState = (template.getLastSentState().equals(OMSConstants.FormsRequestFormState.INCOMPLETE)) ? (" " + "(" + guiLabels.getString("PENDING_LABEL") + ")") : "";
					String lastSentString = guiLabels.getString("LAST_SENT_LABEL") + " " + sdf.format(template.getLastSentTime().getTime()) + lastSentState;									
					PlainTagLabel permanentLabel = new PlainTagLabel(UIConstants.FORMS_REQUESTS_LAST_SENT_COLOR, lastSentString.toUpperCase()); 			
					String width = Double.toString(permanentLabel.getPreferredSize().getWidth() + 20);
					String height = Double.toString(permanentLabel.getPreferredSize().getHeight() + 10);				
					jPanel.add(permanentLabel, "w " + width + ", h " + height);	
				}
			} else if(item.getObject() instanceof HTMLForm) {
				// Gets the same permanent and last-sent tags as the merge template branch, but no
				// shared-template icon.
				HTMLForm template = (HTMLForm) item.getObject();					
				jPanel.setLayout(new MigLayout("insets 0"));					
				jPanel.add(itemLabel, "gap 5 5 5 5");				
				if(template.isPermanent()) {
					PlainTagLabel permanentLabel = new PlainTagLabel(UIConstants.FORMS_REQUESTS_PERMANENT_COLOR, guiLabels.getString("PERMANENT_LABEL").toUpperCase()); 			
					String width = Double.toString(permanentLabel.getPreferredSize().getWidth() + 20);
					String height = Double.toString(permanentLabel.getPreferredSize().getHeight() + 10);				
					jPanel.add(permanentLabel, "w " + width + ", h " + height);						
				}				
				if(template.getLastSentTime() != null && template.getLastSentState() != null) {	
					String lastSentState = (template.getLastSentState().equals(OMSConstants.FormsRequestFormState.INCOMPLETE)) ? (" " + "(" + guiLabels.getString("PENDING_LABEL") + ")") : "";
					String lastSentString = guiLabels.getString("LAST_SENT_LABEL") + " " + sdf.format(template.getLastSentTime().getTime()) + lastSentState;									
					PlainTagLabel permanentLabel = new PlainTagLabel(UIConstants.FORMS_REQUESTS_LAST_SENT_COLOR, lastSentString.toUpperCase()); 			
					String width = Double.toString(permanentLabel.getPreferredSize().getWidth() + 20);
					String height = Double.toString(permanentLabel.getPreferredSize().getHeight() + 10);				
					jPanel.add(permanentLabel, "w " + width + ", h " + height);	
				}
			} else if(item.getObject() instanceof TargetedClientInformation) {
				TargetedClientInformation tci = (TargetedClientInformation) item.getObject();
				// The text is replaced by given name and surname, so the item's own string only
				// decides whether the cell is drawn at all.
				itemLabel.setText(tci.getGivenName() + " " + tci.getSurname());
				String width = Double.toString(itemLabel.getPreferredSize().getWidth() + 20);
				String height = Double.toString(itemLabel.getPreferredSize().getHeight() + 20);
				jPanel.add(itemLabel, "w " + width + ", h " + height + ", left, gapleft unrel, grow");
			} else if(item.getObject() instanceof AlternateContact) {
				AlternateContact alternateContact = (AlternateContact) item.getObject();
				// The relationship text comes from a key built from the type: a type that prints
				// as X reads "RELATIONSHIP_X". A missing key throws MissingResourceException.
				itemLabel.setText(alternateContact.getGivenName() + " " + alternateContact.getSurname() + " (" + guiLabels.getString("RELATIONSHIP_" + alternateContact.getRelationshipType()) + ")");
				String width = Double.toString(itemLabel.getPreferredSize().getWidth() + 20);
				String height = Double.toString(itemLabel.getPreferredSize().getHeight() + 20);
				jPanel.add(itemLabel, "w " + width + ", h " + height + ", left, gapleft unrel, grow");
				if(alternateContact.isPrimaryContact()) {
					PlainTagLabel primaryContactLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_GENERAL_COLOR, guiLabels.getString("PRIMARY_CONTACT_LABEL")); 					
					primaryContactLabel.setFont(UIConstants.DEFAULT_FONT);
					// The width and height strings of the name label are reused for the
					// primary-contact tag, which is pinned to the right edge.
					width = Double.toString(primaryContactLabel.getPreferredSize().getWidth() + 20);
					height = Double.toString(primaryContactLabel.getPreferredSize().getHeight() + 20);
					jPanel.add(primaryContactLabel, "w " + width + ", h " + height + ", right, gapright unrel");
				}
			} else if(item.getObject() instanceof String) {				
				// Plain strings keep the item text set above.
				String width = Double.toString(itemLabel.getPreferredSize().getWidth() + 20);
				String height = Double.toString(itemLabel.getPreferredSize().getHeight() + 20);
				jPanel.add(itemLabel, "w " + width + ", h " + height + ", left, gapleft unrel, grow");
			} else if(item.getObject() instanceof ClientInsuranceInformation) {
				ClientInsuranceInformation cii = (ClientInsuranceInformation) item.getObject();
				// The key holds the client's insured insurer id and is used to find the insurer
				// among the public insurers; the global settings must be GlobalSettings_US for the
				// cast to succeed.
				InsurerID insurerID = new InsurerID(cii.getInsuredInsurerId(), 1, "", true);
				Insurer_US insurer_US = (Insurer_US) ((GlobalSettings_US) OMSUtil.getGlobalSettings()).getPublicInsurers().get(insurerID);
				// The description is used for both the text and the tooltip, so a clipped name can
				// still be read.
				itemLabel.setText(insurer_US.getDescription());
				itemLabel.setToolTipText(insurer_US.getDescription());
				String width = Double.toString(itemLabel.getPreferredSize().getWidth() + 20);
				String height = Double.toString(itemLabel.getPreferredSize().getHeight() + 20);
				jPanel.add(itemLabel, "w " + width + ", h " + height + ", left, gapleft unrel, grow");
			}else if(item.getObject() instanceof InsuranceClaimItem) {
				InsuranceClaimItem insuranceClaimItem = (InsuranceClaimItem) item.getObject();
				itemLabel.setText(insuranceClaimItem.getItemDescription());
				String width = Double.toString(itemLabel.getPreferredSize().getWidth() + 20);
				String height = Double.toString(itemLabel.getPreferredSize().getHeight() + 20);
				jPanel.add(itemLabel, "w " + width + ", h " + height + ", left, gapleft unrel, grow");
			} 
		}
		// Wrapped objects of any type not handled above fall through every branch, leaving the
		// panel without the label.
		return jPanel;
	}
}
