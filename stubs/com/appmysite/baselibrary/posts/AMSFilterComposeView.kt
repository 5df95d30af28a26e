// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.posts

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.appmysite.baselibrary.composeview.AmsComposeView
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

/** A filter option: what it filters by, and its title. */
class AMSFilterModel(val id: String, val title: String)

/** Filter options, each tapped on or off; the chosen ones go to onSelectionChanged. */
class AMSFilterComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AmsComposeView(context, attrs) {

    private var filters by mutableStateOf<List<AMSFilterModel>>(emptyList())
    private val selected = mutableStateListOf<AMSFilterModel>()

    var onSelectionChanged: ((List<AMSFilterModel>) -> Unit)? = null

    fun loadData(filters: List<AMSFilterModel>, selected: ArrayList<AMSFilterModel>) {
        this.filters = filters
        this.selected.clear()
        this.selected.addAll(selected)
    }

    @Composable
    override fun ViewContent() {
        LazyColumn {
            items(filters.size) { index ->
                val filter = filters[index]
                val chosen = filter in selected
                Text(
                    (if (chosen) "\u2611  " else "\u2610  ") + filter.title,
                    Modifier.fillMaxWidth().clickable {
                        if (chosen) selected.remove(filter) else selected.add(filter)
                        onSelectionChanged?.invoke(selected.toList())
                    }.padding(16.dp),
                    AMSThemeColorUtils.defaultPrimaryColor,
                    fontSize = 16.sp,
                )
            }
        }
    }
}
