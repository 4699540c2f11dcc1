/*
 * Wraps one ResultEntity in a mutable property that has no default.
 */
package app.entity

data class BestReplySisaEntity(

    var result: ResultEntity
)
