/*
 * Builds a new panel on every edit, so each button is bound to the row and claim it was built for.
 * The amount on the right comes from SalesHistoryCellRenderer.amountComponent, so the editor shows
 * the same figure as the renderer. Pressing a button first stops editing and only then fires the
 * property change.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.common.AmountCellRenderer;
import com.norvaza.oms.gui.common.banner.IconButton;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventObject;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import net.miginfocom.swing.MigLayout;

/**
 * Editor of the third-party cell of an order in the US sales history: a claim history button for
 * each of the order's insurance claims, then the insurer amount. A button reports the table's view
 * row (old value) and the claim (new value) to the listener, under viewSubmittedClaimHistory for a
 * submitted claim and viewPendingClaimHistory otherwise; the sales history panel shows the history.
 */
public class SalesHistoryCellEditor extends AbstractCellEditor implements TableCellEditor {

	/**
	 * This renderer's own amount renderer uses the alternate colour as its normal colour; here it
	 * only draws the insurer amount.
	 */
	protected final AmountCellRenderer amountRenderer;
	protected final Color selectedColor;
	protected final Color alternateColor;
	/**
	 * Holds the single listener given to the constructor; every claim button fires through it.
	 */
	protected final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	protected final ResourceBundle guiLabels = OMSUtil.getGuiLabels();

	public SalesHistoryCellEditor(boolean showZeroValues, boolean useBackgroundForNegative, Color selectedColor,
			Color alternateColor, PropertyChangeListener changeListener) {
		this.amountRenderer = new AmountCellRenderer(showZeroValues, useBackgroundForNegative, alternateColor);
		this.selectedColor = selectedColor;
		this.alternateColor = alternateColor;
		this.changeSupport.addPropertyChangeListener(changeListener);
	}

	@Override
	public Object getCellEditorValue() {
		// No value is edited here; the buttons report through property changes instead.
		return null;
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Any event, a single click included, starts editing, so one click opens the panel with
		// live buttons.
		return true;
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
			final int row, final int column) {
		JPanel panel = new JPanel(new MigLayout("insets 0, fill, nogrid"));
		// Odd view rows use the alternate colour for striping: row 3 gets alternateColor, row 4
		// gets the table's background.
		Color background = isSelected ? selectedColor : (row % 2 != 0 ? alternateColor : table.getBackground());
		panel.setBackground(background);
		// Any value that is not a US order leaves an empty panel showing only the background.
		if (value instanceof ClientOrder_US) {
			ClientOrder_US order = (ClientOrder_US) value;
			List<InsuranceClaim> claims = order.getInsuranceClaims();
			// A null claim list gives no buttons, but the amount is still added below.
			if (claims != null) {
				for (final InsuranceClaim claim : claims) {
					IconButton button = new IconButton(SalesHistoryCellRenderer.claimHistoryIcon, alternateColor);
					button.setBackground(background);
					button.setToolTipText(guiLabels.getString("CLAIM_HISTORY_MENU_ITEM") + " " + claim.getClaimId());
					// The name is chosen once, when the button is built, from the claim's
					// submitted flag at that moment.
					final String propertyName = claim.isInsuranceClaimSubmitted()
							? "viewSubmittedClaimHistory" : "viewPendingClaimHistory";
					button.addActionListener(e -> {
						// Editing ends before the event fires, so the listener acts on a table
						// that is no longer editing this cell.
						stopCellEditing();
						changeSupport.firePropertyChange(propertyName, Integer.valueOf(row), claim);
					});
					panel.add(button, "gapleft 5");
				}
			}
			// hasFocus is passed as false because the editor receives no focus flag.
			panel.add(SalesHistoryCellRenderer.amountComponent(amountRenderer, table, order, isSelected, false, row,
					column, background), "gapleft push, growx");
		}
		return panel;
	}
}
