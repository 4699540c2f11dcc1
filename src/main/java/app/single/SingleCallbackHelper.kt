package app.single

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException

/**
 * [SingleCallbackHelper] is helper class to adapt callback style API using [Single]
 */
class SingleCallbackHelper<T> : SingleBase() {

  /**
   * Shared fields hold the most recently passed callbacks. Each subscription delivers to
   * the callbacks passed with its own subscribeIo or subscribeCompute call.
   */
  private lateinit var success: (T) -> Unit

  private lateinit var error: (Throwable) -> Unit

  /**
   * The current value of success is read when a result arrives, not when subscribe is called.
   */
  private val successHandler: (T) -> Unit = { handleSuccess(it) }

  private val errorHandler: (Throwable) -> Unit = { handleError(it) }

  private fun deliverSuccess(handler: (T) -> Unit, value: T) {
    handler(value)
  }

  private fun deliverError(handler: (Throwable) -> Unit, value: Throwable) {
    handler(value)
  }

  private fun deliverSuccessCompute(handler: (T) -> Unit, value: T) {
    handler(value)
  }

  private fun deliverErrorCompute(handler: (Throwable) -> Unit, value: Throwable) {
    handler(value)
  }

  private fun handleError(it: Throwable) {
    if (it is UnknownHostException) {
    }
    error(it)
  }

  private fun handleSuccess(value: T) {
    success(value)
  }

  /**
   * @param onSuccess [Single] onSuccess callback
   * @param onError [Single] onError callback
   */
  fun subscribeIo(
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit,
    build: () -> Single<T>,
  ): Disposable {
    this.success = onSuccess
    this.error = onError
    // The work runs on Schedulers.io(). Both callbacks always run on the Android main thread.
    return build().subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          deliverSuccess(onSuccess, it)
        },
        {
          deliverError(onError, it)
        }
      )
  }

  /**
   * @param onSuccess [Single] onSuccess callback
   * @param onError [Single] onError callback
   */
  fun subscribeCompute(
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit,
    build: () -> Single<T>,
  ): Disposable {
    this.success = onSuccess
    this.error = onError
    // Same as subscribeIo except that the work runs on Schedulers.computation().
    return build().subscribeOn(Schedulers.computation())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          deliverSuccessCompute(onSuccess, it)
        },
        {
          deliverErrorCompute(onError, it)
        }
      )
  }
}
