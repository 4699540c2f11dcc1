/*
 * Runs a voice search screen that drives the platform SpeechRecognizer and swaps four layouts to
 * show the idle, listening, success or failure state. A main-looper Handler starts listening. When
 * a phrase is recognized it is shown on screen, and after a delay the handler reads it back, tears
 * the recognizer down and opens Portal with the phrase as a search keyword. Two view-model signals
 * either restart listening or close the screen. A back press and onDestroy also release the
 * recognizer and clear pending messages.
 */
package com.drabenia.android.portalmini.presentation.view

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import com.drabenia.android.portalmini.ResourceIds
import com.drabenia.android.portalmini.components.stat.StatUtil
import com.drabenia.android.portalmini.databinding.VoiceDialogBinding
import com.drabenia.android.portalmini.presentation.viewmodel.PairedSignalViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class VoiceSearchActivity : NateBaseActivity() {

    private var appContext: Context? = null
    private lateinit var binding: VoiceDialogBinding
    private var speechIntent: Intent? = null
    private var speechRecognizer: SpeechRecognizer? = null
    private var handler: MessageHandler? = null
    private val viewModel: PairedSignalViewModel by viewModel()

    /**
     * Handles the two message codes on the main thread. startWhat begins listening with the stored
     * intent and swallows any exception. showResultWhat reads the text shown on screen instead of
     * taking the result directly, so an empty text does nothing and the screen stays open.
     */
    inner class MessageHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            if (message.what == startWhat) {
                try {
                    if (speechRecognizer != null) {
                        speechRecognizer!!.startListening(speechIntent)
                    }
                } catch (ignored: Exception) {
                }
            } else if (message.what == showResultWhat) {
                val resultStr = binding.voiceResultText.text.toString()
                if (resultStr.isNotEmpty()) {
                    // finish does not return early from this method, so the Portal launch below
                    // still runs after the recognizer is released.
                    stopAndFinish()
                    openPortalSearch(resultStr)
                }
            }
        }
    }

    private val startWhat = 100
    private val showResultWhat = 101
    /**
     * Delay in milliseconds between showing the recognized text and opening the search.
     */
    private val resultDelayMillis = 1000

    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            stopAndFinish()
        }
    }

    private val recognitionListener: RecognitionListener = object : RecognitionListener {
        override fun onReadyForSpeech(bundle: Bundle) {
            showListeningView()
        }

        override fun onBeginningOfSpeech() {}

        override fun onRmsChanged(f: Float) {
            // Scale the level indicator with the input loudness
            if (f < 0) {
                binding.voiceRmsImage.scaleX = 0.5f
                binding.voiceRmsImage.scaleY = 0.5f
            } else {
                // Worked example: f = 10 gives 0.5 + 5/10 = 1.0, and f = 4 gives 0.7. Negative
                // levels are held at the 0.5 floor set above.
                val zoomRatio = 0.5f + (f / 2) / 10
                binding.voiceRmsImage.scaleX = zoomRatio
                binding.voiceRmsImage.scaleY = zoomRatio
            }
        }

        override fun onBufferReceived(bArr: ByteArray) {}

        override fun onEndOfSpeech() {}

        override fun onError(i: Int) {
            showErrorView()
        }

        override fun onResults(bundle: Bundle) {
            val stringArrayList =
                bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (stringArrayList != null) {
                // Only the first candidate in the list is shown and later searched.
                showResultView(stringArrayList[0])
            }
        }

        override fun onPartialResults(bundle: Bundle) {}
        override fun onEvent(i: Int, bundle: Bundle) {}
    }

    private fun showListeningView() {
        binding.voiceInitLayout.visibility = View.GONE
        binding.voiceRecvLayout.visibility = View.VISIBLE
        binding.voiceResultSuccessLayout.visibility = View.GONE
        binding.voiceResultFailLayout.visibility = View.GONE
    }

    private fun observeViewModel() {
        viewModel.firstSignal.observe(this) { event: Unit ->
            handleStartEvent(
                event
            )
        }
        viewModel.secondSignal.observe(this) { event: Unit ->
            handleStopEvent(
                event
            )
        }
    }

    /**
     * Restarts a session by resetting to the idle view and posting startWhat at once, without the
     * 500 ms delay used at creation. The handler must already have been created by initRecognizer.
     */
    private fun handleStartEvent(event: Unit) {
        showIdleView()
        handler!!.sendEmptyMessage(startWhat)
    }

    private fun handleStopEvent(event: Unit) {
        stopAndFinish()
    }

    private fun stopAndFinish() {
        // The null token clears every pending start and result message, so none fires after the
        // activity finishes.
        handler?.removeCallbacksAndMessages(null)
        if (speechRecognizer != null) {
            try {
                speechRecognizer!!.stopListening()
                speechRecognizer!!.destroy()
            } catch (ignored: IllegalArgumentException) {
            }
            speechRecognizer = null
        }
        finish()
    }

    private fun initRecognizer() {
        // The action and extras are literal strings for the recognize-speech action, the calling
        // package and the language key, with the language fixed to Korean.
        speechIntent = Intent("android.speech.action.RECOGNIZE_SPEECH")
        speechIntent!!.putExtra("calling_package", packageName)
        speechIntent!!.putExtra("android.speech.extra.LANGUAGE", "ko-KR")
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        speechRecognizer!!.setRecognitionListener(recognitionListener)
        handler = MessageHandler()
        // The first listen is posted 500 ms after the recognizer is created.
        handler!!.sendEmptyMessageDelayed(startWhat, 500)
    }

    private fun showIdleView() {
        binding.voiceInitLayout.visibility = View.VISIBLE
        binding.voiceRecvLayout.visibility = View.GONE
        binding.voiceResultSuccessLayout.visibility = View.GONE
        binding.voiceResultFailLayout.visibility = View.GONE
    }

    private fun openPortalSearch(keyword: String) {
        val intent = Intent(this, Portal::class.java)
        intent.action = "com.drabenia.intent.action.search_to_portal"
        intent.putExtra("from", "search_submit")
        intent.putExtra("keyword", keyword)
        intent.putExtra("f", "nate_app")
        intent.putExtra("thr", "mpsa")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    private fun showErrorView() {
        binding.voiceInitLayout.visibility = View.GONE
        binding.voiceRecvLayout.visibility = View.GONE
        binding.voiceResultSuccessLayout.visibility = View.GONE
        binding.voiceResultFailLayout.visibility = View.VISIBLE
        StatUtil.sendClickStat(this, "STT02")
    }

    private fun showResultView(resultText: String) {
        binding.voiceInitLayout.visibility = View.GONE
        binding.voiceRecvLayout.visibility = View.GONE
        binding.voiceResultSuccessLayout.visibility = View.VISIBLE
        binding.voiceResultFailLayout.visibility = View.GONE
        binding.voiceResultText.text = resultText
        // Schedules the handler to read voiceResultText back after resultDelayMillis. A back press
        // or stop signal before then cancels it through stopAndFinish.
        handler!!.sendEmptyMessageDelayed(showResultWhat, resultDelayMillis.toLong())
        StatUtil.sendClickStat(this, "STT01")
    }

    /**
     * The layout is bound first because showIdleView and the observers touch the binding. The back
     * callback calls stopAndFinish instead of letting the default back handling run.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding =
            DataBindingUtil.setContentView<VoiceDialogBinding>(this, ResourceIds.MenuIds.voice_dialog)
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(viewModel)
        this.appContext = this
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        showIdleView()
        observeViewModel()
        initRecognizer()
        this.onBackPressedDispatcher.addCallback(backCallback)
    }

    /**
     * Covers destruction that does not pass through stopAndFinish by clearing pending messages and
     * destroying any recognizer still held.
     */
    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        try {
            speechRecognizer?.destroy()
        } catch (ignored: IllegalArgumentException) {
        }
        speechRecognizer = null
        super.onDestroy()
    }
}
