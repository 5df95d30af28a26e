/*
 * Builds the billing-address form of a checkout screen in Jetpack Compose, reading its data,
 * colours and callbacks through the owning fragment and its view model. On each composition it
 * loads the login flag, profile and stored billing data into the view model, then seeds one
 * remembered Compose state per form field from that view model. The user edits only these local
 * states; nothing is written back until the save box is tapped, which passes every current value
 * to the fragment's saveBillingDetails. The country and state fields switch between free text and
 * a read-only dropdown depending on whether their lists are empty, and picking a country narrows
 * the state list. Each visible label starts as a local string resource and is swapped for whatever
 * text the language utility delivers to its callback.
 */
package app.checkout

import android.content.Context
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize

import app.theme.getButtonTextColorModel
import app.theme.setButtonColorData
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSComposeViewUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSIconUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.countries.CountryDataItem

/**
 * Holds only the fragment reference; every colour, string, flag and the save action come from it,
 * so the fragment must stay attached while this content composes.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
class BillingDetailsContent(private val fragment: BillingDetailsFragment) {

    /**
     * Declared as an operator so a caller can render the form by calling the instance like a
     * function; the whole body reruns on every recomposition, so the non-remembered steps at the
     * top repeat each time.
     */
    @Composable
    operator fun invoke() {

        // requireContext throws if the fragment is detached, so this content must only compose
        // while the fragment is attached.
        val context = fragment.requireContext()
        // Background is applied before the scroll, so the fragment background colour fills the
        // visible viewport and the fields scroll over it.
        val scrollModifier = Modifier
            .background(fragment.getBackgroundColor())
            .verticalScroll(rememberScrollState())
        // The view model is read through the fragment each time, so its fields below are
        // overwritten on every recomposition rather than once.
        val viewModel = fragment.viewModel
        // Read from the private shared preferences on every composition; a missing key gives
        // false, so a fresh install counts as logged out.
        viewModel.isLoggedIn = context.getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getBoolean("isLoggedIn", false)
        // The same ApiData instance supplies the profile, stored billing data and the billing
        // country list used further down.
        val apiData = ApiData.getInstance()
        viewModel.userProfile = apiData.getUserProfileData(fragment.requireContext())
        // This list comes from the fragment and is separate from the dropdown's source, which is
        // fetched from ApiData below.
        viewModel.countries = fragment.mainCountriesList

        // Runs before the remember blocks below, so on the first composition any field values this
        // call sets on the view model are already there when the initial field states are read.
        viewModel.setLocalBillingData(apiData.getLocalBillingData(fragment.requireContext()))
        // remember reads viewModel.firstName only on the first composition; later changes to the
        // view model do not reach this field, and typing changes only this local state.
        var firstName by remember {
            mutableStateOf(fragment.viewModel.firstName)
        }
        var lastName by remember {
            mutableStateOf(fragment.viewModel.lastName)
        }
        // Seeds the email field once; the view model's email stays as it was until the save call
        // hands over the edited value.
        var email by remember {
            mutableStateOf(fragment.viewModel.email)
        }
        var address1 by remember {
            mutableStateOf(fragment.viewModel.address1)
        }
        // Local copy of the phone value; the phone keyboard set on its field below does not
        // restrict what can be stored here.
        var phone by remember {
            mutableStateOf(fragment.viewModel.phone)
        }
        // Besides feeding the country field, this value selects which country's states fill the
        // state dropdown, by exact, case-sensitive name match.
        var country by remember {
            mutableStateOf(fragment.viewModel.country)
        }
        var city by remember {
            mutableStateOf(fragment.viewModel.city)
        }
        var postcode by remember {
            mutableStateOf(fragment.viewModel.postcode)
        }
        var company by remember {
            mutableStateOf(fragment.viewModel.company)
        }
        // Cleared to an empty string whenever a country is picked from the dropdown, so a state
        // from a previous country is not kept.
        var stateName by remember {
            mutableStateOf(fragment.viewModel.stateName)
        }
        var address2 by remember {
            mutableStateOf(fragment.viewModel.address2)
        }
        // True while the country menu is open; set by the tap overlay and reset by a menu pick or
        // a dismiss.
        var countryExpanded by remember {
            mutableStateOf(false)
        }

        // Fetched again on every recomposition; an empty result makes the country and state fields
        // fall back to plain text entry.
        val list: List<CountryDataItem> = apiData.getAllBillingCountries(fragment.requireContext())
        // Holds country names in list order, null names included; the menu later shows a null as
        // an empty entry and selects it as an empty string.
        var countryList: MutableList<String?> = mutableListOf()
        list.forEach {
            countryList.add(it.name)
        }

        // Controls the state menu in the same way countryExpanded controls the country menu.
        var stateExpanded by remember { mutableStateOf(false) }
        // Starts as an empty list, so the state field is plain text until a country with states is
        // matched.
        var stateList by remember { mutableStateOf<List<String?>>(ArrayList()) }

        // States of the selected country feed the state dropdown
        list.filter { it.name == country }.apply {
            // When no country matches, for example a typed country or an empty value, stateList is
            // left as it was and not emptied, so it keeps the states of the last matched country
            // or stays empty if none matched yet.
            if (isNotEmpty()) {
                // Takes the states of the first matching country only; for a country item named
                // "India" with three states this becomes a list of those three names, and since
                // the write happens during composition it triggers one more recomposition when the
                // list changes.
                stateList = first().states.map { it.name }
            }
        }

        // Measured width of the dropdown text fields, used to size the menus
        var countryTextFiledSize by remember { mutableStateOf(Size.Zero) }

        // All fields, dividers, the optional checkbox row and the save box stack in this one
        // scrolling column, in the order shown.
        Column(modifier = scrollModifier) {
            // First field row: 19.7 dp top spacing separates it from the screen edge, while the
            // rows after it use 10 dp.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 19.7.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.getAltBackgroundColor())
            ) {
                // Starts with the local resource string so a label shows at once, before any
                // downloaded text arrives.
                var firstNameLabel by remember { mutableStateOf(fragment.getString(R.string.firstname)) }
                // Called on every recomposition with the resource string as the key; each time the
                // callback runs it replaces the label state, which recomposes the label.
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.firstname)) {
                    firstNameLabel = it
                }
                // The outline comes from the border modifier, not from the TextField indicator,
                // because both indicator colours are transparent; the fixed 52 dp height applies
                // to every field in this form.
                TextField(
                    value = firstName,
                    onValueChange = { firstName = it },
                    label = { Text(text = firstNameLabel, color = fragment.getPrimaryColor()) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    textStyle = TextStyle(
                        color = fragment.getPrimaryColor(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont()
                            ?: FontFamily.Default
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(
                                1.dp,
                                fragment.getBorderColor()
                            ),
                            RoundedCornerShape(5.dp)
                        )
                        .height(52.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.getCursorColor(),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = fragment.getSecondaryColor()
                    )
                )
            }
            // Last-name row, built like the first-name row with the standard 10 dp top spacing.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.getAltBackgroundColor())
            ) {
                // Same label pattern: resource text first, replaced by the callback's text when it
                // arrives.
                var lastNameLabel by remember { mutableStateOf(fragment.getString(R.string.lastname)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.lastname)) {
                    lastNameLabel = it
                }
                // Edits update only the local lastName state until save.
                TextField(
                    value = lastName,
                    onValueChange = { lastName = it },
                    label = { Text(text = lastNameLabel, color = fragment.getPrimaryColor()) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    textStyle = TextStyle(
                        color = fragment.getPrimaryColor(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont()
                            ?: FontFamily.Default
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.getCursorColor(),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = fragment.getSecondaryColor()
                    )
                )
            }
            // Email row; no special keyboard type is set here, unlike the phone field.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.getAltBackgroundColor())
            ) {
                var emailLabel by remember { mutableStateOf(fragment.getString(R.string.email)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.email)) {
                    emailLabel = it
                }
                // The field keeps whatever text is typed; no format check is applied in this
                // composable.
                TextField(
                    value = email,
                    onValueChange = { email = it },
                    label = { Text(text = emailLabel, color = fragment.getPrimaryColor()) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    textStyle = TextStyle(
                        color = fragment.getPrimaryColor(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont()
                            ?: FontFamily.Default
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.getCursorColor(),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = fragment.getSecondaryColor()
                    )
                )
            }
            // Thin divider between the name/email group and the address/phone group; the 19 dp
            // vertical padding adds space above and below the 1 dp line.
            Canvas(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 19.dp)
                    .fillMaxWidth()
                    .height(1.dp)
            ) {
                // Draws from the left edge to the full canvas width at y = 0, so the line sits at
                // the top of the 1 dp tall canvas.
                drawLine(
                    color = fragment.getBorderColor(),
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f)
                )
            }
            // Zero top padding because the divider above already provides the spacing.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.getAltBackgroundColor())
            ) {
                var address1Label by remember { mutableStateOf(fragment.getString(R.string.address1)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.address1)) {
                    address1Label = it
                }
                // First address line, stored in address1 and sent as the third argument of the
                // save call.
                TextField(
                    value = address1,
                    onValueChange = { address1 = it },
                    label = { Text(text = address1Label, color = fragment.getPrimaryColor()) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    textStyle = TextStyle(
                        color = fragment.getPrimaryColor(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont()
                            ?: FontFamily.Default
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.getCursorColor(),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = fragment.getSecondaryColor()
                    )
                )
            }
            // Phone row, placed directly after the first address line.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.getAltBackgroundColor())
            ) {
                var phoneLabel by remember { mutableStateOf(fragment.getString(R.string.phone)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.phone)) {
                    phoneLabel = it
                }
                // KeyboardType.Phone only selects the soft keyboard layout; pasted or
                // hardware-typed text still reaches the phone state unchanged.
                TextField(
                    value = phone,
                    onValueChange = { phone = it },
                    label = { Text(text = phoneLabel, color = fragment.getPrimaryColor()) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    textStyle = TextStyle(
                        color = fragment.getPrimaryColor(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont()
                            ?: FontFamily.Default
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.getCursorColor(),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = fragment.getSecondaryColor()
                    )
                )
            }
            // Second divider, separating the address/phone group from the location group below.
            Canvas(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 19.dp)
                    .fillMaxWidth()
                    .height(1.dp)
            ) {
                drawLine(
                    color = fragment.getBorderColor(),
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f)
                )
            }
            // A Box instead of a Row so the invisible tap overlay and the dropdown menu can stack
            // on the same area as the country field.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.getAltBackgroundColor())
            ) {
                // Country label, following the same resource-then-callback pattern as the other
                // fields.
                var countryLabel by remember { mutableStateOf(fragment.getString(R.string.country)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.country)) {
                    countryLabel = it
                }
                // An empty country list leaves the user with free typing; a typed country only
                // fills states if it exactly equals a name in the list.
                if (countryList.isEmpty()) {
                    // Editable free-text country field with no dropdown icon and no overlay.
                    TextField(
                        value = country,
                        onValueChange = { country = it },
                        label = { Text(text = countryLabel, color = fragment.getPrimaryColor()) },
                        placeholder = { Text(text = "") },
                        singleLine = true,
                        textStyle = TextStyle(
                            color = fragment.getPrimaryColor(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont()
                                ?: FontFamily.Default
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                            .height(52.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = fragment.getCursorColor(),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedLabelColor = fragment.getSecondaryColor()
                        )
                    )
                } else {
                    // readOnly keeps the keyboard from editing the value, so in this branch the
                    // country changes only through a menu pick.
                    TextField(
                        value = country,
                        onValueChange = { country = it },
                        readOnly = true,
                        label = { Text(text = countryLabel, color = fragment.getPrimaryColor()) },
                        placeholder = { Text(text = "") },
                        trailingIcon = {
                            Icon(
                                imageVector = Icons.Filled.ArrowDropDown,
                                contentDescription = null,
                                tint = fragment.getPrimaryColor()
                            )
                        },
                        singleLine = true,
                        textStyle = TextStyle(
                            color = fragment.getPrimaryColor(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont()
                                ?: FontFamily.Default
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                            .onGloballyPositioned { countryTextFiledSize = it.size.toSize() }
                            .height(52.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = fragment.getCursorColor(),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedLabelColor = fragment.getSecondaryColor()
                        )
                    )
                    // Invisible overlay that opens the dropdown when the field is tapped
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .alpha(0f)
                            .clickable {
                                // In this branch the list is non-empty, so a tap on the overlay
                                // always opens the menu.
                                if (countryList.isNotEmpty()) countryExpanded = true
                            }
                    )
                    // Anchored inside the field's Box, with its width taken from the measured
                    // field width converted to dp; for example a 720 px wide field at density 2
                    // gives a 360 dp menu.
                    DropdownMenu(
                        expanded = countryExpanded,
                        onDismissRequest = { countryExpanded = false },
                        modifier = Modifier
                            .width(with(LocalDensity.current) { countryTextFiledSize.width.toDp() })
                            .requiredSizeIn(maxHeight = 500.dp)
                            .background(fragment.menuBackgroundColor)
                    ) {
                        // One menu entry per name in countryList, in the order the billing country
                        // list returned them.
                        countryList.forEach { name ->
                            DropdownMenuItem(onClick = {
                                country = name ?: ""
                                stateName = ""
                                countryExpanded = false
                            }) {
                                // A null name is shown as an empty entry, matching the empty
                                // string stored when it is picked.
                                Text(
                                    text = name ?: "",
                                    color = fragment.getPrimaryColor()
                                )
                            }
                        }
                    }
                }
            }
            // City row, always free text whatever the chosen country.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.getAltBackgroundColor())
            ) {
                var cityLabel by remember { mutableStateOf(fragment.getString(R.string.city)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.city)) {
                    cityLabel = it
                }
                // City edits go only to the local city state and reach the fragment as the sixth
                // save argument.
                TextField(
                    value = city,
                    onValueChange = { city = it },
                    label = { Text(text = cityLabel, color = fragment.getPrimaryColor()) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    textStyle = TextStyle(
                        color = fragment.getPrimaryColor(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont()
                            ?: FontFamily.Default
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.getCursorColor(),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = fragment.getSecondaryColor()
                    )
                )
            }
            // Postcode row, placed after the city row.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.getAltBackgroundColor())
            ) {
                var postcodeLabel by remember { mutableStateOf(fragment.getString(R.string.postcode)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.postcode)) {
                    postcodeLabel = it
                }
                // Same field style as the others, only with the text-style properties listed in a
                // different order.
                TextField(
                    value = postcode,
                    onValueChange = { postcode = it },
                    label = { Text(text = postcodeLabel, color = fragment.getPrimaryColor()) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    textStyle = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont()
                            ?: FontFamily.Default,
                        color = fragment.getPrimaryColor()
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.getCursorColor(),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = fragment.getSecondaryColor()
                    )
                )
            }
            // Company row, shown whatever the login state.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.getAltBackgroundColor())
            ) {
                var companyLabel by remember { mutableStateOf(fragment.getString(R.string.company)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.company)) {
                    companyLabel = it
                }
                // The company value is sent as the seventh save argument.
                TextField(
                    value = company,
                    onValueChange = { company = it },
                    label = { Text(text = companyLabel, color = fragment.getPrimaryColor()) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    textStyle = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont()
                            ?: FontFamily.Default,
                        color = fragment.getPrimaryColor()
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.getCursorColor(),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = fragment.getSecondaryColor()
                    )
                )
            }
            // Box for the same reason as the country field: the overlay and menu share the field's
            // area.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.getAltBackgroundColor())
            ) {
                // State label, following the same resource-then-callback pattern.
                var stateLabel by remember { mutableStateOf(fragment.getString(R.string.state)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.state)) {
                    stateLabel = it
                }
                // stateList is empty until some country has matched, so the state is typed freely
                // until then.
                if (stateList.isEmpty()) {
                    // Free-text state field, used when no state names are known.
                    TextField(
                        value = stateName,
                        onValueChange = { stateName = it },
                        label = { Text(text = stateLabel, color = fragment.getPrimaryColor()) },
                        placeholder = { Text(text = "") },
                        singleLine = true,
                        textStyle = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont()
                                ?: FontFamily.Default,
                            color = fragment.getPrimaryColor()
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                            .height(52.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = fragment.getCursorColor(),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedLabelColor = fragment.getSecondaryColor()
                        )
                    )
                } else {
                    // Writes the same countryTextFiledSize as the country field; both fields use
                    // the same 16 dp side padding and full width, so the shared value holds the
                    // same width either way.
                    TextField(
                        value = stateName,
                        onValueChange = { stateName = it },
                        label = { Text(text = stateLabel, color = fragment.getPrimaryColor()) },
                        placeholder = { Text(text = "") },
                        trailingIcon = {
                            Icon(
                                imageVector = Icons.Filled.ArrowDropDown,
                                contentDescription = null
                            )
                        },
                        singleLine = true,
                        textStyle = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont()
                                ?: FontFamily.Default,
                            color = fragment.getPrimaryColor()
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                            .onGloballyPositioned { countryTextFiledSize = it.size.toSize() }
                            .height(52.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = fragment.getCursorColor(),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedLabelColor = fragment.getSecondaryColor()
                        )
                    )
                    // Invisible overlay that opens the dropdown when the field is tapped
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .alpha(0f)
                            .clickable {
                                // Because the overlay is drawn after the field, taps land on it
                                // and open the menu rather than focusing the field.
                                if (stateList.isNotEmpty()) stateExpanded = true
                            }
                    )
                    // Sized from the shared measured width and capped at 500 dp height, so a long
                    // state list scrolls inside the menu.
                    DropdownMenu(
                        expanded = stateExpanded,
                        onDismissRequest = { stateExpanded = false },
                        modifier = Modifier
                            .width(with(LocalDensity.current) { countryTextFiledSize.width.toDp() })
                            .requiredSizeIn(maxHeight = 500.dp)
                            .background(fragment.menuBackgroundColor)
                    ) {
                        // Lists the states of the last matched country in their stored order.
                        stateList.forEach { name ->
                            DropdownMenuItem(onClick = {
                                stateName = name ?: ""
                                stateExpanded = false
                            }) {
                                // A null state name shows as empty and is stored as an empty
                                // string when picked.
                                Text(
                                    text = name ?: "",
                                    color = fragment.getPrimaryColor()
                                )
                            }
                        }
                    }
                }
            }
            // Second address line, the last text field in the form.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)
                    .background(fragment.getAltBackgroundColor())
            ) {
                var address2Label by remember { mutableStateOf(fragment.getString(R.string.address2)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.address2)) {
                    address2Label = it
                }
                // Its value is passed as the ninth save argument, after stateName.
                TextField(
                    value = address2,
                    onValueChange = { address2 = it },
                    label = { Text(text = address2Label, color = fragment.getPrimaryColor()) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    textStyle = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont()
                            ?: FontFamily.Default,
                        color = fragment.getPrimaryColor()
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, fragment.getBorderColor()), RoundedCornerShape(5.dp))
                        .height(52.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = fragment.getCursorColor(),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = fragment.getSecondaryColor()
                    )
                )
            }
            // The default-address checkbox appears only while the fragment is editing an existing
            // address.
            if (fragment.isEditAddress) {
                // Label for the checkbox row, using the same download callback as the field
                // labels.
                var updateAddressLabel by remember { mutableStateOf(fragment.getString(R.string.updateAddress)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.updateAddress)) {
                    updateAddressLabel = it
                }
                // This is remembered from the fragment only once. Later changes to
                // fragment.radioDefaultSelection made elsewhere are not reflected in the checkbox.
                var setAsDefault by remember { mutableStateOf(fragment.radioDefaultSelection) }

                // Checkbox row toggling whether the address becomes the default one
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp)
                        .clickable {
                            // Flips the local state first so the image below switches between the
                            // tick and untick icons on the next recomposition.
                            setAsDefault = !setAsDefault
                            // Copies the new value to the fragment at once, so the fragment always
                            // holds the latest choice even though it is not a save argument.
                            fragment.radioDefaultSelection = setAsDefault
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The painter resource id comes from the theme utility, picked by the current
                    // checkbox state.
                    Image(
                        painter = painterResource(
                            if (setAsDefault) AMSThemeColorUtils.getDefaultCheckTickInt()
                            else AMSThemeColorUtils.getDefaultUnCheckInt()
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                    // Shows the downloaded or resource text next to the 20 dp checkbox image, 6 dp
                    // to its right.
                    Text(
                        text = updateAddressLabel,
                        modifier = Modifier.padding(start = 6.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont()
                    )
                }
            }

            // Uses the first colour of the button text colour model; a null colorList passes null
            // to the colour utility.
            val buttonTextColor = AMSThemeColorUtils.getEPButtonTextColor(
                getButtonTextColorModel().colorList?.get(0)
            )
            // Shared text style for the save label; the Text call below also sets 16 sp, which
            // takes precedence over the 14 sp here.
            val buttonTextStyle = TextStyle(
                color = buttonTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AMSFontUtils.getCurrentParagraphFont()
            )

            // The theme comes from the fragment's defaultData; every step below uses safe calls,
            // so a missing theme skips this button styling.
            val theme = fragment.defaultData.theme
            // Only runs when the whole chain to app_data is non-null, and it runs before the
            // button background colour is read below.
            theme?.base_style?.button_color_object?.app_data?.let {
                setButtonColorData(
                    it
                )
            }
            // Parses the theme's button colour string with the platform parser; null when the
            // theme, base style or colour is missing.
            val shadowColor = fragment.defaultData.theme?.base_style?.button_color?.let {
                Color(AndroidColor.parseColor(it))
            }
            // Converts the library's button background colour into a Compose colour for the
            // background modifier.
            val backgroundColor = AMSComposeViewUtils.getComposeBackgroundColor(
                AMSColorUtils.getButtonBackgroundColor()
            )

            // The background is drawn with the button shape before the click handler, so the tap
            // area covers the whole padded-in box.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .background(backgroundColor, AMSIconUtils.getButtonShape())
                    .clickable {
                        // Arguments follow the fragment's parameter order, not the on-screen
                        // order: email and postcode come last, and changing the order would send
                        // values to the wrong parameters.
                        fragment.saveBillingDetails(
                            firstName,
                            lastName,
                            address1,
                            phone,
                            country,
                            city,
                            company,
                            stateName,
                            address2,
                            email,
                            postcode
                        )
                    }
                    .clip(AMSIconUtils.getButtonShape())
            ) {
                // Save label, resolved with the same resource-then-callback pattern as the fields.
                var saveLabel by remember { mutableStateOf(fragment.getString(R.string.save)) }
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.save)) {
                    saveLabel = it
                }
                // Centred inside the full-width box with 12.3 dp padding on every side, which sets
                // the button's height.
                Text(
                    text = saveLabel,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    fontSize = 16.sp,
                    style = buttonTextStyle
                )
            }
        }
    }
}
