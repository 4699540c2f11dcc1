/*
 * Wraps a single non-null ResultEntity under the result property.
 */
package app.entity

data class MainSisaEntity(
    var result: ResultEntity
)
