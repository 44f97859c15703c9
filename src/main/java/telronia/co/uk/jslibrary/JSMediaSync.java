/*
 * Declares an empty public class with no fields or methods.
 */
package telronia.co.uk.jslibrary;

public class JSMediaSync {
}
