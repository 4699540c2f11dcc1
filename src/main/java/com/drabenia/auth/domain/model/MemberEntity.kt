/*
 * Member identity pair: nid and user name, both defaulting to empty strings.
 */
package com.drabenia.auth.domain.model

data class MemberEntity(
    var nid: String = "",
    var userName: String = ""
)
