/*
 * Renders a client's display text with an icon and colour chosen from the client's state,
 * optionally followed by an external client ID. The icon follows a fixed precedence: quick-add
 * first, then a booked next appointment, then cash-sales-only. Only the cash-sales case sets a
 * tooltip. The appointment map and settings come in through the constructor, which also decides
 * once whether IDs are shown.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.UIConstants;

import java.awt.Color;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is used to render text in table cells.
 */
public class TargetedClientInformationCellRenderer extends DefaultTableCellRenderer {

	protected static ImageIcon cashSalesOnlyIcon = OMSUtil.loadIcon( "CASH_SALES_ONLY_ICON" );
	protected static ImageIcon appointmentBookedIcon = OMSUtil.loadIcon( "SCHEDULING_ICON" );
	protected static ImageIcon quickAddIcon = OMSUtil.loadIcon( "QUICKADD_ICON" );
	/**
	 * Looked up by entity category. Any non-null entry counts as a booked appointment.
	 */
	protected static Map nextAppointmentMap;
	protected Color notCashSalesOnlyColor = Color.black;
	protected Color cashSalesOnlyColor = Color.red;
	protected Color notActiveColor = UIConstants.NOT_ACTIVE_COLOR;

	protected boolean showClientID;
	protected GlobalSettings gs;
	protected ResourceBundle guiLabels;

	public TargetedClientInformationCellRenderer( GlobalSettings aGS, Map aNextAppointmentMap, ResourceBundle guiLabels ) {
		super();
		this.gs = aGS;
		this.nextAppointmentMap = aNextAppointmentMap;
		this.guiLabels = guiLabels;

		// Evaluated once, so later changes to that input field's required status do not reach an
		// existing renderer.
		showClientID = gs.getInputField( 4L ).getRequiredStatus() != 0;
	}

	protected void setValue( Object value ) {

		// Set cell text to empty string;
		String s = "";

		// Clear icon and tooltip left over from the previously rendered cell.
		setIcon( null );
		setToolTipText( null );

		if( value != null ) {

			// Cast value to TargetedClientInformation object
			TargetedClientInformation tci = (TargetedClientInformation)value;
			Object obj = nextAppointmentMap.get( tci.getEntityCategory() );

			// A quick-add client whose status is not 1 is drawn in the not-active colour. With
			// status 1, the foreground is left as it was set before this call.
			if( tci.isQuickAdd() ) {
				setIcon( quickAddIcon );
				if( tci.getStatus().intValue() != 1 )
					setForeground( notActiveColor );
			}
			else if( obj != null ) {
				setIcon( appointmentBookedIcon );
			}
			else if( tci.isCashSalesOnly() ) {
				// Cash-sales-only clients are drawn in red with an icon and a labelled tooltip.
				// Below this branch, other clients are black when their status is 1 and in the
				// not-active colour otherwise.
				setForeground( cashSalesOnlyColor );
				setIcon( cashSalesOnlyIcon );
				setToolTipText( guiLabels.getString( "CASH_SALES_ONLY_LABEL" ) );
			}
			else if( tci.getStatus().intValue() != 1 )
				setForeground( notActiveColor );
			else
				setForeground( notCashSalesOnlyColor );

			// Start with the client's display text.
			s = tci.toString();

			// Append ClientId to toString() if client external IDs are enabled by user.
			if( showClientID && (!tci.isQuickAdd()) ) {
				// Quick-add clients never get an ID suffix. The trip is looked up by the client's
				// trip ID, so that ID must resolve in the settings. The result is appended as "
				// (id)" after the display text.
				Trip trip = gs.getTrip( tci.getTripId().longValue() );
				String externalLocationID = trip.getExternalLocationID();
				long externalClientID = tci.getId();

				s += " (" + OMSUtil.getClientIDString( externalLocationID, externalClientID ) + ")";
			}
		}
		setText( s );
	}
}
