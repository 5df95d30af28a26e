/*
 * Builds a checkout screen where the shopper fills in the store's extra order fields and then asks
 * the shared field view model to add a note to the order. On view creation it reads the cached
 * checkout field list. When that list is missing it shows one plain notes text area; otherwise it
 * inflates one view per field, chosen by type, and wires each view to report its value to the
 * field view model. The button checks that every visible required field has a stored value before
 * submitting. A later success message marks the order processing, refreshes the cart, posts a
 * result to the parent and closes the screen.
 */
package app.checkout

import android.app.Application
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentAdditionalFieldBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.checkoutFields.CheckoutFieldData
import com.lanlazo.app.network.models.checkoutFields.CustomCheckoutField
import com.lanlazo.app.network.models.checkoutFields.MultipleOptionData
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.login.LoginData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.base.BaseFragment
import app.data.BaseRepository
import app.checkout.ui.CallbackLambda
import app.checkout.ui.MultiSelectClickListener
import app.ui.callbacks.CallbackDispatcher
import com.lanlazo.app.databinding.LayoutCustomFieldTextareaBinding
import repository.AdditionalFieldRepository
import viewmodel.AdditionalFieldViewModel
import viewmodel.CartViewModel
import viewmodel.FieldEditorViewModel

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Fragment bound to the additional-field layout, with its own view model and repository built
 * through the base class hooks below. It also reads two activity-scoped view models. Most of its
 * work happens once, in onViewCreated.
 */
class AdditionalFieldsFragment : BaseFragment<
        AdditionalFieldViewModel,
        FragmentAdditionalFieldBinding,
        AdditionalFieldRepository
        >() {

    // Set in onViewCreated. fetchUserProfile and fetchAuthCookies read it, so they must not run
    // before the view is created.
    private lateinit var defaultData: DefaultData
    var loginData: LoginData? = null
    private var checkoutFields: CheckoutFieldData? = null
    // Submission gate. Each button tap resets it to false, and the validation pass sets it again
    // before the note is sent.
    var requiredFieldsFilled = false
    var flagTwo = false
    var flagThree = false
    private var ratio: Float = 0f

    // Scoped to the activity, so other fragments of the same activity share this instance and its
    // stored field values, loading flag and messages.
    val fieldsViewModel: FieldEditorViewModel by activityViewModels()
    private val cartViewModel by activityViewModels<CartViewModel>()

    // The theme colors are read once, when the fragment is constructed, and every view built below
    // uses these three values.
    private val backgroundColor: Color = AMSThemeColorUtils.getDefaultBackgroundColor()
    private val primaryColor: Color = AMSThemeColorUtils.getDefaultPrimaryColor()
    private val secondaryColor: Color = AMSThemeColorUtils.getDefaultSecondaryColor()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAdditionalFieldBinding {
        // attachToRoot is false because the base class decides where the returned root view goes.
        return FragmentAdditionalFieldBinding.inflate(inflater, container, false)
    }

    override fun provideApplication(): Application {
        return requireActivity().application
    }

    override fun createRepository(): AdditionalFieldRepository {
        // The repository wraps an API client built from the base class's remote data source.
        val api = remoteDataSource.buildApi(ApiInterface::class.java)
        return AdditionalFieldRepository(api)
    }

    override fun getViewModelClass(): Class<AdditionalFieldViewModel> {
        return AdditionalFieldViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default data must already be cached; the non-null assertion throws if it is absent.
        // The login data may be null for a guest, which turns the two fetch methods into no-ops.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())!!
        loginData = ApiData.getInstance().getLoginData(requireContext())

        binding.amsTitleBar.apply {
            setTitleBarStaticHeading(getString(R.string.additional_field_heading))
            // The listener receives this fragment, so title bar events can act on it.
            setTitleBarListener(AdditionalFieldTitleBarListener(this@AdditionalFieldsFragment))
        }

        binding.clParent.setBackgroundColor(backgroundColor.toArgb())


        // This runs before the custom fields are added below, so it reaches only the views already
        // in the inflated layout.
        if (AMSFontUtils.hasDynamicFonts) {
            // Recursively apply paragraph font to all TextViews
            applyParagraphTypeface(binding.root)
        }

        // Kept in a field as well as a local, because the button's validation and the
        // checkoutFieldsLoaded observer read it later.
        checkoutFields = ApiData.getInstance().getCheckoutFields(requireContext())
        val checkoutAdditionalFields = checkoutFields?.checkout_additional_fields
        // Fallback when there is no field list: the dynamic container is hidden and the static
        // text area is shown, with its label and hint taken from string resources.
        if(checkoutAdditionalFields == null) {
            binding.llContainer.visibility = View.GONE
            val layoutCustomFieldTextArea = binding.layoutCustomFieldTextArea
            layoutCustomFieldTextArea.llTextAreaParent.visibility = View.VISIBLE

            // The label arrives through the callback, so it stays empty until the translated text
            // is delivered.
            AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.additional_information_label)) { translatedLabel ->
                layoutCustomFieldTextArea.tvLabel.text = translatedLabel
            }

            layoutCustomFieldTextArea.tvLabel.setTextColor(secondaryColor.toArgb())
            AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.notes_placeholder)) { translatedNotesHint ->
                layoutCustomFieldTextArea.etField.hint = translatedNotesHint
            }

        } else {
            // Field views are appended to llContainer in list order, so the on-screen order
            // follows the server order. Fields with a null or unrecognised type add no view.
            checkoutFields?.checkout_additional_fields?.let { fields ->
                binding.llContainer.visibility = View.VISIBLE
                binding.layoutCustomFieldTextArea.llTextAreaParent.visibility = View.GONE
                fields.forEach { field ->
                    field.type?.let { fieldType: String ->
                        when (fieldType) {
                            "text" -> {
                                // The text and password types both go through addTextField. The
                                // keyboard there is chosen from the custom field's own type, not
                                // from this type string.
                                addTextField(field) { text ->
                                    fieldsViewModel.onCustomFieldUpdated(field, text)
                                }
                            }

                            "date" -> {
                                val view = inflateFieldLayout(R.layout.layout_custom_field_date)
                                val textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayout)
                                val etField = view.findViewById<TextInputEditText>(R.id.etField)

                                textInputLayout.setHintTextColor(ColorStateList.valueOf(secondaryColor.toArgb()))
                                etField.setTextColor(primaryColor.toArgb())

                                // The translated field name is handed to a hint updater bound to
                                // this layout.
                                AMSLanguageUtils.downloadLanguageModel(field.getCustomField(requireContext()).fieldName, TextHintUpdater(1, this, textInputLayout))

                                // With TYPE_NULL no soft keyboard opens, so the value can only
                                // come from the date picker.
                                etField.inputType = InputType.TYPE_NULL // disables keyboard. user can't enter manually
                                // Both a tap and a focus gain open the picker. The chosen date is
                                // written into the field and stored in the view model.
                                etField.setOnClickListener {
                                    showDatePicker { formattedDate ->
                                        etField.setText(formattedDate)
                                        fieldsViewModel.onCustomFieldUpdated(field, formattedDate)
                                    }
                                }
                                etField.setOnFocusChangeListener { _, hasFocus ->
                                    if (hasFocus) {
                                        showDatePicker { formattedDate ->
                                            etField.setText(formattedDate)
                                            fieldsViewModel.onCustomFieldUpdated(field, formattedDate)
                                        }
                                    }
                                }
                            }

                            "password" -> {
                                addTextField(field) { text ->
                                    fieldsViewModel.onCustomFieldUpdated(field, text)
                                }
                            }

                            "textarea" -> {
                                // Each textarea field inflates its own copy of the text area
                                // layout. The static fallback area is not reused here.
                                val view = inflateFieldLayout(R.layout.layout_custom_field_textarea)
                                val tvLabel = view.findViewById<TextView>(R.id.tvLabel)
                                val etNotes = view.findViewById<EditText>(R.id.etField)

                                tvLabel.setTextColor(secondaryColor.toArgb())
                                etNotes.setTextColor(primaryColor.toArgb())

                                // The label and the hint take the paragraph font once translated.
                                val textarea = LayoutCustomFieldTextareaBinding(view)
                                // The translated field name is delivered to a callback built
                                // around the textarea binding.
                                AMSLanguageUtils.downloadLanguageModel(field.getCustomField(requireContext()).fieldName, CallbackLambda(10, textarea, this)::invoke)

                                // A null placeholder becomes an empty string, which is still
                                // passed through translation.
                                val hint: String = field.placeholder ?: ""
                                AMSLanguageUtils.downloadLanguageModel(hint, CallbackDispatcher(textarea, 11))

                                etNotes.addTextChangedListener(object : TextWatcher {
                                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                                    // Every edit stores the whole current text, so the view model
                                    // always holds the latest content rather than a delta.
                                    override fun afterTextChanged(s: Editable?) {
                                        s?.let { text ->
                                            fieldsViewModel.onCustomFieldUpdated(field, text.toString())
                                        }
                                    }
                                })
                            }

                            "heading" -> {
                                val view = inflateFieldLayout(R.layout.layout_custom_field_heading)
                                val tvHeading = view.findViewById<TextView>(R.id.tvHeading)
                                // The untranslated name is shown at once and is replaced when the
                                // translated heading arrives.
                                tvHeading.text = field.getCustomField(requireContext()).fieldName

                                AMSLanguageUtils.downloadLanguageModel(field.getCustomField(requireContext()).fieldName) { translatedHeading -> tvHeading.text = translatedHeading }

                                tvHeading.setTextColor(primaryColor.toArgb())
                            }



                            "select" -> {
                                val view = inflateFieldLayout(R.layout.layout_custom_field_select)
                                val autoCompleteTextView = view.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
                                autoCompleteTextView.setTextColor(primaryColor.toArgb())
                                AMSLanguageUtils.downloadLanguageModel(field.getCustomField(requireContext()).fieldName, CallbackLambda(8, autoCompleteTextView, this)::invoke)
                                // With no options the adapter starts with an empty list, so the
                                // dropdown has nothing to show.
                                val options = field.options ?: arrayListOf()
                                val adapter = FontAwareArrayAdapter(requireContext(), R.layout.customise_dropdown_item, options)

                                autoCompleteTextView.setAdapter(adapter)
                                adapter.notifyDataSetChanged()
                                // This listener enforces dropdown-only selection
                                autoCompleteTextView.setOnTouchListener { _, event ->
                                    if (event.action == MotionEvent.ACTION_UP) {
                                        // The dropdown opens when the finger lifts. Returning
                                        // false lets the view handle the touch as usual, so focus
                                        // and cursor behaviour stay the same.
                                        autoCompleteTextView.showDropDown()
                                    }
                                    false
                                }

                                // Report the chosen option
                                autoCompleteTextView.setOnItemClickListener { _, _, _, _ ->
                                    fieldsViewModel.onCustomFieldUpdated(field, autoCompleteTextView.text.toString())
                                }

                            }

                            "multiselect" -> {
                                // Whatever string the multi-select listener produces is stored
                                // unchanged as this field's value.
                                val onOptionsSelected: (String) -> Unit = { selected ->
                                    fieldsViewModel.onCustomFieldUpdated(field, selected)
                                }
                                val view = inflateFieldLayout(R.layout.layout_custom_field_multiselect)
                                val textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayout)
                                val etField = view.findViewById<EditText>(R.id.etField)

                                AMSLanguageUtils.downloadLanguageModel(field.getCustomField(requireContext()).fieldName) { translatedLabel -> etField.hint = translatedLabel }

                                textInputLayout.setHintTextColor(ColorStateList.valueOf(secondaryColor.toArgb()))

                                etField.setTextColor(primaryColor.toArgb())

                                // The layout hint gets the raw field name here, while the
                                // translated name is set on the EditText hint through the callback
                                // above.
                                textInputLayout.hint = field.getCustomField(requireContext()).fieldName
                                // Null options become an empty list. Each option is then wrapped
                                // in a MultipleOptionData with false as its second value, and that
                                // list is shared with the click listener.
                                val options = (field.options as ArrayList<String>?) ?: arrayListOf()
                                val multipleOptionList: ArrayList<MultipleOptionData> = arrayListOf()
                                for (option in options) {
                                    val multipleOptionData = MultipleOptionData(option, false)
                                    multipleOptionList.add(multipleOptionData)
                                }


                                // The click listener holds the option list and the callback, and
                                // reports the selection through onOptionsSelected.
                                etField.setOnClickListener(MultiSelectClickListener(etField, multipleOptionList, this, onOptionsSelected, 1))

                            }

                            "radio" -> {
                                val view = inflateFieldLayout(R.layout.layout_custom_field_radio)
                                val tvLabel = view.findViewById<TextView>(R.id.tvLabel)
                                val rgOptions = view.findViewById<RadioGroup>(R.id.rgOptions)
                                tvLabel.setTextColor(secondaryColor.toArgb())

                                AMSLanguageUtils.downloadLanguageModel(field.getCustomField(requireContext()).fieldName) {  translatedHeading-> tvLabel.text = translatedHeading }

                                // With null options no buttons are added and no listener is set,
                                // so a radio field without options never reports a value.
                                val options = field.options

                                options?.let {
                                    for (option in it) {
                                        // Each button gets a generated id so the group can tell
                                        // which one is checked. The margin and padding values are
                                        // in pixels.
                                        val rb = RadioButton(requireContext()).apply {
                                            id = View.generateViewId()
                                            val layoutParams = RadioGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                            )
                                            layoutParams.setMargins(0, 30, 0, 0)
                                            setPadding(15, 0, 0, 0)
                                            this.layoutParams = layoutParams
                                            text = option
                                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                            setButtonDrawable(R.drawable.selector_amsradio_button)
                                        }
                                        rgOptions.addView(rb)
                                    }

                                    // Buttons are added in the same order as the options, and the
                                    // child index looks up the option text. For example, checking
                                    // the third button gives index 2 and stores options[2].
                                    rgOptions.setOnCheckedChangeListener { _, checkedId ->
                                        val radioButton = view.findViewById<RadioButton>(checkedId)
                                        val index = rgOptions.indexOfChild(radioButton)
                                        fieldsViewModel.onCustomFieldUpdated(field, options[index])
                                    }
                                }
                            }

                            "checkbox" -> {
                                val view = inflateFieldLayout(R.layout.layout_custom_field_checkbox)
                                val checkBox = view.findViewById<CheckBox>(R.id.checkbox)
                                checkBox.setTextColor(primaryColor.toArgb())
                                AMSLanguageUtils.downloadLanguageModel(field.getCustomField(requireContext()).fieldName, CallbackLambda(7, checkBox, this)::invoke)
                                // Optional fields report both states. A required field counts as
                                // filled in only while checked, so unchecking it clears its value.
                                checkBox.setOnCheckedChangeListener { _, isChecked ->
                                    if (field.required != true || isChecked) {
                                        fieldsViewModel.onCustomFieldUpdated(field, isChecked.toString())
                                    } else fieldsViewModel.onCustomFieldUpdated(field, "")
                                }
                            }
                        }
                    }
                }
            }
        }

        // Observe ViewModel
        fieldsViewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading == true) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
            }
        })

        fieldsViewModel.errorMessage.observe(viewLifecycleOwner, Observer { errorMsg ->
            errorMsg?.let {
                binding.progressBar.visibility = View.GONE
            }
        })

        // A non-null success message ends the flow. The order is set to processing, the cart is
        // refetched, the parent is told the result, and the screen closes.
        fieldsViewModel.successMessage.observe(viewLifecycleOwner, Observer { successMsg ->
            successMsg?.let {
                binding.progressBar.visibility = View.GONE
                val body: HashMap<String, Any?> = hashMapOf()
                body["status"] = "processing"

                // The order id comes from the view model, which must have stored it before this
                // message arrived.
                fieldsViewModel.editOrder(requireContext(), fieldsViewModel.orderId, body)
                activity?.let {
                    cartViewModel.getCart(requireActivity(), true)
                }
                // The result is posted before the back press, so the parent's listener under the
                // "ThankYouResult" key receives order_status = success.
                parentFragmentManager.setFragmentResult("ThankYouResult", bundleOf("order_status" to "success"))
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        })


        binding.amsButton.apply {
            // The button label is set when its translation arrives.
            AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.note_button_label)) { translatedLabel -> text = translatedLabel}
            with(AMSViewUtils) {
                // Each debounced tap runs the full validation from scratch and submits only if it
                // passes.
                setDebouncedClickListener {
                    requiredFieldsFilled = false
                    if(checkoutFields?.checkout_additional_fields != null) {

                        val requiredCustomFieldList: ArrayList<String> = arrayListOf()
                        checkoutFields?.let {
                            it.checkout_additional_fields?.let { fieldList ->
                                for (fieldData in fieldList) {

                                    // Every required field that is not hidden is collected.
                                    if (fieldData.required == true && fieldData.key !in fieldsViewModel.hiddenCustomFields) {
                                        fieldsViewModel.getCustomFieldKey(requireContext(), fieldData)?.let { requiredKey -> requiredCustomFieldList.add(requiredKey) }
                                    }

                                }
                            }
                        }

                        // Validation stops at the first failing field. Only one error message is
                        // raised per tap, and later fields are not checked.
                        // With no required field, or all of them filled in, the form saves.
                        requiredFieldsFilled = true
                        // Example: with required keys [a, b], when a has no stored value the error
                        // names a, the flag becomes false and b is never checked.
                        for (requiredField in requiredCustomFieldList) {
                            val keyToCheck = fieldsViewModel.getKey(requiredField)

                            if (!fieldsViewModel.containsKey(keyToCheck)) {
                                // The error message is set through the translation callback, so it
                                // may appear after this tap handler has finished.
                                AMSLanguageUtils.downloadLanguageModel("Please fill $requiredField") { translatedMsg -> fieldsViewModel.setErrorMessage(translatedMsg) }
                                requiredFieldsFilled = false
                                break
                            } else {
                                // Parse the corresponding value
                                val valueType = fieldsViewModel.getValueType(requiredField)
                                // Select values get an extra check. A stored value equal to
                                // "please select option", ignoring case, counts as not chosen.
                                if (valueType.equals("select", ignoreCase = true)) {
                                    val value = fieldsViewModel.getOptionValue(requiredField)
                                    if (value.equals("please select option", ignoreCase = true)) {
                                        AMSLanguageUtils.downloadLanguageModel("Please choose option for $requiredField") { translatedMsg -> fieldsViewModel.setErrorMessage(translatedMsg) }
                                        requiredFieldsFilled = false
                                        break
                                    } else {
                                        requiredFieldsFilled = true
                                    }
                                } else {
                                    requiredFieldsFilled = true
                                }
                            }
                        }
                    } else {
                        // With no additional field list there is nothing to check, and the note is
                        // sent straight away.
                        requiredFieldsFilled = true
                    }
                    // requiredFieldsFilled gates submission. It is set when every required field passes its
                    // check, or when there are no additional fields, in which case the note is
                    // sent without any validation.
                    if (requiredFieldsFilled) {
                        fieldsViewModel.addNoteToOrder(requireContext())
                    }
                }
            }
        }

        // This observer uses the activity as its lifecycle owner, so it stays active for the
        // activity's lifetime rather than this view's.
        cartViewModel.selectedProduct.observe(activity as LifecycleOwner, ProductSelectionHandler)
        // The remaining view model streams are passed to handler objects that each take this
        // fragment.
        viewModel.cartCount.observe(viewLifecycleOwner, CartCountHandler(this))
        viewModel.errorMessage.observe(viewLifecycleOwner, ErrorMessageHandler(this))
        viewModel.loadingState.observe(viewLifecycleOwner, LoadingStateHandler(this))
        viewModel.progress.observe(viewLifecycleOwner, ProgressHandler(this))
        // Only the cached field list is refreshed. Views already built are not rebuilt, but the
        // next validation pass reads the new list.
        cartViewModel.checkoutFieldsLoaded.observe(viewLifecycleOwner) { success: Boolean ->
            if(success){
                checkoutFields = ApiData.getInstance().getCheckoutFields(requireContext())
            }
        }
    }

    // Base class hook that shows the form and the button and hides the no-internet image.
    override fun onFirstVisible() {
        // show the UI components
        binding.ivNoInternet.visibility = View.GONE
        binding.nestedScrollView.visibility = View.VISIBLE
        binding.amsButton.visibility = View.VISIBLE
    }

    // Base class hook, the reverse of onFirstVisible: shows the no-internet image and hides the
    // form and the button.
    override fun onSecondVisible() {
        // show the no-internet image and hide the content
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.nestedScrollView.visibility = View.GONE
        binding.amsButton.visibility = View.GONE
    }

    private fun inflateFieldLayout(layoutId: Int): View {
        // Inflating with the container as parent gives the view its layout params. Adding it by
        // hand appends it as the last child.
        val view = layoutInflater.inflate(layoutId, binding.llContainer, false)
        binding.llContainer.addView(view)
        return view
    }

    // Builds a single-line or multi-line text input for a field and reports each edit through
    // onValueChanged.
    private fun addTextField(field: CustomCheckoutField, onValueChanged: (String) -> Unit) {
        val view = inflateFieldLayout(R.layout.layout_custom_field_text)
        val textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayout)
        val editText = view.findViewById<TextInputEditText>(R.id.etField)
        textInputLayout.setHintTextColor(ColorStateList.valueOf(secondaryColor.toArgb()))
        // The hint color is set on the layout for both its focused and default states, and on the
        // EditText itself.
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(secondaryColor.toArgb()))
        editText.setTextColor(primaryColor.toArgb())
        editText.setHintTextColor(secondaryColor.toArgb())
        val customField = field.getCustomField(requireContext())
        AMSLanguageUtils.downloadLanguageModel(customField.fieldName, TextHintUpdater(0, this, textInputLayout))


        val fieldType = customField.fieldType
        // The custom field's type picks the keyboard. password hides input, email uses the email
        // keyboard, number uses the phone keypad, and any other value allows multi-line text.
        when (fieldType) {
            "password" -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                editText.transformationMethod = PasswordTransformationMethod()
            }
            "email" -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "number" -> editText.inputType = InputType.TYPE_CLASS_PHONE
            else -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is ignored; otherwise the full current text is reported.
                s?.let { text: Editable -> onValueChanged(text.toString()) }
            }
        })
    }

    // Requests the user's profile when someone is signed in, sending any locally saved billing and
    // shipping data along with it.
    fun fetchUserProfile() {
        val auth = loginData
        if (auth != null) {
            binding.progressBar.visibility = View.VISIBLE

            // The URL comes from the cached API info. The non-null assertion below throws if the
            // profile entry is missing.
            val urlProfile: String? = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl
            // The header value is the token type and the token joined by a space, e.g. type
            // "Bearer" and token "x1" give "Bearer x1".
            val authToken = auth.token_type + " " + auth.access_token
            val params: MutableMap<String?, Any?> = HashMap()

            val localBillingData = ApiData.getInstance().getLocalBillingData(requireContext())
            // Billing and shipping are added only when present, so the request body may hold
            // neither, one or both keys.
            if (localBillingData != null) {
                params["billing"] = localBillingData
            }
            val localShippingData = ApiData.getInstance().getLocalShippingData(requireContext())
            if (localShippingData != null) {
                params["shipping"] = localShippingData
            }

            viewModel.getUserProfile(urlProfile!!, authToken, params)
        }
    }

    // Same guard and token format as fetchUserProfile, but for the auth cookie endpoint, and it
    // leaves the progress bar unchanged.
    fun fetchAuthCookies() {
        val auth = loginData
        if (auth != null) {
            val urlAuthCookies: String? = defaultData.api_version_info?.api_ams_wc_get_user_auth_cookies?.apiUrl
            val authToken = auth.token_type + " " + auth.access_token

            viewModel.getUserAuthCookies(urlAuthCookies!!, authToken)
        }
    }

    // Opens a date picker set to today and passes the chosen date to the callback as
    // day-month-year.
    fun showDatePicker(onDateSelected: (String) -> Unit) {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(requireContext(), { _, y, m, d ->
            val date = String.format("%02d-%02d-%04d", d, m + 1, y)
            onDateSelected(date)
        }, year, month, day).show()
    }

    /** Reports a text field's edits through the watcher. */
    fun attachWatcher(watcher: TextFieldWatcher) {
        // The watcher is attached to its own editText, so one object carries both the target view
        // and the listener.
        watcher.editText.addTextChangedListener(watcher)
    }

    companion object {
    // Recursively applies the current paragraph typeface to the text views of the hierarchy,
    // skipping the title bar.
    fun applyParagraphTypeface(view: View) {
        // Branches are tried in order. The title bar is matched first, so it is skipped along with
        // anything it contains.
        when (view) {
            is AMSTitleBar -> {
                return
            }
            is TextView -> {
                // TextView also covers its edit-field subclasses. When no paragraph typeface is
                // set, the view keeps its current font.
                AMSFontUtils.currentParagraphTypeface?.let { view.typeface = it }
            }

            is TextInputEditText -> {
                AMSFontUtils.currentParagraphTypeface?.let { view.typeface = it }
            }

            is EditText -> {
                AMSFontUtils.currentParagraphTypeface?.let { view.typeface = it }
            }

            is AutoCompleteTextView -> {
                AMSFontUtils.currentParagraphTypeface?.let { view.typeface = it }
            }

            is ViewGroup -> {
                // Containers recurse into each child. Views that are neither text views nor
                // containers are left unchanged.
                for (i in 0 until view.childCount) {
                    applyParagraphTypeface(view.getChildAt(i))
                }
            }
        }
    }
    }
}
