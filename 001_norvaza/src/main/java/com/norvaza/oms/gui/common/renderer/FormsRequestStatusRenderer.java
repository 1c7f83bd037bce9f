/*
 * Renders a forms request's status as a colored badge in a new centred panel. When the request
 * asks for its expired tag, the badge is an uppercase EXPIRED label in the error color. Otherwise
 * the badge uses the request's own fill color and status label. Requests that came from a known
 * tablet also get a tablet icon and a tooltip naming the tablet and, when it is found, its trip.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class FormsRequestStatusRenderer extends DefaultTableCellRenderer
{
  // -- Fields -- //
  private final static ImageIcon tabletIcon = OMSUtil.loadIcon("FORMS_REQUEST_TABLET_SOLID_ICON");

  protected ResourceBundle labels;
  protected GlobalSettings settings;

  private SimpleDateFormat dateFormat;

  public FormsRequestStatusRenderer(ResourceBundle inLabels, GlobalSettings inSettings)
  {
    super();
    this.labels = inLabels;
    this.settings = inSettings;
    dateFormat = new SimpleDateFormat(labels.getString("GENERIC_DATE_TIME_FORMAT"));
    if (settings.getClinicTimeZone() != null)
    {
      dateFormat.setTimeZone(settings.getClinicTimeZone());
    }
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // The panel is built new on each call; values that are not a FormsRequest render as an empty
    // panel.
    JPanel statusLabelPanel = new JPanel(new MigLayout("al center center, insets 0"));
    if (value != null && (value instanceof FormsRequest))
    {
      FormsRequest formsReq = (FormsRequest) value;
      if (formsReq.showExpiredTag())
      {
        ColoredLabel statusLabel = new ColoredLabel(FormsRequest.FORMS_REQUESTS_ERROR_COLOR, labels.getString("EXPIRED_LABEL").toUpperCase());
        // The badge size is its preferred size plus 20 horizontally and 10 vertically. For
        // example, a 50 by 14 label gives "w 70.0, h 24.0".
        String labelWidth = Double.toString(statusLabel.getPreferredSize().getWidth() + 20);
        String labelHeight = Double.toString(statusLabel.getPreferredSize().getHeight() + 10);
        statusLabelPanel.add(statusLabel, "gapleft 0, w " + labelWidth + ", h " + labelHeight);
        // The tooltip shows the expiry time in the clinic zone, so getExpirationTime must be
        // non-null whenever the expired tag shows.
        statusLabelPanel.setToolTipText("<html><b>" + labels.getString("EXPIRED_LABEL") + ":</b> " + dateFormat.format(formsReq.getExpirationTime().getTime()) + "</html>");
      }
      else
      {
        // getDisplayStatusText supplies a bundle key, and the label text is looked up from that
        // key.
        ColoredLabel statusLabel = new ColoredLabel(formsReq.getStatusFillColor(), labels.getString(formsReq.getDisplayStatusText()).toUpperCase());
        String labelWidth = Double.toString(statusLabel.getPreferredSize().getWidth() + 20);
        String labelHeight = Double.toString(statusLabel.getPreferredSize().getHeight() + 10);
        statusLabelPanel.add(statusLabel, "w " + labelWidth + ", h " + labelHeight);
      }
      if (formsReq.getTabletId() != null)
      {
        // Forms Request came in from a tablet, so add an icon
        FormsRequestTablet tabletHardware = settings.getFormsRequestTablet(formsReq.getTabletId());
        // A tablet id with no matching tablet in settings adds neither an icon nor a tooltip.
        if (tabletHardware != null)
        {
          Trip associatedTrip = settings.getTrip(tabletHardware.getTripId());
          // This replaces any expiry tooltip set above, so an expired tablet request shows only
          // the tablet text.
          statusLabelPanel.setToolTipText((associatedTrip != null ? associatedTrip.toString() + " - " : "") + tabletHardware.getDescription());
          // The icon is added after the badge in the panel's flow.
          statusLabelPanel.add(new JLabel(tabletIcon), "gapright 0");
        }
      }
    }
    return statusLabelPanel;
  }
}
