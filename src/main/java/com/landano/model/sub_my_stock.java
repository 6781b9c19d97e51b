/*
 * Declares an empty model class that holds no fields and defines no methods.
 */
package com.landano.model;

public class sub_my_stock {
}
