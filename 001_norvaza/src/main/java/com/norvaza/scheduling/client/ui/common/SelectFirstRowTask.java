/*
 * Selects the first visible row of the single-select table, enables OK and focuses it; an empty
 * table makes it do nothing.
 */
package com.norvaza.scheduling.client.ui.common;

class SelectFirstRowTask implements Runnable {

  final SorterChangeListener holder;
  
  SelectFirstRowTask(final SorterChangeListener holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    if (holder.dialog.table.getRowCount() == 0) {
      return;
    }
    holder.dialog.table.setRowSelectionInterval(0, 0);
    holder.dialog.okButton.setEnabled(true);
    holder.dialog.okButton.requestFocus();
  }
}
