/*
 * Holds a named option with a display title, active, required and editable flags, and an optional
 * hint. Items sort by name alone. It is a plain mutable bean with no validation, so any field may
 * be null or changed at any time.
 */
package com.norvaza.oms.gui.common.item;

import java.io.Serializable;

public class NamedFlagItem implements Serializable, Comparable
{
	private String name;
    private String title;
    private boolean active;
    private boolean required;
    private boolean editable;
    /**
     * Stays null unless it is set through the six-argument constructor or setHint.
     */
    private String hint = null;
    
    /**
     * Constructs a Named Flag Item with no hint
	 * @param name, title, active, required, editable
	 *
     */
    public NamedFlagItem(String name, String title, boolean active, boolean required, boolean editable)
    {
        this.name = name;
        this.title = title;
        this.active = active;
        this.required = required;
        this.editable = editable;
    }
    
    /**
     * Constructs a Named Flag Item with hint
	 * @param name, title, active, required, editable, hint
	 *
     */
    public NamedFlagItem(String name, String title, boolean active, boolean required, boolean editable, String hint)
    {
        this.name = name;
        this.title = title;
        this.active = active;
        this.required = required;
        this.editable = editable;
        this.hint = hint;
    }   

   
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public String getTitle()
	{
		return title;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}

	public boolean isRequired()
	{
		return required;
	}

	public void setRequired(boolean required)
	{
		this.required = required;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}
	
	  /**
	   * Sorts by String's natural order, which is case-sensitive. Both names must be non-null, and
	   * passing anything other than a NamedFlagItem throws a ClassCastException from the cast.
	   */
	  public int compareTo(Object o) {
	    	
	    	NamedFlagItem item = (NamedFlagItem) o;  
	        return this.getName().compareTo(item.getName());
	    }

	public String getHint()
	{
		return hint;
	}

	public void setHint(String hint)
	{
		this.hint = hint;
	}

}
