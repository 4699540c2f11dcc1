/*
 * The launch screen: it applies the saved theme, shows one of the intro layouts chosen by
 * SplashViewModel, then opens Portal and finishes. onCreate creates the binding, registers the
 * observers, then starts the view model with the logo flag from the intent. When completion
 * becomes true, the intent that started this activity is re-targeted to Portal, so its extras and
 * flags carry over.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.common.utils.DarkModeUtil
import com.drabenia.android.portalmini.common.utils.applyStatusBarTheme
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.IntroBinding
import com.drabenia.android.portalmini.presentation.viewmodel.SplashViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : AppCompatActivity() {

    private val viewModel : SplashViewModel by viewModel()

    private var launchIntent : Intent? = null

    /**
     * Lazy, so the content view is set on first access. That happens in onCreate before
     * setObserve, so observers always find a binding.
     */
    private val binding: IntroBinding by lazy {
        DataBindingUtil.setContentView(this, ResourceIds.MenuIds.introLayout)
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            StatUtil.sendClickStat(this@SplashActivity, "ANN30")
            finish()
        }
    }

    private fun setObserve(){
        viewModel.completion.observe(this){
            if( it ){
                navigateToPortal()
            }
        }

        // 2: custom intro only, 1: default intro only, 3: neither
        viewModel.stepState.observe(this){ state ->
            when( state ){
                2 ->{
                    binding.customIntro.visibility = android.view.View.VISIBLE
                    binding.nateIntro.visibility = android.view.View.GONE
                }
                1 ->{
                    binding.customIntro.visibility = android.view.View.GONE
                    binding.nateIntro.visibility = android.view.View.VISIBLE
                }
                3 ->{
                    binding.customIntro.visibility = android.view.View.GONE
                    binding.nateIntro.visibility = android.view.View.GONE
                }
            }
        }

        viewModel.lightLogo.observe(this){
            if( it != null ){
                binding.customIntroCenter.setImageBitmap(it)
            }
        }

        viewModel.darkLogo.observe(this){
            if( it != null ){
                binding.customIntroBackground.setImageBitmap(it)
            }
        }
    }

    /**
     * If launchIntent is still null when this runs, a plain Portal intent is used instead. Either
     * way this screen finishes, so back will not return to it.
     */
    private fun navigateToPortal(){
        launchIntent?.apply {
            setClass(this@SplashActivity, Portal::class.java)
            startActivity(this)
            finish()
        } ?: run {
            startActivity(Intent(this@SplashActivity, Portal::class.java))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DarkModeUtil.initTheme(this)

        // The status bar theme is applied 200 ms later on the main looper rather than straight
        // away.
        Handler(Looper.getMainLooper()).postDelayed({
            applyStatusBarTheme(this, !DarkModeUtil.isDarkModeEnabled(this))
        }, 200)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setObserve()

        // The logo is shown unless the launching intent explicitly sets this extra to false.
        val showLogo = intent.getBooleanExtra("portal_to_splash_activity_logo_show", true)
        viewModel.start(showLogo)

        launchIntent = intent

        onBackPressedDispatcher.addCallback(backCallback)
    }
}
