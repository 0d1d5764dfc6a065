/*
 * Holds two string keys that are shared as public constants.
 */
package norvotra.vendor.vendorapplication1;

public class QuickstartPreferences {

        public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
        public static final String REGISTRATION_COMPLETE = "registrationComplete";
    }
