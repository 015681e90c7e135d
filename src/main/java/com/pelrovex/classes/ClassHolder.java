/*
 * Holds an array of Class references, empty as shown, created with the object.
 */
package com.pelrovex.classes;

public class ClassHolder {
    public Class[] clzz = new Class[] {
    };
    public ClassHolder() {
    }
}
