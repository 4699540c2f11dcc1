/*
 * Shows the signed-in login ID on a settings screen and closes the screen once a logout signal
 * arrives. onCreate binds the layout to SettingAccountViewModel and loads the user name only on
 * first creation. It then wires up the title bar and the observers. The loginId observer fills the
 * ID field from MobileLogin user data, adding a default domain when the ID has no "@". Each
 * loggedOut emission runs a network check and a conditional logout through UserUseCase, based on
 * the last URL from FileUseCase, and then finishes.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.R
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.SettingLoginBinding
import com.drabenia.android.portalmini.domain.usecase.FileUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.android.portalmini.presentation.viewmodel.SettingAccountViewModel
import com.drabenia.auth.MobileLogin
import network.NetworkUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingLoginInfoActivity : NateBaseActivity() {
    private val viewModel by viewModel<SettingAccountViewModel>()
    private lateinit var context: Context
    val emailDomain = "@drabenia.com"
    private val useCase: FileUseCase by inject()
    private val navigator: UserUseCase by inject()
    private lateinit var binding: SettingLoginBinding

    fun setupView() {
        // 타이틀바 설정
        binding.settingTitleBar.setTitle(getString(R.string.setting_login_info_title))
        binding.settingTitleBar.setCallbackListener(titleBarCallback)
        // Each logoutEvent emission sends the "SET02" click stat, and the emitted value is not
        // read.
        viewModel.logoutEvent.observe(
            this,
            ::logSettingClick
        )
    }

    private fun logSettingClick(value: Any) {
        StatUtil.sendClickStat(this, "SET02")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupView and observeViewModel, because both use this
        // lateinit field.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_login_info)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // Set before any observer can call showToast, which reads this field.
        context = this
        // 최초 생성 시에만 불러옴
        if (savedInstanceState == null) {
            viewModel.loadUserName()
        }
        setupView()
        observeViewModel()
    }

    private fun showToast() {
        Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show()
    }

    private fun observeViewModel() {
        // 로그인 ID 변경 관찰
        viewModel.loginId.observe(this) { loginId ->
            binding.settingLoginId.setText(loginId)
            // This login ID replaces the text just set.
            val id = MobileLogin(this@SettingLoginInfoActivity).userData().loginId()
            // 도메인이 없는 ID에는 기본 도메인을 붙임
            val resultId = if (id.indexOf("@") != -1) {
                id
            } else {
                id + emailDomain
            }
            binding.settingLoginId.setText(resultId)
        }

        viewModel.loggedOut.observe(this) { isLoggedOut ->
            updateAfterModify(isLoggedOut)
        }
    }

    private fun updateAfterModify(isChanged: Boolean) {
        // Without a network, only a toast is added, and the URL check and finish still run.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast()
        }
        // The modify URL is sent only when the last url contains this path.
        if (useCase.getLastUrl().contains("member.drabenia.com/mnate")) {
            navigator.logout(true, null, "setting_account_my_info_modify_url")
        }
        // Runs on every loggedOut emission, whatever its Boolean value.
        finish()
    }

    /**
     * Back in the title bar closes the screen without calling the view model.
     */
    private val titleBarCallback = object : SettingTitleBar.OnBackClickListener {
        override fun onBackClick() {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
