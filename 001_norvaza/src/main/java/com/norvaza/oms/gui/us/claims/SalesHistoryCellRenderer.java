package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.client.SalesHistoryTableModel;
import com.norvaza.oms.gui.common.AmountCellRenderer;
import com.norvaza.oms.gui.common.banner.IconButton;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Renders the third-party cell of an order in the US sales history as
 * {@link SalesHistoryCellEditor} edits it: a claim history button for each of the order's
 * insurance claims, then the insurer amount as {@link AmountCellRenderer} shows it. The buttons only
 * show here; a click starts the editor, whose buttons carry the action out.
 */
@SuppressWarnings("serial")
public class SalesHistoryCellRenderer extends JPanel implements TableCellRenderer {

	protected static final ImageIcon claimHistoryIcon = OMSUtil.loadIcon("CLAIMS_TRACKING_CLAIM_HISTORY_ICON");

	protected final AmountCellRenderer amountRenderer;
	protected final Color normalColor;
	protected final Color selectedColor;
	protected final ResourceBundle guiLabels = OMSUtil.getGuiLabels();

	public SalesHistoryCellRenderer(boolean showZeroValues, boolean useBackgroundForNegative, Color normalColor,
			Color selectedColor) {
		super(new MigLayout("insets 0, fill, nogrid"));
		this.amountRenderer = new AmountCellRenderer(showZeroValues, useBackgroundForNegative, normalColor);
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		removeAll();
		Color background = isSelected ? selectedColor : normalColor;
		setBackground(background);
		if (value instanceof ClientOrder_US) {
			ClientOrder_US order = (ClientOrder_US) value;
			List<InsuranceClaim> claims = order.getInsuranceClaims();
			if (claims != null) {
				for (InsuranceClaim claim : claims) {
					IconButton button = new IconButton(claimHistoryIcon, normalColor);
					button.setBackground(background);
					button.setToolTipText(guiLabels.getString("CLAIM_HISTORY_MENU_ITEM") + " " + claim.getClaimId());
					add(button, "gapleft 5");
				}
			}
			add(amountComponent(amountRenderer, table, order, isSelected, hasFocus, row, column, background),
					"gapleft push, growx");
		}
		return this;
	}

	/**
	 * The order's expected and received insurer amounts, as the sales history model computes them,
	 * drawn by the amount renderer on the cell's background.
	 */
	static Component amountComponent(AmountCellRenderer amountRenderer, JTable table, ClientOrder_US order,
			boolean isSelected, boolean hasFocus, int row, int column, Color background) {
		Object amount = (table.getModel() instanceof SalesHistoryTableModel)
				? ((SalesHistoryTableModel) table.getModel()).calculateThirdPartyAmount(order)
				: order.calculateTotalInsurerCoverage();
		Component component = amountRenderer.getTableCellRendererComponent(table, amount, isSelected, hasFocus, row, column);
		component.setBackground(background);
		if (component instanceof JComponent) {
			((JComponent) component).setOpaque(false);
		}
		return component;
	}
}
