/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.e.datingwebsite_faisalqureshi.modal;

public class Filter {
}
