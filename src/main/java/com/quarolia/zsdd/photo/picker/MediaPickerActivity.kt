/*
 * Shows device images in a three-column grid, with a popup list for filtering them by folder, once
 * the storage or media-images permission is held. initView sets up the grid, the popup, the
 * LiveData observers and the subtitle listener before it starts the permission check. The
 * observers therefore exist before MediaPickerDataProvider starts loading into the view model. The
 * view model emits folders, the first folder is selected, and the images it then emits fill the
 * grid. Two static listeners in the companion let outside code react whenever the screen resumes
 * and after a result for request 274.
 */
package com.quarolia.zsdd.photo.picker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.activity.viewModels
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quarolia.zsdd.photo.picker.data.MediaPickerDataProvider
import com.quarolia.zsdd.photo.picker.data.PickerFolder
import com.quarolia.zsdd.photo.picker.data.PickerInfo
import com.quarolia.zsdd.photo.picker.vm.MediaPickerViewModel
import com.quarolia.resources.R
import com.quarolia.resources.photo.picker.order.PickerOrderCallback
import com.mellalin.base.BaseTranslateStatusBarActivity

import ui.binding.DetailHeaderBinding
import ui.binding.ImageCellBinding
import ui.binding.TitleImageBinding

import app.permission.PermissionRequester
import app.permission.PermissionUtils

import com.mellalin.base.utils.DensityUtils
import loadingdialog.LoadingDialog

class MediaPickerActivity : BaseTranslateStatusBarActivity() {

    companion object {

        /**
         * Column count for the grid's GridLayoutManager; SpacingItemDecoration reads the live span
         * count from the layout manager rather than this constant.
         */
        const val SPAN_COUNT = 3
        const val EXTRA_PICKER_PARAM = "extra_picker_param"
        /**
         * Cap on the number of visible rows in the folder popup; more folders scroll inside that
         * height.
         */
        const val MAX_FOLDER_COUNT = 5

        /**
         * Invoked on every onResume, including the first one after creation.
         */
        internal var sOnEventListener: (() -> Unit)? = null

        /**
         * Receives the context, selectList, selectPickerInfo and true after a successful 274
         * result; returning true keeps the activity open, while null or false finishes it.
         */
        internal var sOnItemClickPickerListener: ((Context, List<PickerInfo>, PickerInfo?, Boolean) -> Boolean)? = null
    }

    /**
     * Read from the intent extra in initView; stays null if the extra is absent, and the 274
     * branch then never fires the listener.
     */
    internal var mediaPickerParam: MediaPicker.PickerParam? = null

    /**
     * Assigned in getViewRoot, so every method that touches it depends on getViewRoot having run
     * first.
     */
    private lateinit var viewBinding: DetailHeaderBinding

    private val viewModel by viewModels<MediaPickerViewModel>()
    /**
     * Zero until initView sets it to 40dp in pixels; adjustHeight multiplies it by the visible row
     * count.
     */
    private var folderItemHeight = 0

    internal val selectList by lazy {
        arrayListOf<PickerInfo>()
    }
    internal var selectPickerInfo: PickerInfo? = null

    private val pickerAdapter: MediaPickerAdapter by lazy {
        MediaPickerAdapter(onItemClickListener = SelectToggleAction(this))
    }

    private val folderFilterPopupWindow by lazy {
        ListPopupWindow(this)
    }
    private val folderFilterAdapter by lazy {
        FolderFilterAdapter()
    }

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this@MediaPickerActivity)
    }

    /**
     * Both observers are bound to the activity lifecycle, so updates arrive only while it is at
     * least started.
     */
    private fun initObserver() {
        viewModel.foldersLiveData.observe(this@MediaPickerActivity) {
            // Each non-empty folder list resets the selection to index 0, discarding any folder
            // the user picked before the emission.
            if (!it.isNullOrEmpty()) {
                val lastSelectFolder = it[0]
                folderFilterAdapter.setDataList(it)
                folderFilterAdapter.setSelected(lastSelectFolder)
                viewModel.selectFolder(lastSelectFolder)
                viewBinding.subtitleText.text =
                    if (TextUtils.equals("all", lastSelectFolder.path)) getString(R.string.all_photos) else lastSelectFolder.folderName
            }
            // Runs even for an empty or null list, so the dialog shown by the loading call is
            // always closed on the first folder emission.
            loadingDialog.dismiss()
        }
        viewModel.imagesLiveData.observe(this@MediaPickerActivity) { imageList ->
            pickerAdapter.setDataList(imageList)
            val adapterCount = pickerAdapter.itemCount
            // The first group appears only for an empty grid while the second group, which the
            // permission flow shows on denial, is hidden, so the two never show together.
            if (adapterCount == 0 && viewBinding.secondGroup.visibility != View.VISIBLE) {
                viewBinding.firstGroup.visibility = View.VISIBLE
            } else {
                viewBinding.firstGroup.visibility = View.GONE
            }
        }
    }

    /**
     * Android 13 (API 33) and later use READ_MEDIA_IMAGES; older versions ask for
     * WRITE_EXTERNAL_STORAGE. Only the first entry of the list is checked for grant status.
     */
    private fun initPermissionAndData() {
        val requestList = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestList.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            requestList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        val granted = PermissionUtils.hasPermission(this@MediaPickerActivity, requestList[0])
        if (!granted) {
            // Prepares the tip text and the retry click before requesting, so the denied state is
            // ready if the request fails.
            viewBinding.thirdTitleText.text =
                getString(R.string.permission_fail_tips_format, getString(R.string.permission_storage))
            viewBinding.titleText.setOnClickListener {
                onRetryPermissionClick(requestList, it)
            }

            PermissionRequester(this@MediaPickerActivity).buildPermissionBuilder(requestList).request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    viewBinding.secondGroup.visibility = View.GONE
                    // PickerOrderCallback wraps the view model, which delivers results to the
                    // observers; the dialog shown next is dismissed by the folders observer.
                    MediaPickerDataProvider.getAllImage(
                        this@MediaPickerActivity,
                        PickerOrderCallback(viewModel)
                    )
                    loadingDialog.show()
                } else {
                    viewBinding.secondGroup.visibility = View.VISIBLE
                }
            }
        } else {
            viewBinding.secondGroup.visibility = View.GONE
            MediaPickerDataProvider.getAllImage(this@MediaPickerActivity, PickerOrderCallback(viewModel))
            loadingDialog.show()
        }
    }

    /**
     * Repeats the request, but registers onForwardToSettings so the requester can offer a dialog
     * that leads to the app settings.
     */
    private fun onRetryPermissionClick(
        requestList: ArrayList<String>,
        view: View
    ) {
        PermissionRequester(this@MediaPickerActivity).buildPermissionBuilder(requestList)
            .onForwardToSettings { scope, deniedList ->
                val message = getString(
                    R.string.permission_fail_tips_format,
                    getString(R.string.permission_storage)
                )
                scope.showForwardToSettingsDialog(
                    deniedList,
                    message,
                    getString(R.string.permission_dialog_go_to_setting),
                    getString(R.string.permission_dialog_cancel)
                )
            }.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    viewBinding.secondGroup.visibility = View.GONE
                    MediaPickerDataProvider.getAllImage(
                        this@MediaPickerActivity,
                        PickerOrderCallback(viewModel)
                    )
                    loadingDialog.show()
                } else {
                    viewBinding.secondGroup.visibility = View.VISIBLE
                }
            }
    }

    private fun initPopupWindow() {
        // Fixed 150dp width; height is set in adjustHeight just before each show.
        folderFilterPopupWindow.width = DensityUtils.dpToPx(this@MediaPickerActivity, 150f)
        folderFilterPopupWindow.anchorView = viewBinding.firstDivider
        folderFilterPopupWindow.setAdapter(folderFilterAdapter)
        folderFilterPopupWindow.isModal = true
        folderFilterPopupWindow.setBackgroundDrawable(getDrawable(R.drawable.ic_hg_normal_bg))
        folderFilterPopupWindow.setDropDownGravity(Gravity.BOTTOM)
        // A chosen folder updates the view model, which re-emits images, then moves the adapter's
        // selection mark and the subtitle before closing.
        folderFilterPopupWindow.setOnItemClickListener { _, _, position, _ ->
            val item = folderFilterAdapter.getData(position)
            viewModel.selectFolder(item)
            folderFilterAdapter.setSelected(item)
            viewBinding.subtitleText.text =
                if (TextUtils.equals("all", item.path)) getString(R.string.all_photos) else item.folderName
            folderFilterPopupWindow.dismiss()
        }
    }

    /**
     * Height is the visible row count times one row's height: 3 folders give 3 × 40dp, and 8
     * folders give 5 × 40dp.
     */
    fun adjustHeight() {
        val count = folderFilterAdapter.count
        var itemCount = count
        if (count >= MAX_FOLDER_COUNT) {
            itemCount = 5
        }
        folderFilterPopupWindow.height = itemCount * folderItemHeight
    }

    override fun finish() {
        super.finish()
        // The static listener is cleared once the screen finishes, so a later instance has none
        // unless one is set again.
        MediaPickerActivity.sOnItemClickPickerListener = null
    }

    override fun getViewRoot(): View {
        viewBinding = DetailHeaderBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initView() {
        // Setup order matters: the popup must be configured before listeners can show it, and the
        // observers must be registered before initPermissionAndData triggers loading.
        mediaPickerParam = intent.getParcelableExtra<MediaPicker.PickerParam>(EXTRA_PICKER_PARAM)

        folderItemHeight = DensityUtils.dpToPx(this@MediaPickerActivity, 40f)

        viewBinding.toolBar.updateStatusBarHeight()

        viewBinding.toolBar.setTitle(R.string.media_picker)
        viewBinding.toolBar.setTitleTypeFace(Typeface.defaultFromStyle(Typeface.BOLD))

        viewBinding.recyclerView.layoutManager = GridLayoutManager(
            this@MediaPickerActivity,
            SPAN_COUNT,
            GridLayoutManager.VERTICAL,
            false
        )
        viewBinding.recyclerView.addItemDecoration(SpacingItemDecoration(DensityUtils.dpToPx(this@MediaPickerActivity, 3f)))
        viewBinding.recyclerView.adapter = pickerAdapter

        initPopupWindow()

        initObserver()

        initListener()

        initPermissionAndData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result is ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            273 -> {
                finish()
            }

            274 -> {
                val croppedFile = data?.getStringExtra("path")
                if (mediaPickerParam?.singleSelect == true) {
                    // Stores the path from the result's "path" extra on the current selection
                    // before handing the selection to the listener.
                    selectPickerInfo?.cropedFilePath = croppedFile
                    // The comparison with true turns a missing listener into false, so the
                    // activity finishes when no listener is registered.
                    val consumed = sOnItemClickPickerListener?.invoke(
                        this@MediaPickerActivity,
                        selectList,
                        selectPickerInfo,
                        true
                    ) == true
                    if (!consumed) {
                        finish()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        sOnEventListener?.invoke()
    }

    private fun initListener() {
        viewBinding.subtitleText.setOnClickListener {
            // The height is recomputed on every opening because the folder count can change
            // between openings.
            if (!folderFilterPopupWindow.isShowing) {
                adjustHeight()
                folderFilterPopupWindow.show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Shifts each cell so that the columns stay equal in width while every gap between
     * neighbouring columns equals spacing.
     */
    inner class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

            val totalItems = parent.adapter?.itemCount ?: 0

            val layoutManager = parent.layoutManager
            val spanCount = if (layoutManager is GridLayoutManager) {
                layoutManager.spanCount
            } else {
                1
            }

            // Splits the gaps between columns so that every column keeps the same width
            val spacingPerSide = (spanCount - 1) * spacing / spanCount

            // With spacing 9 and 3 spans, spacingPerSide is 6; columns 0, 1 and 2 get left offsets
            // 0, 3 and 6 and right offsets 6, 3 and 0, so each gap is 6 + 3 = 9.
            val offset = ((spacing - spacingPerSide) * (position % spanCount))

            // The column index comes from the position modulo the span count, which holds only
            // when each item occupies a single span; every row also gets spacing below it.
            outRect.set(offset, 0, spacingPerSide - offset, spacing)
        }
    }

    class ItemViewHolder(val binding: ImageCellBinding) : RecyclerView.ViewHolder(binding.root)

    inner class MediaPickerAdapter(
        private val onItemClickListener: (Int, PickerInfo) -> Unit
    ) : RecyclerView.Adapter<ItemViewHolder>() {

        private val dataList by lazy {
            arrayListOf<PickerInfo>()
        }

        /**
         * Copies the given items into the adapter's own list and treats null as empty; the whole
         * grid is rebound afterwards.
         */
        fun setDataList(data: List<PickerInfo>?) {
            dataList.clear()
            if (data != null) {
                dataList.addAll(data)
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder {
            return ItemViewHolder(ImageCellBinding.inflate(LayoutInflater.from(parent.context))).apply {
                itemView.setOnClickListener {
                    // Reads the position at click time rather than capturing it at bind time;
                    // NO_POSITION means the holder is not bound to a current item, so the click is
                    // dropped.
                    val position = bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClickListener(position, dataList[position])
                    }
                }
            }
        }

        override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int
        ) {
            val pickerInfo = dataList[position]
            pickerInfo.let {
                // Glide requests are tied to the image view, so a recycled cell's earlier load is
                // replaced by this one.
                Glide.with(holder.binding.icon).load(it.uri).centerCrop().into(holder.binding.icon)
            }
        }

        override fun getItemCount(): Int = dataList.size

    }

    class FolderFilterAdapter : BaseAdapter() {

        private val filterInfos by lazy {
            arrayListOf<PickerFolder>()
        }

        var selectedFolder: PickerFolder? = null

        override fun getCount(): Int = filterInfos.size

        override fun getItem(position: Int): PickerFolder {
            return filterInfos[position]
        }

        fun getData(position: Int): PickerFolder {
            return filterInfos[position]
        }

        /**
         * Keeps the previous selection if an equal folder is still present; otherwise selects the
         * first folder, or null for an empty list.
         */
        fun setDataList(data: List<PickerFolder>?) {
            filterInfos.clear()
            if (data != null) {
                filterInfos.addAll(data)
            }
            selectedFolder = if (filterInfos.contains(selectedFolder)) {
                selectedFolder
            } else {
                filterInfos.getOrNull(0)
            }
            notifyDataSetChanged()
        }

        fun setSelected(selected: PickerFolder) {
            selectedFolder = selected
            notifyDataSetChanged()
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // Recycled rows keep their ViewHolder in the view tag, so only new rows are inflated.
            if (convertView == null) {
                val binding = TitleImageBinding.inflate(LayoutInflater.from(parent?.context))
                val viewHolder = ViewHolder(binding)
                binding.root.tag = viewHolder
                val pickerInfo = filterInfos[position]
                viewHolder.bindData(pickerInfo, selectedFolder)
                return binding.root
            } else {
                val viewHolder = convertView.tag as ViewHolder
                val pickerInfo = filterInfos[position]
                viewHolder.bindData(pickerInfo, selectedFolder)
                return convertView
            }
        }

        inner class ViewHolder(val binding: TitleImageBinding) {
            fun bindData(pickerInfo: PickerFolder, selectedFolder: PickerFolder?) {
                binding.titleText.text = pickerInfo.folderName
                // INVISIBLE keeps the icon's space, so titles stay aligned whether or not a row is
                // the selected one.
                binding.icon.visibility = if (pickerInfo == selectedFolder) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
