/*
 * Zero-argument UI update chosen by type. Type 0 rebuilds a MultProductFragment's second product
 * list for a product list p. Other types re-enable a text view and set its text from a
 * PlVerifyInputFrag.
 */
package app.subscribe.ui

import androidx.appcompat.widget.AppCompatTextView
import com.base.subscribe.module.product.MultProductFragment
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

class ViewUpdateAction( val type : Int ,private val target : Any?, private val p : Any?) : () -> Unit {
    override fun invoke() {
        when(type){
            0 -> {
                val t1 = target as MultProductFragment
                t1.viewBinding.secondRecycler.layoutManager =
                    t1.getProductLayoutManager(p as List<MktProduct?>?)
                // Setting the adapter to null first makes the reassignment a full swap, so
                // existing item views are dropped and rebound under the new layout manager.
                t1.viewBinding.secondRecycler.adapter = null
                t1.viewBinding.secondRecycler.adapter = t1.productAdapter
            }
            else ->{
                val t1 = target as AppCompatTextView
                t1.isEnabled = true
                val tf = p as PlVerifyInputFrag
                // Falls back to the default phone-code text when retryEndTextRes is null.
                t1.text = tf.retryEndTextRes?.let { tf.getString(it) }?:tf.getString(
                    R.string.str_pl_et_phone_code_text
                )
            }
        }
    }
}
