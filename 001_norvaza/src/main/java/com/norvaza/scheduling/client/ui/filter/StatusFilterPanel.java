/*
 * Lets the user pick one event status from a combo box of CategoryDisplay entries and turns the
 * choice into a CategoryFilter, published as "eventStatusFilter". The constructor builds the label
 * and combo, attaches a StatusFilterListener, fills the combo and then selects the default status.
 * From then on, each combo action runs onStatusSelected, which builds the filter and passes it to
 * setStatusFilter. The "ACTIVE" status gets a newly built Category with a localized label rather
 * than the listed entry.
 */
package com.norvaza.scheduling.client.ui.filter;

import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.common.CategoryDisplay;
import com.miginfocom.calendar.category.Category;
import com.miginfocom.calendar.category.CategoryFilter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * <p> Defines the status filter combo box in the filter panel. </p>
 */

public class StatusFilterPanel extends LocalizedPanel
{

  protected PropertyChangeSupport changeSupport;

  protected CategoryFilter statusFilter;

  private java.util.List<CategoryDisplay> categories;
  private JComboBox statusCombo;
  private JLabel statusLabel;

  public StatusFilterPanel (List<CategoryDisplay> categories, String defaultStatus)
  {
    super ();
    this.categories = categories;

    changeSupport = new PropertyChangeSupport (this);

    // initComponents must come first because it creates statusCombo; it also attaches the
    // listener, so selection changes during addItems and selectCategory already pass through
    // onStatusSelected.
    initComponents ();
    addItems ();

    // This picks the entry whose category id equals the given default status. If none matches,
    // the combo keeps the first item, which became selected when it was added.
    selectCategory (defaultStatus);
  }

  /**
   * Overrides without calling super, so registered listeners get only the eventStatusFilter events
   * fired by this panel.
   */
  public void addPropertyChangeListener (PropertyChangeListener l)
  {
    if (changeSupport == null) changeSupport = new PropertyChangeSupport (this);
    changeSupport.addPropertyChangeListener (l);
  }

  public void removePropertyChangeListener (PropertyChangeListener l)
  {
    changeSupport.removePropertyChangeListener (l);
  }

  protected void addItems ()
  {
    // Items appear in list order; an empty list leaves the combo empty.
    for (CategoryDisplay display : categories)
    {
      statusCombo.addItem (display);
    }
  }

  private void selectCategory (String category_id)
  {
    for (CategoryDisplay display : categories)
    {
      // Each getCategoryID must be a Category for this cast; the first entry whose id equals the
      // string wins because of the break, and a null argument matches nothing.
      if ((((Category) display.getCategoryID ()).getId ().equals (category_id)))
      {
        statusCombo.setSelectedItem (display);
        break;
      }
    }
  }

  private void initComponents ()
  {
    statusLabel = new JLabel ();
    statusCombo = new JComboBox ();
    setLayout (new GridBagLayout ());

    // labels comes from LocalizedPanel, and the text is looked up by key.
    statusLabel.setText (labels.getString ("FILTER_STATUS_LABEL"));

    GridBagConstraints gridBagConstraints2;
    gridBagConstraints2 = new GridBagConstraints ();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    add (statusLabel, gridBagConstraints2);

    statusCombo.setFont (new Font ("Dialog", Font.PLAIN, 12));
    // Up to 15 entries show in the open list before it scrolls.
    statusCombo.setMaximumRowCount (15);
    statusCombo.addActionListener (new StatusFilterListener (this));

    GridBagConstraints gridBagConstraints4;
    gridBagConstraints4 = new GridBagConstraints ();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.anchor = GridBagConstraints.WEST;
    gridBagConstraints4.weightx = 1.0;
    // Leaves a 10-pixel gap after the label, and weightx 1.0 lets the combo take all extra width.
    gridBagConstraints4.insets = new Insets (0, 10, 0, 0);
    add (statusCombo, gridBagConstraints4);
  }

  void onStatusSelected (ActionEvent evt)
  {
    CategoryFilter newCF = null;
    CategoryDisplay display = (CategoryDisplay) statusCombo.getSelectedItem ();
    Category statusCat = (Category) display.getCategoryID ();
    // Any status other than ACTIVE filters on the selected category itself.
    if (!statusCat.getId ().equals ("ACTIVE"))
    {
      newCF = new CategoryFilter (statusCat, false, false);
    }
    else
    {
      // For ACTIVE, a new Category with id "ACTIVE" and the localized STATUS_LABEL_ACTIVE text is
      // used in place of the listed entry.
      newCF = new CategoryFilter (new Category ("ACTIVE",
                                                labels.getString ("STATUS_LABEL_ACTIVE")), false, false);
    }
    setStatusFilter (newCF);
  }

  public CategoryFilter getStatusFilter ()
  {
    return statusFilter;
  }

  public void setStatusFilter (CategoryFilter value)
  {
    CategoryFilter old = this.statusFilter;
    this.statusFilter = value;
    // No event goes out when old and new are non-null and equal; a null on either side always
    // fires.
    changeSupport.firePropertyChange ("eventStatusFilter", old, statusFilter);
  }

  public void setComboEnabled (boolean b)
  {
    statusCombo.setEnabled (b);
  }

  public void setSelectedIndex (int i)
  {
    // A selection change made here goes through the same listener, so it also rebuilds and
    // republishes the status filter.
    statusCombo.setSelectedIndex (i);
  }
}
