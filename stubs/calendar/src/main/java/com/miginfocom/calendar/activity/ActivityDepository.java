// Stand-in for the calendar component library's activity store (com.miginfocom.calendar.activity.ActivityDepository).
package com.miginfocom.calendar.activity;

import com.miginfocom.util.dates.DateRangeI;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the activities shown by the date areas ("broked" activities), finds them by id and by
 * date range, and tells the date areas when they are added, removed or changed. An activity
 * added with the id of one already held replaces it, unless the activity resolver keeps the held
 * one.
 */
public class ActivityDepository
{
  private static final ActivityDepository INSTANCE = new ActivityDepository();

  private final List<Activity> activities = new ArrayList<>();
  private final List<ChangeListener> listeners = new ArrayList<>();
  private ActivityResolver activityResolver;

  protected ActivityDepository()
  {
  }

  /**
   * @return the one depository of the application.
   */
  public static ActivityDepository getInstance()
  {
    return INSTANCE;
  }

  public synchronized void setActivityResolver(ActivityResolver resolver)
  {
    this.activityResolver = resolver;
  }

  /**
   * Adds an activity, or replaces the one held with the same id.
   *
   * @param source who adds it; handed to the activity resolver.
   */
  public void addBrokedActivity(Activity activity, Object source)
  {
    synchronized(this)
    {
      add(activity, source);
    }
    fireChanged();
  }

  /**
   * Adds several activities as addBrokedActivity does, telling the date areas once.
   */
  public void addBrokedActivities(Collection<? extends Activity> added, Object source)
  {
    synchronized(this)
    {
      for(Activity a : added)
      {
        add(a, source);
      }
    }
    fireChanged();
  }

  private void add(Activity activity, Object source)
  {
    int index = indexOf(activity.getID());
    if(index < 0)
    {
      activities.add(activity);
      hold(activity);
      return;
    }
    Activity held = activities.get(index);
    Activity kept = activityResolver != null ? activityResolver.resolve(held, activity, source) : activity;
    if(kept != held)
    {
      release(held);
      activities.set(index, kept);
      hold(kept);
    }
  }

  /**
   * @return a copy of the list of held activities, in the order they were added.
   */
  public synchronized List getBrokedActivities()
  {
    return new ArrayList<>(activities);
  }

  /**
   * @return the held activities that overlap the range, in the order they were added.
   */
  public synchronized List<Activity> getBrokedActivities(DateRangeI range)
  {
    List<Activity> result = new ArrayList<>();
    for(Activity a : activities)
    {
      if(a.getBaseDateRange().isOverlapping(range))
      {
        result.add(a);
      }
    }
    return result;
  }

  /**
   * @return the held activity with that id, or null.
   */
  public synchronized Activity getBrokedActivityById(Object id)
  {
    int index = indexOf(id);
    return index >= 0 ? activities.get(index) : null;
  }

  public void removeBrokedActivity(Activity activity)
  {
    boolean removed;
    synchronized(this)
    {
      removed = activities.remove(activity);
      if(removed)
      {
        release(activity);
      }
    }
    if(removed)
    {
      fireChanged();
    }
  }

  public void removeBrokedActivityById(Object id)
  {
    boolean removed = false;
    synchronized(this)
    {
      int index = indexOf(id);
      if(index >= 0)
      {
        release(activities.remove(index));
        removed = true;
      }
    }
    if(removed)
    {
      fireChanged();
    }
  }

  public void removeAllBrokedActivities()
  {
    synchronized(this)
    {
      for(Activity a : activities)
      {
        release(a);
      }
      activities.clear();
    }
    fireChanged();
  }

  /**
   * Registers a date area (or anyone) to be told when the held activities change.
   */
  public synchronized void addChangeListener(ChangeListener l)
  {
    listeners.add(l);
  }

  public synchronized void removeChangeListener(ChangeListener l)
  {
    listeners.remove(l);
  }

  void activityChanged(Activity activity, String what)
  {
    fireChanged();
  }

  void fireChanged()
  {
    final List<ChangeListener> copy;
    synchronized(this)
    {
      copy = new ArrayList<>(listeners);
    }
    final ChangeEvent e = new ChangeEvent(this);
    Runnable tell = () -> {
      for(ChangeListener l : copy)
      {
        l.stateChanged(e);
      }
    };
    if(SwingUtilities.isEventDispatchThread())
    {
      tell.run();
    }
    else
    {
      SwingUtilities.invokeLater(tell);
    }
  }

  private int indexOf(Object id)
  {
    for(int i = 0; i < activities.size(); i++)
    {
      Object held = activities.get(i).getID();
      if(held == null ? id == null : held.equals(id))
      {
        return i;
      }
    }
    return -1;
  }

  private void hold(Activity a)
  {
    if(a instanceof DefaultActivity)
    {
      ((DefaultActivity) a).addHolder(this);
    }
  }

  private void release(Activity a)
  {
    if(a instanceof DefaultActivity)
    {
      ((DefaultActivity) a).removeHolder(this);
    }
  }
}
