package lv.lu.mii.repository.interfaces.fullstore.classstore.objects;

/**<p>This class represents an enumeration of values of attribute types
 * that can be present in a class store.<br>
 * An attribute value can be one of the following types:
 * <ul>
 * <li>{@link AttributeType#String}
 * <li>{@link AttributeType#Boolean}
 * <li>{@link AttributeType#Integer}
 * <li>{@link AttributeType#Real}
 * <li>{@link AttributeType#Time}
 * </ul>
 */
public class
AttributeType
{
  /** A string type.
   * String type has {@link java.lang.String} as its class */
  public static final AttributeType String = new AttributeType("String");
  /** A Boolean type.
   * Boolean type has {@link java.lang.Boolean} as its class */
  public static final AttributeType Boolean = new AttributeType("Boolean");
  /** An integer type.
   * Integer type has {@link java.lang.Integer} as its class */
  public static final AttributeType Integer = new AttributeType("Integer");
  /** A real number type.
   * Real type has {@link java.lang.Double} as its class */
  public static final AttributeType Real = new AttributeType("Real");
  /** A time type.
   * Time type has {@link java.lang.Long} as its class with a unit type - milliseconds.*/
  public static final AttributeType Time = new AttributeType("Time");

  //--------------------------------------------
  //***  INSTANCE
  //--------------------------------------------
  /** Constructor.
   * @param theTypeName the name of this attribute type
   */
  private
  AttributeType( String theTypeName )
  {
    myName = theTypeName;
  }

  /** Returns a textual representation of the attribute type.
   * @return a name of the attribute type
   */
  public String
  toString()
  { return myName; }

  private final String myName;

}
