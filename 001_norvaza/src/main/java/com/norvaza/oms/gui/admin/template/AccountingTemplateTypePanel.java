/*
 * Edits the type-dependent settings of an accounting template: signature line options, disclaimer
 * text, a default note and up to three default checkboxes. itemType decides which values the
 * getters report, and applyItemType decides which controls are shown and how they are labelled. As
 * a result the single saleDefaultBox acts as the sale, credit memo or vendor credit default,
 * depending on the type. Construction builds the controls, applies the type, then loads any given
 * template, and the panel always reports itself valid.
 */
package com.norvaza.oms.gui.admin.template;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class AccountingTemplateTypePanel extends OMSEntryPanel
{
	/**
	 * Read by every is... getter to decide whether a checkbox counts; only the constructor and
	 * setItemType assign it.
	 */
	int itemType;

	private JCheckBox saleDefaultBox;
	private JCheckBox repairDefaultBox;
	private JCheckBox orderDefaultBox;
	private JCheckBox signatureClientBox;
	private JCheckBox signatureThirdPartyBox;
	private JLabel noteLabel;
	private JLabel disclaimerLabel;
	private JPanel signaturePanel;
	private JScrollPane disclaimerScroll;
	private JScrollPane noteScroll;
	private JTextArea disclaimerArea;
	private JTextArea noteArea;

	public AccountingTemplateTypePanel(AccountingTemplate template)
	{
		// A null template falls back to type 1 and loads nothing.
		this(template, (template != null) ? template.getItemType() : 1);
	}

	public AccountingTemplateTypePanel(AccountingTemplate template, int type)
	{
		validProperty = "accountingTemplateTypePanel";

		itemType = type;
		initComponents();
		// applyItemType clears the checkboxes, so it must run before loadTemplate; in the reverse
		// order it would wipe the loaded values.
		applyItemType(type);

		if (template != null)
		{
			loadTemplate(template);
		}

		// markEdited here only sets the panel valid, so the panel starts valid whether or not a
		// template was loaded.
		markEdited();
	}

	private void initComponents()
	{
		noteLabel = new JLabel();
		saleDefaultBox = new JCheckBox();
		disclaimerLabel = new JLabel();
		repairDefaultBox = new JCheckBox();
		orderDefaultBox = new JCheckBox();
		disclaimerScroll = new JScrollPane();
		disclaimerArea = new JTextArea();
		noteScroll = new JScrollPane();
		noteArea = new JTextArea();
		signaturePanel = new JPanel();
		signatureClientBox = new JCheckBox();
		signatureThirdPartyBox = new JCheckBox();

		setMinimumSize(new Dimension(574, 325));
		setPreferredSize(new Dimension(574, 104));
		setLayout(new GridBagLayout());

		noteLabel.setHorizontalAlignment(SwingConstants.LEFT);
		noteLabel.setText(labels.getString("DEFAULT_NOTE_LABEL"));
		// Grid rows by gridy: 2 signature panel, 3 disclaimer label, 4 disclaimer area, 5 note
		// label, 6 note area, and 7 the three default checkboxes in columns 0 to 2. Rows 0 and 1
		// stay empty, and placement follows gridy rather than the order of the add calls.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 10);
		add(noteLabel, gridBagConstraints);

		saleDefaultBox.setText(labels.getString("SALE_DEFAULT_LABEL"));
		saleDefaultBox.setFont(GuiConstants.plainFont);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		add(saleDefaultBox, gridBagConstraints);

		disclaimerLabel.setText(labels.getString("DISCLAIMER_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		add(disclaimerLabel, gridBagConstraints);

		repairDefaultBox.setText(labels.getString("REPAIR_DEFAULT_LABEL"));
		repairDefaultBox.setFont(GuiConstants.plainFont);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		add(repairDefaultBox, gridBagConstraints);

		orderDefaultBox.setText(labels.getString("ORDERED_ITEMS_DEFAULT_LABEL"));
		orderDefaultBox.setFont(GuiConstants.plainFont);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		add(orderDefaultBox, gridBagConstraints);

		disclaimerScroll.setMaximumSize(null);
		disclaimerScroll.setPreferredSize(new Dimension(625, 58));

		disclaimerArea.setColumns(5);
		// Word wrapping lets the area follow the viewport width, so the scroll pane grows only
		// vertically as text is added.
		disclaimerArea.setLineWrap(true);
		disclaimerArea.setRows(3);
		disclaimerArea.setWrapStyleWord(true);
		disclaimerScroll.setViewportView(disclaimerArea);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		// Both scroll panes have weighty 1.0, so extra height is split between the disclaimer and
		// note areas.
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(disclaimerScroll, gridBagConstraints);

		noteScroll.setMaximumSize(null);
		noteScroll.setPreferredSize(new Dimension(625, 58));

		noteArea.setColumns(5);
		noteArea.setLineWrap(true);
		noteArea.setRows(3);
		noteArea.setWrapStyleWord(true);
		noteScroll.setViewportView(noteArea);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		add(noteScroll, gridBagConstraints);

		// The signature checkboxes sit in their own nested grid, so their columns are independent
		// of the default checkbox columns below.
		signaturePanel.setLayout(new GridBagLayout());

		signatureClientBox.setText(labels.getString("SHOW_SIGNATURE_LINE_ON_CLIENT_INVOICES_LABEL"));
		signatureClientBox.setFont(GuiConstants.plainFont);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 10, 10);
		signaturePanel.add(signatureClientBox, gridBagConstraints);

		signatureThirdPartyBox.setText(labels.getString("SHOW_SIGNATURE_LINE_ON_THIRD_PARTY_INVOICES_LABEL"));
		signatureThirdPartyBox.setFont(GuiConstants.plainFont);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		// Only this second column takes extra width, so the client box keeps its natural width and
		// both boxes stay packed to the left.
		gridBagConstraints.insets = new Insets(0, 0, 10, 0);
		signaturePanel.add(signatureThirdPartyBox, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		add(signaturePanel, gridBagConstraints);
	}

	@Override
	public void markEdited()
	{
		// Unconditional: no field content ever makes this panel invalid.
		setValid(true);
	}

	public Boolean isClientSignatureShown()
	{
		// Both signature getters return false for any type other than 1 or 2, even when the hidden
		// box is still selected, because types 4 and 7 hide the box but do not clear it.
		return signatureClientBox.isSelected() && (itemType == 1 || itemType == 2);
	}

	public Boolean isThirdPartySignatureShown()
	{
		return signatureThirdPartyBox.isSelected() && (itemType == 1 || itemType == 2);
	}

	public String getDisclaimerText()
	{
		// Surrounding whitespace is removed before OMSUtil.nullIfBlank sees the text;
		// getDefaultNote treats the note area the same way.
		return OMSUtil.nullIfBlank(disclaimerArea.getText().trim());
	}

	public String getDefaultNote()
	{
		return OMSUtil.nullIfBlank(noteArea.getText().trim());
	}

	/**
	 * Sale, repair and order defaults count only for types 1 and 2; for any other type they return
	 * false whatever the boxes show.
	 */
	public Boolean isSaleDefault()
	{
		boolean selected = false;
		if (itemType == 1 || itemType == 2)
		{
			selected = saleDefaultBox.isSelected();
		}
		return selected;
	}

	public Boolean isRepairDefault()
	{
		boolean selected = false;
		if (itemType == 1 || itemType == 2)
		{
			selected = repairDefaultBox.isSelected();
		}
		return selected;
	}

	public Boolean isOrderDefault()
	{
		boolean selected = false;
		if (itemType == 1 || itemType == 2)
		{
			selected = orderDefaultBox.isSelected();
		}
		return selected;
	}

	/**
	 * Reads the same saleDefaultBox as isSaleDefault, but only for type 4; with type 4 and the box
	 * ticked, this returns true while isSaleDefault returns false.
	 */
	public Boolean isCreditMemoDefault()
	{
		boolean selected = false;
		if (itemType == 4)
		{
			selected = saleDefaultBox.isSelected();
		}
		return selected;
	}

	/**
	 * Same box again, counted only for type 7.
	 */
	public Boolean isVendorCreditDefault()
	{
		boolean selected = false;
		if (itemType == 7)
		{
			selected = saleDefaultBox.isSelected();
		}
		return selected;
	}

	public int getItemType()
	{
		return itemType;
	}

	/**
	 * Only records the type and neither relabels nor hides controls. Pair it with applyItemType to
	 * keep the getters and the visible controls in step, since applyItemType never sets itemType.
	 */
	public void setItemType(int itemType)
	{
		this.itemType = itemType;
	}

	// item types: 1 invoice, 2 estimate, 4 credit memo, 7 vendor credit
	public void applyItemType(int type)
	{
		// Types other than 1, 2, 4 and 7 match no case and leave every control as it was.
		switch (type)
		{
			// Types 1 and 2 differ only in the signature label texts. Both show every control and
			// clear all five checkboxes, but keep the disclaimer and note text.
			case 1 ->
			{
				signatureClientBox.setVisible(true);
				signatureThirdPartyBox.setVisible(true);
				signatureClientBox.setSelected(false);
				signatureThirdPartyBox.setSelected(false);
				signatureClientBox.setText(labels.getString("SHOW_SIGNATURE_LINE_ON_CLIENT_INVOICES_LABEL"));
				signatureThirdPartyBox.setText(labels.getString("SHOW_SIGNATURE_LINE_ON_THIRD_PARTY_INVOICES_LABEL"));
				saleDefaultBox.setText(labels.getString("SALE_DEFAULT_LABEL"));
				repairDefaultBox.setVisible(true);
				orderDefaultBox.setVisible(true);
				saleDefaultBox.setSelected(false);
				repairDefaultBox.setSelected(false);
				orderDefaultBox.setSelected(false);
				noteLabel.setVisible(true);
				noteScroll.setVisible(true);
			}
			case 2 ->
			{
				signatureClientBox.setVisible(true);
				signatureThirdPartyBox.setVisible(true);
				signatureClientBox.setSelected(false);
				signatureThirdPartyBox.setSelected(false);
				signatureClientBox.setText(labels.getString("SHOW_SIGNATURE_LINE_ON_CLIENT_ESTIMATES_LABEL"));
				signatureThirdPartyBox.setText(labels.getString("SHOW_SIGNATURE_LINE_ON_THIRD_PARTY_ESTIMATES_LABEL"));
				saleDefaultBox.setText(labels.getString("SALE_DEFAULT_LABEL"));
				repairDefaultBox.setVisible(true);
				orderDefaultBox.setVisible(true);
				saleDefaultBox.setSelected(false);
				repairDefaultBox.setSelected(false);
				orderDefaultBox.setSelected(false);
				noteLabel.setVisible(true);
				noteScroll.setVisible(true);
			}
			// Type 4 hides the note and also empties its text; the signature selections are hidden
			// but not cleared.
			case 4 ->
			{
				signatureClientBox.setVisible(false);
				signatureThirdPartyBox.setVisible(false);
				saleDefaultBox.setText(labels.getString("CREDIT_MEMO_DEFAULT_LABEL"));
				repairDefaultBox.setVisible(false);
				orderDefaultBox.setVisible(false);
				saleDefaultBox.setSelected(false);
				noteLabel.setVisible(false);
				noteScroll.setVisible(false);
				noteArea.setText(null);
			}
			// Unlike type 4, type 7 keeps the note visible and does not clear its text.
			case 7 ->
			{
				signatureClientBox.setVisible(false);
				signatureThirdPartyBox.setVisible(false);
				saleDefaultBox.setText(labels.getString("VENDOR_CREDIT_DEFAULT_LABEL"));
				repairDefaultBox.setVisible(false);
				orderDefaultBox.setVisible(false);
				saleDefaultBox.setSelected(false);
				noteLabel.setVisible(true);
				noteScroll.setVisible(true);
			}
		}
	}

	private void loadTemplate(AccountingTemplate template)
	{
		// Every control is reset first, so values from an earlier template never survive into
		// fields that the new type does not fill.
		signatureClientBox.setSelected(false);
		signatureThirdPartyBox.setSelected(false);
		saleDefaultBox.setSelected(false);
		repairDefaultBox.setSelected(false);
		orderDefaultBox.setSelected(false);
		disclaimerArea.setText(null);
		noteArea.setText(null);

		// Switches on the template's own type, not on itemType. With the two-argument constructor
		// these can differ; the controls are then filled for the template's type while the getters
		// follow itemType.
		switch (template.getItemType())
		{
			case 1:
			{
				signatureClientBox.setSelected(template.isShowSignaturePanel());
				signatureThirdPartyBox.setSelected(template.isShowSignaturePanel3p());
				disclaimerArea.setText(template.getDisclaimerText());
				noteArea.setText(template.getDefaultNote());
				saleDefaultBox.setSelected(template.isSaleDefault());
				repairDefaultBox.setSelected(template.isRepairDefault());
				orderDefaultBox.setSelected(template.isOrderDefault());
				break;
			}
			case 2:
			{
				signatureClientBox.setSelected(template.isShowSignaturePanel());
				signatureThirdPartyBox.setSelected(template.isShowSignaturePanel3p());
				disclaimerArea.setText(template.getDisclaimerText());
				noteArea.setText(template.getDefaultNote());
				saleDefaultBox.setSelected(template.isSaleDefault());
				repairDefaultBox.setSelected(template.isRepairDefault());
				orderDefaultBox.setSelected(template.isOrderDefault());
				break;
			}
			// Type 4 loads no note or signature values and fills saleDefaultBox from the credit
			// memo flag.
			case 4:
			{
				disclaimerArea.setText(template.getDisclaimerText());
				saleDefaultBox.setSelected(template.isCreditMemoDefault());
				break;
			}
			case 7:
			{
				disclaimerArea.setText(template.getDisclaimerText());
				noteArea.setText(template.getDefaultNote());
				saleDefaultBox.setSelected(template.isVendorCreditDefault());
				break;
			}
		}

		// This only hides the note and never shows it. A type 7 template that is not a Word
		// document gets its note hidden even though applyItemType(7) showed it.
		if (!template.isWordDocument() || template.getItemType() == 4)
		{
			noteLabel.setVisible(false);
			noteScroll.setVisible(false);
		}
	}
}
