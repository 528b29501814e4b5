package fr.daldadex.danck.voice_analyzer;

import java.util.HashMap;
import java.util.Map;

/**
 * All Order definable by a Parser extend this class to put new available order
 *
 */
public class Order extends GenericEnum {
    /**
     * The list of every Order, a Map<ordername, Order>
     */
    private static final Map<String, Order> orderValues = new HashMap<>();

    /**
     * Create a new Order
     *
     * @param name the unique identifier
     */
    protected Order(String name) {
        super(name);
    }

    /**
     * Use to set all of the Order you want.
     *
     * @param values the Order values to use with this class
     */
    public static void setValues(final Order[] values) {
        for(Order order : values) {
            // Keyed by name(). A later Order with the same name replaces the earlier one, and
            // earlier values are never removed.
            Order.orderValues.put(order.name(), order);
        }
    }

    /**
     * Get every values of Order defined.
     *
     * @return the Order list
     */
    public static Order[] values() {
        // The array follows HashMap iteration, not the order given to setValues. It is empty until
        // setValues is called.
        return orderValues.values().toArray(new Order[0]);
    }

    /**
     * Convert a String into a Order, if the String match with an order name.
     *
     * @param name the String representing the order
     * @return a Order from a String
     * @throws IllegalArgumentException if no Order match with the given name
     */
    public static Order valueOf(final String name) {
        // Exact, case-sensitive lookup. A null or unknown name ends in IllegalArgumentException.
        Order order = orderValues.get(name);

        if(order == null) {
            throw new IllegalArgumentException("No Order with name '" + name + "'");
        }

        return order;
    }
}
