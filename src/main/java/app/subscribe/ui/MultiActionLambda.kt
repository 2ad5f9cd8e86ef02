/*
 * Single-argument callback whose cast of arg and target depends on type. Type 0 handles a retry
 * click on SubNetErrorDialog. Type 1 starts a product fetch for a MultProductViewModel. Type 2
 * stores a String into a Ref.ObjectRef. Any other type shows a banner entry's text on a
 * MultProductFragment.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.dialog.SubNetErrorDialog
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.MultProductViewModel
import com.base.subscribe.module.product.ProductFetchHandler
import com.base.subscribe.utils.mainScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MultiActionLambda(private val type: Int, private val target: Any?) :
    (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                arg as View
                val t = target as SubNetErrorDialog
                // Any retry callback runs before the dialog is dismissed.
                t.retryCallback?.let {
                    it()
                }
                t.dismiss()
            }
            1 -> {
                val t1 = arg as List<MktProduct>
                val t2 = target as MultProductViewModel
                // Runs on the main dispatcher with the UI error-handling context element
                mainScope.launch(UiContextElement(null) + Dispatchers.Main) {
                    ProductFetchHandler(t1, t2)
                }
            }
            2 -> {
                val s = arg as String
                // The holder is shared with whoever created this lambda, so that code reads the
                // stored string through it.
                val t = target as Ref.ObjectRef<String>
                t.element = s
            }
            else -> {
                // The number must be a valid index into bannerInfos. Its title goes to countText
                // and its describe goes to badgeImage.
                val position = (arg as Number).toInt()
                val t = target as MultProductFragment
                t.viewBinding.countText.text = t.bannerInfos[position].title
                t.viewBinding.badgeImage.text = t.bannerInfos[position].describe
            }
        }
    }
}
