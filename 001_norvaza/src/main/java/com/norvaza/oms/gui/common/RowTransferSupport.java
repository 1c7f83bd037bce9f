/*
 * Lets a component hand out a row object by index and take transferred data back.
 */
package com.norvaza.oms.gui.common;

import java.awt.datatransfer.Transferable;

public interface RowTransferSupport {
	Object getRow(int row);
	void importData(Transferable transferable);
}
