/*
 * Renders a forms request status cell as a new panel. The panel holds one colored tag, either an
 * expired tag or the request's own status, and adds a tablet icon when the request points at a
 * tablet that the global settings know. The constructor builds a single date formatter, which is
 * used only for the expiry tooltip. Nothing is kept between calls except that formatter and the
 * shared icon, and the selection and focus flags are not read.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class FormsRequestsStatusCellRenderer extends DefaultTableCellRenderer {
	private static final ImageIcon FORMS_REQUEST_TABLET_ICON = OMSUtil.loadIcon("FORMS_REQUEST_TABLET_SOLID_ICON");

	protected ResourceBundle guiLabels;
	protected GlobalSettings gs;

	private SimpleDateFormat sdf;

	public FormsRequestsStatusCellRenderer(ResourceBundle guiLabels, GlobalSettings gs) {
		this.guiLabels = guiLabels;
		this.gs = gs;

		// The pattern is read from the labels bundle. When no clinic time zone is configured, the
		// formatter keeps the JVM default zone.
		sdf = new SimpleDateFormat(guiLabels.getString("GENERIC_DATE_TIME_FORMAT"));
		if (gs.getClinicTimeZone() != null)
            sdf.setTimeZone(gs.getClinicTimeZone());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean cellHasFocus,
			int row, int column) {
		// A fresh panel is built on every call. A null value, or a value that is not a
		// FormsRequest, therefore renders as an empty centered panel.
		JPanel statusPanel = new JPanel(new MigLayout("al center center, insets 0"));
		
		if (value != null && value instanceof FormsRequest) {
		    FormsRequest formsRequest = (FormsRequest)value;

		    // The expired tag replaces the status tag instead of appearing beside it. Its tooltip
		    // shows the expiration time in the clinic zone.
		    if (formsRequest.showExpiredTag()) {
		        PlainTagLabel expiredTag = new PlainTagLabel(FormsRequest.FORMS_REQUESTS_ERROR_COLOR, guiLabels.getString("EXPIRED_LABEL").toUpperCase());
                // The tag's preferred size is padded by 20 horizontally and 10 vertically and
                // passed as MigLayout strings. For example, a preferred width of 60.0 becomes "w
                // 80.0".
                String width = Double.toString(expiredTag.getPreferredSize().getWidth() + 20);
                String height = Double.toString(expiredTag.getPreferredSize().getHeight() + 10);
                statusPanel.add(expiredTag, "gapleft 0, w " + width + ", h " + height);
                statusPanel.setToolTipText("<html>" + "<b>" + guiLabels.getString("EXPIRED_LABEL") + ":</b> " + sdf.format(formsRequest.getExpirationTime().getTime()) + "</html>");
            } else {
                // getDisplayStatusText returns a bundle key, not display text. The key is looked
                // up in guiLabels and uppercased.
                PlainTagLabel statusLabel = new PlainTagLabel(formsRequest.getStatusFillColor(), guiLabels.getString(formsRequest.getDisplayStatusText()).toUpperCase());
                String width = Double.toString(statusLabel.getPreferredSize().getWidth() + 20);
                String height = Double.toString(statusLabel.getPreferredSize().getHeight() + 10);
                statusPanel.add(statusLabel, "w " + width + ", h " + height);
            }

		    if (formsRequest.getTabletId() != null) {
		        // If the tablet id is unknown to the settings, nothing is added and any expiry
		        // tooltip stays.
		        FormsRequestTablet formsRequestTablet = gs.getFormsRequestTablet(formsRequest.getTabletId());
		        if (formsRequestTablet != null) {
		            Trip tabletTrip = gs.getTrip(formsRequestTablet.getTripId());
		            // This runs after the status branch, so for an expired request on a tablet the
		            // tablet text overwrites the expiry tooltip.
		            statusPanel.setToolTipText((tabletTrip != null ? tabletTrip.toString() + " - " : "") + formsRequestTablet.getDescription());
		            statusPanel.add(new JLabel(FORMS_REQUEST_TABLET_ICON), "gapright 0");
                }
            }
        }

		return statusPanel;
	}

}
