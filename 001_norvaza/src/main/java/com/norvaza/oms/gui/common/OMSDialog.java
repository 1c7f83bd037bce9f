/*
 * JDialog base that loads global settings and GUI labels for subclasses and keeps its own copies
 * of the parent, title and modal flag. Every pack call brings the dialog to the front, sizes it,
 * and centers it over its parent, or over the main OMS frame when there is no parent.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.JDialog;

public class OMSDialog extends JDialog {
    public GlobalSettings gs = OMSUtil.getGlobalSettings();
    public ResourceBundle guiLabels = OMSUtil.getGuiLabels();

    /**
     * These are set from the constructor arguments and stay null or false when a constructor lacks
     * the argument. The ModalityType constructors count any type other than MODELESS as modal.
     */
    protected boolean modal;
    protected Container parent;
    protected String title;

    public OMSDialog() {
        super();
    }

    public OMSDialog(Frame parent) {
        super(parent);
        this.parent = parent;
    }

    public OMSDialog(Frame parent, boolean modal) {
        super(parent, modal);
        this.parent = parent;
        this.modal = modal;
    }

    public OMSDialog(Frame parent, String title) {
        super(parent, title);
        this.parent = parent;
        this.title = title;
    }

    public OMSDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        this.parent = parent;
        this.title = title;
        this.modal = modal;
    }

    public OMSDialog(Window parent) {
        super(parent);
        this.parent = parent;
    }

    public OMSDialog(Window parent, Dialog.ModalityType modalityType) {
        super(parent, modalityType);
        this.parent = parent;
        this.modal = modalityType != Dialog.ModalityType.MODELESS;
    }

    public OMSDialog(Window parent, String title) {
        super(parent, title);
        this.parent = parent;
        this.title = title;
    }

    public OMSDialog(Window parent, String title, Dialog.ModalityType modalityType) {
        super(parent, title, modalityType);
        this.parent = parent;
        this.title = title;
        this.modal = modalityType != Dialog.ModalityType.MODELESS;
    }

    @Override
    public void pack() {
        // Because pack is overridden, every caller gets the raise and centering, not only this
        // class.
        toFront();
        packAndCenterDialog();
    }

    public void addWindowListenerToBringDialogToFront() {
        addWindowListener(new DialogFocusAdjuster(this));
    }

    private void packAndCenterDialog() {
        // Packing first fixes the size, which setLocationRelativeTo needs in order to center
        // correctly.
        super.pack();
        setLocationRelativeTo(parent != null ? parent : GUIUtil.getOMSParentFrame());
    }
}
