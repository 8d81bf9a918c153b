/*
 * Serializable record of an edition with an id, name, code and two flags, default and selected.
 * The no-argument constructor starts both flags false, and the id constructor starts both true.
 * setIsDefault keeps the rule that marking an edition default also selects it. Equality compares
 * only the id.
 */
package app.model;

import java.io.Serializable;

import androidx.annotation.NonNull;

public final class Edition implements Serializable {

    public static final long serialVersionUID = 4543637L;

    public int id;
    public String name;
    public String code;
    public boolean isDefault;
    public boolean isSelected;

    @NonNull
    @Override
    public String toString() {
        return "Edition{" + "id=" + id + ", name='" + name + '\'' + ", code='" + code + '\'' + ", isDefault=" + isDefault + ", isSelected=" + isSelected + '}';
    }

    public Edition() {
        isDefault = false;
        isSelected = false;
    }

    public Edition(int id) {
        this.id = id;
        this.isDefault = true;
        this.isSelected = true;
    }

    /**
     * Only true forces selection; false clears default and leaves isSelected as it was, so
     * setIsDefault(false) on a selected edition keeps it selected.
     */
    public void setIsDefault(boolean aDefault) {
        this.isDefault = aDefault;
        if (aDefault)
            this.isSelected = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Edition.class != o.getClass()) return false;
        Edition edition = (Edition) o;
        return id == edition.id;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        result = 31 * result + (isSelected ? 1 : 0);
        return result;
    }
}
