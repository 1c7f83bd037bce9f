package com.norvaza.oms.gui.dnd;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TooManyListenersException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Lets files from the desktop be dropped onto a component, typically a table's scroll pane; the
 * dropped files go to a FileDropListener. The drop target covers the component and, for a scroll
 * pane, the view it shows; since the view may be set or replaced after the pane is built, the
 * view is checked again whenever the pane is resized.
 */
public class ResizeListener extends ComponentAdapter {

    protected final JComponent component;
    protected final FileDropListener listener;
    protected final FileDropTargetListener dropHandler = new FileDropTargetListener();
    private final Set<Component> installed = new HashSet<Component>();

    public ResizeListener(JComponent component, FileDropListener listener) {
        this.component = component;
        this.listener = listener;
        install(component);
        installOnView();
        component.addComponentListener(this);
    }

    @Override
    public void componentResized(ComponentEvent e) {
        installOnView();
    }

    protected void installOnView() {
        if (component instanceof JScrollPane) {
            Component view = ((JScrollPane) component).getViewport().getView();
            if (view != null) {
                install(view);
            }
        }
    }

    /**
     * Adds the file drop handling to the component's drop target, creating one if it has none
     * (Swing components with a transfer handler already carry one that takes extra listeners).
     */
    private void install(Component target) {
        if (!installed.add(target)) {
            return;
        }
        DropTarget dropTarget = target.getDropTarget();
        if (dropTarget == null) {
            new DropTarget(target, DnDConstants.ACTION_COPY, dropHandler, true);
            return;
        }
        try {
            dropTarget.addDropTargetListener(dropHandler);
        } catch (TooManyListenersException e) {
            // A plain drop target with a listener of its own: that listener keeps handling drops.
            installed.remove(target);
        }
    }

    private class FileDropTargetListener extends DropTargetAdapter {

        @Override
        public void dragEnter(DropTargetDragEvent dtde) {
            if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                dtde.acceptDrag(DnDConstants.ACTION_COPY);
            } else {
                dtde.rejectDrag();
            }
        }

        public void drop(DropTargetDropEvent dtde) {
            if (!dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                dtde.rejectDrop();
                return;
            }
            dtde.acceptDrop(DnDConstants.ACTION_COPY);
            try {
                Transferable transferable = dtde.getTransferable();
                List files = (List) transferable.getTransferData(DataFlavor.javaFileListFlavor);
                if (!files.isEmpty()) {
                    listener.onFilesDropped((File[]) files.toArray(new File[files.size()]));
                }
                dtde.dropComplete(true);
            } catch (Exception e) {
                dtde.dropComplete(false);
            }
        }
    }
}
