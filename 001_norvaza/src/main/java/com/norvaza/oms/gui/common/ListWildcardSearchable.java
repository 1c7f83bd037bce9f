/*
 * Adapts JIDE's list search: every comparison runs the inherited compare with '*' placed before
 * the second string.
 */
package com.norvaza.oms.gui.common;

import com.jidesoft.swing.ListSearchable;

import javax.swing.JList;

public class ListWildcardSearchable extends ListSearchable
{
   public ListWildcardSearchable( JList list )
   {
      super( list );
   }

   @Override
   public boolean compare( String searched, String item )
   {
      return super.compare( searched, "*" + item );
   }
}
