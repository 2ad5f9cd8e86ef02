/*
 * Hosts a SingleProductFragment and hands back presses to it; launch starts the activity with the
 * caller's source in the "source" extra. onCreate checks that the inflated layout contains the
 * fragment container and wraps the layout in a binding. It then either reuses the fragment the
 * FragmentManager restored or adds a new one built from the intent extras.
 */
package com.base.subscribe.module.product

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings

import com.base.subscribe.R

import app.subscribe.ui.ConstraintContainerBinding

import kotlinx.coroutines.internal.e_2

class SingleProductActivity : AppCompatActivity() {
    lateinit var viewBinding: ConstraintContainerBinding
    lateinit var mFragment: SingleProductFragment
    private var mSource: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        e_2.s(window, true)
        val view = layoutInflater.inflate(R.layout.activity_single_product, null, false)
        val fragmentContainer = R.id.fragment_container
        // Fails fast with the container's resource name rather than building a binding without the
        // view.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, fragmentContainer) == null) {
            val resourceName = view.resources.getResourceName(fragmentContainer)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        viewBinding = ConstraintContainerBinding(view as ConstraintLayout)
        setContentView(viewBinding.root)
        mSource = intent?.getStringExtra("source") ?: ""
        // After recreation the FragmentManager has already re-added the fragment, so adding
        // another would put a second copy in the container.
        val restored = supportFragmentManager.findFragmentById(fragmentContainer) as? SingleProductFragment
        if (restored != null) {
            mFragment = restored
        } else {
            mFragment = SingleProductFragment.newInstance(intent.extras)
            supportFragmentManager
                    .beginTransaction()
                    .add(fragmentContainer, mFragment)
                    .commit()
        }

    }

    /**
     * super is not called, so whether the activity closes is left to the fragment's onBackPress.
     */
    override fun onBackPressed() {
        mFragment.onBackPress()
    }

    companion object {
        fun launch(context: Context?, source: String) {
            context?.let {
                val intent = Intent(it, SingleProductActivity::class.java)
                intent.putExtra("source", source)
                it.startActivity(intent)
            }
        }
    }

}
