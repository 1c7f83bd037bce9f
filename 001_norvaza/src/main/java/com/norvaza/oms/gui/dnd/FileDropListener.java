package com.norvaza.oms.gui.dnd;

import java.io.File;

/**
 * Receives the files dropped onto a component watched by a ResizeListener.
 */
public interface FileDropListener {

    /**
     * @param files the dropped files, at least one
     */
    void onFilesDropped(File[] files);
}
