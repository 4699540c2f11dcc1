package app.image

/**
 * The result of the [Fetcher.perform] function
 */
internal sealed class Result
