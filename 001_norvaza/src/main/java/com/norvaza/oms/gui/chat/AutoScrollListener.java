package com.norvaza.oms.gui.chat;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

/**
 * Listens for scroll bar adjustments and scrolls to the maximum each time
 * the adjustment is finished, ensuring the bottom of the pane is shown.
 * 
 */
class AutoScrollListener implements AdjustmentListener {
	final ConversationDetailsPanel panel;

	AutoScrollListener(ConversationDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		JScrollBar mainScrollPane = (JScrollBar) e.getAdjustable();
		// Nothing happens while the thumb is being dragged. Once the adjustment settles, the bar
		// jumps to its maximum so the newest content shows.
		if (!mainScrollPane.getValueIsAdjusting()) {
			mainScrollPane.setValue(mainScrollPane.getMaximum());
		}
	}
}
