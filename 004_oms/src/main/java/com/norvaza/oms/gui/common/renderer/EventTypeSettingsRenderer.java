/*
 * Renders a scheduling event type in a table cell as a row of colored tag labels, one tag per
 * setting the type can carry. Each call builds a fresh MigLayout panel, so only the static icon
 * and label bundle and the background color are shared between cells. The busy, sales opportunity,
 * journal note and telehealth tags are always added. The reminders, online booking, online review
 * and quick screen tags are added only when the matching global settings are on. A tag whose
 * setting the event type lacks is still added but hidden.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class EventTypeSettingsRenderer extends DefaultTableCellRenderer {
	
	/**
	 * Loaded once when the class initializes and shared by every instance.
	 */
	protected static ImageIcon warningIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
	/**
	 * Fetched once for the class, so every renderer reads tag text from the same bundle.
	 */
	protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();
	
	/**
	 * Background painted on every panel this renderer builds; it stays null when the constructor
	 * is given null.
	 */
	protected Color validColor;
	
	public EventTypeSettingsRenderer(Color backgroundColor) {
		if(backgroundColor != null) {
			this.validColor = backgroundColor;
		}
	}

    /**
     * Selection and focus are not used, so a selected row gets the same background as any other
     * row.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column) {
        // A new panel on each call, so tags from a previously painted cell cannot carry over.
        JPanel eventTypeSettingsPanel = new JPanel(new MigLayout("insets 0")); //layout constraints
        
        // utility strings
		String width = "";
		String height = "";

        // Set before the null check, so an empty cell still shows the background color.
        eventTypeSettingsPanel.setBackground(validColor);
        if(value != null) {
            // The value must be a SchedulingEventType; any other non-null type throws
            // ClassCastException here.
            SchedulingEventType schedulingEventType = (SchedulingEventType) value;
            
            // busy label
            PlainTagLabel busyLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_BUSY_COLOR, 
            		guiLabels.getString("BUSY_LABEL"));
            // Each tag gets a fixed size of its preferred size plus 20 in each direction. A 40 by
            // 16 preferred size gives the constraint "w 60.0, h 36.0". The size is measured before
            // setFont below, so it reflects the label's initial font.
            width = Double.toString(busyLabel.getPreferredSize().getWidth()+20d);
       		height = Double.toString(busyLabel.getPreferredSize().getHeight()+20d);
       		// A tag for a setting that is off is hidden rather than left out. Under MigLayout's
       		// default hide mode it still takes up its space, so every tag keeps its position from
       		// row to row.
       		busyLabel.setVisible(schedulingEventType.isBlockSchedule());
       		busyLabel.setFont(UIConstants.DEFAULT_FONT);
            // Only the first tag gets the 2 pixel left gap, which offsets the whole row from the
            // cell edge.
            eventTypeSettingsPanel.add(busyLabel,"w "+width+", h "+height+", gapleft 2");
            
            // sales opportunity label
            PlainTagLabel salesOpportunityLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_SALES_OPP_COLOR, 
            		guiLabels.getString("OPPORTUNITY_LABEL"));
            width = Double.toString(salesOpportunityLabel.getPreferredSize().getWidth()+20d);
       		height = Double.toString(salesOpportunityLabel.getPreferredSize().getHeight()+20d);
       		salesOpportunityLabel.setVisible(schedulingEventType.isSalesOpportunity());
       		salesOpportunityLabel.setFont(UIConstants.DEFAULT_FONT);
            eventTypeSettingsPanel.add(salesOpportunityLabel,"w "+width+", h "+height);
            
            // journal note required label
            PlainTagLabel journalNoteRequiredLabel = new PlainTagLabel(UIConstants.LATE_COLOR, 
            		guiLabels.getString("JOURNAL_NOTE_LABEL"));
            width = Double.toString(journalNoteRequiredLabel.getPreferredSize().getWidth()+20d);
       		height = Double.toString(journalNoteRequiredLabel.getPreferredSize().getHeight()+20d);
       		journalNoteRequiredLabel.setVisible(schedulingEventType.isJournalNoteRequired());
       		journalNoteRequiredLabel.setFont(UIConstants.DEFAULT_FONT);
            eventTypeSettingsPanel.add(journalNoteRequiredLabel,"w "+width+", h "+height);
            
            // Reminders label
            if(OMSUtil.getGlobalSettings().isAppointmentRemindersEnabled()){

	            // When reminders are off globally this tag is never added, so the tags after it
	            // shift left instead of leaving a hidden gap.
	            PlainTagLabel remindersLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_GENERAL_COLOR, 
	            		guiLabels.getString("REMINDERS_LABEL"));
	            width = Double.toString(remindersLabel.getPreferredSize().getWidth()+20d);
	       		height = Double.toString(remindersLabel.getPreferredSize().getHeight()+20d);
	       		remindersLabel.setVisible(schedulingEventType.isReminderEnabled());
	       		remindersLabel.setFont(UIConstants.DEFAULT_FONT);
	            eventTypeSettingsPanel.add(remindersLabel,"w "+width+", h "+height);
	            
            }
            
            // Online Booking label
            if(OMSUtil.getGlobalSettings().isOnlineBookingEnabled()){

	            // Same pattern as the reminders tag: it exists only while online booking is
	            // enabled globally, and it is shown only for event types that use it.
	            PlainTagLabel onlineBookingLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_GENERAL_COLOR, 
	            		guiLabels.getString("ONLINE_BOOKING_LABEL"));
	            width = Double.toString(onlineBookingLabel.getPreferredSize().getWidth()+20d);
	       		height = Double.toString(onlineBookingLabel.getPreferredSize().getHeight()+20d);
	       		onlineBookingLabel.setVisible(schedulingEventType.isOnlineBookingEnabled());
	       		onlineBookingLabel.setFont(UIConstants.DEFAULT_FONT);
	            eventTypeSettingsPanel.add(onlineBookingLabel,"w "+width+", h "+height);
	            
            }
                // Online Review label
            if(OMSUtil.getGlobalSettings().isOnlineReviewEnabled()){

	            // Present only while online review is enabled globally. Its visibility then
	            // follows the event type's own online review flag.
	            PlainTagLabel onlineReviewLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_GENERAL_COLOR, 
	            		guiLabels.getString("ONLINE_REVIEW_LABEL"));
	            width = Double.toString(onlineReviewLabel.getPreferredSize().getWidth()+20d);
	       		height = Double.toString(onlineReviewLabel.getPreferredSize().getHeight()+20d);
	       		onlineReviewLabel.setVisible(schedulingEventType.isOnlineReviewEnabled());
	       		onlineReviewLabel.setFont(UIConstants.DEFAULT_FONT);
	            eventTypeSettingsPanel.add(onlineReviewLabel,"w "+width+", h "+height);
	            
            }
            
          //Telehealth labels
            PlainTagLabel telehealthLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_GENERAL_COLOR, 
            		guiLabels.getString("TELEHEALTH_LABEL"));
            // Telehealth does not depend on any global setting, so this tag is always added and
            // only its visibility varies.
            width = Double.toString(telehealthLabel.getPreferredSize().getWidth() + 20d);
       		height = Double.toString(telehealthLabel.getPreferredSize().getHeight() + 20d);
       		telehealthLabel.setVisible(schedulingEventType.isTelehealth());
       		telehealthLabel.setFont(UIConstants.DEFAULT_FONT);
            eventTypeSettingsPanel.add(telehealthLabel, "w " + width + ", h " + height);
            
            // Financing and quick screen must both be enabled globally. If either is off, the tag
            // is left out entirely.
            if(OMSUtil.getGlobalSettings().isFinancingEnabled() && OMSUtil.getGlobalSettings().isCareCreditQuickScreenEnabled()) {
            	PlainTagLabel quickScreenLabel = new PlainTagLabel(UIConstants.EVENT_TYPE_GENERAL_COLOR, 
                		guiLabels.getString("QUICKSCREEN_EVENT_SETTING_LABEL"));
                width = Double.toString(quickScreenLabel.getPreferredSize().getWidth() + 20d);
           		height = Double.toString(quickScreenLabel.getPreferredSize().getHeight() + 20d);
           		quickScreenLabel.setVisible(schedulingEventType.isCareCreditQuickScreenEnabled());
           		quickScreenLabel.setFont(UIConstants.DEFAULT_FONT);
                eventTypeSettingsPanel.add(quickScreenLabel, "w " + width + ", h " + height);
            }
        }
        
        // For a null value this is an empty panel with the background color.
        return eventTypeSettingsPanel;
    }
}
