// Stand-in for the Morena 6 TWAIN scanning library (a device bridge, not served by any registry):
// its exception.
package SK.gnome.morena;

/**
 * Raised when the scanning system fails.
 */
public class MorenaException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message what failed
     */
    public MorenaException(String message) {
        super(message);
    }
}
