package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.IconButton;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventObject;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import net.miginfocom.swing.MigLayout;

/**
 * Editor of the client cell of a claims table: the client's name with buttons to receive the
 * client's payment, request it online, or write the client's balance off. A button reports the
 * table's view row (old value) and the order (new value) to the listener, under
 * receiveClientPaymentPropertyChange, requestOnlinePaymentPropertyChange or
 * issueClientWriteoffPropertyChange; the panel owning the table carries the action out.
 */
public class PaymentButtonsCellEditor extends AbstractCellEditor implements TableCellEditor {

	protected final Color selectedColor;
	protected final Color alternateColor;
	protected final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	protected final ResourceBundle guiLabels = OMSUtil.getGuiLabels();

	public PaymentButtonsCellEditor(Color selectedColor, Color alternateColor, PropertyChangeListener changeListener) {
		this.selectedColor = selectedColor;
		this.alternateColor = alternateColor;
		this.changeSupport.addPropertyChangeListener(changeListener);
	}

	@Override
	public Object getCellEditorValue() {
		return null;
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
			final int row, final int column) {
		JPanel panel = new JPanel(new MigLayout("insets 0, fill, nogrid"));
		Color background = isSelected ? selectedColor : (row % 2 != 0 ? alternateColor : table.getBackground());
		panel.setBackground(background);
		if (value instanceof ClientOrder) {
			final ClientOrder order = (ClientOrder) value;
			JLabel nameLabel = new JLabel(order.getClientName());
			nameLabel.setFont(GuiConstants.plainFont);
			panel.add(nameLabel, "gapleft 5, gapright push");
			panel.add(button("CLAIMS_TRACKING_RECEIVE_PAYMENT_ICON", "RECEIVE_APPLY_PAYMENT_BUTTON",
					"receiveClientPaymentPropertyChange", row, order, background), "gapleft push");
			panel.add(button("ONLINE_PAYMENT_REQUEST_ICON", "REQUEST_ONLINE_PAYMENT_MENU_ITEM",
					"requestOnlinePaymentPropertyChange", row, order, background));
			panel.add(button("CLAIMS_TRACKING_WRITEOFF_ICON", "WRITE_OFF_MENU_ITEM",
					"issueClientWriteoffPropertyChange", row, order, background), "gapright 5");
		}
		return panel;
	}

	/** A button that ends editing and reports the row and order under the property name. */
	private IconButton button(String iconKey, String toolTipKey, final String propertyName, final int row,
			final ClientOrder order, Color background) {
		IconButton button = new IconButton(OMSUtil.loadIcon(iconKey), alternateColor);
		button.setBackground(background);
		button.setToolTipText(guiLabels.getString(toolTipKey));
		button.addActionListener(e -> {
			stopCellEditing();
			changeSupport.firePropertyChange(propertyName, Integer.valueOf(row), order);
		});
		return button;
	}
}
