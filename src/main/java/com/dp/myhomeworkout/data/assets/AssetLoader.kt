/*
 * Reads JSON files bundled in the app's assets and turns them into model objects with Gson. Each
 * training-set method passes a fixed path from AssetPaths to parseTrainingSet. That method reads
 * the whole file as one string through readAsset and deserializes it into a TrainingSet.
 * loadImages instead deserializes an array of TrainingImage and indexes it by id. readAsset
 * catches every exception and returns null, so a missing or unreadable file reaches Gson as null
 * input rather than as an error.
 */
package com.dp.myhomeworkout.data.assets

import android.content.Context
import android.content.res.AssetManager
import android.util.SparseArray
import com.dp.myhomeworkout.data.assets.model.TrainingImage
import com.dp.myhomeworkout.data.assets.model.TrainingSet
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

internal class AssetLoader(private val context: Context, private val gson: Gson): AssetPaths {
    private val assets: AssetManager = context.assets

    /**
     * Keys each image by its id so actions can look it up directly; if two entries share an id,
     * put keeps the later one, e.g. two entries with id 5 leave only the second.
     */
    fun loadImages(): SparseArray<TrainingImage> {
        val imageMapsJson = readAsset(AssetPaths.uriMapPath)
        val trainingImages = gson.fromJson(imageMapsJson, Array<TrainingImage>::class.java)
        val images =  SparseArray<TrainingImage>()
        for (image in trainingImages) {
            images.put(image.id, image)
        }
        return images
    }

    fun loadAbsBeginner(): TrainingSet {
        return parseTrainingSet(AssetPaths.absBeginnerPath)
    }

    fun loadAbsMedium(): TrainingSet {
        return parseTrainingSet(AssetPaths.absMediumPath)
    }

    fun loadAbsMaster(): TrainingSet {
        return parseTrainingSet(AssetPaths.absMasterPath)
    }

    fun loadChestBeginner(): TrainingSet {
        return parseTrainingSet(AssetPaths.chestBeginnerPath)
    }

    fun loadChestMedium(): TrainingSet {
        return parseTrainingSet(AssetPaths.chestMediumPath)
    }

    fun loadChestMaster(): TrainingSet {
        return parseTrainingSet(AssetPaths.chestMasterPath)
    }

    fun loadLegBeginner(): TrainingSet {
        return parseTrainingSet(AssetPaths.legBeginnerPath)
    }

    fun loadLegMedium(): TrainingSet {
        return parseTrainingSet(AssetPaths.legMediumPath)
    }

    fun loadLegMaster(): TrainingSet {
        return parseTrainingSet(AssetPaths.legMasterPath)
    }

    fun loadShoulderBeginner(): TrainingSet {
        return parseTrainingSet(AssetPaths.shoulderBeginnerPath)
    }

    fun loadShoulderMedium(): TrainingSet {
        return parseTrainingSet(AssetPaths.shoulderMediumPath)
    }

    fun loadShoulderMaster(): TrainingSet {
        return parseTrainingSet(AssetPaths.shoulderMasterPath)
    }

    /**
     * The JSON root must be an object matching TrainingSet; Gson fills the actions list from it.
     */
    private fun parseTrainingSet(path: String): TrainingSet {
        val json = readAsset(path)
        return gson.fromJson<TrainingSet>(json, TrainingSet::class.java)
    }

    // Returns null when the asset cannot be read.
    private fun readAsset(path: String): String? {
        var reader: BufferedReader? = null
        try {
            val sb = StringBuilder()
            val inputStream = assets.open(path)
            // The charset is named explicitly so decoding does not depend on the device's default
            // encoding.
            reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))

            // readLine strips line terminators and lines are joined with no separator, which is
            // harmless for JSON because a newline there can only be whitespace between tokens.
            var line: String?

            do {
                line = reader.readLine()
                if (line != null) {
                    sb.append(line)
                }

            } while (line != null)

            return sb.toString()
        } catch (e: Exception) {
            return null
        } finally {
            // Closing the BufferedReader also closes the wrapped stream; reader is still null when
            // open failed.
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
