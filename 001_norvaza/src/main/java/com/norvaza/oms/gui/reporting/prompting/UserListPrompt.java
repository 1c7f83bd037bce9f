/*
 * Offers a multi-select list of branch users from GlobalSettings, limited to users who share at
 * least one monitored scheduling location with the current user, and optionally to active users
 * only. Each user appears as its toString text, sorted. A select-all checkbox drives
 * selectAllToggled through UserListSelectAllListener. getValue returns the selected texts as a
 * List, or an empty string when none are selected. setValue replaces the list contents, and
 * selectItem selects one row by exact text.
 */
package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.user.User;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class UserListPrompt extends ParameterPanel
{
    private JCheckBox selectAllBox;
    private JLabel label;
    /**
     * Holds the user text strings. selectItem casts each element to String.
     */
    protected JList itemList;
    private JPanel panel;
    private JScrollPane scrollPane;


    public UserListPrompt(GlobalSettings globalSettings, ResourceBundle bundle, boolean activeStatusTagOnly, User currentUser)
    {
        initComponents();
        List<String> items = new ArrayList<String>();
        // currentUser must be non-null; its location ids are the set every other user is matched
        // against.
        Set<Integer> locationAccess = currentUser.getMonitoredSchedulingLocationIds();
        for (User user : globalSettings.getBranchUsers())
        {
            // A TreeSet copy is intersected so that retainAll does not change the user's own
            // location set.
            Set<Integer> userLocationAccess = new TreeSet(user.getMonitoredSchedulingLocationIds());
            // Keeps only the ids both users monitor. For example, current user {1, 2} and user {2,
            // 5} leave {2}, so the user is listed, while a user with {7} ends up empty and is
            // skipped.
            userLocationAccess.retainAll(locationAccess);
            boolean addUser = !userLocationAccess.isEmpty();
            userLocationAccess.clear();

            if (addUser)
            {
                // When activeStatusTagOnly is false, every user sharing a location is listed. When
                // it is true, only active users are listed.
                if (!activeStatusTagOnly)
                {
                    items.add(user.toString());
                }
                else if (activeStatusTagOnly && user.isActive())
                {
                     items.add(user.toString());
                }
            }
        }
        
        // Sorting uses the toString text in natural, case-sensitive String order.
        Collections.sort(items);
        selectAllBox.setText(bundle.getString("SELECT_ALL_ITEMS_LABEL"));
        // The checkbox is labelled and then hidden. While hidden it cannot be clicked, but
        // selectAllToggled still acts if it is shown later.
        selectAllBox.setVisible(false);
        itemList.setListData(items.toArray());
    }


    public UserListPrompt(String labelText, GlobalSettings globalSettings, ResourceBundle bundle, boolean activeStatusTagOnly, User currentUser)
    {
        // Delegates to the main constructor so the list is filled before the label text replaces
        // the placeholder.
        this(globalSettings, bundle, activeStatusTagOnly, currentUser);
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
        selectAllBox.setHorizontalTextPosition(SwingConstants.LEADING);
        // Leading text position puts the checkbox text to the left of the box.
        selectAllBox.addActionListener(new UserListSelectAllListener(this));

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
     * With four users this selects indices 0 through 3. Unticking drops every selection, including
     * rows picked by hand.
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

        // Copies the selected users' texts into a new List in index order. With nothing selected
        // the result is an empty string, not an empty list.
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
