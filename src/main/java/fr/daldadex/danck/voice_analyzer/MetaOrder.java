package fr.daldadex.danck.voice_analyzer;

/**
 * Represents a repertoried Order
 *
 */
public class MetaOrder {
    /**
     * The represented Order
     */
    private final Order order;
    /**
     * The user data associated to this Order
     */
    private final String data;

    /**
     * Create a new MetaOrder
     *
     * @param order the represented Order
     * @param data the data associated
     */
    public MetaOrder(Order order, String data) {
        // data may be null; toString and getData treat null as no data.
        this.order = order;
        this.data = data;
    }

    /**
     * Create a new MetaOrder with no data associated
     *
     * @param order the represented Order
     */
    public MetaOrder(Order order) {
        this(order, null);
    }

    /**
     * Convert this MetaOrder to a string.
     *
     * @return <order:data>, or <order> if no data are associated
     */
    @Override
    public String toString() {
        // Example: an order printing as "GO" with data "42" gives "<GO:42>", and without data
        // gives "<GO>".
        String str = "<" + order;

        if(data != null) {
            str += ":" + data;
        }

        return str + ">";
    }

    /**
     * Get the represented Order
     *
     * @return the represented Order
     */
    public Order getOrder() {
        return order;
    }

    /**
     * Get the user data associated to the Order
     *
     * @return the data associated according to the Parser, or null if no data
     *         are associated to this MetaOrder
     */
    public String getData() {
        return data;
    }
}
