package app.image

/**
 * The result of the [Fetcher.perform] function
 */
sealed class Result
