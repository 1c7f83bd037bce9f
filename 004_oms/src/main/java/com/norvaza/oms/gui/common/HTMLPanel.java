package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientJournalEntryType;

import java.awt.Color;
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
 * Panel with a journal entry type combo box and buttons for formatting HTML text.
 */
public class HTMLPanel extends JPanel 
{
	/**
	 * Defaults for the no-argument constructor: combo box and color buttons shown, alignment
	 * buttons hidden.
	 */
	private boolean displayJournalEntryType = true;
	private boolean displayAlignButtons = false;
	private boolean displayColorButtons = true;
	private JComboBox journalEntryTypeComboBox;
	
	private static final int BUTTON_DIMENSION_SIZE = 25;
	private static final int SEPARATOR_WIDTH = 5;
	private static final int COMBO_BOX_WIDTH = 340;
	
	/**
	 * Constructor.
	 */
	public HTMLPanel()
	{
		this.initComponents();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param displayJournalEntryType Shall the journal entry type combo box be displayed?
	 * @param displayAlignButtons Shall the alignment buttons be displayed?
	 * @param displayColorButtons Shall the buttons for color changes be displayed?
	 */
	public HTMLPanel(boolean displayJournalEntryType, boolean displayAlignButtons, boolean displayColorButtons)
	{
		this.displayJournalEntryType = displayJournalEntryType;
		this.displayAlignButtons = displayAlignButtons;
		this.displayColorButtons = displayColorButtons;
		this.initComponents();
	}

	/**
	 * Init Html panel components.
	 */
	private void initComponents()
	{
		// Setup layout
		this.setMaximumSize(null);
		// With FlowLayout, components wrap to a new row when the panel is narrower than their
		// total width.
		this.setLayout(new FlowLayout(FlowLayout.LEFT));

		// Journal Entry Type ComboBox
		journalEntryTypeComboBox = new JComboBox();
		journalEntryTypeComboBox.setFont(UIConstants.DEFAULT_FONT);
		journalEntryTypeComboBox.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		// The 24 px height matches the separators so the toolbar row lines up.
		journalEntryTypeComboBox.setPreferredSize(new Dimension(COMBO_BOX_WIDTH, 24));
		if (displayJournalEntryType)
		{
			this.add(journalEntryTypeComboBox);
			
			JSeparator separator = new JSeparator();
			separator.setOrientation(SwingConstants.VERTICAL);
			separator.setPreferredSize(new Dimension(SEPARATOR_WIDTH, 24));
			this.add(separator);
		}
		
		// Bold Button
		final JButton boldButton = new JButton();
		// StyledEditorKit actions apply to the JEditorPane that is the event source or that last
		// had focus, so the button needs no link to a specific editor. setAction also sets the
		// button text from the action name.
		boldButton.setAction(new StyledEditorKit.BoldAction());
		boldButton.setIcon(OMSUtil.loadIcon("BUTTON_BOLD_ICON"));
		boldButton.setMaximumSize(null);
		boldButton.setMinimumSize(null);
		boldButton.setText(""); // Must follow setAction()
		boldButton.setPreferredSize(new Dimension(BUTTON_DIMENSION_SIZE, BUTTON_DIMENSION_SIZE));
		this.add(boldButton);
			
		// Italic Button
		final JButton italicButton = new JButton();
		italicButton.setAction(new StyledEditorKit.ItalicAction());
	    italicButton.setIcon(OMSUtil.loadIcon("BUTTON_ITALIC_ICON"));
		italicButton.setMaximumSize(null);
		italicButton.setMinimumSize(null);
		// Clears the action-name text set by setAction(). Calling it earlier would be overwritten.
		italicButton.setText("");
		italicButton.setPreferredSize(new Dimension(BUTTON_DIMENSION_SIZE, BUTTON_DIMENSION_SIZE));
		this.add(italicButton);
		
		// Underline Button
		final JButton underlineButton = new JButton();
		underlineButton.setAction(new StyledEditorKit.UnderlineAction());
		underlineButton.setIcon(OMSUtil.loadIcon("BUTTON_UNDERLINE_ICON"));
		underlineButton.setMaximumSize(null);
		underlineButton.setMinimumSize(null);
		underlineButton.setText("");
		underlineButton.setPreferredSize(new Dimension(BUTTON_DIMENSION_SIZE, BUTTON_DIMENSION_SIZE));		
		this.add(underlineButton);
		
		// Align text left button
		final JButton alignLeftButton = new JButton();
		alignLeftButton.setAction(new StyledEditorKit.AlignmentAction("left-justify", StyleConstants.ALIGN_LEFT));
	    alignLeftButton.setIcon(OMSUtil.loadIcon("BUTTON_ALIGN_LEFT_ICON"));
		alignLeftButton.setMaximumSize(null);
		alignLeftButton.setMinimumSize(null);
		alignLeftButton.setText("");
		alignLeftButton.setPreferredSize(new Dimension(BUTTON_DIMENSION_SIZE, BUTTON_DIMENSION_SIZE));
		
		// Align text center button
		final JButton alignCenterButton = new JButton();
		alignCenterButton.setAction(new StyledEditorKit.AlignmentAction("center-justify", StyleConstants.ALIGN_CENTER));
		alignCenterButton.setIcon(OMSUtil.loadIcon("BUTTON_ALIGN_CENTER_ICON"));
		alignCenterButton.setMaximumSize(null);
		alignCenterButton.setMinimumSize(null);
		alignCenterButton.setText("");
		alignCenterButton.setPreferredSize(new Dimension(BUTTON_DIMENSION_SIZE, BUTTON_DIMENSION_SIZE));
		
		// Align text right button
		final JButton alignRightButton = new JButton();
		alignRightButton.setAction(new StyledEditorKit.AlignmentAction("right-justify", StyleConstants.ALIGN_RIGHT));
		alignRightButton.setIcon(OMSUtil.loadIcon("BUTTON_ALIGN_RIGHT_ICON"));
		alignRightButton.setMaximumSize(null);
		alignRightButton.setMinimumSize(null);
		alignRightButton.setText("");
		alignRightButton.setPreferredSize(new Dimension(BUTTON_DIMENSION_SIZE, BUTTON_DIMENSION_SIZE));
	    
		// Align text justified button
		final JButton alignJustifyButton = new JButton();
		alignJustifyButton.setAction(new StyledEditorKit.AlignmentAction("justify", StyleConstants.ALIGN_JUSTIFIED));
		alignJustifyButton.setIcon(OMSUtil.loadIcon("BUTTON_ALIGN_JUSTIFY_ICON"));
		alignJustifyButton.setMaximumSize(null);
		alignJustifyButton.setMinimumSize(null);
		alignJustifyButton.setText("");
		alignJustifyButton.setPreferredSize(new Dimension(BUTTON_DIMENSION_SIZE, BUTTON_DIMENSION_SIZE));

		// Add the align button group
		if (displayAlignButtons) 
		{
			JSeparator separator = new JSeparator();
			separator.setOrientation(SwingConstants.VERTICAL);
			separator.setPreferredSize(new Dimension(SEPARATOR_WIDTH, 24));
			this.add(separator);

			this.add(alignLeftButton);
			this.add(alignCenterButton);
			this.add(alignRightButton);
			this.add(alignJustifyButton);
		}
		
		// Set black color button
		final JButton colorBlackButton = new JButton();
		colorBlackButton.setBackground(Color.BLACK);
		colorBlackButton.setPreferredSize(new Dimension(BUTTON_DIMENSION_SIZE, BUTTON_DIMENSION_SIZE));
		// The action's color is read from the button background, so setBackground must precede
		// setAction. The empty action name keeps the button without text.
		colorBlackButton.setAction(new StyledEditorKit.ForegroundAction("", colorBlackButton.getBackground()));

		// Set blue color button
		final JButton colorBlueButton = new JButton();
		colorBlueButton.setBackground(UIConstants.HTML_COLOR_BLUE);
		colorBlueButton.setForeground(UIConstants.HTML_COLOR_BLUE);
		colorBlueButton.setPreferredSize(new Dimension(BUTTON_DIMENSION_SIZE, BUTTON_DIMENSION_SIZE));
		colorBlueButton.setAction(new StyledEditorKit.ForegroundAction("", colorBlueButton.getBackground()));
		
		// Set red color button
		final JButton colorRedButton = new JButton();
		colorRedButton.setBackground(UIConstants.HTML_COLOR_RED);
		colorRedButton.setForeground(UIConstants.HTML_COLOR_RED);
		colorRedButton.setPreferredSize(new Dimension(BUTTON_DIMENSION_SIZE, BUTTON_DIMENSION_SIZE));
		colorRedButton.setAction(new StyledEditorKit.ForegroundAction("", colorRedButton.getBackground()));

		// Set green color button
		final JButton colorGreenButton = new JButton();
		colorGreenButton.setBackground(UIConstants.HTML_COLOR_GREEN);
		colorGreenButton.setForeground(UIConstants.HTML_COLOR_GREEN);
		colorGreenButton.setPreferredSize(new Dimension(BUTTON_DIMENSION_SIZE, BUTTON_DIMENSION_SIZE));
		colorGreenButton.setAction(new StyledEditorKit.ForegroundAction("", colorGreenButton.getBackground()));
	
		// Each optional group is preceded by its own vertical separator.
		if (displayColorButtons) 
		{
			JSeparator separator = new JSeparator();
			separator.setOrientation(SwingConstants.VERTICAL);
			separator.setPreferredSize(new Dimension(SEPARATOR_WIDTH, 24));
			this.add(separator);

			this.add(colorBlackButton);
			this.add(colorBlueButton);
			this.add(colorRedButton);
			this.add(colorGreenButton);
		}
	} 
	
	/**
	 * Retrieve the selected journal entry type.
	 * 
	 * @return The selected client journal entry type or null, if no journal entry type exists.
	 */
	public ClientJournalEntryType getClientJournalEntryType()
	{
		// The cast requires the model to hold only ClientJournalEntryType items. It returns null
		// when nothing is selected.
		return (ClientJournalEntryType)this.journalEntryTypeComboBox.getSelectedItem();
	}
		
	/**
	 * Adds an item to the journal entry type combo box.
	 *
	 * @param clientJournalEntryType Journal entry type to add.
	 */
	public void addClientJournalEntryType(ClientJournalEntryType clientJournalEntryType)
	{
		this.journalEntryTypeComboBox.addItem(clientJournalEntryType);
	}	
	
	/**
	 * Sets the journal entry type model.
	 * 
	 * @param defaultComboBoxModel journal entry type model.
	 */
	public void setClientJournalEntryTypeModel(DefaultComboBoxModel defaultComboBoxModel)
	{
		// Replacing the model discards items added earlier through addClientJournalEntryType.
		this.journalEntryTypeComboBox.setModel(defaultComboBoxModel);
	}
	
	/**
	 * Selects journal entry type in the journal entry type combo box.
	 */
	public void selectClientJournalEntryType(ClientJournalEntryType selectedClientJournalEntryType)
	{
		this.journalEntryTypeComboBox.setSelectedItem(selectedClientJournalEntryType);
	}
	
	/**
	 * De-/Activates the journal entry type combo box.
	 *
	 * @param isEnabled Shall the journal entry type combo box be activated?
	 */
	public void setClientJournalEntryTypeEnabled(boolean isEnabled)
	{
		this.journalEntryTypeComboBox.setEnabled(isEnabled);
	}

	/**
	 * @return the journalEntryTypeComboBox
	 */
	public JComboBox getJournalEntryTypeComboBox() {
		return journalEntryTypeComboBox;
	}
	
	
}
