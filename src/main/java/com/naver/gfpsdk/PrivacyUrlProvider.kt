/*
 * Gives an ad's privacy URL as a string that is never null.
 */
package com.naver.gfpsdk

interface PrivacyUrlProvider {

    val privacyUrl: String
}
