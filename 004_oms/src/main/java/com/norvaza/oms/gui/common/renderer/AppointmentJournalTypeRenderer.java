/*
 * Renders a scheduling event in a table cell as a row of icons followed by the event type name. A
 * static initialiser maps event type IDs to names once, from the global settings. Each call then
 * builds a new panel holding a status icon, an optional telehealth icon, an optional
 * linked-journal-note icon and the type label. Every part gets a fixed width and height constraint
 * so the cell keeps a uniform size.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.UIConstants;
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

public class AppointmentJournalTypeRenderer extends DefaultTableCellRenderer 
{
    protected static HashMap<Long, String> eventTypeMap;
    /**
     * Static, so each constructor call replaces the bundle used by every instance.
     */
    private static ResourceBundle guiLabels;

    // Indexed by event status
    protected static ImageIcon[] appointmentIcons = {OMSUtil.loadIcon("SCHEDULING_CONFIRMED_ICON"),
                                                     OMSUtil.loadIcon("SCHEDULING_NO_SHOW_ICON"),
                                                     OMSUtil.loadIcon("SCHEDULING_TENTATIVE_ICON"),
                                                     OMSUtil.loadIcon("SCHEDULING_CANCELLED_ICON"),
                                                     OMSUtil.loadIcon("SCHEDULING_LEFT_MESSAGE_ICON"),
                                                     OMSUtil.loadIcon("SCHEDULING_ARRIVED_ICON"),
                                                     OMSUtil.loadIcon("SCHEDULING_IN_PROGRESS_ICON"),
                                                     OMSUtil.loadIcon("SCHEDULING_COMPLETED_ICON"),
                                                     OMSUtil.loadIcon("SCHEDULING_NO_ANSWER_ICON")};
    
    // Handles any status we do not have above
    protected static ImageIcon otherStatusIcon = OMSUtil.loadIcon("SCHEDULING_OTHER_STATUS_ICON");
    
    /**
     * Takes priority over every status icon, so a deleted event never shows its status.
     */
    protected static ImageIcon eventDeletedIcon = OMSUtil.loadIcon("SCHEDULING_DELETED_ICON");
    
    // populate the schedulingEventTypes to a map
    static
    {
        // Runs once at class load, so this class never refreshes the names afterwards; a later
        // duplicate ID overwrites an earlier name.
        GlobalSettings gs = OMSUtil.getGlobalSettings();
        eventTypeMap = new HashMap();
        
        for (SchedulingEventType eventType : gs.getSchedulingEventTypes()) 
        {
            eventTypeMap.put(eventType.getEventTypeId(), eventType.getEventTypeName());
        }
    } 
    
    public AppointmentJournalTypeRenderer(ResourceBundle labels)
    {
        this.guiLabels = labels;
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus, int row, int column)
    {
        JPanel appointmentTypePanel = new JPanel(new MigLayout("insets 0"));
        
        if (value != null)
        {
            // Any non-null value must be an EventInformation; other types fail this cast.
            EventInformation event = (EventInformation)value;
            
            // Append " - Deleted" if the event is marked as deleted
            String deletedString = "";
            
            if (event.isDeleted() == true)
            {
                deletedString = " - " + guiLabels.getString("DELETED_LABEL");
            }
            
            // Use this in the constraints for components so they all have the same dimensions (otherwise they get larger than other cells and stretch)
            String width = "";
            String height = "";
            
            JLabel eventStatusIcon = new JLabel();
            
            // Order of these ifs is important
            if (event.isDeleted() == true)
            {
                eventStatusIcon.setIcon(eventDeletedIcon);
            }
            else if ((event.getStatus() == 7) && (OMSUtil.getGlobalSettings().getSchedulingEventType(event.getEventTypeId()).isJournalNoteRequired() == true) &&
                     ((event.getJournalEntryIds() == null) || (event.getJournalEntryIds().isEmpty() == true)))
            {
                 // Status 7 is the slot of the completed icon in appointmentIcons. It switches to
                 // the missing-note icon when the event type requires a journal note and none is
                 // linked. Because of the short-circuit, the settings lookup runs only for status
                 // 7.
                 eventStatusIcon.setIcon(OMSUtil.loadIcon("STATUS_CONFIRMED_MISSING_JOURNAL_NOTE_ICON"));
            }
            else
            {
                // Statuses 0 to 8 index appointmentIcons directly; 9 or above falls back to
                // otherStatusIcon.
                eventStatusIcon.setIcon(event.getStatus() < appointmentIcons.length ? appointmentIcons[event.getStatus()] : otherStatusIcon);
            }

            // Each part keeps its preferred width, and 20 is added to its preferred height so no
            // part makes the row stretch; an icon 16 pixels high gets "h 36.0".
            width = Double.toString(eventStatusIcon.getPreferredSize().getWidth());
            height = Double.toString(eventStatusIcon.getPreferredSize().getHeight() + 20);
            
            // gapleft 1 offsets the first icon from the cell edge, and the later parts use gapleft
            // 0.
            appointmentTypePanel.add(eventStatusIcon, "w " + width + ", h " + height + ", gapleft 1");
            
            if (event.isTelehealth())
            {
                JLabel telehealthIconLabel = new JLabel();
                
                telehealthIconLabel.setIcon(OMSUtil.loadIcon("JOIN_VIDEOCONFERENCE_MENU_ICON"));
                
                width = Double.toString(telehealthIconLabel.getPreferredSize().getWidth());
                height = Double.toString(telehealthIconLabel.getPreferredSize().getHeight() + 20);
                
                appointmentTypePanel.add(telehealthIconLabel, "w " + width + ", h " + height + ", gapleft 0");
            }
            
            // Shown for any non-empty list of journal entry IDs, whichever status icon was chosen
            // above.
            if (event.getJournalEntryIds() != null && event.getJournalEntryIds().size() > 0)
            {
                JLabel journalEntriesLinkedIcon = new JLabel();
                
                journalEntriesLinkedIcon.setIcon(OMSUtil.loadIcon("LINKED_JOURNAL_NOTE_ICON"));
                
                width = Double.toString(journalEntriesLinkedIcon.getPreferredSize().getWidth());
                height = Double.toString(journalEntriesLinkedIcon.getPreferredSize().getHeight() + 20);
                
                appointmentTypePanel.add(journalEntriesLinkedIcon, "w " + width + ", h " + height + ", gapleft 0");
            }
            
            // An ID missing from eventTypeMap turns into the text "null", ahead of any deleted
            // suffix, through string concatenation.
            JLabel appointmentTypeLabel = new JLabel(eventTypeMap.get(event.getEventTypeId()) + deletedString); 
            
            appointmentTypeLabel.setFont(UIConstants.DEFAULT_FONT);
            
            width = Double.toString(appointmentTypeLabel.getPreferredSize().getWidth());
            height = Double.toString(appointmentTypeLabel.getPreferredSize().getHeight() + 20);
            
            appointmentTypePanel.add(appointmentTypeLabel, "w " + width + ", h " + height + ", gapleft 0");
        }
        
        // A null value returns an empty panel.
        return appointmentTypePanel;
    }
}
