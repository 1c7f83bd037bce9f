/*
 * Presents a list of text items that is loaded from, and selected by, comma-separated strings, and
 * reports the selection as one comma-separated string. setSelectedValue replaces the items with
 * the pieces of its argument, while setValue selects the items whose text matches its tokens.
 * Items must therefore be loaded before setValue can match anything. Unlike the other list prompts
 * it has no select-all box, and its value is always a String.
 */
package com.norvaza.oms.gui.reporting.prompting;

import java.awt.Dimension;
import java.awt.Font;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

public class TextListPrompt extends ParameterPanel {

	protected JLabel label;

	protected JList itemList;

	private JScrollPane scrollPane;
	
	// Constructor
	public TextListPrompt() {
		initComponents();
	}

	// Constructor
	public TextListPrompt(String label) {
		this();
		this.label.setText(label);
	}

	/**
	 * Preferred and maximum size are 740 by 152 and the minimum is 400 by 35. The label sits above
	 * the scroll pane, and the scroll pane takes the remaining height.
	 */
	private void initComponents() {
		label = new JLabel();
		scrollPane = new JScrollPane();
		itemList = new JList<>();

		setMaximumSize(new Dimension(740, 152));
		setMinimumSize(new Dimension(400, 35));
		setPreferredSize(new Dimension(740, 152));

		label.setText("jLabel1");

		itemList.setFont(new Font("Dialog", Font.PLAIN, 12));
		scrollPane.setViewportView(itemList);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(label, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE)
					.addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(label)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
				.addContainerGap())
		);
	}

	@Override
	protected boolean isValueValid() {
		return true;
	}

	/**
	 * Joins the selected items in list order, putting ", " before every item except the first. For
	 * example, selecting "A" and "C" yields "A, C", and selecting nothing yields an empty String.
	 */
	@Override
	protected Object getValue() {
		String values = "";
		
		// Check to see if any items were selected
		if (itemList.getSelectedValues().length > 0)
			for (int i = 0; i < itemList.getSelectedValues().length; i++)
    			values = values + (values.length() > 0 ? ", " + itemList.getSelectedValues()[i] : itemList.getSelectedValues()[i]);
		
		return values;
	}

	/**
	 * Splits on commas and trims each piece, so "A, B ,C" becomes the items "A", "B" and "C". The
	 * new model replaces the old one, which also clears the selection.
	 */
	protected void setSelectedValue(Object value) {
		if (value != null && value instanceof String) {
			// Load the items to the list model
			DefaultListModel<String> listModel = new DefaultListModel<>();
			String[] items = ((String) value).split(",");
			for (String item : items) {
				listModel.addElement(item.trim());
			}
			itemList.setModel(listModel);
		}
	}

	/**
	 * Adds each match to the existing selection without clearing it first. StringTokenizer skips
	 * empty tokens, each token is trimmed and compared exactly, and every item must be a String or
	 * the cast throws ClassCastException.
	 */
	@Override
	protected void setValue(Object value) {
		if (value != null && value instanceof String) {
			// Select the items named in the passed comma-separated value
			ListSelectionModel selectionModel = itemList.getSelectionModel();
			ListModel itemListDts = itemList.getModel();
			StringTokenizer tokenizer = new StringTokenizer((String) value, ",");
			while (tokenizer.hasMoreTokens()) {
				String dt = tokenizer.nextToken().trim();
				for (int i = 0; i < itemListDts.getSize(); i++) {
					if(((String) itemListDts.getElementAt(i)).equals(dt)) {
	    					selectionModel.addSelectionInterval(i, i);
					}
				}
			}	
		}
	}

}
