/*
 * Declares a class with no fields or methods, so its instances carry no state.
 */
package ui.model;

public class EmptyModel {
}
