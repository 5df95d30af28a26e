/*
 * Binds one gallery image to a list row view. It loads the item's thumbnail into the ivIcon
 * ImageView through Coil, showing the theme placeholder until the request completes, and attaches
 * a click listener built from the fragment, the position and the full list.
 */
package app.checkout

import android.view.View
import android.widget.ImageView
import coil.request.ImageRequest
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.models.asyncDashboard.Image
import app.checkout.ui.ActionClickListener

class ImageItemBinder(private val fragment: GalleryFragment) :
    Function4<Int, Image, List<Image>, View, Unit> {
        override fun invoke(
            position: Int,

            item: Image,

            values: List<Image>,

            view: View
        ) {

            val imageView = view.findViewById<ImageView>(R.id.ivIcon)
            val url = item.thumbnail

            val imageLoader = coil.Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .placeholder(AMSThemeColorUtils.placeHolderImage)
                .build()
            // enqueue returns at once; Coil sets the image on the target view asynchronously when
            // loading finishes.
            imageLoader.enqueue(request)
            imageView.setOnClickListener(ActionClickListener(fragment,position,values))


        }
    }
