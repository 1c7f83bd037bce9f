/*
 * Draws an event type's settings as a row of colored badges in a table cell, built fresh on every
 * call. Each badge is sized to its text plus padding and shown only when its flag is set on the
 * event type; badges for reminders, online booking, online review and QuickScreen are added only
 * when the matching global settings are on. A null value gives an empty panel with just the
 * background.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class EventTypeFlagsRenderer extends DefaultTableCellRenderer
{
    protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
    protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();
    /**
     * Stays null when the constructor gets null, in which case the panel takes its background from
     * its parent.
     */
    protected Color background;
    
    public EventTypeFlagsRenderer(Color background) {
        if (background != null) {
            this.background = background;
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A new panel per call, so badges from one row never leak into another.
        JPanel panel = new JPanel(new MigLayout("insets 0"));
        
        panel.setBackground(background);
        
        if (value != null) {
            SchedulingEventType set = (SchedulingEventType)value;
            
            String eventTypeBullet = "";
            String UNICODE_BULLET = "";

            // BUSY
            ColoredLabel busy = new ColoredLabel(GuiConstants.grayBorder, guiLabels.getString("BUSY_LABEL"));
            // Padding the preferred size by 20 in each direction gives the badge room around its
            // text; for a 60 by 16 label the constraint reads "w 80.0, h 36.0".
            String busyWidth = Double.toString(busy.getPreferredSize().getWidth() + 20);
            String busyHeight = Double.toString(busy.getPreferredSize().getHeight() + 20);
            // Hidden badges are still added: with MigLayout's default hide mode an invisible
            // component keeps its space, so badge positions line up across rows.
            busy.setVisible(set.isBlockSchedule());
            // The plain font is set after the size was measured, so the padding is added to the
            // size in the label's initial font.
            busy.setFont(GuiConstants.plainFont);
            // Only the first badge gets a small left gap from the cell edge.
            panel.add(busy, "w " + busyWidth + ", h " + busyHeight + ", gapleft 2");
            
            // OPPORTUNITY
            ColoredLabel opportunity = new ColoredLabel(GuiConstants.greenText, guiLabels.getString("OPPORTUNITY_LABEL"));
            String opportunityWidth = Double.toString(opportunity.getPreferredSize().getWidth() + 20);
            String opportunityHeight = Double.toString(opportunity.getPreferredSize().getHeight() + 20);
            opportunity.setVisible(set.isSalesOpportunity());
            opportunity.setFont(GuiConstants.plainFont);
            panel.add(opportunity, "w " + opportunityWidth + ", h " + opportunityHeight);
            
            // JOURNAL NOTE
            ColoredLabel journalNote = new ColoredLabel(GuiConstants.redTranslucent128, guiLabels.getString("JOURNAL_NOTE_LABEL"));
            String journalNoteWidth = Double. toString(journalNote.getPreferredSize().getWidth() + 20);
            String journalNoteHeight = Double.toString(journalNote.getPreferredSize().getHeight() + 20);
            journalNote.setVisible(set.isJournalNoteRequired());
            journalNote.setFont(GuiConstants.plainFont);
            panel.add(journalNote, "w " + journalNoteWidth + ", h " + journalNoteHeight);

            // REMINDERS
            if (OMSUtil.getGlobalSettings().isAppointmentRemindersEnabled()) {
                ColoredLabel reminder = new ColoredLabel(GuiConstants.blueButton, guiLabels.getString("REMINDERS_LABEL"));
                String reminderWidth = Double.toString(reminder.getPreferredSize().getWidth() + 20);
                String reminderHeight = Double.toString(reminder.getPreferredSize().getHeight() + 20);
                reminder.setVisible(set.isReminderEnabled());
                reminder.setFont(GuiConstants.plainFont);
                panel.add(reminder, "w " + reminderWidth + ", h " + reminderHeight);
            }

            // ONLINE BOOKING
            if (OMSUtil.getGlobalSettings().isOnlineBookingEnabled()) {
                ColoredLabel onlineBooking = new ColoredLabel(GuiConstants.blueButton, guiLabels.getString("ONLINE_BOOKING_LABEL"));
                String onlineBookingWidth = Double.toString(onlineBooking.getPreferredSize().getWidth() + 20);
                String onlineBookingHeight = Double.toString(onlineBooking.getPreferredSize().getHeight() + 20);
                // The event type's own online booking flag decides visibility, apart from the
                // global switch checked above.
                onlineBooking.setVisible(set.isOnlineBookingEnabled());
                onlineBooking.setFont(GuiConstants.plainFont);
                panel.add(onlineBooking, "w " + onlineBookingWidth + ", h " + onlineBookingHeight);
            }

            // ONLINE REVIEW
            if (OMSUtil.getGlobalSettings().isOnlineReviewEnabled()) {
                ColoredLabel onlineReview = new ColoredLabel(GuiConstants.blueButton, guiLabels.getString("ONLINE_REVIEW_LABEL"));
                String onlineReviewWidth = Double.toString(onlineReview.getPreferredSize().getWidth() + 20);
                String onlineReviewHeight = Double.toString(onlineReview.getPreferredSize().getHeight() + 20);
                onlineReview.setVisible(set.isOnlineReviewEnabled());
                onlineReview.setFont(GuiConstants.plainFont);
                panel.add(onlineReview, "w " + onlineReviewWidth + ", h " + onlineReviewHeight);
            }

            // TELEHEALTH
            ColoredLabel telehealth = new ColoredLabel(GuiConstants.blueButton, guiLabels.getString("TELEHEALTH_LABEL"));
            String telehealthWidth = Double.toString(telehealth.getPreferredSize().getWidth() + 20);
            String telehealthHeight = Double.toString(telehealth.getPreferredSize().getHeight() + 20);
            telehealth.setVisible(set.isTelehealth());
            telehealth.setFont(GuiConstants.plainFont);
            panel.add(telehealth, "w " + telehealthWidth + ", h " + telehealthHeight);

            // CARECREDIT QUICKSCREEN
            if (OMSUtil.getGlobalSettings().isFinancingEnabled()) {
                if (OMSUtil.getGlobalSettings().isCareCreditQuickScreenEnabled()) {
                    ColoredLabel quickScreen = new ColoredLabel(GuiConstants.blueButton, guiLabels.getString("QUICKSCREEN_EVENT_SETTING_LABEL"));
                    String quickScreenWidth = Double.toString(quickScreen.getPreferredSize().getWidth() + 20);
                    String quickScreenHeight = Double.toString(quickScreen.getPreferredSize().getHeight() + 20);
                    quickScreen.setVisible(set.isCareCreditQuickScreenEnabled());
                    quickScreen.setFont(GuiConstants.plainFont);
                    panel.add(quickScreen, "w " + quickScreenWidth + ", h " + quickScreenHeight);
                }
            }
        }
        
        // The panel does not change with selection or focus, so selected rows look the same in
        // this column.
        return panel;
    }
}
