/*
 * Data holder wrapping one mutable ResultEntity in its result field.
 */
package app.entity

data class BreakingSisaEntity (
    var result: ResultEntity
)
