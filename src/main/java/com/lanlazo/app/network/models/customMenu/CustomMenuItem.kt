package com.lanlazo.app.network.models.customMenu

/**
 * A menu entry, stored whole in the menu tables; no caller reads a field of it.
 */
class CustomMenuItem
