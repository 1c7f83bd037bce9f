package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntryType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;

/**
 * A formatting toolbar for journal entries, with an optional entry type combo-box,
 * text style buttons, optional alignment buttons and optional text color buttons.
 */
public class JournalEntryToolbar extends JPanel {

	/**
	 * Buttons are square at this size. The combo and separators are built one pixel shorter, at
	 * 24.
	 */
	private static final int BUTTON_SIZE = 25;
	private static final int SEPARATOR_WIDTH = 5;
	private static final int COMBO_WIDTH = 340;

	private boolean showCombo = true;
	private boolean showAlignment = false;
	private boolean showColors = true;
	private JComboBox entryCombo;

	/**
	 * Creates a new JournalEntryToolbar instance
	 */
	public JournalEntryToolbar() {
		// The defaults show the entry type combo and the color buttons but not the alignment
		// buttons.
		buildToolbar();
	}

	/**
	 * Creates a new JournalEntryToolbar instance.
	 * @param showCombo will the entry type combo be shown on the toolbar.
	 * @param showAlignment will the text alignment buttons on the toolbar be shown.
	 * @param showColors will the text color buttons on the toolbar be shown.
	 */
	public JournalEntryToolbar(boolean showCombo, boolean showAlignment, boolean showColors) {
		this.showCombo = showCombo;
		this.showAlignment = showAlignment;
		this.showColors = showColors;
		buildToolbar();
	}

	private void buildToolbar() {

		// A null maximum size makes the panel report its computed maximum instead of a fixed one.
		setMaximumSize(null);
		setLayout(new FlowLayout(FlowLayout.LEFT));

		// The combo is always created, even when it is not shown, so the combo getters and setters
		// work whatever showCombo is.
		entryCombo = new JComboBox<ClientJournalEntryType>();
		entryCombo.setFont(GuiConstants.plainFont);
		entryCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
		entryCombo.setPreferredSize(new Dimension(COMBO_WIDTH, BUTTON_SIZE - 1));

		if (showCombo) {
			this.add(entryCombo);

			JSeparator separator1 = new JSeparator();
			// An upright divider between button groups.
			separator1.setOrientation(SwingConstants.VERTICAL);
			separator1.setPreferredSize(new Dimension(SEPARATOR_WIDTH, BUTTON_SIZE - 1));
			this.add(separator1);
		}

		JButton boldButton = new JButton();
		// setAction copies the action's name and icon onto the button. The icon is therefore set
		// after it, and the text is cleared to leave an icon-only button.
		boldButton.setAction(new StyledEditorKit.BoldAction());
		boldButton.setIcon(OMSUtil.loadIcon("BUTTON_BOLD_ICON"));
		boldButton.setMaximumSize(null);
		boldButton.setMinimumSize(null);
		boldButton.setText("");
		boldButton.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
		this.add(boldButton);

		JButton italicButton = new JButton();
		italicButton.setAction(new StyledEditorKit.ItalicAction());
		italicButton.setIcon(OMSUtil.loadIcon("BUTTON_ITALIC_ICON"));
		italicButton.setMaximumSize(null);
		italicButton.setMinimumSize(null);
		italicButton.setText("");
		italicButton.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
		this.add(italicButton);

		JButton underlineButton = new JButton();
		underlineButton.setAction(new StyledEditorKit.UnderlineAction());
		underlineButton.setIcon(OMSUtil.loadIcon("BUTTON_UNDERLINE_ICON"));
		underlineButton.setMaximumSize(null);
		underlineButton.setMinimumSize(null);
		underlineButton.setText("");
		underlineButton.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
		this.add(underlineButton);

		// The alignment buttons are always built but are added to the toolbar only when
		// showAlignment is set.
		JButton alignLeft = new JButton();
		alignLeft.setAction(new StyledEditorKit.AlignmentAction("left-justify", StyleConstants.ALIGN_LEFT));
		alignLeft.setIcon(OMSUtil.loadIcon("BUTTON_ALIGN_LEFT_ICON"));
		alignLeft.setMaximumSize(null);
		alignLeft.setMinimumSize(null);
		alignLeft.setText("");
		alignLeft.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));

		JButton alignCenter = new JButton();
		alignCenter.setAction(new StyledEditorKit.AlignmentAction("center-justify", StyleConstants.ALIGN_CENTER));
		alignCenter.setIcon(OMSUtil.loadIcon("BUTTON_ALIGN_CENTER_ICON"));
		alignCenter.setMaximumSize(null);
		alignCenter.setMinimumSize(null);
		alignCenter.setText("");
		alignCenter.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));

		JButton alignRight = new JButton();
		alignRight.setAction(new StyledEditorKit.AlignmentAction("right-justify", StyleConstants.ALIGN_RIGHT));
		alignRight.setIcon(OMSUtil.loadIcon("BUTTON_ALIGN_RIGHT_ICON"));
		alignRight.setMaximumSize(null);
		alignRight.setMinimumSize(null);
		alignRight.setText("");
		alignRight.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));

		JButton alignJustify = new JButton();
		alignJustify.setAction(new StyledEditorKit.AlignmentAction("justify", StyleConstants.ALIGN_JUSTIFIED));
		alignJustify.setIcon(OMSUtil.loadIcon("BUTTON_ALIGN_JUSTIFY_ICON"));
		alignJustify.setMaximumSize(null);
		alignJustify.setMinimumSize(null);
		alignJustify.setText("");
		alignJustify.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));

		if (showAlignment) {
			JSeparator separator2 = new JSeparator();
			separator2.setOrientation(SwingConstants.VERTICAL);
			separator2.setPreferredSize(new Dimension(SEPARATOR_WIDTH, BUTTON_SIZE - 1));
			this.add(separator2);

			this.add(alignLeft);
			this.add(alignCenter);
			this.add(alignRight);
			this.add(alignJustify);
		}

		JButton blackButton = new JButton();
		blackButton.setBackground(Color.BLACK);
		blackButton.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
		// The action applies the button's background color to the selected text, so the background
		// must be set before the action is created. The empty name keeps the button unlabeled.
		blackButton.setAction(new StyledEditorKit.ForegroundAction("", blackButton.getBackground()));

		JButton blueButton = new JButton();
		blueButton.setBackground(GuiConstants.blueBright);
		blueButton.setForeground(GuiConstants.blueBright);
		blueButton.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
		blueButton.setAction(new StyledEditorKit.ForegroundAction("", blueButton.getBackground()));

		JButton redButton = new JButton();
		redButton.setBackground(GuiConstants.redBright);
		redButton.setForeground(GuiConstants.redBright);
		redButton.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
		redButton.setAction(new StyledEditorKit.ForegroundAction("", redButton.getBackground()));

		JButton greenButton = new JButton();
		greenButton.setBackground(GuiConstants.greenOlive);
		greenButton.setForeground(GuiConstants.greenOlive);
		greenButton.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
		greenButton.setAction(new StyledEditorKit.ForegroundAction("", greenButton.getBackground()));

		// Color buttons are added only when showColors is set; otherwise they are dropped.
		if (showColors) {
			JSeparator separator3 = new JSeparator();
			separator3.setOrientation(SwingConstants.VERTICAL);
			separator3.setPreferredSize(new Dimension(SEPARATOR_WIDTH, BUTTON_SIZE - 1));
			this.add(separator3);

			this.add(blackButton);
			this.add(blueButton);
			this.add(redButton);
			this.add(greenButton);
		}
	}

	/**
	 * Gets the currently selected entry type
	 * @return the currently selected entry type
	 */
	public ClientJournalEntryType getSelectedEntryType() {
		// Returns null when nothing is selected. The model must hold only ClientJournalEntryType
		// items, or this cast fails.
		return (ClientJournalEntryType) entryCombo.getSelectedItem();
	}

	/**
	 * Adds a new entry type to the toolbar's combo-box of entry types
	 * @param entryType the entry type to be shown in the toolbar
	 */
	public void addEntryType(ClientJournalEntryType entryType) {
		entryCombo.addItem(entryType);
	}

	/**
	 * Sets the model for the combo-box in the toolbar.
	 * @param model the combo-box model that will be used to repopulate the toolbar
	 */
	public void setComboModel(DefaultComboBoxModel model) {
		// Replaces all entry types, and later addEntryType calls go into this model.
		entryCombo.setModel(model);
	}

	/**
	 * Forces the object passed in to be the selected object in the combo-box, the object 
	 * passed in <strong>must</strong> be in the combo-box's selection list
	 * @param entryType the entryType that will be the selected ClientJournalEntryType
	 */
	public void setSelectedEntryType(ClientJournalEntryType entryType) {
		entryCombo.setSelectedItem(entryType);
	}

	/**
	 * Enables or disables the toolbar's entry type combo-box.
	 * @param comboEnabled indicates if the combo box should be enabled
	 */
	public void setComboEnabled(boolean comboEnabled) {
		entryCombo.setEnabled(comboEnabled);
	}

	/**
	 * Gets the combo-box component for this toolbar.
	 * @return the combo-box component
	 */
	public JComboBox getComboBox() {
		return entryCombo;
	}
}
