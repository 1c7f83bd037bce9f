/*
 * Renders a scheduling event cell as a freshly built row of icons followed by the event type name.
 * A status icon comes first: the deleted icon if the event is deleted, a special icon for status 7
 * events whose type requires a journal note but have none, or otherwise the statusIcons entry
 * indexed by status. Telehealth and linked-journal icons follow when they apply, then the type
 * name, with a deleted suffix when needed. Event types come from the global settings. A null value
 * gives an empty panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Component;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Table cell renderer to display event type and status of a scheduling event
 * in the scheduling table.
 */
public class SchedulingEventCellRenderer extends DefaultTableCellRenderer {
    protected static HashMap<Long, String> eventTypeNames;
    /**
     * Static, so each new instance's bundle replaces the one used by every instance.
     */
    private static ResourceBundle labels;
    /**
     * Captured once at class initialization for the event type name lookup; the status-7 check
     * fetches the settings again on each call.
     */
    private static GlobalSettings globalSettings = OMSUtil.getGlobalSettings();
    /**
     * Indexed directly by status: values 0 to 8 pick an entry here, and 9 or more use
     * otherStatusIcon.
     */
    protected static ImageIcon[] statusIcons = {
    		OMSUtil.loadIcon("SCHEDULING_CONFIRMED_ICON"),
    		OMSUtil.loadIcon("SCHEDULING_NO_SHOW_ICON"),
    		OMSUtil.loadIcon("SCHEDULING_TENTATIVE_ICON"),
    		OMSUtil.loadIcon("SCHEDULING_CANCELLED_ICON"),
    		OMSUtil.loadIcon("SCHEDULING_LEFT_MESSAGE_ICON"),
    		OMSUtil.loadIcon("SCHEDULING_ARRIVED_ICON"),
    		OMSUtil.loadIcon("SCHEDULING_IN_PROGRESS_ICON"),
            OMSUtil.loadIcon("SCHEDULING_COMPLETED_ICON"),
            OMSUtil.loadIcon("SCHEDULING_NO_ANSWER_ICON")
    };
    protected static ImageIcon otherStatusIcon = OMSUtil.loadIcon("SCHEDULING_OTHER_STATUS_ICON");
    protected static ImageIcon deletedIcon = OMSUtil.loadIcon("SCHEDULING_DELETED_ICON");
    
    public SchedulingEventCellRenderer(final ResourceBundle labels) {
    	SchedulingEventCellRenderer.labels = labels;     
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {       
        JPanel panel = new JPanel(new MigLayout("insets 0"));
        
        if (value != null) {
            // Any non-null cell value must be an EventInformation, or this cast throws.
            final EventInformation eventInfo = (EventInformation)value;
            String deletedSuffix = "";
            
            if (eventInfo.isDeleted()) {
            	// For example, a deleted event whose type name is Fitting shows "Fitting - "
            	// followed by the DELETED_LABEL text.
            	deletedSuffix = " - " + labels.getString("DELETED_LABEL");
            }
            
            String text = "";  
            String cmTol = "";
            
            JLabel statusLabel = new JLabel();
            
            // Deletion takes precedence over every status icon.
            if (eventInfo.isDeleted()) {
            	statusLabel.setIcon(deletedIcon);
            }
            else {
                // status 7: confirmed
                if (eventInfo.getStatus() == 7) {
                    SchedulingEventType eventType = OMSUtil.getGlobalSettings().getSchedulingEventType(eventInfo.getEventTypeId());
                    
                    // A missing or empty journal entry list both count as no note; this icon is
                    // loaded on each call rather than cached.
                    if (eventType != null && eventType.isJournalNoteRequired() && (eventInfo.getJournalEntryIds() == null || eventInfo.getJournalEntryIds().isEmpty())) {
                        statusLabel.setIcon(OMSUtil.loadIcon("STATUS_CONFIRMED_MISSING_JOURNAL_NOTE_ICON"));
                    }
                    else {
                        // Because 7 is below the array length of 9, this picks statusIcons[7].
                        statusLabel.setIcon(eventInfo.getStatus() < statusIcons.length? 
                            statusIcons[eventInfo.getStatus()] : otherStatusIcon);
                    }
                }
                else {
                    statusLabel.setIcon(eventInfo.getStatus() < statusIcons.length? 
                                statusIcons[eventInfo.getStatus()] : otherStatusIcon);    
                }
            }
            
            // Icons keep their exact preferred width and get 20 extra height, which keeps row
            // cells a consistent height.
            final String statusLabelWidth = Double.toString(statusLabel.getPreferredSize().getWidth());
            final String statusLabelHeight =  Double.toString(statusLabel.getPreferredSize().getHeight() + 20.0);
        
            panel.add(statusLabel, "w " + statusLabelWidth + ", h " 
                + statusLabelHeight + ", gapleft 1");
            
            if (eventInfo.isTelehealth()) {
            	JLabel telehealthSessionLabel = new JLabel();
                telehealthSessionLabel.setIcon(OMSUtil.loadIcon("JOIN_VIDEOCONFERENCE_MENU_ICON"));
                
                final String telehealthSessionWidth = Double.toString(telehealthSessionLabel.getPreferredSize().getWidth());
                final String telehealthSessionHeight =  Double.toString(telehealthSessionLabel.getPreferredSize().getHeight() + 
                        20.0);
            
                panel.add(telehealthSessionLabel, "w " + telehealthSessionWidth + ", h " 
                    + telehealthSessionHeight + ", gapleft 0");
            }
            
            // Null and empty lists both mean no linked note, so no icon is shown.
            if (eventInfo.getJournalEntryIds() != null && eventInfo.getJournalEntryIds().size() > 0) {    
                JLabel journalEntryLabel = new JLabel();
                journalEntryLabel.setIcon(OMSUtil.loadIcon("LINKED_JOURNAL_NOTE_ICON"));
                
                final String journalEntryWidth = Double.toString(journalEntryLabel.getPreferredSize().getWidth());
                final String journalEntryHeight =  Double.toString(journalEntryLabel.getPreferredSize().getHeight() + 
                        20.0);
            
                panel.add(journalEntryLabel, "w " + journalEntryWidth + ", h " 
                    + journalEntryHeight + ", gapleft 0");
            }
            
            SchedulingEventType eventType = globalSettings.getSchedulingEventType(eventInfo.getEventTypeId());

            // If the type id is unknown, no text label is added, so the deleted suffix is not
            // shown either.
            if (eventType != null) {
            	text = eventType.getEventTypeName() + deletedSuffix;

                JLabel eventTypeLabel = new JLabel(text);
                eventTypeLabel.setFont(GuiConstants.plainFont);
                
                final String eventTypeLabelWidth = Double.toString(eventTypeLabel.getPreferredSize().getWidth());
                final String eventTypeLabelHeight = Double.toString(eventTypeLabel.getPreferredSize().getHeight() + 
                        20.0);
            
                panel.add(eventTypeLabel, "w " + eventTypeLabelWidth + ", h "  + eventTypeLabelHeight + ", gapleft 0");
            }
        }
        
        return panel;
    }
    
}
