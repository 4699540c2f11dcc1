/*
 * Immutable label and index pair. Since equals and hashCode come from Object, two instances with
 * equal contents are still unequal.
 */
package app.model;

import androidx.annotation.NonNull;

public final class NamedValue {
    private final String label;
    private final int index;

    public NamedValue(@NonNull String label, int index) {
        this.label = label;
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }
}
