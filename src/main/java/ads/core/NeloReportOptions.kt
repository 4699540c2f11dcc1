package ads.core

/**
 * As a data class, equality and copy() cover all five fields, defaults included.
 */
data class NeloReportOptions(
	val neloTextToken: String,
	val projectVersion: String,
	val basePackages: Set<String>,
	val extras: Map<String, String> = emptyMap(),
	val neloUrl: String = "https://nelo-collector.example/_store",
)
