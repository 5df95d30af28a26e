/*
 * Nested holders for the theme section of the configuration: app settings in general, product and
 * post groups, add-on feature switches, ad data and base style. Every field is nullable and
 * defaults to null, so reading a setting must allow a gap at each level, for example
 * theme?.app_settings?.product_settings?.show_out_of_stock_bool.
 */
package com.lanlazo.app.network.models.defaultData

import com.lanlazo.app.network.models.commonModel.ColorObject

// The theme tree of DefaultData. The *_bool and flag fields hold 0 or 1.

class Theme(
    var app_settings: ThemeAppSettings? = null,
    var subscription_add_ons: SubscriptionAddOns? = null,
    var app_monetization: AppMonetization? = null,
    var base_style: BaseStyle? = null,
)

/**
 * Groups the three settings areas, and any of them may be null.
 */
class ThemeAppSettings(
    var general_settings: GeneralSettings? = null,
    var product_settings: ProductSettings? = null,
    var post_settings: PostSettings? = null,
)

/**
 * Login and guest-access switches for the whole app.
 */
class GeneralSettings(
    var is_login_first_screen: Int? = null,
    var guest_browsing_allowed_bool: Int? = null,
    var disable_login_signup_module: Int? = null,
)

/**
 * Options for the listing and detail pages. Colours come both as text and as a ColorObject, and
 * image shape and ratios come as strings.
 */
class ProductSettings(
    var enable_web_view_interface_bool: Int? = null,
    var enable_wishlist_on_listing_page: Int? = null,
    var enable_wishlist_on_detail_page: Int? = null,
    var show_add_to_cart_on_listing_page: Int? = null,
    var show_out_of_stock_bool: Int? = null,
    var show_discount_percentage_bool: Int? = null,
    var enable_discount_badge: Int? = null,
    var discount_badge_bg_colour: String? = null,
    var discount_badge_text_colour: String? = null,
    var discount_badge_bg_colour_object: ColorObject? = null,
    var discount_badge_text_colour_object: ColorObject? = null,
    var fit_image_horizontally: Int? = null,
    var image_shape_on_listing_page: String? = null,
    var image_ratio_on_listing_page: String? = null,
    var image_ratio_on_detail_page: String? = null,
    var show_center_crop_images_on_listing_page: Int? = null,
    var show_center_crop_images_on_detail_page: Int? = null,
    var show_related_products_bool: Int? = null,
    var filter_related_products_by_on_detail_page: String? = null,
)

class PostSettings(
    var show_publish_date_for_listing: Int? = null,
)

/**
 * Paid add-ons, each of which reports an Int status.
 */
class SubscriptionAddOns(
    var language_support_feature: Feature? = null,
    var multisite_support_feature: Feature? = null,
    var consent_form_feature: ConsentFormFeature? = null,
)

class Feature(
    var status: Int? = null,
)

/**
 * The consent form add-on: a status plus its form data.
 */
class ConsentFormFeature(
    var status: Int? = null,
    var data: ConsentFormData? = null,
)

class ConsentFormData(
    var form_bool: Int? = null,
)

/**
 * Holds the same item type as DefaultData.app_monetization_data, but this list may be null.
 */
class AppMonetization(
    var app_monetization_data: ArrayList<AppMonetizationDataItem>? = null,
)

/**
 * The button colour, given both as a string and as a ColorObject.
 */
class BaseStyle(
    var button_color: String? = null,
    var button_color_object: ColorObject? = null,
)
