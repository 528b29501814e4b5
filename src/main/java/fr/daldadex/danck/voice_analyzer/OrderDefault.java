package fr.daldadex.danck.voice_analyzer;

/**
 * Default Order, if you don't want to add new order use this instead of
 * inherited from Order.
 *
 */
final class OrderDefault extends Order {
    /**
     * The display name. See toString().
     */
    private final String displayName;

    /**
     * Create a new Order.
     *
     * @param name the internal name in Java
     * @param displayName the user representation
     */
    OrderDefault(final String name, final String displayName) {
        // name is the registry key used by valueOf; displayName only changes toString.
        super(name);

        this.displayName = displayName;
    }

    String getDisplayName() {
        return displayName;
    }

    /**
     * Convert the Order into the String which the User want to use to represent
     * the Order.
     *
     * @return the User name
     */
    @Override
    public String toString() {
        // Differs from name(), so code that prints an Order, such as MetaOrder.toString, shows the
        // display name.
        return displayName;
    }
}
