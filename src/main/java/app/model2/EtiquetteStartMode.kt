package app.model2

/**
 * Which end of the quiet-hours ("etiquette") window a time picker edits: applyTimer reads the
 * start fields of "h:m:h:m" for StartTime and the end fields otherwise.
 */
enum class EtiquetteStartMode {
    StartTime,
    EndTime
}
