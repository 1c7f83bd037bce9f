/*
 * Shows a two-column table of categories, each with a Displayed checkbox, and turns the set of
 * checked categories into a calendar CategoryFilter that it publishes as the "categoryFilter"
 * property. setCategories hands the list to CategoryTableModel and subscribes the panel to every
 * CategoryDisplay. A later display change therefore arrives in propertyChange, which rebuilds the
 * filter. For person, resource and event type changes it also records hidden ids for the selected
 * location in the shared CategoryFilterPreferences. Each rebuild also fires "enableSelectAll" or
 * "disableSelectAll", so a listener can keep a select-all control in step.
 */
package com.norvaza.scheduling.client.ui.filter;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.CategoryDisplay;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.miginfocom.calendar.category.Category;
import com.miginfocom.calendar.category.CategoryFilter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class CategoryFilterPanel extends JPanel
        implements PropertyChangeListener
{

  protected CategoryTableModel tableModel;
  protected CategoryFilter categoryFilter;
  /**
   * This is the same list object given to the table model, which sorts it in place, so iteration
   * here follows the sorted row order.
   */
  protected java.util.List<CategoryDisplay> categories;
  protected PropertyChangeSupport changeSupport;
  private JScrollPane scrollPane;
  private JTable table;

  public CategoryFilterPanel ()
  {
    super ();
    // initLayout must run first because it creates the table that the lines below configure; the
    // placeholder model it installs is replaced here.
    initLayout ();


    changeSupport = new PropertyChangeSupport (this);

    tableModel = new CategoryTableModel ();
    table.setModel (tableModel);
    table.setRowHeight (25);

    for (int i = 0; i < table.getModel ().getColumnCount (); i++)
    {
      // Assumes columnWidths has an entry for every model column; with the two model columns this
      // gives 200 pixels to the name and 20 to the checkbox.
      table.getColumnModel ().getColumn (i).setPreferredWidth (CategoryTableModel.columnWidths[i]);
    }
  }

  /**
   * Overrides the JComponent method without calling super, so listeners receive only the events
   * fired through changeSupport, not Swing's own bound property changes. The null check covers
   * calls made while changeSupport is still unset.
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


  public java.util.List<CategoryDisplay> getCategories ()
  {
    // Returns the model's list, which after setCategories is the very list passed in.
    return tableModel.getRows ();
  }

  public void setCategories (java.util.List<CategoryDisplay> categories)
  {
    // Unsubscribing from the old list first keeps categories that are no longer shown from
    // rebuilding this filter.
    if (this.categories != null)
    {
      // stop listening to the previous categories
      for (CategoryDisplay category : this.categories)
      {
        category.removePropertyChangeListener (this);
      }
    }
    this.categories = categories;
    // The model sorts this list in place, so this.categories is reordered too; a null list leaves
    // the table empty.
    this.tableModel.setRows (this.categories);

    if (this.categories != null)
    {
      // listen to these categories
      for (CategoryDisplay category : this.categories)
      {
        category.addPropertyChangeListener (this);
      }
    }

    // Publishes a filter for the new list at once; a null list sets the filter to null.
    applyDisplayedFilter ();
  }

  /**
   * Saves CategoryFilterPreferences for the selected location
   * @param settingType the type of preferences we are setting
   * 0 = Person
   * 1 = Resource
   * 2 = EventType
   */
  protected void savePreferences (int settingType)
  {
    CategoryFilter cf = null;
    SchedulingLocation currentLocation = SchedulingMainPanel.getSelectedLocation ();
    boolean allCatsDisplayed = true;

    // Without categories or a selected location, no preference is recorded and the filter becomes
    // null.
    if ((categories != null) && (currentLocation != null))
    {
      Category[] keepers = new Category[0];

      //create a list to hold the categories that will be displayed
      ArrayList list = new ArrayList ();

      for (CategoryDisplay display : categories)
      {
        if (display.isDisplayed ())
        {
          // Example: with A shown, B hidden and C shown, keepers becomes [A, C], B's id is added
          // to the stored list for this location while A's and C's are removed, and
          // disableSelectAll is fired.
          list.add (display.getCategoryID ());
          // remove this category from the stored preference list
          SchedulingMainPanel.getInstance ().getCategoryFilterPreferences ().
                  updateSelection (settingType,
                          currentLocation.getLocationId (),
                          new Long (display.getItemId ().intValue ()),
                          false);
        }
        else
        {
          allCatsDisplayed = false;// at least one cat is hidden, so uncheck the box
          // add this category to the stored preference list
          SchedulingMainPanel.getInstance ().getCategoryFilterPreferences ().
                  updateSelection (settingType,
                          currentLocation.getLocationId (),
                          new Long (display.getItemId ().intValue ()),
                          true);
        }
      }
      if (list.size () > 0)
      {
        // toArray fills a new Category array of the list's size; when nothing is displayed,
        // keepers stays the empty array and the filter is built from it.
        keepers = (Category[]) list.toArray (keepers);
      }

      if (allCatsDisplayed)
      {
        // PropertyChangeSupport still delivers an event when both old and new values are null, so
        // one of the two select-all events goes out on every save.
        changeSupport.firePropertyChange ("enableSelectAll", null, null);
      }
      else
      {
        changeSupport.firePropertyChange ("disableSelectAll", null, null);
      }

      cf = new CategoryFilter ("categoryFilter", keepers, false, false);
    }
    setCategoryFilter (cf);
  }

  /**
   * Builds the same filter as savePreferences, but needs no selected location and leaves stored
   * preferences alone. Example: three categories with two displayed give two keepers and
   * disableSelectAll; an empty list gives no keepers and enableSelectAll, because 0 is not less
   * than 0.
   */
  protected void applyDisplayedFilter ()
  {

    CategoryFilter cf = null;
    if (categories != null)
    {
      ArrayList list = new ArrayList ();
      Category[] keepers = new Category[0];

      for (CategoryDisplay display : categories)
      {
        if (display.isDisplayed ())
        {
          list.add (display.getCategoryID ());
        }
      }

      if (list.size () > 0)
      {
        keepers = (Category[]) list.toArray (keepers);
      }

      if (list.size () < categories.size ())
      {
        changeSupport.firePropertyChange ("disableSelectAll", null, null);
      }
      else
      {
        changeSupport.firePropertyChange ("enableSelectAll", null, null);
      }

      cf = new CategoryFilter ("categoryFilter", keepers, false, false);
    }
    setCategoryFilter (cf);
  }

  /**
   * Checks or clears every row, then builds the filter directly from all categories when value is
   * true, or from an empty array when it is false.
   */
  protected void setAllDisplayed (boolean value)
  {
    CategoryFilter cf = null;
    if (categories != null)
    {
      ArrayList list = new ArrayList ();
      Category[] keepers = new Category[0];
      Boolean displayedObj = null;
      StringBuilder catString = new StringBuilder ();
      for (CategoryDisplay display : categories)
      {
        display.setDisplayed (value);
        list.add (display.getCategoryID ());
      }

      if ((list.size () > 0) && (value == true))
      {
        keepers = (Category[]) list.toArray (keepers);
      }

      cf = new CategoryFilter ("categoryFilter", keepers, false, false);
    }
    setCategoryFilter (cf);
  }


  private void initLayout ()
  {
    //Create the components.
    scrollPane = new javax.swing.JScrollPane ();
    table = new CategoryTable ();

    //Set the layout.
    setLayout (new java.awt.BorderLayout ());

    // This four-column placeholder lasts only until the constructor installs CategoryTableModel,
    // which replaces the columns.
    table.setModel (new javax.swing.table.DefaultTableModel (
            new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
            },
            new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
            }
    ));

    table.setRowSelectionAllowed (false);
    table.setShowVerticalLines (false);
    // With no header, the model's column names are never shown.
    table.setTableHeader (null);
    scrollPane.setViewportView (table);
    add (scrollPane, "Center");
  }

  @Override
  public void propertyChange (PropertyChangeEvent evt)
  {

    // "categoryDisplayed" only rebuilds the filter; the three typed names also save per-location
    // preferences under setting type 0, 1 or 2. Any other property name is ignored.
    if (evt.getPropertyName ().equals ("categoryDisplayed"))
    {
      applyDisplayedFilter ();
    }
    else if (evt.getPropertyName ().equals ("personCategoryDisplayed"))
    {
      savePreferences (0);
    }
    else if (evt.getPropertyName ().equals ("resourceCategoryDisplayed"))
    {
      savePreferences (1);
    }
    else if (evt.getPropertyName ().equals ("eventTypeCategoryDisplayed"))
    {
      savePreferences (2);
    }
  }

  public CategoryFilter getCategoryFilter ()
  {
    return categoryFilter;
  }

  public void setCategoryFilter (CategoryFilter value)
  {
    CategoryFilter old = this.categoryFilter;
    this.categoryFilter = value;
    // No event goes out when old and new are non-null and equal; a null on either side always
    // fires.
    changeSupport.firePropertyChange ("categoryFilter", old, categoryFilter);
  }

  /**
   *  Remove the "Displayed" column from the category table
   */
  public void removeDisplayedColumn ()
  {
    // Removes the column from the view's column model only, so the model still has both columns.
    // The count check makes a repeated call do nothing once the column is gone.
    if (table.getColumnModel ().getColumnCount () == CategoryTableModel.DISPLAYED_COLUMN + 1)
    {
      table.removeColumn (table.getColumnModel ().getColumn (CategoryTableModel.DISPLAYED_COLUMN));
    }
  }

  /**
   * Returns true if all categories are currently displayed.
   */
  public boolean isAllDisplayed ()
  {
    boolean retVal = false;
    if (categories != null)
    {
      int count = 0;
      for (CategoryDisplay display : categories)
      {
        if (display.isDisplayed ())
        {
          count++;
        }
      }
      // A null list gives false; an empty list gives true, since 0 equals 0.
      retVal = (count == categories.size ());
    }
    return retVal;
  }
}
