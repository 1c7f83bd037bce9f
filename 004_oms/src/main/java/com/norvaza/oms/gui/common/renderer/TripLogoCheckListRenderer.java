/*
 * Renders each check-list entry that wraps a Trip as a row holding a check or blank icon and the
 * entry text, with alternate rows striped. When the settings hold a logo for that trip, a tag with
 * the logo description is added at the right edge. Each call builds a new panel with a fixed
 * preferred height of 25.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Logo;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.CheckBoxItem;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * This class is used to render the logo for the trip list.
 */
public class TripLogoCheckListRenderer extends DefaultListCellRenderer {

	protected static Color stripeColor = new Color( 0xE8, 0xE8, 0xE8 );
	protected static ImageIcon blankIcon = OMSUtil.loadIcon( "BLANK_ICON" );
	protected ImageIcon checkIcon;

	public TripLogoCheckListRenderer( String anImageName ) {

		checkIcon = OMSUtil.loadIcon( anImageName );
	}

	public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {

		// Create a new panel.
		JPanel panel = new JPanel( new MigLayout( "insets 0, fillx" ) );
		panel.setPreferredSize( new Dimension( 0, 25 ) );

		if( value != null && value instanceof CheckBoxItem ) {

			CheckBoxItem cbi = (CheckBoxItem)value;
			// The CheckBoxItem must wrap a Trip, or the cast fails. The logo is then looked up by
			// the trip's item ID, and a null logo means no tag.
			Trip trip = (Trip)cbi.getObject();
			Logo logo = OMSUtil.getGlobalSettings().getTripLogo( trip.getItemId() );

			// Apply stripe to panel.
			if( index % 2 != 0 )
				panel.setBackground( stripeColor );

			JLabel label = new JLabel();
			label.setFont( UIConstants.DEFAULT_FONT );
			label.setText( cbi.getString() );
			// A selected entry shows the check icon instead of the blank one, and a disabled entry
			// is grey instead of black.
			label.setIcon( cbi.isSelected() ? checkIcon : blankIcon );
			label.setForeground( cbi.isEnabled() ? Color.BLACK : Color.LIGHT_GRAY );

			String width = Double.toString( label.getPreferredSize().getWidth() + 20 );
			String height = Double.toString( label.getPreferredSize().getHeight() + 20 );
			// "split" lets the logo tag share this cell. The label's size is its preferred size
			// plus 20 in each direction.
			panel.add( label, "gapleft 5, split, w " + width + ", h " + height );

			// Set logo label based on whether a logo has been set or not.
			if( logo != null ) {

				// "gapleft push" pushes the tag to the right edge, and "gapright unrel" leaves an
				// unrelated-size gap after it.
				PlainTagLabel tripLogoLabel = new PlainTagLabel( UIConstants.OK_COLOR, logo.getDescription() );
				tripLogoLabel.setFont( UIConstants.DEFAULT_FONT );

				// Add padding to the tag label.
				width = Double.toString( tripLogoLabel.getPreferredSize().getWidth() + 20 );
				height = Double.toString( tripLogoLabel.getPreferredSize().getHeight() + 20 );

				// Add the logo component to the panel.
				panel.add( tripLogoLabel, "gapleft push, gapright unrel, w " + width + ", h " + height );
			}
		}

		return panel;
	}
}
