/*
 * A grid table whose rows are tinted by side and whose Tab and Enter keys move between cells and
 * commit edits. Its colours and tooltips follow a layout of two rows per side (SIDE_1, SIDE_0,
 * SIDE_2), while the subclass in this package uses three rows per side. Key handling goes to
 * NextCellAction and StopEditAction, which the constructor builds with this table.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.OMSClient;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

public class AudiogramMaskingTable extends OrderGridTable {
	/**
	 * Three red, three blue and three grey entries for the nine-row layout; maskingColorsShort
	 * holds two of each for six rows.
	 */
	protected static final Color maskingColorsFull[] =
		{ new Color(255, 153, 153), new Color(255, 153, 153), new Color(255, 153, 153),
		  new Color(204, 204, 255), new Color(204, 204, 255), new Color(204, 204, 255),
		  new Color(232, 232, 232), new Color(232, 232, 232), new Color(232, 232, 232)
		};
	protected static final Color maskingColorsShort[] =
		{ new Color(255, 153, 153), new Color(255, 153, 153), 
		  new Color(204, 204, 255), new Color(204, 204, 255),
		  new Color(232, 232, 232), new Color(232, 232, 232)
		};
	/**
	 * Chosen once when the class loads, so a later change to the OMSClient format setting does not
	 * switch the colours. prepareRenderer indexes this array by row, so the table must not have
	 * more rows than it has entries.
	 */
	protected static final Color rowColors[] = OMSClient.isExtendedAudiogramFormat() ? maskingColorsFull : maskingColorsShort;
	private static final int ROW_HEIGHT = 19;

	public AudiogramMaskingTable() {
		installKeyBindings();
	}
	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component component = super.prepareRenderer(renderer, row, column);
		component.setBackground(rowColors[row]);
		return component;
	}

	/**
	 * Ignores the requested height, so every call to setRowHeight(int) ends with rows 19 pixels
	 * high.
	 */
	@Override
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(ROW_HEIGHT);
	}
	
	@Override
	public String getToolTipText(MouseEvent event) {
		String tooltip = null;
		// Row -1 (outside any row) and rows past 5 get no tooltip.
		switch(rowAtPoint(event.getPoint())) {
		case 0:
			tooltip = OMSClient.loadLabels().getString("SIDE_1");
			break;
		case 1:
			tooltip = OMSClient.loadLabels().getString("AUDIOGRAM_MASKING_LABEL") + " " +
						OMSClient.loadLabels().getString("SIDE_1");
			break;
		case 2:
			tooltip = OMSClient.loadLabels().getString("SIDE_0");
			break;
		case 3:
			tooltip = OMSClient.loadLabels().getString("AUDIOGRAM_MASKING_LABEL") + " " +
						OMSClient.loadLabels().getString("SIDE_0");
			break;
		case 4:
			tooltip = OMSClient.loadLabels().getString("SIDE_2");
			break;
		case 5:
			tooltip = OMSClient.loadLabels().getString("AUDIOGRAM_MASKING_LABEL") + " " +
						OMSClient.loadLabels().getString("SIDE_2");
			break;
		}
		return tooltip;
	}

	@SuppressWarnings("serial")
	private void installKeyBindings() {
		InputMap inputMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
		KeyStroke keyStroke2 = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		NextCellAction nextCellAction = new NextCellAction(this);
		// Looks up the action key already bound to Tab (and below, Enter) and replaces the action
		// behind it. The existing key binding stays in place and only its behaviour changes.
		getActionMap().put(inputMap.get(keyStroke), nextCellAction);
		StopEditAction stopEditAction = new StopEditAction(this);
		getActionMap().put(inputMap.get(keyStroke2), stopEditAction);
	}
}
