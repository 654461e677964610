/*
 * Holds the addresses used for network calls: a fixed default for the university list, which a
 * system property can replace, and a mutable service base shared by every caller.
 */
package id.co.ralrovan.cloudacademic.politap.commons.configs;

/**
 * Addresses the app talks to: the chosen university's service and the list of universities.
 */
public class ApplicationConfig {
    /**
     * Where the list of universities is fetched from, unless the system property
     * "politap.universityListUrl" names another address.
     */
    public static final String DEFAULT_UNIVERSITY_LIST_URL = "https://cms.academic-host.example/service/mobile";

    /**
     * Base of every service call, ending in "/mobile/api/". Empty until a university is chosen
     * (or restored by SessionManager from the stored base_url); a call made before then fails
     * like an unreachable server.
     */
    public static String SERVICE_URL = "";

    /**
     * Read at each call, so a property set at run time takes effect on the next fetch.
     */
    public static String universityListUrl() {
        // When the property is not set, the default address is returned.
        return System.getProperty("politap.universityListUrl", DEFAULT_UNIVERSITY_LIST_URL);
    }
}
