/*
 * The user-check reply, which carries only the nullable user_login.
 */
package com.lanlazo.app.network.models.login

class VerifyUserData(
    var user_login: String? = null,
)
