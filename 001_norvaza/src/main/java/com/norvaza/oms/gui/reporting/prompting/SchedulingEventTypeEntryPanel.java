/*
 * Presents the names of active scheduling event types as a sorted multi-select list and returns
 * the chosen names as a report parameter. The first constructor builds the widgets, filters the
 * event types from GlobalSettings to active ones, sorts their names and loads them into the list.
 * The second constructor adds the label text afterwards. getValue yields the selected names, or an
 * empty string when none are selected. setValue swaps the whole item list, and selectValue
 * preselects one name.
 */
package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.scheduling.common.SchedulingEventType;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class SchedulingEventTypeEntryPanel extends ParameterPanel
{
  /**
   * Wired to onSelectAllToggled but hidden by the constructor, so it acts only if a caller makes
   * it visible.
   */
  private JCheckBox selectAllBox;

  private JLabel label;

  protected JList list;

  private JPanel panel;

  private JScrollPane scrollPane;

  public SchedulingEventTypeEntryPanel(GlobalSettings settings, ResourceBundle bundle)
  {
    initComponents();
    List<String> types = new ArrayList();
    // Each element is cast to SchedulingEventType, so a foreign element in getSchedulingEventTypes
    // aborts construction with ClassCastException.
    for (Iterator i = settings.getSchedulingEventTypes().iterator(); i.hasNext();) {
      SchedulingEventType type = (SchedulingEventType) i.next();
      if (type.isActive()) {
        types.add(type.getEventTypeName());
      }
    }
    // Case-sensitive natural order: "Zeta" precedes "alpha".
    Collections.sort(types);

    selectAllBox.setText(bundle.getString("SELECT_ALL_ITEMS_LABEL"));
    selectAllBox.setVisible(false);

    // Only names reach the list, so getValue and selectValue work with strings rather than
    // SchedulingEventType objects.
    list.setListData(types.toArray());
  }

  public SchedulingEventTypeEntryPanel(String inputLabelText, GlobalSettings settings,
      ResourceBundle bundle)
  {
    // Running the main constructor first ensures label exists before its text is set.
    this(settings, bundle);
    label.setText(inputLabelText);
  }

  private void initComponents()
  {
    this.scrollPane = new JScrollPane();
    this.list = new JList();
    this.panel = new JPanel();
    this.label = new JLabel();
    this.selectAllBox = new JCheckBox();

    // Fixed 740x220 size: header row at its preferred height, scroll pane filling the rest with
    // 179 as its preferred height.
    setMaximumSize(new Dimension(740, 220));
    setMinimumSize(new Dimension(740, 220));
    setPreferredSize(new Dimension(740, 220));
    this.list.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.scrollPane.setViewportView(this.list);

    this.label.setText("jLabel2");
    this.selectAllBox.setText("jCheckBox2");
    this.selectAllBox.setHorizontalTextPosition(SwingConstants.LEADING);
    this.selectAllBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        onSelectAllToggled(e);
      }
    });
    GroupLayout panelLayout = new GroupLayout(panel);
    panel.setLayout(panelLayout);
    panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
        panelLayout.createSequentialGroup().addComponent(label, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(18, 18, 18)
            .addComponent(this.selectAllBox)));

    panelLayout.setVerticalGroup(panelLayout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
        panelLayout.createSequentialGroup().addGap(9, 9, 9).addGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(this.label).addComponent(this.selectAllBox, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))));

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
        layout.createSequentialGroup().addContainerGap().addGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
                this.scrollPane, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE).addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

    layout.setVerticalGroup(layout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
        javax.swing.GroupLayout.Alignment.TRAILING,
        layout.createSequentialGroup().addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
            javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(this.scrollPane,
            GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE).addContainerGap()));
  }

  private void onSelectAllToggled(ActionEvent e)
  {
    if (selectAllBox.isSelected()) {
      // Selects indices 0 through size minus 1; with 5 names that is 0..4, the whole list.
      list.setSelectionInterval(0, list.getModel().getSize() - 1);
    }
    else {
      list.clearSelection();
    }
  }

  @Override
  protected boolean isValueValid()
  {
    return true;
  }

  @Override
  protected Object getValue()
  {
    List values = null;
    // getSelectedValues returns items in ascending index order, so the result follows list order,
    // not click order.
    if (list.getSelectedValues().length > 0) {
      values = new ArrayList();
      for (int i = 0; i < list.getSelectedValues().length; i++) {
        values.add(list.getSelectedValues()[i]);
      }
    }
    // No selection gives an empty string instead of null or an empty list, so callers must handle
    // both a List and a String.
    return values != null ? values : "";
  }

  @Override
  protected void setValue(Object value)
  {
    // Null and non-List values are ignored; a List replaces every item, unsorted and unfiltered,
    // and clears the selection.
    if (value != null && value instanceof List) {
      list.setListData(((List) value).toArray());
    }
  }

  protected void selectValue(Object value)
  {

    // Exact, case-sensitive text match; setSelectedIndex replaces the earlier selection, so one
    // call leaves at most one row selected, the last duplicate wins, and an unknown name changes
    // nothing.
    if (value != null && value instanceof String) {
      for (int i = 0; i < list.getModel().getSize(); i++) {
        if (((String) list.getModel().getElementAt(i)).equals(value)) {
          list.setSelectedIndex(i);
        }
      }
    }
  }
}
