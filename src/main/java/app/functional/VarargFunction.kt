/*
 * Function type called with any number of arguments of any type.
 */
package app.functional

import kotlin.jvm.internal.FunctionBase

@SinceKotlin("1.3")
interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
	operator fun invoke(vararg args: Any): R

	override val arity: Int
}
