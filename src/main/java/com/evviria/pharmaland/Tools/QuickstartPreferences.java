/*
 * Two shared string keys for registration-complete and token-sent-to-server states.
 */
package com.evviria.pharmaland.Tools;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

}
