/*
 * Row model tagged CART_ITEM_TYPE that adds a description text.
 */
package data;

public class cartModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    
    public String describe;
    
    public cartModel()
    {
        type = CART_ITEM_TYPE;
    }
}
