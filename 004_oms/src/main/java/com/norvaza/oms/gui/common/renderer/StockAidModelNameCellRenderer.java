/*
 * Renders a stock aid cell from a HashMap that holds a "notForResale" Boolean and a "notes"
 * String. Each call builds a fresh MigLayout panel, so nothing carries over between cells. When
 * the flag is true, a demo tag is placed before the notes label. A value that is not a HashMap
 * yields an empty panel.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

public class StockAidModelNameCellRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

		JPanel stockAidPanel = new JPanel( new MigLayout( "aligny center", "2[]0[]", "[]" ) );

		if( value != null && value instanceof HashMap ) {
			HashMap stockAidMap = (HashMap)value;
			Font f = new Font( "Dialog", Font.PLAIN, 12 );

			if( (Boolean)stockAidMap.get( "notForResale" ) ) {
				PlainTagLabel demoTag = new PlainTagLabel( UIConstants.DEMO_TAG_COLOR, OMSUtil.getGuiLabels().getString( "DEMO_LABEL" ), f, 7, 10 );
				// The tag's preferred width plus 10 is used as minimum, preferred and maximum
				// width, so a 40 px tag gives "w 50.0:50.0:50.0". The height is fixed at 22.
				double w = demoTag.getPreferredSize().getWidth() + 10;

				stockAidPanel.add( demoTag, "w " + w + ":" + w + ":" + w + ", h 22:22:22" );
			}

			String notes = (String)stockAidMap.get( "notes" );
			JLabel notesLabel = new JLabel( notes );
			notesLabel.setFont( f );
			stockAidPanel.add( notesLabel );
		}

		return stockAidPanel;
	}
}
