/*
 * Callback for a tap on an image, given the tapped position and the whole photo list.
 */
package app.checkout

import com.lanlazo.app.network.models.asyncDashboard.Image

interface ImageClickListener {
    fun onImageClicked(position: Int, photos: ArrayList<Image>)
}
