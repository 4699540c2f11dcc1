/*
 * Finds ad initializer classes named in the meta-data of the NasInitProvider component, builds
 * each through its no-arg constructor, calls its create method and keeps the instance. Only the
 * first init call does this, guarded by an atomic flag. getUserAgent and getNeloReportOptions read
 * the kept initializers, so before init they see none. A missing provider, an unresolved class or
 * a failing initializer is rethrown as IllegalStateException.
 */
package app.diagnostics

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import ads.core.AdsInitializer
import ads.core.NeloReportOptions
import com.naver.ads.NasInitProvider
import com.naver.ads.internal.InspectorManager
import com.naver.ads.util.DefaultUserAgentFactory
import com.naver.ads.util.UserAgentFactory
import com.naver.ads.util.ClassChecker
import events.ObserverRegistry
import lifecycle.FragmentLifecycleState
import java.util.concurrent.atomic.AtomicBoolean

object NasInitializers {

    /**
     * Set to true before any work, so if the first init throws, later calls do nothing.
     */
    private val initialized = AtomicBoolean(false)

    const val metaDataKey = "com.naver.ads.nasinitializer"

    private val initializerClasses = mutableSetOf<Class<out AdsInitializer>>()
    private val initializers = mutableSetOf<AdsInitializer>()

    private var userAgent: String? = null
    private var userAgentFactory: UserAgentFactory = DefaultUserAgentFactory()

    @JvmStatic
    fun getUserAgent(context: Context): String {
        // The last initializer with a non-default factory wins
        val factory: UserAgentFactory = initializers.lastOrNull { it.userAgentFactory !is DefaultUserAgentFactory }?.userAgentFactory ?: DefaultUserAgentFactory()
        // Compares with the factory behind the cached string; a different factory replaces it and
        // rebuilds the string at once.
        if (userAgentFactory != factory) {
            userAgentFactory = factory
            userAgent = factory.create(context)
        }

        // Builds and caches the string when nothing is cached yet.
        return userAgent ?: factory.create(context).also { userAgent = it }
    }

    @JvmStatic
    fun getNeloReportOptions(): List<NeloReportOptions> {
        // Initializers without options are skipped, so the list can be shorter than the
        // initializer set or empty.
        return initializers.mapNotNull { it.neloReportOptions }.toList()
    }

    @JvmStatic
    fun init(context: Context, userId: String, eventHub: ObserverRegistry) {
        if (initialized.compareAndSet(false, true)) {
            try {
                val componentName = ComponentName(
                    context.packageName,
                    NasInitProvider::class.java.name
                )

                // GET_META_DATA makes providerInfo.metaData filled in for the scan below.
                val providerInfo = context.packageManager.getProviderInfo(
                    componentName,
                    PackageManager.GET_META_DATA
                )

                loadInitializerClasses(providerInfo.metaData)
                createInitializers(context, userId, eventHub)
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalStateException(e)
            }
        }
    }


    private fun loadInitializerClasses(metaData: Bundle?) {
        metaData?.run {
            try {
                keySet().filter {
                    // Picks meta-data entries whose value matches metaDataKey ignoring case; the
                    // entry's name, not its value, goes to ClassChecker.findClass.
                    metaDataKey.equals(getString(it, null), true)
                }.mapNotNull {
                    // Resolves the entry name against AdsInitializer; null results are dropped,
                    // while ClassNotFoundException is rethrown as IllegalStateException.
                    ClassChecker.findClass(it, AdsInitializer::class.java)
                }.let {
                    initializerClasses.addAll(it.toList())
                }
            } catch (e: ClassNotFoundException) {
                throw IllegalStateException(e)
            }
        }
    }

    private fun createInitializers(context: Context, userId: String, eventHub: ObserverRegistry) {
        // Each class is constructed, created, then stored; the first failure aborts the loop with
        // IllegalStateException, leaving earlier initializers stored and later classes never
        // built.
        initializerClasses.forEach {
            runCatching {
                it.getDeclaredConstructor().newInstance()
            }.mapCatching { initializer ->
                initializer.create(
                    context,
                    userId,
                    eventHub,
                    CreateCallback()
                )

                initializer
            }.onSuccess {
                initializers.add(it)
            }.onFailure {
                throw IllegalStateException(it)
            }
        }
    }


    /**
     * Passes initializer extras to NasFlags and forwards lifecycle states to ignore to the
     * registered fragment observer.
     */
    private class CreateCallback : AdsInitializer.InitListener {
        override fun onInitialized(extras: Bundle) {
            NasFlags.addExtras(extras)
        }

        override fun onEventsUpdated(ignoreFragmentLifecycleStates: Set<FragmentLifecycleState>) {
            // Skipped when no FragmentObserver is registered.
            InspectorManager.findFragmentObserver()?.setIgnoreFragmentLifecycleStates(ignoreFragmentLifecycleStates)
        }
    }
}
