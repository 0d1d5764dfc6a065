package norvotra.vendorapplication.entity;

/**
 * Element type of OrderViewActivity's orderView_list, which nothing fills or reads.
 */
public class OrderViewEntity {
}
