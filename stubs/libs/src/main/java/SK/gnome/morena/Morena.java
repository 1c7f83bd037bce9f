// Stand-in for the Morena 6 TWAIN scanning library (a device bridge, not served by any registry).
// No TWAIN system is present here, so no scanner is ever found.
package SK.gnome.morena;

/**
 * Entry point of the scanning system.
 */
public final class Morena {

    private Morena() {
    }

    /**
     * Ends the scanning session. No TWAIN system is present, so no session holds anything to release.
     *
     * @throws MorenaException when the session cannot be ended
     */
    public static void close() throws MorenaException {
    }
}
