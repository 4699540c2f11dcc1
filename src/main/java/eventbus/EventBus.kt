/*
 * Turns posted objects into reflective method calls on registered listeners. register stores a
 * target's public methods that carry Subscribe, post pushes the event into a serialized
 * PublishSubject, and the subscription made at init sends each event to dispatchEvent.
 * dispatchEvent calls every stored method whose Subscribe value equals the event's runtime class.
 * register and unregister only edit the shared target map, and after dispose no further events
 * reach any handler.
 */
package eventbus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object EventBus {
	const val CODE_1001 = 1001
	const val CODE_1002 = 1002
	const val CODE_1003 = 1003
	const val CODE_1004 = 1004
	const val CODE_1005 = 1005

	const val CODE_2001 = 2001
	const val CODE_2002 = 2002
	const val CODE_2003 = 2003

	const val CODE_3001 = 3001
	const val CODE_3002 = 3002

	/**
	 * Extension members declared inside the object, so callers need EventBus in scope to use them.
	 * Only the value 1 gives true.
	 */
	fun Int.isCodeOne(): Boolean {
		return this == 1
	}

	fun Boolean.booleanToInt(): Int {
		return if (this) 1 else 0
	}

	private val disposables = CompositeDisposable()
	/**
	 * toSerialized lets post be called from several threads at once. Handlers run synchronously
	 * inside post, or on whichever thread is already emitting.
	 */
	private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()
	/**
	 * Keyed by the listener instance itself. The concurrent map lets register or unregister run
	 * while dispatchEvent is iterating, without a ConcurrentModificationException.
	 */
	private val targets: MutableMap<Any, MutableList<Method>> =
		ConcurrentHashMap(0)

	init {
		disposables.add(subject.subscribe { o: Any -> dispatchEvent(o) })
	}

	@JvmStatic
	fun register(targetClass: Any) {
		val methods = ArrayList<Method>(0)
		for (method in targetClass.javaClass.methods) {
			if (method.isAnnotationPresent(Subscribe::class.java)) methods.add(method)
		}
		// A target with no annotated methods is not stored. Registering the same instance again
		// replaces its method list.
		if (methods.isNotEmpty()) targets[targetClass] = methods
	}

	@JvmStatic
	fun post(event: Any) {
		subject.onNext(event)
	}

	@JvmStatic
	fun unregister(targetClass: Any) {
		targets.remove(targetClass)
	}

	fun dispose() {
		if (!disposables.isDisposed) disposables.dispose()
	}

	// Invokes every registered method whose annotated event type matches the posted object's class.
	private fun dispatchEvent(o: Any) {
		for ((target, methods) in targets) {
			for (method in methods) {
				val s = method.getAnnotation(Subscribe::class.java)
				if (s != null) {
					// Exact class equality is required, so a subclass event does not reach a
					// handler declared for its supertype.
					if (s.value == o::class) {
						try {
							// Any exception, including one thrown inside the handler, is caught
							// below, and dispatch moves on to the next method.
							if (method.parameterTypes.size > 1) throw Exception("Event method must be with a single param of type " + o.javaClass.canonicalName)
							method.invoke(target, o)
						} catch (_: Exception) {
						}
					}
				}
			}
		}
	}
}
