/*
 * Serializable edition record whose equality rests on editionId alone, so two editions with
 * different names or flags compare equal.
 */
package app.model2;

import java.io.Serializable;

public final class Edition implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized editions readable after unrelated class
     * changes.
     */
    public static final long serialVersionUID = 4543637L;

    public int editionId;
    public String name;
    public String code;

    public boolean isDefault = false;
    public boolean isSelected = false;

    public Edition() {
    }

    /**
     * An edition built from an id alone starts as both default and selected.
     */
    public Edition(int id) {
        this.editionId = id;
        this.isDefault = true;
        this.isSelected = true;
    }

    @Override
    public String toString() {
        return "Edition{" +
                "id=" + editionId +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", isDefault=" + isDefault +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * Making an edition default also selects it, but clearing default leaves isSelected as it was;
     * e.g. setDefault(false) on a selected edition keeps it selected.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
        if (isDefault) isSelected = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Edition edition = (Edition) o;

        if (editionId != edition.editionId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = editionId;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (isDefault ? 1 : 0);
        result = 31 * result + (isSelected ? 1 : 0);
        return result;
    }

}
