/*
 * Declares an abstract class with no members, usable only as a base type.
 */
package for_.com.trailer.savefromapp.model;

public abstract class Item {

}
