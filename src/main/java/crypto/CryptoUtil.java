package crypto;

/**
 * Stand-in: the strings handed to decrypt are hidden on purpose, and this class decodes none of
 * them. decrypt hands its argument back unchanged.
 */
public class CryptoUtil {

    /**
     * The argument comes back as it is, so null stays null.
     */
    public static String decrypt(String value) {
        return value;
    }
}
