package base

/**
 * Common parent of the use cases that are also handed to views or WebViews as listeners
 * (DownloadUseCase, FileUseCase, ServiceSettingsUseCase).
 */
abstract class BaseUseCase
