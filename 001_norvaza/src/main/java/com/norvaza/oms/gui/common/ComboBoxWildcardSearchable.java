/*
 * Adapts JIDE's combo box search by putting a '*' in front of the second string of every
 * comparison before handing both to the inherited compare.
 */
package com.norvaza.oms.gui.common;

import com.jidesoft.swing.ComboBoxSearchable;

import javax.swing.JComboBox;

public class ComboBoxWildcardSearchable extends ComboBoxSearchable
{
   public ComboBoxWildcardSearchable( JComboBox comboBox )
   {
      super( comboBox );
   }

   @Override
   public boolean compare( String searched, String item )
   {
      // Compare with wildcard character pre-appended.
      return super.compare( searched, "*" + item );
   }
}
