// Stands in for the scrambled Kotlin base class of oa.c_2 (no members are used).
package h6;

public class a_2 {
}
