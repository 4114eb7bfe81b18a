/*
 * Mutable process-wide defaults for the two service base URLs and user.
 */
package de.dorvibex.mm.core.constants

object AndroidEnterpriseConfig {
    var defaultURL = "https://api.vendor.example/mm/"
    var defaultMyDocmaURL = "https://api.vendor.example/mydocma/v2.0/"
    var defaultUser: String = ""
}
