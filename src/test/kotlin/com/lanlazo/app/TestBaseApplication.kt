/*
 * Subclass whose onCreate installs StandInKeyStore first, then runs BaseApplication's setup, so
 * that setup finds the keystore.
 */
package com.lanlazo.app

import standin.keystore.StandInKeyStore

/** The host's part: the device keystore that EncryptedSharedPreferences needs, installed before the app starts. */
class TestBaseApplication : BaseApplication() {
    override fun onCreate() {
        StandInKeyStore.install()
        super.onCreate()
    }
}
