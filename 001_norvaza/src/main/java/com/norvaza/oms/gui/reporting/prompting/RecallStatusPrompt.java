/*
 * Offers a multi-select list of the descriptions of active recall statuses from GlobalSettings,
 * sorted, under a label beside a select-all checkbox. Toggling the checkbox reaches
 * selectAllToggled through RecallStatusSelectAllListener, which selects every row or clears the
 * selection. getValue returns the selected descriptions as a List, or an empty string when nothing
 * is selected, so callers must allow for either type. setValue swaps in new list contents, and
 * selectItem picks one row by its exact text.
 */
package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.RecallStatus;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class RecallStatusPrompt extends ParameterPanel
{
    private JCheckBox selectAllBox;
    private JLabel label;
    /**
     * Holds description strings. selectItem casts each element to String, so data put in through
     * setValue is read back the same way.
     */
    protected JList itemList;
    private JPanel panel;
    private JScrollPane scrollPane;


    public RecallStatusPrompt(GlobalSettings globalSettings, ResourceBundle bundle)
    {
        initComponents();
        List<String> items = new ArrayList<String>();
        for (RecallStatus recallStatus: globalSettings.getRecallStatuses())
        {
            // Only active statuses are kept, so inactive ones never appear as choices.
            if (recallStatus.isActive())
            {
                items.add(recallStatus.getDescription());
            }
        }
        // Natural String order is case-sensitive, so descriptions starting with an uppercase
        // letter sort before those starting with a lowercase one.
        Collections.sort(items);
        selectAllBox.setText(bundle.getString("SELECT_ALL_ITEMS_LABEL"));
        // The checkbox is labelled and then hidden. While hidden it cannot be clicked, but
        // selectAllToggled still acts if it is shown later.
        selectAllBox.setVisible(false);
        itemList.setListData(items.toArray());
    }


    public RecallStatusPrompt(String labelText, GlobalSettings globalSettings, ResourceBundle bundle)
    {
        // Delegates to the main constructor so the list is filled before the label text replaces
        // the placeholder.
        this(globalSettings, bundle);
        label.setText(labelText);
    }


    private void initComponents()
    {
        scrollPane = new JScrollPane();
        itemList = new JList();
        panel = new JPanel();
        label = new JLabel();
        selectAllBox = new JCheckBox();

        setMaximumSize(new Dimension(740, 220));
        setMinimumSize(new Dimension(740, 220));
        setPreferredSize(new Dimension(740, 220));

        itemList.setFont(new Font("Dialog", Font.PLAIN, 12));
        scrollPane.setViewportView(itemList);

        label.setText("jLabel2");

        selectAllBox.setText("jCheckBox2");
        // Leading text position puts the checkbox text to the left of the box.
        selectAllBox.setHorizontalTextPosition(SwingConstants.LEADING);
        selectAllBox.addActionListener(new RecallStatusSelectAllListener(this));

        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                    .addComponent(label, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(18, 18, 18)
                    .addComponent(selectAllBox))
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panelLayout.createSequentialGroup()
                    .addGap(9, 9, 9)
                    .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(label)
                        .addComponent(selectAllBox, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE)
                        .addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }


    /**
     * With three items this selects indices 0 through 2. Unticking drops every selection,
     * including rows the user chose by hand.
     */
    void selectAllToggled(ActionEvent e)
    {
        if (selectAllBox.isSelected())
        {
            itemList.setSelectionInterval(0, itemList.getModel().getSize() - 1);
        }
        else
        {
            itemList.clearSelection();
        }
    }


    @Override
    protected boolean isValueValid()
    {
        return true;
    }


    @Override
    @SuppressWarnings("unchecked")
    protected Object getValue()
    {
        List list = null;

        // Copies the selected values into a new List in index order. With nothing selected the
        // result is an empty string, not an empty list.
        if (itemList.getSelectedValues().length > 0)
        {
            list = new ArrayList();

            for (int i = 0; i < itemList.getSelectedValues().length; i++)
            {
                list.add(itemList.getSelectedValues()[i]);
            }
        }

        return (list != null ? list : "");
    }


    @Override
    protected void setValue(Object value)
    {
        // Replaces the list contents with the given elements rather than selecting them; null and
        // non-List values are ignored.
        if ((value != null) && (value instanceof List))
        {
            itemList.setListData(((List)value).toArray());
        }
    }


    /**
     * Selects the row whose text equals value exactly. setSelectedIndex replaces the whole
     * selection, so at most one row is selected afterward, and with duplicate texts the last match
     * wins. If nothing matches, the selection is left as it was.
     */
    protected void selectItem(Object value)
    {
        if ((value != null) && (value instanceof String))
        {
            for (int i = 0; i < itemList.getModel().getSize(); i++)
            {
                if (((String)itemList.getModel().getElementAt(i)).equals(value))
                {
                    itemList.setSelectedIndex(i);
                }
            }
        }
    }
}
