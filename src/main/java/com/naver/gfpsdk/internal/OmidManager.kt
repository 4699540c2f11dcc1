/*
 * Activates the OMID SDK and injects script content into ad markup. activate loads the bundled
 * JavaScript resource into jsScript and records whether Omid reports itself active. Both injection
 * methods read that flag, and they return the markup unchanged when it is false or when injection
 * throws.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.iab.omid.library.navercorp.Omid
import com.iab.omid.library.navercorp.ScriptInjector
import com.iab.omid.library.navercorp.adsession.Partner
import com.naver.ads.NasLogger
import com.naver.gfpsdk.R
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicBoolean

internal object OmidManager {
    const val TAG = "OmidManager"
    /**
     * Passed to the injector as inline script content so its output can be found afterwards;
     * SCRIPT_PLACEHOLDER is the exact tag expected to wrap it.
     */
    const val REPLACEMENT = "2s2g3n10vsh_yyj_hve_sj9"
    const val SCRIPT_PLACEHOLDER = "<script type=\"text/javascript\">$REPLACEMENT</script>"

    @VisibleForTesting
    val activating = AtomicBoolean(false)

    // base omid javascript
    @VisibleForTesting
    var jsScript: String = ""

    @VisibleForTesting
    var activated: Boolean = false

    val partner: Partner = Partner.createPartner(
        GfpSdkComponents.sdkProperties.omidPartnerName,
        GfpSdkComponents.sdkProperties.sdkVersion,
    )

    @JvmStatic
    val isActivated: Boolean
        get() = activated

    @JvmStatic
    @Synchronized
    fun activate(applicationContext: Context) {
        if (activating.get()) {
            NasLogger.debug(TAG, "[OMID] Activating process is ongoing")
            return
        }
        // After a failed attempt, activated stays false, so a later call tries again.
        if (isActivated) {
            NasLogger.info(TAG, "[OMID] Already activated")
            return
        }

        runCatching {
            activating.set(true)
            jsScript = loadJsScript(applicationContext)
            Omid.activate(applicationContext)
            // Takes the library's own reported state instead of assuming that activate succeeded.
            activated = Omid.isActive()
            NasLogger.debug(TAG, "[OMID] Activated($activated)")
        }.onFailure {
            activated = false
            NasLogger.info(TAG, "[OMID] Failed to activate. ", it)
        }

        activating.set(false)
    }

    @JvmStatic
    @VisibleForTesting
    fun loadJsScript(context: Context): String {
        return try {
            // Reads the resource with a single read into a buffer sized by available(); an
            // IOException gives an empty string instead of propagating.
            context.resources.openRawResource(R.raw.omsdk_v1).use { inputStream ->
                val bytes = ByteArray(inputStream.available())
                val read = inputStream.read(bytes)
                String(bytes, 0, read, Charset.defaultCharset())
            }
        } catch (e: IOException) {
            NasLogger.error("OmidJsLoader", "[OMID] Fail to load the base javascript", e)
            ""
        }
    }

    @JvmStatic
    fun injectOmidScript(adm: String): String {
        if (!isActivated) {
            NasLogger.info(TAG, "[OMID] Not Enabled but calling injectOmidScriptToAdm")
            return adm
        }
        return runCatching {
            ScriptInjector.injectScriptContentIntoHtml(jsScript, adm)
        }.getOrElse { error ->
            NasLogger.info(TAG, "[OMID] Failed to inject script to ADM. ", error)
            return adm
        }
    }

    @JvmStatic
    fun injectScriptUrl(adm: String, scriptUrl: String): String {
        var substituteAdm = adm
        if (isActivated) {
            val script = "<script src=\"$scriptUrl\"></script>"
            runCatching {
                // Injects the marker as inline content, then swaps the resulting placeholder tag
                // for a src tag pointing at scriptUrl. If the placeholder is not found, the
                // replace changes nothing and the original adm is kept.
                val prevAdm = ScriptInjector.injectScriptContentIntoHtml(REPLACEMENT, adm)
                substituteAdm = prevAdm.replace(SCRIPT_PLACEHOLDER, script)
                if (prevAdm == substituteAdm) substituteAdm = adm
            }.getOrElse {
                NasLogger.info(TAG, "[OMID] Failed to inject script URL to ADM. ", it)
            }
        }
        return substituteAdm
    }
}
