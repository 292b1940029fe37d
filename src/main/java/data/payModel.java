/*
 * Row model tagged CART_ITEM_PAY_TYPE that carries the price as text.
 */
package data;

public class payModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    
    public String price;
    
    public payModel()
    {
        type = CART_ITEM_PAY_TYPE;
    }

}
