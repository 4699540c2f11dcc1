package app.timing

/**
 * Utility function to measure the execution time of a block of code in milliseconds.
 * @param code The block of code to measure.
 * @return A pair containing the result of the code execution and the time taken in milliseconds.
 */
fun <T> measureTimed(code: () -> T): Pair<T, Double> {
	// nanoTime is monotonic, so wall-clock changes cannot skew the elapsed time.
	val start = System.nanoTime()
	val result = code()
	val end = System.nanoTime()
	val elapsedMillis = (end - start) / 1_000_000.0 // convert to ms
	return result to elapsedMillis
}

fun measureDuration(code: () -> Unit): Double {
	val start = System.nanoTime()
	code()
	val end = System.nanoTime()
	// Dividing by a Double keeps fractions: 1_500_000 ns gives 1.5 ms.
	return (end - start) / 1_000_000.0
}
