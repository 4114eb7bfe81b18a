/*
 * Exchanges a refresh token for an access token through a Retrofit service obtained from AppState,
 * choosing the application id by the isProd flag. The request runs synchronously through execute()
 * and blocks the calling thread until it ends.
 */
package de.dorvibex.mm.api.controllers

import de.dorvibex.mm.api.IToken
import de.dorvibex.mm.api.models.ApiToken
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.util.Logging
import java.io.IOException
import org.slf4j.LoggerFactory

class ApiTokenController {
    private val LOG = LoggerFactory.getLogger(ApiTokenController::class.java)
    private val grantType = "refresh_token"
    val scope = "mm offline_access iam"
    private val clientId = "YOUR_CLIENT_ID"
    private val prodIid = "YOUR_PROD_APP_ID"
    private val testId = "YOUR_TEST_APP_ID"
    fun getToken(mydocmaId: String?, isProd: Boolean, refreshToken: String, appState: AppState, schemaName: String?): ApiToken? {
        val iToken = appState.getServiceMyDocma(IToken::class.java)
        val applicationId = if(isProd) prodIid else testId
        val token = iToken.getToken(grantType, clientId, scope, refreshToken, mydocmaId, applicationId, "", schemaName)
        try {
            val response = token.execute()
            // Only a successful HTTP status yields the parsed body; an unsuccessful response and a
            // logged IOException both end in null.
            if (response.isSuccessful) {
                return response.body()
            }
        } catch (ioEx: IOException) {
            Logging.error(LOG, "Problem getting AccessToken", ioEx)
        }
        return null
    }
}
