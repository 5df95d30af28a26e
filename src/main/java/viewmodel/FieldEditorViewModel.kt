package viewmodel

import androidx.lifecycle.ViewModel
import repository.FieldEditorRepository

class FieldEditorViewModel(private val repository: FieldEditorRepository) : ViewModel()
