package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.IconButton;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Renders the client cell of a claims table as {@link PaymentButtonsCellEditor} edits it: the
 * client's name with the receive payment, online payment request and write-off buttons. The
 * buttons only show here; a click starts the editor, whose buttons carry the action out.
 */
@SuppressWarnings("serial")
public class PaymentButtonsCellRenderer extends JPanel implements TableCellRenderer {

	protected final Color normalColor;
	protected final Color selectedColor;
	protected final ResourceBundle guiLabels = OMSUtil.getGuiLabels();

	public PaymentButtonsCellRenderer(Color normalColor, Color selectedColor) {
		super(new MigLayout("insets 0, fill, nogrid"));
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		removeAll();
		Color background = isSelected ? selectedColor : normalColor;
		setBackground(background);
		if (value instanceof ClientOrder) {
			JLabel nameLabel = new JLabel(((ClientOrder) value).getClientName());
			nameLabel.setFont(GuiConstants.plainFont);
			add(nameLabel, "gapleft 5, gapright push");
			add(button("CLAIMS_TRACKING_RECEIVE_PAYMENT_ICON", "RECEIVE_APPLY_PAYMENT_BUTTON", background), "gapleft push");
			add(button("ONLINE_PAYMENT_REQUEST_ICON", "REQUEST_ONLINE_PAYMENT_MENU_ITEM", background));
			add(button("CLAIMS_TRACKING_WRITEOFF_ICON", "WRITE_OFF_MENU_ITEM", background), "gapright 5");
		}
		return this;
	}

	private IconButton button(String iconKey, String toolTipKey, Color background) {
		IconButton button = new IconButton(OMSUtil.loadIcon(iconKey), normalColor);
		button.setBackground(background);
		button.setToolTipText(guiLabels.getString(toolTipKey));
		return button;
	}
}
