/*
 * Nests fourteen empty interfaces under Keys that serve only as names; none of them declares any
 * constant or method.
 */
package com.lanlazo.app.utililty

interface Keys {
    interface AdvertisementType

    interface Codes

    interface Api

    interface Prefs

    interface AppType

    interface AppProductType

    interface LayoutAlignmentTypes

    interface CategoryShapes

    interface Fragments

    interface Sorting

    interface ViewType

    interface CustomFieldDataTypes

    interface Extras

    interface SocialLoginIconsTypes
}
