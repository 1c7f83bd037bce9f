/*
 * Selects the DecimalCellEditor field's whole text; invokeLater runs it on the event thread, not
 * as a new thread.
 */
package com.norvaza.oms.gui.common.editors;

class DecimalCellSelectAllTask extends Thread 
{
    final DecimalCellEditor owner;
    
    DecimalCellSelectAllTask (DecimalCellEditor owner) 
    {
        super();
        this.owner = owner;
    }

    public void run() 
    {
        owner.textField.selectAll();
    }
}
