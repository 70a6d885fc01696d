/*
 * Holds the asset-relative locations of the JSON data: one image map plus a beginner, medium and
 * master file for each of four body areas, all under json/. assetBase is a URI prefix for building
 * image URIs, while the JSON paths are passed unprefixed to AssetManager.open.
 */
package com.dp.myhomeworkout.data.assets

interface AssetPaths {
    companion object PathConstants {
        val assetBase = "file:///android_asset/"

        val jsonDir = "json/"

        val uriMapPath = jsonDir + "uri_map.json"

        val absBeginnerPath = jsonDir + "abs_beginner.json"
        val absMediumPath = jsonDir + "abs_medium.json"
        val absMasterPath = jsonDir + "abs_master.json"

        val chestBeginnerPath = jsonDir + "chest_beginner.json"
        val chestMediumPath = jsonDir + "chest_medium.json"
        val chestMasterPath = jsonDir + "chest_master.json"

        val legBeginnerPath = jsonDir + "leg_beginner.json"
        val legMediumPath = jsonDir + "leg_medium.json"
        val legMasterPath = jsonDir + "leg_master.json"

        val shoulderBeginnerPath = jsonDir + "shoulder_beginner.json"
        val shoulderMediumPath = jsonDir + "shoulder_medium.json"
        val shoulderMasterPath = jsonDir + "shoulder_master.json"

        /**
         * Looked for inside a frame's folder by TrainingImage.getIconPath.
         */
        val iconFileName = "icon.png"
    }
}
