/*
 * Package-private empty class; it declares no fields or methods.
 */
package lv.lu.mii.repository.networkrepository;

class MasterConnectionSideClosure {
}
