/*
 * Shows a paged list of bookmarks in a RecyclerView and turns view-model events into navigation,
 * dialogs and toasts. onViewCreated wires things in a fixed order: the state observer first, then
 * the adapter and scroll listener, then an offline check, then the remaining observers. Choosing a
 * bookmark flows through the view model's selectedUrl, which is turned into a URL. That URL is
 * either sent back to the hosting activity as its result or used to reopen the Portal screen. The
 * login and edit screens report back through activity-result launchers, which feed logout, a
 * selected URL or a new title into the view model.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.scroll.LastItemScrollListener
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.AppUtils
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.BookmarkListBinding2
import com.drabenia.android.portalmini.databinding.DialogConfirmBinding2
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel
import com.drabenia.auth.presentation.view.LoginActivity
import network.NetworkUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.activity.result.contract.ActivityResultContracts

class AddressBoxBookmarkFragment : Fragment() {

    private lateinit var binding: BookmarkListBinding2
    private val viewModel: AddressBoxBookmarkViewModel by viewModel<AddressBoxBookmarkViewModel>()
    /**
     * Created on first use with hostContext, so it must not be touched before the fragment is
     * attached.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(hostContext)
    }
    private lateinit var adapter: BookmarkAdapter
    /**
     * Lazy because it captures adapter, which is lateinit and would throw if read before
     * setupRecyclerView assigns it. That method assigns adapter first and only then adds this
     * listener. When the listener reports the last item, the view model loads the next page.
     */
    private val scrollListener: LastItemScrollListener by lazy {
        @Suppress("UNCHECKED_CAST")
        LastItemScrollListener(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>, object : LastItemScrollListener.OnLastItemListener {
            override fun onUpdate() {
                viewModel.loadNextPage()
            }
        })
    }

    private fun openBrowser(url: String, newWindow: Boolean = false) {
        val intent = Intent(hostContext, BrowserActivity::class.java)
        intent.putExtra("portal_to_browser_activity_url", url)
        intent.putExtra("portal_to_browser_activity_new_window", newWindow)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Goes through editLauncher so the title returned by the edit screen reaches renameBookmark;
     * the id travels as the bookMarkSeq extra.
     */
    private fun openEditBookmark(id: Long) {
        val intent = Intent(hostContext, EditBookMarkActivity::class.java)
        intent.putExtra("bookMarkSeq", id)
        editLauncher.launch(intent)
    }

    private fun openLogin() {
        val intent = Intent(hostContext, LoginActivity::class.java)
        loginLauncher.launch(intent)
    }

    private fun openPortal() {
        val intent = Intent(hostContext, Portal::class.java)
        // SINGLE_TOP with CLEAR_TOP brings an existing Portal instance forward and removes the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }


    private fun shareText(text: String, subject: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra(Intent.EXTRA_TEXT, text)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, resources.getString(R.string.address_box_bookmark_share_title)))
    }

    /**
     * Asks before deleting. setCancelable(false) means only the confirm or cancel buttons close
     * the dialog, and only confirm passes the position on to deleteBookmark.
     */
    private fun showOptionsDialog(position: Int) {
        val dialog = Dialog(hostContext, R.style.CurrentDialog_style)
        val dialogBinding: DialogConfirmBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(hostContext),
            R.layout.dialog_confirm_layout,
            null,
            false
        )
        dialogBinding.message.text = resources.getString(R.string.address_box_bookmark_delete_msg)
        dialogBinding.confirm.setOnClickListener {
            dialog.dismiss()
            viewModel.deleteBookmark(position)
        }
        dialogBinding.cancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.confirmTitle.text = resources.getString(R.string.label_delete)
        // The title feature has to be dropped before setContentView. The transparent window
        // background lets the layout's own background show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun observeViewModel() {
        // An empty list is ignored, so the adapter keeps whatever items it showed last.
        viewModel.bookmarks.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                adapter.submitItems(it)
                adapter.notifyDataSetChanged()
            }
        }
        // Each selected value is checked in order. Offline shows a toast, and a blank built URL
        // does nothing. A home URL reopens Portal and finishes. Any other URL goes back to the
        // caller as the url extra with RESULT_OK, and the activity finishes.
        viewModel.selectedUrl.observe(viewLifecycleOwner) {
            if (!NetworkUtil.isNetworkAvailable(hostContext)) {
                showErrorToast()
                return@observe
            }
            val url = UrlUtil.buildSearchUrl(it)
            if(url.isEmpty()){
                return@observe
            }
            if(UrlUtil.isNateHomeUrl(url)){
                openPortal()
                StatUtil.sendClickStat(hostContext, "BRW34")
                activity?.finish()
                return@observe
            }
            val returnIntent = Intent()
            returnIntent.putExtra("url", url)
            activity?.setResult(Activity.RESULT_OK, returnIntent)
            StatUtil.sendClickStat(hostContext, "BRW34")
            activity?.finish()
        }

        // A null value counts as not true and dismisses the dialog.
        viewModel.loading.observe(viewLifecycleOwner) {
            if(it == true){
                loadingDialog.show()
            }else{
                loadingDialog.dismiss()
            }

        }
        // The event's url becomes the shared text and its title the subject.
        viewModel.openUrlEvent.observe(viewLifecycleOwner) {
            shareText(it.url, it.title)
            StatUtil.sendClickStat(hostContext, "BRW35")
        }
        // The stat is sent whether or not the network check lets the edit screen open.
        viewModel.removeIdEvent.observe(viewLifecycleOwner) {
            if(NetworkUtil.isNetworkAvailable(hostContext)) {
                openEditBookmark(it)
            }else{
                showErrorToast()
            }
            StatUtil.sendClickStat(hostContext, "BRW36")
        }
        viewModel.positionEvent.observe(viewLifecycleOwner) {
            // Values of -1 or below are ignored, so no dialog opens for them.
            if(it > -1) {
                if(NetworkUtil.isNetworkAvailable(hostContext)) {
                    showOptionsDialog(it)
                    StatUtil.sendClickStat(hostContext, "BRW37")
                }else{
                    showErrorToast()
                }
            }
        }
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            showErrorToast()
        }
    }

    /**
     * Must run from onViewCreated or later, since the adapter takes viewLifecycleOwner, and before
     * anything reads scrollListener.
     */
    private fun setupRecyclerView() {
        adapter = BookmarkAdapter(hostContext, viewLifecycleOwner, viewModel)
        adapter.setHasStableIds(true)
        binding.bookmarkList.adapter = adapter
        binding.bookmarkList.addOnScrollListener(scrollListener)
        binding.loginButton.setOnClickListener {
            openLogin()
        }
    }

    /**
     * Only forces the error layout when offline; a later value from viewModel.state replaces it
     * through showViewState.
     */
    private fun checkNetwork(){
        if(!AppUtils.isNetworkConnected(hostContext)){
            showViewState(AddressBoxBookmarkViewModel.ViewState.ERROR)
        }
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) {
            showViewState(it)
        }
    }

    private fun showErrorToast(){
        Toast.makeText(hostContext, R.string.address_box_bookmark_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * All five layouts are hidden first, so at most one is visible afterwards. A state without a
     * branch, such as LOGIN_COMPLETE, leaves all five hidden.
     */
    private fun showViewState(state: AddressBoxBookmarkViewModel.ViewState){
        binding.emptyLayout.visibility = View.GONE
        binding.loginLayout.visibility = View.GONE
        binding.migrationLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
        binding.mainView.visibility = View.GONE

        when(state){
            AddressBoxBookmarkViewModel.ViewState.LOGIN -> binding.loginLayout.visibility = View.VISIBLE
            AddressBoxBookmarkViewModel.ViewState.MIGRATION -> binding.migrationLayout.visibility = View.VISIBLE
            AddressBoxBookmarkViewModel.ViewState.ERROR ->  binding.errorLayout.visibility = View.VISIBLE
            AddressBoxBookmarkViewModel.ViewState.EMPTY -> binding.emptyLayout.visibility = View.VISIBLE
            AddressBoxBookmarkViewModel.ViewState.RESULT -> binding.mainView.visibility = View.VISIBLE
            else -> {}
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches the CREATED state.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                // "response_data" holds the result code sent back by the login screen
                when(data.getIntExtra("response_data", -1)){
                    // For 304 the session is logged out and the state becomes LOGIN_COMPLETE. A
                    // missing response_data reads as -1 and falls to the empty branch.
                    304 -> {
                        viewModel.logout()
                        viewModel.setState(AddressBoxBookmarkViewModel.ViewState.LOGIN_COMPLETE)
                    }
                    305 -> {
                        // A non-empty url is written to selectedUrl, so the selectedUrl observer
                        // treats it exactly like a chosen bookmark, including the network check
                        // and finishing the activity.
                        val url = data.getStringExtra("url")
                        if(!url.isNullOrEmpty()) {
                            viewModel.selectedUrl.value = url
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private val editLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Only a non-null bookMarkTitle extra reaches renameBookmark; no bookmark id is read
            // back here.
            it.data?.let { data ->
                data.getStringExtra("bookMarkTitle")?.let { bookTitle -> viewModel.renameBookmark(bookTitle) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BookmarkListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Cached on first access; requireContext throws if that first access happens while the
     * fragment is not attached.
     */
    private val hostContext: Context by lazy {
        requireContext()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a still-visible loading dialog so it does not outlive the fragment.
        if(loadingDialog.isShowing) loadingDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        setupRecyclerView()
        checkNetwork()
        observeViewModel()

    }
}
