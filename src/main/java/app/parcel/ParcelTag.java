/*
 * Declares no members, so implementing it only gives a type that code can check for.
 */
package app.parcel;

public interface ParcelTag {
}
