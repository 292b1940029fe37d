package cn.com.mimemex.ailib.util.shopping;

/**
 * The product dictionary of ShoppingIntentConvertor: entries read "name======sym1,sym2,...".
 * Its data is not in the tree, so the dictionary is empty and no product name is matched.
 */
class shoppingitems_one2one_single {
    static String[] items_one2one_single = {};
}
