package config

/**
 * Where the app's server and H5 pages live. A setting: the system property "host.api" (and
 * "host.alt" for the alternate host) points runs and tests at a server; both end with "/".
 */
object Host {
    var api: String = System.getProperty("host.api", "http://127.0.0.1:8080/")
    var alt: String = System.getProperty("host.alt", api)

    fun apiLeadingApp(): String = api + "leadApp.html"
}
