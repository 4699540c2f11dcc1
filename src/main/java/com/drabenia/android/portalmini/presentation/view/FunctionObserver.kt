/*
 * Wraps a one-argument lambda as a LiveData Observer whose equality and hash come from the wrapped
 * function, so two wrappers around the same function instance compare equal.
 */
package com.drabenia.android.portalmini.presentation.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将Lambda表达式包装为LiveData Observer
 * - 通过原始函数引用实现equals/hashCode
 */
internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function // 获取原始函数引用用于比较

    /**
     * LiveData的数据回调
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * 通过原始函数引用判断观察者相等性
     */
    override fun equals(other: Any?): Boolean {
        // Any observer that also exposes a function delegate can match, not only another
        // FunctionObserver.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    // 使用原始函数的hashCode保持一致性
    override fun hashCode(): Int = functionDelegate.hashCode()
}
