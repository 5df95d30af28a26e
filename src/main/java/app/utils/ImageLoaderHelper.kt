/*
 * Passes an image URL to Coil, which loads it into the given ImageView.
 */
package app.utils

import android.widget.ImageView
import coil.load

object ImageLoaderHelper {
    fun loadImage(view: ImageView, url: String?) {
        view.load(url)
    }
}
