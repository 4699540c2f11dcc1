/*
 * Shows the address-box history list and turns a chosen address into navigation. History LiveData
 * is observed with the view's lifecycle. It switches between the empty view and the list and tells
 * the adapter to redraw. Address LiveData is observed from onCreate and routes each URL: a toast
 * when offline, the Portal activity for the home URL, or LoginActivity for a mail host while
 * logged out; any other URL goes back to the host activity as its result. The login result comes
 * back through activityLauncher to handleResultIntent, which either feeds a URL back into the view
 * model or opens BrowserActivity.
 */
package com.drabenia.android.portalmini.presentation.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.common.utils.UrlUtil
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.components.webview.WebViewQueue
import com.drabenia.android.portalmini.databinding.DialogConfirmBinding2
import com.drabenia.android.portalmini.databinding.HistoryBinding
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxHistoryViewModel
import com.drabenia.auth.presentation.view.LoginActivity
import network.NetworkUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddressBoxHistoryFragment : Fragment() {

    private lateinit var binding: HistoryBinding

    private val viewModel by viewModel<AddressBoxHistoryViewModel>()

    /**
     * Built lazily with the view model rather than with a list, so history updates only send a
     * redraw notice and no new data.
     */
    private val adapter by lazy { HistoryListAdapter(viewModel) }

    /**
     * Lazy, so it is created on first use, and it reads hostContext at that moment.
     */
    private val loadingDialog by lazy { LoadingDialog(hostContext) }

    /**
     * requireContext throws if the fragment is not attached, so the first read must happen while
     * attached; later reads reuse that same context.
     */
    private val hostContext by lazy { requireContext() }

    /**
     * Registered as a field initializer because an activity-result launcher must be registered
     * before the fragment reaches STARTED. Cancelled results and results without data do nothing.
     */
    private val activityLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data -> handleResultIntent(data) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are tied to this fragment's lifecycle.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = HistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeHistory uses viewLifecycleOwner, so its observer stops with the view, and a
        // recreated view registers a fresh one.
        observeHistory()
        setupViews()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a loading dialog that is still visible, so its window is not left showing after
        // the fragment is destroyed.
        loadingDialog.takeIf { it.isShowing }?.dismiss()
    }

    private fun openPortal() {
        val intent = Intent(hostContext, Portal::class.java)
        // CLEAR_TOP with SINGLE_TOP brings an existing Portal to the front and drops the
        // activities above it, instead of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    private fun openBrowser(url: String, newWindow: Boolean = false) {
        Intent(hostContext, BrowserActivity::class.java).apply {
            putExtra("portal_to_browser_activity_url", url)
            putExtra("portal_to_browser_activity_new_window", newWindow)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(this)
        }
    }

    private fun updateState(state: ContentState) {
        when (state) {
            ContentState.EMPTY -> {
                binding.emptyView.visibility = View.VISIBLE
                binding.mainView.visibility = View.GONE
            }

            ContentState.EXIST -> {
                binding.emptyView.visibility = View.GONE
                binding.mainView.visibility = View.VISIBLE
            }
        }
    }

    private fun observeHistory() {
        viewModel.getHistory().observe(viewLifecycleOwner) {
            // An empty list shows only emptyView. Any other list shows mainView and redraws the
            // adapter; the observed list itself is not handed to the adapter.
            if (it.isEmpty()) {
                updateState(ContentState.EMPTY)
            } else {
                updateState(ContentState.EXIST)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun showConfirmDialog() {
        val dialog = Dialog(hostContext, R.style.confirm_dialog_theme).apply {
            val dialogBinding = DataBindingUtil.inflate<DialogConfirmBinding2>(
                LayoutInflater.from(hostContext),
                R.layout.dialog_confirm_layout,
                null,
                false,
            ).apply {
                message.text = resources.getString(R.string.dialog_message)
                // Only the confirm button clears history, after closing the dialog; cancel only
                // closes it.
                confirm.setOnClickListener {
                    dismiss()
                    viewModel.clearHistory()
                }
                cancel.setOnClickListener {
                    dismiss()
                }
                confirmTitle.text = resources.getString(R.string.dialog_confirm_title)
            }

            // requestWindowFeature must run before setContentView or Android throws. The
            // transparent window background lets the layout's own shape show.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(dialogBinding.root)
            // Not cancelable, so back presses and outside taps are ignored, and one of the two
            // buttons must close it.
            setCancelable(false)
        }
        dialog.show()
    }

    private fun setupViews() {
        binding.historyList.adapter = adapter
        binding.deleteAll.setOnClickListener {
            // Logs the BRW33 click code before asking; nothing is deleted until confirm is
            // pressed.
            StatUtil.sendClickStat(hostContext, "BRW33")
            showConfirmDialog()
        }
    }

    private fun observeViewModel() {
        // Observed with the fragment's own lifecycle, so these observers are registered once per
        // fragment instance, not once per view.
        viewModel.getAddress().observe(this as LifecycleOwner) {
            if (!NetworkUtil.isNetworkAvailable(hostContext)) {
                showErrorToast()
            } else {
                // The address must be non-null here. A null or empty URL from buildSearchUrl is
                // dropped with no action.
                val url = UrlUtil.buildSearchUrl(it!!)

                if (!url.isNullOrEmpty()) {
                    // Example: the home URL opens Portal and finishes this activity. A mail-host
                    // URL while logged out launches LoginActivity carrying redirect_url, so the
                    // result can hand that URL back.
                    if (UrlUtil.isNateHomeUrl(url)) {
                        openPortal()

                        StatUtil.sendClickStat(hostContext, "BRW32")
                        activity?.finish()
                    } else if (viewModel.isLoggedIn().not() && UrlUtil.isMailHost(url)) {
                        val intent = Intent(requireContext(), LoginActivity::class.java)
                        intent.putExtra("redirect_url", url)
                        activityLauncher.launch(intent)
                    } else {
                        // Any other URL goes back to the calling activity under the url extra with
                        // RESULT_OK, and then the activity finishes.
                        activity?.setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("url", url),
                        )

                        StatUtil.sendClickStat(hostContext, "BRW32")
                        activity?.finish()
                    }
                }
            }
        }
        viewModel.getLoading().observe(this as LifecycleOwner) {
            // Null is treated like false, so the dialog is dismissed.
            if (it == true) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        // Each trigger only logs BRW33; the value it carries is ignored.
        viewModel.getActionTrigger().observe(this as LifecycleOwner) {
            StatUtil.sendClickStat(hostContext, "BRW33")
        }
    }

    private fun showErrorToast() {
        Toast.makeText(hostContext, R.string.load_error_toast, Toast.LENGTH_SHORT).show()
    }


    /**
     * @param intent LoginActivity 실행 결과 데이터
     * @return true : 로그인인 경우, 그 외 false
     */
    private fun handleResultIntent(intent: Intent?): Boolean {
        var isLogin = false
        if (intent != null) {
            // A missing response_data reads as -1, matches no branch and leaves isLogin false.
            // Code 304 is the only one that counts as a login: it passes redirect_url to the view
            // model when present, and otherwise calls updateAddress with no argument. Code 305
            // acts only on a non-empty url: it closes the active web view, opens BrowserActivity
            // and finishes.
            when (intent.getIntExtra("response_data", -1)) {
                304 -> {
                    isLogin = true
                    val redirectUrl = intent.getStringExtra("redirect_url") // 로그인 후 redirectUrl 이 있다면 이동
                    if (redirectUrl != null) {
                        viewModel.updateAddress(redirectUrl)
                    } else {
                        viewModel.updateAddress()
                    }
                }

                305 -> {
                    val url = intent.getStringExtra("url")
                    if (url != null && url.isNotEmpty()) {
                        WebViewQueue.closeActive()
                        openBrowser(url)
                        activity?.finish()
                    }
                }
            }
        }
        return isLogin
    }

    /**
     * Selects which of emptyView and mainView is visible in updateState.
     */
    private enum class ContentState {
        EMPTY, EXIST
    }
}
