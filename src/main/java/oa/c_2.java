/*
 * Declares c_2 as a subclass of h6.a_2 without adding any members.
 */
package oa;

public class c_2 extends h6.a_2 {
}
