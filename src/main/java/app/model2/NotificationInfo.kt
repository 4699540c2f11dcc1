/*
 * Models one notification setting driven by its bit position: setting bitIndex derives a
 * single-bit bitMask, and notiCode and subscriptionName look that mask up in fixed tables. Until
 * bitIndex is set, bitMask is 0, so notiCode is 0 and subscriptionName is empty.
 */
package app.model2

import kotlin.math.pow

class NotificationInfo {

    // 설정 시 bitMask를 2^(value-1)로 함께 갱신한다.
    var bitIndex: Int = 0
        set(value) {
            field = value
            // bitIndex 3 gives 2^2 = 4, which maps to MAIL_FRIEND; bitIndex 0 gives 2^-1 = 0.5,
            // which toLong truncates to 0.
            bitMask = 2.0.pow(value - 1.0).toLong()
        }

    /**
     * The private setter means only the bitIndex setter writes the mask, keeping the two in step.
     */
    var bitMask: Long = 0; private set
    var title: String = ""
    var body: String = ""
    var link: String = ""
    var enabled: Boolean = false
    var category: String = ""
    var key: String = ""

    val notiCode: Int
        /**
         * Masks not listed here, such as 1, 2 or 32, fall to else and give 0.
         */
        get () = when (bitMask) {
            4L ->   MAIL_FRIEND
            8L ->   NEWS_REPLY
            16L ->  PANN_REPLY
            64L ->  NEWSFLASH
            128L -> EVENT
            256L -> RECOMMEND_PANN
            512L -> PANN_TODAYS_TALK
            1024L -> PANN_BEST_REPLY
            2048L -> PANN_MY_COMMENTS
            4096L -> RECOMMEND_NATE_TV
            8192L -> NATE_TV_REPLY
            16384L -> RECOMMEND_FORTUNE
            131072L -> RECOMMEND_TOONNBOOK
            32768L -> MAIL_ALL
            65536L -> SERVICE_NOTICE
            128L -> EVENT
            134217728L -> TODAY_FORTUNE
            536870912L -> EVENT_ONDEAL
            else -> 0
        }

    val subscriptionName: String
        get() = when (bitMask) {
            4L ->   "NOTISUB_MAIL_FRIEND"
            8L ->   "NOTISUB_NEWS_REPLY"
            16L ->  "NOTISUB_PANN_REPLY"
            64L ->  "NOTISUB_NEWSFLASH"
            128L -> "NOTISUB_EVENT"
            256L -> "NOTISUB_RECOMMEND_PANN"
            512L -> "NOTISUB_PANN_TODAYS_TALK"
            1024L -> "NOTISUB_PANN_BEST_REPLY"
            2048L -> "NOTISUB_PANN_MY_COMMENTS"
            4096L -> "NOTISUB_RECOMMEND_NATE_TV"
            8192L -> "NOTISUB_NATE_TV_REPLY"
            16384L -> "NOTISUB_RECOMMEND_FORTUNE"
            131072L -> "NOTISUB_RECOMMEND_TOONNBOOK"
            32768L -> "NOTISUB_MAIL_ALL"
            65536L -> "NOTISUB_SERVICE_NOTICE"
            128L -> "NOTISUB_EVENT"
            134217728L -> "NOTISUB_TODAY_FORTUNE"
            536870912L -> "NOTISUB_EVENT_ONDEAL"
            else -> ""
        }

    /**
     * Each code that notiCode returns equals the bitIndex whose mask selects it, e.g.
     * TODAY_FORTUNE 28 from mask 2^27 = 134217728.
     */
    companion object {
        private const val TAG = "NotiInfo"
        const val MAIL_FRIEND = 3
        const val NEWS_REPLY = 4
        const val PANN_REPLY = 5
        const val NEWSFLASH = 7
        const val CODE_701 = 701
        const val CODE_702 = 702
        const val EVENT = 8
        const val RECOMMEND_PANN = 9
        const val PANN_TODAYS_TALK = 10
        const val PANN_BEST_REPLY = 11
        const val PANN_MY_COMMENTS = 12
        const val RECOMMEND_NATE_TV = 13
        const val NATE_TV_REPLY = 14
        const val RECOMMEND_FORTUNE = 15
        const val RECOMMEND_TOONNBOOK = 18
        const val MAIL_ALL = 16
        const val SERVICE_NOTICE = 17
        const val TODAY_FORTUNE = 28
        const val EVENT_ONDEAL = 30
    }
}
