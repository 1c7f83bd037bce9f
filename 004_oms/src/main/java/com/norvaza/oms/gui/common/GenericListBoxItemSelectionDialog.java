/*
 * Shows a dialog with a single-selection list built from a copy of the given items, optionally
 * sorted. When selection is not mandatory, a localized "None" entry is put first. OK stores the
 * chosen value, or null for the "None" row, in a static field that callers read through
 * getSelectedItem after the dialog closes. Cancel and the window close button store null. The
 * constructor builds the components before it configures the selection, then calls the selection
 * handler once so the OK button's enabled state matches the initial selection.
 */
package com.norvaza.oms.gui.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class implements a generic JDialog that displays a list of items.
 */
@SuppressWarnings("serial")
public class GenericListBoxItemSelectionDialog extends OMSDialog
{
	/**
	 * Static, so one value is shared by every instance of this dialog; each dialog that closes
	 * overwrites what an earlier one stored.
	 */
	static Object selectedItem;
	/**
	 * Working copy of the caller's items. The JList is built from an array of it in
	 * initComponents, so later changes to this list do not reach the display.
	 */
	protected List items;
	/**
	 * When false, row 0 holds the "None" label and the OK button stays enabled.
	 */
	protected boolean selectionMandatory;
	private JButton jButton1;
	private JButton jButton2;
	protected JList jList1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;

	public GenericListBoxItemSelectionDialog(final Frame parent, final String title, final boolean modal, final Collection someItems, boolean isSelectionMandatory, Object defaultSelection, final boolean requiresSorting, final ResourceBundle labels)
	{
		super(parent, title, modal);
		this.selectionMandatory = isSelectionMandatory;
		this.guiLabels = labels;
		this.parent = parent;
        // The items are copied so that sorting and inserting the "None" row leave the caller's
        // collection unchanged. Sorting needs mutually comparable elements, or Collections.sort
        // throws ClassCastException.
        this.items = new ArrayList(someItems);
        
        // Sort items
        if(requiresSorting) Collections.sort(this.items);
            
        // If not selection mandatory, then present a "None" item at the top.
        if(!selectionMandatory) this.items.add(0, this.guiLabels.getString("NONE_LABEL"));
			
        // Must run after the item list is final, because the JList takes its rows from
        // items.toArray().
        initComponents();
        // With mandatory selection there is no Cancel button, so the dialog can only be left
        // through OK or the window close button.
        this.jButton2.setVisible(!isSelectionMandatory);
        this.jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if(!selectionMandatory)
		{
			this.jList1.setSelectedIndex(0);
		}
        else
        {
            // The true argument scrolls the row into view. If the value is not in the list,
            // nothing is selected and OK stays disabled until the user picks a row.
            if(defaultSelection != null) this.jList1.setSelectedValue(defaultSelection, true);
        }
        WildcardSearchableUtils.installSearchable(this.jList1);
        // A null event is enough here because the handler never reads it; this brings OK's enabled
        // state in line with the selection made above.
        this.jList1ValueChanged(null);
        this.getRootPane().setDefaultButton(this.jButton1);
	}
	
	/**
	 * Shortcut method for creating a dialog with selection not mandatory.
	 * 
	 * @param owner The parent frame that is currently owning this dialog
	 * @param title The title of the dialog
	 * @param modal Is this dialog modal or not
	 * @param someItems Collection with the items to choose from
	 * @param labels GUI labels.
	 */
	public GenericListBoxItemSelectionDialog(final Frame owner, final String title, final boolean modal, final Collection someItems, final ResourceBundle labels)
	{
			// Not mandatory, no default selection, and sorted.
			this(owner, title, modal, someItems, false, null, true, labels);
	}
	
	public static Object getSelectedItem() {
		return GenericListBoxItemSelectionDialog.selectedItem;
	}
		
	public static void setSelectedItem(final Object aSelectedItem) {
		GenericListBoxItemSelectionDialog.selectedItem = aSelectedItem;
	}
	
	private void initComponents()
	{
		this.jPanel1 = new JPanel();
		this.jButton1 = new JButton();
		this.jButton2 = new JButton();
		this.jPanel2 = new JPanel();
		this.jScrollPane1 = new JScrollPane();
		this.jList1 = new JList(this.items.toArray());

		// This makes the dialog modal regardless of the modal argument passed to the constructor.
		setModal(true);
		setPreferredSize(new Dimension(380, 350));
		setResizable(false);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(final WindowEvent evt)
			{
				// Passing the non-null event tells closeDialog to clear the stored selection.
				closeDialog(evt);
			}
		});

		this.jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

		this.jButton1.setText(this.guiLabels.getString("OK_BUTTON"));
		this.jButton1.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent evt)
			{
				jButton1ActionPerformed(evt);
			}
		});

		this.jPanel1.add(this.jButton1);

		this.jButton2.setText(this.guiLabels.getString("CANCEL_BUTTON"));
		this.jButton2.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent evt)
			{
				jButton2ActionPerformed(evt);
			}
		});

		this.jPanel1.add(this.jButton2);

		getContentPane().add(this.jPanel1, BorderLayout.SOUTH);

		this.jPanel2.setLayout(new GridBagLayout());

		this.jScrollPane1.setMinimumSize(null);
		this.jScrollPane1.setPreferredSize(new Dimension(250, 150));
		this.jList1.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.jList1.setMinimumSize(null);
		this.jList1.setPreferredSize(null);
		this.jList1.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(final ListSelectionEvent evt)
			{
				jList1ValueChanged(evt);
			}
		});

		this.jScrollPane1.setViewportView(this.jList1);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(10, 10, 0, 10);
		this.jPanel2.add(this.jScrollPane1, gridBagConstraints);

		getContentPane().add(this.jPanel2, BorderLayout.CENTER);

		pack();
	}

	private void jList1ValueChanged(final ListSelectionEvent evt)
	{
		// OK is disabled only in mandatory mode with no row selected.
		this.jButton1.setEnabled(!this.selectionMandatory || this.jList1.getSelectedValue() != null);
	}

	private void jButton1ActionPerformed(final ActionEvent evt)
	{
		//If selection is not mandatory and the "None" item is selected, then return null
		if(!this.selectionMandatory && this.jList1.getSelectedIndex() <= 0)
		{
			// Index 0 is the "None" row and -1 means no row is selected; both cases yield null.
			setSelectedItem(null);
		}
		else
		{
			setSelectedItem(this.jList1.getSelectedValue());
		}

		closeDialog(null);
	}

	private void jButton2ActionPerformed(final ActionEvent evt)
	{
		// Cancel always discards the choice.
		setSelectedItem(null);
		closeDialog(null);
	}

	/**
	 * A non-null event comes only from the window close button and clears the selection. The
	 * button handlers pass null so that the value they stored is kept. In both cases the parent is
	 * re-enabled and refocused before the dialog is disposed.
	 */
	private void closeDialog(final WindowEvent evt)
	{
		if(evt != null)
		{
			setSelectedItem(null);
		}

		if(this.parent != null)
		{
			this.parent.setEnabled(true);
			this.parent.requestFocus();
		}

		setVisible(false);
		dispose();
	}
}
