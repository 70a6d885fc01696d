/*
 * One animation frame read from JSON: an asset-relative uri and a speed value.
 */
package com.dp.myhomeworkout.data.assets.model

import android.net.Uri
import com.dp.myhomeworkout.data.assets.AssetPaths
import com.google.gson.annotations.SerializedName

class ImageMap {
    @SerializedName("uri")
    var uri: String? = null

    @SerializedName("speed")
    var speed: Int = 0

    /**
     * Built once on first access by prefixing assetBase; uri must be non-null by then, or it
     * throws.
     */
    val imageUri: Uri  by lazy {
        Uri.parse(AssetPaths.assetBase + uri!!)
    }

    override fun toString(): String {
        return "ImageMap{" + "uri='" + uri + '\'' + ", speed=" + speed + '}'
    }
}
