/*
 * Loads all images once through LoaderManager. getAllImage starts loader 1, MediaLoaderCallbacks
 * lets the ICursorLoader build the loader and parse the cursor, and a wrapping callback sorts the
 * list, forwards it and destroys the loader.
 */
package com.quarolia.zsdd.photo.picker.data

import android.database.Cursor
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.quarolia.zsdd.photo.picker.data.loader.ICursorLoader
import com.quarolia.zsdd.photo.picker.data.loader.ImageLoader
import picker.PickerInfoComparator
import picker.ResultCallback
import java.util.ArrayList

object MediaPickerDataProvider {

    fun getAllImage(activity: FragmentActivity, resultCallback: ResultCallback?) {
        val params = Bundle()
        params.putInt("bundle_type", 1)
        // initLoader reuses an existing loader with the same id. Destroying it after delivery
        // makes the next call load fresh data.
        LoaderManager.getInstance(activity).initLoader(
            1, params, MediaLoaderCallbacks(
                ImageLoader(activity),
                object : ResultCallback {
                    override fun onResult(result: ArrayList<PickerInfo?>?) {
                        result?.sortWith(PickerInfoComparator())
                        resultCallback?.onResult(result)
                        LoaderManager.getInstance(activity)
                            .destroyLoader(1)
                    }
                }
            )
        )
    }

    class MediaLoaderCallbacks(
        private val cursorLoader: ICursorLoader,
        private val resultCallback: ResultCallback
    ) : LoaderManager.LoaderCallbacks<Cursor> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
            // createParameter must run before getCursorLoader so the loader is built from these
            // args.
            cursorLoader.createParameter(args)
            return cursorLoader.getCursorLoader()
        }

        override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
            val parseList = cursorLoader.parseCursor(cursor)
            // A null parse result is forwarded as null; otherwise the list is copied into an
            // ArrayList.
            resultCallback.onResult(parseList?.let { ArrayList(it) })
        }

        override fun onLoaderReset(loader: Loader<Cursor>) {

        }
    }
}
