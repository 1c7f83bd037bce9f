/*
 * Selects all text in the TextCellEditor2 field; queued via invokeLater, it runs on the event
 * thread.
 */
package com.norvaza.oms.gui.common.editors;

class TextCellSelectAllTask extends Thread 
{
    final TextCellEditor2 owner;
    
    TextCellSelectAllTask (TextCellEditor2 owner) 
    {
        super();
        this.owner = owner;
    }

    public void run() 
    {
        owner.textField.selectAll();
    }
}
