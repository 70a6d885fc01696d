/*
 * Describes one exercise's animation frames as parsed from the image map JSON, and derives a
 * display name and an icon from the first frame's path. name and nameOrigin are computed lazily
 * once, while getIconPath stores its result in icon.
 */
package com.dp.myhomeworkout.data.assets.model

import android.content.Context
import android.net.Uri
import com.dp.myhomeworkout.data.assets.AssetPaths
import com.google.gson.annotations.SerializedName

class TrainingImage {

    var icon: Uri? = null

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("uris")
    var imageMaps: List<ImageMap>? = null

    /**
     * Turns underscores into spaces, e.g. "push_up" becomes "push up"; empty when no folder name
     * can be derived.
     */
    val name: String by lazy {
        if (nameOrigin != null) {
            nameOrigin!!.replace("_", " ")
        } else {
            ""
        }
    }

    // Name of the folder that holds the first frame.
    val nameOrigin: String? by lazy {
        // For "img/push_up/1.png" the folder is "img/push_up" and the result is "push_up"; a uri
        // without any slash gives null.
        var firstFrame: ImageMap? = null
        if (!imageMaps.isNullOrEmpty()) {
            firstFrame = imageMaps!![0]
            val uri = firstFrame.uri!!
            val index = uri.lastIndexOf("/")
            if (index != -1) {
                val folder = uri.substring(0, index)
                val indexStart = folder.indexOf("/")
                return@lazy folder.substring(if (indexStart == -1) 0 else indexStart + 1)
            }
        }
        null
    }

    fun getIconPath(context: Context): Uri? {
        try {
            val imageMaps = imageMaps
            if (icon == null && imageMaps != null) {
                if (!imageMaps.isEmpty()) {
                    val firstImage = imageMaps[0]
                    val uri = firstImage.uri!!
                    val index = uri.lastIndexOf("/")

                    val folder = uri.substring(0, index)
                    val list = context.assets.list(folder)
                    if (list.contains(AssetPaths.iconFileName)) {
                        icon = Uri.parse(AssetPaths.assetBase + folder + "/" + AssetPaths.iconFileName)
                    } else {
                        icon = imageMaps[0].imageUri
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        return icon
    }

    /**
     * True when there are zero or one frames, i.e. the image is not animated.
     */
    val isDurationTime: Boolean get() {
        return (this.imageMaps?.size ?: 0) <= 1
    }

    override fun toString(): String {
        return "TrainingImage{" + "id=" + id + ", imageMaps=" + imageMaps + '}'
    }
}
