package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.table.HCPCSModifierTransferHandler;

import java.awt.Dimension;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

/**
 * This is a panel designed with MigLayout to display a list of selected hcpcs modifiers.
 */
public class SelectedModifiersPanel extends JPanel
{
	/**
	 * Fixed cell height of the modifier list
	 */
	private static final int CELL_HEIGHT = 30;

	/**
	 * Fixed cell width of the modifier list
	 */
	private static final int CELL_WIDTH = 35;

	/**
	 * Build the components and set the modifiers for the panel
	 *
	 * @param selectedModifiers The set of modifiers listed as selected
	 */
	public SelectedModifiersPanel(Set<HCPCSModifier> selectedModifiers)
	{
		// No outer insets, so the label and list sit flush with the panel edge.
		super(new MigLayout("insets 0"));
		// buildComponents must run first, because setModifiers uses scrollPane and would fail
		// while it is still null.
		buildComponents();
		setModifiers(selectedModifiers);
	}

	/**
	 * Build the components for the panel
	 */
	private void buildComponents()
	{
		// Create the selected label
		selectedLabel = new JLabel();
		selectedLabel.setFont(GuiConstants.plainFont);
		// labels is set by the instance initializer, which runs before this constructor body.
		selectedLabel.setText(labels.getString("SELECTED_MODIFIERS_LABEL"));
		add(selectedLabel, "aligny top, gaptop 5");

		// Create the scroll pane for the modifier list
		scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		// modifierList is still null here; setModifiers creates the list and sets the viewport
		// again.
		scrollPane.setViewportView(modifierList);
		scrollPane.setBorder(null);
		add(scrollPane, "grow");
	}

	/**
	 * Set the modifiers for the panel
	 *
	 * @param selectedModifiers The set of modifiers listed as selected
	 */
	public void setModifiers(Set<HCPCSModifier> selectedModifiers)
	{
		// On the first fill the given set is used as is; later calls rebuild from the list's
		// current contents.
		if (modifiers == null || modifiers.isEmpty())
		{
			modifiers = selectedModifiers;
		}
		else
		{
			modifiers = getModifiers();
			// Snapshot of the old contents, so removals below don't change the set being iterated.
			// Example: old {A, B} and selected {B, C} give {B, C}.
			Set<HCPCSModifier> tempSet = new HashSet<HCPCSModifier>();
			tempSet.addAll(modifiers);
			for (HCPCSModifier hcpcsModifier : selectedModifiers)
			{
				if (!modifiers.contains(hcpcsModifier))
				{
					modifiers.add(hcpcsModifier);
				}
			}
			for (HCPCSModifier hcpcsModifier : tempSet)
			{
				if (!selectedModifiers.contains(hcpcsModifier))
				{
					modifiers.remove(hcpcsModifier);
				}
			}
		}
		// A new list is built on every call, so the previous list's selection and drag state are
		// dropped.
		modifierList = new JList<HCPCSModifier>();
		modifierList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		modifierList.setFixedCellHeight(CELL_HEIGHT);
		modifierList.setFixedCellWidth(CELL_WIDTH);
		// With HORIZONTAL_WRAP, -1 wraps cells to the available width instead of a fixed row
		// count.
		modifierList.setVisibleRowCount(-1);
		modifierList.setDragEnabled(true);
		modifierList.setDropMode(DropMode.INSERT);
		modifierList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		modifierList.setCellRenderer(new HCPCSModifierCellRenderer());
		HCPCSModifierTransferHandler transferHandler = new HCPCSModifierTransferHandler(modifierList);
		modifierList.setTransferHandler(transferHandler);
		final SelectedModifiersPanel self = this;
		modifierList.setBackground(self.getBackground());
		if (modifiers != null)
		{
			final DefaultListModel model = new DefaultListModel();
			for (HCPCSModifier hcpcsModifier : modifiers)
			{
				model.addElement(hcpcsModifier);
			}
			modifierList.setModel(model);
			scrollPane.setViewportView(modifierList);
			// One cell row tall: 140 / 35 leaves room for four modifiers, and scroll bars are
			// never shown.
			scrollPane.setPreferredSize(new Dimension(140, CELL_HEIGHT));
		}
		scrollPane.revalidate();
		revalidate();
	}

	/**
	 * Get the modifiers in the panel
	 */
	public Set<HCPCSModifier> getModifiers()
	{
		// Returns a new set on each call; changing it doesn't affect the list.
		Set<HCPCSModifier> modifiers = new HashSet<HCPCSModifier>();
		for (int i = 0; i < modifierList.getModel().getSize(); i++)
		{
			modifiers.add(modifierList.getModel().getElementAt(i));
		}
		return modifiers;
	}

	/**
	 * The global settings for the app
	 */
	protected GlobalSettings_US settings;

	/**
	 * The localized labels
	 */
	protected ResourceBundle labels;

	/**
	 * The selected modifiers label
	 */
	protected JLabel selectedLabel;

	/**
	 * Modifier list panel requires a scroll pane to allow the user to scroll through the list of modifiers
	 */
	protected JScrollPane scrollPane;

	/**
	 * Modifier list display
	 */
	protected JList<HCPCSModifier> modifierList;

	/**
	 * List of modifiers
	 */
	protected Set<HCPCSModifier> modifiers;

	/**
	 * Initialize the settings and labels
	 */
	{
		settings = (GlobalSettings_US) OMSUtil.getGlobalSettings();
		labels = OMSUtil.getGuiLabels();
	}
}
