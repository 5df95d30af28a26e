/*
 * The password-reset reply: one message string that is never null.
 */
package com.lanlazo.app.network.models.forgotPassword

class ForgotPasswordData(
    var message: String = "",
)
