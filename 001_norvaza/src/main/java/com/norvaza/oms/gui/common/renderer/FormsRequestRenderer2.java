/*
 * Builds a fresh MigLayout panel for each forms-request cell. The panel shows the recipient's
 * name, plus an alternate contact when the request was sent to one, with a quick-add or client
 * icon. A calendar icon is added when the request carries a scheduled event. An HTML tooltip is
 * assembled from the recipient email and the event's start, type and status, looked up through the
 * GlobalSettings given to the constructor.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.GuiConstants;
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

public class FormsRequestRenderer2 extends DefaultTableCellRenderer
{
  // -- Instance variables -- //
  protected static ImageIcon quickAddIcon = OMSUtil.loadIcon("QUICKADD_ICON");
  /**
   * Icons are static, so they are loaded once per class and shared by every instance.
   */
  protected static ImageIcon clientIcon = OMSUtil.loadIcon("CLIENT_ICON");
  protected static ImageIcon calendarIcon = OMSUtil.loadIcon("CALENDAR_ICON");
  protected static ImageIcon grayCalendarIcon = OMSUtil.loadIcon("CALENDAR_GRAY_ICON");

  private ResourceBundle labels;
  private SimpleDateFormat dateFormat;
  private GlobalSettings settings;

  public FormsRequestRenderer2(ResourceBundle inLabels, GlobalSettings inSettings)
  {
    this.labels = inLabels;
    this.dateFormat = new SimpleDateFormat(inLabels.getString("GENERIC_DATE_TIME_FORMAT"));
    this.settings = inSettings;
    // The settings argument must be non-null here. A null clinic zone leaves the formatter on the
    // JVM default zone.
    if (settings.getClinicTimeZone() != null) {
      dateFormat.setTimeZone(settings.getClinicTimeZone());
    }
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // -- Form the results panel -- //
    JPanel resultsPanel = new JPanel(new MigLayout("ay center, insets 0"));
    // The panel is built new on each call, so nothing from the previous cell carries over. Values
    // that are not a FormsRequest give an empty panel.
    if (value != null && (value instanceof FormsRequest))
    {
      String nameWidth = "";
      String nameHeight = "";
      StringBuilder toolTip = new StringBuilder();

      // -- Retrieve the forms request and supporting objects -- //
      FormsRequest request = (FormsRequest)value;

      // -- Add patient name -- //
      JLabel resultLabel = new JLabel();
      resultLabel.setFont(GuiConstants.plainFont);
      // The name text is the surname, a comma and a space, then the given name.
      resultLabel.setText(request.getRecipientSurname() + ", " + request.getRecipientGivenName());

      // -- Conditionally add alternate contact name -- //
      if ((request.getAlternateContact() != null) && request.sentToAlternateContact())
      {
        // Appends " - ", the contact's toString and its relationship in parentheses, only when the
        // request says it went to the alternate contact.
        resultLabel.setText(resultLabel.getText() + " - " + request.getAlternateContact().toString() + " (" + request.getAlternateContact().getRelationship() + ")");
      }

      // Set the icon for the quickadd expanded or client expanded
      if (request.isQuickAdd())
      {
        // The quick-add icon takes precedence over the client icon. A request that is neither
        // quick-add nor linked to a client gets no icon.
        resultLabel.setIcon(quickAddIcon);
      }
      else if (request.getClientId() != null)
      {
        resultLabel.setIcon(clientIcon);
      }

      // -- Append tooltip details -- //
      if (request.getRecipientEmailAddress() != null)
      {
        toolTip.append(request.getRecipientEmailAddress());
      }

      // -- Add the result with vertical alignment, add scheduling info if there is any -- //
      nameWidth = Double.toString(resultLabel.getPreferredSize().getWidth() + 20);
      nameHeight = Double.toString(resultLabel.getPreferredSize().getHeight() + 20);
      resultsPanel.add(resultLabel, "w " + nameWidth + ", h " + nameHeight + ", left, gapleft 5, grow, pushx");
      // The scheduling part needs all four event fields. If any one is null, no calendar icon or
      // event lines appear.
      if ((request.getEventId() != null) && (request.getEventStartTime() != null) && (request.getEventTypeId() != null) && (request.getEventStatusId() != null))
      {
        JLabel schedulingLbl = new JLabel();
        // The colored calendar shows when the event starts after the current time; the gray one
        // shows once that start has passed.
        schedulingLbl.setIcon(request.getEventStartTime().getTime().after(Calendar.getInstance().getTime()) ? calendarIcon : grayCalendarIcon);
        resultsPanel.add(schedulingLbl, "gapright 5");

        // A line break is added only when the email line came first, so the tooltip never starts
        // with a break.
        if (!toolTip.toString().isEmpty())
        {
          toolTip.append("<br>");
        }
        toolTip.append("<b>");
        toolTip.append(labels.getString("EVENT_START_TIME_LABEL"));
        toolTip.append("</b> ");
        toolTip.append(dateFormat.format(request.getEventStartTime().getTime()));

        SchedulingEventType eventType = settings.getSchedulingEventType(request.getEventTypeId());
        if (eventType != null)
        {
          toolTip.append("<br><b>");
          toolTip.append(labels.getString("EVENT_TYPE_LABEL"));
          toolTip.append("</b> ");
          toolTip.append(eventType.getEventTypeName());
        }

        // The status id is unboxed with intValue, while the type id is passed as it is.
        SchedulingEventStatus eventStatus = settings.getSchedulingEventStatus(request.getEventStatusId().intValue());
        if (eventStatus != null)
        {
          toolTip.append("<br><b>");
          toolTip.append(labels.getString("STATUS_LABEL"));
          toolTip.append(":</b> ");
          toolTip.append(eventStatus.getEventStatusName());
        }
      }

      // -- Conditionally add the tool tip -- //
      if (!toolTip.toString().isEmpty())
      {
        // The tooltip is set only when something was appended, so cells with neither an email nor
        // a full event show no tooltip.
        resultsPanel.setToolTipText("<html> " + toolTip.toString() + "</html>");
      }
    }
    return resultsPanel;
  }
}
