/*
 * An Error subclass with no members of its own, so callers need not declare it.
 */
package lv.lu.mii.graphlab.commonutils.exceptions;

public class NotImplementedException extends Error
{

}
