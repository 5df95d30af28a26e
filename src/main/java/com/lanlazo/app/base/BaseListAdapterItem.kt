/*
 * Marker interface with no members, giving list adapter items a shared type.
 */
package com.lanlazo.app.base

abstract interface BaseListAdapterItem {
}
