/*
 * Hosts one subscription fragment in the activity's fragment container, with the choice made from
 * the user's VIP state. A VIP user gets SubFeatureFragment. Anyone else gets MultProductFragment,
 * which receives the launch source, an empty product list (so the fragment fetches products
 * itself), a config listing channels 0 and 1, and a callback that only logs a successful purchase.
 */
package com.base.subscribe.module.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.base.subscribe.SubCallback
import com.base.subscribe.UserManager
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import app.subscribe.ui.ConstraintViewBinding
import com.mellalin.base.utils.log.LogHelper
import kotlinx.coroutines.internal.e_2

class MultProductActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "MultProductActivity"

        /**
         * With a null context nothing is started; the source string travels as the "source" extra
         * that onCreate reads back.
         */
        fun launch(context: Context?, source: String) {
            context?.let {
                val intent = Intent(it, MultProductActivity::class.java)
                intent.putExtra("source", source)
                it.startActivity(intent)
            }
        }
    }

    lateinit var viewBinding: ConstraintViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        e_2.q(window!!)
        viewBinding = ConstraintViewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // A missing "source" extra becomes an empty string for either fragment.
        val fragment = if (UserManager.isVip()) {
            SubFeatureFragment.newInstance(intent.extras?.getString("source") ?: "")
        } else {
            MultProductFragment.newInstance(
                intent.extras?.getString("source") ?: "",
                ArrayList(),
                PayChanelConfig(listOf(0, 1)),
                object : SubCallback {
                    override fun paySuccess(source: String, productEntity: ProductEntity?) {
                        LogHelper.d(
                            TAG,
                            "支付购买成功"
                        )
                    }

                }
            )
        }
        // After recreation the fragment manager restores the earlier fragment, so a fragment is
        // added only on a fresh start; otherwise two copies would be stacked in the container.
        if (fragment != null && savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                .add(com.base.subscribe.R.id.fragment_container, fragment)
                .commit()
    }
}
