/*
 * Wraps one list of strings; its type allows an empty list but not null.
 */
package app.entity

data class TvPopularEntity(var list: List<String>)
