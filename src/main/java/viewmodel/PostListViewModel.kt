package viewmodel

import androidx.lifecycle.ViewModel
import repository.PostListRepository

class PostListViewModel(private val repository: PostListRepository) : ViewModel()
