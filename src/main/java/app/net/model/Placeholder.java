/*
 * Empty class in the model package, with no fields or methods.
 */
package app.net.model;

public class Placeholder {
}
