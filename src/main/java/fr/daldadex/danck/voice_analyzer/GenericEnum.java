package fr.daldadex.danck.voice_analyzer;

import java.io.Serializable;

/**
 * Base of the open enumerations Token and Order: a value is known by its name, and two values of
 * the same class with the same name are equal.
 *
 */
public abstract class GenericEnum implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * The unique identifier
     */
    private final String name;

    /**
     * Create a new value
     *
     * @param name the unique identifier
     */
    protected GenericEnum(final String name) {
        this.name = name;
    }

    /**
     * Get the unique identifier
     *
     * @return the name given at construction
     */
    public String name() {
        return name;
    }

    /**
     * Convert this value to a string.
     *
     * @return the name
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj != null && obj.getClass() == getClass() && name.equals(((GenericEnum) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
