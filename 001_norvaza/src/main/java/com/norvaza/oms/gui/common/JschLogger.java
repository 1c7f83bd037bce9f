package com.norvaza.oms.gui.common;

import com.jcraft.jsch.Logger;

import org.castor.mapping.AbstractMappingLoaderFactory;

/**
 * This class is used to redirect SSH logs from the {@link com.jcraft.jsch} library
 * to the debug log.
 */
final class JschLogger implements Logger {

    /**
     * @return  true if all log messages are enabled
     */
    @Override
    public boolean isEnabled(final int level) {
        // Every level is enabled so all library messages reach log().
        return true;
    }

    /**
     * Logs a message.
     *
     * @param   level
     *          The level to log at.
     * @param   message
     *          The message string to log.
     */
    @Override
    public void log(final int level, final String message) {
        // The level is dropped; every message is written at debug with a [JSCH] prefix.
        AbstractMappingLoaderFactory.LOG.debug("[JSCH] " + message);
    }

}
