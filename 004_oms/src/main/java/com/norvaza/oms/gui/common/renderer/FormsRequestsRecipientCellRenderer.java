/*
 * Renders a forms request's recipient in a table cell as a name label with an icon, plus a
 * calendar icon when the request is tied to an event. An HTML tooltip combines the recipient's
 * email with the event's start time, type and status, which are looked up in the global settings.
 * Each call builds a new panel. The date format and its time zone are fixed when the renderer is
 * constructed.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.scheduling.common.SchedulingEventStatus;
import com.norvaza.scheduling.common.SchedulingEventType;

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

public class FormsRequestsRecipientCellRenderer extends DefaultTableCellRenderer {
	
	protected static ImageIcon QUICKADD_ICON = OMSUtil.loadIcon("QUICKADD_ICON");
	protected static ImageIcon CLIENT_ICON = OMSUtil.loadIcon("CLIENT_ICON");
	protected static ImageIcon CALENDAR_ICON = OMSUtil.loadIcon("CALENDAR_ICON");
	protected static ImageIcon CALENDAR_GRAY_ICON = OMSUtil.loadIcon("CALENDAR_GRAY_ICON");
	
	private ResourceBundle guiLabels;
	/**
	 * One shared format built from the bundle's pattern. It uses the clinic time zone when the
	 * settings provide one, and the JVM default zone otherwise.
	 */
	private SimpleDateFormat sdf;
	private GlobalSettings gs;

	public FormsRequestsRecipientCellRenderer(ResourceBundle guiLabels, GlobalSettings gs) {
		this.guiLabels = guiLabels;
		this.sdf = new SimpleDateFormat(guiLabels.getString("GENERIC_DATE_TIME_FORMAT"));
		this.gs = gs;
		if(gs.getClinicTimeZone() != null){
			this.sdf.setTimeZone(gs.getClinicTimeZone());
		}
	}

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
        JPanel recipientPanel = new JPanel(new MigLayout("ay center, insets 0")); //layout constraints
        
        // utility strings
		String width = "";
		String height = "";
		StringBuilder toolTipText = new StringBuilder();

        // A null value or any other type yields an empty panel with no tooltip.
        if(value != null && value instanceof FormsRequest) {

            FormsRequest formsRequest = (FormsRequest) value;

            JLabel recipientLabel = new JLabel();
            recipientLabel.setFont(UIConstants.DEFAULT_FONT);
            // Text has the form "Surname, GivenName". A null part is concatenated as the text
            // "null".
            recipientLabel.setText(formsRequest.getRecipientSurname() + ", " + formsRequest.getRecipientGivenName());
            if(formsRequest.getAlternateContact() != null && formsRequest.sentToAlternateContact()) {
            	// Only when the request went to the alternate contact, this adds the contact and a
            	// relationship label looked up by "RELATIONSHIP_" plus the relationship type.
            	recipientLabel.setText(recipientLabel.getText() + " - " + formsRequest.getAlternateContact().toString() + " (" + guiLabels.getString("RELATIONSHIP_"+formsRequest.getAlternateContact().getRelationshipType()) + ")");
            }
            // The quick add icon takes precedence over the client icon. A request that has neither
            // gets no icon.
            if(formsRequest.isQuickAdd()) {
            	recipientLabel.setIcon(QUICKADD_ICON);
            } else if(formsRequest.getClientId() != null) {
            	recipientLabel.setIcon(CLIENT_ICON);
            }
    
    		if(formsRequest.getRecipientEmailAddress() != null) {
    			toolTipText.append(formsRequest.getRecipientEmailAddress());
    		} 
            	
       		width = Double.toString(recipientLabel.getPreferredSize().getWidth()+20d);
       		height = Double.toString(recipientLabel.getPreferredSize().getHeight()+20d);
	        // grow and pushx let the name take up the spare width, which pushes the calendar icon
	        // to the right edge.
	        recipientPanel.add(recipientLabel,"w "+width+", h "+height+", left, gapleft 5, grow, pushx");

	     // Add calendar icon and tool tip if the FormsRequest is tied to an Event
            if (formsRequest.getEventId() != null && formsRequest.getEventStartTime() != null 
            		&& formsRequest.getEventTypeId() != null && formsRequest.getEventStatusId() != null) {
            	// Added only when the event id, start time, type id and status id are all present.
            	JLabel eventLabel = new JLabel();
            	// Show filled-in icon if form was attached to upcoming Event
                eventLabel.setIcon(formsRequest.getEventStartTime().getTime().after(Calendar.getInstance().getTime()) ? CALENDAR_ICON : CALENDAR_GRAY_ICON);
				recipientPanel.add(eventLabel, "gapright 5");
				// Event tool tip
				if (!toolTipText.toString().isEmpty()) {
					toolTipText.append("<br>");
				}
				toolTipText.append("<b>");
				toolTipText.append(guiLabels.getString("EVENT_START_TIME_LABEL"));
				toolTipText.append("</b> ");
				toolTipText.append(this.sdf.format(formsRequest.getEventStartTime().getTime()));
				
				// An event type id that the settings cannot resolve simply leaves out the type
				// line.
				SchedulingEventType schedulingEventType = gs.getSchedulingEventType(formsRequest.getEventTypeId());
				if(schedulingEventType != null) {
					toolTipText.append("<br><b>");
					toolTipText.append(guiLabels.getString("EVENT_TYPE_LABEL"));
					toolTipText.append("</b> ");
					toolTipText.append(schedulingEventType.getEventTypeName());
				}
				// The status id is known to be non-null from the check above, so intValue cannot
				// fail here.
				SchedulingEventStatus schedulingEventStatus = gs.getSchedulingEventStatus(formsRequest.getEventStatusId().intValue());
				if (schedulingEventStatus != null) {
					toolTipText.append("<br><b>");
					toolTipText.append(guiLabels.getString("STATUS_LABEL"));
					toolTipText.append(":</b> ");
					toolTipText.append(schedulingEventStatus.getEventStatusName());
				} 
            }		
	        
            // set tool tip if there is one
    		if(!toolTipText.toString().isEmpty()) {
    		    // A tooltip is set only when there is text, so a request with no email and no
    		    // event gets no tooltip.
    		    recipientPanel.setToolTipText("<html> " + toolTipText.toString() + "</html>");
    		}

        }
       
        return recipientPanel;
    }

}
