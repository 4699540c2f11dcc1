package app.log

import android.util.Log
import i9.b_2
import i9.c_2

class AndroidLogger(level: b_2 = b_2.INFO) : c_2(level) {
    private fun printMessage(message: String) {
        when (c()) {
            b_2.DEBUG -> Log.d("[Koin]", message)
            b_2.INFO -> Log.i("[Koin]", message)
            b_2.ERROR -> Log.e("[Koin]", message)
            else -> Unit
        }
    }

    override fun f(level: b_2, msg: String) {
        // Only messages at or above the configured level get printed; lower ones are dropped.
        if (c() <= level) {
            printMessage(msg)
        }
    }
}
