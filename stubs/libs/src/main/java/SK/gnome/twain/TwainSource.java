// Stand-in for the Morena 6 TWAIN scanning library (a device bridge, not served by any registry):
// a TWAIN data source (scanner). No TWAIN system is present here, so none is ever made.
package SK.gnome.twain;

import SK.gnome.morena.MorenaException;

import java.awt.image.BufferedImage;

/**
 * A scanner reached through TWAIN, handing out its pages one by one.
 */
public abstract class TwainSource {

    /**
     * @return true while the source holds pages not yet acquired
     */
    public abstract boolean hasMoreImages();

    /**
     * Acquires the next page.
     *
     * @return the page
     * @throws MorenaException when the source yields no page
     */
    public abstract BufferedImage acquirePage() throws MorenaException;

}
