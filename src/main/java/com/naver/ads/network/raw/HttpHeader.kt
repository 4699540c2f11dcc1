package com.naver.ads.network.raw

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 개별 HTTP 헤더를 나타냅니다.
 *
 * 단일 헤더 이름과 값을 포함하는 객체입니다.
 * `,`로 구분된 여러 값을 지원하며, [HttpHeaders] 클래스와 함께
 * HTTP 헤더 관리에 사용됩니다.
 *
 * **사용 예:**
 * ```kotlin
 * val header = HttpHeader("Content-Type", "application/json")
 * header.name                // "Content-Type"
 * header.value               // "application/json"
 *
 * // 다중 값 처리
 * val multiHeader = HttpHeader("Accept", "text/html")
 * multiHeader.appendValue("application/json")  // 내부적으로 "text/html,application/json"
 * multiHeader.getValues()    // listOf("text/html", "application/json")
 * ```
 *
 * @param name HTTP 헤더 이름 (예: "Content-Type", "Authorization")
 * @param value HTTP 헤더 값 (예: "application/json", "Bearer token")
 *              여러 값은 `,`로 구분됩니다.
 *
 * @see HttpHeaders 여러 헤더를 관리하는 컨테이너 클래스
 */
@Keep
data class HttpHeader(val name: String, var value: String?) : Parcelable {

    /**
     * 헤더 값에 새로운 값을 추가합니다.
     *
     * 기존 값이 있으면 `,`로 구분하여 추가합니다.
     *
     * 예:
     * - 초기: value = "application/json"
     * - `appendValue("text/html")` 호출 후: value = "application/json,text/html"
     *
     * @param value 추가할 헤더 값 (null이면 무시)
     */
    internal fun appendValue(value: String?) {
        if (value != null) {
            // With no current value, the appended value becomes the whole value with no leading
            // comma; "a" followed by appendValue("b") gives "a,b".
            this.value = (this.value?.plus(",$value")) ?: value
        }
    }

    /**
     * 헤더 값을 `,`로 분할하여 목록으로 반환합니다.
     *
     * @return 분할된 헤더 값 리스트 (값이 null이면 null 반환)
     */
    fun getValues(): List<String>? {
        // This splits on bare commas without trimming, so "gzip, deflate" yields "gzip" and "
        // deflate".
        return value?.split(",")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The name is written before the value, and HttpHeaderCreator reads them back in this
        // order.
        dest.writeString(name)
        dest.writeString(value)
    }

    companion object {
        /**
         * [Parcelable.Creator] 구현.
         * 직렬화된 데이터에서 [HttpHeader] 객체를 복원합니다.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HttpHeader> = HttpHeaderCreator()
    }

    class HttpHeaderCreator : Parcelable.Creator<HttpHeader> {
        override fun createFromParcel(source: Parcel): HttpHeader {
            // writeToParcel always writes a non-null name, so the !! holds for parcels produced by
            // it.
            return HttpHeader(source.readString()!!, source.readString())
        }

        override fun newArray(size: Int): Array<HttpHeader?> {
            return arrayOfNulls(size)
        }
    }
}
