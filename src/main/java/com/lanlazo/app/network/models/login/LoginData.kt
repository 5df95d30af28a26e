/*
 * The login reply: a token type and an access token, both nullable.
 */
package com.lanlazo.app.network.models.login

class LoginData(
    var token_type: String? = null,
    var access_token: String? = null,
)
