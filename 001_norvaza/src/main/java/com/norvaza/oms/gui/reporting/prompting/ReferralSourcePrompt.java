/*
 * Offers a multi-select list of active referral sources, each shown as its referrer type name and
 * source name, collected from GlobalSettings and sorted. The list sits under a label beside a
 * select-all checkbox. Toggling the checkbox goes through ReferralSourceSelectAllListener to
 * selectAllToggled, which selects every row or clears the selection. getValue returns the selected
 * entries as a List, or an empty string when none are selected. setValue replaces the list
 * contents, and selectItem selects one row by exact text.
 */
package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;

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

public class ReferralSourcePrompt extends ParameterPanel
{
    private JCheckBox selectAllBox;
    private JLabel label;
    /**
     * Holds the combined type-and-source strings. selectItem casts each element to String.
     */
    protected JList itemList;
    private JPanel panel;
    private JScrollPane scrollPane;


    public ReferralSourcePrompt(GlobalSettings globalSettings, ResourceBundle bundle)
    {
        initComponents();
        List<String> items = new ArrayList<String>();
        // A null collection of referrer types leaves the list empty instead of failing.
        if (globalSettings.getReferrerTypes() != null)
        {
            for (ReferrerType referrerType: globalSettings.getReferrerTypes())
            {
                // A source is listed only when both its referrer type and the source itself are
                // active; sources under an inactive type are skipped without being looked up.
                if (referrerType.isActive())
                {
                    List<ReferralSource> sources = globalSettings.getReferralSourcesByType(referrerType.getTypeId());
                    for (ReferralSource source: sources)
                    {
                        if (source.isActive())
                        {
                            // Entries take the form type name, space, hyphen, space, source name.
                            // For example, type "Web" with source "Search" gives "Web - Search".
                            items.add(referrerType.getTypeName() + " - " + source.getSourceName());
                        }
                    }
                }
            }
        }
        // The type name leads each entry, so sorting groups sources by type first and then orders
        // them by source name within a type.
        Collections.sort(items);
        selectAllBox.setText(bundle.getString("SELECT_ALL_ITEMS_LABEL"));
        // The checkbox is labelled and then hidden. While hidden it cannot be clicked, but
        // selectAllToggled still acts if it is shown later.
        selectAllBox.setVisible(false);
        itemList.setListData(items.toArray());
    }


    public ReferralSourcePrompt(String labelText, GlobalSettings globalSettings, ResourceBundle bundle)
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
        selectAllBox.addActionListener(new ReferralSourceSelectAllListener(this));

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
     * With five entries this selects indices 0 through 4. Unticking drops every selection,
     * including rows picked by hand.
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

        // Copies the selected entries into a new List in index order. With nothing selected the
        // result is an empty string, not an empty list.
        if (!itemList.getSelectedValuesList().isEmpty())
        {
            list = new ArrayList();
            for (int i = 0; i < itemList.getSelectedValuesList().size(); i++)
            {
                list.add(itemList.getSelectedValuesList().get(i));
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
     * selection, so at most one row stays selected, and with duplicate texts the last match wins.
     * If nothing matches, the selection is left as it was.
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
