/*
 * Declares no fields, constructors or methods beyond the implicit default constructor.
 */
package model.bean;

public class MimemexUserFormatManager {
}
