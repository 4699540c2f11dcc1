/*
 * Adapts ThreadLocalRandom to kotlin.random.Random so one shared instance always draws from the
 * calling thread's own generator.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomSource : AbstractPlatformRandom() {

    /**
     * Read again on every access. Caching the result would tie every caller to the thread that
     * first read it.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun nextDouble(until: Double): Double =
        ThreadLocalRandom.current().nextDouble(until)

    override fun nextLong(until: Long): Long =
        ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)
}
