package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is used to render Tympanogram Test Type in table cells.
 */
public class TympanogramTestTypeCellRenderer extends DefaultTableCellRenderer {

	/**
	 * An Integer n shows the label keyed "TYMPANOGRAM_TEST_TYPE_n". A missing key throws
	 * MissingResourceException.
	 */
	protected void setValue( Object value ) {

		if( value != null && value instanceof Integer ) {
			// Get the label based on the key stored in the Integer object.
			setText( OMSUtil.getGuiLabels().getString( "TYMPANOGRAM_TEST_TYPE_" + (Integer)value ) );
		} else {
			setText( "" );
		}
	}
}
