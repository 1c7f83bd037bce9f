/*
 * Shows a ClientAid cell as a panel of expiry dates for up to three things: the manufacturer
 * warranty, the loss-and-damage cover and the service plan. Each date is followed by a fixed-width
 * colored badge. The manufacturer and loss-and-damage entries share a row when both are present.
 * For each date shown, applyExpiry colours the date red once it has passed and dark green when it
 * falls within the next three months. For a green date it also adds a days-remaining line to
 * tooltipText. The rendering method clears that shared field at the start and turns it into the
 * panel tooltip at the end. Labels and settings must come from the two-argument constructor,
 * because every row that is shown reads the settings.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class WarrantyRenderer extends DefaultTableCellRenderer {
	/**
	 * An upper-cased copy of the label pattern, made once when the class loads and shared by all
	 * instances. It is passed to each expiry value's format method.
	 */
	private static final String dateFormat = OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT").toUpperCase();

	private final Color				okColor				= new Color(32, 128, 32, 255);
	/**
	 * Used as the fill of the loss-and-damage badge.
	 */
	private final Color				expiredColor		= new Color(192, 16, 16, 255);
	private final Color				servicePlanColor	= new Color(64, 108, 192, 255);

	private final Font				labelFont			= new Font(Font.DIALOG, Font.PLAIN, 12);
	private final Font				smallFont			= new Font(Font.DIALOG, Font.PLAIN, 11);

	/**
	 * These corner arc sizes are given to every badge.
	 */
	private final int				arcWidth			= 6;
	private final int				arcHeight			= 10;

	// Panel controls
	protected JLabel			warrantyLabel;
	protected JLabel			lossLabel;
	protected JLabel			servicePlanLabel;

	/**
	 * Instance state that the rendering method shares with applyExpiry. It only holds meaning
	 * during a single call.
	 */
	protected String			tooltipText;

	private ResourceBundle		labels;
	private GlobalSettings		settings;

	public WarrantyRenderer() {
		super();
	}

	public WarrantyRenderer(ResourceBundle labels, GlobalSettings settings) {
		this();
		this.labels = labels;
		this.settings = settings;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
		ClientAid aid = (ClientAid) value;
		// A new panel is made for each cell. In "nogrid" mode the components flow along a row
		// until one of them is added with "wrap".
		JPanel panel = new JPanel(new MigLayout("insets 5 5 0 0, nogrid", "[]", "[]rel*0[]"));

		// The tooltip is built anew for every rendered cell
		tooltipText = null;

		// Display warranty information
		if (aid.getWarrantyExpiryDate() != null) {
			warrantyLabel = new JLabel(aid.getWarrantyExpiryDate().format(dateFormat));
			warrantyLabel.setFont(labelFont);
			ColoredLabel okLabel = new ColoredLabel(okColor, labels.getString("MFR_LABEL"), smallFont, arcWidth, arcHeight);

			panel.add(warrantyLabel);
			// The badge width is its preferred width plus 10, used as min, preferred and max so it
			// cannot stretch. A preferred width of 32 gives "42.0:42.0:42.0".
			double width = okLabel.getPreferredSize().getWidth() + 10.0;
			String widthString = width + ":" + width + ":" + width;

			// The badge ends its row only when there is no loss-and-damage date. Otherwise the
			// loss-and-damage date and badge continue on the same row.
			if (aid.getLossAndDamageWarranty() == null) panel.add(okLabel, "w " + widthString + ", h 20:20:20, wrap");
			else panel.add(okLabel, "w " + widthString + ", h 20:20:20");

			applyExpiry(OMSUtil.convertDateTimeToDate(aid.getWarrantyExpiryDate(), settings.getClinicTimeZone()), warrantyLabel, labels.getString("MFR_LABEL"));
		}

		// Display loss & damage information
		if (aid.getLossAndDamageWarranty() != null) {
			lossLabel = new JLabel(aid.getLossAndDamageWarranty().format(dateFormat));
			lossLabel.setFont(labelFont);
			ColoredLabel okLabel = new ColoredLabel(expiredColor, labels.getString("L_AND_D_LABEL"), smallFont, arcWidth, arcHeight);

			double width = okLabel.getPreferredSize().getWidth() + 10.0;
			String widthString = width + ":" + width + ":" + width;
			
			panel.add(lossLabel);
			// Ending the row here puts the service plan on a new row.
			panel.add(okLabel, "w " + widthString + ", h 20:20:20, wrap");
			applyExpiry(OMSUtil.convertDateTimeToDate(aid.getLossAndDamageWarranty(), settings.getClinicTimeZone()), lossLabel, labels.getString("L_AND_D_LABEL"));
		}

		// Display service plan information
		if (aid.getServicePlanExpiryDate() != null) {
			servicePlanLabel = new JLabel(aid.getServicePlanExpiryDate().format(dateFormat));
			servicePlanLabel.setFont(labelFont);
			// A single space keeps the badge non-empty when the aid has no service plan id. That
			// space is also used as the item name in the tooltip.
			String spDescription = " ";
			if (aid.getServicePlanId() != null) spDescription = settings.getServicePlan(aid.getServicePlanId()).getDescription().toUpperCase();
			ColoredLabel okLabel = new ColoredLabel(servicePlanColor, spDescription, smallFont, arcWidth, arcHeight);

			double width = okLabel.getPreferredSize().getWidth() + 10.0;
			String widthString = width + ":" + width + ":" + width;

			panel.add(servicePlanLabel);
			panel.add(okLabel, "w " + widthString + ", h 20:20:20");
			applyExpiry(OMSUtil.convertDateTimeToDate(aid.getServicePlanExpiryDate(), settings.getClinicTimeZone()), servicePlanLabel, spDescription);
		}

		// A tooltip exists only if at least one date was green, meaning it has not passed and is
		// within three months.
		if (tooltipText != null) panel.setToolTipText("<html> " + tooltipText + "</html>");

		return(panel);
	}

	/**
	 * A null expiry changes nothing. A date more than three months away keeps the label's default
	 * foreground and adds no tooltip line.
	 */
	private void applyExpiry(Date expiry, JLabel dateLabel, String item) {
		Color color = null;

		if (expiry != null) {
			// Determine color coding
			LocalDate expiryDate = new LocalDate(expiry);
			// The period runs from the expiry date to today, so a positive count means the date
			// has passed. An expiry 10 days ago gives 10, which is red. An expiry in 20 days gives
			// -20, which is green, and negating it shows 20 days remaining. An expiry today gives
			// 0, which is green with 0 remaining.
			Period days = new Period(expiryDate, new LocalDate(), PeriodType.days());
			LocalDate downloadExpiryDate = new LocalDate().plusMonths(3);

			if (days.getDays() > 0) color = Color.RED;
			else if (expiryDate.compareTo(downloadExpiryDate) <= 0) {
				color = Color.GREEN.darker();
				String rowExpiryText = labels.getString("DAYS_REMAINING_LABEL") + " " + days.negated().getDays() + " (" + item + ")";
				// Lines are joined with "<br>" in the order the rows are shown.
				if (tooltipText == null) tooltipText = rowExpiryText;
				else tooltipText = tooltipText + "<br>" + rowExpiryText;
			}

			if (color != null) dateLabel.setForeground(color);
		}
	}
}
