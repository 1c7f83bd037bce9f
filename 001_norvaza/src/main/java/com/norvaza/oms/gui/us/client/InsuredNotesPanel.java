/*
 * Holds free-text notes in a word-wrapping, two-row text area that scrolls vertically only.
 * setNotes loads text and clears the edited flag. getNotes returns the area's text as typed, and
 * any property change marks the panel edited.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class InsuredNotesPanel extends OMSEntryPanel implements PropertyChangeListener {

   public InsuredNotesPanel ()
   {
      validProperty = "addressPanel";
      initComponents();
      // Line wrapping pairs with the scroll pane's "never" horizontal policy: long lines break at
      // word boundaries instead of scrolling sideways.
      notesArea.setLineWrap ( true );
      notesArea.setWrapStyleWord ( true );
      watchTextComponent ( notesArea );
   }

   public void setNotes ( String notes )
   {
      // A null note leaves the existing text in place; the edited flag is cleared either way.
      if (notes != null) {
         notesArea.setText ( notes );
      }
      setEdited ( false );
   }

   public String getNotes ()
   {
      // Returned untrimmed; an empty area gives an empty string, not null.
      return notesArea.getText();
   }

   @Override
   public void propertyChange ( PropertyChangeEvent e )
   {
      // Every property change is treated as a user edit.
      markEdited();
   }

   /** This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents()
   {
      notesLabel = new JLabel ();
      notesScrollPane = new JScrollPane ();
      notesArea = new JTextArea ();

      setMaximumSize ( null );
      setPreferredSize ( new java.awt.Dimension ( 500, 37 ) );
      // The label comes straight from the GUILabels bundle; a missing bundle or key throws
      // MissingResourceException during construction.
      java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
      notesLabel.setText ( bundle.getString("NOTES_LABEL") );

      notesScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      // The vertical bar stays visible even when the notes fit the two rows.
      notesScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      // Pane height is held at 38 for minimum, preferred and maximum, so the panel never grows
      // taller for long notes.
      notesScrollPane.setMaximumSize ( new java.awt.Dimension ( 500, 38 ) );
      notesScrollPane.setMinimumSize ( new java.awt.Dimension ( 22, 38 ) );
      notesScrollPane.setPreferredSize ( new java.awt.Dimension ( 223, 38 ) );
      notesArea.setColumns ( 20 );
      notesArea.setRows ( 2 );
      notesArea.setMaximumSize ( new java.awt.Dimension ( 50, 38 ) );
      notesArea.setMinimumSize ( new java.awt.Dimension ( 0, 38 ) );
      notesScrollPane.setViewportView ( notesArea );

      GroupLayout layout = new GroupLayout ( this );
      setLayout ( layout );
      layout.setHorizontalGroup (
        layout.createParallelGroup ( GroupLayout.LEADING )
        .add ( layout.createSequentialGroup ()
           .addContainerGap ()
           .add ( notesLabel )
           .addPreferredGap ( LayoutStyle.UNRELATED )
           .add ( notesScrollPane, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE )
           .addContainerGap () )
      );
      layout.setVerticalGroup ( layout.createParallelGroup ( GroupLayout.LEADING )
        .add ( layout.createSequentialGroup ()
           .add ( layout.createParallelGroup ( GroupLayout.LEADING )
              .add ( notesLabel )
              .add ( notesScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE ) )
           .addContainerGap () )
      );
   }

   private JLabel notesLabel;
   private JScrollPane notesScrollPane;
   private JTextArea notesArea;
}
