/*
 * Inflates activity_pl_web_client and finds its placeholder, progress bar, title, back button and
 * web container when the binding is built.
 */
package loginsupport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.callaren.phonelogin.R

/** Views of activity_pl_web_client. */
class PhoneLoginWebBinding(private val rootView: LinearLayout) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when an id is absent, so a layout without
     * any of these views fails at construction.
     */
    val rootLayout: View = rootView.requireViewById(R.id.place_holder)
    val progressView: ProgressBar = rootView.requireViewById(R.id.progress)
    val titleView: TextView = rootView.requireViewById(R.id.tv_web_title)
    /**
     * The close button is the view with id back.
     */
    val closeButton: View = rootView.requireViewById(R.id.back)
    val webContainer: ViewGroup = rootView.requireViewById(R.id.web_content)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The inflated root is cast to LinearLayout; a layout with another root type throws
         * ClassCastException here.
         */
        fun inflate(inflater: LayoutInflater) =
            PhoneLoginWebBinding(inflater.inflate(R.layout.activity_pl_web_client, null, false) as LinearLayout)
    }
}
