/*
 * Wraps any value with a mutable selected flag, false unless given, for items in selectable lists.
 */
package model.bean

open class ItemSelect<T>(var data: T, var selected: Boolean = false)
