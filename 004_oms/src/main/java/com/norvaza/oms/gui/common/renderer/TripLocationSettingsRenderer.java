/*
 * Renders a trip as a row of up to two coloured tags on a fresh panel. An availability tag is
 * added when the trip has a scheduling location, and an online-booking tag when online booking is
 * enabled globally. Each tag is added whenever its condition holds and then shown or hidden for
 * the trip. Under MigLayout's default hide mode, hidden tags still hold their slot, so the tags
 * stay in the same place across rows.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Formats the labels for trip table
 */
public class TripLocationSettingsRenderer extends DefaultTableCellRenderer {

	/**
	 * Loaded once when the class is first used and shared by every instance.
	 */
	private static ResourceBundle guiLabels = OMSUtil.getGuiLabels();
	private static GlobalSettings gs = OMSUtil.getGlobalSettings();
	private Color validColor;

	public TripLocationSettingsRenderer( Color aColor ) {
		super();

		// A null colour leaves validColor null, and a panel with no background of its own takes
		// its parent's background.
		if( aColor != null )
			validColor = aColor;
	}

	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex ) {

		// Create a new panel.
		JPanel panel = new JPanel( new MigLayout( "insets 0, filly" ) );

		// Set background for all cells.
		panel.setBackground( validColor );

		if( value != null ) {

			// Cast value to Trip.
			Trip trip = (Trip)value;
			SchedulingLocation location = gs.getSchedulingLocationByTripId( trip.getItemId() );

			String width = "";
			String height = "";

			if( location != null ) {
				PlainTagLabel availabilityTag = new PlainTagLabel( UIConstants.TRIP_AVAILABILITY_COLOR, guiLabels.getString( "AVAILABILITY_LABEL" ) );
				availabilityTag.setFont( UIConstants.DEFAULT_FONT );

				// Add padding to the tag label.
				width = Double.toString( availabilityTag.getPreferredSize().getWidth() + 20 );
				// Each size is the preferred size plus padding, so 70 by 16 becomes "w 90.0, h
				// 36.0". The online tag below pads its width by 30 instead.
				height = Double.toString( availabilityTag.getPreferredSize().getHeight() + 20 );

				// Add new component to panel.
				panel.add( availabilityTag, "w " + width + ", h " + height );

				// Set label visibility.
				availabilityTag.setVisible( location.hasAvailability() );
			}

			if( gs.isOnlineBookingEnabled() ) {
				PlainTagLabel onlineAvailabilityTag = new PlainTagLabel( UIConstants.TRIP_ONLINE_BOOKING_COLOR, guiLabels.getString( "ONLINE_BOOKING_LABEL" ) );
				onlineAvailabilityTag.setFont( UIConstants.DEFAULT_FONT );

				// Add padding to the tag label.
				width = Double.toString( onlineAvailabilityTag.getPreferredSize().getWidth() + 30 );
				height = Double.toString( onlineAvailabilityTag.getPreferredSize().getHeight() + 20 );

				// Add new component to panel.
				panel.add( onlineAvailabilityTag, "w " + width + ", h " + height );

				// Set label visibility.
				onlineAvailabilityTag.setVisible( trip.isOnlineBookingEnabled() );
			}
		}

		return panel;
	}
}
