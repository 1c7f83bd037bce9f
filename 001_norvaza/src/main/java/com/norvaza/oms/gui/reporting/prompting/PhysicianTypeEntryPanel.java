/*
 * Lists the descriptions of active physician types, sorted, for multi-selection as a report
 * parameter. The constructor reads the types from GlobalSettings and keeps the sorted descriptions
 * both in items and in the list model; the second constructor then sets the label text. getValue
 * returns the selected descriptions and falls back to items when nothing is selected. setValue
 * replaces the shown entries and selectValue preselects one by its text. There is no select-all
 * control, only a label above the scroll pane.
 */
package com.norvaza.oms.gui.reporting.prompting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.PhysicianType;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PhysicianTypeEntryPanel extends ParameterPanel
{
  /**
   * Sorted active descriptions captured at construction; setValue changes the shown list but not
   * this field, so the empty-selection result of getValue stays the construction-time list.
   */
  private List items;

  private JLabel label;

  protected JList list;

  private JPanel panel;

  private JScrollPane scrollPane;

  public PhysicianTypeEntryPanel(GlobalSettings settings, ResourceBundle bundle)
  {
    initComponents();
    items = new ArrayList();
    // The unchecked cast means every element must be a PhysicianType, or the loop throws
    // ClassCastException.
    for (PhysicianType type : (List<PhysicianType>) settings.getPhysicianTypes()) {
      if (type.isActive()) {
        items.add(type.getDescription());
      }
    }
    // Case-sensitive natural String order, so uppercase descriptions come before lowercase ones.
    Collections.sort(items);
    list.setListData(items.toArray());
  }

  public PhysicianTypeEntryPanel(String inputLabelText, GlobalSettings settings,
      ResourceBundle bundle)
  {
    this(settings, bundle);
    label.setText(inputLabelText);
  }

  private void initComponents()
  {
    this.scrollPane = new JScrollPane();
    this.list = new JList();
    this.panel = new JPanel();
    this.label = new JLabel();

    // Fixed 740x220 size: the label row keeps its preferred height and the scroll pane takes the
    // remaining height.
    setMaximumSize(new Dimension(740, 220));
    setMinimumSize(new Dimension(740, 220));
    setPreferredSize(new Dimension(740, 220));
    this.list.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.scrollPane.setViewportView(this.list);

    this.label.setText("jLabel2");

    GroupLayout panelLayout = new GroupLayout(panel);
    panel.setLayout(panelLayout);
    panelLayout.setHorizontalGroup(panelLayout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
        panelLayout.createSequentialGroup().addComponent(label, GroupLayout.DEFAULT_SIZE, 614, Short.MAX_VALUE).addGap(114, 114,
            114)));

    panelLayout.setVerticalGroup(panelLayout.createParallelGroup(
        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
        panelLayout.createSequentialGroup().addGap(9, 9, 9).addComponent(this.label)));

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

  @Override
  protected boolean isValueValid()
  {
    return true;
  }

  // With nothing selected, all active physician types are returned.
  @Override
  protected Object getValue()
  {
    Object values = null;
    // A selection yields a fresh list in ascending index order; an empty selection returns the
    // items field itself, not a copy, so a caller that modifies it changes later results.
    if (list.getSelectedValues().length > 0) {
      List selectedValues = new ArrayList();
      for (int i = 0; i < list.getSelectedValues().length; i++) {
        selectedValues.add(list.getSelectedValues()[i]);
      }
      values = selectedValues;
    }
    else {
      values = items;
    }
    return values;
  }

  @Override
  protected void setValue(Object value)
  {
    // Null and non-List values are ignored; a List replaces the displayed entries unsorted and
    // clears the selection.
    if (value != null && value instanceof List) {
      list.setListData(((List) value).toArray());
    }
  }

  protected void selectValue(Object value)
  {

    // Exact, case-sensitive match; each hit replaces the previous selection, so at most one row
    // ends up selected and the last duplicate wins.
    if (value != null && value instanceof String) {
      for (int i = 0; i < list.getModel().getSize(); i++) {
        if (((String) list.getModel().getElementAt(i)).equals(value)) {
          list.setSelectedIndex(i);
        }
      }
    }
  }
}
