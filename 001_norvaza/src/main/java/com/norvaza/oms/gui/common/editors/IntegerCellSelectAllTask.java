/*
 * Selects the IntegerCellEditor field's whole text; invokeLater runs it on the event thread, not
 * as a new thread.
 */
package com.norvaza.oms.gui.common.editors;

class IntegerCellSelectAllTask extends Thread 
{
    final IntegerCellEditor owner;
    
    IntegerCellSelectAllTask (IntegerCellEditor owner) 
    {
        super();
        this.owner = owner;
    }

    public void run() 
    {
        owner.textField.selectAll();
    }
}
