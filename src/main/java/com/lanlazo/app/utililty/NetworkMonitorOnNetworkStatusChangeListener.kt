/*
 * Declares an empty listener interface with no methods, usable only as a type.
 */
package com.lanlazo.app.utililty

interface NetworkMonitorOnNetworkStatusChangeListener
