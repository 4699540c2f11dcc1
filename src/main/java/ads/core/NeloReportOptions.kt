package ads.core

/**
 * As a data class, equality and copy() cover all five fields, defaults included.
 */
data class NeloReportOptions(
	val neloTextToken: String,
	val projectVersion: String,
	val basePackages: Set<String>,
	val extras: Map<String, String> = emptyMap(),
	val neloUrl: String = System.getProperty(NELO_URL_PROPERTY) ?: "https://nelo-collector.example/_store",
) {
	companion object {
		/** System property that points crash and log reports at another collector (a local stand-in). */
		const val NELO_URL_PROPERTY = "com.naver.ads.neloUrl"
	}
}
