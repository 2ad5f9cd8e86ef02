/*
 * Shows a paged, vertically scrolling list of photo records that PhotoViewModel loads by page
 * number and a request timestamp. initView sets up the adapter, a scroll listener that asks for
 * the next page near the end, and a retry button in the error stub. It also collects photoState,
 * replacing the list for page 1 and appending later pages. The loading flag is shared between the
 * scroll listener and the collector, so only one scroll-triggered request runs at a time. A retry
 * or a checked ToggleState event restarts from page 1 with a new timestamp. EventBus registration
 * lasts from onCreate to onDestroy.
 */
package com.quarolia.zsdd.team.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.mellalin.base.BaseFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarolia.resources.R
import com.quarolia.zsdd.image.ImageDisplayActivity
import com.quarolia.zsdd.team.PhotoViewModel
import com.mellalin.base.utils.AsyncResult
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.binding.StubListBinding

@AndroidEntryPoint
class PhotoRecordFragment : Hilt_PhotoRecordFragment() {

    private val binding: StubListBinding by lazy { StubListBinding.inflate(layoutInflater) }
    /**
     * Resolves lazily to this fragment, so the ViewModel lives in the fragment's own store and
     * uses its default factory and creation extras.
     */
    private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    private val viewModel: PhotoViewModel by createViewModelLazy(
        PhotoViewModel::class,
        storeProducer = { owner.value.viewModelStore },
        extrasProducer = {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    /**
     * Set before each scroll-triggered request and cleared only when a non-empty page arrives.
     * After an empty page or a failure, scrolling requests no more pages until fresh data loads.
     */
    private var loading: Boolean = false
    var recordAdapter: PhotoRecordAdapter? = null

    var curPage = 1
    /**
     * Sent with every page request and replaced on each refresh, so page 1 and the pages after it
     * share one timestamp.
     */
    var ts = System.currentTimeMillis()

    override fun getViewRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        loading = true
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            val adapter = PhotoRecordAdapter()
            // Turns the clicked record's images into an array of URLs and opens
            // ImageDisplayActivity with that array and the tapped index.
            adapter.setOnItemClick { index, images ->
                val list = ArrayList<String>()
                images.forEach {
                    list.add(it.url)
                }
                val array = list.toTypedArray()
                val intent = Intent(this.context, ImageDisplayActivity::class.java)
                intent.putExtra("image_list", array)
                intent.putExtra("index", index)
                this.context.startActivity(intent)
            }
            recordAdapter = adapter
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // Request the next page once the list is scrolled to within two items of its end
                    if (!loading && totalItemCount <= lastVisibleItem + 2) {
                        // The flag is raised before the request so further scroll events don't ask
                        // for the same page again. For example, with 20 items and last visible
                        // position 18, 20 <= 20 requests page curPage + 1.
                        loading = true
                        curPage += 1
                        viewModel.getPhotos(curPage, ts)
                    }
                }
            })
        }
        binding.stubView.setOnInflateListener { _, view ->
            view.findViewById<View>(R.id.tvRetry).setOnClickListener {
                ts = System.currentTimeMillis()
                curPage = 1
                viewModel.getPhotos(curPage, ts)
            }
            // Making the stub clickable lets it take taps instead of passing them to the list
            // underneath.
            view.isClickable = true
        }
        // Collected in lifecycleScope, so updates stop when the fragment's lifecycle ends; states
        // other than Success and Failure are ignored.
        viewModel.photoState.onEach {
            when (it) {
                is AsyncResult.Success -> {
                    binding.stubView.visibility = View.GONE
                    it.data?.also { photoInfo ->
                        if (photoInfo.data.isEmpty()) {
                            // An empty first page shows the empty state. An empty later page
                            // leaves loading true, which ends paging.
                            if (photoInfo.curPage == 1) {
                                binding.emptyState.root.visibility = View.VISIBLE
                            }
                        } else {
                            loading = false
                            binding.emptyState.root.visibility = View.GONE
                            // Page 1 replaces the adapter's data, so a refresh drops earlier
                            // pages; any other page is appended.
                            if (photoInfo.curPage == 1) {
                                recordAdapter?.setPhotos(photoInfo.data.toMutableList())
                            } else {
                                recordAdapter?.addPhotos(photoInfo.data.toMutableList())
                            }
                        }
                    }
                }
                is AsyncResult.Failure -> {
                    // A failure shows the retry stub and leaves loading unchanged.
                    binding.stubView.visibility = View.VISIBLE
                    binding.emptyState.root.visibility = View.GONE
                }
                else -> {
                }
            }
        }.launchIn(lifecycleScope)

        // First request, for page 1 with the timestamp taken when the fragment was created.
        viewModel.getPhotos(curPage, ts)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun refreshPhotoRecords(update: ToggleState) {
        if (update.checked) {
            ts = System.currentTimeMillis()
            curPage = 1
            viewModel.getPhotos(curPage, ts)
        }
    }

}
