// Stand-in for the Morena 6 TWAIN scanning library (a device bridge, not served by any registry).
// No TWAIN system is present here, so no source is ever found.
package SK.gnome.twain;

import java.awt.Frame;

/**
 * Lets the user pick a TWAIN source.
 */
public final class TwainManager {

    private TwainManager() {
    }

    /**
     * Lets the user pick a source.
     *
     * @param parent frame the selection dialog belongs to
     * @param defaultSource name of the source to preselect, or null
     * @return the source picked; null, as there is no TWAIN system and so no source
     */
    public static TwainSource selectSource(Frame parent, String defaultSource) {
        return null;
    }
}
